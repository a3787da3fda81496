/*
 * Builds small AWT dialogs that collect input for chart features (price alerts, notes, line
 * aliases, backups, P&F and Kagi settings, indicator parameters, Fibonacci levels, symbol changes,
 * setting names and a back-test time range) and applies that input when OK is released or Enter is
 * pressed. The chosen constructor lays out its label and field grid using the shared p text-field
 * array and stores the object it works for, such as m_symbol, m_al, m_cds, m_mc or m_rf.
 * mouseProcess then tests those fields in a fixed order, and the first one found decides how the
 * fields are parsed and where the values go. Indicator parameters are packed into a TriInt and
 * passed to paramDoMenu. Closing goes through the overridden dispose, which also clears
 * SC_MessageBox.
 */
package com.welroria;

import com.welroria.FXSAP.FXSAP_CompassLine;
import com.welroria.FXSAP.FXSAP_SignalArrow;
import com.welroria.PipClub.PipClub_ShredderFX_Alerts_PitchforkAlert;
import com.welroria.PipClub.PipClub_ShredderFX_Alerts_Power10Alert;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePower10;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The dialog registers itself as the mouse, key, window and focus listener for its own widgets, so
 * every event handler below serves every form.
 */
public class ChangeFrame extends Dialog implements MouseListener, KeyListener,
		WindowListener, FocusListener {
	/**
	 * Chart type passed by the P&F constructor. "KAGI", in any case, selects the one-field form
	 * and the Kagi branch of mouseProcess.
	 */
	String m_sCT = null;
	Choice m_cColor, m_cColorUp, m_cColorDown, m_cThick;
	AddLine m_al;
	String m_symbol;
	Choice m_iType;
	/**
	 * Index 0 is "Default". mouseProcess stores the selected index minus one, so Default gives -1
	 * and Yellow gives 0.
	 */
	static String[] sColor = { "Default", "Yellow", "Green","Black", "Purple", "Blue", "Red" };
	/**
	 * mouseProcess stores the selected index plus one, so Light gives 1 and Heavy gives 5.
	 */
	static String[] sThick = { "Light", "Thin", "Medium", "Thick", "Heavy" };
	/**
	 * Parallel to iIntervals. The Choice index picks the hour count, for example "6 Hour" is index
	 * 4, which gives 6.
	 */
	static String[] sIntervals = { "1 Hour", "2 Hour","3 Hour", "4 Hour", "6 Hour", "8 Hour" };
	static int[] iIntervals = { 1, 2, 3, 4, 6, 8 };
	Choice cbxSym;
	String sGName;
	MenuCmdItem m_mci;
	Button m_OK, m_Cancel;
	PanelMenuBar m_pb;
	int m_period;
	MenuCmd m_mc = null;
	/**
	 * Set only by the symbol-change constructor. mouseProcess then validates the text as a
	 * datafeed symbol.
	 */
	boolean bgetSymbol = false;
	/**
	 * Set only by the save-setting constructor. mouseProcess then validates p[0] as a setting
	 * name.
	 */
	boolean bSettingName = false;
	ChartPanel m_cp;
	ChartDataSeries m_cds = null;
	SearchButton m_Search;
	int XINSET = 10, YINSET = 30;
	SettingMenuCmd m_smc;
	Checkbox m_cb;
	ChartPage m_chartpage;
	boolean m_bOpen = false;
	private Choice m_Channel,m_Interval;
	private Choice m_months;
	/**
	 * Checkboxes created for NVP entries whose value is -1 or -2, kept in parameter order.
	 * getCheckValue reads them back by position.
	 */
	private Vector m_vCB = new Vector();
	/**
	 * Twelve labels that match the twelve text fields built by the two Fibonacci constructors.
	 */
	static String[] fibNames = { "1st", "2nd", "3rd", "4th",
		"5th", "6th", "7th", "8th", "9th", "10th", "11th", "12th" };
	RefLine m_rf;
	RBMenu m_rbm;
	MainFrame m_mf;
	boolean bLiveUpdate = false;
	Choice mOverItem;
	/**
	 * Shared owner for dialogs built without a chart window to attach to.
	 */
	static Frame gFrame = new Frame();
	static Choice s_CompareList = new Choice();
	TextField tf_comSymbol;
	
	float[] m_af;
	int m_p1 = -1;
	int m_p2 = -1;
	int m_p3 = -1;
	Vector m_nvp;
	/**
	 * Field slots for the current form. Twelve covers the Fibonacci forms. The parameter
	 * constructor replaces the array when it has more than three NVP entries, and the pitchfork
	 * form replaces it with five slots.
	 */
	TextField[] p = new TextField[12];
	TextField mDisplace;
	boolean bRename = false;
	Basic2DChart2 m_bchart;
	/**
	 * Passed unchanged to SP_DataFetch.addPriceAlert when price-alert messages are enabled.
	 */
	int iPA_Over_Below;

	/**
	 * Only OK gets a key listener, so Enter on the focused OK button submits while Cancel responds
	 * to the mouse alone. The window listener makes the close box call dispose.
	 */
	public void addOK() {
		 m_OK = new Button(Global.Translate(Global.Translate("  OK  ")));
		 m_OK.addMouseListener(this);
		 m_OK.addKeyListener(this);
		 m_Cancel = new Button(
		 Global.Translate("Cancel"));
		 m_Cancel.addMouseListener(this);
		 add(m_OK);
		 m_OK.setVisible(true);
		 add(m_Cancel);
		addWindowListener(this);
	}

	/**
	 * Modal back-test range form. It fills a start and end time and an interval choice, and
	 * mouseProcess passes them to doBackTest.
	 */
	public ChangeFrame(PanelMenuBar pb) {
		super(gFrame, Global.Translate("Custom Time Scale"), true);
		m_pb = pb;
		setBackground(new Color(205, 205, 205));
		setTitle(Global.Translate("Custom Time Scale"));
		int layer = 3;
		setLayout(new GridLayout(layer + 1, 2));
		Label l = new Label(Global.Translate("Start Time:"));
		add(l);
		Date dt = Calendar.getInstance().getTime();
		// Date.getMonth is zero-based, so the result used as a one-based month is four calendar
		// months back. For example, June gives 5 - 3 = 2, which is "02/01". January gives -3,
		// which becomes 9 of the previous year.
		int iM = dt.getMonth() - 3; // start a few months back, wrapping into the previous year.
		int iY = dt.getYear() + 1900;
		if (iM <= 0) {
			iM += 12;
			iY--;
		}
		// The end is one month after the start. It wraps only when the start month is 12, giving
		// month 1 of the next year.
		int iEM = iM + 1;
		int iEY = iY;
		if (iEM > 12) {
			iEM -= 12;
			iEY++;
		}
		String sTime = Global.fillZero(iM, 2) + "/01/" + iY + " 17:00:00";
		String sETime = Global.fillZero(iEM, 2) + "/01/" + iEY + " 17:00:00";
		 p[0] = new TextField(sTime, 20);
		 add(p[0]);
		 l = new Label(
		 Global.Translate("End Time"));
		 add(l);
		 p[1] = new TextField(sETime, 20);
		 add(p[1]);
		l = new Label(Global.Translate("Interval(Hours):"));
		add(l);
		m_Interval = new Choice();
		for (int i = 0; i < sIntervals.length; i++) {
			m_Interval.add(Global.Translate(sIntervals[i]));
		}
		add(m_Interval);
		addOK();
		pack();
	}

	/**
	 * Non-modal note form owned by the chart's top frame. mouseProcess adds a non-empty note
	 * through m_rbm.
	 */
	public ChangeFrame(RBMenu rbm) {
		super(rbm.m_chart.getCP().getTopFrame(), Global.Translate("Add Note"),
				false);
		m_rbm = rbm;
		setBackground(new Color(205, 205, 205));
		setTitle(Global.Translate("Add Text"));
		int layer = 1;
		setLayout(new GridLayout(layer + 1, 2));
		add(new Label(Global.Translate("Note:")));
		p[0] = new TextField("", 10);
		p[0]
				.addKeyListener(this);
		add(p[0]);
		addOK();
		pack();
	}

	/**
	 * Modal variant of the note form. It keeps the chart in m_bchart instead of an RBMenu.
	 */
	public ChangeFrame(Basic2DChart2 chart) {
		super(chart.getCP().getTopFrame(), Global.Translate("Add Note"), true);
		m_bchart = chart;
		setBackground(new Color(205, 205, 205));
		setTitle(Global.Translate("Add Text"));
		int layer = 1;
		setLayout(new GridLayout(layer + 1, 2));
		add(new Label(Global.Translate("Note:")));
		p[0] = new TextField("", 10);
		p[0].addKeyListener(this);
		add(p[0]);
		addOK();
		pack();
	}

	/**
	 * Single-field price alert. The suggested level is the given price rounded to four decimals,
	 * and it is submitted through the m_symbol branch.
	 */
	public ChangeFrame(String symbol, float f, ChartPanel cp) {
		super(gFrame, Global.Translate("Add Note"),
				false);
		m_symbol = symbol;
		m_cp = cp;
		setBackground(new Color(205, 205, 205));
		getInsets();
		setTitle(Global.Translate("Set Price Alert for " + symbol));
		int layer = 1;
		setLayout(new GridLayout(layer + 1, 2));
		add(new Label(Global.Translate("Price Level:")));
		p[0] = new TextField(Global.Round(f, 4), 10);
		p[0].addKeyListener(this);
		add(p[0]);
		addOK();
		pack();
	}
/**
 * Price Alert, message 
 * @param symbol
 * @param f
 * @param cp
 * @param i
 */
	public ChangeFrame(String symbol, float f, ChartPanel cp, int i) {
		super(gFrame, Global.Translate("Add Note"),
				false);
		m_symbol = symbol;
		m_cp = cp;
		setBackground(new Color(205, 205, 205));
		iPA_Over_Below = i;//indicate the overview and below value
		setTitle(Global.Translate("Set Price Alert for " + symbol));
		int layer = 1;
		// One more grid row than the plain alert holds the message field p[1].
		setLayout(new GridLayout(layer + 2, 2));
		add(new Label(Global.Translate("Price Level:")));
		p[0] = new TextField(Global.Round(f, 4), 10);
		p[0].addKeyListener(this);
		add(p[0]);
		add(new Label(Global.Translate("Price message:")));
		p[1] = new TextField("Price alert message", 10);
		p[1].addKeyListener(this);
		add(p[1]);
		addOK();
		pack();
	}

	/**
	 * Line-alias form. It is placed near the centre of the screen and shown at once, unlike the
	 * other forms.
	 */
	public ChangeFrame(AddLine al) {
		super(gFrame, Global.Translate("Set Line Alias"), false);
		m_al = al;
		setBackground(new Color(205, 205, 205));
		getInsets();
		int layer = 1;
		setLayout(new GridLayout(layer + 1, 2));
		add(new Label(Global
				.Translate("Alias(use only letters/numbers):")));
		p[0] = new TextField("", 10);
		p[0].addKeyListener(this);
		add(p[0]);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(d.width / 2 - 50, d.height / 2 - 25);
		addOK();
		pack();
		show();
	}

	/**
	 * Backup-name form. mouseProcess passes the text straight to ChartPage.backup without checks.
	 */
	public ChangeFrame(ChartPage cp) {
		super(gFrame, Global.Translate("Backup"), false);
		m_chartpage = cp;
		setBackground(new Color(205, 205, 205));
		getInsets();
		int layer = 1;
		setLayout(new GridLayout(layer + 1, 2));
		add(new Label(Global.Translate("Backup Name:")));
		p[0] = new TextField("", 15);
		p[0].addKeyListener(this);
		add(p[0]);
		addOK();
		pack();
	}

	/**
	 * The field count depends on sCT. KAGI gets one "Reverse %" field, defaulting to 3. Any other
	 * type gets box count 30 and reverse boxes 1.
	 */
	public ChangeFrame(ChartDataSeries cds, ChartPanel cp, String sCT) {
		super(cp.getTopFrame(), Global.Translate("P&F Params"), false);
		m_sCT = sCT;
		m_cds = cds;
		m_cp = cp;
		setBackground(new Color(205, 205, 205));
		getInsets();
		if (sCT.equalsIgnoreCase("KAGI")) {
			setTitle("KAGI");
			int layer = 1;
			setLayout(new GridLayout(layer + 1, 2));
			add(new Label(Global.Translate("Reverse %")));
			p[0] = new TextField("3", 10);
			p[0].addKeyListener(this);
			add(p[0]);
		} else {
			int layer = 2;
			setLayout(new GridLayout(layer + 1, 2));
			Label l = new Label(Global.Translate("Box Count:"));
			add(l);
			p[0] = new TextField("30", 10);
			p[0].addKeyListener(this);
			add(p[0]);
			l = new Label(Global.Translate("Reverse Boxes:"));
			add(l);
			p[1] = new TextField("1", 10);
			p[1].addKeyListener(this);
			add(p[1]);
		}
		addOK();
		pack();
	}

	/**
	 * Group-name form. ren is passed through to MainFrame.savePage to tell renaming from creating.
	 */
	public ChangeFrame(String sname, MainFrame mf, String sTitle, boolean ren) {
		super(gFrame, Global.Translate(sTitle), false);
		bRename = ren;
		sGName = sname;
		m_mf = mf;
		setBackground(new Color(205, 205, 205));
		getInsets();
		setTitle(Global.Translate(sTitle));
		int layer = 1;
		setLayout(new GridLayout(layer + 1, 2));
		add(new Label(Global.Translate("Group Name:")));
		p[0] = new TextField("", 10);
		p[0].addKeyListener(this);
		add(p[0]);
		addOK();
		pack();
		setLocation(150, 100);
	}

	/**
	 * Indicator parameter form. One row comes from each NVP, optional rows come from the command
	 * type, and style rows appear on desktop builds. mouseProcess packs the values into a TriInt.
	 */
	public ChangeFrame(MenuCmdItem mci, MenuCmd mc, Vector v_nvp) {
		super(mc.getCP().getTopFrame(), Global
				.Translate("Change Parameters"), false);
		m_mci = mci;
		m_cColor = new Choice();
		for (int i = 0; i < sColor.length; i++) {
			m_cColor.add(Global.Translate(sColor[i]));
		}
		m_cThick = new Choice();
		for (int i = 0; i < sThick.length; i++) {
			m_cThick.add(Global.Translate(sThick[i]));
		}
		mDisplace = new TextField("0", 10);
		mDisplace.addKeyListener(this);
		setBackground(new Color(205, 205, 205));
		m_nvp = v_nvp;
		// layer counts the grid rows before the fixed extras. It starts from the parameter count,
		// or 1 for the change commands, which only ask for a symbol.
		int layer = m_nvp.size();
		if (mc instanceof ChangeMenuCmd || mc instanceof PercentChangeMenuCmd)
			layer = 1;
		if (layer > 3)
			p = new TextField[layer];
		if (mc instanceof BollingerMenuCmd)
			layer++;
		// Extra row because these commands show separate up and down colour choices.
		if (mc instanceof HMAMenuCmd || mc instanceof ICHMenuCmd
				|| mc instanceof PipClub_ShredderFX_MultiWavePower10)
			layer++;
		// Extra row for the chart-time-period choice added near the end.
		if (mc.bChartTimePeriod)
			layer++;
		if (mc.bPCPower10Alert)
			;
		if (mc.bPCPower10Alert)
			layer -= 4;				// No mDisplace display, either.

		// The five added rows cover With, Color, Thick, Displacement and the OK/Cancel row.
		setLayout(new GridLayout(layer + 5, 2));
		// add a field for entering a symbol.
		if (mc instanceof ChangeMenuCmd || mc instanceof PercentChangeMenuCmd) {
			add(new Label("Symbol:"));
			p[0] = new TextField("EUR/USD");
			add(p[0]);
			p[0].addKeyListener(this);
		}
		// The pitchfork alert takes four line alias names and a distance in place of its NVP rows.
		if (mc instanceof PipClub_ShredderFX_Alerts_PitchforkAlert) {
			// Grid is rebuilt for five label and field rows plus the buttons. The general
			// parameter rows are never added for this form.
			setLayout(new GridLayout(layer + 1, 2));
			p = new TextField[5];
			for (int i = 0; i < 5; i++) {
				add(new Label(Global.Translate(i < 4 ? "Line #" + (i + 1) + " Name:" : "Alert Distance:")));
				add(p[i] = new TextField(i < 4 ? "" : "10"));
				p[i].addKeyListener(this);
			}
			m_mc = mc;
			addOK();
			pack();
			return;
		}
		// Each NVP becomes a text field at the same index i, so p[i] lines up with m_nvp in
		// mouseProcess. A value of -1 or -2 becomes a checkbox instead, checked for -1. A null
		// value adds no row and leaves p[i] unset.
		for (int i = 0; i < v_nvp.size(); i++) {// params
			NVP nvp = (NVP) v_nvp.elementAt(i);
			String sip = nvp.Value;// params
			if (sip == null)
				continue;
			float fP = (Float.valueOf(sip)).floatValue();
			if( fP != -1. && fP != -2.) {
				// add the label.
				Label l = new Label(Global.Translate(nvp.Name), Label.LEFT);
				// create and add the text field.
				p[i] = new TextField(sip, 10);
				// For ICH, fields 2 and 3 are disabled, and focus changes copy p[0] into them (see
				// focusLost).
				if (mc instanceof ICHMenuCmd ) {
					if( i == 2 || i == 3 ) // FxSAP ICH-HOD and ICH-LOD are constants
						p[i].setEnabled(false);
					p[i].addFocusListener(this);
				}
				p[i].addKeyListener(this);
				add(l);
				add(p[i]);
			}
			else {
				add(new Label());
				m_cb = new Checkbox(Global.Translate(nvp.Name));
				add(m_cb);
				if( fP == -1. )
					m_cb.setState(true);
				else
					m_cb.setState(false);
				m_vCB.addElement(m_cb);
			}
		}
		
		// Compass line and signal arrow forms end after their parameters, without style or time
		// rows.
		if(mc instanceof FXSAP_CompassLine || mc instanceof FXSAP_SignalArrow) {
			setLayout(new GridLayout(layer + 1, 2));
			addOK();
			m_mc = mc;
			pack();
			return;
		}
		if (mc instanceof BollingerMenuCmd) {//Bollinger Band 20 2 ** use SMA (EMA)
			add(new Label());
			m_cb = new Checkbox(Global.Translate("Use EMA(Default SMA)"));
			add(m_cb);
		}
		// Power10 alert forms end here too, which is why its layer was reduced by four.
		if (mc instanceof PipClub_ShredderFX_Alerts_Power10Alert) {
			addOK();
			m_mc = mc;
			pack();
			return;
		}
		// Desktop builds add the style rows: overlay line, colours, thickness and displacement.
		if (Global.bDesktop) {
			// add another label.
			Label ll = new Label(Global.Translate("With"));
			add(ll);
			// add the list component.
			mOverItem = new Choice();
			// The choice lists the chart's lines in the same order as getLineStr, so mouseProcess
			// can map the selected index back to a line.
			mc.getCP().m_rcm.addLineString(mOverItem);
			add(mOverItem);
			if (mc instanceof CCIMenuCmd || mc instanceof SARMenuCmd
					|| mc instanceof AroonMenuCmd)
				mOverItem.setEnabled(false);
			if (mc instanceof GannHiLoActivatorMenuCmd) {
				ll.setVisible(false);
				mOverItem.setVisible(false);
			}
			// add the color option.
			if (mc instanceof HMAMenuCmd) {
				ll = new Label(Global.Translate("Color(Up)"));
				add(ll);
				m_cColor.select(2);
				add(m_cColor);
				ll = new Label(Global.Translate("Color(Down)"));
				add(ll);
				m_cColorDown = new Choice();
				for (int i = 0; i < sColor.length; i++) {
					m_cColorDown.add(Global.Translate(sColor[i]));
				}
				// Down colour defaults to index 6 of sColor, "Red". The up colour for HMA above
				// uses index 2, "Green".
				m_cColorDown.select(6);
				add(m_cColorDown);
			}else if(mc instanceof ICHMenuCmd){
				ll = new Label(Global.Translate("Color(Up)"));
				add(ll);
				m_cColorUp = new Choice();
				for (int i = 0; i < sColor.length; i++) {
					m_cColorUp.add(Global.Translate(sColor[i]));
				}
				// ICH up colour defaults to index 5, "Blue".
				m_cColorUp.select(5);
				add(m_cColorUp);
				
				ll = new Label(Global.Translate("Color(Down)"));
				add(ll);
				m_cColorDown = new Choice();
				for (int i = 0; i < sColor.length; i++) {
					m_cColorDown.add(Global.Translate(sColor[i]));
				}
				m_cColorDown.select(6);
				add(m_cColorDown);
			}else if(mc instanceof PipClub_ShredderFX_MultiWavePower10){
				ll = new Label(Global.Translate("Color(Up)"));
				add(ll);
				m_cColorUp = new Choice();
				for (int i = 0; i < sColor.length; i++) {
					m_cColorUp.add(Global.Translate(sColor[i]));
				}
				m_cColorUp.select(2);
				add(m_cColorUp);
				
				ll = new Label(Global.Translate("Color(Down)"));
				add(ll);
				m_cColorDown = new Choice();
				for (int i = 0; i < sColor.length; i++) {
					m_cColorDown.add(Global.Translate(sColor[i]));
				}
				m_cColorDown.select(6);
				add(m_cColorDown);
				
			}else {
				ll = new Label(Global.Translate("Color"));
				add(ll);
				m_cColor.select(0);
				add(m_cColor);
			}
			// add the thickness option.
			ll = new Label(Global.Translate("Thick"));
			add(ll);
			m_cThick.select(0);
			add(m_cThick);
			// For these types the colour and thickness choices are disabled. Their default
			// selections are still read when the form is submitted.
			if( mc instanceof FXS_STC_Steth || mc instanceof FXS_Trend_Steth || mc instanceof FXS_Steth || 
				mc instanceof FXS_STC_Stethtm || mc instanceof FXS_Trend_Stethtm || mc instanceof FXS_Stethtm ) {
				m_cColor.setEnabled(false);
				m_cThick.setEnabled(false);
			}
			
			// add the periods to displacement by option.
			ll = new Label(Global.Translate("Displacement"));
			add(ll);
				add(mDisplace);
		}
		if (mc.bChartTimePeriod) {
			add(new Label(Global.Translate("Chart Time Period")));
			m_iType = new Choice();
				// start from 1, skipping the first group.
			for(int i=1; i<PanelMenuBar.TSPstr.length; i++ ) {
				for(int j=0; j<PanelMenuBar.TSPstr[i].length; j++ ) {
					m_iType.add(Global.Translate(PanelMenuBar.TSPstr[i][j]));
				}
			}
			add(m_iType);
		}
		addOK();
		m_mc = mc;
		pack();
	}

	/**
	 * Dialog box to get next symbol.
	 * @param cp
	 * @param name
	 * @param value
	 */
	public ChangeFrame(ChartPanel cp, String name, String value) {
		  // The field name is shown as a SearchButton, so the label cell also opens the symbol
		  // search.
		  super(cp.getTopFrame(), Global.Translate("Change Symbol"), false);
		  setBackground(new Color(205, 205, 205));
		  m_cp = cp;
		  getInsets();
		  setTitle(Global.Translate("Change Symbol"));
		  int layer = 1;
		  setLayout(new GridLayout(layer + 1, 2));
		  
			m_Search = new SearchButton(Global.Translate(name), this); // field name.
		  p[0] = new TextField(value, 10);
		  p[0].addKeyListener(this);
		  add(m_Search);
		  add(p[0]);
		  addOK();
		  bgetSymbol = true;
		  pack();
	}

	public ChangeFrame(RefLine rf, ChartPanel cp) {
		  // Twelve Fibonacci division fields read from the RefLine.
		  super(cp.getTopFrame(), Global.Translate("Change Fib. Param."), false);
		  setBackground(new Color(205, 205, 205));
		int x = 200;
		int y = 100;
		// The dialog is placed 200, 100 pixels from the chart panel's screen position when the
		// panel is showing. Otherwise the same offsets are used as absolute screen coordinates.
		if (cp != null && cp.isShowing()) {
			Point p = cp.getLocationOnScreen();
			x = p.x + 200;
			y = p.y + 100;
		}
		setLocation(x, y);
		  m_cp = cp;
		  m_rf = rf;
		  getInsets();
		  int layer = 12;
		  setLayout(new GridLayout(layer + 1, 2));
		  for (int i = 0; i < layer; i++) {
		   Label l = new Label(Global.Translate(fibNames[i]));
		   String s = java.lang.Float.toString(rf.getDiv(i));
		   // Negative divisions are shown blank. On submit, doubleValue turns a blank field back
		   // into -1, so unused levels stay negative.
		   if( rf.getDiv(i) < 0 ) s = "";
		   	p[i] = new TextField(s, 10);
		   add(l);
		   add(p[i]);
		   p[i].addKeyListener(this);
		  }
		  addOK();
		  pack();
	}

	
	/**
	 * Same twelve-field layout, editing a plain float array in place. The Fibonacci defaults are
	 * then saved through RefLine.saveParam2Ini.
	 */
	public ChangeFrame(String title, float[] af) {
		super(gFrame, Global.Translate(title), false);
		setBackground(new Color(205, 205, 205));
		setLocation(200, 100);
		m_af = af;
		getInsets();
		int layer = 12;
		setLayout(new GridLayout(layer + 1, 2));
		for (int i = 0; i < layer; i++) {
			Label l = new Label(Global.Translate(fibNames[i]));
			String s = java.lang.Float.toString(af[i]);
			if( af[i] < 0 ) s = "";
			p[i] = new TextField(s, 10);
			add(l);
			add(p[i]);
			p[i].addKeyListener(this);
		}
		addOK();
		pack();
	}

	/**
	 * 
	 * @param smc
	 * @param bOpen - true if it is an open menu item rather than Save from the menu list.
	 */
	public ChangeFrame(SettingMenuCmd smc, boolean bOpen) {
		super(smc.getCP().getTopFrame(), Global.Translate("Save Setting"),
				false);
		m_bOpen = bOpen;
		setBackground(new Color(205, 205, 205));
		getInsets();
		int layer = 2;
		// Desktop builds drop the "As Default" row. The checkbox is still created, checked, so
		// saveSettingAs receives true there.
		if( Global.bDesktop ) layer--;
		setLayout(new GridLayout(layer + 1, 2));
		Label l = new Label(Global.Translate("Setting Name:"));
		p[0] = new TextField("", 15);
		p[0].addKeyListener(this);
		add(l);
		add(p[0]);
		m_cb = new Checkbox(Global.Translate("As Default"), true);
		if( !Global.bDesktop ) {
			add(new Label(""));
			add(m_cb);
		}
		addOK();
		bSettingName = true;
		setSize(200, 150);
		pack();
		m_smc = smc;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Actions run on release. The search button opens the search with its link when it has one.
	 */
	public void mouseReleased(MouseEvent e) {
		Object o = e.getSource();
		if (o == m_Search) {
			if (m_Search.m_sLink != null) {
				Global.showSearch(m_Search.m_sLink);
			} else
				Global.showSearch();
			return;
		}
		if (o == m_OK) {
			mouseProcess();
		}
		if (o == m_Cancel) {
			dispose();
		}
	}

	public void mouseProcess() {
		// Before anything is read, ICH fields 2 and 3 are forced to equal field 0, the same copy
		// focusLost makes.
		if(m_mc instanceof ICHMenuCmd) {
			p[2].setText(p[0].getText()); // ICH_HOD
			p[3].setText(p[0].getText()); // ICH_LOD
		}

		// Price-alert branch. Scanner.hasNextFloat checks only the first token, so "1.2 x" passes
		// this check but fails new Float and reaches the catch below with the same warning.
		if (m_symbol != null) {// set a price alert. pricealert
			try {
				String s = p[0].getText();
				boolean bNumber = false;
				if( new Scanner(s).hasNextFloat() ) bNumber = true;
				if (!bNumber) { 
					SC_MessageBox.setText(this, Global.Translate("Warning"),
							Global.Translate("Please provide a valid price information."));
					return;
				}
				float f = new Float(s);
				if( Global.bPAMsg ) {
					// When messages are enabled, the message is cut to its first 36 characters. A
					// 40-character text keeps characters 0 to 35.
					SP_DataFetch.addPriceAlert(m_symbol, f, iPA_Over_Below, (p[1].getText().length() > 36 ? p[1].getText().substring(0, 36) : p[1].getText()));
				}else  
					SP_DataFetch.addPriceAlert(m_symbol, f, 0);
			} catch (Exception e) {
				e.printStackTrace();
				SC_MessageBox.setText(this, Global.Translate("Warning"),
						Global.Translate("Please provide a valid price information."));
				return;
			}
			if (m_cp != null)
				m_cp.threadPaint();
			dispose();
			return;
		}
		if (m_al != null) {
			String sAlias = p[0].getText();
			// An empty alias closes the dialog without changing anything.
			if (sAlias == null || sAlias.length() == 0) {
				dispose();
				return;
			}
			boolean flag = true;
			for (int i = 0; i < sAlias.length(); i++) {
				char mychar = sAlias.charAt(i);
				// Accepts only ASCII a-z, A-Z and 0-9. Any other character, including a space,
				// keeps the dialog open with a message.
				if (!((mychar >= 97 && mychar <= 122)
						|| (mychar >= 65 && mychar <= 90) || (mychar >= 48 && mychar <= 57))) {
					flag = false;
					break;
				}
			}
			if (flag) {
				m_al.setAlias(Global.enCode(sAlias));
				m_al.m_rcm.getCP().threadPaint();
				dispose();
				return;
			}
			JOptionPane.showMessageDialog(this,
					"Please use letters and/or numbers only.");
			return;
		}
		if (m_chartpage != null) {
			m_chartpage.backup(p[0].getText());
			dispose();
			return;
		}
		
		if (m_cds != null) {// show P&F chart params.
			try {
				// intValue turns a whole number into an int. For example, "3" gives 3, while "3.5"
				// gives 35000.
				int i1 = intValue(p[0]);
				if( m_sCT.equalsIgnoreCase("KAGI") ) {
					m_cds.m_iR = i1;
					// iDType selects the chart drawing: 3 after a Kagi update, 2 after a
					// point-and-figure update.
					m_cp.iDType = 3;
				}else{
					int i2 = intValue(p[1]);
					m_cds.m_iBC = i1;
					m_cds.m_iR = i2;
					m_cp.iDType = 2;
				}
				m_cds.updateCharts();
				dispose();
				return;
			} catch (Exception e) {
				Global.writeLog(e);
				return;
			}
		}

		if (m_af != null) {
			try {
				for (int i = 0; i < 12; i++) {
					// Blank or unparsable entries become -1. This matches the blank display used
					// for negative values.
					float f = (float) doubleValue(p[i]);
					m_af[i] = f;
				}
				RefLine.saveParam2Ini();
				dispose();
			} catch (Exception e) {
				Global.writeLog(e);
			}
			return;
		}
		if( m_pb != null ) {
			// The selected hour count is multiplied by 60, so "4 Hour" (index 3) passes 240.
			int iInterval = iIntervals[m_Interval.getSelectedIndex() ];
			iInterval *= 60;
			String sTime = p[0].getText();
			String sETime = p[1].getText();
			m_pb.doBackTest(sTime, sETime, iInterval );
			dispose();
			return;
		}
		if (bLiveUpdate) {
			try {
				// Starts the external updater and ends the JVM. If starting it throws, only a
				// stack trace is printed and the checks below continue.
				Runtime.getRuntime().exec("FXLiveUpdate.exe");
				System.exit(0);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if( m_mf != null ) {
			// The dialog closes before savePage runs, so anything savePage shows is not stacked on
			// this dialog.
			dispose();
			// addNew/openPage widget, create/open a chart
			m_mf.savePage(sGName,p[0].getText(),bRename);
			return;
		}

		if ( m_rf != null ) {
			try {
				for (int i = 0; i < 12; i++) {
					float f = (float) doubleValue(p[i]);
					m_rf.setDiv(f,i);
				}
				dispose();
				// Rebuilds the Fibonacci line with the new divisions before the panel is
				// repainted.
				m_rf.setFibLine(m_rf.getFibHC());
				if (m_cp != null)
					m_cp.threadPaint();
				return;
			} catch (Exception e) {
				Global.writeLog(e);
			}
		}

		if( m_rbm != null ) {
			String sNote = p[0].getText();
			if( sNote != null && sNote.length() > 0 ) m_rbm.addNote(sNote);
			dispose();
			return;
		}

		// Get the value from the text field.
		if (bSettingName) {
			String SettingName = p[0].getText();
			if (SettingName == null || SettingName.length() == 0) {
				SC_MessageBox.setText(this, Global.Translate("Alert"),
						Global.Translate("You must enter a setting name!"));
				return;
			}
			try {
				// A name that parses as an integer, for example "12", is refused. "12a" throws
				// NumberFormatException and is accepted.
				int i = Integer.parseInt(SettingName);
				SC_MessageBox.setText(this, Global.Translate("Alert"),
						Global.Translate("You cannot use number as a setting name!"));
				return;
			} catch (NumberFormatException ex) {
			}
			m_smc.saveSettingAs(SettingName, m_cb.getState());
			dispose();
			return;
		}
		if (bgetSymbol) {//get symbol from ChangeMenu
			// not attached to a ChartPanel, exit to avoid run a NullPointer..
			if( m_cp  == null ) return;
			String symbol = p[0].getText();
			// -1 means the datafeed does not know the symbol. The dialog stays open so the user
			// can retry.
			if (DataFeed.getIdbySymbol(symbol) == -1) {
				SC_MessageBox
						.setText(
								m_OK,
								Global.Translate("Error"),
								Global.Translate("Symbol entered is not available in current datafeed. Please try again."));
				return;
			}
			ChartPage.setDirty(true);
			// The symbol is upper-cased only after the lookup, so the lookup uses the text exactly
			// as typed.
			m_cp.changeSym(symbol.toUpperCase());
			dispose();
			return;
		}

		if (m_mc instanceof ChangeMenuCmd || m_mc instanceof PercentChangeMenuCmd) {
			SubMenuCmd cmc = (SubMenuCmd) m_mc;
			cmc.sSym = p[0].getText();
		}
		// Each alias keeps only letters, digits and spaces, must not be empty, and is stored with
		// the leading '_' that ChartDataSeries.getLineValue looks for.
		if (m_mc instanceof PipClub_ShredderFX_Alerts_PitchforkAlert) {
			String[] s = new String[4];
			for (int i = 0; i < 4; i++) {
				s[i] = "_" + p[i].getText().trim().replaceAll("[^\\dA-Za-z ]", "");
				// A length under 2 means nothing but the underscore survived. For example, " a-b "
				// becomes "_ab" and is kept, while "--" becomes "_" and is rejected.
				if (s[i].length() < 2) {
					SC_MessageBox.setText(m_OK, Global.Translate("Error"),
							Global.Translate("Line name cannot be empty. Please try again."));
					return;
				}
			}
			TriInt ti = new TriInt();
			ti.setLineAlias1(s[0]);
			ti.setLineAlias2(s[1]);
			ti.setLineAlias3(s[2]);
			ti.setLineAlias4(s[3]);
			// The distance must be a whole number. Otherwise the dialog stays open with an error.
			try {
				ti.addInt(Integer.parseInt(p[4].getText().trim()));
			} catch (NumberFormatException e) {
				SC_MessageBox.setText(m_OK, Global.Translate("Error"),
						Global.Translate("Invalid parameter(s) requested. Please try again."));
				return;
			}
			m_mc.paramDoMenu(m_mci, ti);
			dispose();
			return;
		}
		// Fixed-field path for up to three parameters. -1 marks a value as absent, and fp2 and fp3
		// are added to the TriInt only when they are not -1.
		if( m_nvp.size() <= 3 ) {
			float fp1 = -1.f, fp2 = -1.f, fp3 = -1.f;
			try {
				if (m_nvp.size() > 0) {
					// checkInteger refuses decimals in Period fields. It also returns false for an
					// index beyond m_nvp, and in both cases the dialog stays open.
					if( !checkInteger( m_nvp, 0, p[0] ) ) return;
					if (p[0] != null)
						fp1 = floatValue(p[0]);
				}
				if (p[1] != null) {
					if( !checkInteger( m_nvp, 1, p[1] ) ) return;
					fp2 = floatValue(p[1]);
				}
				if (p[2] != null) {
					if( !checkInteger( m_nvp, 2, p[2] ) ) return;
					fp3 = floatValue(p[2]);
				}
				// Checkbox overrides come after the text values. Each indicator stores 1 or 0 in a
				// fixed slot, for example CCI uses fp2.
				if (m_mc instanceof BollingerMenuCmd && m_cb!=null) {
					if( m_cb.getState() )
						fp3=1;
				}
				if (m_mc instanceof TSI && m_cb!=null) {
					if( m_cb.getState() )
						fp3=1;
					else
						fp3=0;
				}
				if (m_mc instanceof CCIMenuCmd && m_cb!=null) {// CCI checkbox: 0 or 1
					if( m_cb.getState() )
						fp2=1;
					else
						fp2=0;
				}
				if (m_mc instanceof Trix && m_cb!=null) {
					if( m_cb.getState() )
						fp2=1;
					else
						fp2=0;
				}
				if (m_mc instanceof ElliotWaveOscillator && m_cb!=null) {
					if( m_cb.getState() )
						fp1=1;
					else
						fp1=0;
				}
				if( m_mc instanceof FXSAP_CompassLine || m_mc instanceof FXSAP_SignalArrow)
				if( m_cb != null ) {
					if( m_cb.getState() )
						fp1=1;
					else
						fp1=0;
				}
			} catch (Exception e) {
				SC_MessageBox.setText(m_OK, Global.Translate("Error"),
						Global.Translate("Invalid parameter(s) requested. Please try again."));
				Global.writeLog(e);
				return;
			}
			if (m_mc != null) {
				TriInt ti = new TriInt();
				ti.addFloat(fp1);
				// fp1 is always added. A blank or unparsable p[1] reads as -1 and is therefore
				// left out rather than sent.
				if( fp2 != -1. ) ti.addFloat(fp2);
				if( fp3 != -1. ) ti.addFloat(fp3);
				// mOverItem exists only when the desktop style rows were built. Otherwise colour
				// and thickness keep the TriInt defaults.
				if (mOverItem != null) {
					m_mc
							.setOverLine(m_mc.getCP().m_rcm
									.getLineStr(mOverItem.getSelectedIndex()));
					ti.iColor = m_cColor.getSelectedIndex() - 1;
					if( m_mc instanceof HMAMenuCmd) {
						ti.iColorDown = m_cColorDown.getSelectedIndex() - 1;
					}
					if( m_mc instanceof PipClub_ShredderFX_MultiWavePower10) {
						ti.iColorUp = m_cColorUp.getSelectedIndex() - 1;
						ti.iColorDown = m_cColorDown.getSelectedIndex() - 1;
					}
					ti.iThick = m_cThick.getSelectedIndex() + 1;
				}
				try {
					// A blank displacement fails new Float with NumberFormatException and keeps
					// the dialog open.
					ti.iDisplace = intValue(mDisplace);
				} catch (NumberFormatException e) {
					SC_MessageBox.setText(m_OK, Global.Translate("Error"),
						Global.Translate("Invalid parameter(s) requested. Please try again."));
					return;
				}
				m_mc.paramDoMenu(m_mci, ti);
				dispose();
			}
		} else {
			// Values are packed in NVP order. Text fields become floats, and checkbox entries
			// become ints of -1 or -2 read in order through t. This pairing relies on the
			// constructor skipping the same null entries.
			TriInt ti = new TriInt();
			int t = 0;
			for (int i = 0; i < m_nvp.size(); i++) {
				try {
					NVP n = (NVP) m_nvp.elementAt(i);
					if (n.Value == null)
						continue;
					float fDV = Float.valueOf(n.Value).floatValue();
					if( fDV != -1. && fDV != -2. ) {
						ti.addFloat(floatValue(p[i]));
					}
					else {
						ti.addInt(getCheckValue(t));
						t++;
					}
				} catch (Exception e) {
					SC_MessageBox.setText(m_OK, Global.Translate("Error"),
						Global.Translate("Invalid parameter(s) requested. Please try again."));
					Global.writeLog(e);
					return;
				}
			}
			if (m_mc != null) {
				if( Global.bDesktop ) {
					m_mc.setOverLine(m_mc.getCP().m_rcm
							.getLineStr(mOverItem.getSelectedIndex()));
					ti.iColor = m_cColor.getSelectedIndex() - 1;
					if( m_mc instanceof ICHMenuCmd) {
						ti.iColorUp = m_cColorUp.getSelectedIndex() - 1;
						ti.iColorDown = m_cColorDown.getSelectedIndex() - 1;
					}
					ti.iThick = m_cThick.getSelectedIndex() + 1;
				}
				if (Global.bDesktop) {
					try {
						ti.iDisplace = intValue(mDisplace);
					} catch (NumberFormatException e) {
						SC_MessageBox.setText(m_OK, Global.Translate("Error"),
							Global.Translate("Invalid parameter(s) requested. Please try again."));
						return;
					}
				}
				if (m_mc.bChartTimePeriod) {
					// Maps the displayed period text back to its numeric type. The text itself is
					// also kept in sType.
					ti.iType = Integer.valueOf(pmSymList.getTypeForPC(m_iType.getSelectedItem()));
					ti.sType = m_iType.getSelectedItem();
				}
				m_mc.paramDoMenu(m_mci, ti);
				dispose();
			}
		}
		// Reached only when no branch above returned, so the dialog still closes in that case.
		dispose();
	}

	public void keyPressed(KeyEvent e) {
		// Enter in any field that has this listener submits the form, the same as OK.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			mouseProcess();
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Drawing is left to the AWT components.
	 */
	public void paint(Graphics g) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		dispose();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Registered only on the ICH parameter fields. p[0] drives the disabled p[2] and p[3], so they
	 * always mirror it.
	 */
	public void focusLost(FocusEvent e) {
		p[2].setText(p[0].getText()); // ICH_HOD
		p[3].setText(p[0].getText()); // ICH_LOD
	}

	public void dispose() {
		super.dispose();
		// Also removes any warning box left open by the validation above.
		SC_MessageBox.detroy();
	}

	/**
	 * Values within 0.0001 of a whole number are truncated to that int, for example "2.00001"
	 * gives 2. Other values are scaled by 10000, for example "1.5" gives 15000. Non-numeric text
	 * throws NumberFormatException.
	 */
	public int intValue(TextField tf) {
			float f = (new Float(tf.getText())).floatValue();
			if (java.lang.Math.abs(f - (int) f) < 0.0001)
				return (int) f;
			return (int) (f * 10000);
	}

	/**
	 * Empty or unparsable text yields -1 instead of an exception, the same value negative levels
	 * use.
	 */
	public double doubleValue(TextField tf) {
		String s = tf.getText();
		if( s!= null && s.length() !=0 ) {
			Double db;
			try {
				db = (new Double(s));
				return db.doubleValue();
			} catch (Exception e) {
				return -1;
			}
		}
		return -1;
	}

	/**
	 * Float counterpart of doubleValue with the same -1 result for empty or bad text. The
	 * parameter paths treat -1 as "not supplied".
	 */
	public float floatValue(TextField tf) {
		String s = tf.getText();
		if( s!= null && s.length() !=0 ) {
			try {
				return (new Double(s)).floatValue();
			} catch (Exception e) {
				return -1;
			}
		}
		return -1;
	}
	
	/**
	 * Reverses the constructor's encoding: a checked box gives -1 and an unchecked box gives -2. t
	 * is the checkbox's position among the checkbox entries, not its NVP index.
	 */
	public int getCheckValue(int t) {
		Checkbox cb = (Checkbox)m_vCB.elementAt(t);
		if( cb.getState() ) return -1;
		return -2;
	}

	/**
	 * A path must have at least three characters and name an existing file.
	 */
	public boolean isValidFile(String sFile) {

		/* validations */
		if (sFile.length() < 3)
			return false;

		if (!new File(sFile).exists())
			return false;
		return true;
	}

	/**
	 * Only parameters whose name contains "Period" or "period" are checked. The check is simply
	 * whether a '.' appears, and an error is shown when it does.
	 */
	private boolean checkInteger( Vector v, int i, TextField tf ) {
		if( i>=0 && i<v.size() ) {
			NVP nvp = (NVP)v.elementAt(i);
			if( nvp.Name.indexOf("Period") != -1 || nvp.Name.indexOf("period") != -1 ) {
				String s = tf.getText();
				if( s.indexOf(".") != -1 ) {
					SC_MessageBox.setText(this, "Error", "Decimals are not supported, please enter an integer and try again.");
					return false;
				}
			}
			return true;
		}
		return false;
	}
}
