/*
 * Runnable that wraps JOptionPane.showOptionDialog so the dialog can be handed to another thread,
 * such as the Swing event thread, to run. The chosen option's index is left in valor for the
 * caller to read through getValor once run has finished.
 */
package proyecto.utilidades;

import javax.swing.JOptionPane;

final class MuestraMensaje implements Runnable {
	String titulo, mensaje;
	int icono, boton, valor;

	public MuestraMensaje(String asTitulo, String asMensaje, int aiIcono,
			int aiBoton) {
		titulo = asTitulo;
		mensaje = asMensaje;
		icono = aiIcono;
		boton = aiBoton;
	}

	public void run() {
		// With boton 0 the first option from Mensajes.cargarConstantes is preselected; any other
		// value shows no default. valor gets the chosen index, or JOptionPane.CLOSED_OPTION (-1)
		// when the dialog is dismissed.
		if (boton == 0) {
			valor = JOptionPane.showOptionDialog(null, mensaje, titulo,
					JOptionPane.DEFAULT_OPTION, icono, null,
					Mensajes.cargarConstantes(boton),
					Mensajes.cargarConstantes(boton)[0]);

		} else {
			valor = JOptionPane.showOptionDialog(null, mensaje, titulo,
					JOptionPane.DEFAULT_OPTION, icono, null,
					Mensajes.cargarConstantes(boton),
					null);
		}
	}

	public int getValor() {
		return valor;
	}
}
