/*
 * A rounded panel with a bevelled title bar of fixed height above a content area that stretches.
 * Swapping the content rebuilds the GroupLayout groups from scratch.
 */
package gui.utils.mypanels;

import gui.utils.GUIPanelFactory;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class MyTitledJRoundedPanel extends MyJRoundedPanel {


	private static final long serialVersionUID = 1L;
	private GUIPanelFactory.MyJLabel labelTitle;
	private JComponent pContent;
	/**
	 * Title bar height in pixels, used as minimum, preferred and maximum, so the bar never
	 * stretches.
	 */
	private int heightTitle = 35;

	public MyTitledJRoundedPanel() {
		this(10);
	}

	public MyTitledJRoundedPanel(int radius) {
		super(radius);
		initUI();
		layoutUI();
	}





	private void initUI() {
		labelTitle = new GUIPanelFactory.MyJLabel("Title Of Pane");
		labelTitle.setBackground(Color.LIGHT_GRAY);
		labelTitle.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		pContent = new JPanel();
	}



	private void layoutUI() {
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		updateLayout();
	}
	private void updateLayout() {
		// Clearing first drops the previous content component; GroupLayout adds the title and the
		// new content back when they appear in the new groups.
		this.removeAll();
		GroupLayout layout = (GroupLayout) this.getLayout();
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addComponent(labelTitle, 10,   10, Short.MAX_VALUE)
				.addComponent(pContent, 10,   10, Short.MAX_VALUE)
		) ;
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(labelTitle, heightTitle, heightTitle, heightTitle)
				.addComponent(pContent, 100,   100, Short.MAX_VALUE)
		) ;
	}


	public void setpContent(JComponent pContent) {
		this.pContent = pContent;
		updateLayout();
	}
	public void setTitle(String title) {
		labelTitle.setText(title);
	}
	public GUIPanelFactory.MyJLabel getLabelTitle() {
		return labelTitle;
	}


}
