/*
 * A reusable AWT dialog that collects small inputs and passes them on: backtest time ranges, chart
 * notes, price alerts, line aliases, backup and group names, P&F/Kagi box settings, indicator
 * parameters, a new symbol, twelve fib levels, and a setting name. Each constructor fills a
 * GridLayout with label/field rows, stores its caller object in its own field, and ends with
 * addOK(). Clicking OK, or pressing Enter in a field that has this object as its key listener,
 * calls mouseProcess(). That method tests the stored fields in a fixed order and hands the values
 * in the shared p array to the first set caller. It then disposes the dialog, or stays open after
 * showing a warning.
 */
package com.welroria;

import com.welroria.FXSAP.FXSAP_CompassLine;
import com.welroria.FXSAP.FXSAP_SignalArrow;
import com.welroria.PipClub.PipClub_ShredderFX_Alerts_PitchforkAlert;
import com.welroria.PipClub.PipClub_ShredderFX_Alerts_Power10Alert;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeak01;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeak03;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeak05;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeak10;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeak15;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeak240;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeak3;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeak30;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeak30C;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeak480;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeak60;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeakDaily;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePeakWeekly;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePower10;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePower3;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWavePower5;
import com.welroria.PipClub.PipClub_ShredderFX_MultiWaveT_TB1;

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
 * The active form is known only from which caller field or flag its constructor set. mouseProcess
 * relies on every other one keeping its default of null or false.
 */
public class ChangeFrame extends Dialog implements MouseListener, KeyListener, WindowListener, FocusListener {

	/**
	 * Chart type string; "KAGI", in any case, picks the one-field Kagi form, and any other value
	 * picks the two-field P&F form.
	 */
	String m_sCT = null;
	/**
	 * The choices are filled from sColor and sThick. m_cColorUp and m_cColorDown are created only
	 * for the up/down indicator branches.
	 */
	Choice m_cColor, m_cColorUp, m_cColorDown, m_cThick;
	AddLine m_al;
	String m_symbol;
	Choice m_iType;

	/**
	 * The order is significant: mouseProcess sends the selected index minus one. "Default" becomes
	 * -1, "Yellow" 0, and so on up to "Red" 5.
	 */
	static String[] sColor = { "Default", "Yellow", "Green", "Black", "Purple", "Blue", "Red" };
	/**
	 * mouseProcess sends the selected index plus one, so "Light" is 1 and "Heavy" is 5.
	 */
	static String[] sThick = { "Light", "Thin", "Medium", "Thick", "Heavy" };
	/**
	 * Parallel to iIntervals by position. Picking "6 Hour" (index 4) gives 6, which mouseProcess
	 * turns into 6 * 60 = 360 minutes.
	 */
	static String[] sIntervals = { "1 Hour", "2 Hour", "3 Hour", "4 Hour", "6 Hour", "8 Hour" };
	static int[] iIntervals = { 1, 2, 3, 4, 6, 8 };

	Choice cbxSym;
	String sGName;
	MenuCmdItem m_mci;
	Button m_OK, m_Cancel;
	PanelMenuBar m_pb;
	int m_period;
	MenuCmd m_mc = null;
	boolean bgetSymbol = false;
	boolean bSettingName = false;
	ChartPanel m_cp;
	ChartDataSeries m_cds = null;
	SearchButton m_Search;
	int XINSET = 10, YINSET = 30;
	SettingMenuCmd m_smc;
	Checkbox m_cb;
	ChartPage m_chartpage;
	boolean m_bOpen = false;
	private Choice m_Channel, m_Interval, m_months;
	/**
	 * Holds the -1/-2 flag checkboxes in the order the parameter loop added them. getCheckValue(t)
	 * reads the t-th one, so its order must match the parameter order. The Bollinger EMA box is
	 * not added here.
	 */
	private Vector m_vCB = new Vector();

	/**
	 * Twelve labels, one for each row of the two fib-level constructors. Those constructors index
	 * it 0..11.
	 */
	static String[] fibNames = { "1st", "2nd", "3rd", "4th", "5th", "6th", "7th", "8th", "9th", "10th", "11th",
			"12th" };
	RefLine m_rf;
	RBMenu m_rbm;
	MainFrame m_mf;
	boolean bLiveUpdate = false;
	Choice mOverItem;
	/**
	 * Shared owner frame for dialogs that have no chart window to attach to.
	 */
	static Frame gFrame = new Frame();
	static Choice s_CompareList = new Choice();
	TextField tf_comSymbol;
	float m_af[];
	int m_p1 = -1, m_p2 = -1, m_p3 = -1;
	Vector m_nvp;
	/**
	 * The default twelve slots cover the fib forms. The parameter constructor replaces the array
	 * with one sized to the parameter count when that count is above 3, and the pitchfork form
	 * uses five slots. Slot i always pairs with parameter i, so skipped parameters leave null
	 * gaps.
	 */
	TextField[] p = new TextField[12];// length should be the largest parameter number
	TextField mDisplace;
	boolean bRename = false;
	Basic2DChart2 m_bchart;
	/**
	 * Only the price-alert constructor with a message field sets this. It is forwarded to
	 * addPriceAlert when Global.bPAMsg is on.
	 */
	int iPA_Over_Below;

	/**
	 * Must be called after all other rows, because GridLayout places components in the order they
	 * are added, so OK and Cancel fill the last row. OK also gets a key listener, so Enter on the
	 * focused button submits. The window listener makes the close box dispose the dialog.
	 */
	public void addOK() {
		m_OK = new Button(Global.Translate(Global.Translate("  OK  ")));
		m_OK.addMouseListener(this);
		m_OK.addKeyListener(this);
		m_Cancel = new Button(Global.Translate("Cancel"));
		m_Cancel.addMouseListener(this);
		this.add(m_OK);
		m_OK.setVisible(true);
		this.add(m_Cancel);
		this.addWindowListener(this);
	}

	/**
	 * Parameters for backtest
	 *
	 * @param pb
	 */
	public ChangeFrame(PanelMenuBar pb) {
		// Modal backtest-range form. It has three rows of fields plus the button row, and OK sends
		// the texts and interval to m_pb.doBackTest.
		super(gFrame, Global.Translate("Custom Time Scale"), true);

		m_pb = pb;
		this.setBackground(new Color(205, 205, 205));
		this.setTitle(Global.Translate("Custom Time Scale"));

		int layer = 3;
		this.setLayout(new GridLayout(layer + 1, 2));
		Label l;

		l = new Label(Global.Translate("Start Time:"));
		this.add(l);

		// Date.getMonth() is 0-based. In July it returns 6, so iM is 3. A value at or below zero
		// wraps into the previous year: in April it gives 0, which becomes month 12 of the year
		// before.
		Date dt = Calendar.getInstance().getTime();
		int iM = dt.getMonth() - 3;
		int iY = dt.getYear() + 1900;

		if (iM <= 0) {
			iM += 12;
			iY--;
		}
		// The end month is one after the start. Start month 12 of year Y rolls over to month 1 of
		// year Y+1.
		int iEM = iM + 1;
		int iEY = iY;
		if (iEM > 12) {
			iEM -= 12;
			iEY++;
		}

		// Both defaults read month/01/year at 17:00:00 and are passed on as plain text, without
		// parsing.
		String sTime = Global.fillZero(iM, 2) + "/01/" + iY + " 17:00:00";
		String sETime = Global.fillZero(iEM, 2) + "/01/" + iEY + " 17:00:00";
		p[0] = new TextField(sTime, 20);
		this.add(p[0]);
		l = new Label(Global.Translate("End Time"));
		this.add(l);
		p[1] = new TextField(sETime, 20);
		this.add(p[1]);

		l = new Label(Global.Translate("Interval(Hours):"));
		this.add(l);
		m_Interval = new Choice();
		for (int i = 0; i < sIntervals.length; i++) {
			m_Interval.add(Global.Translate(sIntervals[i]));

		}
		this.add(m_Interval);

		addOK();

		this.pack();
	}

