/*
 * Checks IntelliScript through Alert: compiling, running scripts over an eight-bar series,
 * evaluating single expressions, and the entry and exit order AlertInfo.getValid allows. series
 * builds a fresh series whose open is the previous close; run compiles a script, attaches it,
 * generates the historical alerts and lists them as bar:type:name; var runs a script on one bar
 * and reads a variable. Alert.sErrMsg, iErrLine and iErrCol are static, so each check reads them
 * straight after the failing call.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** IntelliScript rules the customized alerts rest on: Alert's compile/execute, its expression evaluator, AlertInfo.getValid. */
public class ScriptLanguageTest {
	/**
	 * Closes of bars 0 to 7; crosses of 1.115 upward happen at bars 2 and 5 and downward at bar 3.
	 */
	static final float[] C = { 1.10f, 1.11f, 1.12f, 1.11f, 1.10f, 1.12f, 1.13f, 1.12f };

	@BeforeClass
	public static void in() throws Exception {
		LoggedIn.in();
		assertTrue(LoggedIn.until(30, () -> MainFrame.gFrame != null && MainFrame.gFrame.isShowing()));
	}

	/**
	 * Each bar opens at the previous close (bar 0 at its own close), with High and Low 0.001
	 * beyond the open and close.
	 */
	static ChartDataSeries series() {
		Vector<ChartTickInfo> v = new Vector<ChartTickInfo>();
		for (int i = 0; i < C.length; i++) {
			ChartTickInfo t = new ChartTickInfo(C[i], "12/16/2015 10:0" + i + ":00");
			t.m_fEnter = C[Math.max(0, i - 1)];
			t.m_fHigh = Math.max(t.m_fEnter, C[i]) + 0.001f;
			t.m_fLow = Math.min(t.m_fEnter, C[i]) - 0.001f;
			v.add(t);
		}
		ChartDataSeries s = new ChartDataSeries(v);
		s.m_sSymbol = "EUR/USD";
		s.m_iType = 110;
		return s;
	}

	/**
	 * v_ins is null when compiling fails, and sErrMsg then says why.
	 */
	static String run(ChartDataSeries s, String script) {
		Alert a = new Alert("S" + script.hashCode(), script, "m", null, 1);
		assertNotNull(Alert.sErrMsg, a.v_ins);
		a.addCDS(s, false);
		s.genHisAlerts();
		String r = "";
		for (int i = 0; i < s.GV().size(); i++) {
			ChartTickInfo t = (ChartTickInfo) s.GV().elementAt(i);
			if (t.m_vAlerts != null)
				for (Object o : t.m_vAlerts)
					r += i + ":" + ((AlertInfo) o).m_iAlertType + ":" + ((AlertInfo) o).m_sName + " ";
		}
		return r.trim();
	}

	static double var(ChartDataSeries s, Alert a, int bar, String name) {
		// Variables are reset before running one bar, so only that bar's run sets the value read.
		s.resetNVP(false);
		Alert.execute(s, a.v_ins, bar, a, null);
		return s.getValue(name);
	}

	@Test
	public void branchesLoopsAndVariableScopes() {
		ChartDataSeries s = series();
		String script = "Global g = 0\r\nLocal l = 0, w = 0, f = 0, r = 0\r\ng = g + 1\r\nl = l + 1\r\n"
				+ "IF Close > Open THEN\r\n  r = 1\r\n  IF High - Low > 0.015 THEN\r\n    r = 3\r\n  ENDIF\r\nELSE\r\n  r = 2\r\nENDIF\r\n"
				+ "WHILE w < 5\r\n  w = w + 2\r\nENDWHILE\r\nFor i = 1 To 10 Step 3\r\n  f = f + i\r\nNext";
		assertEquals("", run(s, script));
		// Eight bars each add 1 to the Global, giving 8; the Local restarts and ends at 1.
		assertEquals("Global keeps its value from bar to bar", 8, s.getValue("g"), 0);
		assertEquals("Local starts again on each bar", 1, s.getValue("l"), 0);
		// w goes 0, 2, 4, 6 and stops at 6; f adds i = 1, 4, 7, 10 for 22, and i ends at 13 after
		// the last step.
		assertEquals(6, s.getValue("w"), 0);
		assertEquals(22, s.getValue("f"), 0);
		assertEquals(13, s.getValue("i"), 0);
		Alert a = (Alert) s.m_vCharts.firstElement();
		// Bar 2 rises 1.11 to 1.12 with range 0.012, giving r = 1; bar 5 rises 1.10 to 1.12 with
		// range 0.022 over 0.015, giving 3.
		assertEquals("up bar", 1, var(s, a, 2, "r"), 0);
		assertEquals("down bar", 2, var(s, a, 3, "r"), 0);
		assertEquals("wide up bar", 3, var(s, a, 5, "r"), 0);
	}

