package proyecto.herramientas;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Clase para limitar los caracteres de un textFild
 */
public class JTextFieldLimit extends PlainDocument {

	private static final long serialVersionUID = 1L;
	/**
	 * Constante para el limite de caracteres
	 */
	public static final int SIN_LIMITE_DE_CARACTERES =-1;
	/**
	 * Constante para el modo numerico
	 */
	public static final String MODO_NUMERICO= "[0-9]*";
	
	/**
	 * Letters, digits, '$' and '_' only, matched against each inserted chunk as a regular
	 * expression.
	 */
	public static final String MODO_RECONOCEDOR_FICHEROS="[a-zA-Z$_0-9]*";

	/**
	 * Entero guarda el limite para la longitud del texto
	 */
	private int ilimite;
	
	private String isModoReconocedor;
	
	/**
	 * Constructor de la clase
	 * @param alimite Entero guarda y establece el mismo para 
	 * saber el limite que tiene el TextField
	 */
	public JTextFieldLimit (int alimite) {
		super ();
		this.ilimite = alimite;
		// This constructor always filters to digits only; use the two-argument form for other
		// patterns.
		this.isModoReconocedor=MODO_NUMERICO;
	}
	
	/**
	 * Constructor de la clase
	 * @param alimite Limite para la longitud del texto en el textfield
	 * @param asModo Modo en el que actua, solo numeros, caracteres, 
	 * nombre ficheros (numero,letras,$,_).
	 */
	public JTextFieldLimit(int alimite, String asModo){
			super();
		    ilimite = alimite;
		    isModoReconocedor=asModo;
	}

	/**
	 * Metodo para comprobacion de la longitud del texto
	 */
	@Override
	public void insertString (int offset, String str, AttributeSet attr)
			throws BadLocationException {
		// "str" representa el nuevo String pasado y sera viable
		// cuando sea diferente a null
		if (str == null) {
			return;
		}
		
		// Si no hay limite o todavia es posible introducir datos
		if ((getLength () + str.length () <= ilimite || ilimite == SIN_LIMITE_DE_CARACTERES) 
				&& str.matches(isModoReconocedor)	) {
			super.insertString (offset, str, attr);
		}
	}
}
