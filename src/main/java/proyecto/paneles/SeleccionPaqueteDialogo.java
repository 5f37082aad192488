/*
 * A modal-capable dialog that shows a single-selection list of either PaqueteActivos source
 * folders or project directories (File) and records the item confirmed with Aceptar. The
 * constructor stores the array before initComponents, which reads it to build the list model.
 * Selecting a row enables Aceptar, and Aceptar stores the selected value in the field that matches
 * its type; the caller reads it through the getters once the dialog is disposed. In the Frame
 * variant, Examinar opens a second dialog over the workspace directories that are not yet listed
 * and appends the chosen one to the list.
 */
package proyecto.paneles;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import proyecto.arbol.PaqueteActivos;
import proyecto.configuracion.ConstantesEpSilon;
import proyecto.editor.Editor;
import proyecto.imagenes.IconFactory;
import proyecto.utilidades.OperacionesVentanas;

/**
 * JDialog para la selección de una carpeta fuente (PaqueteActivos)
 * o de un proyecto (File) de una lista.
 * Se le pasa un array de PaqueteActivos o un array de File
 * con los elementos que se muestran en la lista.
 */
public class SeleccionPaqueteDialogo extends javax.swing.JDialog {
	/**
	 * SerialVErsionUID
	 */
	private static final long serialVersionUID = 206045939584249440L;
	/**
	 * Source items for folder mode; the list model captures this array when initComponents runs.
	 */
	PaqueteActivos [] iPaquetesActivos;
	/**
	 * Stays null unless Aceptar is pressed while a PaqueteActivos row is selected, or the setter
	 * assigns it.
	 */
	PaqueteActivos iPaqueteSelecionado;
	/**
	 * Project directories for project mode; cargarModelo sorts this array in place,
	 * insertarNuevoProyecto replaces it, and the Examinar filter uses it to exclude directories
	 * already listed.
	 */
	File [] iProyectoFile;
	/**
	 * Stays null unless Aceptar is pressed while a File row is selected.
	 */
	File iProyectoSelecionado;
	
    /**
     * Constructor de la clase SeleccionPaqueteDialogo
     * @param parent	Component padre
     * @param modal		Indica si la ventana es modal.
     * @param aPaquetes	Array de PaqueteActivos
     * 
     */
    public SeleccionPaqueteDialogo (java.awt.Dialog parent, boolean modal ,PaqueteActivos [] aPaquetes) {
        super(parent, modal);
        // Must be assigned before initComponents, which checks this field to decide how to fill
        // the list.
        iPaquetesActivos = aPaquetes;
        initComponents ();
        // Aceptar stays disabled until the list fires its first selection event.
        jButtonAceptar.setEnabled(false);
        jButtonAceptar.setMnemonic('A');
        jButtonCancelar.setMnemonic('C');
        OperacionesVentanas.centraVentanaHija(this);
        setTitle("Selecci\u00f3n de carpeta fuente");
    }
    
    /**
     * Constructor de la clase SeleccionPaqueteDialogo
     * @param parent	Component padre
     * @param modal		Indica si la ventana es modal.
     * @param aProyectoFile	array de File.
     * 
     */
    public SeleccionPaqueteDialogo(Frame parent, boolean modal, File[] aProyectoFile) {
        super(parent, modal);
        iProyectoFile = aProyectoFile;
        initComponents ();
        jButtonAceptar.setEnabled(false);
        jButtonAceptar.setMnemonic('A');
        jButtonCancelar.setMnemonic('C');
        // Of the three constructors, only this one shows Examinar; initComponents hides it by
        // default.
        jButtonExaminar.setVisible(true);
        OperacionesVentanas.centraVentanaHija(this);
        setTitle("Seleccionar Proyeto");
        this.pack();
	}
    
