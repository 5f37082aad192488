/*
 * Receives the action commands of the editor's menus and buttons and turns each one into calls on
 * the Editor window, its panel and the dialogs it opens. The command string is matched against
 * fixed literals in one if/else chain, and a command that matches none of them does nothing. Most
 * file and editing commands first check that the panel reports an active tab (ventanaActiva() >=
 * 0). Dialogs are built with the Editor as parent, shown, and their results are read after
 * setVisible returns.
 */
package proyecto.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import proyecto.acercade.AcercaDeVentana;
import proyecto.herramientas.OpcionesCompilacion;
import proyecto.paneles.DatosExportar;
import proyecto.paneles.ExportacionesPanel;
import proyecto.paneles.SeleccionPaqueteDialogo;
import proyecto.preferencias.VentanaPreferencias;
import proyecto.utilidades.Mensajes;
import proyecto.utilidades.OperacionesFicheros;

/**
 * Holds only the Editor reference; all state it reads or changes lives in that window and its
 * panel.
 */
public class ControlVentEditor implements ActionListener {

	/** Ventana gráfica a controlar */
	private Editor gui;

	/**
	 * Constructor del Controlador del Edito
	 * 
	 * @param vent
	 *            Ventana asociada al controlador
	 */
	public ControlVentEditor(Editor vent) {
		gui = vent;
	}

