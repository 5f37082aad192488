package proyecto.utilidades;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import proyecto.editor.Editor;
import proyecto.editor.EpSilonExcepciones;
import proyecto.editor.PanelEdicion;

public class MenuPopupTab extends MouseAdapter {

	private JMenuItem itemCerrarTab;
	private JMenuItem itemCerrarTodasTab;

	private JPopupMenu cachedMenu = null;
	private PanelEdicion iPanel;

	public MenuPopupTab(PanelEdicion aPanel) {
		super();
		iPanel = aPanel;
	}

	@Override
	public void mousePressed(final MouseEvent ev) {
		if (iPanel.ventanaActiva() >= 0)
			activarPopup(ev);
	}

	@Override
	public void mouseReleased(final MouseEvent ev) {
		if (iPanel.ventanaActiva() >= 0)
			activarPopup(ev);
	}

	@Override
	public void mouseClicked(final MouseEvent ev) {
		// A single click passes the active tab's text to Editor.get().updateCaption. A double
		// click skips the caption update but is still checked as a possible popup trigger.
		if (iPanel.ventanaActiva() >= 0) {
			if (ev.getClickCount() == 1)
				Editor.get().updateCaption(iPanel.getTextoTabActivo());
			activarPopup(ev);
		}
	}

	private void activarPopup(final MouseEvent ev) {
		if (ev.isPopupTrigger()) {
			final JPopupMenu menu = getPopupMenu();
			menu.pack();
			menu.show((Component) ev.getSource(), ev.getX(), ev.getY());
		}
	}

	/**
	 * Returns cachedMenu when set. Otherwise it builds a two-item menu and reassigns itemCerrarTab
	 * and itemCerrarTodasTab.
	 */
	private JPopupMenu getPopupMenu() {
		JPopupMenu menu = cachedMenu;
		if (menu != null)
			return (menu);

		menu = new JPopupMenu();

		itemCerrarTab = new JMenuItem("Cerrar");
		itemCerrarTab.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				try {
					iPanel.cerrarVentanas(true);
				} catch (EpSilonExcepciones e1) {
					iPanel.setTextoBarraEstado("Error, al Cerrar la pestaña");
				} catch (IOException e1) {
					iPanel.setTextoBarraEstado("Error, al Cerrar la pestaña");
				}
			}
		});
		menu.add(itemCerrarTab);

		itemCerrarTodasTab = new JMenuItem("Cerrar todos");
		itemCerrarTodasTab.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				try {
					iPanel.cerrarVentanas(false);
				} catch (EpSilonExcepciones e1) {
					iPanel.setTextoBarraEstado("Error, al Cerrar la pestaña");
				} catch (IOException e1) {
					iPanel.setTextoBarraEstado("Error, al Cerrar la pestaña");
				}
			}
		});
		menu.add(itemCerrarTodasTab);
		return (menu);
	}
}
