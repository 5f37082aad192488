/*
 * Mouse listener that shows a right-click menu for a ConsolaTextPane. It offers copy, paste, cut,
 * a "Borrar" item that calls limpiarTexto, and select all, each forwarding to iTexto. The event
 * path matches the editor menu: press, release and click all reach activarPopup, which builds the
 * menu through getPopupMenu and shows it at the pointer. This menu depends on no editing panel, so
 * nothing is hidden or shown per file.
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

import proyecto.consola.ConsolaTextPane;

public class MenuPopupConsola extends MouseAdapter {

	private JMenuItem itemMenuEditar_Copiar;
	private JMenuItem itemMenuEditar_Pegar;
	private JMenuItem itemMenuEditar_Cortar;
	private JMenuItem itemMenuEditar_Todo;
	private JMenuItem itemMenuEditar_Supr;
	private JPopupMenu cachedMenu = null;

	private ConsolaTextPane iTexto;
	
	/**
	 * Leaves iTexto null, and every menu action dereferences it; the one-argument constructor
	 * supplies the console pane.
	 */
	public MenuPopupConsola() {
		super();
	}
	
	public MenuPopupConsola(ConsolaTextPane aTexto) {
		super();
		iTexto = aTexto;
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
	 * Acts only on the platform's popup trigger; the menu is packed and then shown at the event's
	 * coordinates on the component that received the event.
	 */
	private void activarPopup(final MouseEvent ev) {
		if (ev.isPopupTrigger()) {
			final JPopupMenu menu = getPopupMenu();
			menu.pack();
			menu.show((Component) ev.getSource(), ev.getX(), ev.getY());
		}
	}

	/**
	 * Returns cachedMenu when set. Otherwise it creates a new menu and reassigns the five item
	 * fields: the clipboard group, a separator, then clear and select all.
	 */
	private JPopupMenu getPopupMenu() {
		JPopupMenu menu = cachedMenu;
		if (menu != null)
			return (menu);

		menu = new JPopupMenu();

		itemMenuEditar_Copiar = new JMenuItem("Copiar");
		itemMenuEditar_Copiar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
		itemMenuEditar_Copiar.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.copiar();
			}
		});
		menu.add(itemMenuEditar_Copiar);

		itemMenuEditar_Pegar = new JMenuItem("Pegar");
		itemMenuEditar_Pegar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
		itemMenuEditar_Pegar.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.pegar();
			}
		});
		menu.add(itemMenuEditar_Pegar);

		itemMenuEditar_Cortar = new JMenuItem("Cortar");
		itemMenuEditar_Cortar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
		itemMenuEditar_Cortar.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.cortar();
			}
		});
		menu.add(itemMenuEditar_Cortar);
		
		menu.addSeparator();

		itemMenuEditar_Supr = new JMenuItem("Borrar");
		itemMenuEditar_Supr.setMnemonic('l');
		itemMenuEditar_Supr.setDisplayedMnemonicIndex(2);
		// In the console the Delete accelerator maps to limpiarTexto, the same action as the
		// "Borrar" item, not to removing a selection.
		itemMenuEditar_Supr.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		itemMenuEditar_Supr.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				iTexto.limpiarTexto();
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
		
		return (menu);
	}
}
