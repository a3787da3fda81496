/*
 * Builds a non-modal quote dialog around one stream panel: the constructor reads the symbol list
 * from the ini setting, keeps only symbols the current data feed accepts, then starts the panel
 * and, if configured, DDE output. The panel sits in a static field, so each new dialog replaces
 * the one reached by other code, and bShow is a shared visibility flag cleared on close. Position
 * comes from the saved setting or, failing that, an offset from the main frame, and every resize
 * refreshes the panel's layout.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

class FXQuote extends Dialog implements WindowListener, ComponentListener {
	public static SP_StreamPanel m_sp;

	public static boolean bShow = false;

	/**
	 * Default list used when the ini holds no SymList, with symbols joined by '@'.
	 */
	public String prelist = "EUR/USD@USD/JPY@GBP/USD@USD/CHF@EUR/CHF@AUD/USD@USD/CAD@NZD/USD@EUR/GBP@EUR/JPY@GBP/JPY"+
		"@CHF/JPY@GBP/CHF@EUR/AUD@EUR/CAD@AUD/CAD@AUD/JPY@AUD/NZD@CAD/JPY@NZD/JPY";

	public FXQuote() {
		super(MainFrame.gFrame, Global.Translate("FXQuote"), false);
		addWindowListener(this);
		addComponentListener(this);
		setSize(520, 400);
		setLayout(new BorderLayout());

		m_sp = new SP_StreamPanel(400);
		add(m_sp, BorderLayout.CENTER);
		
		String sList = Global.getValueFromIni("SymList");
		if (sList == null) sList = prelist;
		// Both '@' and '*' split symbols, so "EUR/USD*USD/JPY" gives two tokens.
		StringTokenizer st = new StringTokenizer(sList, "@*");
		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			// iNO is how many leading entries of the menu's symbol list a token is checked
			// against.
			int i, iNO = PanelMenuBar.sSymbolList.length;
			// feed 0 leaves out the last entry of the symbol list
			if (DataFeed.iDF == 0) iNO--;
			// feed 1 accepts any symbol without checking the list
			if (DataFeed.iDF == 1)
				m_sp.addSymbol(s);
			else {
				// Matching ignores case, and break stops after the first hit so one token is added
				// at most once.
				for (i=0; i<iNO;i++) {
					if (s.equalsIgnoreCase(PanelMenuBar.sSymbolList[i])) {
						m_sp.addSymbol(s);
						break;
					}
				}
			}
		}
		if (m_sp != null) {
			m_sp.start();
			String sD =Global.getValueFromIni("AutoDDE");
			// Only the text "True", in any case, turns on automatic DDE.
			if (sD != null && sD.equalsIgnoreCase("True")) {
				NewWinJ.startDDEServer();
				m_sp.setDDE(-1);
			}
		}
		
		setBackground(ChartConfig.getColor(1, 0));
	}
	
	public void setBackground(Color cr) {
		super.setBackground(cr);
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Hiding instead of disposing keeps the dialog and its running panel for reuse, while bShow
	 * records that it is no longer visible.
	 */
	public void windowClosing(WindowEvent e) {
		bShow = false;
		hide();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	public void fitSize() {
		m_sp.refreshSize();
	}
	
	public String getSymList() {
		// Returns null when no panel exists; otherwise the list comes from the panel's data feed.
		if (m_sp != null)
		  return m_sp.m_df.getSymList();
		else
		  return null;
	}

	void setPosEx() {
		// Without a usable saved position the dialog goes 5 pixels right of and 63 below the main
		// frame's screen corner, and is then left at its constructor size.
		if (!setPos()) {
			Point p = MainFrame.gFrame.getLocationOnScreen();
			setLocation(5 + p.x, 63 + p.y);
		}
		if (m_sp != null) m_sp.refreshSize();
	}

	boolean setPos() {
		try {
			// Expects "(x,y,w,h)": "(10,20,520,400)" splits on '(', ',' and ')' into 10, 20, 520
			// and 400, and a missing fourth value returns false with bounds unchanged.
			String sPos = Global.getValueFromIni("QuotePos");
			if (sPos == null)
				return false;
			StringTokenizer st = new StringTokenizer(sPos, "(),");
			int x, y, w, h;
			if (!st.hasMoreTokens())
				return false;
			x = Global.getInt(st.nextToken());
			if (!st.hasMoreTokens())
				return false;
			y = Global.getInt(st.nextToken());

			if (!st.hasMoreTokens())
				return false;
			w = Global.getInt(st.nextToken());
			if (!st.hasMoreTokens())
				return false;
			h = Global.getInt(st.nextToken());

			setBounds(x, y, w, h);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
		// Keeps the panel's layout in step with the dialog's new size.
		if (m_sp != null) m_sp.refreshSize();
	}

	public void componentShown(ComponentEvent e) {
	}

}
