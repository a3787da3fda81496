/*
 * Shows a modal About dialog sized from the help image, drawing that image and the version string,
 * and caches loaded images by name in a static table. Three right-button releases start a thread
 * that scrolls a prerendered credits image upward across the dialog; any other release or closing
 * the window disposes it.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Hashtable;

public class AboutFrame 
	extends Dialog 
	implements MouseListener, Runnable, WindowListener {
	
	public static Image image_logo, image_help, image_credits;
	public static int IMAGE_HEIGHT = 160;
	
	static String[] sName = {"Directors", "", "Graphic Design", "DataService", "Financial Analysis", "Author", "Feedback Email"};
	static String[] sValue = {"", "", "", "", "", "", "support@charts.example"};
	
	Font f = new Font("SansSerif", Font.BOLD, 12);
	Font f1 = new Font("SansSerif", Font.PLAIN, 11);
	Font f2 = new Font("SansSerif", Font.PLAIN, 10);
	
	public Graphics m_g;
	int num = 0;
	boolean blaunch;
	int w, h;
	
	public static Frame gFrame = new Frame();
	
	public AboutFrame() {
		super(gFrame, Global.AppName, true);
		addMouseListener(this);
		addWindowListener(this);		
		// Without a help image, w and h stay 0, so the dialog is only as large as its insets.
		if (image_help != null) {
			w = 386;
			h = 263;
		}
		
		Insets is = getInsets();
		setSize(w + is.left + is.right, h + is.top + is.bottom);
	}
	
	public void paint(Graphics g) {
		if (image_credits == null) {
			// The credits image is rendered once, on first paint when the dialog is displayable,
			// and then shared by later dialogs through the static field.
			image_credits = createImage(w, 180);
			drawCredits(image_credits.getGraphics());
		}
		if (m_g == null)
			m_g = g;
		
		Insets is = getInsets();
		setSize(w + is.left + is.right, h + is.top + is.bottom);
		
		if (image_help != null)
			g.drawImage(image_help, is.left, is.top, this);
		
		g.setColor(Color.black);
		g.drawString("Version " + Global.getVersion(), 90, h + is.top + is.bottom - 6);
	}
	
	public void mouseEntered(MouseEvent e) {
	}
	
	public void mouseExited(MouseEvent e) {
	}
	
	public void mousePressed(MouseEvent e) {
	}
	
	public void mouseClicked(MouseEvent e) {
	}
	
	// Three right-button releases start the scrolling credits; any other release closes the dialog
	public void mouseReleased(MouseEvent e) {
		// The modifiers are compared for equality, so a right release with a modifier key held
		// counts as a close.
		if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
			if (!blaunch) {
				num++;
				// num reaches 3 on the third release and then resets; blaunch stops further
				// counting until the scroll thread finishes.
				if (num > 2) {
					blaunch = true;
					num = 0;
					new Thread(this).start();
				}
			}
		} else {
			dispose();
		}
	}
	
	public void drawCredits(Graphics g) {
		g.setFont(f);
		g.setColor(Color.black);
		g.fillRect(0, 0, w, 180);
		g.setColor(Color.white);
		g.drawString("Credits", w / 2, 15);
		
		int y = 35;
		
		for (int i = 0; i < sName.length; i++) {
			g.drawString(sName[i], 15, y);
			g.drawString(sValue[i], w / 2, y);
			y += 20;
		}
		
	}
	
	public void run() {
		int vpos;
		Insets is = getInsets();
		// The image starts at the bottom of the content area and rises one pixel per 100 ms until
		// 120 pixels above the top, e.g. 263 + 120 + 1 = 384 steps, about 38 seconds, when h is
		// 263.
		vpos = is.top + h;
		
		try {
			while (vpos >= is.top - 120) {
				getGraphics().drawImage(image_credits, is.left, vpos, this);
				vpos--;
				Global.sleep(100);
			}
		} catch (Exception e) {
			Global.writeLog(e);
			System.out.println(e.toString());
		}
		// Clearing the flag re-enables the right-click trigger, and repaint restores what the
		// scroll drew over.
		blaunch = false;
		repaint();
	}
	
	public void windowActivated(WindowEvent e) {
	}
	
	public void windowClosed(WindowEvent e) {
	}
	
	public void windowClosing(WindowEvent e) {
		dispose();
	}
	
	public void windowDeactivated(WindowEvent e) {
	}
	
	public void windowDeiconified(WindowEvent e) {
	}
	
	public void windowIconified(WindowEvent e) {
	}
	
	public void windowOpened(WindowEvent e) {
	}
	
	static Hashtable imList = new Hashtable();
	
	public static Image getImage(String sName) {
		Object o = imList.get(sName);
		if (o != null)
			return (Image) o;
		
		// A file under the local images folder takes precedence; otherwise the name goes to the
		// toolkit as given. The call blocks until the MediaTracker finishes, then caches the image
		// under its name.
		File f = new File("images/" + sName);
		Image im;
		if (f.exists()) {
			im = Toolkit.getDefaultToolkit().getImage("images/" + sName);
		} else {
			im = Toolkit.getDefaultToolkit().getImage(sName);
		}
		MediaTracker mt = new MediaTracker(gFrame);
		if (im == null) {
			return null;
		}
		
		mt.addImage(im, 0);
		try {
			mt.waitForID(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		imList.put(sName, im);
		return im;
	}
}
