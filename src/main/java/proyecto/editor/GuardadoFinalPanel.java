/*
 * Modal dialog that lists the editor's unsaved tabs and lets the user save the selected ones or
 * all of them, cancel, or exit. Saving passes each node's directory to Editor.guardarComo. The
 * caller reads isSalirAplicacion() after the dialog closes. That flag starts true, and only Cancel
 * clears it. In project mode the Exit button is hidden, leaving Save, Save All and Cancel.
 */
package proyecto.editor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import proyecto.arbol.Nodo;
import proyecto.imagenes.IconFactory;
import proyecto.utilidades.Mensajes;
import proyecto.utilidades.OperacionesVentanas;

@SuppressWarnings("serial")
public class GuardadoFinalPanel extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Selects the button set and the Cancel tooltip. The exit mode shows Salir, and the project
	 * mode hides it.
	 */
	public static final int GUARDAR_MODO_SALIR=0;
	public static final int GUARDAR_MODO_PROYECTO=1;
	private Editor iGuiPrinc;
	/**
	 * Snapshot of the unsaved nodes taken at construction. The list rows and both save loops index
	 * into this same array.
	 */
	private Nodo[] iasNoGuardados;
	private int iModoPanel;
	private boolean ibSalirAplicacion=true;
	private JButton bCancelar;
	private JButton bGuardar;
	private JButton bGuardarTodo;
	private JButton bSalir;
	private JList jList1;
	private JScrollPane jScrollPane1;
	private JPanel panelBotones;
	private JPanel panelListaItem;

	/**
	 * The dialog is built modal with the Editor as owner, because super always receives true.
	 */
	public GuardadoFinalPanel(Editor aguiEditor, boolean modal,int aModo) {
		super(aguiEditor, true);
		iGuiPrinc=aguiEditor;
		// This must run before initComponents, because the list model copies this array reference
		// when it is created.
		iasNoGuardados=iGuiPrinc.getPanel().getNombreTabSinGuardar();
		iModoPanel=aModo;
		initComponents();
		accesoRapido();
		pack();
		// Called after pack, so the fixed 420x200 size replaces the packed size.
		setSize(420, 200);
		setTitle("Guardar");
		OperacionesVentanas.centraVentana(this);
		if(aModo==GUARDAR_MODO_PROYECTO)bSalir.setVisible(false);
	}

    public void accesoRapido(){
	    bGuardar.	setMnemonic('G');
	    bGuardarTodo.setMnemonic('T');
	    bCancelar.	setMnemonic('C');
	    bSalir.	setMnemonic('S');
    	}
    
	private void initComponents() {
		panelListaItem = new JPanel();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		panelBotones = new JPanel();
		bGuardar = new JButton();
		bGuardarTodo = new JButton();
		bCancelar = new JButton();
		bSalir = new JButton();

		getContentPane().setLayout(new GridBagLayout());

		// The window's close button is ignored, so the dialog ends only through one of its
		// buttons.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		panelListaItem.setLayout(new GridBagLayout());

		panelListaItem.setBorder(BorderFactory.createTitledBorder("Item"));
		// The model keeps the reference captured here. Row i is iasNoGuardados[i], which is the
		// mapping bGuardarActionPerformed relies on.
		jList1.setModel(new AbstractListModel() {
			Nodo[] nodoTab = iasNoGuardados;
			public int getSize() { return nodoTab.length; }
			public Object getElementAt(int i) { return nodoTab[i]; }
		});
		jList1.setCellRenderer(new RendereJlist());
		jScrollPane1.setViewportView(jList1);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = GridBagConstraints.BOTH;
	    gridBagConstraints.weightx = 1.0;
	    gridBagConstraints.weighty = 1.0;
	    
	    panelListaItem.add(jScrollPane1, gridBagConstraints);

	    gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = GridBagConstraints.BOTH;
	    gridBagConstraints.weightx = 1.0;
	    gridBagConstraints.weighty = 1.0;
	    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
	    getContentPane().add(panelListaItem, gridBagConstraints);

	    panelBotones.setLayout(new GridBagLayout());

	    panelBotones.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("Opciones")));
	    bGuardar.setText("Guardar");
	    bGuardar.setToolTipText("<html>Guarda los Ficheros Seleccionados<br> Seleccionar varios pulsando Ctrl</html>");
	    bGuardar.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(java.awt.event.ActionEvent evt) {
	        bGuardarActionPerformed(evt);
	      }
	    });

	    gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.fill = GridBagConstraints.BOTH;
	    gridBagConstraints.insets = new Insets(5, 3, 10, 8);
	    panelBotones.add(bGuardar, gridBagConstraints);

	    bGuardarTodo.setText("Guardar Todo");
	    bGuardarTodo.setToolTipText("<html>Guarda todos los Ficheros</html>");
	    bGuardarTodo.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(java.awt.event.ActionEvent evt) {
	        bGuardarTodoActionPerformed(evt);
	      }
	    });

	    gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.fill = GridBagConstraints.BOTH;
	    gridBagConstraints.insets = new Insets(5, 3, 10, 8);
	    panelBotones.add(bGuardarTodo, gridBagConstraints);

	    bCancelar.setText("Cancelar");
	    // Only the two known modes set a tooltip. Any other mode value leaves Cancel without one.
	    if(iModoPanel==GUARDAR_MODO_SALIR)bCancelar.setToolTipText("Cancelar");
	    if(iModoPanel==GUARDAR_MODO_PROYECTO)bCancelar.setToolTipText("Se perderá los cambios realizados");
	    bCancelar.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(java.awt.event.ActionEvent evt) {
	        bCancelarActionPerformed(evt);
	      }
	    });

	    gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 2;
	    gridBagConstraints.fill = GridBagConstraints.BOTH;
	    gridBagConstraints.insets = new Insets(5, 3, 10, 8);
	    panelBotones.add(bCancelar, gridBagConstraints);

	    bSalir.setText("Salir");
	    bSalir.setToolTipText("<html>Salir de la aplicación</html>");
	    bSalir.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(java.awt.event.ActionEvent evt) {
	        bSalirActionPerformed(evt);
	      }
	    });

	    gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 3;
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.insets = new Insets(0, 3, 0, 8);
	    panelBotones.add(bSalir, gridBagConstraints);

	    gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
	    gridBagConstraints.weighty = 1.0;
	    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
	    getContentPane().add(panelBotones, gridBagConstraints);

	    pack();
	  }

	/**
	 * Cancel is the one action that sets the flag false, telling the caller not to exit after the
	 * dialog closes.
	 */
	private void bCancelarActionPerformed(ActionEvent evt) {
		ibSalirAplicacion=false;
		dispose();
	}

	/**
	 * Closes without touching the flag, so it keeps its default true unless setSalirAplicacion
	 * changed it.
	 */
	private void bSalirActionPerformed(ActionEvent evt) {
		dispose();
	}

	/**
	 * Saves the nodes in array order. A failure on one node is reported, and the loop moves on to
	 * the next. The dialog closes only after the loop, and it stays open when the array is null.
	 */
	private void bGuardarTodoActionPerformed(ActionEvent evt) {
		if(iasNoGuardados!=null){
			for(int i=0;i<iasNoGuardados.length;i++){
				try {
					iGuiPrinc.guardarComo(iasNoGuardados[i].getDirectorio());
				} catch (EpSilonExcepciones e) {
					Mensajes.mensajeDetalles("Error al guardar el fichero", e);
				} catch (IOException e) {
					Mensajes.mensajeDetalles("Error al guardar el fichero", e);
				}
			}
			dispose();
		}
	}

	/**
	 * Selected row indices index the node array directly, because the model exposes it in order.
	 * For example, selecting rows 0 and 2 saves iasNoGuardados[0] and iasNoGuardados[2]. With
	 * nothing selected, an info message is shown and the dialog stays open.
	 */
	private void bGuardarActionPerformed(ActionEvent evt) {
		if(!jList1.isSelectionEmpty()){
			int []auxSelecionados=jList1.getSelectedIndices();
			if(auxSelecionados!=null){
				for(int i=0;i<auxSelecionados.length;i++){
					try {
						iGuiPrinc.guardarComo(iasNoGuardados[auxSelecionados[i]].getDirectorio());
					} catch (EpSilonExcepciones e) {
						Mensajes.mensajeDetalles("Error al guardar el fichero", e);
					} catch (IOException e) {
						Mensajes.mensajeDetalles("Error al guardar el fichero", e);
					}
				}
				dispose();
			}
		}else{
			Mensajes.mensajeInfo("Debe seleccionar algún elemento a guardar");
		}
	}
	/**
	 * Renders each row from the node's toString(), so the displayed text and the extension check
	 * both come from that string. The same JLabel is reused for every cell.
	 */
	private class RendereJlist extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list,
				Object value, // value to display
				int index, // cell index
				boolean isSelected, // is the cell selected
				boolean cellHasFocus) // the list and the cell have the focus
		{
			// Names ending in .java or .jj get their icon, any other name none; the selected rows
			// take the list's selection colours.
			if("java".equals(getExtension(value.toString()))){
				setIcon(IconFactory.getImage("arbolFicherojava.png"));
			}else if("jj".equals(getExtension(value.toString()))){
				setIcon(IconFactory.getImage("arbolFicherojj.png"));
			}else{
				setIcon(null);
			}
			setText(value.toString());
			setOpaque(true);
			setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			return this;
		}
		/**
		 * Returns the text after the last dot, but only when that dot is neither the first nor the
		 * last character. For example, "A.java" gives "java", while ".java" (dot at 0) and "A."
		 * (dot at the end) give null and so get no icon.
		 */
		private String getExtension(String filename) {
	        if (filename != null) {
	            int i = filename.lastIndexOf('.');
	            if (i > 0 && i < filename.length() - 1) {
	                return filename.substring(i + 1);
	            }
	        }
	        return null;
	    }
	}
	/**
	 * @return Retorna ibSalirAplicacion.
	 */
	public boolean isSalirAplicacion() {
		return ibSalirAplicacion;
	}
	/**
	 * @param Establece el valor de ibSalirAplicacion.
	 */
	public void setSalirAplicacion(boolean abSalirAplicacion) {
		// Lets a caller override the value that Cancel or the default would leave for
		// isSalirAplicacion().
		this.ibSalirAplicacion = abSalirAplicacion;
	}
}