	@Test
	public void crossesPlaceEntriesAndExitsOnlyInAValidOrder() {
		// Type codes seen: 1 buy entry, 2 sell entry, 3 buy exit, 4 sell exit.
		assertEquals("2:1:in 3:3:out 5:1:in", run(series(),
				"IF CrossUP(Close, 1.115) THEN AddBuyEntry \"in\" ENDIF\r\nIF CrossDOWN(Close, 1.115) THEN AddBuyExit \"out\" ENDIF"));
		assertEquals("3:2:short 5:4:cover", run(series(),
				"IF CrossDOWN(Close, 1.115) THEN AddSellEntry \"short\" ENDIF\r\nIF CrossUP(Close, 1.115) AND isSellPosition THEN AddSellExit \"cover\" ENDIF"));
		// The sell exit at bar 3 is refused, and the buy entry at bar 5 is refused as a second buy
		// entry.
		assertEquals("a sell exit never closes a buy entry", "2:1:in", run(series(),
				"IF CrossUP(Close, 1.115) THEN AddBuyEntry \"in\" ENDIF\r\nIF CrossDOWN(Close, 1.115) THEN AddSellExit \"out\" ENDIF"));
	}

	@Test
	public void compileErrorsCarryTheirCodeLineAndColumn() {
		// Each row is a script, the expected message, and the error line and column.
		String[][] t = { { "IF Close > 1\r\nx = 1", "C0003: missing <THEN> for <IF> statement", "1", "2" },
				{ "Local x = 0\r\nIF Close > 1 THEN\r\n  yy = 2\r\nENDIF", "C0006: yy: statement not supported", "3", "5" },
				{ "Local x\r\nENDIF", "C0005: no matching <IF> for <ENDIF>", "2", "6" },
				{ "Local v = 0\r\nv = NoSuch(1)", "C0008: not recongnized variable", "2", "11" } };
		for (String[] e : t) {
			assertNull(e[0], Alert.compile(e[0]));
			assertEquals(e[1], Alert.sErrMsg);
			assertEquals(e[0], e[2] + ":" + e[3], Alert.iErrLine + ":" + Alert.iErrCol);
		}
		// A script that fails to compile still builds an Alert, flagged and named with "(e)".
		Alert a = new Alert("Bad", "IF Close > 1\r\nAddBuyEntry", "m", null, 1);
		assertTrue(a.bComErr);
		assertEquals("Bad(e)", a.getName());
	}

	@Test
	public void theExpressionEvaluatorOnASeries() throws Exception {
		ChartDataSeries s = series();
		// Rows are expression, bar, expected value; at bar 3, (1.121 + 1.109) / 2 = 1.115, and
		// Close[2] at bar 0 gives bar 0's own close.
		String[][] t = { { "(High + Low) / 2", "3", "1.115" }, { "2 + 3 * 4", "0", "14" }, { "(2 + 3) * 4", "0", "20" },
				{ "10 / 4 - 1", "0", "1.5" }, { "-3 + 5", "0", "2" }, { "Close[2]", "3", "1.11" }, { "Close[2]", "0", "1.10" },
				{ "Close - Close[1]", "5", "0.02" }, { "Close < 1.12 AND Close > 1.10", "3", "1" }, { "Close < 1.12 AND Close > 1.10", "7", "0" },
				{ "Close > Open OR Close = 1.12", "7", "1" }, { "Close <> 1.12", "7", "0" }, { "HHV(Close, 3, 0)", "7", "1.13" },
				{ "CrossUP(Close, 1.115)", "5", "1" } };
		for (String[] e : t)
			assertEquals(e[0] + " @" + e[1], Double.parseDouble(e[2]),
					Alert.calcExpr3(Alert.parseExpr(e[0], 0), s, Integer.parseInt(e[1]), null).dValue, 1e-6);
		// parseExpr throws on an unknown name, while EvaluateExpr returns false and sets the
		// message instead.
		try {
			Alert.parseExpr("Foo + 1", 0);
			fail();
		} catch (FXCompileException e) {
		}
		assertFalse(Alert.EvaluateExpr("Foo + 1"));
		assertEquals("Get Value Error: 'Foo'", Alert.sErrMsg);
		assertFalse(Alert.EvaluateExpr("  "));
		assertEquals("Expression could not be empty!", Alert.sErrMsg);
		assertTrue(Alert.EvaluateExpr("Close > Open AND High > Low"));
		assertFalse(Alert.EvaluateExpr("IF Close > 1\r\nAddBuyEntry"));
	}

