/*
 * Dialog of Herramientas > Personalizar... It lists the kinds of file of the preferences map and,
 * for the selected one, lets the user pick the font (family, size and style) and the background
 * and foreground colours, with a small preview. Changes go into a copy of the map; getImapa
 * returns that copy after Aceptar, and the map given to the constructor after Cancelar or
 * closing the window.
 */
package proyecto.preferencias;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import proyecto.utilidades.OperacionesVentanas;

/**
 * Ventana de personalizacion de fuentes y colores por tipo de fichero
 */
public class VentanaPreferencias extends JDialog {

	private static final long serialVersionUID = 1L;

	/** Nombres de los estilos, en el orden de Font.PLAIN, BOLD, ITALIC y BOLD|ITALIC */
	private static final String[] ESTILOS = { "Normal", "Negrita", "Cursiva", "Negrita cursiva" };

	/** Mapa devuelto por getImapa: el original hasta que se pulsa Aceptar */
	private HashMap<ItemDeLista, AtributosPreferenicas> iMapa;
	/** Copia de trabajo sobre la que se hacen los cambios */
	private HashMap<ItemDeLista, AtributosPreferenicas> iMapaCopia;
	/** Evita que los listeners modifiquen la copia mientras se cargan los controles */
	private boolean iCargando;

	private JList<ItemDeLista> iLista;
	private JComboBox<String> iComboFamilia;
	private JSpinner iSpinnerTamano;
	private JComboBox<String> iComboEstilo;
	private JLabel iMuestra;

	/**
	 * Constructor de la ventana
	 * @param aPadre ventana padre
	 * @param modal si la ventana es modal
	 * @param aMapa preferencias actuales, que no se modifican
	 */
	public VentanaPreferencias(Frame aPadre, boolean modal, HashMap<ItemDeLista, AtributosPreferenicas> aMapa) {
		super(aPadre, "Personalizar", modal);
		this.iMapa = aMapa;
		// Font and Color are immutable, so new holders with the same values are enough for the copy.
		this.iMapaCopia = new HashMap<ItemDeLista, AtributosPreferenicas>();
		for (Map.Entry<ItemDeLista, AtributosPreferenicas> lEntrada : aMapa.entrySet()) {
			AtributosPreferenicas lAtr = lEntrada.getValue();
			iMapaCopia.put(lEntrada.getKey(), new AtributosPreferenicas(lAtr.getFuente(), lAtr.getColorBack(), lAtr.getColorFore()));
		}
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		initComponents();
		if (iLista.getModel().getSize() > 0) {
			iLista.setSelectedIndex(0);
		}
		pack();
		OperacionesVentanas.centraVentanaHija(this);
	}