	/**
	 * Dialog to add a note
	 *
	 * @param rbm
	 */
	public ChangeFrame(RBMenu rbm) {
		// Non-modal note form owned by the chart's top frame; the title set below replaces the one
		// given to super. OK hands a non-empty note to m_rbm.addNote.
		super(rbm.m_chart.getCP().getTopFrame(), Global.Translate("Add Note"), false);
		m_rbm = rbm;
		this.setBackground(new Color(205, 205, 205));
		this.setTitle(Global.Translate("Add Text"));

		int layer = 1;
		this.setLayout(new GridLayout(layer + 1, 2));

		Label l = new Label(Global.Translate("Note:"));
		this.add(l);

		p[0] = new TextField("", 10);
		p[0].addKeyListener(this);
		this.add(p[0]);

		addOK();
		this.pack();

	}

	/**
	 * Modal counterpart of the note form for a Basic2DChart2. It stores only m_bchart.
	 */
	public ChangeFrame(Basic2DChart2 chart) {
		super(chart.getCP().getTopFrame(), Global.Translate("Add Note"), true);
		m_bchart = chart;
		this.setBackground(new Color(205, 205, 205));
		this.setTitle(Global.Translate("Add Text"));

		int layer = 1;
		this.setLayout(new GridLayout(layer + 1, 2));

		Label l = new Label(Global.Translate("Note:"));
		this.add(l);

		p[0] = new TextField("", 10);
		p[0].addKeyListener(this);
		this.add(p[0]);

		addOK();
		this.pack();

	}

	/**
	 * Price-alert form with one field. The field is prefilled with the clicked price rounded by
	 * Global.Round to four places, and mouseProcess sends the value with direction 0 unless
	 * Global.bPAMsg is on.
	 */
	public ChangeFrame(String symbol, float f, ChartPanel cp) {
		super(gFrame, Global.Translate("Add Note"), false);
		m_symbol = symbol;
		m_cp = cp;
		this.setBackground(new Color(205, 205, 205));
		this.getInsets();

		this.setTitle(Global.Translate("Set Price Alert for " + symbol));
		int layer = 1;
		this.setLayout(new GridLayout(layer + 1, 2));

		Label l = new Label(Global.Translate("Price Level:"));
		this.add(l);

		p[0] = new TextField(Global.Round(f, 4), 10);
		p[0].addKeyListener(this);
		this.add(p[0]);

		addOK();

		this.pack();

	}

	/**
	 * Price-alert form with an extra message row, so the grid has three rows: price, message,
	 * buttons. p[1] exists only here, and mouseProcess reads it when Global.bPAMsg is on.
	 */
	public ChangeFrame(String symbol, float f, ChartPanel cp, int i) {
		super(gFrame, Global.Translate("Add Note"), false);
		m_symbol = symbol;
		m_cp = cp;
		this.setBackground(new Color(205, 205, 205));

		iPA_Over_Below = i;

		this.setTitle(Global.Translate("Set Price Alert for " + symbol));
		int layer = 1;
		this.setLayout(new GridLayout(layer + 2, 2));

		Label l = new Label(Global.Translate("Price Level:"));
		this.add(l);

		p[0] = new TextField(Global.Round(f, 4), 10);
		p[0].addKeyListener(this);
		this.add(p[0]);

		Label l2 = new Label(Global.Translate("Price message:"));
		this.add(l2);

		p[1] = new TextField("Price alert message", 10);
		p[1].addKeyListener(this);
		this.add(p[1]);

		addOK();

		this.pack();

	}

	/**
	 * name one line
	 *
	 * @param al
	 */
	public ChangeFrame(AddLine al) {
		// Line-alias form. It is the only constructor that shows itself after packing; the others
		// only pack.
		super(gFrame, Global.Translate("Set Line Alias"), false);
		m_al = al;
		this.setBackground(new Color(205, 205, 205));
		this.getInsets();
		int layer = 1;
		this.setLayout(new GridLayout(layer + 1, 2));

		Label l = new Label(Global.Translate("Alias(use only letters/numbers):"));
		this.add(l);

		p[0] = new TextField("", 10);
		p[0].addKeyListener(this);
		this.add(p[0]);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Puts the top-left corner 50 px left of and 25 px above the screen centre, before packing
		// sets the size.
		this.setLocation(d.width / 2 - 50, d.height / 2 - 25);
		addOK();
		this.pack();
		this.show();
	}

	// backup page
	public ChangeFrame(ChartPage cp) {
		// Backup-name form. OK passes the text, even an empty one, to m_chartpage.backup.
		super(gFrame, Global.Translate("Backup"), false);
		m_chartpage = cp;
		this.setBackground(new Color(205, 205, 205));
		this.getInsets();
		int layer = 1;
		this.setLayout(new GridLayout(layer + 1, 2));

		Label l = new Label(Global.Translate("Backup Name:"));
		this.add(l);

		p[0] = new TextField("", 15);
		p[0].addKeyListener(this);
		this.add(p[0]);

		addOK();

		this.pack();
	}

	/**
	 * Kagi gets a single reverse-percent field defaulting to 3. Other types get a box count of 30
	 * and reverse boxes of 1. mouseProcess reads them through intValue.
	 */
	public ChangeFrame(ChartDataSeries cds, ChartPanel cp, String sCT) {
		super(cp.getTopFrame(), Global.Translate("P&F Params"), false);
		m_sCT = sCT;
		m_cds = cds;
		m_cp = cp;
		this.setBackground(new Color(205, 205, 205));
		this.getInsets();
		if (sCT.equalsIgnoreCase("KAGI")) {
			this.setTitle("KAGI");
			int layer = 1;
			this.setLayout(new GridLayout(layer + 1, 2));

			Label l = new Label(Global.Translate("Reverse %"));
			this.add(l);

			p[0] = new TextField("3", 10);
			p[0].addKeyListener(this);
			this.add(p[0]);
		} else {
			int layer = 2;
			this.setLayout(new GridLayout(layer + 1, 2));

			Label l = new Label(Global.Translate("Box Count:"));
			this.add(l);

			p[0] = new TextField("30", 10);
			p[0].addKeyListener(this);
			this.add(p[0]);

			l = new Label(Global.Translate("Reverse Boxes:"));
			this.add(l);

			p[1] = new TextField("1", 10);
			p[1].addKeyListener(this);
			this.add(p[1]);
		}

		addOK();

		this.pack();

	}

