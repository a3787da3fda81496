package com.welroria;

import java.util.Vector;

/**
 * Holds one report on a ChartDataSeries: trade records, win/loss totals, drawdown, equity curve
 * and turning points. The arrays stay null until a report method runs.
 */
public class PerformanceRecord
{
	ChartDataSeries p_cds;
	public String strategyName;
	public String symbolName;
	public String sInterval;
	public String sstime;
	public String setime;
	public String slastposition;

	public int totaln;
	public float totalprofit;
	public float MaxDD;
	public int nwinner;
	public float sumwinner;
	public int nloser;
	public float sumloser;
	public float timepercent;
	public float stdpl;
	public String splratio;		// profit / loss ratio
	public String swinratio;	// winning ratio
	public String spfactor;
	public String stimepercent;

	public Vector Alert_records;
	public Vector OAlert_records;
	public Vector trade_records;
	public float[] profitn;
	public float[] profit1;
	public float[] priceC;
	public float[] priceH;
	public float[] priceL;
	public float[] equcurve;
	public float[] equlot;

	public Vector Market_CR;
	public int iMult;
	public float[] psum;
	public float[] pall;
	public float[] pwin;
	public float[] ploss;
	public float[][] avgind;
	public float fSpread = 0.0f;

	public PerformanceRecord(ChartDataSeries cds) {
		p_cds = cds;
		strategyName = "";
		slastposition = " There is no Open Position. ";
		symbolName = "";
		sInterval = "";
		sstime = "";
		setime = "";
		Alert_records = new Vector();
		OAlert_records = new Vector();
		trade_records = new Vector();

		Market_CR = new Vector();
		// iMult is price units per pip: 100 when the symbol contains "JPY", otherwise 10000.
		iMult = 10000;
		if ( p_cds.m_sSymbol.indexOf("JPY") != - 1 )
	  	iMult = 100;
	  pall = new float[8];
	  pwin = new float[8];
	  ploss = new float[8];
	  fSpread = 1.0f / iMult;
	  float s1;
	  String Spread;
		Spread = "Spread" + cds.m_sSymbol;
	  // The ini spread is in pips. For example, 2 pips on a non-JPY symbol gives 2 * 0.0001 =
	  // 0.0002. With no entry, fSpread is 0.
	  Spread = Global.getValueFromIni( Spread );
	  s1 = 0;
	  if ( Spread != null ) {
	  	s1 = Float.valueOf(Spread).floatValue();
	  }
	  fSpread = s1 * fSpread;	// spread converted from pips to price
	}
	
