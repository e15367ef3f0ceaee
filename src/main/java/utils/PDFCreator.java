package utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.awt.Stroke;
import java.io.FileOutputStream;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * A PDF document written with iText at a path and page size. The points it is given are in PDF points, origin at the
 * bottom left (see {@link Util}); strokes and font sizes are in screen pixels.
 */
public class PDFCreator {

	/** Screen pixels, origin at the top left of the page, to PDF points, origin at the bottom left. */
	public static class Util {

		private static float pointsPerPixel() {
			// Points per pixel: 0.75 at 96 dpi. With no resolution set, this is 1.
			return 72f / (FormatPage.getResolution() > 0 ? FormatPage.getResolution() : 72);
		}

		public static float getPDFMetric(int px) {
			return px * pointsPerPixel();
		}

		public static Point getPDFPoint(Point point, Rectangle pageSize) {
			// The y axis is flipped. At 96 dpi on an A4 page (841.9 points high), pixel y 100
			// becomes 841.9 - 75 = 766.9, which rounds to 767.
			return new Point(Math.round(point.x * pointsPerPixel()),
					Math.round(pageSize.getHeight() - point.y * pointsPerPixel()));
		}
	}

	private final Document document;
	private final PdfWriter writer;
	private final PdfContentByte canvas;
	private final FileOutputStream output;

	public PDFCreator(String filePath, Rectangle pageSize) {
		try {
			// No margins, so drawing coordinates are page coordinates.
			document = new Document(pageSize, 0, 0, 0, 0);
			output = new FileOutputStream(filePath);
			writer = PdfWriter.getInstance(document, output);
			// The document must be open before any page content is written.
			document.open();
			canvas = writer.getDirectContent();
		} catch (Exception e) {
			// Any failure is rethrown unchecked, so a PDFCreator that exists can always be written
			// to.
			throw new IllegalStateException("PDF " + filePath + " can't be written", e);
		}
	}

	/** Starts a new page; a page that is still empty stays the current one. */
	public void newPage() {
		document.newPage();
		// a marker so that the next newPage starts another page even if nothing is drawn on this one
		writer.setPageEmpty(false);
	}

	public int getPageNumber() {
		return writer.getPageNumber();
	}

	/** Closes the document; one without any page can't be written and is only reported. */
	public void close() {
		try {
			// iText throws on close when no page has content.
			document.close();
		} catch (RuntimeException e) {
			StringUtils.printDebug(e, false);
			try {
				// After a failed close the stream is closed here, so the file is released.
				output.close();
			} catch (java.io.IOException closing) {
				StringUtils.printDebug(closing, false);
			}
		}
	}

	private static BaseColor toBaseColor(Color color) {
		return new BaseColor(color.getRed(), color.getGreen(), color.getBlue());
	}

	/** Sets the colours (with their alpha) and the stroke of the next shape; false when there is nothing to draw. */
	private boolean beginShape(Color border, Color background, Stroke stroke) {
		// With neither colour nothing is drawn and no state is saved. endShape must only follow a
		// true result, or restoreState is unbalanced.
		if (border == null && background == null) {
			return false;
		}
		// The state is restored in endShape, so colours, opacity, width and dash don't carry over
		// to the next shape.
		canvas.saveState();
		PdfGState state = new PdfGState();
		if (border != null) {
			canvas.setColorStroke(toBaseColor(border));
			// Alpha runs from 0 to 255 and opacity from 0 to 1: alpha 128 gives about 0.5.
			state.setStrokeOpacity(border.getAlpha() / 255f);
		}
		if (background != null) {
			canvas.setColorFill(toBaseColor(background));
			state.setFillOpacity(background.getAlpha() / 255f);
		}
		canvas.setGState(state);
		if (stroke instanceof BasicStroke) {
			BasicStroke basicStroke = (BasicStroke) stroke;
			// The width is scaled from pixels to points: 2 pixels at 96 dpi give 1.5 points.
			canvas.setLineWidth(basicStroke.getLineWidth() * Util.pointsPerPixel());
			float[] dash = basicStroke.getDashArray();
			// A dash array with fewer than two entries is ignored, so the line is drawn solid.
			if (dash != null && dash.length > 1) {
				float[] dashPt = new float[dash.length];
				for (int i = 0; i < dash.length; i++) {
					dashPt[i] = dash[i] * Util.pointsPerPixel();
				}
				canvas.setLineDash(dashPt, basicStroke.getDashPhase() * Util.pointsPerPixel());
			}
		}
		return true;
	}

