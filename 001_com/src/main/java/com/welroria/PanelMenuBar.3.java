package com.welroria;

import java.awt.CheckboxMenuItem;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Menu handler for a chart panel. Item events go through itemStateChanged, which matches the event
 * source against each known menu item in turn.
 */
public class PanelMenuBar extends BaseMenu implements MouseListener, ActionListener, MouseMotionListener, Runnable, ItemListener {
	public CheckboxMenuItem mSupRes;

	public CheckboxMenuItem mSupRes2;

	public CheckboxMenuItem mSupResW;
    public CheckboxMenuItem mSupResM;
    public CheckboxMenuItem mSupResY;
	Vector v_schemes = new Vector();
	
	final String[] sPipsInterval = { "~10 Pips", "~20 Pips", "~30 Pips", "~50 Pips" };
	int iPipsInterval;
	
	public CheckboxMenuItem mFibTZ;
	
	protected static int INTERVAL_LENGTH = 17;
	protected static int INTERVAL_WIDTH = 6;
	protected static int MAX_INTRADAY = 12;
	public Panel p;
	CheckboxMenuItem mStrict;

	/**
	 * Fifteen news-filter checkboxes. A null slot never equals a real event source, so it is never
	 * matched.
	 */
	CheckboxMenuItem[] cNews = new CheckboxMenuItem[15];
	/**
	 * Indexed [INTERVAL_LENGTH][INTERVAL_WIDTH] and parallel to iTSP. Cells may be null; the
	 * clearing loop skips them.
	 */
	protected CheckboxMenuItem[][] mnu_TSP;
	protected static int[][] iTSP;
	protected PanelToolsBar m_ToolsBar;
	/**
	 * Index i here pairs with iTicks[i], the tick count passed to doTickChart.
	 */
	public CheckboxMenuItem[] mnu_Tick = new CheckboxMenuItem[4];
	public static int[] iTicks;
	/**
	 * Set to -1 by mSupRes and to 0 by mSupRes2, always before their setter runs.
	 */
	int iPivotDailyEnding = 0;

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		// Alert items are handled first and return before the page is marked dirty or any other
		// item is checked.
		if(o instanceof AlertMI) {
			AlertMI ai = (AlertMI)o;
			if(ai.getState()) {
				ai.ma.addCDS(ai.mcds, false);
			}else {
				ai.ma.stop(ai.mcds);
			}

			m_applet.threadPaint();
			return;
		}
		// Every non-alert item event marks the page dirty here, including branches that never call
		// setDirty themselves.
		ChartPage.setDirty(true);
		if (o == this.mStrict) {
			boolean b = mStrict.getState();
			if (b) {
				m_applet.iPointType = 1;
			} else {
				m_applet.iPointType = 0;
			}
			return;
		}
		// There is no return here, so a scheme item still falls through to every later check.
		for (int i = 0; i < v_schemes.size(); i++) {
			if (v_schemes.elementAt(i) == o) {
				doChangeScheme(i);
			}
		}
		// The four tick items act as a radio group. Selecting one clears the other three and ends
		// handling.
		for (int i = 0; i < 4; i++) {
			if (mnu_Tick[i] == o) {
				doTickChart(iTicks[i]);
				for (int j = 0; j < 4; j++) {
					if (j != i)
						mnu_Tick[j].setState(false);
				}
				return;
			}
		}
		for (int i = 0; i < INTERVAL_LENGTH; i++) {
			for (int j = 0; j < INTERVAL_WIDTH; j++) {
				if (mnu_TSP[i][j] == e.getSource()) {
					if (i <= MAX_INTRADAY) {
						ChartPage.setDirty(true);
						m_applet.changeiType(iTSP[i][j]);
					} else {
						ChartPage.setDirty(true);
						m_applet.changeiType(iTSP[i][j]);
					}
					// The period flag is set before refreshIndicator(false) runs.
					m_applet.m_chart.iChangePeriod = true;
					this.refreshIndicator(false);
					// Only the chosen period cell stays checked. This spans every row and column,
					// so one selection is kept across the whole grid.
					for (int k = 0; k < INTERVAL_LENGTH; k++) {
						for (int l = 0; l < INTERVAL_WIDTH; l++) {
							if (mnu_TSP[k][l] != null) {
								if (k == i && l == j) {
									mnu_TSP[k][l].setState(true);
								} else {
									mnu_TSP[k][l].setState(false);
								}
							}
						}
					}
				}
			}
		}

