/*
 * A masked text field that can draw rounded, paints an optional icon at its left edge with the
 * text pushed past it, and swaps its border and colors while focused. The JTextComponent
 * constructor calls the overridden updateUI, so every field starts non-opaque with a
 * RoundedCornerBorder. The constructor then records that border's insets and, for square fields,
 * replaces the border with a gray line. focusColor saves the resulting look as the unfocused
 * state, and a focus listener switches between the two sets.
 */
package gui.utils.mytextfields;

import gui.utils.MySwingComponents;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFormattedTextField;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

public class MyJFormattedTextField extends JFormattedTextField {


	private static final long serialVersionUID = 1L;


	/**
	 * The old set is restored on focus loss and the new set applied on focus gain; the setters
	 * below change either set, taking effect at the next focus change.
	 */
	private Border			oldBorder			= null;
	private Color			oldBackground		= null;
	private Color			oldForeground		= null;
	private Border			newBorder			= null;
	private Color			newBackground		= null;
	private Color			newForeground		= null;
	private boolean 		rounded 			= false;
	/**
	 * Insets of the rounded border installed during construction, used to place the icon even
	 * after a square field replaces that border.
	 */
	private Insets 			dummyInsets 		= null;
	private ImageIcon 		icon 				= null;


	public MyJFormattedTextField(MaskFormatter maskFormatter)												   {this("", false, maskFormatter);	}
	public MyJFormattedTextField(boolean rounded, MaskFormatter maskFormatter)                                                           {this("", rounded, maskFormatter);}
	public MyJFormattedTextField(String text, MaskFormatter maskFormatter)                                                               {this(text, false, maskFormatter);}

	public MyJFormattedTextField(String text, boolean rounded, MaskFormatter maskFormatter) {
		super(maskFormatter);

		setText(text);

		dummyInsets = getBorder().getBorderInsets( this );

		this.rounded = rounded;
		if( ! rounded ) setBorder(BorderFactory.createLineBorder(Color.GRAY));
		
		focusColor();
	}



	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}




	private void focusColor() {
		// Captures the look only while oldBackground is still unset.
		if (oldBackground==null) {
			oldBackground 	= getBackground();
			oldBorder 		= getBorder();
			oldForeground 	= getForeground();
			newBackground 	= MySwingComponents.NEW_BACKGROUND;
			newBorder 		= MySwingComponents.NEW_BORDER;
			newForeground 	= MySwingComponents.NEW_FOREGROUND;
		}

		addFocusListener( new FocusListener() {
			public void focusLost(FocusEvent evt) 	{thisFocusGainedLost(false);}
			public void focusGained(FocusEvent evt)	{thisFocusGainedLost(true);}
		});
	}
	private void thisFocusGainedLost(boolean focused) {
		Border border 	 	= oldBorder;
		Color bgColor	 	= oldBackground;
		Color foreground 	= oldForeground;
		if(focused){
			border = newBorder;
			bgColor = newBackground;
			foreground = newForeground;
		}
		setBorder(border);
		setBackground(bgColor);
		setForeground(foreground);
	}
	public void setOldBackground(Color oldBackground) 								{this.oldBackground = oldBackground;}
	public void setOldBorder(Border oldBorder)                                                {this.oldBorder = oldBorder;}
	public void setOldForeground(Color oldForeground)                                         {this.oldForeground = oldForeground;}
	public void setNewBackground(Color newBackground)                                         {this.newBackground = newBackground;}
	public void setNewBorder(Border newBorder)                                                {this.newBorder = newBorder;}
	public void setNewForeground(Color newForeground)									{this.newForeground = newForeground;}
	/**
	 * Passing true also makes fg the unfocused foreground, so losing focus does not revert it.
	 */
	public void setForeground(Color fg, boolean initOldForeground)                            {if (initOldForeground) oldForeground = fg; super.setForeground(fg);}



	@Override
	protected void paintComponent( Graphics g ) {





		super.paintComponent( g );


		if( rounded  ) {

			// Only a non-opaque field with the rounded border gets its background filled inside
			// the rounded shape, leaving the corners outside it unpainted.
			if (!isOpaque() )
				if( getBorder() instanceof RoundedCornerBorder ){
					Graphics2D g2 = (Graphics2D)g.create();
					g2.setPaint( getBackground() );
					g2.fill( ( (RoundedCornerBorder)getBorder() ).getBorderShape(0, 0, getWidth()-1, getHeight()-1) );
					g2.dispose();
				}

			super.paintComponent( g );

		}
		else {

			// A square field fills its whole rectangle with the background before the text is
			// painted again on top.
			Graphics2D g2 = (Graphics2D)g.create();
			g2.setPaint( getBackground() );
			g2.fillRect( 0, 0, getWidth(), getHeight() );
			g2.dispose();

			super.paintComponent( g );
		}






		int margin_left = 2;

		// icon drawn on the left, text shifted past it
		if (icon!=null) {
			int iWidth = icon.getIconWidth();
			int iHeight = icon.getIconHeight();
			int x = dummyInsets.left+2;
			// For example, a left inset of 4 and a 16-pixel icon put the icon at x 6 and the text
			// margin at 24; with no icon the margin stays 2.
			margin_left = x+iWidth+2;
			int y = (getHeight() - iHeight) / 2;


			icon.paintIcon(this, g, x, y);
		}

		setMargin(new Insets(2, margin_left, 2, 2));

	}

	@Override
	public void updateUI() {
		super.updateUI();
		setOpaque(false);
		// Runs during construction and on every look-and-feel change, so it reinstalls the rounded
		// border even on fields built square.
		setBorder( new RoundedCornerBorder() );

	}


}
