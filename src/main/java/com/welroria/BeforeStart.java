/*
 * Runs a connection check at startup before the chart opens. process sets up proxy settings, loads
 * the translated menu for any language other than EN, and shows a "checking connection" message.
 * It then calls checkUpdate, which asks the server for its time. checkUpdate returns true only
 * when the user chooses to give up, and then process closes the message box and ends the JVM;
 * otherwise it closes the box and returns.
 */
package com.welroria;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.InputStreamReader;

public class BeforeStart {

    public static void process() {
        Global.gps = new ProxySetting();
        String s = Global.getValueFromIni("LanID");
        // A null or "EN" value, in any case, keeps the default menu; for example, "DE" loads
        // "Menu_DE".
        if (s != null && !s.equalsIgnoreCase("EN")) {
            Global.CT_MENU = "Menu_" + s;
            Global.loadMenu();
        }
        setText(Global.Translate("WelroRia"), Global.Translate("Checking connection... Please wait."));
        boolean bRet = checkUpdate();
        if (bRet) {
            FC_MessageBox.detroy();
            System.exit(0);
        } else {
            FC_MessageBox.detroy();
        }

    }

    public static boolean checkUpdate() {
        String sServerLink;
        sServerLink = SP_DataFetch.getDS() + "getmarkettime.asp";
        // A null reply is taken as a connection failure, and any non-null text counts as success.
        String sServerTime = Global.getStringbyURL(sServerLink);
        if (sServerTime == null) {
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            int nRet = FC_MessageBox.getInput(d.width / 2 - 200, d.height / 2 - 50, "Important!", "There is a problem with your internet connection.|Do you have proxy?|If yes, please enter proxy info now.", "Enter Proxy Info", "Cancel",
                    false);
            // A result of 0 goes straight to the second warning; any other answer opens the proxy
            // dialog first.
            if (nRet == 0) {
                return showCheckConn();
            } else {
                ProxyDialog pd = new ProxyDialog();
                // Changed proxy settings let startup go on without another warning.
                if (pd.m_bChanged) {
                    return false;
                } else {
                    return showCheckConn();
                }
            }
        } else {
            return false;
        }
    }

    public static boolean showCheckConn() {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        String sWarning = "Connection Problem<12<16711680<1";
        int nRet = FC_MessageBox.getInput(d.width / 2 - 200, d.height / 2 - 50, Global.Translate("Important!"), Global.Translate(sWarning + "|There is still a problem with your internet connection;|check your connection before opening the chart. If|you still want to try and use the chart, click on|the Skip button. Please note you may not be able to|use the chart properly if you select the Skip button."), Global.Translate("Skip"),
                Global.Translate("Cancel"));
        // Choosing 1 lets startup go on; any other answer returns true, which makes process exit.
        if (nRet == 1) {
            return false;
        } else {
            return true;
        }
    }

    public static void setText(String tit, String stext) {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        FC_MessageBox.setText(d.width / 2 - 200, d.height / 2 - 50, tit, stext);
    }

    /**
     * Reads only the first line from the link through WebProxy, and the reader is closed
     * automatically. The result is null if the stream is empty, if an exception is thrown, or if
     * the line does not start with "FX".
     */
    public static String getStringbyLink(String sLink) {
        String sResult = null;
        try {
            WebProxy wp = new WebProxy(sLink);

            try (BufferedReader br = new BufferedReader(new InputStreamReader(wp.getInputStream()))) {
                sResult = br.readLine();
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        if (sResult == null) {
            return null;
        } else if (!sResult.startsWith("FX"))
        {
            return null;
        }
        return sResult;
    }
}
