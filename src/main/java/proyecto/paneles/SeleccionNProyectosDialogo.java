/*
 * Shows a modal list of the File objects passed in and lets the user pick one of them. Aceptar
 * stays disabled until a list selection event fires. After that it stores the selected File and
 * closes the dialog, and the caller reads that File through getProyectoSelecionado. Cancelar, or
 * closing the window, leaves that value null. The renderer shows an entry that is a File by its
 * name and an entry that is a PaqueteActivos by its path relative to the workspace.
 */
package proyecto.paneles;

import java.awt.Component;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import proyecto.arbol.PaqueteActivos;
import proyecto.editor.Editor;
import proyecto.imagenes.IconFactory;
import proyecto.utilidades.OperacionesVentanas;

/**
 * Dialogo auxiliar para la seleccion de un proyecto
 */ 
public class SeleccionNProyectosDialogo extends javax.swing.JDialog {
	
	private static final long serialVersionUID = 206045939584249440L;

	/**
	 * Result read by the caller; it is null unless Aceptar ran with a File selected.
	 */
	File iProyectoSelecionado;

	/**
	 * Source array for the list. It must be assigned before initComponents, which reads it when
	 * building the list model.
	 */
	File[] iProyectoFile;

	private javax.swing.JPanel PanelBotonera;

	private javax.swing.JButton jButtonAceptar;

	private javax.swing.JButton jButtonCancelar;

	private javax.swing.JLabel jLabel1;

	private javax.swing.JList jListListaPaquetes;

	private javax.swing.JPanel jPanel2;

	private javax.swing.JScrollPane jScrollPane1;

	/** Constructor defecto
	 * @param seleccionPaqueteDialogo
	 * @param modal
	 * @param aProyectoFile
	 */
	public SeleccionNProyectosDialogo(SeleccionPaqueteDialogo seleccionPaqueteDialogo,
			boolean modal, File[] aProyectoFile) {
		super(seleccionPaqueteDialogo, modal);
		iProyectoFile = aProyectoFile;

		initComponents();
		// The button starts disabled, and jListListaPaquetesValueChanged enables it.
		jButtonAceptar.setEnabled(false);
		jButtonAceptar.setMnemonic('A');
		jButtonCancelar.setMnemonic('C');
		OperacionesVentanas.centraVentanaHija(this);
		setTitle("Cargar Proyeto");
		pack();
	}

	/**
	 * Genera los componentes visuales
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		jPanel2 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jListListaPaquetes = new javax.swing.JList();
		PanelBotonera = new javax.swing.JPanel();
		jButtonAceptar = new javax.swing.JButton();
		jButtonCancelar = new javax.swing.JButton();
		jLabel1 = new javax.swing.JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		jPanel2.setLayout(new java.awt.GridBagLayout());

		// With a null array, the list keeps its default empty model.
		if (iProyectoFile != null) {

			// The model reads the array directly instead of copying it in. getSize and
			// getElementAt are the only overridden methods, and they serve the captured array.
			jListListaPaquetes.setModel(new javax.swing.DefaultListModel() {

				private static final long serialVersionUID = 299743174566491596L;

				File[] paquetes = iProyectoFile;

				public int getSize() {
					return paquetes.length;
				}

				public Object getElementAt(int i) {
					return paquetes[i];
				}
			});

		}

		jListListaPaquetes.setCellRenderer(new RenderJlistPaquete());

		// Single selection ensures that getSelectedValue refers to exactly one entry.
		jListListaPaquetes
				.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		jListListaPaquetes
				.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
					public void valueChanged(
							javax.swing.event.ListSelectionEvent evt) {
						jListListaPaquetesValueChanged(evt);
					}
				});

		jScrollPane1.setViewportView(jListListaPaquetes);

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		jPanel2.add(jScrollPane1, gridBagConstraints);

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

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		jPanel2.add(PanelBotonera, gridBagConstraints);

		jLabel1.setText("Elegir una carpeta fuente:");

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		jPanel2.add(jLabel1, gridBagConstraints);

		getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

		pack();
	}// GEN-END:initComponents

	
	/**
	 *Activa el botón aceptar 
	 */
	private void jListListaPaquetesValueChanged(javax.swing.event.ListSelectionEvent evt) {// GEN-FIRST:event_jListListaPaquetesValueChanged
		// Any selection event enables the button, and nothing here disables it again.
		jButtonAceptar.setEnabled(true);
	}// GEN-LAST:event_jListListaPaquetesValueChanged

	private void jButtonCancelarActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonCancelarActionPerformed
		dispose();
	}// GEN-LAST:event_jButtonCancelarActionPerformed


	private void jButtonAceptarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonAceptarActionPerformed
		// The instanceof test is false for a null selection, so the dialog closes with no result.
		if (jListListaPaquetes.getSelectedValue() instanceof File) {
			iProyectoSelecionado = (File) jListListaPaquetes
					.getSelectedValue();

		}
		dispose();
	}// GEN-LAST:event_jButtonAceptarActionPerformed

	/**
	 * Accepts only paths that do not appear in the given array, compared with File.equals. A null
	 * array becomes an empty list, so every path is accepted.
	 */
	class MiFiltroProyecto implements FileFilter {
		ArrayList<File> iaProyectos;

		MiFiltroProyecto(File[] aProyecto) {
			if (aProyecto != null)
				iaProyectos = new ArrayList<File>(Arrays.asList(aProyecto));
			else
				iaProyectos = new ArrayList<File>();
		}

		public boolean accept(File pathname) {
			if (iaProyectos == null)
				return false;
			else
				return !iaProyectos.contains(pathname);

		}
	}

	
	/**
	 * @return Devuelve un objeto file correspondiente al proyecto seleccionado
	 */
	public File getProyectoSelecionado() {
		// Read this after the modal dialog closes.
		return iProyectoSelecionado;
	}

	/**
	 * Clase para presentar las carpetas visualmente en la JList
	 */
	private class RenderJlistPaquete extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {

			// Removes the workspace path prefix, so a package under the workspace is shown by its
			// relative path.
			if (value instanceof PaqueteActivos) {
				PaqueteActivos paquete = (PaqueteActivos) value;
				setIcon(IconFactory.getImage("carpeta.gif"));
				setText(paquete.toString().substring(
						Editor.get().getWorkspace().toString().length()));
			} 
			// For a File entry, only the last path segment is shown.
			if (value instanceof File) {
				File paquete = (File) value;
				setIcon(IconFactory.getImage("carpeta.gif"));
				setText(paquete.getName());
			} 
			// Opacity must be on for the selection background to be painted on the label.
			setOpaque(true);
			setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			return this;
		}

	}

	/**
	 * Gives callers direct access to the list component.
	 */
	public JList getJListListaPaquetes() {
		return jListListaPaquetes;
	}

}
