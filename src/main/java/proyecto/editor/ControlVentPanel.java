/*
 * Maps each action command string from the toolbar or menu to an action on the editing panel or
 * the Editor singleton, using exact string matching. Commands that act on an open tab are guarded
 * by the panel's active-tab index.
 */
package proyecto.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import proyecto.utilidades.Mensajes;

public class ControlVentPanel implements ActionListener {
	private PanelEdicion ipPanelEdicion;

	public ControlVentPanel(PanelEdicion aPanel) {
		this.ipPanelEdicion = aPanel;
	}

	/**
	 * Save-all, print, search and compile run only when ventanaActiva() is zero or more, so a
	 * negative index skips them silently. Any unrecognised command falls through every branch and
	 * does nothing.
	 */
	public void actionPerformed(ActionEvent event) {
		final String comando = event.getActionCommand();
		if (comando.equals("GUARDARBOTON")) {
			this.ipPanelEdicion.guardarTabActivo();
		} else if (comando.equals("GUARDARBOTONTODO")) {
			System.out.print(this.ipPanelEdicion.ventanaActiva());
			if (this.ipPanelEdicion.ventanaActiva() >= 0) {
				this.ipPanelEdicion.guardarTodo();
			}
		} else if (comando.equals("ABRIRBOTON")) {
			// An IOException while choosing or opening a file is shown to the user here rather
			// than thrown out of the listener.
			try {
				Editor.get().buscarFichero();
			} catch (IOException e) {
				Mensajes.mensajeDetalles("Error al abrir el fichero", e);
			}
		} else if (comando.equals("IMPRIMIR")) {
			if (this.ipPanelEdicion.ventanaActiva() >= 0) {
				this.ipPanelEdicion.imprimir();
			}
		} else if (comando.equals("BUSCAR")) {
			if (this.ipPanelEdicion.ventanaActiva() >= 0) {
				final BuscarYRemplazar vent = BuscarYRemplazar.get(Editor.get());
				vent.showDialog(false);
			}
		} else if (comando.equals("NUEVO")) {
			this.ipPanelEdicion.abritVentanaNuevo();
		} else if (comando.equals("COMPILAR")) {
			if (this.ipPanelEdicion.ventanaActiva() >= 0) {
				this.ipPanelEdicion.compilarFichero(true);
			}
		} else if (comando.equals("COMPILAR_SIMPLE")) {
			this.ipPanelEdicion.compilarFichero(false);
		}
	}
}
