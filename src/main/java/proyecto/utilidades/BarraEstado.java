package proyecto.utilidades;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import proyecto.editor.PanelEdicion;

/**
 * Componente BarraEstado: muestra la posición del cursor y las opciones del editor.
 */
public class BarraEstado extends JPanel implements  MouseListener {
	private static final long serialVersionUID = -8438914597314944760L;

	// Variables constantes
	private final static Color  COLOR_BARRA_ESTADO = Color.BLUE;
	private final static Font   FUENTE_BARRA_ESTADO = new Font("Courier", Font.BOLD, 12);

	
	private PanelEdicion iPanelEdicion = null;
	private  JTextArea textAreaOpciones;
	private  JTextArea textAreacursor;

	
	/**
	 * Constructor de la clase. 
	 */
	public BarraEstado(PanelEdicion aPanel){
		// The panel is kept so a double click can ask it for the go-to window.
		iPanelEdicion= aPanel;
		initComponents();
		// Only the cursor area listens for clicks, so a double click on the options area does
		// nothing.
		this.textAreacursor.addMouseListener(this);
	}

	/**
	 * Devuelve el valor la posición del cursor de laarea de texto
	 *
	 * @return valor posción cursor
	 */
	public String getTextAreacursor() {
		return textAreacursor.getText();
	}

	/**
	 * Valor de la posición del cursor en la barra
	 *
	 * @param aTCursor String valor a asignar a la posición del cursor
	 */
	public void setTextAreacursor(String aTCursor) {
		this.textAreacursor.setText(aTCursor);
	}
	
	
	/**
	 * Devuelve el valor CARACTERES del area opciones
	 *
	 * @return Devuelve los caracteres
	 */
	public String getTextAreaOpciones() {
		return this.textAreaOpciones.getText();
	}

	/**
	 * Método para asignar los caracteres al área de opciones
	 *
	 * @param aTpciones args este parámetro permite dar los caractres a la barra de opciones
	 */
	public void setTextAreaOpciones(String aTpciones) {
		this.textAreaOpciones.setText(aTpciones);
	}
	
	/**
	 * Método encargado de crear todos los componentes que conforman el JPanel
	 */
	private void initComponents() {
        GridBagConstraints gridBagConstraints;

        textAreaOpciones = new JTextArea();
        textAreacursor = new JTextArea();

        // Cursor area sits in column 0 and options in column 1, both on row 0.
        setLayout(new GridBagLayout());

        // Height 24 fits the 18-pixel text areas plus the 5-pixel ipady and the 4-pixel bottom
        // inset; the width of 4 leaves GridBagLayout to share space by weight.
        setMaximumSize(new Dimension(4, 24));
        setPreferredSize(new Dimension(4, 24));
        textAreaOpciones.setColumns(20);
        textAreaOpciones.setEditable(false);
        textAreaOpciones.setFont(FUENTE_BARRA_ESTADO);
        textAreaOpciones.setForeground(COLOR_BARRA_ESTADO);
        textAreaOpciones.setRows(5);
        textAreaOpciones.setMaximumSize(new Dimension(10, 18));
        textAreaOpciones.setMinimumSize(new Dimension(10, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 5;
        // Weight 1.0 against 0.1 for the cursor area gives the options area about ten times as
        // much of any extra width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 4, 0);
        add(textAreaOpciones, gridBagConstraints);

        textAreacursor.setColumns(20);
        textAreacursor.setEditable(false);
        textAreacursor.setFont(new Font("Courier", Font.BOLD, 12));
        textAreacursor.setRows(5);
        // A caret colour close to a light grey background keeps the caret of this read-only area
        // from showing.
        textAreacursor.setCaretColor(new Color(224, 223, 227));
        // Not focusable, so clicking the position never takes focus from the editor.
        textAreacursor.setFocusable(false);
        textAreacursor.setMaximumSize(new Dimension(10, 18));
        textAreacursor.setMinimumSize(new Dimension(10, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 0, 4, 0);
        add(textAreacursor, gridBagConstraints);

    }

	public void mouseClicked(MouseEvent e) {
		// A single click is ignored; only a double click opens the go-to window.
		if (e.getClickCount() == 2){
			iPanelEdicion.getVentanaIrA();
		}
	}

	public void mouseEntered(MouseEvent e) {
		
	}

	public void mouseExited(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
			
	}

	



}
