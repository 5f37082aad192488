/*
 * Builds the white 700x550 content of the "about" dialog: a light-gray bordered panel whose centre
 * holds an inner panel with a single label showing the acerca.png icon. The layout is built first,
 * and then a controller is created that keeps a back-reference to this panel.
 */
package proyecto.acercade;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import proyecto.imagenes.IconFactory;

public class AcercaDePanel extends JPanel
{


	private static final long serialVersionUID = 2397745152186835080L;
	AcercaDeControlador icControlador;
  protected JPanel jPanel1;
  protected JLabel stImagen;


  public AcercaDePanel()
  {
    initComponents();
    // The controller is created after initComponents, so its constructor receives a panel whose
    // children already exist.
    icControlador = new AcercaDeControlador(this);
  }


  private void initComponents()
  {
    jPanel1 = new JPanel();
    stImagen = new JLabel();

    setLayout(new BorderLayout());

    setBackground(Color.white);
    setBorder(new MatteBorder(new Insets(5, 5, 5, 5), Color.lightGray));
    setMaximumSize(new Dimension(700, 550));
    setMinimumSize(new Dimension(700, 550));
    setPreferredSize(new Dimension(700, 550));
    // With a null layout the label's preferred size has no effect, and only the setBounds call
    // below positions and sizes it.
    jPanel1.setLayout(null);

    jPanel1.setBackground(Color.white);
    jPanel1.setMaximumSize(new Dimension(700, 550));
    jPanel1.setMinimumSize(new Dimension(700, 550));
    jPanel1.setPreferredSize(new Dimension(700, 550));
    stImagen.setBackground(Color.white);
    stImagen.setIcon(IconFactory.getImage("acerca.png"));
    stImagen.setMaximumSize(new Dimension(700, 550));
    stImagen.setPreferredSize(new Dimension(700, 550));
    jPanel1.add(stImagen);
    // The label occupies 510x330 at the top-left corner of the 700x550 inner panel, and the rest
    // of the panel stays white.
    stImagen.setBounds(0, 0, 510, 330);

    add(jPanel1, BorderLayout.CENTER);

  }


  public AcercaDeControlador getIcControlador()
  {
    return icControlador;
  }
}
