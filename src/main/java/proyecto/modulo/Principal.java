/*
 * Starts the application by logging the arguments at debug level, then building the Editor window
 * and attaching a ControlVentEditor built around that same window.
 */
package proyecto.modulo;

import org.apache.log4j.Logger;

import proyecto.editor.ControlVentEditor;
import proyecto.editor.Editor;

public class Principal {
    private static final Logger objLogger=Logger.getLogger(Editor.class);

	
	public static void main(String[] args) {

		if (objLogger.isDebugEnabled()) {
		    objLogger.debug("Clase Principal " +args);
		}

		Editor gui = new Editor(); 
		gui.setControlador(new ControlVentEditor(gui)); 
	}

}
