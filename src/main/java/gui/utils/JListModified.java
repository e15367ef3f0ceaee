/*
 * Shows a single-selection list whose rows alternate between two background colours, with the
 * selected row drawn on its own background inside a two-pixel line border. Each constructor stores
 * any colours it is given and then calls initComponent, which installs an anonymous renderer. The
 * renderer reads the four colour fields each time a cell is painted, so a setter's change shows on
 * cells painted after it.
 */
package gui.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class JListModified extends JList {

	/**
	 * Background of even-indexed rows: index 0, 2, 4 and so on.
	 */
	private Color paireColor = new Color(15266558);
	private Color impaireColor = new Color(0xFFFFFF);
	/**
	 * Colour of the two-pixel border around the selected row, not of its fill.
	 */
	private Color selectColor = new Color(0xB8CFE5);
	private Color selectBackgroundColor = new Color(0xFDDD84);
	private static final long serialVersionUID = 1L;

	public JListModified() {
		this.initComponent();
	}

	public JListModified(Color cPaire, Color cImpaire) {
		this.paireColor = cPaire;
		this.impaireColor = cImpaire;
		this.initComponent();
	}

	public JListModified(Color cPaire, Color cImpaire, Color cSelect) {
		this.paireColor = cPaire;
		this.impaireColor = cImpaire;
		this.selectColor = cSelect;
		this.initComponent();
	}

	public JListModified(Color cPaire, Color cImpaire, Color cSelect,
			Color cSelectBg) {
		this.paireColor = cPaire;
		this.impaireColor = cImpaire;
		this.selectColor = cSelect;
		this.selectBackgroundColor = cSelectBg;
		this.initComponent();
	}

	/**
	 * These two constructors hand the data to JList and keep the default colours from the field
	 * initialisers.
	 */
	public JListModified(Vector<?> listData) {
		super(listData);
		this.initComponent();
	}

	public JListModified(ListModel dataModel) {
		super(dataModel);
		this.initComponent();
	}

	private void initComponent() {
		// Single selection means at most one row at a time gets the selection colours.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		DefaultListCellRenderer cr = new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;
			boolean isTargetCell = false;

			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// The superclass call first sets text, font and the default background and border
				// for this cell, so the colours set below override them and nothing set for the
				// previous cell carries over.
				super.getListCellRendererComponent(list, value, index,
						isSelected, cellHasFocus);
				// With an empty model no renderer component is returned.
				if (list.getModel().getSize() == 0) {
					return null;
				}
				// Row parity picks the stripe: row 3 gives 3 % 2 = 1 and takes impaireColor, while
				// row 4 takes paireColor.
				if ((index % 2) == 0) {
					setBackground(paireColor);
				} else {
					setBackground(impaireColor);
				}
				// Selection overrides the stripe colour chosen just above.
				if (isSelected) {
					Border b = null;
					b = new LineBorder(selectColor, 2);
					setBackground(selectBackgroundColor);
					setBorder(b);
				}
				// One renderer component is reused for every cell; JList paints it and then
				// reconfigures it for the next index.
				return this;
			}

			// Draws a black line along the top edge of the cell when isTargetCell is set.
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				if (isTargetCell) {
					g.setColor(Color.black);
					g.drawLine(0, 0, getSize().width, 0);
				}
			}
		};
		setCellRenderer(cr);
	}

	/**
	 * @return the paireColor
	 */
	public Color getPaireColor() {
		return paireColor;
	}

	/**
	 * @param paireColor
	 *            the paireColor to set
	 */
	public void setPaireColor(Color paireColor) {
		this.paireColor = paireColor;
	}

	/**
	 * @return the impaireColor
	 */
	public Color getImpaireColor() {
		return impaireColor;
	}

	/**
	 * @param impaireColor
	 *            the impaireColor to set
	 */
	public void setImpaireColor(Color impaireColor) {
		this.impaireColor = impaireColor;
	}

	/**
	 * @return the selectColor
	 */
	public Color getSelectColor() {
		return selectColor;
	}

	/**
	 * @param selectColor
	 *            the selectColor to set
	 */
	public void setSelectColor(Color selectColor) {
		this.selectColor = selectColor;
	}

	/**
	 * @return the selectBackgroundColor
	 */
	public Color getSelectBackgroundColor() {
		return selectBackgroundColor;
	}

	/**
	 * @param selectBackgroundColor
	 *            the selectBackgroundColor to set
	 */
	public void setSelectBackgroundColor(Color selectBackgroundColor) {
		this.selectBackgroundColor = selectBackgroundColor;
	}
}
