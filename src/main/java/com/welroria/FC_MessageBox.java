/*
 * Shows one shared AWT dialog that displays a multi-line message, either with a single OK control
 * or, for input, with OK and Cancel buttons whose choice comes back as an int. Each static entry
 * point resets or sets the shared style fields, positions the dialog and then calls setPanel,
 * which rebuilds the content from the '|'-separated message and shows it. The buttons, button
 * panel and OK control are static, so each dialog instance adds itself as their listener, and
 * releaseShared detaches an old instance before it is replaced or destroyed. Mouse, key and window
 * events close the dialog through dispose, which sets bExcelStart.
 */
package com.welroria;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;
import java.util.Vector;

public class FC_MessageBox extends Dialog implements MouseListener, WindowListener, KeyListener {
	/**
	 * The dialog that the static entry points reuse; DSIsetText replaces it with a new one and
	 * detroy sets it back to null.
	 */
	public static FC_MessageBox mbx = null;

	public static Frame gFrame = new Frame();
	/**
	 * When null, setPanel paints labels black; when m_back is null the dialog uses default_BK.
	 */
	public static Color m_fore;
	public static Color m_back;
	// -1 means use the default (left) alignment
	public static int iAlign = -1;

	/**
	 * Each constructor call replaces this with the MSGBKCR ini value when that is present, so the
	 * change applies to every later dialog.
	 */
	public static Color default_BK = new Color(174, 197, 190);

	public static SC_OK sc_ok = new SC_OK();

	public static Button bOK = new Button("OK");
	public static Button bCancel = new Button("Cancel");

	public static Panel pPanel = new Panel();

	/**
	 * True only while getInput is inside setPanel; it selects the OK/Cancel panel and stops clicks
	 * or keys on other components from closing the dialog.
	 */
	public static boolean bInput = false;
	/**
	 * 1 after OK, 0 after Cancel. Each input dialog resets it to -1, so an input dialog closed
	 * from the window frame returns -1.
	 */
	static public int iResult = -1;

	static public boolean bExcelStart = false;

	/**
	 * Clears the panel first so repeated calls don't add the buttons twice; the large layout puts
	 * empty labels on either side so the two buttons sit in the middle of a four-column row.
	 */
	static void addPPanel(boolean bLarge) {
		pPanel.removeAll();
		bOK.setBackground(default_BK);
		bCancel.setBackground(default_BK);
		if (bLarge) {
			pPanel.setLayout(new GridLayout(1, 4));
			pPanel.add(new Label());
			pPanel.add(bOK);
			pPanel.add(bCancel);
			pPanel.add(new Label());
		} else {
			pPanel.setLayout(new GridLayout(1, 2));
			pPanel.add(bOK);
			pPanel.add(bCancel);
		}
	}

	/**
	 * With no component the top-left corner goes 100 pixels up and left of screen centre, e.g.
	 * 1920x1080 gives (860, 440), then 20 lower, so y is 460. The modal flag is left as an earlier
	 * call set it.
	 */
	static public void setText(Component c, String title, String message) {
		bExcelStart = false;
		if (mbx == null) {
			mbx = new FC_MessageBox();
		}
		m_fore = null;
		m_back = null;
		iAlign = -1;

		mbx.setBackground(default_BK);
		Point p;
		if (c == null) {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			p = new Point(d.width / 2 - 100, d.height / 2 - 100);
		} else {
			p = c.getLocationOnScreen();
		}
		mbx.setLocation(p.x, p.y + 20);

		mbx.setPanel(title, message);
	}

	/**
	 * The shared components keep their listeners across instances, so an old box left attached
	 * would also receive clicks and keys meant for the new one.
	 */
	private static void releaseShared(FC_MessageBox box) {
		bOK.removeMouseListener(box);
		bOK.removeKeyListener(box);
		bCancel.removeMouseListener(box);
		bCancel.removeKeyListener(box);
		sc_ok.removeMouseListener(box);
		sc_ok.removeKeyListener(box);
	}