	/**
	 * Parameter for group name
	 *
	 * @param sname
	 * @param mf
	 * @param sTitle
	 * @param ren
	 */
	public ChangeFrame(String sname, MainFrame mf, String sTitle, boolean ren) {
		// Group-name form. bRename and sGName are passed unchanged to MainFrame.savePage after the
		// dialog closes.
		super(gFrame, Global.Translate(sTitle), false);
		bRename = ren;
		sGName = sname;
		m_mf = mf;
		this.setBackground(new Color(205, 205, 205));
		this.getInsets();

		this.setTitle(Global.Translate(sTitle));

		int layer = 1;
		this.setLayout(new GridLayout(layer + 1, 2));

		Label l = new Label(Global.Translate("Group Name:"));
		this.add(l);

		p[0] = new TextField("", 10);
		p[0].addKeyListener(this);
		this.add(p[0]);

		addOK();

		this.pack();
		this.setLocation(150, 100);

	}

	/**
	 * Param dialog
	 *
	 * @param mci
	 * @param mc
	 * @param v_nvp
	 */
	public ChangeFrame(MenuCmdItem mci, MenuCmd mc, Vector v_nvp)
	{
		// Builds the indicator parameter form from the name/value list. The grid's row count is
		// worked out first from the list size and the command type. The rows are then added in
		// this order: parameter rows, optional checkbox, desktop-only With, Color, Thick and
		// Displacement rows, optional time period, and buttons.
		super(mc.getCP().getTopFrame(), Global.Translate("Change Parameters"), false);
		int ip = -1;
		m_mci = mci;

		// The colour and thickness choices and the displacement field are created before any
		// branch so later branches can preselect defaults. mouseProcess reads them on desktop even
		// when they are not shown.
		this.m_cColor = new Choice();
		for (int i = 0; i < sColor.length; i++) {
			m_cColor.add(Global.Translate(sColor[i]));
		}

		this.m_cThick = new Choice();
		for (int i = 0; i < sThick.length; i++) {
			m_cThick.add(Global.Translate(sThick[i]));
		}

		this.mDisplace = new TextField("0", 10);
		mDisplace.addKeyListener(this);

		this.setBackground(new Color(205, 205, 205));

		m_nvp = v_nvp;

		// Starts at one row per parameter. Each adjustment below adds a row for an extra component
		// some command types get.
		int layer = m_nvp.size();

		if (mc instanceof ChangeMenuCmd || mc instanceof PercentChangeMenuCmd) {
			layer = 1;
		}

		// With more than three parameters, p is resized to the parameter count so that p[i]
		// matches parameter i. For three or fewer, the default twelve slots stay.
		if (layer > 3) {
			p = new TextField[layer];
		}

		if (mc instanceof BollingerMenuCmd)
		{
			layer++;
		}

		// One extra row for the second colour choice that these commands show as
		// Color(Up)/Color(Down).
		if (mc instanceof HMAMenuCmd || mc instanceof ICHMenuCmd
				|| mc instanceof PipClub_ShredderFX_MultiWavePower10
				|| mc instanceof PipClub_ShredderFX_MultiWavePower5
				|| mc instanceof PipClub_ShredderFX_MultiWavePower3
				|| mc instanceof PipClub_ShredderFX_MultiWavePeak3 || mc instanceof PipClub_ShredderFX_MultiWavePeak01
				|| mc instanceof PipClub_ShredderFX_MultiWavePeak03
				|| mc instanceof PipClub_ShredderFX_MultiWavePeak05
				|| mc instanceof PipClub_ShredderFX_MultiWavePeak10
				|| mc instanceof PipClub_ShredderFX_MultiWavePeak15
				|| mc instanceof PipClub_ShredderFX_MultiWavePeak30
				|| mc instanceof PipClub_ShredderFX_MultiWavePeak60
				|| mc instanceof PipClub_ShredderFX_MultiWavePeak240
				|| mc instanceof PipClub_ShredderFX_MultiWavePeak480
				|| mc instanceof PipClub_ShredderFX_MultiWavePeakDaily
				|| mc instanceof PipClub_ShredderFX_MultiWavePeakWeekly
				|| mc instanceof PipClub_ShredderFX_MultiWavePeak30C || mc instanceof PipClub_ShredderFX_MultiWaveT_TB1) {
			layer++;
		}

		if (mc.bChartTimePeriod) {
			layer++;
		}

		if (mc.bPCPower10Alert) {
			layer = layer++;
		}

		// Commands flagged bPCPower10Alert take four rows fewer.
		if (mc.bPCPower10Alert) {
			layer -= 4;
		}
		// GridLayout with a non-zero row count derives its columns from the component count, so
		// this row total controls the grid's shape. The five extra rows hold the desktop With,
		// Color, Thick and Displacement rows plus the buttons.
		this.setLayout(new GridLayout(layer + 5, 2));

		// Change-type commands get a symbol row first, defaulting to EUR/USD. mouseProcess copies
		// p[0] into the command's sSym.
		if (mc instanceof ChangeMenuCmd || mc instanceof PercentChangeMenuCmd) {
			Label ll = new Label("Symbol:");
			this.add(ll);

			p[0] = new TextField("EUR/USD");
			this.add(p[0]);
			p[0].addKeyListener(this);
		}

		// The pitchfork alert has its own five-field form and returns early, so it never gets
		// parameter rows or colour choices. mouseProcess cleans the four names and reads the
		// distance from p[4].
		if (mc instanceof PipClub_ShredderFX_Alerts_PitchforkAlert) {
			this.setLayout(new GridLayout(layer + 1, 2));
			p = new TextField[5];

			Label ll = new Label(Global.Translate("Line #1 Name:"));
			this.add(ll);
			p[0] = new TextField("");
			this.add(p[0]);
			p[0].addKeyListener(this);

			Label l2 = new Label(Global.Translate("Line #2 Name:"));
			this.add(l2);
			p[1] = new TextField("");
			this.add(p[1]);
			p[1].addKeyListener(this);

			Label l3 = new Label(Global.Translate("Line #3 Name:"));
			this.add(l3);
			p[2] = new TextField("");
			this.add(p[2]);
			p[2].addKeyListener(this);

			Label l4 = new Label(Global.Translate("Line #4 Name:"));
			this.add(l4);
			p[3] = new TextField("");
			this.add(p[3]);
			p[3].addKeyListener(this);

			Label l5 = new Label(Global.Translate("Alert Distance:"));
			this.add(l5);
			p[4] = new TextField("10");
			this.add(p[4]);
			p[4].addKeyListener(this);

			this.m_mc = mc;
			this.addOK();

			this.pack();
			return;
		}

		// A null Value skips the parameter entirely, so p[i] stays null and no row is added. Every
		// other Value must parse as a float. -1 and -2 are flags drawn as a checkbox, checked for
		// -1; any other number becomes an editable text field holding it.
		for (int i = 0; i < v_nvp.size(); i++) {
			NVP nvp = (NVP) v_nvp.elementAt(i);

			String sip = nvp.Value;
			if (sip == null)
			{
				continue;
			}

			float fP = Float.valueOf(sip);
			if (fP != -1 && fP != -2) {
				Label l1 = new Label(Global.Translate(nvp.Name), Label.LEFT);
				p[i] = new TextField(sip, 10);
				// For ICH, fields 2 and 3 are read-only mirrors of field 0. focusLost and
				// mouseProcess copy field 0 into them.
				if (mc instanceof ICHMenuCmd) {
					if (i == 2 || i == 3) {
						p[i].setEnabled(false);
					}
					p[i].addFocusListener(this);
				}

				p[i].addKeyListener(this);

				this.add(l1);
				this.add(p[i]);
			} else {
				this.add(new Label());
				// m_cb keeps only the last checkbox, for commands that read one flag. m_vCB keeps
				// all of them in order for the path with more than three parameters.
				m_cb = new Checkbox(Global.Translate(nvp.Name));
				this.add(m_cb);
				if (fP == -1) {
					m_cb.setState(true);
				} else {
					m_cb.setState(false);
				}
				m_vCB.addElement(m_cb);
			}
		}

		// CompassLine and SignalArrow show only their parameters and buttons, so the grid is
		// rebuilt with one button row and the method returns before the colour rows.
		if (mc instanceof FXSAP_CompassLine || mc instanceof FXSAP_SignalArrow) {
			this.setLayout(new GridLayout(layer + 1, 2));
			this.addOK();
			this.m_mc = mc;
			this.pack();
			return;
		}

		// Adds the EMA checkbox without putting it in m_vCB. mouseProcess reads it through m_cb
		// and sends 1 as the third value when it is ticked.
		if (mc instanceof BollingerMenuCmd)
		{
			this.add(new Label());
			m_cb = new Checkbox(Global.Translate("Use EMA(Default SMA)"));
			this.add(m_cb);
		}

		// The Power10 alert returns with only its parameter rows and buttons.
		if (mc instanceof PipClub_ShredderFX_Alerts_Power10Alert) {
			this.addOK();
			this.m_mc = mc;
			this.pack();
			return;
		}

		// The overlay, colour, thickness and displacement rows exist only on desktop, so mOverItem
		// stays null elsewhere. mouseProcess uses that null to skip reading them.
		if (Global.bDesktop) {
			Label ll = new Label(Global.Translate("With"));
			this.add(ll);

			mOverItem = new Choice();

			// The list is filled by the chart's addLineString. Its selected index goes back to
			// getLineStr in mouseProcess, so both must use the same line order.
			mc.getCP().m_rcm.addLineString(mOverItem);
			this.add(mOverItem);

			if (mc instanceof CCIMenuCmd || mc instanceof SARMenuCmd || mc instanceof AroonMenuCmd) {
				mOverItem.setEnabled(false);
			}

			if (mc instanceof GannHiLoActivatorMenuCmd) {
				ll.setVisible(false);
				mOverItem.setVisible(false);
			}
			// HMA reuses m_cColor as its up colour, preselecting Green (index 2), and uses Red
			// (index 6) for down. mouseProcess sends them as iColor and iColorDown.
			if (mc instanceof HMAMenuCmd) {
				ll = new Label(Global.Translate("Color(Up)"));
				this.add(ll);
				this.m_cColor.select(2);
				this.add(this.m_cColor);

				ll = new Label(Global.Translate("Color(Down)"));
				this.add(ll);
				this.m_cColorDown = new Choice();
				for (int i = 0; i < sColor.length; i++) {
					m_cColorDown.add(Global.Translate(sColor[i]));
				}
				this.m_cColorDown.select(6);
				this.add(this.m_cColorDown);
			} else if (mc instanceof ICHMenuCmd) {
				ll = new Label(Global.Translate("Color(Up)"));
				this.add(ll);
				this.m_cColorUp = new Choice();
				for (int i = 0; i < sColor.length; i++) {
					m_cColorUp.add(Global.Translate(sColor[i]));
				}
				this.m_cColorUp.select(5);
				this.add(this.m_cColorUp);

				ll = new Label(Global.Translate("Color(Down)"));
				this.add(ll);
				this.m_cColorDown = new Choice();
				for (int i = 0; i < sColor.length; i++) {
					m_cColorDown.add(Global.Translate(sColor[i]));
				}
				this.m_cColorDown.select(6);
				this.add(this.m_cColorDown);

			} else if (mc instanceof PipClub_ShredderFX_MultiWavePower10
					|| mc instanceof PipClub_ShredderFX_MultiWavePower5
					|| mc instanceof PipClub_ShredderFX_MultiWavePower3
					|| mc instanceof PipClub_ShredderFX_MultiWavePeak3
					|| mc instanceof PipClub_ShredderFX_MultiWavePeak01
					|| mc instanceof PipClub_ShredderFX_MultiWavePeak03
					|| mc instanceof PipClub_ShredderFX_MultiWavePeak05
					|| mc instanceof PipClub_ShredderFX_MultiWavePeak10
					|| mc instanceof PipClub_ShredderFX_MultiWavePeak15
					|| mc instanceof PipClub_ShredderFX_MultiWavePeak30
					|| mc instanceof PipClub_ShredderFX_MultiWavePeak30C
					|| mc instanceof PipClub_ShredderFX_MultiWavePeak60
					|| mc instanceof PipClub_ShredderFX_MultiWavePeak240
					|| mc instanceof PipClub_ShredderFX_MultiWavePeak480
					|| mc instanceof PipClub_ShredderFX_MultiWavePeakDaily
					|| mc instanceof PipClub_ShredderFX_MultiWavePeakWeekly
					|| mc instanceof PipClub_ShredderFX_MultiWaveT_TB1) {
				// Each of these commands preselects the same sColor index for up and down, except
				// T_TB1, which uses Green up and Red down. For example, Peak30 selects index 5,
				// "Blue", for both.
				ll = new Label(Global.Translate("Color(Up)"));
				this.add(ll);
				this.m_cColorUp = new Choice();
				for (int i = 0; i < sColor.length; i++) {
					m_cColorUp.add(Global.Translate(sColor[i]));
				}

				if (mc instanceof PipClub_ShredderFX_MultiWavePower10) {
					m_cColorUp.select(1);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePower5) {
					m_cColorUp.select(4);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePower3) {
					m_cColorUp.select(6);
				}

				if (mc instanceof PipClub_ShredderFX_MultiWavePeak3) {
					m_cColorUp.select(2);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak01) {
					m_cColorUp.select(3);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak03) {
					m_cColorUp.select(6);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak05) {
					m_cColorUp.select(4);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak10) {
					m_cColorUp.select(1);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak15) {
					m_cColorUp.select(1);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak30) {
					m_cColorUp.select(5);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak30C) {
					m_cColorUp.select(5);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak60) {
					m_cColorUp.select(3);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak240) {
					m_cColorUp.select(2);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak480) {
					m_cColorUp.select(1);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeakDaily) {
					m_cColorUp.select(6);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeakWeekly) {
					m_cColorUp.select(4);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWaveT_TB1) {
					m_cColorUp.select(2);
				}

				this.add(this.m_cColorUp);

				ll = new Label(Global.Translate("Color(Down)"));
				this.add(ll);
				this.m_cColorDown = new Choice();
				for (int i = 0; i < sColor.length; i++) {
					m_cColorDown.add(Global.Translate(sColor[i]));
				}

				if (mc instanceof PipClub_ShredderFX_MultiWavePower10) {
					m_cColorDown.select(1);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePower5) {
					m_cColorDown.select(4);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePower3) {
					m_cColorDown.select(6);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak3) {
					m_cColorDown.select(2);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak01) {
					m_cColorDown.select(3);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak03) {
					m_cColorDown.select(6);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak05) {
					m_cColorDown.select(4);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak10) {
					m_cColorDown.select(1);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak15) {
					m_cColorDown.select(1);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak30) {
					m_cColorDown.select(5);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak30C) {
					m_cColorDown.select(5);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak60) {
					m_cColorDown.select(3);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak240) {
					m_cColorDown.select(2);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeak480) {
					m_cColorDown.select(1);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeakDaily) {
					m_cColorDown.select(6);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWavePeakWeekly) {
					m_cColorDown.select(4);
				}
				if (mc instanceof PipClub_ShredderFX_MultiWaveT_TB1) {
					m_cColorDown.select(6);
				}

				this.add(this.m_cColorDown);
			} else {
				ll = new Label(Global.Translate("Color"));
				this.m_cColor.select(0);
				if (!(mc instanceof PipClub_ShredderFX_MultiWaveT_TB1)) {
					this.add(ll);
					this.add(this.m_cColor);
				}
			}

			ll = new Label(Global.Translate("Thick"));
			this.m_cThick.select(0);
			// T_TB1 hides thickness and displacement. Their defaults, Light and "0", are what
			// mouseProcess then reads.
			if (!(mc instanceof PipClub_ShredderFX_MultiWaveT_TB1)) {
				this.add(ll);
				this.add(this.m_cThick);
			}

			// The Steth variants show colour and thickness disabled. Their values, Default and
			// Light, are still read and sent.
			if (mc instanceof FXS_STC_Steth || mc instanceof FXS_Trend_Steth || mc instanceof FXS_Steth
					|| mc instanceof FXS_STC_Stethtm || mc instanceof FXS_Trend_Stethtm
					|| mc instanceof FXS_Stethtm) {
				this.m_cColor.setEnabled(false);
				this.m_cThick.setEnabled(false);
			}

			ll = new Label(Global.Translate("Displacement"));
			if (!(mc instanceof PipClub_ShredderFX_MultiWaveT_TB1)) {
				this.add(ll);
				this.add(mDisplace);
			}

		}

		// Lists the time-period labels from row 1 of TSPstr onwards, skipping row 0. mouseProcess
		// maps the selected text back to a type through pmSymList.getTypeForPC.
		if (mc.bChartTimePeriod) {
			this.add(new Label(Global.Translate("Chart Time Period")));
			m_iType = new Choice();

			for (int i = 1; i < PanelMenuBar.TSPstr.length; i++) {
				for (int j = 0; j < PanelMenuBar.TSPstr[i].length; j++) {
					m_iType.add(Global.Translate(PanelMenuBar.TSPstr[i][j]));
				}
			}
			this.add(m_iType);
		}

		addOK();

		// Set only after the whole form is built; every later branch in mouseProcess keys off this
		// command.
		this.m_mc = mc;
		this.pack();
	}

