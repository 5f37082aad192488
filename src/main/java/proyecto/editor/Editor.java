/*
 * Main window of the EpSilon editor: it loads the workspace and its projects, builds the menus,
 * opens and saves single text files through the editing panel, and saves state on exit. The
 * constructor runs inicializaAplicacion, which reads workspace.xml and compilation preferences,
 * then builds the panel and menu bar, then reads user preferences, all under a splash progress
 * bar. The workspace directory (iFWorkspace), the project list (ilproyectos) and the current file
 * path (rutaArchivo) are shared by the menu code, the save code and the accessors. setControlador
 * must be called after construction, since it wires listeners onto menu items that only exist once
 * the menu bar is built. On close, tratarCancelar decides whether to write workspace.xml and end
 * the process.
 */
package proyecto.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jvnet.substance.SubstanceLookAndFeel;

import proyecto.arbol.Nodo;
import proyecto.configuracion.ConstantesEpSilon;
import proyecto.herramientas.PreferenciasCompilacion;
import proyecto.herramientas.PreferenciasUsuario;
import proyecto.imagenes.IconFactory;
import proyecto.paneles.SeleccionarWorkSpace;
import proyecto.utilidades.Mensajes;
import proyecto.utilidades.OperacionesFicheros;
import proyecto.utilidades.OperacionesVentanas;
import proyecto.utilidades.SplashPrincipal;


/**
 * Single top-level frame. The static field ventanaprincipal holds the instance, and the panel,
 * menus and preference objects are created once and reused.
 */
@SuppressWarnings("serial")
public class Editor extends JFrame implements InterfazVentEditor {

	private final static Logger objLogger = Logger.getLogger(Editor.class);

	/**
	 * Built lazily by getBarraMenu; the menus and items below stay null until then.
	 */
	private JMenuBar barraMenu;

	private JMenu menuArchivo, menuEditar, menuOpciones, menuAyuda;

	private JMenuItem
			itemMenuArchivo_Nuevo, itemMenuArchivo_NuevoProejecto,
			itemMenuArchivo_Abrir, itemMenuArchivo_AbrirProyecto,
			itemMenuArchivo_Cerrar, itemMenuArchivo_GuardarComo,
			itemMenuArchivo_GuardarTodo, itemMenuArchivo_Imprimir,
			itemMenuArchivo_Exportar, itemMenuArchivo_Guardar,
			itemMenuArchivo_Salir, itemMenuArchivo_CerrarTodo,
			itemMenuEditar_Deshacer, itemMenuEditar_Rehacer,
			itemMenuEditar_Copiar, itemMenuEditar_Pegar, itemMenuEditar_Cortar,
			itemMenuEditar_Todo, itemMenuEditar_Supr, itemMenuEditar_Buscar,
			itemMenuEditar_BuscarSig, itemMenuEditar_IrA,
			itemMenuHerramientas_Personalizar, itemMenuHerramientas_Opciones;

	private JMenu itemMenuHerramientas_SubMenu;

	/**
	 * Created in itemOpciones. getPreferecuasUsuarioXML sets their state, so the menu bar must
	 * exist before preferences are read.
	 */
	private JCheckBox ijCheckSalirSinPreguntar, ijCheckCOmpilarYGuardar;

	private JMenuItem
			itemMenuAyuda_Acerca;

	private PanelEdicion panel;

	/**
	 * Path of the file last opened or chosen in the save dialog. guardarComo() clears it after
	 * writing, and null makes the next save open a dialog.
	 */
	private String rutaArchivo = null;

	/**
	 * Checked by okAbandonar before a file is replaced; abrirFichero resets it to false.
	 */
	private boolean modificado = false;

	private ControlVentEditor crt;

	/**
	 * Workspace root directory. It is read from workspace.xml or chosen in the workspace dialog,
	 * and every per-workspace config path is built from it.
	 */
	private File iFWorkspace;

	/**
	 * Project directories in display order; index 0 is the first entry in the recent-projects
	 * menu. It may be null until a loader or adder creates it.
	 */
	private ArrayList<File> ilproyectos;

	private static Editor ventanaprincipal;

	/**
	 * Hold the System.out and System.err streams that are current when the class is loaded.
	 */
	public static PrintStream iSalidaStandarOut=System.out,iSalidaStandarErr=System.err;
	
	private PreferenciasCompilacion prefCompilacion;

	private PreferenciasUsuario prefUsuario;
	
	/**
	 * Shown on the active tab by cambiarTabbImag after a successful open or save.
	 */
	Icon ledverde = IconFactory.getImage("led-verde.png");
	Icon ledrojo = IconFactory.getImage("led-rojo.png");

	/**
	 * Only disposes the frame. Unlike tratarCancelar, it neither saves workspace.xml nor asks for
	 * confirmation.
	 */
	public void salir() {
		this.dispose();
	}
	
	/**
	 * Targets of the three recent-project menu items. Each listener reads its field when clicked,
	 * so a later rebuild of the submenu changes what an existing item opens.
	 */
	private File ifProyecto0, ifProyecto1, ifProyecto2;

	private static final long serialVersionUID = 4023146312037519916L;

	/**
	 * ventanaprincipal is assigned only after inicializaAplicacion returns, so it is set once the
	 * window is fully built and visible.
	 */
	public Editor() {
		inicializaAplicacion();
		ventanaprincipal = this;
		if (objLogger.isDebugEnabled()) {
			objLogger.debug("Inicializada la Aplicaci\u00f3n Editor ");
		}
	}

