/*
 * Runs a paper-trading session on historical currency bars in a Swing frame. Choose Chart picks a
 * random pair and start date, loadHistData splits the loaded bars into prebars, initial chart bars
 * and upcoming bars in m_chartInfo, and buildChart draws them; each Next Bar click feeds one
 * upcoming bar and revalues the trades. Buy and Sell open positions in m_trade at the last bar's
 * close and mark that bar with alerts, and updateTradeTable rebuilds the three account tables
 * after each change. A chart must be loaded before Buy, Sell or Next Bar, as they all use
 * m_chartInfo.m_cbChart.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/*
 * History Simulation Class
 * approach:
 * load a random period of historical data
 * fill in prechart from the previous bars
 * upon request, feed next bar
 * ChartTickInfo consists of enter,  high, low, exit, time
 * MoneyTrekChartInfo holds the prechart, chart and upcoming bars
 */
public class MoneyTrek extends JFrame {
	/**
	 * Shared by every step of a run: the prebar, chart and upcoming bar vectors, the chart
	 * builder, and the current time (m_sLDate) and price (m_fLPrice) that trades use.
	 */
	MoneyTrekChartInfo m_chartInfo;
/**
 * Divisor for a random run's prices, taken from the first loaded bar's open so that bar starts at
 * 1.0; it stays 1.0 until such a run loads.
 */
private float m_fBase =(float)1.0;
/**
 * Index into the upcoming bars of the next one Next Bar feeds; reset to 0 whenever a run starts.
 */
private int m_iDays = 0;
private JTextField Barfield; 
MoneyTrekTrade		m_trade;
/**
 * Records checked against each fed bar's time; GetChart(TradeRecords) replaces them with the
 * replayed set.
 */
TradeRecords	m_records = new TradeRecords();
private JTextField Sellamtfield;
/**
 * Static so the load code can show "Please wait......" here; loadHistData blanks it once the data
 * has arrived.
 */
public static JLabel statuslabel;
private JDesktopPane accountdpane;
private JTextField balancefield;
private JTextField buyamtfield;
private JButton buybtn;
private JComboBox cbxInterval;
/**
 * Column-class caches shared by the three table models, filled lazily on first use through
 * classForName.
 */
static Class floatClass;
static Class integerClass;
static Class stringClass;
private JTable closeTable;
private JInternalFrame closedFrame;
private JPanel controlPane;
/**
 * Only its length is used here, to pick a random index into sSymList; both arrays hold twelve
 * entries.
 */
static int[] fx_id = {1, 2, 3,4,5,7,8,9,10, 11,12,13};
private JButton goChart;
private JMenu helpMenu;
private JLabel intervallabel;
private JLabel jLabel1;
private JLabel jLabel11;
private JLabel jLabel2;
private JLabel jLabel9;
private JMenuBar jMenuBar1;
private JScrollPane jScrollPane5;
private JScrollPane jScrollPane7;
private JScrollPane jScrollPane8;
private JSplitPane jSplitPane1;
private JInternalFrame openFrame;
private JTable openTable;
private JPanel operationpane;
private JPanel optionpane;
public static JLabel rateValue;
private JLabel ratelabel;
static String sSymList[] = {"EUR/USD","USD/JPY","EUR/CHF","GBP/USD","AUD/USD","GBP/CHF","NZD/USD","GBP/JPY","CHF/JPY","EUR/JPY","USD/CAD","USD/CHF"};
private JButton sellbtn;
private JTable sumTable;
private JInternalFrame summaryFrame;
private JButton testChart;

/**
 * Parallel to mmin: the label at index i means mmin[i] minutes, e.g. index 7, the default, is "1
 * Hour" = 60.
 */
public static String mintervals[] = {"1 Minute","3 Minutes","5 Minutes","10 Minutes","15 Minutes","30 Minutes","45 Minutes","1 Hour","2 Hours","3 Hours","4 Hours","6 Hours","8 Hours","1 Day"}; 
public static int mmin[] = {1,3,5,10,15,30,45,60,120,180,240,360,480,1440};
public static JLabel timeValue;
private JLabel timelable;
/**
 * Bars drawn before the chart's first visible bar; GetChart raises it to 200 for intervals of 180
 * minutes or less, and nothing here sets it back.
 */
int nprebar = 100;
/**
 * Bars shown when a run starts; loadHistData puts the last nbar bars up to the end index on the
 * chart.
 */
int nbar = 120;
int intval = 60;
/**
 * Upper limit on how many upcoming bars Next Bar may feed in this run.
 */
int inabar = 60;

