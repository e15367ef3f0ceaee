package utils;

/**
 * A label and its value, shown in lists: toString gives the value, or the label after setToStringType(1).
 */
public class Item {

	private final String label;
	private final String value;
	private int toStringType = 0;

	public Item(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setToStringType(int toStringType) {
		this.toStringType = toStringType;
	}

	@Override
	public String toString() {
		// Any value other than 1 gives the value, so 0 (the default) shows the value.
		return toStringType == 1 ? label : value;
	}
}
