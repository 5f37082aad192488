/*
 * Holds one entry of the configuration list: a key (etiqueta) and a display title. toString
 * supplies the title, so a list shows the title text, while equals and hashCode depend on the key
 * alone, so two entries with the same key and different titles are equal.
 */
package proyecto.preferencias;

/**
 * Clase que implementa la funcionalidad de para el item de la lista 
 * de configuración
 * 
 */
public class ItemDeLista {
	
	/**
	 * Atributos de la clase
	 */
	private String etiqueta;
	private String tituloOpcion;
	
	/**
	 * Constructores de la clase 
	 *@param e
	 *@param t
	 */
	public ItemDeLista(String e,String t){
		
		this.etiqueta = e;
		this.tituloOpcion = t;
	}

	/**
	 * Getter de la etiqueta
	 * @return etiqueta
	 */
	public String getEtiqueta() {
		return etiqueta;
	}

	/**
	 * Getter del titulo
	 * @return tituloOpcion
	 */
	public String getTituloOpcion() {
		return tituloOpcion;
	}
	
	/**
	 * Cambia el mensaje que aparece en la lista con el titulo de opcion 
	 * @return tituloOpcion
	 */
	public String toString(){
		
		// A list that renders items through toString shows this title instead of the default
		// object text.
		return this.tituloOpcion;
	}
	
	/**
	 * Metodo que define el hashCode en funcion de la etiqueta 
	 * @return hashCode
	 */
	public int hashCode(){
		
		// Uses only etiqueta, matching equals; the result is 31 plus etiqueta's hash code, or 31
		// when etiqueta is null.
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result
				+ ((etiqueta == null) ? 0 : etiqueta.hashCode());
		
		return result;
	}
	
	/**
	 * Metodo que compara dos elementos de la lista 
	 * @param obj
	 * @return true | false
	 */
	public boolean equals(Object obj){
		
		// Equality compares etiqueta only and ignores tituloOpcion; a null argument returns false,
		// and a null etiqueta on this object throws NullPointerException.
		ItemDeLista item =(ItemDeLista)obj;
		if (item!=null){
			if (etiqueta.equals(item.getEtiqueta()))
				return true;
			else
				return false;
		}else
		   return false;
	}	
}
