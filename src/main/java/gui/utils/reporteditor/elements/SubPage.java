/*
 * Lays out a rectangular region of a report page that holds its own graphic elements and, when a
 * PDF is generated, repeats them once per data row. Rows come either from an SQL query, with
 * Param{name} placeholders filled from the owner page's parameters, or from a prepared list of
 * maps in which nested sub-pages find their own rows hex-encoded under a per-id key. Generation
 * moves the sub-page and its linked elements down one row at a time, adds PDF pages when a row
 * limit or the page bottom is reached, then emits the linked elements and puts position, maxItems
 * and shifted neighbours back. The same tree of nested sub-pages is walked recursively for
 * selection, hit-testing, deletion and lookup by id. It also serializes the region to XML,
 * rebuilds it from a JDOM element and deep-clones it with fresh ids.
 */
package gui.utils.reporteditor.elements;

import gui.utils.reporteditor.ClassForDynamicTitles;
import gui.utils.reporteditor.Column;
import gui.utils.reporteditor.Page;
import gui.utils.reporteditor.elements.utils.TextParser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Element;

import utils.FilesAndLaunchUtils;
import utils.PDFCreator;
import utils.SGBDConfig;
import utils.StringUtils;

/**
 * Children are kept in listElementsGraphic in insertion order, and that order decides drawing,
 * hit-testing and PDF output order until toXML sorts the list in place.
 */
public class SubPage extends Rectangle{
	private static final long serialVersionUID = 1L;
	/**
	 * Element name written by toXML and matched by getElementGraphic to recognise nested
	 * sub-pages, so both sides must keep the same value.
	 */
	public static final String XML_NAME = "subPage";
	/**
	 * Prefix of the item key, followed by "-" and a nested sub-page id, under which a data item
	 * stores that sub-page's rows as a hex string.
	 */
	public static final String DATA_NAME_PARAMETER = "extraParams";
	
	/********** attributes **************/
	
	/**
	 * an integer for id of subpage
	 */
	private int id = 0;
	
	/**
	 * SQL query wich returns element in
	 * subPage
	 */
	private String sqlQuery = "";
	
	/**
	 * lit of "sqlQuery" fields
	 */
	private List<String> listFields = new ArrayList<>();
	
	
	/**
	 * max items of a page for all pages
	 */
	private int maxItems = 0;
	
	
	/**
	 * y position of the subPage on pages after the first one
	 */
	private int yOtherPages = 0;
	
	
	/**
	 * max items for pages after the first one
	 */
	private int maxItemsOtherPages = 0;
	
	
	
	/**
	 * max items on the last page when it is also the first one
	 */
	private int maxItemsLastPage1 = 0;
	
	/**
	 * max items for last page 
	 */
	private int maxItemsLastPage = 0;
	
	
	/**
	 * alternating background colors of the lines
	 */
	private List<Color> alternativesColors = new ArrayList<Color>();
	
	
	/**
	 * data of subPage (if repetition mode is on)
	 */
	private List<Map<Object, Object>> data = null;
	
	
	/**
	 * item of "data" currently generated in the pdf
	 */
	private Map<?, ?> itemDataPDF = null;

	
	
	/**
	 * list elements graphique of the subPage
	 */
	private List<BasicElementGraphic> listElementsGraphic = new ArrayList<BasicElementGraphic>();
	
	
	/**
	 * used for lines in subPages
	 */
	private int subPageHeightAfterPdfGeneration = 0;
	
	
	/************ constructeurs *************/
	public SubPage(Point point1, Point point2){
		// The region itself gets no fill, so its children stay visible and draw only shows an
		// outline.
		super(point1, point2);
		super.setBackground(null);
	}
	
	
	public SubPage(int x, int y, int w, int h){
		super(x, y, w, h);
		super.setBackground(null);
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}

	

	public String getSqlQuery() {
		return sqlQuery;
	}
	
	


	public void setData(List<Map<Object, Object>> data) {
		this.data = data;
	}


	public List<Map<Object, Object>> getData() {
		return data;
	}


	public int getMaxItems() {
		return maxItems;
	}


	public void setMaxItems(int maxItems) {
		this.maxItems = maxItems;
	}


	public int getMaxItemsOtherPages() {
		return maxItemsOtherPages;
	}


	public void setMaxItemsOtherPages(int maxItemsOtherPages) {
		this.maxItemsOtherPages = maxItemsOtherPages;
	}


	public int getMaxItemsLastPage() {
		return maxItemsLastPage;
	}


	public void setMaxItemsLastPage(int maxItemsLastPage) {
		this.maxItemsLastPage = maxItemsLastPage;
	}


	public int getMaxItemsLastPage1() {
		return maxItemsLastPage1;
	}


	public void setMaxItemsLastPage1(int maxItemsLastPage1) {
		this.maxItemsLastPage1 = maxItemsLastPage1;
	}


	@Override
	public void setyOtherPages(int yOtherPages) {
		this.yOtherPages = yOtherPages;
	}


	@Override
	public int getyOtherPages() {
		return yOtherPages;
	}


	/**
	 * Allow to set SQL query and fill "listFields"
	 * @param sqlQuery
	 */
	public void setSqlQuery(String sqlQuery) {
		listFields.clear();
		this.sqlQuery = sqlQuery;
		
		// The query must not be null, because equals is called on it; an empty query leaves
		// listFields empty.
		if(!this.sqlQuery.equals("")){
			// The match is case-sensitive on lowercase "select" and "from", and the greedy first
			// group runs up to the last " from " in the text.
			Pattern pattern = Pattern.compile("select (.+) from (.+)( where .+)?");
			Matcher matcher = pattern.matcher(sqlQuery);
			
			if(matcher.find()){
				String fieldsStr = matcher.group(1).trim();
				
				// Example: "select id, name as n, round(x,2) as r from t" splits into "id", " name
				// as n", " round(x" and "2) as r", which gives [id, n, r].
				String[] tabFields = fieldsStr.split(",");
				for(String field : tabFields){
					// Any piece holding round or truncate is dropped whole, even when it carries
					// an alias.
					if(field.contains("round") || field.contains("truncate")) continue;
					if(field.contains(" as ")){
						field = field.split(" as ")[1].trim();
					}
					
					// Pieces that still hold a parenthesis after aliasing, such as count(*), are
					// not treated as fields.
					if(!(field.contains(")") || field.contains("("))){
						listFields.add(field.trim());
					}
				}
			}
		}
	}
	
	
	
	
	/**
	 * return elements sorted by x, min x first
	 * @return
	 */
	public List<BasicElementGraphic> getListElementsGraphicTrieeHorizontalement(){
		// Selection sort by x: each pass picks the smallest x among unused indexes, and with
		// strict less-than an earlier element wins a tie.
		List<BasicElementGraphic> list = new ArrayList<BasicElementGraphic>();
		List<Integer> listIndexes = new ArrayList<Integer>();
		
		while(list.size() < listElementsGraphic.size()){
			int iMin = 0;
			while(listIndexes.contains(iMin)) iMin ++;
			for( int i = 0; i < listElementsGraphic.size(); i ++){
				if(!listIndexes.contains(i)){
					BasicElementGraphic beg = listElementsGraphic.get(i);
					if(beg.getX() <  listElementsGraphic.get(iMin).getX()){
						iMin = i;
					}
				}
			}
			
			listIndexes.add(iMin);
			list.add(listElementsGraphic.get(iMin));
		}
		
		return list;
	}


