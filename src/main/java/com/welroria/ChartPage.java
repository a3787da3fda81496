/*
 * Keeps the chart groups (pages): each group is a named '@'-separated list of chart settings in
 * m_pages, with a layout entry at the same index in m_pagepos, and the group at m_index is shown
 * as the TADialog windows held in m_windows. setPage stashes the outgoing group's live settings
 * and layout into sTemp, disposes its windows and rebuilds the new group through createNewWindows,
 * which passes each setting to ChartManager.getTADialog. Dirty flags and position baselines on the
 * NVP entries drive the title star set by setMT and the save prompts. saveWorkSpace and save2Ini
 * write groups to the ini, while the export, backup and preload-list helpers move groups between
 * files and ini keys. All state is static, so every instance shares it.
 */
package com.welroria;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Extends Thread so that startDSI can run run() on its own thread; every other member is called
 * directly.
 */
public class ChartPage extends Thread {
	public static int PANELNUM = 4;
	static MainFrame m_mf;
	static ChartProperties m_cprop;
	/**
	 * Settings entries, one NVP per group; m_pagepos must stay index-aligned with this vector, so
	 * every add or remove touches both.
	 */
	static Vector m_pages = new Vector(); // Global Data
	static Vector m_pagepos = new Vector(); // Global Data
	/**
	 * TADialog windows of the group at m_index, in creation order; cleared and rebuilt on every
	 * setPage.
	 */
	static Vector m_windows = new Vector();
	static ChartPanel m_chartpanels[];
	/**
	 * Index of the shown group in m_pages, or -1 before any group is shown; many methods return
	 * early on -1.
	 */
	static int m_index = -1;
	static String m_PlainSettings;
	/**
	 * Local-time and provider flags recorded at the last setPage or reloadData, and compared by
	 * reloadData to detect a change.
	 */
	static int iLocalTime = -1;
	static boolean bFXCM = false;
	/**
	 * Default chart setting for createNewWindow(); its '*'-separated fields are read by position
	 * in getType, setType, replaceST and GetIndSetting.
	 */
	static String sPSetting = "EUR/USD*0*1*CANDLE*12058*{}*{}**";
	static FXQuote m_quote;
	static DSIWelCome dsiwelcome;
	/**
	 * Writer kept open between startExport and endExport; writeGroup does nothing while it is
	 * null.
	 */
	static FileWriter m_fw = null;
	static String sGroupName = null;
	static String sCopyChart = null;
	static String sDefaultStyle = null;
	/**
	 * Turned off by the switch methods while they change every chart, so that sortChart runs once
	 * at the end.
	 */
	static boolean bSortChart = true;
	/**
	 * Window order list consulted by getOrder; emptied when a group is shown.
	 */
	static Vector v_wOrders = new Vector();
	static TADialog ldialog;
	/**
	 * Name/value templates filled by loadGT from the GroupTemplate parameters.
	 */
	static Vector vGT = new Vector();

	/**
	 * Reads parameters GroupTemplate0, GroupTemplate1, and so on, stopping at the first missing
	 * index, and splits each at '*' into a name and a value; an entry with fewer than two tokens
	 * makes nextToken throw.
	 */
	static void loadGT() {
		int i = 0;
		String sGT = FXTrekMain.getParameter("GroupTemplate" + i);
		while (sGT != null) {
			StringTokenizer st = new StringTokenizer(sGT, "*");
			String sN = st.nextToken();
			vGT.addElement(new NVP(sN, st.nextToken()));
			i++;
			sGT = FXTrekMain.getParameter("GroupTemplate" + i);
		}
	}

	static void saveGT() {
	}

	// **********************************************************************//
	// *** Static Functions ***//

	static void setDirty(boolean b) {
		// Without a shown group there is nothing to flag.
		if (m_index == -1) {
			return;
		}
		isDirty(m_index);
		// Clearing resets the dirty flag and the position baseline of every group, so isDirty(int)
		// then reports false for all of them; setting marks only the current group.
		if (!b) {
			for (int i = 0; i < m_pages.size(); i++) {
				NVP nvp = FXTrekMain.gChartPage.getSettings(i);
				nvp.setDirty(false);
				nvp = FXTrekMain.gChartPage.getSettingPos(i);
				nvp.resetPos();
			}
		} else {
			NVP nvp = FXTrekMain.gChartPage.getSettings(m_index);
			nvp.setDirty(b);
		}
		// The group bar and the window title both show the dirty state, so both are refreshed
		// after either branch.
		MainFrame.gminBar.refreshWindows();
		FXTrekMain.gChartPage.setMT();
	}

	/**
	 * Clearing affects group i only, resetting its settings flag and its position baseline; the
	 * true branch flags the entry at m_index.
	 */
	static void setDirty(int i, boolean b) {
		isDirty(i);
		if (b) {
			NVP nvp = FXTrekMain.gChartPage.getSettings(m_index);
			nvp.setDirty(b);
		} else {
			NVP nvp = FXTrekMain.gChartPage.getSettings(i);
			nvp.setDirty(false);
			nvp = FXTrekMain.gChartPage.getSettingPos(i);
			nvp.resetPos();
		}
		MainFrame.gminBar.refreshWindows();
		FXTrekMain.gChartPage.setMT();
	}

	/**
	 * True when any group has changed settings or moved windows; always false while no group is
	 * shown.
	 */
	static boolean isDirty() {
		if (m_index == -1) {
			return false;
		}
		for (int i = 0; i < m_pages.size(); i++) {
			if (isDirty(i)) {
				return true;
			}
		}
		return false;
	}

	// **********************************************************************//

	public void setMainFrame(MainFrame mf) {
		m_mf = mf;
	}

	public void setPlainSettings(String s) {
		m_PlainSettings = s;
	}

	public String getPlainSettings() {
		return m_PlainSettings;
	}

	/**
	 * Each instance overwrites the shared m_cprop, which all window-creation methods clone.
	 */
	public ChartPage(ChartProperties cprop) {
		m_cprop = cprop;
	}