	public void getReport()
	{
		if(p_cds == null)
		{
			return;
		}
		Alert_records.clear();
		OAlert_records.clear();
		trade_records.clear();
		Market_CR.clear();

		Vector v = p_cds.GV();
		int i,j,k;
		String localStrategy = "";

		strategyName = "";
		for ( k=0;k < p_cds.m_vCharts.size();k++)
		{
			Object o =  p_cds.m_vCharts.elementAt(k);
			if(!(o instanceof Alert))
			{
				continue;
			}
			localStrategy = ((Alert) o).getName();
			if(strategyName.length() > 0)
			{
				strategyName += "/" + localStrategy;
			}
			else
			{
				strategyName += localStrategy;
			}
		}

		if ( strategyName.length() < 1 )
		{
		  strategyName = "Record/Server or Manual signal";
	  }
	
		symbolName = p_cds.m_sSymbol;
		sInterval = PanelMenuBar.getTypeString(p_cds.m_iType);
		if(sInterval == null)
		{
			sInterval = "Custom";
		}
		// At least one bar is required, since elementAt(0) is read directly.
		ChartTickInfo startcti = (ChartTickInfo) v.elementAt(0);
		sstime = p_cds.m_ybase != 0 ? MoneyTrek.distortTime(startcti.m_sTime, -p_cds.m_ybase) : startcti.m_sTime;
		ChartTickInfo endcti = (ChartTickInfo) v.lastElement();
		setime = p_cds.m_ybase != 0 ? MoneyTrek.distortTime(endcti.m_sTime, -p_cds.m_ybase) : endcti.m_sTime;

		//////////////////////////////////////////////////////////////////////////////////////

		int tickn, iPNum, iLNum;
		tickn = 0; float f = 0, fSum = 0, fT;
		float fPrev = 0; int iBuySell = 0;
		iPNum = 0; iLNum = 0; float fPSum = 0; float fLSum = 0;
		float fPMax, fLMax, fMax, fMaxDD;
		fPMax = 0; fLMax = 0;
		String sLastTime = "";
		float tppfive = 0.0f;

		// Profits are kept in price units and multiplied by iMul to give pips in the records.
		int iMul = 10000;
		if ( p_cds.m_sSymbol.indexOf("JPY") != - 1 )
		  iMul = 100;
	
		OneTradeRecord preRecord = null;
		OneTradeRecord cRecord = null;
		OneTradeRecord oRecord = null;
		int iNum = 4;
		int iSize = v.size(), iSize2; 
		float prelot; float preequ;
		// Starting fMax at -9999 lets the first processed alert set it.
		fMax = -9999; fMaxDD = 0; fT =0;
		prelot = 0; preequ = 0;
		priceC = new float[iSize];
		priceH = new float[iSize];
		priceL = new float[iSize];
		equcurve = new float[iSize];
		equlot = new float[iSize];
		for (i = 0; i < iSize; i++) 	// 循环每一根Bar
		{
		  ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
		  priceC[i] = cti.m_fExit;
		  priceH[i] = cti.m_fHigh;
		  priceL[i] = cti.m_fLow;
		  if (i < 1) {
		  	equlot[i] = 0;
		  	equcurve[i] = 0;
	  	}
			if(cti.m_vAlerts == null || cti.m_vAlerts.size() < 1)
			{
				if ( i > 0 ) {
					equlot[i] = equlot[i-1];
					// Equity carries forward the previous lots marked to the close change. For
					// example, 2 lots and a 0.0015 move with iMult 10000 gives round(15) * 2 / 10
					// = 3.0.
					equcurve[i] = equcurve[i-1] + equlot[i] * Math.round((priceC[i]-priceC[i-1])*iMult) / 10.0f;
				}
				continue;
			}
			
			iSize2 = cti.m_vAlerts.size();
			for(j = 0; j < iSize2; j++)		// exchange buy/sell at the same time, for instance a GoHans will gives a sell and a buy signal simultaneously
																			// each exchange creates two records.
			{
				boolean badd = false;
				AlertInfo ai = (AlertInfo) cti.m_vAlerts.elementAt(j);
		    // An alert opposite to the held direction (1 long, 2 short) is a reversal and also
		    // closes the previous trade.
		    if ((iBuySell == 1 && ai.m_iAlertType == 2) || (iBuySell == 2 && ai.m_iAlertType == 1) )
		    {
		  		badd = true; 		// If there are more than one alert signal in this tick, exchange==reverse long/short, is considered to be a new trade
		  	}
				float fVal = ai.m_fPrice;
				iNum = 4;	// stop decimals, default = 4
				if (fVal >= 10) iNum = 2;	// stop decimals, default = 4
				
				if (ai.m_iAlertType == 1 || ai.m_iAlertType == 4)	// Long position, take the profit and stop loss (for stop order)
				{
					// Whether this alert type may follow iBuySell is decided by getValid. The
					// break skips every remaining alert on this bar, not just this one.
					if ( iBuySell != 0 && !AlertInfo.getValid(iBuySell, ai.m_iAlertType) )
					{	// if there is a profit pending and a buy signal arrives, we break.
						break;	// ignore
					}
					else
					{
						iBuySell = ai.m_iAlertType;
					}
					// When flat, f keeps 0, because it is reset after every alert that is
					// processed.
					if (fPrev != 0)
					{
						// fPrev holds an open short as its entry price minus spread, so a buy at
						// fVal books entry - spread - fVal. For example, a short at 1.3050 with
						// spread 0.0002 gives fPrev 1.3048; a buy at 1.3000 gives f 0.0048, which
						// is 48 pips.
						f = -fVal + fPrev;
					}
					if (f > 0)
					{
						iPNum++; fPSum += f;
					}
					else if (f < 0)
					{
						iLNum++; fLSum -= f;
					}
					if (f > fPMax) fPMax = f;
					if (f < fLMax) fLMax = f;
					if (ai.m_iAlertType == 1)	// remember the Long position
					{
						// The sign of fPrev encodes the position: negative is long, positive is
						// short, and 0 is flat. The open-position text after the loop reads it the
						// same way.
						fPrev = -fVal - fSpread;	// negated fVal + fSpread
					}
					else
					{
						fPrev = 0;
					}
					sLastTime = ai.m_sTime;

					fSum += f; // 统计累积损益
					if (fMax < fSum) 	fMax = fSum;
					// fT is the distance below the running peak of fSum. For example, fSum 0.0050
					// then 0.0020 gives fT 0.0030.
					fT = fMax - fSum;	// 计算最大资金回撤
					if (fMaxDD < fT) fMaxDD = fT;	// max drawdown

					// On bar 0 the first alert starts from zero; later alerts on the same bar
					// build on the values the earlier ones wrote.
					if ( i < 1 ) {
				    if (j == 0) {
				    	prelot = 0;
				    	preequ = 0;
				    } else {
				    	prelot = equlot[i];
				    	preequ = equcurve[i];
				    	if (ai.m_iAlertType == 4) {
				    		equcurve[i] = preequ - ai.m_lots * Math.round((ai.m_fPrice-priceC[i]-fSpread)*iMult) / 10;
			    		}
				    }
				    equlot[i] = prelot + ai.m_lots;
				    if (ai.m_iAlertType == 1) {
				      equcurve[i] = preequ + ai.m_lots * Math.round((priceC[i]-ai.m_fPrice-fSpread)*iMult) / 10;
			    	}
		    	} else {
				    if (j == 0) {
				    	prelot = equlot[i-1];
				    	preequ = equcurve[i-1];
				    	if (ai.m_iAlertType == 4) {
				    		equcurve[i] = preequ - ai.m_lots * Math.round((ai.m_fPrice-priceC[i-1]-fSpread)*iMult) / 10;
			    		}
				    } else {
				    	prelot = equlot[i];
				    	preequ = equcurve[i];
				    	if (ai.m_iAlertType == 4) {
				    		equcurve[i] = preequ - ai.m_lots * Math.round((ai.m_fPrice-priceC[i]-fSpread)*iMult) / 10;
							}
						}
				    equlot[i] = prelot + ai.m_lots;
				    if (ai.m_iAlertType == 1) {
				      equcurve[i] = preequ + ai.m_lots * Math.round((priceC[i]-ai.m_fPrice-fSpread)*iMult) / 10;
			    	}
	    		}
				}
				if ( ai.m_iAlertType == 2 || ai.m_iAlertType == 3)	// Short position, take the profit and stop loss (for stop order)
				{
					if ( iBuySell != 0 && !AlertInfo.getValid(iBuySell, ai.m_iAlertType) )// ignore this alert if it is not the next profit taking alert
					{	// if there is a profit pending and a sell signal arrives, we break.
						break;	// ignore
					}
					else
					{
						iBuySell = ai.m_iAlertType;
					}
					if (fPrev != 0)
					{
						// fPrev holds an open long as the negated entry price minus spread, so a
						// sell books the gain. For example, a long at 1.3000 with spread 0.0002
						// gives fPrev -1.3002; a sell at 1.3100 gives f 0.0098.
						f = fVal + fPrev;
					}
					if (f > 0)
					{
						iPNum++; fPSum += f;
					}
					else if (f < 0)
					{
						iLNum++; fLSum -= f;
					}
					if (f > fPMax) fPMax = f;
					if (f < fLMax) fLMax = f;

					if (ai.m_iAlertType == 2)	// remember the Short position
					{
						fPrev = fVal - fSpread;
					}
					else
					{
						fPrev = 0;
					}
					sLastTime = ai.m_sTime;

					fSum += f; // 统计累积损益
					if (fMax < fSum) fMax = fSum;
					fT = fMax - fSum;	// 计算最大资金回撤
					if (fMaxDD < fT) fMaxDD = fT;	// max drawdown

					if ( i < 1 ) {
				    if (j == 0) {
				    	prelot = 0;
				    	preequ = 0;
				    } else {
				    	prelot = equlot[i];
				    	preequ = equcurve[i];
				    	if (ai.m_iAlertType == 3) {
				    		equcurve[i] = preequ - ai.m_lots * Math.round((priceC[i]-ai.m_fPrice)*iMult) / 10;
			    		}
				    }
				    equlot[i] = prelot - ai.m_lots;
				    if (ai.m_iAlertType == 2) {
				      equcurve[i] = preequ - ai.m_lots * Math.round((priceC[i]-ai.m_fPrice)*iMult) / 10;
			    	}
		    	} else {
				    if (j == 0) {
				    	prelot = equlot[i-1];
				    	preequ = equcurve[i-1];
				    	if (ai.m_iAlertType == 3) {
				    		equcurve[i] = preequ + ai.m_lots * Math.round((ai.m_fPrice-priceC[i-1])*iMult) / 10;
			    		}
				    } else {
				    	prelot = equlot[i];
							preequ = equcurve[i];
							if (ai.m_iAlertType == 3) {
					    	equcurve[i] = preequ - ai.m_lots * Math.round((priceC[i]-ai.m_fPrice)*iMult) / 10;
							}
						}
				    equlot[i] = prelot - ai.m_lots;
				    if (ai.m_iAlertType == 2) {
				      equcurve[i] = preequ - ai.m_lots * Math.round((priceC[i]-ai.m_fPrice)*iMult) / 10;
			    	}
	    		}
				}

				// tickn counts only types 1 and 2, so it numbers the trades and becomes
				// perf_tickno.
				if(ai.m_iAlertType == 1 || ai.m_iAlertType == 2)
				{
					tickn++;	// # of total buy/sell includes exit and enter
				}

				// On a reversal, a closing record is added first. It reuses the previous record's
				// tick number and lots, and its type is shifted by 2 (1 to 3, 2 to 4).
				if (badd) {
				  cRecord = new OneTradeRecord();
					cRecord.setRecord(i, preRecord.perf_tickno, preRecord.perf_alertType + 2, sLastTime, ai.m_fPrice, preRecord.perf_lots,
										  Math.round(f*iMul), Math.round(fSum*iMul), Math.round(fT*iMul));
					Alert_records.addElement(cRecord);

					int dirt = 1;	// record the position after exchange and exit first
					if (ai.m_iAlertType == 2) dirt = -1;
			  	equlot[i] = equlot[i] + dirt * ai.m_lots;
		  		equcurve[i] = equcurve[i] - dirt * ai.m_lots * Math.round((ai.m_fPrice-priceC[i > 0 ? i-1 : i]-fSpread)*iMult) / 10;
				}

			  // 存入容器，显示到列表, 注意浮点型数值的溢出问题 1.35-1.32 = 0.0300000012
				oRecord = new OneTradeRecord();
				oRecord.setRecord(i, tickn, ai.m_iAlertType, sLastTime, ai.m_fPrice, ai.m_lots,
									  Math.round(f*iMul), Math.round(fSum*iMul), Math.round(fT*iMul));
				// Alerts before the first type 1 or 2 alert (tickn 0) are not listed and do not
				// become preRecord.
				if (tickn > 0) {	// the first buy must follow with a sell signal. If the last tick is buy, means an open position; if it is sold, means to simulate a cover/buy
					Alert_records.addElement(oRecord);
					preRecord = oRecord;
				}
				f = 0;
			}
		}

		iNum = 4;	// stop decimals, default = 4
		if (Math.abs(fPrev) >= 10) iNum = 2;	// stop decimals, default = 4
		if ( fPrev == 0 )
		{
			slastposition = "\tNo open position.";
		}
		else
		{
			if ( fPrev > 0 )
			  slastposition = " Open Short at:";
			else
			slastposition = " Open Long at:";
			slastposition += Global.Round(Math.abs(fPrev), iNum) + "\n";
			String s16Time = sLastTime;
			if ( s16Time.length() > 16 )
				s16Time = sLastTime.substring(0, 16);
			slastposition += " Time: \t" + s16Time;

			ChartTickInfo cti = (ChartTickInfo) p_cds.GV().lastElement();
			// In price units this is entry minus close for a short, and close minus entry for a
			// long. The cast to int truncates the pips.
			if ( fPrev > 0 )
				tppfive = fPrev - cti.m_fExit;
			else
				tppfive = fPrev + cti.m_fExit;
			slastposition += "\n Position: \t" + (int)(tppfive*iMul);
		}

		// The order matters. TradelistForm reads the turning points from MarketCharacterize,
		// getMatrix reads trade_records, and stdpl below uses pall[1] from getMatrix.
		int intv = ChartDataSeries.getInterval(p_cds.m_iType);
		MarketCharacterize(priceC, Market_CR, intv);
		TradelistForm(Alert_records, Market_CR, priceC, priceH, priceL, trade_records);
		getMatrix();

    MaxDD = Math.round(fMaxDD*iMul);
    nwinner = iPNum;
    sumwinner = Math.round(fPSum*iMul);
    nloser = iLNum;
    sumloser = Math.round(fLSum*iMul);
		if ( Alert_records == null || Alert_records.size() < 1 ) return;	// no alerts will be generated ever, charts like time series
		OneTradeRecord lastRecord = (OneTradeRecord) Alert_records.lastElement();
  	totaln = lastRecord.perf_tickno;
  	// A last record of type 1 or 2 is an entry that is still open, so it is not counted as a
  	// finished trade.
  	if(lastRecord.perf_alertType < 3)
  	{	// record the end of profit value
  		totaln = lastRecord.perf_tickno - 1;
  	}

	  profitn = new float[totaln + 1];	// This is the y axis value of all performance record list
	  profit1 = new float[totaln + 1];  // The standard deviation only considers the closed trades
	
	  profitn[0] = 0;
	  profit1[0] = 0;		// Computed for getting standard deviation
	  // Closing records (types 3 and 4) go to their tick number and entries go one below it. Index
	  // 0 stays 0.
	  for (k = 1; k < Alert_records.size(); k++)		// Be careful with the list and vector index
	  {
			OneTradeRecord aRecord = (OneTradeRecord) Alert_records.elementAt(k);
      if(aRecord.perf_alertType > 2)
      {
      	profitn[aRecord.perf_tickno] = aRecord.perf_totprofit;
      	profit1[aRecord.perf_tickno] = aRecord.perf_profit;
      } else {
      	profitn[aRecord.perf_tickno - 1] = aRecord.perf_totprofit;
      	profit1[aRecord.perf_tickno - 1] = aRecord.perf_profit;
    	}
	}
	totalprofit = profitn[totaln];

  // compute standard deviation
  stdpl = 0;
	for (k=0; k < profit1.length; k++)
	{
	  // This is the population deviation around pall[1], the mean trade profit. It is taken over
	  // totaln + 1 values, including the zero at index 0.
	  stdpl += (profit1[k]-pall[1])*(profit1[k]-pall[1]) / profit1.length;
 	}
	stdpl = (float) Math.sqrt((double) stdpl);
  return;
  }

/////////////////////////
	public void getNewReport(Vector pre)
	{
		if(p_cds == null)
		{
			return;
		}

		Alert_records.clear();
		OAlert_records.clear();
		trade_records.clear();
		Market_CR.clear();

		Vector v = p_cds.GV();

		int i;
		String localStrategy = "";

		strategyName = "";
		for (int k=0;k < p_cds.m_vCharts.size();k++)
		{
			Object o =  p_cds.m_vCharts.elementAt(k);

			if(!(o instanceof Alert))
			{
				continue;
			}
			localStrategy = ((Alert) o).getName();

			if(strategyName.length() > 0)
			{
				strategyName += "/" + localStrategy;
			}
			else
			{
				strategyName += localStrategy;
			}

		}

		if ( strategyName.length() < 1 )
		  strategyName = "MoneyTrek";

		if ( p_cds.m_ybase != 0 )
		  strategyName += "(normalized prices)";
	
		symbolName = p_cds.m_sSymbol;
		sInterval = PanelMenuBar.getTypeString(p_cds.m_iType);
		if(sInterval == null)
		{
			sInterval = "Custom";
		}
		ChartTickInfo startcti = (ChartTickInfo) v.elementAt(0);
		sstime = p_cds.m_ybase != 0 ? MoneyTrek.distortTime(startcti.m_sTime, -p_cds.m_ybase) : startcti.m_sTime;
		ChartTickInfo endcti = (ChartTickInfo) v.lastElement();
		setime = p_cds.m_ybase != 0 ? MoneyTrek.distortTime(endcti.m_sTime, -p_cds.m_ybase) : endcti.m_sTime;

		//////////////////////////////////////////////////////////////////////////////////////

		int iPNum, iLNum;
		float fSum = 0, fT;
		float fPrev = 0;
		iPNum = 0; iLNum = 0; float fPSum = 0; float fLSum = 0;
		float fPMax, fLMax, fMax, fMaxDD;
		fPMax = 0; fLMax = 0;

		int iMul = 10000;
		if ( p_cds.m_sSymbol.indexOf("JPY") != - 1 )
		  iMul = 100;
	
		int iNum = 4;	// stop decimals, default = 4
		int iSize = v.size(); 
		fMax = 0; fMaxDD = 0; fT =0;
		priceC = new float[iSize];
		priceH = new float[iSize];
		priceL = new float[iSize];
		equcurve = new float[iSize];
		equlot = new float[iSize];
		for (i = 0; i < iSize; i++) 	// 循环每一根Bar
		{
		  ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
		  priceC[i] = cti.m_fExit;
		  priceH[i] = cti.m_fHigh;
		  priceL[i] = cti.m_fLow;
		  equlot[i] = 0;
		  equcurve[i] = 0;
		}

	// Each closed position adds two records, open then close. The totaln and profitn steps below
	// depend on this pairing.
	int iclose = p_cds.m_vecClosedPositions.size();
	for (int j = 0; j < iclose; j++)
	{
		TradeInfo ti = (TradeInfo)p_cds.m_vecClosedPositions.elementAt(j);
		// Amounts here are already in pips. fSpread * iMul turns the one-sided spread back into
		// pips; for example, 2 pips gives 2.
		float profi = ti.pl - fSpread * iMul;	// fSpread is just one-side.
		if ( profi > 0 )
		{
			iPNum++; fPSum += profi;
		}
		else if (profi < 0)
		{
			iLNum++; fLSum -= profi;
		}
		if (profi > fPMax) fPMax = profi;
		if (profi < fLMax) fLMax = profi;
		fSum += profi; 	// 统计累积损益
		if (fMax < fSum) fMax = fSum;
		fT = fMax - fSum;	// 计算最大资金回撤
		if (fMaxDD < fT) fMaxDD = fT;	// max drawdown

		// store to Closed Alert_recorder table for display
		OneTradeRecord oRecord1 = new OneTradeRecord();
		oRecord1.setRecord(ti.openCDSPos, ti.tradeTicket, ti.openAlertType, ti.openTime, ti.openPrice, ti.lot,
							  Math.round(profi), Math.round(fSum), Math.round(fT));
		Alert_records.addElement(oRecord1);
		OneTradeRecord cRecord1 = new OneTradeRecord();
		cRecord1.setRecord(ti.closeCDSPos, ti.tradeTicket, ti.closeAlertType, ti.closeTime, ti.closePrice, ti.lot,
							  Math.round(profi), Math.round(fSum), Math.round(fT));
		Alert_records.addElement(cRecord1);

		ti.updatePreWatch(this, pre);
	}

	ChartTickInfo cti = (ChartTickInfo) p_cds.GV().lastElement();
	// Floated profit/loss are not available to computation in report

	iNum = 4;	// stop decimals, default = 4
	if (Math.abs(fPrev) >= 10) iNum = 2;	// stop decimals, default = 4
  int iopen = p_cds.m_vecOpenPositions.size();
  if ( iopen != 0 )
	{
		slastposition = "\t " + iopen + " open position(s)";
		float floatpf = 0.0f;
		for (int k = 0; k < iopen; k++) {
	    TradeInfo tio = (TradeInfo)p_cds.m_vecOpenPositions.elementAt(k);
	    int odirect = 1;
	    if (tio.openAlertType == 2) odirect = -1;
	    // For example, a 1-lot long opened at 1.3000 and closing at 1.3030 with spread 0.0002
	    // gives 0.00028; times iMul that is 2.8, shown as 2 pips.
	    float fpaper = ((cti.m_fExit - tio.openPrice) * odirect - fSpread) * tio.lot / 10;
	    floatpf += fpaper;
	    // store to Open Alert_recorder table for display
	    OneTradeRecord ioRecord = new OneTradeRecord();
	    ioRecord.setRecord(tio.openCDSPos, tio.tradeTicket, tio.openAlertType, tio.openTime, tio.openPrice, tio.lot,
					   Math.round(fpaper*iMul), Math.round(fSum), Math.round(fT));
	    OAlert_records.addElement(ioRecord);
		}
		slastposition += "\n\t Floated P/L: " +(int)(floatpf*iMul) + " pips";
	}
	else
		slastposition = "\tNo open position.";

	int intv = ChartDataSeries.getInterval(p_cds.m_iType);
	MarketCharacterize(priceC, Market_CR, intv);
	TradelistForm(Alert_records, Market_CR, priceC, priceH, priceL, trade_records);
	getMatrix();

	MaxDD = Math.round(fMaxDD);
	nwinner = iPNum;
	sumwinner = Math.round(fPSum);
	nloser = iLNum;
	sumloser = Math.round(fLSum);

	if ( Alert_records == null || Alert_records.size() < 1 ) { getEQData(equcurve, equlot, priceC); return; }	// no alerts will be generated ever, charts like time series
	OneTradeRecord lastRecord = (OneTradeRecord) Alert_records.lastElement();
	// Two records per closed position; a trailing entry record is left out of the count.
	totaln = Alert_records.size() / 2;
	if(lastRecord.perf_alertType < 3)
	{	// record the end of profit value
		totaln = (Alert_records.size() - 1) / 2;
	}
  profitn = new float[totaln + 1];	// This is the y axis value of all performance record list
  profit1 = new float[totaln + 1];	// The standard deviation only considers the closed trades

  profitn[0] = 0;
  profit1[0] = 0;		// Computed for getting standard deviation
	int j = 1;
	// j fills profitn only from closing records, in order, so with paired records it ends at
	// totaln.
	for (int k = 1; k < Alert_records.size(); k++)		// Be careful with the list and vector index
			{
		OneTradeRecord aRecord = (OneTradeRecord) Alert_records.elementAt(k);
		if(aRecord.perf_alertType > 2)
{
				profitn[j] = aRecord.perf_totprofit;
				profit1[j] = aRecord.perf_profit;
				j++;
			}
		}
	totalprofit = profitn[totaln];

  // compute standard deviation
  stdpl = 0;
	for (int k=0; k < profit1.length; k++)
	{
	  stdpl += (profit1[k]-pall[1])*(profit1[k]-pall[1]) / profit1.length;
 	}
	stdpl = (float) Math.sqrt((double) stdpl);

	////////////////
	getEQData(equcurve, equlot, priceC);

	return;
	}
/////////////////////////

