/*
 * Holds the settings of one import: a map from attribute to column letter, the first and last line
 * to read, and two flags for reading every sheet or reading to the end of a sheet. COLUMNS_NAMES
 * lists the column letters a caller can offer.
 */
package utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Excel import settings: the column letter of each attribute, the lines to read and the sheets to go through.
 */
public class ConfigurationExcel {

	public static final String[] COLUMNS_NAMES;

	static {
		// Fifty-two names: "A" to "Z", then "AA" to "AZ"; for example, i = 2 fills "C" and "AC".
		COLUMNS_NAMES = new String[26 * 2];
		for (int i = 0; i < 26; i++) {
			COLUMNS_NAMES[i] = String.valueOf((char) ('A' + i));
			COLUMNS_NAMES[26 + i] = "A" + (char) ('A' + i);
		}
	}

	/**
	 * A LinkedHashMap keeps the attributes in the order they were added.
	 */
	private final Map<String, String> mapAttributsColumns = new LinkedHashMap<String, String>();
	private int startLine = 1;
	private int finishLine = 1;
	private boolean allSheets = false;
	private boolean untilEndOfSheet = false;

	public int getStartLine() {
		return startLine;
	}

	public void setStartLine(int startLine) {
		this.startLine = startLine;
	}

	public int getFinishLine() {
		return finishLine;
	}

	public void setFinishLine(int finishLine) {
		this.finishLine = finishLine;
	}

	public boolean isAllSheets() {
		return allSheets;
	}

	public void setAllSheets(boolean allSheets) {
		this.allSheets = allSheets;
	}

	public boolean isUntilEndOfSheet() {
		return untilEndOfSheet;
	}

	public void setUntilEndOfSheet(boolean untilEndOfSheet) {
		this.untilEndOfSheet = untilEndOfSheet;
	}

	/** The live map attribute -> column letter. */
	public Map<String, String> getMapAttributsColumns() {
		return mapAttributsColumns;
	}

	/** "attribut - column". */
	public String getAttributColumnAsString(String attribut) {
		// An attribute with no column gives "name - null".
		return attribut + " - " + mapAttributsColumns.get(attribut);
	}

	public void removeAttribtu(String attribut) {
		// Removing an attribute that is not in the map changes nothing.
		mapAttributsColumns.remove(attribut);
	}
}