	/**
	 * A name already present in any letter case is ignored, so the first registration of a group
	 * wins; a null layout is stored as "None", the marker createNewWindows treats as no saved
	 * layout.
	 */
	public void addSettings(String name, String settings, String Pos) {
		for (int i = 0; i < m_pages.size(); i++) {
			NVP nvp = (NVP) m_pages.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(name)) {
				return;
			}
		}
		NVP nvp = new NVP(name, settings, 1);
		m_pages.addElement(nvp);
		if (Pos == null) {
			Pos = "None";
		}
		nvp = new NVP(name + "Pos", Pos, 1);
		m_pagepos.addElement(nvp);
	}

	/**
	 * Returns null for an index at or past the end; a negative index is passed to elementAt, which
	 * throws.
	 */
	public NVP getSettings(int index) {
		if (index < m_pages.size()) {
			return (NVP) m_pages.elementAt(index);
		}
		return null;
	}

	public void removeAllWindows() {
		// detach each chart from its data series before disposing the window
		for (int i = 0; i < m_windows.size(); i-- , i++) {
			TADialog td = (TADialog) m_windows.elementAt(i);
			if (td.cp != null) {
				if (td.cp.m_series != null) {
					td.cp.m_series.m_vCharts.removeElement(td.cp);
					if (td.cp.m_seriesOverlay != null) {
						td.cp.m_seriesOverlay.m_vCharts.removeElement(td.cp);
					}
				}
			}
			td.dispose();
		}
		m_mf.refreshWindow();
	}

	public void removeWindow(TADialog td) {
		m_windows.removeElement(td);
		m_mf.refreshWindow();
	}

	/**
	 * Opens one chart from the default setting sPSetting in a 600x400 window at (50,50), with the
	 * current member id and provider 1 when Global.bFXCM is set, otherwise 0; the dialog also
	 * becomes ldialog.
	 */
	public void createNewWindow() {
		ChartProperties cp = m_cprop.Clone();
		cp.setSetting(sPSetting);
		cp.setmbr_idonly(Global.mbr_id);
		if (Global.bFXCM) {
			cp.setProvider(1);
		} else {
			cp.setProvider(0);
		}
		Point p = new Point(0, 0);
		if (Global.bDesktop) {
			p = MainFrame.gFrame.getLocationOnScreen();
		}
		TADialog td = ChartManager.getTADialog(cp, new Rectangle(50, 50, 600,
				400), 0);
		// getTADialog may return null, in which case nothing is tracked, but the window menu is
		// still refreshed.
		if (td != null) {
			ldialog = td;
			m_windows.addElement(td);
		}
		m_mf.refreshWindow();
	}

	/**
	 * Same as createNewWindow() but with the caller's setting string; ldialog is left unchanged.
	 */
	public void createNewWindow(String set) {
		ChartProperties cp = m_cprop.Clone();
		cp.setSetting(set);
		cp.setmbr_idonly(Global.mbr_id);
		if (Global.bFXCM) {
			cp.setProvider(1);
		} else {
			cp.setProvider(0);
		}
		TADialog td = ChartManager.getTADialog(cp, new Rectangle(50, 50, 600,
				400), 0);
		if (td != null) {
			m_windows.addElement(td);
		}
		m_mf.refreshWindow();
	}

	/**
	 * Builds the windows of group index: marks the group open, prefers the unsaved sTemp copies
	 * over the stored values, shows or hides the quote window from a leading marker token, then
	 * creates one chart per '@' token, placed from the matching layout token or, without one, in a
	 * two-column grid.
	 */
	public void createNewWindows(int index) {
		Insets is = m_mf.getInsets();
		Point p = MainFrame.gFrame.getLocationOnScreen();
		Dimension d = MainFrame.gFrame.getSize();
		// Usable area is the frame size minus the insets and a further 42 pixels of height; each
		// default cell is half of it in each direction.
		d.width -= (is.left + is.right);
		d.height -= (is.top + is.bottom + 42);
		int x = d.width / 2;
		int y = d.height / 2;
		int sx = is.left;
		int sy = is.top;
		NVP nvp = getSettings(index);
		sGroupName = nvp.Name;
		nvp.bValue = true;
		String setting = nvp.Value;
		if (nvp.sTemp != null) {
			setting = nvp.sTemp;
		}
		nvp = getSettingPos(index);
		String settingPos = nvp.Value;
		if (nvp.sTemp != null) {
			settingPos = nvp.sTemp;
		}
		boolean bPos = true;
		// "None" means no saved layout: an empty tokenizer yields no positions and the windows are
		// tiled at the end instead.
		if (settingPos.equalsIgnoreCase("None")) {
			settingPos = "";
			bPos = false;
		}
		StringTokenizer st = new StringTokenizer(setting, "@");
		StringTokenizer stPos = new StringTokenizer(settingPos, "@");
		// A leading NoFXQuote or FXQuote token is a marker, not a chart, so it is consumed here;
		// without a marker the quote window is shown and the first token is already a chart.
		if (Alert.startsWith(setting, "NoFXQuote")) {
			if (Global.bFXTrainer) {
				MainFrame.showFXTTrend(false);
			} else {
				closeQuoteWindow();
			}
			st.nextToken();
		} else if (setting.startsWith("FXQuote")) {
			if (Global.bFXTrainer) {
				MainFrame.showFXTTrend(true);
			} else {
				showQuoteWindow();
			}
			st.nextToken();
		} else {
			showQuoteWindow();
		}
		// When the quote window is shown it takes the first grid slot, so the charts start one
		// slot later.
		int iQuote = 0;
		if (FXQuote.bShow == true) {
			iQuote = 1;
		}
		int no = 0;
		while (st.hasMoreTokens()) {
			String set = st.nextToken();
			Rectangle rc = null;
			int iStatus = 0;
			// Each layout token has the form (x,y,w,h,status); getRC gives null when a field is
			// missing, and a fifth number, if present, is the window status.
			if ((stPos != null) && stPos.hasMoreTokens()) {
				StringTokenizer stPos2 = new StringTokenizer(stPos.nextToken(), "(),");
				rc = getRC(stPos2);
				if (stPos2.hasMoreTokens()) {
					iStatus = Global.getInt(stPos2.nextToken());
				}
			} else {
				// Grid slot s = no + iQuote gives column s % 2 and row s / 2, and rows past the
				// second wrap to row 0. With the quote shown, charts fill slots 1, 2, 3 and 4:
				// top-right, bottom-left, bottom-right, then top-left again.
				sx = is.left + ((no + iQuote) % 2) * x;
				int iNum = (no + iQuote) / 2;
				if (iNum > 1) {
					iNum = 0;
				}
				sy = is.top + iNum * y + 3;
			}
			no++;
			ChartProperties cp = m_cprop.Clone();
			cp.setSetting(set);
			cp.setmbr_idonly(Global.mbr_id);
			if (Global.bFXCM) {
				cp.setProvider(1);
			} else {
				cp.setProvider(0);
			}
			// A missing or unparsable saved rectangle falls back to a cell-sized rectangle at the
			// last computed grid position.
			if (rc == null) {
				rc = new Rectangle(sx, sy, x, y);
			}
			TADialog td = ChartManager.getTADialog(cp, rc, iStatus);
			if (td != null) {
				ldialog = td;
				td.cp.processSignal();
				m_windows.addElement(td);
			}
		}
		m_mf.refreshWindow();
		// Without a saved layout the new windows are re-laid in two columns, and tileWindows then
		// marks the group dirty.
		if (!bPos) {
			tileWindows(2);
		}
		// m_index is set only after the windows exist, so setMT shows the new group's name.
		m_index = index;
		setMT();
	}

	/**
	 * Shows or hides each given dialog except minimized ones, which keep their state.
	 */
	void showWindow(Vector v, boolean b) {
		for (int i = 0; i < v.size(); i++) {
			TADialog td = (TADialog) v.elementAt(i);
			if (td.iStatus != TADialog.MIN) {
				td.show(b);
			}
		}
	}

	/**
	 * Clamps index to the last group. With no groups the clamp gives -1, so a new untitled group
	 * is created; its nested setPage builds it, and this call then rebuilds index 0.
	 */
	public void setPage(MainFrame mf, int index) {
		m_mf = mf;
		if (index >= m_pages.size()) {
			index = m_pages.size() - 1;
		}
		if (index == -1) {
			newPage(mf);
			index = 0;
		}

		// The outgoing group's live settings and layout go into sTemp, so switching back restores
		// unsaved changes without writing them to Value.
		if (m_index != -1) {
			NVP nvp = getSettings(m_index);
			nvp.sTemp = getCurrentSettings();
			nvp = getSettingPos(m_index);
			nvp.sTemp = getCurrentSettingPos();
		}
		// The window order and the open windows belong to the old group and are discarded before
		// the new windows are made.
		v_wOrders.removeAllElements();
		removeAllWindows();
		createNewWindows(index);
		showOrder();
		MainFrame.gminBar.refreshWindows();
		// Records the flags that reloadData later compares against.
		iLocalTime = Global.iLocalTime;
		bFXCM = Global.bFXCM;
	}

	/**
	 * Switches by name, ignoring case; selecting the group already shown, or an unknown name, does
	 * nothing.
	 */
	public void setPage(String s) {
		for (int i = 0; i < m_pages.size(); i++) {
			NVP nvp = (NVP) m_pages.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(s)) {
				if (i != m_index) {
					setPage(MainFrame.gFrame, i);
				}
				return;
			}
		}
	}

	/**
	 * In slim mode the group count is capped at Global.iMaxGrp. A new group starts with empty
	 * settings and layout "None", takes the first free Untitled-n name and is shown at once.
	 */
	public void newPage(MainFrame mf) {
		if (Global.bSlim && m_pages.size() >= Global.iMaxGrp) {
			SC_MessageBox.setText(mf, "Warning! Group Maximum",
			"You have reached the " + Global.iMaxGrp + " Group maximum. No more than "
			+ Global.iMaxGrp + " Groups may be saved.");
			return;
		}
		m_mf = mf;
		NVP nvp = new NVP(getNewName(), "", 1);
		m_pages.addElement(nvp);
		nvp = new NVP(nvp.Name + "Pos", "None", 1);
		m_pagepos.addElement(nvp);
		setPage(mf, m_pages.size() - 1);
		m_mf.refreshOpenMenu();
	}

	/**
	 * Requires a shown group, since getSettings(-1) passes -1 to elementAt.
	 */
	public String getCurrentName() {
		NVP nvp = getSettings(m_index);
		return nvp.Name;
	}

	/**
	 * Serializes the shown group as a quote marker, taken from the trainer trend window in trainer
	 * mode and from the quote window flag otherwise, followed by each chart's menu-bar string
	 * joined by '@'; createNewWindows parses the same format. Example: quote shown with charts A
	 * and B gives "FXQuote@A@B".
	 */
	public String getCurrentSettings() {
		String s = "";
		if (Global.bFXTrainer) {
			if ((MainFrame.m_ft == null) || (FXTTrend.m_fxt.bShow == false)) {
				s += "NoFXQuote@";
			} else {
				s += "FXQuote@";
			}
		} else {
			if (FXQuote.bShow == false) {
				s += "NoFXQuote@";
			} else {
				s += "FXQuote@";
			}
		}
		if (m_windows == null) {
			return null;
		}
		for (int i = 0; i < m_windows.size(); i++) {
			TADialog td = (TADialog) m_windows.elementAt(i);
			ChartPanel cp = td.cp;
			if ((cp != null) && (cp.m_menuBar != null)) {
				s += cp.m_menuBar.toString();
				if (i != (m_windows.size() - 1)) {
					s += "@";
				}
			}
		}
		return s;
	}

	/**
	 * Writes "(x,y,w,h,status)" for each window joined by '@', in m_windows order so it lines up
	 * with getCurrentSettings. Maximized windows record td.m_x, m_y, m_width and m_height instead
	 * of their current bounds, and no windows gives "None".
	 */
	public String getCurrentSettingPos() {
		String s = "";
		for (int i = 0; i < m_windows.size(); i++) {
			TADialog td = (TADialog) m_windows.elementAt(i);
			if (td.iStatus != TADialog.MAX) {
				Rectangle rc = td.getBounds();
				s += "(" + (rc.x) + ',' + (rc.y) + ',' + (rc.width) + ','
				+ (rc.height) + ',' + (td.iStatus) + ')';
			} else {
				s += "(" + (td.m_x) + ',' + (td.m_y) + ',' + (td.m_width) + ','
				+ (td.m_height) + ',' + (td.iStatus) + ')';
			}
			if (i != (m_windows.size() - 1)) {
				s += "@";
			}
		}
		if (s.length() == 0) {
			return "None";
		}
		return s;
	}

	public NVP getSettingPos(int index) {
		if (index < m_pagepos.size()) {
			return (NVP) m_pagepos.elementAt(index);
		}
		return null;
	}

	/**
	 * The shown group is serialized from its live windows; any other group commits its stashed
	 * sTemp copy, if it has one, to Value.
	 */
	public void saveWorkSpace(int i) {
		NVP nvp = getSettings(i);
		if (i == m_index) { // else use sTemp
			nvp.Value = getCurrentSettings();
		} else if (nvp.sTemp != null) {
			nvp.Value = nvp.sTemp;
		}
		String sAS = null;
		String sOldName = nvp.Name;
		// A name containing "Untitle" prompts for a real name; an empty or cancelled answer keeps
		// the old name, and the preload list is renamed to whichever name results.
		if (nvp.Name.indexOf("Untitle") != -1) {
			sAS = InputBox.getInput("Save New Group", nvp.Name, "", m_mf); // Saving
			// New
			// Group
			if ((sAS != null) && (sAS.length() > 0)) {
				nvp.Name = sAS;
			} else {
				sAS = nvp.Name;
			}
			renamePreList(sOldName, sAS); // saving new name first time saving
			// untitled name
		}
		nvp = getSettingPos(i);
		if (i == m_index) {
			nvp.Value = getCurrentSettingPos();
		} else if (nvp.sTemp != null) {
			nvp.Value = nvp.sTemp;
		}
		// The layout entry takes the settings entry's new name plus "Pos", so the pair stays
		// matched by name.
		if (sAS != null) {
			nvp.Name = sAS + "Pos";
		}
		// Writes the ini and clears the dirty state of this group only.
		save2Ini();
		setDirty(i, false);
		setMT();
	}

	/**
	 * Saves every group in turn, each of which also writes the ini, then writes once more and
	 * clears every dirty flag.
	 */
	public void saveWorkSpace() {
		if (m_index == -1) {
			return;
		}
		FXStatusBar.setStatus("Save Work Space...");
		for (int i = 0; i < m_pages.size(); i++) {
			saveWorkSpace(i);
		}
		save2Ini();
		setDirty(false);
		FXStatusBar.setStatus("Ready");
		setMT();
	}

	/**
	 * Only the desktop build writes the ini. After Global.delIni(1) it writes Current_Page and
	 * Page_Num, then for each group i writes Page_Name<i> with the translated encoded name, plus
	 * the encoded name and the encoded name with "Pos" as keys holding settings and layout, then
	 * the quote state and, while the quote window is shown, its symbol list.
	 */
	public void save2Ini() {
		if (!Global.bDesktop) {
			return;
		}
		Global.delIni(1);
		NVP nvp = new NVP("Current_Page", Integer.toString(m_index), 1);
		Global.addNVP2Ini(nvp);
		int iSize = m_pages.size();
		nvp = new NVP("Page_Num", Integer.toString(iSize), 1);
		Global.addNVP2Ini(nvp);
		for (int i = 0; i < iSize; i++) {
			NVP nvp2 = getSettings(i);
			String sName = Global.fullenCode(nvp2.Name);
			nvp = new NVP("Page_Name"+i, Global.Translate(sName), 1);
			Global.addNVP2Ini(nvp);
			nvp = new NVP(sName, nvp2.Value, 1);
			Global.addNVP2Ini(nvp);
			nvp = new NVP(sName + "Pos", getSettingPos(i).Value, 1);
			Global.addNVP2Ini(nvp);
		}
		String s = "False";
		if (FXQuote.bShow == true) {
			s = "True";
		}
		nvp = new NVP("FXQuote", s);
		Global.addNVP2Ini(nvp);
		if ((m_quote != null) && (FXQuote.bShow == true)) {
			nvp = new NVP("SymList", m_quote.getSymList());
			Global.addNVP2Ini(nvp);
		}
		m_mf.refreshOpenMenu();
	}

	/**
	 * Tries the translated "Untitled-" prefix with 1, 2, 3 and so on, returning the first name no
	 * group uses when compared without case; it keeps counting until one is free.
	 */
	public String getNewName() {
		int i = 1;
		String sName = "";
		while (true) {
			sName = Global.Translate("Untitled-") + i;
			if (!foundSetting(sName)) {
				return sName;
			}
			i++;
		}
	}

	public boolean foundSetting(String sName) {
		for (int i = 0; i < m_pages.size(); i++) {
			if (getSettings(i).Name.equalsIgnoreCase(sName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns -1 when no group has the name, unlike Name2Index, which returns 0.
	 */
	public int getGroupIndex(String s) {
		for (int i = 0; i < m_pages.size(); i++) {
			if (getSettings(i).Name.equalsIgnoreCase(s)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Also true for an unknown name while no group is shown, since both sides are then -1.
	 */
	boolean isActiveGroup(String s) {
		int index = getGroupIndex(s);
		if (index == m_index) {
			return true;
		}
		return false;
	}

	/**
	 * Closes a group other than the shown one: if it changed, the user is asked and any nonzero
	 * answer saves it, then the group is marked not open. Null or unknown names and the shown
	 * group are ignored.
	 */
	public void closePage(String sg) {
		if (sg != null) {
			int index = getGroupIndex(sg);
			if ((index != -1) && (index != m_index)) {
				if (isDirty(index)) {
					if (SC_MessageBox
							.getInput(
									200,
									100,
									Global.Translate("Save Settings"),
									Global
									.Translate("Group setting has been changed. Do you want to save it?"),
									Global.Translate("Yes"), Global
									.Translate("No")) != 0) {
						FXTrekMain.gChartPage.saveWorkSpace(index);
					}
				}
				NVP nvp = (NVP) m_pages.elementAt(index);
				nvp.bValue = false;
				MainFrame.gminBar.refreshWindows();
				MainFrame.gFrame.refreshOpenMenu();
			}
		}
	}

	/**
	 * The title is FXLogin.sTitle plus the group name, with " *" while the group is dirty; the
	 * frame title is set only when it differs, ignoring case.
	 */
	public void setMT() {
		if (m_index == -1) {
			return;
		}
		NVP nvp = getSettings(m_index);
		String sT = nvp.Name;
		if (isDirty(m_index)) {
			sT += " *";
		}
		sT = FXLogin.sTitle + sT;
		if (!sT.equalsIgnoreCase(m_mf.getTitle())) {
			m_mf.setTitle(sT);
		}
	}

	static void refreshGroupList() {
		MainFrame.gminBar.refreshWindows();
		MainFrame.gFrame.refreshOpenMenu();
	}

	/**
	 * Renames group sg when it exists. Otherwise saves the shown group under name, either by
	 * renaming it in place when it is untitled or bren is true, or by appending a copy of its live
	 * settings and layout as a new group that becomes current.
	 */
	public void savePage(String sg, String name, boolean bren) {
		// The slim-mode cap applies only when a group may be added, not to renames.
		if (Global.bSlim && (bren == false) && m_pages.size() >= Global.iMaxGrp) {
			SC_MessageBox.setText(null, "Warning! Group Maximum",
			"You have reached the " + Global.iMaxGrp + " Group maximum. No more than "
			+ Global.iMaxGrp + " Groups may be saved.");
			return;
		}
		if ((name == null) || (name.length() == 0)) {
			SC_MessageBox.setText(null, Global.Translate("Info"), Global
					.Translate("Group Name cannot be empty!"));
			return;
		} else if (name.indexOf("*") >= 0) {
			SC_MessageBox.setText(null, Global.Translate("Info"), Global
					.Translate("Group Name cannot contain \"*\" character!"));
			return;
		} else {
			// The name must differ, ignoring case, from every existing group, sg included.
			for (int i = 0; i < m_pages.size(); i++) {
				if (getSettings(i).Name.equalsIgnoreCase(name)) {
					SC_MessageBox
					.setText(
							null,
							Global.Translate("Info"),
							Global
							.Translate("This name already exists. Please choose a different name."));
					return;
				}
			}
		}
		if (sg != null) {
			int index = getGroupIndex(sg);
			if (index != -1) {
				renamePreList(sg, name);
				NVP nvp = (NVP) m_pages.elementAt(index);
				nvp.Name = name;
				nvp.setDirty(true);
				MainFrame.gminBar.refreshWindows();
				MainFrame.gFrame.refreshOpenMenu();
				setMT();
				return;
			}
		}
		String s = getSettings(m_index).Name;
		if ((s.indexOf("Untitle") == -1) && (bren == false)) {
			NVP nvp = new NVP(name, getCurrentSettings(), 1);
			// The new entry holds a reference to the same m_windows vector, not a copy of it.
			nvp.v_windows = m_windows;
			nvp.bValue = true;
			m_pages.addElement(nvp);
			nvp = new NVP(name + "Pos", getCurrentSettingPos(), 1);
			m_pagepos.addElement(nvp);
			// The copy becomes the shown group, so the saveWorkSpace(m_index) below serializes the
			// live windows into it.
			m_index = m_pages.size() - 1;
		} else {
			getSettings(m_index).Name = name;
			getSettingPos(m_index).Name = name + "Pos";
		}
		MainFrame.gminBar.refreshWindows();
		saveWorkSpace(m_index);
		MainFrame.gFrame.refreshOpenMenu();
		setMT();
	}

	/**
	 * Deletes the shown group when more than one exists, then shows group 0.
	 */
	public void delPage() {
		if (m_pages.size() <= 1) {
			return;
		}
		String sDelName = getCurrentName();
		m_pages.removeElementAt(m_index);
		m_pagepos.removeElementAt(m_index);
		// Resetting m_index first keeps setPage from stashing live settings into whichever group
		// now holds the removed index.
		m_index = -1;
		setPage(m_mf, 0);
		save2Ini();
		// The deleted name is also dropped from the preload list.
		remove4PreList(sDelName);
		MainFrame.gminBar.refreshWindows();
	}

	/**
	 * Deletes a group other than the shown one; an index at or past the end is ignored.
	 */
	public void delPage(int index) {
		if (m_pages.size() <= index) {
			return;
		}
		if (m_index == index) {
			SC_MessageBox.setText(null, Global.Translate("Info"), Global
					.Translate("Cannnot Delete Current Group!"));
			return;
		}
		// Removing an earlier group shifts the shown one down; for example, shown 3 and deleted 1
		// leaves the shown group at 2.
		if (m_index > index) {
			m_index--;
		}

		remove4PreList(((NVP) m_pages.elementAt(index)).Name);
		m_pages.removeElementAt(index);
		m_pagepos.removeElementAt(index);
		save2Ini();
		MainFrame.gminBar.refreshWindows();
	}

	public void refreshSettings() {
		for (int i = 0; i < m_windows.size(); i++) {
			TADialog td = (TADialog) m_windows.elementAt(i);
			td.cp.m_menuBar.m_settingmenu.refreshItem();
		}
	}

	/**
	 * Reloads every chart's data only when the local-time setting or the provider flag changed
	 * since the last setPage or reloadData; both flags are recorded in either case.
	 */
	public void reloadData() {
		boolean bChange = false;
		bChange = ((iLocalTime != Global.iLocalTime) || (bFXCM != Global.bFXCM));
		iLocalTime = Global.iLocalTime;
		bFXCM = Global.bFXCM;
		if (bChange) {
			for (int i = 0; i < m_windows.size(); i++) {
				TADialog td = (TADialog) m_windows.elementAt(i);
				td.cp.reloadData();
			}
			return;
		}
	}

	public TADialog getDialog(int index) {
		return (TADialog) m_windows.elementAt(index);
	}

	public void turnonMenu() {
		MainFrame.mpage.setEnabled(true);
		for (int i = 0; i < m_windows.size(); i++) {
			getDialog(i).cp.turnonMenu();
		}
	}

	/**
	 * Current_Page from the ini picks the group: missing or negative gives 0, and too large is
	 * clamped by setPage. The demo build passes -1, which always creates a fresh untitled group.
	 * The quote window object is created first so that setPage can show or hide it.
	 */
	public void setDefaultPage() {
		String scp = Global.getValueFromIni("Current_Page");
		int icp = 0;
		if (scp != null) {
			icp = Global.getInt(scp);
		}
		if (icp < 0) {
			icp = 0;
		}
		createQuoteWindow();
		if (Global.isDemo) {
			setPage(m_mf, -1);
		} else {
			setPage(m_mf, icp);
		}
		// startDSI starts this thread, and Thread.start may run only once per instance.
		if (Global.bDSISignal) {
			showDSIWelCome();
			startDSI();
		}
		if (Global.bProSignal) {
			StartManager.addCom("WelPro");
		}
		new CommandManager();
	}

	/**
	 * Stacks the quote window and then each chart from the frame origin offset by (10, 50), moving
	 * each next window a further (10, 50); every chart is sized to half the frame less a margin.
	 */
	public void cascadeWindows() {
		Point p = MainFrame.gFrame.getLocationOnScreen();
		Dimension d = MainFrame.gFrame.getSize();
		if (FXQuote.bShow == true) {
			m_quote.setLocation(p.x + 10, p.y + 50);
			m_quote.show();
		}
		p.x += 10;
		p.y += 50;
		for (int i = 0; i < m_windows.size(); i++) {
			getDialog(i).Normalize();
			getDialog(i).setBounds(p.x, p.y, (d.width - 10) / 2,
					(d.height - 30) / 2);
			p.x += 10;
			p.y += 50;
		}
		MainFrame.gminBar.refreshWindows();

		setDirty(true);
	}

	/**
	 * Lays out the quote window, when shown, and the charts in col columns, with rows = ceil(count
	 * / col). Example: quote plus 3 charts with col 2 gives 4 cells in 2 rows, the quote top-left
	 * and the charts in the other three cells.
	 */
	public void tileWindows(int col) {
		int iQuote = 0;
		if (FXQuote.bShow == true) {
			iQuote = 1;
		}
		int iNum = m_windows.size() + iQuote;
		int iLayer;
		if (iNum % col != 0) {
			iLayer = (iNum / col) + 1;
		} else {
			iLayer = iNum / col;
		}
		// The row count is computed before this check, but the height division below comes after
		// it, where iLayer is never 0.
		if (iNum == 0) {
			return;
		}
		Insets is = m_mf.getInsets();
		Point p = MainFrame.gFrame.getLocationOnScreen();
		Dimension d = MainFrame.gFrame.getSize();
		d.width -= (is.left + is.right);
		d.height -= (is.top + is.bottom + 42);
		int x = d.width / col;
		int y = d.height / iLayer;
		int sx = p.x + is.left;
		int sy = p.y + is.top;
		// The quote window takes the first cell; sx and sy are recomputed for each chart.
		if (iQuote == 1) {
			sx = p.x + is.left;
			sy = p.y + is.top + 3;
			m_quote.setBounds(sx, sy, x, y);
		}
		for (int i = 0; i < m_windows.size(); i++) {
			TADialog td = getDialog(i);
			sx = p.x + is.left + ((i + iQuote) % col) * x;
			sy = p.y + is.top + ((i + iQuote) / col) * y + 3;
			td.Normalize();
			td.setBounds(sx, sy, x, y);
		}
		MainFrame.gminBar.refreshWindows();

		// Only a group with charts is marked dirty.
		if (m_windows.size() > 0) {
			setDirty(true);
		}
	}

	/**
	 * Places the quote window (position only) and every chart side by side, each 1/count of the
	 * usable width and the full usable height.
	 */
	public void verTileWindows() {
		int iQuote = 0;
		if (FXQuote.bShow == true) {
			iQuote = 1;
		}
		int iNum = m_windows.size() + iQuote;
		if (iNum == 0) {
			return;
		}
		Insets is = m_mf.getInsets();
		Point p = MainFrame.gFrame.getLocationOnScreen();
		Dimension d = MainFrame.gFrame.getSize();
		d.width -= (is.left + is.right);
		d.height -= (is.top + is.bottom + 42);
		int x = d.width / iNum;
		int y = d.height;

		int sx = p.x + is.left;
		int sy = p.y + is.top;
		if (iQuote == 1) {
			sx = p.x + is.left;
			sy = p.y + is.top + 3;
			m_quote.setLocation(sx, sy);
		}
		for (int i = 0; i < m_windows.size(); i++) {
			TADialog td = getDialog(i);
			sx = p.x + is.left + (i + iQuote) * x;
			sy = p.y + is.top + 3;
			td.Normalize();
			td.setBounds(sx, sy, x, y);
		}
		MainFrame.gminBar.refreshWindows();
		setDirty(true);
	}

	/**
	 * Creates and positions the quote window only once; later calls keep the existing one.
	 */
	public void createQuoteWindow() {
		if (m_quote == null) {
			m_quote = new FXQuote();
			m_quote.setPosEx();
		}
	}

	/**
	 * Creates the quote window on demand, shows it and records the shown state in FXQuote.bShow,
	 * which serialization and layout read.
	 */
	public void showQuoteWindow() {
		if (m_quote == null) {
			m_quote = new FXQuote();
			m_quote.setPosEx();
		}
		if (m_quote != null) {
			m_quote.show();
			FXQuote.bShow = true;
		}
	}

	/**
	 * Does nothing before the quote window exists.
	 */
	public void closeQuoteWindow() {
		if (m_quote != null) {
			FXQuote.bShow = false;
			m_quote.hide();
		}
	}

	/**
	 * Creates the welcome component once and passes it to StartManager on every call.
	 */
	public void showDSIWelCome() {
		if (dsiwelcome == null) {
			dsiwelcome = new DSIWelCome();
		}
		if (dsiwelcome != null) {
			StartManager.addCom(dsiwelcome);
		}
	}

	/**
	 * Repaints the frame, then asks each chart to paint through threadPaint.
	 */
	public void repaintAll() {
		MainFrame.gFrame.repaint();
		for (int i = 0; i < m_windows.size(); i++) {
			TADialog td = (TADialog) m_windows.elementAt(i);
			td.cp.threadPaint();
		}
	}

	/**
	 * Like repaintAll, but each chart runs updateCharts3.
	 */
	public void updateAll() {
		MainFrame.gFrame.repaint();
		for (int i = 0; i < m_windows.size(); i++) {
			TADialog td = (TADialog) m_windows.elementAt(i);
			td.cp.updateCharts3();
		}
	}

	/**
	 * Minimizes and hides every chart window; showWindow later leaves minimized windows alone.
	 */
	public void MinAll() {
		for (int i = 0; i < m_windows.size(); i++) {
			TADialog td = (TADialog) m_windows.elementAt(i);
			td.Minimize();
			td.show(false);
		}
		MainFrame.gminBar.refreshWindows();
	}

	/**
	 * Reads four numbers in the order x, y, width, height; any missing or unparsable value becomes
	 * -1 and yields null, so a real coordinate of -1 is also treated as missing.
	 */
	public static Rectangle getRC(StringTokenizer st) {
		Rectangle rc = new Rectangle(getValue(st), getValue(st), getValue(st),
				getValue(st));
		if ((rc.x == -1) || (rc.y == -1) || (rc.width == -1)
				|| (rc.height == -1)) {
			return null;
		} else {
			return rc;
		}
	}

	public static int getValue(StringTokenizer st) {
		try {
			if (!st.hasMoreTokens()) {
				return -1;
			}
			return Global.getInt(st.nextToken());
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Starts the shared instance's thread, which then executes run().
	 */
	public static void startDSI() {
		FXTrekMain.gChartPage.start(); // this will call run
	}

	/**
	 * True when every '@' part of s1 with at least 10 characters occurs as a substring of s2;
	 * shorter parts, such as the FXQuote and NoFXQuote markers, are ignored.
	 */
	private boolean checkSame(String s1, String s2) {
		StringTokenizer st = new StringTokenizer(s1, "@");
		while (st.hasMoreTokens()) {
			String stmp = st.nextToken();
			if (stmp.length() < 10) {
				continue;
			}
			if (s2.indexOf(stmp) == -1) {
				return false;
			}
		}
		return true;
	}

	// Try to save if user didn't save
	public void exitSaveEX() {
		// With auto-save off the user is asked through exitSave; otherwise changed groups are
		// saved silently. Exceptions are printed so that exit continues.
		try {
			if (!Global.bAutoSave) {
				exitSave();
				return;
			}
			if (isDirty()) {
				saveWorkSpace();
				setDirty(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks once when any group is dirty, naming the shown group. Answer 0 returns with the flags
	 * still set, and any other answer saves all groups. With no shown group nothing is asked and
	 * the flags are cleared.
	 */
	public void exitSave() {
		if ((m_index >= 0) && (m_index < m_pages.size())) {
			NVP nset = getSettings(m_index);
			NVP nsetPos = getSettingPos(m_index);
			String sCS = getCurrentSettings();
			String sCSP = getCurrentSettingPos();
			if (isDirty())
			{
				if (SC_MessageBox
						.getInput(
								200,
								100,
								Global.Translate("Save Settings"),
								Global.Translate("Group '") +
								nset.Name +
								Global
								.Translate("' has been changed. Do you want to save it?"),
								Global.Translate("Yes"), Global
								.Translate("No")) == 0) {
					return;
				}
				saveWorkSpace();
			}
		}
		setDirty(false);
	}

	/**
	 * Non-interactive variant: with changes present, bSave false returns without clearing the
	 * flags.
	 */
	public void exitSave(boolean bSave) {
		if ((m_index >= 0) && (m_index < m_pages.size())) {
			if (isDirty()) {
				if (bSave == false) {
					return;
				}
				saveWorkSpace();
			}
		}
		setDirty(false);

	}

	/**
	 * Saves all groups and the update status, forces the ini to disk, then copies WelroRia.ini to
	 * <drive>:\FXBackup\<sName>, creating the folder when it is missing, and reports the result.
	 */
	void backup(String sName) {
		saveWorkSpace();
		UpdateManager.saveStatus();
		Global.forceWriteIni();
		File d = new File(Global.sBackUpDrive+":\\FXBackup");
		if (!d.exists()) {
			d.mkdir();
		}
		// copyFile takes the destination first and the source second.
		if (copyFile(Global.sBackUpDrive + ":\\FXBackup\\" + sName, "WelroRia.ini")) {
			SC_MessageBox
			.setText(
					300,
					100,
					Global.Translate("Backup Success!"),
					Global
					.Translate("You have successfully created a Backup of your work!|Just like making copies of critical documents, it is a good idea to periodically|create a backup copy of your charts."));
		} else {
			SC_MessageBox
			.setText(
					300,
					100,
					Global.Translate("Backup Failed!"),
					Global
					.Translate("Please change your backup file name, try again!"));
		}
		m_mf.refreshBK();
	}

	/**
	 * A name starting with the backup drive letter is a full path, and any other name is taken
	 * relative to the Backup folder; a null or empty name does nothing.
	 */
	void delBackup(String sName) {
		if ((sName != null) && (sName.length() != 0)) {
			if (sName.startsWith(Global.sBackUpDrive)) {
				File e = new File(sName);
				if (e.exists()) {
					e.delete();
				}
			} else {
				File f = new File("Backup\\" + sName);
				if (f.exists()) {
					f.delete();
				}
			}
			m_mf.refreshBK();
		} else {
			return;
		}
	}

	/**
	 * Resolves the backup path the same way as delBackup, copies it over WelroRia.ini and, on
	 * success, logs out and ends the process.
	 */
	boolean restoreBackup(String sName) {
		String s1 = null;
		if (sName.startsWith(Global.sBackUpDrive)) {
			s1 = sName;
		} else {
			s1 = "Backup\\" + sName;
		}
		if (copyFile("WelroRia.ini", s1)) {
			CommandManager.logout();
			System.exit(0);
			return true;
		}
		return false;
	}

	/**
	 * Copies f2 into f1 byte by byte and counts it a success only when both files end with the
	 * same length; a mismatch shows a warning and returns false.
	 */
	boolean copyFile(String f1, String f2) {
		String[][] retainedCurrentSettings = { { "packagename", "" },
				{ "DFPairs", "" }, { "Forget_URL", "" },
				{ "Signup_URL", "" }, { "Manual_URL", "" },
				{ "DDEHint", "" }, { "DFPairs", "" }, { "DFIndex", "" },
				{ "DataProvider", "" }, { "packagename", "" },
				{ "AppName", "" }, { "CBXCR", "" }, { "UserName", "" },
				{ "PDID", "" }, {"2",""}, {"5",""} };
		// In debug mode the listed ini keys are read before the copy and written back after it, so
		// those values outlast the copied file.
		if (Global.bDebugs) {
			getPrimarySetting(retainedCurrentSettings);
		}
		try (FileInputStream fis = new FileInputStream(f2);
				FileOutputStream fos = new FileOutputStream(f1)) {
			int ch = fis.read();
			while (ch >= 0) {
				fos.write(ch);
				ch = fis.read();
			}
			fis.close();
			fos.close();
		} catch (Exception e) {
			File fFrom = new File(f2);
			File fTo = new File(f1);
			if (fFrom.length() != fTo.length()) {
				JOptionPane
				.showMessageDialog(
						MainFrame.gFrame,
						Global
						.Translate("Error: Your settings were not"
								+ " successfully backed up. Please try again"),
								Global.Translate("Warning!"),
								JOptionPane.WARNING_MESSAGE);
			}
			return false;
		} catch (Throwable e) {
			File fFrom = new File(f2);
			File fTo = new File(f1);
			if (fFrom.length() != fTo.length()) {
				JOptionPane
				.showMessageDialog(
						MainFrame.gFrame,
						Global
						.Translate("Error: Your settings were not"
								+ " successfully backed up. Please try again"),
								Global.Translate("Warning!"),
								JOptionPane.WARNING_MESSAGE);
				return false;
			}
			throw e;
		}
		File fFrom = new File(f2);
		File fTo = new File(f1);
		if (fFrom.length() != fTo.length()) {
			JOptionPane
			.showMessageDialog(
					MainFrame.gFrame,
					Global
					.Translate("Error: Your settings were not"
							+ " successfully backed up. Please try again"),
							Global.Translate("Warning!"),
							JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (Global.bDebugs) {
			setPrimarySetting(retainedCurrentSettings);
		}
		return true;
	}

	/**
	 * Opens the export file, overwriting it; call writeGroup for each group and then endExport.
	 */
	void startExport(String sName) {
		try {
			m_fw = new FileWriter(sName, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one line "name=settings=layout", each part passed through Global.enCode, ended with
	 * CRLF and flushed; skipped when no export is open or i is out of range.
	 */
	void writeGroup(int i) {
		try {
			if ((m_fw != null) && (i < m_pages.size())) {
				NVP nvp = (NVP) m_pages.elementAt(i);
				String sSetting = Global.enCode(nvp.Name) + "="
				+ Global.enCode(nvp.Value);
				nvp = (NVP) m_pagepos.elementAt(i);
				sSetting = sSetting + "=" + Global.enCode(nvp.Value);
				m_fw.write(sSetting);
				m_fw.write("\r\n");
				m_fw.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closing without an open writer throws inside the try, and the exception is printed.
	 */
	void endExport() {
		try {
			m_fw.close();
			m_fw = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Imports lines in the writeGroup format: each line is split on '*' or '=' and decoded into a
	 * name, settings and an optional layout that defaults to "None". A group with an existing name
	 * is overwritten, new names are appended, and everything is saved afterwards.
	 */
	void addGroup(String sName) {
		try (FileReader fr = new FileReader(sName)) {
			String sLine = "";
			int ch;
			// Reads the whole file into one string before splitting on CR or LF, so blank lines
			// are skipped.
			while ((ch = fr.read()) >= 0) {
				sLine += (char) ch;
			}
			StringTokenizer st = new StringTokenizer(sLine, "\r\n");
			while (st.hasMoreTokens()) {
				StringTokenizer stt = new StringTokenizer(st.nextToken(), "*=");
				String sN = Global.deCode(stt.nextToken());
				String sValue = Global.deCode(stt.nextToken());
				String sPos = "None";
				if (stt.hasMoreTokens()) {
					sPos = Global.deCode(stt.nextToken());
				}
				if ((sN != null) && (sValue != null)) {
					addPage(sN, sValue, sPos);
				}
			}
			saveWorkSpace();
			MainFrame.gFrame.refreshOpenMenu();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A case-insensitive name match replaces both the settings and the layout of that group;
	 * otherwise a new pair is appended to both vectors.
	 */
	void addPage(String sName, String sValue, String sPos) {
		for (int i = 0; i < m_pages.size(); i++) {
			NVP nvp = (NVP) m_pages.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(sName)) {
				nvp.Value = sValue;
				nvp = (NVP) m_pagepos.elementAt(i);
				nvp.Value = sPos;
				return;
			}
		}
		m_pages.addElement(new NVP(sName, sValue));
		m_pagepos.addElement(new NVP(sName + "Pos", sPos));
	}

	static void saveSymList() {
		// Writes the symbol list only while the quote window exists and is shown.
		if ((m_quote != null) && (FXQuote.bShow == true)) {
			Global.addNVP2Ini(new NVP("SymList", m_quote.getSymList()));
		}
	}

	/**
	 * Orders m_windows by title with String.compareTo; null titles move to the end. Each swap
	 * inserts and then removes, so every slot keeps exactly one dialog. Skipped outside the
	 * desktop build, in trainer mode or while bSortChart is off.
	 */
	void sortChart() {
		if (!Global.bDesktop || !bSortChart || Global.bFXTrainer) {
			return;
		}
		for (int i = 0; i < m_windows.size() - 1; i++) {
			TADialog tdi = (TADialog) m_windows.elementAt(i);
			String ti = tdi.getTitle();
			for (int j = i + 1; j < m_windows.size(); j++) {
				TADialog tdj = (TADialog) m_windows.elementAt(j);
				String tj = tdj.getTitle();
				if ((tj != null) && ((ti == null) || (tj.compareTo(ti) < 0))) {
					m_windows.insertElementAt(tdj, i);
					m_windows.removeElementAt(i + 1);
					m_windows.insertElementAt(tdi, j);
					m_windows.removeElementAt(j + 1);
					tdi = tdj;
					ti = tdi.getTitle();
				}
			}
		}
	}

	/**
	 * Gives every chart the symbol sym and keeps the rest of its setting, so
	 * "EUR/USD*0*1*CANDLE..." becomes "GBP/USD*0*1*CANDLE..."; sorting stays off until all charts
	 * have changed, then runs once.
	 */
	void switchSym(String sym) {
		bSortChart = false;
		try {
			for (int i = 0; i < m_windows.size(); i++) {
				TADialog td = (TADialog) m_windows.elementAt(i);
				if (td.cp != null) {
					String s = td.cp.m_menuBar.toString();
					// Settings of 8 characters or fewer are passed on unchanged.
					if ((s != null) && (s.length() > 8)) {
						s = sym + s.substring(s.indexOf(getSymbol(s))
								+ getSymbol(s).length());
					}
					td.cp.changeSetting(s);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		bSortChart = true;
		sortChart();
	}

	/**
	 * Sends the same type to every chart through changeiType, then sorts once.
	 */
	void switchTSP(int tsp) {
		bSortChart = false;
		try {
			for (int i = 0; i < m_windows.size(); i++) {
				TADialog td = (TADialog) m_windows.elementAt(i);
				if (td.cp != null) {
					td.cp.changeiType(tsp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		bSortChart = true;
		sortChart();
	}

	/**
	 * Maps the tick-chart name, ignoring case, to the PanelMenuBar.iTicks value at the same index;
	 * an unknown name changes nothing.
	 */
	void switchTickChart(String tickChart) {
		bSortChart = false;
		try {
			for (int i = 0; i < m_windows.size(); i++) {
				TADialog td = (TADialog) m_windows.elementAt(i);
				if (td.cp != null) {
					for (int j = 0; j < PanelMenuBar.sTicks.length; j++) {
						if (PanelMenuBar.sTicks[j]
								.equalsIgnoreCase(tickChart)) {
							td.cp.m_menuBar.doTickChart(PanelMenuBar.iTicks[j]);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		bSortChart = true;
		sortChart();
	}

	/**
	 * Applies the template setting to every chart: each chart keeps its own symbol and fifth field
	 * and takes every other field from the template.
	 */
	void switchTemp(String setting) {
		bSortChart = false;
		try {
			for (int i = 0; i < m_windows.size(); i++) {
				TADialog td = (TADialog) m_windows.elementAt(i);
				if (td.cp != null) {
					String s = td.cp.m_menuBar.toString();
					String sType = getType(s);
					if ((s != null) && (s.length() > 8)) {
						s = getSymbol(s)
						+ setting.substring(setting.indexOf(getSymbol(setting))
								+ getSymbol(setting).length());
						s = setType(s, sType);
					}
					td.cp.changeSetting(s);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		bSortChart = true;
		sortChart();
	}

	/**
	 * First '*' field, which holds the symbol.
	 */
	private String getSymbol(String s) {
		return new StringTokenizer(s, "*").nextToken();
	}

	/**
	 * Returns the fifth field. StringTokenizer skips empty fields, so positions count only
	 * non-empty ones; for example, "A*b*c*d*T*x" gives "T".
	 */
	private String getType(String s) {
		StringTokenizer st = new StringTokenizer(s, "*");
		st.nextToken();
		st.nextToken();
		st.nextToken();
		st.nextToken();
		return st.nextToken();
	}

	/**
	 * Replaces the fifth field; for example, ("A*b*c*d*T*x", "U") gives "A*b*c*d*U*x". Fewer than
	 * five fields throws.
	 */
	private String setType(String s, String type) {
		StringTokenizer st = new StringTokenizer(s, "*");
		String newS = "";
		newS += st.nextToken() + "*";
		newS += st.nextToken() + "*";
		newS += st.nextToken() + "*";
		newS += st.nextToken() + "*";
		st.nextToken();
		newS += type;
		while (st.hasMoreTokens()) {
			newS += "*" + st.nextToken();
		}
		return newS;
	}

	/**
	 * Moves the pointer to sTime and fValue on every other chart whose symbol matches, ignoring
	 * case, so that linked charts follow the source chart.
	 */
	void popTime(ChartPanel cp, String sTime, float fValue) {
		for (int i = 0; i < m_windows.size(); i++) {
			TADialog td = (TADialog) m_windows.elementAt(i);
			if ((td.cp != cp)
					&& td.cp.getSymbol().equalsIgnoreCase(cp.getSymbol())) {
				td.cp.movePointer(sTime, fValue);
			}
		}
	}

	/**
	 * A group is dirty when its settings entry is flagged or its layout entry reports a changed
	 * position; any out-of-range index gives false.
	 */
	static boolean isDirty(int index) {
		if ((index >= 0) && (index < m_pages.size())) {
			NVP nvp = (NVP) m_pages.elementAt(index);
			if (nvp.isDirty()) {
				return true;
			}
			nvp = (NVP) m_pagepos.elementAt(index);
			if (nvp.changePos()) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	@Override
	public void run() {
		// Runs on the thread begun by startDSI.
		StartManager.addDSI();
	}

	static void saveActiveGroup() {
		// Builds the indexes of open groups as "i*" pieces; groups 0 and 2 open give "0*2*".
		String s = "";
		for (int i = 0; i < m_pages.size(); i++) {
			NVP nvp = (NVP) m_pages.elementAt(i);
			if (nvp.bValue) {
				s += i + "*";
			}
		}
		Global.addNVP2Ini(new NVP("ActiveGroupsTAB", s));
	}

	/**
	 * Marks each group named in PreLoadGroupList as open, refreshes the group bar, then requests
	 * each group's data. Names that are not found map to group 0 through Name2Index.
	 */
	static void loadActiveGroup() {
		String s = Global.getValueFromIni("PreLoadGroupList");
		if (s == null) {
			return;
		}
		StringTokenizer st = new StringTokenizer(s, "*");
		while (st.hasMoreTokens()) {
			int iG = Name2Index(Global.deCode(st.nextToken()));
			if (iG < m_pages.size()) {
				NVP nvp = (NVP) m_pages.elementAt(iG);
				nvp.bValue = true;
			}
		}
		MainFrame.gminBar.refreshWindows();
		st = new StringTokenizer(s, "*");
		while (st.hasMoreTokens()) {
			int iG = Name2Index(Global.deCode(st.nextToken()));
			loadGroupData(iG);
		}
	}

	/**
	 * Requests data for each chart of group i. Parts of 10 characters or fewer, such as the quote
	 * marker, are skipped, and the symbol field may carry an overlay after '|'. A nonzero fifth
	 * field sends getCDS2 for the main symbol, while the first part whose fifth field is 0 ends
	 * the scan.
	 */
	static void loadGroupData(int i) {
		if (i >= m_pages.size()) {
			return;
		}
		NVP nvp = (NVP) m_pages.elementAt(i);
		StringTokenizer st = new StringTokenizer(nvp.Value, "@");
		while (st.hasMoreTokens()) {
			try {
				String sSetting = st.nextToken();
				if (sSetting.length() <= 10) {
					continue;
				}
				StringTokenizer stt = new StringTokenizer(sSetting, "*");
				String sym = stt.nextToken();
				String overlaySym = null;
				StringTokenizer stOverlay = new StringTokenizer(sym, "|");
				if (stOverlay.hasMoreTokens()) {
					sym = stOverlay.nextToken();
				}
				if (stOverlay.hasMoreTokens()) {
					overlaySym = stOverlay.nextToken();
				}
				stt.nextToken();
				stt.nextToken();
				stt.nextToken();
				String x = stt.nextToken(); // Type
				int iType = Global.getInt(x);
				if (iType != 0) {
					LoadManager.gLM.getCDS2(sym, iType, null, 6);
					continue;
				}
				System.out.println("Here setting: " + sSetting);
				return;
			} catch (Exception e) {
				// A part that fails to parse is skipped.
				continue;
			}
		}
	}

	static int getCurrentIndex() {
		return Name2Index(sGroupName);
	}

	/**
	 * Returns 0 rather than -1 for an unknown or null name, so callers fall back to the first
	 * group.
	 */
	static int Name2Index(String name) {
		for (int i = 0; i < m_pages.size(); i++) {
			NVP nvp = (NVP) m_pages.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(name)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Replaces the first and fifth '*' fields; for example, ("A*b*c*d*e*f", "X", 7) gives
	 * "X*b*c*d*7*f".
	 */
	static String replaceST(String sS, String sym, int iType) {
		StringTokenizer st = new StringTokenizer(sS, "*");
		st.nextToken();
		String s1 = sym;
		s1 += "*" + st.nextToken();
		s1 += "*" + st.nextToken();
		s1 += "*" + st.nextToken();
		st.nextToken();
		s1 += "*" + iType;
		while (st.hasMoreTokens()) {
			s1 += "*" + st.nextToken();
		}
		return s1;
	}

	/**
	 * Returns the seventh non-empty '*' field and throws when there are fewer.
	 */
	static String GetIndSetting(String sS) {
		StringTokenizer st = new StringTokenizer(sS, "*");
		st.nextToken();
		st.nextToken();
		st.nextToken();
		st.nextToken();
		st.nextToken();
		st.nextToken();
		return st.nextToken();
	}

	/**
	 * Appends the encoded group name to PreLoadGroupList unless it is already present, ignoring
	 * case; returns false for a duplicate and flags the list as changed otherwise.
	 */
	static boolean add2PreList(String s) {
		String sGL = Global.getValueFromIni("PreLoadGroupList");
		if (sGL == null) {
			sGL = "";
		}
		String sG = Global.enCode(s); // %2A
		StringTokenizer st = new StringTokenizer(sGL, "*");
		while (st.hasMoreTokens()) {
			String sGG = st.nextToken();
			if (sGG.equalsIgnoreCase(sG)) {
				return false;
			}
		}
		if (sGL == "") {
			sGL = sG;
		} else {
			sGL += "*" + sG;
		}
		Global.addNVP2Ini(new NVP("PreLoadGroupList", sGL));
		Global.bPreLoadGroupListChanged = true;
		return true;
	}

	/**
	 * Drops a name from PreLoadGroupList. Encoding the whole stored list can turn its '*'
	 * separators into %2A, so they are turned back before splitting; the rebuilt list starts with
	 * '*', which splitting ignores.
	 */
	static boolean remove4PreList(String s) {
		if ((Global.getValueFromIni("PreLoadGroupList") == null)
				|| Global.getValueFromIni("PreLoadGroupList")
				.equals("")) {
			return false;
		}
		String sGL = Global.enCode(Global.getValueFromIni("PreLoadGroupList"));
		String sG = Global.enCode(s);
		if (sGL == null) {
			sGL = "";
		}
		String sList = "";
		// The substring test is only a pre-filter; removal needs an exact, case-insensitive match
		// of an entry.
		if (sGL.indexOf(sG) != -1) {
			StringTokenizer st = new StringTokenizer(sGL.replaceAll("%2A", "*"), "*");
			while (st.hasMoreTokens()) {
				String s1 = st.nextToken();
				if (!s1.equalsIgnoreCase(sG)) {
					sList += "*" + s1;
				}
			}
			Global.addNVP2Ini(new NVP("PreLoadGroupList", sList));
			return true;
		}
		return false;
	}

	/**
	 * Replaces the matching entry with the encoded new name, keeps the other entries and flags the
	 * list as changed; returns false when the list is empty or lacks the name.
	 */
	static boolean renamePreList(String sOldName, String sNewName) {
		if ((Global.getValueFromIni("PreLoadGroupList") == null)
				|| Global.getValueFromIni("PreLoadGroupList")
				.equals("")) {
			return false;
		}
		String sGL = Global.enCode(Global.getValueFromIni("PreLoadGroupList"));
		String sG = Global.enCode(sOldName);
		if (sGL == null) {
			sGL = "";
		}
		String sList = "";
		if (sGL.indexOf(sG) != -1) {
			StringTokenizer st = new StringTokenizer(sGL.replaceAll("%2A", "*"), "*");
			while (st.hasMoreTokens()) {
				String s1 = st.nextToken();
				if (!s1.equalsIgnoreCase(sG)) {
					sList += "*" + s1;
				}
				else {
					sList += "*" + Global.enCode(sNewName);
				}
			}
			Global.addNVP2Ini(new NVP("PreLoadGroupList", sList));
			Global.bPreLoadGroupListChanged = true;
			return true;
		}
		return false;
	}

	/**
	 * Case-insensitive check of the encoded name against each '*' entry of PreLoadGroupList.
	 */
	static boolean inPreList(String s) {
		String sGL = Global.getValueFromIni("PreLoadGroupList");
		String sG = Global.enCode(s);
		if (sGL == null) {
			sGL = "";
		}
		StringTokenizer st = new StringTokenizer(sGL, "*");
		while (st.hasMoreTokens()) {
			String sGG = st.nextToken();
			if (sGG.equalsIgnoreCase(sG)) {
				return true;
			}
		}
		return false;
	}

	static void setOnTop(boolean b) {
		for (int i = 0; i < m_windows.size(); i++) {
			TADialog td = (TADialog) m_windows.elementAt(i);
			td.setOnTop(b);
		}
	}

	/**
	 * Position of td in v_wOrders, or its size when td is absent, so unknown dialogs come last.
	 */
	static int getOrder(TADialog td) {
		for (int i = 0; i < v_wOrders.size(); i++) {
			if (td == v_wOrders.elementAt(i)) {
				return i;
			}
		}
		return v_wOrders.size();
	}

	/**
	 * Calls setStatus on the windows in ascending cp.iOrder; an order at or past the window count
	 * is skipped, and of two windows with the same order only the later one is kept.
	 */
	static void showOrder() {
		TADialog[] iL = new TADialog[m_windows.size()];
		for (int i = 0; i < m_windows.size(); i++) {
			TADialog td = (TADialog) m_windows.elementAt(i);
			if (td.cp.iOrder < iL.length) {
				iL[td.cp.iOrder] = td;
			}
		}
		for (int i = 0; i < iL.length; i++) {
			if (iL[i] != null) {
				iL[i].setStatus();
			}
		}
	}

	/**
	 * Fills the value column from the ini for every key after the first; the first key takes
	 * FXLogin.sPackageName when that is set.
	 */
	private void getPrimarySetting(String[][] rcs) {
		for (int i = 1; i < rcs.length; i++) {
			rcs[i][1] = Global.getValueFromIni(rcs[i][0]);
		}
		if (FXLogin.sPackageName != null) {
			rcs[0][1] = FXLogin.sPackageName;
		}
	}

	/**
	 * Reloads the ini buffer from disk so that it reflects the copied file, writes the kept values
	 * back and forces the ini out.
	 */
	private void setPrimarySetting(String[][] rcs) {
		Global.vIniBuffer.clear();
		Global.loadIniFile();
		for (int i = 0; i < rcs.length; i++) {
			Global.setValueInIni(rcs[i][0], rcs[i][1]);
		}
		Global.forceWriteIni();
	}
}
