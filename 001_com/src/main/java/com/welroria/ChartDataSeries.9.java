package com.welroria;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ChartDataSeries {
	public String m_sSymbol = "EUR/USD";
	public int m_iType = 105;
	private java.util.Vector m_vecTicks;
	public Vector m_vecOpenPositions = new Vector();
	public Vector m_vecClosedPositions = new Vector();
	public Vector m_vCDS = new Vector();
	public Vector m_vPrev = new Vector();
	Vector m_vCharts = new Vector();
	public boolean m_bIntraday = true;
	boolean bADVData = false;
	int m_iBC = 0;
	int m_iR = 0;
	private boolean bCalcHis = false;
	private final ReentrantLock barlock = new ReentrantLock();
	public String sTradingLevel = null;

	public static String fz(int i) {
		if (i >= 10) return "" + i;
		return "0" + i;
	}
	public void setCH(boolean b) {
		bCalcHis = b;
	}
	public boolean getCH() {
		return bCalcHis;
	}
	public static void bkLoadPrev(ChartDataSeries cds){
		// The symbol must have its separator at index 3, so "EUR/USD" becomes "EURUSD".
		String s = cds.m_sSymbol.substring(0, 3) + cds.m_sSymbol.substring(4);
		ChartTickInfo cti = null;
		if(cds.m_vPrev.size()>0)
			cti = (ChartTickInfo)cds.m_vPrev.firstElement();
		if(cti==null)
			return ;
		java.util.Date dt= new java.util.Date(java.util.Date.parse(cti.m_sTime)-24*3600*1000);
		// The file name is M, then the symbol, then a two-digit year, month and day for the day
		// before the first earlier bar.
		String sF = "M" + s + fz(dt.getYear() - 100) + fz(dt.getMonth() + 1) + fz(dt.getDate())
				+ ".dat";
		String sDS = DataFeed.sSvr28_hardCode_rpc + "MinRec/" + s + "/";
		ChartDataSeries.downloadFile(sDS, sF, false);
		ChartDataSeries.fillDS(cds, sF, dt);
	}

	public void removeChart(ChartPanel cp){
		for(int i=0;i<m_vCDS.size();i++){
			NVP nvp = (NVP)m_vCDS.elementAt(i);
			if(nvp.iType==cp.iDType && nvp.iStart==cp.iAdvBars){
				m_vCDS.removeElement(nvp);
				// Removal shifts the later elements down, so the same index is checked again.
				i--;
			}
		}

	}

	public Vector getRawData(ChartPanel cp) {
		for (int i = 0; i < m_vCDS.size(); i++) {
			NVP nvp = (NVP) m_vCDS.elementAt(i);
			if (nvp.iType == cp.iDType && nvp.iStart==cp.iAdvBars) {
				//PF is a special case
				if(nvp.iType==2 || nvp.iType==3)
					return nvp.vValue;
				// A cached vector is reused only while its length equals ticks plus padding bars.
				// Otherwise a new entry is appended below and the stale one stays in m_vCDS.
				if (nvp.vValue!=null && nvp.vValue.size() == cp.getDataSeries().m_vecTicks.size()+cp.iAdvBars)
					return nvp.vValue;
			}
		}
		NVP nvp = new NVP(cp.iDType);
		nvp.iStart = cp.iAdvBars;
		if (m_vecTicks.size() > 0) {
			Vector v = buildVector(m_vecTicks,nvp);
			nvp.vValue = v;
		}
		m_vCDS.addElement(nvp);
		return nvp.vValue;

	}
	Vector buildVector(Vector v, NVP nvp){
		if(nvp.iType==2){
			return getPF(m_iBC, m_iR);
		}
		Vector vv = null;
		if(nvp.iStart!=0){
			vv = new Vector();
			for(int i=0;i<v.size();i++)
				vv.addElement(v.elementAt(i));
			ChartTickInfo cti1 = (ChartTickInfo) v.lastElement();
			// Padding starts two intervals after the second-last bar, which is one interval past
			// the last bar if bars are evenly spaced. This needs at least two ticks.
			ChartTickInfo cti2 = (ChartTickInfo) v.elementAt(v.size() - 2);
			long lM = (long) getInterval(m_iType) * 60 * 1000;
			long l = Date.parse(cti2.m_sTime);
			int iL = cti2.m_sTime.length();
			l += lM;
			l += lM;

			for(int i=0;i<nvp.iStart;i++){
				ChartTickInfo cti = new ChartTickInfo();
				// Padding bars are flat at the last close. Their time string is cut to the length
				// of the real bars' strings.
				cti.m_fLow = cti.m_fHigh = cti.m_fExit = cti.m_fEnter = cti1.m_fExit;
				cti.m_sTime = Global.getTime(new Date(l),true);
				if(cti.m_sTime.length()>iL)
					cti.m_sTime = cti.m_sTime.substring(0,iL);
				vv.addElement(cti);
				l += lM;
			}
		}
		if(nvp.iType==1){
			Vector vData = v;
			if(vv!=null)
				vData = vv;
			Vector vR = new Vector();
			float fPreO = 0;
			float fPreC = 0;
			for(int i=0;i<vData.size();i++){
				ChartTickInfo cti = (ChartTickInfo) vData.elementAt(i);
				float H = cti.m_fHigh;
				float L = cti.m_fLow;
				float C = cti.m_fExit;
				float O = cti.m_fEnter;
				ChartTickInfo cti2 = new ChartTickInfo();
				// The first bar seeds the previous values from its own open and close. A computed
				// value of exactly 0 also reseeds.
				if(fPreO==0)
					fPreO = O;
				if(fPreC==0)
					fPreC = C;
				// Close is the mean of OHLC and open is the midpoint of the previous computed open
				// and close. For a first bar with O=1.0, H=1.4, L=0.8 and C=1.2, both come out at
				// 1.1.
				float v1 = (H+L+C+O)/4;
				cti2.m_fExit = v1;
				float v2 = (fPreO + fPreC)/2;
				cti2.m_fEnter = v2;
				cti2.m_fHigh = Math.max(H, Math.max(cti2.m_fExit,cti2.m_fEnter));
				cti2.m_fLow = Math.min(L, Math.min(cti2.m_fExit,cti2.m_fEnter));
				fPreO = cti2.m_fEnter;
				fPreC = cti2.m_fExit;
				cti2.m_sTime = cti.m_sTime;
				vR.addElement(cti2);
			}
			return vR;
		}else if(nvp.iType==3){
			Vector vData = v;
			if(vv!=null)
				vData = vv;
			float fP = (float)m_iR/100;
			Vector vR = new Vector();
			boolean bUP = true;
			ChartTickInfo cti = (ChartTickInfo) vData.firstElement();
			if(cti.m_fExit<cti.m_fEnter)
				bUP = false;
			ChartTickInfo ncti = cti.clone2();
			vR.addElement(ncti);
			for(int i=1;i<vData.size();i++){
				cti = (ChartTickInfo) vData.elementAt(i);
				boolean bU = cti.m_fExit >= ncti.m_fExit;
				if(bU==bUP){
					ncti.m_fExit = cti.m_fExit;
					if(ncti.m_fHigh<ncti.m_fExit)
						ncti.m_fHigh = ncti.m_fExit;
					if(ncti.m_fLow>ncti.m_fExit)
						ncti.m_fLow = ncti.m_fExit;
					ncti.m_sTime = cti.m_sTime;
					continue;
				}
				// The reversal is measured against the current block's range: m_iR of 50 gives fP
				// of 0.5. With a block from 1.10 to 1.20, a close of 1.16 gives 0.06/0.10 = 0.6,
				// which starts a new block. A close of 1.11 gives 0.1, so it only moves the
				// block's time.
				float f = Math.abs((cti.m_fExit-ncti.m_fEnter)/(ncti.m_fExit-ncti.m_fEnter));
				if(f<=fP)	{
					ncti.m_sTime = cti.m_sTime;
					continue;
				}
				//New block
				float f0 = ncti.m_fExit;
				ncti = new ChartTickInfo();
				ncti.m_fEnter = f0;
				ncti.m_fExit = cti.m_fExit;
				ncti.m_fHigh = Math.max(f0, cti.m_fExit);
				ncti.m_fLow = Math.min(f0, cti.m_fExit);
				ncti.m_sTime = cti.m_sTime;
				vR.addElement(ncti);
				bUP = bU;
			}
			return vR;
		}

		if(vv!=null)
			return vv;
		return v;
	}

	void buildVectors(){
		for(int i=0;i<m_vCDS.size();i++){
			NVP nvp = (NVP)m_vCDS.elementAt(i);
			nvp.vValue = null;
			nvp.vValue = buildVector(m_vecTicks,nvp);
		}

	}
	public Vector GV(){
		return m_vecTicks;
	}
	public void setVector(Vector v){
		m_vecTicks = v;
	}
	public void divDS(int iPrev){

		if(m_vPrev==null)
			m_vPrev = new Vector();
		// This needs iPrev to be no more than the tick count. The oldest ticks move to m_vPrev in
		// their original order.
		for(int i=0;i<iPrev;i++){
			Object o = m_vecTicks.firstElement();
			m_vPrev.addElement(o);
			m_vecTicks.removeElement(o);
		}


	}
	float getHL(int iT, int iHL, int iSep){
		ChartTickInfo cti = getPreCTI(iT, iSep);
		if(iHL==0)
			return cti.m_fHigh;
		return cti.m_fLow;
	}
	/**
	 * checkGenNewBar
	 * starts a new bar once the end time of the last bar has passed
	 */
	public void checkGenNewBar() {
		if(DataFeed.iDF==1)
			return;
		if (Global.isDemo)
			return;
		if (bADVData)
			return;
		int i = getInterval(m_iType);
		// Bars of a day or longer are not rolled over here.
		if (i >= 24 * 60)
			return;
		LoadManager.m_iTime = MinBar.m_clock.getLongTime();
		if (isWeekend(LoadManager.m_iTime))
			return;
		int j = m_vecTicks.size();
		if (j == 0)
			return;
		try {
			// The lock is tried at once, then waited for up to 100 seconds. If it still isn't
			// held, this call skips the bar check.
			if(barlock.tryLock() || barlock.tryLock(100000,TimeUnit.MILLISECONDS)){
				try{
					ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(j - 1);
					long l = LoadManager.m_iTime;
					String s = getEndTime(cti.m_sTime, false);
					String s1 = "";
					long l1 = 0;
					if (m_bIntraday)
						l1 = java.util.Date.parse(s);
					else {
						// Daily bars end at 17:00, shifted by the local offset in minutes.
						s1 = s.substring(0, 10) + " 17:00:00";
						l1 = java.util.Date.parse(s1) - Global.iLocalTime * 60L * 1000L;
					}
	
					if (l > l1) {
						// The last bar is stamped with its end time before signals and the new bar
						// are computed.
						cti.m_sTime = s;
						memDBAdjust();
						calcEnd();
						fxsTrend();//FXS buy/sell signals
						ChartTickInfo cti1 = new ChartTickInfo();
						cti1.bTickUpdated = false;
						cti1.m_fLow = cti1.m_fHigh = cti1.m_fExit = cti1.m_fEnter = cti1.m_fCalc = cti.m_fExit;
						cti1.m_iVolume = 1;
						if(m_bIntraday)
							cti1.m_sTime = addMin(s);//new bar
						else
							cti1.m_sTime = addMin(s1);
						if(Global.bDebug)
							System.out.println("New Tick time string format: " + cti1.m_sTime + "Chart Interval:" + i + " Chart Type:" + m_iType);
						// The window slides: the new bar is appended and the oldest is handed to
						// addObject. The derived vectors are then rebuilt so their lengths match
						// again.
						if(SP_DataFetch.bWorking){
							m_vecTicks.addElement(cti1);
							addObject(m_vecTicks.firstElement());
							m_vecTicks.removeElementAt(0);
							buildVectors();
						}
						updateCharts();
					}
				}finally{
					barlock.unlock();
				}
			}
		}catch(InterruptedException ex){
			ex.printStackTrace();
		}
	}

	public void fxsTrend(){
		int iSize = m_vCharts.size();
		for(int i=0;i<iSize;i++){
			try{
				Object o = m_vCharts.elementAt(i);
				if(!(o instanceof ChartPanel))
					continue;
				ChartPanel cp = (ChartPanel)o;
				if(!cp.m_rcm.hasLine("STC"))
					continue;
				int j = m_vecTicks.size();
				// An empty series ends the loop for all charts, not just this one.
				if (j == 0)
					return;
				ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(j - 1);
				String s = cti.m_sComments;
				if (s == null)
					continue;
				boolean popup = false;
				if (s.indexOf("BULLISH") != -1) {
					popup = true;
					AlertInfo ai = new AlertInfo("STC Expert buy signal", cti.m_fExit, cti.m_sTime, 1, "Bullish trend");
					if (cti.addAlert(ai, null)) {
						calculatePosition(j - 1, ai);
					}
				}else if (s.indexOf("BEARISH") != -1) {
					popup = true;
					AlertInfo ai = new AlertInfo("STC Expert sell signal", cti.m_fExit, cti.m_sTime, 2, "Bearish trend");
					if (cti.addAlert(ai, null)) {
						calculatePosition(j - 1, ai);
					}
				}
				if(popup && Global.bFXSPopup){
					int iC = 0;
					String text = "";
					StringTokenizer st = new StringTokenizer(s, "|");
					String sLine = null;
					String s2 = null;
					while (st.hasMoreTokens()) {
						sLine = st.nextToken();
						StringTokenizer st1 = null;
						iC = 0;
						st1 = new StringTokenizer(sLine, " ");
						while (st1.hasMoreTokens()) {
							s2 = st1.nextToken();
							text += s2 + ' ';
							iC += s2.length() + 1;
							// The popup text wraps after about 70 characters. '|' marks a line
							// break, and each source line ends with one.
							if (iC > 70) {
								iC = 0;
								text += '|';
							}
						}
						text += '|';
					}
					String title = Global.Translate("Comments ") + '(' + cti.m_sTime + ") ";
					title += m_sSymbol + '(' + PanelMenuBar.getTypeString(m_iType) + ')';
					SC_MessageBox.setText(cp, title, text, false);
				}
			}catch(Exception e){e.printStackTrace();}
		}
	}

	public synchronized void updatePositions(MoneyTrek mtk){
		m_vecClosedPositions.removeAllElements();
		m_vecOpenPositions.removeAllElements();
		for(int i=0;i<mtk.m_trade.mtt_opens.size();i++){
			MoneyTrekOpen mopen = (MoneyTrekOpen)mtk.m_trade.mtt_opens.elementAt(i);
			TradeInfo ti = new TradeInfo(mopen,this);
			m_vecOpenPositions.addElement(ti);
		}
		for(int i=0;i<mtk.m_trade.mtt_closes.size();i++){
			MoneyTrekClose mclose = (MoneyTrekClose)mtk.m_trade.mtt_closes.elementAt(i);
			TradeInfo tic = new TradeInfo(mclose, this, 1.0F, -mtk.m_chartInfo.m_yBase);
			m_vecClosedPositions.addElement(tic);
		}
	}
	public void localCDS(ChartDataSeries cds){
		if(cds==null||cds.GV().size()==0)
			return ;
		int rNum = 4;
		if(Global.bExtraDecimalPlace)
			rNum = 5;
		ChartTickInfo cti0 = (ChartTickInfo)cds.GV().firstElement(); 
		// Prices above 50 are rounded to two fewer decimals.
		if(cti0.m_fExit>50)
			rNum -=2;
		for(int i=0;i<cds.GV().size();i++){
			ChartTickInfo cti = (ChartTickInfo)	cds.GV().elementAt(i);
			cti.m_fCalc = (float)Global.mround(cti.m_fCalc,rNum);
			cti.m_fHigh = (float)Global.mround(cti.m_fHigh,rNum);
			cti.m_fLow = (float)Global.mround(cti.m_fLow,rNum);
			cti.m_fEnter = (float)Global.mround(cti.m_fEnter,rNum);
			cti.m_fExit = (float)Global.mround(cti.m_fExit,rNum);
			// check the time strings to ensure right format
			cti.m_sTime = Global.adjustTime(cti.m_sTime);
		}
	}
	public synchronized void calculatePosition(int idx, AlertInfo ai) {
		if (m_vecOpenPositions.size() == 0) {
			TradeInfo ti = new TradeInfo(idx, ai);
			// Only a position with a positive lot size is opened when none are open.
			if (ti.lot > 0)
				m_vecOpenPositions.addElement(ti);
			return;
		}

		TradeInfo firstTi = (TradeInfo) m_vecOpenPositions.firstElement();
		if (firstTi == null)
			return;
		if (firstTi.openAlertType == ai.m_iAlertType) {
			TradeInfo ti = new TradeInfo(idx, ai);
			m_vecOpenPositions.addElement(ti);
			return;
		}

		// Alert types 1 (buy) and 2 (sell) are opposite. An opposite alert closes every open
		// position and opens one new one.
		if (firstTi.openAlertType == 1 && ai.m_iAlertType == 2 || firstTi.openAlertType == 2
			&& ai.m_iAlertType == 1) {
			for (int i = 0; i < m_vecOpenPositions.size(); i++) {
				TradeInfo ti = (TradeInfo) m_vecOpenPositions.elementAt(i);
				ti.closeTrade(idx, ai);
				m_vecClosedPositions.addElement(ti);
			}
			m_vecOpenPositions.removeAllElements();
			TradeInfo ti = new TradeInfo(idx, ai);
			m_vecOpenPositions.add(ti);
			return;
		}
		// Otherwise lots are closed from the oldest position first. A position larger than the
		// remaining lots is split, and the part split off goes back to the front of the list.
		int alot = ai.m_lots;
		TradeInfo ti2 = null;
		for (int i = 0; i < m_vecOpenPositions.size(); i++) {
			TradeInfo ti = (TradeInfo) m_vecOpenPositions.elementAt(i);
			if (ti == null)
				continue;
			if (alot <= 0)
				break;
			if (ti.lot <= alot) {
				ti.closeTrade(idx, ai);
				alot -= ti.lot;
			} else {
				int mlot = ti.lot;
				ti2 = ti.split(alot);
				ti.closeTrade(idx, ai);
				alot -= mlot;
			}
		}
		//move the closed trades
		for (int i = 0; i < m_vecOpenPositions.size(); i++) {
			TradeInfo ti = (TradeInfo) m_vecOpenPositions.elementAt(i);
			if (ti == null || ti.closeCDSPos == -1)
				continue;
			m_vecClosedPositions.addElement(ti);
		}
		//remove the closed trade
		for (int i = m_vecOpenPositions.size() - 1; i >= 0; i--) {
			TradeInfo ti = (TradeInfo) m_vecOpenPositions.elementAt(i);
			if (ti == null || ti.closeCDSPos == -1)
				continue;
			m_vecOpenPositions.removeElementAt(i);
		}
		if(ti2!=null && ti2.lot>0)
			m_vecOpenPositions.add(0, ti2);
	}

	void getTradingLevel(){
		String s = Global.getStringbyURL("http://data.chartvendor.example/DataService/dxLicGetTradingLevel.asp");
		if(s==null)
			return;
		StringTokenizer st = new StringTokenizer(s,"|");
		// The result is rebuilt from scratch on each fetch. A failed fetch keeps the previous
		// value.
		sTradingLevel = "";
		while(st.hasMoreTokens()){
			StringBuilder sb = new StringBuilder();
			StringTokenizer st2 = new StringTokenizer(st.nextToken(),"*");
			// Records are separated by '|' and hold symbol*a*b*c. Only records matching this
			// symbol, ignoring case, are kept, and each needs all four fields.
			if(!st2.nextToken().equalsIgnoreCase(m_sSymbol))
				continue;
			sb.append(st2.nextToken());
			sb.append("*");
			sb.append(st2.nextToken());
			sb.append("*");
			sb.append(st2.nextToken());
			sb.append("|");
			sTradingLevel += sb.toString();
			sb = null;
		}
		st = null;
		s = null;
	}

}
