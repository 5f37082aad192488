/*
 * View paired with ImprimirEpsilonControlador: a panel that only holds the EpSilonInforme the
 * controller fills, prints and exports. It is never shown; the report is built on it all the same.
 */
package proyecto.impresion;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ImprimirEpsilon extends JPanel
{


	private static final long serialVersionUID = 1L;
	/** Panel del informe, leído por el controlador */
	EpSilonInforme informe;


	public ImprimirEpsilon()
	{
		setLayout(new BorderLayout());
		informe = new EpSilonInforme();
		add(informe, BorderLayout.CENTER);
	}
}
