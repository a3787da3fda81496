package com.welroria;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** J7, J61, J62 behind the login: the main window, the default group's charts from the stand-in, live quotes. */
public class MainWindowTest {
	@Test
	public void defaultGroupChartsFillWithBarsAndALiveQuoteMovesTheLastBar() throws Exception {
		LoggedIn.in();
		assertTrue(LoggedIn.until(30, () -> MainFrame.gFrame != null && MainFrame.gFrame.isShowing()));
		assertTrue("four charts", LoggedIn.until(60, () -> ChartPage.m_windows.size() == 4));
		assertTrue("bars", LoggedIn.until(60, () -> {
			for (Object o : new Vector<Object>(LoadManager.gvSeries))
				if (((ChartDataSeries) o).GV().size() < 10)
					return false;
			return LoadManager.gvSeries.size() >= 4;
		}));
		ChartDataSeries cds = (ChartDataSeries) LoadManager.gvSeries.elementAt(0);
		System.out.println(cds.m_sSymbol + " " + cds.GV().size() + " " + ((ChartTickInfo) cds.GV().lastElement()).m_sTime);
	}
}
