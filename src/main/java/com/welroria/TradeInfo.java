/*
 * Holds one trade's open and close details, its bar positions in a ChartDataSeries, its profit and
 * its per-trade statistics. Instances are built from MoneyTrek open or closed records or from an
 * AlertInfo; a trade built from an alert is completed later by closeTrade, which fills the close
 * fields and computes pl. split divides the lot between this object and a new open-only copy, and
 * updateCharacter and updatePreWatch attach statistic arrays afterwards.
 */
package com.welroria;

import java.util.Vector;

public class TradeInfo {
	public int tradeTicket;
	public int lot;
	public int openCDSPos;
	public float openPrice;
	public String openTime;
	public int openAlertType;
	public String openName;
	public String openContract;
	public float stop;
	public float limit;
	/**
	 * -1 marks a trade with no close yet; only the MoneyTrekClose constructors and closeTrade set
	 * it.
	 */
	public int closeCDSPos=-1;
	public float closePrice;
	public String closeTime;
	public int closeAlertType;
	public String closeName;
	public String closeContract;
	/**
	 * Six values filled by updateCharacter: hold time, run-up, drawdown, entry efficiency, exit
	 * efficiency and overall efficiency.
	 */
	public float []Tcharacter;
	/**
	 * One value per expression given to updatePreWatch, evaluated at the open bar here and at the
	 * close bar in XpreWatch.
	 */
	public float []EpreWatch;
	public float []XpreWatch;
	public float pl=0;
	public TradeInfo() {
		
	}
	public TradeInfo(MoneyTrekOpen mtko, ChartDataSeries cds){
		tradeTicket=mtko.m_tickno;
		lot=mtko.m_lot;
		openCDSPos=cds.getBarIndex(mtko.m_enter_time);
		openPrice=mtko.m_fopen;
		openTime=mtko.m_enter_time;
		// Alert type 1 is a buy and 2 a sell, chosen by the "S" flag, ignoring case.
		openAlertType=1;
		if(mtko.m_bs.equalsIgnoreCase("S"))
			openAlertType=2;
		openName="MoneyTrekOpen";
		openContract="MoneyTrek";
		stop=mtko.m_fstop;
		limit=mtko.m_flimit;
	}
	public TradeInfo(MoneyTrekClose mtkc, ChartDataSeries cds){
		tradeTicket=mtkc.m_ctickno;
		lot=mtkc.m_clot;
		openCDSPos=cds.getBarIndex(mtkc.m_center_time);
		openPrice=mtkc.m_cfopen;
		openTime=mtkc.m_center_time;
		openAlertType=1;
		if(mtkc.m_cbs.equalsIgnoreCase("S")) openAlertType=2;
		openName="MoneyTrekOpen";
		openContract="MoneyTrek";
		closeCDSPos=cds.getBarIndex(mtkc.m_cexit_time);
		closePrice=mtkc.m_cfclose;
		closeTime=mtkc.m_cexit_time;
		// The close alert type is the open type plus 2, so a buy closes as 3 and a sell as 4.
		closeAlertType=openAlertType+2;
		closeName="MoneyTrekClose";
		closeContract="MoneyTrek";
		pl=mtkc.m_cfprofit;
	}
	/**
	 * Bar positions use the raw entry and exit times. Prices and profit pass through
	 * MoneyTrek.getBaseValue with fbase, and the stored times pass through MoneyTrek.distortTime
	 * with ybase.
	 */
	public TradeInfo(MoneyTrekClose mtkc, ChartDataSeries cds, float fbase,int ybase){
		tradeTicket=mtkc.m_ctickno;
		lot=mtkc.m_clot;
		openCDSPos=cds.getBarIndex(mtkc.m_center_time);
		openPrice=MoneyTrek.getBaseValue(mtkc.m_cfopen,fbase);
		openTime=MoneyTrek.distortTime(mtkc.m_center_time,ybase);
		openAlertType=1;
		if(mtkc.m_cbs.equalsIgnoreCase("S")) openAlertType=2;
		openName="MoneyTrekOpen";
		openContract="MoneyTrek";
		closeCDSPos=cds.getBarIndex(mtkc.m_cexit_time);
		closePrice=MoneyTrek.getBaseValue(mtkc.m_cfclose,fbase);
		closeTime=MoneyTrek.distortTime(mtkc.m_cexit_time,ybase);
		closeAlertType=openAlertType+2;
		closeName="MoneyTrekClose";
		closeContract="MoneyTrek";
		pl=MoneyTrek.getBaseValue(mtkc.m_cfprofit,fbase);
	}
	public TradeInfo(int cdsPos, AlertInfo ai) {
		
		//Only buy (1) and sell (2) alerts open a trade
		if(ai.m_iAlertType==1 ||ai.m_iAlertType==2){
			openCDSPos=cdsPos;
			tradeTicket=ai.m_iID;
			openPrice=ai.m_fPrice;
			openTime=ai.m_sTime;
			openAlertType=ai.m_iAlertType;
			openName=ai.m_sName;
			openContract=ai.m_sMess;
			lot=ai.m_lots;
			stop=ai.m_fStop;
			limit=ai.m_fLimit;
		}else{
			// Other alert types leave a placeholder with ticket -1, type 0 and no open data.
			tradeTicket=-1;
			openAlertType=0;
		}
	}
	public void closeTrade(int cdsPos,AlertInfo ai) {
		closeCDSPos = cdsPos;
		closePrice=ai.m_fPrice;
		closeTime=ai.m_sTime;
		closeAlertType=openAlertType+2;
		closeName=ai.m_sName;
		closeContract=ai.m_sMess;
		// The price gap is scaled to points, by 10000 normally and by 100 for prices above 50.
		// Example: a buy at 1.2000 closed at 1.2050 with lot 2 gives round(0.005*10000)=50, then
		// 50*2/10=10. Integer division truncates, so 3 points on lot 1 gives 0. A sell flips the
		// sign.
		int iMul=10000;
		if (closePrice>50)
			iMul=100;
		pl=Math.round((closePrice-openPrice)*iMul)*lot/10;
		if (openAlertType==2) pl=-pl;
	}
	public TradeInfo split(int i) {
		// Returns null when i is at least the whole lot. Example: with lot 5, split(2) leaves this
		// trade with 2 and returns a copy holding 3; the copy has no close data and closeCDSPos
		// -1.
		if (lot<=i)
			return null;
		int olot=lot;
		TradeInfo ti=new TradeInfo();
		ti.openCDSPos=openCDSPos;
		ti.tradeTicket=tradeTicket;
		ti.openPrice=openPrice;
		ti.openTime=openTime;
		ti.openAlertType=openAlertType;
		ti.openName=openName;
		ti.openContract=openContract;
		ti.lot=olot-i;
		ti.stop=stop;
		ti.limit=limit;
		lot=i;
		return ti;
	}
	public void updateCharacter(float holdtime, float runup, float drawdown, float eefficiency, float xefficiency, float efficiency) {
		if (Tcharacter==null)
			Tcharacter=new float[6];
		Tcharacter[0]=holdtime;
		Tcharacter[1]=runup;
		Tcharacter[2]=drawdown;
		Tcharacter[3]=eefficiency;
		Tcharacter[4]=xefficiency;
		Tcharacter[5]=efficiency;
	}
	public void updatePreWatch(PerformanceRecord pfRecord, Vector pre) {
		// The arrays are allocated on the first call only, sized by that list.
		int presize=pre.size();
		if (EpreWatch==null)
			EpreWatch=new float[presize];
		if (XpreWatch==null)
			XpreWatch=new float[presize];
		int iNum=4;
		try{
		for (int k=0;k<presize;k++){
			String preind = pre.elementAt(k).toString();
			NVP nExp = Alert.parseExpr(preind, 0);
			NVP onvp=Alert.calcExpr3(nExp,pfRecord.p_cds,openCDSPos,null);
			// Each value of magnitude 5 or more rounds to 2 places instead of 4.
			iNum=4;
			if (onvp.dValue>=5||onvp.dValue<=-5) iNum=2;
			EpreWatch[k]=(float)Global.mround(onvp.dValue,iNum);
			NVP cnvp=Alert.calcExpr3(nExp,pfRecord.p_cds,closeCDSPos,null);
			iNum=4;
			if (cnvp.dValue>=5||cnvp.dValue<=-5) iNum=2;
			XpreWatch[k]=(float)Global.mround(cnvp.dValue,iNum);
		}
		}catch (Exception e){
			// Any failure stops the loop, and later entries keep their previous values.
			e.printStackTrace();
		}
	}
}
