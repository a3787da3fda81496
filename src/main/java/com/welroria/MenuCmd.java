/*
 * Drives one indicator type in the chart's AWT menus: addMenu builds a submenu headed by a New...
 * item and a separator, clicks arrive in actionPerformed, and each added instance is a MenuCmdItem
 * kept in menuitems. Line keys are TriInt values in lines and lines2; menu_lines is indexed in
 * step with lines2, and the submenu entries sit two places further on. Price data for calculations
 * comes from the panel's series, and the chosen price field is copied into each tick's m_fCalc in
 * place. Hooks such as doMenu, update and getSName are empty or return null or -1 in this class.
 * addMenu or addPipClubMenu must run first, because they set the panel that later calls use.
 */
package com.welroria;

import java.awt.CheckboxMenuItem;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class MenuCmd implements ActionListener, ItemListener, IMenuCmd {
	public boolean bGreyout = false;
	/**
	 * Shared by every instance: getCDS clears and refills it, so a vector it returned is
	 * overwritten by the next call from any command.
	 */
	static Vector m_vCDS = new Vector();
	public int iMenuPos = -1;

	public String sName;
	public String Name;
	public int parent = 5;
	public Vector v_onLine = null;
	public String sSub = null;
	public String sPipClubIndicatorName = null;
	public boolean bChartTimePeriod = false;
	public boolean bPCPower10Alert = false;

	private ChartPanel cp;
	public Vector menuitems = new Vector();
	protected Vector lines = new Vector();
	public Menu menu;
	public Menu menu2;
	public MenuItem menu_new;
	public Vector menu_lines = new Vector();
	public Vector lines2 = new Vector();
	public boolean m_bUpper = true;
	private String MenuStr;
	public Label m_button;

	public int iWindow = -1;
	public Vector v_windowList = new Vector();
	public int iLineCount = 3;
	public boolean m_bMoved = false;

	private boolean m_isCheck;
	private String sOverLine;

	public CheckboxMenuItem cbmi = null;

	public MenuCmd(String menuStr, boolean isCheck) {

		setMenuStr(menuStr, isCheck);
		sName = menuStr;
		Name = menuStr;
		sOverLine = "Price";
	}

	public MenuCmd(String menuStr, boolean isCheck, int parentIndex) {

		setMenuStr(menuStr, isCheck);
		sName = menuStr;
		Name = menuStr;
		parent = parentIndex;
		sOverLine = "Price";
	}

	public void addMenu(Menu parentMenu, ChartPanel chartPanel) {
		menu = new Menu(Name);
		menu_new = new MenuItem(Global.Translate("New..."));
		menu.add(menu_new);
		menu_new.addActionListener(this);

		menu.addSeparator();
		if (iMenuPos == -1) {
			parentMenu.add(menu);
		} else {
			parentMenu.insert(menu, iMenuPos);
		}
		setCP(chartPanel);
	}

	/**
	 * Appends the item to menuitems but adds it to no menu; the label is computed again once the
	 * item carries this command's overlay, so getSName(mci) can reflect that overlay.
	 */
	protected MenuCmdItem vaddline(TriInt ti) {
		String menuname = getSName(ti);
		MenuItem mm = new MenuItem(menuname);
		mm.addActionListener(this);
		MenuCmdItem mci = new MenuCmdItem(this, menuname, mm, ti);
		mci.bLoading = true;
		menuitems.addElement(mci);
		mci.sOverLine = sOverLine;
		mm.setLabel(getSName(mci));
		return mci;
	}

	public String getSName(MenuCmdItem mci) {
		return null;
	}

	/**
	 * Each scan keeps the last match, so with duplicate entries only the last one in each list is
	 * removed; an absent key leaves both lists unchanged.
	 */
	protected void vdeleteline(TriInt ti) {
		int pos = -1;
		for (int i = 0; i < lines.size(); i++) {
			TriInt ti2 = (TriInt) lines.elementAt(i);
			if (ti.equal(ti2)) {
				pos = i;
			}

		}
		if (pos != -1) {
			lines.removeElementAt(pos);
		}
		pos = -1;
		for (int i = 0; i < lines2.size(); i++) {
			TriInt ti2 = (TriInt) lines2.elementAt(i);
			if (ti.equal(ti2)) {
				pos = i;
			}

		}
		if (pos != -1) {
			lines2.removeElementAt(pos);
		}

	}

	public void setMenuStr(String menuStr, boolean check) {
		MenuStr = menuStr;
		m_isCheck = check;
	}

	public boolean isCheck() {
		return m_isCheck;
	}

	public String getMenuStr() {
		return MenuStr;
	}

	public void setCP(ChartPanel chartPanel) {
		cp = chartPanel;
	}

	public ChartPanel getCP() {
		return cp;
	}

	public void doMenu() {
	}

	public void doMenu(boolean bCheck) {
	}

	public void paramDoMenu(MenuCmdItem mci, TriInt ti) {
	}

	public void update(boolean bUpdate) {
	}

	public void update(int num) {
	}

	public String getSName(TriInt ti) {
		return null;
	}

	public String getSName(TriInt ti, int i) {
		return null;
	}

	public void actionPerformed(ActionEvent e) {
		// The page is marked dirty before dispatch, so it counts as changed even when no item
		// matches the source.
		ChartPage.setDirty(true);
		Object o = e.getSource();
		// New... starts from the plain price overlay and returns before the relayout below.
		if (o == menu_new) {
			setOverLine("Price");
			doMenu();
			return;
		} else {
			for (int i = 0; i < menuitems.size(); i++) {
				MenuCmdItem mci = (MenuCmdItem) menuitems.elementAt(i);
				if (mci.getMenu() == o) {
					mci.removeItem();
					// remove all the lines.
					removeItem();
					doDelete();
					ChartPage.setDirty(true);
				}
			}
		}

		getCP().changeLayout();
		getCP().threadPaint();
	}

	public void itemStateChanged(ItemEvent e) {
	}

	public void doDelete() {
		// Only ICHMenuCmd commands reset the advance bars to the global default and recompute the
		// charts, and only once a series is loaded.
		if (this instanceof ICHMenuCmd) {
			getCP().iAdvBars = Global.iChartAdvBars;
			if (getCP().m_series != null) {
				getCP().updateCharts2();
			}
		}
	}

	public void removeAll() {
		int iSize = menuitems.size();
		for (int i = 0; i < iSize; i++) {
			// Always takes element 0, because MenuCmdItem.removeItem drops the item from
			// menuitems; the loop count is fixed at the starting size, so each original item is
			// removed once.
			MenuCmdItem mci = (MenuCmdItem) menuitems.elementAt(0);
			mci.removeItem();
			doDelete();
		}
	}

	public void removePipClubAll() {

		int iSize = menuitems.size();
		for (int i = 0; i < iSize; i++) {
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			cbmi.setState(false);
			((SubMenuCmd) this).stopShow();
		}
	}

	public void deleteLineByIndex(int index) {
		TriInt ti = (TriInt) lines2.elementAt(index);

		// Each of the iLineCount sub-lines is deleted by name, from the upper chart or from the
		// panel depending on m_bUpper; a null name skips that slot.
		for (int j = 0; j < iLineCount; j++) {
			String name = getSName(ti, j);
			if (name != null) {
				if (m_bUpper) {
					getCP().m_chart.deleteLine(name);
				} else {
					getCP().deleteLine(name);
				}
			}
		}
		menu_lines.removeElementAt(index);

		vdeleteline((TriInt) lines2.elementAt(index));
		// skip the "New..." item and the separator
		menu.remove(index + 2);
	}

	public int delByTriInt(TriInt ti) {
		// The loop is bounded by menu_lines but reads lines2, so both lists must be the same
		// length; the method returns 1 after deleting the first match and 0 if there is none.
		int size = menu_lines.size();
		int pos = -1;
		for (int i = 0; i < size; i++) {
			TriInt ti2 = (TriInt) lines2.elementAt(i);
			if (ti2.equal(ti)) {
				pos = i;
				break;
			}
		}
		if (pos != -1) {
			deleteLineByIndex(pos);
			return 1;
		}
		return 0;
	}

	public void delByName(String s) {

		if (m_bUpper) {
			getCP().m_chart.deleteLine(s);
		}

	}

	public int getWindow(String name) {
		return -1;
	}

	public void remove(MenuCmdItem mci) {
	}

	public Vector getCDS(Vector v, int iNum, int opt) {

		if (iNum <= 0)
			return v;

		m_vCDS.removeAllElements();

		int iSize = v.size();

		// Keeps only the last iNum ticks and writes the chosen field into their m_fCalc, so the
		// caller's tick objects change too; e.g. 300 ticks with iNum 161 give indices 139 to 299.
		// iNum must not exceed v.size(), and an opt outside 0 to 3 returns an empty vector.
		switch (opt) {
		case 0: // exit
			for (int i = iSize - iNum; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fExit;
				m_vCDS.addElement(v.elementAt(i));
			}
			break;
		case 1: // enter
			for (int i = iSize - iNum; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fEnter;
				m_vCDS.addElement(v.elementAt(i));
			}
			break;
		case 2: // high
			for (int i = iSize - iNum; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fHigh;
				m_vCDS.addElement(v.elementAt(i));
			}
			break;
		case 3: // low
			for (int i = iSize - iNum; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fLow;
				m_vCDS.addElement(v.elementAt(i));
			}
			break;
		}
		;
		return m_vCDS;
	}

	public Vector getChartData(MenuCmdItem mci) {
		return getChartData(mci, false);
	}

	// true : limited 200 candles.
	public Vector getChartData(MenuCmdItem mci, boolean bUpdate) {
		bUpdate = false;
		ChartPanel cp = getCP();

		if (cp == null) {
			return null;
		}

		try {
			Vector v = cp.m_series.getRawData(cp);
			// A matching name's position in RefChartManager.sOverList becomes the ConvertCalc
			// option, so that list's order must follow ConvertCalc's cases; the previous bars get
			// the same field, so lookback reads consistent values.
			for (int i = 0; i < RefChartManager.sOverList.length; i++) {
				if (mci.sOverLine
						.equalsIgnoreCase(RefChartManager.sOverList[i])) {
					Vector v_data = null;
					if (bUpdate && v.size() > 200) {
						v_data = getCDS(v, 161, i);
					} else {
						v_data = ConvertCalc(v, i);
					}
					Vector vv = cp.m_series.m_vPrev;
					ConvertCalc(vv, i);
					return v_data;
				}
			}
			// Any other overlay name refers to a line on the chart; its raw data is converted and
			// also kept in v_onLine.
			AddLine al = cp.m_rcm.getLine(mci.sOverLine);
			v_onLine = conver2CDS(al.getRawData(), bUpdate);
			return v_onLine;
		} catch (Exception e) {
			// On any failure, the raw series is returned if there is one; otherwise the result is
			// three references to one tick with every price at 1, so callers still get a non-empty
			// series.
			if (cp != null && cp.m_series != null
					&& cp.m_series.getRawData(cp) != null) {
				return cp.m_series.getRawData(cp);
			}
			Vector v = new Vector();
			ChartTickInfo cti = new ChartTickInfo();
			cti.m_fLow = 1;
			cti.m_fEnter = 1;
			cti.m_fHigh = 1;
			cti.m_fExit = 1;
			cti.m_fCalc = 1;
			cti.m_sTime = "03/04/2003 00:00:00";
			v.addElement(cti);
			v.addElement(cti);
			v.addElement(cti);
			return v;

		}
	}

	// overwrite m_fCalc
	public Vector ConvertCalc(Vector v, int opt) {

		if (v == null) {
			return null;
		}

		int iSize = v.size();

		// Works in place and returns the same vector; an opt outside 0 to 6 leaves m_fCalc
		// unchanged. Example: high 10, low 8, exit 9 and enter 9.4 give a median of 9, a typical
		// of 9 and a weighted value of 9.1.
		switch (opt) {
		case 0: // exit
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fExit;
			}
			break;
		case 1: // enter
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fEnter;
			}
			break;
		case 2: // high
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fHigh;
			}
			break;
		case 3: // low
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fLow;
			}
			break;
		case 4: // median
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = (cti.m_fHigh + cti.m_fLow) / 2f;
			}
			break;
		case 5: // typical
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = (cti.m_fHigh + cti.m_fLow + cti.m_fExit) / 3f;
			}
			break;
		case 6: // weighted
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = (cti.m_fHigh + cti.m_fLow + cti.m_fExit + cti.m_fEnter) / 4f;
			}
			break;
		}
		;
		return v;
	}

	// overwrite m_fCalc
	public Vector ConvertCalc(ChartDataSeries cds, int opt) {
		ChartPanel cp = getCP();

		ConvertCalc(cds.getRawData(cp), opt);
		ConvertCalc(cds.m_vPrev, opt);
		return cds.getRawData(cp);
	}

	public Vector conver2CDS(Vector v, boolean bUpdate) {
		ChartPanel cp = getCP();
		// Only the last element is checked: if it is a tick, the whole vector is treated as ticks
		// and takes the exit price. An empty vector throws NoSuchElementException here.
		if (v.lastElement() instanceof ChartTickInfo) {
			ConvertCalc(v, 0);
		} else {
			// convert to CDS
			Vector v2 = new Vector();
			for (int i = 0; i < v.size(); i++) {
				FloatTimeInfo fti = (FloatTimeInfo) v.elementAt(i);
				ChartTickInfo cti = new ChartTickInfo();
				// Each single value becomes a flat bar with every price equal to it and volume 1.
				cti.m_fLow = cti.m_fHigh = cti.m_fExit = cti.m_fEnter = cti.m_fCalc = fti.m_fVal;
				cti.m_iVolume = 1;
				cti.m_sTime = fti.m_sTime;
				v2.addElement(cti);
			}

			// fill the previous value
			float f = ((FloatTimeInfo) v.firstElement()).m_fVal;
			Vector vv = cp.m_series.m_vPrev;
			for (int i = 0; i < vv.size(); i++) {
				ChartTickInfo cti = (ChartTickInfo) vv.elementAt(i);
				cti.m_fCalc = f;
			}
			return v2;
		}
		return v;
	}

	public void doRemove() {
	}

	public void setOverLine(String s) {
		sOverLine = s;
	}

	public String getOverLine() {
		return sOverLine;
	}

	public void removeItem() {
	}

	public void addPipClubMenu(Menu parentMenu, ChartPanel chartPanel) {
		// create pipClub Menu
		cbmi = new CheckboxMenuItem(Global.Translate(sPipClubIndicatorName));
		parentMenu.add(cbmi);
		cbmi.addItemListener(this);
		setCP(chartPanel);
	}

	/**
	 * Matches with equals and returns the stored instance, or null when nothing matches.
	 */
	public MenuCmdItem getMci(MenuCmdItem mci) {
		for (int i = 0; i < menuitems.size(); i++) {
			if (((MenuCmdItem) menuitems.elementAt(i)).equals(mci)) {
				return (MenuCmdItem) menuitems.elementAt(i);
			}
		}
		return null;
	}

}
