/*
 * Shows a photo in a label above a "Parcourir" button and lets the user pick an image file, load
 * its bytes and display a scaled copy. setPhoto is the single entry point for loading: it checks
 * the file's size against maxSize, keeps the raw bytes in dataPhoto and the full image in
 * currentImage, then updateLPhoto scales that image into the label. The size fields and
 * adaptableDimension drive allLayout, which rebuilds the GroupLayout whenever they change. A
 * right-click popup offers the same browse action and a delete item whose handler is supplied from
 * outside.
 */
package gui.utils;

import app.utils.FrameworkRessources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import utils.FilesAndLaunchUtils;
import utils.ImageFilter;

/**
 * un JPanel pour une photo 
 */
public class GUIPhoto extends JPanel {

	private static final long serialVersionUID = 1L;
	public static final int PHOTO_MAX_SIZE=512;
	/**
	 * Limit in kilobytes; setPhoto rejects files larger than maxSize*1024 bytes, so the default
	 * 512 allows up to 524288 bytes.
	 */
	private int maxSize = PHOTO_MAX_SIZE ;
	
	private JLabel lPhoto ;
	private JButton bParcourirPhoto ;
	
	private JFileChooser photoChooser ;
	private byte[] dataPhoto ;
	private ImageFilter imageFilter ;
	
	private int widthPhoto=80 ;
	private int heightPhoto=100 ;
		
	
	private JPopupMenu popumenu ;
	private JMenuItem miParcourir ;
	private JMenuItem miSupprimer ;
	
	private ImageIcon defaultImage=null ;
	/**
	 * Unscaled image from the last successful load, kept so it can be rescaled on resize; null
	 * when nothing or only the default image is shown.
	 */
	private ImageIcon currentImage=null ;
	
	/**
	 * When true the label stretches with the panel and the photo is rescaled to the label's real
	 * size; when false both are fixed from widthPhoto and heightPhoto.
	 */
	private boolean adaptableDimension=false ;

	public GUIPhoto() {
		initComponents();
	}
	public GUIPhoto(int widthPhoto, int heightPhoto) {
		this() ;
		setWidthHeightPhoto(widthPhoto, heightPhoto);
	}
	public GUIPhoto(int maxSize, int widthPhoto, int heightPhoto) {
		this() ;
		setWidthHeightPhoto(widthPhoto, heightPhoto);
		// Set after the dimensions; it only affects later setPhoto calls.
		setMaxSize(maxSize);
	}
	
	private void initComponents() {        
		Border etchedBorder = BorderFactory.createEtchedBorder();
		Border lineBorder = BorderFactory.createTitledBorder("");
		setBorder(etchedBorder) ;
		
		lPhoto = new JLabel() ;
		lPhoto.setBorder(lineBorder);
		lPhoto.setHorizontalAlignment(SwingConstants.CENTER);
		lPhoto.setVerticalAlignment(SwingConstants.CENTER);

		bParcourirPhoto = new JButton("Parcourir", FrameworkRessources.BROWSE_ICON) ;
		bParcourirPhoto.setMnemonic('P');
	
		imageFilter = new ImageFilter("allImage") ;
		
		photoChooser = new JFileChooser() ;
		photoChooser.setDialogType(JFileChooser.OPEN_DIALOG) ;
		photoChooser.setDialogTitle("Choisir une photo") ;
		photoChooser.setFileFilter(imageFilter);
		photoChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		popumenu =new JPopupMenu() ;
		miParcourir=new JMenuItem("Parcourir",FrameworkRessources.BROWSE_ICON);
		miSupprimer=new JMenuItem("Suppriemr",FrameworkRessources.DEL_ICON_20_20);
		popumenu.add(miParcourir);
		popumenu.addSeparator();
		popumenu.add(miSupprimer);
		
		allLayout() ;
		allEvents() ;
	}
	
