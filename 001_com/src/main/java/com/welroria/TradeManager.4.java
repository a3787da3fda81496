package com.welroria;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;

public class TradeManager extends JFrame
{
	static TradeLists trlists;
	static TradeRecords trdRecords;
	private JComboBox cbx_account;
	private JComboBox cbx_connection;
	private JComboBox subSymbol;
	private JTable sysTab;
	private JComboBox subType;
	private JTable subTab;
	private JTable clientTab;
	private JLabel jLabel2;
	private JList localAlerts;
	private JList SysAlerts;
	private JList localTS;
	private JComboBox realUser;
	static private JTextPane ta_Status;

	public static String sstatus;
	public static long lastquotetime = 0L;
	public static boolean bUKhedge = true;

	/** Login Panel Variables **/
	private String sTerminal;
	private String sAccount;
	private String sUser;
	private String sPasswd;

	private String nbroker = "Broker";

	private void addSignalbtnActionPerformed(ActionEvent evt)
	{
		Object[] astrategy = localTS.getSelectedValues();
		if (astrategy.length <= 0)
			return;
		for (int i = 0; i < astrategy.length; i++) {
			String s = astrategy[i].toString();
			String symb = s.substring(0, 7);
			int pos = s.length() - 1;
			String stype = s.substring(8, pos);

			String ss = "";
			String sStrategy = localAlerts.getSelectedValue().toString();

			for (int j = 0; j < clientTab.getRowCount(); j++) {
				ss = clientTab.getValueAt(j, 0).toString();
				if (ss.indexOf(symb) != -1 && Global.bCheckMulti) {
					JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."),
							Global.Translate("Reminder Message"), -1);
					return;
				}
			}

			for (int j = 0; j < subTab.getRowCount(); j++) {
				ss = subTab.getValueAt(j, 0).toString();
				if (ss.indexOf(symb) != -1 && Global.bCheckMulti) {
					JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."),
							Global.Translate("Reminder Message"), -1);
					return;
				}

			}

			float alots = 10f;
			float astop = 0f;
			float alimit = 0f;

			Vector addrow = new Vector();
			addrow.addElement(s);
			addrow.addElement(new Float(alots));
			addrow.addElement(new Float(astop));
			addrow.addElement(new Float(alimit));
			addrow.addElement(sStrategy);
			((DefaultTableModel) clientTab.getModel()).addRow(addrow);

