package com.welroria;

import java.nio.file.*;

import org.junit.Test;

/** PerformanceReport's own main in the run folder reports the saved alerts' trades on the first symbol's 1-minute series. */
public class ReportMainTest {
	@Test
	public void mainReportsTheSavedAlertsWithBothCharts() throws Exception {
		LoggedIn.server();
		String up = Global.enCode("Close > Open"), down = Global.enCode("Close < Open");
		Files.write(Paths.get("WelroRia.ini"), ("Alert0=Up|EUR/USD|101|" + up + "|Up|0|1\r\nAlert1=Down|EUR/USD|101|" + down + "|Down|0|2\r\n").getBytes());
		try {
			PerformanceReport.main(new String[0]);
			ReportTest.bothChartsDraw();
		} finally {
			Files.deleteIfExists(Paths.get("WelroRia.ini"));
		}
	}
}
