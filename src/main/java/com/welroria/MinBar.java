package com.welroria;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Bar holding the minimized indicator windows, the group tabs, the Groups menu button and the clock.
 * */
public class MinBar extends Panel implements MouseListener, ActionListener {
	static public BClock m_clock;

	// m_pMin used to hold the minimized bars
	static public FXStatusBar m_pMin;

	static Button m_bGroup;
	static PopupMenu ppmGroup, ppmGroupRC;
	MenuItem mRename, mClose, mSave;
	static Menu mSymbol;
	// time scale submenu
	static Menu mTSP;
	static Menu mTSPPeriod;
	static MenuItem mTSPPeriodType[][];
	// Tick Chart submenu
	static Menu mnuTickChart;
	static MenuItem mnu_Tick[];
	// Exit
	static MenuItem mExit;

	static Panel m_pAG;
	static MenuItem mPreList;
	static Menu mTemp2Grp;
	static TopPanel m_Tabs;
	static ImageLabel m_scroll;
	static Label m_risk;
	static int iLines = 2;
	static String sGName = "";
	int iNO = 0;
	int iIndex = 0;
	static Image imScroll;
	static int iLeft = 0;
	static boolean bRight = false;
	static int iActiveGCount = 0;
	static int iWindowLeft = 0;

	static ImageLabel m_windowscroll;
	static int iWindowCount = 0;

