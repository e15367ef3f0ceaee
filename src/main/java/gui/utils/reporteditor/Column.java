package gui.utils.reporteditor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe réprésentant une colonne.
 */
public class Column implements Serializable {

	/**
	 * Constante clé pour la propriété affichage en gras pour la columne.
	 */
	public static final int PROPRIETE_VALUE_BOLD = 1;
	
	/**
	 * Constante clé pour la propriété nom de la police pour les éléments de la colonnes.
	 */
	public static final int PROPRIETE_VALUE_FONT_NAME = 2;
	
	/**
	 * Constante clé pour la propriété de la taille de la police pour les éléments de la colonne.
	 */
	public static final int PROPRIETE_VALUE_FONT_SIZE = 3;
	
	/**
	 * Constante clé pour la propriété de la largeur de la column.
	 */
	public static final int PROPRIETE_COLUMN_WIDTH = 101;
	
	public static final int PROPRIETE_COLUMN_FONT_NAME = 102;
	
	/**
	 * Version de la classe.
	 */
	private static final long serialVersionUID = 1L;
	private String columnTitle = "";
	
	private List<String> values = new ArrayList<String>();
	
	/**
	 * Association des clés ayant pour valeur le tire de la super colonne et 
	 * la valeur associée étant le nombre de sous-colonne pour cette super colonne.
	 * L'ordre des entrées dans la table est defini par l'ordre dans lequel les super colonnes
	 * sont ajoutées.
	 */
	private Map<String, Integer> mapSuperColumnsTitles = null;
	
	/**
	 * Membre pour une table des propriétés.
	 * La valeur associée à un propriété peut être n'importe quel type d'objet.
	 */
	private Map<Integer, Object> properties = new HashMap<Integer, Object>();
	
	public Column (String columnTitle, List<String> values){
		setColumnTitle(columnTitle);
		setValues(values);
	}

	public void setColumnTitle(String columnTitle) {
		this.columnTitle = columnTitle;
	}

	public String getColumnTitle() {
		return columnTitle;
	}

	/**
	 * Clears the column's own list and then copies the given one into it. Later changes to the
	 * caller's list do not reach the column. A null list throws from addAll.
	 */
	public void setValues(List<String> values) {
		this.values.clear();
		this.values.addAll(values);
	}

	/**
	 * Returns the live list, not a copy. Edits made through it change the column directly.
	 */
	public List<String> getValues() {
		return values;
	}

	public void addValue(String value){
		this.values.add(value);
	}
	
	public void addValues(List<String> values){
		this.values.addAll(values);
	}
	
	/**
	 * Any out-of-range index, negative ones included, returns null instead of throwing.
	 */
	public String getValueAt(int index){
		
		if ((index >= 0) && (index < values.size())){
			return values.get(index);
		}
		
		return null;
	}

	public boolean hasProperties(){
		if (this.properties.size() > 0){
			return true;
		}

		return false;
	}
	
	public Map<Integer, Object> getProperties() {
		return properties;
	}
	
	/**
	 * Keys are expected to be the PROPRIETE_ constants. Setting an existing key replaces its
	 * previous value.
	 */
	public void setPropertie (Integer key, Object value) {
		this.properties.put(key, value);
	}

	public Object getPropertie (Integer key) {
		return this.properties.get(key);
	}

	/**
	 * Returns false both when no super column was ever added (map still null) and when the map is
	 * empty.
	 */
	public boolean hasSuperColumnsTitle(){
		if (mapSuperColumnsTitles != null &&
				mapSuperColumnsTitles.size() > 0){
			return true;
		}

		return false;
	}
	
	public Map<String, Integer> getMapSuperColumnsTitles() {
		return mapSuperColumnsTitles;
	}
	
	/**
	 * The map is created on the first call, so getMapSuperColumnsTitles returns null until then.
	 * LinkedHashMap keeps insertion order. Adding an existing title again replaces its count but
	 * keeps its original position.
	 */
	public void addSuperColumnTitle(String title, int nbSubCulmuns){
		if (mapSuperColumnsTitles == null){
			mapSuperColumnsTitles = new LinkedHashMap<String, Integer>();
		}
		
		mapSuperColumnsTitles.put(title, nbSubCulmuns);
	}
}
