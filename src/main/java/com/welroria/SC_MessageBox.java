/*
 * Shows one shared AWT dialog for messages and simple button choices. The static setText overloads
 * reset the per-call colours and alignment, create the shared instance mbx on first use, and place
 * it relative to a component, the screen centre or given coordinates. They then call setPanel,
 * which splits the message on '|' into one label per line and shows the dialog. getInput sets
 * bInput and fills the shared button panel with the caller's labels. Because the dialog is modal,
 * show blocks, so getInput returns iResult after a mouse or key handler picks a button. The
 * buttons and panel are static and shared, so each new instance adds its listeners to them and
 * releaseButtons removes them.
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

public class SC_MessageBox extends Dialog implements MouseListener, WindowListener, KeyListener
{
	/**
	 * The one dialog that every static call reuses; it is created on first use, replaced by
	 * DSIsetText and set to null by detroy.
	 */
	public static SC_MessageBox mbx;
	/**
	 * Hidden owner frame passed to the Dialog constructor of every instance.
	 */
	public static Frame gFrame = new Frame();
	/**
	 * A null foreground means setPanel paints the labels black.
	 */
	public static Color m_fore;
	public static Color m_back;
	/**
	 * -1 means setPanel uses Label.LEFT; any other value is passed to each Label as its alignment.
	 */
	public static int iAlign = -1;
	public static Color default_BK = new Color(174, 197, 190);
	public static SC_OK sc_ok = new SC_OK();
	/**
	 * The buttons are static, so they outlive any one dialog: bOK sets iResult to 1, bCancel to 0
	 * and bb3 to 2.
	 */
	public static Button bOK = new Button("OK");
	public static Button bb3 = new Button("OK");
	public static Button bCancel = new Button("Cancel");
	public static Panel pPanel = new Panel();
	/**
	 * While this is true, a click on a label or a key other than Enter on a button does not close
	 * the box.
	 */
	public static boolean bInput = false;	// input from user.
	/**
	 * Set by the handlers and read by getInput once the modal show returns.
	 */
	public static int iResult = -1;
	public static boolean bExcelStart = false;	// set once the message box is disposed

	static {
		// When the ini has a MSGBKCR value it replaces the default background, and the three
		// buttons take that colour once, at class load.
		String sCR = Global.getValueFromIni("MSGBKCR");
		if (sCR != null)
			default_BK = Global.composeCR(sCR);
		bOK.setBackground(default_BK);
		bCancel.setBackground(default_BK);
		bb3.setBackground(default_BK);
	}

	/**
	 * An argument of 2 gives four cells (blank, OK, Cancel, blank); any other value gives five,
	 * with bb3 after Cancel. The blank labels pad the buttons toward the centre, and removeAll
	 * keeps repeated calls from stacking buttons.
	 */
	public static void addButtons(int iNO) {
		if (iNO == 2) {
			pPanel.setLayout(new GridLayout(1, 4));
			pPanel.removeAll();
			pPanel.add(new Label());
			pPanel.add(bOK);
			pPanel.add(bCancel);
			pPanel.add(new Label());
		} else {
			pPanel.setLayout(new GridLayout(1, 5));
			pPanel.removeAll();
			pPanel.add(new Label());
			pPanel.add(bOK);
			pPanel.add(bCancel);
			pPanel.add(bb3);
			pPanel.add(new Label());
		}
	}

	/**
	 * c must be showing, because getLocationOnScreen throws otherwise. With no component the
	 * corner goes 100 pixels left of and above the screen centre: on 1920x1080 that is (860, 440),
	 * moved 20 down to (860, 460). The static colours and alignment are reset so that styling from
	 * an earlier colour call does not carry over.
	 */
	public static void setText(Component c, String title, String message) {
		bExcelStart = false;
		if (mbx == null)
			mbx = new SC_MessageBox();
		m_fore = null;
		m_back = null;
		iAlign = -1;
		mbx.setBackground(default_BK);
		Point p = null;
		if (c == null) {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			p = new Point(d.width / 2 - 100, d.height / 2 - 100);
		} else {
			p = c.getLocationOnScreen();
		}
		mbx.setLocation(p.x, p.y + 20);
		mbx.setPanel(title, message);
	}

	public static void setText(Component c, String title, String message, boolean modal) {
		bExcelStart = false;
		if (mbx == null)
			mbx = new SC_MessageBox();
		// Modality is set on the shared dialog and persists for later calls that do not set it.
		mbx.setModal(modal);
		m_fore = null;
		m_back = null;
		iAlign = -1;
		mbx.setBackground(default_BK);
		Point p = null;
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
	 * Always builds a fresh non-modal dialog centred on the screen. The previous instance's
	 * listeners are first removed from the shared buttons, so its handlers do not also run for
	 * events meant for the new box.
	 */
	public static void DSIsetText(Component c, String title, String message) {
		bExcelStart = false;
		if (mbx != null)
			mbx.releaseButtons();
		mbx = new SC_MessageBox();
		mbx.setModal(false);
		m_fore = null;
		m_back = null;
		iAlign = -1;
		mbx.setBackground(default_BK);
		Point p = null;
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		p = new Point(d.width / 2 - 100, d.height / 2 - 100);

		mbx.setLocation(p.x, p.y + 20);
		mbx.setPanel(title, message);
	}

	/**
	 * Leaves bExcelStart as it is and places the box 20 pixels below the given y.
	 */
	public static void setText(int x, int y, String title, String message) {
		if (mbx == null)
			mbx = new SC_MessageBox();
		m_fore = null;
		m_back = null;
		iAlign = -1;
		mbx.setBackground(default_BK);
		mbx.setLocation(x, y + 20);
		mbx.setPanel(title, message);
	}

	public static void setText(int x, int y, String title, String message, boolean bRichFormat) {
		if (mbx == null)
			mbx = new SC_MessageBox();
		m_fore = null;
		m_back = null;
		iAlign = -1;
		mbx.setBackground(default_BK);
		mbx.setLocation(x, y + 20);
		// Only this overload can turn rich format off; the others reach setPanel's rich path.
		mbx.setPanel(title, message, bRichFormat);
	}

	/**
	 * If no instance exists one is made modal, and setModal(true) covers a reused one. Because
	 * show in setPanel blocks until dispose, the returned iResult is 1 for sb1 or 0 for sb2.
	 * bInput stays true during display, so the button row is shown and labels do not close the
	 * box. The button labels stay changed after this call.
	 */
	public static int getInput(int x, int y, String title, String message, String sb1, String sb2) {
		if (mbx == null)
			mbx = new SC_MessageBox(true);
		mbx.setModal(true);
		addButtons(2);
		m_fore = null;
		m_back = null;
		iAlign = -1;
		mbx.setBackground(default_BK);
		mbx.setLocation(x, y + 20);
		bInput = true;

		bOK.setLabel(sb1);
		bCancel.setLabel(sb2);
		mbx.setPanel(title, message);
		bInput = false;
		return iResult;
	}

	/**
	 * Same as the two-button form, with sb3 returning 2 through bb3.
	 */
	public static int getInput(int x, int y, String title, String message, String sb1, String sb2, String sb3) {
		if (mbx == null)
			mbx = new SC_MessageBox(true);
		mbx.setModal(true);
		addButtons(3);
		m_fore = null;
		m_back = null;
		iAlign = -1;
		mbx.setBackground(default_BK);
		mbx.setLocation(x, y + 20);
		bInput = true;

		bOK.setLabel(sb1);
		bCancel.setLabel(sb2);
		bb3.setLabel(sb3);

		mbx.setPanel(title, message);
		bInput = false;
		return iResult;
	}

	public static void setText(Component c, String title, String message, Color fore, Color back, int align) {
		if (mbx == null)
			mbx = new SC_MessageBox();
		m_fore = fore;
		// A null background falls back to default_BK, so the null check before setBackground below
		// always takes the else branch here.
		if (back != null)
			m_back = back;
		else
			m_back = default_BK;
		iAlign = align;
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Point p = new Point(d.width / 2 - 100, d.height / 2 - 100);
		// The lookup is guarded by isShowing and a catch, so a hidden component leaves the box at
		// the screen-centre position.
		try {
			if (c != null && c.isShowing()) {
				p = c.getLocationOnScreen();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mbx.setLocation(p.x, p.y + 20);
		if (m_back == null)
			mbx.setBackground(default_BK);
		else
			mbx.setBackground(m_back);
		mbx.setPanel(title, message);
	}

	/**
	 * Places the box exactly at (x, y), without the 20-pixel shift, and reads no position from c.
	 */
	public static void setText(int x, int y, Component c, String title, String message, Color fore, Color back, int align) {
		if (mbx == null)
			mbx = new SC_MessageBox();
		m_fore = fore;
		m_back = back;
		iAlign = align;
		mbx.setLocation(x, y);
		if (m_back == null)
			mbx.setBackground(default_BK);
		else
			mbx.setBackground(m_back);
		mbx.setPanel(title, message);
	}

	/**
	 * Disposes the box and detaches it from the shared buttons, then drops the reference so the
	 * next call builds a new instance.
	 */
	public static void detroy() {
		if (mbx == null)
			return;
		mbx.dispose();
		mbx.releaseButtons();
		mbx = null;
	}

	/**
	 * Needed because the buttons outlive each dialog; without this, a discarded instance would
	 * still get their events.
	 */
	private void releaseButtons() {
		bOK.removeMouseListener(this);
		bOK.removeKeyListener(this);
		bCancel.removeMouseListener(this);
		bCancel.removeKeyListener(this);
		bb3.removeMouseListener(this);
		bb3.removeKeyListener(this);
	}

	/**
	 * This constructor always builds a modal dialog and adds itself as listener on the three
	 * shared buttons.
	 */
	public SC_MessageBox() {
		super(gFrame, "", true);
		addKeyListener(this);
		addWindowListener(this);
		setBackground(default_BK);
		setIconImage(AboutFrame.getImage("fxicn.gif"));
		bOK.addMouseListener(this);
		bOK.addKeyListener(this);
		bCancel.addMouseListener(this);
		bCancel.addKeyListener(this);
		bb3.addMouseListener(this);
		bb3.addKeyListener(this);
		setResizable(false);
	}

	public SC_MessageBox(boolean modal) {
		super(gFrame, "", modal);
		addKeyListener(this);
		addWindowListener(this);
		setBackground(default_BK);
		setIconImage(AboutFrame.getImage("fxicn.gif"));
		bOK.addMouseListener(this);
		bOK.addKeyListener(this);
		bCancel.addMouseListener(this);
		bCancel.addKeyListener(this);
		bb3.addMouseListener(this);
		bb3.addKeyListener(this);
		setResizable(false);
		getBounds();
	}

	public void setPanel(String title, String message) {
		// Rich format is the default here, so '<' and '>' in the text act as field separators.
		setPanel(title, message, true);
	}

	// lines in message are separated by '|'; in rich format a line may carry
	// <size>, <color> and <alignment> after the text
	public void setPanel(String title, String message, boolean bRichFormat) {
		// Labels and layout go onto this instance, but the title, pack and show act on mbx; the
		// static callers always call it on mbx. It returns quietly when mbx is null.
		try {
			if (mbx == null)
				return;
			// Clears the labels and buttons of the previous message before the grid is rebuilt.
			mbx.removeAll();
			// add button if needed
			Vector v = parseMessage(message);
			int size = v.size();
			if (Global.bDesktop || bInput) {
				// The extra grid row holds the buttons. Without desktop mode only an input box has
				// a button row; other boxes are dismissed by a click, a key or closing the window.
				setLayout(new GridLayout(size + 1, 1));
			} else {
				setLayout(new GridLayout(size, 1));
			}

			for (int i = 0; i < v.size(); i++) {
				int align = iAlign;
				if (align == -1)
					align = Label.LEFT;
				String sT = (String) v.elementAt(i);
				Label l = null;
				if (bRichFormat) {
					// StringTokenizer merges neighbouring delimiters, so "Total<14><255><1>" gives
					// the text "Total", a bold 14-point font, foreground new Color(255) and
					// alignment 1 (Label.CENTER). In "A<12><><3>", 3 becomes the colour. A line
					// made only of delimiters makes nextToken throw, and the catch below then
					// skips showing the box.
					StringTokenizer st = new StringTokenizer(sT, "<>");
					l = new Label(st.nextToken(), align);
					if (m_fore == null) {
						l.setForeground(Color.black);
					} else {
						l.setForeground(m_fore);
					}
					if (st.hasMoreTokens()) {
						int iFS = Global.getInt(st.nextToken());
						l.setFont(new Font("SansSerif", Font.BOLD, iFS));
					}
					if (st.hasMoreTokens()) {
						int iCR = Global.getInt(st.nextToken());
						l.setForeground(new Color(iCR));
					}
					if (st.hasMoreTokens()) {
						int iA = Global.getInt(st.nextToken());
						l.setAlignment(iA);
					}
				}
				else {
					l = new Label(sT, align);
					if (m_fore == null) {
						l.setForeground(Color.black);
					} else {
						l.setForeground(m_fore);
					}
				}
				add(l);
				// Listeners on the labels let a click or a key on the text close a box that is not
				// an input box.
				l.addMouseListener(this);
				l.addKeyListener(this);
			}
			if (Global.bDesktop || bInput) {
				// Input boxes use the panel built by addButtons; otherwise a fresh panel holds bOK
				// alone.
				if (bInput)
					add(pPanel);
				else {
					Panel p = new Panel();
					// The label is reset because getInput may have renamed bOK. Removing and
					// re-adding the listeners keeps this instance registered exactly once, since
					// AWT would otherwise keep duplicate registrations.
					bOK.setLabel("OK");
					bOK.setPreferredSize(new Dimension(60, 25));
					bOK.removeMouseListener(this);
					bOK.removeKeyListener(this);
					bOK.addMouseListener(this);
					bOK.addKeyListener(this);
					p.add(bOK);
					add(p);
				}
			}
			mbx.setTitle(title);
			// pack sizes the dialog to the grid; for a modal dialog show blocks until it is
			// disposed.
			mbx.pack();
			mbx.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty tokens are skipped, so "A||B" gives two lines and an empty message gives none; a null
	 * message throws into setPanel's catch.
	 */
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
	 * Outside input mode, a release on any registered component closes the box. The button checks
	 * run in both modes, so the desktop OK button also sets iResult to 1.
	 */
	public void mouseReleased(MouseEvent e) {
		Object o = e.getSource();
		if (!bInput)
			dispose();
		if (o == bOK) {
			iResult = 1;
			dispose();

		}
		if (o == bCancel) {
			iResult = 0;
			dispose();
		}
		if (o == bb3) {
			iResult = 2;
			dispose();
		}
	}

	public void keyPressed(KeyEvent e) {
		if (!bInput)
			dispose();
		// Outside input mode any key closes the box before this check.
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
			if (o == bb3) {
				iResult = 2;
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

	public void windowClosing(WindowEvent e) {
		// Closing the window leaves iResult unchanged.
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

	/**
	 * Every way of closing passes through here and sets the flag; the setText overloads that take
	 * a component clear it again.
	 */
	public void dispose() {
		bExcelStart = true;
		super.dispose();
	}
}
