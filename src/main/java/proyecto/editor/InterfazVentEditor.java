/*
 * Contract for the editor's main window: exiting, saving (as a new file, to the current file, or
 * per given file), checking whether work may be abandoned, finding and opening files, updating the
 * caption, and exposing the edit panel and active projects.
 */
package proyecto.editor;

import java.io.File;
import java.io.IOException;

import javax.swing.text.BadLocationException;

interface InterfazVentEditor {
	public void salir();
	public void setControlador(ControlVentEditor Controlador);
	public boolean guardarComo()throws EpSilonExcepciones,IOException;
	public boolean okAbandonar()throws EpSilonExcepciones,IOException;
	public void buscarFichero() throws IOException ;
	public boolean guardarEnFichero() throws IOException;
	public PanelEdicion getPanel();
	public void updateCaption(String aNombreFichero);
	public void abrirFichero(String aruta) throws BadLocationException;
	/**
	 * GuardadoFinalPanel calls this overload once per unsaved node, passing the node's directory.
	 */
	public boolean guardarComo(File aFicheroActivo) throws EpSilonExcepciones,IOException;
	public File[] getProyectosActivos();
}
