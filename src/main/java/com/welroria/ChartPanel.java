/*
 * Hosts one price chart channel (m_chart) and a list of reference channels (m_vRC) in an AWT
 * panel. All of them draw a ChartDataSeries that comes from LoadManager or from a ChartBuilder.
 * The constructors set the palette, build the layout, menu bar and channels in loadComponents, and
 * then load data; getIntraday and getInterday render it through updateCharts2. Zoom and scroll
 * calls change m_chart's data range first and then copy it to each reference channel, and every
 * repaint goes through threadPaint, which either repaints at once or queues the panel on
 * PaintManager depending on Global.bRepaint. Layout work is deferred: changeLayout only sets
 * bChangeSize, and changeSize later splits the height by the stored channel proportions. The panel
 * also builds text exports: a CSV of bars plus indicator columns, line and note setting strings,
 * and a static profit/loss report built from alert records in getPAL.
 */
package com.welroria;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Registers itself as its own component listener, and mainPanelLayout also adds it to the chart
 * area, so a resize of either one marks the layout dirty and repaints.
 */
public class ChartPanel extends BaseChartPanel implements ComponentListener {
	/**
	 * When true, Change() copies the indicators of the series being replaced onto the newly loaded
	 * one; both changeSetting overloads reset it to false.
	 */
	boolean bAddIndicator = false;

	/**
	 * getsLoading combines this text with iLoadingCount, giving a string such as "Loading(0%)"
	 * that paint() draws while the panel has no content.
	 */
	private String sLoading = "Loading";
	private int iLoadingCount = 0;
	boolean bFibTimeZone = false;
	boolean bSupRes = false;
	boolean bSupRes2 = false;
	boolean bSupResW = false;
	boolean bSupResM = false;
	boolean bSupResY = false;
	int iDType = 0;
	/**
	 * Number of trailing entries of the raw data vector that are not real bars: getOutDataString
	 * leaves them out, loadRuler steps back over them, and popupRefPanel uses it to tell real bars
	 * from the rest.
	 */
	public int iAdvBars = Global.iChartAdvBars;
	public boolean bLogScale = false;

	/**
	 * Static, so it is shared by every panel: processSignal keeps the last comment text here and
	 * opens a message box only when a different comment follows an earlier one.
	 */
	static String sCompuComm = null;
	String sCompuTime = null;
	RefLine PFLine;
	int iScheme = 0;
	/**
	 * Channel height proportions parsed by setProp. Element 0 belongs to m_chart and element i+1
	 * to reference channel i; getProp(int) falls back to 1.0 or 0.5 when an element is missing.
	 */
	Vector v_fCHeight = new Vector();
	int iPointType = 0;
	boolean bProcessSetting = false;
	int iOrder = 0;
	/**
	 * When set, popupRefPanel places the reference panel at this point instead of positioning it
	 * from the bar index.
	 */
	Point pDW = null;

	/**
	 * The moving rulers hold a bar time in pTime; moveRuler turns it into an x position, and
	 * bRulerEnable is what setRulersBar toggles.
	 */
	Vector m_rawData = new Vector();
	public MovingRuler startRuler;
	public MovingRuler endRuler;
	boolean bRulerOn = false;
	boolean bRulerEnable = false;
	boolean bChartBindRuler = false;
	int iChartInterval = -1;

	/**
	 * Other panels whose pointer follows this one: updatePointer calls movePointer on each of
	 * them, skipping this panel itself.
	 */
	Vector m_bindpanels = new Vector();

	public void setChartBRuler(boolean bBind) {
		bChartBindRuler = bBind;
	}

	/**
	 * Converts both times to bar indexes and adds five bars of margin on each side before zooming.
	 * For example, bars 100 and 120 become the range 95 to 125.
	 */
	public void enlarge(String stime, String etime) {
		int sidx = m_series.getBarIndex(stime) - 5;
		int eidx = m_series.getBarIndex(etime) + 5;
		enlarge(sidx, eidx);
	}

	/**
	 * For example, with iLoadingCount 0 this gives "Loading(0%)".
	 */
	public String getsLoading() {
		return sLoading + '(' + iLoadingCount + "%)";
	}

	public void incTimes() {
	}

	public void resetTimes() {
	}

	/**
	 * showDisplayBar remembers the bar index and pointer value here, so updateInd can redraw the
	 * display bar for the same bar when new data arrives.
	 */
	float m_fPrevPV = 0.0f;
	int m_iPrevIndex = 0;
	boolean bBackTesting = false;
	boolean bOnMtrek = false;
	public MoneyTrek bindMT = null;
	public boolean m_bShowPointer = false;

	int clickx;
	int drawtox;

	public static final int NOLINEOP = 0;
	public static final int ADDLINE = 1;
	public static final int ADDVERLINE = 2;
	public static final int ADDHORLINE = 3;
	public static final int ADDTEXT = 4;
	public static final int DELETELINE = 5;
	public static final int DELETEALLLINE = 6;
	public static final int ADDPOLYLINE = 7;
	public static final int ADDGANNFAN = 8;
	public int iImageIndex = 0;

	public int[] iBullLights = new int[3];

	public int m_iLine = 0;
	public int m_iFib = -1;
	public boolean bDeleted = false;
	public String sLightTime = null;
	public int iLightNum = -1;
	public float fPrev = -1;

	public boolean bkBlack = true;
	public boolean isNormal = true;

	/**
	 * Eight drawing colours that changeColor and changeRevColor fill slot for slot, so each index
	 * keeps its role whichever palette is active.
	 */
	public Color[] crlist = new Color[8];
	/**
	 * Number of reference channels that createRefs builds. In stock mode createRefs adds one
	 * before building, and that extra channel at index 0 is the one addCharts2 shows as volume.
	 */
	public int REFNUM = 0;

	public String sLastUpdate = "";
	// Bar time at which the pitchfork alert last fired for each of its four lines.
	public String[] pfPreTime = {"", "", "", ""};

	public boolean bAddLast = false;
	/**
	 * setSetting parks a setting string here when it arrives before bChartReady is set.
	 */
	public boolean bSetSetting = false;
	public String sSetSetting = null;
	public boolean bChartChange = false;
	/**
	 * Set at the end of a successful loadComponents; getLiveData and setSetting check it before
	 * they touch the menu bar or the channels.
	 */
	public boolean bChartReady = false;

	public boolean bChangeLayout = true;
	public boolean bMenuSetting = false;
	public boolean bNonCache = false;
	public boolean bStart = false;

	private int iDL = 0;

	public void incDL() {
	}

	public void decDL() {
	}

	public int getDL() {
		return iDL;
	}

	public void resetDL() {
		iDL = 0;
	}

	public boolean bStreaming = false;
	public RefChartManager m_rcm;

	/**
	 * Stays -1 until processSignal has read a value, after which it holds 0 to 4. getIntraday and
	 * getInterday call processSignal only while it is still -1.
	 */
	public int m_compSignal = -1;
	public String m_sCompComments = null;
	public int iTickTotalNum = -1;

	public boolean bDiff = false;
	public TADialog m_dialog = null;
	public boolean bMouseIn = false;
	public boolean bAddVerLine = false;
	public boolean bAddHorLine = false;
	public boolean bAddText = false;

	public boolean bWholePaintUpdate = false;
	public boolean bPaused = false;
	public String sFileName = null;
	public boolean bLiveExport = false;
	public boolean bLiveExportExcel = false;
	public boolean bDrawAlert =
			true;
	public int iPriority = 0;

	public boolean bChangeChart = false;

	public CompuPanel m_compupanel;
	public FXSAP_SignalBoard m_fxsapSignal;
	private String m_sName = "untitled";

	public Vector m_DataWindow = new Vector();
	public DataRange m_dr = new DataRange();
	public DSIPanel dsipanel;
	public boolean bAlertOnly = false;
	public LineCanvas m_ImgCanvas;
	public boolean bLineMoving = false;

	public void setName(String s) {
		m_sName = s;
	}

	public String getChartName() {
		return m_sName;
	}

	URL r = null;
	String sLink;
	String s;
	/**
	 * A pending symbol and type change that changeSymType records and Change() applies and then
	 * resets.
	 */
	public ChangeType m_ChangeType = new ChangeType();
	public ChartDataSeries m_TickCDS;
	private int m_id = -1;
	public boolean bChangeSize = false;
	public Panel m_p;
	public PanelMenuBar m_menuBar;
	public DisplayBar m_pDisplayBar;

	/**
	 * The main channel, created in addCharts2. Many methods below use it without a null check, so
	 * they should run only after loadComponents has completed.
	 */
	public ChartChannel m_chart;

	public void setID(int i) {
		m_id = i;
	}

	public int getID() {
		return m_id;
	}

	/**
	 * Darker palette used when the scheme's getWB flag is set, that is, when isNormal is false; it
	 * also clears bkBlack.
	 */
	public void changeRevColor() {
		crlist[0] = new Color(219, 187, 0);
		crlist[1] = new Color(36, 196, 0); //Green
		crlist[2] = new Color(0, 0, 0);
		crlist[3] = new Color(208, 0, 193);
		crlist[4] = new Color(51, 127, 255);
		crlist[5] = new Color(255, 0, 0);
		crlist[6] = new Color(0, 35, 102);
		crlist[7] = new Color(128, 128, 128);
		bkBlack = false;
	}

	/**
	 * Brighter palette used when isNormal is true. Both constructors call it before init so crlist
	 * is filled before anything draws.
	 */
	public void changeColor() {
		crlist[0] = new Color(255, 210, 0);
		crlist[1] = new Color(45, 244, 0); //Green
		crlist[2] = new Color(255, 255, 255);
		crlist[3] = new Color(224, 77, 255);
		crlist[4] = new Color(95, 216, 255);
		crlist[5] = new Color(255, 0, 0);
		crlist[6] = new Color(0, 35, 102);
		crlist[7] = new Color(128, 128, 128);

		bkBlack = true;
	}

	/**
	 * isNormal is the inverse of the scheme's getWB flag and decides which of the two palettes is
	 * loaded.
	 */
	public void ChangeScheme(int isch) {
		iScheme = isch;
		isNormal = !ChartConfig.getScheme(isch).getWB();
		if (isNormal)
			changeColor();
		else
			changeRevColor();
	}

	public ChartProperties m_cp;
	public Vector m_vRC = new Vector(); //Reference Chart vector

	public SP_QuoteDataItem m_qdi = new SP_QuoteDataItem();
	/**
	 * The main data series. While it is null, getSymbol, getType and getSymbolID return fixed
	 * default values.
	 */
	public ChartDataSeries m_series = null;

	public ChartDataSeries m_seriesOverlay = null;
	private Vector m_vSeries = new Vector();

	public double oldValue = -1;
	protected String m_sMainStyle = "CANDLE"; //CANDLE BAR LINE
	/**
	 * getLiveData sets it to 5 before calling updateApplet.
	 */
	public int TickCount = 0;
	private long m_lWaitTime = 0;
	private boolean m_bShowVolume = false;

	public Vector m_menuList;

	public static boolean bLoadSetting = false;

	public boolean bLoadDefault = false;
	public boolean bRepaint = true;

	public ChartArea m_pChart;
	public boolean bToolsBar = true;
	public boolean bMenuBar = true;
	public boolean bDispalyBar = true;
	public boolean bScale = true;

	ChartBuilder m_cb;

	/**
	 * Named horizontal values, matched by name without regard to case, that addPCHLine and
	 * removePCHLine maintain.
	 */
	public Vector vPCHLine = new Vector();

