/*
 * Runs the login window of a charting application and, after a successful login, sets up the rest
 * of the application. The constructor reads ini settings, lays out the AWT controls at fixed pixel
 * positions and can log in straight away using stored credentials. Both the OK button and Enter go
 * through login(), which calls login(String, String, boolean); that method sends the credentials
 * to a server URL and hands the reply to parseLogin. parseLogin turns the reply's name/value pairs
 * into Global and DataFeed settings, and may end the process on a package change or after a
 * disclaimer, data-feed or version check. On success the method either reloads an existing
 * MainFrame or starts the chart application. Static helpers compare version strings from the web
 * and from a local file, and can download and run an updater.
 */
package com.welroria;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemTray;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.font.TextAttribute;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.AttributedString;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.JOptionPane;

/**
 * The frame is its own mouse, key, window and component listener, so each handler below first
 * checks the event source before acting.
 */
public class FXLogin extends Frame implements MouseListener, KeyListener, WindowListener, ComponentListener, Runnable {
    /**
     * Set to true only on the success path of login(String, String, boolean) and never reset in
     * this class.
     */
    public static boolean bSucess = false;
    public static Frame gFrame = new Frame();
    /**
     * Created during startup only when the trainer flag is set and the model-server flag is not.
     */
    static SignalSystem gss;
    /**
     * Created during startup only when both the pro-signal flag and the pro-signal server flag are
     * set.
     */
    static ProsigSignalSystem gpss;
    /**
     * Status text that paint draws at the bottom left; login(String, String, boolean) changes it
     * at each network step.
     */
    static String sStatus;
    public static String[] sDataProviders = {"Interactive Data Corp.", "FXCM"};
    /**
     * Rebuilt after a successful first login as the translated application name, an optional " -
     * Basic", then " - ", the user name and a trailing " - ".
     */
    public static String sTitle = "IntelliChart - ";
    /**
     * Filled from the ini keys UserName and Password, replaced by the constructor arguments when
     * those are given, and overwritten by login() with the text field contents.
     */
    public static String sUser, sPasswd;
    /**
     * Index into dfChooser; -1 means no usable saved choice, which also blocks the automatic login
     * in the constructor.
     */
    public static int dfindex;
    /**
     * Static, so the background is loaded once by the first paint and then reused by every later
     * FXLogin instance.
     */
    public static Image image_bk = null;
    /**
     * Copied from the AddMenu pair of the login reply and mirrored into Global.sAdditionalMenu.
     */
    public static String lg_AddMenu;
    public static URL lg_Server;

    public static String lg_FXCMServer;
    public static String sLoginTime = null;
    /**
     * Minutes added to the default zone's raw offset in changeParam; for a raw offset of +60
     * minutes the result is 360.
     */
    public static int iETOffset = 300;
    /**
     * mouseReleased calls checkLV whenever an event comes from this button.
     */
    public static Button mLV;

    /**
     * Set from the PartnerID pair of the reply; it drives several Global flags, picks the
     * disclaimer page, is passed to checkUpdate, and the value 999 skips the package-name check.
     */
    static int iPartnerID = 0;
    /**
     * Epoch milliseconds parsed from HOLIDAYSTART and HOLIDAYEND; each stays 0 when the reply
     * lacks the pair or its date fails to parse.
     */
    static long iHolidayStart = 0;
    static long iHolidayEnd = 0;

    /**
     * Package name reported by the server; it is compared with the ini PackageName after parsing,
     * and a mismatch turns the member id into 0.
     */
    static String sPackageName = null;
    /**
     * URLs taken from the ChangePasswordURL and SMSURL pairs of the login reply.
     */
    static String sChangePassword, sSMS;

    /**
     * Initialised from the ini key BLocalTime to pick the selected radio box, then set again in
     * changeParam from the box the user left checked.
     */
    public static boolean bLocalTime = false;
    public static int iDataProvider;
    public static String sDataProvider;

    // Controls
    public TextField tf_User;
    /**
     * Uses '*' as its echo character and always starts empty, even when a stored password was
     * loaded; the automatic login uses sPasswd directly instead.
     */
    public TextField tf_Passwd;
    /**
     * cb_LocalTime and cb_ETTime share one CheckboxGroup, so exactly one of them is checked; only
     * cb_LocalTime's state is read later.
     */
    public Checkbox cb_LocalTime;
    public Checkbox cb_ETTime;
    public Choice dfChooser;
    public LW_ImageButton btn_OK;
    public LW_ImageButton btn_Cancel;
    /**
     * Opens the forgotten-password page through the shell in mouseReleased.
     */
    public LW_ImageButton btn_Forget;
    /**
     * Despite its name, mouseReleased uses this button to open the sign-up page.
     */
    public LW_ImageButton btn_Login;

    static String sServer = "http://www.chartvendor.example/dataservice/";
    /**
     * Replaced by the CompuServer value of the login reply when that pair is present.
     */
    static String sCompuServer = "http://www.chartvendor.example/dataservice/";
    static String TrainerCurrentSTS = "TrainerProCurrentStatus.asp";

    /**
     * When non-null, a successful login only reloads this frame's data instead of starting the
     * chart application.
     */
    public MainFrame m_mf;

    /**
     * Handled in mouseReleased, which opens the update page through the shell and then exits the
     * process.
     */
    public Button btn_Update;

    /**
     * Fixed (x, y) pixel positions for the null layout, by row: 0 user field, 1 password field, 2
     * and 3 the two time-zone boxes, 4 feed chooser, 6 OK, 7 Cancel, 8 forget button, 9 sign-up
     * button. The array is static and the constructor changes row 9, so a change carries over to
     * later instances.
     */
    public static int iPoints[][] = {{125, 115}, {125, 149}, {35, 202}, {35, 217}, {35, 260}, {35, 278}, {35, 302},
            {129, 302}, {133, 337}, {186, 356}, {41, 390}};
    public static int iPoints2[][] = {{125, 115}, {125, 149}, {35, 202}, {35, 217}, {35, 260}, {35, 278}, {35, 302},
            {129, 302}, {134, 337}, {188, 356}};

    /**
     * Suffix placed after "bg" when paint builds the background file name; changeBKParam makes it
     * "2", which gives "bg2.jpg".
     */
    public static String sTail = "";
    public static String fatList = "";

    /**
     * Called from the constructor when the ini key NewBK is "True", before anything is painted.
     */
    public static void changeBKParam() {
        sTail = "2";
    }

    Calendar calendar = GregorianCalendar.getInstance();
    /**
     * Built once per instance with the current year; paint puts it in a font-styled
     * AttributedString.
     */
    private String sCopyRight = "Copyright \ufffd 2001 - " + calendar.get(Calendar.YEAR) + " chartvendor.example";

    /**
     * Background colours for the time-zone boxes; cr_Green2 is the one the constructor applies.
     */
    public static Color cr_Green = new Color(136, 202, 178);
    public static Color cr_Green2 = new Color(113, 182, 183);
    public static Color cr_white = new Color(235, 235, 235);

