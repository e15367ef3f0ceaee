/*
 * Declares an empty class with no fields or methods.
 */
package gui.utils;

public class GUIXTreeTable {
}
