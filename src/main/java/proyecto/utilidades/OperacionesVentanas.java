/*
 * Static helpers that place AWT windows either at the centre of the screen or over their owner
 * window. Some keep the window's current size and others apply a given size. The "Hija" variants
 * fall back to centring on the screen when the window has no owner.
 */
package proyecto.utilidades;

import java.awt.Dimension;
import java.awt.Window;

public class OperacionesVentanas {

	/**
	 * Uses the window's current size, so it should run after pack or setSize. Example: a 1920x1080
	 * screen and an 800x600 window give location (560, 240).
	 */
	public static void centraVentana(Window ventana) {
		final Dimension ldim = ventana.getToolkit().getScreenSize();

		ventana.setLocation(ldim.width / 2 - ventana.getWidth() / 2,
				ldim.height / 2 - ventana.getHeight() / 2);
	}

	/**
	 * Centres on the owner's bounds, offset from the owner's top-left corner. The result can
	 * extend past the screen edge when the owner sits near one.
	 */
	public static void centraVentanaHija(Window ventana) {
		final Window lw = ventana.getOwner();
		if (lw != null) {
			ventana.setLocation(lw.getX()
					+ (lw.getWidth() / 2 - ventana.getWidth() / 2),
					lw.getY()
							+ (lw.getHeight() / 2 - ventana.getHeight() / 2));
		} else
			centraVentana(ventana);
	}

	/**
	 * Sets size and screen-centred position in a single setBounds call, so it can be called before
	 * the window is sized.
	 */
	public static  void posicionVentana(Window iContenedor,
			Dimension iDimension) {
		Dimension dim = iContenedor.getToolkit().getScreenSize();
		int liAnchoW, liAltoH;
		liAnchoW = (int) iDimension.getWidth();
		liAltoH = (int) iDimension.getHeight();
		iContenedor.setBounds(dim.width / 2 - liAnchoW / 2, dim.height / 2
				- liAltoH / 2, liAnchoW, liAltoH);
	}

	public static void posicionVentanaHija(Window iContenedor,
			Dimension iDimension) {
		final Window lw = iContenedor.getOwner();
		if (lw != null) {
			int liAnchoW, liAltoH;
			liAnchoW = (int) iDimension.getWidth();
			liAltoH = (int) iDimension.getHeight();
			iContenedor.setBounds(lw.getX() + (lw.getWidth() / 2 - liAnchoW / 2),
					lw.getY() + (lw.getHeight() / 2 - liAltoH / 2), liAnchoW,
					liAltoH);
		} else {
			posicionVentana(iContenedor, iDimension);
		}
	}

	/**
	 * Centres only horizontally on the screen; aiY is used as the top edge unchanged.
	 */
	public static void posicionVentanaH(Window iContenedor, int aiAncho,
			int aiAlto, int aiY) {
		Dimension dim = iContenedor.getToolkit().getScreenSize();
		iContenedor.setBounds(dim.width / 2 - aiAncho / 2, aiY, aiAncho,
				aiAlto);
	}
}
