/*
 * Keeps the latest quote for one symbol (bid, ask, day change, high, low, open and update time)
 * and pushes each change to two outlets: a DDE channel through NewWinJ.PostQuote, addressed by the
 * symbol's position in sDDEList, and the chart panels and data series held in v_cplist. Each
 * setter looks up the DDE id on first use. Most setters then store a value only when it differs by
 * more than 0.00001, and post it only when bDDE is set. The slot number sent with each value
 * depends on Global.iDDE: when it is nonzero the change field is not posted and the later fields
 * move down one slot. Strings from gettime feed getD and getTT, which turn the date and time into
 * numbers.
 */
package com.welroria;

import java.util.StringTokenizer;
import java.util.Vector;

public class SP_QuoteDataItem {
    String symbol;
	int id;
	double lastexit, bid, ask, price, day_change, day_high, day_low, day_open;
	int timestamp;
	String updateTime;
    public boolean bDel = false;
    
    public Vector v_HisTick = new Vector();
    public double overValue = -1;
    public double underValue = -1;
    
    private String sp_Link = null;

    private int DDEid = -1;
    public boolean bDDE = false;
    /**
     * Guards incCount so that each DDE item is counted at most once.
     */
    private boolean iCount = false; //to count as DDE, only count once.

    boolean bUpdated = false;
    private boolean bDaySync = false;
    private boolean bFXSOLHighAdjust = false;
    
    double minH = -1, minL = -1;
	String sCompuComments = null;
    
    /**
     * A symbol's index in this table is its DDE id. "AUD/JPY" appears twice, so setDDEID always
     * picks the first entry.
     */
    static String[] sDDEList = {
    	"EUR/USD", "USD/JPY", "EUR/CHF", "GBP/USD", "AUD/USD", "GBP/CHF",
    	"NZD/USD", "GBP/JPY", "CHF/JPY", "EUR/JPY", "USD/CAD", "USD/CHF",
    	"EUR/GBP", "EUR/CAD", "AUD/CAD", "AUD/JPY", "EUR/AUD", "GBP/PLN", 
    	"JPY/CAD", "EUR/CZK", "USD/PLN", "EUR/PLN", "USD/GRD", "USD/HKD",
    	"USD/ZAR", "GBP/GRD", "EUR/NZD", "GBP/NZD", "NZD/JPY", "NZD/CHF",
    	"NZD/SEK", "NZD/AUD", "NZD/EUR", "USD/SGD", "SGD/HKD", "USD/THB",
    	"JPY/THB", "AUD/THB", "SGD/THB", "HKD/THB", "EUR/THB", "CAD/JPY",
    	"CAD/AUD", "JPY/AUD", "JPY/NZD", "GBP/AUD", "AUD/NZD", "AUD/CHF", 
    	"EUR/DKK", "EUR/NOK", "EUR/SEK", "GBP/CAD", "NOK/SEK", "USD/DKK", 
    	"USD/INX", "USD/MXN", "USD/NOK", "USD/SEK", "CAD/CHF", "AUD/GBP",
    	"NZD/CAD", "NZD/GBP", "USD/MYR", "USD/CNY", "AUD/MYR", "AUD/JPY",
    	"AUD/SEK", "CAD/SEK", "CHF/DKK", "CHF/NOK", "CHF/SEK", "DEM/DKK", 
    	"DEM/NOK", "DEM/SEK", "DKK/SEK", "EUR/TRY", "GBP/DKK", "GBP/NOK", 
    	"GBP/SEK", "HKD/SEK", "NZD/DKK", "SGD/SEK", "USD/TRY"
    	};
   
    /**
     * Matches ignoring case and stops at the first hit. Symbols not in the table get 98, so the -1
     * check in the setters does not repeat the search.
     */
    void setDDEID() {
    	for (int i=0; i < sDDEList.length; i++) {
    		if ( (sDDEList[i]).equalsIgnoreCase(symbol)) {
    			DDEid = i;
    			return;
    		}
    	}
    	DDEid = 98; //not found
    	System.out.println("DDE id not found, set to 98");
    }

    /**
     * Returns true on the first call made while bDDE is set, and false on every later call.
     */
    public boolean incCount() {
    	if (bDDE) {
    		if (!iCount) {
      			iCount = true;
      			return true;
    		}
    	}
    	return false;
    }
   
