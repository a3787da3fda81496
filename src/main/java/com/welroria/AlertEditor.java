/*
 * A Swing window that lists the alerts and indicators in MainFrame.v_AlertList and shows one at a
 * time for editing. Selecting a row calls valueChanged, which loads that alert into the form
 * through showAlert. Save compiles the script with check, stores the alert, writes the whole list
 * through MainFrame.saveAlert, refills the list and starts a history replay on its own thread.
 * Attach does the same for the chart the window was opened from, adding that chart's series first.
 * The static g_AE lets setLog reach the open window until dispose clears it, and the color
 * controls write shared Global fields and repaint all charts.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The IntelliScript Organizer. Lists the customized alerts and indicators (MainFrame.v_AlertList),
 * writes, checks, saves (ini Alert<i> through MainFrame.saveAlert) and deletes them, and attaches
 * one to the chart it was opened from. MainFrame.showAlertEditor lets only one be open.
 */
public class AlertEditor extends JFrame implements ActionListener, ListSelectionListener, Runnable
{
	/**
	 * Set as the constructor's last step and cleared in dispose, so setLog only writes into a
	 * window that is still open.
	 */
	static AlertEditor g_AE = null;	// the open organizer; a history replay reports to it
	/**
	 * Opened by save in append mode with autoflush; nothing here closes it, so once open it stays
	 * open.
	 */
	static PrintStream logps = null;	// log file of the alerts that log, opened on first use

	// The functions Alert.parseV knows: sFunctions[i] is inserted for the entry slf[i].
	static String[] sFunctions, slf;
	static {
		// t is a flat list of pairs: an even index holds the text inserted into the script, and
		// the next index holds its description.
		String[] t = {"Close[n]", "close n bars back", "Open[n]", "open n bars back",
			"High[n]", "high n bars back", "Low[n]", "low n bars back",
			"Bid[n]", "bid at the close n bars back", "Ask[n]", "ask at the close n bars back",
			"Spread", "spread of the symbol", "LastTradePrice[n]", "n-th last trade: +price buy, -price sell, 0 exit",
			"BarClosed", "1 when the bar is closed", "isBeginBar", "1 on the first bar",
			"isRealTime", "1 on live bars", "getBarCount", "number of bars", "getInterval", "bar interval",
			"CrossUP(exp1, exp2)", "1 when exp1 crosses above exp2", "CrossDOWN(exp1, exp2)", "1 when exp1 crosses below exp2",
			"ChangeDirectionUP(exp, d)", "1 when exp turns up by more than d",
			"HHV(exp, n, offset)", "highest exp of n bars", "HHVIndex(exp, n, offset)", "bars back to the highest exp",
			"LLV(exp, n, offset)", "lowest exp of n bars", "LLVIndex(exp, n, offset)", "bars back to the lowest exp",
			"STDEV(exp, n)", "standard deviation of n bars", "MAX(a, b)", "larger of a and b", "MIN(a, b)", "smaller of a and b",
			"ABS(x)", "absolute value", "ROUND(x, digits)", "x rounded", "EXP(x, y)", "x to the power y",
			"SQRT(x)", "square root", "Log(x)", "natural logarithm", "RAND", "random number from 0 to 1",
			"POINT(p)", "p pips as a price", "Pivot(\"Daily 17:00\", \"R1\")", "pivot level (S1-S3, R1-R3, M1-M4, Pivot)",
			"GetValue(\"EUR/USD,1H\", exp)", "exp on another chart", "GetCorrelation(\"EUR/USD\", n)", "correlation over n bars",
			"isPair(\"EUR/USD\")", "1 on that symbol", "GetSymbol", "symbol of the chart", "GetChartName", "name of the chart",
			"Profit(n)", "open profit of the n-th last trade", "Loss(n)", "open loss of the n-th last trade",
			"MaxLoss(n)", "worst loss of the n-th last trade", "AdjustedLoss", "move back from the best price since the entry",
			"AdjustedPrice", "best price since the entry", "getTradePrice(\"message\", n)", "price of the n-th last trade with that message",
			"getTradeBarIndex(n)", "bar of the n-th last trade", "GetOpenLots(n)", "lots of the n-th last trade",
			"getBEPrice(n)", "n-th last buy entry price", "getSEPrice(n)", "n-th last sell entry price",
			"getBXPrice(n)", "n-th last buy exit price", "getSXPrice(n)", "n-th last sell exit price",
			"isBuyPosition", "1 while long", "isSellPosition", "1 while short", "isEmptyPosition", "1 while flat",
			"TradesToday(hour)", "entries since that hour", "ITS", "ITS signal: -1 buy, 1 sell",
			"getBarTime(n)", "time (HHMM) of the bar n back", "getBarDate(n)", "date of the bar n back",
			"getDayofWeek(n)", "weekday of the bar n back, 0 Sunday", "getCurrTime", "current time", "getCurrDate", "current date",
			"getTimePoint(n)", "time of the bar n back in milliseconds", "getHour(t)", "hour of time t",
			"TimeDiff(t1, t2)", "minutes from t2 to t1", "getIndexbyTime(\"HH:MM\")", "bars back to that time",
			"getIndexByTimePoint(t)", "bars back to time t", "checkDataFeed", "1 while the data feed works",
			"IsBrokerConnected", "1 while the broker is connected", "GetBrokerInfo(\"Balance\")", "account Name, ID, Balance, Equity, Profit or Usable Margin"};
		sFunctions = new String[t.length / 2];
		slf = new String[t.length / 2];
		// Example: for i = 1, sFunctions[1] is "Open[n]" and slf[1] is "Open[n]   open n bars
		// back". cbFunc shows slf, and Insert uses the same index into sFunctions, so both arrays
		// must keep the same order and length.
		for (int i = 0; i < slf.length; i++) {
			sFunctions[i] = t[2 * i];
			slf[i] = t[2 * i] + "   " + t[2 * i + 1];
		}
	}
	/**
	 * The combos pick colors by position, so the index stored in each Global color field selects a
	 * name here. The order has to stay in step with the list those indexes refer to.
	 */
	static String[] sColors = {"Yellow", "Green", "Black/White", "Purple", "Blue", "Red", "Navy", "Gray"};	// ChartPanel.crlist