	/**
	 * Always builds a fresh non-modal box at screen centre so the caller is not blocked; the
	 * previous box is detached but not disposed here.
	 */
	static public void DSIsetText(Component c, String title, String message) {
		if (mbx != null) {
			releaseShared(mbx);
		}
		bExcelStart = false;
		mbx = new FC_MessageBox();
		mbx.setModal(false);
		m_fore = null;
		m_back = null;
		iAlign = -1;

		mbx.setBackground(default_BK);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Point p = new Point(d.width / 2 - 100, d.height / 2 - 100);
		mbx.setLocation(p.x, p.y + 20);

		mbx.setPanel(title, message);
	}

	static public void setText(int x, int y, String title, String message) {
		if (mbx == null) {
			mbx = new FC_MessageBox();
		}
		mbx.setModal(false);
		m_fore = null;
		m_back = null;
		iAlign = -1;

		mbx.setBackground(default_BK);
		mbx.setLocation(x, y + 20);

		mbx.setPanel(title, message);
	}

	static boolean bLarge = true;

	/**
	 * Modal, so show inside setPanel blocks until the dialog is disposed; iResult then holds 1 for
	 * OK, 0 for Cancel, or -1 when closed from the window frame.
	 */
	static public int getInput(int x, int y, String title, String message, String okLabel, String cancelLabel) {
		if (mbx == null) {
			mbx = new FC_MessageBox();
		}
		bLarge = true;

		mbx.setModal(true);
		m_fore = null;
		m_back = null;
		iAlign = -1;

		mbx.setBackground(default_BK);
		mbx.setLocation(x, y + 20);

		iResult = -1;
		bInput = true;
		bOK.setLabel(okLabel);
		bCancel.setLabel(cancelLabel);
		mbx.setPanel(title, message);
		// Cleared after show returns so later text dialogs get the plain OK control again.
		bInput = false;

		return iResult;
	}

	static public int getInput(int x, int y, String title, String message, String okLabel, String cancelLabel, boolean large) {
		if (mbx == null) {
			mbx = new FC_MessageBox();
		}
		bLarge = large;

		mbx.setModal(true);
		m_fore = null;
		m_back = null;
		iAlign = -1;

		mbx.setBackground(default_BK);
		mbx.setLocation(x, y + 20);

		iResult = -1;
		bInput = true;
		bOK.setLabel(okLabel);
		bCancel.setLabel(cancelLabel);
		mbx.setPanel(title, message);
		bInput = false;

		return iResult;
	}

	/**
	 * An align of -1 falls back to Label.LEFT in setPanel; any other value goes straight to each
	 * label.
	 */
	static public void setText(Component c, String title, String message, Color fore, Color back, int align) {
		if (mbx == null) {
			mbx = new FC_MessageBox();
		}
		m_fore = fore;
		m_back = back;
		iAlign = align;
		Point p;
		if (c == null) {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			p = new Point(d.width / 2 - 100, d.height / 2 - 100);
		} else {
			p = c.getLocationOnScreen();
		}

		mbx.setLocation(p.x, p.y + 20);
		if (m_back == null) {
			mbx.setBackground(default_BK);
		} else {
			mbx.setBackground(m_back);
		}

		mbx.setPanel(title, message);
	}

	static public void setText(int x, int y, Component c, String title, String message, Color fore, Color back, int align) {
		if (mbx == null) {
			mbx = new FC_MessageBox();
		}
		m_fore = fore;
		m_back = back;
		iAlign = align;

		mbx.setLocation(x, y);
		if (m_back == null) {
			mbx.setBackground(default_BK);
		} else {
			mbx.setBackground(m_back);
		}
		mbx.setPanel(title, message);
	}

	/**
	 * After this the next entry point constructs a new dialog and registers it again.
	 */
	static public void detroy() {
		if (mbx == null) {
			return;
		}

		releaseShared(mbx);
		mbx.dispose();

		mbx = null;
	}

