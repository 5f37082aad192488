package proyecto;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import proyecto.arbol.Nodo;
import proyecto.configuracion.ConstantesEpSilon;
import proyecto.editor.Editor;
import proyecto.modulo.Principal;

/**
 * Entorno compartido de las pruebas: un workspace temporal con el proyecto "Proyecto1", la
 * ventana principal arrancada una vez por Principal.main, y respuestas a los diálogos modales
 * desde otra hebra.
 */
public class EntornoPrueba {

	public static File workspace;

	public static File proyecto1;

	/**
	 * Arranca el programa la primera vez, sobre un workspace.xml preparado en el classpath.
	 */
	public static synchronized Editor editor() throws Exception {
		if (workspace == null) {
			workspace = Files.createTempDirectory("workspace").toFile();
			proyecto1 = new File(workspace, "Proyecto1");
			new File(proyecto1, "src").mkdirs();
			escribir(new File(proyecto1, "src/Hola.java"), "public class Hola {\n}\n");
			File lConfiguracion = new File(Editor.class.getResource(ConstantesEpSilon.DIRECTORIO_CLASSPATH).getFile(),
					ConstantesEpSilon.CONFIGURACION_WORKSPACE);
			restaurarAlSalir(lConfiguracion);
			escribir(lConfiguracion, "<workspace ruta=\"" + workspace + "\">\n\t<proyecto>Proyecto1</proyecto>\n</workspace>");
			Principal.main(new String[0]);
		}
		return Editor.get();
	}

	/**
	 * Al acabar las pruebas, el fichero vuelve a como estaba: borrado si no existía, o con sus bytes de antes.
	 */
	private static void restaurarAlSalir(final File aFichero) throws Exception {
		final byte[] lAntes = aFichero.exists() ? Files.readAllBytes(aFichero.toPath()) : null;
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				try {
					if (lAntes == null) {
						Files.deleteIfExists(aFichero.toPath());
					} else {
						Files.write(aFichero.toPath(), lAntes);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static File escribir(File aFichero, String asTexto) throws Exception {
		aFichero.getParentFile().mkdirs();
		Files.write(aFichero.toPath(), asTexto.getBytes("UTF-8"));
		return aFichero;
	}

	public static String leer(File aFichero) throws Exception {
		return new String(Files.readAllBytes(aFichero.toPath()), "UTF-8");
	}

	/**
	 * Un proyecto nuevo en el workspace, mostrado en el árbol.
	 */
	public static File proyecto(String asNombre) throws Exception {
		Editor lEditor = editor();
		File lProyecto = new File(workspace, asNombre);
		lProyecto.mkdirs();
		lEditor.addProyectosNoActivo(lProyecto);
		lEditor.getPanel().cargarProyectoArbol(lProyecto);
		return lProyecto;
	}

	/**
	 * Cierra sin guardar todas las pestañas del workspace.
	 */
	public static void cerrarPestanas() throws Exception {
		editor().getPanel().borrarTabsElimindasArbol(new Nodo(workspace, null));
	}

	/**
	 * Desde otra hebra, espera un diálogo visible y pulsa su botón con ese texto.
	 */
	public static Thread pulsar(final String asBoton) {
		return responder(new Respuesta() {
			public boolean responder(Dialog aDialogo) {
				final AbstractButton lBoton = boton(aDialogo, asBoton);
				if (lBoton != null) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							lBoton.doClick();
						}
					});
				}
				return lBoton != null;
			}
		});
	}

	/**
	 * Desde otra hebra, responde al JOptionPane visible con ese valor y, si no es null, ese texto.
	 */
	public static Thread opcion(final Object aValor, final String asEntrada) {
		return responder(new Respuesta() {
			public boolean responder(Dialog aDialogo) {
				final JOptionPane lPanel = (JOptionPane) buscar(aDialogo, JOptionPane.class);
				if (lPanel != null) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (asEntrada != null) {
								lPanel.setInputValue(asEntrada);
							}
							lPanel.setValue(aValor);
						}
					});
					// El diálogo borra el valor al mostrarse: se repite hasta que se cierre.
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						return true;
					}
				}
				return lPanel != null && !aDialogo.isShowing();
			}
		});
	}

	public interface Respuesta {
		boolean responder(Dialog aDialogo);
	}

	/**
	 * Desde otra hebra, pasa cada diálogo visible a aRespuesta hasta que lo acepte (15 s como
	 * mucho).
	 */
	public static Thread responder(final Respuesta aRespuesta) {
		Thread lHebra = new Thread() {
			public void run() {
				long lFin = System.currentTimeMillis() + 15000;
				while (System.currentTimeMillis() < lFin) {
					for (Window lVentana : Window.getWindows()) {
						if (lVentana instanceof Dialog && lVentana.isShowing() && aRespuesta.responder((Dialog) lVentana)) {
							return;
						}
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		lHebra.start();
		return lHebra;
	}

	/**
	 * Abre el menú contextual del componente con un clic derecho y devuelve su elemento con ese
	 * texto.
	 */
	public static AbstractButton menuContextual(final Component aComponente, String asTexto) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				aComponente.dispatchEvent(new MouseEvent(aComponente, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			}
		});
		for (Window lVentana : Window.getWindows()) {
			JPopupMenu lMenu = (JPopupMenu) buscar(lVentana, JPopupMenu.class);
			if (lMenu != null && lMenu.isShowing()) {
				return boton(lMenu, asTexto);
			}
		}
		return null;
	}

	public static AbstractButton boton(Container aContenedor, String asTexto) {
		for (Component lHijo : aContenedor.getComponents()) {
			if (lHijo instanceof AbstractButton && asTexto.equals(((AbstractButton) lHijo).getText())) {
				return (AbstractButton) lHijo;
			}
			if (lHijo instanceof Container) {
				AbstractButton lBoton = boton((Container) lHijo, asTexto);
				if (lBoton != null) {
					return lBoton;
				}
			}
		}
		return null;
	}

	public static Component buscar(Container aContenedor, Class<?> aClase) {
		for (Component lHijo : aContenedor.getComponents()) {
			if (aClase.isInstance(lHijo)) {
				return lHijo;
			}
			if (lHijo instanceof Container) {
				Component lEncontrado = buscar((Container) lHijo, aClase);
				if (lEncontrado != null) {
					return lEncontrado;
				}
			}
		}
		return null;
	}
}
