package proyecto.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Element;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import proyecto.arbol.ArbolFicheros;
import proyecto.arbol.Nodo;
import proyecto.consola.CompilacionDatos;
import proyecto.consola.ConsolaOutStream;
import proyecto.consola.ConsolaTextPane;
import proyecto.consola.TabbInformacion;
import proyecto.imagenes.IconFactory;
import proyecto.impresion.ImprimirEpsilon;
import proyecto.impresion.ImprimirEpsilonControlador;
import proyecto.paneles.DatosExportar;
import proyecto.paneles.NuevoVentana;
import proyecto.preferencias.AtributosPreferenicas;
import proyecto.preferencias.ItemDeLista;
import proyecto.utilidades.BarraEstado;
import proyecto.utilidades.MenuPopupTab;
import proyecto.utilidades.Mensajes;
import proyecto.utilidades.OperacionesFicheros;
import proyecto.utilidades.OperacionesTextPane;
import proyecto.utilidades.ThreadCompilacionJavaCC;
import proyecto.utilidades.UtilidadesEpsilon;

/**
 * Contenido de la ventana principal: barra de botones, árbol del proyecto activo, pestañas del
 * editor, consolas de compilación y barra de estado. Se construye dentro del constructor de
 * Editor, así que usa siempre el Editor que recibe.
 */
