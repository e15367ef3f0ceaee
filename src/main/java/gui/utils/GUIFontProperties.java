/*
 * Toolbar-style panel for choosing a font: a name combo over the fonts FontUtils reports, a size
 * combo, and bold, italic and underline toggle buttons. getFontProperties reads the widgets into a
 * new MyFont, and setFontProperties pushes a MyFont back into them. The font list is fetched once
 * and cached statically for all panels. One caller listener can be attached to all five controls
 * through addAllActionListener, then removed and re-added with desableActionListner and
 * enableActionListener.
 */
package gui.utils;

import gui.utils.mybuttons.TowStateButton;
import gui.utils.mycomboboxcheckradiobuttons.MyJCombobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import utils.FontUtils;

public class GUIFontProperties extends JPanel {
	private static final long serialVersionUID = 1L;

	private JComboBox cbFontNames;
	private JComboBox cbFontSizes;
	
	private JLabel lFontNames;
	private JLabel lFontSizes;
	
	private TowStateButton tsbBold;
	private TowStateButton tsbItalic;
	private TowStateButton tsbUnderLine;
	
	/**
	 * Shared by every panel and filled lazily by getAvailableFonts.
	 */
	private static FontUtils.MyFont[] availableFonts = null;
	/**
	 * The single caller listener; addAllActionListener accepts only the first one given.
	 */
	private ActionListener fontComponentsActionListener;

	public GUIFontProperties(){
		initComponents();
	}

	public GUIFontProperties(int width, int height){
		this();
		setSize(width, height);
	}

	private void initComponents(){
		// Used to derive an underlined face, so the U button itself is drawn underlined.
		Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>(); 
		fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);

		lFontNames = new JLabel(" Font : ");
		
		cbFontNames = new MyJCombobox(getAvailableFonts()); 
		cbFontNames.setRenderer(new FontRendrer());
		// The combo's own font starts as the first available font at 12 pt, which requires the
		// font list to hold at least one entry.
		cbFontNames.setFont(new Font(((FontUtils.MyFont)cbFontNames.getItemAt(0)).getFont().getFontName(), Font.PLAIN, 12));
		
		lFontSizes = new JLabel(" Size : ");
		cbFontSizes = new MyJCombobox(FontUtils.getFontSizes());
		// Size items are strings; getFontProperties parses the selected one as an int.
		cbFontSizes.setSelectedItem("12");
		
		tsbBold = new TowStateButton("B");
		tsbItalic = new TowStateButton("I");
		tsbUnderLine = new TowStateButton("U");

		//Style
		Font baseFont = tsbBold.getFont();
		tsbBold.setFont(new Font(baseFont.getFontName(), Font.BOLD, baseFont.getSize()));
		tsbItalic.setFont(new Font(baseFont.getFontName(), Font.ITALIC, baseFont.getSize()));
		baseFont = new Font(baseFont.getFontName(), Font.PLAIN, baseFont.getSize());
		// The underline button uses the plain base face with the UNDERLINE attribute added.
		tsbUnderLine.setFont(baseFont.deriveFont(fontAttributes));
		
		lFontNames.setVerticalAlignment(SwingConstants.CENTER);
		lFontSizes.setVerticalAlignment(SwingConstants.CENTER);
		
		//Size
		lFontNames.setSize(50, 20);
		cbFontNames.setSize(0, 20);
		lFontSizes.setSize(50, 20);
		cbFontSizes.setSize(50, 20);
		tsbBold.setSize(20, 20);
		tsbItalic.setSize(20, 20);
		tsbUnderLine.setSize(20, 20);
		
		//Border
		tsbBold.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		tsbItalic.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		tsbUnderLine.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		
		tsbBold.setFocusable(false);
		tsbItalic.setFocusable(false);
		tsbUnderLine.setFocusable(false);
		
		this.setBorder(BorderFactory.createEtchedBorder());
		
