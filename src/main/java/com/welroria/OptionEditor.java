/*
 * Presents a tabbed options window whose controls are filled from static settings in Global,
 * RefLine, RefNotes, RefPanel, ChartConfig and ChartPage, and written back through those same
 * classes when Apply is pressed. The constructor builds each tab with an initXxxTab method, then
 * initialize copies the stored values into the controls that now exist. The frame is its own
 * listener: actionPerformed and itemStateChanged dispatch on the event source, and Apply saves
 * only the tab selected at that moment, chosen by tab index. The colour-scheme tabs track the
 * edited scheme in m_ischeme and m_iFXQuoteScheme, one above the combo index because item 0 is a
 * placeholder.
 */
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
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.BoxLayout;
import java.awt.GridLayout;
import java.io.File;
import java.awt.Component;
import java.awt.Font;
import java.util.StringTokenizer;
import java.util.Vector;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import javax.swing.JOptionPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;

/**
 * Options dialog with one tab per group of settings and Apply / Close buttons.
 */
public class OptionEditor extends JFrame implements
		WindowListener,
		MouseListener,
		ActionListener,
        ItemListener, FocusListener {

	/**
	 * Holds the tabs in the order the constructor adds them. actionPerformed maps the selected tab
	 * index back to a save method, so inserting, removing or reordering tabs changes which
	 * settings Apply writes.
	 */
	private JTabbedPane tabpane;
	private JButton btnApply;
	private JButton btnClose;

	/**
	 * One panel per tab. pFibonels is only created when Global.bFibonels is set. pDatafeed is
	 * always built, but it is only added as a tab when neither Global.bFXCM nor Global.bCMC is
	 * set.
	 */
	private JPanel pGeneral, pFib, pFont, pGroups, pPrint, pColor, pFXQuoteColor, pGannFan, pFibonels, pDatafeed;

	/**
	 * Choices for the chart text size combo. getFontOption and saveFont convert entries with
	 * Integer.parseInt and use the combo index as the array index. Every entry must therefore be a
	 * plain integer string, and the array order must match the combo order.
	 */
	static String iFontSize[] = {"12","16","20","24","28"};
	/**
	 * Size choices shared by the display-data font combo and the axis label combo. Both use their
	 * combo index as an index into this array, so the same parsing and ordering rule applies as
	 * for iFontSize.
	 */
	static String iLF[] = {"10","12","14","16"};


	/**
	 * General-tab controls for auto-start, auto-save and backup. cbxAutoSave and cbxACleanUP map
	 * to Global flags. cbxAutoDDE and cbxAutoLogin are read from ini keys in loadOptions and
	 * written back in saveGeneral. txtBackUpDrive holds a single drive letter, which
	 * validateBackUpDrive checks when the field loses focus.
	 */
	private JCheckBox 	cbxACleanUP, cbxAutoDDE, cbxAutoLogin, cbxAutoSave;
	private JTextField 	txtBackUpDrive;


	/**
	 * Chart and alert checkboxes, loaded in loadOptions and saved in saveGeneral. Four boxes show
	 * the negation of their Global flag: cbxCalMarker (bDrawSep), cbxFLPosition (bMoveWhenAdd),
	 * cbxDLTest (bUpdateLine) and cbxLCRefPanel (bLCRefPanel). A ticked box therefore stores
	 * false, and both methods must keep the inversion when either is edited.
	 */
	private JCheckBox 	cbxChartCloseWarning, cbxBarColorHC, cbxCAlertPop,
		cbxCalMarker, cbxDFData;
	private JCheckBox 	cbxDLTest, cbxExtendLine, cbxFLPosition, cbxGridLine, cbxHGridLine,
		cbxLCRefPanel, cbxOneEX, cbxPADelete;
	private JCheckBox 	cbxPivotMS,  cbxPivotDP, cbxSelectLine,cbxShowPA, cbxStartupGen,
		cbxExtraDecimalPlace, cbxUseYAxisFixedScale;
	/**
	 * Numeric text fields. On save they are read back with Global.getInt using 0 as the fallback.
	 * edtMaxBar is also capped at 800 in saveGeneral, which matches the label shown beside it.
	 */
	private JTextField 	edtFBarCount,edtMarkerHour, edtMaxBar;
	private JLabel 		jLabel1,jLabel2,jLabel3,jLabel4,jLabel5,jLabel6;
	private JPanel 		jPanel1,jPanel2,jPanel3,jPanel4,jPanel5,jPanel6;
	private JCheckBox 	cbxEnableMsgCenter;

	/**
	 * Message-centre sound controls. They are enabled only while cbxEnableMsgCenter is ticked (see
	 * setMessageCenterControls). txfSoundFile is read-only, so only the Choose Sound and Default
	 * Sound buttons change it. Each of those buttons also updates Global.sMessageAlertSoundFile
	 * immediately.
	 */
	private JCheckBox 	cbxEnableSound;
	private JButton 	btnSoundDefault;
	private JTextField 	txfSoundFile;
	private JButton     btnSoundFile;
	private JLabel 		lblSoundFile;

	/**
	 * cbxH, cbxA and cbxC map to bits 1, 2 and 4 of Global.iFibStyle. loadOptions tests each bit
	 * and saveFibParams adds the same values back, so the three boxes and their bit values must
	 * stay paired.
	 */
	private JCheckBox cbxA;
	private JCheckBox cbxC;
	private JCheckBox cbxFibExtend;
	private JCheckBox cbxH;
	private JLabel jLabel11,jLabel12,jLabel13,jLabel14,jLabel15,
		jLabel16,jLabel17,jLabel18,jLabel19,jLabel20,jLabel21,jLabel22,
		jLabel23,jLabel24,jLabel25,jLabel26, jLabel27,jLabel28,jLabel29,jLabel30,jLabel31,jLabel310;
	private JPanel jPanel11,jPanel12;

	/**
	 * Twelve rows of Fibonacci settings, indexed by line number minus one. lFibColor holds the
	 * palette index for ColorPallete slot i. lFibSet1, lFibSet2 and lFibPSet edit RefLine.gParam
	 * rows 0, 2 and 3 respectively, and saveFibParams writes to those same rows.
	 */
	private  JComboBox[] lFibColor;
	private JTextField[] lFibSet1,lFibSet2,lFibPSet;


	private JCheckBox cbxBold;
	/**
	 * cbxDDFontSize picks the point size of RefPanel.rpFont. saveFont stores that size under the
	 * DDFontSize key after building the new font.
	 */
	private JComboBox cbxDDFontSize;
	private JCheckBox cbxItalic;
	private JComboBox cbxTextSize;
	/**
	 * cbxTxtColor lists ColorPallete.sColor, so its selected index is the palette colour number
	 * passed to RefNotes.setDefaultFont. saveFont falls back to 5 when nothing is selected.
	 */
	private JComboBox cbxTxtColor;
	private JLabel jLabel32;
	private JLabel jLabel33;
	private JLabel jLabel34;
	private JLabel jLabel35;
	private JPanel jPanel301;
	private JPanel jPanel302;
	private JPanel jPanel303;

	private JLabel jLabel36;
	/**
	 * Axis label size, applied through ChartConfig.setFontSize. Its items come from iLF, like
	 * cbxDDFontSize, so its index is an iLF index.
	 */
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
    /**
     * Saved-groups list. Its model, listModel1, is rebuilt from ChartPage.m_pages in the same
     * order. A list index is therefore also an index into m_pages and m_pagepos, which export and
     * the move buttons rely on.
     */
    private JList gcbxExport;
    /**
     * Preload list, backed by listModel2. It is refilled from the PreLoadGroupList ini value by
     * refreshPreList after every add or remove, rather than edited in place.
     */
    private JList lstPreList;
    private DefaultListModel listModel1, listModel2;
	/**
	 * File chooser shared by Export and Import. initGroupsTab sets it to filter grp files and to
	 * open in NewWinJ.sWorkingDir, so both dialogs start in the same place and remember the last
	 * folder between uses.
	 */
	private JFileChooser fc;

    private javax.swing.JCheckBox cbxTBK;
    /**
     * When chkFullPrint is ticked, the four margin and size fields are disabled and savePrint
     * stores no print rectangle. When it is cleared, those fields define Global.tiPrint.
     */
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

    /**
     * Colour swatch buttons for the chart colour scheme. The array has 12 slots, but only indices
     * 0 to 10 are created, and every loop over it stops at 11. Index i is the colour slot passed
     * to ChartConfig.getColor and ChartConfig.setColor.
     */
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
	/**
	 * Default buttons, paired by index with bColorList. Each one resets slot i of the edited
	 * scheme to the colour of scheme 0.
	 */
	private JButton[] rColorList;
	/**
	 * Index into ChartConfig.v_schemes of the scheme being edited. It is -1 until initColorTab
	 * picks one. While a real scheme is selected in the combo, it equals the combo index plus one,
	 * so combo item 1 is scheme 2.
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
		/**
		 * Default buttons for the FXQuote colours. Twelve slots are allocated but only 0 to 6 are
		 * created, matching the seven FXQuote colour slots.
		 */
		private JButton[] rFXQuoteColorList;
		/**
		 * Same role as m_ischeme, but as an index into ChartConfig.v_FXQuoteSchemes, with the same
		 * plus-one relation to the FXQuote combo index.
		 */
		private int m_iFXQuoteScheme = -1;

	private JPanel jPanel801;
	private JLabel jLabel800, jLabel801, jLabel802, jLabel803, jLabel804, jLabel805, jLabel806, jLabel807,
		jLabel808, jLabel809, jLabel810, jLabel811, jLabel812, jLabel813, jLabel814, jLabel815, jLabel816, jLabel817;
	/**
	 * Twelve Gann fan angle fields. Index i maps to RefLine.fGannFanAngles[i], and saveGannFan
	 * parses each field back as a float into the same slot.
	 */
	private JTextField[] tfGannFan;
	private JButton btnResetGannFan;

    /**
     * Fibonels fields, built only when Global.bFibonels is set. There are twelve rows, each with a
     * colour combo and six value fields; Set1 to Set6 edit RefLine.gFibonelsParam rows 0 to 5.
     * lFibonelsSet7 holds six alias fields that edit RefLine.sFibonelsAlias.
     */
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

    /**
     * Groups rbMarClose and rbMarOpen so that selecting one clears the other. Their states stand
     * for Global.bSNPMarClose and its negation.
     */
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
     * Readable names for the twelve colour keys in sColorList, matched by position, so entry i of
     * each array names the same colour slot.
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
     * Empty WindowListener and MouseListener callbacks required by the implemented interfaces. The
     * reloading that happens on activation and mouse events comes from the adapters added in
     * createAndShowGUI.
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

    /**
     * Only txtBackUpDrive registers this frame as a focus listener, so every focus loss from that
     * field re-checks the drive letter. validateBackUpDrive may open a message box, and toFront
     * then raises the options window above it again.
     */
    @Override
    public void focusLost(FocusEvent e) {
        validateBackUpDrive(e);
        toFront();
    }

    /**
     * i selects the tab shown first and must be a valid index for the tabs actually added. With
     * Global.bFibonels off and the Datafeed tab hidden there are only eight tabs, so any i of 8 or
     * more makes setSelectedIndex throw IndexOutOfBoundsException.
     */
    public OptionEditor(int i) {
        super(Global.Translate("Options"));

        JPanel mainP = new JPanel(new BorderLayout());
        mainP.setOpaque(true);
        this.getContentPane().add(mainP);

        tabpane = new JTabbedPane();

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

        // The panel and its radio buttons are always created; only adding the tab depends on the
        // flags. loadOptions and saveDatafeed check the same two flags before reading or writing
        // the buttons.
        pDatafeed = new JPanel();
        initDatafeedTab(pDatafeed);
        if (!Global.bFXCM && !Global.bCMC) {
            tabpane.add(Global.Translate("Datafeed"),pDatafeed);
        }

        this.tabpane.setSelectedIndex(i);

        mainP.add(this.tabpane, BorderLayout.CENTER);

        JPanel bottomp = new JPanel(new FlowLayout( ));
        bottomp.setAlignmentX(0.5f);

        this.btnApply = new JButton(Global.Translate("Apply"));
        this.btnApply.addActionListener(this);
        this.btnClose = new JButton(Global.Translate("Close"));
        this.btnClose.addActionListener(this);

        bottomp.add(this.btnApply);
        bottomp.add(this.btnClose);

        mainP.add(bottomp, BorderLayout.SOUTH);

        this.setIconImage(AboutFrame.getImage("fxicn.gif"));

        // Must run last. It copies stored settings into controls created by the initXxxTab calls
        // above. The two colour tabs have already loaded their schemes during their own init.
        this.initialize();
    }
	/**
	 * Lays out the General tab on a GridBagLayout. Four titled panels (General, Groups,
	 * IntelliScript, Message Center) are stacked in column 0 at rows 0 to 3, and the Charts panel
	 * sits in column 1 spanning those four rows. Values set here are defaults only; loadOptions
	 * overwrites the checkboxes and numeric fields afterwards.
	 */
	private void initGeneralTab(JPanel jPanel0)
	{
		jPanel1 = new JPanel();
		cbxAutoLogin = new javax.swing.JCheckBox();
		cbxAutoDDE = new javax.swing.JCheckBox();
		cbxChartCloseWarning = new javax.swing.JCheckBox();
		jPanel2 = new JPanel();
		cbxAutoSave = new javax.swing.JCheckBox();
		// One column wide because the field holds a single drive letter. Registering this frame as
		// its focus listener is what triggers validateBackUpDrive whenever the user leaves the
		// field.
		txtBackUpDrive = new javax.swing.JTextField(1);
		txtBackUpDrive.addFocusListener(this);
		jPanel3 = new JPanel();
		cbxShowPA = new javax.swing.JCheckBox();
		cbxPADelete = new javax.swing.JCheckBox();
		cbxStartupGen = new javax.swing.JCheckBox();
		cbxCAlertPop = new javax.swing.JCheckBox();
		cbxOneEX = new javax.swing.JCheckBox();
		jPanel4 = new JPanel();
		cbxHGridLine = new javax.swing.JCheckBox();
		cbxGridLine = new javax.swing.JCheckBox();
		cbxExtendLine = new javax.swing.JCheckBox();
		cbxDFData = new javax.swing.JCheckBox();
		cbxFLPosition = new javax.swing.JCheckBox();
		cbxSelectLine = new javax.swing.JCheckBox();
		cbxDLTest = new javax.swing.JCheckBox();
		cbxLCRefPanel = new javax.swing.JCheckBox();
		cbxCalMarker = new javax.swing.JCheckBox();
		cbxPivotMS = new javax.swing.JCheckBox();
		cbxPivotDP = new javax.swing.JCheckBox();
		cbxACleanUP = new javax.swing.JCheckBox();
		cbxBarColorHC = new javax.swing.JCheckBox();	
		cbxExtraDecimalPlace = new javax.swing.JCheckBox();
		cbxUseYAxisFixedScale = new javax.swing.JCheckBox();
		jPanel5 = new JPanel();
		jLabel1 = new javax.swing.JLabel();
		edtFBarCount = new javax.swing.JTextField();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		edtMarkerHour = new javax.swing.JTextField();
		jLabel4 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		edtMaxBar = new javax.swing.JTextField();
		jLabel6 = new javax.swing.JLabel();
		jPanel6 = new JPanel();
		cbxEnableMsgCenter = new javax.swing.JCheckBox();
		cbxEnableSound = new javax.swing.JCheckBox();
		txfSoundFile = new javax.swing.JTextField();
		// Shows the current alert sound path. It is not editable, so the path can only come from
		// the two sound buttons, which validate or replace it and update
		// Global.sMessageAlertSoundFile.
		txfSoundFile.setText(Global.sMessageAlertSoundFile);
		txfSoundFile.setPreferredSize(new Dimension(30,20));
		txfSoundFile.setEditable(false);
		txfSoundFile.setBackground(Color.white);
		btnSoundFile = new JButton(Global.Translate("Choose Sound"));
		lblSoundFile = new JLabel(Global.Translate("Sound File: (Only .wav files accepted)"));
		lblSoundFile.setLabelFor(txfSoundFile);
		btnSoundDefault = new JButton(Global.Translate("Default Sound"));		
		
		jPanel0.setLayout(new GridBagLayout());
		jPanel1.setLayout(new GridBagLayout());
		jPanel1.setBorder(new TitledBorder(Global.Translate("General")));
		
		cbxAutoLogin.setText(Global.Translate("Auto Login"));
		cbxAutoLogin.setToolTipText(Global.Translate("When selected, you do not have to enter username and password each time you open the chart"));
		 GridBagConstraints gridBagConstraints = new GridBagConstraints();
	      gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.weightx=1;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel1.add(cbxAutoLogin,gridBagConstraints);
		
		cbxAutoDDE.setText(Global.Translate("Auto Start DDE"));
		cbxAutoDDE.setToolTipText(Global.Translate("When selected, DDE server will be started when you open the chart"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.weightx=1;
		gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel1.add(cbxAutoDDE,gridBagConstraints);
		
		cbxChartCloseWarning.setText(Global.Translate("Warning when closing individual chart"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 1;
	      gridBagConstraints.gridwidth = 2;
	      gridBagConstraints.weightx=1;
		gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel1.add(cbxChartCloseWarning,gridBagConstraints);
		
	      gridBagConstraints = new GridBagConstraints();
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	      gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.anchor = GridBagConstraints.LINE_START ;
	      jPanel0.add(jPanel1,gridBagConstraints);
		// end of General
		
			
	      // Begin of Groups
		jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.X_AXIS));
		jPanel2.setBorder(new TitledBorder(Global.Translate("Groups")));

		cbxAutoSave.setText(Global.Translate("Enable Group Auto Save "));
		cbxAutoSave.setToolTipText(Global.Translate("When selected, all groups settings will be saved automatically every 5 minutes and when chart being closed"));
		jPanel2.add(cbxAutoSave);
	
		jPanel2.add(new JLabel(Global.Translate("    BackUp Drive:")));
	
			
		txtBackUpDrive.setText(Global.Translate(Global.sBackUpDrive));
		txtBackUpDrive.setToolTipText(Global.Translate("Your local drive for storing your all backups."));
		jPanel2.add(txtBackUpDrive);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 1;
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;		
	      gridBagConstraints.insets = new Insets(1,1,1,1);
	      jPanel0.add(jPanel2,gridBagConstraints);

	     // End of Groups
	
		// Begin of IntellisScript
		jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));
		jPanel3.setBorder(new TitledBorder(Global.Translate("IntelliScript:")));


		cbxShowPA.setText(Global.Translate("Show Price Alert on Chart"));
		cbxShowPA.setToolTipText(Global.Translate("When selected, price alerts added will be visually displayed on chart"));
		
		jPanel3.add(cbxShowPA);

		cbxPADelete.setText(Global.Translate("Price Alert: Set to Alert First Instance Only"));
		cbxPADelete.setToolTipText(Global.Translate("To invoke price alert only the first time the condition is met"));
		
		jPanel3.add(cbxPADelete);


		cbxStartupGen.setText(Global.Translate("Auto Re-generate Historical Alerts"));
		cbxStartupGen.setToolTipText(Global.Translate("If selected, when chart is opened, if it has a script attached, the script will be re-calculated for historical signals"));
		
		jPanel3.add(cbxStartupGen);

		cbxCAlertPop.setText(Global.Translate("Enable Popup Window for Custom Alert"));
		cbxCAlertPop.setToolTipText(Global.Translate("If selected, a popup window and audio sound will occur for each signal generated by custom alert"));
		
		jPanel3.add(cbxCAlertPop);

		cbxOneEX.setText(Global.Translate("Only one Entry/Exit per Pricebar"));
		cbxOneEX.setToolTipText(Global.Translate("If selected, IntelliScript would only generate one signal at most per price bar"));
		
		jPanel3.add(cbxOneEX);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 2;
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;		
	      gridBagConstraints.insets = new Insets(1,1,1,1);
	      jPanel0.add(jPanel3,gridBagConstraints);
		//End of IntellisScript
		
		jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.Y_AXIS));
		jPanel6.setBorder(new TitledBorder(Global.Translate("Message Center")));

		cbxEnableMsgCenter.setText(Global.Translate("Enable Message Center"));
		cbxEnableMsgCenter.setToolTipText(Global.Translate("When selected, new messages will be availabe."));
		// Unticking this box goes through a confirmation dialog in actionPerformed before the
		// sound controls are disabled. The dialog can also put the tick back.
		cbxEnableMsgCenter.addActionListener(this);
		cbxEnableMsgCenter.setAlignmentX(LEFT_ALIGNMENT);
		
		cbxEnableSound.setText(Global.Translate("Enable Message Notification Sound"));
		cbxEnableSound.setToolTipText(Global.Translate("When selected, alert sound will be played for a new coming message."));
		cbxEnableSound.setAlignmentX(LEFT_ALIGNMENT);
		
		JPanel pnlSoundButtons = new JPanel(new FlowLayout());
		btnSoundFile.addActionListener(this);
		btnSoundFile.setAlignmentX(LEFT_ALIGNMENT);
		btnSoundDefault.addActionListener(this);
		btnSoundDefault.setAlignmentX(LEFT_ALIGNMENT);
		pnlSoundButtons.add(btnSoundFile);
		pnlSoundButtons.add(btnSoundDefault);
		pnlSoundButtons.setAlignmentX(LEFT_ALIGNMENT);
		jPanel6.add(cbxEnableMsgCenter);
		jPanel6.add(cbxEnableSound);
		jPanel6.add(lblSoundFile);
		jPanel6.add(txfSoundFile);
		jPanel6.add(pnlSoundButtons);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 3;
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	      gridBagConstraints.insets = new Insets(1,1,1,1);
	      jPanel0.add(jPanel6,gridBagConstraints);
				
		//Begin of Charts
		jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.Y_AXIS));
		jPanel4.setBorder(new TitledBorder(Global.Translate("Charts:")));
		jPanel4.setAlignmentX(0.4F);
		jPanel4.setPreferredSize(new java.awt.Dimension(330,410));

		cbxUseYAxisFixedScale.setText(Global.Translate("Enable Y-Axis Fixed Scale"));
		cbxUseYAxisFixedScale.setToolTipText(Global.Translate("To enable Y-Axis Fixed Scale on chart"));
		// In slim mode the checkbox is simply not added. It is still created, loaded by
		// loadOptions and saved by saveGeneral, so Global.bFixscale is written back with the value
		// it was loaded with.
		if(!Global.bSlim)
			jPanel4.add(cbxUseYAxisFixedScale);
			
		cbxHGridLine.setText(Global.Translate("Enable Grid Lines: Horizontal"));
		cbxHGridLine.setToolTipText(Global.Translate("To enable horizontal grid lines on chart"));
		jPanel4.add(cbxHGridLine);

		cbxGridLine.setText(Global.Translate("Enable Grid Lines: Vertical"));
		cbxGridLine.setToolTipText(Global.Translate("To enable vertical grid lines on chart"));
		jPanel4.add(cbxGridLine);
		
		cbxExtendLine.setText(Global.Translate("Extend Trend Line"));
		cbxExtendLine.setToolTipText(Global.Translate("If selected, trend line will be extended with dashed line to the right side of the chart"));
		jPanel4.add(cbxExtendLine);

		cbxDFData.setText(Global.Translate("Hide Flat Data Line (Requires restart)"));
		cbxDFData.setToolTipText(Global.Translate("If selected, flat data lines will not be displayed in chart. Restart the chart is required for this change to take effect"));
		jPanel4.add(cbxDFData);

		cbxFLPosition.setText(Global.Translate("Enable Freeze Line Position when Adding Line"));
		jPanel4.add(cbxFLPosition);


		cbxSelectLine.setText(Global.Translate("Trend Line Markers: Show End Points"));
		cbxSelectLine.setToolTipText(Global.Translate("If selected, a red dot will be displayed as end point when drawing trend lines"));
		jPanel4.add(cbxSelectLine);


		cbxLCRefPanel.setText(Global.Translate("Disable Display Data from left mouse click"));
		cbxLCRefPanel.setToolTipText(Global.Translate("If selected, when you left click on the chart, a little window with price information would NOT popup"));
		
		jPanel4.add(cbxLCRefPanel);
		
		cbxCalMarker.setText(Global.Translate("Disable Calendar Day Marker"));
		cbxCalMarker.setToolTipText(Global.Translate("If selected, calendar day marker(vertical line), will not be displayed"));
		jPanel4.add(cbxCalMarker);

		cbxPivotMS.setText(Global.Translate("Pivot Calculator: Show Mid-Point Lines"));
		cbxPivotMS.setToolTipText(Global.Translate("If not selected, Pivot Calculator only shows support and resistance lines. If selected, middle lines are also shown"));
		jPanel4.add(cbxPivotMS);

		cbxPivotDP.setText(Global.Translate("Pivot Calculator: Show Central Pivot"));
		cbxPivotDP.setToolTipText(Global.Translate("If nt seleted, Pivot Calculator won't show the middle Pivot lines"));
		jPanel4.add(cbxPivotDP);
		
		cbxACleanUP.setText(Global.Translate("Trend Line: Auto-remove out of range line(s)"));
		cbxACleanUP.setToolTipText(Global.Translate("If selected, out of chart range trend line will be automatically removed"));
		jPanel4.add(cbxACleanUP);

		cbxBarColorHC.setText(Global.Translate("Identify Bar Color by Close if close < or > (H+L)/2"));
		cbxBarColorHC.setToolTipText(Global.Translate("If selected, positive bar is defined as C>(H+L)/2, while negative bar is defined as C<(H+L)/2"));
		jPanel4.add(cbxBarColorHC);


		cbxExtraDecimalPlace.setText(Global.Translate("Enable Extra Decimal Place on Prices (for fractional Pips)"));
		cbxExtraDecimalPlace.setToolTipText(Global.Translate("If selected, there will be an extra decimal place displayed in Price"));
		
		jPanel4.add(cbxExtraDecimalPlace);

		jPanel5.setLayout(new GridBagLayout());
		jPanel5.setAlignmentX(0.0F);
		jPanel5.setAlignmentY(0.0F);
		jPanel5.setPreferredSize(new java.awt.Dimension(200,31));

		
		jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel1.setText(Global.Translate("Extend X-axis by:"));
		jLabel1.setToolTipText(Global.Translate("To add extra space between last candle and Y-axis"));
		jLabel1.setFocusable(false);
		jLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 1;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel5.add(jLabel1,gridBagConstraints);

	
		// Placeholder text. loadOptions replaces it with Global.iChartAdvBars, and likewise
		// replaces the texts of edtMarkerHour and edtMaxBar below.
		edtFBarCount.setPreferredSize(new java.awt.Dimension(40,19));
		edtFBarCount.setText("  5");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	      gridBagConstraints.gridy = 1;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
	      jPanel5.add(edtFBarCount,gridBagConstraints);
		
		jLabel2.setText(Global.Translate("  Bar/Candle"));
		jLabel2.setFocusable(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
	      gridBagConstraints.gridy = 1;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
	      jPanel5.add(jLabel2,gridBagConstraints);
		

		jLabel3.setText(Global.Translate("Day Marker Time:"));
		jLabel3.setToolTipText(Global.Translate("A vertical line is drawn on the chart at defined time to mark days"));
		jLabel3.setFocusable(false);
		jLabel3.setHorizontalTextPosition(SwingConstants.LEFT);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
	      jPanel5.add(jLabel3,gridBagConstraints);
		
		edtMarkerHour.setPreferredSize(new java.awt.Dimension(40,19));
		edtMarkerHour.setText("  0");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel5.add(edtMarkerHour,gridBagConstraints);

		jLabel4.setText("  :00:00");
		jLabel4.setFocusable(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel5.add(jLabel4,gridBagConstraints);


		jLabel5.setText(Global.Translate("Tick Chart Bars:"));
		jLabel5.setToolTipText(Global.Translate("The tick numbers will be shown in a tick chart."));
		jLabel5.setFocusable(false);
		jLabel5.setHorizontalTextPosition(SwingConstants.LEFT);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 2;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
	      jPanel5.add(jLabel5,gridBagConstraints);

		
		edtMaxBar.setPreferredSize(new java.awt.Dimension(40,19));
		edtMaxBar.setText("300");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	      gridBagConstraints.gridy = 2;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		
		jPanel5.add(edtMaxBar,gridBagConstraints);
		
		// The 800 shown in this label is the same ceiling saveGeneral applies when storing the
		// tick chart bar count.
		jLabel6.setText(Global.Translate(" Max number:800"));
		jLabel6.setFocusable(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
	      gridBagConstraints.gridy = 2;
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel5.add(jLabel6,gridBagConstraints);
		
		jPanel4.add(jPanel5);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	      gridBagConstraints.gridy = 0;
	      // gridheight 4 makes the Charts panel span rows 0 to 3, which are the rows used by the
	      // four panels stacked in column 0.
	      gridBagConstraints.gridheight = 4;
	      jPanel0.add(jPanel4,gridBagConstraints);
	      
	}

   private void initFibTab(javax.swing.JPanel jPanel8)
   {
      jPanel11 = new javax.swing.JPanel();
      jLabel11 = new javax.swing.JLabel();
      jLabel12 = new javax.swing.JLabel();
      jLabel13 = new javax.swing.JLabel();
      jLabel14 = new javax.swing.JLabel();
      jLabel15 = new javax.swing.JLabel();
      jLabel16 = new javax.swing.JLabel();
      jLabel17 = new javax.swing.JLabel();
      jLabel18 = new javax.swing.JLabel();
      jLabel19 = new javax.swing.JLabel();
      jLabel18 = new javax.swing.JLabel();
      jLabel19 = new javax.swing.JLabel();
      lFibColor = new JComboBox[12];
      lFibSet1 = new javax.swing.JTextField[12];
      lFibSet2 = new javax.swing.JTextField[12];
      lFibPSet = new javax.swing.JTextField[12];

      // The layout below uses indices 0 to 11, so ColorPallete.getSize() must be exactly 12 here.
      // A smaller size leaves slots null for the later setColumns calls, and a larger one runs
      // past the end of the 12-element arrays.
      for (int i = 0; i < ColorPallete.getSize(); i++)
      {
         lFibColor[i] = new javax.swing.JComboBox(ColorPallete.sColor);
         lFibColor[i].setSelectedIndex(ColorPallete.getValue(i));
         // RefLine.gParam row 1 is not edited on this tab. The three fields map to rows 0, 2 and
         // 3, and saveFibParams writes them back to the same rows.
         lFibSet1[i] = new javax.swing.JTextField(Float.toString(RefLine.gParam[0][i]));
         lFibSet2[i] = new javax.swing.JTextField(Float.toString(RefLine.gParam[2][i]));
         lFibPSet[i] = new javax.swing.JTextField(Float.toString(RefLine.gParam[3][i]));
      }
      jLabel20 = new javax.swing.JLabel();
      jLabel21 = new javax.swing.JLabel();
      jLabel22 = new javax.swing.JLabel();
      jLabel23 = new javax.swing.JLabel();
      jLabel24 = new javax.swing.JLabel();
      jLabel25 = new javax.swing.JLabel();
      jLabel26 = new javax.swing.JLabel();
      jLabel27 = new javax.swing.JLabel();
      jLabel28 = new javax.swing.JLabel();
      jLabel29 = new javax.swing.JLabel();
      jLabel30 = new javax.swing.JLabel();
      jLabel31 = new javax.swing.JLabel();
      jLabel310 = new javax.swing.JLabel();
      jPanel12 = new javax.swing.JPanel();
      cbxH = new javax.swing.JCheckBox();
      cbxA = new javax.swing.JCheckBox();
      cbxC = new javax.swing.JCheckBox();
      cbxFibExtend = new javax.swing.JCheckBox();

      jPanel8.setLayout(new GridBagLayout());

      //
      // Fibonacci line options panel
      //
      jPanel11.setLayout(new GridBagLayout());
      jPanel11.setBorder(new TitledBorder(Global.Translate("Default Line Properties")));
      jLabel11.setText(Global.Translate("Name:"));
      // No gridx is set, so GridBagConstraints.RELATIVE places each component just right of the
      // previous one in the same row. The header row therefore reads Name, Color, two retracement
      // columns and a projection column twice. The second group is pushed right by the 30-pixel
      // left inset.
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 0, 0, 10);
      jPanel11.add(jLabel11, gridBagConstraints2);
      jLabel12.setText(Global.Translate("Color:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel12, gridBagConstraints2);
      jLabel13.setText(Global.Translate("Retracements 1:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel13, gridBagConstraints2);
      jLabel14.setText(Global.Translate("Retracements 2:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel14, gridBagConstraints2);
      jLabel31.setText(Global.Translate("Projections:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel31, gridBagConstraints2);
      jLabel15.setText(Global.Translate("Name:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.NORTH;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 10);
      jPanel11.add(jLabel15, gridBagConstraints2);
      jLabel16.setText(Global.Translate("Color:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel16, gridBagConstraints2);
      jLabel17.setText(Global.Translate("Retracements 1:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel17, gridBagConstraints2);
      jLabel18.setText(Global.Translate("Retracements 2:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel18, gridBagConstraints2);
      jLabel310.setText(Global.Translate("Projections:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel310, gridBagConstraints2);
      // Each data row starts with a label. With RELATIVE gridx, the first component of a new row
      // lands in column 0, and the combo and fields added after it fill the next columns. The add
      // order therefore defines the column order, and it must match the header above.
      jLabel19.setText(Global.Translate("Line 1"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel19, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[0], gridBagConstraints2);
      lFibSet1[0].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[0], gridBagConstraints2);
      lFibSet2[0].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[0], gridBagConstraints2);
      lFibPSet[0].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[0], gridBagConstraints2);
      jLabel20.setText(Global.Translate("Line 7"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel20, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[6], gridBagConstraints2);
      lFibSet1[6].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[6], gridBagConstraints2);
      lFibSet2[6].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[6], gridBagConstraints2);
      lFibPSet[6].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[6], gridBagConstraints2);
      jLabel21.setText(Global.Translate("Line 2"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel21, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[1], gridBagConstraints2);
      lFibSet1[1].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[1], gridBagConstraints2);
      lFibSet2[1].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[1], gridBagConstraints2);
      lFibPSet[1].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[1], gridBagConstraints2);
      jLabel22.setText(Global.Translate("Line 8"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel22, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[7], gridBagConstraints2);
      lFibSet1[7].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[7], gridBagConstraints2);
      lFibSet2[7].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[7], gridBagConstraints2);
      lFibPSet[7].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[7], gridBagConstraints2);
      jLabel23.setText(Global.Translate("Line 3"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel23, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[2], gridBagConstraints2);
      lFibSet1[2].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[2], gridBagConstraints2);
      lFibSet2[2].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[2], gridBagConstraints2);
      lFibPSet[2].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[2], gridBagConstraints2);
      jLabel24.setText(Global.Translate("Line 9"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel24, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[8], gridBagConstraints2);
      lFibSet1[8].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[8], gridBagConstraints2);
      lFibSet2[8].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[8], gridBagConstraints2);
      lFibPSet[8].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[8], gridBagConstraints2);
      jLabel25.setText(Global.Translate("Line 4"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel25, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[3], gridBagConstraints2);
      lFibSet1[3].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[3], gridBagConstraints2);
      lFibSet2[3].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[3], gridBagConstraints2);
      lFibPSet[3].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[3], gridBagConstraints2);
      jLabel26.setText(Global.Translate("Line 10"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel26, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[9], gridBagConstraints2);
      lFibSet1[9].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[9], gridBagConstraints2);
      lFibSet2[9].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[9], gridBagConstraints2);
      lFibPSet[9].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[9], gridBagConstraints2);
      jLabel27.setText(Global.Translate("Line 5"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel27, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[4], gridBagConstraints2);
      lFibSet1[4].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[4], gridBagConstraints2);
      lFibSet2[4].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[4], gridBagConstraints2);
      lFibPSet[4].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[4], gridBagConstraints2);
      jLabel28.setText(Global.Translate("Line 11"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel28, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[10], gridBagConstraints2);
      lFibSet1[10].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[10], gridBagConstraints2);
      lFibSet2[10].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[10], gridBagConstraints2);
      lFibPSet[10].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[10], gridBagConstraints2);
      jLabel29.setText(Global.Translate("Line 6"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel29, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[5], gridBagConstraints2);
      lFibSet1[5].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[5], gridBagConstraints2);
      lFibSet2[5].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[5], gridBagConstraints2);
      lFibPSet[5].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[5], gridBagConstraints2);
      jLabel30.setText(Global.Translate("Line 12"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel30, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[11], gridBagConstraints2);
      lFibSet1[11].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[11], gridBagConstraints2);
      lFibSet2[11].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[11], gridBagConstraints2);
      lFibPSet[11].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[11], gridBagConstraints2);

      // The line grid goes at the top left of the tab, in column 0 on the first free row. The
      // style panel and the extend checkbox take rows 1 and 2 below it.
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      jPanel8.add(jPanel11, gridBagConstraints2);

      // A vertical stack of the three style checkboxes. Their states become bits 1, 2 and 4 of
      // Global.iFibStyle in saveFibParams.
      jPanel12.setLayout(new BoxLayout(jPanel12, BoxLayout.Y_AXIS));
      jPanel12.setBorder(new TitledBorder(Global.Translate("Style:")));
      jPanel12.setAlignmentY(0.0F);
      cbxH.setText(Global.Translate("Horizontal"));
      jPanel12.add(cbxH);
      cbxA.setText(Global.Translate("Angle"));
      jPanel12.add(cbxA);
      cbxC.setText(Global.Translate("Circle"));
      jPanel12.add(cbxC);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 3, 0, 0);
      jPanel8.add(jPanel12, gridBagConstraints2);

      cbxFibExtend.setText(Global.Translate("Extend Fibonacci Lines to whole chart"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 2, 0, 0);
      jPanel8.add(cbxFibExtend, gridBagConstraints2);

   }

	/**
	 * Builds the Font tab with three titled panels stacked in column 0: chart text size, style and
	 * colour; the display-data window font size; and the axis label size. The gridy values 60 and
	 * 120 only order the panels, because GridBagLayout gives rows with no components no height.
	 */
	private void initFontTab(JPanel panel) {
		jPanel301 = new JPanel();
		jPanel302 = new JPanel();
		jPanel303 = new JPanel();

		jLabel32 = new JLabel();
		// The item index equals the iFontSize index, which getFontOption uses to select and
		// saveFont uses to parse.
		cbxTextSize = new JComboBox(iFontSize);
		jLabel33 = new JLabel();
		cbxBold = new JCheckBox();
		cbxItalic = new JCheckBox();
		jLabel34 = new JLabel();
		// The items are ColorPallete.sColor, so the selected index is the palette colour number
		// stored in RefNotes.
		cbxTxtColor = new JComboBox(ColorPallete.sColor);
		jLabel35 = new JLabel();
		cbxDDFontSize = new JComboBox(iLF);
		jLabel36 = new JLabel();
		cbxXYAxisTextSize = new JComboBox(iLF);

		panel.setLayout(new GridBagLayout());

		jPanel301.setLayout(new GridBagLayout());
		jPanel301.setBorder(new TitledBorder(Global.Translate("Text On Chart")));
		
		jLabel32.setText(Global.Translate("Size:"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel301.add(jLabel32, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel301.add(cbxTextSize, gridBagConstraints);

		jLabel33.setText(Global.Translate("Style:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel301.add(jLabel33, gridBagConstraints);

		cbxBold.setText(Global.Translate("Bold"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel301.add(cbxBold, gridBagConstraints);

		cbxItalic.setText(Global.Translate("Italic"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel301.add(cbxItalic, gridBagConstraints);

		jLabel34.setText(Global.Translate("Color:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel301.add(jLabel34, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel301.add(cbxTxtColor, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;

		gridBagConstraints.ipadx = 60;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		panel.add(jPanel301, gridBagConstraints);

		jPanel302.setLayout(new GridBagLayout());
		jPanel302.setBorder(new TitledBorder(Global.Translate("Font for Display Data Window")));
		jLabel35.setText(Global.Translate("Size:"));
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel302.add(jLabel35, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 28;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 30, 0, 0);
		jPanel302.add(cbxDDFontSize, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 66;
		gridBagConstraints.ipady = 68;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 60;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		panel.add(jPanel302, gridBagConstraints);

		jPanel303.setLayout(new GridBagLayout());
		jPanel303.setBorder(new TitledBorder(Global.Translate("Font for X and Y Axis labels on the Chart")));
		jLabel36.setText(Global.Translate("Size:"));
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel303.add(jLabel36, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 28;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 30, 0, 0);
		jPanel303.add(cbxXYAxisTextSize, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 66;
		gridBagConstraints.ipady = 68;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 120;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		panel.add(jPanel303, gridBagConstraints);
	}

	/**
	 * Builds the Groups tab: saved groups on the left, the preload list on the right, and a column
	 * of six buttons between them. It then prepares the grp file chooser used by Export and
	 * Import. Both lists stay empty until getGroupOption fills them.
	 */
	private void initGroupsTab(JPanel panel) {
		jLabel41 = new JLabel();
		jLabel42 = new JLabel();
		listModel1= new DefaultListModel();
		listModel2= new DefaultListModel();
		gcbxExport = new JList(listModel1);
		lstPreList = new JList(listModel2);
		gcbxExport.setVisibleRowCount(12);
		lstPreList.setVisibleRowCount(12);
		// The prototype value sets the cell width and height from one sample string instead of
		// measuring each entry. This keeps the list width steady whatever the group names are.
		gcbxExport.setPrototypeCellValue("My Group has a long name");
		lstPreList.setPrototypeCellValue("My Group has a long name");
		jScrollPane1 = new JScrollPane(gcbxExport);
		jScrollPane2 = new JScrollPane(lstPreList);
		jPanel350 = new JPanel();
		btnExport = new JButton();
		btnImport = new JButton();
		btnGroupUP = new JButton();
		btnGroupDown = new JButton();
		btnPreAdd = new JButton();
		btnPreRemove = new JButton();

		panel.setLayout(new GridBagLayout());

		jLabel41.setText(Global.Translate("Saved Groups:"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 3, 0);
		panel.add(jLabel41, gridBagConstraints);

		jLabel42.setText(Global.Translate("Preload Group List:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 3, 0);
		panel.add(jLabel42, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		panel.add(jScrollPane1, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		panel.add(jScrollPane2, gridBagConstraints);

		// Six rows and one column, so GridLayout gives the six buttons the same size.
		jPanel350.setLayout(new GridLayout(6, 1));

		btnExport.setText(Global.Translate("Export"));
		btnExport.setToolTipText(Global.Translate("To export a group/groups to an external group file"));
		btnExport.addActionListener(this);
		jPanel350.add(btnExport);
		btnImport.setText(Global.Translate("Import"));
		btnImport.setToolTipText(Global.Translate("To import a group from an external group file"));
		btnImport.addActionListener(this);
		jPanel350.add(btnImport);
		btnGroupUP.setText(Global.Translate("Move Up"));
		btnGroupUP.setToolTipText(Global.Translate("To move up one selected group in Saved Groups List"));
		btnGroupUP.addActionListener(this);
		jPanel350.add(btnGroupUP);
		btnGroupDown.setText(Global.Translate("Move Down"));
		btnGroupDown.setToolTipText(Global.Translate("To move down one selected group in Saved Groups List"));
		btnGroupDown.addActionListener(this);
		jPanel350.add(btnGroupDown);
		btnPreAdd.setText(Global.Translate("Add>>"));
		btnPreAdd.setToolTipText(Global.Translate("To add selected groups to Preload Group List"));
		btnPreAdd.addActionListener(this);
		jPanel350.add(btnPreAdd);
		btnPreRemove.setText(Global.Translate("<<Remove"));
		btnPreRemove.setToolTipText(Global.Translate("To remove selected groups from Preload Group List"));
		btnPreRemove.addActionListener(this);
		jPanel350.add(btnPreRemove);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		panel.add(jPanel350, gridBagConstraints);
		// If creating or configuring the chooser throws, the stack trace is printed and the rest
		// of the constructor still runs.
		try {
			fc = new JFileChooser();
			ExtensionFilter filter = new ExtensionFilter("grp");
			fc.setFileFilter(filter);
			fc.setCurrentDirectory(new File(NewWinJ.sWorkingDir));
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the Print tab: the full-page and transparent-background checkboxes, then a titled
	 * grid with left margin, top margin, width and length fields in inches. Each grid row holds a
	 * label, a field and a unit label.
	 */
	private void initPrintTab(JPanel panel) {
		chkFullPrint = new JCheckBox();
		cbxTBK = new JCheckBox();
		jPanel401 = new JPanel();
		jLabel101 = new JLabel();
		edtLeft = new JTextField();
		jLabel102 = new JLabel();
		jLabel103 = new JLabel();
		edtTop = new JTextField();
		jLabel104 = new JLabel();
		jLabel105 = new JLabel();
		edtWidth = new JTextField();
		jLabel106 = new JLabel();
		jLabel107 = new JLabel();
		edtHeight = new JTextField();
		jLabel108 = new JLabel();

		panel.setLayout(new GridBagLayout());

		chkFullPrint.setText(Global.Translate("Full Page Print"));
		// The item listener routes both ticking and unticking to chkFullPrint_stateChange. That
		// method enables the size fields only when full-page printing is off.
		chkFullPrint.addItemListener(this);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		panel.add(chkFullPrint, gridBagConstraints);

		cbxTBK.setText(Global.Translate("Print with Transparent Background"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		panel.add(cbxTBK, gridBagConstraints);

		jPanel401.setLayout(new GridBagLayout());
		jPanel401.setBorder(new TitledBorder(Global.Translate("Print Size")));

		jLabel101.setText(Global.Translate("Left Margin:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 21);
		jPanel401.add(jLabel101, gridBagConstraints);

		edtLeft.setColumns(8);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel401.add(edtLeft, gridBagConstraints);

		jLabel102.setText(Global.Translate("    Inch"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		jPanel401.add(jLabel102, gridBagConstraints);

		jLabel103.setText(Global.Translate("Top Margin:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 21);
		jPanel401.add(jLabel103, gridBagConstraints);

		edtTop.setColumns(8);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel401.add(edtTop, gridBagConstraints);

		jLabel104.setText(Global.Translate("    Inch"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		jPanel401.add(jLabel104, gridBagConstraints);

		jLabel105.setText(Global.Translate("Width:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 21);
		jPanel401.add(jLabel105, gridBagConstraints);

		edtWidth.setColumns(8);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel401.add(edtWidth, gridBagConstraints);

		jLabel106.setText(Global.Translate("    Inch"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		jPanel401.add(jLabel106, gridBagConstraints);

		jLabel107.setText(Global.Translate("Length:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 21);
		jPanel401.add(jLabel107, gridBagConstraints);

		edtHeight.setColumns(8);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel401.add(edtHeight, gridBagConstraints);

		jLabel108.setText(Global.Translate("    Inch"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		jPanel401.add(jLabel108, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 3, 0, 0);
		panel.add(jPanel401, gridBagConstraints);
	}

	// Builds the color tab: scheme name and selection controls, color pickers
	// with their labels and reset buttons, and the scheme buttons.
	private void initColorTab(JPanel pTab) {
		
		jPanel501 = new JPanel();	
		jLabel121 = new JLabel();
		edtSchemeName = new JTextField();
		jLabel122 = new JLabel();
		cbxSchemeList = new JComboBox();
		jPanel502 = new JPanel();
		jLabel123 = new JLabel();
		jLabel124 = new JLabel();
		jLabel125 = new JLabel();
		jLabel126 = new JLabel();
		jLabel127 = new JLabel();
		jLabel128 = new JLabel();
		jLabel129 = new JLabel();
		jLabel130 = new JLabel();
		jLabel131 = new JLabel();
		jLabel132 = new JLabel();
		jLabel133 = new JLabel();
		jPanel503 = new JPanel();
		btnNewScheme = new JButton();
		btnSaveScheme = new JButton();
		btnSchemeDelete = new JButton();
		btnSchemeCopy = new JButton();
		btnSchemePaste = new JButton();

		{
			//Put action handler for the colortab's control here...
			btnNewScheme.addActionListener(this);
			btnSaveScheme.addActionListener(this);
			btnSchemeDelete.addActionListener(this);
			btnSchemeCopy.addActionListener(this);
			btnSchemePaste.addActionListener(this);
			
			cbxSchemeList.addItemListener(this);
			
		}
		
		{
			//Specified for colortab
			rColorList = new JButton[12];
			bColorList = new JButton[12];
			for(int i=0; i<11; i++){
				bColorList[i] = new JButton();
				bColorList[i].setPreferredSize(new java.awt.Dimension(20, 20));
				
				rColorList[i] = new JButton(Global.Translate("Default"));
				
				bColorList[i].addActionListener(this);
				rColorList[i].addActionListener(this);
				
			}
			
		}

		// The swatches are laid out in two columns. Slots 0 to 5 are on the left in rows 0 to 5,
		// slots 6 to 10 are on the right in rows 0 to 4, and each swatch is followed by its
		// Default button.
		pTab.setLayout(new GridBagLayout());

		jLabel121.setText(Global.Translate("  Name:     "));
		jPanel501.add(jLabel121);

		edtSchemeName.setColumns(20);
		jPanel501.add(edtSchemeName);

		jLabel122.setText(Global.Translate("  Switch to:     "));
		jPanel501.add(jLabel122);

		jPanel501.add(cbxSchemeList);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		pTab.add(jPanel501, gridBagConstraints1);

		jPanel502.setLayout(new GridBagLayout());
		jPanel502.setBorder(new TitledBorder(Global.Translate("Colors:")));
		jLabel123.setText(Global.Translate("Background Band 1"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel123, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[0], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		jPanel502.add(rColorList[0], gridBagConstraints1);
				

		jLabel124.setText(Global.Translate("Y-Axis Label"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
		jPanel502.add(jLabel124, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[6], gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		jPanel502.add(rColorList[6], gridBagConstraints1);

		jLabel125.setText(Global.Translate("Background Band 2"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel125, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
		jPanel502.add(bColorList[1], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		jPanel502.add(rColorList[1], gridBagConstraints1);

		jLabel126.setText(Global.Translate("X-Axis Label"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
		jPanel502.add(jLabel126, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[7], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		jPanel502.add(rColorList[7], gridBagConstraints1);

		jLabel127.setText(Global.Translate("Positive Bar"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel127, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[2], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		jPanel502.add(rColorList[2], gridBagConstraints1);

		jLabel128.setText(Global.Translate("Calendar Day Marker"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
		jPanel502.add(jLabel128, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[8], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		jPanel502.add(rColorList[8], gridBagConstraints1);

		jLabel129.setText(Global.Translate("Negative Bar"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel129, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[3], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		jPanel502.add(rColorList[3], gridBagConstraints1);

		jLabel130.setText(Global.Translate("Live Price"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
		jPanel502.add(jLabel130, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[9], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		jPanel502.add(rColorList[9], gridBagConstraints1);

		jLabel131.setText(Global.Translate("Positive Last Bar"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel131, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[4], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		jPanel502.add(rColorList[4], gridBagConstraints1);

		jLabel132.setText(Global.Translate("Chart Margin"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
		jPanel502.add(jLabel132, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[10], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		jPanel502.add(rColorList[10], gridBagConstraints1);
		
		jLabel133.setText(Global.Translate("Negative Last Bar"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel133, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[5], gridBagConstraints1);
		
		rColorList[5].setText(Global.Translate("Default"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 5;
		jPanel502.add(rColorList[5], gridBagConstraints1);
		

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		pTab.add(jPanel502, gridBagConstraints1);

		btnNewScheme.setText(Global.Translate("New"));
		btnNewScheme.setToolTipText(Global.Translate("Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme"));
		jPanel503.add(btnNewScheme);

		btnSaveScheme.setText(Global.Translate("Save"));
		btnSaveScheme.setToolTipText(Global.Translate("Save the new scheme setting to the scheme list."));
		jPanel503.add(btnSaveScheme);

		btnSchemeDelete.setText(Global.Translate("Delete"));
		btnSchemeDelete.setToolTipText(Global.Translate("To delete a color scheme, select it from the drop down list, then click on Delete button"));
		jPanel503.add(btnSchemeDelete);

		btnSchemeCopy.setText(Global.Translate("Copy"));
		jPanel503.add(btnSchemeCopy);

		btnSchemePaste.setText(Global.Translate("Paste"));
		jPanel503.add(btnSchemePaste);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		pTab.add(jPanel503, gridBagConstraints1);
		
		//--------------------------------------------------------------------
		// With no scheme chosen yet, select the last one, cloning the first
		// scheme when exactly two exist.
		if(m_ischeme == -1) {
			int size = ChartConfig.v_schemes.size();
			if(size == 2)
				ChartConfig.cloneScheme(0, null);
			size = ChartConfig.v_schemes.size();
			// Worked example: with two schemes, the clone makes three and m_ischeme becomes 2.
			// With five schemes nothing is cloned and m_ischeme becomes 4.
			m_ischeme = size-1;
		}
		
		ChartConfig.getScheme(m_ischeme);
		
		// Fills the switch combo with the placeholder and schemes 2 onward, paints the swatches
		// from scheme 0, and disables the edit controls until a scheme or New is chosen.
		refreshSchemeList();
		
		// RBMenu.gischemecopy is read through the class, so a scheme copied earlier, including
		// from another OptionEditor window, can be pasted here. A value of -1 means nothing is
		// held.
		btnSchemePaste.setEnabled(RBMenu.gischemecopy != -1);
		
	}

    /**
     * Builds the FXQuote colour tab the same way as the chart colour tab, but with seven colour
     * slots and no Copy or Paste buttons. It then picks the initial FXQuote scheme and fills its
     * combo.
     */
    private void initFXQuoteColorTab(JPanel coloritem)
    {
        jPanel701 = new JPanel();
        jLabel141 = new JLabel();
        edtFXQuoteSchemeName = new JTextField();
        jLabel142 = new JLabel();
        cbxFXQuoteSchemeList = new JComboBox();

        jPanel702 = new JPanel();
        jLabel143 = new JLabel();
        jLabel144 = new JLabel();
        jLabel145 = new JLabel();
        jLabel146 = new JLabel();
        jLabel147 = new JLabel();
        jLabel148 = new JLabel();
        jLabel149 = new JLabel();
        jLabel150 = new JLabel();
        jLabel151 = new JLabel();
        jLabel152 = new JLabel();
        jLabel153 = new JLabel();

        jPanel703 = new JPanel();
        btnFXQuoteNewScheme = new JButton();
        btnFXQuoteSaveScheme = new JButton();
        btnFXQuoteSchemeDelete = new JButton();

        btnFXQuoteNewScheme.addActionListener(this);
        btnFXQuoteSaveScheme.addActionListener(this);
        btnFXQuoteSchemeDelete.addActionListener(this);
        cbxFXQuoteSchemeList.addItemListener(this);

        // Only slots 0 to 6 are created. The FXQuote loops in refreshFXQuoteSchemeList,
        // enableDisableControlsOnFXQuoteColorTap and actionPerformed all stop at 7.
        rFXQuoteColorList = new JButton[12];
        bFXQuoteColorList = new JButton[12];
        for(int i=0;i < 7;i++) {
            bFXQuoteColorList[i] = new JButton();
            bFXQuoteColorList[i].setPreferredSize(new Dimension(20, 20));
            rFXQuoteColorList[i] = new JButton(Global.Translate("Default"));
            bFXQuoteColorList[i].addActionListener(this);
            rFXQuoteColorList[i].addActionListener(this);
        }

        coloritem.setLayout(new GridBagLayout());
        jLabel141.setText(Global.Translate("  Name:     "));
        jPanel701.add(jLabel141);

        edtFXQuoteSchemeName.setColumns(20);
        jPanel701.add(edtFXQuoteSchemeName);
        jLabel142.setText(Global.Translate("  Switch to:     "));
        jPanel701.add(jLabel142);
        jPanel701.add(cbxFXQuoteSchemeList);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        coloritem.add(jPanel701, gridBagConstraints);

        jPanel702.setLayout(new GridBagLayout());
        jPanel702.setBorder(new TitledBorder(Global.Translate("Colors:")));

        jLabel143.setText(Global.Translate("Title Background Band"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel143, gridBagConstraints);

        // Slot 0 and slot 6 share row 0, with slot 6 to the right. Slots 1 to 5 follow in rows 1
        // to 5, each with its Default button.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[0], gridBagConstraints);
        jPanel702.add(rFXQuoteColorList[0], new GridBagConstraints());

        jLabel144.setText(Global.Translate("Unchanged Price"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel702.add(jLabel144, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[6], gridBagConstraints);
        jPanel702.add(rFXQuoteColorList[6], new GridBagConstraints());

        jLabel145.setText(Global.Translate("Background Band 1"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel145, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        jPanel702.add(bFXQuoteColorList[1], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        jPanel702.add(rFXQuoteColorList[1], gridBagConstraints);

        jLabel147.setText(Global.Translate("Background Band 2"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel147, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[2], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        jPanel702.add(rFXQuoteColorList[2], gridBagConstraints);

        jLabel149.setText(Global.Translate("New Price Background"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel149, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[3], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        jPanel702.add(rFXQuoteColorList[3], gridBagConstraints);

        jLabel151.setText(Global.Translate("Up Price"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel151, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[4], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        jPanel702.add(rFXQuoteColorList[4], gridBagConstraints);

        jLabel153.setText(Global.Translate("Down Price"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel153, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[5], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        jPanel702.add(rFXQuoteColorList[5], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        coloritem.add(jPanel702, gridBagConstraints);

        btnFXQuoteNewScheme.setText(Global.Translate("New"));
        btnFXQuoteNewScheme.setToolTipText(Global.Translate("Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme"));
        jPanel703.add(btnFXQuoteNewScheme);
        
        btnFXQuoteSaveScheme.setText(Global.Translate("Save"));
        btnFXQuoteSaveScheme.setToolTipText(Global.Translate("Save the new scheme setting to the scheme list."));
        jPanel703.add(btnFXQuoteSaveScheme);

        btnFXQuoteSchemeDelete.setText(Global.Translate("Delete"));
        btnFXQuoteSchemeDelete.setToolTipText(Global.Translate("To delete a color scheme, select it from the drop down list, then click on Delete button"));
        jPanel703.add(btnFXQuoteSchemeDelete);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        coloritem.add(jPanel703, gridBagConstraints);

        // No scheme chosen yet: clone scheme 0 when there are exactly two, then select the last one.
        if(m_iFXQuoteScheme == -1) {
            int m_iSize = ChartConfig.v_FXQuoteSchemes.size();
            if( m_iSize == 2 ) {
                ChartConfig.cloneFXQuoteScheme(0, null);
            }

            m_iSize = ChartConfig.v_FXQuoteSchemes.size();
            // Example: two schemes become three after the clone, and m_iFXQuoteScheme is 2. With
            // four schemes nothing is cloned and it is 3.
            m_iFXQuoteScheme = m_iSize - 1;
        }

        ChartConfig.getFXQuoteScheme(m_iFXQuoteScheme);
        refreshFXQuoteSchemeList();
    }

    private void initGannFanTab(JPanel linerule)
    {
        jPanel801 = new JPanel();
        jLabel800 = new JLabel();
        jLabel801 = new JLabel();
        jLabel802 = new JLabel();
        jLabel803 = new JLabel();
        jLabel804 = new JLabel();
        jLabel805 = new JLabel();
        jLabel806 = new JLabel();
        jLabel807 = new JLabel();
        jLabel808 = new JLabel();
        jLabel809 = new JLabel();
        jLabel810 = new JLabel();
        tfGannFan = new JTextField[12];

        // As on the Fibonacci tab, the layout below needs exactly twelve created fields, so the
        // ColorPallete.getSize() bound must be 12 here as well.
        for(int i=0;i < ColorPallete.getSize(); i++)
        {
            tfGannFan[i] = new JTextField(Float.toString(RefLine.fGannFanAngles[i]));
        }

        jLabel811 = new JLabel();
        jLabel812 = new JLabel();
        jLabel813 = new JLabel();
        jLabel814 = new JLabel();
        jLabel815 = new JLabel();
        jLabel816 = new JLabel();
        jLabel817 = new JLabel();
        btnResetGannFan = new JButton();

        btnResetGannFan.addActionListener(this);

        linerule.setLayout(new GridBagLayout());
        jPanel801.setLayout(new GridBagLayout());
        jPanel801.setBorder(new TitledBorder(Global.Translate("Default Line Properties")));

        jLabel800.setText(Global.Translate("Name:"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel801.add(jLabel800, gridBagConstraints);

        jLabel803.setText(Global.Translate("Angles:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel803, gridBagConstraints);

        jLabel804.setText(Global.Translate("Name:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(0, 30, 0, 10);
        jPanel801.add(jLabel804, gridBagConstraints);

        jLabel805.setText(Global.Translate("Angles:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel805, gridBagConstraints);

        jLabel806.setText(Global.Translate("Line 1"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel806, gridBagConstraints);

        tfGannFan[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[0], gridBagConstraints);

        jLabel807.setText(Global.Translate("Line 7"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel807, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[6], gridBagConstraints);

        // Adding tfGannFan[6] again moves it rather than duplicating it. Container.add first
        // removes a component from its current parent, so the constraints of the later add are the
        // ones used. The same applies to tfGannFan[1] and tfGannFan[7] below.
        tfGannFan[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[6], gridBagConstraints);

        // Line 2

        jLabel808.setText(Global.Translate("Line 2"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel808, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[1], gridBagConstraints);

        tfGannFan[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[1], gridBagConstraints);

        jLabel809.setText(Global.Translate("Line 8"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel809, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[7], gridBagConstraints);

        tfGannFan[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[7], gridBagConstraints);

        // Line 3

        jLabel810.setText(Global.Translate("Line 3"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel810, gridBagConstraints);

        tfGannFan[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[2], gridBagConstraints);

        jLabel811.setText(Global.Translate("Line 9"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel811, gridBagConstraints);
        
        tfGannFan[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[8], gridBagConstraints);

        // Line 4

        jLabel812.setText(Global.Translate("Line 4"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel812, gridBagConstraints);

        tfGannFan[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[3], gridBagConstraints);

        jLabel813.setText(Global.Translate("Line 10"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel813, gridBagConstraints);
        
        tfGannFan[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[9], gridBagConstraints);

        // Line 5

        jLabel814.setText(Global.Translate("Line 5"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel814, gridBagConstraints);

        tfGannFan[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[4], gridBagConstraints);

        jLabel815.setText(Global.Translate("Line 11"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel815, gridBagConstraints);

        tfGannFan[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[10], gridBagConstraints);

        // Line 6

        jLabel816.setText(Global.Translate("Line 6"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel816, gridBagConstraints);

        tfGannFan[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[5], gridBagConstraints);

        jLabel817.setText(Global.Translate("Line 12"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel817, gridBagConstraints);

        tfGannFan[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[11], gridBagConstraints);

        btnResetGannFan.setText(Global.Translate("Default"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(btnResetGannFan, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        linerule.add(jPanel801, gridBagConstraints);
    }

    /**
     * Builds the Fibonels tab: per-line colour and value fields, the alias
     * fields, and the channel style checkboxes.
     */
    private void initFibonelsTab(JPanel tab) {
        jLabel900 = new JLabel();
        jLabel901 = new JLabel();
        jLabel902 = new JLabel();
        jLabel903 = new JLabel();
        jLabel904 = new JLabel();
        jLabel905 = new JLabel();
        jLabel906 = new JLabel();
        jLabel907 = new JLabel();
        jLabel908 = new JLabel();
        jLabel909 = new JLabel();
        jLabel910 = new JLabel();
        jLabel911 = new JLabel();
        jLabel912 = new JLabel();
        jLabel913 = new JLabel();
        jLabel914 = new JLabel();
        jLabel915 = new JLabel();
        jLabel916 = new JLabel();
        jLabel917 = new JLabel();
        jLabel918 = new JLabel();
        jLabel919 = new JLabel();
        jLabel920 = new JLabel();
        jLabel921 = new JLabel();
        jLabel922 = new JLabel();

        // The colour and Set1 to Set6 arrays have twelve slots and the alias array has six. The
        // rows below use indices 0 to 11 and the alias row uses 0 to 5, so RefLine's arrays must
        // supply exactly those counts.
        lFibonelsColor = new JComboBox[12];
        lFibonelsSet1 = new JTextField[12];
        lFibonelsSet2 = new JTextField[12];
        lFibonelsSet3 = new JTextField[12];
        lFibonelsSet4 = new JTextField[12];
        lFibonelsSet5 = new JTextField[12];
        lFibonelsSet6 = new JTextField[12];
        lFibonelsSet7 = new JTextField[6];

        // Called before the loops below read RefLine.iFibonelsColor, gFibonelsParam and
        // sFibonelsAlias, so the fields show whatever state this call leaves in those arrays.
        RefLine.getFibonelsParamIni();

        // The loop bound is RefLine.iFibonelsColor.length, while the arrays here hold 12. That
        // length must be 12 for the layout below and for saveFibonels, which always loops to 12.
        for (int i = 0; i < RefLine.iFibonelsColor.length; ++i) {
            lFibonelsColor[i] = new JComboBox<>(ColorPallete.sColor);
            lFibonelsColor[i].setSelectedIndex(RefLine.iFibonelsColor[i]);
            lFibonelsSet1[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[0][i]));
            lFibonelsSet2[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[1][i]));
            lFibonelsSet3[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[2][i]));
            lFibonelsSet4[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[3][i]));
            lFibonelsSet5[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[4][i]));
            lFibonelsSet6[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[5][i]));
        }
        // Likewise, sFibonelsAlias.length must be 6 to fill the six alias fields the layout
        // places.
        for (int i = 0; i < RefLine.sFibonelsAlias.length; ++i) {
            lFibonelsSet7[i] = new JTextField(RefLine.sFibonelsAlias[i]);
        }
        jPanel901 = new JPanel();
        jPanel902 = new JPanel();
        cbxFibonelsUpper = new JCheckBox();
        cbxFibonelsLower = new JCheckBox();


        tab.setLayout(new GridBagLayout());
        jPanel901.setLayout(new GridBagLayout());
        jPanel901.setBorder(new TitledBorder(Global.Translate("Default Properties")));

        jLabel901.setText(Global.Translate(""));
        // Header row: an empty name column, then Color and Set 1 to Set 6, placed left to right by
        // RELATIVE gridx.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel901.add(jLabel901, gridBagConstraints);

        jLabel902.setText(Global.Translate("Color:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel902, gridBagConstraints);

        jLabel903.setText(Global.Translate("Set 1:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel903, gridBagConstraints);

        jLabel904.setText(Global.Translate("Set 2:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel904, gridBagConstraints);

        jLabel905.setText(Global.Translate("Set 3:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel905, gridBagConstraints);

        jLabel906.setText(Global.Translate("Set 4:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel906, gridBagConstraints);

        jLabel907.setText(Global.Translate("Set 5:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel907, gridBagConstraints);

        jLabel908.setText(Global.Translate("Set 6:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel908, gridBagConstraints);

        jLabel910.setText(Global.Translate("Line 1"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel910, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[0], gridBagConstraints);



        lFibonelsSet1[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[0], gridBagConstraints);

        lFibonelsSet2[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[0], gridBagConstraints);

        lFibonelsSet3[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[0], gridBagConstraints);

        lFibonelsSet4[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[0], gridBagConstraints);

        lFibonelsSet5[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[0], gridBagConstraints);

        lFibonelsSet6[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[0], gridBagConstraints);

        jLabel911.setText(Global.Translate("Line 2"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel911, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[1], gridBagConstraints);



        lFibonelsSet1[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[1], gridBagConstraints);

        lFibonelsSet2[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[1], gridBagConstraints);

        lFibonelsSet3[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[1], gridBagConstraints);

        lFibonelsSet4[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[1], gridBagConstraints);

        lFibonelsSet5[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[1], gridBagConstraints);

        lFibonelsSet6[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[1], gridBagConstraints);

        jLabel912.setText(Global.Translate("Line 3"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel912, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[2], gridBagConstraints);



        lFibonelsSet1[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[2], gridBagConstraints);

        lFibonelsSet2[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[2], gridBagConstraints);

        lFibonelsSet3[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[2], gridBagConstraints);

        lFibonelsSet4[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[2], gridBagConstraints);

        lFibonelsSet5[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[2], gridBagConstraints);

        lFibonelsSet6[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[2], gridBagConstraints);

        jLabel913.setText(Global.Translate("Line 4"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel913, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[3], gridBagConstraints);


        lFibonelsSet1[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[3], gridBagConstraints);

        lFibonelsSet2[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[3], gridBagConstraints);

        lFibonelsSet3[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[3], gridBagConstraints);

        lFibonelsSet4[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[3], gridBagConstraints);

        lFibonelsSet5[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[3], gridBagConstraints);

        lFibonelsSet6[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[3], gridBagConstraints);

        jLabel914.setText(Global.Translate("Line 5"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel914, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[4], gridBagConstraints);


        lFibonelsSet1[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[4], gridBagConstraints);

        lFibonelsSet2[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[4], gridBagConstraints);

        lFibonelsSet3[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[4], gridBagConstraints);

        lFibonelsSet4[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[4], gridBagConstraints);

        lFibonelsSet5[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[4], gridBagConstraints);

        lFibonelsSet6[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[4], gridBagConstraints);

        jLabel915.setText(Global.Translate("Line 6"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel915, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[5], gridBagConstraints);


        lFibonelsSet1[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[5], gridBagConstraints);

        lFibonelsSet2[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[5], gridBagConstraints);

        lFibonelsSet3[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[5], gridBagConstraints);

        lFibonelsSet4[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[5], gridBagConstraints);

        lFibonelsSet5[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[5], gridBagConstraints);

        lFibonelsSet6[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[5], gridBagConstraints);

        jLabel916.setText(Global.Translate("Line 7"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel916, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[6], gridBagConstraints);


        lFibonelsSet1[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[6], gridBagConstraints);

        lFibonelsSet2[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[6], gridBagConstraints);

        lFibonelsSet3[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[6], gridBagConstraints);

        lFibonelsSet4[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[6], gridBagConstraints);

        lFibonelsSet5[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[6], gridBagConstraints);

        lFibonelsSet6[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[6], gridBagConstraints);

        jLabel917.setText(Global.Translate("Line 8"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel917, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[7], gridBagConstraints);


        lFibonelsSet1[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[7], gridBagConstraints);

        lFibonelsSet2[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[7], gridBagConstraints);

        lFibonelsSet3[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[7], gridBagConstraints);

        lFibonelsSet4[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[7], gridBagConstraints);

        lFibonelsSet5[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[7], gridBagConstraints);

        lFibonelsSet6[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[7], gridBagConstraints);

        jLabel918.setText(Global.Translate("Line 9"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel918, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[8], gridBagConstraints);


        lFibonelsSet1[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[8], gridBagConstraints);

        lFibonelsSet2[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[8], gridBagConstraints);

        lFibonelsSet3[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[8], gridBagConstraints);

        lFibonelsSet4[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[8], gridBagConstraints);

        lFibonelsSet5[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[8], gridBagConstraints);

        lFibonelsSet6[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[8], gridBagConstraints);

        jLabel919.setText(Global.Translate("Line 10"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel919, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[9], gridBagConstraints);


        lFibonelsSet1[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[9], gridBagConstraints);

        lFibonelsSet2[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[9], gridBagConstraints);

        lFibonelsSet3[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[9], gridBagConstraints);

        lFibonelsSet4[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[9], gridBagConstraints);

        lFibonelsSet5[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[9], gridBagConstraints);

        lFibonelsSet6[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[9], gridBagConstraints);

        jLabel920.setText(Global.Translate("Line 11"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel920, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[10], gridBagConstraints);


        lFibonelsSet1[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[10], gridBagConstraints);

        lFibonelsSet2[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[10], gridBagConstraints);

        lFibonelsSet3[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[10], gridBagConstraints);

        lFibonelsSet4[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[10], gridBagConstraints);

        lFibonelsSet5[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[10], gridBagConstraints);

        lFibonelsSet6[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[10], gridBagConstraints);

        jLabel921.setText(Global.Translate("Line 12"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel921, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[11], gridBagConstraints);


        lFibonelsSet1[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[11], gridBagConstraints);

        lFibonelsSet2[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[11], gridBagConstraints);

        lFibonelsSet3[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[11], gridBagConstraints);

        lFibonelsSet4[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[11], gridBagConstraints);

        lFibonelsSet5[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[11], gridBagConstraints);

        lFibonelsSet6[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[11], gridBagConstraints);

        // Row 13 holds the aliases. The label sits in the name column, a blank spacer label fills
        // the colour column, and the six alias fields line up under Set 1 to Set 6.
        jLabel900.setText(Global.Translate("Alias: "));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel900, gridBagConstraints);



        jLabel922.setText(Global.Translate("     "));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel901.add(jLabel922, gridBagConstraints);

        lFibonelsSet7[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[0], gridBagConstraints);
        lFibonelsSet7[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[1], gridBagConstraints);
        lFibonelsSet7[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[2], gridBagConstraints);
        lFibonelsSet7[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[3], gridBagConstraints);
        lFibonelsSet7[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[4], gridBagConstraints);
        lFibonelsSet7[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[5], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        tab.add(jPanel901, gridBagConstraints);

        jPanel902.setLayout(new BoxLayout(jPanel902, BoxLayout.Y_AXIS));
        jPanel902.setBorder(new TitledBorder(Global.Translate("Style:")));
        jPanel902.setAlignmentY(Component.TOP_ALIGNMENT);

        cbxFibonelsUpper.setText(Global.Translate("Upper Channel"));
        cbxFibonelsLower.setText(Global.Translate("Lower Channel"));
        // Global.iFibonelsChannel 0 ticks Lower, 1 ticks Upper and 2 ticks both. Any other value,
        // such as -1, leaves both boxes unticked. saveFibonels writes the same codes back.
        if (Global.iFibonelsChannel == 0) cbxFibonelsLower.setSelected(true);
        if (Global.iFibonelsChannel == 1) cbxFibonelsUpper.setSelected(true);
        if (Global.iFibonelsChannel == 2) {
            cbxFibonelsLower.setSelected(true);
            cbxFibonelsUpper.setSelected(true);
        }

        jPanel902.add(cbxFibonelsUpper);
        jPanel902.add(cbxFibonelsLower);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        tab.add(jPanel902, gridBagConstraints);
    }

  /**
   * Builds the Datafeed tab with two radio buttons in one ButtonGroup, so at most one is selected.
   * Neither is selected until loadOptions sets them, and loadOptions skips that when Global.bFXCM
   * or Global.bCMC is set.
   */
  private void initDatafeedTab(JPanel pFrame) {
    cbgDatafeed = new ButtonGroup();
    jPanel601 = new JPanel();
    rbMarClose = new JRadioButton();
    rbMarOpen = new JRadioButton();
    pFrame.setLayout(new GridBagLayout());

    jPanel601.setLayout(new BoxLayout(jPanel601, BoxLayout.Y_AXIS));

    jPanel601.setBorder(new TitledBorder(Global.Translate(
        "Set Interactive Data Corp. Datafeed Schedule:")));
    cbgDatafeed.add(rbMarClose);
    rbMarClose.setText(Global.Translate("Open Sunday 2PM ET / Close Friday 5PM ET"));
    jPanel601.add(rbMarClose);
    cbgDatafeed.add(rbMarOpen);
    rbMarOpen.setText(Global.Translate("Run continuously 24 Hours by 7 days a week"));
    jPanel601.add(rbMarOpen);
    pFrame.add(jPanel601, new GridBagConstraints());
  }

  /**
   * Component initialization.
   */
  private void initialize(){
    // General, Fibonacci-style and datafeed values are loaded first, then fonts, then the saved
    // and preload group lists, then print settings.
    loadOptions();
    getFontOption();
    getGroupOption();
    loadPrintOptions();
  }

  /**
   * Copies Global flags and ini values into the General, Fibonacci-style and Datafeed controls.
   * saveGeneral, saveFibParams and saveDatafeed perform the reverse mapping key for key.
   */
  private void loadOptions() {
    cbxAutoSave.setSelected(Global.bAutoSave);
    cbxEnableMsgCenter.setSelected(Global.bEnableMessageCenter);
    // Run right after setting the box so the sound controls' enabled state matches it. When the
    // box is off, this also calls ChartSystemTray.resetTrayIcon.
    setMessageCenterControls(cbxEnableMsgCenter.isSelected());
    cbxEnableSound.setSelected(Global.bEnableMessageAlertSound);
    cbxGridLine.setSelected(Global.bChartDot);
    cbxHGridLine.setSelected(Global.bHChartDot);
    // Inverted: a ticked box means the marker is disabled, so it is ticked when Global.bDrawSep is
    // false.
    cbxCalMarker.setSelected(!Global.bDrawSep);
    // Datafeed schedule options apply only when neither FXCM nor CMC is used
    if (!Global.bFXCM && !Global.bCMC) {
      rbMarClose.setSelected(Global.bSNPMarClose);
      rbMarOpen.setSelected(!Global.bSNPMarClose);
    }

    cbxExtendLine.setSelected(Global.bTLExtend);
    cbxShowPA.setSelected(Global.bPAInd);
    cbxDFData.setSelected(Global.bRemoveFlat);
    // cbxFLPosition, cbxDLTest and cbxLCRefPanel are also shown inverted, and saveGeneral negates
    // them again when storing.
    cbxFLPosition.setSelected(!Global.bMoveWhenAdd);

    cbxDLTest.setSelected(!Global.bUpdateLine);
    cbxStartupGen.setSelected(Global.bStartupGen);
    cbxPADelete.setSelected(Global.bPADelete);
    cbxLCRefPanel.setSelected(!Global.bLCRefPanel);
    cbxSelectLine.setSelected(Global.bSelectLine);
    cbxACleanUP.setSelected(Global.bACleanUP);
    cbxCAlertPop.setSelected(Global.bCAlertPOP);
    cbxOneEX.setSelected(Global.bOneEntryExit);
    cbxBarColorHC.setSelected(Global.bBarColorHC);
    cbxFibExtend.setSelected(Global.bFibExtend);
    cbxExtraDecimalPlace.setSelected(Global.bExtraDecimalPlace);
    // The ini value is read only once per run. Global.bHadFixscaleValue is set afterwards, so
    // later windows use Global.bFixscale as saveGeneral last set it. A missing key gives false,
    // "false" in any letter case gives false, and any other text, such as "yes", gives true.
    if (!Global.bHadFixscaleValue) {
      if (Global.getValueFromIni("YAxisFixedScale") == null) {
        Global.bFixscale = false;
      }
      else {
        Global.bFixscale = !Global.getValueFromIni("YAxisFixedScale").equalsIgnoreCase("false");
      }
      Global.bHadFixscaleValue = true;
    }
    cbxUseYAxisFixedScale.setSelected(Global.bFixscale);
    String s;
    // Auto-login shows ticked whenever a Password value exists other than None in any letter case.
    // saveGeneral writes None when the box is cleared, so the two methods agree.
    s = Global.getValueFromIni("Password");
    if (s == null || s.equalsIgnoreCase("None")) {
      cbxAutoLogin.setSelected(false);
    }
    else {
      cbxAutoLogin.setSelected(true);
    }
    // Only the text True, in any letter case, ticks the box; a missing key or any other value
    // clears it. saveGeneral writes this key straight from the box, with no Global field in
    // between.
    s = Global.getValueFromIni("AutoDDE");
    if (s == null || !s.equalsIgnoreCase("True")) {
      cbxAutoDDE.setSelected(false);
    }
    else {
      cbxAutoDDE.setSelected(true);
    }
    cbxChartCloseWarning.setSelected(Global.bChartCloseWarning);
    cbxPivotMS.setSelected(Global.bPivotMs);
    // The numbers are shown as plain decimal text, and saveGeneral parses them back with
    // Global.getInt.
    edtFBarCount.setText("" + Global.iChartAdvBars);
    edtMarkerHour.setText("" + Global.iMarkerHour);
    edtMaxBar.setText("" + Global.iMaxBars);
    cbxPivotDP.setSelected(Global.bPivotDP);
    // Each bit ticks one style box. Example: Global.iFibStyle 5 (binary 101) ticks Horizontal and
    // Circle and clears Angle.
    if ( (Global.iFibStyle & 1) != 0) {
      cbxH.setSelected(true);
    }
    else {
      cbxH.setSelected(false);
    }
    if ( (Global.iFibStyle & 2) != 0) {
      cbxA.setSelected(true);
    }
    else {
      cbxA.setSelected(false);
    }
    if ( (Global.iFibStyle & 4) != 0) {
      cbxC.setSelected(true);
    }
    else {
      cbxC.setSelected(false);
    }
  }

  /**
   * Selects the stored font settings in the Font tab. Each size combo is matched by searching its
   * string array for the stored integer. When nothing matches, index 0 is kept.
   */
  private void getFontOption()  {
    int i, index, index2, iSize, iSize2;
    // Index 0 is the fallback, and the loop keeps the last matching entry. Example:
    // RefNotes.iDefaultFontSize 20 selects index 2, while 18 matches nothing and leaves 12 shown.
    cbxTextSize.setSelectedIndex(0);
    for (i = 0; i < iFontSize.length; i++) {
      if (Integer.parseInt(iFontSize[i]) == RefNotes.iDefaultFontSize) {
        cbxTextSize.setSelectedIndex(i);
      }
    }
    // Tested with the Font.BOLD and Font.ITALIC masks, the same masks saveFont combines when it
    // builds the style.
    if ( (RefNotes.iDefaultFontStyle & Font.BOLD) > 0) {
      cbxBold.setSelected(true);
    }
    else {
      cbxBold.setSelected(false);
    }
    if ( (RefNotes.iDefaultFontStyle & Font.ITALIC) > 0) {
      cbxItalic.setSelected(true);
    }
    else {
      cbxItalic.setSelected(false);
    }
    // The stored colour index is used directly. It must lie within ColorPallete.sColor, or
    // JComboBox.setSelectedIndex throws IllegalArgumentException.
    cbxTxtColor.setSelectedIndex(RefNotes.iDefaultFontColor);
    // Without RefPanel.rpFont the display-data size is taken as 10. Since 10 is iLF[0], that case
    // and any unmatched size both select the first entry.
    iSize = 10;
    iSize2 = 10;
    if (RefPanel.rpFont != null) {
      iSize = RefPanel.rpFont.getSize();
    }
    // The axis size always comes from ChartConfig.getFontSize, so the earlier 10 for iSize2 is
    // replaced before it is used.
    iSize2 = ChartConfig.getFontSize();
    index = 0;
    index2 = 0;
    for (i = 0; i < iLF.length; i++) {
      if (Integer.parseInt(iLF[i]) == iSize) {
        index = i;
      }
      if (Integer.parseInt(iLF[i]) == iSize2) {
        index2 = i;
      }
    }
    cbxDDFontSize.setSelectedIndex(index);
    cbxXYAxisTextSize.setSelectedIndex(index2);
  }

  /**
   * Rebuilds listModel1 from ChartPage.m_pages, showing the Name of each NVP entry. The list order
   * equals the m_pages order, which btnGroupUP_click, btnGroupDown_click and btnExport_click
   * depend on.
   */
  private void refreshGroupList() {
    listModel1.removeAllElements();

    Vector vData = ChartPage.m_pages;
    for (int i = 0; i < vData.size(); i++) {
      NVP dp = (NVP) vData.elementAt(i);
      listModel1.addElement(dp.Name);
    }
  }

  /**
   * Reloads the saved groups, selects the groups flagged bValue, then reloads the preload list.
   * createAndShowGUI calls this on every activation, click and mouse entry, so both lists follow
   * changes made in ChartPage.
   */
  private void getGroupOption() {
    refreshGroupList();
    // setSelectedIndex replaces the whole selection, so when several pages have bValue set, only
    // the last of them ends up selected.
    for (int i = 0; i < ChartPage.m_pages.size(); i++) {
      NVP dp = (NVP) ChartPage.m_pages.elementAt(i);
      if (dp.bValue) {
        gcbxExport.setSelectedIndex(i);
      }
    }

    refreshPreList();
  }

  /**
   * Reads the preload list from the PreLoadGroupList ini value, a star-separated string, and
   * passes each piece through Global.deCode before display. A missing value leaves the list empty.
   * Example: "A*B" yields two entries, Global.deCode("A") and Global.deCode("B").
   */
  private void refreshPreList() {
    listModel2.removeAllElements();
    String s = Global.getValueFromIni("PreLoadGroupList");

    if (s == null) {
      return;
    }

    StringTokenizer st = new StringTokenizer(s, "*");
    while (st.hasMoreTokens()) {
      String nt = st.nextToken();
      if (nt.length() > 0) {
        listModel2.addElement(Global.deCode(nt));
      }
    }
  }

  /**
   * Writes the Font tab. Chart text style, size and colour go to RefNotes.setDefaultFont. The
   * display-data size replaces RefPanel.rpFont and is stored under DDFontSize. The axis size goes
   * to ChartConfig.setFontSize after ChartPage is marked dirty.
   */
  private void saveFont() {
    int iS, iSize, iColor;
    iS = 0;
    if (cbxBold.isSelected()) {
      iS |= Font.BOLD;
    }
    if (cbxItalic.isSelected()) {
      iS |= Font.ITALIC;
    }
    // Fallbacks when a combo has no selection: size index 0, which is 12, and palette colour index
    // 5.
    iSize = cbxTextSize.getSelectedIndex();
    if (iSize == -1) {
      iSize = 0;
    }
    iColor = cbxTxtColor.getSelectedIndex();
    if (iColor == -1) {
      iColor = 5;
    }
    RefNotes.setDefaultFont(iS, Integer.parseInt(iFontSize[iSize]),
                            iColor);

    RefLine.m_fLabel = null;

    int iF;
    // A new plain SansSerif font of the chosen size replaces RefPanel.rpFont. With no selection,
    // the current font is left as it is.
    iF = cbxDDFontSize.getSelectedIndex();
    if (iF != -1) {
      RefPanel.rpFont = new Font("SansSerif", Font.PLAIN, Integer.parseInt(iLF[iF]));
      NVP nvp1 = new NVP("DDFontSize", Integer.toString(RefPanel.rpFont.getSize()));
      Global.addNVP2Ini(nvp1);
    }

    iF = cbxXYAxisTextSize.getSelectedIndex();
    if (iF != -1) {
      ChartPage.setDirty(true);
      ChartConfig.setFontSize(Integer.parseInt(iLF[iF]));
    }
  }

  /**
   * Writes the General tab. Each control is copied to its Global field and passed to
   * Global.add2Ini or Global.addNVP2Ini under a fixed key. The inverted boxes are negated again
   * here so they match loadOptions.
   */
  private void saveGeneral() {
    // The backup drive text is taken as it stands and stored first, and ChartPage.m_mf.refreshBK
    // is called immediately.
    Global.sBackUpDrive = txtBackUpDrive.getText();
    Global.addNVP2Ini(new NVP("BackUpDrive", txtBackUpDrive.getText()));
    ChartPage.m_mf.refreshBK();

    Global.bAutoSave = cbxAutoSave.isSelected();
    Global.add2Ini("AutoSave", Global.bAutoSave);
    Global.bChartDot = cbxGridLine.isSelected();
    Global.add2Ini("ChartDotLine", Global.bChartDot);
    Global.bHChartDot = cbxHGridLine.isSelected();
    Global.add2Ini("HChartDotLine", Global.bHChartDot);
    // cbxCalMarker, cbxFLPosition, cbxDLTest and cbxLCRefPanel are negated on the way back,
    // mirroring loadOptions.
    Global.bDrawSep = !cbxCalMarker.isSelected();
    Global.add2Ini("DrawSep", Global.bDrawSep);
    Global.bTLExtend = cbxExtendLine.isSelected();
    Global.add2Ini("TLExtend", Global.bTLExtend);
    Global.bPAInd = cbxShowPA.isSelected();
    Global.add2Ini("PAInd", Global.bPAInd);
    Global.bRemoveFlat = cbxDFData.isSelected();
    Global.add2Ini("RemoveFlat", Global.bRemoveFlat);
    Global.bMoveWhenAdd = !cbxFLPosition.isSelected();
    Global.add2Ini("MoveWhenAdd", Global.bMoveWhenAdd);
    Global.bUpdateLine = !cbxDLTest.isSelected();
    Global.add2Ini("UpdateLine", Global.bUpdateLine);
    Global.bStartupGen = cbxStartupGen.isSelected();
    Global.add2Ini("StartupGen", Global.bStartupGen);
    Global.bPADelete = cbxPADelete.isSelected();
    Global.add2Ini("PADelete", Global.bPADelete);
    Global.bACleanUP = cbxACleanUP.isSelected();
    Global.add2Ini("TLACleanUP", Global.bACleanUP);
    Global.bLCRefPanel = !cbxLCRefPanel.isSelected();
    Global.add2Ini("LCRefPanel", Global.bLCRefPanel);
    Global.bExtraDecimalPlace = cbxExtraDecimalPlace.isSelected();
    Global.add2Ini("ExtraDecimalPlace", Global.bExtraDecimalPlace);

    // Written even in slim mode, when the box is hidden. It then still holds the value loadOptions
    // gave it.
    Global.bFixscale = cbxUseYAxisFixedScale.isSelected();
    Global.add2Ini("YAxisFixedScale", Global.bFixscale);

    Global.bSelectLine = cbxSelectLine.isSelected();
    Global.add2Ini("ChartPSelectLine", Global.bSelectLine);
    Global.bCAlertPOP = cbxCAlertPop.isSelected();
    Global.add2Ini("CAlertPOP", Global.bCAlertPOP);
    Global.bOneEntryExit = cbxOneEX.isSelected();
    Global.add2Ini("OneEntryExit", Global.bOneEntryExit);
    Global.bBarColorHC = cbxBarColorHC.isSelected();
    Global.add2Ini("BarColorHC", Global.bBarColorHC);
    // When ticked, the current FXLogin.sPasswd is stored as the Password value. Otherwise None is
    // stored, which loadOptions reads as auto-login off.
    if (cbxAutoLogin.isSelected()) {
      Global.addNVP2Ini(new NVP("Password", FXLogin.sPasswd));
    }
    else {
      Global.addNVP2Ini(new NVP("Password", "None"));
    }

    // AutoDDE has no Global field. Its only stored form is this ini key, which loadOptions reads
    // back.
    Global.add2Ini("AutoDDE", cbxAutoDDE.isSelected());

    Global.bChartCloseWarning = cbxChartCloseWarning.isSelected();
    Global.add2Ini("ChartCloseWarning", Global.bChartCloseWarning);
    Global.bPivotMs = cbxPivotMS.isSelected();
    Global.add2Ini("PivotMS", Global.bPivotMs);
    Global.bPivotDP = cbxPivotDP.isSelected();
    Global.add2Ini("PivotDP", Global.bPivotDP);
    // Global.getInt with fallback 0 turns text that cannot be read as a number into 0.
    Global.iChartAdvBars = Global.getInt(edtFBarCount.getText(), 0);
    Global.addNVP2Ini(new NVP("FutureBar", "" + Global.iChartAdvBars));
    Global.iMarkerHour = Global.getInt(edtMarkerHour.getText(), 0);
    Global.addNVP2Ini(new NVP("MarkerHour", "" + Global.iMarkerHour));
    // Only an upper cap is applied. Example: "1200" stores 800 and "300" stores 300.
    int itick = Global.getInt(edtMaxBar.getText(), 0);
    if (itick > 800) {
      itick = 800;
    }
    Global.iMaxBars = itick;
    Global.addNVP2Ini(new NVP("MaxTick", "" + itick));

    Global.bEnableMessageCenter = cbxEnableMsgCenter.isSelected();
    Global.add2Ini("EnableMessageCenter", Global.bEnableMessageCenter);
    Global.bEnableMessageAlertSound = cbxEnableSound.isSelected();
    Global.add2Ini("EnableMessageAlertSound", Global.bEnableMessageAlertSound);
    // The sound path is written from Global.sMessageAlertSoundFile, which the sound buttons set
    // immediately, not from the text field.
    Global.addNVP2Ini(new NVP("MessageAlertSoundFile", Global.sMessageAlertSoundFile));
  }

  /**
   * Stores the schedule choice only when the Datafeed tab is in use, mirroring the guard in
   * loadOptions.
   */
  private void saveDatafeed() {
    // Datafeed schedule options apply only when neither FXCM nor CMC is used
    if (!Global.bFXCM && !Global.bCMC) {
      Global.bSNPMarClose = rbMarClose.isSelected();
      Global.add2Ini("SNPMarClose", Global.bSNPMarClose);
    }
  }

  /**
   * Writes the Fibonacci tab. Each of the twelve lines is handled on its own: the colour is stored
   * only when a palette entry is selected, and each value field has a separate try. A field that
   * fails to parse keeps its old RefLine.gParam value while the other fields are still saved.
   * Example: "0.618" stores 0.618f, while "abc" prints a trace and leaves that slot unchanged.
   */
  private void saveFibParams() {
    for (int i = 0; i < 12; i++) {
      if (lFibColor[i].getSelectedIndex() != -1) {
        ColorPallete.setValue(i, lFibColor[i].getSelectedIndex());
      }
      try {
        float d1 = (new Float(lFibSet1[i].getText())).floatValue();
        RefLine.gParam[0][i] = d1;
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
      try {
        float d2 = (new Float(lFibSet2[i].getText())).floatValue();
        RefLine.gParam[2][i] = d2;
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
      try {
        float d3 = (new Float(lFibPSet[i].getText())).floatValue();
        RefLine.gParam[3][i] = d3;
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
    }
    // Called once, after all twelve lines have been updated.
    RefLine.saveParam2Ini();

    // Example: Horizontal and Circle ticked give 1 + 4 = 5, which loadOptions decodes back into
    // the same two boxes.
    int iStyle = 0;
    if (cbxH.isSelected()) {
      iStyle += 1;
    }
    if (cbxA.isSelected()) {
      iStyle += 2;
    }
    if (cbxC.isSelected()) {
      iStyle += 4;
    }
    Global.iFibStyle = iStyle;

    Global.bFibExtend = cbxFibExtend.isSelected();
    Global.add2Ini("FibExtend", Global.bFibExtend);
  }

  /**
   * Parses each Gann fan field into RefLine.fGannFanAngles. A field that fails to parse keeps its
   * previous angle. RefLine.saveGannFanParam2Ini then runs once for all twelve.
   */
  private void saveGannFan() {
    for (int i = 0; i < 12; i++) {
      try {
        RefLine.fGannFanAngles[i] = (new Float(tfGannFan[i].getText())).floatValue();
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
    }
    RefLine.saveGannFanParam2Ini();
  }

  /**
   * Returns immediately when the Fibonels feature is off, because the tab and its fields were
   * never built.
   */
  private void saveFibonels() {
    if (!Global.bFibonels) {
      return;
    }
    // All six values of a line share one try, so a parse failure stops that line at the failing
    // field. Earlier sets are already stored and later ones keep their old values. Example: a bad
    // Set 3 stores Set 1 and Set 2 only. The colour index is stored first, even when it is -1.
    for (int j = 0; j < 12; j++) {
      try {
        RefLine.iFibonelsColor[j] = lFibonelsColor[j].getSelectedIndex();
        RefLine.gFibonelsParam[0][j] = (new Float(lFibonelsSet1[j].getText())).floatValue();
        RefLine.gFibonelsParam[1][j] = (new Float(lFibonelsSet2[j].getText())).floatValue();
        RefLine.gFibonelsParam[2][j] = (new Float(lFibonelsSet3[j].getText())).floatValue();
        RefLine.gFibonelsParam[3][j] = (new Float(lFibonelsSet4[j].getText())).floatValue();
        RefLine.gFibonelsParam[4][j] = (new Float(lFibonelsSet5[j].getText())).floatValue();
        RefLine.gFibonelsParam[5][j] = (new Float(lFibonelsSet6[j].getText())).floatValue();
      }
      catch (Exception ee) {
        System.out.println("Fibonels save sets exceptions");
        ee.printStackTrace();
      }
    }

    // The six alias texts are stored as typed, with no parsing.
    for (int i = 0; i < 6; i++) {
      try {
        RefLine.sFibonelsAlias[i] = lFibonelsSet7[i].getText();
      }
      catch (Exception e) {
        System.out.println("Fibonels save alias exceptions");
        e.printStackTrace();
      }
    }
    RefLine.saveFibonelsParam2Ini();

    // Channel: 0 = lower, 1 = upper, 2 = both, -1 = none
    if (cbxFibonelsLower.isSelected()) {
      Global.iFibonelsChannel = 0;
    }
    if (cbxFibonelsUpper.isSelected()) {
      Global.iFibonelsChannel = 1;
    }
    // The tests run in order and later ones override earlier ones. Both boxes ticked passes
    // through 0 and 1 and ends at 2; neither ticked ends at -1.
    if (cbxFibonelsLower.isSelected() && cbxFibonelsUpper.isSelected()) {
      Global.iFibonelsChannel = 2;
    }
    if (!cbxFibonelsLower.isSelected() && !cbxFibonelsUpper.isSelected()) {
      Global.iFibonelsChannel = -1;
    }
    Global.addNVP2Ini(new NVP("FibonelsChannel", String.valueOf(Global.iFibonelsChannel)));
  }

  /**
   * The margin and size labels and fields are enabled only when full-page printing is off, so they
   * can be edited only when savePrint would use them.
   */
  private void chkFullPrint_stateChange() {
    boolean b = ! (chkFullPrint.isSelected());
    jLabel101.setEnabled(b);
    jLabel102.setEnabled(b);
    jLabel103.setEnabled(b);
    jLabel104.setEnabled(b);
    jLabel105.setEnabled(b);
    jLabel106.setEnabled(b);
    jLabel107.setEnabled(b);
    jLabel108.setEnabled(b);
    edtLeft.setEnabled(b);
    edtTop.setEnabled(b);
    edtWidth.setEnabled(b);
    edtHeight.setEnabled(b);
  }

	//printing
	private void savePrint() {
		// The transparency flag is saved first, independent of the page choice below.
		Global.bTransPrint = cbxTBK.isSelected();
		Global.add2Ini("TransPrint", Global.bTransPrint);
		
		// Full page clears Global.tiPrint and stores None as PrintPage, the value loadPrintOptions
		// relies on to tick the box again.
		if(chkFullPrint.isSelected())
		{
			Global.tiPrint = null;
			Global.addNVP2Ini(new NVP("PrintPage", "None"));
		}
		else
		{
			try
			{
				float fl = new Float(edtLeft.getText()).floatValue();
				float ft = new Float(edtTop.getText()).floatValue();
				float fw = new Float(edtWidth.getText()).floatValue();
				float fh = new Float(edtHeight.getText()).floatValue();

				// Global.tiPrint is replaced only when width and height are both positive, but the
				// ini string below is written either way. A parse failure in any of the four
				// fields skips both steps and leaves the previous settings.
				if(fw > 0 && fh > 0)
				{
					Global.tiPrint = new TriInt();
							
					Global.tiPrint.addFloat(fl);
					Global.tiPrint.addFloat(ft);
					Global.tiPrint.addFloat(fw);
					Global.tiPrint.addFloat(fh);
				}
					
				// Example: left 0.5, top 0.5, width 7 and length 9 give "0.5*0.5*7.0*9.0", joined
				// with stars in that order.
				String s = fl + "*" + ft + "*" + fw + "*" + fh;
				Global.addNVP2Ini(new NVP("PrintPage", s));
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}				
		}
	}

	/**
	 * Fills the Print tab. The four fields come from Global.tiPrint in the order left, top, width,
	 * length. When no rectangle is set, the full-page box is ticked instead.
	 */
	private void loadPrintOptions()
	{
		if(Global.tiPrint != null)
		{
			edtLeft.setText(Global.tiPrint.getFloat(0) + "");
			edtTop.setText(Global.tiPrint.getFloat(1) + "");
			edtWidth.setText(Global.tiPrint.getFloat(2) + "");
			edtHeight.setText(Global.tiPrint.getFloat(3) + "");
		}
		else
			chkFullPrint.setSelected(true);
		// Called directly because setSelected fires an item event only when the box's state
		// changes. When a rectangle exists the box stays unticked and no event fires, so this call
		// sets the fields' enabled state.
		chkFullPrint_stateChange();
		
		cbxTBK.setSelected(Global.bTransPrint);		
	}

	/**
	 * Rebuilds the chart-scheme combo: item 0 is the placeholder and item k names scheme k + 1,
	 * starting with scheme 2. The swatches are painted from scheme 0 and the edit controls are
	 * disabled, leaving the tab waiting for a selection or New.
	 */
	private void refreshSchemeList()
	{
		try
		{
			cbxSchemeList.removeAllItems();

			cbxSchemeList.addItem("Select one");
			for(int i = 2; i < ChartConfig.v_schemes.size(); i++)
			{
				cbxSchemeList.addItem(ChartConfig.getScheme(i).sName);
			}
			if(-1 == m_ischeme) m_ischeme = 2;
			cbxSchemeList.setSelectedIndex(0);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();				
		}
		for(int i = 0; i < 11; i++)
			bColorList[i].setBackground(ChartConfig.getColor(0,i));

		enableDisableControlsOnColorTap(false);
	}

	/**
	 * Maps the combo selection to a scheme and repaints the swatches from it. Example: combo index
	 * 3 gives m_ischeme 4, and index 0, the placeholder, gives 1. An index of -1, seen while the
	 * combo is empty, keeps the previous scheme.
	 */
	private void cbxSchemeList_selectedIndexChanged()
	{			
		int index = cbxSchemeList.getSelectedIndex();
		if(-1 != index) 
			m_ischeme = index + 1;
		for(int i = 0; i < 11; i++)
			bColorList[i].setBackground(ChartConfig.getColor(m_ischeme,i));
	}

	/**
	 * Toggles between starting and cancelling a new scheme, based on the button's current text.
	 * Starting disables Delete, Copy and Paste, enables Save, moves the combo to the placeholder
	 * and locks it, and calls Global.setNewColorScheme. Either way the name is cleared and the
	 * swatches show scheme 0.
	 */
	private void btnNewScheme_click()
	{
		if(btnNewScheme.getText().equalsIgnoreCase("New"))
		{
			setNewSchemeButton(true, "Cancel", "Cancel this new scheme setting.");

			enableDisableControlsOnColorTap(true);
			btnSchemeDelete.setEnabled(false);
			btnSchemeCopy.setEnabled(false);
			btnSchemePaste.setEnabled(false);
			btnSaveScheme.setEnabled(true);
			cbxSchemeList.setSelectedIndex(0);
			cbxSchemeList.setEnabled(false);
				
			// While the combo stays on the placeholder, swatch and Default edits in
			// actionPerformed go into Global.newColorScheme, which Save later clones into
			// ChartConfig.
			Global.setNewColorScheme();
		}
		else
		{
			setNewSchemeButton(true, "New", 
					      "Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme");
			
			enableDisableControlsOnColorTap(false);
			cbxSchemeList.setEnabled(true);			
		}            	
		
		//init
		edtSchemeName.setText("");
		for(int i = 0; i < 11; i++)
			bColorList[i].setBackground(ChartConfig.getColor(0,i));
	}

 	/**
 	 * Saves the name and colours. With a real scheme selected it renames m_ischeme; with the
 	 * placeholder selected it adds Global.newColorScheme as a new scheme. Both paths end by
 	 * returning the tab to its idle state.
 	 */
 	private void btnSaveScheme_click()
	{
		String s = edtSchemeName.getText();
		if(cbxSchemeList.getSelectedIndex() >= 1) //modify
		{
			if(null == s || s.isEmpty())
			{
				SC_MessageBox.setText(null, "Info", "Name cannot be empty. Please choose another name.");
				return;					
			}
			// The duplicate test covers every scheme, including the one being renamed, and ignores
			// case, so renaming "Dark" to "dark" is refused.
			for(int i = 0; i < ChartConfig.v_schemes.size(); i++)
				if(ChartConfig.getScheme(i).sName.equalsIgnoreCase(s))
				{
					SC_MessageBox.setText(null, "Info", "The current name has already existed. Please choose another name.");
					return;
				}					
			ChartConfig.getScheme(m_ischeme).sName = s;
			refreshSchemeList();
		}
		else //add
		{
			// For a new scheme the name test is delegated to Global.newColorScheme.hasScheme. An
			// empty name still passes on to the clone, which then keeps the name
			// ChartConfig.cloneScheme gave it.
			if(Global.newColorScheme.hasScheme(s))
			{
				SC_MessageBox.setText(null, "Info", "The current name has already existed. Please choose another name.");
				return;					
			}
			// ChartConfig.cloneScheme returns the index of the new scheme, which becomes the
			// edited scheme.
			m_ischeme = ChartConfig.cloneScheme(Global.newColorScheme, null);
			if(null != s && 0 != s.length())
				ChartConfig.getScheme(m_ischeme).sName = s;
			cbxSchemeList.addItem(ChartConfig.getScheme(m_ischeme).sName);
			cbxSchemeList.setSelectedIndex(m_ischeme - 2);
			enableDisableControlsOnColorTap(false);
		}
		
		btnSaveScheme.setEnabled(false);
		setNewSchemeButton(true, "New", "Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme");
		
		// Idle state: the New button is restored, the combo is unlocked and on the placeholder,
		// the name is cleared, and the swatches show scheme 0.
		cbxSchemeList.setEnabled(true);
		cbxSchemeList.setSelectedIndex(0);					
		edtSchemeName.setText("");
		for(int i = 0; i < 11; i++)
			bColorList[i].setBackground(ChartConfig.getColor(0,i));   		
		
		s = null;
	}	

	/**
	 * Deletes m_ischeme only while more than the two unlisted schemes exist.
	 * ChartManager.deleteScheme is called first; then the scheme is removed from v_schemes and
	 * combo item m_ischeme - 1 is removed. Example: with five schemes and m_ischeme 3, element 3
	 * and combo item 2 go, and m_ischeme resets to 2.
	 */
	private void btnSchemeDelete_click()
	{
		if(ChartConfig.v_schemes.size() > 2)
		{
			ChartManager.deleteScheme(m_ischeme);
			ChartConfig.v_schemes.removeElementAt(m_ischeme);
			
			cbxSchemeList.removeItemAt(m_ischeme - 1);
			cbxSchemeList.setSelectedIndex(0);					
			m_ischeme = 2;
		}		
	}

	/**
	 * Stores m_ischeme in RBMenu.gischemecopy, so a later paste, in this window or a new one, can
	 * read it.
	 */
	private void btnSchemeCopy_click()
	{
		RBMenu.gischemecopy = m_ischeme;
		btnSchemePaste.setEnabled(true);
	}

	/**
	 * Copies the remembered scheme into m_ischeme through ChartConfig.setScheme, reselects combo
	 * item m_ischeme - 1, and repaints the swatches. Copy and Paste are both disabled afterwards,
	 * whether or not anything was pasted.
	 */
	private void btnSchemePaste_click()
	{			
		if(RBMenu.gischemecopy != -1)
		{
			ChartConfig.setScheme(m_ischeme, RBMenu.gischemecopy);

			cbxSchemeList.setSelectedIndex(m_ischeme - 1);
			for(int i = 0; i < 11; i++)
				bColorList[i].setBackground(ChartConfig.getColor(m_ischeme,i));
		}
		btnSchemePaste.setEnabled(false);
		btnSchemeCopy.setEnabled(false);
	}

	//sets the current color scheme index
	public void setColorScheme(int i) 
	{
		// Only stores the index; the combo and swatches are not refreshed, so createAndShowGUI
		// follows this with New and a combo selection.
		m_ischeme = i;
	}

	//general tab
	private void btnSoundFile_click()
	{
		// The chooser accepts only wav files and starts in the sound folder under
		// NewWinJ.sWorkingDir, a path built with a backslash separator.
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new ExtensionFilter("wav"));
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setCurrentDirectory(new java.io.File(NewWinJ.sWorkingDir + "\\sound"));
		fileChooser.setDialogTitle("Choose A WAV File AS Message Alert Sound");
		int status = fileChooser.showOpenDialog(btnSoundFile);

		if(status == JFileChooser.APPROVE_OPTION)
		{
			File selectedFile = fileChooser.getSelectedFile();
			// The size limit is 50000 bytes and is checked before the extension. Example: a
			// 60000-byte wav file is refused with a message and nothing changes.
			if(selectedFile.length() > 50000)
			{
				SC_MessageBox.setText(null, "Info", "The size of the WAV file you choose cannot over 50 KB.");
				return;
			}
			String s = selectedFile.getAbsoluteFile().toString();
			// The extension is the text after the last dot, compared ignoring case. For a name
			// without a dot, lastIndexOf returns -1, so the whole path is compared and the file is
			// refused. Directories and missing files are refused too.
			if(!(s.substring(s.lastIndexOf(".") + 1).equalsIgnoreCase("WAV")) || !selectedFile.isFile()
				||(!selectedFile.exists()))
			{
				SC_MessageBox.setText(null, "Info", "Please choose a valid WAV file.");
				return;
			}
			else
			{
				// The chosen path takes effect immediately in Global.sMessageAlertSoundFile, and
				// saveGeneral later passes it on with the other settings.
				txfSoundFile.setText(selectedFile.getAbsolutePath());
				Global.sMessageAlertSoundFile = txfSoundFile.getText();				
			}
		}
		else
		{
			SC_MessageBox.setText(null, "Info", "Please choose a WAV file.");
		}
	}

	/**
	 * Resets the sound to the relative name alert3.wav, again updating
	 * Global.sMessageAlertSoundFile immediately.
	 */
	private void btnSoundDefault_click()
	{
		txfSoundFile.setText("alert3.wav");
		Global.sMessageAlertSoundFile = txfSoundFile.getText();
	}

    /**
     * Exports the selected saved groups to one file. Nothing happens without a selection, when the
     * dialog is cancelled, or when it returns an empty path.
     */
    private void btnExport_click()
    {
     	int[] indices = gcbxExport.getSelectedIndices();        	
     	if(indices.length <= 0) return;
     	
		int returnVal = fc.showSaveDialog(btnExport);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			File f = fc.getSelectedFile();
			String sFile = f.getPath();
			if(null == sFile || sFile.length() == 0) return;
			
			// The .grp suffix is appended to the chosen path. startExport must come before the
			// writes and endExport after them. writeGroup receives indices in ascending order, as
			// getSelectedIndices returns them, and these equal ChartPage.m_pages indices.
			FXTrekMain.gChartPage.startExport(sFile + ".grp");
			for(int i = 0; i < indices.length; i++)
				FXTrekMain.gChartPage.writeGroup(indices[i]);
			FXTrekMain.gChartPage.endExport();
		}
		else
		{
			return;
		}
    }

    private void btnImport_click()
    {
		int returnVal = fc.showOpenDialog(btnImport);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			File f = fc.getSelectedFile();
			String sFile = f.getPath();
			if(null == sFile || sFile.length() == 0) return;
			
			// The chosen file is passed to FXTrekMain.gChartPage.addGroup, then the saved-groups
			// list is rebuilt so the new group appears.
			FXTrekMain.gChartPage.addGroup(sFile);
			refreshGroupList();
		}
    }

    /**
     * Moves one selected group down one place. A multiple selection is refused with a message, and
     * no selection or the last group does nothing. Example: with three groups, index 2 returns
     * immediately and index 0 swaps with index 1.
     */
    private void btnGroupDown_click()
    {
        int[] indices = gcbxExport.getSelectedIndices();
       	if(indices.length > 1)
       	{
       		JOptionPane.showMessageDialog(this, "Please select only one group on the left, then try again.");
       		return;
       	}
       	
       	int index = gcbxExport.getSelectedIndex();
		Vector v = ChartPage.m_pages;
		
		//last element or not selected
		if(index < 0 || index > v.size() - 2) return;
		
		NVP nvp = (NVP)v.elementAt(index);
		v.removeElement(nvp);
		v.insertElementAt(nvp, index + 1);
		
		// m_pagepos is moved the same way, so each group's window positions stay at the same index
		// as its m_pages entry.
		v = ChartPage.m_pagepos; //sync window poss
		nvp = (NVP)v.elementAt(index);
		v.removeElement(nvp);
		v.insertElementAt(nvp, index + 1);
					
		// The list entry is moved directly rather than rebuilt, and the selection follows it to
		// its new position.
		String s = listModel1.getElementAt(index).toString();
		listModel1.remove(index);
		listModel1.insertElementAt(s, index + 1);
		
		gcbxExport.setSelectedIndex(index + 1);
		// ChartPage.m_index is recalculated because the current page may now sit at a different
		// position.
		ChartPage.m_index = ChartPage.getCurrentIndex();
    }

    /**
     * Mirror of btnGroupDown_click. Index 0 or no selection does nothing; otherwise the group, its
     * m_pagepos entry and its list entry all move up one place, and ChartPage.m_index is
     * recalculated.
     */
    private void btnGroupUP_click()
    {
        int[] indices = gcbxExport.getSelectedIndices();
       	if(indices.length > 1)
       	{
       		JOptionPane.showMessageDialog(this, Global.Translate("Please select only one group on the left, then try again."));
       		return;
       	}
       	
       	int index = gcbxExport.getSelectedIndex();
		if(index <= 0) return;
		
		Vector v = ChartPage.m_pages;
		NVP nvp = (NVP)v.elementAt(index);
		v.removeElement(nvp);
		v.insertElementAt(nvp, index - 1);

		v = ChartPage.m_pagepos; //sync window poss
		nvp = (NVP)v.elementAt(index);
		v.removeElement(nvp);
		v.insertElementAt(nvp, index - 1);
			
		String s = listModel1.getElementAt(index).toString();
		listModel1.remove(index);
		listModel1.insertElementAt(s, index - 1);
		gcbxExport.setSelectedIndex(index - 1);
		ChartPage.m_index = ChartPage.getCurrentIndex();
    }

    /**
     * Adds each selected saved-group name through ChartPage.add2PreList, then reloads the preload
     * list from the ini so it shows what was actually stored.
     */
    private void btnPreAdd_click()
    {
		Object[] indexes = gcbxExport.getSelectedValues();
       	if(indexes.length <= 0) return;
       	
       	String s;
		for(int i = 0; i < indexes.length; i++)
		{
			s = (String) indexes[i];
			ChartPage.add2PreList(s);
	    }
		refreshPreList();
    }

    /**
     * Removes each selected preload name through ChartPage.remove4PreList, then reloads the list
     * from the ini in the same way.
     */
    private void btnPreRemove_click()
    {
		Object[] indexes = lstPreList.getSelectedValues();
       	if(indexes.length <= 0) return;
		
		for(int i = 0; i < indexes.length; i++)
		{
			ChartPage.remove4PreList((String) indexes[i]);
	    }
		refreshPreList();
    }

    /**
     * Runs on Close and after every Apply. It marks ChartPage dirty and, when the name field is
     * not empty, assigns that text to ChartConfig.getScheme(m_ischeme). It then refreshes the
     * group list and updates all charts.
     */
    private void btnClose_click()
    {
    	ChartPage.setDirty(true);
    	ColorScheme cs = ChartConfig.getScheme(m_ischeme);
		String s = edtSchemeName.getText();
		if(0 != s.length()) cs.sName = s;
		ChartPage.refreshGroupList();
		FXTrekMain.gChartPage.updateAll();
    }

	/**
	 * Creates and shows the window. iTab is the tab opened first. iColor -1 means no scheme
	 * preselection; otherwise that index is set as both the chart and the FXQuote scheme. Each
	 * colour tab is then put into New mode, with its last combo item selected and that item's name
	 * copied into the name field.
	 */
	public static void createAndShowGUI(final int iTab, final int iColor)
	{
		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		//Create and set up the window.
		final OptionEditor oe = new OptionEditor(iTab);
		// btnNewScheme_click locks the combo on the placeholder first. The last item is then
		// selected programmatically, which a disabled JComboBox still allows, and its name is
		// copied into the field.
		if(iColor != -1)
		{
			oe.setColorScheme(iColor);
			oe.btnNewScheme_click();
			oe.cbxSchemeList.setSelectedIndex(oe.cbxSchemeList.getItemCount() - 1);
			oe.edtSchemeName.setText(oe.cbxSchemeList.getItemAt(oe.cbxSchemeList.getSelectedIndex()).toString()); 
			oe.btnSchemeDelete.setEnabled(false);
			oe.btnSchemeCopy.setEnabled(false);
			
			oe.setFXQuoteColorScheme(iColor);
			oe.btnFXQuoteNewScheme_click();
			oe.cbxFXQuoteSchemeList.setSelectedIndex(oe.cbxFXQuoteSchemeList.getItemCount() - 1);
			oe.edtFXQuoteSchemeName.setText(oe.cbxFXQuoteSchemeList.getItemAt(oe.cbxFXQuoteSchemeList.getSelectedIndex()).toString());
			oe.btnFXQuoteSchemeDelete.setEnabled(false);
		}
		
		//Display the window.
		oe.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// pack sizes the frame to its tabs' preferred sizes. The frame is then placed 80 pixels
		// right of and below MainFrame.gFrame before being shown.
		oe.pack();
		int x = MainFrame.gFrame.getX();
		int y = MainFrame.gFrame.getY();
		oe.setLocation(x + 80, y + 80);
		
		oe.setVisible(true);
		// Listeners are attached after the window is shown. On each activation, click or mouse
		// entry, the group lists are reloaded from ChartPage and the window is repainted.
		oe.addWindowListener(new WindowAdapter()
		{
			public void windowActivated(WindowEvent evt) 
	        {	
				oe.getGroupOption();
				oe.repaint();
			}
		});
		oe.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt) 
	        {
				oe.getGroupOption();
				oe.repaint();	
	        }
			public void mouseEntered(MouseEvent evt) 
        	{
				oe.getGroupOption();
				oe.repaint();	
	        }
		});
	}

	/**
	 * Dispatches by comparing the event source with each button. Each branch returns after its
	 * handler; unmatched sources fall through to the colour loops and the message-centre box. Any
	 * action that reaches the end raises the window with toFront.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == btnClose){
			btnClose_click();
			// Close only hides the window. DISPOSE_ON_CLOSE applies when the window is closed from
			// its title bar.
			setVisible(false);
			return;
		}
		if (src == btnApply){
			// Apply saves only the selected tab, chosen by index in constructor order: 0 General,
			// 1 Fibonacci, 2 Font, 4 Print, 7 Gann Fan. Tab 3, Groups, and tabs 5 and 6, the
			// colour schemes, have no save step here because their buttons act immediately.
			int index = tabpane.getSelectedIndex();
			switch (index){
				case 0:
					saveGeneral();
					break;
				case 1:
					saveFibParams();;
					break;
				case 2:
					saveFont();;
					break;
				case 4:
					savePrint();;
					break;
				case 7:
					saveGannFan();
					break;
				// Index 8 is the Fibonels tab when that feature is on. Otherwise the Datafeed tab,
				// when shown, takes index 8. With both present, Datafeed is index 9.
				case 8:
					if (Global.bFibonels)
						saveFibonels();
					else
						saveDatafeed();
					break;
				case 9:
					saveDatafeed();
					break;
				default:
					break;
			}
			// After any Apply, every open chart receives the current Global.iChartAdvBars and is
			// redrawn, and btnClose_click then runs without hiding the window.
			refreshAllChartsInAGroup();
			
			SC_MessageBox.setText(this, "Info", "Your current setting has been applied.");
			
			btnClose_click();
			toFront();
			return;
		}
		if (src == btnSoundFile){
			btnSoundFile_click();
			return;
		}
		if (src == btnSoundDefault){
			btnSoundDefault_click();
			return;
		}
		if (src == btnExport){
			btnExport_click();
			return;
		}
		if (src == btnImport){
			btnImport_click();
			return;
		}
		if (src == btnGroupDown){
			btnGroupDown_click();
			return;
		}
		if (src == btnGroupUP){
			btnGroupUP_click();
			return;
		}
		if (src == btnPreAdd){
			btnPreAdd_click();
			return;
		}
		if (src == btnPreRemove){
			btnPreRemove_click();
			return;
		}
		if (src == btnNewScheme){
			btnNewScheme_click();
			return;
		}
		if (src == btnSaveScheme){
			btnSaveScheme_click();
			return;
		}
		if (src == btnSchemeDelete){
			btnSchemeDelete_click();
			return;
		}
		if (src == btnSchemeCopy){
			btnSchemeCopy_click();
			return;
		}
		if (src == btnSchemePaste){
			btnSchemePaste_click();
			return;
		}
		if (src == btnFXQuoteNewScheme){
			btnFXQuoteNewScheme_click();
			return;
		}
		if (src == btnFXQuoteSaveScheme){
			btnFXQuoteSaveScheme_click();
			return;
		}
		if (src == btnFXQuoteSchemeDelete){
			btnFXQuoteSchemeDelete_click();
			return;
		}
		if (src == btnResetGannFan){
			btnResetGannFan_click();
			return;
		}
		
		// Chart colour buttons. A swatch opens JColorChooser, and a null result (cancel) changes
		// nothing. With the combo on the placeholder, edits go into Global.newColorScheme;
		// otherwise they go straight into scheme m_ischeme. Default copies slot i of scheme 0
		// along the same route. Charts repaint immediately.
		for (int i=0; i<11; i++){
			if (src == bColorList[i] ){
				Color c = JColorChooser.showDialog(bColorList[i], Global.Translate("Choose Color"), bColorList[i].getBackground());
				if (c != null){
					bColorList[i].setBackground(c);
					if (cbxSchemeList.getSelectedIndex() < 1)
						Global.newColorScheme.setColor(i, c);
					else
						ChartConfig.setColor(m_ischeme, i, c);
					
					FXTrekMain.gChartPage.repaintAll();
				}
				return;
			}
			else if (src == rColorList[i]){
				if (cbxSchemeList.getSelectedIndex() < 1)
					Global.newColorScheme.setColor(i, ChartConfig.getColor(0, i));
				else
					ChartConfig.setColor(m_ischeme, i, ChartConfig.getColor(0, i));
				bColorList[i].setBackground(ChartConfig.getColor(0, i));
				FXTrekMain.gChartPage.repaintAll();
				return;
			}
		}
		// FXQuote colour buttons, routed the same way over seven slots, using
		// Global.newFXQuoteColorScheme on the placeholder and m_iFXQuoteScheme otherwise.
		for (int i=0; i<7; i++){
			if (src == bFXQuoteColorList[i] ){
				Color c = JColorChooser.showDialog(bColorList[i], Global.Translate("Choose Color"), bFXQuoteColorList[i].getBackground());
				if (c != null){
					bFXQuoteColorList[i].setBackground(c);
					if (cbxFXQuoteSchemeList.getSelectedIndex() < 1)
						Global.newFXQuoteColorScheme.setColor(i, c);
					else
						ChartConfig.setFXQuoteColor(m_iFXQuoteScheme, i, c);
					
					FXTrekMain.gChartPage.repaintAll();
				}
				return;
			}
			else if (src == rFXQuoteColorList[i]){
				if (cbxFXQuoteSchemeList.getSelectedIndex() < 1)
					Global.newFXQuoteColorScheme.setColor(i, ChartConfig.getFXQuoteColor(0, i));
				else
					ChartConfig.setFXQuoteColor(m_iFXQuoteScheme, i, ChartConfig.getFXQuoteColor(0, i));
				bFXQuoteColorList[i].setBackground(ChartConfig.getFXQuoteColor(0, i));
				FXTrekMain.gChartPage.repaintAll();
				return;
			}
		}
		// Unticking the message centre asks for confirmation first. The dialog is placed at half
		// the screen width minus 200 and half the height minus 50, for example (760, 490) on a
		// 1920 by 1080 screen. A result of 0 ticks the box again and returns; any other result
		// keeps it off and disables the sound controls.
		if (src == cbxEnableMsgCenter){
			if(cbxEnableMsgCenter.isSelected() == false){
				int toPage = SC_MessageBox.getInput(Toolkit.getDefaultToolkit().getScreenSize().width/2 - 200, 
						Toolkit.getDefaultToolkit().getScreenSize().height / 2 - 50, 
						Global.Translate("Important!"), 
						Global.Translate("Warning!<12<16711680<1|Checking this box will disable the Emergency Broadcast tool. " +
								"|You will no longer receive urgent messages regarding the Charts. " +
								"|Are you sure you wish to disable this feature?"), Global.Translate("OK"), Global.Translate("Cancel"));
				if (toPage == 0){
					cbxEnableMsgCenter.setSelected(true);
					toFront();
					return;
				}
			}
			this.setMessageCenterControls(cbxEnableMsgCenter.isSelected());
		}
		this.toFront();
	}

	/**
	 * Handles item events from chkFullPrint and the two scheme combos, the only components that
	 * register this frame as an item listener.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object src = e.getSource();
		if (src == chkFullPrint){
			chkFullPrint_stateChange();
			return;
		}
		// Only SELECTED events reach the combo handlers. A combo selection change also fires
		// DESELECTED for the old item, and that event falls through to the code below.
		if ((src == cbxSchemeList) && (e.getStateChange() == ItemEvent.SELECTED)){
			cbxSchemeList_selectedIndexChanged();
			return;
		}
		if ((src == cbxFXQuoteSchemeList) && (e.getStateChange() == ItemEvent.SELECTED)){
			cbxFXQuoteSchemeList_selectedIndexChanged();
			return;
		}
		// Reached by those DESELECTED events, when getSelectedIndex already reports the new item.
		// The placeholder disables editing, enables New and clears the name. A real scheme enables
		// editing, disables New and copies its name into the field. An index of -1 takes the
		// second branch without touching the name. Both combos are synced each time.
		if (cbxSchemeList.getSelectedIndex() == 0){
			enableDisableControlsOnColorTap(false);
			btnNewScheme.setEnabled(true);
			edtSchemeName.setText("");
		}
		else {
			enableDisableControlsOnColorTap(true);
			btnNewScheme.setEnabled(false);
			if (cbxSchemeList.getSelectedIndex() > 0){
				edtSchemeName.setText(cbxSchemeList.getItemAt(cbxSchemeList.getSelectedIndex()).toString());
			}
		}
		if (cbxFXQuoteSchemeList.getSelectedIndex() == 0){
			enableDisableControlsOnFXQuoteColorTap(false);
			btnFXQuoteNewScheme.setEnabled(true);
			edtFXQuoteSchemeName.setText("");
		}
		else {
			enableDisableControlsOnFXQuoteColorTap(true);
			btnFXQuoteNewScheme.setEnabled(false);
			if (cbxFXQuoteSchemeList.getSelectedIndex() > 0){
				edtFXQuoteSchemeName.setText(cbxFXQuoteSchemeList.getItemAt(cbxFXQuoteSchemeList.getSelectedIndex()).toString());
			}
		}
	}

	/**
	 * Accepts a single letter and upper-cases it in the field. Anything else shows a message and
	 * resets both the field and Global.sBackUpDrive to C. Examples: "d" becomes "D"; "DE" and "5"
	 * become "C"; an empty field also becomes "C", since the pattern finds nothing. Returns true
	 * only for an accepted letter.
	 */
	public boolean validateBackUpDrive(FocusEvent e){
		Object source = e.getSource();
		if (source == txtBackUpDrive) {
			if (txtBackUpDrive.getText().length() > 1) {
				SC_MessageBox.setText(null, "Info",
					"Please put your valid drive.");
				txtBackUpDrive.setText("C");
				Global.sBackUpDrive = "C";
				return false;
			}
			// The length check above leaves at most one character, so find with this pattern tests
			// exactly that character.
			Pattern maskPattern = Pattern.compile("[a-zA-Z]");
			String maskMatch = String.valueOf(txtBackUpDrive.getText());
			Matcher matcher = maskPattern.matcher(maskMatch);
			if (matcher.find()) {
				txtBackUpDrive.setText(txtBackUpDrive.getText()
						.toUpperCase());
				return true;
			} else {
				SC_MessageBox.setText(null, "Info",
					"Please put your valid drive.");
				txtBackUpDrive.setText("C");
				Global.sBackUpDrive = "C";
				return false;
			}
		}
		return false;
	}

	/**
	 * Enables or disables the eleven swatches and Default buttons together with the name field and
	 * the Delete, Copy and Save buttons. The New button and the combo are handled by the callers.
	 */
	public void enableDisableControlsOnColorTap(boolean b){
		for (int i=0; i<11; i++){
			bColorList[i].setEnabled(b);
			rColorList[i].setEnabled(b);
		}
		edtSchemeName.setEnabled(b);
		btnSchemeDelete.setEnabled(b);
		btnSchemeCopy.setEnabled(b);
		btnSaveScheme.setEnabled(b);
	}

	/**
	 * The text and tooltip are translated here, so callers pass the untranslated English strings.
	 */
	public void setNewSchemeButton(boolean b, String text, String toolTips){
		btnNewScheme.setEnabled(b);
		btnNewScheme.setText(Global.Translate(text));
		btnNewScheme.setToolTipText(Global.Translate(toolTips));
	}

	/**
	 * Standalone start: loads state through FXTrekMain.loadState on the calling thread, then
	 * builds the window on the event dispatch thread with tab 0 and no scheme preselected.
	 */
	public static void main(String[] args) {
		FXTrekMain.loadState();
		//Schedule a job for the event-dispatching thread: 
		//creating and showing this application's GUI. 
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI(0, -1); 
			} 
		}); 
	} 

	//fxquote
	private void refreshFXQuoteSchemeList(){
		// FXQuote counterpart of refreshSchemeList: the placeholder, then schemes 2 onward, with
		// item k standing for scheme k + 1. The swatches are painted from scheme 0 and the edit
		// controls are disabled.
		try{
			cbxFXQuoteSchemeList.removeAllItems();
			cbxFXQuoteSchemeList.addItem("Select one");
			for (int i = 2; i < ChartConfig.v_FXQuoteSchemes.size(); i++){
				cbxFXQuoteSchemeList.addItem(ChartConfig.getFXQuoteScheme(i).sName);
			}
			if (m_iFXQuoteScheme == -1)
				m_iFXQuoteScheme = 2;
			cbxFXQuoteSchemeList.setSelectedIndex(0);
		}catch(Exception e){
			e.printStackTrace();
		}
		for (int i=0; i<7; i++){
			bFXQuoteColorList[i].setBackground(ChartConfig.getFXQuoteColor(0, i));
		}
		enableDisableControlsOnFXQuoteColorTap(false);
	}

	/**
	 * Example: combo index 2 selects FXQuote scheme 3. An index of -1 keeps the current scheme.
	 */
	private void cbxFXQuoteSchemeList_selectedIndexChanged(){
		int index = cbxFXQuoteSchemeList.getSelectedIndex();
		if (index != -1)
			m_iFXQuoteScheme = index + 1;
		for (int i=0; i<7; i++){
			bFXQuoteColorList[i].setBackground(ChartConfig.getFXQuoteColor(m_iFXQuoteScheme, i));
		}
	}

	/**
	 * FXQuote counterpart of btnNewScheme_click, without Copy or Paste to disable.
	 */
	private void btnFXQuoteNewScheme_click(){
		if (btnFXQuoteNewScheme.getText().equalsIgnoreCase("New")){
			setFXQuoteNewSchemeButton(true, "Cancel", "Cancel this new scheme setting.");
			enableDisableControlsOnFXQuoteColorTap(true);
			btnFXQuoteSchemeDelete.setEnabled(false);
			btnFXQuoteSaveScheme.setEnabled(true);
			cbxFXQuoteSchemeList.setSelectedIndex(0);
			cbxFXQuoteSchemeList.setEnabled(false);
			// Prepares Global.newFXQuoteColorScheme, which the FXQuote swatches edit while the
			// combo stays on the placeholder.
			Global.setFXQuoteNewColorScheme();
		}
		else{
			setFXQuoteNewSchemeButton(true, "New", "Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme");
			enableDisableControlsOnFXQuoteColorTap(false);
			cbxFXQuoteSchemeList.setEnabled(true);
		}
		edtFXQuoteSchemeName.setText("");
		for (int i=0; i<7; i++){
			bFXQuoteColorList[i].setBackground(ChartConfig.getFXQuoteColor(0, i));
		}
	}

	/**
	 * FXQuote counterpart of btnSaveScheme_click. Renaming uses the same case-insensitive
	 * duplicate test over every scheme, and adding delegates the name test to
	 * Global.newFXQuoteColorScheme.hasScheme.
	 */
	private void btnFXQuoteSaveScheme_click(){
		String s = edtFXQuoteSchemeName.getText();
		if (cbxFXQuoteSchemeList.getSelectedIndex() >= 1){
			//change the current selected scheme.
			if (s == null || s.isEmpty()){
				SC_MessageBox.setText(null, "Info", "Name cannot be empty. Please choose another name.");
				return;
			}
			for (int i=0; i<ChartConfig.v_FXQuoteSchemes.size(); i++){
				if (ChartConfig.getFXQuoteScheme(i).sName.equalsIgnoreCase(s)){
					SC_MessageBox.setText(null, "Info", "The current name has already existed. Please choose another name.");
					return;
				}
			}
			ChartConfig.getFXQuoteScheme(m_iFXQuoteScheme).sName = s;
			refreshFXQuoteSchemeList();
		}
		else{
			//save the new scheme.
			if (Global.newFXQuoteColorScheme.hasScheme(s)){
				SC_MessageBox.setText(null, "Info", "The current name has already existed. Please choose another name.");
				return;
			}
			// ChartConfig.cloneFXQuoteScheme returns the index of the added scheme, which becomes
			// m_iFXQuoteScheme.
			m_iFXQuoteScheme = ChartConfig.cloneFXQuoteScheme(Global.newFXQuoteColorScheme, null);
			if (s != null && s.length() != 0){
				ChartConfig.getFXQuoteScheme(m_iFXQuoteScheme).sName = s;
			}
			cbxFXQuoteSchemeList.addItem(ChartConfig.getFXQuoteScheme(m_iFXQuoteScheme).sName);
			cbxFXQuoteSchemeList.setSelectedIndex(m_iFXQuoteScheme - 2);
			enableDisableControlsOnFXQuoteColorTap(false);
		}
		btnFXQuoteSaveScheme.setEnabled(false);
		setFXQuoteNewSchemeButton(true, "New", "Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme");
		cbxFXQuoteSchemeList.setEnabled(true);
		cbxFXQuoteSchemeList.setSelectedIndex(0);
		edtFXQuoteSchemeName.setText("");
		for (int i=0; i<7; i++){
			bFXQuoteColorList[i].setBackground(ChartConfig.getFXQuoteColor(0, i));
		}
		s = null;
	}

	private void btnFXQuoteSchemeDelete_click(){
		//the first two schemes are built in and are never deleted.
		if (ChartConfig.v_FXQuoteSchemes.size() > 2){
			// Global.iCurrentFXQuoteSchemeID drops by one on each deletion. The scheme at
			// m_iFXQuoteScheme and its combo item m_iFXQuoteScheme - 1 are then removed. Example:
			// four schemes with m_iFXQuoteScheme 3 leave three, and the index resets to 2.
			Global.iCurrentFXQuoteSchemeID--;
			ChartConfig.v_FXQuoteSchemes.removeElementAt(m_iFXQuoteScheme);
			cbxFXQuoteSchemeList.removeItemAt(m_iFXQuoteScheme - 1);
			cbxFXQuoteSchemeList.setSelectedIndex(0);
			m_iFXQuoteScheme = 2;
		}
	}

	/**
	 * Only stores the index. createAndShowGUI follows it with New and a combo selection on the
	 * FXQuote tab.
	 */
	public void setFXQuoteColorScheme(int i){
		m_iFXQuoteScheme = i;
	}

	/**
	 * Same as enableDisableControlsOnColorTap, for the seven FXQuote slots and the FXQuote name
	 * field and Delete and Save buttons.
	 */
	private void enableDisableControlsOnFXQuoteColorTap(boolean b){
		for (int i=0; i<7; i++){
			bFXQuoteColorList[i].setEnabled(b);
			rFXQuoteColorList[i].setEnabled(b);
		}
		edtFXQuoteSchemeName.setEnabled(b);
		btnFXQuoteSchemeDelete.setEnabled(b);
		btnFXQuoteSaveScheme.setEnabled(b);
	}

	/**
	 * Translates the text and tooltip here, so callers pass English strings.
	 */
	private void setFXQuoteNewSchemeButton(boolean b, String text, String toolTips){
		btnFXQuoteNewScheme.setEnabled(b);
		btnFXQuoteNewScheme.setText(Global.Translate(text));
		btnFXQuoteNewScheme.setToolTipText(Global.Translate(toolTips));
	}

    /**
     * This method is used to set enable or disable of those buttons
     * on controls after user select to reset message center controls.
     */
	private void setMessageCenterControls(boolean b){
		cbxEnableSound.setEnabled(b);
		txfSoundFile.setEnabled(b);
		btnSoundFile.setEnabled(b);
		btnSoundDefault.setEnabled(b);
		// Turning the message centre off also calls ChartSystemTray.resetTrayIcon. Turning it on
		// only re-enables the sound controls.
		if (!b){
			ChartSystemTray.resetTrayIcon();
		}
	}

	/**
	 * Refills all twelve angle fields with constant default texts. Nothing is stored until Apply
	 * is pressed with the Gann Fan tab selected.
	 */
	private void btnResetGannFan_click(){
		tfGannFan[0].setText("82.5");
		tfGannFan[1].setText("75.0");
		tfGannFan[2].setText("71.5");
		tfGannFan[3].setText("63.75");
		tfGannFan[4].setText("45.0");
		tfGannFan[5].setText("26.25");
		tfGannFan[6].setText("18.75");
		tfGannFan[7].setText("15.0");
		tfGannFan[8].setText("7.5");
		tfGannFan[9].setText("-1.0");
		tfGannFan[10].setText("-1.0");
		tfGannFan[11].setText("-1.0");
	}

	/**
	 * Called after every Apply. Each entry in ChartPage.m_windows is cast to TADialog, given the
	 * current Global.iChartAdvBars, and recalculated with updateCharts3, so the X-axis extension
	 * from the General tab reaches open charts immediately.
	 */
	protected void refreshAllChartsInAGroup(){
		for (int i=0; i<ChartPage.m_windows.size(); i++){
			TADialog p = (TADialog)ChartPage.m_windows.elementAt(i);
			p.cp.iAdvBars = Global.iChartAdvBars;
			p.cp.updateCharts3();
		}
	}
}