	/**
	 * Obtiene y pone en marcha el comando asociado.
	 * 
	 * @param event
	 *            Accion desencadenada
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		String comando = event.getActionCommand();

		/**
		 * Salir
		 */
		if (comando.equals("SALIR")) {
			gui.tratarCancelar();
			return;
		}
		/**
		 * Nuevo fichero de un proyecto
		 */
		else if (comando.equals("NUEVO")) {
			// Se crea una nueva pestaña que será el depositario de
			// la escritura del documento
			gui.getPanel().abritVentanaNuevo();
		}
		/**
		 * Abrir Proyecto
		 */
		else if (comando.equals("ABRIR_PROYECTO")) {
			// The dialog gets the list of active projects; the selected project is read once
			// setVisible returns.
			SeleccionPaqueteDialogo proyecto = new SeleccionPaqueteDialogo(gui, true, gui.getProyectosActivos());
			proyecto.setVisible(true);
			// Solo añade el proyecto si se ha seleccionado alguno
			if (proyecto.getProyectoSelecionado() != null) {
				gui.addProyectosNoActivo(proyecto.getProyectoSelecionado());
			}

			// Runs whether or not a project was chosen, so it receives null when
			// getProyectoSelecionado returned null.
			gui.getPanel().cargarProyectoArbol(proyecto.getProyectoSelecionado());
		}
		/**
		 * Abrir Documento
		 */
		else if (comando.equals("ABRIR")) {
			try {
				// An IOException here is only printed to the stack trace; the user sees no
				// message.
				gui.buscarFichero();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Crear un proyecto
		 */
		else if (comando.equals("PROYECTO")) {
			String lsProjecto = Mensajes.entradaMensaje("Nuevo Proyecto", "Nombre del projecto:",
					JOptionPane.QUESTION_MESSAGE);
			// A null name skips project creation entirely, without showing any message.
			if (lsProjecto != null) {
				if (OperacionesFicheros.validadorFileName(lsProjecto)) {
					// Se crear el nuevo projecto
					File lFmyprojecto = new File(gui.getWorkspace() + File.separator + lsProjecto);
					if (!lFmyprojecto.exists()) {
						// mkdir creates only the last level. The project is registered with the
						// window and the panel only after the directory has really been created.
						if (lFmyprojecto.mkdir()) {
							gui.addProyecto(lFmyprojecto);
							gui.getPanel().nuevoProyecto(lFmyprojecto);
						} else {
							Mensajes.mensajeAtencion("No ha sido Posible crear directorio");
						}
					} else {
						Mensajes.mensajeAtencion("Projecto definido en el workspace");
					}
				} else {
					Mensajes.mensajeAtencion("Nombre del fichero no valido");
				}
			}
		}
		/**
		 * Cerrar Pestaña
		 */
		else if (comando.equals("CERRAR")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				try {
					// true closes only the current tab and false, in CERRARTODO, closes all of
					// them. Both exception types give the same status bar message.
					gui.getPanel().cerrarVentanas(true);
				} catch (EpSilonExcepciones e) {
					gui.getPanel().setTextoBarraEstado("Error, al Cerrar la pestaña");
				} catch (IOException e) {
					gui.getPanel().setTextoBarraEstado("Error, al Cerrar la pestaña");
				}
			}
		}
		/**
		 * Cerrar Todos Pestaña
		 */
		else if (comando.equals("CERRARTODO")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				try {
					gui.getPanel().cerrarVentanas(false);
				} catch (EpSilonExcepciones e) {
					gui.getPanel().setTextoBarraEstado("Error, al Cerrar la pestaña");
				} catch (IOException e) {
					gui.getPanel().setTextoBarraEstado("Error, al Cerrar la pestaña");
				}
			}
		}
		/**
		 * Guardar; si la pestaña no tiene fichero asociado se muestra el guardar como
		 */
		else if (comando.equals("GUARDAR")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				try {

					File fichero = gui.getPanel().getFicheroTabRun();
					// A tab with no file goes through guardarEnFichero; a tab with a file is
					// written straight to it with guardarComo.
					if (fichero == null) {
						gui.guardarEnFichero();
					} else {
						gui.guardarComo(fichero);
					}

					// Reached only when the save threw no IOException, so a failed save leaves the
					// pane flag unchanged.
					gui.getPanel().setOKTextPane(true);

				} catch (IOException e) {
					Mensajes.mensajeDetalles("No se ha podido guardar el fichero", e);
				}
			}
		}
		/**
		 * Ventana que muestra el guardar como
		 */
		else if (comando.equals("GUARDAR_C")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				try {
					// Always goes through guardarEnFichero, even when the tab already has a file.
					gui.guardarEnFichero();
				} catch (IOException e) {
					Mensajes.mensajeDetalles("No se ha podido guardar el fichero", e);
				}
			}
		}

		/**
		 * Guardar todas las pestañas
		 */
		else if (comando.equals("GUARDAR_TODO")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				gui.getPanel().guardarTodo();
			}
		}

		/**
		 * Imprimir
		 */
		else if (comando.equals("IMPRIMIR")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				gui.getPanel().imprimir();
			}
		}

		/**
		 * Exportar
		 */
		else if (comando.equals("EXPORTAR")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				ExportacionesPanel exportarPanel = new ExportacionesPanel(gui, true);
				exportarPanel.setVisible(true);
				DatosExportar datosExportar = exportarPanel.getDatosExportar();
				if (datosExportar != null) {
					// Only valid export data is used. The export name is the tab's file name
					// without its extension, so "Main.java" gives "Main".
					if (datosExportar.isValido()) {
						// añade el nombre del fichero asociado a la pestaña
						datosExportar.setNombreExportar(OperacionesFicheros.getNombreSinExtension(gui.getPanel()
								.getFicheroTabRun()));
						gui.getPanel().exportar(exportarPanel.getDatosExportar());
					}
				}
				// Disposed in every case, including when the dialog returned null data.
				exportarPanel.dispose();
			}
		}
		/******** COMANDOS *******/

		/***** Edicion ******/
		/**
		 * Busca una palabra
		 */
		else if (comando.equals("BUSCAR")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				// get returns the single shared dialog and refills its search field with the
				// current selection. showDialog(false) hides the replace controls.
				BuscarYRemplazar busqueda = BuscarYRemplazar.get(gui);
				busqueda.showDialog(false);
			}
		}
		/**
		 * Busca la siguiente aparición
		 */
		else if (comando.equals("BUSCARSIG")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				// Repeats the last search without showing the dialog; the dialog is created here
				// on first use.
				BuscarYRemplazar busqueda = BuscarYRemplazar.get(gui);
				busqueda.buscarSig();
			}
		}

		/**
		 * Ir A
		 */
		else if (comando.equals("IR_A")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				// Called for its side effect; its return value is ignored.
				gui.getPanel().getVentanaIrA();
			}
		}

		/**
		 * Deshacer
		 */
		else if (comando.equals("DESHACER")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				gui.getPanel().getETexto().deshacer();
			}
		}
		/**
		 * Rehacer
		 */
		else if (comando.equals("REHACER")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				gui.getPanel().getETexto().rehacer();
			}
		}
		/**
		 * Copiar
		 */
		else if (comando.equals("COPIAR")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				gui.getPanel().getETexto().copiar();
			}
		}
		/**
		 * Pegar
		 */
		else if (comando.equals("PEGAR")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				gui.getPanel().getETexto().pegar();
			}
		}
		/**
		 * Cortar
		 */
		else if (comando.equals("CORTAR")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				gui.getPanel().getETexto().cortar();
			}
		}
		/**
		 * Selecionar Todo
		 */
		else if (comando.equals("SELECIONARTODO")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				gui.getPanel().getETexto().selecionarTodo();
			}
		}
		/**
		 * Supr
		 */
		else if (comando.equals("SUPR")) {
			if (gui.getPanel().ventanaActiva() >= 0) {
				gui.getPanel().getETexto().suprimir();
			}
		}

		/** Personalizar ventana **/
		else if (comando.equals("PERSONALIZAR")) {
			// The current map is passed in, and whatever the dialog returns is written back, even
			// if nothing was changed.
			VentanaPreferencias ventana = new VentanaPreferencias(gui, true, gui.getPanel().getImapa());
			ventana.setVisible(true);
			gui.getPanel().setImapa(ventana.getImapa());
		}

		/** Opciones Compilación **/
		else if (comando.equals("OPCIONES")) {
			OpcionesCompilacion ventana = new OpcionesCompilacion(gui, true);
			// Saved compilation preferences are loaded into the dialog only when they exist.
			if (gui.getPreferenciasCompilacion() != null) {
				ventana.cargarDatos(gui.getPreferenciasCompilacion());
			}
			ventana.setVisible(true);
		}

		else if (comando.equals("SALIR_SIN_PREGUNTAR")) {
			// The event source is cast to JCheckBox, so this command must come from a check box or
			// the cast throws ClassCastException.
			gui.getPreferenciasUsuario().setSalirConfirmar(((JCheckBox) event.getSource()).isSelected());
		}

		else if (comando.equals("COMPILAR_Y_GUARDAR")) {
			// Same cast as above; the check box state is stored as the save-on-compile preference.
			gui.getPreferenciasUsuario().setGuardarAlCompilar(((JCheckBox) event.getSource()).isSelected());
		}

		// Acerca de
		else if (comando.equals("ACERCA")) {
			(new AcercaDeVentana(gui, true)).abreVentana();
		}

	} // ActionPerformed
} // class
