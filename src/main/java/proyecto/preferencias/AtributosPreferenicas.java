/*
 * Holds the editor's display preferences (a font, a background colour and a foreground colour)
 * behind plain getters and setters. toString writes them as XML-like fuente and color elements,
 * each on its own line indented with two tabs.
 */
package proyecto.preferencias;

import java.awt.Color;
import java.awt.Font;

/**
 * Clase que contiene todos los atributos de configuracion del editor
 * 
 */
public class AtributosPreferenicas {
	
	/**
	 * Atributos de la clase
	 */
	private Font fuente;
	private Color colorBack;
	private Color colorFore;
	
	/**
	 * Constructores de la clase
	 * @param aFuente
	 * @param aColorBack
	 * @param aColorFore
	 */
	public AtributosPreferenicas(Font aFuente,Color aColorBack,Color aColorFore){
		
		this.fuente = aFuente;
		this.colorBack = aColorBack;
		this.colorFore = aColorFore;
	}
	
	/**
	 * Getter de la fuente
	 * @return fuente 
	 */
	public Font getFuente() {
		return this.fuente;
	}
	
	/**
	 * Setter de la fuente
	 * @param fuente 
	 */
	public void setFuente(Font fuente) {
		this.fuente = fuente;
	}
	
	/**
	 * Getter del color de fondo
	 * @return colorBack
	 */
	public Color getColorBack() {
		return this.colorBack;
	}
	
	/**
	 * Setter del color de fondo
	 * @param colorBack
	 */
	public void setColorBack(Color colorBack) {
		this.colorBack = colorBack;
	}
	
	/**
	 * Getter del color del primer plano
	 * @return colorFore
	 */
	public Color getColorFore() {
		return colorFore;
	}

	/**
	 * Setter del color del primer plano
	 * @param colorFore
	 */
	public void setColorFore(Color colorFore) {
		this.colorFore = colorFore;
	}

	/**
	 * toString de la clase 
	 */
	public String toString(){
		
		StringBuffer f = new StringBuffer();
		
		// Font.getStyle returns the AWT style bits, so PLAIN gives 0, BOLD 1, ITALIC 2 and bold
		// italic 3; all three fields must be non-null or this method throws NullPointerException.
		f.append("\n\t\t<fuente tipo=\""+fuente.getName()+"\"")
		.append(" size=\""+fuente.getSize()+"\"")
		.append(" estilo=\""+fuente.getStyle()+"\">")
		.append("</fuente>");
		
		// Color.getRGB packs alpha, red, green and blue into one signed int, so opaque colours
		// come out negative, for example opaque white is written as -1.
		f.append("\n\t\t<color primerPlano=\""+colorFore.getRGB()+"\"")
		 .append(" segundoPlano=\""+colorBack.getRGB()+"\">")
		 .append("</color>");
		
		return f.toString();
	}	
}