	/**
	 * dialog to select symbol
	 *
	 * @param cp
	 * @param name
	 * @param value
	 */
	public ChangeFrame(ChartPanel cp, String name, String value) {
		// Symbol-change form. The search button takes the label's place, and bgetSymbol sends OK
		// to the DataFeed lookup branch.
		super(cp.getTopFrame(), Global.Translate("Change Symbol"), false);
		this.setBackground(new Color(205, 205, 205));
		m_cp = cp;
		this.getInsets();

		this.setTitle(Global.Translate("Change Symbol"));
		int layer = 1;
		this.setLayout(new GridLayout(layer + 1, 2));
		m_Search = new SearchButton(Global.Translate(name), this);

		p[0] = new TextField(value, 10);
		p[0].addKeyListener(this);
		this.add(m_Search);
		this.add(p[0]);

		addOK();

		bgetSymbol = true;
		this.pack();

	}

	/**
	 * parameters for fib lines
	 */
	public ChangeFrame(RefLine rf, ChartPanel cp) {
		super(cp.getTopFrame(), Global.Translate("Change Fib. Param."), false);
		this.setBackground(new Color(205, 205, 205));

		int x = 200, y = 100;
		// getLocationOnScreen needs a showing component, so a panel not on screen falls back to
		// the fixed 200,100 position.
		if (cp != null && cp.isShowing()) {
			// This local p shadows the text-field array only inside this block.
			Point p = cp.getLocationOnScreen();
			x = p.x + 200;
			y = p.y + 100;
		}
		this.setLocation(x, y);
		m_cp = cp;
		m_rf = rf;
		this.getInsets();

		int layer = 12;
		this.setLayout(new GridLayout(layer + 1, 2));

		// A negative level shows as an empty field. On OK, doubleValue turns an empty field back
		// into -1, so unused levels stay negative.
		for (int j = 0; j < 12; j++) {
			Label l = new Label(Global.Translate(fibNames[j]));
			String s = Float.toString(rf.getDiv(j));
			if (rf.getDiv(j) < 0) {
				s = "";
			}

			this.p[j] = new TextField(s, 10);

			this.add(l);
			this.add(p[j]);
			p[j].addKeyListener(this);
		}

		addOK();

		this.pack();

	}