	private void allLayout() {
		// Clears the panel so the groups below are rebuilt from the current dimensions; an
		// existing GroupLayout is reused rather than replaced.
		removeAll() ;
		GroupLayout layoutPPhoto ;
		if(getLayout()!=null && getLayout() instanceof GroupLayout){
			layoutPPhoto= (GroupLayout) getLayout();
		}else{
			layoutPPhoto = new GroupLayout (this);
			setLayout(layoutPPhoto);
		}
		// In fixed mode the label's minimum, preferred and maximum sizes are all widthPhoto+10 (90
		// for the default 80) and the stretchable gaps centre it; in adaptable mode the gaps are
		// fixed at 2 and the label takes the extra space.
		int maxWidth = adaptableDimension ?Short.MAX_VALUE: widthPhoto+10 ;
		int maxHeight = adaptableDimension ?Short.MAX_VALUE: heightPhoto+10 ;
		layoutPPhoto.setHorizontalGroup(
			layoutPPhoto.createSequentialGroup()
				.addGroup(layoutPPhoto.createParallelGroup()
					.addGroup(layoutPPhoto.createSequentialGroup()
						.addGap(2, 2, adaptableDimension?2:Short.MAX_VALUE)
						.addComponent(lPhoto,widthPhoto+10,widthPhoto+10,maxWidth)
						.addGap(2, 2, adaptableDimension?2:Short.MAX_VALUE))
					.addGroup(layoutPPhoto.createSequentialGroup()
						.addGap(2, 2, Short.MAX_VALUE)
						.addComponent(bParcourirPhoto)
						.addGap(2, 2, Short.MAX_VALUE)))
		);
		
		layoutPPhoto.setVerticalGroup(
				layoutPPhoto.createSequentialGroup()
					.addGap(2, 2, adaptableDimension?2:Short.MAX_VALUE)
					.addComponent(lPhoto,heightPhoto+10,heightPhoto+10,maxHeight)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(bParcourirPhoto,25,25,25)
					.addGap(2, 2, adaptableDimension?2:Short.MAX_VALUE)
		);
	}
	