	Alert m_alert;		// the alert shown; null for a new one
	ChartPanel m_cp;	// the chart it was opened from, or null
	/**
	 * Replay thread; regen starts a new one only when this is null or has finished, so at most one
	 * replay runs per window.
	 */
	Thread m_th;
	JList lstAlerts = new JList();
	JTextField tfName = new JTextField(30);
	JTextArea taScript = new JTextArea(22, 64), taLog = new JTextArea();
	JComboBox cbFunc = new JComboBox(slf);
	/**
	 * One combo per signal, in the order buy entry, sell entry, buy exit, sell exit;
	 * actionPerformed joins their indexes with '*' in that order.
	 */
	JComboBox[] cbColors = new JComboBox[4];
	JCheckBox cbClose = check("Close Bar Only"), cbPause = check("Pause When Met"), cbMail = check("Send E-mail"),
		cbLog = check("Write Log File"), cbColor = check("Custom Signal Colors");
	JButton btnNew = button("New"), btnDel = button("Delete"), btnInsert = button("Insert"), btnEdit = button("Edit..."),
		btnCheck = button("Check"), btnSave = button("Save"), btnAttach = button("Attach to Chart"), btnClose = button("Close");
	JLabel lStatus = new JLabel(" ");

	/**
	 * a is shown when given; otherwise a new alert with script s, or an indicator template for
	 * i == 1. cp is the chart Attach adds to (null: no chart).
	 */
	public AlertEditor(Alert a, ChartPanel cp, String s, int i)
	{
		super(Global.Translate("IntelliScript Organizer")
			+ (cp == null ? "" : " - " + cp.getSymbol() + " (" + PanelMenuBar.getTypeString(cp.m_series.m_iType) + ")"));
		m_cp = cp;
		lstAlerts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstAlerts.addListSelectionListener(this);
		JScrollPane sp = new JScrollPane(lstAlerts);
		// Width 0 is not wanted here, only height: 0 lets BorderLayout stretch the list vertically
		// while keeping the column 240 pixels wide.
		sp.setPreferredSize(new Dimension(240, 0));
		JPanel pLeft = new JPanel(new BorderLayout());
		pLeft.add(sp);
		pLeft.add(row(btnNew, btnDel), BorderLayout.SOUTH);

		taScript.setTabSize(2);
		taLog.setEditable(false);
		JTabbedPane tp = new JTabbedPane();
		tp.add(Global.Translate("Script"), new JScrollPane(taScript));
		tp.add(Global.Translate("Log"), new JScrollPane(taLog));

		JPanel pColor = row(cbColor);
		// The box is ticked only when Global.iAlertColor is exactly 1. It is set before its
		// listener is added, so building the window does not fire the color handler.
		cbColor.setSelected(Global.iAlertColor == 1);
		cbColor.addActionListener(this);
		String[] sSig = {"Buy Entry", "Sell Entry", "Buy Exit", "Sell Exit"};
		int[] iC = {Global.iBuyEntryColor, Global.iSellEntryColor, Global.iBuyExitColor, Global.iSellExitColor};
		// Each combo gets its starting index before its listener is attached, for the same reason.
		// The Global indexes must be valid positions in sColors, since JComboBox.setSelectedIndex
		// throws for an index outside the list.
		for (int k = 0; k < 4; k++) {
			pColor.add(new JLabel(Global.Translate(sSig[k])));
			pColor.add(cbColors[k] = new JComboBox(sColors));
			cbColors[k].setSelectedIndex(iC[k]);
			cbColors[k].addActionListener(this);
		}
		JPanel pS = new JPanel(new GridLayout(0, 1));
		pS.add(row(new JLabel(Global.Translate("Function")), cbFunc, btnInsert));
		pS.add(row(cbClose, cbPause, cbMail, cbLog));
		pS.add(pColor);
		pS.add(row(btnEdit, btnCheck, btnSave, btnAttach, btnClose));
		// Attach stays disabled without a chart, which is what lets actionPerformed use m_cp
		// without a null test.
		btnAttach.setEnabled(cp != null);

		JPanel pC = new JPanel(new BorderLayout());
		pC.add(row(new JLabel(Global.Translate("Name")), tfName), BorderLayout.NORTH);
		pC.add(tp);
		pC.add(pS, BorderLayout.SOUTH);
		getContentPane().add(pLeft, BorderLayout.WEST);
		getContentPane().add(pC);
		getContentPane().add(lStatus, BorderLayout.SOUTH);

		// The order matters: showAlert(null) clears the form, so the script text is set after it.
		// A given alert is then selected, and that selection fires valueChanged, which replaces
		// the template with the alert's own script.
		fillList();
		showAlert(null);
		// s wins over i; without s, i == 1 gives an indicator template drawing the bar midpoint,
		// and any other i gives an empty script.
		taScript.setText(s != null ? s : i == 1 ? "Indicator MyLine\r\nMyLine.Value = (High + Low) / 2\r\nMyLine.Draw\r\n" : "");
		if (a != null)
			lstAlerts.setSelectedIndex(MainFrame.v_AlertList.indexOf(a));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		g_AE = this;
	}