	void MarketCharacterize(float[] fpriceC, Vector fmarket_CR, int fintv) {
		if ( fmarket_CR != null ) fmarket_CR.clear();
		if ( fpriceC == null || fpriceC.length < 1 || fintv == 0) return;

	  int i,k,kk, j; // j = position length
	  int upcount, downcount;
	  float maxf, minf, mmf;
	  float clast; float dlast; int mpos, mmp;

	  // The half-window is j = 720 / fintv, clamped to 10..50. For example, fintv 60 gives 12, and
	  // fintv 5 gives 144, clamped to 50.
	  j = 720 / fintv; // bars in sorroundings
	  if ( j < 10 ) j = 10;
	  if ( j > 50 ) j = 50;
	  if ( fpriceC.length < 2*j ) return;

	  dlast = 1; clast = 0;
	  // If no point is found, the scan repeats with a window 10 bars narrower.
	  while ( fmarket_CR.size() < 1 && j > 0 ) {
	    for (k=j; k < fpriceC.length - j; k++) {
	    	upcount = 0; downcount = 0;
	      for (kk=k-j+1; kk < k+j; kk++) {	// compare with the left and right neighbors
	      	if (fpriceC[k] >= fpriceC[kk]) upcount++;
	      	if (fpriceC[k] <= fpriceC[kk]) downcount++;
	    	}
	      // A bar is a high when it is at least every close within j-1 bars on each side (2j-1
	      // comparisons, itself included). A higher repeat high replaces the last one and a lower
	      // one is dropped, so highs and lows alternate.
	      if ( upcount == 2*j-1 && fpriceC[k] != clast ) {	//高点--1
	      	float[] uPV = {k, fpriceC[k], 1};  // x location, y value, up or down
	      	if ( dlast == 1 && fpriceC[k] > clast && fmarket_CR.size() > 0) fmarket_CR.remove(fmarket_CR.lastElement());
	      	if ( dlast ==1 && fpriceC[k] < clast) {}
	      	else fmarket_CR.addElement(uPV);
	        clast = fpriceC[k]; dlast = 1;
    		}
	      if ( downcount == 2*j-1 && fpriceC[k] != clast ) {	//谷点--0
	      	float[] dPV = {k, fpriceC[k], -1};  // x location, y value, up or down
	      	if ( dlast == -1 && fpriceC[k] < clast && fmarket_CR.size() > 0) fmarket_CR.remove(fmarket_CR.lastElement());
	      	if ( dlast == -1 && fpriceC[k] > clast) {}
	      	else fmarket_CR.addElement(dPV);
	        clast = fpriceC[k]; dlast = -1;
    		}
			}
		j = j - 10;
		}

		if ( fmarket_CR.size() < 1 ) return;
    // add the extremities
		float[] firstPV = (float[]) fmarket_CR.firstElement();
	  if ( firstPV[2] == 1 ) {
	  	dlast = -1;
	  	minf = fpriceC[0]; mpos = 0;
	    for (k=0; k < j; k++) {
	    	if ( fpriceC[k] < minf ) {
	    		minf = fpriceC[k]; mpos = k;
					}
			}
	  	float[] dPV = {mpos, minf, dlast};  // x location, y value, up or down
	  	fmarket_CR.add(0, dPV);
	  } else {
	  	dlast = 1;
	  	maxf = fpriceC[0]; mpos = 0;
	    for (k=0; k < j; k++) {
	    	if ( fpriceC[k] > maxf ) {
	    		maxf = fpriceC[k]; mpos = k;
					}
			}
	  	float[] dPV = {mpos, maxf, dlast};  // x location, y value, up or down
	  	fmarket_CR.add(0, dPV);
		}


		float[] lastPV = (float[]) fmarket_CR.lastElement();
		dlast = 1;
	  if ( lastPV[2] == 1 ) {
	  	dlast = -1;
  	}
		mmf = fpriceC[fpriceC.length-1]; mmp = fpriceC.length-1;
  	for (k=fpriceC.length-j-1; k < fpriceC.length; k++)
  	{
			// Multiplying by dlast lets one loop find the maximum (1) or the minimum (-1).
			if ( fpriceC[k] * dlast > mmf * dlast )
			{
				mmf = fpriceC[k]; mmp = k;
			}
		}
  	float[] lPV = {mmp, mmf, dlast};  // x location, y value, dlast
  	fmarket_CR.addElement(lPV);

		for (i=0; i < fmarket_CR.size(); i++) {
			float[] fs = (float[]) fmarket_CR.elementAt(i);
		}

	}