	/**
	 * Creates this class. Using the BorderLayout: WEST - Groups button, EAST - BClock, CENTER - sub-panel with the
	 * scroll ImageLabel, the group tabs and (for CompuSig) the WarningLabel, NORTH - sub-panel with the window scroll
	 * ImageLabel and the FXStatusBar of minimized windows.
	 */
	public MinBar() {
		setLayout(new BorderLayout());
		startClock();

		// ppmGroupRC and its items exist only outside the slim version.
		if (!Global.bSlim) {
			ppmGroupRC = new PopupMenu(Global.Translate("GroupRC"));
			mRename = new MenuItem(Global.Translate("Rename"));
			mRename.addActionListener(this);
			mClose = new MenuItem(Global.Translate("Close"));
			mClose.addActionListener(this);
			mSave = new MenuItem(Global.Translate("Save"));
			mSave.addActionListener(this);
			mPreList = new MenuItem(Global.Translate("Add to Preload List"));
			mPreList.addActionListener(this);
			ppmGroupRC.add(mSave);
			ppmGroupRC.add(mRename);
			ppmGroupRC.add(mClose);
			ppmGroupRC.add(mPreList);
		}

		m_bGroup = new Button(Global.Translate("Groups"));
		m_bGroup.addMouseListener(this);
		m_bGroup.setSize(80, 20);

		ppmGroup = new PopupMenu(Global.Translate("Groups"));

		mSymbol = new Menu(Global.Translate("Change all charts to symbol"));
		addSymList(mSymbol);
		ppmGroup.add(mSymbol);
		// add Time Scales & periodicy to the Groups popup menu
		addTSP(ppmGroup);
		addTempToGroups(ppmGroup);

		ppmGroup.addSeparator();

		if (!Global.bSlim) {
			m_bGroup.add(ppmGroup);
		}
		add(m_bGroup, BorderLayout.WEST);
		if (m_clock != null)
			add(m_clock, BorderLayout.EAST);

		m_pAG = new Panel();
		m_pAG.setBackground(new Color(208, 208, 208));
		m_pAG.setLayout(new BorderLayout(0, 0));

		m_Tabs = new TopPanel();
		  Image im = AboutFrame.getImage("GroupScroll.gif");
		  m_scroll = new ImageLabel(im, 1);
		  m_pAG.add(m_scroll, BorderLayout.WEST);

		m_pAG.add(m_Tabs, BorderLayout.CENTER);
		m_risk = new WarningLabel();
		// The warning label is always created, but it is shown and clickable only for CompuSig.
		if (Global.bCompuSig) {
			m_risk.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					try {
						String sLink = "cmd.exe /c start iexplore ";
						sLink += "http://www.riskinfo.example/risk_warning.html";
						Runtime.getRuntime().exec(sLink);
					} catch (Exception ee) {
						Global.writeLog(ee);
					}
				}
			});
			m_pAG.add(m_risk, BorderLayout.EAST);
		}

		add(m_pAG, BorderLayout.CENTER);
		m_pMin = new FXStatusBar();
		Panel p1 = new Panel();
		p1.setLayout(new BorderLayout(0, 0));
		m_windowscroll = new ImageLabel(im, 0);
		p1.add(m_windowscroll, BorderLayout.WEST);
		p1.add(m_pMin, BorderLayout.CENTER);
		add(p1, BorderLayout.NORTH);
	}

	/**
	 * Gets the long time from the BClock
	 * .
	 * 
	 * @return The long number that is the time.
	 */
	static public long getLongTime() {
		// Starts the clock on first use. startClock leaves m_clock null when the server time
		// cannot be parsed; the local time then stands in, as MarketTime() gives it.
		if (m_clock==null) startClock();
		return m_clock != null ? m_clock.getLongTime() : System.currentTimeMillis() + Global.iLocalTime * 60L * 1000L;
	}

	/**
	 * Gets this classes preferred size (100, iLines * 22).
	 */
	public Dimension getPreferredSize() {
		// For example, the default of 2 lines gives a height of 44 px.
		return new Dimension(100, iLines * 22);
	}

	/**
	 * Adds the SymList
	 * 
	 * @param m
	 */
	public void addSymList(Menu m) {
		Menu mC;
		String s;
		int iNO = PanelMenuBar.sSymbolList.length;
		String[] s2 = PanelMenuBar.sCFDList;
		for (int i = 0; i < iNO; i++) {

			// skip the tail of the symbol list; CFDs are added below
			if (i < iNO - s2.length) {
				s = PanelMenuBar.sSymbolList[i];

				// Symbols are grouped into submenus by their first three characters, so every
				// symbol needs at least three of them.
				mC = getMenu(m, s.substring(0, 3));
				FXMenuItem mi = new FXMenuItem(s);
				mi.sSym = s;
				mi.addActionListener(this);
				mC.add(mi);
			}
		}

		// CFDs
		for (int i = 0; i < s2.length; i++) {
			FXMenuItem mi = new FXMenuItem(s2[i]);
			mi.sSym = s2[i];
			mi.addActionListener(this);
			mC = getMenu(m, "CFDs");

			mC.add(mi);
		}
	}

	/**
	 * Gets the Menu
	 * @param m - Menu
	 * @param sC - String 
	 * @return the updated Menu
	 */
	Menu getMenu(Menu m, String sC) {
		Menu mi;
		for (int i = 0; i < m.getItemCount(); i++) {
			// Every item of m is cast to Menu, so m must hold only submenus. The first
			// case-insensitive label match is reused, otherwise a new submenu is appended.
			mi = (Menu) m.getItem(i);
			if (mi.getLabel().equalsIgnoreCase(sC))
				return mi;
		}

		mi = new Menu(sC);
		m.add(mi);
		return mi;
	}

	/**
	 * Refreshes the windows
	 */
	public void refreshWindows() {
		TADialog td;
		try {
			m_pMin.removeAll();
			// Create the windows bar
			if (FXTrekMain.gChartPage == null) {
				return;
			}
			Vector v = ChartPage.m_windows;
			m_pMin.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			iNO = 0;
			// Only windows with iStatus 2 get an icon. Windows before iWindowLeft are skipped but
			// still counted, so iWindowCount is the full number of minimized windows.
			for (int i = 0; i < v.size(); i++) {
				td = (TADialog) v.elementAt(i);
				if (td.iStatus == 2) {
					td.bIcon.setLabel(td.getTitle());
					td.addListener(this);
					td.bIcon.setSize(100, 20);
					if (iNO >= iWindowLeft) {
						m_pMin.add(td.bIcon);
					}
					iNO++;
				}
			}
			iWindowCount = iNO;
			m_Tabs.removeAll();
			bRight = false;
			iActiveGCount = 0;
			v = ChartPage.m_pages;
			int iTAB = 0;
			m_Tabs.getSize();
			// Create the Tabs bar
			for (int i = 0; i < v.size(); i++) {

				NVP nvp = (NVP) v.elementAt(i);
				if (nvp.bValue) {
					String sT = nvp.Name;

					if (ChartPage.isDirty(i)) {
						// This marker is stripped again by removeTail before the name is used to
						// look up a page.
						sT = sT + " *";
					}

					GroupLabel b = new GroupLabel(sT, i == ChartPage.m_index);
					b.iIndex = i;
					b.addMouseListener(this);
					if (iTAB >= iLeft) {
						m_Tabs.add(b);
					}
					iActiveGCount++;
					iTAB++;
				}
			}
			m_pMin.doLayout();
			m_Tabs.doLayout();
			m_windowscroll.repaint();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  MouseListener Methods
	 * @param e - MouseEvent
	 */
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * MouseListener Methods
	 * @param e - MouseEvent
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * MouseListener Methods
	 * @param e - MouseEvent
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * MouseListener Methods
	 * @param e - MouseEvent
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Restores a minimized window, shows the Groups menu, or switches to / opens the context menu of a group tab.
	 */
	public void mouseReleased(MouseEvent me) {
		// This runs on every mouse release, so it may fetch the template list by URL each time
		// unless Global.sSettingString is set.
		refreshTempMenu(ppmGroup);
		Object o = me.getSource();

		TADialog td;
		Vector v = ChartPage.m_windows;

		for (int i = 0; i < v.size(); i++) {
			td = (TADialog) v.elementAt(i);
			// A click on a minimized icon restores that window, takes its icon off the bar and
			// marks the page dirty.
			if (td.bIcon == o) {
				td.iStatus = 0;
				td.setVisible(true);
				m_pMin.remove(td.bIcon);
				ChartPage.setDirty(true);
				return;
			}
		}
		if (o == m_bGroup) {
			if (ppmGroup.getParent() == null)
				m_bGroup.add(ppmGroup);
			Point p = m_bGroup.getLocationOnScreen();
			// open the groups menu upwards, clamped to the top of the screen
		    int y = p.y-(19*ppmGroup.getItemCount())+6; 
		    if (y<0)
		    	ppmGroup.show(m_bGroup, 0, -p.y+5);
		    else
		    	ppmGroup.show(m_bGroup, 0, -19*ppmGroup.getItemCount()+6);
		}
		
		if (o instanceof GroupLabel) {
			GroupLabel b = (GroupLabel) o;
			// The modifiers must match exactly, so a click with a modifier key held down matches
			// neither branch and does nothing.
			if (me.getModifiers() == InputEvent.BUTTON1_MASK) {
				FXTrekMain.gChartPage.setPage(removeTail(b.sName));
			}
			if (me.getModifiers() == InputEvent.BUTTON3_MASK && mClose != null) {
				// Right click
				sGName = removeTail(b.sName);
				if (FXTrekMain.gChartPage.isActiveGroup(sGName)) {
					// The active group cannot be closed from this menu.
					mClose.setEnabled(false);
				} else {
					mClose.setEnabled(true);
				}
				// Kept for Save, which saves by page index rather than by name.
				iIndex = b.iIndex;
				if (ChartPage.inPreList(sGName)) {
					mPreList.setLabel(Global.Translate("Remove from Preload"));
				} else {
					mPreList.setLabel(Global.Translate("Add to Preload"));
				}
				// The popup is attached to the clicked label before show(), so that label is its
				// parent and can serve as the origin.
				b.add(ppmGroupRC);
				ppmGroupRC.show(b, 0, -38);
			}
		}
	}

	/**
	 * Starts the Clock
	 */
	static public void startClock() {
		if (TradeMsg.TEST) {
			m_clock = new BClock(new MarketTime());
		} else {
			String s = getMarketTime();
			WDateTime dtm;
			try {
				dtm = new WDateTime(s, WDateTime.MM_DD_YYYY_HH_MM_SS);
			} catch (Exception e) {
				Global.writeLog(e);
				dtm = null;
			}

			if (dtm != null) {
				// The parsed month is lowered by one before it is passed to MarketTime.
				m_clock = new BClock(new MarketTime(dtm.m_iYear, dtm.m_iMonth -
						1, dtm.m_iDay, dtm.m_iHour, dtm.m_iMinute,
						dtm.m_iSecond));
			} else {
				m_clock = null;
			}
		}
		if (m_clock != null)
			m_clock.start();

	}

	/**
	 * Gets the Market Time
	 * @return s - String
	 */
	static public String getMarketTime() {
		String s;
			String sLink = "getmarkettime.asp";
			s = Global.getStringbyURL(sLink);
		return s;
	}

	 /**
	  * Refreshes the Groups
	  */
	public void refreshGroups() {
		Vector v = ChartPage.m_pages;
		if (v == null) {
			return;
		}
		// keep the first three fixed entries, drop the old group items
		while (ppmGroup.getItemCount() > 3)
			ppmGroup.remove(3);

		for (int i = 0; i < v.size(); i++) {
			NVP nvp = (NVP) v.elementAt(i);
			MenuItem mi = new MenuItem(nvp.Name);
			mi.addActionListener(this);
			ppmGroup.add(mi);
		}
	}

	/**
	 * Handles the menu commands:
	 * 1. a group item of the Groups menu switches to that page
	 * 2. Rename opens a ChangeFrame dialog that asks for a new name
	 * 3. the preload item adds the group to or removes it from the preload list
	 * 4. Close closes the group
	 * 5. Save saves the group's workspace
	 * 6. otherwise the command is a symbol, a tick chart, a time scale or a template
	 * @param ae - ActionEvent 
	 */
	public void actionPerformed(ActionEvent ae) {
		Object o = ae.getSource();
		// The group items start at index 3, after the fixed entries refreshGroups keeps. Item i
		// therefore maps to page i - 3, so item 5 opens page 2.
		for (int i = 3; i < ppmGroup.getItemCount(); i++) {
			if (ppmGroup.getItem(i) == o) {
				MainFrame.gFrame.setPage(i - 3);
				return;
			}
		}

		// right click menu: rename
		if (mRename == o) {
			ChangeFrame cf = new ChangeFrame(sGName, MainFrame.gFrame, (Global
					.Translate("Rename Group")), true);
			cf.show();
			return;
		}

		// right click menu: add to / remove from the preload list
		if (mPreList == o) {
			if (ChartPage.inPreList(sGName)) {
				ChartPage.remove4PreList(sGName);
			} else
				ChartPage.add2PreList(sGName);
			return;
		}
		// this invokes the close method
		if (mClose == o) {
			FXTrekMain.gChartPage.closePage(sGName);
		}
		else if (mSave == o)
			FXTrekMain.gChartPage.saveWorkSpace(iIndex);
		
		// the symbol list, time scales, templates, tick chart
		else {
			String sym = ae.getActionCommand();
			// The order of tests matters: a symbol wins over a tick entry, a tick entry over a
			// time scale, and anything else non-numeric is treated as a template name. A template
			// named like a symbol or containing "Tick" is routed to those instead.
			if (isSymbol(sym)) {
				// the sym list
				MainFrame.gFrame.switchSym(sym);
			} else {
				if (sym.contains("Tick")) {
					// tick chart
					MainFrame.gFrame.switchTickChart(sym);
				} else {
					try {
						// time scale and its period
						Integer.parseInt(sym);
						// All rows are searched. A number found in no row does nothing.
						for (int i = 0; i < PanelMenuBar.iTSP.length; i++) {
							for (int j = 0; j < PanelMenuBar.iTSP[i].length; j++) {
								if (PanelMenuBar.iTSP[i][j] == Integer
										.parseInt(sym)) {
									MainFrame.gFrame.switchTSP(Integer
											.parseInt(sym));

									return;
								}
							}
						}
					} catch (NumberFormatException ne) {
						// A non-numeric command that is neither a symbol nor a tick entry is
						// looked up as a template name.
						MainFrame.gFrame
								.switchTemp(SettingMenuCmd
										.getSettingByName(sym));
					}
				}
			}
		}
	}

	/**
	 * Check if the symbol is in the Instrument Listing
	 * @param s - String
	 * @return true if s matches an entry of PanelMenuBar.sSymbolList
	 */
	private boolean isSymbol(String s) {
		for (int i = 0; i < PanelMenuBar.sSymbolList.length; i++) {
			if (s.equalsIgnoreCase(PanelMenuBar.sSymbolList[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	  * Strips a trailing " *" dirty marker from the String.
	  * @param s - String
	  * @return the the truncated String
	  */
	static String removeTail(String s) {
		// For example, "Majors *" becomes "Majors". Names without the marker are returned
		// unchanged.
		if (s.endsWith(" *")) {
			return s.substring(0, s.length() - 2);
		} else {
			return s;
		}
	}

	/**
	 * Scrolls the group tabs one step.
	 */
	static void toLeft() {
		// Scrolling stops while three tabs are still shown. With 5 tabs iLeft goes up to 2, and
		// with 3 or fewer it never moves.
		if (iLeft < iActiveGCount - 3)
			iLeft++;
		MainFrame.gminBar.refreshWindows();
	}

	/**
	 * Scrolls the group tabs one step back.
	 */
	static void toRight() {
		if (iLeft > 0)
			iLeft--;
		MainFrame.gminBar.refreshWindows();
	}

	/**
	 * Scrolls the minimized windows one step.
	 */
	static void toWinLeft() {
		// Scrolling stops while three icons are still shown, as in toLeft.
		if (iWindowLeft < iWindowCount - 3)
			iWindowLeft++;
		MainFrame.gminBar.refreshWindows();
	}

	/**
	 * Scrolls the minimized windows one step back.
	 */
	static void toWinRight() {
		if (iWindowLeft > 0)
			iWindowLeft--;
		MainFrame.gminBar.refreshWindows();
	}

	/**
	 * Add drop down menu for Time-Scale&Period to the Groups menu
	 * @param ppmnu
	 */
	void addTSP(PopupMenu ppmnu) {
		// first level

		mTSP = new Menu(Global.Translate("Change all charts to Time Scale"));

		// second level
		mTSPPeriodType = new MenuItem[PanelMenuBar.INTERVAL_LENGTH][PanelMenuBar.INTERVAL_WIDTH];

		boolean mnu_fxonly = false;
		boolean mnu_stockonly = false;
		String mnu_str = null;

		for (int i = 0; i < PanelMenuBar.TSP.length; i++) {
			mnu_fxonly = false;
			mnu_stockonly = false;
			// A leading 'F' marks an FX-only scale and a leading 'S' a stock-only one. The letter
			// is dropped from the label.
			if (PanelMenuBar.TSP[i][0].charAt(0) == 'F') {
				mnu_str = PanelMenuBar.TSP[i][0].substring(1);
				mnu_fxonly = true;
			} else if (PanelMenuBar.TSP[i][0].charAt(0) == 'S') {
				mnu_str = PanelMenuBar.TSP[i][0].substring(1);
				mnu_stockonly = true;
			} else {
				mnu_str = PanelMenuBar.TSP[i][0];
			}

			// check if the menu item is bBasic or in slim version
			//	 Basic-bBasic[i]; Slim-bSlimShow[i][0]
			//   stock hides fx-only entries, fx hides stock-only entries
			if ((!Global.bBasicPackage || PanelMenuBar.bBasic[i])
					&& (!(Global.isStock) || !mnu_fxonly)
					&& (!(!Global.isStock) || !mnu_stockonly)
					&& (!Global.bSlim || PanelMenuBar.bSlimShow[i][0])) {
				mTSPPeriod = new Menu(Global.Translate(mnu_str));
				for (int j = 1; j < PanelMenuBar.TSP[i].length; j++) {
					String strr = PanelMenuBar.TSP[i][j];

					// Column j of TSP holds the label matching column j - 1 of iTSP, since TSP
					// column 0 is the scale name.
					mTSPPeriodType[i][j - 1] = new MenuItem(Global.Translate(strr));

					// stock excludes periods 6058 and 12058
					if ((!(Global.isStock) || (PanelMenuBar.iTSP[i][j - 1] != 6058)
							&& (PanelMenuBar.iTSP[i][j - 1] != 12058))
							&& (!Global.bSlim || (PanelMenuBar.bSlimShow[i][0] && PanelMenuBar.bSlimShow[i][j]))) {
						// The action command is the period number as text, which actionPerformed
						// parses back. Items that fail the test are built but never added or
						// listened to.
						mTSPPeriodType[i][j - 1]
								.setActionCommand(String
										.valueOf(PanelMenuBar.iTSP[i][j - 1]));
						mTSPPeriodType[i][j - 1].addActionListener(this);
						mTSPPeriod.add(mTSPPeriodType[i][j - 1]);
					}
				}
				mTSP.add(mTSPPeriod);
				ppmnu.add(mTSP);// this statement put mTSP into the "Groups"
								// drop down menu
			}
		}

		// stock uses fixed separator positions
		for (int k = 0; k < PanelMenuBar.INTERVAL_LENGTH; k++) {
			for (int l = 0; l < PanelMenuBar.iTSP[k].length; l++) {
				// For stock the separator positions are fixed, whatever PanelMenuBar held.
				if (Global.isStock)
				{
					PanelMenuBar.min_sep = -1;
					PanelMenuBar.hour_sep = 5;
				}
			}
		}
		// add separator lines
		if (!Global.bBasicPackage && !Global.bSlim) {
			// These separators go in before anything is inserted at index 0, so min_sep and
			// hour_sep count period submenus only.
			if ((PanelMenuBar.min_sep != -1) && Global.bVisible)
			{
				mTSP.insertSeparator(PanelMenuBar.min_sep);
			}
			if ((PanelMenuBar.hour_sep != -1) && Global.bVisible)
			{
				mTSP.insertSeparator(PanelMenuBar.hour_sep);
			}
		}

		// Tick Chart submenu, desktop only
		if (Global.bDesktop) {
			if (!Global.bBasicPackage && !Global.bSlim) {
				mTSP.insertSeparator(0);
			}
			mnuTickChart = new Menu(Global.Translate("Tick Chart"));
			mnu_Tick = new MenuItem[PanelMenuBar.sTicks.length];
			mnu_Tick[0] = new MenuItem(
					Global.Translate(PanelMenuBar.sTicks[0]));
			mnu_Tick[0].addActionListener(this);
			mnuTickChart.add(mnu_Tick[0]);
			mnu_Tick[1] = new MenuItem(
					Global.Translate(PanelMenuBar.sTicks[1]));
			mnu_Tick[1].addActionListener(this);
			mnuTickChart.add(mnu_Tick[1]);
			mnu_Tick[2] = new MenuItem(
					Global.Translate(PanelMenuBar.sTicks[2]));
			mnu_Tick[2].addActionListener(this);
			mnuTickChart.add(mnu_Tick[2]);
			mnu_Tick[3] = new MenuItem(
					Global.Translate(PanelMenuBar.sTicks[3]));
			mnu_Tick[3].addActionListener(this);
			mnuTickChart.add(mnu_Tick[3]);
			if (!Global.bBasicPackage && !Global.bSlim) {
				// Inserting at 0 shifts the separators placed above down by one.
				mTSP.insert(mnuTickChart, 0);
			}

		}
	}

	/**
	 * Add mTemp2Grp to the Groups drop down Menu
	 * @param ppmnu - PopupMenu
	 */
	void addTempToGroups(PopupMenu ppmnu) {
		mTemp2Grp = new Menu(Global
				.Translate("Change all charts to Single Chart Template"));
		refreshTempMenu(ppmnu);
		ppmnu.add(mTemp2Grp);
	}

	/**
	 * Refreshes the temp Menu
	 * @param ppmnu - PopupMenu
	 */
	private void refreshTempMenu(PopupMenu ppmnu) {
		String s;
		if (Global.sSettingString != null && !Global.sSettingString.isEmpty())
			s = Global.sSettingString;
		else
			s = Global.getStringbyURL("../Dataservice/dxgetChartSetting.asp?mbr_id="+Global.mbr_id);
		// When no list can be obtained, the previous template items stay.
		if (s == null) {
			return;
		}
		// Items are split on '*'. Empty pieces between consecutive '*' are skipped by
		// StringTokenizer.
		StringTokenizer st = new StringTokenizer(s, "*");
		mTemp2Grp.removeAll();
		while (st.hasMoreTokens()) {
			String s1 = st.nextToken();
			MenuItem mi = new MenuItem(s1);
			mi.addActionListener(this);
			mTemp2Grp.add(mi);
		}
	}
}
