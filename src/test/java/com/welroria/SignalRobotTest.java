package com.welroria;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.Test;

/** With TradeRobot, the signals of a robot-named customized alert land in OpenPositions/FilledOrders of alerts11.mdb. */
public class SignalRobotTest {
	static Connection db() throws Exception {
		return DriverManager.getConnection("jdbc:ucanaccess://" + new File("alerts11.mdb").getAbsolutePath());
	}

	static String rows(String table) throws Exception {
		String s = "";
		{ // read through the program's own connection: a second session on the file can block its commits
			ResultSet rs = NewWinJ.dsiCONN.createStatement().executeQuery("select ID, Symbol, Workspace, Interval, PositionNO, "
					+ (table.equals("OpenPositions") ? "OrderType" : "EntryOrderType") + " from " + table + " order by ID");
			while (rs.next())
				for (int i = 1; i <= 6; i++)
					s += rs.getString(i) + (i < 6 ? "|" : " ");
		}
		return s.trim();
	}

	@Test
	public void robotSignalsOpenAndCloseRowsWhoseIdsFollowMaxId() throws Exception {
		LoggedIn.server();
		try (Connection c = db()) {
			c.createStatement().execute("insert into OpenPositions (ID, Symbol, Workspace) values (41, 'GBP/USD', 'Old')");
		}
		LoggedIn.in();
		Global.bTradeRobot = true;
		ChartDataSeries[] s = new ChartDataSeries[1];
		assertTrue(LoggedIn.until(60, () -> {
			for (Object o : new Vector<Object>(LoadManager.gvSeries))
				if (((ChartDataSeries) o).GV().size() > 10)
					s[0] = (ChartDataSeries) o;
			return s[0] != null;
		}));
		ChartDataSeries cds = s[0];
		// as while the program loads its alerts, its update threads run none, so the signals come from this thread alone
		MainFrame.bAlertLoading = true;
		Thread.sleep(500);
		Alert a = new Alert("Robot", "AddBuyEntry \"robot buy\" RobotSYS \"Robot1\"", "Robot", null, 1);
		a.addCDS(cds, true);
		String p = cds.m_sSymbol + "|Robot1|" + ChartDataSeries.getInterval(cds.m_iType) + "|";
		assertEquals("41|GBP/USD|Old|null|null|null 42|" + p + "1|Long 1", rows("OpenPositions"));
		a.setExpression("AddSellEntry \"robot sell\" RobotSYS \"Robot1\"");
		a.update(cds, -1, true);
		assertEquals("41|GBP/USD|Old|null|null|null 43|" + p + "2|Short 1", rows("OpenPositions"));
		assertEquals("42|" + p + "1|Long 1", rows("FilledOrders"));
	}
}
