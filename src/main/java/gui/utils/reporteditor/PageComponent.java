/*
 * Swing panel that shows one A4 report page, centred on a gray background inside a scroll pane.
 * The page is built once in initComponents. updateLayoutContent then rebuilds the GroupLayout of
 * the inner panel around it, pinned to the page's current size.
 */
package gui.utils.reporteditor;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import utils.FormatPage;

/**
 * Classe REPRESENTANT une page.
 * Cette classe gère le positionnement des éléments lié à l'interface graphique.
 */
public class PageComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	private JScrollPane spContent;
	private JPanel pContent;

	//page de ce composant
	Page page;
	
	private GUIReportEditor guiReportEditor = null;
	
	public PageComponent (GUIReportEditor guiReportEditor){
		
		setGuiReportEditor(guiReportEditor);
		
		// The screen resolution is stored in FormatPage only while it is still 0, and before the
		// page is created in initComponents.
		if (FormatPage.getResolution() == 0){
			FormatPage.setResolution(Toolkit.getDefaultToolkit().getScreenResolution());
		}

		initComponents();
	}
	
	private void initComponents(){
		pContent = new JPanel();
		pContent.setBackground(Color.GRAY);
		spContent = new JScrollPane (pContent);
		page = new Page(this, FormatPage.A4, 1);

		allLayout();
	}

	private void allLayout(){
		updateLayoutContent();

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		layout.setHorizontalGroup(
			layout.createSequentialGroup()
			.addComponent(spContent)
	      );

		layout.setVerticalGroup(
			layout.createSequentialGroup()
			.addComponent(spContent)
	      );
	}
	
	public void setGuiReportEditor(GUIReportEditor guiReportEditor) {
		this.guiReportEditor = guiReportEditor;
	}
	
	public GUIReportEditor getGuiReportEditor() {
		return guiReportEditor;
	}

	public void updateLayoutContent(){
		//enleve les anciens composants
		pContent.removeAll();

		//deplace le centre de la page en fonc des dim du component
		GroupLayout layoutPContent;
		// The existing GroupLayout is reused on later calls; a new one is installed only the first
		// time.
		if (!(pContent.getLayout() instanceof GroupLayout)){
			layoutPContent = new GroupLayout(pContent);
			pContent.setLayout(layoutPContent);
		} else {
			layoutPContent = (GroupLayout)pContent.getLayout();
		}

		if (page == null) return;
		
		// Each side has a 10 pixel minimum gap that can stretch without limit, so the page stays
		// centred with at least 10 pixels of gray around it. The page itself is fixed at its
		// current width and height, so a size change needs another call.
		layoutPContent.setHorizontalGroup(
				layoutPContent.createSequentialGroup()
				.addGap(10, 10, Short.MAX_VALUE)
				.addComponent(page, page.getWidth(), page.getWidth(), page.getWidth())
				.addGap(10, 10, Short.MAX_VALUE)
		      );

		    layoutPContent.setVerticalGroup(
		    		layoutPContent.createSequentialGroup()
		    		.addGap(10, 10, Short.MAX_VALUE)
		    		.addComponent(page, page.getHeight(), page.getHeight(), page.getHeight())
		    		.addGap(10, 10, Short.MAX_VALUE)
		      );
	}

	public Page getPage() {
		return page;
	}
}