    /**
     * Reads the digits at positions 11, 12, 14 and 15 of the long gettime layout, which are the
     * hour and minute: "14:05" becomes 1405.
     */
    public int getTT(String s) {
		return gV(s, 11)*1000 + gV(s, 12)*100 + gV(s, 14)*10 + gV(s, 15);
    }
     
    public boolean diff(double d1, double d2) {
		double d = Math.abs(d1-d2);
		if (d > .00001) return true;
		else return false;
    }
    
	/**
	 * Unlike the other setters, this one stores and posts on every call, even when the value is
	 * unchanged.
	 */
	public void setBid(double d) {
    	if (DDEid == -1) setDDEID();
		bid = d;
		if (bDDE) NewWinJ.PostQuote(DDEid, d, 0);
	}
	
	public void setAsk(double d) {
    	if (DDEid == -1) setDDEID();
		if (diff(d, ask)) { 
			ask = d;
			if (bDDE) NewWinJ.PostQuote(DDEid, d, 1);
		}
	}
	
	public void setChange(double d) {
    	if (DDEid == -1) setDDEID();
		if (diff(d, day_change)) {
			day_change = d;
			if (bDDE)
				if (Global.iDDE==0) NewWinJ.PostQuote(DDEid, d, 2);
		}
	}	

	public void setHigh(double d) {
    	if (DDEid == -1) setDDEID();
		if (diff(d, day_high)) {
			day_high = d;
			if (bDDE)
				if (Global.iDDE==0) NewWinJ.PostQuote(DDEid, d, 3);
				else NewWinJ.PostQuote(DDEid, d, 2);
		}
	}
	
	public void setLow(double d) {
    	if (DDEid == -1) setDDEID();
		if (diff(d, day_low)) {
			day_low = d;
			if (bDDE)
				if (Global.iDDE==0) NewWinJ.PostQuote(DDEid, d, 4);
				else NewWinJ.PostQuote(DDEid, d, 3);
		}
	}
	
	/**
	 * When DataFeed.iDF is 2, the argument is ignored and the ask is used. The stored high is
	 * raised once by the current spread (ask minus bid) before the comparison, and
	 * bFXSOLHighAdjust records that this has been done.
	 */
	public void updateHigh(double d) {  //update high if new d is higher than high.  
		if (DDEid == -1) setDDEID();
		double md = d;
		if (DataFeed.iDF == 2) {  // FXSOL feed
			md = ask;
			if (!bFXSOLHighAdjust) {  //FXSOL high needs adjusting once here
				day_high += (ask - bid);
				bFXSOLHighAdjust = true;
			}
		}
		if (md - day_high > 0.00001) {
			day_high = md;
			if (bDDE)
				if (Global.iDDE==0) NewWinJ.PostQuote(DDEid, day_high, 3);
				else NewWinJ.PostQuote(DDEid, day_high, 2);
		}
	}
	
	public void updateLow(double d) {  //update low if new d is lower than low.  
		if (DDEid == -1) setDDEID();
		// A stored low under 0.00001 counts as unset, so the first value always becomes the low.
		if (day_low < .00001 || day_low - d > 0.00001) {
			day_low = d;
			if (bDDE)
				if (Global.iDDE==0) NewWinJ.PostQuote(DDEid, day_low, 4);
				else NewWinJ.PostQuote(DDEid, day_low, 3);
		}
	}

	public void setOpen(double d) {
    	if (DDEid == -1) setDDEID();
		if (diff(d, day_open)) {
			day_open = d;
			// Also resets lastexit, so the open serves as the reference price.
			lastexit = d;
			if (bDDE)
				if (Global.iDDE == 0) NewWinJ.PostQuote(DDEid, d, 5);
				else NewWinJ.PostQuote(DDEid, d, 4);
		}
	}
	
	public int gV(String s,int ind) {return s.charAt(ind) - '0';}
	
	/**
	 * Takes the last year digit (position 9) and then month and day (positions 0, 1, 3, 4) of the
	 * long gettime layout. It returns a year-digit-then-MMdd number, such as 50709 for year digit
	 * 5, month 07, day 09.
	 */
	public int getD(String s) {
		return gV(s, 9)*10000 + gV(s, 0)*1000 + gV(s, 1)*100 + gV(s, 3)*10 + gV(s, 4);
	}

