/*
 * Builds a trend table window that lists 18 currency pairs, with quote columns 1–7 and three
 * signal columns 8–10, and keeps it current through static entry points. The constructor loads the
 * arrow images, fills header row 0, comment row 1 and the symbol column, and applies any quotes
 * already in SP_DataFetch.m_vQuoteData. It then restores the saved bounds and starts a thread that
 * loads signal ticks once. update writes quote cells for one symbol row, and updateSignal places
 * up or down arrows in a signal column. A right-click on a signal cell stores the cell in m_x and
 * m_y, and actionPerformed later uses them to choose the symbol and interval for the alert menu
 * items.
 */
package com.welroria;

import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class FXTTrend implements MouseListener, ActionListener, Runnable {
	/**
	 * This single table is shared by every static method, and each of them returns early while it
	 * is still null, before the constructor has run.
	 */
	static FXTable m_fxt;

	static String sTitle[] = { "  SYMBOL  ", "  SELL  ", "  BUY  ", " Change ", "  HIGH  ", "  LOW  ", "  Open  ", "  Time  ",
			"Position trading", "Swing trading", "Day trading"};

	static String sSymbolList[] = { "EUR/USD", "USD/JPY", "GBP/USD", "USD/CHF", "EUR/CHF", "AUD/USD", "USD/CAD", "NZD/USD", "EUR/GBP", "EUR/JPY",
	"GBP/JPY", "CHF/JPY", "GBP/CHF", "EUR/AUD", "EUR/CAD", "AUD/CAD", "AUD/JPY", "AUD/NZD" };
	
	/**
	 * These are the interval codes for signal columns 8, 9 and 10 in that order, so table column
	 * minus 8 gives the index into this array.
	 */
	static int iTypeList[] = { 61, 516, 105 };
	static String sComm[] = {"", "", "", "", "", "", "", "", "1day 6mo.", "1hr. 5day", "5min. 1day"};

	static boolean bLoading = true;

	/**
	 * These are the relative column widths stored as each cell's iType; FXTable sizes the columns
	 * from the header row's values.
	 */
	static int iW[] = { 3, 2, 2, 2, 2, 2, 2, 2, 4, 4, 4 };

	static Image m_up;

	static Image m_down; 
	static Image m_fup;

	static Image m_fdown;
	
	static int m_x = 0;
	static int m_y = 0;
	
	static int px, py;

	static PopupMenu m_rm;
	static MenuItem m_addAlert;
	static MenuItem m_removeAlert;
	static MenuItem m_genHist;
	
	/**
	 * Disables the three menu items while an alert action runs, and does nothing until m_genHist
	 * exists.
	 */
	static void setEnable(boolean b) {
		if (m_genHist != null) {
			m_genHist.setEnabled(b);
			m_removeAlert.setEnabled(b);
			m_addAlert.setEnabled(b);
		}
	
	}

	public FXTTrend() {
		m_up = AboutFrame.getImage("FXTUP.gif");
		m_down = AboutFrame.getImage("FXTDOWN.gif");
		m_fup = AboutFrame.getImage("FXTFUP.gif");
		m_fdown = AboutFrame.getImage("FXTFDOWN.gif");
		
		String title = "TPFX Trend Indicator";
		if (Global.bPipback)
			title = "PipBack Trend Indicator";
		if (FXLogin.iPartnerID == 108)
			title = "FXI Trend Indicator";
		
		// The table has 11 columns and 20 rows: header row 0, comment row 1, and symbol rows 2 to
		// 19.
		m_fxt = new FXTable(title, 600, 500, sTitle.length, sSymbolList.length + 2);

		// Every cell is created here, so later setData calls compare against an existing value
		// instead of creating the cell.
		for (int j = 0; j < sSymbolList.length + 2; j++)
			for (int i = 0; i < sTitle.length; i++)
				if (j == 0) {
					m_fxt.setData(sTitle[i], 0, i, iW[i], false);
				} else {
					m_fxt.setData("", j, i, iW[i], false);
				}
		for (int i = 0; i < sComm.length; i++)
			m_fxt.setData(sComm[i], 1, i, iW[i], false);
		for (int i = 0; i < sSymbolList.length; i++) {
			m_fxt.setData(sSymbolList[i], i + 2, 0, iW[0], false);
		}
		// Quotes that arrived before the table existed are applied now, because update ignores
		// calls while m_fxt is null.
		for (int i = 0; i < SP_DataFetch.m_vQuoteData.size(); i++) {
			SP_QuoteDataItem qdi = (SP_QuoteDataItem)SP_DataFetch.m_vQuoteData.elementAt(i);
			update(qdi);
		}
		String s = Global.getValueFromIni("FXTTrendPos");
		if (s != null) {
			// Reads the "(x,y,width,height)" string written by saveSetting; the four tokens become
			// the window bounds.
			StringTokenizer st = new StringTokenizer(s, ",() ");
			m_fxt.setBounds(Global.getInt(st.nextToken()), Global.getInt(st.nextToken()),
					Global.getInt(st.nextToken()), Global.getInt(st.nextToken()));
		} else {
			m_fxt.setLocation(100, 50);
		}
		// The tick load in updateSignals runs on its own thread, so the constructor returns
		// without waiting for it.
		new Thread(this).start();
		repaint();
	}
	
	public void updateSignals() {
		String sLink = SP_DataFetch.g_sAddDS;
		sLink += FXLogin.TrainerCurrentSTS;
		Vector v = DataServerAgent.loadTickVector(sLink);
		for (int i = 0; i < v.size(); i++) {
			ChartTickInfo cti = (ChartTickInfo)v.elementAt(i);
			// Each tick is mapped as follows: m_fEnter gives the symbol row through
			// SignalSystem.getOrder, m_fHigh gives the signal column, and m_fLow gives the
			// direction (0 up, 1 down).
			int id = SignalSystem.getOrder((int)cti.m_fEnter);
			int interval = getIntOrder((int)cti.m_fHigh);
			if (interval == -1 || id == -1)
				continue;
			// The rounded m_fHigh is passed as iType, which FXTable treats as the number of
			// minutes the icon flashes after the signal time.
			updateSignal(id, interval, (int)cti.m_fLow, Date.parse(cti.m_sTime), Math.round(cti.m_fHigh));
		}
	}
	
	/**
	 * Does a linear search for the iTypeList position whose ChartDataSeries interval equals iInt,
	 * and returns -1 when none matches.
	 */
	public static int getIntOrder(int iInt) {
		for (int i = 0; i < iTypeList.length; i++)
			if (ChartDataSeries.getInterval(iTypeList[i]) == iInt)
				return i;
		return -1;
	}

	static void savePos() {
		if (m_fxt == null)
			return;
		Point p = m_fxt.getLocation();
		if (p != null)
			Global.addNVP2Ini(new NVP("FXTablePos", "(" + p.x + "," + p.y + ")"));
	}

	public void show() {
		m_fxt.show();
	}

	public static void update(SP_QuoteDataItem qdi) {
		if (m_fxt == null)
			return;
		for (int i = 0; i < sSymbolList.length; i++) {
			if (qdi.symbol.equalsIgnoreCase(sSymbolList[i])) {
				// JPY pairs are rounded to 2 decimals and other pairs to 4; day_change is always
				// rounded to 4. The raw double passed after the text lets FXTable colour the cell
				// by the direction of the change.
				int iNO = 4;
				if (sSymbolList[i].indexOf("JPY") != -1)
					iNO = 2;
				m_fxt.setData(Global.Round((float) qdi.bid, iNO), i + 2, 1, iW[1], false, qdi.bid);
				m_fxt.setData(Global.Round((float) qdi.ask, iNO), i + 2, 2, iW[2], false, qdi.ask);
				m_fxt.setData(Global.Round((float) qdi.day_change, 4), i + 2, 3, iW[3], false, qdi.day_change);
				m_fxt.setData(Global.Round((float) qdi.day_high, iNO), i + 2, 4, iW[4], false,
						qdi.day_high);
				m_fxt.setData(Global.Round((float) qdi.day_low, iNO), i + 2, 5, iW[5],
						false, qdi.day_low);
				m_fxt.setData(Global.Round((float) qdi.day_open, iNO), i + 2, 6, iW[6],
						false, qdi.day_open);
				m_fxt.setData(qdi.gettime(false), i + 2, 7, iW[7],
						false);
			}
		}
	}

	public static void updateSignal(int index, int i, int iAT, long lLocalTime, int iType) {
		if (m_fxt == null)
			return;
		// For example, index 0 (EUR/USD) with i 1 writes row 2, column 9. Negative offsets are
		// ignored.
		if (index < 0 || i < 0) {
			return;
		}
		if (iAT == 0)
			m_fxt.setData(m_up, index + 2, 8 + i, iW[8 + i], false, 0, lLocalTime, iType);
		else if (iAT == 1)
			m_fxt.setData(m_down, index + 2, 8 + i, iW[8 + i], false, 1, lLocalTime, iType);
		else
			m_fxt.setData("", index + 2, 8 + i, iW[8 + i], false);
	}
	
	static void updateNULL() {
		for (int i = 0; i < sSymbolList.length; i++)
			for (int j = 0; j < iTypeList.length; j++) {
				// Each symbol and interval pair that has no entry in FXLogin.gss gets its signal
				// cell blanked through iAT -1.
				if (FXLogin.gss.getNVP(DataFeed.getIdbySymbol(sSymbolList[i]), ChartDataSeries
						.getInterval(iTypeList[j])) == null) {
					updateSignal(i, j, -1, -1, -1);
				}
			}
	}

	public static void repaint() {
		if (m_fxt != null)
			m_fxt.repaint();
	}

	public void mouseClicked(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
	}
	public void mouseReleased(MouseEvent me) {
		// The modifiers must equal BUTTON3_MASK exactly, so a right-click made while holding a
		// modifier key is ignored.
		if (me.getModifiers() != MouseEvent.BUTTON3_MASK)
			return;
		px = me.getX();
		py = me.getY();
		m_x = m_fxt.getX(px);
		m_y = m_fxt.getY(py);
		// Only columns 8–10 in symbol rows open the menu; the -1 that getX and getY return outside
		// the grid is rejected here as well.
		if (m_x < 8 || m_x > 10 || m_y < 2)
			return;
		m_rm.show(m_fxt, px, py);
	}

	public void actionPerformed(ActionEvent ae) {
		Object o = ae.getSource();
		if (o == m_addAlert) {
			setEnable(false);
			// m_y - 2 and m_x - 8 turn the cell stored by the last right-click back into a symbol
			// and an interval code.
			ChartDataSeries cds = LoadManager.gLM.getCDS3(sSymbolList[m_y - 2],
					iTypeList[m_x - 8], null, 10);
			if (cds != null && MainFrame.m_FXTrainer != null) {
				MainFrame.m_FXTrainer.addCDS(cds, false);
				cds.genHisAlerts();
				repaint();
			}
			setEnable(true);
			return;
		} else if (o == m_removeAlert) {
			setEnable(false);
			ChartDataSeries cds = LoadManager.gLM.getCDS3(sSymbolList[m_y - 2],
					iTypeList[m_x - 8], null, 10);
			if (cds != null && MainFrame.m_FXTrainer != null) {
				MainFrame.m_FXTrainer.removeCDS(cds);
				cds.genHisAlerts();
				repaint();
			}
			setEnable(true);
			return;
		} else if (o == m_genHist && MainFrame.m_FXTrainer != null) {
			setEnable(false);
			ChartDataSeries cds = LoadManager.gLM.getCDS3(sSymbolList[m_y - 2],
					iTypeList[m_x - 8], null, 10);
			if (cds != null) {
				cds.genHisAlerts();
				repaint();
			}
			setEnable(true);
			return;
		}
	}

	static void updateSignal() {
		repaint();
	}

	static void saveSetting() {
		if (m_fxt != null) {
			// Stores the visibility and bounds in the format the constructor parses back.
			Global.add2Ini("FXTTrendShow", m_fxt.bShow);
			Rectangle rc = m_fxt.getBounds();
			Global.addNVP2Ini(new NVP("FXTTrendPos", "(" + rc.x + "," + rc.y + "," + rc.width + ","
					+ rc.height + ")"));
		}
	}

	static void loadSetting() {
	}

	public void run() {
		updateSignals();
		repaint();
	}
}