	/**
	 * If an entry with the same name already exists, only its value and channel are updated; the
	 * alert, colour and thickness it was first added with are kept. New entries store the colour
	 * in iStart and the thickness in iOver.
	 */
	public void addPCHLine(String sName, float value, int iChannel, Alert alert,
						   int iColor, int iThick) {
		for (int i = 0; i < vPCHLine.size(); i++) {
			NVP nvp = (NVP) vPCHLine.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(sName)) {
				nvp.dValue = value;
				nvp.iType = iChannel;
				return;
			}
		}
		NVP nvp = new NVP(sName, null);
		nvp.source = alert;
		nvp.dValue = value;
		nvp.iType = iChannel;
		nvp.iStart = iColor;
		nvp.iOver = iThick;
		vPCHLine.addElement(nvp);
	}

	/**
	 * Removes every entry with a matching name. The --i re-examines the element that slides into
	 * the removed slot, so adjacent duplicates are all removed.
	 */
	public void removePCHLine(String sName) {
		for (int i = 0; i < vPCHLine.size(); i++) {
			NVP nvp = (NVP) vPCHLine.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(sName)) {
				vPCHLine.removeElementAt(i);
				--i;
			}
		}
	}

	/**
	 * Order matters here: the line canvas and rulers take this panel as an argument, the palette
	 * is set before init, and bStart is set before loadComponents builds the GUI.
	 */
	public ChartPanel(ChartProperties cp) {
		m_ImgCanvas = new LineCanvas(this);
		startRuler = new MovingRuler(this, 0);
		endRuler = new MovingRuler(this, 1);
		m_cp = cp;
		setSize(500, 350);
		addComponentListener(this);
		m_rcm = new RefChartManager(this);

		changeColor();
		init();
		bStart = true;
		loadComponents();
	}

	/**
	 * Same construction sequence as the other constructor, except that the properties field is
	 * left unset and getIntraday(null, -1) runs at the end; because m_cb is set, it takes the
	 * builder's series and renders it.
	 */
	public ChartPanel(ChartBuilder cb) {
		m_cb = cb;
		m_ImgCanvas = new LineCanvas(this);
		startRuler = new MovingRuler(this, 0);
		endRuler = new MovingRuler(this, 1);
		setSize(500, 350);
		addComponentListener(this);
		m_rcm = new RefChartManager(this);

		changeColor();
		init();
		bStart = true;
		loadComponents();
		getIntraday(null, -1);
	}

	/**
	 * Puts the end ruler on the element iAdvBars before the last one and the start ruler at three
	 * quarters of the vector. For example, 200 elements with iAdvBars 10 give end index 189 and
	 * start index 150. The data must hold more than iAdvBars elements, or elementAt throws.
	 */
	public void loadRuler() {
		if (m_series != null) {
			Vector data = m_series.getRawData(this);
			iChartInterval = ChartDataSeries.getInterval(m_series.m_iType);
			ChartTickInfo lastCTI = (ChartTickInfo) data.elementAt(data.size() -
					iAdvBars - 1);
			endRuler.pTime = lastCTI.m_sTime;
			moveRuler(endRuler);
			ChartTickInfo refCTI = (ChartTickInfo) data.elementAt(data.size() *
					3 / 4);
			startRuler.pTime = refCTI.m_sTime;
			moveRuler(startRuler);
		}
		bRulerOn = true;
	}

	public void updateStart() {
		bStart = true;
		updateApplet();
	}

	public void updateStop() {
		bStart = false;
	}

	private boolean getParameters() {

		return true;
	}

	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Closing the window detaches the panel from its series through stop().
	 */
	public void windowClosed(WindowEvent e) {
		stop();
	}

	/**
	 * Detaches from the data, then empties the display bar's panel and asks the menu bar to remove
	 * its components.
	 */
	public void removeNotify() {
		stop();
		m_pDisplayBar.m_p.removeAll();
		m_menuBar.removeComp();
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	/**
	 * Only flags the resize. The channel proportions are applied later, when changeSize sees
	 * bChangeSize.
	 */
	public void componentResized(ComponentEvent e) {
		bChangeSize = true;
		refreshLayout();
		threadPaint();
	}

	public void componentShown(ComponentEvent e) {
	}

	public int getTimeType() {
		return this.getType();
	}

	/**
	 * Marks the panel as loading and registers it with the global StartManager; a successful
	 * loadComponents clears m_bLoading.
	 */
	public void start() {
		m_bLoading = true;
		StartManager gSM = Global.gSM;
		gSM.addChart(this);
	}

	/**
	 * Sets bDeleted and detaches from both the main and overlay series so that neither one keeps
	 * this panel among its charts.
	 */
	public void stop() {
		bDeleted = true;
		if (m_series != null) {
			m_series.removeChart(this);
		}
		if (m_seriesOverlay != null) {
			m_seriesOverlay.removeChart(this);
		}
	}

	public void setLivePrice(float fHigh, float fLow, float fOpen, float fClose,
							 int iVolume) {
	}

	/**
	 * Ignored until the GUI is built; otherwise it sets TickCount to 5 and calls updateApplet.
	 */
	public void getLiveData() {
		if (!bChartReady)
			return;

		TickCount = 5;
		updateApplet();
	}

	public void updateApplet() {
	}

	/**
	 * getParameters always returns true, so startGUI runs every time. An exception from startGUI
	 * skips both m_bLoading = false and bChartReady = true and is only printed, so the panel stays
	 * not ready.
	 */
	public void loadComponents() {
		incDL();
		try {
			if (getParameters()) {
				startGUI();
				m_bLoading = false;
			}
			bChartReady = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		decDL();
	}

	/**
	 * The steps must run in this order. mainPanelLayout creates m_p, which addMenuBar adds to;
	 * addCharts2 uses the menu bar for the title; and the menu bar then receives components that
	 * belong to m_chart.
	 */
	private void startGUI() {
		mainPanelLayout();
		addMenuBar();
		addCharts2();
		setVisible(true);

		m_chart.pBar = m_menuBar;

		m_menuBar.add(m_chart.rcp);
		m_menuBar.add(m_chart.m_rbMenu);
	}

	/**
	 * The outer BorderLayout holds m_p in the centre and an optional signal panel in the south.
	 * BorderLayout keeps one component per region, so when both Global flags are on, the signal
	 * board added second takes the south slot.
	 */
	private void mainPanelLayout() {

		m_p = new Panel(new BorderLayout());
		m_pDisplayBar = new DisplayBar(this);

		setLayout(new BorderLayout());
		add(m_p, "Center");

		if (Global.bCompuSig) {
			m_compupanel = new CompuPanel(this);
			if (isCompuSig(getSymbolID()))
				add(m_compupanel, BorderLayout.SOUTH);
		}

		if (Global.bFXSap) {
			m_fxsapSignal = new FXSAP_SignalBoard(this);
			add(m_fxsapSignal, BorderLayout.SOUTH);
		}

		m_p.add(m_pDisplayBar, BorderLayout.SOUTH);

		if (m_pChart == null) {
			m_pChart = new ChartArea(this);
		}
		m_p.add(m_pChart, BorderLayout.CENTER);
		m_pChart.addComponentListener(this);

		// The launch button is added only when the panel sits directly inside an Applet.
		if (getParent() instanceof Applet) {
			m_pDisplayBar.addLaunchButton();
		}
	}

	public void resetFXSAPSignalBoard() {
		m_fxsapSignal = new FXSAP_SignalBoard();
	}

	private void addMenuBar() {
		m_menuBar = new PanelMenuBar(this, 1);
		m_menuBar.setBackground(Global.crWindowGray);
		m_p.add(m_menuBar, BorderLayout.NORTH);
	}

	/**
	 * Renders the main series and then the overlay, each followed by a repaint with image index 1.
	 * When Global.bDSISignal is set, the DSI summary text is refreshed before each render.
	 */
	public void updateCharts() {
		if (m_series != null) {
			if (Global.bDSISignal) {
				updateDSISignal(true);
			}
			if (m_chart != null) {
				m_chart.renderChart(m_series.getRawData(this), this);
			}
			threadPaint(1);
		}
		if (m_seriesOverlay != null) {
			if (Global.bDSISignal) {
				updateDSISignal(true);
			}
			if (m_chart != null) {
				m_chart.renderChartOverlay(m_seriesOverlay.getRawData(this),
										   this);
			}
			threadPaint(1);
		}
	}

	public void updaterefChart() {
	}

	/**
	 * Same rendering as updateCharts but without the DSI update; it refreshes indicators with
	 * true, where updateCharts3 passes false. m_menuBar must exist whenever m_chart does.
	 */
	public void updateCharts2() {
		if (m_series != null && m_chart != null) {
			m_chart.renderChart(m_series.getRawData(this), this);
			m_menuBar.refreshIndicator(true);
			threadPaint();
		}
		if (m_seriesOverlay != null && m_chart != null) {
			m_chart.renderChartOverlay(m_seriesOverlay.getRawData(this), this);
			m_menuBar.refreshIndicator(true);
			threadPaint();
		}
	}

	public void updateCharts3() {
		if (m_series != null && m_chart != null) {
			m_chart.renderChart(m_series.getRawData(this), this);
			m_menuBar.refreshIndicator(false);
			threadPaint();
		}
		if (m_seriesOverlay != null && m_chart != null) {
			m_chart.renderChartOverlay(m_seriesOverlay.getRawData(this), this);
			m_menuBar.refreshIndicator(false);
			threadPaint();
		}
	}

	/**
	 * Exceptions from loading are written to the log and not passed to the caller.
	 */
	public void setIntraday(final String symbol, final int iType) {
		incDL();
		try {
			getIntraday(symbol, iType);
		}
		catch (Exception e) {
			Global.writeLog(e);
		}
		decDL();
	}

	public void setInterday(final String symbol, final int iType) {
		incDL();
		try {
			getInterday(symbol, iType);
		}
		catch (Exception e) {
			Global.writeLog(e);
		}
		decDL();
	}

	/**
	 * Gives the x-axis tick labels back to the main chart and removes its bottom line, then paints
	 * the child components at once.
	 */
	public void refShowNone() {
		m_chart.setXTickLabel(true);
		m_chart.setBottomLine(false);
		m_chart.setModified(true);
		paintComponents(getGraphics());
	}

	/**
	 * Removes the reference channel from the list and from m_p. Once the list is empty, the main
	 * chart gets its tick labels back. An out-of-range index gives null, which removeElement
	 * ignores.
	 */
	public void refShowNone(int index) {
		ChartChannel rc = getrefChart(index);
		m_vRC.removeElement(rc);
		if (m_vRC.size() == 0) {
			m_chart.setXTickLabel(true);
			m_chart.setBottomLine(false);
			m_chart.setModified(true);
		}
		if (rc != null) {
			m_p.remove(rc);
		}
		paintComponents(getGraphics());
	}

	public void showVolume(boolean b) {
	}

	public void showRef(boolean b, String title) {
	}

	/**
	 * Each show method turns one drawing style on and turns the others off; showLine leaves the
	 * connect-point setting unchanged.
	 */
	public void showLine(boolean b) {
		m_chart.setLine(true);
		m_chart.setCandleStick(false);
		m_chart.setBar(false);
		threadPaint();
	}

	public void showBar(boolean b) {
		m_chart.setBar(true);
		m_chart.setCandleStick(false);
		m_chart.setConnectPoint(false);
		threadPaint();
	}

	public void showCandleStick(boolean b) {
		m_chart.setCandleStick(true);
		m_chart.setBar(false);
		m_chart.setConnectPoint(false);
		threadPaint();
	}

	public void showNoIndicator(boolean bRepaint) {
	}

	public boolean isIntraDay() {
		return isIntraday();
	}

	public boolean hasVolume() {
		return false;
	}

	public void updateLivePoint(boolean b) {
	}

	public void updateLiveVolume(boolean b) {
	}

	public Vector generateChartDataVector() {
		return m_series.getRawData(this);
	}

	public int getiType() {
		return getType();
	}

	public void setActiveLine(int i) {
	}

	public void set2PropMode() {
	}

	public void addLinebySymbol(String sym) {
	}

	public void removeMenuItem(String menuStr) {
	}

	public void change2Vector(String stream) {

	}

	public ChartDataSeries getDataSeries() {
		return m_series;
	}

	public void setDataSeries(ChartDataSeries cds) {
		m_series = cds;
		updateCharts();
	}

	/**
	 * Scrolls the main range and each reference range by the same amount and marks them modified
	 * so that they redraw.
	 */
	public void moveX(int x) {
		if (m_chart != null) {
			m_chart.m_dataRange.moveX(x);
			m_chart.bModified = true;
		}
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel refchart = getrefChart(i);
			refchart.m_dataRange.moveX(x);
			refchart.bModified = true;
		}

		threadPaint();
	}

	public void movePropX(float fx) {
		if (m_chart != null) {
			m_chart.m_dataRange.movePropX(fx);
			m_chart.bModified = true;
		}
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel refchart = getrefChart(i);
			refchart.m_dataRange.movePropX(fx);
			refchart.bModified = true;
		}

		threadPaint();
	}

	/**
	 * Sets the data range count to the current raw size before zooming, so the zoom limits match
	 * the loaded data. The returned ratio drives the scroll bar and the toolbar zoom image, and
	 * each reference channel copies the main range through setParam.
	 */
	public float enlargeABSX(float m) {
		float r = 1;
		if (m_chart != null) {
			if (m_series != null) {
				m_chart.m_dataRange.setCount(m_series.getRawData(this).size());
			}
			r = m_chart.m_dataRange.enLargeABSX(m);
			m_pDisplayBar.setScroll(r);
			m_chart.bModified = true;
		}
		if (m_pDisplayBar.m_sbPos != null) {
			m_pDisplayBar.m_sbPos.setValue(m_chart.m_dataRange.intValue());
		}
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel refchart = getrefChart(i);
			refchart.m_dataRange.setParam(m_chart.m_dataRange);
			refchart.bModified = true;
		}

		threadPaint();
		m_menuBar.m_ToolsBar.changeZoomImage(r);
		return r;
	}

	public float enlargeX(float m) {
		float r = 1;
		if (m_chart != null) {
			r = m_chart.m_dataRange.enLargeX(m);
			m_pDisplayBar.setScroll(r);
			m_chart.bModified = true;
		}
		if (m_pDisplayBar.m_sbPos != null) {
			m_pDisplayBar.m_sbPos.setValue(m_chart.m_dataRange.intValue());
		}
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel refchart = getrefChart(i);
			refchart.m_dataRange.setParam(m_chart.m_dataRange);
			refchart.bModified = true;
		}

		threadPaint();
		m_menuBar.m_ToolsBar.changeZoomImage(r);
		return r;
	}

	/**
	 * The two bounds may come in either order. For example, enlarge(120, 95) zooms to start 95 and
	 * end 120.
	 */
	public void enlarge(int x1, int x2) {
		int iEnd = Math.max(x1, x2);
		int iStart = Math.min(x1, x2);

		float r = 1;
		if (m_chart != null) {
			r = m_chart.m_dataRange.enlargeX(iStart, iEnd);
			m_pDisplayBar.setScroll(r);
			m_chart.bModified = true;
		}
		if (m_pDisplayBar.m_sbPos != null) {
			m_pDisplayBar.m_sbPos.setValue(m_chart.m_dataRange.intValue());
		}
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel refchart = getrefChart(i);
			refchart.m_dataRange.setParam(m_chart.m_dataRange);
			refchart.bModified = true;
		}

		threadPaint();
		m_menuBar.m_ToolsBar.changeZoomImage(r);
	}

	/**
	 * All three overloads ignore their extra arguments and draw the image with the given index
	 * straight to the chart area.
	 */
	public void paintImage(Graphics g, int iImg) {
		paintChartArea(iImg);
	}

	public void paintImage(int iImg) {
		paintChartArea(iImg);
	}

	public void paintImage(boolean b, int iImg) {
		paintChartArea(iImg);
	}

	public void loadPickValue(String sLink) {
	}

	public boolean checkValidate() {
		return true;
	}

	/**
	 * Returns an empty string when the index is past the end of the raw data.
	 */
	public String getVolume(int index) {
		if (m_series.getRawData(this).size() <= index) {
			return "";
		}
		ChartTickInfo cti = (ChartTickInfo) m_series.getRawData(this).
				elementAt(index);
		return new Integer(cti.m_iVolume).toString();
	}

	/**
	 * In stock mode the menu bar's volume check handles removal; otherwise all reference channels
	 * are hidden through refShowNone.
	 */
	public void removeRef() {
		if (Global.isStock)
			m_menuBar.checkVolume();
		else
			refShowNone();
		repaint();
	}

	/**
	 * Compares by identity. A channel that is found is hidden and the layout is marked for
	 * recalculation.
	 */
	public void removeRef(Basic2DChart2 rc) {
		Basic2DChart2 trc = rc;
		for (int i = 0; i < m_vRC.size(); i++) {
			if (rc == (Basic2DChart2) m_vRC.elementAt(i)) {
				showRef(trc, false);
				changeLayout();
			}
		}

		repaint();
	}

	public void removeRef(int index) {
		showRef(index, false);
		changeLayout();
		repaint();
	}

	/**
	 * Returns at once for a symbol DataFeed does not know (id -1). The CompuPanel is moved in or
	 * out depending on whether the old and the new symbol ids are in the isCompuSig set. Only
	 * titles change here; loading the data is left to the caller, such as Change().
	 */
	public void changeSymbol(String sym) {
		int id = DataFeed.getIdbySymbol(sym);
		if (id == -1)
			return;

		if (Global.bFXSap) {
			m_fxsapSignal.setLightMsg(0, "Compass Line Message",
									  "Signal Arrow Message");
			m_fxsapSignal.repaint();
		}

		if (Global.bCompuSig) {
			if (isCompuSig(this.getSymbolID()) && !isCompuSig(id)) {
				remove(m_compupanel);
				refreshLayout();
			}
			else if (!isCompuSig(this.getSymbolID()) && isCompuSig(id)) {
				add(m_compupanel, BorderLayout.SOUTH);
				refreshLayout();
			}
		}
		incDL();
		try {
			// A null symbol, or one equal to the current symbol, returns before any title is
			// changed.
			if (sym == null || sym.equalsIgnoreCase(getSymbol())) {
				return;
			}
			sym = sym.toUpperCase();

			Component com1 = getParent();
			// The window title is updated only when the parent is a TAFrame.
			if (com1 instanceof TAFrame) {
				Frame f = (Frame) com1;

				if (Global.isStock) {
					f.setTitle("Stock Chart (" + sym + ")");
				}
				else {
					f.setTitle(Global.Translate("Forex Chart (") + sym + ")");
				}
			}

			if (m_chart != null) {
				m_chart.setTitle(sym + '(' + m_menuBar.getTSPString() + ')');
			}
		}
		catch (Exception e) {
			Global.writeLog(e);
		}
		decDL();
	}

	/**
	 * Turns the symbol into a full setting string through the menu bar and applies it with
	 * changeSetting, then resets the signal board text.
	 */
	public void changeSym(String sym) {
		this.changeSetting(this.m_menuBar.toString(sym, -1));

		if (Global.bFXSap) {
			m_fxsapSignal.setLightMsg(0, "Compass Line Message",
									  "Signal Arrow Message");
			m_fxsapSignal.repaint();
		}
	}

	/**
	 * Applies the new type to the main series. If an overlay line exists, its name with the first
	 * and last characters removed is used as the overlay symbol to reload at the same type.
	 */
	public void changeiType(int iType) {
		String s = this.m_menuBar.toString(null, iType);
		this.changeSetting(s);

		if (m_chart.m_lineOverlay != null) {
			s = m_chart.m_lineOverlay.getName().substring(1, m_chart.m_lineOverlay.getName().length() -
					1);
			this.getOverlayData(s, iType);
		}

		if (Global.bFXSap) {
			m_fxsapSignal.setLightMsg(0, "Compass Line Message",
									  "Signal Arrow Message");
			m_fxsapSignal.repaint();
		}
	}

	/**
	 * Only records the change. With bAdd, the panel is also queued on UpdateManager.gUM; Change()
	 * is the method that applies the recorded values.
	 */
	public void changeSymType(String sym, int iType, boolean bAdd) {
		m_ChangeType.symbol = sym;
		m_ChangeType.iType = iType;
		if (bAdd) {
			UpdateManager.gUM.addChart(this);
		}
	}

	public void addOverlaySymType() {
		this.changeSetting(this.m_menuBar.toString(null, -1));
	}

	/**
	 * When the chart type is 0, it also records type 101 as the pending type.
	 */
	public void changeTick() {
		m_ChangeType.bChangeChartType = true;
		if (m_cp.getChartType() == 0) {
			m_ChangeType.iType = 101;
		}
	}

	/**
	 * A symbol change happens only when the pending symbol differs from the current one, and a
	 * type change only when the pending type is above 0. Both remove alert lines first. If
	 * anything changed, data is reloaded, with setInterday or setIntraday chosen by
	 * Global.isInterday(iType).
	 */
	public void Change() {
		boolean bChanged = false;
		if (m_ChangeType.symbol != null &&
			!m_ChangeType.symbol.equalsIgnoreCase(getSymbol())) {
			removeAlertLines();
			changeSymbol(m_ChangeType.symbol);
			bChanged = true;
		}
		int iType = getType();
		if (m_ChangeType.iType > 0) {
			removeAlertLines();
			iType = m_ChangeType.iType;
			bChanged = true;
		}

		if (bChanged) {
			ChartDataSeries cds = m_series;
			// The pending symbol may be null; getInterday and getIntraday then keep the current
			// symbol.
			if (Global.isInterday(iType))
				setInterday(m_ChangeType.symbol, iType);
			else
				setIntraday(m_ChangeType.symbol, iType);

			// cds still refers to the series that was shown before the reload, so its indicators
			// are carried over to the new one.
			if (m_series != null && bAddIndicator) {
				m_series.addIndicator(cds);
			}
			threadPaint(1);
		}

		m_menuBar.doTimeScale(iType);
		m_ChangeType.reset();
		if (m_chart != null) {
			// A custom name with an underscore after its first character, such as the "EUR/USD_X"
			// form that changeSetting assigns, is kept as the title; otherwise the title is
			// rebuilt from the symbol and the time scale. m_series must be non-null at this point.
			if (m_series.sCustName == null || m_series.sCustName.indexOf("_") <=
				0)
				m_chart.setTitle(getSymbol() + '(' +
								 m_menuBar.getTSPString() + ')');
			threadPaint();
		}
	}

	/**
	 * Detaches from the series like stop(), but does not set bDeleted.
	 */
	public void Close() {
		if (m_series != null) {
			m_series.removeChart(this);
		}
		if (m_seriesOverlay != null) {
			m_seriesOverlay.removeChart(this);
		}
	}

	public void CloseRefPanel() {
	}

	/**
	 * Stock mode keeps only the part before the first space. For other symbols, a time of 17:00:00
	 * or later moves the bar to the next day; the plain string comparison works because the time
	 * is zero-padded HH:mm:ss. For example, "D 16:59:59" becomes D and "D 17:00:00" becomes
	 * Global.addOneDay(D).
	 */
	public void AdjustTime(ChartTickInfo cti) {
		if (Global.isStock) {
			int iSpace = cti.m_sTime.indexOf(" ");
			String s = cti.m_sTime.substring(0, iSpace);
			cti.m_sTime = s;
			return;
		}
		String s = cti.m_sTime;
		int iSpace = s.indexOf(" ");
		if (iSpace == -1)
			return;
		String sDate = s.substring(0, iSpace);
		String sTime = s.substring(iSpace + 1);
		if (sTime.compareTo("17:00:00") < 0) {
			cti.m_sTime = sDate;
		}
		else {
			cti.m_sTime = Global.addOneDay(sDate);
		}
	}

	/**
	 * Same rollover as AdjustTime but with a 17:20:00 cut-off. A string without a space is
	 * returned unchanged.
	 */
	public String getDate(String sT) {
		int iSpace = sT.indexOf(" ");
		if (iSpace == -1) {
			return sT;
		}
		String sDate = sT.substring(0, iSpace);
		String sTime = sT.substring(iSpace + 1);

		if (sTime.compareTo("17:20:00") >= 0) {
			return Global.addOneDay(sDate);
		}
		else {
			return sDate;
		}
	}

	/**
	 * Blocks the calling thread, polling once a second, until m_chart exists; doMF polls every
	 * five seconds. Neither method uses its arguments.
	 */
	public void doVWAP(boolean b) {
		while (m_chart == null) {
			Global.sleep(1000);
		}
		changeLayout();
	}

	public void doMF(boolean b, int i) {
		while (m_chart == null) {
			Global.sleep(5000);
		}
		changeLayout();
	}

	/**
	 * Requires at least four "|"-separated tokens, or nextToken throws; the parsed values are not
	 * stored.
	 */
	public void createSignal() {
		String s = m_cp.getSignal();
		if (s == null || s.length() == 0) {
			return;
		}
		StringTokenizer st = new StringTokenizer(s, "|");

		Global.getInt(st.nextToken());
		Global.getInt(st.nextToken());
		Global.getInt(st.nextToken());
		Global.getInt(st.nextToken());
	}

	/**
	 * Each getDisp method returns null for an index past the end and a prefixed value otherwise,
	 * such as "H: " followed by the high.
	 */
	public String getDispHigh(int index) {
		Vector data = m_series.getRawData(this);
		int imax = data.size();
		if (index > imax - 1)
			return null;
		ChartTickInfo cti = (ChartTickInfo) data.elementAt(index);
		return "H: " + new Float(cti.m_fHigh).toString();
	}

	public String getDispLow(int index) {
		Vector data = m_series.getRawData(this);
		int imax = data.size();
		if (index > imax - 1)
			return null;
		ChartTickInfo cti = (ChartTickInfo) data.elementAt(index);
		return "L: " + new Float(cti.m_fLow).toString();
	}

	public String getDispExit(int index) {
		Vector data = m_series.getRawData(this);
		int imax = data.size();
		if (index > imax - 1)
			return null;
		ChartTickInfo cti = (ChartTickInfo) data.elementAt(index);
		return "CL: " + new Float(cti.m_fExit).toString();
	}

	public String getDispVol(int index) {
		Vector data = m_series.getRawData(this);
		int imax = data.size();
		if (index > imax - 1)
			return null;
		ChartTickInfo cti = (ChartTickInfo) data.elementAt(index);
		return "V: " + new Integer(cti.m_iVolume).toString();
	}

	/**
	 * The last element is labelled "Live" before the range check. Times longer than 15 characters
	 * are shown as "Time:" and shorter ones as "Date:".
	 */
	public String getDateTime(int index) {
		Vector data = m_series.getRawData(this);
		if (index == data.size() - 1)
			return "Live";
		int imax = data.size();
		if (index > imax - 1)
			return null;
		ChartTickInfo cti = (ChartTickInfo) data.elementAt(index);
		if (cti.m_sTime.length() > 15) {
			return "Time: " + cti.m_sTime;
		}
		else {
			return "Date: " + cti.m_sTime;
		}
	}

	public void updateDisplayBar(int index, Color cr) {
		m_pDisplayBar.changeDisplayValues(
				getDateTime(index),
				getDispHigh(index),
				getDispLow(index),
				getDispExit(index),
				getDispVol(index)
		);
		m_pDisplayBar.m_lblDisplayPrice.setForeground(cr);
	}

	public void updateDisplayBar(int index, Color cr, String f) {
		m_pDisplayBar.changeDisplayValues(
				getDateTime(index),
				getDispHigh(index),
				getDispLow(index),
				getDispExit(index),
				f);
		m_pDisplayBar.m_lblDisplayPrice.setForeground(cr);
	}

	public void addrefChart(ChartChannel rc) {
	}

	/**
	 * Returns null for an index at or past the end; a negative index makes elementAt throw.
	 */
	public ChartChannel getrefChart(int index) {
		if (index >= m_vRC.size()) {
			return null;
		}

		return (ChartChannel) m_vRC.elementAt(index);
	}

	/**
	 * The new channel starts at 30% of the panel height with proportion 0.5. The main chart loses
	 * its tick labels and gets a bottom line because a channel will be drawn below it. The x
	 * multiplier, drawX and data range are copied so that bars line up.
	 */
	public ChartChannel newRef(String title) {
		ChartChannel refchart = null;
		refchart = new ChartChannel(title + " ",
									(short) ((getSize().height) * 0.3f));
		refchart.fChannelHeight = .5f;
		m_chart.setXTickLabel(false);
		m_chart.setBottomLine(true);
		m_chart.setModified(true);
		refchart.m_chartRgn.setMultifier(m_chart.m_chartRgn.getMultifierX(), 1);
		refchart.m_chartRgn.drawX = m_chart.m_chartRgn.drawX;
		refchart.m_dataRange.setSame(m_chart.m_dataRange);
		return refchart;
	}

	/**
	 * REFNUM is raised by one on each call in stock mode. The channel at index 0 is then excluded
	 * from the RefChartManager through bUnderRCM = false.
	 */
	public void createRefs() {
		if (Global.isStock)
			REFNUM++;
		for (int i = 0; i < REFNUM; i++) {
			createMoreChart("None");
		}
		if (Global.isStock)
			getrefChart(0).bUnderRCM = false;
	}

	/**
	 * Runs only when bChangeSize is set. Reference channels with at least one added line are shown
	 * and the rest are hidden; heights are shared out by fChannelHeight over the total, after 25
	 * pixels are taken off.
	 */
	public void changeSize(Dimension d) {
		if (!bChangeSize)
			return;

		ChartChannel rc2 = null;
		boolean bref = false;
		float fH = m_chart.fChannelHeight;
		int iChannels = 2;
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel refchart = getrefChart(i);
			if (refchart == null) {
				break;
			}
			if (refchart.m_vecAddLines.size() > 0) {
				refchart.setShow(true);
				bref = true;
				rc2 = refchart;
				fH += refchart.fChannelHeight;
				++iChannels;
			}
			else {
				refchart.setShow(false);
			}
			refchart.setXTickLabel(false);
			refchart.m_margin.setTop(0);
			refchart.m_margin.setBottom(1);
			refchart.setBottomLine(true);
			refchart.m_bBottom = false;
		}

		if (bref) {
			m_chart.m_margin.setTop(10);
			m_chart.m_margin.setBottom(1);
			m_chart.setXTickLabel(false);
			m_chart.setBottomLine(true);

			m_chart.m_bBottom = false;
			// Example: height 525 with main 1.0 and two shown references at 0.5 each gives fH 2.0
			// and 500 usable pixels. The main chart gets 0 to 250 and the references 250 to 375
			// and 375 to 500.
			int height = (d.height - 25) / iChannels;
			int y = (int) ( ( (d.height - 25) * m_chart.fChannelHeight) / fH);

			Rectangle rc = new Rectangle(0, 0, d.width, y);
			m_chart.setPaintRgn(rc);
			for (int i = 0; i < m_vRC.size(); i++) {
				ChartChannel refchart = getrefChart(i);
				if (refchart != null && refchart.getShow()) {
					height = (int) ( ( (d.height - 25) * refchart.
									  fChannelHeight) / fH);
					rc = new Rectangle(0, y, d.width, height);
					y += height;
					refchart.setPaintRgn(rc);

				}
			}
			// The last shown reference is stretched to the panel bottom. In the example above it
			// becomes y 375 with height 150, taking the 25 spare pixels for its tick labels.
			rc = new Rectangle(0, y - height, d.width, d.height - y + height);

			rc2.setPaintRgn(rc);
		}
		else {
			m_chart.m_margin.setTop(10);
			m_chart.m_margin.setBottom(30);
			m_chart.setXTickLabel(true);
			m_chart.setBottomLine(false);

			m_chart.m_bBottom = true;
			m_chart.setPaintRgn(new Rectangle(0, 0, d.width, d.height));
		}
		// Only the lowest shown channel gets x-axis labels and the 30-pixel bottom margin.
		if (bref) {
			rc2.setXTickLabel(true);
			rc2.m_margin.setTop(0);
			rc2.m_margin.setBottom(30);
			rc2.setBottomLine(false);

			rc2.m_bBottom = true;
		}

		bChangeSize = false;
	}

	/**
	 * Only sets the flag; the actual resizing happens in changeSize.
	 */
	public void changeLayout() {
		bChangeSize = true;
	}

	/**
	 * Counts 2 plus one for each shown reference channel. Every entry must be non-null, since
	 * getShow is called on it directly.
	 */
	public int getCompNum() {
		int compnum = 2;
		ChartChannel refchart = null;

		for (int i = 0; i < m_vRC.size(); i++) {
			refchart = getrefChart(i);
			if (refchart.getShow()) {
				compnum++;
			}
		}
		return compnum;
	}

	/**
	 * Copies drawX and the x multiplier from the main chart so that the channel's bars line up
	 * with the main chart. The argument must be a ChartChannel.
	 */
	public void showRef(Basic2DChart2 rc, boolean b) {
		((ChartChannel) rc).setShow(b);
		rc.m_chartRgn.drawX = m_chart.m_chartRgn.drawX;
		rc.m_chartRgn.multifierX = m_chart.m_chartRgn.multifierX;
	}

	public void showRef(int index, boolean b) {
		ChartChannel refchart = getrefChart(index);
		if (refchart == null)
			return;

		showRef(refchart, b);
		changeLayout();
	}

	public void showRef(int index, boolean b, String title) {
		ChartChannel refchart = getrefChart(index);
		if (refchart == null) {
			return;
		}

		showRef(refchart, b);
		refchart.setTitle(title);
		changeLayout();
	}

	/**
	 * Reuses the first hidden channel, skipping index 0 in stock mode because that one holds
	 * volume. Otherwise it creates a channel, and the returned i equals the old list size, which
	 * is the new channel's index. For example, three channels that are all shown lead to a fourth
	 * being created and 3 being returned.
	 */
	public int addRef(String title) {
		int i = 0;

		for (i = 0; i < m_vRC.size(); i++) {
			if (Global.isStock && i == 0) {
				continue;
			}

			ChartChannel rc = getrefChart(i);

			if (!rc.m_bShow) {
				showRef(rc, true);
				rc.setTitle(title);
				changeLayout();
				return i;
			}
		}

		/* Add more reference chart */
		showRef(createMoreChart(title), true);
		changeLayout();
		return i;
	}

	/**
	 * Shows the channel with the title "Vol " and aligns its x scale with the main chart.
	 */
	public void showVolume(int index) {
		ChartChannel refchart = getrefChart(index);
		if (refchart == null) {
			return;
		}
		refchart.setShow(true);
		refchart.setTitle("Vol ");

		refchart.m_chartRgn.drawX = m_chart.m_chartRgn.drawX;
		refchart.m_chartRgn.multifierX = m_chart.m_chartRgn.multifierX;
	}

	/**
	 * m_chart is created even when getType() is 0 or less, but style and reference channels are
	 * set up only for a positive type. The main channel starts at 70% of the panel height.
	 */
	public void addCharts2() {
		String s = null;

		s = getSymbol() + '(' + m_menuBar.getTSPString() + ')';
		m_chart = new ChartChannel(s, (short) (getSize().height * 0.7f));

		if (getType() <= 0) {
			return;
		}

		incDL();

		try {
			m_chart.setCandleStick(false);
			m_chart.setBar(false);
			m_chart.setConnectPoint(false);

			// The style matches either the Global constant or the literal name; any other value
			// draws a line chart.
			if (m_sMainStyle.equalsIgnoreCase(Global.CANDLE) ||
				m_sMainStyle.equalsIgnoreCase("CANDLE")) {
				m_chart.setCandleStick(true);
			}
			else if (m_sMainStyle.equalsIgnoreCase(Global.BAR) ||
					 m_sMainStyle.equalsIgnoreCase("BAR")) {
				m_chart.setBar(true);
			}
			else {
				m_chart.setLine(true);
			}

			createRefs();

		}
		catch (Exception e) {
			Global.writeLog(e);
		}
		decDL();
		if (Global.isStock) {
			showVolume(0);
		}
		changeLayout();
	}

	public void doShowPointer(boolean b) {
		m_bShowPointer = b;
	}

	/**
	 * Does nothing while the chart area is painting. The position is clamped to [10, width-65] by
	 * [10, height-30], and mX == -1 pins it to the right edge. For example, with width 800, x 900
	 * becomes 735.
	 */
	public void updatePointer(int mX, int mY, String s, String time,
							  Basic2DChart2 bdc, String sTime, float fValue) {
		if (m_pChart.bPainting)
			return;
		Graphics g = m_pChart.getGraphics();
		if (g == null)
			return;
		if (m_bShowPointer && m_ImgCanvas != null) {
			int posx = mX;
			int posy = mY;
			Dimension d = m_pChart.getSize();
			if (posx < 10)
				posx = 10;
			if (posx > d.width - 65) {
				posx = d.width - 65;
			}
			if (mX == -1) {
				posx = d.width - 65;
			}
			if (posy < 10)
				posy = 10;
			if (posy > d.height - 30) {
				posy = d.height - 30;
			}
			m_ImgCanvas.setLocation(g, posx, posy, d, m_chartConfig.m_crBKLine2,
									s, time);
			// popTime receives a null time when the pointer is pinned to the right edge, so it
			// gets only the value.
			if (Global.bPopTime && sTime != null && fValue != -1) {
				if (mX == -1) {
					FXTrekMain.gChartPage.popTime(this, null, fValue);
				}
				else {
					FXTrekMain.gChartPage.popTime(this, sTime, fValue);
				}
			}
			// Forwarding happens only for a real mouse position with a time and a value.
			// movePointer calls back in with fValue -1, so a bound panel does not forward again.
			if (m_bindpanels != null && m_bindpanels.size() > 0 &&
				sTime != null && fValue != -1) {
				for (int j = 0; j < m_bindpanels.size(); j++) {
					ChartPanel bindpanel = (ChartPanel) m_bindpanels.elementAt(
							j);
					if (bindpanel != this && mX != -1) {
						bindpanel.movePointer(sTime, fValue);
					}
				}
			}
		}
		if (!m_bShowPointer && m_ImgCanvas != null) {
			m_ImgCanvas.setVisible(g, false);
		}
		g.dispose();
	}

	/**
	 * The ruler is hidden when x falls outside [10, width-65], but setLocation still runs
	 * afterwards; y is always 30 pixels above the bottom.
	 */
	public void updateRuler(MovingRuler mr, int mX, String time) {
		Graphics g = m_pChart.getGraphics();
		if (g == null)
			return;
		int posx = mX;
		Dimension d = m_pChart.getSize();
		if (posx < 10) {
			mr.setVisible(g, false);
		}
		if (posx > d.width - 65) {
			mr.setVisible(g, false);
		}
		if (mX == -1) {
			posx = d.width - 65;
		}
		int posy = d.height - 30;
		mr.setLocation(g, posx, posy, d, m_chartConfig.m_crBKLine2,
					   time, time);
	}

	// *** PickValue related methods ***//
	public void addNVP(int index, Vector v) {
		// Collects name/value pairs for one bar. Main-chart lines named exactly "Buy" or "Sell"
		// are skipped, and a value of "UP" or "DOWN" recolours the entry blue or red.
		for (int i = 0; i < m_chart.m_vecAddLines.size(); i++) {
			AddLine al = (AddLine) m_chart.m_vecAddLines.elementAt(i);

			String s1 = al.getName2();
			String s2 = al.getValue(index);
			NVP nvp = null;
			if (!s1.equalsIgnoreCase("Buy") && !s1.equalsIgnoreCase("Sell")) {
				nvp = new NVP(s1, s2);
				if (al != null) {
					nvp.iType = al.m_icr;
					nvp.iColor = al.m_icr;
				}
			}

			if (nvp != null) {
				nvp.cr = al.getColor();

				if (s2.equalsIgnoreCase("UP")) {
					nvp.cr = Color.blue;
				}

				if (s2.equalsIgnoreCase("DOWN")) {
					nvp.cr = Color.red;
				}

				v.addElement(nvp);
			}
		}

		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			NVP nvp = null;
			if (rc.m_bShow) {
				Vector als = rc.m_vecAddLines;
				if (als != null) {
					for (int j = 0; j < als.size(); j++) {
						AddLine al = (AddLine) als.elementAt(j);
						// Candle-type lines are expanded into four entries, Open, High, Low and
						// Close, read with getValue(index, 1..4). Other lines skip names that
						// start with "Buy" or "Sell".
						if (al.getDrawType() == AddLine.DRAW_CANDLE) {

							nvp = new NVP(al.getName2() + "Open",
										  al.getValue(index, 1));
							v.addElement(nvp);
							nvp = new NVP(al.getName2() + "High",
										  al.getValue(index, 2));
							v.addElement(nvp);
							nvp = new NVP(al.getName2() + "Low",
										  al.getValue(index, 3));
							v.addElement(nvp);
							nvp = new NVP(al.getName2() + "Close",
										  al.getValue(index, 4));
							v.addElement(nvp);
						}
						else {
							String s1 = al.getName2();
							String s2 = al.getValue(index);
							NVP nvp2 = null;

							if (!s1.startsWith("Buy") && !s1.startsWith("Sell")) {
								nvp2 = new NVP(s1, s2);
								if (al != null) {
									nvp2.iType = al.m_icr;
									nvp2.iColor = al.m_icr;
								}
							}

							if (nvp2 != null) {
								nvp2.cr = al.getColor();
								v.addElement(nvp2);
							}
						}
					}
				}
			}
		}

		// In trainer mode, a Trend entry taken from getTrend is appended.
		if (Global.bFXTrainer) {
			NVP nvp;
			if (getTrend(index)) {
				nvp = new NVP("Trend", "UP");
				nvp.cr = Color.blue;
			}
			else {
				nvp = new NVP("Trend", "DOWN");
				nvp.cr = Color.red;
			}
			v.addElement(nvp);
		}
	}

	/**
	 * Returns 0 when the component is not a reference channel, which cannot be told apart from the
	 * first channel.
	 */
	public int getRefIndex(Component o) {
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			if (o == rc)
				return i;
		}
		return 0;
	}

	// -------------------- Add Line Methods -------------------- //
	public boolean moveLine(AddLine al, int orgn, int desn) {
		// In stock mode only the destination index is moved up by one, past the volume channel.
		// For example, moveLine(al, 2, 1) becomes 2 to 2 and returns false without moving
		// anything.
		if (Global.isStock) {
			desn += 1;
		}
		if (orgn == desn)
			return false;

		getrefChart(orgn).m_vecAddLines.removeElement(al);
		ChartChannel rc2 = getrefChart(desn);

		rc2.m_vecAddLines.addElement(al);
		al.addChannel(m_rcm.getWindow(desn));
		rc2.setShow(true);

		changeLayout();
		return true;
	}

	/**
	 * Deletes the named line from the reference channels only; the main chart is not touched.
	 */
	public void deleteLine(String name) {
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			rc.deleteLine(name);
		}
	}

	/**
	 * Returns the index of the first reference channel that holds the line, or iDefault.
	 */
	public int getLineByName(int iDefault, String name) {
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			if (rc.getLineByName(name) != -1) {
				return i;
			}
		}
		return iDefault;
	}

	/**
	 * Counts channels that contain a line with the name, the main chart included, not the number
	 * of such lines.
	 */
	public int getLineCount(String name) {
		int count = 0;
		if (m_chart.getLineByName(name) != -1) {
			count++;
		}
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			if (rc.getLineByName(name) != -1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The y offset is the main chart height plus the heights of the shown references listed before
	 * the target. An object that is not in the list gets the sum over all shown references.
	 */
	public int getTop(Object rcc) {
		if (rcc == m_chart)
			return 0;
		int iHeight = m_chart.getSize().height;
		ChartChannel rc;
		for (int i = 0; i < m_vRC.size(); i++) {
			rc = getrefChart(i);
			if (rc == rcc)
				break;
			if (rc.m_bShow)
				iHeight += rc.getSize().height;
		}
		return iHeight;
	}

	public void shadowRect(int x1, int x2) {
		Graphics g = m_pChart.getGraphics();
		m_chart.shadowRect(g, x1, x2);
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			if (rc.m_bShow) {
				rc.shadowRect(g, x1, x2);
			}
		}
	}

	public void setAddLine(int opt) {
		setAddLine(opt, 0);
	}

	/**
	 * m_iLine holds one of the line operation constants above, and iFib is stored in m_iFib.
	 */
	public void setAddLine(int opt, int iFib) {
		m_iLine = opt;
		m_iFib = iFib;
	}

	// --- Position change methods --- //
	public void loadLines(String sLines) {
		// Every channel is cleared first, then loaded: the main chart takes channel index 0 and
		// reference i takes i+1, the same numbering getLineString writes.
		m_chart.m_vecLines.deleteAllLine();
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			rc.m_vecLines.deleteAllLine();
		}
		m_chart.m_vecLines.loadSetting(sLines, 0);
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			rc.m_vecLines.loadSetting(sLines, i + 1);
		}
		threadPaint();
	}

	/**
	 * The main chart part comes first, and ";" is added only before a non-empty reference part.
	 * For example, main "A" with references "" and "B" gives "{A;B}", and an empty main part with
	 * reference "B" gives "{;B}".
	 */
	public String getLineString() {
		String s = "{";
		s += m_chart.m_vecLines.toString(0);

		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			String ss = rc.m_vecLines.toString(i + 1);
			if (ss.length() > 0)
				s += ";";
			s += ss;
		}
		return s + "}";
	}

	/**
	 * Same layout as getLineString(), with the vertical offset and price base passed to each
	 * channel's toString.
	 */
	public String getLineString(int ymove, float pbase) {
		String s = "{";
		s += m_chart.m_vecLines.toString(0, ymove, pbase);

		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			String ss = rc.m_vecLines.toString(i + 1, ymove, pbase);
			if (ss.length() > 0)
				s += ";";
			s += ss;
		}

		return s + "}";
	}

	public String getAddLineString() {
		String s = "";
		s += getColorStr(m_chart.m_vecAddLines);

		return s;
	}

	/**
	 * Joins the colour indexes with "|". For example, lines with 3, 5 and 1 give "3|5|1", and an
	 * empty vector gives "".
	 */
	public String getColorStr(Vector v) {
		String s = "";
		int iSize = v.size();
		for (int i = 0; i < iSize; i++) {
			AddLine al = (AddLine) v.elementAt(i);
			s += al.m_icr;
			if (i < iSize - 1)
				s += '|';
		}
		return s;
	}

	public void changeBK() {

		m_chartConfig.changeBK();
		threadPaint();
	}

	public void deleteAllLine() {
		m_chart.deleteAll();
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			rc.deleteAll();
		}
	}

	/**
	 * An empty previous time always asks for more. Both times are split on "/", " " and ":" as
	 * month, day, year, hour and minute, and the date key ((y-1900)*12+m)*31+d grows with the
	 * calendar date.
	 */
	public boolean isGetMore(String sNow, String sPrev, int iType) {
		if (sPrev.length() == 0)
			return true;

		int interval = iType % 10;

		StringTokenizer st = new StringTokenizer(sNow, "/ :");

		int mNow = Global.getInt(st.nextToken());
		int dNow = Global.getInt(st.nextToken());
		int yNow = Global.getInt(st.nextToken());
		int hNow = Global.getInt(st.nextToken());
		int miNow = Global.getInt(st.nextToken());

		st = new StringTokenizer(sPrev, "/ :");

		int mPrev = Global.getInt(st.nextToken());
		int dPrev = Global.getInt(st.nextToken());
		int yPrev = Global.getInt(st.nextToken());
		int hPrev = Global.getInt(st.nextToken());
		int miPrev = Global.getInt(st.nextToken());

		int iNow = ( ( ( (yNow - 1900) * 12) + mNow) * 31) + dNow;
		int iPrev = ( ( ( (yPrev - 1900) * 12) + mPrev) * 31) + dPrev;

		// On a later day the answer is yes. Otherwise the minute of day decides: interval 1
		// accepts any later minute, interval 3 accepts a different minute divisible by 3, and any
		// interval accepts a different minute divisible by 5. For example, previous 10:02 and now
		// 10:05 give 605 against 602, and 605 % 5 == 0, so the result is true.
		if (iNow > iPrev)
			return true;

		iNow = (hNow * 60) + miNow;
		iPrev = (hPrev * 60) + miPrev;
		if (interval == 1 && iNow > iPrev)
			return true;
		if (interval == 3 && iNow != iPrev && iNow % 3 == 0)
			return true;
		if (iNow != iPrev && iNow % 5 == 0)
			return true;

		return false;
	}

	/**
	 * Uses the same day key as isGetMore and then the minute of day, returning 1, -1 or 0. Seconds
	 * are not compared.
	 */
	public int timeCompare(String t1, String t2) {
		StringTokenizer st = new StringTokenizer(t1, "/ :");
		int m1 = Global.getInt(st.nextToken());
		int d1 = Global.getInt(st.nextToken());
		int y1 = Global.getInt(st.nextToken());
		int h1 = Global.getInt(st.nextToken());
		int mi1 = Global.getInt(st.nextToken());

		st = new StringTokenizer(t2, "/ :");
		int m2 = Global.getInt(st.nextToken());
		int d2 = Global.getInt(st.nextToken());
		int y2 = Global.getInt(st.nextToken());
		int h2 = Global.getInt(st.nextToken());
		int mi2 = Global.getInt(st.nextToken());

		int i1 = ( ( ( (y1 - 1900) * 12) + m1) * 31) + d1;
		int i2 = ( ( ( (y2 - 1900) * 12) + m2) * 31) + d2;
		if (i1 > i2)
			return 1;
		if (i1 < i2)
			return -1;
		i1 = (h1 * 60) + mi1;
		i2 = (h2 * 60) + mi2;
		if (i1 > i2)
			return 1;
		if (i1 < i2)
			return -1;
		return 0;
	}

	public String getSetting() {
		return m_menuBar.toString();
	}

	/**
	 * Before the GUI is ready, the string is kept in sSetSetting with bSetSetting raised instead
	 * of being applied.
	 */
	public void setSetting(String str) {
		if (bChartReady) {
			m_menuBar.setSetting(str);
			changeLayout();
		}
		else {
			bSetSetting = true;
			sSetSetting = str;
		}
	}

	public void doInterdayUpdate() {
	}

	/**
	 * A panel backed by a builder takes the builder's series and returns without detaching or
	 * rendering, unlike getIntraday. Otherwise it detaches from the old series first so that they
	 * stop feeding this panel, and null or -1 arguments keep the current symbol or type.
	 */
	public void getInterday(String symbol, int iType) {
		if (m_cb != null) {
			m_series = m_cb.m_cds;
			return;
		}
		if (m_series != null)
			m_series.removeChart(this);

		if (m_seriesOverlay != null)
			m_seriesOverlay.removeChart(this);

		if (symbol == null)
			symbol = getSymbol();
		if (iType == -1)
			iType = getType();
		m_series = LoadManager.getCDS(symbol, iType, this);
		if (m_series != null) {
			m_cp.setChartType(0);
		}

		if (m_compSignal == -1) {
			processSignal();
		}

		updateCharts2();
		updateCharts2();
	}

	/**
	 * Same flow as getInterday, except that a builder-backed panel also renders the builder's
	 * series.
	 */
	public void getIntraday(String symbol, int iType) {
		if (m_cb != null) {
			m_series = m_cb.m_cds;
			updateCharts2();
			updateCharts2();
			return;
		}
		if (m_series != null)
			m_series.removeChart(this);
		if (m_seriesOverlay != null)
			m_seriesOverlay.removeChart(this);

		if (symbol == null)
			symbol = getSymbol();
		if (iType == -1)
			iType = getType();

		m_series = LoadManager.getCDS(symbol, iType, this);

		if (m_series != null) {
			m_cp.setChartType(0);
		}

		if (m_compSignal == -1) {
			processSignal();
		}

		updateCharts2();
		updateCharts2();
	}

	/**
	 * Replaces only the overlay series; the main series is left attached.
	 */
	public void getOverlayData(String symbol, int iType) {
		if (m_seriesOverlay != null)
			m_seriesOverlay.removeChart(this);

		if (symbol == null)
			symbol = getSymbol();
		if (iType == -1)
			iType = getType();
		m_seriesOverlay = LoadManager.getCDS(symbol, iType, this);

		if (m_seriesOverlay != null) {
			m_cp.setChartType(0);
		}

		updateCharts2();
		updateCharts2();
	}

	//--- Setting Handling ---//
	public void saveSettingAs(String SettingName, boolean b) {
		// A member id of -1 skips saving. Otherwise the link carries the member id, the encoded
		// name, the menu bar setting string and 1 or 0 for the default flag, and the response is
		// ignored.
		if(m_cp.getmbr_id()== -1) return;
		String setting = m_menuBar.toString();
		int v;
		if(b) v = 1;
		else v = 0;
		String sLink = "../DataService/dxgetInsertChartSetting.asp?mbr_id=" + m_cp.getmbr_id() +
				"&setting_name=" + Global.enCode(SettingName) + "&Setting=" + setting +"&isDefault=" + v;
		Global.getStringbyURL(sLink);
	}

	/**
	 * Rejects a bar whose enter, exit, high or low is 0. If the object is not a ChartTickInfo, the
	 * cast failure is logged and the bar is accepted.
	 */
	public boolean dataValidate(Object o) {
		try {
			ChartTickInfo cti = (ChartTickInfo) o;
			if (cti.m_fEnter == 0 || cti.m_fExit == 0 || cti.m_fHigh == 0 ||
				cti.m_fLow == 0) {
				return false;
			}
			return true;
		}
		catch (Exception e) {
			Global.writeLog(e);
			System.out.println(e.toString());
			return true;
		}
	}

	/**
	 * The link is resolved against the properties URL, using the configured data service base or
	 * "../dataservice/". On success m_series is replaced directly, without detaching or rendering.
	 */
	public void getStock1Min(int iType) {
		String sLink = "memgetliveintraday.asp?symbol=" + getSymbol() + "&type=" + iType;
		if (m_cp.getDataService() != null) {
			sLink = m_cp.getDataService() + sLink;
		}
		else
			sLink = "../dataservice/" + sLink;
		WebProxy wp = null;
		try {
			r = new URL(m_cp.getURL(), sLink);
			wp = new WebProxy(r);
		}
		catch (Exception e) {
			System.out.println("2405");
			Global.writeLog(e);
			return;
		}
		try {
			m_series = DataServerAgent.loadTickInfo(wp);
		}
		catch (Exception e) {
			System.out.println("2413");
			Global.writeLog(e);
		}
	}

	public int calcSignal(ChartDataSeries cds, int index, float f) {
		return 0;
	}

	public int getSignalState(float fHigh, int iHigh, float fLow, int iLow,
							  float fPrice) {
		return 0;
	}

	/**
	 * Forwards to the chart area's Invalidate and does nothing else.
	 */
	public void invalidate() {
		if (m_pChart != null)
			m_pChart.Invalidate();
	}

	public void paintChartArea(int iImg) {
		if (m_pChart != null)
			m_pChart.paintDirect(null, iImg);
	}

	/**
	 * An exception in the panel or menu bar layout is shown in a message box. The chart area and
	 * display bar are still refreshed afterwards.
	 */
	public void refreshLayout() {
		try {
			doLayout();
			if (m_p != null) {
				m_p.doLayout();
			}

			if(m_menuBar!=null){
			}
			m_menuBar.refreshLayout();
		}
		catch (Exception e) {
			SC_MessageBox.setText(ChartPanel.this, "Exception", e.toString());
		}
		if (m_pChart != null)
			m_pChart.refreshLayout();

		if (m_pDisplayBar != null)
			m_pDisplayBar.refreshLayout();
	}

	/**
	 * Shows or hides the tools bar in the south of the menu bar's inner panel, then lays out
	 * again.
	 */
	public void setToolsBar(boolean b) {
		bToolsBar = b;
		if (!b) {
			m_menuBar.p.remove(m_menuBar.m_ToolsBar);
		}
		else {
			m_menuBar.p.add(m_menuBar.m_ToolsBar, BorderLayout.SOUTH);
		}
		refreshLayout();
	}

	public void setRulersBar(boolean b) {
		bRulerEnable = b;
		refreshLayout();
	}

	public boolean getRulerStatus() {
		return bRulerEnable;
	}

	public void setInnerChart() {
		m_menuBar.p.remove(m_menuBar.m_pEast);
		refreshLayout();
	}

	public void setMenuBar(boolean b) {
		bMenuBar = b;
		if (!b) {
			m_menuBar.p.remove(m_menuBar.m_pEast);
			m_menuBar.p.remove(m_menuBar.m_pWest);
		}
		else {
			m_menuBar.p.add(m_menuBar.m_pEast, BorderLayout.EAST);
			m_menuBar.p.add(m_menuBar.m_pWest, BorderLayout.CENTER);
		}
		refreshLayout();
	}

	public void setDisplayBar(boolean b) {
		bDispalyBar = b;

		if (!b) {
			m_p.remove(m_pDisplayBar);
		}
		else {
			m_p.add(m_pDisplayBar, BorderLayout.SOUTH);
		}
		refreshLayout();

	}

	public void setScale(boolean b) {
		bScale = b;
	}

	/**
	 * Simple mode hides the menu bar, the display bar and the scale together.
	 */
	public void setSimple(boolean b) {
		setMenuBar(!b);
		setDisplayBar(!b);
		setScale(!b);
	}

	/**
	 * Divides by 10 first, then peels off minutes, hours, day (0 to 30, not shifted), month (1 to
	 * 12) and years. For example, 610 becomes 61, which gives "01/00/00 01:01:00".
	 */
	public String gettime(int time) {
		time /= 10;
		int min = time % 60;
		time /= 60;
		int hr = time % 24;
		time /= 24;
		int day = time % 31;
		time /= 31;
		int mon = (time % 12) + 1;
		time /= 12;
		int yr = time;

		String t =
				fillZero(mon, 2) + '/' + fillZero(day, 2) + '/' + fillZero(yr, 2)
				+ ' '
				+ fillZero(hr, 2) + ':' + fillZero(min, 2) + ":00";

		return t;
	}

	/**
	 * Left-pads with zeros and never truncates. For example, fillZero(7, 2) gives "07" and
	 * fillZero(123, 2) gives "123".
	 */
	public static String fillZero(int id, int l) {
		String sid = new Integer(id).toString();
		int len = sid.length();
		for (int i = 0; i < l - len; i++) {
			sid = '0' + sid;
		}
		return sid;
	}

	/**
	 * The header quotes each column name, with Time added only for intraday series. Rows cover the
	 * first size-iAdvBars elements, and the indicator columns come from getIndName and getInd,
	 * which walk the lines in the same order so that headers and values line up.
	 */
	public String getOutDataString() {
		String sOut = "";
		char ch = '"';
		sOut += ch + "Date" + ch;

		if (isIntraday()) {
			sOut += "," + ch + "Time" + ch;
		}
		sOut += "," + ch + "O" + ch + "," + ch + "H" + ch + "," + ch + "L" + ch +
				"," + ch + "C" + ch;

		sOut += getIndName(',');

		sOut += "\r\n";
		int iSize = m_series.getRawData(this).size();
		iSize -= iAdvBars;

		StringBuilder message = new StringBuilder(sOut);
		for (int i = 0; i < iSize; i++) {
			ChartTickInfo cti = (ChartTickInfo) m_series.getRawData(this).
					elementAt(i);

			message.append(parseTime(cti.m_sTime, isIntraday(), ','));

			message.append(",").append(cti.m_fEnter);

			message.append(",").append(cti.m_fHigh);

			message.append(",").append(cti.m_fLow);

			message.append(",").append(cti.m_fExit);

			message.append(getInd(i, ','));
			message.append("\r\n");
		}

		return message.toString();
	}

	/**
	 * A 9-character first token loses its first character, and other lengths are kept. For
	 * intraday output, the delimiter plus hour:minute from the next two tokens is appended and
	 * seconds are dropped; for example, "D 14:30:00" gives "D,14:30" with a comma.
	 */
	public static String parseTime(String sTime, boolean bIntraday, char delim) {
		StringTokenizer st = new StringTokenizer(sTime, " :");
		String s = st.nextToken();
		String sOut;
		if (s.length() == 9) {
			sOut = s.substring(1);
		}
		else
			sOut = s;

		if (bIntraday) {
			sOut += delim;
			sOut += st.nextToken() + ":" + st.nextToken();
		}
		return sOut;
	}

	/**
	 * Export is refused with a message when the series is advanced custom data and login checking
	 * is on.
	 */
	public void export2ClipBoard() {
		if(m_series.bADVData&&Global.bCheckLogin){
			new SC_DSIMessageBox("Info", "Exporting Historical Data to clipboard is not available from the Advanced Custom tool.");
			return;
		}
		setClipBoard(getOutDataString());
	}

	/**
	 * Puts the text on the system clipboard with no owner; failures are only logged.
	 */
	public static void setClipBoard(String s) {
		try {
			StringSelection ss = new StringSelection(s);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss,
					null);
		}
		catch (Exception e) {
			Global.writeLog(e);
		}
	}

	public void setClipBoard(Image im) {
		if (im == null) {
			return;
		}
	}

	public String fillSpace(String s, int i) {
		return fillSpace(s, i, ',');
	}

	/**
	 * A null name reuses the previous sFileName. The confirmation box is skipped for names that
	 * contain "TableData", and the finally block closes the stream even when writing fails.
	 */
	public void export2File(String fn) {
		if (fn != null) {
			sFileName = fn;
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(sFileName);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			BufferedWriter bw = new BufferedWriter(osw);

			bw.write(getOutDataString());

			bw.close();
			osw.close();
			fos.close();

			if (sFileName.indexOf("TableData") == -1) {
				SC_MessageBox.setText(m_menuBar, Global.Translate("Info"),
									  Global.Translate("File Saved at '" + sFileName +
									  "'"));
			}
		}
		catch (Exception e) {
			Global.writeLog(e);
		}
		finally {
			if (fos != null) {
				try {
					fos.close();
				}
				catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Pads on the right with spaces to n characters and then appends the delimiter, without
	 * truncating. For example, fillSpace("ab", 4, ',') gives "ab  ,".
	 */
	public String fillSpace(String v, int n, char delim) {
		for (int i = v.length(); i < n; i++) {
			v += ' ';
		}
		v += delim;
		return v;
	}

	public String fillSpace(float v, int n) {
		return fillSpace(v, n, ',');
	}

	/**
	 * The value is rounded to 4 decimals by Global.Round before it is padded.
	 */
	public String fillSpace(float v, int n, char ch) {
		String vs = Global.Round(Float.toString(v), 4);
		for (int i = vs.length(); i < n; i++) {
			vs += ' ';
		}
		vs += ch;
		return vs;
	}

	/**
	 * Values come in the order main-chart lines, then lines of shown references; getIndName uses
	 * the same order.
	 */
	public String getInd(int index, char delim) {
		String str = "";
		for (int i = 0; i < m_chart.m_vecAddLines.size(); i++) {
			AddLine al = (AddLine) m_chart.m_vecAddLines.elementAt(i);
			str += delim;
			str += al.getValue(index);
		}

		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			if (rc.m_bShow) {
				Vector als = rc.m_vecAddLines;
				if (als != null) {
					for (int j = 0; j < als.size(); j++) {
						AddLine al = (AddLine) als.elementAt(j);
						str += delim;
						str += al.getValue(index);
					}
				}
			}
		}
		return str;
	}

	public String getIndName(char delim) {
		String str = "";
		char ch = '"';
		for (int i = 0; i < m_chart.m_vecAddLines.size(); i++) {
			AddLine al = (AddLine) m_chart.m_vecAddLines.elementAt(i);
			str += delim;
			str += ch + al.getName2() + ch;
		}

		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			if (rc.m_bShow) {
				Vector als = rc.m_vecAddLines;
				if (als != null) {
					for (int j = 0; j < als.size(); j++) {
						AddLine al = (AddLine) als.elementAt(j);
						str += delim;
						str += ch + al.getName2() + ch;
					}
				}
			}
		}
		return str;
	}

	public String getStreamingString() {
		return DataFeed.sServer[0];
	}

	public void addToday() {
	}

	/**
	 * Both strings are parsed by the Date(String) constructor and compared by epoch milliseconds.
	 */
	public int compareDate(String d1, String d2) {
		Date dd1 = new Date(d1);
		Date dd2 = new Date(d2);

		if (dd1.getTime() > dd2.getTime()) {
			return 1;
		}
		else if (dd1.getTime() == dd2.getTime()) {
			return 0;
		}
		else {
			return -1;
		}
	}

	public Graphics getDesktopG() {
		return m_pChart.getGraphics();
	}

	/**
	 * Return Basic2DChart2 on Top (Buttom-line) area, maybe null
	 * @param y int
	 * @return Basic2DChart2
	 */
	public Basic2DChart2 onTop(int y) {
		// The main chart is checked first, then the references in list order, and the first one
		// that matches wins; onBottom and inChart use the same order.
		if (m_chart != null && m_chart.onTop(y)) {
			return m_chart;
		}

		for (int i = 0; i < m_vRC.size(); i++) {
			Basic2DChart2 bc = (Basic2DChart2) m_vRC.elementAt(i);

			if (bc.onTop(y)) {
				return bc;
			}
		}

		return null;
	}

	public Basic2DChart2 onBottom(int y) {
		if (m_chart != null && m_chart.onBottom(y)) {
			return m_chart;
		}

		for (int i = 0; i < m_vRC.size(); i++) {
			Basic2DChart2 bc = (Basic2DChart2) m_vRC.elementAt(i);

			if (bc.onBottom(y)) {
				return bc;
			}
		}

		return null;
	}

	public Basic2DChart2 inChart(int y) {
		if (m_chart != null && m_chart.inChart(y)) {
			return m_chart;
		}

		for (int i = 0; i < m_vRC.size(); i++) {
			Basic2DChart2 bc = (Basic2DChart2) m_vRC.elementAt(i);

			if (bc.inChart(y)) {
				return bc;
			}
		}

		return null;
	}

	//--- Reference Notes Methods ---//
	public String getRefNotesString() {
		// Returns "" when the main chart has no notes object. Parts are joined with ";" and
		// wrapped in braces only when something was collected, so no notes gives "", not "{}".
		String s = "";
		String stmp = null;
		if (m_chart.m_rns == null)
			return "";

		stmp = m_chart.m_rns.toString(0);

		if (stmp != null && stmp.length() > 0) {
			s += stmp;
		}

		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			stmp = rc.m_rns.toString(i + 1);
			if (stmp != null && stmp.length() > 0) {
				if (s.length() > 0)
					s += ";";
				s += stmp;
			}
		}

		if (s.length() > 0) {
			s = "{" + s + "}";
		}

		return s;
	}

	//full version to save reference notes string
	public String getRefNotesString(int ymove, float pbase) {
		// Same as getRefNotesString(), with the vertical offset and price base passed to each
		// channel.
		String s = "";
		String stmp = null;
		if (m_chart.m_rns == null)
			return "";

		stmp = m_chart.m_rns.toString(0, ymove, pbase);

		if (stmp != null && stmp.length() > 0) {
			s += stmp;
		}

		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			stmp = rc.m_rns.toString(i + 1, ymove, pbase);
			if (stmp != null && stmp.length() > 0) {
				if (s.length() > 0)
					s += ";";
				s += stmp;
			}
		}

		if (s.length() > 0) {
			s = "{" + s + "}";
		}

		return s;
	}

	/**
	 * The main chart loads channel index 0 and reference i loads i+1, matching the save format.
	 */
	public void loadNotesSetting(String nSetting) {
		m_chart.m_rns.loadSetting(nSetting, 0);

		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel rc = getrefChart(i);
			rc.m_rns.loadSetting(nSetting, i + 1);
		}

	}

	/**
	 * When setProp has stored enough values, the new channel takes element size from v_fCHeight.
	 * For example, with [1.0, 0.4, 0.6] the first reference added gets getProp(1) = 0.4.
	 */
	public ChartChannel createMoreChart(String title) {
		ChartChannel refchart = newRef(title);
		refchart.setChartPanel(this);
		m_vRC.addElement(refchart);
		if (m_vRC.size() <= v_fCHeight.size()) {
			refchart.fChannelHeight = getProp(m_vRC.size());
		}
		return refchart;
	}

	//Reload interday or intraday data
	public void reloadData() {
		// The provider is chosen from a Global flag before reloading. With provider 1, the More
		// menu and the buttons controlled by greyButton are disabled.
		if (Global.bFXCM) {
			m_cp.setProvider(1);
		}
		else {
			m_cp.setProvider(0);
		}

		if (isIntraday())
			setIntraday(getSymbol(), getType());
		else
			setInterday(getSymbol(), getType());

		if (m_menuBar != null && m_menuBar.mMore != null) {
			if (m_cp.getProvider() == 1) {
				m_menuBar.mMore.setEnabled(false);

				m_menuBar.greyButton(false);
			}
			else {
				m_menuBar.mMore.setEnabled(true);
				m_menuBar.greyButton(true);
			}
		}

		m_menuBar.refreshIndicator(false);
		threadPaint();
	}

	public void turnonMenu() {
		m_menuBar.turnonMenu();
	}

	public void exportChart2ClipBoard() {

		Image im = AboutFrame.image_logo;
		setClipBoard(im);
	}

	/**
	 * Runs only when the feature is on and the symbol id is in the isCompuSig set. On the desktop,
	 * the link is prefixed with the configured server base.
	 */
	public void processSignal() {
		if (!Global.bCompuSig || (!isCompuSig(getSymbolID())))
			return;

		String sResult = null;
		String sLink = "getCompuChartLight.asp?fx_id=" + getSymbolID();
		if(Global.bDesktop)
		sLink = FXLogin.sCompuServer + sLink;

		sResult = Global.getStringbyURL(sLink);

		if (sResult == null) {
			return;
		}

		try {
			// The response is a "|"-separated list of name*value pairs. A pair without "*" makes
			// nextToken throw, and the rest of the response is then abandoned through the catch
			// block.
			StringTokenizer st = new StringTokenizer(sResult, "|");
			String sComm = null;
			String moreURL = null;

			while (st.hasMoreTokens()) {
				StringTokenizer st2 = new StringTokenizer(st.nextToken(), "*");
				String sName = st2.nextToken();
				String sValue = st2.nextToken();

				if (sName == null || sValue == null)
					continue;

				// The first letter of the value is mapped R=0, Y=1, G=2, D=3, C=4; any other
				// letter leaves the previous value. A sound plays only when the value changed from
				// a known earlier one, with a different file for value 4.
				if (sName.equals("701")) {
					int iPrev = m_compSignal;
					switch (sValue.charAt(0)) {
						case 'R':
							m_compSignal = 0;
							break;
						case 'Y':
							m_compSignal = 1;
							break;
						case 'G':
							m_compSignal = 2;
							break;
						case 'D':
							m_compSignal = 3;
							break;
						case 'C':
							m_compSignal = 4;
							break;
					}

					if (iPrev != m_compSignal && iPrev != -1) {
						if(m_compSignal != 4)
      					NewWinJ.play("alert.wav",5);
						else
      					NewWinJ.play("alert4.wav",5);
					}

					if (m_compSignal != -1)
						m_compupanel.refreshLight();
				}
				if (sName.equals("702")) {
					m_compupanel.setText(sValue);
				}
				if (sName.equals("703")) {
					m_sCompComments = sValue;
				}

				if (sName.equals("801")) {
					sComm = sValue;
				}
				if (sName.equals("802")) {
					sCompuTime = sValue;
				}
				if (sName.equals("803")) {
					moreURL = sValue;
				}
			}

			// The first comment seen is only stored. A box opens only when a later comment differs
			// from the stored one, with a link button when a link was also sent.
			if(sComm!=null){
				if(sCompuComm!=null&&!sCompuComm.equalsIgnoreCase(sComm)){
					if(moreURL==null)
							new SC_DSIMessageBox("4XFindMe Comments",sComm);
					else
						new SC_DSIMessageBox("4XFindMe Comments",sComm,true,moreURL);
				}

				sCompuComm = sComm;
			}

		}
		catch (Exception e) {
			Global.writeLog(e);
		}

	}

	public void setVolume(int index) {
	}

	public void set2Diff(boolean b) {
		bDiff = b;
		updateCharts();

	}

	public Frame getFrame() {
		return m_cp.getFrame();
	}

	/**
	 * Returns the builder's parent when there is a builder, otherwise a new Frame that is never
	 * shown.
	 */
	public Frame getTopFrame() {
		Frame fFrame = new Frame();

		if (m_cb != null) {
			return m_cb.getParent();
		}

		return fFrame;
	}

	public ChartDataSeries prev_series = null;
	public ChartDataSeries prev_update = null;

	public Vector getPrev(int iPrev, boolean bUpdate) {
		if (Global.bDebug) {
			System.out.println("Calc " + getSymbol() + "  " + getType());
		}
		if (m_series != null) {
			return m_series.getPrev(iPrev);
		}
		return null;
	}

	public void resetPrev() {
	}

	/**
	 * A custom series name takes precedence over the symbol and time-scale title.
	 */
	public String getTitle() {
		if (m_series.sCustName != null)
			return m_series.sCustName;

		return getSymbol() + " (" + m_menuBar.getTSPString() + ')';
	}

	/**
	 * A fixed set of symbol ids: 1, 2, 4, 5, 8, 11, 12 and 13.
	 */
	public static boolean isCompuSig(int i) {
		if (i == 1 ||
			i == 2 ||
			i == 4 ||
			i == 13 ||
			i == 12 ||
			i == 5 ||
			i == 8 ||
			i == 11
				) {
			return true;
		}
		return false;
	}

	/**
	 * Outside desktop mode a fixed file path is returned. Otherwise the directory is created if
	 * needed, and the title is appended with "/" and "." removed; for example, "EUR/USD (X)"
	 * becomes "C:\FXData\EURUSD (X)".
	 */
	public String getTail(String s) {
		if (!Global.bDesktop)
			return "C:\\FXData\\tmp.txt";

		if (s == null)
			s = getTitle();
		String r = "C:\\FXData\\";
		File f = new File(r);
		if (!f.isDirectory()) {
			f.mkdirs();
		}

		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch != '/' && ch != '.')
				r += ch;
		}
		return r;
	}

	/**
	 * Report on the main series with no contract filter and both sides counted.
	 */
	public String getPAL(String sName, int opt, char delim, boolean
						 bDSI, String sContract) {
		return getPAL(m_series, sName, opt, delim, bDSI, sContract,2);
	}

    /**
     * Builds the profit/loss report for the alerts of a data series.
     * @param cds ChartDataSeries
     * @param sName String
     * @param opt int, 1: summary only
     * @param delim char
     * @param bDSI boolean
     * @param sContract String
     * @param iBSOpt int, 2:both, 0:long only, 1:short only
     * @return String
     */
	public static String getPAL(ChartDataSeries cds, String sName, int opt, char delim, boolean
								 bDSI, String sContract,int iBSOpt) {
		// The spread starts at 0.0001, or 0.01 for symbols containing "JPY". On the desktop it is
		// multiplied by the ini value "Spread"+symbol, so a missing entry gives a spread of 0
		// there.
		float fSpread = 0.0001f;
		float pipSpread = 0;
		if (cds.m_sSymbol != null && cds.m_sSymbol.indexOf("JPY") != -1) {
			fSpread = 0.01f;
		}

		if (Global.bDesktop) {
			String sSpread = Global.getValueFromIni("Spread" + cds.m_sSymbol);
			if (sSpread != null) {
				pipSpread = Float.valueOf(sSpread).floatValue();
			}
			fSpread *= pipSpread;
		}
		// Characters 13 and 10 are carriage return and line feed.
		final char cD = 13;
		final char cA = 10;

		Vector v = cds.GV();

		String s = "";

		s += Global.Translate(sName);
		if (sName.indexOf("ITS") != -1) {
			s += "\r\n" + Global.Translate("Performance Analysis");
		}
		else {
			s += Global.Translate(" Detail");
		}
		if(iBSOpt == 0) s+=" (Long Position Only)";
		if(iBSOpt == 1) s+=" (Short Position Only)";

		s += "\r\n";
		s +=
				"+++++++++++++++++++++++++++" + cD + cA + Global.Translate(
				"Produced at ");
		s += Global.Translate(MinBar.m_clock.getMarTime()) +
				cD + cA +
				cD + cA;
		s += cds.m_sSymbol + " (" + PanelMenuBar.getTypeString(cds.m_iType) + ")";
		s += "\r\n\r\n";

		String s2 = "";

		s += Global.Translate("Date    ");
		if (!Global.isInterday(cds.m_iType))
			s += delim + Global.Translate("Time");
		s += delim
				+ Global.Translate("Price    ")
				+ delim + Global.Translate("Trade Type") + delim +
				Global.Translate("Lot#")
				+ delim + Global.Translate("P/L") + delim +
				Global.Translate("Tot_PL")
				+ delim + Global.Translate("DrawDown") + cD + cA;

		if (!Global.isInterday(cds.m_iType))
			s += "========";
		s +=
			 "================================================================================\r\n";

		float fPrev = 0;
		float f = 0;
		float fSum = 0;

		int iPNum = 0;
		int iLNum = 0;
		float fPSum = 0;
		float fLSum = 0;
		float fPMax = 0;
		float fLMax = 0;
		String sLastTime = "";
		// Multiplier that turns price differences into pips: 10000, or 100 for symbols containing
		// "JPY" or "USD/INX". For example, 0.0049 becomes 49.
		int iMul = 10000;

		if (cds.m_sSymbol.indexOf("JPY") != -1) {
			iMul = 100;
		}

		if (cds.m_sSymbol.indexOf("USD/INX") != -1) {
			iMul = 100;
		}

		int iSize = v.size();
		int iBuySell = 0;
		float fMax = -9999;
		float fMaxDD = -9999;
		// Walks every alert of every bar in order. Alerts are filtered by contract (m_sMess) and
		// by whether the name contains "ITS", which must match bDSI.
		for (int i = 0; i < iSize; i++) {
			ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
			if (cti.m_vAlerts == null) {
				continue;
			}
			int iSize2 = cti.m_vAlerts.size();
			for (int j = 0; j < iSize2; j++) {
				AlertInfo ai = (AlertInfo) cti.m_vAlerts.elementAt(j);
				if (sContract != null && !sContract.equalsIgnoreCase(ai.m_sMess))
					continue;

				if (bDSI && ai.m_sName.indexOf("ITS") == -1)
					continue;
				if (!bDSI && ai.m_sName.indexOf("ITS") != -1)
					continue;

				float fVal = ai.m_fPrice;
				// Prices are printed with 4 decimals below 10 and with 2 decimals from 10 up.
				int iNum = 4;
				if (fVal >= 10)
					iNum = 2;

				// Types 1 and 4 take this "+" branch and types 2 and 3 the "-" branch below. When
				// AlertInfo.getValid rejects the step from the previous type, the break skips only
				// the remaining alerts of the current bar.
				if (ai.m_iAlertType == 1 || ai.m_iAlertType == 4) {
					if (iBuySell != 0 && !AlertInfo.getValid(iBuySell, ai.m_iAlertType))
						break;
					iBuySell = ai.m_iAlertType;

					s +=
							parseTime(ai.m_sTime, !Global.isInterday(cds.m_iType), delim);
					s += delim + "+";
					s += Global.Round(fVal, iNum) + "" + delim +
							delim;

					if (ai.m_iAlertType == 4 || iBSOpt==1)
						s += "Sell Exit";
					else
						s += "Buy      ";
					s += delim;
					s += ai.m_lots;
					if (opt != 1)
						s += delim;

					// fPrev stores an open long as -(entry+spread) and an open short as
					// entry-spread. Closing a short here gives f = entry - spread - price; 0 means
					// no open position, and f stays 0.
					if (fPrev != 0) {
						f = -fVal + fPrev;
					}

					if (f > 0) {
						++iPNum;
						fPSum += f;
					}
					else if (f < 0) {
						++iLNum;
						fLSum -= f;
					}

					if (f > fPMax)
						fPMax = f;
					if (f < fLMax)
						fLMax = f;

					// A type 1 alert opens a long unless the report is short only. For example, a
					// buy at 1.2000 with spread 0.0001 stores -1.2001.
					if (ai.m_iAlertType == 1 && iBSOpt!=1) {
						fPrev = -fVal - fSpread;
					}
					else {
						fPrev = 0;
					}

					sLastTime = ai.m_sTime;
					fSum += f;
					s += Math.round(f * iMul);
					if (opt != 1)
						s += delim;
					s += Math.round(fSum * iMul);

					// fMax is the running peak of the cumulative total, starting at -9999, and fT
					// is how far the total sits below that peak. The largest fT becomes the
					// maximum drawdown.
					if (fMax < fSum)
						fMax = fSum;
					s += delim;
					float fT = fMax - fSum;
					s += Math.round(fT * iMul);

					if (fMaxDD < fT) {
						fMaxDD = fT;
					}
					s += "\r\n";
					f = 0;
				}

				if (ai.m_iAlertType == 2 || ai.m_iAlertType == 3) {
					if (iBuySell != 0 && !AlertInfo.getValid(iBuySell, ai.m_iAlertType))
						break;
					iBuySell = ai.m_iAlertType;

					s += parseTime(ai.m_sTime, !Global.isInterday(cds.m_iType), delim);

					s += delim + "-";
					s += Global.Round(fVal, iNum) + "" + delim +
							delim;
					if (ai.m_iAlertType == 3 || iBSOpt==0)
						s += "Buy Exit";
					else
						s += "Sell      ";

					s += delim;
					s += ai.m_lots;
					if (opt != 1)
						s += delim;

					// Closing a long: a sell at 1.2050 after fPrev -1.2001 gives f = 0.0049, which
					// prints as 49 pips.
					if (fPrev != 0) {
						f = (fVal) + fPrev;
					}
					else {
						f = 0;
					}

					if (f > 0) {
						++iPNum;
						fPSum += f;
					}
					else if (f < 0) {
						++iLNum;
						fLSum -= f;
					}

					if (f > fPMax)
						fPMax = f;
					if (f < fLMax)
						fLMax = f;

					// A type 2 alert opens a short unless the report is long only, storing price
					// minus spread as a positive fPrev.
					if (ai.m_iAlertType == 2 && iBSOpt!=0) {
						fPrev = fVal - fSpread;
					}
					else {
						fPrev = 0;
					}
					sLastTime = ai.m_sTime;
					fSum += f;
					s += Math.round(f * iMul);
					if (opt != 1)
						s += delim;
					s += Math.round(fSum * iMul);
					s += delim;

					if (fMax < fSum) {

						fMax = fSum;
					}
					float fT = fMax - fSum;
					s += Math.round(fT * iMul);

					if (fMaxDD < fT)
						fMaxDD = fT;

					s += "\r\n";
					f = 0;
				}

			}
		}

		// Summary: totals, counts, ratios and averages, all scaled by iMul and truncated to whole
		// pips.
		s2 += Global.Translate("Gross total profit or loss") + delim +
				delim +
				(int) (fSum * iMul) +
				" pips";
		s2 += "\r\n";
		s2 += Global.Translate("Total number of trades") + delim
				+ delim + delim + (iPNum + iLNum);
		s2 += "\r\n";
		s2 += Global.Translate("Average P/L per trade") + delim +
				delim +
				delim + (int) (fSum * iMul / (iPNum + iLNum)) + " pips";
		s2 += "\r\n";
		s2 += Global.Translate("Maximum cumulative loss (Drawdown)") +
				delim +
				Math.round(fMaxDD * iMul) + " pips";
		s2 += "\r\n";
		s2 += "\r\n";
		s2 += Global.Translate("Winning trade number") + delim +
				delim + delim +
				iPNum;
		s2 += "\r\n";
		s2 += Global.Translate("Losing trade number") + delim + delim +
				delim +
				iLNum;
		s2 += "\r\n";
		s2 += Global.Translate("Winning ratio") + delim + delim + delim
				+
				delim + Math.round(100.0 * iPNum / (iPNum + iLNum)) +
				"%";
		s2 += "\r\n";

		s2 += "\r\n";

		s2 += Global.Translate("Largest Profit") + delim + delim + delim +
				delim +
				(int) (fPMax * iMul) + " pips";
		s2 += "\r\n";
		s2 += Global.Translate("Largest Loss") + delim + delim + delim +
				delim +
				(int) (-fLMax * iMul) + " pips";
		s2 += "\r\n";
		s2 += Global.Translate("Average Profit") + delim + delim + delim +
				delim +
				(int) (fPSum / iPNum * iMul) + " pips";
		s2 += "\r\n";
		s2 += Global.Translate("Average Loss") + delim + delim + delim +
				delim +
				(int) (fLSum / iLNum * iMul) + " pips";
		s2 += "\r\n";
		s2 += Global.Translate("Largest Profit/Largest Loss ") + delim +
				delim + Math.round( -100 * fPMax / fLMax) + "%";
		s2 += "\r\n";
		s2 += Global.Translate("Average Profit/Average Loss") + delim +
				delim + Math.round(100 * fPSum * iLNum / (iPNum * fLSum)) +
				"%";

		s2 += "\r\n";
		s2 += "\r\n";

		String s3 = "";

		// A positive fPrev is an open short and a negative one an open long; its absolute value is
		// the recorded entry net of spread.
		int iNum = 4;
		if (Math.abs(fPrev) >= 10)
			iNum = 2;

		if (fPrev == 0) {
			s3 += Global.Translate("There is no Open Position ") + delim +
					delim +
					delim + ".";
			s3 += "\r\n";
		}
		else {
			if (fPrev > 0) {
				s3 += Global.Translate("Open Short at") + delim + delim + delim
						+
						delim;
			}
			else {
				s3 += Global.Translate("Open Long at") + delim + delim + delim +
						delim;
			}
			s3 += Global.Round(Math.abs(fPrev), iNum) + "" + delim;
			s3 += "\r\n";

			String s16Time = sLastTime;
			if (s16Time.length() > 16) {
				s16Time = sLastTime.substring(0, 16);
			}

			s3 +=
					Global.Translate("Time: ") + delim + delim +
					delim + delim + delim +
					s16Time;
			// The open position is valued at the exit of the series' last element. For example, a
			// long with fPrev -1.2001 and a last exit of 1.2031 gives 30.
			ChartTickInfo cti = (ChartTickInfo) cds.GV().lastElement();
			if (fPrev > 0) { //sell
				fPrev -= cti.m_fExit;
			}
			else { //buy
				fPrev += cti.m_fExit;
			}
			s3 += "\r\n";
			s3 +=
					Global.Translate("Position:") + delim + delim +
					delim + delim + (int) (fPrev * iMul);
			s3 += "\r\n";
		}

		// Option 1 returns only the summary and the open-position part; the per-trade detail and
		// the legend are left out.
		if (opt == 1)
			return s2 + cD + cA + s3;

		//append note at tail
		StringBuffer note = new StringBuffer("\r\n+++++++++++++++++++++++++++\r\n");

		note.append(Global.Translate("Note:") + cD + cA);
		note.append(Global.Translate("Up Arrow:") + delim +
					Global.Translate("Buy Candle\r\n"));
		note.append(Global.Translate("Blue Triangle:") + delim +
					Global.Translate("Buy Alert Price\r\n"));
		note.append(Global.Translate("Down Arrow:") + delim +
					Global.Translate("Sell Candle\r\n"));
		note.append(Global.Translate("Red Triangle:") + delim +
					Global.Translate("Sell Alert Price\r\n"));
		note.append(Global.Translate("Grey Arrow:") + delim +
					Global.Translate("Exit Candle\r\n"));
		note.append(Global.Translate("Grey Triangle:") + delim +
					Global.Translate("Exit Price\r\n"));

		return s + cD + cA + s2 + s3 + note;
	}

	public void exportPAL2File(String fn, boolean bDSI) {
		exportPAL2File(fn, bDSI, 2);
	}

    /**
     * Writes the alert report to a file and opens it.
     * @param fn String
     * @param bDSI boolean
     * @param iOpt int, 2:both, 0:long only, 1:short only
     */
	public void exportPAL2File(String fn, boolean bDSI, int iOpt) {
		// Outside desktop mode the tab-separated report goes to standard output. On the desktop it
		// is written to fn, and an external editor command is then run on the file.
		String s = "Customized Alert";
		if (bDSI) {
			s = "International Trade Signals";
		}
		if (!Global.bDesktop){
			System.out.println(getPAL(m_series,s, 2, '\t', bDSI, null,iOpt));
			return;
		}

		try {
			FileOutputStream fos = new FileOutputStream(fn);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			BufferedWriter bw = new BufferedWriter(osw);

			bw.write(getPAL(m_series,s, 2, '\t', bDSI, null,iOpt));

			bw.close();
			osw.close();
			fos.close();

			Runtime.getRuntime().exec("notepad " + fn);
		}
		catch (Exception e) {
			Global.writeLog(e);
		}

	}

	public void updateDSISignal(boolean bDSI) {
		updateDSISignal(bDSI, 2);
	}

    /**
     * Updates the DSI signal text.
     * @param bDSI boolean
     * @param iOpt int, 2:both, 0:long only, 1:short only
     */
	public void updateDSISignal(boolean bDSI,int iOpt) {
		// Shows the one-line summary form (option 1, comma delimited) in the DSI panel when one is
		// attached; errors are logged.
		try {
			if (dsipanel != null) {
				String s = "Customized Alert";
				if (bDSI) {
					s = "International Trade Signals";
				}
				dsipanel.setDSIString(getPAL(m_series,s, 1, ',', bDSI, null,iOpt));
			}
		}
		catch (Exception e) {
			Global.writeLog(e);
		}
	}

	/**
	 * With Global.bRepaint set, it repaints the chart area at once using image index 0; otherwise
	 * the panel is queued on PaintManager.
	 */
	public void threadPaint() {
		if (Global.bRepaint) {
			iImageIndex = 0;

			if (m_pChart != null) {
				m_pChart.repaint();
			}
		}
		else {
			PaintManager.addChart(this);
		}
	}

	/**
	 * Same choice as threadPaint(), but it also repaints the panel itself and requires m_pChart to
	 * be set.
	 */
	public void threadPaint(int iImg) {

		if (Global.bRepaint) {
			iImageIndex = iImg;
			repaint();
			m_pChart.repaint();
		}
		else {
			PaintManager.addChart(this, iImg);
		}
	}

	public void fitChartData() {
	}

	/**
	 * Loads only when there is no series or its raw data is empty, then renders the main channel.
	 */
	public void loadChartData() {
		if (m_series != null && m_series.getRawData(this).size() > 0) {
			return;
		}
		m_series = LoadManager.getCDS(getSymbol(), getType(), this);
		if (m_series != null && m_chart != null) {
			m_chart.renderChart(m_series.getRawData(this), this);
		}
	}

	/**
	 * Out-of-range indexes give "". Intraday takes characters 11 to 15, which is HH:MM for a
	 * 10-character date, a space and HH:MM:SS; otherwise it takes the first five characters.
	 */
	public String getShortTime(int index) {
		if (index < 0 || index > m_series.getRawData(this).size() - 1) {
			return "";
		}
		ChartTickInfo cti = (ChartTickInfo) m_series.getRawData(this).
				elementAt(index);
		if (isIntraday()) {
			return cti.m_sTime.substring(11, 16);
		}

		return cti.m_sTime.substring(0, 5);
	}

	/**
	 * The index is clamped into the data and remembered for updateInd. Values use 2 decimals when
	 * the high is above 50, otherwise 4, and a time of 17 or more characters loses its last three.
	 */
	public void showDisplayBar(int index, float f) {
		if (index < 0) {
			index = 0;
		}
		if (index > m_series.getRawData(this).size() - 1) {
			index = m_series.getRawData(this).size() - 1;
		}
		m_iPrevIndex = index;
		m_fPrevPV = f;

		ChartTickInfo cti = (ChartTickInfo) m_series.getRawData(this).
				elementAt(index);

		int iNum = 4;
		if (cti.m_fHigh > 50)
			iNum = 2;
		String sT = cti.m_sTime;
		if (sT.length() >= 17) {
			sT = cti.m_sTime.substring(0, cti.m_sTime.length() - 3);
		}

		// The toolbar's centre text shows the bar comment, else the alert string, else it is
		// cleared.
		if(cti.m_sComments!=null)
		m_menuBar.m_ToolsBar.m_pCenter.setText(Global.Translate("Comments: ")+cti.m_sComments);
		else if(cti.getAlertString()!=null){
			m_menuBar.m_ToolsBar.m_pCenter.setText(cti.getAlertString());
		}
		else{
		m_menuBar.m_ToolsBar.m_pCenter.setText("");
		}

		m_pDisplayBar.changeDisplayValues(sT,
										  Global.Translate("H: ") +
										  Global.Round(cti.m_fHigh, iNum),
										  Global.Translate("L: ") +
										  Global.Round(cti.m_fLow, iNum),
										  Global.Translate("C: ") +
										  Global.Round(cti.m_fExit, iNum),
										  Global.Translate("PV: ") +
										  Global.Round(f, iNum));
	}

	/**
	 * The index is clamped into the data. The last argument tells the panel whether the bar is a
	 * real one, that is, not among the trailing iAdvBars entries.
	 */
	public void popupRefPanel(int index, Color cr, boolean bShow) {
		if (index < 0) {
			index = 0;
		}
		Vector v = new Vector();
		ChartTickInfo cti = null;
		if (index >= m_series.getRawData(this).size()) {
			index = m_series.getRawData(this).size() - 1;
		}

		cti = (ChartTickInfo) m_series.getRawData(this).elementAt(index);

		addNVP(index, v);

		if (cti != null) {
			RefPanel rp = RefPanel.getRefPanel(cti.m_fHigh, cti.m_fLow, -1,
											   cti.m_fEnter, cti.m_fExit,
											   cti.m_sTime,
											   v, this,
											   index <=
											   m_series.getRawData(this).size() -
											   1 - iAdvBars);

			if (bShow) {
				rp.show();
				if (pDW == null)
					rp.setLocation(index, this);
				else
					rp.setLocation(pDW, this);
				rp.setAlwaysOnTop(bShow);
				rp.repaint();
			}
		}
	}

	/**
	 * Concatenates the size strings of the main chart and of each shown reference, with no
	 * separator added here.
	 */
	public String getChannelSize() {
		String s = m_chart.getChannelSize();
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel cc = (ChartChannel) m_vRC.elementAt(i);
			if (cc.m_bShow) {
				s += cc.getChannelSize();
			}
		}
		return s;
	}

	public void doChannelSize(String s) {
	}

	/**
	 * Non-intraday series give 1440. Examples for intraday: type 101 gives 1 and 105 gives 5; 1158
	 * ends in 8 and gives (1158/10)%100 = 15; 126 ends in 6 and gives (12%10)*60 = 120.
	 */
	public int getInterval(int iType) {
		if (!isIntraday())
			return 1440;
		if (iType % 100 == 1 || iType % 100 == 3) {
			return iType % 100;
		}
		if (iType % 10 == 8) {
			int itmp = iType / 10;
			return itmp % 100;
		}
		if (iType % 10 == 6) {
			int itmp = iType / 10;
			return ( (itmp % 10) * 60);
		}

		return (iType % 100);
	}

	/**
	 * Renders the main series only, refreshes indicators and the live status, repaints with image
	 * index 1, and then lets updateInd refresh the display bar when it shows the last bar.
	 */
	public void doUpdate() {
		if (m_chart != null && m_series != null) {
			m_chart.renderChart(m_series.getRawData(this));
		}
		if (m_menuBar != null) {
			m_menuBar.refreshIndicator(true);
			m_menuBar.setLiveStatus(true);
		}
		threadPaint(1);

		updateInd();
	}

	/**
	 * Like doUpdate(), but it also renders the overlay and passes b on to refreshIndicator.
	 */
	public void doUpdate(boolean b) {
		if (m_chart != null && m_series != null) {
			m_chart.renderChart(m_series.getRawData(this));
			if (m_seriesOverlay != null) {
				m_chart.renderChartOverlay(m_seriesOverlay.getRawData(this),
										   this);
			}
		}
		if (m_menuBar != null) {
			m_menuBar.refreshIndicator(b);
			m_menuBar.setLiveStatus(true);
		}
		threadPaint(1);

		updateInd();
	}

	public void doUpdateTime() {
		if (m_menuBar != null) {
			m_menuBar.setLiveStatus(true);
		}
	}

	/**
	 * Only a TAFrame parent gets the title; a TADialog parent is left unchanged.
	 */
	public void changeTitle() {
		Component com1 = getParent();
		if (com1 instanceof TADialog) {
			Dialog dialog = (Dialog) com1;
		}
		if (com1 instanceof TAFrame) {
			TAFrame f = (TAFrame) com1;
			f.setTitle(getTitle());
		}

	}

	//Paint method to handle loading.
	public void paint(Graphics g) {
		// Draws the loading text near the panel centre, 30 pixels left of the midpoint.
		Dimension d = getSize();
		g.setFont(SP_Row.fB);
		g.drawString(getsLoading(), d.width / 2 - 30,
					 d.height / 2 + 10);
	}

	/**
	 * Searches backward from the index for the nearest type 1 or type 2 alert, reading each bar's
	 * alerts last to first: 1 gives true and 2 gives false. If none is found, it searches forward,
	 * where the first type 2 gives true and type 1 gives false. If there is none at all, it
	 * returns false.
	 */
	public boolean getTrend(int index) {
		ChartTickInfo cti;
		for (int i = index; i >= 0; i--) {
			cti = (ChartTickInfo) m_series.getRawData(this).elementAt(i);
			if (cti.m_vAlerts != null) {
				for (int j = cti.m_vAlerts.size() - 1; j >= 0; j--) {
					AlertInfo pai = (AlertInfo) cti.m_vAlerts.elementAt(j);
					if (pai.m_iAlertType == 1 ||
						pai.m_iAlertType == 2 ) {
						if (pai.m_iAlertType == 1)
							return true;
						else
							return false;
					}
				}
			}
		}

		for (int i = index + 1; i < m_series.getRawData(this).size(); i++) {
			cti = (ChartTickInfo) m_series.getRawData(this).elementAt(i);
			if (cti.m_vAlerts != null) {
				for (int j = 0; j < cti.m_vAlerts.size(); j++) {
					AlertInfo pai = (AlertInfo) cti.m_vAlerts.elementAt(j);
					if (pai.m_iAlertType == 1 ||
						pai.m_iAlertType == 2 ) {
						if (pai.m_iAlertType == 2)
							return true;
						else
							return false;
					}

				}
			}
		}

		return false;
	}

	/**
	 * Acts only when the remembered bar is the last element. The price colour follows the series
	 * iUpDown value: -1 red, 1 blue, and black otherwise.
	 */
	public void updateInd() {
		try {
			if (m_series == null || m_pDisplayBar == null)
				return;

			if (m_series.getRawData(this) == null)
				return;
			if (m_iPrevIndex != m_series.getRawData(this).size() - 1)
				return;

			Color cr = Color.black;
			switch (m_series.iUpDown) {
				case -1:
					cr = Color.red;
					break;
				case 0:
					cr = Color.black;
					break;
				case 1:
					cr = Color.blue;
					break;
				default:
					break;
			}

			float f = m_fPrevPV;
			m_pDisplayBar.m_lblDisplayPrice.setForeground(cr);
			showDisplayBar(m_iPrevIndex, f);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Up to five "|"-separated fields: colour, thickness, two line colours, and an optional extra
	 * colour where "None" leaves it unchanged. Missing trailing fields keep their current values.
	 */
	public void doPriceLineSetting(String s) {
		if (m_chart == null || m_chart.m_line == null)
			return;

		try {
			StringTokenizer st = new StringTokenizer(s, "|");
			if (st.hasMoreTokens()) {
				m_chart.m_line.setColor(Global.getInt(st.nextToken()));
			}
			if (st.hasMoreTokens()) {
				m_chart.m_line.setThick(Global.getInt(st.nextToken()));
			}
			if (st.hasMoreTokens()) {
				m_chart.m_line.setLineCR(0, Global.getInt(st.nextToken()));
			}
			if (st.hasMoreTokens()) {
				m_chart.m_line.setLineCR(1, Global.getInt(st.nextToken()));
			}
			if (st.hasMoreTokens()) {
				String sCR = st.nextToken();
				if (!sCR.equalsIgnoreCase("None")) {
					m_chart.m_line.CLineCR = new Color(Global.getInt(sCR));
				}
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearNotes() {
		if (m_series != null) {
			m_series.clearNotes();
		}
	}

	/**
	 * Returns the first alert, scanning bars in order, whose rectangle contains the point and
	 * whose name does not contain "ITS".
	 */
	public AlertInfo getAlert(int x, int y) {
		if (m_series == null) {
			return null;
		}
		AlertInfo ai;
		ChartTickInfo cti;
		int iSize = m_series.getRawData(this).size();
		for (int i = 0; i < iSize; i++) {
			cti = (ChartTickInfo) m_series.getRawData(this).
					elementAt(i);
			if (cti.m_vAlerts == null)
				continue;
			for (int j = 0; j < cti.m_vAlerts.size(); j++) {
				ai = (AlertInfo) cti.m_vAlerts.elementAt(j);
				if (ai.inRect(x, y) && ai.m_sName.indexOf("ITS") ==-1){
					return ai;
				}

			}
		}
		return null;
	}

	/**
	 * Prefixes each line name with "*", covering the main chart and every reference channel
	 * whether shown or not; for example, lines A and B give "*A*B".
	 */
	public String getLines() {
		String s = "";
		Vector v = m_chart.m_vecAddLines;
		for (int i = 0; i < v.size(); i++) {
			AddLine al = (AddLine) v.elementAt(i);
			s += '*' + al.getName3();
		}

		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel cc = (ChartChannel) m_vRC.elementAt(i);
			v = cc.m_vecAddLines;
			if (v != null) {
				for (int j = 0; j < v.size(); j++) {
					AddLine al = (AddLine) v.elementAt(j);
					s += '*' + al.getName3();
				}
			}

		}

		return s;
	}

	/**
	 * Alert lines are removed from all channels and from the reference chart manager; errors are
	 * only printed.
	 */
	void removeAlertLines() {
		try {
			m_chart.removeAlertLine();
			for (int i = 0; i < m_vRC.size(); i++) {
				ChartChannel cc = (ChartChannel) m_vRC.elementAt(i);
				cc.removeAlertLine();
			}
			m_rcm.removeAlertLine();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	void addAlertLines() {
		try {
			m_series.updateCharts();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	void deleteAllTexts() {
		try {
			m_chart.removeTexts();
			for (int i = 0; i < m_vRC.size(); i++) {
				ChartChannel cc = (ChartChannel) m_vRC.elementAt(i);
				cc.removeTexts();
			}
			m_rcm.removeAlertLine();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The price becomes y and the time becomes x, with a null time placing x at the chart range's
	 * right edge. updatePointer receives fValue -1 so that it does not forward to bound panels
	 * again.
	 */
	void movePointer(String sTime, float f) {
		try {
			int y = Global.getYValue(m_chart.m_chartRgn, m_chart.m_dataRange,
									 f, false);

			if (m_series == null) {
				return;
			}
			int x = 0;
			if (sTime == null) {
				x = m_chart.getChartRange().m_xmax;
			}
			else {
				int index = Global.getIndexFromTime(m_series.getRawData(this),
													sTime);
				x = Global.getXValue(m_chart.getChartRange(),
									 m_chart.getDataRange(), index);
			}

			updatePointer(x, y, "", "", null, null, -1);
			threadPaint();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A ruler without a time returns early. When the computed x equals xprev, nothing is redrawn.
	 */
	void moveRuler(MovingRuler mr) {
		String sTime = mr.pTime;
		try {
			if (m_series == null) {
				return;
			}
			int x = 0;
			if (sTime == null) {
				return;
			}
			else {
				int index = Global.getIndexFromTime(m_series.getRawData(this),
													sTime);
				x = Global.getXValue(m_chart.getChartRange(),
									 m_chart.getDataRange(), index);
			}
			if (mr.xprev == x)
				return;
			updateRuler(mr, x, getShortTime(Global.getIndexFromTime(m_series.
					getRawData(this), sTime)));
			mr.xprev = x;
			threadPaint();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the palette only when the scheme's getWB flag no longer matches isNormal, and
	 * mirrors the new value into the menu bar.
	 */
	public void checkBK() {
		boolean b = !ChartConfig.getScheme(iScheme).getWB();
		if (b != isNormal) {
			if (b)
				changeColor();
			else
				changeRevColor();
			isNormal = b;
			m_menuBar.isNormalBK = b;
		}
	}

	/**
	 * The main chart is set to 1.0, and each reference with lines gets its current height divided
	 * by the main height. For example, 150 over 300 gives 0.5.
	 */
	public void changeProp() {
		m_chart.fChannelHeight = 1.0f;
		int iH = m_chart.m_PaintRgn.height;
		for (int i = 0; i < m_vRC.size(); i++) {
			ChartChannel cc = (ChartChannel) m_vRC.elementAt(i);
			if (cc.m_vecAddLines.size() > 0) {
				cc.fChannelHeight = cc.m_PaintRgn.height / (float) iH;
			}
		}
	}

	/**
	 * Writes the main value first and then, after "|", one value for each reference that has
	 * lines, for example "1.0|0.5". Any error returns whatever was built so far.
	 */
	public String getProp() {
		String s = "";
		try {
			s += m_chart.fChannelHeight;
			for (int i = 0; i < m_vRC.size(); i++) {
				ChartChannel cc = (ChartChannel) m_vRC.elementAt(i);

				if (cc.m_vecAddLines.size() > 0) {
					s += "|" + cc.fChannelHeight;
				}
			}
		}
		catch (Exception e) {
		}
		return s;
	}

	/**
	 * Stores the parsed values, applies them, and forces changeSize with the chart area's size
	 * before clearing the flag again. A value that does not parse stops the rest without a
	 * message.
	 */
	public void setProp(String s) {

		try {
			v_fCHeight.removeAllElements();
			StringTokenizer st = new StringTokenizer(s, "|");
			while (st.hasMoreTokens()) {
				v_fCHeight.addElement( (float) new Float(st.nextToken()));
			}
			if (m_chart != null) {
				m_chart.fChannelHeight = getProp(0);
			}
			for (int i = 0; i < m_vRC.size(); i++) {
				ChartChannel cc = (ChartChannel) m_vRC.elementAt(i);

				if (cc.m_vecAddLines.size() > 0) {
					cc.fChannelHeight = getProp(i + 1);
				}
			}
			bChangeSize = true;
			changeSize(m_pChart.getSize());

			bChangeSize = false;
		}
		catch (Exception e) {
		}
	}

	/**
	 * Missing entries default to 1.0 for the main chart (index 0) and 0.5 for references.
	 */
	public float getProp(int i) {
		if (i >= v_fCHeight.size()) {
			if (i == 0)
				return 1.0f;
			return .5f;
		}
		return ( (Float) v_fCHeight.elementAt(i)).floatValue();
	}

	/**
	 * Returns "EUR/USD" while no series is loaded; getType returns 105 and getSymbolID returns 1
	 * in the same case.
	 */
	public String getSymbol() {
		if (m_series != null) {
			return m_series.m_sSymbol;
		}
		return "EUR/USD";
	}

	public String getOverlaySymbol() {
		if (m_seriesOverlay != null) {
			return m_seriesOverlay.m_sSymbol;
		}
		return "EUR/USD";
	}

	public int getSymbolID() {
		if (m_series != null) {
			return m_series.m_iStockID;
		}
		return 1;
	}

	public int getType() {
		if (m_series != null) {
			return m_series.m_iType;
		}
		return 105;
	}

	/**
	 * For advanced data, (m_iType-2)/10 is looked up in NewAdvCData.iMin; a match on the last
	 * interval means not intraday, and any other match means intraday. Without a match,
	 * Global.isInterday decides, and having no series counts as intraday.
	 */
	public boolean isIntraday() {
		if (getDataSeries() != null && getDataSeries().bADVData) {
			for (int i = 0; i < NewAdvCData.intervals.length; i++) {
				if ( ( (m_series.m_iType - 2) / 10) ==
					NewAdvCData.iMin[i]) {
					if (i == NewAdvCData.intervals.length - 1) {
						return false;
					}
					else
						return true;
				}
			}
		}

		if (m_series != null) {
			return !Global.isInterday(m_series.m_iType);
		}
		return true;
	}

	/**
	 * The setting is "*"-separated. Its first field is "symbol|overlay|colour|thickness", and
	 * after three skipped fields comes the type. m_dialog must be set, since its title is changed
	 * first.
	 */
	public void changeSetting(String s) {
		m_dialog.setTitle("WelroRia");
		bProcessSetting = true;

		StringTokenizer st = new StringTokenizer(s, "*");
		String sym = st.nextToken();
		int iColor = 0;
		int iThickness = 0;
		String overlaySym = null;

		StringTokenizer st2 = new StringTokenizer(sym, "|");
		if (st2.hasMoreTokens()) {
			sym = st2.nextToken();
		}
		if (st2.hasMoreTokens()) {
			overlaySym = st2.nextToken();
		}
		if (st2.hasMoreTokens()) {
			iColor = Integer.parseInt(st2.nextToken());
		}
		if (st2.hasMoreTokens()) {
			iThickness = Integer.parseInt(st2.nextToken());
		}

		st.nextToken();
		st.nextToken();
		st.nextToken();
		String sType = st.nextToken();
		boolean bBK = false;
		int iType = -1;
		// A type starting with 'B' has the form "name|start|end". The label after the first "_" is
		// matched against NewAdvCData.intervals to take the type from LoadHistData.lTSP. When the
		// historical load fails, the normal path runs with type 105.
		if (sType.charAt(0) == 'B') {
			StringTokenizer st3 = new StringTokenizer(sType,"|");
			sType = st3.nextToken();
			String sCustName = sType;
			sType = sType.substring(sType.indexOf("_") + 1).trim();

			long lStartDate = Long.parseLong(st3.nextToken());
			long lEndDate = Long.parseLong(st3.nextToken());

			if (PanelMenuBar.isCFD(sym)) {
				sym = "EUR/USD";
				sCustName = "EUR/USD_" + sType;
			}
			LoadHistData.getDataNT(sym, lStartDate, lEndDate, iType, false);
			ChartDataSeries cds = LoadHistData.cds;
			if (cds != null) {
				cds.sCustName = sCustName;
				cds.bADVData = true;
				for (int i = 0; i < NewAdvCData.intervals.length; i++) {
					if (NewAdvCData.intervals[i].trim().equalsIgnoreCase(sType)) {
						cds.m_iType = LoadHistData.lTSP[0][i];
						break;
					}
				}
				m_menuBar.setSetting(s);
				bBK = true;
			}
			else {
				iType = 105;
			}
		}
		if (!bBK) {
			if (iType == -1) {
				iType = Global.getInt(sType);
			}

			// When the series is available immediately, the setting is applied now; otherwise it
			// is kept in lSetting for changeSetting(ChartDataSeries) to apply when data arrives.
			ChartDataSeries cds = LoadManager.gLM.getCDS2(sym, iType, this, 10);

			if (overlaySym != null)
				m_seriesOverlay = LoadManager.loadCDS(overlaySym, iType);

			if (cds != null) {
				m_menuBar.setSetting(s);
				bAddIndicator = false;
			}
			else {
				m_menuBar.lSetting = s;
			}
		}

	}

	/**
	 * Parses the pending lSetting the same way, treating 'B' types as 105. When its symbol and
	 * type match the arriving series, setSetting(null) applies the stored setting. The order panel
	 * is shown when this panel's dialog is ChartPage.ldialog.
	 */
	public void changeSetting(ChartDataSeries cds) {

		if (Global.bDebug)
			System.out.println(cds.m_sSymbol + "  " + cds.m_iType);

		if (m_menuBar.lSetting == null)
			return;

		StringTokenizer st = new StringTokenizer(m_menuBar.lSetting, "*");
		String sym = st.nextToken();
		int iColor = 0;
		int iThickness = 0;
		String overlaySym = null;

		StringTokenizer st2 = new StringTokenizer(sym, "|");
		if (st2.hasMoreTokens()) {
			sym = st2.nextToken();
		}
		if (st2.hasMoreTokens()) {
			overlaySym = st2.nextToken();
		}
		if (st2.hasMoreTokens()) {
			iColor = Integer.parseInt(st2.nextToken());
		}
		if (st2.hasMoreTokens()) {
			iThickness = Integer.parseInt(st2.nextToken());
		}

		st.nextToken();
		st.nextToken();
		st.nextToken();
		String sType = st.nextToken();
		int iType = -1;
		if (sType.charAt(0) == 'B') {
			iType = 105;
		}

		if (iType == -1) {
			iType = Global.getInt(sType);
		}

		if (iType == cds.m_iType && sym.equalsIgnoreCase(cds.m_sSymbol)) {
			m_menuBar.setSetting(null);
		}
		if (ChartPage.ldialog == m_dialog) {
			ChartPage.showOrder();
		}

		bAddIndicator = false;
	}

	public void addLastHL(int iType) {
		m_chart.addLastHL(iType);
	}

	/**
	 * Shifts every channel that has a data range by the same number of bars and marks it modified.
	 */
	public void shift(int i) {
		if (m_chart.m_dataRange != null) {
			m_chart.m_dataRange.shift(i);
			m_chart.bModified = true;
		}
		for (int j = 0; j < m_vRC.size(); j++) {
			ChartChannel cc = (ChartChannel) m_vRC.elementAt(j);
			if (cc.m_dataRange != null) {
				cc.m_dataRange.shift(i);
				cc.bModified = true;
			}
		}
		threadPaint();
	}

	/**
	 * Groups alert types into {1, 4} and {2, 3}, the same split that getPAL uses for its "+" and
	 * "-" branches.
	 */
	private static boolean isSamePosition(int iPos1, int iPos2) {
		if ( (iPos1 == 1 || iPos1 == 4) && (iPos2 == 1 || iPos2 == 4)) {
			return true;
		}
		if ( (iPos1 == 2 || iPos1 == 3) && (iPos2 == 2 || iPos2 == 3)) {
			return true;
		}
		return false;
	}

}