	private void endShape(Color border, Color background) {
		if (border != null && background != null) {
			// With both colours, the shape is filled, then outlined.
			canvas.fillStroke();
		} else if (border != null) {
			canvas.stroke();
		} else {
			canvas.fill();
		}
		canvas.restoreState();
	}

	public void drawLine(Point p1, Point p2, Color color, Stroke stroke) {
		if (beginShape(color, null, stroke)) {
			canvas.moveTo(p1.x, p1.y);
			canvas.lineTo(p2.x, p2.y);
			endShape(color, null);
		}
	}

	public void drawRectangle(Point p1, Point p2, Color border, Color background, Stroke stroke) {
		if (beginShape(border, background, stroke)) {
			// Min and abs let the two corners come in any order.
			canvas.rectangle(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y), Math.abs(p2.x - p1.x), Math.abs(p2.y - p1.y));
			endShape(border, background);
		}
	}

	public void drawRoundRectangle(Point p1, Point p2, float arc, Color border, Color background, Stroke stroke) {
		if (beginShape(border, background, stroke)) {
			canvas.roundRectangle(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y), Math.abs(p2.x - p1.x),
					Math.abs(p2.y - p1.y), arc / 2);
			endShape(border, background);
		}
	}

	public void drawEllipse(Point p1, Point p2, Color border, Color background, Stroke stroke) {
		if (beginShape(border, background, stroke)) {
			// Unlike rectangle, ellipse takes the two corners, not a width and height.
			canvas.ellipse(p1.x, p1.y, p2.x, p2.y);
			endShape(border, background);
		}
	}

	/** The image (PNG, JPEG, GIF, ...) scaled into the rectangle p1-p2. */
	public void drawImage(byte[] data, Point p1, Point p2) {
		try {
			Image image = Image.getInstance(data);
			// The image is stretched to the rectangle; its aspect ratio is not kept.
			image.scaleAbsolute(Math.abs(p2.x - p1.x), Math.abs(p2.y - p1.y));
			image.setAbsolutePosition(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y));
			canvas.addImage(image);
		} catch (Exception e) {
			// Unreadable image data is reported and the page goes on without the image.
			StringUtils.printDebug(e);
		}
	}

	/** The text at (x, y) (its start, or its end when Arabic), in the font's size and the colour, rotated. */
	public void showTextAt(boolean arabic, String text, float textWidth, Color color, int x, int y,
			FontUtils.MyFont font, float rotation) {
		showTextAt(canvas, arabic, text, textWidth, color, x, y, FontUtils.awtToPdf(font), font, rotation);
		// These close the text block and state left open by the static method.
		canvas.endText();
		canvas.restoreState();
	}

	/**
	 * Writes the text on the canvas; the graphics state is saved and a text block begun, which the caller ends
	 * (canvas.endText(); canvas.restoreState();).
	 */
	public static void showTextAt(PdfContentByte canvas, boolean arabic, String text, float textWidth, Color color,
			int x, int y, BaseFont pdfFont, FontUtils.MyFont font, float rotation) {
		// The size is the font size plus 3, in points: size 12 at 96 dpi gives 15 * 0.75 = 11.25.
		float size = Util.getPDFMetric(font.getFontSize() + 3);
		Color textColor = color == null ? Color.BLACK : color;
		canvas.saveState();
		// Null or empty text draws nothing, yet state and text block are still opened, so the
		// caller's closing calls always balance.
		if (text != null && !text.isEmpty()) {
			if (arabic) {
				Font pdfTextFont = new Font(pdfFont, size, Font.NORMAL, toBaseColor(textColor));
				// ColumnText writes outside a text block. Right alignment with right-to-left
				// direction puts the end of the text at x, and AR_LIG joins the Arabic letters.
				ColumnText.showTextAligned(canvas, Element.ALIGN_RIGHT, new Phrase(text, pdfTextFont), x, y,
						rotation, PdfWriter.RUN_DIRECTION_RTL, ColumnText.AR_LIG);
			} else {
				canvas.beginText();
				canvas.setFontAndSize(pdfFont, size);
				canvas.setColorFill(toBaseColor(textColor));
				canvas.showTextAligned(Element.ALIGN_LEFT, text, x, y, rotation);
				// Left-aligned text ends its own block here.
				canvas.endText();
			}
		}
		// A block is always begun so that the caller's endText has one to close.
		canvas.beginText();
	}
}
