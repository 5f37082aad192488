/*
 * Shows a workspace folder on disk as a Swing JTree of subfolders and .java/.jj files, and carries
 * out file operations from that tree: copy, cut and paste, rename (by dialog or inline), create,
 * delete, and opening a file's text in the edit panel. addNodes walks the disk recursively and
 * builds DefaultMutableTreeNode objects whose user objects are Nodo values, registering every
 * folder in listaPaquetes. Each operation acts on the single selected node, changes the disk first
 * and updates the tree model only after the disk change succeeds. Copy and cut store their source
 * in fields that pegarFichero later reads and clears. Key presses in the tree map Delete, Enter
 * and F5 to delete, open and refresh.
 */
package proyecto.arbol;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.CellEditor;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

import proyecto.editor.Editor;
import proyecto.editor.PanelEdicion;
import proyecto.imagenes.IconFactory;
import proyecto.paneles.VentanaEliminarProyecto;
import proyecto.utilidades.Mensajes;
import proyecto.utilidades.OperacionesFicheros;

/**
 * <p>
 * Creación del arbol que contiene todos los archivos del proyecto, también tiene operaciones como borrar carpeta y borrar, añadir, crear fichero y crear carpeta, renombrar fichero y carpeta, entre otras.
 * </p>
 */
public class ArbolFicheros
	extends JPanel implements KeyListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Orders directories before files and, within each kind, by case-insensitive name.
	 */
	class ComparadorNodos implements Comparator<DefaultMutableTreeNode> {
		/**
		 * Both user objects must be Nodo or the casts fail; a negative result puts o1 first, and
		 * two nodes of the same kind whose names differ only in case compare as 0.
		 */
		public int compare(DefaultMutableTreeNode o1, DefaultMutableTreeNode o2) {

			Nodo lNodo1 = (Nodo) o1.getUserObject();
			Nodo lNodo2 = (Nodo) o2.getUserObject();

			// For example, two files "b.java" and "A.java" give a positive value, so "A.java" ends
			// up first.
			int lValor = -1;

			if (lNodo1.getDirectorioOk() && lNodo2.getDirectorioOk()) {
				/*
				 * AMBOS SON DIRECTORIOS
				 */

				lValor = lNodo1.getNombreDirectorio().compareToIgnoreCase(lNodo2.getNombreDirectorio());
			}
			else if (!lNodo1.getDirectorioOk() && lNodo2.getDirectorioOk()) {
				/*
				 * LOS DIRECTORIOS VAN ANTES QUE LOS FICHEROS
				 */
				lValor = 1;
			}
			else if (lNodo1.getDirectorioOk() && !lNodo2.getDirectorioOk()) {
				// Directory first and file second gives a negative value, so the directory sorts
				// earlier.
				lValor = -1;
			}
			else if (!lNodo1.getDirectorioOk() && !lNodo2.getDirectorioOk()) {
				lValor = lNodo1.getNombreDirectorio().compareToIgnoreCase(lNodo2.getNombreDirectorio());
			}
			else {
				lValor = 0;
			}
			return lValor;
		}
	}

	/**
	 * Used only for debug messages in copying, posicionArbol and parsearFile.
	 */
	private static final Logger objLogger = Logger.getLogger(ArbolFicheros.class);

	/**
	 * Extensions are stored without the dot; acceptarExt compares them ignoring case, while
	 * PonIcono compares with equals.
	 */
	public static final String EXTENSION_JAVA = "java";

	public static final String EXTENSION_JAVACC = "jj";

	/**
	 * Contiene un array con las extensiones que acepta el filtro
	 */
	private static String[] iAExtensiones = { EXTENSION_JAVA, EXTENSION_JAVACC };

	/**
	 * Guarda el arbol completo
	 */
	private JTree tree;

	/**
	 * Contiene la referencia al Panel de Ediciones
	 */
	private PanelEdicion iPanel;

	/**
	 * Guarda la ruta raiz del arbol
	 */
	private File workSpace;

	/**
	 * Source file chosen by copiarFichero or cortarFcihero; pegarFichero reads it and sets it back
	 * to null after a paste.
	 */
	private File ficheroCopia = null;

	/**
	 * Source folder chosen by copiarCarpeta; each copy or cut call clears the other field, so
	 * normally only one of the two is set.
	 */
	private File carpetaCopia = null;

	/**
	 * Set by cortarFcihero; makes pegarFichero delete the source after copying it, and is reset
	 * there.
	 */
	private boolean cortar = false;

	/**
	 * Tree node of the cut file, removed from the model once pegarFichero has deleted the source
	 * on disk.
	 */
	DefaultMutableTreeNode nodoEliminar = null;

	/**
	 * Folder entries: added by addNodes and setNuevoElemento, removed in eliminarPath, replaced
	 * wholesale by getListaPaquetesActualizada.
	 */
	private ArrayList<PaqueteActivos> listaPaquetes = new ArrayList<PaqueteActivos>();

	/**
	 * Assigned only by the constructor that takes a PanelEdicion; abrirFichero and keyPressed read
	 * it to move the horizontal scrollbar.
	 */
	JScrollPane iScrollpaneArbol;

	/**
	 * Creación del árbol y sus iconos, editores y selección del mismo.
	 */
	public ArbolFicheros(File dir, PanelEdicion aPanel) {

		// When dir is null or missing, tree stays null and only an empty panel is added, so
		// methods that dereference tree, such as getTree or refrescarArbol, need an existing
		// folder.
		if (dir != null && dir.exists()) {
			setLayout(new BorderLayout());
			// addNodes(null, dir) reads the whole folder hierarchy from disk and returns the root
			// node for dir.
			tree = new JTree(addNodes(null, dir));

			/*
			 * Hacer que el arbol no reciba más de un elemento seleccionado
			 * 
			 */
			DefaultTreeSelectionModel ldModelo = new DefaultTreeSelectionModel();
			// Single selection lets every operation work on the one node given by
			// getSelectionPath.
			ldModelo.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.setSelectionModel(ldModelo);

			// iPanel receives the text of opened files and status bar messages; workSpace is the
			// folder refrescarArbol reloads.
			iPanel = aPanel;
			workSpace = dir;

			tree.addMouseListener(new MenuPopupArbol(this));

			// keyPressed of this panel handles Delete, Enter and F5 typed while the tree has
			// focus.
			tree.addKeyListener(this);

			tree.setShowsRootHandles(true);
			tree.setCellRenderer(new PonIcono());
			// setEditable(true) is what lets JTree consult EditorListener at all; its
			// isCellEditable then allows only a triple click.
			tree.setCellEditor(new EditorListener());
			tree.setEditable(true);
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
				}
			});
			iScrollpaneArbol = new JScrollPane();
			// The scroll pane is kept in a field so the horizontal scrollbar can be moved to the
			// selected row.
			iScrollpaneArbol.getViewport().add(tree);

			// Uses the name-based add, which places the scroll pane in the BorderLayout center.
			add("Center", iScrollpaneArbol);
		}
		else {
			// No BorderLayout is set in this branch, so the placeholder uses JPanel's default
			// layout.
			add(new JPanel());
		}

	}

	/**
	 * This is the standalone constructor used by main.
	 */
	public ArbolFicheros(File dir) {

		// This variant stores no PanelEdicion, workSpace or scroll pane field, adds no key
		// listener and leaves the tree non-editable; it only displays the tree and prints the path
		// of selected files.
		setLayout(new BorderLayout());

		if (dir != null && dir.exists()) {

			tree = new JTree(addNodes(null, dir));
			tree.addMouseListener(new MenuPopupArbol(this));
			tree.setCellRenderer(new PonIcono());
			tree.setCellEditor(new EditorListener());
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {

					DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();

					// Folder selections are ignored; only file nodes print their path.
					if (nodo != null && !((Nodo) nodo.getUserObject()).getDirectorioOk()) {
						System.out.println("Nodo Seleccionado "
						    + ((Nodo) nodo.getUserObject()).getDirectorio());
					}
				}
			});
			JScrollPane scrollpane = new JScrollPane();
			scrollpane.getViewport().add(tree);
			add("Center", scrollpane);
		}

	}

	/**
	 * Comprueba con los filtros si el fichero debe almacenarse en el arbol
	 */
	public DefaultMutableTreeNode addNodes(DefaultMutableTreeNode nodo, File dir) {

		// The folder's path is the prefix for every child path built below.
		String curPath = dir.getPath();

		// Folder nodes use the two-argument Nodo constructor; file nodes elsewhere in this class
		// pass false as second argument.
		DefaultMutableTreeNode curDir = new DefaultMutableTreeNode(new Nodo(dir, nodo));
		
		/* Registra la carpeta en la lista de paquetes */
		listaPaquetes.add(new PaqueteActivos(curDir, dir));

		// nodo is null only for the root; otherwise the new node is attached before its children
		// are filled, so the tree is built depth first.
		if (nodo != null) {
			nodo.add(curDir);
		}

		// Names are sorted ignoring case so subfolders attach alphabetically; files are collected
		// and attached after all subfolders, matching the folder-first order of ComparadorNodos.
		Vector<String> ol = new Vector<String>();
		String[] tmp = dir.list();
		// A folder that cannot be read gives null and is shown empty.
		for (int i = 0; tmp != null && i < tmp.length; i++) {
			ol.addElement(tmp[i]);
		}
		Collections.sort(ol, String.CASE_INSENSITIVE_ORDER);
		File f;
		Vector<Nodo> files = new Vector<Nodo>();

		for (int i = 0; i < ol.size(); i++) {

			String thisObject = ol.elementAt(i);
			String newPath;

			// For the "." working folder the child path is the bare name, so paths stay relative
			// to the working directory.
			if (curPath.equals(".")) {
				newPath = thisObject;
			}
			else {
				newPath = curPath + File.separator + thisObject;
			}

			// Each subfolder is read recursively with no depth limit, before any file of this
			// folder is attached.
			if ((f = new File(newPath)).isDirectory()) {

				addNodes(curDir, f);

			}
			else {
				/*
				 * Comprobación del fichero si cumple con cada extensión aceptada por el filtro
				 */
				if (acceptarExt(new File(thisObject))) {
					// Only names whose extension is java or jj in any case are kept; other files
					// are left off the tree.
					files.addElement(new Nodo(new File(curPath + File.separator
					    + thisObject), false, nodo));
				}
			}
		}

		// Collected files are attached after the subfolders, in the sorted name order.
		for (int fnum = 0; fnum < files.size(); fnum++)
			curDir.add(new DefaultMutableTreeNode(new Nodo(new File(curPath + File.separator
			    + files.elementAt(fnum)), false, nodo)));

		// The returned node is already attached to nodo when nodo is not null.
		return curDir;
	}

	/**
	 * Minimum and preferred size are both a fixed 200 by 400 pixels.
	 */
	public Dimension getMinimumSize() {
		return new Dimension(200, 400);
	}

	public Dimension getPreferredSize() {
		return new Dimension(200, 400);
	}

	/**
	 * Returns true when the name's extension equals an entry of iAExtensiones ignoring case;
	 * directories and names without an extension give false, e.g. "Main.JAVA" gives true and
	 * ".java" gives false.
	 */
	public static boolean acceptarExt(File file) {
		if (file.isDirectory()) {
			return false;
		}
		String ext = getExtension(file);
		for (int j = 0; j < iAExtensiones.length; j++) {
			if (iAExtensiones[j].equalsIgnoreCase(ext)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The extension is the text after the last dot; i > 0 rejects names starting with their only
	 * dot and i < length - 1 rejects a trailing dot, e.g. "a.b.jj" gives "jj", ".java" and "x."
	 * give null, as does a null File.
	 */
	private static String getExtension(File f) {
		if (f != null) {
			String filename = f.getName();
			int i = filename.lastIndexOf('.');
			if (i > 0 && i < filename.length() - 1) {
				return filename.substring(i + 1);
			}
		}
		return null;
	}

	public void refrescarArbol() {

		// The model is rebuilt from disk through a throwaway JTree and set on the existing tree,
		// so listeners stay attached but expanded folders collapse.
		tree.setModel(null);
		JTree aux = new JTree(addNodes(null, workSpace));
		tree.setModel(aux.getModel());
		tree.updateUI();

	}

	/**
	 * Recoge el directorio del fichero para copiar
	 * 
	 */
	public void copiarFichero() {

		// Every operation below starts from the selection path; with nothing selected it does
		// nothing, and nodoSeleccionado then returns the node of that same path.
		DefaultMutableTreeNode padreNodo = null;
		TreePath parentPath = getTree().getSelectionPath();

		if (parentPath != null) {
			padreNodo = nodoSeleccionado();
			Nodo nodo = (Nodo) padreNodo.getUserObject();
			// Only files are copied here; with a folder selected the stored source stays as it
			// was.
			if (!nodo.getDirectorioOk()) {
				// Clearing carpetaCopia makes the next paste copy this file, and cortar = false
				// cancels any earlier cut.
				ficheroCopia = nodo.getDirectorio();
				carpetaCopia = null;
				cortar = false;
				if (objLogger.isDebugEnabled()) {
					objLogger.debug("Copiar Fichero ");
				}
			}
		}
	}

	/**
	 * Folder counterpart of copiarFichero; the debug message is logged even when nothing was
	 * chosen.
	 */
	public void copiarCarpeta() {

		DefaultMutableTreeNode padreNodo = null;
		TreePath parentPath = getTree().getSelectionPath();

		if (parentPath != null) {
			padreNodo = nodoSeleccionado();
			Nodo nodo = (Nodo) padreNodo.getUserObject();
			if (nodo.getDirectorioOk()) {
				carpetaCopia = nodo.getDirectorio();
				ficheroCopia = null;
				cortar = false;
			}
		}
		if (objLogger.isDebugEnabled()) {
			objLogger.debug("Copiar Carpeta ");
		}
	}

	/**
	 * Like copiarFichero but also remembers the node and sets cortar; nothing is deleted until
	 * pegarFichero runs.
	 */
	void cortarFcihero() {

		DefaultMutableTreeNode padreNodo = null;
		TreePath parentPath = getTree().getSelectionPath();

		if (parentPath != null) {
			padreNodo = nodoSeleccionado();
			Nodo nodo = (Nodo) padreNodo.getUserObject();
			if (!nodo.getDirectorioOk()) {
				ficheroCopia = nodo.getDirectorio();
				carpetaCopia = null;
				nodoEliminar = padreNodo;
				cortar = true;

			}
		}
	}

	/**
	 * Evento renombrar fichero o carpeta
	 * 
	 */
	void renombrarPath() {

		DefaultMutableTreeNode padreNodo = null;
		TreePath parentPath = getTree().getSelectionPath();
		String nombre = null;

		if (parentPath != null) {

			padreNodo = nodoSeleccionado();
			Nodo nodo = (Nodo) padreNodo.getUserObject();

			// nodoOld keeps the path before the rename, since setFileyNombre changes nodo; it is
			// used to update open tabs and descendant paths.
			Nodo nodoOld = new Nodo(nodo.getDirectorio(), padreNodo);

			// A folder takes the typed name as is; a file gets its old extension appended, so
			// "Main.java" renamed to "App" becomes "App.java".
			if (nodo.getDirectorioOk()) {
				nombre = JOptionPane.showInputDialog(null, "Renombrar Carpeta: ",
				    nodo.getNombreFicheroSinExtension());
				// A null name means the dialog was cancelled and nothing happens; an invalid name
				// only shows a warning.
				if (nombre != null && OperacionesFicheros.validadorFileName(nombre)) {
					// renombrar refuses when another entry already has the target name, which ends
					// in the status bar error.
					if (!(renombrar(nodo.getDirectorio(), new File(nodo.getDirectorio().getParent().toString()
					    + File.separator + nombre)))) {
						iPanel.setTextoBarraEstado("ERROR AL RENOMBRAR CARPETA");
					}
					else {
						// The Nodo is updated only after the disk rename succeeded, and
						// nodeChanged repaints the node.
						nodo.setFileyNombre(new File(nodo.getDirectorio().getParent().toString()
						    + File.separator + nombre));
						( (DefaultTreeModel) tree.getModel()).nodeChanged(padreNodo);
						/*
						 * Si la carpeta contiene un archivo que está abierto en un tab, el tab se actualizará también
						 */
						Editor.get().getPanel().actualizarFilesTabsConSusRutasDirectirio(nodoOld, nodo);

						// Descendant nodes still point under the old folder path; renombrarArbol
						// rewrites them to the new one.
						renombrarArbol(padreNodo, nodoOld, nodo);

						// cambiar si es una carpeta raiz
						if (padreNodo.isRoot()) {
							Editor.get().setBorrarProyecto(nodoOld.getDirectorio());
							Editor.get().addProyecto(nodo.getDirectorio());
						}

					}
				}
				else {
					if (nombre != null && !OperacionesFicheros.validadorFileName(nombre)) {
						Mensajes.mensajeAtencion("Nombre introducido no v\u00e1lido");
					}
				}
			}
			else {
				// The extension is read from the current path before the dialog, to be reattached
				// to the new name.
				String extension = getExtension(nodo.getDirectorio());

				nombre = JOptionPane.showInputDialog(null, "Renombrar Fichero: ",
				    nodo.getNombreFicheroSinExtension());
				if (nombre != null && OperacionesFicheros.validadorFileName(nombre)) {
					if (!(renombrar(nodo.getDirectorio(), new File(nodo.getDirectorio().getParent().toString()
					    + File.separator + nombre + "." + extension)))) {
						iPanel.setTextoBarraEstado("ERROR AL RENOMBRAR FICHERO");
					}
					else {
						nodo.setFileyNombre(new File(nodo.getDirectorio().getParent().toString()
						    + File.separator + nombre + "." + extension));
						( (DefaultTreeModel) tree.getModel()).nodeChanged(padreNodo);
						/*
						 * Si el fichero está abierto en un tab, el tab se actualizará también
						 */
						Editor.get().getPanel().actualizarFileTabConSuRutaArchivo(nodoOld, nodo);
					}
				}
				else {
					if (nombre != null && !OperacionesFicheros.validadorFileName(nombre)) {
						Mensajes.mensajeAtencion("Nombre introducido no v\u00e1lido");
					}
				}
			}
			// updateUI re-lays out the tree after a possible change in label width.
			tree.updateUI();
		}

	}

	/**
	 * Renombra aOrigen como aDestino sin sustituir otro fichero o carpeta que ya tenga ese nombre.
	 */
	private static boolean renombrar(File aOrigen, File aDestino) {
		// Renaming to the same path is allowed; otherwise an existing target returns false without
		// calling renameTo, e.g. a.java to an existing b.java fails.
		return (aDestino.equals(aOrigen) || !aDestino.exists()) && aOrigen.renameTo(aDestino);
	}

	/**
	 * Returns true only for YES; NO and closing the dialog both give false.
	 */
	public boolean ventanaOpcionBorrar(String fichero) {

		switch (JOptionPane.showConfirmDialog(null, "\u00bfEstas Seguro de Eliminar " + fichero + "?",
		    "Confirmaci\u00f3n", JOptionPane.YES_NO_OPTION)) {
			case JOptionPane.YES_OPTION:
				return true;

			case JOptionPane.NO_OPTION:
				return false;
		}
		return false;
	}

	/**
	 * Compruebas si el fichero existe para copiar
	 * @throws IOException
	 * 
	 */
	public void pegarFichero() throws IOException {

		DefaultMutableTreeNode padreNodo = null;
		DefaultMutableTreeNode nodoNuevo = null;
		DefaultTreeModel model = null;
		// The destination is the selected node's path joined with the source name, so a folder
		// should be selected before pasting.
		TreePath parentPath = getTree().getSelectionPath();
		File ficheroActual = null;

		if (parentPath != null) {

			padreNodo = nodoSeleccionado();
			Nodo nodo = (Nodo) padreNodo.getUserObject();

			if (nodo != null) {
				File auxfichero = nodo.getDirectorio();

				if (ficheroCopia != null) {
					ficheroActual = new File(auxfichero.toString() + File.separator
					    + ficheroCopia.getName());
				}
				// When both sources are set the folder wins, though the copy methods normally
				// clear the other one.
				if (carpetaCopia != null) {
					ficheroActual = new File(auxfichero.toString() + File.separator
					    + carpetaCopia.getName());
				}

				// Nothing is pasted when the target already exists or nothing was copied; both
				// cases go to the status bar message.
				if (ficheroActual != null && !ficheroActual.exists()) {
					if (carpetaCopia != null) {
						// The folder is copied recursively and its nodes rebuilt from disk with
						// addNodes, then the parent's children are resorted.
						OperacionesFicheros.copyDirectorio(carpetaCopia, ficheroActual);
						if (ficheroActual != null && ficheroActual.exists()) {
							padreNodo.add(addNodes(padreNodo, ficheroActual));
							ordenarHijos(padreNodo);
						}
					}
					if (ficheroCopia != null) {
						// For a file, one new node is added and the parent's children are resorted
						// with ComparadorNodos.
						OperacionesFicheros.copy(ficheroCopia, ficheroActual);
						padreNodo.add(nodoNuevo = new DefaultMutableTreeNode(new Nodo(ficheroActual, false, padreNodo)));
						ordenarHijos(padreNodo);
					}

					// For a cut, a failed delete of the source removes the copy and its node,
					// leaving the file only in its old place; a successful delete removes the old
					// node instead.
					if (cortar) {
						model = (DefaultTreeModel) tree.getModel();
						if (!ficheroCopia.delete()) {
							ficheroActual.delete();
							model.removeNodeFromParent(nodoNuevo);
						}
						else {
							model.removeNodeFromParent(nodoEliminar);
						}
						cortar = false;
					}

					tree.updateUI();
					// The stored sources are cleared after a paste, so pasting again needs a new
					// copy or cut.
					ficheroCopia = null;
					carpetaCopia = null;
				}
				else {
					iPanel.setTextoBarraEstado(
					    "El Fichero Existe en el directorio " + (auxfichero.toString()));
				}
			}
		}
	}

	/**
	 * Ordenar la carpeta y los ficheros por orden alfabetico
	 */
	public void ordenarHijos(Object parent) {
		// Children are taken out, sorted with ComparadorNodos and re-added; removeAllChildren and
		// add do not notify the model, so callers follow with updateUI.
		if (parent == null) {
			return;
		}
		if (parent instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent;
			ArrayList children = Collections.list(node.children());
			Collections.sort(children, new ComparadorNodos());
			node.removeAllChildren();
			Iterator childrenIterator = children.iterator();
			while (childrenIterator.hasNext()) {
				node.add((DefaultMutableTreeNode) childrenIterator.next());
			}
		}
	}

	/**
	 * A path without an extension becomes a folder via mkdir, any other a file via createNewFile
	 * that is then opened; e.g. "util" gives a folder and "Util.java" a file. Returns true
	 * whenever the path did not exist before, false when it already existed.
	 */
	public boolean setNuevoElemento(PaqueteActivos nuevoPaquete) {
		DefaultMutableTreeNode padreNodo = nuevoPaquete.getNodo();
		File nuevoFile = nuevoPaquete.getficheroPadre();

		if (!nuevoFile.exists()) {
			if (getExtension(nuevoFile) == null) {
				if (nuevoFile.mkdir()) {

					Nodo nuevo = new Nodo(nuevoFile, padreNodo);
					// Only new folders are registered in listaPaquetes.
					listaPaquetes.add(nuevoPaquete);
					DefaultTreeModel lModeloArbol = (DefaultTreeModel) tree.getModel();
					// insertNodeInto notifies the model; posicionArbol gives the child index to
					// insert at.
					lModeloArbol.insertNodeInto(new DefaultMutableTreeNode(nuevo), padreNodo,
					    posicionArbol(padreNodo, nuevo));
					// The parent is expanded so the new folder is visible.
					tree.expandPath(new TreePath(padreNodo.getPath()));
				}
			}
			else {
				try {
					if (nuevoFile.createNewFile()) {
						Nodo nuevo = new Nodo(nuevoFile, false, padreNodo);

						DefaultTreeModel lModeloArbol = (DefaultTreeModel) tree.getModel();

						lModeloArbol.insertNodeInto(new DefaultMutableTreeNode(nuevo), padreNodo,
						    posicionArbol(padreNodo, nuevo));

						try {
							// A new file is opened in the edit panel right after it is created.
							abrirFichero(nuevoFile, nuevo);
						}
						catch (BadLocationException e) {
							Mensajes.mensajeDetalles("Se ha producido un error al leer el fichero", e);
						}
					}
				}
				catch (IOException e1) {
					Mensajes.mensajeDetalles("Se ha producido un error al leer el fichero", e1);
				}
			}
			tree.updateUI();
			return true;
		}

		return false;
	}

	public void despliegaArbol() {
		// getRowCount grows as rows expand, so the loop also reaches and expands nested rows,
		// opening the whole tree.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
	}

	/**
	 * @param tree
	 *            cualquier árbol
	 * @param depth
	 *            nivel del árbol
	 */
	public static void expandJTree(JTree tree, int depth) {
		TreeModel model = tree.getModel();

		// Starts at row 0, the root; depth 0 expands only the root.
		expandJTreeNode(tree, model, model.getRoot(), 0, depth);
	}

	/**
	 * @param tree
	 *            cualquier árbol
	 * @param model
	 *            modelo del árbol
	 * @param node
	 *            nodos del árbol
	 * @param row
	 *            fila del árbol
	 * @param depth
	 *            nivel en el árbol
	 * 
	 * @return fila alcanzada
	 */

	public static int expandJTreeNode(JTree tree, TreeModel model, Object node, int row, int depth) {
		// Leaves and null nodes are not expanded and return the row unchanged.
		if (node == null || model.isLeaf(node)) {
			return row;
		}

		// The node is expanded before its children are visited so their rows exist.
		tree.expandRow(row);

		if (depth == 0) {
			return row;
		}

		// Children are visited in model order; rows of an expanded earlier child's descendants are
		// skipped until the row showing the next child is found.
		int index = 0;
		while (row + 1 < tree.getRowCount() && index < model.getChildCount(node)) {
			row++;
			Object child = model.getChild(node, index);
			if (child == null) {
				return row;
			}

			TreePath path;
			// The comparison is by identity, matching the same node object that the model
			// returned.
			while ( (path = tree.getPathForRow(row)) != null && path.getLastPathComponent() != child) {
				row++;
			}
			if (path == null) {
				return row;
			}

			// The returned row is the last row reached inside the child's subtree, so the next
			// search continues from there.
			row = expandJTreeNode(tree, model, child, row, depth - 1);
			index++;
		}

		return row;
	}

	public void setCarpeta(String nombre) {
		DefaultMutableTreeNode padreNodo = null;
		TreePath parentPath = getTree().getSelectionPath();

		if (parentPath != null) {

			padreNodo = nodoSeleccionado();
			Nodo nodo = (Nodo) padreNodo.getUserObject();
			// The new folder path is the selected node's path plus the given name.
			File nuevaCarpeta = new File(nodo.getDirectorio().toString() + File.separator + nombre);

			// An existing path or a failed mkdir only sets the status bar message.
			if (!nuevaCarpeta.exists() && nuevaCarpeta.mkdir()) {

				Nodo nuevo = new Nodo(nuevaCarpeta, padreNodo);
				DefaultTreeModel lModeloArbol = (DefaultTreeModel) tree.getModel();
				lModeloArbol.insertNodeInto(new DefaultMutableTreeNode(nuevo), padreNodo,
				    posicionArbol(padreNodo, nuevo));
				tree.updateUI();
			}
			else {
				iPanel.setTextoBarraEstado("No Se Creo la Carpeta");
			}
		}

	}

	public void setFichero(String nombre) {

		DefaultMutableTreeNode padreNodo = null;
		TreePath parentPath = getTree().getSelectionPath();

		if (parentPath != null) {

			padreNodo = nodoSeleccionado();
			Nodo nodo = (Nodo) padreNodo.getUserObject();
			// The file is created but not opened; an existing path is silently ignored.
			File nuevoFichero = new File(nodo.getDirectorio().toString() + File.separator + nombre);

			try {
				if (!nuevoFichero.exists()) {
					if (nuevoFichero.createNewFile()) {

						Nodo nuevo = new Nodo(nuevoFichero, false, padreNodo);

						DefaultTreeModel lModeloArbol = (DefaultTreeModel) tree.getModel();

						lModeloArbol.insertNodeInto(new DefaultMutableTreeNode(nuevo), padreNodo,
						    posicionArbol(padreNodo, nuevo));

						tree.updateUI();
					}
				}
			}
			catch (IOException ex) {
				Mensajes.mensajeDetalles("Se ha producido un error al leer el fichero", ex);
			}
		}
	}

	/**
	 * @return Devuelve el nodo seleccionado o null si no hay selección
	 */
	public DefaultMutableTreeNode nodoSeleccionado() {

		TreePath ltselPath = null;
		DefaultMutableTreeNode nodo = null;
		ltselPath = getTree().getSelectionPath();

		if (ltselPath != null) {
			nodo = (DefaultMutableTreeNode) ltselPath.getLastPathComponent();
		}
		// Null when nothing is selected.
		return nodo;
	}

	public Nodo getObjetoNodo() {
		return null;
	}

	public void eliminarNodoActual() {
		TreePath selecciionActual = tree.getSelectionPath();
		DefaultMutableTreeNode nodoActual = null;
		if (selecciionActual != null) {
			nodoActual = (DefaultMutableTreeNode) selecciionActual.getLastPathComponent();
			// The root has no parent, so it is never removed here; removeNodeFromParent notifies
			// the model's listeners.
			DefaultMutableTreeNode padre = (DefaultMutableTreeNode) nodoActual.getParent();
			if (padre != null) {
				DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
				model.removeNodeFromParent(nodoActual);
			}
		}
	}

	/**
	 * Elimina la carpeta o el fichero
	 */
	void eliminarPath() {

		DefaultMutableTreeNode padreNodo = null;
		TreePath parentPath = getTree().getSelectionPath();

		if (parentPath != null) {
			padreNodo = nodoSeleccionado();

			// The root stands for the whole project, so it opens the project deletion window
			// instead.
			if (!padreNodo.isRoot()) {

				Nodo nodo = (Nodo) padreNodo.getUserObject();

				// The user must confirm; the node is removed and tabs closed only when deleting on
				// disk succeeded.
				if (ventanaOpcionBorrar(nodo.toString())) {
					if (OperacionesFicheros.deleteDirectorio(nodo.getDirectorio())) {
						eliminarNodoActual();

						if (nodo.iBDirectorioOk) {
							// ArrayList.remove matches by equals of PaqueteActivos, using a probe
							// built with a null node and the deleted folder's path.
							listaPaquetes.remove(new PaqueteActivos(null, nodo.getDirectorio()));
						}

						// Tabs of files under the deleted node are closed.
						Editor.get().getPanel().borrarTabsElimindasArbol(nodo);
					}
					else {
						Mensajes.mensajeError("Error, al Elimirar " + nodo.getDirectorio());
					}
				}
			}
			else {
				VentanaEliminarProyecto ventanaElimina = new VentanaEliminarProyecto(Editor.get(),
				    true);
				ventanaElimina.setVisible(true);
			}

		}
	}

	/**
	 * Abre el fichero del nodo seleccionado
	 */
	public void abrirFichero() {

		DefaultMutableTreeNode nodo = nodoSeleccionado();
		Nodo nodoActual = null;

		// Needs a non-root selection whose parent holds a Nodo; the horizontal scrollbar then
		// moves to the selected row's x so deep names are visible.
		if (nodo != null
		    && !nodo.isRoot()
		    && ( (DefaultMutableTreeNode) nodo.getParent()).getUserObject() instanceof Nodo) {

			/*
			 * Controla el JScrollPane HORIZONTAL PARA NAVEGAR POR LOS NODOS
			 */
			iScrollpaneArbol.getHorizontalScrollBar().setValue(
			    tree.getRowBounds(tree.getLeadSelectionRow()).x);

			nodoActual = (Nodo) nodo.getUserObject();
			Nodo nodoPadre = (Nodo) ( (DefaultMutableTreeNode) nodo.getParent()).getUserObject();

			// The file path is rebased onto the parent node's path when they differ, e.g. after
			// the parent folder was renamed.
			verificarRaizPadreHijo(nodoPadre, nodoActual);

			// The parent reference is refreshed from the tree, since the node may have moved.
			nodoActual.setNodoPadre((DefaultMutableTreeNode) nodo.getParent());

			// Folders are not opened; only file nodes are read into the edit panel.
			if (!( (Nodo) nodo.getUserObject()).getDirectorioOk()) {

				File rutaFichero = nodoActual.getDirectorio();

				try {
					abrirFichero(rutaFichero, nodoActual);
				}
				catch (BadLocationException e1) {
					e1.printStackTrace();
				}
			}
		}
		else {
			nodoActual = null;
		}
	}

	private void verificarRaizPadreHijo(Nodo nodoPadre, Nodo nodoActual) {

		// Example: parent node /w/util2 and file /w/util/A.java give the new path /w/util2/A.java,
		// keeping the file name.
		String padrePath = (nodoPadre.getDirectorio().toString());

		String hijoPath = nodoActual.getDirectorio().getParent().toString();

		if (!padrePath.equals(hijoPath)) {

			nodoActual.setFileyNombre(new File(padrePath + File.separator
			    + nodoActual.getNombreDirectorio()));

		}

	}

	/**
	 * Recoge el path y abre el fichero
	 */
	public void abrirFichero(File nombreArchivo, Nodo nombreFichero) throws BadLocationException {

		// A missing file only sets a status message.
		if (nombreArchivo.exists()) {
			try {
				// The buffer is sized from the byte length, cast to int; reading continues while
				// the reader says more is ready.
				int tamanno = (int) nombreArchivo.length();
				int car_Leer = 0;

				FileReader in = new FileReader(nombreArchivo);
				char[] data = new char[tamanno];

				while (in.ready()) {
					car_Leer += in.read(data, car_Leer, tamanno - car_Leer);
				}

				in.close();

				// Only the characters actually read are passed, together with the Nodo, to
				// guardarTexto.
				iPanel.guardarTexto(new String(data, 0, car_Leer), nombreFichero);

			}
			catch (IOException e) {
				iPanel.setTextoBarraEstado("Error Abriendo " + nombreArchivo);
			}
		}
		else {
			iPanel.setTextoBarraEstado("Fichero no encontrado " + nombreArchivo);
		}
	}

	/**
	 * One panel is reused for every row: a label with the Nodo's text and an icon chosen by folder
	 * flag and extension.
	 */
	class PonIcono
		extends JPanel implements TreeCellRenderer {

		private static final long serialVersionUID = -1441147641767333618L;
		JLabel etiqueta = new JLabel();
		JLabel imagen = new JLabel();

		/**
		 * Colocar los iconos y las labels a cada nodo
		 */
		public PonIcono() {
			super(new BorderLayout());
			add(imagen, BorderLayout.WEST);
			add(etiqueta, BorderLayout.CENTER);
			// Non-opaque so the tree's background shows through behind each row.
			setOpaque(false);
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
		    boolean expanded, boolean leaf, int row, boolean hasFocus) {
			DefaultMutableTreeNode raiz = (DefaultMutableTreeNode) value;
			Nodo nodo = (Nodo) raiz.getUserObject();
			etiqueta.setText(" " + raiz.getUserObject().toString());
			if (!nodo.getDirectorioOk()) {
				if (nodo.getExtension() != null && nodo.getExtension().equals(EXTENSION_JAVA)) {
					imagen.setIcon(IconFactory.getImage("arbolficherojava.png"));
				}
				else if (nodo.getExtension() != null && nodo.getExtension().equals(EXTENSION_JAVACC)) {
					imagen.setIcon(IconFactory.getImage("arbolficherojj.png"));
				}
			}
			else {
				imagen.setIcon(IconFactory.getImage("arbolcarpeta.png"));
			}
			return this;
		}
	}

	/**
	 * Wraps a TextFielEditor and keeps the node being edited so getCellEditorValue can rename it
	 * on disk.
	 */
	class EditorListener
		implements TreeCellEditor {
		TextFielEditor textEditor;

		DefaultMutableTreeNode iDefaultNodo;

		/**
		 * The previous full name, restored when the new name is empty or the rename fails.
		 */
		String valorAnterior = "";

		public EditorListener() {
			textEditor = new TextFielEditor();
		}

		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected,
		    boolean expanded, boolean leaf, int row) {

			DefaultMutableTreeNode nodoTree = (DefaultMutableTreeNode) value;
			Nodo nodo = (Nodo) nodoTree.getUserObject();
			iDefaultNodo = nodoTree;

			// SE GUARDA EL VALOR ANTERIOR , PARA PREGUNTAR SI ES O NO VALIDO EL NOMBRE
			valorAnterior = nodo.getNombreDirectorio();

			// Files are edited without their extension; getCellEditorValue adds it back.
			textEditor.setText(nodo.getNombreFicheroSinExtension());
			return textEditor;
		}

		/**
		 * Listeners go to the text field, so Enter in the field fires editingStopped and JTree
		 * then asks getCellEditorValue.
		 */
		public void addCellEditorListener(CellEditorListener l) {
			textEditor.addCellEditorListener(l);
		}

		/**
		 * Commits an inline rename when editing ends. An empty name, or a failed renameTo, restores
		 * the earlier name.
		 */
		public Object getCellEditorValue() {

			// nodoOld keeps the path before the rename for updating tabs and descendant paths.
			Nodo nodo = (Nodo) iDefaultNodo.getUserObject();
			Nodo nodoOld = new Nodo(nodo.getDirectorio(), iDefaultNodo);
			String lnombre = (String) textEditor.getCellEditorValue();

			// An empty name restores the earlier one and touches nothing on disk.
			if (!lnombre.equals("")) {
				if (nodo.getDirectorioOk()) {

					// The name is set before the disk rename so the label updates, and is set back
					// on failure.
					nodo.setNombreDirectorio(lnombre);

					if (!( (renombrar(nodo.getDirectorio(), new File(nodo.getDirectorio().getParent()
					    .toString()
					    + File.separator + lnombre))))) {
						nodo.setNombreDirectorio(valorAnterior);
						iPanel.setTextoBarraEstado("ERROR AL RENOMBRAR CARPETA");
					}
					else {
						nodo.setFileyNombre(new File(nodo.getDirectorio().getParent().toString()
						    + File.separator + lnombre));

						/*
						 * Si la carpeta contiene un archivo que está abierto en un tab, el tab se actualizará también
						 */
						Editor.get().getPanel().actualizarFilesTabsConSusRutasDirectirio(nodoOld,
						    nodo);

						renombrarArbol(iDefaultNodo, nodoOld, nodo);

						// cambiar si es una carpeta raiz
						if (iDefaultNodo.isRoot()) {
							Editor.get().setBorrarProyecto(nodoOld.getDirectorio());
							Editor.get().addProyecto(nodo.getDirectorio());
						}
					}
				}
				else {
					// A file's extension is added to the typed name, e.g. "App" with extension
					// java becomes "App.java".
					nodo.setNombreDirectorio((String) textEditor.getCellEditorValue() + "."
					    + nodo.getExtension());

					if (!( (renombrar(nodo.getDirectorio(), new File(nodo.getDirectorio().getParent()
					    .toString()
					    + File.separator + lnombre + "." + nodo.getExtension()))))) {
						nodo.setNombreDirectorio(valorAnterior);
						iPanel.setTextoBarraEstado("ERROR AL RENOMBRAR FICHERO");
					}
					else {
						nodo.setFileyNombre(new File(nodo.getDirectorio().getParent().toString()
						    + File.separator + lnombre + "." + nodo.getExtension()));
						( (DefaultTreeModel) tree.getModel()).nodeChanged(iDefaultNodo);
						/*
						 * Si el fichero está abierto en un tab, el tab se actualizará también
						 */
						Editor.get().getPanel().actualizarFileTabConSuRutaArchivo(nodoOld, nodo);
					}
				}
			}
			else {
				nodo.setNombreDirectorio(valorAnterior);
			}

			// JTree passes this value to DefaultTreeModel.valueForPathChanged, which stores it as
			// the node's user object.
			return nodo;
		}

		public void removeCellEditorListener(CellEditorListener l) {
			textEditor.removeCellEditorListener(l);
		}

		/**
		 * Permite editar el nodo si el usuario hace triple click
		 */
		public boolean isCellEditable(EventObject anEvent) {

			// Only a mouse event with exactly three clicks starts editing; any other event gives
			// false.
			if (anEvent instanceof MouseEvent) {
				if ( ( (MouseEvent) anEvent).getClickCount() == 3) {
					return true;
				}
			}
			return false;
		}

		public boolean shouldSelectCell(EventObject event) {
			return textEditor.shouldSelectCell(event);
		}

		public boolean stopCellEditing() {
			return textEditor.stopCellEditing();
		}

		public void cancelCellEditing() {
			textEditor.cancelCellEditing();
		}
	}

	/**
	 * A JTextField acting as CellEditor: Enter triggers stopCellEditing and, if the name is valid,
	 * notifies the registered listeners.
	 */
	class TextFielEditor
		extends JTextField implements CellEditor {

		private static final long serialVersionUID = 6030643053244310822L;

		String value = "";
		Vector<CellEditorListener> listeners;

		public TextFielEditor() {
			super();

			listeners = new Vector<CellEditorListener>();
			addActionListener(new ActionListener() {
				public void
				actionPerformed(ActionEvent ae) {
					if (stopCellEditing()) {
						fireEditingStopped();
					}
				}
			});
		}

		/**
		 * Same wiring as the no-argument constructor, with starting text.
		 */
		public TextFielEditor(String s) {
			super(s);
			listeners = new Vector<CellEditorListener>();
			addActionListener(new ActionListener() {
				public void
				actionPerformed(ActionEvent ae) {
					if (stopCellEditing()) {
						fireEditingStopped();
					}
				}
			});
		}

		/**
		 * Cancelar la edición vaciando el texto
		 */
		public void cancelCellEditing() {
			// Empties the text without notifying listeners; the stored value keeps its last
			// content.
			setText("");
		}

		/**
		 * Validar los nuevos nombres de carpetas
		 */
		public boolean stopCellEditing() {
			// value is captured even when invalid; false keeps editing open, and any exception
			// from the validator also gives false.
			try {
				value = getText();
				return OperacionesFicheros.validadorFileName(value);
			}
			catch (Exception e) {
				return false;
			}
		}

		/**
		 * Returns the text captured by the last stopCellEditing, not the field's current text.
		 */
		public Object getCellEditorValue() {
			return value;
		}

		public boolean isCellEditable(EventObject eo) {
			// Allows editing for a null event or a mouse event with the meta button;
			// EditorListener uses its own check instead.
			if (eo == null || ( (eo instanceof MouseEvent) && ( (MouseEvent) eo).isMetaDown())) {
				return true;
			}
			return false;
		}

		public boolean shouldSelectCell(EventObject eo) {
			return true;
		}

		public void addCellEditorListener(CellEditorListener cel) {
			listeners.addElement(cel);
		}

		public void removeCellEditorListener(CellEditorListener cel) {
			listeners.removeElement(cel);
		}

		protected void fireEditingStopped() {

			// Listeners are called last-added first, and the backward loop keeps going even if a
			// listener removes itself.
			if (listeners.size() > 0) {
				ChangeEvent ce = new ChangeEvent(this);
				for (int i = listeners.size() - 1; i >= 0; i--) {
					listeners.elementAt(i).editingStopped(ce);
				}
			}
		}
	}

	public JTree getTree() {
		return tree;
	}

	public static int posicionArbol(DefaultMutableTreeNode editNodo, Nodo nodoNew) {

		// Counts children until one compares 0 with nodoNew through Nodo.compareTo; with no match
		// it returns the child count, e.g. 3 children and no match give 3, an append at the end.
		Enumeration children = editNodo.children();
		int posicion = 0;
		boolean lbOk = false;

		if (objLogger.isDebugEnabled()) {
			objLogger.debug("Fichero a insertar :" + nodoNew);
		}

		while (children.hasMoreElements() && !lbOk) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) children.nextElement();

			if (nodoNew.compareTo(( (Nodo) child.getUserObject())) == 0) {
				lbOk = true;
			}
			else {
				posicion++;
			}
		}

		return posicion;
	}

	public static DefaultMutableTreeNode nodoArbolEncontrado(DefaultMutableTreeNode editNodo,
	    Nodo nodoNew) {

		// Returns the first child that compares 0 with nodoNew; child is reset to null on each
		// miss, so no match returns null.
		Enumeration children = editNodo.children();
		boolean lbOk = false;
		DefaultMutableTreeNode child = null;

		while (children.hasMoreElements() && !lbOk) {
			child = (DefaultMutableTreeNode) children.nextElement();

			if (nodoNew.compareTo(( (Nodo) child.getUserObject())) == 0) {
				lbOk = true;
			}
			else {
				child = null;
			}
		}

		return child;
	}

	/**
	 * Programa de prueba
	 * 
	 * @param av
	 *            params a aplicar
	 */
	public static void main(String av[]) {

		JFrame frame = new JFrame("Arbol");
		frame.setForeground(Color.black);
		frame.setBackground(Color.lightGray);
		Container cp = frame.getContentPane();
		// With no arguments the working folder is shown through the standalone constructor.
		if (av.length == 0) {

			cp.add(new ArbolFicheros(new File(".")));
		}
		else {

			cp.setLayout(new BoxLayout(cp, BoxLayout.X_AXIS));
		}
		frame.pack();
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	}

	/**
	 * Returns the field itself, so callers share the live list.
	 */
	public ArrayList<PaqueteActivos> getListaPaquetes() {
		return listaPaquetes;
	}

	public ArrayList<PaqueteActivos> getListaPaquetesActualizada() {
		/* Actualizamos la lista de fichero y carpetas activas del modelo de arbol */
		listaPaquetes = actualizarListaPaqueteActivos((DefaultMutableTreeNode) tree.getModel().getRoot());
		return listaPaquetes;
	}

	public ArrayList<PaqueteActivos> actualizarListaPaqueteActivos(DefaultMutableTreeNode aNodoRaiz) {
		DefaultMutableTreeNode node = null;

		ArrayList<PaqueteActivos> listaPaquetes = new ArrayList<PaqueteActivos>();

		// Breadth-first over the whole tree including the root; only folder nodes are collected,
		// then sorted by PaqueteActivos' natural order.
		Enumeration enumeration = aNodoRaiz.breadthFirstEnumeration();
		while (enumeration.hasMoreElements()) {
			node = (DefaultMutableTreeNode) enumeration.nextElement();
			Nodo lNodo = (Nodo) node.getUserObject();
			if (lNodo.getDirectorioOk()) {
				listaPaquetes.add(new PaqueteActivos(node, lNodo.getDirectorio()));
			}
		}
		Collections.sort(listaPaquetes);

		return listaPaquetes;
	}

	public void setListaPaquetes(ArrayList<PaqueteActivos> listaPaquetes) {
		this.listaPaquetes = listaPaquetes;
	}

	/******************* TECLAS */

	@Override
	public void keyPressed(KeyEvent e) {

		// Only key events coming from the tree are handled.
		if (e.getSource() == tree) {

			// getRowBounds gives null when there is no lead row, so the scrollbar is moved only
			// for a real selection.
			if (iScrollpaneArbol.getHorizontalScrollBar() != null &&
			    tree.getRowBounds(tree.getLeadSelectionRow()) != null) {
				iScrollpaneArbol.getHorizontalScrollBar().setValue(
				    tree.getRowBounds(tree.getLeadSelectionRow()).x);
			}

			if (e.getKeyCode() == KeyEvent.VK_DELETE) {
				eliminarPath();
				// Editar > Suprimir has the same key: it must not also delete the editor's selection.
				e.consume();
			}

			// Enter opens the selected file; with a folder selected abrirFichero reads nothing.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				abrirFichero();
			}

			// F5 rebuilds the tree from disk through refrescarArbol.
			if (e.getKeyCode() == KeyEvent.VK_F5) {
				refrescarArbol();
			}

		}

	}

	@Override
	public void keyReleased(KeyEvent e) {

	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	private Nodo getObjetoArbol(DefaultMutableTreeNode aNodo) {
		// Returns null instead of failing for a null node or a user object that is not a Nodo.
		if (aNodo != null && aNodo.getUserObject() instanceof Nodo) {
			return (Nodo) aNodo.getUserObject();
		}

		return null;
	}

	public DefaultMutableTreeNode renombrarArbol(DefaultMutableTreeNode aNodoPadre, Nodo aNodoOld, Nodo aNodonNew) {
		DefaultMutableTreeNode node = null;
		String lRutaOld = aNodoOld.getDirectorio().toString();
		// Walks the renamed node's subtree breadth first; each node whose file no longer exists
		// gets the old prefix replaced by the new path, e.g. /w/util/A.java becomes
		// /w/tools/A.java after renaming util to tools.
		Enumeration enumeration = aNodoPadre.breadthFirstEnumeration();

		while (enumeration.hasMoreElements()) {
			node = (DefaultMutableTreeNode) enumeration.nextElement();
			Nodo lNodoActual = getObjetoArbol(node);
			if (lNodoActual != null && lNodoActual.getDirectorio() != null
			    && lNodoActual.getDirectorio().exists() == false) {
				if (aNodonNew != null && aNodonNew.getDirectorio().exists() == true) {
					lNodoActual.setFileyNombre(parsearFile(lRutaOld, lNodoActual.getDirectorio().toString(), (aNodonNew.getDirectorio().toString())));
				}
			}

		}
		return null;
	}

	public File parsearFile(String aCadenaBuscar, String aPathErroneo, String aPathPdre) {
		File lRutaPathReparada = null;

		// Strips the prefix and the following separator, then prepends the new parent: "/w/util",
		// "/w/util/sub/A.java" and "/w/tools" give "/w/tools/sub/A.java"; with no prefix match the
		// result is null.
		if (aPathErroneo.startsWith(aCadenaBuscar)) {
			lRutaPathReparada = new File(aPathPdre + File.separator
			    + aPathErroneo.substring(aCadenaBuscar.length() + 1, aPathErroneo.length()));

			// Logs a debug line when the rebuilt path does not exist on disk.
			if (objLogger.isDebugEnabled() && lRutaPathReparada.exists() == false) {
				objLogger.debug("Ruta No reparada :" + lRutaPathReparada);
			}

		}

		return lRutaPathReparada;
	}

	public DefaultMutableTreeNode buscarNodo(DefaultMutableTreeNode aNodoRaiz, Nodo aNodoObjeto) {
		DefaultMutableTreeNode node = null;
		// Breadth-first search of the subtree, root included, returning the first node whose Nodo
		// compares 0 with aNodoObjeto, or null.
		Enumeration enumeration = aNodoRaiz.breadthFirstEnumeration();

		while (enumeration.hasMoreElements()) {
			node = (DefaultMutableTreeNode) enumeration.nextElement();
			if (aNodoObjeto.compareTo((Nodo) node.getUserObject()) == 0) {
				return node;
			}

		}
		return null;
	}

}