    /**
     * Builds the window and may log in at once. Username and password replace the ini values only
     * when both are non-null and datafeedindex is at least 0.
     */
    public FXLogin(MainFrame mf, String username, String password, int datafeedindex) {
        super("FXLogin");

        // require a Java VM of version 6 or later
        String javaVersion = System.getProperty("java.version");
        // Handles both version formats: "1.8.0_301" gives substring(2, 3) = "8", while "17.0.2" or
        // "11-ea" split on '.', '-' or '+' and give 17 or 11.
        int intJavaVersion;
        if (javaVersion.startsWith("1."))
            intJavaVersion = Integer.valueOf(javaVersion.substring(2, 3));
        else
            intJavaVersion = Integer.valueOf(javaVersion.split("[.\\-+]")[0]);
        // Below version 6 the user is told to upgrade, the Java download page is opened and the
        // process ends before any window is built.
        if (intJavaVersion < 6) {
            SC_MessageBox.setText(
                    null,
                    "Jave VM",
                    Global.Translate("You need to install a more recent verion of Java VM. You will be redirect to http://www.java.com"));

            Global.openPage("http://www.java.com");


            System.exit(0);


        }

        // NewBK must be applied before the first paint, because paint caches the background image
        // name only once.
        String s = Global.getValueFromIni("NewBK");
        if (s != null && s.equalsIgnoreCase("True"))
            changeBKParam();

        // A CBXCR colour from the ini replaces both box colours.
        String sCBXCR = Global.getValueFromIni("CBXCR");
        if (sCBXCR != null)
            cr_Green = cr_Green2 = Global.composeCR(sCBXCR);

        // Recolours the message box default background and its three buttons before any message
        // box is shown from this window.
        String sTPFXBasicCR = Global.getValueFromIni("PopupBackCR");
        if (sTPFXBasicCR != null) {
            SC_MessageBox.default_BK = Global.composeCR(sTPFXBasicCR);
            SC_MessageBox.bOK.setBackground(SC_MessageBox.default_BK);
            SC_MessageBox.bCancel.setBackground(SC_MessageBox.default_BK);
            SC_MessageBox.bb3.setBackground(SC_MessageBox.default_BK);
        }

        // This runs after the CBXCR step, so this application name forces white boxes even when
        // CBXCR is set.
        String sAppName = Global.getValueFromIni("AppName");
        if (sAppName != null && sAppName.equalsIgnoreCase("FXTrainer Basic Chart")) {
            cr_Green = cr_white;
            cr_Green2 = cr_white;
        }

        // Language CT or CS moves the sign-up button to the forget button's x, 186 to 133 with the
        // table values; both tests check for null, so the mixed && and || grouping cannot fail on
        // a missing key.
        s = Global.getValueFromIni("LanID");
        if (s != null && s.equalsIgnoreCase("CT") || (s != null && s.equalsIgnoreCase("CS")))
            iPoints[9][0] = iPoints[8][0];

        Image im = AboutFrame.getImage("fxicn.gif");
        setIconImage(im);

        // The fixed size 247x402 matches the background layout; componentResized restores it if
        // anything changes it.
        setResizable(false);
        this.setSize(247, 402);
        this.m_mf = mf;

        // A null layout means every control needs its own setLocation and setSize, taken from
        // iPoints.
        setLayout(null);

        // Stored credentials are loaded first so that explicit constructor arguments can replace
        // them.
        sUser = Global.getValueFromIni("UserName");
        sPasswd = Global.getValueFromIni("Password");
        if (username != null && password != null && datafeedindex >= 0) {
            sUser = username;
            sPasswd = password;
        }
        tf_User = new TextField(sUser, 10);
        tf_User.addKeyListener(this);
        add(tf_User);
        tf_User.setLocation(iPoints[0][0], iPoints[0][1]);
        tf_User.setSize(61, 22);

        // The password field is left empty on purpose; sPasswd still holds the stored password for
        // the automatic login below.
        tf_Passwd = new TextField("", 10);
        tf_Passwd.setEchoChar('*');
        tf_Passwd.addKeyListener(this);
        add(tf_Passwd);
        tf_Passwd.setLocation(iPoints[1][0], iPoints[1][1]);
        tf_Passwd.setSize(61, 22);

        // Only the exact text "True" (case ignored) selects local time; a missing or other value
        // keeps the ET box selected.
        String sLT = Global.getValueFromIni("BLocalTime");
        if (sLT != null && sLT.equalsIgnoreCase("True"))
            bLocalTime = true;

        CheckboxGroup gLocalTime = new CheckboxGroup();
        cb_ETTime = new Checkbox("", gLocalTime, !bLocalTime);
        add(cb_ETTime);
        cb_ETTime.setLocation(iPoints[2][0], iPoints[2][1]);
        cb_ETTime.setSize(13, 13);
        cb_ETTime.setBackground(cr_Green2);
        cb_LocalTime = new Checkbox("", gLocalTime, bLocalTime);
        add(cb_LocalTime);
        cb_LocalTime.setLocation(iPoints[3][0], iPoints[3][1]);
        cb_LocalTime.setSize(13, 13);
        cb_LocalTime.setBackground(cr_Green2);

        // The chooser lists only the non-null entries of DataFeed.sAvailFeed, so its positions
        // count only those entries.
        dfChooser = new Choice();

        for (int i = 0; i < DataFeed.sAvailFeed.length; i++)
            if (DataFeed.sAvailFeed[i] != null)
                dfChooser.add(DataFeed.sAvailFeed[i]);

        add(dfChooser);
        dfChooser.setLocation(iPoints[4][0], iPoints[4][1]);

        // Resolves dfindex in this order: the ini value when it parses and fits the chooser, else
        // -1. A single feed forces 0, and a valid constructor argument wins over both. Example:
        // ini 3 with two items gives -1, then totalDF 1 makes it 0.
        String sDFIndex = Global.getValueFromIni("DFIndex");
        if (sDFIndex != null) {
            try {
                dfindex = Global.getInt(sDFIndex);
                if (dfindex < 0 || dfindex >= dfChooser.getItemCount())
                    dfindex = -1;
            } catch (Exception e) {
                e.printStackTrace();
                dfindex = -1;
            }
        } else
            dfindex = -1;
        if (DataFeed.totalDF == 1)
            dfindex = 0;
        if (datafeedindex >= 0 && datafeedindex < dfChooser.getItemCount())
            dfindex = datafeedindex;
        // With -1 the chooser still shows its first item, but dfindex stays -1, so the automatic
        // login below is skipped.
        if (dfindex == -1)
            dfChooser.select(0);
        else
            dfChooser.select(dfindex);

        btn_OK = new LW_ImageButton("OK.jpg", "OK_on.jpg");
        btn_OK.addMouseListener(this);
        add(btn_OK);
        btn_OK.setLocation(iPoints[6][0], iPoints[6][1]);
        btn_OK.setSize(93, 23);

        btn_Cancel = new LW_ImageButton("Cancel.jpg", "Cancel_on.jpg");
        btn_Cancel.addMouseListener(this);
        add(btn_Cancel);
        btn_Cancel.setLocation(iPoints[7][0], iPoints[7][1]);
        btn_Cancel.setSize(93, 23);

        // The forget button and the sign-up button are placed from rows 8 and 9 and share the
        // 56x15 size.
        btn_Forget = new LW_ImageButton("click.jpg");
        btn_Forget.addMouseListener(this);
        add(btn_Forget);
        btn_Forget.setLocation(iPoints[8][0], iPoints[8][1]);
        btn_Forget.setSize(56, 15);


        // The "xe" package sets the sign-up button's x to 92 and uses another image; this runs
        // after the LanID step, so it wins over that change.
        String sinipackagename = Global.getValueFromIni("packagename");
        if (sinipackagename != null && sinipackagename.equalsIgnoreCase("xe")) {
            iPoints[9][0] = (134 - 42);
            btn_Login = new LW_ImageButton("more.jpg");
        } else
            btn_Login = new LW_ImageButton("click.jpg");
        btn_Login.addMouseListener(this);
        add(btn_Login);
        btn_Login.setLocation(iPoints[9][0], iPoints[9][1]);
        btn_Login.setSize(56, 15);

        // Registered only after all controls exist, because windowOpened and windowActivated move
        // focus to the text fields.
        addWindowListener(this);
        addComponentListener(this);

        // Places the window's top-left 200 and 150 pixels left of and above the screen centre; a
        // 1920x1080 screen gives (760, 390).
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(d.width / 2 - 200, d.height / 2 - 150);
        setResizable(false);
        // The window is shown before the automatic login so the status text that login paints
        // during the network call is visible.
        show();
        requestFocus();
        tf_Passwd.requestFocus();
        // Logs in automatically only with a stored or given user and password, a password other
        // than "None" and a valid dfindex. Success closes the window; failure shows a message and
        // leaves it open for manual entry.
        if (sUser != null && sPasswd != null && !sPasswd.equalsIgnoreCase("None") && dfindex != -1) {
            if (login(sUser, sPasswd, false) == 1)
                dispose();
            else {
                SC_MessageBox.setText(this, Global.Translate("Info"), Global
                        .Translate("Your ID and password do not match. Please reenter your ID and password."));
                System.out.println("Wrong username/password, chart application terminated.");
                System.out.println("Username=" + sUser);
            }
        }

    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent me) {
    }

