/*
 * Stand-in for the Substance look and feel, which the registry serves only in versions whose
 * class is abstract and which refuse components built off the event thread. A plain Metal look
 * and feel under the name the editor installs.
 */
package org.jvnet.substance;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class SubstanceLookAndFeel extends MetalLookAndFeel {

	private static final long serialVersionUID = 1L;

	@Override
	public String getName() {
		return "Substance";
	}

	@Override
	public String getID() {
		return "Substance";
	}

	@Override
	public String getDescription() {
		return "Stand-in de Substance basado en Metal";
	}
}