	/** Creates new form MoneyTrek */
	public MoneyTrek() {
		m_chartInfo = new MoneyTrekChartInfo();
		m_trade = new MoneyTrekTrade();
		initComponents();
		setVisible(true);
	}
	private void GetChart( int iminute, int iabar) {
		int idRandom;
		String symR = null;
		String asym = "anonymous";
		int intv = iminute;
		// Math.random() is below 1, so with twelve entries the index runs 0 to 11.
		idRandom = (int) (fx_id.length * Math.random());
		
		symR = sSymList[idRandom];
		// Set before loading, because loadRandomHistData sizes the date span and loadHistData
		// splits the bars with nprebar.
		if(iminute<=180){
			nprebar = 200;
		}
		loadRandomHistData( symR, intv, iabar);
		// Built under the name "anonymous" rather than the pair, while m_sSymbol still keeps the
		// real pair.
		buildChart(asym, symR, intv);
	}
	/**
	 * Builds the chart named asym from the loaded vectors and feeds it the prebars.
	 */
	private void buildChart(String asym, String symR, int intv) {
		// The series starts with just the chart bars; prebars are added after through addPrev, and
		// showChart runs only once both are in.
		ChartDataSeries cds = new ChartDataSeries(m_chartInfo.m_vData);
		m_chartInfo.m_cbChart = new ChartBuilder(this, asym, cds,intv);	
		m_chartInfo.m_sSymbol = symR;		
		ChartTickInfo cti = new ChartTickInfo();
		// feed prebars
		for(int j = 0; j < m_chartInfo.m_vDatap.size(); ++j){
			cti = (ChartTickInfo)m_chartInfo.m_vDatap.elementAt(j);
			m_chartInfo.m_cbChart.addPrev(cti.m_fEnter,cti.m_fHigh, cti.m_fLow, cti.m_fExit, cti.m_sTime);
		}
		m_chartInfo.m_cbChart.showChart();
		
		
	}
	/**
	 * Replays the trade records: their pair over their range, charted up to filterLcut, with up to
	 * filterbar bars to feed, each bringing the records of its time onto the chart.
	 */
	public void GetChart(TradeRecords trecord) {
		m_records = trecord;
		// The balance is read from the field, so text that is not a number throws
		// NumberFormatException before anything loads.
		ScenGetChart(trecord.filterSymbol, trecord.filterInterval, trecord.filterbar, (Float.valueOf(balancefield.getText())).floatValue(), trecord.filterLstart, trecord.filterLend, trecord.filterLcut, trecord.filterSTime);
	}
	/**
	 * Starts a run on a given pair as Test Chart does on a random one: ssym at iminu minutes over
	 * lStart..lEnd (yyyymmdd), charted up to lcut (ms), with up to iabar bars to feed and a
	 * balance of ibalance. Prices and times stay real.
	 */
	public void ScenGetChart(String ssym, int iminu, int iabar, float ibalance, long lStart, long lEnd, long lcut, String stime) {
		intval = iminu;
		// year1 0 matters only when lcut is 0, the one case where loadHistData rewrites years and
		// prices.
		loadHistData(ssym, iminu, lStart, lEnd, lcut, 0);
		// Caps the bars to feed at the number of upcoming bars loaded, e.g. 60 asked with 45 left
		// after the cut gives 45.
		inabar = Math.min(iabar, m_chartInfo.m_vDataa.size());
		buildChart(ssym, ssym, iminu);
		// Same reset as Choose Chart: show the last chart bar's time and price, restart the feed
		// count and trades, and enable Next Bar.
		timeValue.setText(m_chartInfo.m_sLDate);
		rateValue.setText(""+m_chartInfo.m_fLPrice);
		m_iDays = 0;
		iniTradeTable(ibalance);
		goChart.setEnabled(true);
	}
	/**
	 * Opens a chart of ssym at iminu minutes beside the run, over its range up to lecut (lcut
	 * while lecut is 0), showing as much time as the run's nbar bars (factor is iminu over the
	 * run's interval); earlier bars become prebars.
	 */
	public void GetBindChart(String ssym, int iminu, long lStart, long lEnd, long lcut, long lecut, float factor) {
		// Loads into LoadHistData's shared series and spins on the calling thread until
		// bdatacomplete is set.
		LoadHistData.getHistData( ssym, lStart, lEnd, iminu, true);
		while(!LoadHistData.bdatacomplete)
		{
		}
		ChartDataSeries cds = LoadHistData.cds;
		if(lecut<=0) lecut = lcut;
		// Date.parse turns each bar's time into milliseconds; bars after lecut are dropped from
		// the end, so this chart stops at lecut.
		while(cds.GV().size()>0 && Date.parse(((ChartTickInfo)cds.GV().lastElement()).m_sTime)>lecut)
			cds.GV().removeElementAt(cds.GV().size()-1);
		// Passes how many bars come before the last nbar/factor ones, floored at 0: e.g. 500 bars,
		// nbar 120, a 240-minute chart beside a 60-minute run (factor 4) gives 500 - 30 = 470.
		cds.divDS(Math.max(0, cds.GV().size()-(int)(nbar/factor)));
		new ChartBuilder(this, ssym, cds, iminu).showChart();
	}
	/**
	 * Opens a long lot at the current price and time. The lot text is parsed as a float and
	 * truncated, so "10.7" buys 10. prepos is read before addPosition changes it, so
	 * moneytrekaddAI can tell a new or added long from the closing of a short; tables, alerts and
	 * chart refresh only when addPosition returns true.
	 */
	private void buybtnActionPerformed(ActionEvent evt) {
		float rate = m_chartInfo.m_fLPrice;
		int lot = (Float.valueOf(buyamtfield.getText())).intValue();
		int direct = 1;
		String ntime = m_chartInfo.m_sLDate;
		int prepos = m_trade.checkPosition();
		if (m_trade.addPosition(rate, 0, 0, lot,direct,ntime)){
			m_trade.freshOpenSum(m_chartInfo.m_fLPrice,ntime, this);
			updateTradeTable(m_trade);
				//update Alerts
				moneytrekaddAI(direct,prepos, lot,rate,ntime);
				m_chartInfo.m_cbChart.showChart();	
		}

	}
	/**
	 * Turns the checked ClassNotFoundException into an Error so the call can sit in the table
	 * models' field initialisers.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Rewrites a "month/day/year time" string so its year counts from 3000 instead of byear:
	 * "3/14/2005 10:00:00" with byear 2004 gives "3/14/3001 10:00:00". The text splits on '/' and
	 * space, so only the first time token is kept, and a missing token becomes empty.
	 */
	static String distortTime(String sticktime, int byear){
		String Rtime = sticktime;
		String syear = "";
		String smonth = "";
		String sdate = "";
		String stime = "";
		int iyear;
		int yyear = 3000;
		StringTokenizer st = new StringTokenizer(Rtime,"/ ");
		if (st.hasMoreTokens()) { smonth = st.nextToken(); }
		if (st.hasMoreTokens()) { sdate = st.nextToken(); }
		if (st.hasMoreTokens()) { syear = st.nextToken(); }
		if (st.hasMoreTokens()) { stime = st.nextToken(); }
		iyear = Global.getInt(syear);
		// transform the year to relative 3000 year
		yyear = yyear + iyear - byear;
		Rtime = (new StringBuffer()).append(smonth).append('/').append(sdate).append('/').append(yyear).append(' ').append(stime).toString();
		return Rtime;
	}
	/**
	 * Returns val / fbase, truncated (not rounded) to four decimals. With base 2.0, 2.5 gives
	 * 1.25 and 2.46912 gives 1.2345.
	 */
	static float getBaseValue(float val, float fbase){
		// With fbase 0 the quotient is infinite or NaN, and the int cast then gives
		// Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
		int iTmp = (int) (val / fbase * 10000.0f);
		return iTmp/10000.0f;
	}
	private void goChartActionPerformed(ActionEvent evt) {
		// Stops at whichever comes first, the bar limit or the end of the upcoming bars, and
		// disables Next Bar.
		if(m_iDays >=inabar || m_iDays >= m_chartInfo.m_vDataa.size()){
			goChart.setEnabled(false);
			return;
		}
		ChartTickInfo cti = new ChartTickInfo();
		cti = (ChartTickInfo)m_chartInfo.m_vDataa.elementAt(m_iDays);
		m_chartInfo.m_cbChart.addBar(cti.m_fEnter,cti.m_fHigh, cti.m_fLow, cti.m_fExit, cti.m_sTime);
		// Places the records stamped with this bar's time on the chart before the repaint below,
		// so they show with the bar.
		m_chartInfo.m_cbChart.m_cds.checkLoadRecords(cti.m_sTime, m_records);
		m_chartInfo.m_cbChart.showChart();
		// The new close becomes the price and time that Buy, Sell and the open P/L use.
		m_chartInfo.m_sLDate = cti.m_sTime;
		m_chartInfo.m_fLPrice = cti.m_fExit;
		timeValue.setText(m_chartInfo.m_sLDate);
		String srate = ""+m_chartInfo.m_fLPrice;
		rateValue.setText(srate);
		m_trade.freshOpenSum(m_chartInfo.m_fLPrice,m_chartInfo.m_sLDate, this);
		updateTradeTable(m_trade);
		// Moves on only after the bar is drawn and the trades revalued; the next click feeds index
		// m_iDays.
		++m_iDays;
	}
	private void iniTradeTable(float inimargin){
		System.out.println(new StringBuffer().append("initial margin is ").append(inimargin).toString());
		// Resets the trade state to the starting margin before its empty tables are shown.
		m_trade.Reset(inimargin);
		// display the empty table
		
		updateTradeTable(m_trade);	
	}
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		int it;
		jSplitPane1 = new JSplitPane();
		controlPane = new JPanel();
		optionpane = new JPanel();
		intervallabel = new JLabel();
		cbxInterval = new JComboBox();
		jLabel9 = new JLabel();
		jLabel11 = new JLabel();
		testChart = new JButton();
		Barfield = new JTextField();
		balancefield = new JTextField();
		statuslabel =new JLabel();
		operationpane = new JPanel();
		timelable = new JLabel();
		ratelabel = new JLabel();
		goChart = new JButton();
		Sellamtfield = new JTextField();
		buyamtfield = new JTextField();
		rateValue = new JLabel();
		timeValue = new JLabel();
		sellbtn = new JButton();
		buybtn = new JButton();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		accountdpane = new JDesktopPane();
		closedFrame = new JInternalFrame();
		jScrollPane8 = new JScrollPane();
		closeTable = new JTable();
		openFrame = new JInternalFrame();
		jScrollPane5 = new JScrollPane();
		openTable = new JTable();
		summaryFrame = new JInternalFrame();
		jScrollPane7 = new JScrollPane();
		sumTable = new JTable();
		jMenuBar1 = new JMenuBar();
		helpMenu = new JMenu();