    /**
     * Constructor de la clase SeleccionPaqueteDialogo
     * @param parent	Component padre
     * @param modal		Indica si la ventana es modal.
     * @param aProyectoFile	array de File.
     * 
     */
    public SeleccionPaqueteDialogo(SeleccionPaqueteDialogo parent, boolean modal, File[] aProyectoFile) {
        super(parent, modal);
        iProyectoFile = aProyectoFile;
        initComponents ();
        jButtonAceptar.setEnabled(false);
        jButtonAceptar.setMnemonic('A');
        jButtonCancelar.setMnemonic('C');
        // This variant keeps Examinar hidden, so its list cannot be extended from the dialog.
        jButtonExaminar.setVisible(false);
        OperacionesVentanas.centraVentanaHija(this);
        setTitle("Cargar Proyeto");
        this.pack();
	}

	/**
     * Inicializa los componentes.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints1;

        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jListListaPaquetes = new javax.swing.JList<>();
        this.PanelBotonera = new javax.swing.JPanel();
        jButtonAceptar = new javax.swing.JButton();
        jButtonExaminar = new javax.swing.JButton();
        jButtonCancelar = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        jPanel2.setLayout(new java.awt.GridBagLayout());
        // Every constructor sets only one of the two arrays. When both are null the JList keeps
        // its default empty model.
        if (iPaquetesActivos != null) {
            jListListaPaquetes.setModel(new DefaultListModel(){
				
				private static final long serialVersionUID = 299743174566491596L;
				PaqueteActivos [] paquetes;
        		{
        			paquetes = iPaquetesActivos;
        		}
				public int getSize() {
					return paquetes.length;
				}
				public Object getElementAt(int i) {
					return paquetes[i];
				}
        
        	});
        }
        if (iProyectoFile != null) {
        	jListListaPaquetes.setModel(cargarModelo(iProyectoFile));
        }
        // A single renderer handles both PaqueteActivos and File rows.
        jListListaPaquetes.setCellRenderer(new RenderJlistPaquete());
        // Single selection guarantees that getSelectedValue returns the one confirmed item.
        jListListaPaquetes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jListListaPaquetes.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jListListaPaquetesValueChanged(evt);
            }
        });
        
        jScrollPane1.setViewportView(jListListaPaquetes);

        // Only the list row has weights, so it absorbs all extra space when the dialog is resized.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(2, 4, 2, 4);
        jPanel2.add(jScrollPane1, gridBagConstraints1);

        jButtonAceptar.setText("Aceptar");
        jButtonAceptar.setToolTipText("Aceptar");
        jButtonAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAceptarActionPerformed(evt);
            }
        });

        PanelBotonera.add(jButtonAceptar);

        jButtonCancelar.setText("Cancelar");
        jButtonCancelar.setToolTipText("Cancelar");
        jButtonCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelarActionPerformed(evt);
            }
        });

        PanelBotonera.add(jButtonCancelar);

        jButtonExaminar.setText("Examinar");
        jButtonExaminar.setMnemonic('E');
        jButtonExaminar.setToolTipText("Examinar WorkSpace");
        // Hidden here and shown only by the Frame constructor, after initComponents returns.
        jButtonExaminar.setVisible(false);
        jButtonExaminar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExaminarActionPerformed(evt);
            }
        });

        PanelBotonera.add(jButtonExaminar);
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(2, 4, 2, 4);
        jPanel2.add(PanelBotonera, gridBagConstraints1);

        jLabel1.setText("Elegir una carpeta fuente:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(2, 4, 2, 4);
        jPanel2.add(jLabel1, gridBagConstraints1);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);
        this.pack();
    }// </editor-fold>//GEN-END:initComponents
    
	/**
	 * Arrays.sort changes the caller's array in place, in File natural order (lexicographic by
	 * pathname), so the list and iProyectoFile end up in the same order. For example, [/ws/b,
	 * /ws/a] shows as a, b. A null array gives an empty model.
	 */
	private DefaultListModel cargarModelo(File[] proyectoFile) {
		
		DefaultListModel model = new DefaultListModel();
		if(proyectoFile!=null){
			Arrays.sort(proyectoFile);
			for (File lFichero : proyectoFile) {
				
				model.addElement(lFichero);
			}
			
			return model;
		}else {
			return model;
		}
	}