	private void allEvents() {
		bParcourirPhoto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bParcourirPhotoActionPerformed(evt);
			}
		});
		
		// Valid only after the listener above is added: the button is new and has that one
		// listener, so index 0 makes the menu item share the browse handler.
		miParcourir.addActionListener(bParcourirPhoto.getActionListeners()[0]);
		
		lPhoto.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent evt) {
						lPhotoMouseClicked(evt);
					}
				});
		
		this.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				thisResized();
			}
		});
  }
	
	private void thisResized() {
		// Only adaptable mode needs rescaling, since in fixed mode the label size does not follow
		// the panel.
		if(adaptableDimension && currentImage!=null){
			updateLPhoto();
		}
	}
	
	private void lPhotoMouseClicked(MouseEvent evt) {
		if(!isEnabled()) return;
		if (evt.getButton() == MouseEvent.BUTTON3) {
			// The delete item is enabled whenever the label has any icon, including the default
			// image.
			miSupprimer.setEnabled(lPhoto.getIcon()!=null);
			popumenu.show(evt.getComponent(), evt.getX(), evt.getY());
		}
		
	}
	public void setSupprimerActionListener(ActionListener alSupprimerPhoto) {
		// Previous handlers are dropped so only the latest one runs on delete.
		for(ActionListener al : miSupprimer.getActionListeners()){
			miSupprimer.removeActionListener(al);
		}
		miSupprimer.addActionListener(alSupprimerPhoto);
	}
	public void setWidthPhoto(int widthPhoto) {
		this.widthPhoto = widthPhoto;
		allLayout();
	}
	public int getWidthPhoto() {
		return widthPhoto;
	}
	public void setHeightPhoto(int heightPhoto) {
		this.heightPhoto = heightPhoto;
		allLayout();
	}
	public boolean isAdaptableDimension() {
		return adaptableDimension;
	}
	public void setAdaptableDimension(boolean adaptableDimension) {
		this.adaptableDimension = adaptableDimension;
		allLayout();
	}
	public int getHeightPhoto() {
		return heightPhoto;
	}
	public void setWidthHeightPhoto(int widthPhoto, int heightPhoto) {
		this.widthPhoto=widthPhoto ;
		this.heightPhoto=heightPhoto ;
		allLayout();
	}
	
	private void bParcourirPhotoActionPerformed(ActionEvent evt) {
		int retVal ;
		retVal=photoChooser.showOpenDialog(this); //ouvrir la fenetre de l'explorateur
		if (retVal==JFileChooser.APPROVE_OPTION){ //si on clique sur ouvrir
			if(ImageFilter.acceptFile(photoChooser.getSelectedFile(), imageFilter.getImageType())){
				
				// A non-null status is an error message from setPhoto, shown to the user.
				String status = setPhoto(photoChooser.getSelectedFile());
				if ( status!=null) {
					GUIMessageByOptionPane.showErrorMessage("Erreur", status);
				}
			}else{
				// Clears the rejected selection so the reused chooser does not keep it.
				photoChooser.setSelectedFile(null);
				GUIMessageByOptionPane.showErrorMessage("Erreur", "Veuillez sélectionner une image");
			}
		} else { //si on clique sur annuler
			photoChooser.setSelectedFile(null);
		}
	}
	
	public void setDefaultImage(ImageIcon defaultImage) {
		// Scaled once, to the dimensions current at this call minus 10; later size changes do not
		// rescale it, and it is only shown on the next clear or failed load.
		this.defaultImage = GUIImageUtils.resizeIconToOptimized(defaultImage, widthPhoto-10, heightPhoto-10);
	}	
	public ImageIcon getDefaultImage() {
		return defaultImage;
	}
	
	public void clear(){
		setPhoto(null,false);
	}
	
	public String setPhoto(File filePhoto){
		return setPhoto(filePhoto,false);
	}
	public String setPhoto(File filePhoto,boolean fromDataBase){
		// Both fields are reset first so a failed or empty load leaves no stale image or bytes
		// behind.
		dataPhoto=null ;
		currentImage= null ;
		if(filePhoto==null){
			lPhoto.setIcon(defaultImage);
		}else{
			dataPhoto = FilesAndLaunchUtils.getDataFromFile(filePhoto);
			if(dataPhoto == null){ // pas de fichier à lire
				lPhoto.setIcon(defaultImage);
				return "Veuillez sélectionner une image";
			}
			if(dataPhoto.length >  maxSize*1024){//maxSize est en Ko
				dataPhoto=null ;
				lPhoto.setIcon(defaultImage);
				return "Veuillez mettre une photo ne dépassant pas "+maxSize+" K.O." ;
			}
			// The image is reloaded from the path rather than from dataPhoto.
			currentImage = new ImageIcon(filePhoto.getAbsolutePath());
			updateLPhoto();
		}
		// For an image coming from the database the photo is shown but dataPhoto stays null, so
		// getDataPhoto returns null unless setDataPhoto is called.
		if(fromDataBase){
			dataPhoto=null ;
		}
		return null ;
	}
	private void updateLPhoto() {
		if(currentImage==null) return ;
		// The photo is drawn 10 pixels smaller than widthPhoto and heightPhoto in fixed mode, e.g.
		// 70 by 90 for the defaults.
		int widthPhoto = this.widthPhoto-10 ;
		int heightPhoto = this.heightPhoto-10 ;
		if(isAdaptableDimension()){
			widthPhoto = lPhoto.getWidth() ;
			heightPhoto = lPhoto.getHeight() ;
		}
		lPhoto.setIcon(GUIImageUtils.resizeIconToOptimized(currentImage, widthPhoto, heightPhoto));
	}
	
	public byte[] getDataPhoto() {
		return dataPhoto;
	}
	public void setDataPhoto(byte[] dataPhoto) {
		// Stores the array as given; the displayed icon is not changed.
		this.dataPhoto = dataPhoto;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// The button is disabled explicitly because the panel's state does not reach its children;
		// the popup is blocked by the isEnabled check in the click handler.
		super.setEnabled(enabled);
		bParcourirPhoto.setEnabled(enabled);
	}
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
	public int getMaxSize() {
		return maxSize;
	}
	
}
