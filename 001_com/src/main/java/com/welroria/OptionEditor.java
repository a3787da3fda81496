package com.welroria;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Options dialog with one tab per group of settings and Apply / Close buttons.
 */
public class OptionEditor extends JFrame implements
		WindowListener,
		MouseListener,
		ActionListener,
        ItemListener, FocusListener {

	private JTabbedPane tabpane;
	private JButton btnApply;
	private JButton btnClose;

	/**
	 * pDatafeed is created even when it never becomes a tab.
	 */
	private JPanel pGeneral, pFib, pFont, pGroups, pPrint, pColor, pFXQuoteColor, pGannFan, pFibonels, pDatafeed;

	/**
	 * Font size choices, held as strings in ascending order.
	 */
	static String iFontSize[] = {"12","16","20","24","28"};
	static String iLF[] = {"10","12","14","16"};


	private JCheckBox 	cbxACleanUP, cbxAutoDDE, cbxAutoLogin, cbxAutoSave;
	private JTextField 	txtBackUpDrive;


	private JCheckBox 	cbxChartCloseWarning, cbxBarColorHC, cbxCAlertPop,
		cbxCalMarker, cbxDFData;
	private JCheckBox 	cbxDLTest, cbxExtendLine, cbxFLPosition, cbxGridLine, cbxHGridLine,
		cbxLCRefPanel, cbxOneEX, cbxPADelete;
	private JCheckBox 	cbxPivotMS,  cbxPivotDP, cbxSelectLine,cbxShowPA, cbxStartupGen,
		cbxExtraDecimalPlace, cbxUseYAxisFixedScale;
	private JTextField 	edtFBarCount,edtMarkerHour, edtMaxBar;
	private JLabel 		jLabel1,jLabel2,jLabel3,jLabel4,jLabel5,jLabel6;
	private JPanel 		jPanel1,jPanel2,jPanel3,jPanel4,jPanel5,jPanel6;
	private JCheckBox 	cbxEnableMsgCenter;

	private JCheckBox 	cbxEnableSound;
	private JButton 	btnSoundDefault;
	private JTextField 	txfSoundFile;
	private JButton     btnSoundFile;
	private JLabel 		lblSoundFile;

	private JCheckBox cbxA;
	private JCheckBox cbxC;
	private JCheckBox cbxFibExtend;
	private JCheckBox cbxH;
	private JLabel jLabel11,jLabel12,jLabel13,jLabel14,jLabel15,
		jLabel16,jLabel17,jLabel18,jLabel19,jLabel20,jLabel21,jLabel22,
		jLabel23,jLabel24,jLabel25,jLabel26, jLabel27,jLabel28,jLabel29,jLabel30,jLabel31,jLabel310;
	private JPanel jPanel11,jPanel12;

	private  JComboBox[] lFibColor;
	private JTextField[] lFibSet1,lFibSet2,lFibPSet;


	private JCheckBox cbxBold;
	private JComboBox cbxDDFontSize;
	private JCheckBox cbxItalic;
	private JComboBox cbxTextSize;
	private JComboBox cbxTxtColor;
	private JLabel jLabel32;
	private JLabel jLabel33;
	private JLabel jLabel34;
	private JLabel jLabel35;
	private JPanel jPanel301;
	private JPanel jPanel302;
	private JPanel jPanel303;

	private JLabel jLabel36;
	private JComboBox cbxXYAxisTextSize;

	private JButton btnExport;
	private JButton btnGroupDown;
	private JButton btnGroupUP;
	private JButton btnImport;
	private JButton btnPreAdd;
	private JButton btnPreRemove;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JPanel jPanel350;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JList gcbxExport;
    private JList lstPreList;
    private DefaultListModel listModel1, listModel2;
	private JFileChooser fc;

    private javax.swing.JCheckBox cbxTBK;
    private javax.swing.JCheckBox chkFullPrint;
    private javax.swing.JTextField edtHeight;
    private javax.swing.JTextField edtLeft;
    private javax.swing.JTextField edtTop;
    private javax.swing.JTextField edtWidth;
    private javax.swing.JLabel jLabel101;
    private javax.swing.JLabel jLabel102;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel104;
    private javax.swing.JLabel jLabel105;
    private javax.swing.JLabel jLabel106;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JPanel jPanel401;

    private JButton[] bColorList;
	private JButton btnNewScheme;
	private JButton btnSaveScheme;
	private JButton btnSchemeCopy;
	private JButton btnSchemeDelete;
	private JButton btnSchemePaste;
	private JComboBox cbxSchemeList;
	private JTextField edtSchemeName;
	private JLabel jLabel121;
	private JLabel jLabel122;
	private JLabel jLabel123;
	private JLabel jLabel124;
	private JLabel jLabel125;
	private JLabel jLabel126;
	private JLabel jLabel127;
	private JLabel jLabel128;
	private JLabel jLabel129;
	private JLabel jLabel130;
	private JLabel jLabel131;
	private JLabel jLabel132;
	private JLabel jLabel133;
	private JPanel jPanel501;
	private JPanel jPanel502;
	private JPanel jPanel503;
	private JButton[] rColorList;
	/**
	 * Starts at -1, which is not a valid index into any list.
	 */
	private int m_ischeme = -1;

	  private JButton[] bFXQuoteColorList;
		private JButton btnFXQuoteNewScheme;
		private JButton btnFXQuoteSaveScheme;
		private JButton btnFXQuoteSchemeDelete;
		private JComboBox cbxFXQuoteSchemeList;
		private JTextField edtFXQuoteSchemeName;
		private JLabel jLabel141;
		private JLabel jLabel142;
		private JLabel jLabel143;
		private JLabel jLabel144;
		private JLabel jLabel145;
		private JLabel jLabel146;
		private JLabel jLabel147;
		private JLabel jLabel148;
		private JLabel jLabel149;
		private JLabel jLabel150;
		private JLabel jLabel151;
		private JLabel jLabel152;
		private JLabel jLabel153;
		private JPanel jPanel701;
		private JPanel jPanel702;
		private JPanel jPanel703;
		private JButton[] rFXQuoteColorList;
		/**
		 * Starts at -1, which is not a valid index into any list. It is separate from m_ischeme,
		 * so the chart and FXQuote schemes are tracked independently.
		 */
		private int m_iFXQuoteScheme = -1;

	private JPanel jPanel801;
	private JLabel jLabel800, jLabel801, jLabel802, jLabel803, jLabel804, jLabel805, jLabel806, jLabel807,
		jLabel808, jLabel809, jLabel810, jLabel811, jLabel812, jLabel813, jLabel814, jLabel815, jLabel816, jLabel817;
	private JTextField[] tfGannFan;
	private JButton btnResetGannFan;

    JComboBox[] lFibonelsColor;
    JTextField[] lFibonelsSet1,lFibonelsSet2,lFibonelsSet3,lFibonelsSet4,
    	lFibonelsSet5,lFibonelsSet6,lFibonelsSet7;
	private JLabel jLabel900;
	private JLabel jLabel901;
	private JLabel jLabel902;
	private JLabel jLabel903;
	private JLabel jLabel904;
	private JLabel jLabel905;
	private JLabel jLabel906;
	private JLabel jLabel907;
	private JLabel jLabel908;
	private JLabel jLabel909;
	private JLabel jLabel910;
	private JLabel jLabel911;
	private JLabel jLabel912;
	private JLabel jLabel913;
	private JLabel jLabel914;
	private JLabel jLabel915;
	private JLabel jLabel916;
	private JLabel jLabel917;
	private JLabel jLabel918;
	private JLabel jLabel919;
	private JLabel jLabel920;
	private JLabel jLabel921;
	private JLabel jLabel922;
	private JCheckBox cbxFibonelsUpper;
	private JCheckBox cbxFibonelsLower;
    private JPanel jPanel901;
    private JPanel jPanel902;

    private ButtonGroup cbgDatafeed;
    private JPanel jPanel601;
    private JRadioButton rbMarClose;
    private JRadioButton rbMarOpen;

    //===========================================================

    static String[] sColorList = {"Background_Band1", "Background_Band2",
        "Positive_BAR",	"Negative_BAR",	"Positive_Last_Bar",
        "Negative_Last_Bar","Y_Marker",	"X_Marker",
        "X_Seperator", "Live_Price", "Margin", "LINE"};

    /**
     * Display labels for sColorList, matched by index. Both arrays must keep the same length (12)
     * and the same order, or a label will name the wrong colour key.
     */
    static String[] sColorList2 = {"Background Band1", "Background Band2",
        "Positive BAR",	"Negative BAR",	"Positive Last Bar",
        "Negative Last Bar","Y-Axis Marker",	"X-Axis Marker",
        "Calendar Day Marker", "Live Price", "Chart Margin", "Indicator Line"};

    //===========================================================

    @Override
    public void windowActivated(WindowEvent e) {
    }

    /**
     * Like windowActivated above, this and the window and mouse callbacks that follow are empty.
     * They exist only because the implemented interfaces require them.
     */
    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowClosing(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent mevt) {
    }

    @Override
    public void mouseEntered(MouseEvent mevt) {
    }

    @Override
    public void mouseExited(MouseEvent mevt) {
    }

    @Override
    public void mousePressed(MouseEvent mevt) {
    }

    @Override
    public void mouseReleased(MouseEvent mevt) {
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Runs whenever a component this frame listens to loses focus. The backup drive is
        // validated first, and only then is the window raised again.
        validateBackUpDrive(e);
        toFront();
    }

    public OptionEditor(int i) {
        // The window title and every tab and button caption go through Global.Translate.
        super(Global.Translate("Options"));

        JPanel mainP = new JPanel(new BorderLayout());
        mainP.setOpaque(true);
        this.getContentPane().add(mainP);

        tabpane = new JTabbedPane();

        // Tabs are added in a fixed order, and that order defines the indices the constructor
        // argument selects from. Inserting or reordering a tab changes which tab each caller's i
        // opens.
        pGeneral = new JPanel();
        initGeneralTab(pGeneral);
        tabpane.add(Global.Translate("General"), pGeneral);

        pFib = new JPanel();
        initFibTab(pFib);
        tabpane.add(Global.Translate("Fibonacci"), pFib);

        pFont = new JPanel();
        initFontTab(pFont);
        tabpane.add(Global.Translate("Font"), pFont);

        pGroups = new JPanel();
        initGroupsTab(pGroups);
        tabpane.add(Global.Translate("Groups"), pGroups);

        pPrint = new JPanel();
        initPrintTab(pPrint);
        tabpane.add(Global.Translate("Print"), pPrint);

        pColor = new JPanel();
        initColorTab(pColor);
        tabpane.add(Global.Translate("Color Scheme"), pColor);

        pFXQuoteColor = new JPanel();
        initFXQuoteColorTab(pFXQuoteColor);
        tabpane.add(Global.Translate("FXQuote Color Scheme"), pFXQuoteColor);

        pGannFan = new JPanel();
    	initGannFanTab(pGannFan);
    	tabpane.add(Global.Translate("Gann Fan"), pGannFan);

        // fibonels tab only when the feature is enabled
        if (Global.bFibonels) {
            pFibonels = new JPanel();
            initFibonelsTab(pFibonels);
            tabpane.add(Global.Translate("Fibonels"),pFibonels);
        }

        pDatafeed = new JPanel();
        initDatafeedTab(pDatafeed);
        // The Datafeed panel is always built above, so its fields get set up, but it becomes a tab
        // only when neither Global.bFXCM nor Global.bCMC is set. When it is left out, every index
        // after Gann Fan shifts.
        if (!Global.bFXCM && !Global.bCMC) {
            tabpane.add(Global.Translate("Datafeed"),pDatafeed);
        }

        // Index i counts only the tabs actually added. General through Gann Fan are 0 to 7.
        // Fibonels is 8 only when Global.bFibonels is set, and Datafeed comes after it only when
        // neither bFXCM nor bCMC is set. JTabbedPane throws IndexOutOfBoundsException for any i
        // below -1 or at or above the tab count, and -1 leaves no tab selected.
        this.tabpane.setSelectedIndex(i);

        mainP.add(this.tabpane, BorderLayout.CENTER);

        JPanel bottomp = new JPanel(new FlowLayout( ));
        bottomp.setAlignmentX(0.5f);

        this.btnApply = new JButton(Global.Translate("Apply"));
        // This frame handles both buttons in its own actionPerformed, so it has to tell them apart
        // by event source.
        this.btnApply.addActionListener(this);
        this.btnClose = new JButton(Global.Translate("Close"));
        this.btnClose.addActionListener(this);

        bottomp.add(this.btnApply);
        bottomp.add(this.btnClose);

        mainP.add(bottomp, BorderLayout.SOUTH);

        this.setIconImage(AboutFrame.getImage("fxicn.gif"));

        // Runs last, once every tab, the Apply and Close buttons and the icon exist.
        this.initialize();
    }
}
