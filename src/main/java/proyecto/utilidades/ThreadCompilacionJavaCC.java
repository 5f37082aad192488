/*
 * Runs JavaCC's command-line entry point Main.mainProgram on its own thread with the given
 * argument array. Any exception it raises is printed as a stack trace instead of being passed to
 * the caller.
 */
package proyecto.utilidades;

import org.javacc.parser.Main;

public class ThreadCompilacionJavaCC extends Thread {

	String[] iSArgumentos;

	public ThreadCompilacionJavaCC(String[] aSArgumentos) {
		iSArgumentos = aSArgumentos;
	}

	public void run() {
		try {
			Main.mainProgram(iSArgumentos);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
