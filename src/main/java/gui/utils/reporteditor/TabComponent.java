/*
 * Tab header panel showing an icon, a title and a small close button in one row. It is transparent
 * so the tab's own background shows through. It wires no action to the close button, which callers
 * reach through getBClose.
 */
package gui.utils.reporteditor;

import app.utils.FrameworkRessources;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TabComponent extends JPanel {

	private Icon icon;
	private String title;
	private JLabel lTitle;
	private JLabel lIcon;
	private JButton bClose;
	
	private static final Icon CLOSE_ICON = FrameworkRessources.CLOSE_ICON_10_10;
	
	private static final long serialVersionUID = 1L;
	
	public TabComponent(String title, Icon icon){
		this.icon = icon;
		this.title = title;
		
		initComponents();
	}
	
	private void initComponents(){
		lTitle = new JLabel(title);
		lIcon = new JLabel(icon);
		
		bClose = new JButton(CLOSE_ICON);
		
		setOpaque(false);
		setBackground(null);
		allLayout();
		allEvents();
	}
	
	private void allLayout(){
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		// Icon, a fixed 10 pixel gap, the title, then a gap of at least 20 that absorbs extra
		// width, pushing the 15 pixel close button to the right edge.
		layout.setHorizontalGroup(
			layout.createSequentialGroup()
			.addComponent(lIcon)
			.addGap(10, 10, 10)
			.addComponent(lTitle)
			.addGap(20, 20, Short.MAX_VALUE)
			.addComponent(bClose, 15, 15, 15)
	      );

		layout.setVerticalGroup(
			layout.createSequentialGroup()
			.addGap(3, 3, Short.MAX_VALUE)
			.addGroup(layout.createParallelGroup()
				.addComponent(lIcon, 25, 25, 25)
				.addComponent(lTitle, 25, 25, 25)
				.addGroup(layout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(bClose, 15, 15, 15)
						.addGap(0, 0, Short.MAX_VALUE)
					)
		    )
		    .addGap(3, 3, Short.MAX_VALUE)
	      );
		
	}
	
	private void allEvents(){
		
	}

	public JButton getBClose() {
		return bClose;
	}
	
	public void setTitle(String title) {
		this.title = title;
		if (lTitle != null) {
			lTitle.setText(title);
		}
	}
}