	/**
	 * First pass: each record is linked to the turning-point segment holding its bar, and its
	 * relative position in that segment is stored as a percent. Second pass: consecutive records
	 * are paired into trade rows.
	 */
	void TradelistForm(Vector ARecords, Vector fmarket_CR, float[] fpriceC, float[] fpriceH, float[] fpriceL, Vector tRecords)
	{
		if ( tRecords != null ) tRecords.clear();
		if ( fpriceC == null || fpriceC.length < 1 ) return;
		if ( fmarket_CR == null || fmarket_CR.size() < 1 ) return;
		if ( ARecords == null || ARecords.size() < 1 ) return;

	  int i,k;
	  int dirt;

    // the 1st round of loop find the position value of enter (proceed) and exit (enter), and corresponding relative amount, 相对价位，用于计算获利比例
	  // note the table is organized by exit (proceed) records, 1st row consists of stop loss and take profit of the 1st entered trade
		float[] firstmarket = (float[]) fmarket_CR.firstElement();
		float[] lastmarket = (float[]) fmarket_CR.lastElement();
	  for ( k=0; k < ARecords.size(); k++ )
	  {
	  	OneTradeRecord aRecord = (OneTradeRecord) ARecords.elementAt(k);
	  	dirt = 1;
	  	if ( aRecord.perf_alertType == 2 || aRecord.perf_alertType == 3 ) dirt = -1;

	  	float btop, btopba;	// btopba is going against the trend;
	  	int apos;
			int sz = fmarket_CR.size();
	  	for (i=0; i < sz - 1; i++)	{
	      float[] afmarket = (float[]) fmarket_CR.elementAt(i);
		    apos = 0; btop = -2; btopba = 1;
		    if ( i == 1 && aRecord.cds_position <= afmarket[0] )
		    {
		    	btop = dirt * (afmarket[1] - aRecord.perf_price) / Math.abs(afmarket[1]- firstmarket[1]);
		    	if ( btop < 0 ) {
		    		btopba = -1; btop += 1;
		    	}// Now the horizontal ordinate is relative price if stop loss/take profit is not triggered, lay it on the right
					aRecord.updateLink(0, 1, btop*100, btopba);
		    	if ( aRecord.cds_position == afmarket[0] )	// if stop loss/take profit no confiscated and enter&proceed are on the same tick
		    	{
		    		btop = 0;
		    		if ( dirt * afmarket[2] < 0 ) btop = 1;
		    		aRecord.updateLink(0, 2, btop*100, 1);	// now it stands for 1 means win
	    		}
					break;
			}
			if ( aRecord.cds_position >= afmarket[0] )
			{
				apos = -1;
				if ( i < sz - 2 )
				{
					apos = i + 1;
			    //如果 高低 属于 aoi区间(afmarket)的下一段，则获利比例为 1
			    float[] nextp = (float[]) fmarket_CR.elementAt(i+1);
				  // For example, a long at 1.3000 in a segment from 1.2950 to 1.3050 gives (1.3050
				  // - 1.3000) / 0.0100 = 0.5, shown as 50. The value is capped at 1.
				  btop = dirt * (nextp[1] - aRecord.perf_price) / Math.abs(nextp[1] - afmarket[1]);
				  if ( btop > 1 ) btop = 1;
				}
				if ( apos < 0 )
				{
		    //如果 高低 属于 最后一个 aoi区间，则获利比例跟下面的属于中间的算法一样，只是最后的价格应由市场最后收盘价替代, lastmarket[1]
			    float[] closep = lastmarket;
				  btop = dirt * (closep[1] - aRecord.perf_price) / Math.abs(closep[1] - afmarket[1]);
				  if ( btop == 0 && ( dirt * lastmarket[2] ) < 0 ) btop = 1;	// 最后进场 tppos与最后一个拐点同侧，如 GoHans，发出买/卖信号的同一个bar
					apos = sz-1;	// last turning point
				}
				//如果 高低 属于 中间（非头也非尾）的某一个aoi区间(afmarket)，则其上下二端影线已经出现，超过的部分不记入获利比例（目前过长的部分均=1）
			  if ( btop < 0 ) {
			  	btopba = -1; btop += 1;
			  }
				aRecord.updateLink(i, apos, btop*100, btopba);
				if ( aRecord.cds_position == afmarket[0] )	// if stop loss/take profit no confiscated and enter&proceed are on the same tick
				{
		    	btop = 0;
		    	if ( dirt * afmarket[2] < 0 ) btop = 1;
		    	aRecord.updateLink(i-1, apos, btop*100, 1);	// now it stands for 1 means win
	    	}
	    }
		}
	}// end find the position value of enter (proceed) and exit (enter), and corresponding relative amount
	  	// note the table is organized by exit (proceed) records, 1st row consists of stop loss and take profit of the 1st entered trade

	  // the 2nd round of loop assign value to maxprofit, holding bars, runup, drawdown, etc.
	  for ( k=1; k < ARecords.size(); k++ )
	  {
	  	float holdbars = 0, runup = 0, drawdown = 0, tradeef = 0, maxprofit = 0;
	  	OneTradeRecord bRecord = (OneTradeRecord) ARecords.elementAt(k-1);
	  	OneTradeRecord lRecord = (OneTradeRecord) ARecords.elementAt(k);
	  	dirt = 1;
	  	if ( lRecord.perf_profit <= 0 ) dirt = -1;
	  	bRecord.updateProf(dirt);	// assign winning or losing info which computed from the subordinate record to the master

			holdbars = lRecord.cds_position - bRecord.cds_position;
			if ( bRecord.perf_alertType == 1 )	// for buy position
			{
				runup = getHighest(bRecord.cds_position, lRecord.cds_position) - bRecord.perf_price;
				drawdown = bRecord.perf_price - getLowest(bRecord.cds_position, lRecord.cds_position);
			}
			if ( bRecord.perf_alertType == 2 )	// for sell position
			{
				runup = bRecord.perf_price - getLowest(bRecord.cds_position, lRecord.cds_position);
				drawdown = getHighest(bRecord.cds_position, lRecord.cds_position) - bRecord.perf_price;
			}
			maxprofit = getMaxProfit(bRecord.perf_price, bRecord.pref_rlink, lRecord.pref_llink, lRecord.perf_price);
			// Scaled like the runup and drawdown below: the price move times iMult is rounded,
			// times lots, then divided by 10.
			maxprofit = Math.round((maxprofit) * iMult) * bRecord.perf_lots / 10;
			tradeef = lRecord.perf_profit / maxprofit * 100;
	  	if ( tradeef > 100 ) tradeef = 100;
			runup = Math.round((runup) * iMult) * bRecord.perf_lots / 10;
			drawdown = Math.round((drawdown) * iMult) * bRecord.perf_lots / 10;
			for (int j = 0; j <p_cds.m_vecClosedPositions.size(); j++)
			{
				TradeInfo ti = (TradeInfo)p_cds.m_vecClosedPositions.elementAt(j);
				if ( ti.tradeTicket == bRecord.perf_tickno )
				{
					ti.updateCharacter(holdbars, runup, drawdown, bRecord.perf_tp, lRecord.perf_tp, tradeef);
				}
			}

	  	// Fields by index: 0 tickno, 1 type, 2 lots, 3 entry, 4 exit, 5 profit, 6 and 7 entry
	  	// tp/tppos, 8 and 9 exit tp/tppos, 10 holdbars, 11 runup, 12 drawdown, 13 tradeef.
	  	// getMatrix reads these indices.
	  	float[] tradeLink = {bRecord.perf_tickno, bRecord.perf_alertType, bRecord.perf_lots, bRecord.perf_price, lRecord.perf_price, lRecord.perf_profit,
	  		bRecord.perf_tp, bRecord.perf_tppos, lRecord.perf_tp, lRecord.perf_tppos,
	  		holdbars, runup, drawdown, tradeef};
			tRecords.add(tradeLink);

	  	if ( bRecord.perf_tickno == lRecord.perf_tickno ) { k++; lRecord.updateProf(bRecord.perf_bprof); }
	  }

	}
	