	public void setTime(String s) {
    	if (DDEid == -1) setDDEID();
		// A null string or an unchanged time is dropped before any DDE post.
		if ( s == null || s.equalsIgnoreCase(updateTime) ) return;
		updateTime = s;
		if (bDDE)
			if (Global.iDDE == 0) NewWinJ.PostQuote(DDEid, s, 6);
			else {
				s = gettime(true); //get real time.
				NewWinJ.PostQuote(DDEid, getD(s), 5);
				NewWinJ.PostQuote(DDEid, getTT(s), 6);			
			}
	}
	
	public void postQuote() {
    	if (DDEid == -1) setDDEID();
		if (bDDE)
			if (Global.iDDE == 0) NewWinJ.PostQuote(DDEid, bid, ask, day_change, 
					day_high, day_low, day_open, updateTime); 
			else{
				String s = gettime(true); //get real time.
				// A string shorter than 16 characters carries no usable hour and minute, so the
				// five price fields go out one by one with no date or time. Otherwise a single
				// call sends them along with getD and getTT.
				if (s.length() < 16) {
					NewWinJ.PostQuote(DDEid, bid, 0);
					NewWinJ.PostQuote(DDEid, ask, 1);
					NewWinJ.PostQuote(DDEid, day_high, 2);
					NewWinJ.PostQuote(DDEid, day_low, 3);
					NewWinJ.PostQuote(DDEid, day_open, 4);
				} else
				NewWinJ.PostQuote(DDEid, bid, ask, day_high, day_low, day_open,
						getD(s), getTT(s));
			}
	}
	
	public void setSpecialLink(String sLink) {
		sp_Link = sLink;
	}
	
	public String getSpecialLink() {
		return sp_Link;
	}
	
    public SP_QuoteDataItem() {
    	symbol = "";
    	id=0;lastexit=0.0;
		bid=0.0;ask=0.0;price=0.0;
		day_change=0.0;day_high=0.0;day_low=0.0;day_open=0.0;
		timestamp = 0;
		updateTime = "00000";
	}

	public String toString() {
		return symbol+" * "+price+" * "+ day_change;
	}
 
	public SP_QuoteDataItem Clone(){
		SP_QuoteDataItem di =  new SP_QuoteDataItem();
		di.ask = ask;
		di.bDel = bDel;
		di.bid=bid;
		di.id=id;
		di.lastexit = lastexit;
		di.price=price;
		di.day_change=day_change;
		di.day_high=day_high;
		di.day_low=day_low;
		di.day_open=day_open;
		di.timestamp=timestamp;
		di.updateTime = updateTime;
		return di;
	}
	
	public void push() {}
	
	public String getHis(int index, int xIndex) {return null;}
	
	/**
	 * Keeps an optional "label: value" prefix, forces 2 places above 100, and adds one place when
	 * Global.bExtraDecimalPlace is set. It rounds half up on the magnitude and restores the sign
	 * afterwards. Examples: "0.05" with 4 places scales to 500, is padded to "00500" and gives
	 * "0.0500"; "Bid: 1.23456" gives "Bid: 1.2346". Null or "NaN" gives "0.0", and any parse
	 * failure gives "".
	 */
	public static String Round(String s, int num){

		try{
			if(s==null || s.equalsIgnoreCase("NaN"))   return "0.0";

			String s1 = null;
			if(s.indexOf(":")!=-1){
				StringTokenizer st = new StringTokenizer(s,": ");
				s1 = st.nextToken();
				s = st.nextToken();
			}

			double dd = new Double(s).doubleValue();
			boolean bLittle = false;
			if(dd<0)
			{
				dd = -dd;
				bLittle = true;
			}

			if (dd > 100) num = 2;
			if (Global.bExtraDecimalPlace) num++;
		
			int factor = 1;
			for (int i=0; i<num; i++) factor = factor*10;
			
			double d = dd;
			d = d * (double)( factor );
			int ii = (int)(d + 0.5);
			String ss = new Integer(ii).toString();
			int len = ss.length();
			// Pads to num+1 digits so that at least one digit stays left of the point.
			for (int i=len; i<= num; i++) {
				ss = "0" + ss;
			}
			len = ss.length();
			String sss = ss.substring(0, len-num)+"."+
					ss.substring(len-num);
			if(bLittle)
				sss = "-"+ sss;
			if(s1!=null)
				sss = s1+": "+sss;
			return sss;
		}
		catch(Exception e){
			e.printStackTrace();
			System.out.println(e.toString());
		}
		return "";
	}

