package com.welroria;
import java.awt.CheckboxMenuItem;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class PanelMenuBar extends BaseMenu implements MouseListener, ActionListener, MouseMotionListener, Runnable, ItemListener {
	
	public CheckboxMenuItem mSupRes;
	public CheckboxMenuItem mSupRes2;
	CheckboxMenuItem mStrict;
	
	String lSetting;
	int iPivotDailyEnding = 0;
	

	/**
	 * Loads a '*'-separated chart setting string:
	 * symbol, show pointer (0/1), scheme, chart type, interval, lines, add lines,
	 * followed by optional entries that are told apart by their first character.
	 */
	public void changeSetting(String s){
		// Any exception is only logged. The remaining optional entries are then skipped, but the
		// steps after the catch still run, so the load and process flags are always cleared and a
		// repaint is queued.
		try {
			// Everything below is reset first, so an entry absent from the string leaves its
			// feature off and no earlier setting carries over.
			m_applet.iDType = 0;
			m_applet.removeAlertLines();
			setSupRes(false);
			setSupResW(false);
			setSupResM(false);
			setSupRes2(false);
			setSupResY(false);
			// Layout changes stay off while the scheme and lines load, then are applied once at
			// the changeLayout call.
			m_applet.bChangeLayout = false;
			m_applet.m_chart.bLoadSetting = true;
			
			m_applet.m_chart.bChangeMargin = false;
			
			StringTokenizer st = new StringTokenizer(s, "*");
			// The symbol field is skipped here.
			st.nextToken();
			
			String sShowPointer = st.nextToken();
			if(sShowPointer.equalsIgnoreCase("1")){
				doShowPointer(true);
			}else{
				doShowPointer(false);
			}
			
			String BK = st.nextToken();
			int isch = Global.getInt(BK);
			
			doChangeScheme(isch);
			
			// Chart type and interval are read only to keep the token position.
			st.nextToken();	//Chart Type:CANDLE/LINE/BAR
			st.nextToken(); //Interval
			String sLines = st.nextToken();
			m_applet.m_chart.updateLines();
			
			String addLines = st.nextToken();
			loadAddLineSetting(addLines);
			
			m_applet.loadLines(sLines);
	
			int i = 0;
			boolean bns = false;
			
			m_applet.bChangeLayout = true;
			m_applet.changeLayout();
			m_applet.m_rcm.compactChart();
			
			
			// Clears notes first, so a string without a '{' entry leaves no notes.
			m_applet.loadNotesSetting("{}");
			
			while(st.hasMoreTokens()){
				String lc = st.nextToken();
				// StringTokenizer never returns empty tokens, so charAt(0) is safe. Entries with
				// an unknown first character, such as the '<' indicator block, are ignored.
				switch(lc.charAt(0)){
				// E X-Factor
				case 'E' :
					float f = Float.valueOf(lc.substring(1));
					m_applet.enlargeABSX(f);
					break;
				case 'D' : 
					m_applet.iPointType = Global.getInt(lc.substring(1)); 
					if(m_applet.iPointType == 1)
						mStrict.setState(true);
					else
						mStrict.setState(false);
					break;
				case 'O' : m_applet.iOrder = Global.getInt(lc.substring(1)); break;
				case 'A' : m_applet.setProp(lc.substring(1));break;
				case 'R' : 
					// Positions 1-3 (daily, weekly, monthly) are required. Positions 4 (daily 2)
					// and 5 (yearly) are optional and only switch on, since both were reset to
					// false above.
					setSupRes(lc.charAt(1) == '1');
					setSupResW(lc.charAt(2) == '1');
					setSupResM(lc.charAt(3) == '1');
					if(lc.length() > 4 && lc.charAt(4) == '1'){
						iPivotDailyEnding = 0;
						setSupRes2(lc.charAt(4) == '1');
					}
					if(lc.length() > 5 && lc.charAt(5) == '1'){
						setSupResY(lc.charAt(5) == '1');
					}
					break;
				case 'P' : 
					m_applet.doPriceLineSetting(lc.substring(1));break;
				case 'F' :
					// Any other 'F' entry, such as "FTZF", turns the time zone off.
					if(lc.equalsIgnoreCase("FibTimeZoneTrue") || lc.equalsIgnoreCase("FTZT"))
						setFibTimeZone(true);
					else
						setFibTimeZone(false);
					break;
				case 'L' :
					//Live Price Tick Line
					if(lc.substring(0, 3).equalsIgnoreCase("LTL")){
						if(lc.substring(3).equalsIgnoreCase("1"))
							getcbx(Global.Translate("Live Price Tick Line")).setState(true);
						else
							getcbx(Global.Translate("Live Price Tick Line")).setState(false);
					}
					doLivePriceTickLine(getcbx(Global.Translate("Live Price Tick Line")).getState());
					break;
				case 'N' : 
					// 'N' is a delimiter too, so "N0.1|0.05|1" gives fHMargin 0.1, fLMargin 0.05
					// and bChangeMargin true.
					StringTokenizer stMar = new StringTokenizer(lc, "N|*");
					
					if (stMar.hasMoreTokens()) {
						m_applet.m_chart.m_dataRange.fHMargin = new Float(stMar.nextToken());
					}
					if (stMar.hasMoreTokens()) {
						m_applet.m_chart.m_dataRange.fLMargin = new Float(stMar.nextToken());
					}
					if (stMar.hasMoreTokens()) {
						String sCM = stMar.nextToken();
						m_applet.m_chart.bChangeMargin = (sCM.charAt(0) == '1');
					}
					break;
				case 'S':
					if(lc.equalsIgnoreCase("SupResTrue")){
						setSupRes(true);
					}else
						setSupRes(false); 
					break;
				case 'W':
					if(lc.equalsIgnoreCase("WSupResTrue"))
						setSupResW(true);
					else
						setSupResW(false); 
					break;
				case 'M':
					if(lc.equalsIgnoreCase("MSupResTrue"))
						setSupResM(true);
					else
						setSupResM(false); 
					break;
				case 'C' : 
					m_applet.doChannelSize(lc.substring(1));break;
				case '{' :	m_applet.loadNotesSetting(lc); break;
				}
			}
		
			m_applet.addAlertLines();
			m_applet.updateCharts2();

			m_applet.m_dialog.setTitle(m_applet.m_chart.m_line.getName());
		
		}catch(Exception e){ Global.writeLog(e); }
		
		m_applet.refreshLayout();
		
		
		m_applet.m_chart.bLoadSetting = false;
		m_applet.bProcessSetting = false;
		
		m_applet.bChangeSize = true;
		m_applet.threadPaint();
		
		
	}
	
	/**
	 * Colors in s are applied to v by position. Extra colors are ignored and null entries are
	 * skipped.
	 */
	public void setColor(String s, Vector v){
		StringTokenizer st = new StringTokenizer(s, "|");
		int i = 0;
		while(st.hasMoreTokens()){
			int icr = Global.getInt(st.nextToken());
			if(i < v.size()){
				AddLine al = (AddLine)v.elementAt(i);
				if(al != null)
					al.setColor(icr);
			}
			
			i++;
		}
	}

	@Override
	public String toString() {
	
		return toString(null, -1);
	}
	
	public String toString(int ymove, float pbase) {
		
		return toString(null, -1, ymove, pbase);
	}

	public String toString(String sym, int iType){
		// While a setting is being processed, the last string built is returned instead of one
		// taken from a half-loaded state.
		if(m_applet.bProcessSetting)
			return lSetting;
		String s = "";
		String sChartType = "";
		
		if(sym != null){
			s += sym;
		}else{
			s += m_applet.getSymbol();
		}
		
		if(m_applet.m_seriesOverlay != null){
			String dk = m_applet.getOverlaySymbol() ;
			s += "|" + dk + "|";
			s += m_applet.m_chart.m_lineOverlay.getiColor()+"|"+m_applet.m_chart.m_lineOverlay.getThick();
		}
		
		s += "*";
		
		//Show Pointer
		if(m_applet.m_bShowPointer)
			s += "1*";
		else
			s+= "0*";
		
		s += m_applet.iScheme + "*";

		// Later checks overwrite earlier ones, so the order of precedence is PFD, KAGI, Heikin
		// Ashi, CANDLE, LINE, BAR.
		if (getcbx(Global.BAR).getState()) {
			sChartType = "BAR*"; 
		}
		if (getcbx(Global.LINE).getState()) {
			sChartType = "LINE*"; 
		}
		if (getcbx(Global.CANDLE).getState()) {
			sChartType = "CANDLE*";
		}
		if (getcbx(Global.HA).getState()) {
			sChartType = "Heikin Ashi*";
		}
		
		if(getcbx(Global.KAGI).getState()){
			sChartType = "KAGI" + "|" + m_applet.getDataSeries().m_iR + "*";
		}

		if(getcbx(Global.PFD).getState()){
			sChartType = "PFD" + "|" + m_applet.getDataSeries().m_iR + "|"+ m_applet.getDataSeries().m_iBC + "*";
		}
		
		s += sChartType;
		
		//Back Testing Settings
		if(iType != -1){
			s += iType + "*";
		}else{
			if(m_applet.bBackTesting){
				// Uses the part of sCustName before the first '_'. A name without '_' makes
				// substring(0, -1) throw.
				if (m_applet.m_series.sCustName != null && isCFD(m_applet.m_series.sCustName.substring(0, m_applet.m_series.sCustName.indexOf("_")))){
					return "";
				}
				
				// Back-test entry: "B<name>|<first time>|<last time>|<interval>".
				String sB = "B"+m_applet.m_series.sCustName;
				
				
				s += sB + "|";
				// GV() must not be empty here, because firstElement throws on an empty Vector.
				ChartTickInfo cti = (ChartTickInfo)m_applet.m_series.GV().firstElement();
				
				// Converts to milliseconds before subtracting, e.g. iLocalTime 480 removes
				// 480*60*1000 = 28,800,000 ms. The long cast keeps the product in long arithmetic.
				String sT = (new Date(cti.m_sTime).getTime() - (long)Global.iLocalTime * 60 * 1000) + "|" ;
				
				cti = (ChartTickInfo)m_applet.m_series.GV().lastElement();
				
				sT += (new Date(cti.m_sTime).getTime() - (long)Global.iLocalTime * 60 * 1000) + "|" ;
				
				sT += ChartDataSeries.getInterval(m_applet.getType()) +"";
				
						
				s += sT + "*";
			}else
				s += m_applet.getType() + "*";
		}
		
		
		s += m_applet.getLineString() + "*";
		
		
		// Non-empty submenu entries from both lists are joined with '|' inside braces.
		s += "{";
		Vector ml = m_applet.m_cp.getMenuList();
		int size = ml.size();
		int num = 0;
		for (int i = 0; i < size; i++) {
			MenuCmd mc = (MenuCmd) ml.elementAt(i);
			if (mc instanceof SubMenuCmd) {
				String stmp = mc.toString();
				if (stmp.length() > 0) {
					if (num > 0) {
						s += "|";
					}
					s += mc.toString();
					
					num++;
				}
			}
		}
		
		ml = m_applet.m_cp.getPipClubMenuList();
		for (int i = 0; i < ml.size(); i++) {
			MenuCmd mc = (MenuCmd) ml.elementAt(i);
			if (mc instanceof SubMenuCmd) {
				String stmp = mc.toString();
				if (stmp.length() > 0) {
					if (num > 0) {
						s += "|";
						num = 0;
					}
					s += mc.toString();
					num++;
				}
			}
		}
		
		
		s += "}";	
		
		s += "*" + m_applet.getAddLineString();
		
		s += "*" + m_applet.getRefNotesString();
		
		//EX-X Factor
		s += "*E"+m_applet.m_chart.m_dataRange.m_xFactor;
	
		//Channel Size
		s += "*C";
	
		try{
			s += "*N"+ m_applet.m_chart.getDataRange().fHMargin + "|" + m_applet.m_chart.getDataRange().fLMargin + "|";
			
			if(m_applet.m_chart.bChangeMargin)
				s += "1";
			else
				s += "0";
		}catch(Exception e){ e.printStackTrace(); }
		
		//Price Ticket Line Color & Thickness
		if(m_applet.m_chart != null && m_applet.m_chart.m_line != null)
			{s += "*P" + m_applet.m_chart.m_line.getiColor() + '|' + m_applet.m_chart.m_line.getThick() +
			'|' + m_applet.m_chart.m_line.getLineCR(0) +
			'|' + m_applet.m_chart.m_line.getLineCR(1) ;
			if(m_applet.m_chart.m_line.CLineCR != null)
				s += "|" + m_applet.m_chart.m_line.CLineCR.getRGB();
			else
				s += "|None";
		}
		
		//Fibonacci Time Zone
		if(m_applet.bFibTimeZone)
			s += "*FTZT";
		else
			s += "*FTZF";
		
		//Support/Resistance flags:
		//daily, weekly, monthly, daily 2, yearly
		s += "*R";
		
		// The flag order is daily, weekly, monthly, daily 2, yearly, matching the positions read
		// in changeSetting.
		if(mSupRes.getState())
			s += "1";
		else
			s += "0";
		
		
		if(m_applet.bSupResW)
			s += "1";
		else
			s += "0";
		
		if(m_applet.bSupResM)
			s += "1";
		else
			s += "0";
		
		if(mSupRes2.getState())
			s += "1";
		else
			s += "0";
		
		if(m_applet.bSupResY)
			s += "1";
		else
			s += "0";
		
		//Properties
		s += "*A"+m_applet.getProp();
		
		//D:Draw Point
		s += "*D" + m_applet.iPointType;
		
		//O:Order
		s += "*O" + ChartPage.getOrder(m_applet.m_dialog);
		
		//Live Price Tick Line
		s += "*LTL" + (getcbx(Global.Translate("Live Price Tick Line")).getState() ? 1 : 0);
		
		s += "*LGD" + (getcbx(Global.Translate("Indicator and Script Legend")).getState() ? 1 : 0);
		
		
		//Chart Indicator Settings
		s += "*<";
		// Indicators are written as "<name|color|thickness^...>".
		for(int i = 0; i < m_applet.m_series.v_Inds.size(); i++){
			if(i > 0)
				s += "^";
			Indicator cid = (Indicator)m_applet.m_series.v_Inds.elementAt(i);
			s += cid.m_sName+"|"+cid.m_iColor+"|"+cid.m_iThickness;
		}
		s += ">";
		
		// Cached for return while bProcessSetting is set.
		lSetting = s;
		return s;
	}
	
	
/**
 * Same layout as toString(String, int), but lines and notes are shifted by ymove and pbase. It
 * writes only three R flags, which changeSetting accepts because positions 4 and 5 are optional.
 */
public String toString(String sym, int iType, int ymove, float pbase){
		
		if(m_applet.bProcessSetting)
			return lSetting;
		String s = "";
		
		if(sym != null){
			s += sym + "*";
		}else{
			s += m_applet.getSymbol() + "*";
		}
		
		
		//Show Pointer
		if(m_applet.m_bShowPointer)
			s += "1*";
		else
			s+= "0*";
		
		s += m_applet.iScheme + "*";

		if (getcbx(Global.BAR).getState()) {
			s += "BAR*"; 
		}
		if (getcbx(Global.LINE).getState()) {
			s += "LINE*"; 
		}
		if (getcbx(Global.CANDLE).getState()) {
			s += "CANDLE*";
		}
		
		
		//Interval
		if(iType != -1){
			s += iType + "*";
		}else{
			s += m_applet.getType() + "*";
		}
		
		
		s += m_applet.getLineString(ymove, pbase) + "*";
		
		
		s += "{";
		Vector ml = m_applet.m_cp.getMenuList();
		int size = ml.size();
		int num = 0;
		for (int i = 0; i < size; i++) {
			MenuCmd mc = (MenuCmd) ml.elementAt(i);
			if (mc instanceof SubMenuCmd) {
				String stmp = mc.toString();
				if (stmp.length() > 0) {
					if (num > 0) {
						s += "|";
					}
					s += mc.toString();
					
					num++;
				}
			}
		}
		
		s += "}";	
		
		s += "*" + m_applet.getAddLineString();
		s += "*" + m_applet.getRefNotesString(ymove, pbase);
		
		
		//EX-X Factor
		s += "*E"+ m_applet.m_chart.m_dataRange.m_xFactor;
	
		//Channel Size
		s += "*C" + m_applet.getChannelSize();
	
		try{
			s += "*N"+ m_applet.m_chart.getDataRange().fHMargin + "|" + m_applet.m_chart.getDataRange().fLMargin + "|";
			
			if(m_applet.m_chart.bChangeMargin)
				s += "1";
			else
				s += "0";
		}catch(Exception e){ e.printStackTrace(); }
		
		//Price Ticket Line Color & Thickness
		if(m_applet.m_chart != null && m_applet.m_chart.m_line != null)
			{s += "*P" + m_applet.m_chart.m_line.getiColor() + '|' + m_applet.m_chart.m_line.getThick() +
			'|' + m_applet.m_chart.m_line.getLineCR(0) +
			'|' + m_applet.m_chart.m_line.getLineCR(1) ;
			if(m_applet.m_chart.m_line.CLineCR != null)
				s += "|" + m_applet.m_chart.m_line.CLineCR.getRGB();
			else
				s += "|None";
		}
		
		//Fibonacci Time Zone
		if(m_applet.bFibTimeZone)
			s += "*FTZT";
		else
			s += "*FTZF";
		
		//Support/Resistance flags:
		//daily, weekly, monthly
		s += "*R";
		
		if(m_applet.bSupRes)
			s += "1";
		else
			s += "0";
		
		
		if(m_applet.bSupResW)
			s += "1";
		else
			s += "0";
		
		if(m_applet.bSupResM)
			s += "1";
		else
			s += "0";
		
		
		//Properties
		s += "*A"+m_applet.getProp();
		
		//D:Draw Point
		s += "*D" + m_applet.iPointType;
		
		//O:Order
		s += "*O" + ChartPage.getOrder(m_applet.m_dialog);
		
		// Cached for return while bProcessSetting is set.
		lSetting = s;
		return s;
	}

}