	/**
	 * return list Element graphics of subPage
	 */
	public List<BasicElementGraphic> getListElementsGraphic() {
		return listElementsGraphic;
	}
	
	
	/**
	 * Allow to add a new thing in subPage
	 * @param beg
	 */
	public void addElementGraphics(BasicElementGraphic beg){
		listElementsGraphic.add(beg);
		beg.setOwnerSubPage(this);
	}
	
	
	/**
	 * allow to return elements linked to subPage
	 * @return
	 */
	public List<BasicElementGraphic> getListElementsGraphicLiees(){		
		// Needs an owner page; the elements are looked up there by this sub-page's id.
		return getOwnerPage().getListElementGraphic(getId());
	}
	
	
	/**
	 * allow to return elements linked to a subPage
	 * with id "idSubPage"
	 * @param idSubPage
	 * @return
	 */
	public List<BasicElementGraphic> getListElementGraphic(int idSubPage){
		// Depth-first search: a nested sub-page is added itself when its idSubPage matches, and
		// its children are searched either way.
		List<BasicElementGraphic> list = new ArrayList<BasicElementGraphic>();
		for(BasicElementGraphic beg : listElementsGraphic){
			if(beg.getIdSubPage() == idSubPage) list.add(beg);
			if(beg instanceof SubPage){
				list.addAll(((SubPage)beg).getListElementGraphic(idSubPage));
			}
		}
		
		return list;
	}
	
	
	/**
	 * property direct or indirect
	 * @param direct
	 * @return
	 */
	public List<BasicElementGraphic> getListElementsGraphicLiees(boolean direct){		
		return getOwnerPage().getListElementGraphic(getId(), direct);
	}
	
	
	public boolean deleteElemengGraphique(BasicElementGraphic beg){
		boolean deleted = false;
		
		// Direct children are tried first; otherwise every nested sub-page is asked in turn and
		// the search stops at the first removal.
		if(listElementsGraphic.contains(beg)){
			listElementsGraphic.remove(beg);
			deleted = true;
		}
		else{
			for(SubPage myBeg : getListSubPages()){
				deleted = myBeg.deleteElemengGraphique(beg);
				if(deleted) break;
			}
		}
		
		return deleted;
	}

	
	/**
	 * return selected element of subpage when a point is clicked
	 * @param point
	 */
	public BasicElementGraphic getSelectedElement(Point point){
		// Walks from last to first, so the element added last, which is also drawn on top, wins
		// when several overlap the point.
		for(int i = listElementsGraphic.size(); i > 0; i--){
			BasicElementGraphic beg = listElementsGraphic.get(i-1);
			
			// A selected dynamic column lets its parameter value model be picked before the column
			// itself is tested.
			if(beg instanceof DynamicColumnField && beg.isSelected()){
				DynamicColumnField dcf = (DynamicColumnField) beg;
				if(dcf.getParameterValueModel().isPointIn(point, getOwnerPage().getScale())) return dcf.getParameterValueModel(); 
			}
			
			
			if(beg.isPointIn(point, getOwnerPage().getScale())){
				// A hit on a nested sub-page descends into it, so the deepest element under the
				// point is returned.
				if(beg instanceof SubPage){
					SubPage subPage = (SubPage) beg;
					beg = subPage.getSelectedElement(point);
					if(beg == null) beg = subPage;
				}
				return beg;
			}
		}
		// When no child contains the point the sub-page itself is returned, so callers always get
		// an element back.
		return this;
	}
	
	
	/**
	 * disselect all elements in subPage
	 */
	public void deselectAll(){
		// Recurses into nested sub-pages first, then clears the flag on the child itself.
		for(BasicElementGraphic beg : listElementsGraphic){
			if(beg instanceof SubPage){
				((SubPage)beg).deselectAll();
			}
			beg.setSelected(false);
		}		
	}
	
	
	public List<BasicElementGraphic> getSelectedElements(){
		List<BasicElementGraphic> listBEG = new ArrayList<BasicElementGraphic>();
		// Depth-first: selected elements inside a nested sub-page come before that sub-page in the
		// result.
		for(BasicElementGraphic beg : listElementsGraphic){
			if(beg instanceof SubPage){
				listBEG.addAll(((SubPage)beg).getSelectedElements());
			}
			if(beg.isSelected()) listBEG.add(beg);
		}		
		
		return listBEG;
	}
	
	
	/**
	 * return list of sub-subPages
	 * @return
	 */
	public List<SubPage> getListSubPages(){
		// Flattened pre-order list: each nested sub-page is followed by all of its own
		// descendants.
		List<SubPage> list = new ArrayList<SubPage>();
		for(BasicElementGraphic elementGraphic : listElementsGraphic){
			if(elementGraphic instanceof SubPage){
				list.add((SubPage) elementGraphic);
				list.addAll(((SubPage)elementGraphic).getListSubPages());
			}
		}
		
		return list;
	}
	
	
	/**
	 * allow to return subPage with id = "idSubPage" (all cases)
	 * @param idSubPage
	 * @return
	 */
	public SubPage getSubPage(int idSubPage){
		// The id of a direct child is checked before its subtree is searched; null is returned
		// when no sub-page in the tree matches.
		for(BasicElementGraphic beg : listElementsGraphic){
			if(beg instanceof SubPage && ((SubPage)beg).getId() == idSubPage){
				return (SubPage) beg;
			}
			if(beg instanceof SubPage){
				SubPage sp = ((SubPage)beg).getSubPage(idSubPage);
				if(sp != null) return sp;
			}
		}
		
		return null;
	}
	
	
	/**
	 * if sqlQuery is not empty, this allow to get fields from this sqlquery
	 * @return
	 */
	public List<String> getListFields(){
		return listFields;
	}
	
	
	
