/*
 * Static helpers that read and move the caret of a JTextComponent using 1-based line and column
 * numbers. Each line is one child element of the document's default root element, and offsets are
 * mapped to lines through getElementIndex. The class also has a two-digit hex formatter for colour
 * components.
 */
package proyecto.utilidades;

import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

public class OperacionesTextPane {

	
	/**
	 * Column is the caret offset minus the start offset of its line, plus 1. Example: text
	 * "ab\ncd" with the caret at offset 4 gives line index 1, line start 3 and column 2.
	 */
	public static int getColumnaCursor(JTextComponent component) {
		int posicionCursor = component.getCaretPosition();
		Element raiz = component.getDocument().getDefaultRootElement();
		int linea = raiz.getElementIndex(posicionCursor);

		int lineaInicio = raiz.getElement(linea).getStartOffset();
		return posicionCursor - lineaInicio + 1;
	}
	
	public static int getLineDelCaret(JTextComponent component) {
		int posicionCursor = component.getCaretPosition();
		Element raiz = component.getDocument().getDefaultRootElement();
		return raiz.getElementIndex(posicionCursor) + 1;
	}
	
	/**
	 * Counts the root's line elements; an empty document still reports 1.
	 */
	public static int getLineas(JTextComponent component) {
		Element raiz = component.getDocument().getDefaultRootElement();
		return raiz.getElementCount();
	}

	public static void irALinea(JTextComponent component, int linea) {
		Element raiz = component.getDocument().getDefaultRootElement();
		linea = Math.max(linea, 1);
		linea = Math.min(linea, raiz.getElementCount());
		component.setCaretPosition(raiz
				.getElement(linea - 1).getStartOffset());
	}

	/**
	 * Splits n into two base-16 digits with lowercase letters. Example: 200 gives 200/16 = 12 and
	 * 200%16 = 8, so the result is "c8". Only 0..255 always yields exactly two digits.
	 */
	public static String rgb_a_hex(int n) {

		String cadena = "";
		int aux = (int) Math.floor(n / 16);
		int aux2 = (n % 16);

		cadena += (aux == 10 ? "a"
				: (aux == 11 ? "b"
						: (aux == 12 ? "c"
								: (aux == 13 ? "d" : (aux == 14 ? "e"
										: (aux == 15 ? "f" : (aux + ""))))))) + "";
		cadena += (aux2 == 10 ? "a"
				: (aux2 == 11 ? "b"
						: (aux2 == 12 ? "c"
								: (aux2 == 13 ? "d" : (aux2 == 14 ? "e"
										: (aux2 == 15 ? "f" : (aux2 + ""))))))) + "";

		return cadena;
	}

}
