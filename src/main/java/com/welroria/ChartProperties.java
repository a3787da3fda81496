/*
 * Holds the settings of one chart, each with a default, plus menu command lists, a list of saved
 * setting strings and trend line points. Several setters derive other fields: adjustBySetting
 * parses the current setting string into a symbol and a type code, setInterday derives the
 * intraday flag from that code, and setChartType forces the flag on for tick charts. Two
 * constructors and Clone write the static Global.isStock, so the last chart built sets that flag
 * for all of them.
 */
package com.welroria;

import java.awt.Frame;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class ChartProperties {

	private Frame m_Frame;
	public void setFrame(Frame frame)
	{
		m_Frame = frame;
	}
	public Frame getFrame()
	{
		return m_Frame; 
	}
	
	private int mbr_id = -1;
	public void setmbr_id(int id)
	{
		mbr_id = id;
	}
	public void setmbr_idonly(int id)
	{
		mbr_id = id;
	}
	public int getmbr_id()
	{
		return mbr_id;
	}
	
	private URL r = null;
	public void setURL(URL url){
		r = url;
	}
	public URL getURL(){
		return r;
	}
	
	private String ds = "../dataservice/";
	public void setDataService(String dataService) {
		ds = dataService;
	}
	public String getDataService() {
		return ds;
	}
	
	private int config = 1;
	public void setConfig(int value){
		config = value;
	}
	public int getConfig(){
		return config;
	}
	
	private int StockId = -1;
	public void setStockId(int stockId){
		StockId = stockId;
	}
	public int getStockId(){
		return StockId;
	}
	
	private String symbol = "EUR/USD";
	public void setSymbol(String newSymbol){
		// Upper-cases the symbol, so a null argument throws NullPointerException.
		symbol = newSymbol.toUpperCase();
	}
	public String getSymbol(){
		return symbol;
	}
	
	private int Model = -1;
	public void setModel(int model){
		Model = model;
	}
	public int getModel(){
		return Model;
	}
	
	private int RunId = -1;
	public void setRunId(int runId){
		RunId = runId;
	}
	public int getRunId(){
		return RunId;
	}
	
	private String ref1 = "";
	public void setRef1(String ref){
		ref1= ref;
	}
	public String getRef1(){
		return ref1;
	}
	private String ref2 = "";
	public void setRef2(String ref){
		ref2= ref;
	}
	public String getRef2(){
		return ref2;
	}
	
	private boolean intraday = false;
	public void setIntrday(boolean value){
		intraday = value;
	}
	public boolean getIntraday(){
		return intraday;
	}
	
	private String mainstyle = Global.BAR;
	public void setMainstyle(String style){
		mainstyle = style;
	}
	public String getMainstyle(){
		return mainstyle;
	}
	
	private int type = 11;
	public void setType(int value){
		type = value;
	}
	public int getType(){
		return type;
	}
	
	
	private int interval = 15*1000;
	public void setInterval(int value){
		interval = value;
	}
	public int getInterval(){
		return interval;
	}

	/**
	 * Global.isStock is static, so this overwrites the flag for every chart.
	 */
	public ChartProperties(URL url, boolean isStock){
		r = url;
		Global.isStock = isStock;
	}
	
	public ChartProperties(URL url, int id, boolean isStock){
		r = url;	
		StockId = id;
		Global.isStock = isStock;
	}
	/**
	 * Unlike the other constructors, this one leaves Global.isStock unchanged.
	 */
	public ChartProperties(URL url, int id, int chartid)
	{
		r = url;
		this.StockId = id;	
		if (chartid == 0){	// chart panel chart 0
			setRef1("Volume");
		}
	}
	
	private Vector v_mnucmd = new Vector();
	private Vector v_PipClubmnucmd = new Vector();
	private Vector v_settinglist = new Vector();
	/**
	 * Appends each '@'-separated token without clearing the list, so repeated calls accumulate; an
	 * empty string or a string of only separators adds nothing.
	 */
	public void setSettingList(String settingList){
		if(settingList.length()==0) return;
		StringTokenizer st = new StringTokenizer(settingList,"@");
		while(st.hasMoreTokens()){
			v_settinglist.addElement(st.nextToken());
		}
	}
	public Vector getSettingList(){
		return this.v_settinglist;
	}
	public void addMenu(ChartPanel cp, MenuCmd mc){
		if(cp != null && cp.m_menuBar != null){
			cp.m_menuBar.addMenu(mc);
		}
		this.addMenu(mc);
	}
	/**
	 * Separators are always appended; any other command is skipped when one with the same Name and
	 * sName, ignoring case, is already listed.
	 */
	public void addMenu(MenuCmd mc){
		if (mc.sName.equalsIgnoreCase("Separator")){
			v_mnucmd.addElement(mc);
			return;
		}
		for(int i=0;i<v_mnucmd.size();i++){
			MenuCmd cmd = (MenuCmd)v_mnucmd.elementAt(i);
			if (cmd.Name.equalsIgnoreCase(mc.Name) && cmd.sName.equalsIgnoreCase(mc.sName)){
				return;
			}
		}
		v_mnucmd.addElement(mc);
	}
	public Vector getMenuList(){
		return v_mnucmd;
	}
	
	/**
	 * Same rule as addMenu, but duplicates are matched on sPipClubIndicatorName and sName.
	 */
	public void addPipClubMenu(MenuCmd mc){
		if (mc.sName.equalsIgnoreCase("Separator")){
			v_PipClubmnucmd.addElement(mc);
			return;
		}
		for(int i=0;i<v_PipClubmnucmd.size();i++){
			MenuCmd cmd = (MenuCmd)v_PipClubmnucmd.elementAt(i);
			if (cmd.sPipClubIndicatorName.equalsIgnoreCase(mc.sPipClubIndicatorName) &&
					cmd.sName.equalsIgnoreCase(mc.sName)){
				cmd = null;
				return;
			}
		}
		v_PipClubmnucmd.addElement(mc);	
	}
	public Vector getPipClubMenuList(){
		return v_PipClubmnucmd;
	}
	private int imageIndex = 3;
	public int getImageIndex(){
		return imageIndex;
	}
	public void setImageIndex(int index){
		imageIndex = index;
	}
	
	/**
	 * Copies the scalar settings into a new instance but resets Model and RunId to -1; the menu
	 * lists, setting list, setting string, trend lines, chart type, frame, simple flag and server
	 * are not copied and keep their defaults.
	 */
	public ChartProperties Clone(){
		ChartProperties cp = new ChartProperties(this.getURL(),Global.isStock);

		cp.setConfig(this.getConfig());
		cp.setDataService(this.getDataService());
		cp.setImageIndex(this.getImageIndex());
		cp.setInterval(this.getInterval());
		cp.setIntrday(this.getIntraday());
		cp.setMainstyle(this.getMainstyle());
		cp.setModel(-1);
		cp.setRef1(this.getRef1());
		cp.setRef2(this.getRef2());
		cp.setRunId(-1);
		cp.setType(this.getType());
		
		cp.setSymbol(this.getSymbol());
		cp.setStockId(this.getStockId());
		cp.setmbr_idonly(this.getmbr_id());
		
		cp.setShowSignal(this.getShowSignal());
		cp.setSignal(this.getSignal());
		cp.setAfterType(this.getAfterType());
		cp.setProvider(this.getProvider());
		return cp;
	}
	
	private boolean bShowSignal = false;
	public void setShowSignal(boolean show) {
		this.bShowSignal = show;
	}
	public boolean getShowSignal() {
		return this.bShowSignal;
	}

	private String sSignal = "";
	public void setSignal(String signal) {
		this.sSignal = signal;
	}
	public String getSignal(){
		return this.sSignal;
	}
	private String sSetting = "";
	/**
	 * Keeps only the part before the first '@', so "A*B@C" becomes "A*B"; an empty string or one
	 * of only separators gives an empty setting.
	 */
	public void setSetting(String setting){
		StringTokenizer st = new StringTokenizer(setting,"@");
		if (st.hasMoreTokens()){
			this.sSetting = st.nextToken();
		}else{
			this.sSetting = "";
		}
	}
	public String getSetting(){
		return this.sSetting;
	}
	private Vector m_vecTALines =null;
	public void addTALine(String sStartTime,String sStartPrice,String sEndTime,String sEndPrice)
	{
		// Each line is a pair of FloatTimeInfo points for start and end; prices are parsed with
		// Float, so a malformed price throws NumberFormatException before anything is stored.
		Vector vecTALine = new Vector();
		vecTALine.addElement(new FloatTimeInfo(new Float(sStartPrice).floatValue(),sStartTime));
		vecTALine.addElement(new FloatTimeInfo(new Float(sEndPrice).floatValue(),sEndTime));
		// The list is created on first use, so getTALines returns null until a line has been
		// added.
		if (m_vecTALines == null)
		{
			m_vecTALines = new Vector();
		}
		m_vecTALines.addElement(vecTALine);
	}
	public Vector getTALines()
	{
		return m_vecTALines;
	}
	public void adjustBySetting() {
		if (this.sSetting == null || this.sSetting.length() == 0){
			return;
		}
		// Tokens are split on '*': the first is the symbol, the second to fourth are skipped and
		// the fifth is the type code, so "EURUSD*a*b*c*61" gives symbol EURUSD and type 61. With
		// fewer than five tokens a NoSuchElementException is thrown after the symbol has already
		// been set.
		StringTokenizer st = new StringTokenizer(this.sSetting,"*");
		String s = st.nextToken();
		this.setSymbol(s);
		s = st.nextToken();
		s = st.nextToken();
		s = st.nextToken();
		s = st.nextToken();
		int i = Global.getInt(s);
		this.setType(i);
		this.setInterday(i);
	}
	/**
	 * A code found anywhere in the table clears the intraday flag; every other code sets it.
	 */
	public void setInterday(int typeCode){
		int[][] a = new int[][] {
				{11, 31, 61, 121, 361, 12014},
				{35, 65, 125, 365, 12054},
				{18, 28, 38, 58, 108}
				};
		for(int i=0;i<a.length;i++){
			for(int j=0;j<a[i].length;j++){
				if (a[i][j] == typeCode){
					this.setIntrday(false);
					return;
				}
			}
		}
		this.setIntrday(true);
	}	
	
	/**
	 * Returns true for exactly the codes that setInterday treats as not intraday.
	 */
	public boolean isInterday(int typeCode){
		int[][] a = new int[][] {
				{11, 31, 61, 121, 361, 12014},
				{35, 65, 125, 365, 12054},
				{18, 28, 38, 58, 108}
				};
		for(int i=0;i<a.length;i++){
			for(int j=0;j<a[i].length;j++){
				if (a[i][j] == typeCode){
					return true;
				}
			}
		}
		return false;
	}
	private int m_iChartType = ChartProperties.NORMAL_CHART;
	public static final int NORMAL_CHART= 0;
	public static final int TICK_CHART= 1;
	public void setChartType(int iChartType){
		// A tick chart forces intraday on; switching back to a normal chart leaves the flag as it
		// was.
		if (iChartType == ChartProperties.TICK_CHART){
			this.setIntrday(true);
		}
		this.m_iChartType = iChartType;
	}
	public int getChartType(){
		return this.m_iChartType;
	}
	
	
	private int m_iAfterType =0;
	public static final int SANDP = 0;
	public static final int FXCM = 1;
	public void setAfterType(int afterType){
		this.m_iAfterType = afterType;
	}
	public int getAfterType(){
		return this.m_iAfterType;
	}
	private int m_iProvider = 0;
	public int getProvider(){
		return this.m_iProvider;
	}
	public void setProvider(int provider){
		this.m_iProvider = provider;
	}
	private boolean bChartSimple = false;
	public boolean getSimple() {
		return this.bChartSimple;
	}
	public void setSimple(boolean value)
	{
		this.bChartSimple = value;
	}
	public String sServer = "";
	public void setServer(String serverName)
	{
		sServer = serverName;
	}
	public String getServer()
	{
		return sServer;
	}
	
}