    public void mouseExited(MouseEvent me) {
    }

    /**
     * Putting iStatus to 1 draws the OK or Cancel button as pressed; for OK the same field also
     * marks a login in progress, which keyReleased checks.
     */
    public void mousePressed(MouseEvent e) {
        if (e.getSource() == btn_OK) {
            btn_OK.iStatus = 1;
            btn_OK.repaint();
        }
        if (e.getSource() == btn_Cancel) {
            btn_Cancel.iStatus = 1;
            btn_Cancel.repaint();
        }

    }

    /**
     * The mLV check is a separate if, so an mLV event is also tested against the else-if chain
     * below.
     */
    public void mouseReleased(MouseEvent me) {
        Object o = me.getSource();
        if (o == mLV) {
            checkLV();
        }
        if (o == btn_OK) {
            // The window is closed only when login() reports success; on failure it stays open for
            // another try.
            if (login())
                dispose();
        } else if (o == btn_Cancel) {
            setVisible(false);
            dispose();
            System.exit(0);
        } else if (o == btn_Update) {
            // If the shell command fails, the error is logged and the process keeps running
            // instead of exiting.
            try {
                Runtime.getRuntime().exec("cmd.exe /c start iexplore " + Global.getValueFromIni("Server")
                        + "ChartUpdate.htm");
                System.exit(0);
            } catch (Exception e) {
                Global.writeLog(e);
            }
        } else if (o == btn_Forget) {
            try {
                String sLink = "cmd.exe /c start iexplore ";
                // Falls back to the vendor site when no forget-password URL was configured.
                if (Global.sForget_URL == null)
                    sLink += "www.chartvendor.example";
                else
                    sLink += Global.sForget_URL;
                Runtime.getRuntime().exec(sLink);
            } catch (Exception e) {
                Global.writeLog(e);
            }
        } else if (o == btn_Login) {
            try {
                String sLink = "cmd.exe /c start iexplore ";
                if (Global.sSignup_URL == null)
                    sLink += "www.chartvendor.example";
                else
                    sLink += "\"" + Global.sSignup_URL + "\"";
                Runtime.getRuntime().exec(sLink);
            } catch (Exception e) {
                Global.writeLog(e);
            }
        }


    }

    public void dispose() {
        super.dispose();
    }

    public void keyPressed(KeyEvent e) {
    }

    /**
     * Enter first sends focus to whichever field is empty; it starts a login only when both fields
     * have text and btn_OK is not already marked pressed or busy.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            String su = tf_User.getText();
            String sp = tf_Passwd.getText();
            if (su == null || su.length() == 0) {
                tf_User.requestFocus();
                return;
            }
            if (sp == null || sp.length() == 0) {
                tf_Passwd.requestFocus();
                return;
            }
            if (btn_OK.iStatus == 0 && login())
                dispose();

        }
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Sends focus to the password field when a user name is known and to the user field otherwise;
     * windowOpened does the same.
     */
    public void windowActivated(WindowEvent e) {
        if (sUser != null && sUser.length() > 0) {
            tf_Passwd.requestFocus();
        }
        if (sUser == null || sUser.length() == 0) {
            tf_User.requestFocus();
        }
    }

    public void windowClosed(WindowEvent e) {
    }

    /**
     * Closing the window ends the process with status -1 only in demo mode; otherwise the window
     * is simply disposed.
     */
    public void windowClosing(WindowEvent e) {
        dispose();
        if (Global.isDemo)
            System.exit(-1);
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
        if (sUser != null && sUser.length() > 0) {
            tf_Passwd.requestFocus();
        }
        if (sUser == null || sUser.length() == 0) {
            tf_User.requestFocus();
        }
    }

    /**
     * Reads the fields and returns false without any network call if the user field is empty. It
     * clamps the chooser index to 0, runs the network login, and shows an error for result 0 (bad
     * credentials) or -1 (network). It returns true only for result 1.
     */
    public boolean login() {
        sUser = tf_User.getText();
        if (sUser == null || sUser.length() <= 0)
            return false;
        sPasswd = tf_Passwd.getText();
        int iLogin = 0;
        if (sPasswd == null || sPasswd.length() <= 0)
            iLogin = 0;
        // The chooser selection replaces whatever dfindex the constructor resolved, because
        // login(String, String, boolean) passes dfindex to DataFeed.setDF.
        dfindex = dfChooser.getSelectedIndex();
        if (dfindex < 0 || dfindex >= dfChooser.getItemCount())
            dfindex = 0;
        iLogin = login(sUser, sPasswd, true);

        if (iLogin == 0)
            SC_MessageBox.setText(tf_User, Global.Translate("Login Error"),
                    Global.Translate("Invalid ID or Password!|Please Try Again."), Color.red, null, 1);
        if (iLogin == -1)
            SC_MessageBox.setText(tf_User, Global.Translate("Login Error"),
                    Global.Translate("Network Connection Problem, please check!"), Color.red, null, 1);
        // The new password is written back only when the ini already holds a password other than
        // "None", so a user with no stored password, or with "None", never gets one saved here.
        String sPass = Global.getValueFromIni("Password");
        if (iLogin == 1 && sPass != null && !sPass.equalsIgnoreCase("None")) {
            NVP nvp = new NVP("Password", sPasswd);
            Global.addNVP2Ini(nvp);
        }

        if (iLogin == 1)
            return true;
        return false;
    }