public class PanelEdicion extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger objLogger = Logger.getLogger(PanelEdicion.class);

	private Editor iEditor;

	private JButton[] iBotones;

	private JPanel iPanelArbol = new JPanel(new BorderLayout());

	private JSplitPane iCentro;

	private ArbolFicheros iArbol;

	private File iProyectoActivo;

	private JTabbedPane iTabs = new JTabbedPane();

	private TabbInformacion iConsolas = new TabbInformacion();

	private BarraEstado iBarraEstado;

	private HashMap<ItemDeLista, AtributosPreferenicas> iMapa;

	private Icon ledverde = IconFactory.getImage("led-verde.png");

	private Icon ledrojo = IconFactory.getImage("led-rojo.png");

	public PanelEdicion(Editor aEditor) {
		super(new BorderLayout());
		iEditor = aEditor;
		iBarraEstado = new BarraEstado(this);
		iMapa = leerMapa();

		JToolBar lBarra = new JToolBar();
		String[][] lBotones = { { "NUEVO", "nuevo.png", "Nuevo Elemento" },
				{ "ABRIRBOTON", "abrir.png", "Abrir" }, { "GUARDARBOTON", "guardar.gif", "Guardar" },
				{ "GUARDARBOTONTODO", "guardartodo.gif", "Guardar Todo" },
				{ "IMPRIMIR", "impresora.gif", "Imprimir" }, { "BUSCAR", "buscar.png", "Buscar" },
				{ "COMPILAR", "compilar.png", "Compilar" },
				{ "COMPILAR_SIMPLE", "compilar_simple.png", "Compilar simple" } };
		iBotones = new JButton[lBotones.length];
		for (int i = 0; i < lBotones.length; i++) {
			iBotones[i] = new JButton(IconFactory.getImage(lBotones[i][1]));
			iBotones[i].setActionCommand(lBotones[i][0]);
			iBotones[i].setToolTipText(lBotones[i][2]);
			lBarra.add(iBotones[i]);
		}

		iTabs.addMouseListener(new MenuPopupTab(this));

		JSplitPane lEdicion = new JSplitPane(JSplitPane.VERTICAL_SPLIT, iTabs, iConsolas);
		lEdicion.setResizeWeight(0.75);
		iCentro = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, iPanelArbol, lEdicion);

		add(lBarra, BorderLayout.NORTH);
		add(iCentro, BorderLayout.CENTER);
		add(iBarraEstado, BorderLayout.SOUTH);

		File lPrimero = iEditor.getPrimerProyecto();
		if (lPrimero != null) {
			mostrarArbol(lPrimero);
		}
	}

	/**
	 * Cada botón de la barra envía su comando al controlador.
	 */
	public void setControlador(ControlVentPanel aControlador) {
		for (int i = 0; i < iBotones.length; i++) {
			iBotones[i].addActionListener(aControlador);
		}
	}

	/******************* PESTAÑAS */

	/**
	 * @return el índice de la pestaña seleccionada, -1 sin pestañas
	 */
	public int ventanaActiva() {
		return iTabs.getSelectedIndex();
	}

	public JavaTextPane getETexto() {
		return getTexto(iTabs.getSelectedIndex());
	}

	private JavaTextPane getTexto(int aiIndice) {
		if (aiIndice < 0) {
			return null;
		}
		return (JavaTextPane) ((JScrollPane) iTabs.getComponentAt(aiIndice)).getViewport().getView();
	}

	/**
	 * @return el índice de la pestaña del fichero, -1 si no está abierto
	 */
	private int buscarTab(File aFichero) {
		for (int i = 0; i < iTabs.getTabCount(); i++) {
			if (getTexto(i).getNodo().getDirectorio().equals(aFichero)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Abre una pestaña con el texto del fichero; un fichero ya abierto solo se selecciona.
	 */
	public void guardarTexto(String asTexto, Nodo aNodo) {
		int liTab = buscarTab(aNodo.getDirectorio());
		if (liTab < 0) {
			// La pestaña guarda una copia: el árbol cambia su nodo al renombrar antes de avisar.
			Nodo lNodo = new Nodo();
			aNodo.copia(lNodo);
			final JavaTextPane lTexto = new JavaTextPane(asTexto, lNodo, this);
			lTexto.addCaretListener(new CaretListener() {
				public void caretUpdate(CaretEvent e) {
					iBarraEstado.setTextAreacursor(OperacionesTextPane.getLineDelCaret(lTexto) + " : "
							+ OperacionesTextPane.getColumnaCursor(lTexto));
				}
			});
			aplicarPreferencias(lTexto);
			iTabs.addTab(aNodo.getDirectorio().getName(), ledverde, new JScrollPane(lTexto));
			liTab = iTabs.getTabCount() - 1;
			iTabs.setToolTipTextAt(liTab, aNodo.getDirectorio().toString());
		}
		iTabs.setSelectedIndex(liTab);
	}

	/**
	 * Llamado por JavaTextPane cuando el usuario cambia su texto.
	 */
	void textoCambiado(JavaTextPane aTexto) {
		if (aTexto.isGuardado()) {
			aTexto.setGuardado(false);
			iTabs.setIconAt(iTabs.indexOfComponent(aTexto.getParent().getParent()), ledrojo);
		}
	}

	public void cambiarTabbImag(Icon aIcono) {
		if (ventanaActiva() >= 0) {
			iTabs.setIconAt(ventanaActiva(), aIcono);
		}
	}

	/**
	 * Marca la pestaña seleccionada como guardada (true) o no.
	 */
	public void setOKTextPane(boolean abOk) {
		if (ventanaActiva() >= 0) {
			getETexto().setGuardado(abOk);
			cambiarTabbImag(abOk ? ledverde : ledrojo);
		}
	}

	public boolean hayDatosAGuardar() {
		return getNombreTabSinGuardar().length > 0;
	}

	public Nodo[] getNombreTabSinGuardar() {
		List<Nodo> lNodos = new ArrayList<Nodo>();
		for (int i = 0; i < iTabs.getTabCount(); i++) {
			if (!getTexto(i).isGuardado()) {
				lNodos.add(getTexto(i).getNodo());
			}
		}
		return lNodos.toArray(new Nodo[lNodos.size()]);
	}

	public File getFicheroTabRun() {
		return ventanaActiva() < 0 ? null : getETexto().getNodo().getDirectorio();
	}

	public String devolverTexto() {
		return getETexto().getText();
	}

	/**
	 * @return el texto de la pestaña de esa ruta, null si no está abierta
	 */
	public String devolverTexto(String asRuta) {
		int liTab = buscarTab(new File(asRuta));
		return liTab < 0 ? null : getTexto(liTab).getText();
	}

	public String getTextoTabActivo() {
		return getFicheroTabRun().toString();
	}

	/**
	 * Guarda la pestaña del índice en su fichero y la marca como guardada.
	 */
	private void guardarTab(int aiTab) throws EpSilonExcepciones, IOException {
		JavaTextPane lTexto = getTexto(aiTab);
		iEditor.guardarComo(lTexto.getNodo().getDirectorio());
		lTexto.setGuardado(true);
		iTabs.setIconAt(aiTab, ledverde);
	}

	public void guardarTabActivo() {
		if (ventanaActiva() >= 0) {
			try {
				guardarTab(ventanaActiva());
			} catch (IOException e) {
				Mensajes.mensajeDetalles("Error al guardar el fichero", e);
			}
		}
	}

	public void guardarTodo() {
		for (int i = 0; i < iTabs.getTabCount(); i++) {
			if (!getTexto(i).isGuardado()) {
				try {
					guardarTab(i);
				} catch (IOException e) {
					Mensajes.mensajeDetalles("Error al guardar el fichero", e);
				}
			}
		}
	}

	/**
	 * Cierra la pestaña seleccionada (true) o todas (false). Una pestaña sin guardar pregunta
	 * antes: Sí la guarda, No la cierra sin guardar, Cancelar la deja abierta.
	 */
	public void cerrarVentanas(boolean abSoloActiva) throws EpSilonExcepciones, IOException {
		int liDesde = abSoloActiva ? ventanaActiva() : iTabs.getTabCount() - 1;
		int liHasta = abSoloActiva ? ventanaActiva() : 0;
		for (int i = liDesde; i >= liHasta && i >= 0; i--) {
			JavaTextPane lTexto = getTexto(i);
			if (!lTexto.isGuardado()) {
				iTabs.setSelectedIndex(i);
				int liValor = JOptionPane.showConfirmDialog(iEditor, "\u00bfGuardar los cambios de "
						+ lTexto.getNodo() + "?", "Cerrar", JOptionPane.YES_NO_CANCEL_OPTION);
				if (liValor == JOptionPane.YES_OPTION) {
					guardarTab(i);
				} else if (liValor != JOptionPane.NO_OPTION) {
					continue;
				}
			}
			iTabs.removeTabAt(i);
		}
	}

	/**
	 * Cierra sin guardar la pestaña de un fichero borrado, o las de todos los ficheros de una
	 * carpeta borrada.
	 */
	public void borrarTabsElimindasArbol(Nodo aNodo) {
		String lsRuta = aNodo.getDirectorio().toString();
		for (int i = iTabs.getTabCount() - 1; i >= 0; i--) {
			String lsTab = getTexto(i).getNodo().getDirectorio().toString();
			if (lsTab.equals(lsRuta) || lsTab.startsWith(lsRuta + File.separator)) {
				iTabs.removeTabAt(i);
			}
		}
	}

	private void renombrarTab(int aiTab, Nodo aNodoNuevo) {
		getTexto(aiTab).setNodo(aNodoNuevo);
		iTabs.setTitleAt(aiTab, aNodoNuevo.getDirectorio().getName());
		iTabs.setToolTipTextAt(aiTab, aNodoNuevo.getDirectorio().toString());
	}

	/**
	 * La pestaña de un fichero renombrado pasa a su nuevo nombre.
	 */
	public void actualizarFileTabConSuRutaArchivo(Nodo aNodoViejo, Nodo aNodoNuevo) {
		int liTab = buscarTab(aNodoViejo.getDirectorio());
		if (liTab >= 0) {
			renombrarTab(liTab, aNodoNuevo);
		}
	}

	/**
	 * Las pestañas de los ficheros de una carpeta renombrada pasan a la nueva ruta.
	 */
	public void actualizarFilesTabsConSusRutasDirectirio(Nodo aNodoViejo, Nodo aNodoNuevo) {
		String lsViejo = aNodoViejo.getDirectorio().toString() + File.separator;
		for (int i = 0; i < iTabs.getTabCount(); i++) {
			String lsTab = getTexto(i).getNodo().getDirectorio().toString();
			if (lsTab.startsWith(lsViejo)) {
				renombrarTab(i, new Nodo(new File(aNodoNuevo.getDirectorio(), lsTab.substring(lsViejo.length())),
						false, null));
			}
		}
	}

	/******************* BARRA DE ESTADO */

	public void setTextoBarraEstado(String asTexto) {
		iBarraEstado.setTextAreaOpciones(asTexto);
	}

	public BarraEstado getbarraEstado() {
		return iBarraEstado;
	}

	/**
	 * Pide un número de línea y lleva el cursor a su principio.
	 */
	public void getVentanaIrA() {
		if (ventanaActiva() < 0) {
			return;
		}
		String lsLinea = Mensajes.entradaMensaje("Ir A", "N\u00famero de l\u00ednea:", JOptionPane.QUESTION_MESSAGE);
		if (lsLinea != null) {
			try {
				OperacionesTextPane.irALinea(getETexto(), Integer.parseInt(lsLinea.trim()));
				getETexto().requestFocus();
			} catch (NumberFormatException e) {
				setTextoBarraEstado("N\u00famero de l\u00ednea no v\u00e1lido");
			}
		}
	}

	/******************* PROYECTOS */

	private void mostrarArbol(File aProyecto) {
		iPanelArbol.removeAll();
		iArbol = new ArbolFicheros(aProyecto, this);
		iPanelArbol.add(iArbol, BorderLayout.CENTER);
		iProyectoActivo = aProyecto;
		iBarraEstado.setVisible(true);
		iCentro.resetToPreferredSizes();
	}

	/**
	 * Muestra el árbol del proyecto y lo hace activo. Con pestañas sin guardar pregunta antes, y
	 * después cierra las pestañas del proyecto anterior.
	 */
	public void cargarProyectoArbol(File aProyecto) {
		if (aProyecto == null) {
			return;
		}
		if (hayDatosAGuardar()) {
			new GuardadoFinalPanel(iEditor, true, GuardadoFinalPanel.GUARDAR_MODO_PROYECTO).setVisible(true);
		}
		if (iProyectoActivo != null) {
			borrarTabsElimindasArbol(new Nodo(iProyectoActivo, null));
		}
		mostrarArbol(aProyecto);
	}

	public String getProyectoActivo() {
		return iProyectoActivo.getName();
	}

	public void nuevoProyecto(File aProyecto) {
		cargarProyectoArbol(aProyecto);
	}

	/**
	 * Quita el árbol del proyecto borrado y cierra las pestañas de sus ficheros.
	 */
	public void anularArbol() {
		if (iProyectoActivo != null) {
			borrarTabsElimindasArbol(new Nodo(iProyectoActivo, null));
		}
		iPanelArbol.removeAll();
		iArbol = null;
		iProyectoActivo = null;
		iCentro.resetToPreferredSizes();
	}

	/**
	 * Crea la carpeta o el fichero que se elija en NuevoVentana, dentro del proyecto activo.
	 */
	public void abritVentanaNuevo() {
		if (iArbol == null) {
			setTextoBarraEstado("Debe abrir un proyecto");
			return;
		}
		NuevoVentana lVentana = new NuevoVentana(iEditor, true, iArbol.getListaPaquetesActualizada());
		lVentana.setVisible(true);
		if (lVentana.getPaqueteNuevo() != null) {
			iArbol.setNuevoElemento(lVentana.getPaqueteNuevo());
		}
	}

	/******************* COMPILACION */

	/**
	 * Compila el fichero de la pestaña: JavaCC para .jj, javac para los demás, con la salida en
	 * una consola nueva. Con abEjecutar el programa Java, o el analizador que genera JavaCC, se
	 * compila y se ejecuta.
	 */
	public void compilarFichero(boolean abEjecutar) {
		if (ventanaActiva() < 0) {
			setTextoBarraEstado("No hay ning\u00fan fichero que compilar");
			return;
		}
		if (iEditor.getPreferenciasUsuario().isGuardarAlCompilar()) {
			guardarTabActivo();
		}
		File lFichero = getFicheroTabRun();
		Nodo lNodo = getETexto().getNodo();
		ConsolaTextPane lConsola = new ConsolaTextPane();
		System.setOut(new PrintStream(new ConsolaOutStream(lConsola, lNodo), true));
		System.setErr(new PrintStream(new ConsolaOutStream(lConsola, Color.RED, lNodo), true));
		try {
			if (OperacionesFicheros.getExtension(lFichero).equals(ArbolFicheros.EXTENSION_JAVACC)) {
				List<String> lArgumentos = new ArrayList<String>(iEditor.getPreferenciasCompilacion()
						.getPropiedadesCompilacion());
				lArgumentos.add("-OUTPUT_DIRECTORY=" + lFichero.getParent());
				lArgumentos.add(lFichero.getPath());
				ThreadCompilacionJavaCC lHebra = new ThreadCompilacionJavaCC(lArgumentos
						.toArray(new String[lArgumentos.size()]));
				lHebra.start();
				lHebra.join();
				if (abEjecutar) {
					UtilidadesEpsilon.compilarJava(lFichero.getParentFile(),
							OperacionesFicheros.getNombreSinExtension(lFichero));
				}
				if (iArbol != null) {
					iArbol.refrescarArbol();
				}
			} else {
				UtilidadesEpsilon.compilarJava(lFichero, abEjecutar);
			}
		} catch (InterruptedException e) {
			objLogger.debug("Compilaci\u00f3n interrumpida " + e);
		} finally {
			System.out.flush();
			System.err.flush();
			System.setOut(Editor.iSalidaStandarOut);
			System.setErr(Editor.iSalidaStandarErr);
		}
		ConsolaTextPane lNuevaConsola = new ConsolaTextPane();
		lConsola.copiarConsolaTextPane(lNuevaConsola);
		iConsolas.addTabConsola(lNuevaConsola, lFichero);
	}

	/**
	 * Abre o selecciona la pestaña del fichero del error y lleva el cursor a su línea y columna.
	 */
	public void moverCursorAError(CompilacionDatos aDatos) {
		Nodo lNodo = aDatos.getficheroCompiladoDatos();
		if (buscarTab(lNodo.getDirectorio()) < 0) {
			try {
				iEditor.abrirFichero(lNodo.getDirectorio().getPath());
			} catch (javax.swing.text.BadLocationException e) {
				Mensajes.mensajeDetalles("Error al abrir el fichero", e);
			}
		}
		iTabs.setSelectedIndex(buscarTab(lNodo.getDirectorio()));
		JavaTextPane lTexto = getETexto();
		OperacionesTextPane.irALinea(lTexto, aDatos.getFila());
		Element lLinea = lTexto.getDocument().getDefaultRootElement().getElement(
				OperacionesTextPane.getLineDelCaret(lTexto) - 1);
		lTexto.setCaretPosition(Math.min(lLinea.getStartOffset() + Math.max(aDatos.getColumna() - 1, 0),
				lLinea.getEndOffset() - 1));
		lTexto.requestFocus();
	}

	/******************* IMPRESION */

	private ImprimirEpsilonControlador crearInforme() {
		ImprimirEpsilonControlador lControlador = new ImprimirEpsilonControlador(new ImprimirEpsilon());
		lControlador.addParametro("NOMBRE_FICHERO", getFicheroTabRun().getName());
		lControlador.addParametro("TEXTO", devolverTexto());
		return lControlador;
	}

	/**
	 * Imprime la pestaña seleccionada en la impresora por defecto.
	 */
	public void imprimir() {
		crearInforme().imprimir();
	}

	/**
	 * Exporta la pestaña seleccionada a los formatos elegidos.
	 */
	public void exportar(DatosExportar aDatos) {
		crearInforme().imprimir(aDatos);
	}

	/******************* PREFERENCIAS */

	public HashMap<ItemDeLista, AtributosPreferenicas> getImapa() {
		return iMapa;
	}

	/**
	 * Aplica la fuente y los colores de cada tipo de fichero a sus pestañas y los guarda en
	 * colores.xml.
	 */
	public void setImapa(HashMap<ItemDeLista, AtributosPreferenicas> aMapa) {
		iMapa = aMapa;
		for (int i = 0; i < iTabs.getTabCount(); i++) {
			aplicarPreferencias(getTexto(i));
		}
		StringBuffer ltexto = new StringBuffer("<colores>");
		for (Map.Entry<ItemDeLista, AtributosPreferenicas> lEntrada : iMapa.entrySet()) {
			ltexto.append("\n\t<item etiqueta=\"" + lEntrada.getKey().getEtiqueta() + "\" titulo=\""
					+ lEntrada.getKey().getTituloOpcion() + "\">" + lEntrada.getValue() + "\n\t</item>");
		}
		ltexto.append("\n</colores>");
		try {
			OperacionesFicheros.guardarFichero(new File(iEditor.getPrefColoresXML()), ltexto.toString());
		} catch (IOException e) {
			Mensajes.mensajeDetalles("No se han podido guardar las preferencias", e);
		}
	}

	private void aplicarPreferencias(JavaTextPane aTexto) {
		AtributosPreferenicas lAtributos = iMapa.get(new ItemDeLista(aTexto.getNodo().getExtension(), null));
		if (lAtributos != null) {
			aTexto.setFont(lAtributos.getFuente());
			aTexto.setBackground(lAtributos.getColorBack());
			aTexto.setForeground(lAtributos.getColorFore());
		}
	}

	/**
	 * Lee colores.xml; sin él, fuente monoespaciada de 12 puntos, negro sobre blanco.
	 */
	private HashMap<ItemDeLista, AtributosPreferenicas> leerMapa() {
		HashMap<ItemDeLista, AtributosPreferenicas> lMapa = new HashMap<ItemDeLista, AtributosPreferenicas>();
		File lColores = new File(iEditor.getPrefColoresXML());
		if (lColores.exists()) {
			try {
				Document doc = new SAXBuilder(false).build(lColores);
				Iterator iter = doc.getRootElement().getChildren("item").iterator();
				while (iter.hasNext()) {
					org.jdom.Element lItem = (org.jdom.Element) iter.next();
					org.jdom.Element lFuente = lItem.getChild("fuente");
					org.jdom.Element lColor = lItem.getChild("color");
					lMapa.put(new ItemDeLista(lItem.getAttributeValue("etiqueta"), lItem.getAttributeValue("titulo")),
							new AtributosPreferenicas(new Font(lFuente.getAttributeValue("tipo"),
									Integer.parseInt(lFuente.getAttributeValue("estilo")),
									Integer.parseInt(lFuente.getAttributeValue("size"))),
									new Color(Integer.parseInt(lColor.getAttributeValue("segundoPlano"))),
									new Color(Integer.parseInt(lColor.getAttributeValue("primerPlano")))));
				}
			} catch (JDOMException e) {
				Mensajes.mensajeDetalles("No se puede leer el fichero colores.xml", e);
			} catch (IOException e) {
				Mensajes.mensajeDetalles("No se puede leer el fichero colores.xml", e);
			}
		}
		if (lMapa.isEmpty()) {
			Font lFuente = new Font(Font.MONOSPACED, Font.PLAIN, 12);
			lMapa.put(new ItemDeLista(ArbolFicheros.EXTENSION_JAVA, "Ficheros Java"),
					new AtributosPreferenicas(lFuente, Color.WHITE, Color.BLACK));
			lMapa.put(new ItemDeLista(ArbolFicheros.EXTENSION_JAVACC, "Ficheros JavaCC"),
					new AtributosPreferenicas(lFuente, Color.WHITE, Color.BLACK));
		}
		return lMapa;
	}
}