	protected void jButtonExaminarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonExaminarActionPerformed
		// The child dialog is modal, so setVisible blocks until it closes. Its candidates are the
		// workspace directories accepted by MiFiltroProyecto.
		SeleccionNProyectosDialogo proyecto = new SeleccionNProyectosDialogo(SeleccionPaqueteDialogo.this,true,cargarDirectorio(Editor.get().getWorkspace()));
		proyecto.setVisible(true);
		// The result is null when the child dialog closed without a confirmed choice; the list is
		// then left unchanged.
		if(proyecto.getProyectoSelecionado()!=null){
			insertarNuevoProyecto(proyecto.getProyectoSelecionado());						
		}
	}//GEN-LAST:event_jButtonExaminarActionPerformed
	
	/**
	 * Copies the current array into an ArrayList, appends the project and converts it back. The
	 * rebuilt model is sorted again, so the new entry appears in sorted position rather than at
	 * the end. No duplicate check is made here; the Examinar filter keeps listed directories out
	 * of the candidates.
	 */
	public void insertarNuevoProyecto(File aProyecto) {

		ArrayList<File> ilproyectos =new ArrayList<File>(Arrays.asList(iProyectoFile));
		
		ilproyectos.add(aProyecto);
		
		iProyectoFile = ilproyectos == null ? null : ilproyectos.toArray(new File[ilproyectos.size()]);
	
		getJListListaPaquetes().setModel(cargarModelo(iProyectoFile));
		
	}

	/**
	 * Obtiene los directorios del workspace que aún no están en la lista
	 * de proyectos, excluyendo el directorio de metadatos.
	 * @param aWorkSpace directorio del espacio de trabajo
	 * @return array de los directorios aceptados por el filtro
	 */
	private File[] cargarDirectorio(File aWorkSpace) {
		// File.listFiles returns null when the workspace is not a readable directory; otherwise it
		// returns only the entries the filter accepts.
		return aWorkSpace.listFiles(new MiFiltroProyecto(iProyectoFile));
	}
	
	private void jListListaPaquetesValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jListListaPaquetesValueChanged
		// Any selection change enables Aceptar, including one that clears the selection, and
		// nothing disables it again.
		jButtonAceptar.setEnabled(true);
	}//GEN-LAST:event_jListListaPaquetesValueChanged
    
	private void jButtonCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelarActionPerformed
		// Cancelling leaves both result fields as they were, so the getters return null unless the
		// setter assigned a value.
		dispose();
	}//GEN-LAST:event_jButtonCancelarActionPerformed
	
	private void jButtonAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAceptarActionPerformed
        // A null selection matches neither instanceof test, so the dialog closes without a result.
        // The runtime type of the selected value decides which result field is filled.
        if (jListListaPaquetes.getSelectedValue() instanceof PaqueteActivos) {
            iPaqueteSelecionado = (PaqueteActivos)jListListaPaquetes.getSelectedValue();
		}
        
        if (jListListaPaquetes.getSelectedValue() instanceof File ) {
			iProyectoSelecionado=(File)jListListaPaquetes.getSelectedValue();
		}
        
		dispose();
	}//GEN-LAST:event_jButtonAceptarActionPerformed
	
	/**
	 * Filtro que acepta los directorios que no están ya en la
	 * lista de proyectos y que no son el directorio de metadatos.
	 */
	class MiFiltroProyecto implements FileFilter{
		
		/**
		 * A snapshot of the project list taken when the filter is created; it is never null after
		 * construction.
		 */
		ArrayList<File> iaProyectos;
		
		MiFiltroProyecto(File [] aProyecto){
			if(aProyecto !=null){
				iaProyectos = new ArrayList<File>(Arrays.asList(aProyecto));
			}else{
				iaProyectos = new ArrayList<File>();
			}
		}
		
		
		public boolean accept(File pathname) {
			if(iaProyectos != null && pathname != null ){
			// A directory is accepted only if it is not already listed (File.equals compares
			// abstract pathnames), it is a directory, and its name differs from
			// ConstantesEpSilon.DIRECTORIO_METADATOS.
			return !iaProyectos.contains(pathname) && pathname.isDirectory() && !pathname.getName().equals(ConstantesEpSilon.DIRECTORIO_METADATOS);
			}
			// A null pathname is rejected.
			return false;
		}
	}
	
		/**
		 * Devuelve el Paquete seleccionado en en la lista
		 * @return el PaqueteActivos seleccionado, o null si no se eligió ninguno.
		 */
		public PaqueteActivos getPaqueteSelecionado() {
			return iPaqueteSelecionado;
		}
		
		/**
		 * Asigna el PaqueteActivos seleccionado
		 * @param paqueteSelecionado the iPaqueteSelecionado to set
		 */
		public void setPaqueteSelecionado(PaqueteActivos paqueteSelecionado) {
			// Lets a caller preset the value that getPaqueteSelecionado returns if the dialog is
			// cancelled.
			iPaqueteSelecionado = paqueteSelecionado;
		}
		
		
		/**
		 * Devuelve el proyecto seleccionado en la lista
		 * @return el File seleccionado, o null si no se eligió ninguno.
		 */
		public File getProyectoSelecionado() {
			return iProyectoSelecionado;
		}
		
		/**
		 * @return Returns the jListListaPaquetes.
		 */
		public javax.swing.JList getJListListaPaquetes() {
			// insertarNuevoProyecto replaces the model through this accessor.
			return jListListaPaquetes;
		}
		   
	   // Variables declaration - do not modify//GEN-BEGIN:variables
	   private javax.swing.JPanel PanelBotonera;
	   private javax.swing.JButton jButtonAceptar;
	   private javax.swing.JButton jButtonExaminar;
	   private javax.swing.JButton jButtonCancelar;
	   private javax.swing.JLabel jLabel1;
	   private javax.swing.JList jListListaPaquetes;
	   private javax.swing.JPanel jPanel2;
	   private javax.swing.JScrollPane jScrollPane1;
	   // End of variables declaration//GEN-END:variables
	      
	   
	   /**
		 * render de la lista de Paquetes 
		 */
		private class RenderJlistPaquete extends JLabel implements ListCellRenderer
		{
			private static final long	serialVersionUID	= 1L;
			public Component getListCellRendererComponent(JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus) {
				// Drops as many leading characters as the workspace path has. With workspace /w
				// and a folder whose toString is /w/src, the row reads /src.
				if ( value instanceof PaqueteActivos)
				{
					PaqueteActivos paquete = (PaqueteActivos) value;
					this.setIcon( IconFactory.getImage( "carpeta.gif" ) );
					
					// Muestra la ruta relativa al workspace
					this.setText( paquete.toString().substring( Editor.get()
							.getWorkspace().toString().length() ) );
				}
				
				// A project row shows only its last name component, so /ws/proy1 is shown as
				// proy1.
				if ( value instanceof File)
				{
					File paquete = (File) value;
					this.setIcon( IconFactory.getImage( "carpeta.gif" ) );
					

					this.setText( paquete.getName());
				}
				// The same label instance is returned for every row; a selected row shows the
				// list's selection colours.
				this.setOpaque(true);
				this.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
				this.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
				return this;
			}
			

		}
	  
	   /**
	    * Prueba del diálogo
	    * @param args
	    */
	    public static void main (String args[]) {
	        java.awt.EventQueue.invokeLater(new Runnable() {
	            public void run() {
	                // A JDialog parent selects the PaqueteActivos constructor; with a null array
	                // the list stays empty.
	                new SeleccionPaqueteDialogo (new javax.swing.JDialog (), true, null).setVisible(true);
	            }
	        });
	    }
    
}