	/**
	 * Crea los componentes de la ventana
	 */
	private void initComponents() {
		// Lista de tipos de fichero, ordenada por titulo
		ArrayList<ItemDeLista> lItems = new ArrayList<ItemDeLista>(iMapaCopia.keySet());
		lItems.sort((a, b) -> a.getTituloOpcion().compareTo(b.getTituloOpcion()));
		iLista = new JList<ItemDeLista>(lItems.toArray(new ItemDeLista[0]));
		iLista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		iLista.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				cargarItem();
			}
		});
		JScrollPane lScroll = new JScrollPane(iLista);
		lScroll.setBorder(BorderFactory.createTitledBorder("Tipos de fichero"));
		lScroll.setPreferredSize(new java.awt.Dimension(160, 220));

		// Controles de fuente y colores
		iComboFamilia = new JComboBox<String>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		iSpinnerTamano = new JSpinner(new SpinnerNumberModel(12, 4, 96, 1));
		iComboEstilo = new JComboBox<String>(ESTILOS);
		ActionListener lCambioFuente = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aplicarFuente();
			}
		};
		iComboFamilia.addActionListener(lCambioFuente);
		iComboEstilo.addActionListener(lCambioFuente);
		iSpinnerTamano.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				aplicarFuente();
			}
		});

		JButton lBotonFondo = new JButton("Color de fondo...");
		lBotonFondo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				elegirColor(true);
			}
		});
		JButton lBotonPrimerPlano = new JButton("Color del texto...");
		lBotonPrimerPlano.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				elegirColor(false);
			}
		});

		iMuestra = new JLabel("public class Ejemplo { int x = 0; }", JLabel.CENTER);
		iMuestra.setOpaque(true);
		iMuestra.setBorder(BorderFactory.createTitledBorder("Vista previa"));
		iMuestra.setPreferredSize(new java.awt.Dimension(320, 80));

		JPanel lPanel = new JPanel(new GridBagLayout());
		lPanel.setBorder(BorderFactory.createTitledBorder("Fuente y colores"));
		anadir(lPanel, new JLabel("Fuente:"), 0, 0, 1);
		anadir(lPanel, iComboFamilia, 1, 0, 1);
		anadir(lPanel, new JLabel("Tamaño:"), 0, 1, 1);
		anadir(lPanel, iSpinnerTamano, 1, 1, 1);
		anadir(lPanel, new JLabel("Estilo:"), 0, 2, 1);
		anadir(lPanel, iComboEstilo, 1, 2, 1);
		anadir(lPanel, lBotonFondo, 0, 3, 1);
		anadir(lPanel, lBotonPrimerPlano, 1, 3, 1);
		anadir(lPanel, iMuestra, 0, 4, 2);

		// Botonera
		JButton lAceptar = new JButton("Aceptar");
		lAceptar.setMnemonic('A');
		lAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				iMapa = iMapaCopia;
				dispose();
			}
		});
		JButton lCancelar = new JButton("Cancelar");
		lCancelar.setMnemonic('C');
		lCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel lBotonera = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		lBotonera.add(lAceptar);
		lBotonera.add(lCancelar);

		getContentPane().setLayout(new BorderLayout(4, 4));
		getContentPane().add(lScroll, BorderLayout.WEST);
		getContentPane().add(lPanel, BorderLayout.CENTER);
		getContentPane().add(lBotonera, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(lAceptar);
	}

	/**
	 * Añade un componente al panel en la celda indicada
	 */
	private void anadir(JPanel aPanel, java.awt.Component aComp, int aX, int aY, int aAncho) {
		GridBagConstraints lGbc = new GridBagConstraints();
		lGbc.gridx = aX;
		lGbc.gridy = aY;
		lGbc.gridwidth = aAncho;
		lGbc.fill = GridBagConstraints.BOTH;
		lGbc.weightx = 1.0;
		lGbc.weighty = (aY == 4) ? 1.0 : 0.0;
		lGbc.insets = new Insets(3, 4, 3, 4);
		aPanel.add(aComp, lGbc);
	}

	/**
	 * Devuelve los atributos (de la copia) del item seleccionado, o null si no hay seleccion
	 */
	private AtributosPreferenicas atributosActuales() {
		ItemDeLista lItem = iLista.getSelectedValue();
		return (lItem == null) ? null : iMapaCopia.get(lItem);
	}

	/**
	 * Carga en los controles la fuente y colores del item seleccionado
	 */
	private void cargarItem() {
		AtributosPreferenicas lAtr = atributosActuales();
		if (lAtr == null) {
			return;
		}
		iCargando = true;
		Font lFuente = lAtr.getFuente();
		// A family missing from the installed list is added so the combo can show it.
		if (((javax.swing.DefaultComboBoxModel<String>) iComboFamilia.getModel()).getIndexOf(lFuente.getFamily()) < 0) {
			iComboFamilia.addItem(lFuente.getFamily());
		}
		iComboFamilia.setSelectedItem(lFuente.getFamily());
		iSpinnerTamano.setValue(Integer.valueOf(lFuente.getSize()));
		iComboEstilo.setSelectedIndex(lFuente.getStyle() & (Font.BOLD | Font.ITALIC));
		iCargando = false;
		actualizarMuestra();
	}

	/**
	 * Guarda en la copia la fuente formada por los controles
	 */
	private void aplicarFuente() {
		AtributosPreferenicas lAtr = atributosActuales();
		if (iCargando || lAtr == null) {
			return;
		}
		// The style index matches the Font constants: 0 plain, 1 bold, 2 italic, 3 bold italic.
		lAtr.setFuente(new Font((String) iComboFamilia.getSelectedItem(), iComboEstilo.getSelectedIndex(),
				((Integer) iSpinnerTamano.getValue()).intValue()));
		actualizarMuestra();
	}

	/**
	 * Abre el selector de color para el fondo o el primer plano del item seleccionado
	 * @param aFondo true para el color de fondo, false para el del texto
	 */
	private void elegirColor(boolean aFondo) {
		AtributosPreferenicas lAtr = atributosActuales();
		if (lAtr == null) {
			return;
		}
		Color lColor = JColorChooser.showDialog(this, aFondo ? "Color de fondo" : "Color del texto",
				aFondo ? lAtr.getColorBack() : lAtr.getColorFore());
		// A null result means the colour dialog was cancelled.
		if (lColor != null) {
			if (aFondo) {
				lAtr.setColorBack(lColor);
			} else {
				lAtr.setColorFore(lColor);
			}
			actualizarMuestra();
		}
	}

	/**
	 * Aplica a la vista previa la fuente y colores del item seleccionado
	 */
	private void actualizarMuestra() {
		AtributosPreferenicas lAtr = atributosActuales();
		if (lAtr == null) {
			return;
		}
		iMuestra.setFont(lAtr.getFuente());
		iMuestra.setBackground(lAtr.getColorBack());
		iMuestra.setForeground(lAtr.getColorFore());
	}

	/**
	 * Devuelve el mapa editado si se pulso Aceptar, o el original en otro caso
	 * @return mapa de preferencias
	 */
	public HashMap<ItemDeLista, AtributosPreferenicas> getImapa() {
		return iMapa;
	}
}
