package com.welroria;

import java.util.*;
import javax.swing.*;
import javax.swing.table.DefaultTableModel;

/**
 * News > IBTime News: the news window. The items come from the URL in the setting NewsURL, one a
 * line as newsID*newsTime(ms)*pubTime*category*currency*title*detail; they are listed newest
 * first and the selected one's detail is shown below. After sign-in (newslogin.asp beside the
 * news page answers OK) Global.bNewsOn is set and start() polls once a minute.
 */
public class RSSReader extends JFrame implements Runnable {
    static RSSReader reader = null;
    /** Series with a news filter (PanelMenuBar); a new item of their category and currency raises the window. */
    public Vector v_subCDS = new Vector();
    Vector v_News = new Vector();
    DefaultTableModel model = new DefaultTableModel(new String[] {Global.Translate("Time"), Global.Translate("Category"), Global.Translate("Currency"), Global.Translate("Title")}, 0) {
        public boolean isCellEditable(int r, int c) {
            return false;
        }
    };
    JTable tbl = new JTable(model);
    JTextArea txtDetail = new JTextArea();
    Thread m_thread = null;

    RSSReader() {
        setTitle(Global.Translate("IBTime News"));
        setIconImage(AboutFrame.getImage("fxicn.gif"));
        tbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        int[] iW = {130, 110, 60, 400};
        for (int i = 0; i < 4; i++)
            tbl.getColumnModel().getColumn(i).setPreferredWidth(iW[i]);
        tbl.getSelectionModel().addListSelectionListener(e -> {
            int i = tbl.getSelectedRow();
            txtDetail.setText(i < 0 ? "" : ((OneNews) v_News.elementAt(i)).newsDetail);
        });
        txtDetail.setEditable(false);
        txtDetail.setLineWrap(true);
        txtDetail.setWrapStyleWord(true);
        JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(tbl), new JScrollPane(txtDetail));
        sp.setDividerLocation(300);
        getContentPane().add(sp);
        setSize(700, 500);
    }

    public static RSSReader getInstance() {
        if (reader == null)
            reader = new RSSReader();
        if (!Global.bNewsOn)
            reader.login();
        if (Global.bNewsOn)
            reader.setVisible(true);
        return reader;
    }

    void login() {
        String s = Global.getValueFromIni("NewsURL");
        JTextField txtUser = new JTextField();
        JPasswordField txtPass = new JPasswordField();
        if (s == null || JOptionPane.showConfirmDialog(null, new Object[] {Global.Translate("User Name:"), txtUser, Global.Translate("Password:"), txtPass},
                Global.Translate("IBTimes Login"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
            return;
        s = Global.getMLbyURL(s.substring(0, s.lastIndexOf('/') + 1) + "newslogin.asp?uname=" + Global.enCode(txtUser.getText())
                + "&password=" + Global.enCode(new String(txtPass.getPassword())));
        Global.bNewsOn = s.trim().equals("OK");
        if (!Global.bNewsOn)
            JOptionPane.showMessageDialog(null, Global.Translate("IBTimes login failed."));
    }

    public void start() {
        if (m_thread != null) return;
        m_thread = new Thread(this, "News");
        m_thread.setDaemon(true);
        m_thread.start();
    }

    public void run() {
        while (true) {
            final Vector v = new Vector();
            StringTokenizer st = new StringTokenizer(Global.getMLbyURL(Global.getValueFromIni("NewsURL")), "\n");
            while (st.hasMoreTokens()) {
                String[] sf = st.nextToken().trim().split("\\*", 7);
                try {
                    OneNews n = new OneNews();
                    n.setRecord(Integer.parseInt(sf[0]), Long.parseLong(sf[1]), sf[2], sf[3], sf[4], sf[5], sf[6]);
                    v.addElement(n);
                } catch (Exception e) {
                    // not a news line, e.g. the "-1" of a failed request
                }
            }
            SwingUtilities.invokeLater(() -> addNews(v));
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Inserts the items not listed yet by time, newest on top. */
    void addNews(Vector v) {
        boolean bRaise = false;
        next:
        for (int k = 0; k < v.size(); k++) {
            OneNews n = (OneNews) v.elementAt(k);
            int i;
            for (i = 0; i < v_News.size(); i++)
                if (((OneNews) v_News.elementAt(i)).newsID == n.newsID) continue next;
            for (i = 0; i < v_News.size() && ((OneNews) v_News.elementAt(i)).newsTime >= n.newsTime; i++);
            v_News.insertElementAt(n, i);
            model.insertRow(i, new Object[] {n.pubTime, n.catagory, n.currency, n.newsTitle});
            for (int j = 0; j < v_subCDS.size(); j++) {
                ChartDataSeries cds = (ChartDataSeries) v_subCDS.elementAt(j);
                if (cds.cdsNewsFilter.indexOf("," + n.catagory + ",") != -1 && cds.m_sSymbol.indexOf(n.currency) != -1)
                    bRaise = true;
            }
        }
        if (bRaise) {
            setVisible(true);
            toFront();
        }
    }

    /** Adds or removes sCat in a chart's filter, kept as ",Cat1,Cat2,"; emptied it is ",". */
    public String FilterChange(String sFilter, String sCat, boolean b) {
        String s = (sFilter.length() == 0 ? "," : sFilter).replace("," + sCat + ",", ",");
        return b ? s + sCat + "," : s;
    }
}