	/**
	 * Owned by the hidden shared gFrame and modal unless a caller changes it.
	 */
	public FC_MessageBox() {
		super(gFrame, "", true);

		String sCR = Global.getValueFromIni("MSGBKCR");

		if (sCR != null) {
			default_BK = Global.composeCR(sCR);
		}

		addKeyListener(this);

		addWindowListener(this);
		setBackground(default_BK);

		setIconImage(AboutFrame.getImage("fxicn.gif"));

		bOK.addMouseListener(this);
		bOK.addKeyListener(this);
		bCancel.addMouseListener(this);
		bCancel.addKeyListener(this);
	}

	/**
	 * Builds one grid row per message line plus one row for the controls. A line "Done<14<255<1"
	 * gives label "Done" in bold 14-point SansSerif, colour new Color(255) (blue), alignment 1
	 * (Label.CENTER). A non-numeric size, colour or alignment throws NumberFormatException.
	 */
	public void setPanel(String title, String message) {
		if (mbx == null) {
			return;
		}
		mbx.removeAll();

		Vector v = parseMessage(message);

		int size = v.size();
		setLayout(new GridLayout(size + 1, 1));
		for (int i = 0; i < v.size(); i++) {
			int align = iAlign;
			if (align == -1) {
				align = Label.LEFT;
			}
			// each line: text<fontSize<color<alignment
			String sT = (String) v.elementAt(i);
			// Both '<' and '>' act as delimiters and adjacent ones merge, so an empty field cannot
			// be used to skip one.
			StringTokenizer st = new StringTokenizer(sT, "<>");
			Label l = new Label(st.nextToken(), align);
			if (m_fore == null) {
				l.setForeground(Color.black);
			} else {
				l.setForeground(m_fore);
			}

			if (st.hasMoreTokens()) {
				int iFS = Integer.parseInt(st.nextToken());
				l.setFont(new Font("SansSerif", Font.BOLD, iFS));
			}
			if (st.hasMoreTokens()) {
				int iCR = Integer.parseInt(st.nextToken());
				l.setForeground(new Color(iCR));
			}
			if (st.hasMoreTokens()) {
				l.setAlignment(Integer.parseInt(st.nextToken()));
			}
			add(l);

			l.addMouseListener(this);
			l.addKeyListener(this);
		}

		if (bInput) {
			addPPanel(bLarge);
			add(pPanel);
		} else {
			// Removing before adding keeps a single registration when setPanel runs again on the
			// same box.
			sc_ok.removeMouseListener(this);
			sc_ok.removeKeyListener(this);
			sc_ok.addMouseListener(this);
			sc_ok.addKeyListener(this);
			add(sc_ok);
		}
		mbx.setTitle(title);
		mbx.pack();
		// For a modal dialog this call blocks until dispose, which is what lets getInput read the
		// result afterwards.
		mbx.show();
	}

	// splits the message into lines separated by '|'
	public Vector parseMessage(String s) {
		Vector v = new Vector();
		StringTokenizer st = new StringTokenizer(s, "|");
		while (st.hasMoreTokens()) {
			v.addElement(st.nextElement());
		}
		return v;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	/**
	 * In text mode any release on a listened component closes the dialog; in input mode only the
	 * two buttons do, each setting iResult before closing.
	 */
	public void mouseReleased(MouseEvent e) {
		Object o = e.getSource();

		if (!bInput) {
			dispose();
		}

		if (o == bOK) {
			iResult = 1;
			dispose();
		}
		if (o == bCancel) {
			iResult = 0;
			dispose();
		}
	}

	/**
	 * Any key closes a text dialog; an input dialog closes only on Enter with OK or Cancel as the
	 * event source.
	 */
	public void keyPressed(KeyEvent e) {
		if (!bInput) {
			dispose();
		}

		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			Object o = e.getSource();
			if (o == bOK) {
				iResult = 1;
				dispose();
			}
			if (o == bCancel) {
				iResult = 0;
				dispose();
			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Does not touch iResult, so an input dialog closed here returns -1.
	 */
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

	public void dispose() {
		bExcelStart = true;
		super.dispose();
	}
}
