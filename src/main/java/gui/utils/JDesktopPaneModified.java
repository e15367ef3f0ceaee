package gui.utils;

import java.awt.Component;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import utils.StringUtils;

/**
 * Desktop pane that can place its internal frames in a cascade or a grid. Only one of the two is
 * active at a time.
 */
public class JDesktopPaneModified extends JDesktopPane {
	private static final long serialVersionUID = 1;
	/** Depart X pour les fenetres cascades */
	private final int depX = 20;
	/** Depart Y pour les fenetres cascades */
	private final int depY = 20;
	/** Le nombre de fenetres interieures  */
	private int nbInternalFrame = 0;
	/** Choix sans layout */
	private boolean withoutLayout;
	
	/** 
	 * Creation d'un JDesktopPane avec un décalage à la Access si plusieurs 
	 * fenetres générees.<br>
	 * Pour appliquer l'alignement particulier cascade, appeler la methode 
	 * cascade(true).<br>
	 * Pour appliquer l'alignement pavage, appeler la methode mosaique(true).
	 */
	public JDesktopPaneModified(){
		super();
	}
	
	/**
	 * Every added component is shown at once, and the active arrangement is applied again.
	 */
	@Override
	public Component add(Component c) {
		super.add(c);
		c.setVisible(true);
		nbInternalFrame++;
		arranger();
		return c;
	}
	
	/** Arrange la position des internal frames*/
	private void arranger(){
		if(cascade) cascade(true);
		else if(mosaique) mosaique(true);
	}
	
	/** Cascade la position des internal frames*/
	public void cascade(boolean cascade){
		
		// The mode is stored before the check, so cascade(false) also turns it off.
		this.cascade = cascade;
		if(!isCascade()) return;
		
		setMosaique(false);
		
		JInternalFrame[] lesFrames = getShownFrames();
		nbInternalFrame = getAllFrames().length;
		
		int n = lesFrames.length;
		
		// The first frame gets the largest offset and the last sits at 0,0. Three frames are
		// placed at 40, 20 and 0.
		for(int i = 0 , j = n-1; i < n; ++i, --j){
			lesFrames[i].setBounds(j * depX, j * depY, lesFrames[i].getWidth(), lesFrames[i].getHeight());
		}
	}

	/** The frames shown on the desktop: visible and not iconified. */
	private JInternalFrame[] getShownFrames() {
		java.util.List<JInternalFrame> shown = new java.util.ArrayList<JInternalFrame>();
		for (JInternalFrame frame : getAllFrames()) {
			if (frame.isVisible() && !frame.isIcon()) {
				shown.add(frame);
			}
		}
		return shown.toArray(new JInternalFrame[0]);
	}

	/** Pavage la position des internal frames*/
	public void mosaique(boolean mosaique){
		
		this.mosaique = mosaique;
		
		if(!mosaique) return;
		
		setCascade(false);
		
		JInternalFrame[] allFrames = getShownFrames();
		
		nbInternalFrame = getAllFrames().length;
		
		int n = allFrames.length;
		
		int dBas = 0;
		
		// When some frames are hidden or iconified, each row is 30 px shorter.
		if(n != nbInternalFrame){
			dBas = 30;
		}

		if(n == 0) return;
		
		// Columns are the square root of n rounded up, and rows are one fewer when that still
		// holds every frame. Five frames give 3 columns and 2 rows; nine frames give 3 by 3.
		int nColonnes =(int) Math.sqrt(n);
		
		if(n != nColonnes * nColonnes) nColonnes++;
		
		int nLignes;
		
		if((n-1) / nColonnes + 1 < nColonnes) nLignes = nColonnes - 1;
		else nLignes = nColonnes;
		
		int dx, dy;

		dx = getWidth() / nColonnes;
		dy = getHeight() / nLignes - dBas;

		int k = 0;

		for(int i = 0; i < nColonnes; ++i){
			for(int j = 0; j < nColonnes && k < n; ++j, ++k){
				// i * nColonnes + j always equals k, so the index stays below n.
				allFrames[i * nColonnes + j].setBounds(j * dx, i * dy, dx, dy);
			}
		}
	}
	
	/** Enleve le layout */
	public void setWithoutLayout(boolean withoutLayout){
		// Turns off both arrangements whatever the value passed.
		this.withoutLayout = withoutLayout;
		setCascade(false);
		setMosaique(false);
	}
	
	/** Est-ce que le layout est désactivé*/
	public boolean isWithoutLayout() { return withoutLayout;}
	
	/** Active ou desative la mosaque*/
	public void setMosaique(boolean mosaique) { this.mosaique = mosaique;}
	
	/** Est-ce que la mosaique des enfants est effectué*/
	public boolean isMosaique()	{ return mosaique;}
	
	/** Active ou desative la cascade*/
	public void setCascade(boolean cascade) { this.cascade = cascade;}
	
	/** Est-ce que le cascade des enfants est effectué*/
	public boolean isCascade() { return cascade;}
	
	/** Est-ce que le cascade des enfants est effectué*/
	private boolean cascade = false;
	/** Est-ce que la mosaique des enfants est effectué*/
	private boolean mosaique = false;
	
	/**
	 * Iconife les JInternalFrames visibles du DesktopPane.
	 */
	public void allIconify(){
		// A frame that refuses to iconify stops the loop, and later frames stay as they are.
		JInternalFrame[] allFrames = getAllFrames();
		try {
			for(int i = 0; i < allFrames.length; i++)
				if(allFrames[i].isVisible())
					allFrames[i].setIcon(true);
		} catch (Exception e) {
			StringUtils.printDebug(e);
			return;
		}
	}
	
	/**
	 * Choisit de déiconfier les JInternalFrames iconifié du DesktopPane.
	 */
	public void allDeiconfiy(){
		JInternalFrame[] allFrames = getAllFrames();
		try {
			for(int i = 0; i < allFrames.length; i++)
				if(allFrames[i].isIcon() && allFrames[i].isVisible())
					allFrames[i].setIcon(false);
		} catch (Exception e) {
			StringUtils.printDebug(e, false);
			return;
		}
	}
	
	/**
	 * Choisit de fermer les JInternalFrames visibles du DesktopPane.
	 */
	public void allClose(){
		JInternalFrame[] allFrames = getAllFrames();
		try {
			for(int i = 0; i < allFrames.length; i++)
				if(allFrames[i].isVisible())
					allFrames[i].setVisible(false);
		} catch (Exception e) {
			StringUtils.printDebug(e, false);
			return;
		}
	}
	
	/**
	 * @return JInternalFrame la fentre sélectionnée
	 */
	public JInternalFrame getMySelectedFrame(){
		// Returns the first selected frame, or null when none is selected.
		JInternalFrame internalFrame = null, allFrames[] = getAllFrames();
		try {

			for(int i = 0; i < allFrames.length; i++) {
				if(allFrames[i].isSelected()) {
				 	internalFrame = allFrames[i];
				 	break;
				}
			}
		}
		catch(Exception e) { e.printStackTrace();}
		return internalFrame;
	}
}