	JButton button(String s)
	{
		JButton b = new JButton(Global.Translate(s));
		b.addActionListener(this);
		return b;
	}

	static JCheckBox check(String s)
	{
		return new JCheckBox(Global.Translate(s));
	}

	static JPanel row(Component... c)
	{
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (int i = 0; i < c.length; i++)
			p.add(c[i]);
		return p;
	}

	// One row per alert, in MainFrame.v_AlertList's order, with the charts it runs on.
	void fillList()
	{
		// Row k describes the alert at index k, which valueChanged and every indexOf-based
		// reselection rely on. Each row is the name, then " [Indicator]" when it is one, then "
		// symbol(type)" per attached chart.
		Vector v = new Vector();
		for (int i = 0; i < MainFrame.v_AlertList.size(); i++) {
			Alert a = (Alert) MainFrame.v_AlertList.elementAt(i);
			String s = a.getName() + (a.isIndicator() ? " [" + Global.Translate("Indicator") + "]" : "");
			for (int j = 0; j < a.m_vseries.size(); j++)
				s += " " + a.getCDS(j).m_sSymbol + "(" + PanelMenuBar.getTypeString(a.getCDS(j).m_iType) + ")";
			v.addElement(s);
		}
		lstAlerts.setListData(v);
	}

	// A read-only alert keeps its script hidden; read-only and pre-defined ones are not edited here.
	void showAlert(Alert a)
	{
		m_alert = a;
		if (a == null)
			lstAlerts.clearSelection();
		// bRO hides the script, while bLock also covers pre-defined alerts. A pre-defined alert
		// shows its script read-only with Delete disabled. A read-only user alert hides the script
		// but can still be deleted.
		boolean bRO = a != null && a.bReadOnly, bLock = bRO || a != null && a.bPreDefined;
		tfName.setText(a == null ? "" : a.toMenuString());
		// Only a new alert takes its name from this field; an existing one shows toMenuString and
		// keeps its name.
		tfName.setEditable(a == null);
		taScript.setText(a == null || bRO ? "" : a.getExpression());
		taScript.setEditable(!bLock);
		taLog.setText("");
		btnEdit.setEnabled(!bLock);
		btnCheck.setEnabled(!bLock);
		btnSave.setEnabled(!bLock);
		btnDel.setEnabled(a != null && !a.bPreDefined);
		cbClose.setSelected(a != null && a.bCloseOnly);
		cbPause.setSelected(a != null && a.bPauseWhenMeet);
		cbMail.setSelected(a != null && a.bSendMail);
		cbLog.setSelected(a != null && a.blog);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		int i = lstAlerts.getSelectedIndex();
		// Adjusting events during a mouse drag are skipped. The range check drops -1 and any index
		// outside the current list.
		if (!e.getValueIsAdjusting() && i >= 0 && i < MainFrame.v_AlertList.size())
			showAlert((Alert) MainFrame.v_AlertList.elementAt(i));
	}

