package proyecto.editor;

import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.undo.UndoManager;

import proyecto.arbol.Nodo;
import proyecto.utilidades.MenuPopup;
import proyecto.utilidades.UtilidadesEpsilon;

/**
 * Área de texto de una pestaña del editor, con su fichero, su menú contextual y su historial de
 * deshacer.
 */
public class JavaTextPane extends JTextPane {

	private static final long serialVersionUID = 1L;

	private Nodo iNodo;

	private boolean ibGuardado = true;

	private UndoManager iDeshacer = new UndoManager();

	/**
	 * El texto se carga antes de escuchar el documento, de modo que abrir el fichero no cuenta
	 * como cambio ni se puede deshacer.
	 */
	public JavaTextPane(String asTexto, Nodo aNodo, final PanelEdicion aPanel) {
		iNodo = aNodo;
		setText(asTexto);
		setCaretPosition(0);
		addMouseListener(new MenuPopup(this, aPanel));
		getDocument().addUndoableEditListener(iDeshacer);
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				aPanel.textoCambiado(JavaTextPane.this);
			}

			public void removeUpdate(DocumentEvent e) {
				aPanel.textoCambiado(JavaTextPane.this);
			}

			// Los cambios de estilo (fuente, colores) no modifican el texto.
			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	public Nodo getNodo() {
		return iNodo;
	}

	public void setNodo(Nodo aNodo) {
		iNodo = aNodo;
	}

	public boolean isGuardado() {
		return ibGuardado;
	}

	public void setGuardado(boolean abGuardado) {
		ibGuardado = abGuardado;
	}

	public void deshacer() {
		if (iDeshacer.canUndo()) {
			iDeshacer.undo();
		}
	}

	public void rehacer() {
		if (iDeshacer.canRedo()) {
			iDeshacer.redo();
		}
	}

	public void copiar() {
		copy();
	}

	public void pegar() {
		paste();
	}

	public void cortar() {
		cut();
	}

	/**
	 * Borra el texto seleccionado.
	 */
	public void suprimir() {
		replaceSelection("");
	}

	public void selecionarTodo() {
		selectAll();
	}

	/**
	 * Sangra el código con Jalopy; si no cambia (o Jalopy no puede procesarlo) el texto se deja
	 * como está.
	 */
	public void formatearCodigo() {
		String lsTexto = UtilidadesEpsilon.formatearCodigo(getText(), iNodo.getDirectorio());
		if (!lsTexto.equals(getText())) {
			setText(lsTexto);
		}
	}
}
