/*
 * Mouse listener that shows a right-click edit menu for a JavaTextPane. The menu offers undo,
 * redo, copy, paste, cut, delete, select all and reindent, and each item forwards to the matching
 * method of iTexto. All three mouse callbacks go through activarPopup, because the platform
 * decides whether a press, a release or a click is the popup trigger. activarPopup first gets the
 * menu from getPopupMenu, which assigns the item fields. It then asks iPanel for the current tab's
 * file so it can hide the reindent item for files with extension "jj".
 */
package proyecto.utilidades;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import proyecto.editor.JavaTextPane;
import proyecto.editor.PanelEdicion;
import proyecto.imagenes.IconFactory;

public class MenuPopup extends MouseAdapter {

	private JMenuItem itemMenuEditar_Deshacer;
	private JMenuItem itemMenuEditar_Rehacer;
	private JMenuItem itemMenuEditar_Copiar;
	private JMenuItem itemMenuEditar_Pegar;
	private JMenuItem itemMenuEditar_Cortar;
	private JMenuItem itemMenuEditar_Todo;
	private JMenuItem itemMenuEditar_Supr;
	private JMenuItem itemMenuEditar_FormatearCodigo;
	private JPopupMenu cachedMenu = null;

	private JavaTextPane iTexto;
	private PanelEdicion iPanel;

	/**
	 * Leaves iTexto and iPanel null, while activarPopup reads iPanel on every popup trigger; the
	 * two-argument constructor sets both and is the one that works with the menu.
	 */
	public MenuPopup() {
		super();
	}
	
	public MenuPopup(JavaTextPane aTexto, PanelEdicion aPanel) {
		super();
		iTexto = aTexto;
		iPanel = aPanel;
	}

	@Override
	public void mousePressed(final MouseEvent ev) {
		activarPopup(ev);
	}

	@Override
	public void mouseReleased(final MouseEvent ev) {
		activarPopup(ev);
	}

	@Override
	public void mouseClicked(final MouseEvent ev) {
		activarPopup(ev);
	}

	/**
	 * Ignores any event that is not the platform's popup trigger. Before the menu is shown at the
	 * click point, relative to the component that received the event, it is packed and the
	 * visibility of the reindent item is set.
	 */
	private void activarPopup(final MouseEvent ev) {
		if (ev.isPopupTrigger()) {
			final JPopupMenu menu = getPopupMenu();
			menu.pack();
			// Must come after getPopupMenu, which creates itemMenuEditar_FormatearCodigo; called
			// earlier, the field could still be null.
			mostrarFormatearCodigo();
			menu.show((Component) ev.getSource(), ev.getX(), ev.getY());
		}
	}
	
	/**
	 * Hides "Sangrado Correcto" when the extension that OperacionesFicheros reports for the
	 * running tab's file equals "jj", and shows it otherwise.
	 */
	private void mostrarFormatearCodigo(){
		if (OperacionesFicheros.getExtension(iPanel.getFicheroTabRun()).equals("jj")) 
			itemMenuEditar_FormatearCodigo.setVisible(false);
		else
			itemMenuEditar_FormatearCodigo.setVisible(true);
	}

	/**
	 * Returns cachedMenu when it holds a menu. Otherwise it builds a new menu, reassigns all eight
	 * item fields and lays them out in three groups split by separators: undo and redo, the
	 * clipboard items, then delete, select all and reindent.
	 */
	private JPopupMenu getPopupMenu() {
		JPopupMenu menu = cachedMenu;
		if (menu != null)
			return (menu);

		menu = new JPopupMenu();
		itemMenuEditar_Deshacer = new JMenuItem("Deshacer Teclado", IconFactory.getImage("deshacer.gif"));
		itemMenuEditar_Deshacer.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK));
		itemMenuEditar_Deshacer.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.deshacer();
			}
		});
		menu.add(itemMenuEditar_Deshacer);
		itemMenuEditar_Rehacer = new JMenuItem("Rehacer", IconFactory.getImage("rehacer.gif"));
		itemMenuEditar_Rehacer.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK));
		itemMenuEditar_Rehacer.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.rehacer();
			}
		});
		menu.add(itemMenuEditar_Rehacer);
		
		menu.addSeparator();

		itemMenuEditar_Copiar = new JMenuItem("Copiar", IconFactory.getImage("copiar.gif"));
		itemMenuEditar_Copiar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
		itemMenuEditar_Copiar.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.copiar();
			}
		});
		menu.add(itemMenuEditar_Copiar);

		itemMenuEditar_Pegar = new JMenuItem("Pegar", IconFactory.getImage("pegar.gif"));
		itemMenuEditar_Pegar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
		itemMenuEditar_Pegar.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.pegar();
			}
		});
		menu.add(itemMenuEditar_Pegar);

		itemMenuEditar_Cortar = new JMenuItem("Cortar", IconFactory.getImage("cortar.gif"));
		itemMenuEditar_Cortar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
		itemMenuEditar_Cortar.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.cortar();
			}
		});
		menu.add(itemMenuEditar_Cortar);
		
		menu.addSeparator();

		itemMenuEditar_Supr = new JMenuItem("Suprimir", IconFactory.getImage("suprimir.gif"));
		// Mnemonic 'p' with displayed index 2 underlines the "p" in "Suprimir" (S=0, u=1, p=2).
		itemMenuEditar_Supr.setMnemonic('p');
		itemMenuEditar_Supr.setDisplayedMnemonicIndex(2);
		// Bare Delete key with no modifier, passed as 0.
		itemMenuEditar_Supr.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		itemMenuEditar_Supr.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.suprimir();
			}
		});
		menu.add(itemMenuEditar_Supr);

		itemMenuEditar_Todo = new JMenuItem("Selecionar todo ");
		itemMenuEditar_Todo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
		itemMenuEditar_Todo.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.selecionarTodo();
			}
		});
		menu.add(itemMenuEditar_Todo);
		
		menu.addSeparator();
		itemMenuEditar_FormatearCodigo = new JMenuItem("Sangrado Correcto");
		itemMenuEditar_FormatearCodigo.setMnemonic('D');
		// Index 6 of "Sangrado Correcto" is the lowercase "d", so the underline sits on that
		// letter.
		itemMenuEditar_FormatearCodigo.setDisplayedMnemonicIndex(6);
		// The masks are OR-ed, so the shortcut is Ctrl+Shift+D.
		itemMenuEditar_FormatearCodigo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.SHIFT_MASK
				| KeyEvent.CTRL_MASK));
		itemMenuEditar_FormatearCodigo.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.formatearCodigo();
			}
		});
		menu.add(itemMenuEditar_FormatearCodigo);
		return (menu);
	}
}