			TradingLog.writeatmLog("type=" + PanelMenuBar.getType(stype) + "||||" + stype);
			StartManager.addFAT(symb, PanelMenuBar.getType(stype), "C", alots, astop, alimit, sStrategy);
		}
	}

	private void btn_LoginActionPerformed(ActionEvent evt)
	{
		String s = Global.getStringbyURL("http://www.broker-data.example/dataservice/ATMFeeAgreement_" + cbx_account.getSelectedItem().toString() + ".htm");
		if (s != null) {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			SC_JDialog jd = new SC_JDialog(null, true, Global.Translate("Auto Trade Manager Fee Agreement"), Global.Translate(s),
					Global.Translate("<html>Please closely read the following fee agreement.<br/> Do you accept all the terms of the following fee agreement?</html>"),
					Global.Translate("Yes I agree to and understand the Fee Statement"), d.width / 2 - 200, d.height / 2 - 300, Global.Translate("I Agree"),
					Global.Translate("Cancel"));
			if (jd.getAnswer() == 2 || jd.getAnswer() == -1) {
				jd.dispose();
				return;
			}
			jd.dispose();
		}
		trdRecords.clear();
		sUser = tf_User.getText().trim();
		if (!Global.bdeskdemo && realUser.isVisible() && realUser.getSelectedItem() != null)
			sUser = realUser.getSelectedItem().toString();
		sPasswd = new String(tf_Passwd.getPassword()).trim();

		sstatus = ta_Status.getText();
		if (sUser == null || sUser.length() <= 0)
			sstatus = sstatus + "\n\r" + Global.Translate("Please enter your username...");
		if (sPasswd == null || sPasswd.length() <= 0)
			sstatus = sstatus + "\n\r" + Global.Translate("Please enter your password...");
		setStatus(Global.Translate(sstatus));

		sTerminal = cbx_connection.getSelectedItem().toString();
		sAccount = cbx_account.getSelectedItem().toString();

		nbroker = sAccount;
		jLabel2.setText(Global.Translate(nbroker));

		if (sUser.length() > 0 && sPasswd.length() > 0) {
			Runnable r = new TradeGateWay(sUser, sPasswd, sTerminal, sAccount, this);
			new Thread(r).start();
		}
		Global.bStopAutoTrading = false;
		LoadLocalOpen(trlists);
		updateAccountList();

		Global.addNVP2Ini(new NVP("brokerusrname", Global.fullenCode(sUser)));
		Global.addNVP2Ini(new NVP("brokerpwd", Global.fullenCode(sPasswd)));
		Global.addNVP2Ini(new NVP("accountype", cbx_connection.getSelectedIndex() + ""));
		Global.addNVP2Ini(new NVP("brokertype", cbx_account.getSelectedIndex() + ""));

		if (sTerminal.equalsIgnoreCase("Real")) {
			Global.bFXCMReal = true;
			Global.fxcmID = sUser;
		}
	}

	public void auto_login()
	{
		sUser = tf_User.getText();
		if (!Global.bdeskdemo && realUser.isVisible() && realUser.getSelectedItem() != null)
			sUser = realUser.getSelectedItem().toString();
		sPasswd = new String(tf_Passwd.getPassword());
		sTerminal = cbx_connection.getSelectedItem().toString();
		sAccount = cbx_account.getSelectedItem().toString();

		nbroker = sAccount;
		jLabel2.setText(Global.Translate(nbroker));
		TradingLog.writeatmLog(TradingLog.timestamp() + " Start auto relogin...... ");
		lastquotetime = MinBar.m_clock.getLongTime();

		if (sUser.length() > 0 && sPasswd.length() > 0) {
			TradingLog.writeatmLog(sUser + "| ****| " + sTerminal + "| " + sAccount + "| ");
			Runnable r = new TradeGateWay(sUser, sPasswd, sTerminal, sAccount, this);
			new Thread(r).start();
		}
		updateAccountList();

		Global.addNVP2Ini(new NVP("brokerusrname", Global.fullenCode(sUser)));
		Global.addNVP2Ini(new NVP("brokerpwd", Global.fullenCode(sPasswd)));
		Global.addNVP2Ini(new NVP("accountype", cbx_connection.getSelectedIndex()));
		Global.addNVP2Ini(new NVP("brokertype", cbx_account.getSelectedIndex()));
	}

	// Keeps one strategy per symbol: drops duplicate rows and their auto-trade entries
	private void oneStrategyPer()
	{
		String spair = "";
		String ss = "";
		String cstyp = "";
		Float alots = null;
		Float astop = null;
		Float alimit = null;
		String astrategy = "";

		for (int i = clientTab.getRowCount() - 1; i >= 0; i--) {
			spair = clientTab.getValueAt(i, 0).toString();
			ss = spair.substring(0, 7);

			for (int j = i - 1; j >= 0; j--) {
				if (clientTab.getValueAt(j, 0).toString().indexOf(ss) > -1) {
					((DefaultTableModel) clientTab.getModel()).removeRow(i);

					for (int l = StartManager.gv_FAT.size() - 1; l >= 0; l--) {
						NVP nvp = (NVP) StartManager.gv_FAT.elementAt(l);
						StringTokenizer st = new StringTokenizer(nvp.Settings, "^");
						while (st.hasMoreTokens()) {
							cstyp = st.nextToken();
							alots = new Float((String) st.nextToken());
							astop = new Float((String) st.nextToken());
							alimit = new Float((String) st.nextToken());
							astrategy = st.nextToken();
						}
						if (cstyp.equalsIgnoreCase("C") && spair.indexOf(nvp.Name) != -1 && spair.indexOf(PanelMenuBar.getTypeString(Global.getInt(nvp.Value))) != -1)
							StartManager.gv_FAT.removeElementAt(l);
					}
					break;
				}
			}
		}

		for (int i = subTab.getRowCount() - 1; i >= 0; i--) {
			spair = subTab.getValueAt(i, 0).toString();
			ss = spair.substring(0, 7);

			for (int j = clientTab.getRowCount() - 1; j >= 0; j--) {
				if (clientTab.getValueAt(j, 0).toString().indexOf(ss) > -1) {
					((DefaultTableModel) subTab.getModel()).removeRow(i);

					for (int l = StartManager.gv_FAT.size() - 1; l >= 0; l--) {
						NVP nvp = (NVP) StartManager.gv_FAT.elementAt(l);
						StringTokenizer st = new StringTokenizer(nvp.Settings, "^");
						while (st.hasMoreTokens()) {
							cstyp = st.nextToken();
							alots = new Float((String) st.nextToken());
							astop = new Float((String) st.nextToken());
							alimit = new Float((String) st.nextToken());
							astrategy = st.nextToken();
						}
						if (cstyp.equalsIgnoreCase("S") && spair.indexOf(nvp.Name) != -1)
							StartManager.gv_FAT.removeElementAt(l);
					}
					break;
				}
			}
		}
	}

	private void connectItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			tf_Passwd.setText("");
			if (Global.bRemove || evt.getItem().toString().equalsIgnoreCase("demo")) {
				realUser.setVisible(false);
				tf_User.setText("");
				tf_User.setVisible(true);
				tf_User.setEnabled(true);
			}
			else {
				tf_User.setVisible(false);
				realUser.setVisible(true);
				realUser.setModel(new DefaultComboBoxModel(Global.realFXCMAcctList.toArray()));
			}
		}
	}

	private void oneSymItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			oneStrategyPer();
			Global.bCheckMulti = true;
			Global.bCheckSym = false;
			symOnlychk.setSelected(false);
			symOnlychk.setEnabled(false);
			trlists.bHedge = false;
		}
		else if (evt.getStateChange() == ItemEvent.DESELECTED) {
			Global.bCheckMulti = false;
			if (bUKhedge)
				symOnlychk.setEnabled(true);
		}
		Global.add2Ini("singleStrategy", Global.bCheckMulti);
	}

	public static JCheckBox symOnlychk;

	private void symOnlyItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			Global.bCheckSym = true;
		}
		else if (evt.getStateChange() == ItemEvent.DESELECTED) {
			Global.bCheckSym = false;
		}
		trlists.bHedge = Global.bCheckSym;
		Global.add2Ini("hedgingPos", Global.bCheckSym);
	}

	private void localAlertsValueChanged(ListSelectionEvent evt)
	{
		Alert a = getSelectedAlert();
		if (a == null)
			return;
		((DefaultListModel) localTS.getModel()).clear();
		for (int i = 0; i < ((DefaultListModel) localTS.getModel()).getSize(); i++)
			((DefaultListModel) localTS.getModel()).remove(i);
		for (int i = 0; i < a.m_vseries.size(); i++) {
			ChartDataSeries cds = a.getCDS(i);
			if (cds.m_iType % 10 == 2) {
				((DefaultListModel) localTS.getModel()).addElement(Global.getAdvChartName(cds));
			}
			else
				((DefaultListModel) localTS.getModel()).addElement(cds.m_sSymbol + '(' + PanelMenuBar.getTypeString(cds.m_iType) + ')');
		}
		if (a.m_vseries.size() > 0)
			localTS.setSelectedIndex(0);
	}

	private void rmSignalbtn1ActionPerformed(ActionEvent evt)
	{
		String cstyp = "";
		Float alots = null;
		Float astop = null;
		Float alimit = null;
		String astrategy = "";

		int[] rowindexs = subTab.getSelectedRows();
		for (int i = rowindexs.length - 1; i >= 0; i--) {
			int index = rowindexs[i];
			if (index == -1)
				return;
			String signalist = subTab.getValueAt(index, 0).toString();

			for (int j = StartManager.gv_FAT.size() - 1; j >= 0; j--) {
				NVP nvp = (NVP) StartManager.gv_FAT.elementAt(j);
				StringTokenizer st = new StringTokenizer(nvp.Settings, "^");
				while (st.hasMoreTokens()) {
					cstyp = st.nextToken();
					alots = new Float((String) st.nextToken());
					astop = new Float((String) st.nextToken());
					alimit = new Float((String) st.nextToken());
					astrategy = st.nextToken();
				}
				if (cstyp.equalsIgnoreCase("S") && signalist.indexOf(nvp.Name) != -1 && signalist.indexOf(pmSymList.getString(nvp.Value)) != -1) {
					StartManager.gv_FAT.removeElementAt(j);
				}
			}

			((DefaultTableModel) subTab.getModel()).removeRow(index);
		}
	}

	private void rmSignalSbtn1ActionPerformed(ActionEvent evt)
	{
		String cstyp = "";
		Float alots = null;
		Float astop = null;
		Float alimit = null;
		String astrategy = "";

		int[] rowindexs = sysTab.getSelectedRows();
		for (int i = rowindexs.length - 1; i >= 0; i--) {
			int index = rowindexs[i];
			if (index == -1)
				return;
			String signalist = sysTab.getValueAt(index, 0).toString();
			String pcAlert = sysTab.getValueAt(index, 4).toString();

			for (int j = StartManager.gv_FAT.size() - 1; j >= 0; j--) {
				NVP nvp = (NVP) StartManager.gv_FAT.elementAt(j);
				StringTokenizer st = new StringTokenizer(nvp.Settings, "^");
				while (st.hasMoreTokens()) {
					cstyp = st.nextToken();
					alots = new Float((String) st.nextToken());
					astop = new Float((String) st.nextToken());
					alimit = new Float((String) st.nextToken());
					astrategy = st.nextToken();
				}
				if (cstyp.equalsIgnoreCase("P") && pcAlert.equalsIgnoreCase(astrategy) && signalist.indexOf(nvp.Name) != -1 && signalist.indexOf(PanelMenuBar.getTypeString(Global.getInt(nvp.Value))) != -1) {
					StartManager.gv_FAT.removeElementAt(j);
					int asize = StartManager.gv_PCAlert.size();
					for (int k = 0; k < asize; k++) {
						SubMenuCmd smcpc = (SubMenuCmd) StartManager.gv_PCAlert.elementAt(k);
						if (smcpc.sName.equalsIgnoreCase(pcAlert) && smcpc.getCP().m_chart.m_line.getName().equalsIgnoreCase(signalist)) {
							smcpc.bAuto = false;
						}
					}
				}
			}

			((DefaultTableModel) sysTab.getModel()).removeRow(index);
		}
	}

	private void addSignalbtn1ActionPerformed(ActionEvent evt)
	{
		int isym = subSymbol.getSelectedIndex();
		if (isym == -1)
			return;
		int itype = subType.getSelectedIndex();
		if (itype == -1)
			return;
		String sym = (String) subSymbol.getItemAt(isym);
		String stype = (String) subType.getItemAt(itype);

		if (sym == null || stype == null)
			return;
		String s = sym + '(' + stype + ')';
		String ss = "";
		String sStrategy = "FXTrek";

		for (int i = 0; i < subTab.getRowCount(); i++) {
			ss = subTab.getValueAt(i, 0).toString();
			if (ss.indexOf(sym) != -1 && Global.bCheckMulti) {
				JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."), Global.Translate("Reminder Message"),
						-1);
				return;
			}
		}

		for (int i = 0; i < clientTab.getRowCount(); i++) {
			ss = clientTab.getValueAt(i, 0).toString();
			if (ss.indexOf(sym) != -1 && Global.bCheckMulti) {
				JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."), Global.Translate("Reminder Message"),
						-1);
				return;
			}
		}

		float alots = 10f;
		float astop = 0f;
		float alimit = 0f;

		if (Global.bDSISignal) {
			sStrategy = "ITS Signal";
			astop = 50;
			alimit = 100;
			StartManager.addDSI(sym, Global.getInt(pmSymList.getType(stype)));
		}
		StartManager.addFAT(sym, Global.getInt(pmSymList.getType(stype)), "S", alots, astop, alimit, sStrategy);

		Vector addrow = new Vector();
		addrow.addElement(s);
		addrow.addElement(new Float(alots));
		addrow.addElement(new Float(astop));
		addrow.addElement(new Float(alimit));
		addrow.addElement(sStrategy);
		((DefaultTableModel) subTab.getModel()).addRow(addrow);
	}

	private void addSignalSbtn1ActionPerformed(ActionEvent evt)
	{
		int isys = SysAlerts.getSelectedIndex();
		if (isys == -1)
			return;
		SubMenuCmd smcpc = (SubMenuCmd) StartManager.gv_PCAlert.elementAt(isys);
		smcpc.bAuto = true;

		String sym = smcpc.getCP().getSymbol();
		int itype = smcpc.getCP().getiType();
		if (sym == null)
			return;
		String s = smcpc.getCP().m_chart.m_line.getName();
		String ss = "";
		String sStrategy = smcpc.sName;

		for (int i = 0; i < sysTab.getRowCount(); i++) {
			ss = sysTab.getValueAt(i, 0).toString();
			if (ss.indexOf(sym) != -1 && Global.bCheckMulti) {
				JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."), Global.Translate("Reminder Message"),
						-1);
				return;
			}
		}

		for (int i = 0; i < clientTab.getRowCount(); i++) {
			ss = clientTab.getValueAt(i, 0).toString();
			if (ss.indexOf(sym) != -1 && Global.bCheckMulti) {
				JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."), Global.Translate("Reminder Message"), -1);
				return;
			}
		}

		float alots = 10f;
		float astop = 0f;
		float alimit = 0f;
		StartManager.addFAT(sym, itype, "P", alots, astop, alimit, sStrategy);

		Vector addrow = new Vector();
		addrow.addElement(s);
		addrow.addElement(new Float(alots));
		addrow.addElement(new Float(astop));
		addrow.addElement(new Float(alimit));
		addrow.addElement(sStrategy);
		((DefaultTableModel) sysTab.getModel()).addRow(addrow);
	}

	private JTextField tf_User;
	private JPasswordField tf_Passwd;
}