		allLayout();
		allEvents();
	}

	private void allLayout(){
		// Array order is the left-to-right order of the toolbar.
		Component [] components = new Component []{lFontNames,cbFontNames,lFontSizes,cbFontSizes,tsbBold,tsbItalic,tsbUnderLine}; 
		JPanel pFontProperties = GUIPanelFactory.createPanelAsToolBar(components);

		//Layout
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);

		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addComponent(pFontProperties, 1, 1, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(pFontProperties, 1, 1, Short.MAX_VALUE));
	}

	private void allEvents(){
		cbFontNames.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				cbFontNamesActionPerformed(evt);
			}
		});
	}
	
	/**
	 * Keeps the closed combo drawn in the selected face at 12 pt, matching how the renderer draws
	 * each entry.
	 */
	private void cbFontNamesActionPerformed(ActionEvent evt){
		if(cbFontNames.getSelectedItem() == null)
			return;
		FontUtils.MyFont myFont = (FontUtils.MyFont)cbFontNames.getSelectedItem();
		cbFontNames.setFont(new Font(myFont.getFont().getFontName(), Font.PLAIN, 12));
	}
		 
	/**
	 * Style is summed from Font constants: bold adds 1 (Font.BOLD) and italic adds 2
	 * (Font.ITALIC). Example: bold and italic with size "14" gives new Font(name, 3, 14).
	 * Underline is then added as an attribute. Both combos need a selection and the size text must
	 * be an integer.
	 */
	public FontUtils.MyFont getFontProperties(){
		Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>(); 
		fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);

		FontUtils.MyFont myFont = null;
		Font font = null;
		String fontName =  "";
		int fontSize = 0;
		int fontStyle = 0;
		
		fontName = cbFontNames.getSelectedItem().toString();
		fontSize = Integer.parseInt(cbFontSizes.getSelectedItem().toString());
		if(tsbBold.isClicked())
			fontStyle++;
		if(tsbItalic.isClicked())
			fontStyle = fontStyle + 2;
		
		font = new Font(fontName, fontStyle, fontSize);
		
		if(tsbUnderLine.isClicked())
			font = font.deriveFont(fontAttributes);
		// The selected list item is cloned and the clone receives the new font.
		myFont = ((FontUtils.MyFont)cbFontNames.getSelectedItem()).clone();
		myFont.setFont(font);
		
		return myFont;
	}

	/**
	 * Bold and italic come from the font's style, and underline from the presence of an UNDERLINE
	 * attribute. Each combo selects the first item whose name or size string matches, and keeps
	 * its current selection if none matches. setSelectedIndex fires the combos' action listeners,
	 * including the caller's listener while it is attached.
	 */
	public void setFontProperties(FontUtils.MyFont myFont){
		tsbBold.setClicked(myFont.getFont().isBold(), null);
		tsbItalic.setClicked(myFont.getFont().isItalic(), null);
		
		Map<TextAttribute, ?> fontAttributes = myFont.getFont().getAttributes();
		tsbUnderLine.setClicked(fontAttributes.get(TextAttribute.UNDERLINE)!= null, null);
		
		FontUtils.MyFont myFontItem = null;
		
		for(int index=0; index< cbFontNames.getItemCount(); index++){
			myFontItem = (FontUtils.MyFont)cbFontNames.getItemAt(index);
			if(myFontItem.getFontName().equals(myFont.getFontName())){
				cbFontNames.setSelectedIndex(index);
				break;
			}
		}
		
		String fontSize = String.valueOf(myFont.getFontSize());
		String fontSizeItem = null;
		
		for(int index=0; index< cbFontSizes.getItemCount(); index++){
			fontSizeItem = (String)cbFontSizes.getItemAt(index);
			if(fontSizeItem.equals(fontSize)){
				cbFontSizes.setSelectedIndex(index);
				break;
			}
		}
	}
	
	public static FontUtils.MyFont[] getAvailableFonts() {
		if(availableFonts == null)
			availableFonts =  FontUtils.getAvailableFonts();
		return availableFonts;
	}

	/**
	 * Later calls are ignored while a listener is stored, so the first listener stays in place.
	 */
	public void addAllActionListener(ActionListener fontComponentsActionListener) {
		if(this.fontComponentsActionListener != null)
			return;
		
		this.fontComponentsActionListener = fontComponentsActionListener;
		 
		enableActionListener();
	}
	
	/**
	 * Each call adds the listener again, so calls should alternate with desableActionListner to
	 * avoid it running more than once per event.
	 */
	public void enableActionListener(){
		if(this.fontComponentsActionListener == null)
			return;
		cbFontNames.addActionListener(fontComponentsActionListener);
		cbFontSizes.addActionListener(fontComponentsActionListener);
		tsbBold.addActionListener(fontComponentsActionListener);
		tsbItalic.addActionListener(fontComponentsActionListener);
		tsbUnderLine.addActionListener(fontComponentsActionListener);
	}	
		
	public void desableActionListner(){
		if(this.fontComponentsActionListener == null)
			return;
		cbFontNames.removeActionListener(fontComponentsActionListener);
		cbFontSizes.removeActionListener(fontComponentsActionListener);
		tsbBold.removeActionListener(fontComponentsActionListener);
		tsbItalic.removeActionListener(fontComponentsActionListener);
		tsbUnderLine.removeActionListener(fontComponentsActionListener);
	}	
	
	/**
	 * Draws each entry in its own face at 12 pt, taking the face name from the item's toString.
	 */
	private static class FontRendrer extends DefaultListCellRenderer{
		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value,int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			String fontName = ((FontUtils.MyFont)value).toString();
			Font font = new Font(fontName, Font.PLAIN, 12);
			setFont(font);
			setText(fontName);
			
			return this;
		}
	} 
}