	/**
	 * parameters for fib lines
	 */
	public ChangeFrame(String title, float af[]) {
		// Same twelve-level form, but edits go straight into the caller's array, which must hold
		// at least twelve entries, and are then saved with RefLine.saveParam2Ini.
		super(gFrame, Global.Translate(title), false);
		this.setBackground(new Color(205, 205, 205));
		this.setLocation(200, 100);
		this.m_af = af;
		this.getInsets();

		int layer = 12;
		this.setLayout(new GridLayout(layer + 1, 2));

		for (int j = 0; j < 12; j++) {
			Label l = new Label(Global.Translate(fibNames[j]));
			String s = Float.toString(af[j]);
			if (af[j] < 0) {
				s = "";
			}

			this.p[j] = new TextField(s, 10);

			this.add(l);
			this.add(p[j]);
			p[j].addKeyListener(this);
		}

		addOK();

		this.pack();

	}

	/**
	 * Save settings
	 */
	public ChangeFrame(SettingMenuCmd smc, boolean bOpen) {
		// Setting-name form. On desktop the "As Default" checkbox is never added, but it is still
		// created ticked, so mouseProcess always reads true there.
		super(smc.getCP().getTopFrame(), Global.Translate("Save Setting"), false);
		this.m_bOpen = bOpen;
		this.setBackground(new Color(205, 205, 205));
		this.getInsets();

		int layer = 2;
		if (Global.bDesktop) {
			layer--;
		}

		this.setLayout(new GridLayout(layer + 1, 2));
		Label l = new Label(Global.Translate("Setting Name:"));

		p[0] = new TextField("", 15);
		p[0].addKeyListener(this);

		this.add(l);
		this.add(p[0]);
		m_cb = new Checkbox(Global.Translate("As Default"), true);
		if (!Global.bDesktop) {
			this.add(new Label(""));
			this.add(m_cb);
		}

		addOK();
		this.bSettingName = true;
		this.setSize(200, 150);
		this.pack();
		m_smc = smc;
	}