	/**
	 * Adds each closed position's lots and its marked value from the open bar up to the close bar,
	 * then ti.pl from the close bar on. Open positions are marked to the last bar. The arrays must
	 * start at zero, and lots are truncated to int.
	 */
	void getEQData(float[] eqcurve, float[] eqlot, float[] priceC)
	{
		int j;
		int opos, cpos, tlot;
		float foprice;
		for (j = 0; j<p_cds.m_vecClosedPositions.size(); j++)
		{
			TradeInfo ti = (TradeInfo) p_cds.m_vecClosedPositions.elementAt(j);
			opos = ti.openCDSPos;
			cpos = ti.closeCDSPos;
			int dirt = 1;	// direction of the position
			if (ti.openAlertType == 2) dirt = -1;
			tlot = ti.lot;
			foprice = ti.openPrice;
			for (int k = opos; k < priceC.length; k++) {
				if ( k < cpos) {
			  	eqlot[k] += dirt * tlot;
			  	eqcurve[k] += dirt * tlot*Math.round((priceC[k]-foprice)*iMult) / 10.0f;
				} else {
					eqcurve[k] += ti.pl;
				}
			}
		}
// floated positions
		for (j = 0; j < p_cds.m_vecOpenPositions.size() ; j++)
		{
			TradeInfo ti = (TradeInfo) p_cds.m_vecOpenPositions.elementAt(j);
			opos = ti.openCDSPos;
			int dirt = 1;	// direction of the position
			if (ti.openAlertType == 2) dirt = -1;
			tlot = ti.lot;
			foprice = ti.openPrice;
			for (int k = opos; k < priceC.length; k++) {
		  	eqlot[k] += dirt * tlot;
		  	eqcurve[k] += dirt * tlot*Math.round((priceC[k]-foprice)*iMult) / 10.0f;
			}
		}
	}