    /**
     * Returns 1 on success, -1 when neither login host answers, and 0 on rejected credentials or
     * any exception. btn_OK.iStatus stays at 1 while the request runs and is reset on every exit
     * path.
     */
    public int login(String sUser, String sPasswd, boolean bPrompt) {

        btn_OK.iStatus = 1;
        btn_OK.repaint();
        // The data feed is set before the URL is built, because the dfcode parameter reads
        // DataFeed.iDF.
        DataFeed.setDF(dfindex);
        try {
            String sLink = Global.getValueFromIni("Server") + "newgetlogindoneMT.asp?uname=" + Global.enCode(sUser)
                    + "&password=" + Global.enCode(sPasswd);
            sLink += "&dfcode=" + Global.enCode(DataFeed.iDF + "");
            sStatus = "Gather Login Info...";
            String sResult = null;
            // Paints the status text directly because the blocking getStringbyURL call below would
            // otherwise run before a normal repaint happens.
            paint(getGraphics());

            sResult = Global.getStringbyURL(sLink);

            btn_OK.iStatus = 0;
            // A null result from the first server leads to a second fixed host; only when that
            // also gives null does the method report a network problem with -1.
            if (sResult == null) {
                sLink = "http://www2.chartvendor.example/dataservice/newgetlogindoneMT.asp?uname=" + Global.enCode(sUser)
                        + "&password=" + Global.enCode(sPasswd);
                sResult = Global.getStringbyURL(sLink);
                if (sResult == null) {
                    sStatus = "Check Internet Connection.";
                    paint(getGraphics());
                    btn_OK.iStatus = 0;
                    return -1;
                }
            }

            sStatus = "Gather Login Info Completed.";
            paint(getGraphics());

            // parseLogin gives the member id, which is greater than 0 only for an accepted login;
            // it can also end the process during a package or feed check.
            int mbr_id = parseLogin(sResult);
            // The ini test-server keys are applied after parseLogin, so they override any
            // FXCMServer value the reply set.
            String teststreamer = Global.getValueFromIni("StreamerTestServer");
            if (teststreamer != null)
                DataFeed.sServer[0] = teststreamer + ":443/";

            String testserver = Global.getValueFromIni("WebTestServer");
            if (testserver != null) {
                DataFeed.sServer[1] = testserver + "/DataService/";
                DataFeed.sBKServer[0] = "";

            }

            // On success the user name, the chosen time zone and the feed index are stored in the
            // ini before changeParam applies the time zone.
            if (mbr_id > 0) {
                CommandManager.login(sUser, mbr_id, bPrompt);

                bSucess = true;
                Global.isDemo = false;
                Global.mbr_id = mbr_id;
                NVP nvp = new NVP("UserName", sUser);
                Global.addNVP2Ini(nvp);

                System.out.println("Username=" + sUser);
                if (cb_LocalTime.getState())
                    nvp = new NVP("BLocalTime", "True");
                else
                    nvp = new NVP("BLocalTime", "False");
                Global.addNVP2Ini(nvp);
                nvp = new NVP("DFIndex", Integer.toString(dfindex));
                Global.addNVP2Ini(nvp);
                changeParam();

                // With no main frame, this is the first login of the run, so the whole chart
                // application is started from here.
                if (m_mf != null) {
                    m_mf.reloadData();
                } else
                // no main frame yet: start up the chart application
                {
                    setVisible(false);
                    // loadHistDSI returns true whenever the ini has a HistDSIList, and the process
                    // then ends after storing that history instead of opening charts.
                    if (loadHistDSI())
                        System.exit(0);

                    StartManager.loadDefaulDSI();
                    try {
                        // For the trainer without a model server, a missing FXTrainerList in the
                        // ini opens the editor for the user to make one.
                        if (Global.bFXTrainer && !Global.bModelServer) {
                            gss = new SignalSystem();
                            String s = Global.getValueFromIni("FXTrainerList");
                            if (s == null)
                            {
                                new NewDSIEditor().show();
                            }

                        }
                        if(Global.bProSignal && Global.bProSigServer){
                            gpss = new ProsigSignalSystem();
                            String s = Global.getValueFromIni("ProsigList");
                        }

                        // The title is built before FXTrekMain.loadFrame is called; with
                        // translated name T, the basic package and user u1 it becomes "T - Basic -
                        // u1 - ".
                        sTitle = Global.Translate(Global.AppName);

                        if (Global.bBasicPackage)
                            sTitle += " - Basic";
                        sTitle += " - ";
                        sTitle += sUser;
                        sTitle += " - ";
                        FXTrekMain.loadFrame();


                        if (Global.bFXTrainer && !Global.bModelServer) {
                            FXTTrend.loadSetting();
                            FXTTrend.updateNULL();
                        }
                        if (Global.bFat) {
                            StartManager.loadDefaulFAT();
                        }
                        // Runs run() on a new thread so loading the active group and alerts does
                        // not hold up this call.
                        new Thread(this).start();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
                btn_OK.iStatus = 0;

                // The tray icon is created for both the reload path and the first-start path
                // whenever the platform supports a system tray.
                if (SystemTray.isSupported()) {
                    ChartSystemTray cst = new ChartSystemTray();
                    ChartSystemTray.createAndShowGUI();
                    Global.gCST = cst;
                } else {
                    System.out.println("SystemTray is not supported");
                }

                return 1;
            }
            // A member id of 0 or less means rejected credentials: the password field is cleared
            // and focused for another try.
            sStatus = "Wrong User Name or Password.";
            tf_Passwd.setText("");
            tf_Passwd.requestFocus();
            btn_OK.iStatus = 0;
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            btn_OK.iStatus = 0;
            return 0;
        }
    }

    /**
     * Applies the chosen time zone to Global. Local time stores the default zone's raw offset in
     * minutes plus iETOffset, so UTC+8 gives 480 + 300 = 780. ET mode stores 0 in iLocalTime, puts
     * that local figure in iLocalTime2 and sets the zone to America/New_York. In both cases
     * sDFName is reset to null.
     */
    public void changeParam() {
        bLocalTime = cb_LocalTime.getState();

        if (bLocalTime) {
            TimeZone tz = TimeZone.getDefault();
            Global.iLocalTime = tz.getRawOffset() / 1000 / 60 + iETOffset;
            MarketTime.m_sTimeZone = tz.getID();
            // need to work on summer time.
            System.out.println("Time Zone: " + Global.iLocalTime + " Min.");
        } else {
            TimeZone tz = TimeZone.getDefault();
            Global.iLocalTime = 0;
            Global.iLocalTime2 = tz.getRawOffset() / 1000 / 60 + iETOffset;
            MarketTime.m_sTimeZone = "America/New_York";
            System.out.println("Time Zone: America/New_York Time");
        }
        Global.sDFName = null;
    }

    /**
     * Loads the background once, from the ini BGImg base name or "bg" plus sTail, always with
     * ".jpg" added; if no image loads, nothing is drawn.
     */
    public void paint(Graphics g) {
        if (image_bk == null) {
            String sBG = Global.getValueFromIni("BGImg");
            if (sBG == null)
                sBG = "bg" + sTail;
            sBG += ".jpg";
            image_bk = AboutFrame.getImage(sBG);
        }
        if (image_bk == null)
            return;
        // for title height
        Insets is = getInsets();
        // The image's y is top - 3 - (top - 23), which is always 20 whatever the title bar height;
        // a top inset of 30 gives adjustment 7 and y = 30 - 3 - 7 = 20.
        int adjustment = is.top - 23;
        g.drawImage(image_bk, is.left - 3, is.top - 3 - adjustment, this);

        Dimension d = getSize();
        if (sStatus != null) {
            g.setColor(Color.black);
            // The status line is drawn 2 pixels inside the bottom-left corner of the client area.
            g.drawString(sStatus, is.left + 2, (d.height - is.bottom) - 2);
        }
        Font serifFont = new Font("Verdana", Font.PLAIN, 10);
        AttributedString attStr = new AttributedString(sCopyRight);
        attStr.addAttribute(TextAttribute.FONT, serifFont);
        attStr.addAttribute(TextAttribute.FOREGROUND, Color.WHITE);
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Any resize is undone by putting back the fixed 247x402 size and the centred position used by
     * the constructor.
     */
    public void componentResized(ComponentEvent e) {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(d.width / 2 - 200, d.height / 2 - 150);
        setSize(247, 402);
    }

    public void componentShown(ComponentEvent e) {
    }

    /**
     * Reads a reply of the form id*name=value*name=value, split on both '*' and '='. For example
     * "123*PRODID=2*Debug=True" gives id 123 and two pairs. Values must not contain either
     * delimiter, or the name/value pairing shifts. An id of -1 returns at once; any exception is
     * logged and returns the id read so far (-1 if none).
     */
    public int parseLogin(String sResult) {
        StringTokenizer st = new StringTokenizer(sResult, "*=");
        int mbr_id = -1;
        try {
            mbr_id = Global.getInt(st.nextToken());
            if (mbr_id == -1)
                return -1;

            // The arrow images are loaded as soon as the id is not -1, before any pair is read.
            AddLine.loadArrowImage();

            // Each loop reads two tokens; a trailing name without a value is skipped by the null
            // check below.
            while (st.hasMoreTokens()) {
                String name = null, value = null;
                if (st.hasMoreTokens())
                    name = st.nextToken();
                if (st.hasMoreTokens())
                    value = st.nextToken();

                if (name != null && value != null) {
                    if (name.equalsIgnoreCase("ChangePasswordURL")) {
                        sChangePassword = value;
                    }
                    if (name.equalsIgnoreCase("SMSURL")) {
                        sSMS = value;
                    }
                    if (name.equalsIgnoreCase("CAPage")) {
                        Global.sCAPage = value;
                    }
                    if (name.equalsIgnoreCase("CompuServer")) {
                        sCompuServer = value;
                    }
                    if (name.equalsIgnoreCase("ProSigServer")) {
                        if (value.equalsIgnoreCase("True")) {
                            Global.bProSigServer = true;
                        }
                    }
                    if (name.equalsIgnoreCase("PivotPM")) {
                        if (value.equalsIgnoreCase("True")) {
                            Global.bPivotPM = true;
                            Global.bAdvDSI = true;
                        }
                    }
                    // Once bAdvDSI is set, the ini PivotPP and PivotPM values are read again for
                    // every later pair, so the ini overrides the server's PivotPM.
                    if (Global.bAdvDSI) {
                        String sPP = Global.getValueFromIni("PivotPP");
                        if (sPP != null)
                            Global.bPivotPP = sPP.equalsIgnoreCase("True");
                        String sPM = Global.getValueFromIni("PivotPM");
                        if (sPM != null)
                            Global.bPivotPM = sPM.equalsIgnoreCase("True");
                    }

                    if (name.equalsIgnoreCase("TradeRobot")) {
                        if (value.equalsIgnoreCase("True")) {
                            Global.bTradeRobot = true;
                        }
                    }

                    // A PRODID without '2' or '5' rejects the login by returning -1. With '5',
                    // pd_id becomes 5, slim mode turns on and the auto trader turns off; '4' then
                    // turns it back on, so "45" ends with the auto trader and power streaming on.
                    // Without '5', Global.pd_id keeps the value it already had.
                    if (name.equalsIgnoreCase("PRODID")) {
                        String sprodid = value;
                        if (sprodid.indexOf("2") < 0 && sprodid.indexOf("5") < 0)
                            return -1;
                        if (sprodid.indexOf("5") > -1) {
                            Global.pd_id = 5;
                            Global.bSlim = true;
                            Global.bAutoTraderOn = false;
                        }
                        if (sprodid.indexOf("4") > -1) {
                            Global.bAutoTraderOn = true;

                        }
                        if (Global.bAutoTraderOn)
                            Global.bPowerStreaming = true;

                        String spd_id = Global.pd_id + "";
                        String spdid = Global.getValueFromIni("PDID");
                        // When the product id differs from the ini PDID, the ini gets the new PDID
                        // and an AppName read from the ini key named after the id, and the
                        // product's images are copied. If an older PDID existed, the user is told
                        // to restart and the process exits.
                        if (spdid == null || !spdid.equalsIgnoreCase(spd_id)) {
                            NVP nvp = new NVP("PDID", spd_id);
                            Global.addNVP2Ini(nvp);
                            nvp = new NVP("AppName", Global.getValueFromIni(spd_id));
                            Global.addNVP2Ini(nvp);
                            ImageFileCopy(spd_id + "bg.jpg", "bg.jpg");
                            ImageFileCopy(spd_id + "help.jpg", "help.jpg");
                            if (spdid != null) {
                                JOptionPane.showMessageDialog(null, Global.Translate(
                                        "Your package has been adjusted to your subscription level. Please restart it again."),
                                        Global.Translate("Reminder Message"), JOptionPane.PLAIN_MESSAGE);
                                nvp = new NVP("UserName", sUser);
                                Global.addNVP2Ini(nvp);
                                Global.forceWriteIni();
                                System.exit(0);
                            }

                        }
                    }
                    if (name.equalsIgnoreCase("RealAcct")) {
                        if (value.equalsIgnoreCase("True")) {
                            Global.bdeskdemo = false;
                        }
                    }
                    // "Null" marks a demo desk; any other value is split on '|' and each account
                    // is added to Global.realFXCMAcctList, so a repeated pair adds the accounts
                    // again.
                    if (name.equalsIgnoreCase("RealUser")) {
                        String srealu = value;
                        if (srealu.equalsIgnoreCase("Null")) {
                            Global.bdeskdemo = true;
                        } else {
                            Global.bdeskdemo = false;
                            StringTokenizer sdt = new StringTokenizer(srealu, "|");
                            while (sdt.hasMoreTokens()) {
                                Global.realFXCMAcctList.add(sdt.nextToken());
                            }
                        }
                    }
                    if (name.equalsIgnoreCase("RealUser2")) {
                        String sfxsolu = value;
                        if (sfxsolu.equalsIgnoreCase("Null")) {
                            Global.bFXSolReady = false;
                        } else {
                            Global.bFXSolReady = true;
                        }
                    }


                    // "0" changes nothing. A '1' turns the auto trader on unless pd_id is 5, which
                    // depends on PRODID coming earlier in the reply; a '2' allows the
                    // trading-account feed.
                    if (name.equalsIgnoreCase("autotrade_type")) {
                        String sautotype = value;
                        if (!sautotype.equalsIgnoreCase("0")) {
                            if (sautotype.contains("1") && Global.pd_id != 5) {
                                Global.bAutoTraderOn = true;
                            }
                            if (sautotype.contains("2")) {
                                Global.bFXSolAllow = true;
                            }
                        }


                    }


                    if (name.equalsIgnoreCase("FXCMATMForum")) {
                        Global.sFXCMATMF = value;
                    }


                    if (name.equalsIgnoreCase("Debug")) {
                        if (value.equalsIgnoreCase("True")) {
                            Global.bDebug = true;
                        }
                    }

                    if (name.equalsIgnoreCase("bscripthelp")) {
                        if (value.equalsIgnoreCase("1")) {
                            Global.bScriptHelp = true;
                        }
                    }
                    if (name.equalsIgnoreCase("Repaint")) {
                        if (value.equalsIgnoreCase("True")) {
                            Global.bRepaint = true;
                        }
                    }
                    if (name.equalsIgnoreCase("ProSignal")) {
                        if (value.equalsIgnoreCase("True")) {
                            Global.bProSignal = true;
                        }
                    }
                    if (name.equalsIgnoreCase("InfoFX")) {
                        if (value.equalsIgnoreCase("True")) {
                            Global.bInfoFX = true;
                        }
                    }
                    if (name.equalsIgnoreCase("AdvData")) {
                        LoadHistData.sWeb = value;
                    }
                    if (name.equalsIgnoreCase("FXTrainer")) {
                        if (value.equalsIgnoreCase("True"))
                            Global.bFXTrainer = true;
                    }
                    if (name.equalsIgnoreCase("DSIServer")) {
                        if (value.equalsIgnoreCase("True"))
                            Global.bLoadDBDSI = true;
                    }
                    // The launch parameter is checked on every pair, after the DSIServer check.
                    // When it is "False", bLoadDBDSI ends true only if the last pair of the reply
                    // is DSIServer2=True.
                    String s = null;
                    s = FXTrekMain.getParameter("DSIServer2");
                    if (s != null && s.equalsIgnoreCase("False"))
                        Global.bLoadDBDSI = false;
                    if (name.equalsIgnoreCase("DSIServer2")) {
                        if (value.equalsIgnoreCase("True"))
                            Global.bLoadDBDSI = true;
                        else
                            Global.bLoadDBDSI = false;
                    }

                    if (name.equalsIgnoreCase("AddDS")) {
                        SP_DataFetch.g_sAddDS = value;
                    }
                    // The additional-menu text also feeds the OneEntryExit choice after the loop,
                    // where a value longer than 20 characters turns it on.
                    if (name.equalsIgnoreCase("AddMenu")) {
                        if (value.equalsIgnoreCase("DSISignal"))
                            Global.bDSISignal = true;

                        lg_AddMenu = value;
                        Global.sAdditionalMenu = lg_AddMenu;
                    }
                    if (name.equalsIgnoreCase("CompuSig")) {
                        if (value.equalsIgnoreCase("True")) {
                            Global.bCompuSig = true;
                        } else
                            Global.bCompuSig = false;
                    }
                    if (name.equalsIgnoreCase("BullFX")) {
                        if (value.equalsIgnoreCase("True")) {
                            Global.bBullFX = true;
                        }
                    }
                    if (name.equalsIgnoreCase("FORCEUP")) {
                        if (value.equalsIgnoreCase("true")) {
                            Global.bForceUp = true;
                        }
                    }

                    if (name.equalsIgnoreCase("BDEBUG")) {
                        if (value.equalsIgnoreCase("1")) {
                            Global.bDebugs = true;
                        }
                    }
                    if (name.equalsIgnoreCase("VERSION")) {
                        Global.fVer = value;
                    }
                    if (name.equalsIgnoreCase("latestVERSION")) {
                        Global.flatestVer = value;
                    }
                    if (name.equalsIgnoreCase("FXCMDB")) {
                        if (value.equalsIgnoreCase("true"))
                            Global.bFXCMDB = true;
                    }
                    if (name.equalsIgnoreCase("SERVER")) {
                        DataFeed.sSNPServer[0] = value + ":443/";
                        DataFeed.sSNPServer[1] = value + "/DataService/";
                    }
                    // The web address is taken from the part before ":443": "h:443" gives
                    // sServer[0] "h:443/" and sServer[1] "h/DataService/". Without ":443" only
                    // sServer[0] changes.
                    if (name.equalsIgnoreCase("FXCMServer")) {
                        DataFeed.sServer[0] = value + "/";
                        int i = DataFeed.sServer[0].indexOf(":443");//first remove streamer
                        if (i != -1) {
                            DataFeed.sServer[1] = DataFeed.sServer[0].substring(0, i);
                            DataFeed.sServer[1] += "/DataService/";

                        }
                    }

                    // Same derivation as FXCMServer, applied to the backup server pair.
                    if (name.equalsIgnoreCase("BKDATA")) {
                        DataFeed.sBKServer[0] = value + "/";
                        int i = DataFeed.sBKServer[0].indexOf(":443");//first remove streamer
                        if (i != -1) {
                            DataFeed.sBKServer[1] = DataFeed.sBKServer[0].substring(0, i);
                            DataFeed.sBKServer[1] += "/DataService/";

                        }
                    }
                    if (name.equalsIgnoreCase("CheckLogin")) {
                        if (value.equalsIgnoreCase("False")) {
                            Global.bCheckLogin = false;
                        }
                    }
                    if (name.equalsIgnoreCase("PACKAGENAME")) {
                        sPackageName = value;
                    }

                    // Dates must match the pattern exactly, including a zone name in English; a
                    // parse failure is only printed in debug mode and leaves the holiday fields as
                    // they were.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss zzz", Locale.US);
                    try {
                        if (name.equalsIgnoreCase("HOLIDAYSTART")) {
                            iHolidayStart = df.parse(value).getTime();
                        }
                        if (name.equalsIgnoreCase("HOLIDAYEND")) {
                            iHolidayEnd = df.parse(value).getTime();
                        }
                    } catch (ParseException pe) {
                        if (Global.bDebug)
                            System.out.println("Format ERROR: could not parse date in string \"" + value + "\"");
                    }
                    // Each partner id sets its own flags. bFat is set only if the auto trader was
                    // already on when this pair was read. Any exception here is swallowed, so a
                    // bad number leaves the earlier flags unchanged.
                    if (name.equalsIgnoreCase("PartnerID")) {
                        try {
                            iPartnerID = Global.getInt(value);
                            if (DataFeed.iDF == 2) {
                                Global.bDDEON = false;
                            }
                            if (iPartnerID == 75)
                            {
                                Global.bSlim = true;
                            }
                            if(iPartnerID == 76 || iPartnerID == 38 || iPartnerID == 75 || iPartnerID == 41)
                            {
                                Global.bFXTrainer = true;
                            }
                            if(iPartnerID == 100)
                            {
                                Global.bFXTrainer = true;
                                Global.bPipback = true;
                            }
                            if (Global.bAutoTraderOn)
                            {
                                Global.bFat = true;
                            }
                            if (iPartnerID == 130) // Pipclub
                            {
                                Global.bPipClub = true;
                                // The Fibonels defaults are written only when the ini has no
                                // FibonelsChannel, so values already stored are never overwritten.
                                if (Global.getValueFromIni("FibonelsChannel") == null) {
                                    String[] sNameValuePC = {
                                            "FibonelsParams=-9999.0*-9999.0*0.382*0.5*0.618*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*Set 1|8.0*4.0*3.0*2.0*0.5*0.333*0.25*0.125*-9999.0*-9999.0*-9999.0*-9999.0*Set 2|0.2*0.4*0.6*0.8*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*Set 3|0.382*0.764*1.0*1.382*1.618*2.618*3.618*4.236*-9999.0*-9999.0*-9999.0*-1.0*Set 4|0.382*0.5*0.618*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*-9999.0*Set 5|8.0*4.0*3.0*2.0*0.5*0.333*0.25*0.125*-9999.0*-9999.0*-9999.0*-9999.0*Set 6|",
                                            "FibonelsColor=1*3*4*0*0*0*0*0*0*0*0*0*",
                                            "FibonelsChannel=2"};
                                    // Each default string is split on its first '=' into the name
                                    // and value of one ini entry.
                                    for (int i = 0; i < sNameValuePC.length; i++) {
                                        StringTokenizer sta = new StringTokenizer(sNameValuePC[i], "=");
                                        NVP nvp = new NVP(sta.nextToken(), sta.nextToken(), -1);
                                        Global.addNVP2Ini(nvp);
                                    }
                                    RefLine.getFibonelsParamIni();
                                    s = Global.getValueFromIni("FibonelsChannel");
                                    if (s != null) {
                                        Global.iFibonelsChannel = Global.getInt(s, 0);
                                        Global.bFibonels = true;
                                    }
                                }
                            }
                            if (iPartnerID == 31)
                            {
                                Global.bFort = true;
                            }
                            if (iPartnerID == 150) // GAUB
                            {
                                Global.bGaub = true;
                            }
                            if (iPartnerID == 133) // FXSap
                            {
                                Global.bFXSap = true;
                                new TradingLevel();
                            }
                        } catch (Exception e) {
                        }
                    }

                    if (name.equalsIgnoreCase("SignalServer"))
                        Global.SignalServer = value;
                    // Only a non-empty value is used, with ".asp" added; an empty value leaves
                    // Global.sHistSignal unchanged.
                    if (name.equalsIgnoreCase("HistSignal"))
                        if (value.length() != 0)
                            Global.sHistSignal = value + ".asp";
                    if (name.equalsIgnoreCase("WebURL"))
                        if (value.length() != 0) {
                            Global.sBaseURL = "http://" + value;
                            if (value.equalsIgnoreCase("N/A"))
                                Global.sBaseURL = "http://www.chartvendor.example";
                        }
                    if (name.equalsIgnoreCase("watermark"))
                        Global.sWaterMark = value;
                }
            }

            String s = null;
            // An OneEntryExit key in the ini decides the setting by itself; only when the key is
            // absent does a long additional menu turn it on.
            String sOneEX = Global.getValueFromIni("OneEntryExit");
            if (sOneEX != null) {
                if (sOneEX.equalsIgnoreCase("True"))
                    Global.bOneEntryExit = true;
            }
            else if (Global.sAdditionalMenu != null && Global.sAdditionalMenu.length() > 20)
                Global.bOneEntryExit = true;

            String sV = null;
            sV = Global.getValueFromIni("FastTCP");
            if (sV != null && sV.equalsIgnoreCase("True"))
                Global.bFastTCP = true;

            String PackageName = Global.getValueFromIni("PackageName");
            // equalsIgnoreCase(null) is false, so when the reply had no PACKAGENAME, an ini
            // PackageName also rejects the login, unless the partner id is 999.
            if (PackageName != null && iPartnerID != 999) {
                if (!PackageName.equalsIgnoreCase(sPackageName))
                    mbr_id = 0;
            }

            String Snews = Global.getValueFromIni("news");
            if (Snews != null)
                if (Snews.equalsIgnoreCase("True"))
                    Global.bNewsMenu = true;

            // The window is closed before the version check, which can end the process once an
            // update has been launched.
            dispose();

            checkVer();

            if (Global.bFXTrainer)            // disclaimer load
            {
                setVisible(false);
                String disclaimerURL = "http://www.chartvendor.example/dataservice/FXTDisclaimer.htm";
                if (Global.bPipback)
                    disclaimerURL = "http://www.chartvendor.example/dataservice/Pipbackdisclaimer.htm";
                if (iPartnerID == 108)
                    disclaimerURL = "http://www.chartvendor.example/dataservice/FXIdisclaimer.htm";

                // If the disclaimer page cannot be fetched, no dialog is shown and the login goes
                // on; choosing Cancel in the dialog (result 0) ends the process.
                s = Global.getStringbyURL(disclaimerURL);
                if (s != null) {
                    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                    String subject = "TPFX Disclaimer";
                    if (Global.bPipback)
                        subject = "PipBack Disclaimer";
                    if (iPartnerID == 108)
                        subject = "FXI Disclaimer";
                    if (SC_MessageBox.getInput(d.width / 2 - 200, d.height / 2 - 200, subject, s, "I Agree",
                            "Cancel") == 0)
                        System.exit(0);
                }
            }
            //add FXSolutions
            if (Global.bFXSOL) {
                // Without permission for this feed, the user is told and the process exits.
                if (!Global.bFXSolAllow) {
                    JOptionPane
                            .showMessageDialog(
                                    this,
                                    "You must be a FX Solutions trading account holder to use\nthis data feed. Please make another selection for your\ndatafeed and contact us for more information about FX \nSolutions data feed usage.",
                                    "Message", JOptionPane.INFORMATION_MESSAGE);
                    System.exit(0);
                    return mbr_id;
                }
                // When the trading account is not yet linked, OK opens the member area with the
                // user's credentials in the query and Cancel exits. The process also exits after
                // OK once the current date is past a fixed cutoff, or if opening the page fails.
                if (!Global.bFXSolReady) {
                    int response = JOptionPane
                            .showConfirmDialog(
                                    this,
                                    "You have to be a FX Solutions trading account holder to use this data\nfeed. Your are now being redirected to the Member Area, please input\nyour FX Solutions trading account information so you may access and\nuse the FXSolutions data.",
                                    "Confirm", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (response == JOptionPane.OK_OPTION) {
                        try {
                            String slk = Global.sBaseURL;
                            if (slk != null) {
                                slk += "/PartnerAdmin/loginRemote.asp?uname=" + Global.enCode(sUser) + "&password="
                                        + Global.enCode(sPasswd) + "&target=mbrTradingAccount" + "&brokerID=2";
                            } else {
                                slk = "http://www.chartvendor.example/PartnerAdmin/loginRemote.asp?uname="
                                        + Global.enCode(sUser) + "&password=" + Global.enCode(sPasswd)
                                        + "&target=mbrTradingAccount" + "&brokerID=2";
                            }
                            Runtime.getRuntime().exec("cmd.exe /c start iexplore \"" + slk + "\"");
                            String fxsolcutoff = "06/29/2010";
                            if (Global.later(Global.getTime(new Date(), true), fxsolcutoff) > 0) {
                                System.exit(0);
                            }
                        } catch (Exception ee) {
                            Global.writeLog(ee);
                            System.exit(0);
                        }
                    } else
                        System.exit(0);
                }
            }

        } catch (Exception e) {
            Global.writeLog(e);
        }

        return mbr_id;
    }

    /**
     * Refuses to go on while another window found by NewWinJ.findWindow is open. A result of 0
     * from the warning dialog returns with nothing changed; otherwise the updater is downloaded
     * and run, and the process exits.
     */
    public void checkLV() {
        if (NewWinJ.findWindow("FXQuote") > 0) {
            new SC_DSIMessageBox("Info", "There is other application running, Please close it first!");
            return;
        }
        String sWarning = "Warning!<14<16711680<1";
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        if (SC_MessageBox.getInput(d.width / 2 - 100, d.height / 2 - 50, Global.Translate("WARNING!"), Global
                .Translate(sWarning
                        + "|Click on 'Continue' to get the latest version. When you click  'Continue'| the charting software will automatically close, a download status window|will appear, and then upon completion of download, you will receive|a 'Download Complete' alert.  When download is complete, restart the|Desktop charts."),
                Global.Translate("Continue"), Global.Translate("Cancel")) == 0) {
            return;
        } else {
            String updatefile = "FXLU.exe";
            // A known version gives a versioned updater name, for example fVer "10" gives
            // "FXLU10.exe"; otherwise "FXLU.exe" is used.
            if (Global.fVer.length() > 0)
                updatefile = "FXLU" + Global.fVer + ".exe";
            NewWinJ.downloadFile("http://www.chartvendor.example/newdownload_v10/", updatefile);
            try {
                Runtime.getRuntime().exec(updatefile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.exit(0);

        }
    }

    /**
     * Static guard, so the group and alert loading in run happens at most once per process, even
     * across several logins.
     */
    static boolean bLoadAlert = false;

    public void run() {
        if (!bLoadAlert) {
            bLoadAlert = true;
            ChartPage.loadActiveGroup();
            MainFrame.loadAlert();
        }

    }


    /**
     * For each '*'-separated symbol in the ini HistDSIList, fetches six intraday series over a
     * fixed date range, matching iMin[i] to types[i]. Returns true whenever the key exists, even
     * if the list is empty, and that makes the caller exit.
     */
    public static boolean loadHistDSI() {
        int[] iMin = {60, 120, 180, 240, 360, 480};
        int[] types = {516, 526, 1036, 1046, 1066, 1086};
        String sHistDSI = Global.getValueFromIni("HistDSIList");
        if (sHistDSI == null)
            return false;
        StringTokenizer st = new StringTokenizer(sHistDSI, "*");
        while (st.hasMoreTokens()) {
            String sym = st.nextToken();
            for (int i = 0; i < 6; i++) {
                String sLink = SP_DataFetch.getDS() + "gethistintraday.asp?fx_id=" + DataFeed.getIdbySymbol(sym)
                        + "&btime=" + Global.enCode("01/01/2003") + "&gap=" + iMin[i] + "&ticks=" + 0 + "&ab=A"
                        + "&etime=" + Global.enCode("10/10/2004");
                WebProxy wp = new WebProxy(sLink);
                ChartDataSeries cds = DataServerAgent.loadTickInfo(wp);
                // Each fetched series is tagged with its symbol, feed id and type before addDSI,
                // so all six gaps of one symbol stay apart.
                cds.m_sSymbol = sym;
                cds.m_iStockID = DataFeed.getIdbySymbol(sym);
                cds.m_iType = types[i];

                cds.addDSI();
            }

        }
        return true;
    }

    // welcome
    public static void checkWelcome() {
        try {
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            if (!Global.bProSignal)
                return;
            String s = Global.getValueFromIni("ProSignalURL");

            String prosigWel = Global.getValueFromIni("prosigWel");
            if (s != null) {
                if (prosigWel != null && prosigWel.equalsIgnoreCase("noLoad"))
                    return;
                if (SC_MessageBox
                        .getInput(
                                d.width / 2 - 200,
                                d.height / 2 - 50,
                                "Welcome to ProSignal!",
                                "IMPORTANT: To use charts properly please click 'Open' to review our Backroom website (also available from the Help menu)",
                                "Open", "Cancel") == 1) {
                    NVP nvp2 = new NVP("prosigWel", "noLoad");
                    Global.addNVP2Ini(nvp2);
                    Global.openPage(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ends the process when checkUpdate reports that an updater was started.
     */
    public static void checkVer()
    {
        boolean ff = checkUpdate(iPartnerID);
        if (ff)
            System.exit(0);
    }

    /**
     * Compares sCurrVer (fetched from the web) with latestVer (read from the local file) and asks
     * to update only when the local version differs from both the web version and the version sent
     * at login. Example: local "5.1", web "5.2", login "5.2" gives a prompt. Local "5.2", web
     * "5.3", login "5.2" gives no prompt but sets Global.nVer to 1.
     */
    public static boolean checkUpdate(int pID) {
        String sCurrVer = getCurrentVersion(pID);
        String latestVer = getVersion(pID);
        boolean bUpdateLocal = !latestVer.equalsIgnoreCase(sCurrVer);
        boolean bUpdate = bUpdateLocal;

        // A login version of one character or less counts as unknown, and the web/local comparison
        // decides alone.
        if (Global.flatestVer.length() > 1) //already have user's info
        {
            bUpdate = !latestVer.equalsIgnoreCase(Global.flatestVer);
            if (!sCurrVer.equalsIgnoreCase(Global.flatestVer))
                Global.nVer = 1;
        }

        if (bUpdate)
            bUpdate = bUpdateLocal;
        if (bUpdate) {
            return showLiveUpdate();
        }

        return bUpdate;
    }

    /**
     * A forced update shows a notice and goes straight to the download; otherwise Skip (result 0)
     * returns false. The method returns true only when the updater process starts.
     */
    public static boolean showLiveUpdate() {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        String sWarning = "Software Update<12<16711680<1";
        if (Global.bForceUp)
            FC_MessageBox.setText(d.width / 2 - 200, d.height / 2 - 50, Global.Translate("Upgrade!"),
                    Global.Translate("Upgrade the software now... Please wait."));
        else {
            if (SC_MessageBox.getInput(d.width / 2 - 200, d.height / 2 - 50, Global.Translate("Important!"), Global
                    .Translate(sWarning + "|It is recommended that you upgrade your software now."), Global
                    .Translate("Upgrade"), Global.Translate("Skip")) == 0)
                return false;
        }
        String updatefile = "FXLU.exe";
        if (Global.fVer.length() > 0)
            updatefile = "FXLU" + Global.fVer + ".exe";
        NewWinJ.downloadFile("http://www.chartvendor.example/newdownload_v10/", updatefile);
        try {
            Runtime.getRuntime().exec(updatefile);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static String getCurrentVersion(int pID) {
        String version = "";
        try {
            // The random query value makes each request unique so no cached copy of the version
            // list is returned.
            String sLink = "http://www.chartvendor.example/newdownload_v10/getLatestVersion.htm?foo=" + Math.random();
            if (Global.fVer.length() > 0)
                sLink = "http://www.chartvendor.example/newdownload_" + Global.fVer + "/getLatestVersion.htm?foo="
                        + Math.random();
            String sResult = Global.getStringbyURL(sLink);
            // The first token is the default version; a later name containing "&pID&" overrides
            // it. Example: "5.0*&31&&40&=5.1" gives "5.1" for pID 31 or 40. Any exception is
            // printed and the version found so far, possibly empty, is returned.
            String theID = "&" + pID + "&";
            StringTokenizer st = new StringTokenizer(sResult, "*=");
            version = st.nextToken();
            while (st.hasMoreTokens()) {
                String name = null, value = null;
                if (st.hasMoreTokens())
                    name = st.nextToken();
                if (st.hasMoreTokens())
                    value = st.nextToken();
                if (name != null && value != null)
                    if (name.indexOf(theID) != -1)
                        version = value;
            }
            return version;
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return version;
    }

    /**
     * Reads getLatestVersion.htm from the working directory and returns "" when it is missing. The
     * first line is the default version, and each later line whose name part contains "&pID&"
     * replaces it, so the last match wins.
     */
    public static String getVersion(int pID) {
        File f = new File("getLatestVersion.htm");
        String version = "";
        try {
            if (!f.exists())
                return "";
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String theID = "&" + pID + "&";

            // the first line holds the default version
            version = br.readLine();

            // start with the second line
            String line = null;
            String name = null, value = null;

            while ((line = br.readLine()) != null) {
                name = null;
                value = null;
                // Each line is split on '*' or '=' and only its first two tokens are used as the
                // name and value.
                StringTokenizer st = new StringTokenizer(line, "*=");
                if (st.hasMoreTokens())
                    name = st.nextToken();
                if (st.hasMoreTokens())
                    value = st.nextToken();

                if (name != null && value != null && name.indexOf(theID) != -1) {
                    version = value;
                }
            }
            br.close();
            fr.close();
            return version;
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        return version;
    }

    /**
     * Copies one file inside the images folder with a channel transfer and overwrites the target;
     * the backslash paths assume Windows separators, and an IOException is only logged.
     */
    public void ImageFileCopy(String sFile, String dFile) {
        try {
            FileChannel srcChannel = new FileInputStream("images\\" + sFile).getChannel();
            try {
                FileChannel dstChannel = new FileOutputStream("images\\" + dFile).getChannel();
                try {
                    // The whole source size is passed in one call, and both channels are closed in
                    // finally blocks even when the transfer fails.
                    dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
                } finally {
                    dstChannel.close();
                }
            } finally {
                srcChannel.close();
            }
        } catch (IOException e) {
            Global.writeLog(e);
        }
    }

}
