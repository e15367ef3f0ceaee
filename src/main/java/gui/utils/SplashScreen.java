/*
 * Shows a modal, undecorated splash dialog with an image while a method runs on a background
 * thread through reflection. getInstance creates a single dialog or reuses it, replacing its icon
 * and size. showSplash builds the content, starts the worker and then blocks in the modal
 * setVisible(true). When the worker finishes, done() waits until the dialog is visible and then
 * hides it, which ends the modal wait.
 */
package gui.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import utils.StringUtils;

/**
 * 
 * Affiche un petit 'Splash Screen' de votre Image.
 * 
 */
public class SplashScreen extends JDialog {
	
	private static final long serialVersionUID = 1L;
	
    private ImageIcon imageIcon;
    private JLabel labelIC;
    
    /**
     * Dialog size in pixels applied by showSplash; set on every getInstance call.
     */
    private int widthIcon = 0;
    private int heightIcon = 0;

    // Instance unique. 
    private static SplashScreen instance = null;
    
    /**
     * Reuses the single dialog: later calls swap the icon on the existing label and overwrite the
     * size instead of building a new window.
     */
    public static SplashScreen getInstance(ImageIcon imageIcon, int width, int height) {
    	
    	if(instance == null) {
    		instance = new SplashScreen(imageIcon);
    	}
    	else {
    		instance.imageIcon = imageIcon;
    		instance.labelIC.setIcon(imageIcon);
    	}
    	
    	instance.widthIcon = width;
    	instance.heightIcon = height;
    	
    	return instance;
    }
    
    /**
     * Used by the worker's done() to reach the single dialog from outside an instance context.
     */
    private static SplashScreen getInstance() {
    	      
		return instance;
    }

    /*
    Creates new SplashScreen Dialog with a JLabel containing the image passed.
    */
    private SplashScreen(ImageIcon icon) {
        // Modal, so setVisible(true) in showSplash blocks the caller until the worker hides the
        // dialog.
        setModal(true);
        setUndecorated(true);
        
        JPanel content = new JPanel(new BorderLayout());
        setContentPane(content);

        this.imageIcon = icon;
        labelIC = new JLabel(icon);
    }


    /*
    Shows the Splash Screen
    */
    public void showSplash(GUIPanelFactory.BusyLayer.RunningClassMethod rcm) {
    	
		JPanel content = (JPanel) getContentPane();
        
		// Clears earlier content so repeated calls do not add the labels twice.
		content.removeAll();
		
		content.setBackground(Color.white);

        int width = widthIcon;
        int height = heightIcon;

        setSize(width,height);
        setResizable(false);
        setLocationRelativeTo(null);

		GUIPanelFactory.MyJLabel lApplicationTitle = new GUIPanelFactory.MyJLabel("");

        lApplicationTitle.setBackground(Color.WHITE);
        
        
        JLabel copyrt = new JLabel("EXAMPLE-SOFTWARE  -  2020", JLabel.CENTER);
        copyrt.setFont(new Font("Sans-Serif", Font.BOLD, 12));
        content.add(lApplicationTitle, BorderLayout.NORTH);
        content.add(labelIC, BorderLayout.CENTER);
        content.add(copyrt,BorderLayout.SOUTH);
        
        // The worker starts before the dialog is shown, because the modal setVisible call below
        // does not return until the splash closes.
        doMethod(rcm);
        
		setVisible(true);
    }


	//-----------------------------------------------------------------------------------------//
    // Runs the requested method in the background, then hides the splash once it is shown.
	//-----------------------------------------------------------------------------------------//
	private void doMethod(GUIPanelFactory.BusyLayer.RunningClassMethod methodToRun) {
		
		SwingWorker<?, ?> worker = new SwingWorker<Object, Object>() {
			protected Object doInBackground() throws Exception {
				
				Class<?> clazz = methodToRun.classMethodToRun;
				Object instance = methodToRun.instanceOfClass;

				String method = methodToRun.methodToRun;
				Class[] paramsTypes = methodToRun.paramsMethodeTypes;
				Object[] paramsValues = methodToRun.paramsMethodeValues;
				
				try {
					// getMethod finds public methods only, matched by name and parameter types;
					// with a null instance only a static method can be invoked, and any failure is
					// printed and swallowed.
					clazz.getMethod(method, paramsTypes).invoke(instance, paramsValues);
		    	}
				catch (Exception e) {
					StringUtils.printDebug(e);
				}
				
				return null;
			}
			
			protected void done() {
				// Polls every 100 ms until the dialog is visible, so a task that finishes before
				// the dialog appears cannot hide it too early and leave it open.
				do {
					try {
						Thread.sleep(100);
					} 
					catch (Exception e) {}
				}
				while(!SplashScreen.getInstance().isVisible());

				SplashScreen.getInstance().setVisible(false);
			}
			
    	};
    	
		worker.execute();
	}
}