	/**
	 * Index 0 counts trades. Indices 1..7 sum row fields 5, 10, 11, 12, 6, 8 and 13, then become
	 * averages. A trade with profit exactly 0 counts only in pall[0].
	 */
	void getMatrix() {
		int i, j, k;
		if ( trade_records == null || trade_records.size() < 1 ) return;

	  float[] fulltrade;
	  for (i=0; i<8; i++) {
	    pall[i] = 0;
	    pwin[i] = 0;
	    ploss[i] = 0;
	  }
	  for (j=0; j<trade_records.size(); j++) {
	    // average return/loss, pwin/loss[1]
	    // average holding periods, pwin/loss[2]
	    // average run up, pwin/loss[3]
	    // average draw down, pwin/loss[4]
	    // average profit/risk, pwin/loss[5]
	    fulltrade = (float[]) trade_records.elementAt(j);
	    pall[0]++;
	    if (fulltrade[5] > 0) {
	      pwin[0]++;
	      pwin[1] += fulltrade[5];
	      pwin[2] += fulltrade[10];
	      pwin[3] += fulltrade[11];
	      pwin[4] += fulltrade[12];
	      pwin[5] += fulltrade[6];
	      pwin[6] += fulltrade[8];
	      pwin[7] += fulltrade[13];
	    }
	    if (fulltrade[5] < 0) {
	      ploss[0]++;
	      ploss[1] += fulltrade[5];
	      ploss[2] += fulltrade[10];
	      ploss[3] += fulltrade[11];
	      ploss[4] += fulltrade[12];
	      ploss[5] += fulltrade[6];
	      ploss[6] += fulltrade[8];
	      ploss[7] += fulltrade[13];
	    }
	  }

		// Taken before averaging, so this is total held bars over all bars. For example, trades of
		// 10, 20 and 30 bars over 600 bars give 0.1.
		timepercent = pwin[2] + ploss[2];
		timepercent = timepercent * 1 / p_cds.GV().size();

	  for (k=1; k<=7; k++) {
	    pall[k] = (pwin[k] + ploss[k]) / pall[0];
	    if (pwin[0] > 0)
	      pwin[k] = pwin[k] / pwin[0];
	    if (ploss[0] > 0)
	      ploss[k] = ploss[k] / ploss[0];
	  }
	}
	