	@Test
	public void getValidAllowsEntriesAndOnlyTheMatchingExit() {
		int NO = AlertInfo.NOBUYSELL, BE = AlertInfo.BUYENTRY, SE = AlertInfo.SELLENTRY, BX = AlertInfo.BUYEXIT, SX = AlertInfo.SELLEXIT;
		// Pairs are (previous, new); -1 on either side is accepted except as shown.
		int[][] ok = { { NO, BE }, { NO, SE }, { BE, SE }, { BE, BX }, { SE, BE }, { SE, SX }, { BX, BE }, { BX, SE }, { SX, BE }, { SX, SE }, { -1, SX }, { BE, -1 } };
		int[][] no = { { NO, BX }, { NO, SX }, { BE, BE }, { BE, SX }, { SE, SE }, { SE, BX }, { BX, BX }, { BX, SX }, { SX, SX }, { SX, BX } };
		for (int[] p : ok)
			assertTrue(p[0] + "->" + p[1], AlertInfo.getValid(p[0], p[1]));
		for (int[] p : no)
			assertFalse(p[0] + "->" + p[1], AlertInfo.getValid(p[0], p[1]));
		// With the third argument true, a buy entry may follow a buy entry.
		assertTrue("adding lots to a position", AlertInfo.getValid(BE, BE, true));
		assertFalse(AlertInfo.getValid(BE, SX, true));
		assertFalse(AlertInfo.getValid(NO, BX, true));
	}

	@Test
	public void functionDeclarationsAndSendMailArgumentsCompile() {
		assertNotNull(Alert.sErrMsg, Alert.compile("Function Twice\r\nLocal t = 2\r\nEndFunction\r\nLocal x = 1"));
		Vector<?> v = Alert.compile("SendMail \"subject\", \"me@mail.example\", \"the body\"\r\nLocal x = 1");
		assertNotNull(Alert.sErrMsg, v);
		// In the first compiled instruction, field 1 holds the address and field 4 the body.
		NVP mail = (NVP) v.get(0);
		assertEquals("address, then body", "\"me@mail.example\" \"the body\"", mail.getString(1).trim() + " " + mail.getString(4).trim());
	}

	/** A sell then a buy on the chart's trade records (hedged), both open, then both closed at the last bar. */
	@Test
	public void aBuyAfterASellCountsAsLongInTheHeldAmountAndOpenProfit() {
		ChartDataSeries s = series();
		TradeRecords r = new TradeRecords();
		r.AddRecord(1, "s", 1, 1.11f, "12/16/2015 10:01:00", 2, "Real Records");
		r.AddRecord(2, "b", 1, 1.10f, "12/16/2015 10:02:00", 1, "Real Records");
		s.loadRecords(r);
		// The one-lot sell and one-lot buy cancel to a held amount of 0.
		assertEquals("open", 0, Alert.getTradeAmount(s, 7, 0));
		assertEquals("open", 0.001, Alert.getOpenProfit(s, 7, 0), 1e-6);
		r.AddRecord(2, "bx", 1, 1.12f, "12/16/2015 10:07:00", 3, "Real Records");
		r.AddRecord(1, "sx", 1, 1.12f, "12/16/2015 10:07:00", 4, "Real Records");
		// A fresh series is loaded so the added closing records are read in.
		s = series();
		s.loadRecords(r);
		assertEquals("held at bar 5, closed later", 0, Alert.getTradeAmount(s, 5, 0));
		assertEquals("held at bar 5, closed later", 0.001, Alert.getOpenProfit(s, 5, 0), 1e-6);
	}

	@Test
	public void stoppingAnAlertDetachesItFromEveryChart() {
		Alert a = new Alert("Stop", "Close > 1.11", "m", null, 1);
		ChartDataSeries s1 = series(), s2 = series();
		a.addCDS(s1, false);
		a.addCDS(s2, false);
		a.stop();
		assertEquals(0, a.m_vseries.size());
		assertFalse(s1.m_vCharts.contains(a) || s2.m_vCharts.contains(a));
	}
}
