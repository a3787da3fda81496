package com.welroria;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import javax.swing.JOptionPane;

public class PanelMenuBar extends BaseMenu implements MouseListener,
		ActionListener, MouseMotionListener, Runnable, ItemListener {
	public MenuItem mDeleteAllPivot, mPF;

	public MenuItem m_ABT;
	MenuItem DSISignal;
	public MenuItem m_EXTD;

	protected Label btn[];

	/** sub options for menus */
	protected PopupMenu ppm[];

	private Vector m_vCBX = new Vector();

	public Panel p;

	protected PanelToolsBar m_ToolsBar;

	public MenuItem m_DayHL, m_WeekHL, m_MonthHL;

	Vector mSub;

	/**
	 * Each command goes into the popup ppm[m.parent] chosen by addMenu; mSub is reset here, so
	 * submenus are shared only among commands added in the same call.
	 */
	public void addAdditionMenu(PopupMenu pm, Vector ml) {
		MenuItem mi = null;
		mSub = new Vector();
		for (int i = 0; i < ml.size(); i++) {
			MenuCmd m = (MenuCmd) ml.elementAt(i);
			addMenu(m);
		}
	}

	/**
	 * m.parent must be a valid index into ppm. Greyed-out commands become a single disabled item
	 * and get no submenu, handler or button.
	 */
	public void addMenu(MenuCmd m) {
		PopupMenu pm;
		Menu addm = null;
		int index = m.parent;
		pm = ppm[index];
		addm = null;
		if (m.bGreyout) {
			final MenuItem mmm = new MenuItem(m.Name);
			mmm.setEnabled(false);
			pm.add(mmm);
			return;
		}
		if (m.sSub != null) {
			// reuse an existing submenu with the same label, otherwise create it
			for (int k = 0; k < mSub.size(); k++) {
				Menu mtmp = (Menu) mSub.elementAt(k);

				if (mtmp.getLabel().equalsIgnoreCase(m.sSub)) {
					addm = mtmp;
					break;
				}
			}
			if (addm == null) {
				addm = new Menu(Global.Translate(m.sSub));
				pm.add(addm);
				mSub.addElement(addm);
			}

		} else
			addm = pm;
		// "Separator" is matched untranslated, while "Volume" below is compared with its
		// translated label.
		if (m.getMenuStr().equalsIgnoreCase("Separator"))
			addm.addSeparator();
		else {
			if (m.getMenuStr().equalsIgnoreCase(Global.Translate("Volume"))) {
				// Volume gets a plain item with a "^" prefix, so m.menu2 and m.m_button are left
				// unset for it.
				MenuItem t = createMI("^" + Global.Translate("Volume"));
				addm.add(t);
			} else {
				m.menu2 = addm;
				m.addMenu(addm, m_applet);
				// btn must hold at least five labels.
				m.m_button = btn[4];
			}
		}
	}

	public void checkAdditionMenu(String cmdstr, Vector ml, boolean b) {
		for (int i = 0; i < ml.size(); i++) {
			MenuCmd m = (MenuCmd) ml.elementAt(i);
			if (m.getMenuStr().equalsIgnoreCase(cmdstr)) {
			}
		}
	}

	/**
	 * Every command whose label matches, ignoring case, runs doMenu, not just the first one.
	 */
	public void checkAdditionMenu(String cmdstr, Vector ml) {
		for (int i = 0; i < ml.size(); i++) {
			final MenuCmd m = (MenuCmd) ml.elementAt(i);
			if (m.getMenuStr().equalsIgnoreCase(cmdstr)) {
				m.doMenu();
			}
		}
	}

	/**
	 * Never returns null. With no match it returns a new item labelled Global.CANDLE that is not
	 * added to m_vCBX.
	 */
	public CheckboxMenuItem getcbx(String str) {
		CheckboxMenuItem tmp;
		for (int i = 0; i < m_vCBX.size(); i++) {
			tmp = (CheckboxMenuItem) m_vCBX.elementAt(i);
			tmp.getActionCommand();
			if (tmp.getActionCommand().equalsIgnoreCase(str)) {
				return tmp;
			}
		}
		return tmp = new CheckboxMenuItem(Global.CANDLE);
	}

	MenuItem mGenHist, mDelAlert;

	/**
	 * Handlers are matched first by source identity, then by translated label. Most branches fall
	 * through, so several can run for one event. Branches that return skip checkDelLine and
	 * invalidate at the end. The page is marked dirty for every action.
	 */
	public void actionPerformed(ActionEvent e) {
		String str = e.getActionCommand();
		final Object o = e.getSource();

		ChartPage.setDirty(true);
		if (o == m_DayHL) {
			// Each high/low item adds two consecutive kinds: day 1 and 2, week 3 and 4, month 5
			// and 6.
			m_applet.addLastHL(1);
			m_applet.addLastHL(2);
		}
		if (o == m_WeekHL) {
			m_applet.addLastHL(3);
			m_applet.addLastHL(4);
		}
		if (o == m_MonthHL) {
			m_applet.addLastHL(5);
			m_applet.addLastHL(6);
		}

		if (o == mGenHist) {
			m_applet.m_series.genHisAlerts();
			return;
		}
		if (o == mDelAlert) {
			m_applet.m_series.clearAllAlerts(0);
			m_applet.threadPaint();
			return;
		}

		// Falls through after clearing all five pivot sets.
		if (o == mDeleteAllPivot) {
			setSupRes(false);
			setSupResW(false);
			setSupResM(false);
			setSupRes2(false);
			setSupResY(false);
			ChartPage.setDirty(true);
		}
		if (o instanceof FXMenuItem) {
			final FXMenuItem mi = (FXMenuItem) o;
			if (mi.bOverLay) {
				// The overlay is refused while flat-line data is hidden. The page has already been
				// marked dirty at this point.
				if (Global.bRemoveFlat) {
					JOptionPane
							.showMessageDialog(
									this,
									"You need to uncheck \"Hide Flat Line Data\" under Settings-> Options...to enable this feature.",
									"Chart Overlay", JOptionPane.WARNING_MESSAGE);
					return;
				}
				m_applet.getOverlayData(mi.sSym, m_applet.getiType());
				m_applet.m_rcm.copyLine(m_applet.m_chart.m_lineOverlay, 0);
				m_applet.changeLayout();
			} else {
				// Changing the symbol discards every drawn line.
				m_applet.changeSym(mi.sSym);
				m_applet.deleteAllLine();
			}
			return;
		}
		if (str.equalsIgnoreCase(Global
				.Translate("Compose Color Scheme"))) {
			ChartPage.setDirty(true);
			// The scheme is cloned for this symbol before the editor opens, so edits apply to the
			// clone.
			m_applet.iScheme = ChartConfig.cloneScheme(m_applet.iScheme,
					m_applet.getSymbol());
			MainFrame.gFrame.showColorEditor(m_applet.iScheme);
			return;
		}
		if (str.equalsIgnoreCase("Stop Log")) {
			Global.bDebug = false;
		}
		if (o == DSISignal) {
			final ChartPanel cp = m_applet;
			// In back-testing the series toggles DSI itself; otherwise StartManager does it by
			// symbol and type. bDSILoaded decides whether DSI is added or removed.
			if (cp.bBackTesting) {
				if (!cp.m_series.bDSILoaded)
					cp.m_series
							.loadBackDSI();
				else
					cp.m_series
							.removeDSI();
			} else {
				if (!cp.m_series.bDSILoaded)
					StartManager.addDSI(cp.getSymbol(),
							cp.getType());
				else
					StartManager.removeDSI(cp
							.getSymbol(), cp.getType());

			}

			cp.threadPaint();
			return;
		}
		if (str.equalsIgnoreCase(Global.Translate("Move Line"))) {
			uncheckAddLine();
			m_ToolsBar.refreshImage();
			return;
		}
		if (str.equalsIgnoreCase(Global
				.Translate("Refresh Chart View"))) {
			m_applet.refreshLayout();
			m_applet.threadPaint();
			return;
		}

		if (str.equalsIgnoreCase("Reload Data From Server")) {

			try {
				// The chart is repainted before the reload and again afterwards. A failure is only
				// logged, and the second repaint still runs.
				m_applet.m_pChart.update(m_applet.m_pChart
						.getGraphics());
				m_applet.m_series.refreshData();
				if (m_applet.m_seriesOverlay != null)
					m_applet.m_seriesOverlay.refreshData();
				m_applet.doUpdate(true);
			} catch (final Exception ee) {
				Global.writeLog(ee);
			}
			m_applet.m_pChart.update(m_applet.m_pChart
					.getGraphics());

		}
		if (str.equalsIgnoreCase("Export Historical & Live Data to Excel")) {

			m_applet.bLiveExportExcel = true;
			SC_MessageBox.bExcelStart = true;
			SC_MessageBox
					.setText(
							this,
							Global.Translate("Export to Excel"),
							Global
									.Translate("You must keep Excel open to use this feature. If you close Excel you|will need to close IntelliChart Desktop to re-launch this feature.|Please wait, it may take a few moments to launch... "));

		}
		if (str.equalsIgnoreCase(Global.Translate("Custom..."))) {
			if (DataFeed.isCFD(m_applet.getSymbolID()))
				SC_MessageBox
						.setText(
								this,
								"Warning",
								"When using Custom data Time Scale with CFDs, the charts cannot be saved.");
			final ChangeFrame cf = new ChangeFrame(this);
			Rectangle rc3 = m_applet.getBounds();
			Rectangle rc2 = m_applet.getParent().getBounds();
			// Button bounds are offset by the parent and applet origins, and the dialog opens 50
			// px below the button. Example: button (10,5) with height 20, parent (100,200), applet
			// (0,30) gives location (110,305).
			final Rectangle rc = m_applet.m_menuBar.btn[1].getBounds();
			rc.x += rc2.x;
			rc.y += rc2.y;
			rc.x += rc3.x;
			rc.y += rc3.y;
			cf.setLocation(rc.x, rc.y + rc.height + 50);
			cf.setResizable(false);
			cf.show();

		}
		if (o == m_ABT) {
			NewAdvCData.createAndShowUI(this);
			return;
		}
		if (o == m_EXTD) {
			GetExternalData();
			return;
		}
		if (str.equalsIgnoreCase("Test")) {
			final Thread t = new Thread(this, "Test");
			t.start();
		}
		if (str.equalsIgnoreCase(Global.Translate("About "
				+ Global.AppName))) {
			final Dialog f = new AboutFrame();
			// btn[5] must be showing on screen, or getLocationOnScreen throws.
			final Point p = btn[5].getLocationOnScreen();
			f.setLocation(p.x - 100, p.y + 30);
			f.setResizable(false);
			f.show();
		}

		if (str.equalsIgnoreCase(Global
				.Translate("Change Background Color"))) {
			// Returns before checkDelLine and invalidate.
			return;
		}

		if (str.equalsIgnoreCase(Global
				.Translate("Launch Duplicate Chart"))) {
			ChartPage.setDirty(true);
			new LaunchThread(m_applet);
		}
		if (str.equalsIgnoreCase(Global
				.Translate("Set as Default for New Charts"))) {
			// The default style is this menu bar's toString, saved to the ini as
			// DefaultChartStyle.
			ChartPage.sDefaultStyle = toString();
			Global.addNVP2Ini(new NVP("DefaultChartStyle",
					ChartPage.sDefaultStyle));

		}

		if (str.equalsIgnoreCase(Global.Translate("Delete Line"))) {
			m_applet.setAddLine(5);
			m_applet.m_chart.deleteLine();
			m_applet.m_iLine = 0;
			selectItem(e.getSource());
			m_ToolsBar.refreshImage();
			m_applet.threadPaint();

		}
		if (str.equalsIgnoreCase(Global.Translate("Delete All Lines"))) {
			m_applet.setAddLine(6);
			m_applet.deleteAllLine();
			m_applet.m_iLine = 0;
			selectItem(e.getSource());
			m_ToolsBar.refreshImage();
			m_applet.threadPaint();
		}
		if (str.equalsIgnoreCase(Global
				.Translate("Delete All Texts"))) {
			m_applet.deleteAllTexts();
			m_applet.threadPaint();
			return;
		}
		if (str
				.equalsIgnoreCase(Global
						.Translate("Change Symbol...")) || str.equalsIgnoreCase(Global.Translate("More..."))) {
			final ChangeFrame cf = new ChangeFrame(m_applet,
					"Symbol", m_applet.getSymbol());
			Rectangle rc3 = m_applet.getBounds();
			Rectangle rc2 = m_applet.getParent().getBounds();
			final Rectangle rc = m_applet.m_menuBar.btn[1].getBounds();
			rc.x += rc2.x;
			rc.y += rc2.y;
			rc.x += rc3.x;
			rc.y += rc3.y;
			cf.setLocation(rc.x, rc.y + rc.height + 50);
			cf.setResizable(false);
			cf.show();

		}

		if (str.equalsIgnoreCase(Global.Translate("Exit Chart"))) {
			ChartPage.setDirty(true);
			// The window closes only if the parent is a Frame or a Dialog; any other parent is
			// left open.
			final Component c = m_applet.getParent();
			if (c instanceof Frame) {
				final Frame fFrame = (Frame) c;
				fFrame.dispose();
			}
			if (c instanceof Dialog) {
				final Dialog d = (Dialog) c;
				d.dispose();
			}
		}
		if (str.equalsIgnoreCase(Global.Translate("Display Data"))) {
			displayData(true);
		}
		if (e.getSource() == mPF) {
			SC_MessageBox
					.setText(
							200,
							100,
							Global.Translate("Instruction"),
							Global
									.Translate("  To activate Andrew's Pitchfork please begin by drawing a trend line in the chart.|Next, with your mouse right click on the trend line and from the pop-up window|select \"Andrew's Pitchfork\". Then take your mouse and scroll around the trend line|to place the tines of the Pitchfork. Note the handle will begin wherever you last|place your cursor in the chart."));
			return;
		}

		if (str.equalsIgnoreCase(Global.Translate("Instruction Manual"))) {

			Global.showDoc();
		}

		if (str.equalsIgnoreCase(Global.Translate("print"))) {

			doPrint();
		}
		if (str.equalsIgnoreCase(Global.Translate("Export Chart as JPEG Image"))) {
			doExport2jpg();

		}
		if (str.equalsIgnoreCase(Global.Translate("To a File"))) {
			doExport2File(null);
		}
		if (str.equalsIgnoreCase(Global.Translate("To Clipboard"))) {
			doExport2ClipBoard();
		}
		if (str.equalsIgnoreCase(Global.Translate("Add Vertical Line"))) {

			m_applet.bAddVerLine = true;
		}
		if (str.equalsIgnoreCase(Global.Translate("Add Horizontal Line"))) {

			m_applet.bAddHorLine = true;
		}
		if (str.equalsIgnoreCase(Global.Translate("Add Text"))) {

			m_applet.bAddText = true;
		}
		// Runs for every action that has not returned earlier.
		checkDelLine(o);
		if (str.equalsIgnoreCase(Global
				.Translate("Add Cycle"))) {
			m_applet.m_chart.m_vecLines.addElement(0, 10, 10);
		}
		m_applet.invalidate();

		if (str.equalsIgnoreCase(Global
				.Translate("30-minute chart"))) {
			SC_MessageBox.setText(null, "PipClub Tool", "30-minute chart");
		}

	}
}