	/**
	 * Mouse handling function
	 */
	public void mouseClicked(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
		// The search button opens the search with its link when one is set. OK goes through the
		// same mouseProcess as the Enter key, and Cancel closes without applying anything.
		Object o = me.getSource();
		if (o == m_Search) {
			if (m_Search.m_sLink != null) {
				Global.showSearch(m_Search.m_sLink);
			} else {
				Global.showSearch();
			}
			return;
		}

		if (o == m_OK) {
			mouseProcess();
		}

		if (o == m_Cancel) {
			this.dispose();
		}
	}

	/**
	 * Checks the caller fields in a fixed order and acts only on the first one set: price alert,
	 * alias, backup, P&F, fib array, backtest, live update, group, note, RefLine, setting name,
	 * symbol, then the indicator command. A branch that finds bad input shows a message and
	 * returns, leaving the dialog open for another try.
	 */
	public void mouseProcess() {
		// Brings the ICH mirror fields in line with field 0 before any parameter is read.
		if (this.m_mc instanceof ICHMenuCmd) {
			p[2].setText(p[0].getText());
			p[3].setText(p[0].getText());
		}

		if (this.m_symbol != null) {
			try {
				String s = p[0].getText();
				boolean bNumber = false;
				Scanner sc = new Scanner(s);
				// Only the first token is checked here. The full parse below can still throw; the
				// catch then warns and keeps the dialog open.
				if (sc.hasNextFloat()) {
					bNumber = true;
				}
				if (!bNumber) {
					SC_MessageBox.setText(this, Global.Translate("Warning"),
							Global.Translate("Please provide a valid price information."));
					return;
				}
				// Float.valueOf parses the whole text. Text such as "1.2x" passes the first-token
				// check but throws here, and the catch below handles it.
				float f = Float.valueOf(s).floatValue();
				// The message is cut to 36 characters, so a 40-character message keeps only its
				// first 36.
				if (Global.bPAMsg) {
					SP_DataFetch.addPriceAlert(m_symbol, f, iPA_Over_Below,
							p[1].getText().length() > 36 ? p[1].getText().substring(0, 36)
									: p[1].getText());
				} else {
					SP_DataFetch.addPriceAlert(this.m_symbol, f, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				SC_MessageBox.setText(this, Global.Translate("Warning"),
						Global.Translate("Please provide a valid price information."));
				return;
			}
			if (this.m_cp != null) {
				ChartPanel cp = this.m_cp;
				cp.threadPaint();
			}

			this.dispose();
			return;
		}

		if (this.m_al != null) {
			String sAlias = p[0].getText();
			// An empty alias closes the dialog without changing the line.
			if (sAlias == null || sAlias.length() == 0) {
				this.dispose();
				return;
			}

			boolean flag = true;
			// Accepts only ASCII letters and digits. "Top1" passes, while "Top 1" or "Top-1" shows
			// the warning and keeps the dialog open.
			for (int i = 0; i < sAlias.length(); i++) {
				char mychar = sAlias.charAt(i);
				if ((mychar >= 'a' && mychar <= 'z') || (mychar >= 'A' && mychar <= 'Z')
						|| (mychar >= '0' && mychar <= '9'))
					continue;
				else {
					flag = false;
					break;
				}
			}
			if (flag) {
				m_al.setAlias(Global.enCode(sAlias));
				m_al.m_rcm.getCP().threadPaint();
				this.dispose();
				return;
			}

			JOptionPane.showMessageDialog(this, "Please use letters and/or numbers only.");
			return;
		}

		if (this.m_chartpage != null) {
			m_chartpage.backup(p[0].getText());
			dispose();
			return;
		}

		if (m_cds != null) // P&F
		{
			try {
				// intValue returns whole numbers as they are, but a fractional entry such as "2.5"
				// becomes 25000. Any parse failure is logged and the dialog stays open.
				int i1 = intValue(p[0]);
				if (m_sCT.equalsIgnoreCase("KAGI")) {
					m_cds.m_iR = i1;
					// iDType 3 is set for Kagi and 2 for P&F before updateCharts redraws.
					m_cp.iDType = 3;
				} else {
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
			}
			return;
		}
		if (m_af != null) {
			try {
				// doubleValue never throws. A blank or unparsable level becomes -1, which the form
				// later shows as empty.
				for (int i = 0; i < 12; i++) {
					float f = (float) doubleValue(p[i]);
					m_af[i] = f;
				}

				RefLine.saveParam2Ini();
				dispose();
				return;
			} catch (Exception e) {
				Global.writeLog(e);
			}
			return;
		}

		if (m_pb != null) {
			// Converts the chosen hours to minutes, for example "4 Hour" to 240. The start and end
			// texts go out unchecked.
			int iInterval = iIntervals[m_Interval.getSelectedIndex()] * 60;
			String sTime = p[0].getText();
			String sETime = p[1].getText();

			m_pb.doBackTest(sTime, sETime, iInterval);

			dispose();
			return;
		}

		// When this flag is set, the updater is started from the working directory and the JVM
		// exits. If the launch throws, the trace is printed and later branches are still tried.
		if (this.bLiveUpdate) {
			try {
				Runtime.getRuntime().exec("FXLiveUpdate.exe");
				System.exit(0);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (this.m_mf != null) {
			// Disposes before saving, so the dialog is already closed when savePage runs.
			this.dispose();
			this.m_mf.savePage(sGName, p[0].getText(), bRename);
			return;
		}

		if (this.m_rbm != null) {
			String sNote = p[0].getText();
			// An empty note closes the dialog without adding anything.
			if (sNote != null && sNote.length() > 0) {
				this.m_rbm.addNote(sNote);
			}

			this.dispose();
			return;
		}

		if (this.m_rf != null) {
			try {
				// Stores all twelve levels, then rebuilds the fib lines and repaints the panel.
				for (int i = 0; i < 12; i++) {
					float f = (float) doubleValue(p[i]);
					this.m_rf.setDiv(f, i);
				}

				dispose();
				m_rf.setFibLine(m_rf.getFibHC());

				if (this.m_cp != null) {
					m_cp.threadPaint();
				}
				return;
			} catch (Exception e) {
				Global.writeLog(e);
			}
		}

		if (bSettingName) {
			String SettingName = p[0].getText();
			if (SettingName == null || SettingName.length() == 0) {
				SC_MessageBox.setText(this, Global.Translate("Alert"),
						Global.Translate("You must enter a setting name!"));
				return;
			}
			try {
				// A name that parses as an int is refused. "123" is rejected, while "12a" and
				// "1.5" are accepted because parseInt throws for them.
				int i = Integer.parseInt(SettingName);
				SC_MessageBox.setText(this, Global.Translate("Alert"),
						Global.Translate("You cannot use number as a setting name!"));
				return;
			} catch (NumberFormatException e) {
			}
			boolean b = m_cb.getState();
			this.m_smc.saveSettingAs(SettingName, b);
			this.dispose();
			return;
		}

		if (bgetSymbol) {
			if (this.m_cp == null) {
				return;
			}
			String symbol = p[0].getText();
			// -1 means DataFeed does not know the symbol. A known one is upper-cased, the page is
			// marked dirty, and the panel switches to it.
			if (DataFeed.getIdbySymbol(symbol) == -1) {
				SC_MessageBox.setText(this.m_OK, Global.Translate("Error"),
						Global.Translate("Symbol entered is not available in current datafeed. Please try again."));
				return;
			}
			ChartPage.setDirty(true);
			m_cp.changeSym(symbol.toUpperCase());
			dispose();
			return;
		}

		if (m_mc instanceof ChangeMenuCmd) {
			ChangeMenuCmd cmc = (ChangeMenuCmd) m_mc;
			cmc.sSym = p[0].getText();
		}
		if (m_mc instanceof PercentChangeMenuCmd) {
			PercentChangeMenuCmd cmc = (PercentChangeMenuCmd) m_mc;
			cmc.sSym = p[0].getText();
		}

		if (m_mc != null && m_mc instanceof PipClub_ShredderFX_Alerts_PitchforkAlert) {
			TriInt ti = new TriInt();

			// Each name is trimmed and then stripped of everything but letters, digits and spaces,
			// and each must keep at least one character. " A-1 " becomes "A1", while "--" fails.
			if (p[0].getText().trim().replaceAll("[^\\dA-Za-z ]", "").length() >= 1
					&& p[1].getText().trim().replaceAll("[^\\dA-Za-z ]", "").length() >= 1
					&& p[2].getText().trim().replaceAll("[^\\dA-Za-z ]", "").length() >= 1
					&& p[3].getText().trim().replaceAll("[^\\dA-Za-z ]", "").length() >= 1) {

				// Aliases are stored with a leading underscore. The distance is read only when the
				// command has parameters.
				if (m_nvp.size() > 0) {
					ti.setLineAlias1("_" + p[0].getText().trim().replaceAll("[^\\dA-Za-z ]", ""));
					ti.setLineAlias2("_" + p[1].getText().trim().replaceAll("[^\\dA-Za-z ]", ""));
					ti.setLineAlias3("_" + p[2].getText().trim().replaceAll("[^\\dA-Za-z ]", ""));
					ti.setLineAlias4("_" + p[3].getText().trim().replaceAll("[^\\dA-Za-z ]", ""));
					// The distance must be a whole number. Otherwise the dialog stays open with an error.
					try {
						ti.addInt(Integer.parseInt(p[4].getText().trim()));
					} catch (NumberFormatException e) {
						SC_MessageBox.setText(this.m_OK, Global.Translate("Error"),
								Global.Translate("Invalid parameter(s) requested. Please try again."));
						return;
					}
				}
				m_mc.paramDoMenu(m_mci, ti);
				dispose();
				return;
			} else {
				SC_MessageBox.setText(this.m_OK, Global.Translate("Error"),
						Global.Translate("Line name cannot be empty. Please try again."));
				return;
			}
		}

		// Path for three or fewer parameters: up to three floats, each -1 when absent, blank or
		// unparsable, with some then replaced by checkbox flags.
		if (m_nvp.size() <= 3) {
			float fp1 = -1;
			float fp2 = -1;
			float fp3 = -1;
			try {
				if (m_nvp.size() > 0) {
					// Only parameters whose name contains "Period" reject decimals. A false result
					// returns, leaving the dialog open.
					if (!this.checkInteger(m_nvp, 0, p[0])) {
						return;
					}

					if (p[0] != null) {
						fp1 = this.floatValue(p[0]);
					}
				}

				// p[1] and p[2] are null when that parameter had no text field, so those values
				// stay -1.
				if (p[1] != null) {
					if (!this.checkInteger(m_nvp, 1, p[1])) {
						return;
					}
					fp2 = this.floatValue(p[1]);
				}
				if (p[2] != null) {
					if (!this.checkInteger(this.m_nvp, 2, p[2])) {
						return;
					}
					fp3 = this.floatValue(p[2]);
				}

				// The single checkbox in m_cb replaces one value as 1 or 0. The slot depends on
				// the command: third for Bollinger and TSI, second for CCI and Trix, first for
				// ElliotWave and the FXSAP types. Bollinger changes only when ticked.
				if (m_mc instanceof BollingerMenuCmd && m_cb != null) {
					if (m_cb.getState()) {
						fp3 = 1;
					}
				}
				if (m_mc instanceof TSI && m_cb != null) {
					if (m_cb.getState()) {
						fp3 = 1;
					} else {
						fp3 = 0;
					}
				}
				if (m_mc instanceof CCIMenuCmd && m_cb != null) {
					if (m_cb.getState()) {
						fp2 = 1;
					} else {
						fp2 = 0;
					}
				}
				if (m_mc instanceof Trix && m_cb != null) {
					if (m_cb.getState()) {
						fp2 = 1;
					} else {
						fp2 = 0;
					}
				}
				if (m_mc instanceof ElliotWaveOscillator && m_cb != null) {
					if (m_cb.getState()) {
						fp1 = 1;
					} else {
						fp1 = 0;
					}
				}

				if ((m_mc instanceof FXSAP_CompassLine || m_mc instanceof FXSAP_SignalArrow) && m_cb != null) {
					if (m_cb.getState()) {
						fp1 = 1;
					} else {
						fp1 = 0;
					}
				}

			} catch (Exception e) {
				SC_MessageBox.setText(this.m_OK, Global.Translate("Error"),
						Global.Translate("Invalid parameter(s) requested. Please try again."));
				Global.writeLog(e);
				return;
			}

			if (m_mc != null) {
				TriInt ti = new TriInt();
				// The first value is always sent. The second and third are sent only when not -1,
				// so a -1 second value lets the third move into the second slot: values 14, -1, 2
				// go out as 14, 2.
				ti.addFloat(fp1);
				if (fp2 != -1) {
					ti.addFloat(fp2);
				}
				if (fp3 != -1) {
					ti.addFloat(fp3);
				}

				// Non-null only on desktop. Colour indexes are sent minus one and thickness plus
				// one, so Red becomes 5 and Light becomes 1.
				if (mOverItem != null) {
					m_mc.setOverLine(m_mc.getCP().m_rcm.getLineStr(mOverItem.getSelectedIndex()));
					ti.iColor = m_cColor.getSelectedIndex() - 1;

					if (m_mc instanceof HMAMenuCmd) {
						ti.iColorDown = m_cColorDown.getSelectedIndex() - 1;
					}
					if (m_mc instanceof PipClub_ShredderFX_MultiWavePower10
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePower5
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePower3
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeak3
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeak01
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeak03
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeak05
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeak10
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeak15
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeak30
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeak30C
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeak60
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeak240
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeak480
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeakDaily
							|| m_mc instanceof PipClub_ShredderFX_MultiWavePeakWeekly
							|| m_mc instanceof PipClub_ShredderFX_MultiWaveT_TB1) {
						ti.iColorUp = m_cColorUp.getSelectedIndex() - 1;
						ti.iColorDown = m_cColorDown.getSelectedIndex() - 1;
					}

					ti.iThick = m_cThick.getSelectedIndex() + 1;
				}
				try {
					// Displacement goes through intValue: "3" gives 3, "0.5" gives 5000, and
					// non-numeric text shows the error and stays open.
					ti.iDisplace = intValue(mDisplace);
				} catch (NumberFormatException e) {
					SC_MessageBox.setText(this.m_OK, Global.Translate("Error"),
							Global.Translate("Invalid parameter(s) requested. Please try again."));
					return;
				}

				m_mc.paramDoMenu(m_mci, ti);
				dispose();
			}
		} else {
			// Path for more than three parameters: values are added in parameter order, so the
			// TriInt matches the parameter list. Text fields add floats and checkboxes add -1 or
			// -2.
			TriInt ti = new TriInt();

			if (m_mc instanceof PipClub_ShredderFX_MultiWaveT_TB1) {
				ti.iColorUp = m_cColorUp.getSelectedIndex() - 1;
				ti.iColorDown = m_cColorDown.getSelectedIndex() - 1;
			}

			int ip;
			float fp = -1;
			int t = 0;
			for (int i = 0; i < m_nvp.size(); i++) {
				try {
					NVP n = (NVP) m_nvp.elementAt(i);
					if (n.Value == null) {
						continue;
					}

					float fDV = Float.valueOf(n.Value);
					if (fDV != -1 && fDV != -2) {
						fp = floatValue(p[i]);
						ti.addFloat(fp);
					} else {
						// t counts only checkboxes, so the third checkbox parameter reads m_vCB
						// element 2 whatever its position in the list.
						ip = getCheckValue(t);
						ti.addInt(ip);
						t++;
					}

				} catch (Exception e) {
					SC_MessageBox.setText(this.m_OK, Global.Translate("Error"),
							Global.Translate("Invalid parameter(s) requested. Please try again."));
					Global.writeLog(e);
					return;
				}
			}

			if (m_mc != null) {
				if (Global.bDesktop) {
					m_mc.setOverLine(m_mc.getCP().m_rcm.getLineStr(mOverItem.getSelectedIndex()));
					ti.iColor = m_cColor.getSelectedIndex() - 1;
					if (m_mc instanceof ICHMenuCmd) {
						ti.iColorUp = m_cColorUp.getSelectedIndex() - 1;
						ti.iColorDown = m_cColorDown.getSelectedIndex() - 1;
					}

					ti.iThick = m_cThick.getSelectedIndex() + 1;
				}

				if (Global.bDesktop) {
					try {
						ti.iDisplace = intValue(mDisplace);
					} catch (NumberFormatException e) {
						SC_MessageBox.setText(this.m_OK, Global.Translate("Error"),
								Global.Translate("Invalid parameter(s) requested. Please try again."));
						return;
					}
				}

				if (m_mc.bChartTimePeriod) {
					// The selected label is mapped to a numeric chart type and also passed on as
					// text.
					ti.iType = Integer.valueOf(pmSymList.getTypeForPC(m_iType.getSelectedItem()));
					ti.sType = m_iType.getSelectedItem();
				}

				m_mc.paramDoMenu(m_mci, ti);
				dispose();
			}
		}
		// Any path that reaches the end closes the dialog, including an indicator form with no
		// command set.
		this.dispose();
	}

	public void keyPressed(KeyEvent e) {
		// Enter in any field with this listener, or on the OK button, submits as OK does.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			mouseProcess();
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void paint(Graphics g) {
	}

	// window event handling
	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		this.dispose();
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

	public void focusLost(FocusEvent e) {
		// Registered only on the ICH text fields, so whichever of them loses focus makes fields 2
		// and 3 copy field 0.
		p[2].setText(p[0].getText());
		p[3].setText(p[0].getText());
	}

	public void dispose() {
		// Also calls SC_MessageBox.detroy(), so closing this dialog through any path also runs
		// that cleanup.
		super.dispose();
		SC_MessageBox.detroy();
	}

	public int intValue(TextField tf) {
		String s = tf.getText();
		// Non-numeric text throws NumberFormatException, which callers catch to keep the dialog
		// open.
		float f = (new Float(s)).floatValue();
		// Within 0.0001 of a whole number, the integer part is returned: "14" and "14.00005" both
		// give 14. Otherwise the value is scaled by 10000 and truncated, so "0.25" gives 2500.
		if (Math.abs(f - ((int) f)) < 0.0001) {
			return (int) f;
		} else {
			return (int) (f * 10000);
		}
	}

	public double doubleValue(TextField tf) {
		double f = -1;
		String s = tf.getText();
		// Blank and unparsable text both give -1, so a caller cannot tell them apart from an
		// entered -1.
		if (s == null || s.length() == 0) {
			return -1;
		}

		try {
			f = (new Double(s)).doubleValue();
		} catch (Exception e) {
			return -1;
		}
		return f;
	}

	public float floatValue(TextField tf) {
		float f = -1;
		String s = tf.getText();

		// Same -1 rule as doubleValue, with the double parse narrowed to float.
		if (s == null || s.length() == 0) {
			return -1;
		}

		try {
			f = (float) (new Double(s)).doubleValue();
		} catch (Exception e) {
			return -1;
		}
		return f;
	}

	/**
	 * This method return the check box value a int. If the checkbox is check, return value is -1. Otherwise return -2
	 */
	public int getCheckValue(int t) {
		// An index past the number of checkboxes makes Vector.elementAt throw
		// ArrayIndexOutOfBoundsException.
		Checkbox cb = (Checkbox) this.m_vCB.elementAt(t);
		if (cb.getState()) {
			return -1;
		} else {
			return -2;
		}
	}

	public boolean isValidFile(String sFile) {
		// Names shorter than three characters are refused before the disk is checked; longer ones
		// must name an existing path.
		if (sFile.length() < 3) {
			return false;
		}
		File f = new File(sFile);
		if (!f.exists()) {
			return false;
		}
		return true;
	}

	private boolean checkInteger(Vector v, int i, TextField tf) {
		// An out-of-range index returns false with no message, so mouseProcess returns silently
		// and the dialog stays open.
		if (i < 0 || i >= v.size()) {
			return false;
		}

		NVP nvp = (NVP) v.elementAt(i);
		if (nvp.Name.indexOf("Period") == -1 && nvp.Name.indexOf("period") == -1) {
			return true;
		}

		String s = tf.getText();
		// Any dot fails for a period field, so "14.0" is refused even though it is whole.
		if (s.indexOf(".") != -1) {
			SC_MessageBox.setText(this, "Error", "Decimals are not supported, please enter an integer and try again.");
			return false;
		}

		return true;
	}
}