	/**
	 * The range indexb..indexa is inclusive. If indexa is below indexb, priceH[indexb] is
	 * returned.
	 */
	float getHighest(int indexb, int indexa)
	{
		float highest = priceH[indexb];
		for (int jl = indexb + 1; jl <= indexa; jl++)
		{	// priceH[indexb] excluded as the initial value
			if(priceH[jl] > highest)
			{
				highest = priceH[jl];
			}
		}
		return highest;
	}

	float getLowest(int indexb, int indexa)
	{
		float lowest = priceL[indexb];
		for (int jl = indexb + 1; jl <= indexa; jl++)
		{	// priceL[indexb] excluded as the initial value
			if(priceL[jl] < lowest)
			{
				lowest = priceL[jl];
			}
		}
		return lowest;
	}

	/**
	 * Adds the distance from entry to the first turning point, from the last turning point to
	 * exit, and each swing between them. For example, entry 1.3000, points 1.3050 and 1.2980, and
	 * exit 1.3000 give 0.0050 + 0.0020 + 0.0070 = 0.0140.
	 */
	float getMaxProfit(float enterp, int indexb, int indexa, float exitp)
	{
	  float twin;
	  float[] fmarketfirst = (float[]) Market_CR.elementAt(indexb);
	  float[] fmarketlast = (float[]) Market_CR.elementAt(indexa);
	  // With the indices reversed, only the span between the two points is returned.
	  if ( indexb > indexa) return Math.abs(fmarketlast[1] - fmarketfirst[1]);
	  twin = Math.abs(fmarketfirst[1] - enterp) + Math.abs(fmarketlast[1] - exitp);	// 1st enter/last leave price to stop loss/take profit
	  if ( indexb == indexa) return twin;
	  for (int kk=indexb; kk < indexa; kk++)
	  {
      float[] bfmarket = (float[]) Market_CR.elementAt(kk);
      float[] afmarket = (float[]) Market_CR.elementAt(kk+1);
      twin = twin + Math.abs(afmarket[1] - bfmarket[1]);
	  }
	  return twin;
  }


}// end of class