		// Closing disposes this frame instead of calling System.exit.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setTitle("MoneyTrek: Ultimate Paper Trading Tool");
		this.setIconImage(AboutFrame.getImage("fxicn.gif"));
		controlPane.setLayout(new BorderLayout());
		controlPane.setPreferredSize(new Dimension(200,600));

		optionpane.setLayout(new GridBagLayout());
		optionpane.setBorder(new TitledBorder(new LineBorder(new Color(0,0,0),1,true),"Options"));
		optionpane.setMaximumSize(new Dimension(1000,400));
		optionpane.setMinimumSize(new Dimension(100,100));
		optionpane.setPreferredSize(new Dimension(200,250));
		intervallabel.setText("Interval: ");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy =1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		optionpane.add(intervallabel, gridBagConstraints);

		// Editable, so typed text that matches no item leaves getSelectedIndex at -1 and Choose
		// Chart then does nothing.
		cbxInterval.setEditable(true);
		for(it=0;it<mintervals.length;++it)
			cbxInterval.addItem(mintervals[it]);
		// Index 7 is "1 Hour", 60 minutes in mmin.
		cbxInterval.setSelectedIndex(7);
		cbxInterval.setMaximumSize(new Dimension(81,21));
		cbxInterval.setMinimumSize(new Dimension(81,21));
		cbxInterval.setPreferredSize(new Dimension(81,21));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy =1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.7;
		optionpane.add(cbxInterval, gridBagConstraints);
		jLabel9.setText("Initial balance:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		optionpane.add(jLabel9, gridBagConstraints);

		jLabel11.setText("Bar numbers: ");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		optionpane.add(jLabel11, gridBagConstraints);

		testChart.setText("Choose Chart");
		testChart.setMargin(new Insets(2, 4, 2, 4));
		testChart.setMaximumSize(new Dimension(65,20));
		testChart.setMinimumSize(new Dimension(60,20));
		testChart.setPreferredSize(new Dimension(60,20));
		testChart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				testChartActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.insets = new Insets(15, 0, 0, 30);
		optionpane.add(testChart, gridBagConstraints);
		
		// Default bar count that Choose Chart reads into inabar; the text must parse as an int.
		Barfield.setText("60");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy =2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		optionpane.add(Barfield, gridBagConstraints);
		// Default starting balance; the text must parse as a float.
		balancefield.setText("1000.0");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy =3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		optionpane.add(balancefield, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.insets = new Insets(26, 0, 0, 0);
		optionpane.add(statuslabel, gridBagConstraints);		
		

		controlPane.add(optionpane, BorderLayout.NORTH);

		operationpane.setLayout(new GridBagLayout());
		operationpane.setBorder(new TitledBorder(new LineBorder(new Color(0,0,0),1,true),"Trade"));
		operationpane.setMaximumSize(new Dimension(1000,400));
		operationpane.setMinimumSize(new Dimension(100,100));
		operationpane.setPreferredSize(new Dimension(200,250));
		timelable.setText("Time:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy =0;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		operationpane.add(timelable, gridBagConstraints);

		ratelabel.setText("Rate:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy =1;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		operationpane.add(ratelabel, gridBagConstraints);

		goChart.setText("Next Bar");
		goChart.setMargin(new Insets(2, 4, 2, 4));
		goChart.setMaximumSize(new Dimension(65,20));
		goChart.setMinimumSize(new Dimension(60,20));
		goChart.setPreferredSize(new Dimension(60,20));
		goChart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				goChartActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.insets = new Insets(15, 0, 0, 5);
		operationpane.add(goChart, gridBagConstraints);
		
		Sellamtfield.setText("10");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy =2;
		gridBagConstraints.ipadx = 20;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		operationpane.add(Sellamtfield, gridBagConstraints);
		
		buyamtfield.setText("10");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy =3;
		gridBagConstraints.ipadx = 20;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		operationpane.add(buyamtfield, gridBagConstraints);

		rateValue.setText("1.0000");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy =1;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		operationpane.add(rateValue, gridBagConstraints);
		timeValue.setText("1/1/3000 00:00:00");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 7, 0, 0);
		operationpane.add(timeValue, gridBagConstraints);
		
		sellbtn.setText("Sell");
		sellbtn.setMargin(new Insets(2, 4, 2, 4));
		sellbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sellbtnActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		operationpane.add(sellbtn, gridBagConstraints);
		
		buybtn.setText("Buy");
		buybtn.setMargin(new Insets(2, 4, 2, 4));
		buybtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buybtnActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		operationpane.add(buybtn, gridBagConstraints);		
		
		
		jLabel1.setText("K");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		operationpane.add(jLabel1, gridBagConstraints);
		jLabel2.setText("K");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		operationpane.add(jLabel2, gridBagConstraints);	
		controlPane.add(operationpane, BorderLayout.CENTER);

		jSplitPane1.setLeftComponent(controlPane);

		accountdpane.setBackground(new Color(212,	208,200));
		accountdpane.setAutoscrolls(true);
		accountdpane.setPreferredSize(new Dimension(680,600));
		closedFrame.setIconifiable(true);
		closedFrame.setMaximizable(true);
		closedFrame.setResizable(true);
		closedFrame.setTitle("Closed Positions");
		closedFrame.setAutoscrolls(true);
		closedFrame.setFrameIcon(new ImageIcon(AboutFrame.getImage("fxicn.gif")));
		closedFrame.setPreferredSize(new Dimension(550,136));
		closedFrame.setVisible(true);
		jScrollPane8.setPreferredSize(new Dimension(550,110));
		// Headers line up with CloseTableModel's eight column classes, and updateTradeTable fills
		// each row in this order.
		closeTable.setModel(new CloseTableModel(this, new Object[][] {},new String[] {"Ticket", "Amt K", "B/S", "Open", "Close", "P/L", "Entry Time", "Exit Time"}));
			closeTable.setPreferredSize(new Dimension(600,110));
			jScrollPane8.setViewportView(closeTable);

			closedFrame.getContentPane().add(jScrollPane8, BorderLayout.CENTER);

			closedFrame.setBounds(20, 200, 640, 190);
			accountdpane.add(closedFrame, JLayeredPane.DEFAULT_LAYER);

			openFrame.setIconifiable(true);
			openFrame.setMaximizable(true);
			openFrame.setResizable(true);
			openFrame.setTitle("Open Positions");
			openFrame.setAutoscrolls(true);
			openFrame.setFrameIcon(new ImageIcon(AboutFrame.getImage("fxicn.gif")));
			// The selection can be vetoed; the trace is printed and setup goes on.
			try {
			    openFrame.setSelected(true);
			} catch (PropertyVetoException e1) {
				e1.printStackTrace();
			}
			openFrame.setVisible(true);
			jScrollPane5.setPreferredSize(new Dimension(550,110));
			// Same eight-column contract with OpenTableModel; with auto-creation off, the columns
			// set here stay in place even if the model's structure changes.
			openTable.setModel(new OpenTableModel(this, new Object[][] {},new String[] {"Ticket", "Amt K", "B/S", "Open", "Close", "P/L", "Usd Mr", "Entry Time"}));
	openTable.setAutoCreateColumnsFromModel(false);
			openTable.setPreferredSize(new Dimension(600,100));
			jScrollPane5.setViewportView(openTable);

			openFrame.getContentPane().add(jScrollPane5, BorderLayout.CENTER);

			openFrame.setBounds(20, 40, 640, 150);
			accountdpane.add(openFrame, JLayeredPane.DEFAULT_LAYER);

			summaryFrame.setIconifiable(true);
			summaryFrame.setMaximizable(true);
			summaryFrame.setResizable(true);
			summaryFrame.setTitle("Account Summary");
			summaryFrame.setAutoscrolls(true);
			summaryFrame.setFrameIcon(new ImageIcon(AboutFrame.getImage("fxicn.gif")));
			summaryFrame.setVisible(true);
			jScrollPane7.setPreferredSize(new Dimension(550,110));
			// Five Float columns; updateTradeTable fills its one row from the trade's summ array.
			sumTable.setModel(new SummaryTableModel(this, new Object[][] {},new String[] {"Balance", "Equity", "Usd Mr", "Usbl Mr", "Gross P/L"}));
					sumTable.setAutoCreateColumnsFromModel(false);
					sumTable.setPreferredSize(new Dimension(550,48));
					jScrollPane7.setViewportView(sumTable);

					summaryFrame.getContentPane().add(jScrollPane7, BorderLayout.CENTER);

					summaryFrame.setBounds(10, 410, 640, 100);
					accountdpane.add(summaryFrame, JLayeredPane.DEFAULT_LAYER);

					jSplitPane1.setRightComponent(accountdpane);

					getContentPane().add(jSplitPane1, BorderLayout.CENTER);

					helpMenu.setText("Help");
					jMenuBar1.add(helpMenu);

					setJMenuBar(jMenuBar1);

					// pack sizes the frame from the preferred sizes set above.
					pack();
				}

	/**
	 * Picks a random start date and a span long enough for all the bars a run needs, then loads
	 * that range normalised against the start year.
	 */
	private void loadRandomHistData(String ssym, int iminu, int iabar){
		int year1 = 2003;
		int month1 = 1;
		int day1 = 1;
		int year2;
		int month2;
		int day2;
		
		long lTime = 0;
		long lTimeDiff = 0;
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		GregorianCalendar rightnow = new GregorianCalendar();
		long lnow = rightnow.getTime().getTime();
		lTime = lnow;
		int nyear = rightnow.get(Calendar.YEAR);
		int nmonth = rightnow.get(Calendar.MONTH)+1;
		// pick a random start date whose data range ends before now
		while(lTime + lTimeDiff>=lnow){
			// Math.random() is below 1, so year1 runs from 2003 to one year before the current
			// year.
			year1 = 2003+(int)(Math.random()*(nyear-2003));
			if (year1==nyear)
				month1 = 1+(int)(Math.random()*(nmonth-1));
			else{
				month1 = 1+(int)(Math.random()*11.0);
			}
			day1 = 1+(int)(Math.random()*28.0);
			GregorianCalendar dstart = new GregorianCalendar(year1, month1, day1);
			lTime = dstart.getTime().getTime();
			// Span in ms: interval × all bars needed, plus 5 days of padding (30 for intervals of
			// 3 hours or more). E.g. 60 minutes with 60 + 120 + 200 bars is 3,600,000 × 380 =
			// 1,368,000,000 ms, plus 432,000,000 = 1,800,000,000 ms, about 21 days.
			long nmsec = 60*1000;
			nmsec *= iminu;
			nmsec *=(iabar+nbar+nprebar);
			lTimeDiff = nmsec + 86400000*5;
			if(iminu>=180){
				// The L keeps 86400000 × 30 in long arithmetic; as an int it would exceed
				// Integer.MAX_VALUE.
				lTimeDiff = nmsec + 86400000L*30;				
			}
			
		}

		Date endate = new Date(lTime+lTimeDiff);
		System.out.println((new StringBuffer()).append("___iminu is ").append(iminu).append("___iabar is ").append(iabar).append("___nbar is ").append(nbar).append("___nprebar is ").append(nprebar).toString());
		System.out.println((new StringBuffer()).append("___ltimediff is ").append(lTimeDiff).append("___ltime+ is ").append(lTime).append(lTimeDiff).toString());
		System.out.println((new StringBuffer()).append("___begin date is ").append(month1).append('/').append(day1).append('/').append(year1).toString());
		System.out.println((new StringBuffer()).append("Symbol is ").append(ssym).append("___End date is ").append(df.format(endate)).toString());
		GregorianCalendar dend = new GregorianCalendar();
		dend.setTime(endate);
		year2 = dend.get(Calendar.YEAR);
		// Calendar months count from 0, hence the + 1 for the yyyymmdd end date.
		month2 = dend.get(Calendar.MONTH)+1;
		day2 = dend.get(Calendar.DAY_OF_MONTH);
		System.out.println((new StringBuffer()).append( "___end date is ").append(month2).append('/').append(day2).append('/').append(year2).toString());
		// yyyymmdd numbers, e.g. 2005, 3, 14 gives 20050314.
		long lStart = year1*10000+month1*100+day1;
		long lEnd = year2*10000+month2*100+day2;
		loadHistData(ssym, iminu, lStart, lEnd, 0, year1);
	}
	/**
	 * Loads ssym for lStart..lEnd (yyyymmdd). A random run (lcut 0) normalises prices and times
	 * against year1 and splits by count; otherwise the chart ends at the last bar up to lcut (ms)
	 * and prices and times stay as loaded.
	 */
	private void loadHistData(String ssym, int iminu, long lStart, long lEnd, long lcut, int year1){
		ChartTickInfo normticks;
		boolean bwait = true;
		LoadHistData lhd = LoadHistData.getHistData( ssym, lStart, lEnd, iminu, bwait);
		normticks = new ChartTickInfo();
		// Spins until LoadHistData marks the load complete; the bars are then read from its static
		// cds, not from lhd.
		while(!LoadHistData.bdatacomplete)
		{
		}
		statuslabel.setText(" ");
		// On a failed load the vectors are left as they were, since clearing comes later.
		if(lhd == null)
		{
			return;
		}
		//remove signals
		if(Global.bFXTrainer||Global.bProSignal){
			FXLogin.gss.removeSig(LoadHistData.cds);
		}
		
		// Cleared only after a successful load, then refilled by the split below.
		m_chartInfo.m_vDatap.clear();
		m_chartInfo.m_vData.clear();
		m_chartInfo.m_vDataa.clear();
		// ichart is the exclusive end of the chart bars: nprebar + nbar on a random run, or with a
		// cut, the count of bars timed at or before lcut.
		int ichart = nprebar+nbar;
		if(lcut>0)
			for(ichart=0;ichart<LoadHistData.cds.GV().size() && Date.parse(LoadHistData.cds.getData(ichart).m_sTime)<=lcut;++ichart);
		System.out.println((new StringBuffer()).append("The chart tick info size is ").append(LoadHistData.cds.GV().size()).toString());
		for(int k=0;k<LoadHistData.cds.GV().size();++k)
		{
			normticks = LoadHistData.cds.getData(k);
     		//init base
     		if(lcut==0)
     		{
     			if(k==0)
     			{
     				// The base is read before this bar is rewritten, so the first open becomes
     				// exactly 1.0 (x / x is 1).
     				m_fBase = normticks.m_fEnter;
     			}
     			normticks.m_fEnter = getBaseValue(normticks.m_fEnter, m_fBase);
     			normticks.m_fExit = getBaseValue(normticks.m_fExit, m_fBase);
     			normticks.m_fHigh = getBaseValue(normticks.m_fHigh, m_fBase);
     			normticks.m_fLow = getBaseValue(normticks.m_fLow, m_fBase);
     			normticks.m_sTime = distortTime(normticks.m_sTime, year1);
     		}
     		// Split by index: with nprebar 200 and nbar 120, bars 0-199 are prebars, 200-319 the
     		// chart and the rest upcoming. If ichart is under nbar there are no prebars and the
     		// chart holds ichart bars.
     		if(k<ichart-nbar)
     			m_chartInfo.m_vDatap.addElement(normticks);
     		else if (k< ichart)
     		{
     			m_chartInfo.m_vData.addElement(normticks);
     			// The last chart bar gives the starting time and price; if fewer than ichart bars
     			// were loaded, these keep their previous values.
     			if(k==(ichart-1))
     			{
     				m_chartInfo.m_sLDate = normticks.m_sTime;
     				m_chartInfo.m_fLPrice = normticks.m_fExit;
     			}
     		}else
     			m_chartInfo.m_vDataa.addElement(normticks);
		}
		
	}

public static void main(String[] args ) {
	// Loads saved state, then builds the frame on the Swing event thread.
	FXTrekMain.loadState();
	EventQueue.invokeLater(new Runnable() {
		public void run() {
			new MoneyTrek().setVisible(true);
		}
	});
}
/**
 * Picks the alert type from the trade direction and the position before it: the same sign or no
 * position gives 1 for a buy and 2 for a sell; an opposite sign gives 3 (sell against a long) or 4
 * (buy against a short). When the lot is larger than the old position, a second entry alert (1 or
 * 2) follows. E.g. aprepos 10, adirect -1, alot 15 gives 3, then 2.
 */
public void moneytrekaddAI(int adirect, int aprepos, int alot, float rate, String ntime){
	int atype = -1;
	int postatype = -1;
	if (adirect*aprepos>=0){
		if (adirect<0)
			atype = 2;
		if (adirect>0)
			atype = 1;
	}else{
		if(adirect<0)
			atype = 3;
		if (adirect>0)
			atype = 4;
		//also create pos alert
		if(alot >Math.abs(aprepos)){
			if(adirect<0)
				postatype = 2;
			if (adirect>0)
				postatype = 1;					
		}
	}
	String s = null;
	// With adirect 0 neither branch sets atype, so s stays null and the AlertInfo below still gets
	// type -1.
	if(atype>=0)
		s = (new StringBuffer()).append("MoneyTrek ").append(AlertInfo.sAlerts[atype]).toString();
	AlertInfo ai = new AlertInfo(s, rate, ntime, atype, null);
	ChartTickInfo cti;
	// The bar is looked up by the alert's time; when no bar matches, neither alert is attached.
	cti = m_chartInfo.m_cbChart.m_cds.getIndex(ai.m_sTime);
	if(cti!=null)
		cti.addAlertNoCheck(ai, null);
	// add posa alert
	if(postatype!=-1){
		s = (new StringBuffer()).append("MoneyTrek ").append(AlertInfo.sAlerts[postatype]).toString();
		AlertInfo aai = new AlertInfo(s, rate, ntime, postatype, null);	
		if(cti!=null)
			cti.addAlertNoCheck(aai, null);	
	}
}
/**
 * Close counterpart of moneytrekaddAI: closing a long (adirect 1) marks a Long Exit (3), closing
 * a short (-1) a Short Exit (4), on the bar whose time is ntime.
 */
public void moneytrekaddcloseAI(int adirect, int alot, float rate, String ntime){
	// Starts at 4, so any adirect of 0 or below counts as closing a short.
	int atype = 4;
	if (adirect>0)
		atype = 3;
	String s = (new StringBuffer()).append("MoneyTrek ").append(AlertInfo.sAlerts[atype]).toString();
	AlertInfo ai = new AlertInfo(s, rate, ntime, atype, null);
	ChartTickInfo cti = m_chartInfo.m_cbChart.m_cds.getIndex(ai.m_sTime);
	if(cti!=null)
		cti.addAlertNoCheck(ai, null);
}
	private void sellbtnActionPerformed(ActionEvent evt) {
		float rate = m_chartInfo.m_fLPrice;
		// Sell mirrors Buy with direct -1; the lot is parsed as a float and truncated.
		int lot = (Float.valueOf(Sellamtfield.getText())).intValue();
		int direct = -1;
		String ntime = m_chartInfo.m_sLDate;
		int prepos = m_trade.checkPosition();
		if (m_trade.addPosition(rate, 0, 0, lot,direct,ntime)){
			m_trade.freshOpenSum(m_chartInfo.m_fLPrice, ntime, this);
			updateTradeTable(m_trade);
				//update Alerts
				moneytrekaddAI(direct, prepos, lot,rate,ntime);
				m_chartInfo.m_cbChart.showChart();
		}		

	}
	private void testChartActionPerformed(ActionEvent evt) {
		int intervalidx = cbxInterval.getSelectedIndex();
		// The balance and bar count are parsed before the interval is checked, so bad text in
		// either throws even when no interval is selected.
		float inibalance = (Float.valueOf(balancefield.getText())).floatValue();
		inabar = (Integer.valueOf(Barfield.getText())).intValue();
		if(intervalidx==-1)
			return;
		// Minutes for the chosen label, e.g. index 7 gives 60.
		intval = mmin[intervalidx];
		statuslabel.setText("Please wait......");
		GetChart( intval, inabar);
		// After the load returns, shows the last chart bar's time and price, restarts the feed
		// count and trades at the entered balance, and enables Next Bar.
		timeValue.setText(m_chartInfo.m_sLDate);
		String srate = ""+m_chartInfo.m_fLPrice;
		rateValue.setText(srate);
		m_iDays = 0;
		iniTradeTable(inibalance);
		 goChart.setEnabled(true);
	}
/**
 * Rebuilds all three tables from traderec on every call rather than updating rows in place.
 */
void updateTradeTable(MoneyTrekTrade traderec){
	MoneyTrekOpen mopen;
	Vector addopenrow;
	MoneyTrekClose mclose;
	Vector addcloserow;
	// first refresh sum row
	DefaultTableModel summodel = (DefaultTableModel)sumTable.getModel();
	int sumsize = summodel.getRowCount();
	for(int i=0;i<sumsize;++i){
				summodel.removeRow(i);
	}
	// One row with one Float per summ entry, for SummaryTableModel's Float columns.
	Vector addsumrow = new Vector();
	for(int j=0; j < traderec.summ.length; ++j){
		addsumrow.addElement(new Float(traderec.summ[j]));
	}
	summodel.addRow(addsumrow);
	//switch to open table
	DefaultTableModel openmodel = (DefaultTableModel)openTable.getModel();
	int opensize = openmodel.getRowCount();
	// Rows go back to front, so each removeRow leaves the remaining indexes valid.
	for(int i=opensize-1;i>=0;--i){
		
		openmodel.removeRow(i);
	}	
	for(int i=0; i<traderec.mtt_opens.size(); ++i){
		mopen = (MoneyTrekOpen)(traderec.mtt_opens.elementAt(i));
		addopenrow = new Vector();
		// Value types follow OpenTableModel: Integers for ticket and lot, Strings for B/S and both
		// prices, Floats for P/L and margin.
		addopenrow.addElement(new Integer(mopen.m_tickno));
		addopenrow.addElement(new Integer(mopen.m_lot));
		addopenrow.addElement(mopen.m_bs);
		addopenrow.addElement(""+mopen.m_fopen);
		addopenrow.addElement(""+mopen.m_fclose);
		addopenrow.addElement(new Float(mopen.m_fprofit));
		addopenrow.addElement(new Float(mopen.m_fusdmargin));		
		addopenrow.addElement(mopen.m_enter_time);
		openmodel.addRow(addopenrow);
	}
	// refresh close table
	DefaultTableModel closemodel =(DefaultTableModel) closeTable.getModel();
	int closesize = closemodel.getRowCount();
	for(int i = closesize - 1;i>=0;--i){
		closemodel.removeRow(i);
	}
	for(int i=0; i<traderec.mtt_closes.size(); ++i){
		mclose = (MoneyTrekClose)(traderec.mtt_closes.elementAt(i));
		addcloserow = new Vector();
		// Same for CloseTableModel, with the entry and exit times as the last two Strings.
		addcloserow.addElement(new Integer(mclose.m_ctickno));
		addcloserow.addElement(new Integer(mclose.m_clot));
		addcloserow.addElement(mclose.m_cbs);
		addcloserow.addElement(""+mclose.m_cfopen);
		addcloserow.addElement(""+mclose.m_cfclose);
		addcloserow.addElement(new Float(mclose.m_cfprofit));
		addcloserow.addElement(mclose.m_center_time);
		addcloserow.addElement(mclose.m_cexit_time);
		closemodel.addRow(addcloserow);		
	}	
}
}