	public void setPosition(Point point){
		setPosition(point, false);
	}
	
	
	public void setPosition(Point point, boolean translateElementsLies){
		// The offset is taken from the unscaled position, so point is in scale-1 coordinates and
		// the move is truncated to whole pixels.
		double x = point.getX() - this.getX(1);
		double y = point.getY() - this.getY(1);
		
		translate(new Point((int)x, (int)y), translateElementsLies);
	}
	
	
	
	@Override
	public void translate(Point point){
		translate(point, false);
	}
	
	
	public void translate(Point point, boolean translateElementsLies){
		// Moves the frame, then each child; nested sub-pages go through translate(Point), so their
		// own linked elements are not moved.
		super.translate(point);
		
		for(BasicElementGraphic elementGraphic  : listElementsGraphic){
			elementGraphic.translate(point);
		}
		
		// Linked elements live outside listElementsGraphic, so they follow only when asked; PDF
		// generation always asks so they stay after the last row.
		if(translateElementsLies){
			List<BasicElementGraphic> listElementsGraphicLiees = getListElementsGraphicLiees();			
			for(BasicElementGraphic elementGraphic : listElementsGraphicLiees){
				elementGraphic.translate(point);
			}
		}
	}
	
	
	
	
	@Override
	public void draw(Graphics2D buffer, double scale) {
		// The previous colour and stroke are saved and put back at the end, so later drawing by
		// the caller is not affected.
		Color oldColor = buffer.getColor();
		Stroke oldStroke = buffer.getStroke();
		
		buffer.setColor(Color.LIGHT_GRAY);
		buffer.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));	
		
		buffer.drawRect(getX(scale), getY(scale), getWidth(scale), getHeight(scale));	
		
		Point xy = new Point(getX(scale), getY(scale));
		// The label is drawn at the top-left corner of the scaled frame.
		buffer.drawString("Sub-Page " + getId(), xy.x, xy.y );
		
		if(isSelected()){
			buffer.setColor(Color.BLACK);
			select(buffer, scale);
		}
		
		
		// Children are drawn after the frame and label, so they appear over them.
		for(BasicElementGraphic elementGraphic  : listElementsGraphic){
			elementGraphic.draw(buffer, scale);
		}
		
		buffer.setColor(oldColor);
		buffer.setStroke(oldStroke);		
	}
	
	
	public void translateDyIfEmpty(int dyIfEmty){
		// Adds the offset to this sub-page's height counter and to that of every enclosing
		// sub-page up the owner chain.
		subPageHeightAfterPdfGeneration += dyIfEmty;
		if(this.hasOwnerSubPage()){
			getOwnerSubPage().translateDyIfEmpty(dyIfEmty);
		}
	}
	
	
	@Override
	public void generatePDFElement(PDFCreator pdf){
		String query = getSqlQuery();
		SGBDConfig sgbdConfig = null;
		

		// Parameters, database configuration, column data and page breaks all come from the owner
		// page, so nothing is generated without one.
		if(getOwnerPage() == null) return;
		sgbdConfig = getOwnerPage().getSgbdConfig();		

		// Stays true only if generation starts on the first PDF page and no page break happens
		// here; it picks the last-page limit and the final y.
		boolean firstPage = getOwnerPage().getNbrePage() == 1;
		int dy = 0;
		int nbLines = 0;
		// Reset on every call; translateDyIfEmpty and the end of this method build it up, and an
		// enclosing sub-page reads it after calling this.
		subPageHeightAfterPdfGeneration = 0;
		// In SQL mode each row moves the sub-page down by its own height at scale 1.
		Point translatePoint = new Point(0, this.getHeight(1));
		// oldY, oldYPage and oldMaxItems keep what page breaks change, so the end of the method
		// can put them back.
		double oldY = getY(1);
		double oldYPage = oldY;
		int oldMaxItems = getMaxItems();
		// the elements moved right beside the dynamic columns, moved back once the sub-page is generated
		List<BasicElementGraphic> listBEGs = new ArrayList<BasicElementGraphic>();
		Point dxPoint = new Point();
		
		int nbAlternativesColors = getAlternativesColors().size();
		Color bgColor = null;
		// The first row takes the first alternating colour; with no colours the background stays
		// null.
		if(nbAlternativesColors > 0) bgColor = alternativesColors.get(0);
		

		// A non-empty query selects SQL mode; otherwise non-null data selects data mode; with
		// neither, only the linked elements are emitted.
		if(query != null && !query.equals("")){
			
			// The greedy leading .* makes the last placeholder match first; a name with characters
			// other than letters, spaces or commas does not match and ends the loop with that
			// placeholder left in the text.
			while(query.contains("Param{")){
				Pattern pattern = Pattern.compile(".*(Param\\{([a-z, A-Z]+)\\}).*");
				Matcher matcher = pattern.matcher(query);
				
				if(matcher.find()){
					String paramName = matcher.group(2);
					// A missing parameter comes back from String.valueOf as "null" and is turned
					// into an empty string.
					String paramValue = String.valueOf(getOwnerPage().getParameters().get(paramName));
					if(paramValue == null || paramValue.equals("null")){
						paramValue = "";
					}
					// Single quotes are doubled and the value is quoted, so a parameter client =
					// O'Neil turns "where c = Param{client}" into "where c = 'O''Neil'".
					paramValue = "'" + paramValue.replace("'", "''") + "'";
					
					query =  query.substring(0, matcher.start(1)) + paramValue +
							 query.substring(matcher.end(1));
				}
				else break;
			}
			
	
			try{
				ResultSet data = sgbdConfig.sendQueryForResults(query);
				
				/*****lignes de resulat de req SQL *******/
				while(data.next()){
					/***********  traiter les éléments graphiques d'une ligne de resulat ********/
					for(BasicElementGraphic elementGraphic : listElementsGraphic){
						// Every element of the row gets the same background colour before it is
						// emitted.
						elementGraphic.setBackground(bgColor);
						boolean sqlCalculatingElementGraphic = false;
						
						if(elementGraphic instanceof DataBaseField){
							DataBaseField dbf = (DataBaseField) elementGraphic;
							String fieldName = dbf.getFieldName();
							// An alias is resolved case-insensitively, so a field name "price AS
							// p" reads column p.
							if(fieldName.toLowerCase().contains(" as ")){
								fieldName = fieldName.split("(?i) as ")[1].trim();
							}
							
							dbf.setFieldValue(data.getString(fieldName));
						}
						else if(elementGraphic instanceof StaticText && ((StaticText)elementGraphic).isCalculationSQL()){
							StaticText cf = (StaticText)elementGraphic;
							String sqlCalculating = cf.getSqlCalculation().trim();
							
							if(!sqlCalculating.equals("")){
								/**** Remplacer les voriables Field{.} et Param{.} **/
								while(sqlCalculating.contains("Field{")){
									Pattern pattern = Pattern.compile(".*(Field\\{([a-z, A-Z]+)\\}).*");
									Matcher matcher = pattern.matcher(sqlCalculating);
									
									if(matcher.find()){
										String fieldName = matcher.group(2);
										String fieldValue = "";
										try{
											fieldValue = data.getString(fieldName);
										}
										catch(Exception e){}
										
										fieldValue = "'" + String.valueOf(fieldValue).replace("'", "''") + "'";
										
										sqlCalculating =  sqlCalculating.substring(0, matcher.start(1)) + fieldValue +
														  sqlCalculating.substring(matcher.end(1));
									}
									else break;
								}
								
								while(sqlCalculating.contains("Param{")){
									Pattern pattern = Pattern.compile(".*(Param\\{([a-z, A-Z]+)\\}).*");
									Matcher matcher = pattern.matcher(sqlCalculating);
									
									if(matcher.find()){
										String paramName = matcher.group(2);
										String paramValue = String.valueOf(getOwnerPage().getParameters().get(paramName));
										if(paramValue == null || paramValue.equals("null")){
											paramValue = "";
										}
										paramValue = "'" + paramValue.replace("'", "''") + "'";
										
										sqlCalculating =  sqlCalculating.substring(0, matcher.start(1)) + paramValue +
														  sqlCalculating.substring(matcher.end(1));
									}
									else break;
								}
								
								// The calculation query runs once per row; the first column of its
								// first row becomes the text, with SQL NULL shown as empty.
								sqlCalculatingElementGraphic = true;
								
								ResultSet dataSqlCalculating = sgbdConfig.sendQueryForResults(sqlCalculating);
								if(dataSqlCalculating.next()){
									String value = "";
									if(dataSqlCalculating.getString(1) != null){
										value = dataSqlCalculating.getString(1);
									}
									cf.setText(value);
								}
							}
						}
						
						
						elementGraphic.generatePDFElement(pdf);		
						
						// The computed text is cleared after output so the shared element does not
						// keep this row's value.
						if(sqlCalculatingElementGraphic){
							((StaticText)elementGraphic).setText("");
						}
					}
					
					/********* Translate subpage and update "dy" ****************/
					translate(translatePoint, true);
					dy += getHeight(1);
					nbLines ++;
					
					// The colour for the next row cycles by count: with two colours rows 0, 1, 2
					// get colours 0, 1, 0.
					if(nbAlternativesColors > 0) bgColor = getAlternativesColors().get(nbLines % nbAlternativesColors);		
					
					
					/**** Begin new page if required ****/
					if(nbLines == getMaxItems()){
						firstPage = false;
						nbLines = 0;
						
						/**** add new page in pdf ******/
						getOwnerPage().addPDFPage(pdf);
						
						/***** translate elements back up to start height ******/
						translate(new Point(0, -dy), true);
						dy = 0;
						
						/**** set new Y of subpage on other pages ****/
						if(this.getyOtherPages() > 0){
							// On pages after the first the region can start at a different y, used
							// only when that y is positive.
							setPosition(new Point(getX(1), this.getyOtherPages()), true);
						}
						
						/**** update maxItems in other pages *****/
						if(this.getMaxItemsOtherPages() > 0){
							// Switches the row limit for later pages; the original limit is put
							// back at the end of the method.
							setMaxItems(getMaxItemsOtherPages());
						}
					}
				}
				
				/******* translate back up with one line (exit from loop) ***********/
				translate(new Point(0, -getHeight(1)), true);
				dy -= getHeight(1);
			}
			catch(Exception e){
				// A failing query is only printed; the method still goes on to the linked elements
				// and the restores.
				e.printStackTrace();
			}
		}
		else if(data != null){
	
			/***** iterate on lines of result *****/
			nbLines = 0;
			// Column headers are built only when the owner page has columns and at least one
			// dynamic column field, the first of which serves as the template.
			List<Column> columns = getOwnerPage().getColumns();
			DynamicColumnField dcf = null;
			
			List<StaticText> stDynamicColumnTitle = new ArrayList<>();
			
			for(BasicElementGraphic beg : getOwnerPage().getListElementsGraphic()){
				// Page-level static texts marked for dynamic columns are the ones used to print
				// super-column titles.
				if(beg instanceof StaticText &&((StaticText) beg).isStaticText() && ((StaticText)beg).isForDynamicColumns()){
					stDynamicColumnTitle.add((StaticText) beg);
				}
				
			}

			List<DynamicColumnField> listDCFs = getOwnerPage().getDynamicColumnFileds();
			if(columns != null && listDCFs.size() > 0){
				dcf = listDCFs.get(0);
				int x = -1;
				int y = -1;
				int dx = 0;
				boolean hasDynamicTitle = false;
				List<ClassForDynamicTitles> listAttributsDynamicTitle = new ArrayList<ClassForDynamicTitles>();
				
				for(Column column : columns){
					// Each column gets its own copy of the template, so its title and width do not
					// change the template itself.
					DynamicColumnField columnField = (DynamicColumnField) dcf.clone();
					columnField.setText(column.getColumnTitle());
					if(column.hasProperties() && column.getPropertie(Column.PROPRIETE_COLUMN_WIDTH) != null){
						double width = (Double) column.getPropertie(Column.PROPRIETE_COLUMN_WIDTH);
						
						double oldWidth = columnField.getWidth();
						columnField.setWidth(width);
						
						// Only the first column adds its width change; later columns add their
						// full width, so template width 50 with columns 60, 40, 40 gives dx = 10 +
						// 40 + 40 = 90.
						if(columns.indexOf(column) == 0) dx = (int)(width - oldWidth);
					}
					
					// The first copy fixes the start point; each later copy is placed where the
					// previous one ended.
					if(x == -1){
						x = columnField.getX();
						y = columnField.getY();
					}
					columnField.setPosition(x, y);
					
					

					if(column.hasSuperColumnsTitle()){
						hasDynamicTitle = true;
						for(String superColumTitle : column.getMapSuperColumnsTitles().keySet()){
							int nbOfColumns = column.getMapSuperColumnsTitles().get(superColumTitle);
							// Records for each super-title the start x of the column that opens it
							// and how many columns it spans.
							ClassForDynamicTitles attributDT = new ClassForDynamicTitles(superColumTitle, columnField.getX(), 0 , 0, nbOfColumns);
							listAttributsDynamicTitle.add(attributDT);
						}
					}
					
					
					
					/********* column title ****************************/
					columnField.generatePDFElement2(pdf);
					
					if(columns.indexOf(column) > 0){
						dx += columnField.getWidth();
					}
					x += columnField.getWidth();
					
					
					/******* super column titles *************************/
					if(hasDynamicTitle){
						// Each open super-title grows by this column's width; when its column
						// count reaches its span, the first collected title text is placed over it
						// and emitted.
						for(ClassForDynamicTitles cfdt : listAttributsDynamicTitle){
							cfdt.incrementwDT(columnField.getWidth());
							cfdt.incrementNbDynamicTitle();
							int index = 0;
							if(cfdt.getNbDynmaicTitle() == cfdt.getTotoalDynamicTitle()){
								StaticText st = null;
								try {
									st = stDynamicColumnTitle.get(index);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if(st != null){
									st.setX(cfdt.getxDT());
									st.setWidth(cfdt.getwDT());
									st.setText(cfdt.getDynamicTitle());
									st.generatePDFElement(pdf);
									hasDynamicTitle = false;
								}
							}
						}
					}
				}

				/******* remaining super column titles after the last column *******/
				if(hasDynamicTitle){
					// After the last column each open super-title counts one more column without
					// width and is emitted if that completes its span.
					for(ClassForDynamicTitles cfdt : listAttributsDynamicTitle){
						cfdt.incrementNbDynamicTitle();
						int index = 0;
						if(cfdt.getNbDynmaicTitle() == cfdt.getTotoalDynamicTitle()){
							StaticText st = null;
							try {
								st = stDynamicColumnTitle.get(index);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(st != null){
								st.setX(cfdt.getxDT());
								st.setWidth(cfdt.getwDT());
								st.setText(cfdt.getDynamicTitle());
								st.generatePDFElement(pdf);
								hasDynamicTitle = false;
							}
						}
					}
				}

				/******** shift elements on the same level as the dynamic columns ********/
				dxPoint = new Point(dx, 0);
				// Elements level with the template are moved right by dx so they sit after the
				// widened column block, and the loop also adds each sub-page child at the same x.
				listBEGs = getOwnerPage().getListElementGraphiqueSameHorizontalLevel(dcf);
				int size = listBEGs.size();
				// The bound is fixed before the loop, so the sub-page children appended inside it
				// are not scanned again.
				for(int i = 0; i < size; i++){
					BasicElementGraphic beg = listBEGs.get(i);
					List<BasicElementGraphic> subPageListBEGs = getListElementsGraphic();
					for(BasicElementGraphic begSP : subPageListBEGs){
						if(begSP.getX() == beg.getX()){
							listBEGs.add(begSP);
							break;
						}
					}
				}
				for(BasicElementGraphic beg : listBEGs) beg.translate(dxPoint);
				// Only the page-level elements are emitted here; the sub-page children that were
				// shifted are emitted with each item below.
				for(int i = 0; i < size; i++){
					BasicElementGraphic beg = listBEGs.get(i);
					beg.generatePDFElement(pdf);
				} 
			}
			
			/********** error correction if subPage heigh < real height *******/
			int initialHeight = getHeight();
			int newHeight = initialHeight;
			
			for(Map<?, ?> item : data){
				// The current item stays set after the loop, and the linked-element phase reads it
				// from the owning sub-page.
				itemDataPDF = item;
				ElementGraphic lastEG = null;
				/****** iterate on elementgraphics ************/
				for(BasicElementGraphic elementGraphic : listElementsGraphic){
					if(elementGraphic instanceof SubPage){
						SubPage sp = (SubPage) elementGraphic;
						// Records the nested sub-page's offset from this one, so this one can be
						// placed at the same offset after the nested one is generated.
						int dyToSubPage = getY() - sp.getY();
						int dxToSubPage = getX() - sp.getX();
						// Nested rows are decoded from the hex string stored under "extraParams-"
						// followed by the nested sub-page's id.
						List<Map<Object, Object>> dataSubPage = (List<Map<Object, Object>>)
								FilesAndLaunchUtils.getObjectFromHex((String)item.get(DATA_NAME_PARAMETER + "-" + sp.getId()));						
						sp.setData(dataSubPage);
						sp.generatePDFElement(pdf);
						getId();
						int spHeight = sp.subPageHeightAfterPdfGeneration;
						newHeight = spHeight;
						// A nested sub-page taller than this one stretches the step: height 20
						// with a reported 55 gives 55, with a reported 10 gives 20.
						if( spHeight >= 0) newHeight = Math.max(getHeight(), spHeight);
						
						setPosition(sp.getX() + dxToSubPage, sp.getY() + dyToSubPage);
						continue;
					}
					else if(elementGraphic instanceof StaticText){
						elementGraphic.setBackground(bgColor);
					}
					
					/****** Replace linked parameter of item ******/					
					
					/********** generate pdf element **********/
					boolean toClear = false;
					// Elements linked to a sub-page are left for the linked-element phase at the
					// end.
					boolean toGeneratePdf = !elementGraphic.isLinkedToSubPage();
					
					if(toGeneratePdf && elementGraphic instanceof StaticText){
						StaticText st = (StaticText)elementGraphic;
						// A name-parameter text takes its value from the item; a blank or missing
						// value means the element is not emitted for this item.
						if(st.isNameParameter()){
							Object value = item.get(st.getTextNameParameter());
							if(value != null){
								String textValue = value.toString();
								if(st.isComplexeObject()){
									TextParser.parseParameter(textValue, st);
								}
								st.setText(textValue);
								toClear = true;

							}
							
							toGeneratePdf = (value != null) && !value.toString().trim().equals("");
						}
					}
					
					if(toGeneratePdf){
						elementGraphic.generatePDFElement(pdf);
					}
					
					// The item's value is cleared after output so the next item does not inherit
					// it.
					if(toClear){
						((StaticText)elementGraphic).setText("");
					}
					
					
					
					/******** compute last element graphic ***********/
					if(dcf != null){
						// With dynamic columns the rightmost element left of the template column
						// becomes lastEG; without them lastEG is simply the last element in list
						// order.
						if(elementGraphic.getX() < dcf.getX() &&
							(lastEG == null || (lastEG != null && lastEG.getX() < elementGraphic.getX()))){
							lastEG = elementGraphic;
						}
					}
					else{
						lastEG = elementGraphic;
					}
				}
				
				/******** manage dynamic fields *******************/
				/********* compute start point ****************/
				int x = lastEG == null ? getX() : lastEG.getX() + lastEG.getWidth();
				int y = lastEG == null ? getY() : lastEG.getY();
				
				/********* iterate on columns ************/
				if(columns != null && dcf != null){
					for(Column column : columns){
						// The row index comes from indexOf, so an item equal to an earlier one
						// reads the earlier row's column values.
						int numLine =  data.indexOf(item);
						String value = "";
						try{
							value = column.getValueAt(numLine);
						}
						catch(Exception e){
							// A column that cannot give a value for this row prints "00.00".
							value = "00.00";						
						}
						
						// Each cell uses its own copy of the value model, styled by the column's
						// properties and placed left to right.
						StaticText st = (StaticText) dcf.getParameterValueModel().clone();
						st.setPosition(x, y);
						StaticText.handleColumnProperties(column, st);
						st.setText(value);
						st.generatePDFElement(pdf);
						x += st.getWidth();
					}
				}
				
				
				/************ move down to the next line *****************************/
				int step = newHeight + getGapAbove();
				translate(new Point(0, step), true);

				
				dy += step;
				nbLines ++;
				
				if(nbAlternativesColors > 0) bgColor = getAlternativesColors().get(nbLines % nbAlternativesColors);		
				
				
				/**** Begin new page if required ****/
				boolean newPage = (nbLines == getMaxItems() && getMaxItems() > 0);
				/** new page also when close to the bottom of the page **/
				newPage = newPage || getY() >= getOwnerPage().getFormatPage().getHeightInPixels(getOwnerPage().getOrientation()) - 120;
				if(newPage){
					firstPage = false;
					nbLines = 0;
					
					/**** add new page in pdf ******/
					getOwnerPage().addPDFPage(pdf);
					
					/***** translate elements back up to start height ******/
					translate(new Point(0, -dy), true);
					dy = 0;
					
					/**** set new Y of subpage on other pages ****/
					if(this.getyOtherPages() > 0){
						setPosition(new Point(getX(1), this.getyOtherPages()), true);
					}
					
					/**** update maxItems in other pages *****/
					if(this.getMaxItemsOtherPages() > 0){
						setMaxItems(getMaxItemsOtherPages());
					}
					
					// Keeps the start y on the new page for the final placement, then subtracts
					// this sub-page's counter so it restarts at zero, also in enclosing sub-pages.
					oldYPage = getY();				
					translateDyIfEmpty(- subPageHeightAfterPdfGeneration);
				}
				
				/****** error correction for heigh ***********/
				setHeight(initialHeight);
			}
		}


		//linked elements
		try{
			List<BasicElementGraphic> listElementsGraphicLiees = getListElementsGraphicLiees();
			// The last-page limit depends on whether a page break happened during this call.
			int maxItemsLastPage = getMaxItemsLastPage1();
			if(!firstPage) maxItemsLastPage = getMaxItemsLastPage();
			// If linked elements exist and the rows on the current page reach a positive limit,
			// they go to a new page: a limit of 15 with 17 rows on the page starts one.
			if(listElementsGraphicLiees.size() > 0 && nbLines >= maxItemsLastPage && 
				maxItemsLastPage > 0){
				getOwnerPage().addPDFPage(pdf);
				
				translate(new Point(0, -dy), true);
				dy = 0;
			}
			
			// the SQL rows stepped back one line when their loop ended
			if(dy > 0 && (query == null || query.equals(""))){
				translate(new Point(0, -getHeight(1)), true);
				dy -= getHeight(1);
			}
			
			
			/** generate linked element graphics ********/
			
			for(BasicElementGraphic elementGraphic : listElementsGraphicLiees){
				// An element owned by a sub-page reads its value from the last item that owner
				// processed.
				if(elementGraphic.getOwnerSubPage() != null){
					SubPage sp = elementGraphic.getOwnerSubPage();
					/****** Replace linked parameter of item ******/					
					
					/********** generate pdf element **********/
					boolean toGeneratePdf = true;
					
					if(elementGraphic instanceof StaticText){
						StaticText st = (StaticText)elementGraphic;
						if(st.isNameParameter()){
							Object value = sp.itemDataPDF == null ? null : sp.itemDataPDF.get(st.getTextNameParameter());
							if(value != null) st.setText(value.toString());
							toGeneratePdf = (value != null) && !value.toString().trim().equals("");
						}
					}
					
					if(toGeneratePdf){
						elementGraphic.generatePDFElement(pdf);
						
						//propagate the line offset to the linked subPage
						if(elementGraphic.isLineInSubPage()){
							// After a line inside a sub-page is emitted, its offset is added to
							// the height counters of the sub-page it is linked to and of every
							// sub-page enclosing that one.
							elementGraphic.getLinkedToSubPage().translateDyIfEmpty(elementGraphic.getDyIfEmpty());
						}
					}
					
				}
				else{
					boolean sqlCalculatingElementGraphic = false;
								
					if(elementGraphic instanceof StaticText && ((StaticText)elementGraphic).isCalculationSQL()){
						StaticText cf = (StaticText)elementGraphic;
						String sqlCalculating = cf.getSqlCalculation().trim();
						
						if(!sqlCalculating.equals("")){
							/**** Remplacer les voriables Param{.} **/
							while(sqlCalculating.contains("Param{")){
								Pattern pattern = Pattern.compile(".*(Param\\{([a-z, A-Z]+)\\}).*");
								Matcher matcher = pattern.matcher(sqlCalculating);
								
								if(matcher.find()){
									String paramName = matcher.group(2);
									String paramValue = String.valueOf(getOwnerPage().getParameters().get(paramName));
									if(paramValue == null || paramValue.equals("null")){
										paramValue = "";
									}
									paramValue = "'" + paramValue.replace("'", "''") + "'";
									
									sqlCalculating =  sqlCalculating.substring(0, matcher.start(1)) + paramValue +
													  sqlCalculating.substring(matcher.end(1));
								}
								else break;
							}
							
							sqlCalculatingElementGraphic = true;
							
							ResultSet dataSqlCalculating = sgbdConfig.sendQueryForResults(sqlCalculating);
							if(dataSqlCalculating.next()){
								String value = "";
								if(dataSqlCalculating.getString(1) != null){
									value = dataSqlCalculating.getString(1);
								}
								cf.setText(value);
							}
						}
					}
					
					// Page-level linked elements are always emitted, and a computed text is
					// cleared afterwards.
					elementGraphic.generatePDFElement(pdf);
					
					if(sqlCalculatingElementGraphic){
						((StaticText)elementGraphic).setText("");
					}
				}
			}

		}
		catch(Exception e){
			// Errors in the linked phase are logged so the restores below still run.
			StringUtils.printDebug(e);
		}
		
		//translate linked elements with height of subPage
		if(dy >= 0) subPageHeightAfterPdfGeneration += (getY() - (int)oldYPage) + getHeight();
		translate(new Point(0, -dy), true);
		
		// With no page break the region goes back to its original y; otherwise it goes to the y
		// saved at the last data-mode break.
		setPosition(new Point(getX(1), 
				(int)(firstPage ? oldY : oldYPage)), true);
		
		setMaxItems(oldMaxItems);
		// Moves the neighbours of the dynamic columns back by dx, so the layout is left as it was
		// before generation.
		for(BasicElementGraphic beg : listBEGs) beg.translate(new Point(-dxPoint.x, 0));
	}
	
	
	/********   colors managment ******/
	
	public void addAlternativeColor(Color color){
		// A colour already in the list is ignored, so the cycle length counts distinct colours.
		if(!alternativesColors.contains(color)){
			alternativesColors.add(color);
		}
	}
	
	
	public void removeAlternativeColor(Color color){
		alternativesColors.remove(color);
	}
	
	
	public List<Color> getAlternativesColors(){
		return alternativesColors;
	}
	
	
	public void setAlternativesColors(List<Color> alternativesColors){
		// The entries are copied into the field's own list, so later changes to the argument list
		// do not reach this sub-page.
		this.alternativesColors.clear();
		for(Color color : alternativesColors){
			this.alternativesColors.add(color);
		}
	}
	

	
	

	/*********** managment gaps ********/
	/**
	 * initial spacing between header page and data
	 */
	private int gapUp = 0;
	
	/**
	 * spacing between line items in repetition mode
	 */
	private int gapAbove = 0;	

	
	/**
	 * Allow to get spacing between header page and data
	 * @return
	 */
	public int getGapUp() {
		return gapUp;
	}


	/**
	 * Allow to set spacing between header page and data
	 * @param gapUp
	 */
	public void setGapUp(int gapUp) {
		this.gapUp = gapUp;
	}


	/**
	 * Allow to get spacing between line items in repetition mode
	 * @return
	 */
	public int getGapAbove() {
		return gapAbove;
	}


	/**
	 * Allow to set spacing between line items in repetition mode
	 * @param gapAbove
	 */
	public void setGapAbove(int gapAbove) {
		this.gapAbove = gapAbove;
	}

	
	
	
	
	
	/** XML managment **/
	
	@Override
	public String toXML(String indentations) {
		String xml =  indentations + "<" + SubPage.XML_NAME + 
		" id='" + getId()+ "'" +
		" x1='" + getPoint1().x + "'" +
		" y1='" + getPoint1().y + "'" +
		" x2='" + getPoint2().x + "'" +
		" y2='" + getPoint2().y + "'"	;
		
		// Only the query is XML-escaped; the other attributes are numbers.
		xml += " sqlQuery='" + StringUtils.xmlEscapeText(getSqlQuery()) + "'";
		xml += " idSubPage = '" + getIdSubPage() + "' ";
		// The attribute names, including typeRepetion, must match the ones getElementGraphic reads
		// back.
		xml += " typeRepetion = '" + getRepetitionType() + "' ";
		xml += " maxItems = '" + getMaxItems() + "'";
		xml += " maxItemsOtherPages = '" + getMaxItemsOtherPages() + "'";
		xml += " maxItemsLastPage1 = '" + getMaxItemsLastPage1() + "'";
		xml += " maxItemsLastPage = '" + getMaxItemsLastPage() + "'";
		xml += " yOtherPages = '" + getyOtherPages() + "'";
		xml += " gapUp = '" + getGapUp() + "'";
		xml += " gapAbove = '" + getGapAbove() + "'";
		xml += " >\n\n";
		
		
		/********* Alternatifs colors ***********/
		xml += indentations + "\t" + "<alternativesColors>" + "\n";		
		for(Color color : alternativesColors){
			xml += indentations + "\t\t" + "<color value='" + BasicElementGraphic.getColorAsString(color) + "'/>" + "\n";
		}
		xml += indentations + "\t" + "</alternativesColors>" + "\n\n";
		
		
		/********* Elements graphics ***********/
		Collections.sort(listElementsGraphic);
		for(BasicElementGraphic elemntGraphic : listElementsGraphic){
			xml += elemntGraphic.toXML(indentations + "\t") + "\n\n";
		}
		
		xml += indentations + "</" + SubPage.XML_NAME + ">";
		
		return xml;
	}

	
	@Override
	public BasicElementGraphic clone(){
		// The corners are copied so moving the clone leaves this sub-page in place.
		Point point1 = new Point(getPoint1());
		Point point2 = new Point(getPoint2());
		
		SubPage clone = new SubPage(point1, point2);
		
		clone.setSqlQuery(getSqlQuery());
		// With an owner page the clone takes the next free id; without one it keeps this
		// sub-page's id.
		clone.setId(getOwnerPage() == null ? getId() : getOwnerPage().getCountSubPages() + 1);
		clone.setOwnerPage(getOwnerPage());
		clone.setMaxItems(getMaxItems());
		clone.setIdSubPage(getIdSubPage());
		clone.setRepetitionType(getRepetitionType());
		
		clone.setyOtherPages(getyOtherPages());
		clone.setMaxItemsOtherPages(getMaxItemsOtherPages());
		clone.setMaxItemsLastPage1(getMaxItemsLastPage1());
		clone.setMaxItemsLastPage(getMaxItemsLastPage());
		
		clone.setAlternativesColors(getAlternativesColors());
		
		clone.setGapUp(getGapUp());
		clone.setGapAbove(getGapAbove());

		
		// Children are cloned one by one and adopted, so the clone owns copies and never shares
		// elements with this sub-page.
		clone.getListElementsGraphic().clear();
		for(BasicElementGraphic beg : getListElementsGraphic()){
			clone.addElementGraphics(beg.clone());
		}		
		// the copies of the nested sub-pages take the ids that follow the copy's
		if(getOwnerPage() != null){
			int id = clone.getId();
			// Example: the clone gets id 4, and its nested sub-pages in pre-order get 5, 6 and so
			// on.
			for(SubPage subPage : clone.getListSubPages()) subPage.setId(++id);
		}
		
		return clone;
	}
	
	
	
	/**
	 * builds a subPage (and its elements) from its XML element
	 * @param xmlElement
	 * @param ownerPage
	 * @return
	 */
	public static SubPage getElementGraphic(Element xmlElement, Page ownerPage){
		int id = 0;
		// A missing or zero id takes the owner page's sub-page count plus one.
		if(xmlElement.getAttribute("id") != null){
			id = Integer.parseInt(xmlElement.getAttributeValue("id"));
		}
		
		if(id == 0) id = ownerPage.getCountSubPages() +1;
		
		// The four corners are required; a missing or non-numeric value makes parseInt throw.
		int x1 = Integer.parseInt(xmlElement.getAttributeValue("x1"));
		int y1 = Integer.parseInt(xmlElement.getAttributeValue("y1"));
		int x2 = Integer.parseInt(xmlElement.getAttributeValue("x2"));
		int y2 = Integer.parseInt(xmlElement.getAttributeValue("y2"));
		
		int maxItemsOtherPages = 0;
		if(xmlElement.getAttribute("maxItemsOtherPages") != null){
			maxItemsOtherPages = Integer.parseInt(xmlElement.getAttributeValue("maxItemsOtherPages"));
		}
		
		
		int maxItemsLastPage1 = 0;
		if(xmlElement.getAttribute("maxItemsLastPage1") != null){
			maxItemsLastPage1 = Integer.parseInt(xmlElement.getAttributeValue("maxItemsLastPage1"));
		}
		
		int maxItemsLastPage = 0;
		if(xmlElement.getAttribute("maxItemsLastPage") != null){
			maxItemsLastPage = Integer.parseInt(xmlElement.getAttributeValue("maxItemsLastPage"));
		}
		
		int yOtherPages = 0;
		if(xmlElement.getAttribute("yOtherPages") != null){
			yOtherPages = Integer.parseInt(xmlElement.getAttributeValue("yOtherPages"));
		}
		
		// Optional attributes fall back to zero, and the repetition type falls back to
		// REPETITION_ONCE_FIRST_APARITION.
		int repetitionType = REPETITION_ONCE_FIRST_APARITION;
		if(xmlElement.getAttribute("typeRepetion") != null){
			repetitionType = Integer.parseInt(xmlElement.getAttributeValue("typeRepetion"));
		}
		
		int idSubPage = 0;
		if(xmlElement.getAttribute("idSubPage") != null){
			idSubPage = Integer.parseInt(xmlElement.getAttributeValue("idSubPage"));
		}
		
		int maxItems = 0;
		if(xmlElement.getAttribute("maxItems") != null){
			maxItems = Integer.parseInt(xmlElement.getAttributeValue("maxItems"));
		}
		
		int gapUp = 0;
		if(xmlElement.getAttribute("gapUp") != null){
			gapUp = Integer.parseInt(xmlElement.getAttributeValue("gapUp"));
		}
		
		int gapAbove = 0;
		if(xmlElement.getAttribute("gapAbove") != null){
			gapAbove = Integer.parseInt(xmlElement.getAttributeValue("gapAbove"));
		}
		
		String sqlQuery = xmlElement.getAttributeValue("sqlQuery");
			
		
		SubPage subPage = new SubPage(new Point(x1, y1), new Point(x2, y2));
		subPage.setId(id);
		subPage.setOwnerPage(ownerPage);
		// The query is given to setSqlQuery so listFields is rebuilt from it.
		subPage.setSqlQuery(sqlQuery);
		subPage.setIdSubPage(idSubPage);
		subPage.setMaxItems(maxItems);
		
		subPage.setRepetitionType(repetitionType);
		subPage.setyOtherPages(yOtherPages);
		subPage.setMaxItemsOtherPages(maxItemsOtherPages);
		subPage.setMaxItemsLastPage1(maxItemsLastPage1);
		subPage.setMaxItemsLastPage(maxItemsLastPage);
		
		subPage.setGapUp(gapUp);
		subPage.setGapAbove(gapAbove);
		
		List<?> listChildrenSubPage = xmlElement.getChildren();
		// Children are dispatched by element name; text nodes and unknown names are skipped.
		for(Object childObjSubPage : listChildrenSubPage){
			if(!(childObjSubPage instanceof Element)) continue;
			
			Element childElementSubPage = (Element) childObjSubPage;
			if(childElementSubPage.getName().equals("alternativesColors")){
				List<?> childAlternativesColors = childElementSubPage.getChildren();
				for(Object objColor : childAlternativesColors){
					if(objColor instanceof Element){
						Element elmtColor = (Element) objColor;
						Color color = BasicElementGraphic.getColorFromString(elmtColor.getAttributeValue("value"));
						// Colours go through addAlternativeColor, so a duplicate colour in the XML
						// is kept only once.
						subPage.addAlternativeColor(color);
					}
				}
			}
			else if(childElementSubPage.getName().equals("dataBaseField")){
				DataBaseField databaseField = DataBaseField.getElementGraphic(childElementSubPage, ownerPage);
				subPage.addElementGraphics(databaseField);
			}
			else if(childElementSubPage.getName().equals("staticText")){
				StaticText staticText = StaticText.getElementGraphic(childElementSubPage, ownerPage);
				subPage.addElementGraphics(staticText);
			}
			else if(childElementSubPage.getName().equals("parameterField")){
				ParameterField parameterField = ParameterField.getElementGraphic(childElementSubPage, ownerPage);
				subPage.addElementGraphics(parameterField);
			}
			else if(childElementSubPage.getName().equals("line")){
				Line line = Line.getElementGraphic(childElementSubPage, ownerPage);
				subPage.addElementGraphics(line);
			}
			else if(childElementSubPage.getName().equals("roundRectangle")){
				RoundRectangle roundRectangle = RoundRectangle.getElementGraphic(childElementSubPage, ownerPage);
				subPage.addElementGraphics(roundRectangle);
			}
			else if(childElementSubPage.getName().equals("rectangle")){
				Rectangle rectangle = Rectangle.getElementGraphic(childElementSubPage, ownerPage);
				subPage.addElementGraphics(rectangle);
			}
			else if(childElementSubPage.getName().equals("eclipse")){
				Eclipse eclipse = Eclipse.getElementGraphic(childElementSubPage, ownerPage);
				subPage.addElementGraphics(eclipse);
			}
			else if(childElementSubPage.getName().equals("imageField")){
				ImageField imageField = ImageField.getElementGraphic(childElementSubPage, ownerPage);
				subPage.addElementGraphics(imageField);
			}
			else if(childElementSubPage.getName().equals(DynamicColumnField.XML_NAME)){
				subPage.addElementGraphics(DynamicColumnField.getElementGraphic(childElementSubPage, ownerPage));
			}
			else if(childElementSubPage.getName().equals(SubPage.XML_NAME)){
				// A nested subPage element is parsed by the same method, so sub-pages can nest to
				// any depth.
				SubPage otherSupPage = getElementGraphic(childElementSubPage, ownerPage);
				subPage.addElementGraphics(otherSupPage);
			}
		}
		
		return subPage;
	}
}
