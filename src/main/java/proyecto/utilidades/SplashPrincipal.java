/*
 * Splash window owned by frame f that shows a logo with a progress bar and a text label on a white
 * panel with no layout manager. The window is centred on the screen using the logo's size. The
 * constructor makes it visible and starts "SplashThread", which sleeps waitTime milliseconds and
 * then runs killSplash on the Swing event thread through invokeAndWait. Until then the public
 * setters move, restyle or update the bar and label; they act on a disposed window once killSplash
 * has run.
 */
package proyecto.utilidades;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class SplashPrincipal extends JWindow {

	private JProgressBar progressBar;
	private Thread isplashThread;
	private JLabel text;
	private static final long serialVersionUID = 1L;

	public SplashPrincipal(Icon imagenLogo,  Frame f, int waitTime) {
		super(f);

		final JPanel centro = new JPanel();
		// With no layout manager, every child is placed only by the setBounds calls below.
		centro.setLayout(null);
		centro.setBackground(Color.WHITE);
		text = new JLabel();
		JLabel jLabelLogo = new JLabel(imagenLogo);
		jLabelLogo.setBounds(0, 0, 510, 330);
		getContentPane().add(centro);
		// pack runs while centro is still empty, so the on-screen position comes from the logo
		// label's preferred size rather than from the packed window.
		pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension labelSize = jLabelLogo.getPreferredSize();
		setLocation(screenSize.width / 2 - labelSize.width / 2,
				screenSize.height / 2 - labelSize.height / 2);

		// The window is shown before the label, bar and logo are added; those are added afterwards
		// on the constructing thread.
		setVisible(true);

		final int pause = waitTime;
		final Runnable closerRunner = new Runnable() {
			public void run() {
				killSplash();
			}
		};

		Runnable waitRunner = new Runnable() {
			public void run() {
				try {
					Thread.sleep(pause);
					// invokeAndWait makes the hide and dispose happen on the event thread. An
					// interrupt or a failure inside killSplash is only printed.
					SwingUtilities.invokeAndWait(closerRunner);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		text.setVisible(true);
		text.setOpaque(false);
		text.setHorizontalAlignment(JLabel.CENTER);
		// The label and bar are added before the logo. Swing paints earlier-added children on top,
		// so both appear over the logo image.
		centro.add(text);
		text.setBounds(130, 303, 260, 14);
		progressBar = new JProgressBar();
		// Orange bar (RGB 255, 153, 0).
		progressBar.setForeground(new Color(255, 153, 0));
		centro.add(progressBar);
		progressBar.setBounds(10, 300, 490, 20);
		centro.add(jLabelLogo);

		isplashThread = new Thread(waitRunner, "SplashThread");
		isplashThread.start();
	}

	public void killSplash() {
		setVisible(false);
		this.dispose();
	}

	/**
	 * Panel that paints an image file at its top-left corner. Toolkit.getImage loads the image in
	 * the background, and passing this as the observer lets the panel repaint as the pixels
	 * arrive.
	 */
	class ImagenPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		Image img;

		public ImagenPanel(File f) {
			img = loadImage(f);
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (img != null)
				g.drawImage(img, 0, 0, this);
		}

		public Image loadImage(File f) {
			return getToolkit().getImage(f.getPath());
		}
	}

	public void setProgressBarBounds(int x, int y, int width, int height) {
		progressBar.setBounds(x, y, width, height);
	}

	/**
	 * Foreground and background get the same colour, so filled and unfilled parts of the bar look
	 * alike.
	 */
	public void setProgressBarColor(Color color) {
		progressBar.setForeground(color);
		progressBar.setBackground(color);
	}

	public void setProgressBarVisible(boolean vis) {
		progressBar.setVisible(vis);
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBarMaximum(int max) {
		progressBar.setMaximum(max);
	}

	public void setProgressBarValue(int val) {
		progressBar.setValue(val);
	}

	/**
	 * The bar's model keeps the value inside minimum..maximum, so an increment past the maximum
	 * stops at the maximum.
	 */
	public void incrementProgressBarValue(int increment) {
		progressBar.setValue(progressBar.getValue() + increment);
	}

	public void setProgressTextBounds(int x, int y, int width, int height) {
		text.setBounds(x, y, width, height);
	}

	public void setProgressTextFont(Font font) {
		text.setFont(font);
	}

	public void setProgressTextColor(Color color) {
		text.setForeground(color);
	}

	public void setProgressTextVisible(boolean vis) {
		text.setVisible(vis);
	}

	public void setProgressText(String text) {
		this.text.setText(text);
	}

	public JLabel getProgressTextLabel() {
		return text;
	}
}