	// ScriptEditor hands its text back here.
	void sets1Text(String s)
	{
		taScript.setText(s);
	}

	void setStatus(String s)
	{
		lStatus.setText(s);
	}

	// Shows an alert's last run log when the organizer shows that alert.
	static void setLog(AlertStatus as, String s)
	{
		AlertEditor ae = g_AE;
		// Status objects are matched in both of the shown alert's status lists, so output from any
		// other alert is ignored.
		if (ae != null && ae.m_alert != null && (ae.m_alert.m_vstatus.contains(as) || ae.m_alert.v_addAS.contains(as)))
			ae.taLog.setText(s);
	}

	// s is "buy entry*sell entry*buy exit*sell exit", indexes into ChartPanel.crlist.
	static void setAlertColorParams(String s)
	{
		// An empty or null string falls back to the stored parameters. Missing tokens leave 0:
		// "2*5" gives {2, 5, 0, 0}. Tokens beyond four are ignored, but the whole string is
		// stored.
		if (s == null || s.length() == 0)
			s = Global.sAlertColorParams;
		int[] c = new int[4];
		StringTokenizer st = new StringTokenizer(s, "*");
		for (int i = 0; i < 4 && st.hasMoreTokens(); i++)
			c[i] = Global.getInt(st.nextToken());
		Global.iBuyEntryColor = c[0];
		Global.iSellEntryColor = c[1];
		Global.iBuyExitColor = c[2];
		Global.iSellExitColor = c[3];
		Global.sAlertColorParams = s;
	}

	static void saveAlerColor()
	{
		// Persists the flag and the four-index string as the ini entries CAlertColor and
		// CAlertColorParams.
		Global.addNVP2Ini(new NVP("CAlertColor", "" + Global.iAlertColor));
		Global.addNVP2Ini(new NVP("CAlertColorParams", Global.sAlertColorParams));
	}

	// Compiles the script as Alert does; an error is shown with its line and column.
	boolean check(boolean bTell)
	{
		String s = taScript.getText();
		boolean b;
		// Reset before each compile, so a failure that sets no message of its own shows this
		// generic text instead of an earlier error.
		Alert.sErrMsg = "Expression Error.";
		try {
			b = Alert.EvaluateExpr(s);
		} catch (Exception e) {
			b = false;
			// A thrown exception counts as a failed compile, with the exception's text as the
			// message.
			Alert.sErrMsg = e.toString();
		}
		// The line and column prefix is shown only when Alert.normalList accepts the script. With
		// bTell false, as save passes it, success stays silent.
		if (!b)
			JOptionPane.showMessageDialog(this, (Alert.normalList(s) ? Global.Translate("Line") + " " + Alert.iErrLine + ", "
				+ Global.Translate("Column") + " " + Alert.iErrCol + ": " : "") + Alert.sErrMsg,
				Global.Translate("IntelliScript Error"), JOptionPane.ERROR_MESSAGE);
		else if (bTell)
			JOptionPane.showMessageDialog(this, Global.Translate("No error found."));
		return b;
	}