		// Bar, line and candle are mutually exclusive. Each branch checks only its own type,
		// passes its compare-line code (bar 1, line 0, candle 2) and resets iDType to 0.
		if (this.getcbx(Global.BAR) == e.getSource()) {
			ChartPage.setDirty(true);
			m_applet.showBar(true);
			this.getcbx(Global.BAR).setState(true);
			this.getcbx(Global.LINE).setState(false);
			this.getcbx(Global.CANDLE).setState(false);
			this.getcbx(Global.HA).setState(false);
			this.getcbx(Global.PFD).setState(false);
			this.getcbx(Global.KAGI).setState(false);
			this.setCompareLineType(1);
			m_applet.iDType = 0;
			m_applet.m_series.updateCharts();
		}
		if (this.getcbx(Global.LINE) == e.getSource()) {
			ChartPage.setDirty(true);
			m_applet.showLine(true);
			this.getcbx(Global.BAR).setState(false);
			this.getcbx(Global.LINE).setState(true);
			this.getcbx(Global.CANDLE).setState(false);
			this.getcbx(Global.HA).setState(false);
			this.getcbx(Global.PFD).setState(false);
			this.getcbx(Global.KAGI).setState(false);
			this.setCompareLineType(0);
			m_applet.iDType = 0;
			m_applet.m_series.updateCharts();
		}
		if (this.getcbx(Global.CANDLE) == e.getSource()) {
			ChartPage.setDirty(true);
			m_applet.showCandleStick(true);
			this.getcbx(Global.BAR).setState(false);
			this.getcbx(Global.LINE).setState(false);
			this.getcbx(Global.CANDLE).setState(true);
			this.getcbx(Global.HA).setState(false);
			this.getcbx(Global.PFD).setState(false);
			this.getcbx(Global.KAGI).setState(false);
			this.setCompareLineType(2);
			m_applet.iDType = 0;
			m_applet.m_series.updateCharts();
		}
		// The drawing-tool branches below do not return, so handling continues to the end of the
		// method.
		if (this.getcbx(Global.Translate("Add Line")) == e.getSource()) {
			if (this.getcbx(Global.Translate("Add Line")).getState()) {
				addLineEX();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}

		if (mFibTZ == e.getSource()) {
			setFibTimeZone(mFibTZ.getState());
			ChartPage.setDirty(true);
			return;
		}
		if (mSupRes == e.getSource()) {
			this.iPivotDailyEnding = -1;
			setSupRes(mSupRes.getState());
			ChartPage.setDirty(true);
			return;
		}
		if (mSupRes2 == e.getSource()) {
			this.iPivotDailyEnding = 0;
			setSupRes2(mSupRes2.getState());
			ChartPage.setDirty(true);
			return;
		}
		if (mSupResW == e.getSource()) {
			setSupResW(mSupResW.getState());
			ChartPage.setDirty(true);
			return;
		}
		if (mSupResM == e.getSource()) {
			setSupResM(mSupResM.getState());
			ChartPage.setDirty(true);
			return;
		}
		if (mSupResY == e.getSource()) {
			setSupResY(mSupResY.getState());
			ChartPage.setDirty(true);
			return;
		}

		// Heikin Ashi is shown with the candle item checked and the other chart types cleared.
		if (this.getcbx("Heikin Ashi") == e.getSource()) {
			this.getcbx(Global.CANDLE).setState(true);
			this.getcbx(Global.BAR).setState(false);
			this.getcbx(Global.LINE).setState(false);
			this.getcbx(Global.PFD).setState(false);
			this.getcbx(Global.KAGI).setState(false);
			this.setHeikinAshi();
			return;
		}
		if (this.getcbx("KAGI") == e.getSource()) {
			if (this.getcbx(Global.Translate("KAGI")).getState()) {
				// Checking KAGI opens its settings frame 100 px right and 30 px below the panel's
				// screen position. Unchecking falls back to candlesticks with compare-line code 2.
				ChangeFrame cf = new ChangeFrame(m_applet.m_series, m_applet,
						"KAGI");
				Point p = m_applet.getLocationOnScreen();
				cf.setLocation(p.x + 100, p.y + 30);
				cf.setResizable(false);
				cf.show();
				this.getcbx(Global.BAR).setState(false);
				this.getcbx(Global.LINE).setState(false);
				this.getcbx(Global.CANDLE).setState(false);
				this.getcbx(Global.HA).setState(false);
				this.getcbx(Global.PFD).setState(false);
			} else {
				m_applet.iDType = 0;
				m_applet.showCandleStick(true);
				this.getcbx(Global.CANDLE).setState(true);
				this.setCompareLineType(2);
				m_applet.m_series.updateCharts();
			}
			return;
		}

		if (this.getcbx(Global.Translate("Point & Figure Diagram")) == e
				.getSource()) {
			if (this.getcbx(Global.Translate("Point & Figure Diagram"))
					.getState()) {
				ChangeFrame cf = new ChangeFrame(m_applet.m_series, m_applet,
						"PF");
				Point p = m_applet.getLocationOnScreen();
				cf.setLocation(p.x + 100, p.y + 30);
				cf.setResizable(false);
				cf.show();
				this.getcbx(Global.BAR).setState(false);
				this.getcbx(Global.LINE).setState(false);
				this.getcbx(Global.CANDLE).setState(false);
				this.getcbx(Global.HA).setState(false);
				this.getcbx(Global.KAGI).setState(false);
			} else {
				m_applet.iDType = 0;
				m_applet.showCandleStick(true);
				this.getcbx(Global.CANDLE).setState(true);
				this.setCompareLineType(2);
				m_applet.m_series.updateCharts();
			}
			return;
		}

		if (this.getcbx(Global.Translate("Add Fibonacci Retracements")) == e
				.getSource()) {
			if (this.getcbx(Global.Translate("Add Fibonacci Retracements"))
					.getState()) {
				addFibEX();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}
		if (this.getcbx(Global.Translate("Add Fibonacci Projections (Beta)")) == e
				.getSource()) {
			if (this.getcbx(Global.Translate("Add Fibonacci Projections (Beta)"))
					.getState()) {
				addFibPJ();
			} else {
				uncheckAddLine();
			}
		}

		if (this.getcbx(Global.Translate("Add Gann Lines")) == e.getSource()) {
			if (this.getcbx(Global.Translate("Add Gann Lines")).getState()) {
				addRadioEX();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}
		if (this.getcbx(Global.Translate("Add Gann Fan")) == e.getSource()) {
			if (this.getcbx(Global.Translate("Add Gann Fan")).getState()) {
				addGannFan();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}
		if (this.getcbx(Global.Translate("Show/Hide Toolbar")) == e.getSource()) {
			CheckboxMenuItem cbx = this.getcbx(Global.Translate("Show/Hide Toolbar"));
			m_applet.setToolsBar(cbx.getState());
		}
		if (this.getcbx(Global.Translate("RangeRuler(Beta)")) == e.getSource()) {
			CheckboxMenuItem cbxRR = this.getcbx(Global.Translate("RangeRuler(Beta)"));
			m_applet.setRulersBar(cbxRR.getState());
		}
		if (this.getcbx(Global.Translate("Indicator and Script Legend")) == e.getSource()) {
			CheckboxMenuItem cbxIndicatorScriptLegend = this.getcbx(Global.Translate("Indicator and Script Legend"));
			m_applet.m_chart.bIndicatorLegend = cbxIndicatorScriptLegend.getState();
		}
		if (this.getcbx(Global.Translate("Adjust Y-axis Scale")) == e.getSource()) {
			CheckboxMenuItem cbx = this.getcbx(Global
					.Translate("Adjust Y-axis Scale"));
			m_applet.m_chart.bChangeMargin = cbx.getState();
			m_applet.threadPaint();
			return;
		}
		if (this.getcbx(Global.Translate("Add Vertical Line")) == e.getSource()) {
			CheckboxMenuItem cbx = this.getcbx(Global
					.Translate("Add Vertical Line"));
			if (cbx.getState()) {
				addVerLine();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}

		if (this.getcbx(Global.Translate("Add Horizontal Line")) == e
				.getSource()) {
			CheckboxMenuItem cbx = this.getcbx(Global
					.Translate("Add Horizontal Line"));
			if (cbx.getState()) {
				addHorLine();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}

		if (this.getcbx(Global.Translate("Add Text")) == e.getSource()) {
			CheckboxMenuItem cbx = this.getcbx(Global
					.Translate("Add Text"));
			if (cbx.getState()) {
				addText();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}

		if (this.getcbx(Global.Translate("Volume")) == e.getSource()) {
			if (this.getcbx(Global
					.Translate("Volume")).getState()) {
				m_applet.showVolume(0);
				m_applet.changeLayout();
			} else {
				m_applet.showRef(0, false);
			}
		}

		if (this.getcbx(Global.Translate("Show Pointer")) == e.getSource()) {
			this.doShowPointer(this.getcbx(Global.Translate("Show Pointer")).getState());
		}
		if (this.getcbx(Global.Translate("Live Price Tick Line")) == e.getSource()) {
			this.doLivePriceTickLine(this.getcbx(Global.Translate("Live Price Tick Line")).getState());
		}		
		
		// Pips interval items behave like a radio group; the label digits give the interval
		int iLen = sPipsInterval.length;
		// Every event that reaches this loop unchecks each pips item that is not its source. The
		// menu key drops the leading "~", so "~20 Pips" is looked up as "20 Pips".
		for (int i = iLen - 1; i >= 0; i--) {
			if (this.getcbx(sPipsInterval[i].substring(1)) == e.getSource()) {
				ChartPage.setDirty(true);
				if (this.getcbx(sPipsInterval[i].substring(1)).getState()) {
					// Characters 1 to 2 of the label must be the two-digit interval. For example,
					// "~50 Pips" gives 50.
					iPipsInterval = Integer.parseInt(sPipsInterval[i].substring(1, 3));
				} else {
					iPipsInterval = 0;
				}
			} else {
				this.getcbx(sPipsInterval[i].substring(1)).setState(false);
			}
		}								
		for(int i = 0;i < cNews.length; i++) {
			if(cNews[i] == e.getSource()) {
				// Turning a filter on requires Global.bNewsOn. Otherwise the item is reverted and
				// handling stops.
				if (cNews[i].getState() && !Global.bNewsOn)
				{
					JOptionPane.showMessageDialog(this, Global.Translate("Please login to your IBTimes account first."), Global.Translate("Reminder Message"), JOptionPane.PLAIN_MESSAGE);
					cNews[i].setState(false);
					return;
				}
				ChartPanel cp = this.m_applet;
				cp.m_series.cdsNewsFilter = MainFrame.reader.FilterChange(cp.m_series.cdsNewsFilter, cNews[i].getLabel(), cNews[i].getState());
				// A filter string longer than one character keeps the series subscribed. The
				// contains check stops it from being added twice.
				if(cp.m_series.cdsNewsFilter.length()>1) {
					if(!MainFrame.reader.v_subCDS.contains(cp.m_series)) {
						MainFrame.reader.v_subCDS.addElement(cp.m_series);
					}
				}else {
					MainFrame.reader.v_subCDS.removeElement(cp.m_series);
				}
			}	
		}
		// Both casts require every event that reaches this point to come from a CheckboxMenuItem.
		// Any other source type throws ClassCastException.
		checkAdditionMenu(((MenuItem) e.getSource()).getActionCommand(), this.m_applet.m_cp.getMenuList(), ((CheckboxMenuItem) e.getSource()).getState());
		checkSymbolList(e.getSource());
	}
}