	public String getOverValue(){
		// -1 means no threshold is set. Otherwise a message is returned only when the price is
		// above overValue.
		if(overValue==-1) return null;
		if(overValue<price) return "Price Above" + overValue;
		else return null;
	}
	
	
	// add aChartPanel to repaint when quote change.
    public Vector v_cplist = new Vector();
    
    public void  addChartPanel(ChartPanel cp) {
    	if (cp == null) return;
    	int iSize = v_cplist.size();
    	// The duplicate check compares object identity. Panels and data series share this one
    	// list.
    	for (int i=0; i<iSize; i++) if (v_cplist.elementAt(i)==cp) return; 
    	v_cplist.addElement(cp);
    }
    public void  addCDS(ChartDataSeries cds) {
    	if (cds == null) return;
    	int iSize = v_cplist.size();
    	for (int i=0; i<iSize; i++) if (v_cplist.elementAt(i)==cds) return; 
    	v_cplist.addElement(cds);
    }
     
    /**
     * Data series get newTicker only when bCDS is true. Panels are only checked for deletion, and
     * deleted ones are pruned here; the i-- keeps the next element from being skipped after a
     * removal.
     */
    public void sendQuote(boolean bCDS) {
    	for (int i=0; i<v_cplist.size(); i++) {
    		Object o = v_cplist.elementAt(i);
    		if (bCDS && (o instanceof ChartDataSeries)) {
	    		ChartDataSeries cds = (ChartDataSeries) o;
	    		cds.newTicker(this);
    		}
    		if (o instanceof ChartPanel) {
	    		ChartPanel cp = (ChartPanel)o; 
	    		if (cp.bDeleted) {
	    			v_cplist.removeElement(cp);
	    			i--;
	    		}
    		}
    	}
    }
    
    public boolean hasStreamer() {
    	for (int i=0; i<v_cplist.size(); i++) {
    		Object o = v_cplist.elementAt(i);
    		if (o instanceof ChartDataSeries) {
	    		ChartDataSeries cds = (ChartDataSeries) o;
	    		if((cds.m_iType / 100) == 443)  // ticker streamer type
	    			return true;
    		}
    	}
    	return false;
    }
    
    
    public void removeChart(ChartPanel cp) {
    	v_cplist.removeElement(cp);
    }
    
    /**
     * Uses the bid alone under the bFXCM or bCMC flags, otherwise the bid-ask midpoint.
     */
    public double getPrice() {
    	if(Global.bFXCM || Global.bCMC)
    		return bid;
		else
			return (bid + ask) / 2;    	
    }
    
    
    
    /**
     * Turns timestamp into minutes (divided by 10 below 100000000, else by 1000), then splits it
     * into minute, hour, day mod 31, month mod 12 and year. A day of 0 becomes day 31 of the month
     * before, and years under 100 get 2000 added. Without a positive timestamp, updateTime is
     * returned as it is.
     */
    public String gettime(boolean bLongFormat) {
    	if(timestamp<=0)
    		return updateTime;

    	if (bLongFormat) {
	    	int time = timestamp;
	
    	if(time<100000000)
    		time = time / 10;
    	else
    	{
    		time = time / 1000;
    	}
    	
    	int min = time % 60;
    	time = time / 60;
    	int hr = time % 24;
    	time = time / 24;
	
    	int day = time % 31;
    	time = time / 31;
    	
	    	int mon = time % 12 + 1;
	    	time = time / 12;
	    	int yr = time;
	    	
	    	if(day==0){
	    		day = 31;
	    		mon--;
	    	}
	    	if(mon==0){
	    		mon = 12;
	    		yr--;
	    	}
	    	
	    	
	        if(yr<100)
	        	yr += 2000;	    	

			String t = Global.fillZero(mon, 2) + "/" + Global.fillZero(day, 2) + "/" + yr +
					" " + Global.fillZero(hr, 2) + ":" +
					Global.fillZero(min, 2) + ":00";
			return Global.adjustTime(t);
    	} else {
    		// Characters 11 to 15 of the long form are HH:mm in the layout built above.
    		return gettime(true).substring(11, 16);
    	}
    }
    
    public String getDate() {
    	return gettime(true).substring(0, 10);
    }
    
    public void setDaySync(boolean b) {bDaySync = b;}
    public boolean getDaySync() {return bDaySync;}
    public void setbFXSOLHighAdjust(boolean b) {bFXSOLHighAdjust = b;}
}