	// Checks and stores the shown alert, then writes all alerts to the ini. Returns null when refused.
	Alert save()
	{
		String sName = tfName.getText().trim();
		if (sName.length() == 0) {
			JOptionPane.showMessageDialog(this, Global.Translate("Please enter a name."));
			return null;
		}
		// check has already shown its own error dialog, so save just stops.
		if (!check(false))
			return null;
		Alert a = m_alert;
		if (a == null) {
			a = new Alert(sName, taScript.getText(), sName, null, 0);
			// A non-null return from addAlert is taken as a name clash, and nothing more is stored
			// or written.
			if (MainFrame.gFrame.addAlert(a) != null) {
				JOptionPane.showMessageDialog(this, Global.Translate("This name is already used."));
				return null;
			}
		} else
			a.setExpression(taScript.getText());
		// Options are copied for new and existing alerts alike. Logging goes through setLogStatus,
		// and a.blog is read back afterwards.
		a.bCloseOnly = cbClose.isSelected();
		a.bPauseWhenMeet = cbPause.isSelected();
		a.bSendMail = cbMail.isSelected();
		a.setLogStatus(cbLog.isSelected());
		try {
			// The log opens on the first save with logging on. If opening fails, the trace is
			// printed and logps stays null, so a later save tries again.
			if (a.blog && logps == null)
				logps = new PrintStream(new FileOutputStream("IntelliScript.log", true), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MainFrame.saveAlert();
		fillList();
		// Reselecting fires valueChanged, so the form reloads from the stored alert; a new alert's
		// name field becomes read-only this way.
		lstAlerts.setSelectedIndex(MainFrame.v_AlertList.indexOf(a));
		setStatus(Global.Translate("Saved") + " " + sName);
		return a;
	}

	// Replays the shown alert over the bars of its charts, off the event thread.
	void regen()
	{
		// Needs at least one attached chart; a click while a replay is still running does nothing.
		if (m_alert != null && m_alert.m_vseries.size() > 0 && (m_th == null || !m_th.isAlive())) {
			m_th = new Thread(this);
			m_th.start();
		}
	}

	public void run()
	{
		// Runs on m_th; the status text and the repaint of all charts come only after genHis
		// returns.
		m_alert.genHis();
		setStatus(Global.Translate("Ready."));
		FXTrekMain.gChartPage.repaintAll();
	}

	public void actionPerformed(ActionEvent e)
	{
		Object o = e.getSource();
		if (o == btnNew)
			showAlert(null);
		else if (o == btnDel) {
			// indexOf gives -1 for an alert not in the list, such as an unsaved new one, and the
			// handler then returns without asking.
			int i = MainFrame.v_AlertList.indexOf(m_alert);
			if (i < 0 || JOptionPane.showConfirmDialog(this, Global.Translate("Delete") + " " + m_alert.getName() + "?",
				getTitle(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
				return;
			MainFrame.removeAlert(i);
			MainFrame.saveAlert();
			fillList();
			showAlert(null);
		}
		else if (o == btnInsert) {
			// replaceSelection inserts at the caret, replacing any selected text, using the index
			// shown in cbFunc.
			taScript.replaceSelection(sFunctions[cbFunc.getSelectedIndex()]);
			taScript.requestFocus();
		}
		else if (o == btnEdit)
			ScriptEditor.createAndShowGUI(this, taScript.getText());
		else if (o == btnCheck)
			check(true);
		else if (o == btnSave) {
			// A replay starts only after the save succeeded.
			if (save() != null)
				regen();
		}
		else if (o == btnAttach) {
			// When Save is disabled, as for a pre-defined alert, the alert is attached as it is
			// without saving. Otherwise it is saved first, and a refused save aborts the attach.
			Alert a = btnSave.isEnabled() ? save() : m_alert;
			if (a == null)
				return;
			a.addCDS(m_cp.m_series, true);
			MainFrame.saveAlert();
			fillList();
			lstAlerts.setSelectedIndex(MainFrame.v_AlertList.indexOf(a));
			regen();
		}
		else if (o == btnClose)
			dispose();
		else {
			// The only remaining sources are the custom-color box and the four combos. Their
			// indexes are joined as, for example, Red, Green, Blue, Gray giving "5*1*4*7". The
			// result is stored in Global but not written to the ini here.
			Global.iAlertColor = cbColor.isSelected() ? 1 : 0;
			setAlertColorParams(cbColors[0].getSelectedIndex() + "*" + cbColors[1].getSelectedIndex() + "*"
				+ cbColors[2].getSelectedIndex() + "*" + cbColors[3].getSelectedIndex());
			FXTrekMain.gChartPage.repaintAll();
		}
	}

	public void dispose()
	{
		// With DISPOSE_ON_CLOSE, closing the window also comes here. g_AE is cleared so later
		// setLog calls find no window, and Global.bScriptUp is reset before the frame is released.
		g_AE = null;
		Global.bScriptUp = false;
		super.dispose();
	}
}