	/**
	 * Returns the instance stored by the constructor, building a new window only when none has
	 * been stored yet.
	 */
	public static Editor get() {
		if (ventanaprincipal == null) {
			synchronized (Editor.class) {
				ventanaprincipal = new Editor();
			}
		}
		return ventanaprincipal;
	}

	/**
	 * Tries to install the Substance look and feel twice: once as an instance and once by class
	 * name. Each failure shows a detail dialog, except IllegalAccessException, which only prints
	 * its stack trace.
	 */
	private void lookAndFeel() {
		try {
			UIManager.setLookAndFeel(new SubstanceLookAndFeel());
		} catch (UnsupportedLookAndFeelException e1) {
			Mensajes
					.mensajeDetalles(
							"No se ha podido cargar el Look And Feel", e1);
		}

		try {
			UIManager.setLookAndFeel("org.jvnet.substance.SubstanceLookAndFeel");

		} catch (ClassNotFoundException e) {
			Mensajes.mensajeDetalles("No se encuentra la clase", e);
		} catch (InstantiationException e) {
			Mensajes.mensajeDetalles("No se ha podido instanciar", e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			Mensajes.mensajeDetalles(
					"No se ha podido cargar el Look And Feel", e);
		}

	}

	private void inicializaAplicacion() {

		// The splash gets the frame as its owner and is closed by killSplash at the end, or
		// earlier when a workspace dialog must be shown.
		SplashPrincipal splash = new SplashPrincipal(IconFactory
				.getImage("splash.png"), this, 3500);

		// Steps go 0, 1, 3, 4, 5, 6, so the bar reaches its maximum when user preferences load.
		int LIMITE = 6;
		splash.setProgressBarMaximum(LIMITE);
		splash.setSize(510, 330);

		splash.setProgressBarValue(0);
		splash.setProgressTextVisible(true);
		splash.setProgressText("Inicializando");
		lookAndFeel();

		// The window does not close by itself; the listener below routes every close request
		// through tratarCancelar, which ends the process with System.exit.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("EpSilon");

		splash.setProgressBarValue(1);
		splash.setProgressText("Generando Entorno de  GUI");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				tratarCancelar();

			}
		});

		setIconImage(((ImageIcon) IconFactory.getImage("logo.png")).getImage());

		pack();
		setSize(600, 400);
		OperacionesVentanas.centraVentana(this);
		setExtendedState(MAXIMIZED_BOTH);

		splash.setProgressBarValue(3);
		splash.setProgressText("Cargando Configuraciones XML");
		// Must run before getBarraMenu, because itemArchivo adds the recent-projects submenu only
		// if ilproyectos is already non-null. It also sets iFWorkspace, which the preference paths
		// below depend on.
		getProyectoXML(splash);

		splash.setProgressBarValue(4);
		splash.setProgressText("Cargando Layout");
		setContentPane(getPanel());

		splash.setProgressBarValue(5);
		splash.setProgressText("Generando Barras");
		setJMenuBar(getBarraMenu());

		splash.setProgressBarValue(6);
		splash.setProgressText("Generando Preferencias Usuario");
		// Runs after setJMenuBar because it writes to the preference check boxes created while the
		// menu bar is built.
		getPreferecuasUsuarioXML();
		
		
		setVisible(true);

		splash.killSplash();

	}

	/**
	 * Loads user preferences with XMLDecoder from the workspace file. On a missing file it
	 * installs defaults, and in every case it then mirrors the two flags into the Herramientas
	 * check boxes.
	 */
	public void getPreferecuasUsuarioXML() {

		try {
			File urlPrefUsu = new File(getPrefUsuerXML());
			// When the file does not exist, no exception is thrown. The finally block then
			// supplies defaults, because prefUsuario is still null on first start.
			if (urlPrefUsu != null && urlPrefUsu.exists()) {
				XMLDecoder d = new XMLDecoder(new BufferedInputStream(
						new FileInputStream(urlPrefUsu)));
				this
						.setPreferenciasUsuario((PreferenciasUsuario) d
								.readObject());

				d.close();
			}

		} catch (FileNotFoundException e1) {
			this.setPreferenciasUsuario(new PreferenciasUsuario());
			if (objLogger.isDebugEnabled()) {
				objLogger.debug("No se encuentra el fichero de prefUsu.xml ");
			}

		} finally {
			// Guarantees a non-null preferences object on every path, including a decoder that
			// returned null.
			if (this.getPreferenciasUsuario() == null) {
				this.setPreferenciasUsuario(new PreferenciasUsuario());
			}

			ijCheckSalirSinPreguntar.setSelected(this.getPreferenciasUsuario()
					.isSalirConfirmar());
			ijCheckCOmpilarYGuardar.setSelected(getPreferenciasUsuario()
					.isGuardarAlCompilar());

		}

	}

	/**
	 * Reads workspace.xml from the classpath config folder. The root attribute "ruta" gives the
	 * workspace directory. Each "proyecto" child is a project name relative to that directory, and
	 * only names that exist on disk are kept, in file order. A missing config, a missing workspace
	 * directory or unparsable XML asks the user to choose a workspace. MalformedURLException only shows a
	 * message; IOException shows one and asks for a workspace.
	 */
	public void getProyectoXML(SplashPrincipal splash) {
		// A non-validating builder, so no DTD or schema is required for workspace.xml.
		SAXBuilder builder = new SAXBuilder(false);

		String lfWorkspace = this.getWorkSpaceXML();

		if (objLogger.isDebugEnabled()) {
			objLogger.debug("Resorce Workspace: " + lfWorkspace);
		}

		File url = new File(lfWorkspace);

		try {

			if (url != null && url.exists()) {
				Document doc = builder.build(url);
				Element raiz = doc.getRootElement();

				// The root attribute "ruta" holds the workspace directory as an absolute or
				// relative path string.
				iFWorkspace = new File(raiz.getAttributeValue("ruta"));

				if (iFWorkspace.exists()) {
					List proyectos = raiz.getChildren("proyecto");
					Iterator iter = proyectos.iterator();
					// The list is replaced, not merged. Projects whose directory no longer exists
					// are dropped here and so disappear from the next saved workspace.xml.
					ilproyectos = new ArrayList<File>();
					while (iter.hasNext()) {
						Element e = (Element) iter.next();
						File lFile = new File(iFWorkspace + File.separator
								+ e.getText());
						if (lFile.exists()) {
							ilproyectos.add(lFile);
						}
					}
				} else {
					// The splash is closed first so the workspace selection dialog is not hidden
					// behind it.
					splash.killSplash();
					this.crearWorkSpace();
				}

			} else {
				splash.killSplash();
				this.crearWorkSpace();

			}

		} catch (MalformedURLException e) {
			Mensajes.mensajeDetalles(
					"URL del fichero workspace.xml no encontrada", e);
		} catch (JDOMException e) {

			splash.killSplash();
			this.crearWorkSpace();

		} catch (IOException e) {
			Mensajes.mensajeDetalles(
					"No se puede leer el fichero workspace.xml ", e);
			splash.killSplash();
			this.crearWorkSpace();
		} finally {

			if (objLogger.isDebugEnabled()) {
				objLogger.debug("Creamos o verificamos "
						+ ConstantesEpSilon.DIRECTORIO_METADATOS);
			}

			// The finally block runs after every branch, including a freshly chosen workspace, so
			// the metadata directory is created under whatever workspace is now set. mkdir leaves
			// an existing directory as it is.
			File base = new File(getWorkspace().toString() + File.separator
					+ ConstantesEpSilon.DIRECTORIO_METADATOS);

			base.mkdir();
			
			try {
				File urlCompilacion = new File(getCompilacionXML());
				if (urlCompilacion != null && urlCompilacion.exists()) {
					XMLDecoder d = new XMLDecoder(new BufferedInputStream(
							new FileInputStream(urlCompilacion)));
					// Compilation preferences come from XMLDecoder when the file exists. Otherwise
					// they are built with PreferenciasCompilacion(true), both when the file is
					// absent and when opening it fails.
					prefCompilacion = (PreferenciasCompilacion) d.readObject();
					d.close();
				} else {
					prefCompilacion = new PreferenciasCompilacion(true);
					if (objLogger.isDebugEnabled()) {
						objLogger
								.debug("No se encuentra el fichero de compilacion.xml ");
					}
				}
			} catch (FileNotFoundException e1) {
				prefCompilacion = new PreferenciasCompilacion(true);
				if (objLogger.isDebugEnabled()) {
					objLogger
							.debug("No se encuentra el fichero de compilacion.xml ");
				}

			}

		}

	}

	/**
	 * Saves user preferences first, then writes workspace.xml as hand-built XML. For example,
	 * workspace W with project W/demo produces a root with ruta="W" and one
	 * <proyecto>demo</proyecto>. Only the last name segment is written, which getProyectoXML joins
	 * back onto the workspace path.
	 */
	public void guardarWorkSpaceXML() {
		StringBuffer ltexto = new StringBuffer();

		getPreferenciasUsuario().guardarObjetoAFichero();

		// With no valid workspace, the buffer stays empty and an empty workspace.xml is still
		// written. On the next start that empty file fails to parse, so the workspace dialog is
		// shown.
		if (iFWorkspace != null && iFWorkspace.exists()) {
			// Attribute and element text are escaped so paths with quotes, ampersands or angle
			// brackets keep the file well-formed.
			ltexto.append("<workspace ruta=\"" + new XMLOutputter().escapeAttributeEntities(iFWorkspace.toString()) + "\">");

			if (ilproyectos != null) {

				Iterator iter = ilproyectos.iterator();
				while (iter.hasNext()) {
					File lfProyecto = (File) iter.next();
					
						ltexto.append("\n\t<proyecto>"
									+ new XMLOutputter().escapeElementEntities(lfProyecto.getName()) + "</proyecto>");
				}

			}

			ltexto.append("\n</workspace>");
		}
		try {
			File url = new File(this.getWorkSpaceXML());

			if (objLogger.isDebugEnabled()) {
				objLogger.debug("Creamos el Fichero workspace.xml en la ruta: "
						+ url);
			}

			OperacionesFicheros.guardarFichero(url, ltexto.toString());
		} catch (EpSilonExcepciones e) {
			Mensajes.mensajeDetalles(
					"No se ha podido guardar las opciones del WorkSpace ", e);
		} catch (IOException e) {
			Mensajes.mensajeDetalles(
					"No se ha podido guardar las opciones del WorkSpace ", e);
		}

	}

	/**
	 * Shows the workspace chooser and replaces iFWorkspace with whatever it reports, which may be
	 * null if the user chose nothing.
	 */
	public void crearWorkSpace() {
		SeleccionarWorkSpace ventanaWorkSpace = new SeleccionarWorkSpace(this,
				true);

		ventanaWorkSpace.setVisible(true);

		iFWorkspace = ventanaWorkSpace.getWorkSpace();

	}

	/**
	 * Handles every close request. Unsaved panel data goes to the final-save dialog, which alone
	 * decides about exiting. Otherwise the user is asked unless the "exit without confirmation"
	 * box is ticked. Each exiting path writes workspace.xml before System.exit(0).
	 */
	public void tratarCancelar() {
		
		if (this.getPanel() != null && this.getPanel().hayDatosAGuardar()) {
			
			GuardadoFinalPanel guardarFinal = new GuardadoFinalPanel(this,
					false, 0);

			guardarFinal.setVisible(true);

			if (guardarFinal.isSalirAplicacion()) {
				guardarWorkSpaceXML();
				System.exit(0);
			}

		} else {
			if (!this.ijCheckSalirSinPreguntar.isSelected()) {
				int valor = JOptionPane.showConfirmDialog(this,
						"\u00bfDesea Salir de EpSilon?", "Confirmar Salida ",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);

				// OK_OPTION and YES_OPTION share the same value, so this is the Yes button.
				// Closing the dialog returns CLOSED_OPTION and matches neither branch, so the
				// window stays open.
				if (valor == JOptionPane.OK_OPTION) {
					guardarWorkSpaceXML();
					System.exit(0);

				}
				else if (valor == JOptionPane.NO_OPTION) {

					setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

				}
			} else {

				guardarWorkSpaceXML();
				System.exit(0);

			}

		}

	}

	/**
	 * Creates the editing panel on first use and attaches its controller. Later calls return the
	 * same panel, and the frame installs it as its content pane.
	 */
	public PanelEdicion getPanel() {
		if (panel == null) {
			panel = new PanelEdicion(this);
			panel.setControlador(new ControlVentPanel(panel));
		}
		return panel;
	}

	/**
	 * Fills the Archivo menu. The recent-projects submenu and its following separator appear only
	 * when a project list was loaded before the menu was built.
	 */
	private void itemArchivo() {
		menuArchivo.add(itemMenuArchivo_Nuevo = new JMenuItem("Nuevo Elemento",
				IconFactory.getImage("nuevo.png")));
		itemMenuArchivo_Nuevo.setAccelerator(KeyStroke.getKeyStroke('N',
				InputEvent.CTRL_MASK));

		menuArchivo.add(itemMenuArchivo_NuevoProejecto = new JMenuItem(
				"Nuevo Proyecto", IconFactory.getImage("proyecto_nuevo.png")));
		itemMenuArchivo_NuevoProejecto.setAccelerator(KeyStroke.getKeyStroke(
				'N', InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		menuArchivo.add(itemMenuArchivo_AbrirProyecto = new JMenuItem(
				"Abrir Proyecto", IconFactory.getImage("projecto_open.png")));

		menuArchivo.add(itemMenuArchivo_Abrir = new JMenuItem("Abrir"));
		itemMenuArchivo_Abrir.setAccelerator(KeyStroke.getKeyStroke('A',
				InputEvent.CTRL_MASK));

		menuArchivo.addSeparator();

		menuArchivo.add(itemMenuArchivo_Cerrar = new JMenuItem("Cerrar"));
		itemMenuArchivo_Cerrar.setAccelerator(KeyStroke.getKeyStroke('W',
				InputEvent.CTRL_MASK));

		menuArchivo.add(itemMenuArchivo_CerrarTodo = new JMenuItem(
				"Cerrar Todo"));
		itemMenuArchivo_CerrarTodo.setAccelerator(KeyStroke.getKeyStroke('W',
				InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

		menuArchivo.addSeparator();

		menuArchivo.add(itemMenuArchivo_Guardar = new JMenuItem("Guardar",
				IconFactory.getImage("guardar.gif")));
		itemMenuArchivo_Guardar.setAccelerator(KeyStroke.getKeyStroke('S',
				InputEvent.CTRL_MASK));

		menuArchivo.add(itemMenuArchivo_GuardarComo = new JMenuItem(
				"Guardar Como", IconFactory.getImage("guardarcomo.gif")));

		menuArchivo.add(itemMenuArchivo_GuardarTodo = new JMenuItem(
				"Guardar Todo", IconFactory.getImage("guardartodo.gif")));
		itemMenuArchivo_GuardarTodo.setAccelerator(KeyStroke.getKeyStroke('S',
				InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

		menuArchivo.addSeparator();

		menuArchivo.add(itemMenuArchivo_Exportar = new JMenuItem("Exportar",
				IconFactory.getImage("exportar.png")));
		itemMenuArchivo_Exportar.setAccelerator(KeyStroke.getKeyStroke('P',
				InputEvent.CTRL_MASK));

		menuArchivo.add(itemMenuArchivo_Imprimir = new JMenuItem("Imprimir",
				IconFactory.getImage("impresora.gif")));
		itemMenuArchivo_Imprimir.setAccelerator(KeyStroke.getKeyStroke('P',
				InputEvent.CTRL_MASK));

		menuArchivo.addSeparator();

		if (ilproyectos != null) {
			menuArchivo.add(subMenuProyectosRecientes());
			menuArchivo.addSeparator();
		}

		menuArchivo.add(itemMenuArchivo_Salir = new JMenuItem("Salir",
				IconFactory.getImage("exit.gif")));
		itemMenuArchivo_Salir.setAccelerator(KeyStroke.getKeyStroke('X',
				InputEvent.CTRL_MASK));

	}

	/**
	 * Builds up to three items from the first three list entries, with a separator between items.
	 * For example, with two projects the order is item, separator, item, separator. An empty list
	 * gives one "Vacio..." item with no listener. The list must be non-null, since size() is
	 * called directly.
	 */
	public JMenu subMenuProyectosRecientes() {

		final JMenu subMenu = new JMenu("Proyectos Recientes");

		if (ilproyectos.size() >= 1) {
			JMenuItem proyecto1 = new JMenuItem(ilproyectos.get(0).getName());
			this.ifProyecto0 = ilproyectos.get(0);
			proyecto1.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					if (ifProyecto0 != null)
						Editor.this.getPanel().cargarProyectoArbol(
								Editor.this.ifProyecto0);

				}

			});
			subMenu.add(proyecto1);
			if (ilproyectos.size() >= 2) {
				subMenu.addSeparator();
				JMenuItem proyecto2 = new JMenuItem(
						ilproyectos.get(1).getName());
				this.ifProyecto1 = ilproyectos.get(1);
				proyecto2.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						if (ifProyecto1 != null)
							Editor.this.getPanel().cargarProyectoArbol(
									Editor.this.ifProyecto1);

					}

				});
				subMenu.add(proyecto2);
				subMenu.addSeparator();
				if (ilproyectos.size() >= 3) {
					JMenuItem proyecto3 = new JMenuItem(ilproyectos.get(2)
							.getName());
					this.ifProyecto2 = ilproyectos.get(2);
					proyecto3.addActionListener(new ActionListener() {

						public void actionPerformed(ActionEvent e) {
							if (ifProyecto2 != null)
								Editor.this.getPanel().cargarProyectoArbol(
										Editor.this.ifProyecto2);
						}

					});
					subMenu.add(proyecto3);

				}
			}

		} else {
			JMenuItem vacio = new JMenuItem("Vacio...");
			subMenu.add(vacio);
		}

		return subMenu;
	}

	/**
	 * Fills the Editar menu. Items get text, icon and accelerator here; actions are bound later in
	 * setControlador.
	 */
	private void itemEditar() {
		menuEditar.add(itemMenuEditar_Deshacer = new JMenuItem(
				"Deshacer Teclado", IconFactory.getImage("deshacer.gif")));
		itemMenuEditar_Deshacer.setAccelerator(KeyStroke.getKeyStroke('Z',
				KeyEvent.CTRL_MASK));
		menuEditar.add(itemMenuEditar_Rehacer = new JMenuItem("Rehacer",
				IconFactory.getImage("rehacer.gif")));
		itemMenuEditar_Rehacer.setAccelerator(KeyStroke.getKeyStroke('Y',
				KeyEvent.CTRL_MASK));
		menuEditar.addSeparator();
		menuEditar.add(itemMenuEditar_Copiar = new JMenuItem("Copiar",
				IconFactory.getImage("copiar.gif")));
		itemMenuEditar_Copiar.setAccelerator(KeyStroke.getKeyStroke('C',
				KeyEvent.CTRL_MASK));
		menuEditar.add(itemMenuEditar_Pegar = new JMenuItem("Pegar",
				IconFactory.getImage("pegar.gif")));
		itemMenuEditar_Pegar.setAccelerator(KeyStroke.getKeyStroke('V',
				KeyEvent.CTRL_MASK));
		menuEditar.add(itemMenuEditar_Cortar = new JMenuItem("Cortar",
				IconFactory.getImage("cortar.gif")));
		itemMenuEditar_Cortar.setAccelerator(KeyStroke.getKeyStroke('X',
				KeyEvent.CTRL_MASK));

		menuEditar.addSeparator();

		menuEditar.add(itemMenuEditar_Supr = new JMenuItem("Suprimir",
				IconFactory.getImage("suprimir.gif")));
		itemMenuEditar_Supr.setMnemonic(KeyEvent.VK_P);
		// Index 2 of "Suprimir" is its 'p', matching the VK_P mnemonic.
		itemMenuEditar_Supr.setDisplayedMnemonicIndex(2);
		itemMenuEditar_Supr.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_DELETE, 0));
		menuEditar.add(itemMenuEditar_Todo = new JMenuItem("Selecionar todo "));
		itemMenuEditar_Todo.setAccelerator(KeyStroke.getKeyStroke('A',
				KeyEvent.CTRL_MASK));

		menuEditar.add(itemMenuEditar_Buscar = new JMenuItem("Buscar",
				IconFactory.getImage("buscar.png")));
		itemMenuEditar_Buscar.setAccelerator(KeyStroke.getKeyStroke('B',
				KeyEvent.CTRL_MASK));
		menuEditar.add(itemMenuEditar_BuscarSig = new JMenuItem(
				"Buscar Siguiente", IconFactory.getImage("buscar_sig.png")));
		itemMenuEditar_BuscarSig.setMnemonic(KeyEvent.VK_S);
		// Index 7 of "Buscar Siguiente" is the capital 'S' of the second word, matching VK_S.
		itemMenuEditar_BuscarSig.setDisplayedMnemonicIndex(7);
		itemMenuEditar_BuscarSig.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_F3, 0));

		menuEditar.add(itemMenuEditar_IrA = new JMenuItem("       Ir A..."));
		itemMenuEditar_IrA.setAccelerator(KeyStroke.getKeyStroke('R',
				KeyEvent.CTRL_MASK));
	}

	/**
	 * Builds the Herramientas menu, including the preferences submenu whose two check boxes
	 * reflect PreferenciasUsuario flags.
	 */
	private void itemOpciones() {

		menuOpciones.add(itemMenuHerramientas_Personalizar = new JMenuItem(
				"Personalizar...", IconFactory.getImage("preferencias.gif")));

		itemMenuHerramientas_Personalizar.setMnemonic(KeyEvent.VK_P);
		menuOpciones.add(itemMenuHerramientas_Opciones = new JMenuItem(
				"Opciones JavaCC...", IconFactory.getImage("opciones.gif")));
		itemMenuHerramientas_Opciones.setMnemonic(KeyEvent.VK_E);
		menuOpciones.add(itemMenuHerramientas_SubMenu = new JMenu("Preferencias"));

		ijCheckSalirSinPreguntar = new JCheckBox("Salir Sin Confirmaci\u00f3n");
		ijCheckSalirSinPreguntar
				.setToolTipText("No pide confirmaci\u00f3n al salir de la plataforma, si esta no tiene cambios");
		itemMenuHerramientas_SubMenu.add(ijCheckSalirSinPreguntar);
		
		
		ijCheckCOmpilarYGuardar = new JCheckBox("Guardar al Compilar    ");
		ijCheckCOmpilarYGuardar
				.setToolTipText("Guarda la pesta\u00f1a al activa cuando pulsemos compilar");

		itemMenuHerramientas_SubMenu.add(ijCheckCOmpilarYGuardar);
		

	}

	private void itemAyuda() {

		menuAyuda.add(itemMenuAyuda_Acerca = new JMenuItem("Acerca de EpSilon...",
				IconFactory.getImage("help.gif")));
		itemMenuAyuda_Acerca.setMnemonic(KeyEvent.VK_P);
		menuAyuda.add(itemMenuAyuda_Acerca);

	}

	/**
	 * Builds the whole menu bar once, in the order Archivo, Editar, Herramientas, Ayuda. Each
	 * item-filling method needs its JMenu to exist first.
	 */
	private JMenuBar getBarraMenu() {
		if (barraMenu == null) {
			barraMenu = new JMenuBar();
			menuArchivo = new JMenu("Archivo");
			menuArchivo.setMnemonic(KeyEvent.VK_A);
			barraMenu.add(menuArchivo);
			itemArchivo();
			menuEditar = new JMenu("Editar");
			menuEditar.setMnemonic(KeyEvent.VK_E);
			barraMenu.add(menuEditar);
			itemEditar();
			menuOpciones = new JMenu("Herramientas");
			menuOpciones.setMnemonic(KeyEvent.VK_H);
			barraMenu.add(menuOpciones);
			itemOpciones();

			menuAyuda = new JMenu("Ayuda");
			menuAyuda.setMnemonic(KeyEvent.VK_Y);
			barraMenu.add(menuAyuda);
			itemAyuda();

		}
		return barraMenu;
	}


	/**
	 * Binds every menu item and both check boxes to the same controller, each with an action
	 * command string that identifies the action. The items must already exist. Calling it again
	 * registers crt a second time on each item.
	 */
	public void setControlador(ControlVentEditor c) {
		this.crt = c;
		itemMenuArchivo_Salir.setActionCommand("SALIR");
		itemMenuArchivo_Salir.addActionListener(crt);

		itemMenuArchivo_Nuevo.setActionCommand("NUEVO");
		itemMenuArchivo_Nuevo.addActionListener(crt);

		itemMenuArchivo_NuevoProejecto.setActionCommand("PROYECTO");
		itemMenuArchivo_NuevoProejecto.addActionListener(crt);

		itemMenuArchivo_AbrirProyecto.setActionCommand("ABRIR_PROYECTO");
		itemMenuArchivo_AbrirProyecto.addActionListener(crt);

		itemMenuArchivo_Abrir.setActionCommand("ABRIR");
		itemMenuArchivo_Abrir.addActionListener(crt);

		itemMenuArchivo_Cerrar.setActionCommand("CERRAR");
		itemMenuArchivo_Cerrar.addActionListener(crt);

		itemMenuArchivo_CerrarTodo.setActionCommand("CERRARTODO");
		itemMenuArchivo_CerrarTodo.addActionListener(crt);

		itemMenuArchivo_Guardar.setActionCommand("GUARDAR");
		itemMenuArchivo_Guardar.addActionListener(crt);

		itemMenuArchivo_GuardarComo.setActionCommand("GUARDAR_C");
		itemMenuArchivo_GuardarComo.addActionListener(crt);

		itemMenuArchivo_GuardarTodo.setActionCommand("GUARDAR_TODO");
		itemMenuArchivo_GuardarTodo.addActionListener(crt);

		itemMenuEditar_Buscar.setActionCommand("BUSCAR");
		itemMenuEditar_Buscar.addActionListener(crt);
		itemMenuEditar_BuscarSig.setActionCommand("BUSCARSIG");
		itemMenuEditar_BuscarSig.addActionListener(crt);
		itemMenuEditar_IrA.setActionCommand("IR_A");
		itemMenuEditar_IrA.addActionListener(crt);

		itemMenuArchivo_Imprimir.setActionCommand("IMPRIMIR");
		itemMenuArchivo_Imprimir.addActionListener(crt);

		itemMenuArchivo_Exportar.setActionCommand("EXPORTAR");
		itemMenuArchivo_Exportar.addActionListener(crt);

		itemMenuEditar_Deshacer.setActionCommand("DESHACER");
		itemMenuEditar_Deshacer.addActionListener(crt);

		itemMenuEditar_Rehacer.setActionCommand("REHACER");
		itemMenuEditar_Rehacer.addActionListener(crt);

		itemMenuEditar_Copiar.setActionCommand("COPIAR");
		itemMenuEditar_Copiar.addActionListener(crt);

		itemMenuEditar_Pegar.setActionCommand("PEGAR");
		itemMenuEditar_Pegar.addActionListener(crt);

		itemMenuEditar_Cortar.setActionCommand("CORTAR");
		itemMenuEditar_Cortar.addActionListener(crt);

		itemMenuEditar_Todo.setActionCommand("SELECIONARTODO");
		itemMenuEditar_Todo.addActionListener(crt);

		itemMenuEditar_Supr.setActionCommand("SUPR");
		itemMenuEditar_Supr.addActionListener(crt);

		itemMenuHerramientas_Personalizar
				.setActionCommand("PERSONALIZAR");
		itemMenuHerramientas_Personalizar.addActionListener(crt);

		itemMenuHerramientas_Opciones.setActionCommand("OPCIONES");
		itemMenuHerramientas_Opciones.addActionListener(crt);

		itemMenuAyuda_Acerca.setActionCommand("ACERCA");
		itemMenuAyuda_Acerca.addActionListener(crt);

		ijCheckSalirSinPreguntar
				.setActionCommand("SALIR_SIN_PREGUNTAR");
		ijCheckSalirSinPreguntar.addActionListener(crt);

		ijCheckCOmpilarYGuardar
			.setActionCommand("COMPILAR_Y_GUARDAR");
		ijCheckCOmpilarYGuardar.addActionListener(crt);

	}

	/**
	 * Asks about unsaved changes first and stops if the user cancels. A file is loaded only when
	 * the open dialog is approved.
	 */
	public void buscarFichero() throws IOException {
		if (!okAbandonar())
			return;
		JFileChooser elgirArchivo = new JFileChooser();
		if (elgirArchivo.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				abrirFichero(elgirArchivo.getSelectedFile().getPath());
			} catch (BadLocationException e) {
				Mensajes.mensajeDetalles("Error al abrir el fichero", e);
			}
		}
		repaint();
	}

	/**
	 * Reads the whole file into a char buffer sized by its byte length, cast to int. Multi-byte
	 * encodings give fewer chars than bytes, so only the first car_Leer chars are used. For
	 * example, 10 bytes of UTF-8 holding 8 characters gives car_Leer = 8. Opening clears the
	 * modified flag. Read errors only update the status bar.
	 */
	public void abrirFichero(String nombreArchivo) throws BadLocationException {
		try {
			// The FileReader uses the platform default charset, which is why the character count
			// can differ from the byte length used to size the buffer.
			File file = new File(nombreArchivo);
			int tamanno = (int) file.length();
			int car_Leer = 0;
			FileReader in = new FileReader(file);
			char[] data = new char[tamanno];

			try {
				// The loop stops when the reader reports no more ready input, and car_Leer
				// accumulates the characters actually read at each offset.
				while (in.ready())
					car_Leer += in.read(data, car_Leer, tamanno - car_Leer);
			} finally {
				in.close();
			}
			// Uses the panel field directly, so the panel must already have been created by
			// getPanel, as happens during construction.
			panel.guardarTexto(new String(data, 0, car_Leer), new Nodo(file,
					false, null));
			rutaArchivo = nombreArchivo;
			modificado = false;

			panel.setTextoBarraEstado("Abierto " + nombreArchivo);
			updateCaption(nombreArchivo);
			panel.cambiarTabbImag(ledverde);
		} catch (IOException e) {
			panel.setTextoBarraEstado("Error Abriendo " + nombreArchivo);

		}
	}

	/**
	 * With no current path it opens the save dialog, which sets rutaArchivo and calls back here,
	 * so the second call takes the write branch. After a write, rutaArchivo is cleared, so the
	 * next call asks for a file again. IOException from the writer is passed to the caller.
	 */
	public boolean guardarComo() throws EpSilonExcepciones, IOException {

		if (rutaArchivo == null) {
			return guardarEnFichero();
		}
		try {

			File file = new File(rutaArchivo);
			String texto = panel.devolverTexto();
			// FileWriter truncates an existing file, so the panel text fully replaces the old
			// contents.
			FileWriter out = new FileWriter(file);
			try {
				out.write(texto);
			} finally {
				out.close();
			}
			panel.setTextoBarraEstado("Guardado " + rutaArchivo);
			panel.cambiarTabbImag(ledverde);
			rutaArchivo = null;

			return true;

		} catch (EpSilonExcepciones e) {

			panel.setTextoBarraEstado("Error Guardando " + rutaArchivo);

		}
		return false;

	}

	/**
	 * Writes the panel text held for that file path to the file. A null text still opens and
	 * closes the writer, leaving an empty file. Returns true on success and false after a
	 * status-bar error.
	 */
	public boolean guardarComo(File archivo) throws EpSilonExcepciones,
			IOException {

		try {

			String texto = panel.devolverTexto(archivo.toString());
			FileWriter out = new FileWriter(archivo);
			try {
				if (texto != null) {
					out.write(texto);
				}
			} finally {
				out.close();
			}
			panel.setTextoBarraEstado("Guardado " + archivo);
			panel.cambiarTabbImag(ledverde);
			return true;

		} catch (EpSilonExcepciones e) {

			panel.setTextoBarraEstado("Error Guardando " + archivo);

		}
		return false;

	}

	/**
	 * Returns false when the dialog is cancelled. Otherwise the result comes from guardarComo()
	 * writing to the chosen path.
	 */
	public boolean guardarEnFichero() throws IOException {
		repaint();
		JFileChooser elgirArchivo = new JFileChooser();
		if (elgirArchivo.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			rutaArchivo = elgirArchivo.getSelectedFile().getPath();
			repaint();

			panel.cambiarTabbImag(ledverde);
			return guardarComo();

		}
		repaint();
		return false;
	}

	public String getRutaArchivo() {
		return rutaArchivo;
	}

	public void updateCaption(String texto) {
		String caption = "EpSilon - " + texto;
		setTitle(caption);

	}

	/**
	 * Returns true when there is nothing to save or the user declines saving. Yes returns the save
	 * result. Cancel or closing the dialog returns false, so the caller aborts.
	 */
	public boolean okAbandonar() throws EpSilonExcepciones, IOException {
		if (!modificado)
			return true;
		int valor = JOptionPane.showConfirmDialog(this,
				"\357\277\275Guardar Los Cambios?", "Texto",
				JOptionPane.YES_NO_CANCEL_OPTION);

		switch (valor) {
		case JOptionPane.YES_OPTION:
			return guardarComo();

		case JOptionPane.NO_OPTION:
			return true;

		default:
			return false;
		}

	}

	/**
	 * Shows an error when no workspace is set, but still returns null to the caller.
	 */
	public File getWorkspace() {
		if (this.iFWorkspace == null)
			Mensajes.mensajeError("Error Grave , debe definir el workSpace");

		return iFWorkspace;
	}

	public void setWorkspace(File aWorkspace) {
		this.iFWorkspace = aWorkspace;
	}


	/**
	 * Returns null for a null list or an index outside 0 to size - 1.
	 */
	public File getProyecto(int aPosicion) {
		File lFile = null;
		if (this.ilproyectos != null && aPosicion >= 0
				&& aPosicion < ilproyectos.size())
			lFile = this.ilproyectos.get(aPosicion);

		return lFile;

	}

	public File getPrimerProyecto() {
		File lFile = null;
		if (this.ilproyectos != null && ilproyectos.size() > 0)
			lFile = this.ilproyectos.get(0);

		return lFile;

	}

	/**
	 * Rebuilds the path the same way getProyectoXML does, so File.equals, which compares abstract
	 * path names, matches entries loaded from workspace.xml.
	 */
	public boolean setBorrarProyecto(String proyecto1) {
		return this.ilproyectos.remove(new File(iFWorkspace
				+ File.separator + proyecto1));
	}

	public boolean setBorrarProyecto(File proyecto1) {

		return this.ilproyectos.remove(proyecto1);
	}

	/**
	 * Keeps the list most-recent-first: a new project goes to index 0, and an existing one is
	 * moved there. For example, [a, b, c] plus c becomes [c, a, b].
	 */
	public void addProyecto(File aFileProyecto) {
		if (ilproyectos == null) {
			ilproyectos = new ArrayList<File>();
		}
		if (!ilproyectos.contains(aFileProyecto)) {
			ilproyectos.add(0, aFileProyecto);
		} else {
			this.ilproyectos.remove(aFileProyecto);
			ilproyectos.add(0, aFileProyecto);
		}

	}

	/**
	 * Returns the live internal list, not a copy; it can be null.
	 */
	public ArrayList<File> getProyectos() {
		return ilproyectos;
	}

	public PreferenciasCompilacion getPreferenciasCompilacion() {
		return prefCompilacion;
	}

	public void setPreferenciasCompilacion(
			PreferenciasCompilacion prefCompilacion) {
		this.prefCompilacion = prefCompilacion;
	}

	public void setPreferenciasUsuario(PreferenciasUsuario prefUsuario) {

		this.prefUsuario = prefUsuario;
	}

	public PreferenciasUsuario getPreferenciasUsuario() {

		return prefUsuario;
	}

	/**
	 * Always returns a non-null array, creating an empty list first if none exists. The array is a
	 * snapshot, not a view.
	 */
	public File[] getProyectosActivos() {

		if (ilproyectos == null) {
			ilproyectos = new ArrayList<File>();
		}
		return ilproyectos == null ? null : ilproyectos
				.toArray(new File[ilproyectos.size()]);

	}

	/**
	 * Stores the given list itself, so later changes by the caller show up here.
	 */
	public void setProyectosActivas(ArrayList<File> ilproyectos) {
		this.ilproyectos = ilproyectos;
	}

	/**
	 * Appends at the end without reordering. It returns false when the project is already present.
	 */
	public boolean addProyectosNoActivo(File ilproyectoWorkSpace) {

		boolean lbInserta = false;
		if (this.ilproyectos == null)
			ilproyectos = new ArrayList<File>();

		if (!ilproyectos.contains(ilproyectoWorkSpace)) {
			lbInserta = ilproyectos.add(ilproyectoWorkSpace);
		}
		return lbInserta;
	}

	/**
	 * This config lives in the classpath directory, not the workspace, because it is read before
	 * any workspace is known. The resource URL's file part has the config name appended.
	 */
	public String getWorkSpaceXML() {
		return (this.getClass().getResource(
				ConstantesEpSilon.DIRECTORIO_CLASSPATH).getFile())
				+ ConstantesEpSilon.CONFIGURACION_WORKSPACE;
	}

	/**
	 * The three getters below place their configs under the current workspace, so they depend on
	 * iFWorkspace being set.
	 */
	public String getPrefColoresXML() {
		return this.getWorkspace().toString() + File.separator
				+ ConstantesEpSilon.CONFIGURACION_COLORES;
	}

	public String getCompilacionXML() {
		return this.getWorkspace().toString() + File.separator
				+ ConstantesEpSilon.CONFIGURACION_COMPILACION;
	}

	public String getPrefUsuerXML() {
		return this.getWorkspace().toString() + File.separator
				+ ConstantesEpSilon.CONFIGURACION_PREF_USU;
	}

}
