/*
 * Computes two oscillator series, STR and STC, plus flat 25 and 75 level lines for a chart, and
 * writes a text commentary for every bar. The constructor registers four integer parameters in a
 * fixed order, and showself reads them back, gathers the chart bars and a block of earlier
 * history, and hands both to the static Schaff_TC_Expert method. That method fills vectors
 * supplied by the caller with the two series, the two level lines and one comment entry per bar.
 * It builds those comments from set-up counters, latches and price levels that carry over from one
 * bar to the next. Only when it returns true does showself add the four lines to the chart panel
 * and copy the comments onto the matching ticks through changeComments.
 */
package com.welroria;

import java.util.Vector;

/**
 * This plots Schaff Trend RSI, Schaff Trend Cycle and fixed 25 and 75 level lines, and writes a
 * per-bar text commentary onto the chart ticks.
 */
public class Shaff_TC_Expert extends SubMenuCmd
{
	/**
	 * showself passes p1, p2, p3 and p4 as STCLength, MAshort, MAlong and STRlength, the same
	 * order as this list, so keep the two in step.
	 */
	public Shaff_TC_Expert()
	{
		super("Schaff_TC_Expert","Schaff_TC_Expert",false);

		Vector v = new Vector<NVP>();

		// Defaults are given as text. Raising STCLength or MAlong far enough lifts the history
		// need above the 107-bar floor: STCLength 30 with MAlong 50 needs 110 bars, and showself
		// then asks getPrev for 110.
		NVP nvp = new NVP("STCLength:","10");
		v.addElement(nvp);
		nvp = new NVP("MAshort:","23");
		v.addElement(nvp);
		nvp = new NVP("MAlong:","50");
		v.addElement(nvp);
		// STRlength is read back in showself through getInt(3), while the first three values are
		// read through their own accessors.
		nvp = new NVP("STRlength:","9");
		v.addElement(nvp);

		setNVP(v);
		sSub = "Schaff Indicators...";
	}

	/**
	 * The steps run in a fixed order: read the parameters, size and fetch the history, compute,
	 * then draw and annotate. Drawing and comment copying both use vectors that the static call
	 * fills, so neither can move above it, and both are skipped together when it fails.
	 */
	public void showself(MenuCmdItem mci)
	{
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		int p3 = mci.getTI().p3();
		int p4 = mci.getTI().getInt(3);

		// cp is needed only for its m_rcm when the lines are added, and that happens only after
		// the computation succeeds.
		ChartPanel cp = getCP();

		// vData is used twice: as the current bars fed to the computation, and as the ticks whose
		// comment text is replaced at the end.
		Vector vData = getChartData(mci);
		// The history request must cover the guard in Schaff_TC_Expert, which wants at least
		// STCLength*2+MAlong bars and at least 107. For example, p1 10 and p3 50 give 70, so 107
		// is requested.
		int ip = Math.max( p1*2+p3,107);
		// The second bound is STRlength*2+MAshort. For example, 9*2+23 gives 41, so 107 still
		// governs.
		ip = Math.max( p4*2+p2,ip); // for GetPrev
		// prev feeds the guard in Schaff_TC_Expert. If it holds fewer than max(STCLength*2+MAlong,
		// 107) bars, the computation returns false and this method draws nothing. The
		// STRlength*2+MAshort bound only enlarges the request, because the guard does not check
		// it.
		Vector prev = getPrev(ip,vData,mci.bUpdate);

		// All five vectors start empty because the static method appends to vecBuy, vecSell and
		// vecComment rather than setting entries by index. Entries already present would push the
		// new ones out of line with the bars.
		Vector vecSTR = new Vector();
		Vector vecSTC = new Vector();
		Vector vecBuy = new Vector();
		Vector vecSell = new Vector();
		Vector vecComment = new Vector();

		// The parameters are reordered here: p2 becomes MAshort, p3 MAlong, p4 STRlength and p1
		// STCLength.
		boolean bRet = Schaff_TC_Expert(vData,prev,p2,p3,p4,p1,vecSTR,vecSTC,vecBuy,vecSell,vecComment);

		// On false, nothing is drawn and the ticks keep their comments.
		if (!bRet)
		{ return; }

		// The indexes 0 to 3 given to getSName2 follow the order of the cases in getSName: STR,
		// STC, Buy, Sell. al is reassigned by each addLine, so each setter that follows styles
		// only the line just added.
		AddLine al = cp.m_rcm.addLine(vecSTR,getSName2(mci,0),1,mci);

		// bDrawZero is set on the STC line alone, so the STR line keeps whatever AddLine starts
		// with.
		al = cp.m_rcm.addLine(vecSTC,getSName2(mci,1),2,mci);
		al.bDrawZero = true;

		// Buy and Sell receive the same dotted style with dot length 2. Their values are the
		// constant 25 and 75 entries built in the static method.
		al = cp.m_rcm.addLine(vecBuy,getSName2(mci,2),5,mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);

		al = cp.m_rcm.addLine(vecSell,getSName2(mci,3),5,mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);

		// vecComment has one entry per bar of vData, so the comments land on the matching ticks.
		changeComments(vData,vecComment);
	}

	/**
	 * This copies comments by position from v2 onto the ticks in v1. It stops at the shorter of
	 * the two, so extra entries on either side are ignored.
	 */
	public void changeComments(Vector v1, Vector v2)
	{
		// For example, five comments and three ticks copy entries 0, 1 and 2, then return at i =
		// 3. Three comments and five ticks copy three entries and leave ticks 3 and 4 unchanged.
		int iSize = v2.size();

		for(int i=0; i< iSize; i++)
		{
			if (i >= v1.size())
			{
				return;
			}

			// Each element of v1 must be a ChartTickInfo and each element of v2 a FloatTimeInfo.
			// Any other type makes the cast throw ClassCastException after the earlier ticks have
			// already been changed.
			ChartTickInfo cti = (ChartTickInfo)v1.elementAt(i);
			FloatTimeInfo fti = (FloatTimeInfo)v2.elementAt(i);

			// The reference is assigned as it is. A null comment, such as the ones bars 0 to 2
			// carry, therefore replaces whatever text the tick had with null.
			cti.m_sComments = fti.m_sComments;
		}
	}

	/**
	 * Indexes 0..4 name the plotted series and the comments, and any other index gives null.
	 */
	public String getSName(MenuCmdItem mci,int i)
	{
		// Index 4 names the comment output, which showself does not draw as a line; it passes only
		// indexes 0 to 3 to getSName2.
		switch(i)
		{
			case 0:
				return "STR";
			case 1:
				return "STC";
			case 2:
				return "Buy";
			case 3:
				return "Sell";
			case 4:
				return "Comments";
			default:
				return null;
		}
	}
	public void setRtnString()
	{
		// Only slot 0 of sRtnList is written, and it is set to null; other slots are left as they
		// were.
		sRtnList[0] = null;
	}

	/**
	 * Computes the Schaff Trend RSI, Schaff Trend Cycle, the buy/sell level lines
	 * and a per-bar commentary.
	 */
	public static boolean Schaff_TC_Expert(Vector vecTickInfo, Vector vecPrevTickInfo, int MAshort, int MAlong,
	                                       int STRlength, int STCLength,
	                                       Vector vecSTR, Vector vecSTC, Vector vecBuy, Vector vecSell,
	                                       Vector vecComment)
	{
		// This returns false, and leaves the output vectors untouched, when an input vector or
		// vecSTC is null or either MA length is not positive.
		if (vecPrevTickInfo == null || vecTickInfo == null || MAshort <= 0
		    || MAlong <= 0 || vecSTC ==  null)
		{
			return false;
		}

		// If n is 0, none of the loops below runs and the method still returns true, having added
		// nothing itself to vecBuy, vecSell or vecComment.
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		// iMax grows with both lengths. For example, STCLength 20 and MAlong 80 give 120, which
		// then outweighs the fixed 107.
		int iMax = STCLength*2 + MAlong;
		int iMax2 = 107;

		// At least max(STCLength*2+MAlong, 107) history bars are needed. For example, STCLength 10
		// and MAlong 50 give 70, so 107 applies.
		if (nPrev < iMax || nPrev < iMax2)
		{
			return false;
		}

		// These helper vectors live for one call only. What reaches the caller goes through the
		// parameters vecSTR, vecSTC, vecBuy, vecSell and vecComment.
		Vector vecEMAS = new Vector();
		Vector vecEMAL = new Vector();
		Vector vecEMAspread = new Vector();
		Vector vecTrail = new Vector();
		Vector vecVIMA = new Vector();
		Vector vecHH5 = new Vector();
		Vector vecHL5 = new Vector();
		Vector vecLL5 = new Vector();
		Vector vecLH5 = new Vector();
		Vector vecSwH = new Vector();
		Vector vecSwL = new Vector();

		float fl1=0,fh1=0;

		// The loops below index every one of these vectors by bar position 0..n-1, and vecSTC,
		// vecSTR, the EMAs and the swing vectors also at i-1 to i-3. Each one must therefore hold
		// at least n entries lined up with vecTickInfo.
		TAFormula.schaff_T_RSI(vecTickInfo,vecPrevTickInfo,MAshort,MAlong, STRlength,vecSTR);
		// The argument orders of the two calls differ. schaff_T_RSI takes MAshort, MAlong and then
		// STRlength, while schaff_TC takes STCLength first. Swapping them still compiles, since
		// all four are int.
		TAFormula.schaff_TC(vecTickInfo,vecPrevTickInfo,STCLength,MAshort,MAlong,vecSTC);
		TAFormula.XAverage(vecTickInfo,vecPrevTickInfo,MAshort,vecEMAS);
		TAFormula.XAverage(vecTickInfo,vecPrevTickInfo,MAlong,vecEMAL);
		// vecTrail is read at every scored bar, but its value appears only in the all-round
		// bullish and bearish texts, where it is quoted rounded to 6 places.
		TAFormula.FXS_Trailing_Stop(vecTickInfo,vecPrevTickInfo,vecTrail);
		// The VIMA length of 7 is fixed here rather than taken as a parameter. Its values feed
		// only the STup and STdn counts.
		TAFormula.VIMA_Avg(vecTickInfo,vecPrevTickInfo,7,vecVIMA);
		// When SH and SL are set, a current swing value of -1 or below is passed over and the
		// previous bar's swing value is taken instead.
		TAFormula.swing_high(1,vecTickInfo,vecPrevTickInfo,4,50,vecSwH);
		TAFormula.swing_low(1,vecTickInfo,vecPrevTickInfo,4,50,vecSwL);

		int i;

		// EMAspread is EMAS minus EMAL for each bar. The buy and sell lines are constants at 25
		// and 75, the same levels used in the set-up tests.
		for(i=0; i<n; i++)
		{
			// Times for the spread, Buy and Sell entries come from vecEMAS, while the comment loop
			// takes its times from vecTickInfo.
			String sTime = ((FloatTimeInfo)vecEMAS.elementAt(i)).m_sTime;

			// For example, EMAS 1.2050 and EMAL 1.2000 give a spread of 0.0050. A positive spread
			// means the short average is above the long one.
			float fEMAspread = ((FloatTimeInfo)vecEMAS.elementAt(i)).m_fVal - ((FloatTimeInfo)vecEMAL.elementAt(i)).m_fVal;

			vecEMAspread.addElement(new FloatTimeInfo(fEMAspread,sTime));
			// vecBuy and vecSell each gain exactly n entries here, one per bar, each one at its
			// fixed level.
			vecBuy.addElement(new FloatTimeInfo(25.0f,sTime));
			vecSell.addElement(new FloatTimeInfo(75.0f,sTime));
		}

		// vecAll carries 5 leading bars before the current data so each 5-bar window is filled
		Vector vecAll = TAFormula.createAll(vecTickInfo,vecPrevTickInfo,5);

		// Entry i of vecAll is bar i-5 of vecTickInfo, so entry k of vecHH5, vecHL5, vecLL5 and
		// vecLH5 belongs to bar k. Each window covers the five bars ending at that bar. HL5 is the
		// highest low and LH5 the lowest high. For example, lows 1.10, 1.12, 1.11, 1.09, 1.13 give
		// HL5 1.13 and LL5 1.09.
		for(i=5; i< n+5; i++)
		{
			// The ±99999 starting values only work while every high and low lies strictly between
			// them.
			float HL5 = -99999.0f;
			float HH5 = -99999.0f;
			float LH5 = 99999.0f;
			float LL5 = 99999.0f;

			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;

			// j runs from i-4 to i, which is five entries. For bar 0, i is 5, so the window takes
			// vecAll entries 1 to 5: four history bars plus bar 0. Entry 0 of vecAll is not read.
			for(int j=i-5+1; j<=i; j++)
			{
				float fh = ((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
				float fl = ((ChartTickInfo)vecAll.elementAt(j)).m_fLow;

				if (fh > HH5)
				{
					HH5 = fh;
				}
				if (fl > HL5)
				{
					HL5 = fl;
				}
				if (fl < LL5)
				{
					LL5 = fl;
				}
				if (fh < LH5)
				{
					LH5 = fh;
				}
			}

			// Each pass appends one entry to each of the four vectors. After the loop each holds n
			// entries, lined up with vecTickInfo.
			vecHH5.addElement(new FloatTimeInfo(HH5,sTime));
			vecHL5.addElement(new FloatTimeInfo(HL5,sTime));
			vecLL5.addElement(new FloatTimeInfo(LL5,sTime));
			vecLH5.addElement(new FloatTimeInfo(LH5,sTime));
		}

		// Everything declared here lives across the bar loop: the set-up prices and counters,
		// Direction, the Bullish and Bearish latches, SL and SH, the Dip and Blip flags, and
		// Comment. Each bar reads values the previous bar left behind, so these must stay outside
		// the loop.
		float Range=0,ATR=0,CumRange=0,SetPrDn=0,SetPrUp=0;
		int BarCountDn=0,BarCountUp=0,Direction=0;
		float Bearish=0,Bullish=0,SL=0,SH=0;
		boolean Blip1=false,Dip1=false,Blip=false,Dip=false;
		String Comment=null;

		for(i=0; i<n; i++)
		{
			// sTime for the comment entry comes from vecTickInfo, so vecComment carries the tick
			// times themselves.
			String sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
			int ii;

			if (sTime.equalsIgnoreCase("03/27/2003 10:00:00"))
			{
				ii = 1;
			}

			float fc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
			float fh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			float fl = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;

			float HH5 = ((FloatTimeInfo)vecHH5.elementAt(i)).m_fVal;
			float HL5 = ((FloatTimeInfo)vecHL5.elementAt(i)).m_fVal;
			float LL5 = ((FloatTimeInfo)vecLL5.elementAt(i)).m_fVal;
			float LH5 = ((FloatTimeInfo)vecLH5.elementAt(i)).m_fVal;
			float Trail = ((FloatTimeInfo)vecTrail.elementAt(i)).m_fVal;
			// points scales the price thresholds below. The Bullish and Bearish latches and the SH
			// and SL breaks use 25 points, and Direction uses 50 points.
			float points = TAFormula.point(fh,6);

			Range = fh - fl;
			CumRange += Range;
			// The ATR here is one tenth of the mean range over bars 0..i. For example, ranges
			// 0.0040 and 0.0060 give 0.1*0.0100/2 = 0.0005.
			ATR = .10f*CumRange/(i+1);

			// Bars 0..2 are skipped because the spread test reads back to i-3. They still get a
			// vecComment entry, so vecComment keeps exactly one entry per bar.
			if (i >= 3)
			{
				// fh1 and fl1 are only set from bar 3 on, and are only read inside this block.
				fh1 = ((ChartTickInfo)vecTickInfo.elementAt(i-1)).m_fHigh;
				fl1 = ((ChartTickInfo)vecTickInfo.elementAt(i-1)).m_fLow;

				// STC, STC1 and STC2 give the current and two previous values for the turn tests.
				// STR and STR1 give the current and previous STR for the momentum tests.
				float STC = ((FloatTimeInfo)vecSTC.elementAt(i)).m_fVal;
				float STC1 = ((FloatTimeInfo)vecSTC.elementAt(i-1)).m_fVal;
				float STC2 = ((FloatTimeInfo)vecSTC.elementAt(i-2)).m_fVal;
				float STR = ((FloatTimeInfo)vecSTR.elementAt(i)).m_fVal;
				float STR1 = ((FloatTimeInfo)vecSTR.elementAt(i-1)).m_fVal;

				// Long Conditions

				if (STC1 < 25.0f && STC1 <= STC2 && STC > STC1)
				{
					// A buy set-up needs STC to turn up from below 25. For example, STC2 22, STC1
					// 18 and STC 21 qualify: 18 is under 25 and no higher than 22, and 21 is above
					// 18. The counter is reset to 0 and the increment just below makes it 1 on
					// this same bar, while SetPrUp takes this bar's high.
					BarCountUp = 0;
					SetPrUp = fh;
				}
				// The counter climbs to 99, then jumps to 100 and stays there: 98 becomes 99, 99
				// becomes 100, and 100 stays 100. Later tests use "< 100" or "<= 99", so 100 means
				// the set-up has gone stale. Both counters and SetPrUp/SetPrDn start at 0, so from
				// the first scored bar the counts run as if a set-up had just occurred at price 0.
				if (BarCountUp < 99 && BarCountUp >= 0)
				{
					BarCountUp++;
				}
				else
				{
					BarCountUp = 100;
				}

				// Short Conditions

				if (STC1 > 75.0f && STC1 >= STC2 && STC < STC1)
				{
					// A sell set-up needs STC to turn down from above 75. For example, STC2 80,
					// STC1 85 and STC 82 qualify. SetPrDn takes this bar's low, and the counter
					// reads 1 after the increment below.
					BarCountDn = 0;
					SetPrDn = fl;
				}
				if (BarCountDn < 99 && BarCountDn >= 0)
				{
					BarCountDn++;
				}
				else
				{
					BarCountDn = 100;
				}

				// EMAs

				float EMAS = ((FloatTimeInfo)vecEMAS.elementAt(i)).m_fVal;
				// With the values at i and i-1 for both averages, each test can require both
				// averages to move the same way as their order.
				float EMAS1 = ((FloatTimeInfo)vecEMAS.elementAt(i-1)).m_fVal;
				float EMAL = ((FloatTimeInfo)vecEMAL.elementAt(i)).m_fVal;
				float EMAL1 = ((FloatTimeInfo)vecEMAL.elementAt(i-1)).m_fVal;
				float MAbull,MAbear,MAneutral;

				// At most one of MAbull and MAbear can be 1, and MAneutral is 1 only when neither
				// is.
				if (EMAS > EMAL && EMAS > EMAS1 && EMAL > EMAL1)
				{
					// For example, EMAS 1.2100 over EMAL 1.2000, with EMAS up from 1.2080 and EMAL
					// up from 1.1995, gives MAbull 1. If EMAL had slipped from 1.2001 to 1.2000
					// instead, MAbull would be 0.
					MAbull = 1.0f;
				}
				else
				{
					MAbull = 0.0f;
				}
				if (EMAS < EMAL && EMAS < EMAS1 && EMAL < EMAL1)
				{
					MAbear = 1.0f;
				}
				else
				{
					MAbear = 0.0f;
				}
				if (MAbull == 0.0f && MAbear == 0.0f)
				{
					MAneutral = 1.0f;
				}
				else
				{
					MAneutral = 0.0f;
				}

				float EMAspread = ((FloatTimeInfo)vecEMAspread.elementAt(i)).m_fVal;
				float EMAspread1 = ((FloatTimeInfo)vecEMAspread.elementAt(i-1)).m_fVal;
				float EMAspread2 = ((FloatTimeInfo)vecEMAspread.elementAt(i-2)).m_fVal;
				float EMAspread3 = ((FloatTimeInfo)vecEMAspread.elementAt(i-3)).m_fVal;
				float EMAspreadBull,EMAspreadBear,EMAspreadNeutral;

				// The spread must be strictly above each of the three previous spreads. For
				// example, 0.4 against 0.1, 0.3 and 0.2 is bullish, but 0.3 against 0.3 is not.
				if (EMAspread > EMAspread1 && EMAspread > EMAspread2 && EMAspread > EMAspread3)
				{
					EMAspreadBull = 1.0f;
				}
				else
				{
					EMAspreadBull = 0.0f;
				}
				if (EMAspread < EMAspread1 && EMAspread < EMAspread2 && EMAspread < EMAspread3)
				{
					EMAspreadBear = 1.0f;
				}
				else
				{
					EMAspreadBear = 0.0f;
				}
				if (EMAspreadBull == 0.0f && EMAspreadBear == 0.0f)
				{
					EMAspreadNeutral = 1.0f;
				}
				else
				{
					EMAspreadNeutral = 0.0f;
				}

				if (sTime.equalsIgnoreCase("12/18/2002"))
				{
					ii = 1;
				}

				// Bullish and Bearish are latches that carry across bars. Bullish is set when a
				// buy set-up is at most 99 bars old and the 5-bar highest low has cleared SetPrUp
				// by 25 points. It stays set until one of the tests below clears it.
				if (BarCountUp >= 0 && BarCountUp < 100 && HL5 > SetPrUp + 25.0f*points)
				{
					// For example, with SetPrUp 1.2000 and 25 points equal to 0.0025, HL5 must
					// exceed 1.2025. At count 100 the test fails, so a stale set-up can no longer
					// set the latch.
					Bullish = 1.0f;
				}
				if (BarCountDn >= 0 && BarCountDn < 100 && LH5 < SetPrDn - 25.0f*points)
				{
					// This mirrors the buy latch. With SetPrDn 1.1900 and 25 points equal to
					// 0.0025, LH5 must fall below 1.1875 while the sell count is under 100.
					Bearish = 1.0f;
				}
				// SH, SL and fh1 still hold the previous bar's values here, because SH and SL are
				// only updated further down. A fresh Bullish clears Bearish first, and the next
				// test then sees Bearish at 0. So if both latch on the same bar, Bullish wins.
				if (((fh > SH + 25.0f*points) && (fh1 < SH + 25.0f*points)) || Bullish == 1.0f)
				{
					// For example, with SH 1.2100 and 25 points equal to 0.0025, the line is
					// 1.2125. A previous high of 1.2110 and a current high of 1.2130 cross it and
					// clear Bearish.
					Bearish = 0.0f ;
				}
				if (((fl < SL - 25.0f * points) && (fl1 > SL - 25.0f * points)) || Bearish == 1.0f)
				{
					// In the same way, SL 1.1900 puts the line at 1.1875. A previous low of 1.1880
					// and a current low of 1.1870 cross it and clear Bullish.
					Bullish = 0.0f ;
				}

				float STCBullish,STCBearish;

				// A value pinned above 99 counts as rising even when it did not move. A value
				// under 1 counts as falling in the same way.
				if (((STC > STC1) || (STC > 99)) && ((STR > STR1) || (STR > 99)))
				{
					// For example, STC held at 99.5 with STR rising from 38 to 40 still gives
					// STCBullish 1, because 99.5 is above 99.
					STCBullish = 1.0f;
				}
				else
				{
					STCBullish = 0.0f;
				}

				if (((STC < STC1) || (STC < 1)) && ((STR < STR1) || (STR < 1)))
				{
					STCBearish = 1.0f;
				}
				else
				{
					STCBearish = 0.0f;
				}
				// The swing values at i and i-1 feed SH and SL below. The i-1 value is used when
				// the current one is -1 or lower.
				float SwH = ((FloatTimeInfo)vecSwH.elementAt(i)).m_fVal;
				float SwH1= ((FloatTimeInfo)vecSwH.elementAt(i-1)).m_fVal;
				float SwL = ((FloatTimeInfo)vecSwL.elementAt(i)).m_fVal;
				float SwL1= ((FloatTimeInfo)vecSwL.elementAt(i-1)).m_fVal;

				//*** SETTING ENTRY LEVELS AND CONDITIONS ***/

				SH = Math.max((SwH > -1) ? SwH : SwH1,HH5);
				// SL is the lower of the chosen swing low and LL5. For example, SwL 1.1900 and LL5
				// 1.1880 give SL 1.1880.
				SL = Math.min((SwL > -1) ? SwL : SwL1,LL5);

				// Dip means bullish but the 5-bar high is still under the swing high. Dip1 keeps
				// the previous bar's Dip so the text can report when a correction has ended.
				Dip = (Bullish == 1.0f && HH5 < SH);
				// Blip is the bearish counterpart of Dip: Bearish is latched, yet the 5-bar low
				// still sits above SL.
				Blip = (Bearish == 1.0f && LL5 > SL);

				float MtmBull,MtmBear,STup=0,STdn=0;
				int j;

				if (MAbull == 1.0f && STCBullish == 1.0f)
				{
					// MtmBull joins the EMA direction test with the STC and STR test. The spread
					// is kept separate and chooses the text branch later.
					MtmBull = 1.0f;
				}
				else
				{
					MtmBull = 0.0f;
				}
				// MtmBear mirrors MtmBull. Since MAbull and MAbear cannot both be 1, MtmBull and
				// MtmBear cannot both be 1 either.
				if (MAbear == 1.0f && STCBearish == 1.0f)
				{
					MtmBear = 1.0f;
				}
				else
				{
					MtmBear = 0.0f;
				}

				// Seven neighbour comparisons are made across eight VIMA values. STup == 7 or STdn
				// == 7 below means every comparison rose or fell.
				for(j=0; j<=6 && i-j-1 >= 0; j++)
				{
					// Fewer comparisons run on early bars. At i = 3 only j 0 to 2 pass the i-j-1
					// check, so STup and STdn are at most 3 and cannot reach 7 until i is 7.
					STup += ((((FloatTimeInfo)vecVIMA.elementAt(i-j)).m_fVal >
						((FloatTimeInfo)vecVIMA.elementAt(i-j-1)).m_fVal) ? 1 : 0);
					STdn += ((((FloatTimeInfo)vecVIMA.elementAt(i-j)).m_fVal <
						((FloatTimeInfo)vecVIMA.elementAt(i-j-1)).m_fVal) ? 1 : 0 );
				}
				// The three tests never overlap. When none holds, Direction keeps its value from
				// the previous bar. The value 0 needs SetPrDn to sit more than 100 points above
				// SetPrUp. For example, with 50*points = 0.0050, SetPrUp 1.2000 and SetPrDn
				// 1.2200, only a close strictly between 1.2050 and 1.2150 gives 0.
				if (fc > SetPrUp + 50.0f*points && fc > SetPrDn - 50.0f*points)
				{
					// For example, with 50 points equal to 0.0050, SetPrUp 1.2000 and SetPrDn
					// 1.1900, a close of 1.2060 is above 1.2050 and above 1.1850, giving 1.
					Direction = 1;
				}
				if (fc < SetPrDn - 50.0f*points && fc < SetPrUp + 50.0f*points)
				{
					// With the same levels, a close of 1.1840 is below 1.1850 and below 1.2050,
					// giving -1. A close of 1.2000 fits none of the three tests, so Direction
					// keeps the previous bar's value.
					Direction = -1;
				}
				if (fc < SetPrDn - 50.0f*points && fc > SetPrUp + 50.0f*points)
				{
					Direction = 0;
				}

				// These ±99999 starting values work only while every high, low and close in the
				// scans lies strictly between them.
				float HC = -99999.0f;
				float HH = -99999.0f;
				float LC = 99999.0f;
				float LL = 99999.0f;

				// HH and HC take the highest high and close over bars i-BarCountUp through i. LL
				// and LC do the same for lows and closes over bars i-BarCountDn through i. For
				// example, BarCountUp 3 scans the four bars i-3 to i. These loops overwrite fh, fl
				// and fc, but both end at j == i, so those variables again hold bar i's values
				// afterwards.
				if (i >= BarCountUp - 1)
				{
					// For example, at bar 150 with BarCountUp 100, the scan covers bars 50 to 150.
					// The sell scan uses BarCountDn in the same way and can cover a different
					// span.
					for(j=i-BarCountUp-1+1; j<=i; j++)
					{
						fh = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fHigh;
						fc = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fExit;

						if (fh > HH)
						{
							HH = fh;
						}
						if (fc > HC)
						{
							HC = fc;
						}
					}

					for(j=i-BarCountDn-1+1; j<=i; j++)
					{
						fl = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fLow;
						fc = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fExit;

						if (fl < LL)
						{
							LL = fl;
						}
						if (fc < LC)
						{
							LC = fc;
						}
					}
				}
				else
				{
					HH = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fHigh;
					HC = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fExit;
					LL = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fLow;
					LC = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fExit;
				}

				// String1 and String2 hold the single set-up texts for counts 1 to 6, and String5
				// holds the joint text when both counts are in that range. String3, String4 and
				// String6 hold the texts for both counts in 7 to 99. Each starts empty, so a part
				// that no branch sets adds nothing when the parts are joined.
				String String1 = new String();
				String String2 = new String();
				String String3 = new String();
				String String4 = new String();
				String String5 = new String();
				String String6 = new String();
				String UpBarStr,DnBarStr;

				// A count of 2 means one bar ago, so only that case uses the singular.
				if (BarCountUp == 2)
				{
					UpBarStr = "bar";
				}
				else
				{
					UpBarStr = "bars";
				}
				if (BarCountDn == 2)
				{
					DnBarStr = "bar";
				}
				else
				{
					DnBarStr = "bars";
				}
				// These phrases are rebuilt on each scored bar. BullSUExSoon and BearSUExSoon
				// embed SetPrUp and SetPrDn rounded to 6 places, so they must be built after the
				// set-up tests above have updated those prices.
				String FXSISU = "Consult FXS indicators in both longer and shorter time frames to strengthen ";
				FXSISU += "analysis before trading this set up";
				String FXSIStrgth = "consult FXS indicators in both longer and shorter time frames to strengthen ";
				FXSIStrgth += "the analysis.";
				// FXSIPrud ends mid-sentence, so each use appends the kind of movement it refers
				// to, such as positive movement or negative movement.
				String FXSIPrud = "It is always prudent to consult FXS indicators in both longer and ";
				FXSIPrud += "shorter time frames in order to both place trailing stops ";
				FXSIPrud += "and to identify any potential risk to the current ";
				String BullSUExSoon = "In general momentum conditions appear bullish with positive moving averages ";
				BullSUExSoon += "accompanied by a rising Schaff Trend RSI and Schaff Trend Cycle. This would ";
				BullSUExSoon += "suggest that the trigger at " + TAFormula.roundFloat(SetPrUp,6) + " has a good chance of being ";
				BullSUExSoon += "exceeded soon. ";
				String BearSUExSoon = "In general momentum conditions appear bearish with negative moving averages ";
				BearSUExSoon += "accompanied by a falling Schaff Trend RSI and Schaff Trend Cycle. This would ";
				BearSUExSoon += "suggest that the trigger at " + TAFormula.roundFloat(SetPrDn,6) + " has a good chance of being ";
				BearSUExSoon += "exceeded soon. ";
				String PosMtmPosSTC = "While momentum conditions are positive with a rising Schaff Trend RSI and ";
				PosMtmPosSTC += "Schaff Trend Cycle, ";
				String NegMtmNegSTC = "While momentum conditions are negative with a falling Schaff Trend RSI and ";
				NegMtmNegSTC += "Schaff Trend Cycle, ";
				String Caution = "Some caution needs to be exercised. ";
				String NegMtmPosEMA;

				// NegMtmPosEMA is used only when MtmBull is 0 and the spread is bullish. Since
				// MtmBull needs both MAbull and STCBullish, the first wording is reached only when
				// STCBullish is 1 but MAbull is 0.
				if (STCBullish == 1.0f)
				{
					NegMtmPosEMA = "While Schaff Trend Cycle is bullish other indications suggest the momentum is ";
					NegMtmPosEMA += "not strong and there is some concern over the Buy Set Up. In ";
					NegMtmPosEMA += "conflict, we are seeing a generally bullish price direction as ";
					NegMtmPosEMA += "measured by the exponential moving averages. ";
				}
				else
				{
					NegMtmPosEMA = "Momentum conditions are negative. However, we are seeing a generally bullish ";
					NegMtmPosEMA += "price direction as measured by the exponential moving averages. ";
				}

				String PosMtmNegEMA;

				// PosMtmNegEMA is the sell-side counterpart, used only when MtmBear is 0 and the
				// spread is bearish. Its first wording is reached only when STCBearish is 1 but
				// MAbear is 0.
				if (STCBearish == 1.0f)
				{
					PosMtmNegEMA = "While Schaff Trend Cycle is bearish other indications suggest the momentum is ";
					PosMtmNegEMA += "not strong and there is some concern over the Sell Set Up. In ";
					PosMtmNegEMA += "conflict, we are seeing a generally bearish price direction as ";
					PosMtmNegEMA += "measured by the exponential moving averages. ";
				}
				else
				{
					PosMtmNegEMA = "Momentum conditions are bullish. However, we are seeing a generally bearish ";
					PosMtmNegEMA += "price direction as measured by the exponential moving averages. ";
				}

				String RepStrUp,RepStrDn;

				// " further " goes into the text of whichever set-up is more recent. A tie counts
				// as the sell set-up being more recent.
				if (BarCountUp < BarCountDn)
				{
					RepStrUp = " further ";
					RepStrDn = "";
				}
				else
				{
					RepStrUp = "";
					RepStrDn = " further ";
				}
				String ConsultFXS = "Consult FXS Indicators to bring further light to the current market conditions.";
				String HiSTCSellSU = "With Schaff Trend Cycle at high levels there appears to be more chance that a ";

				// For example, BarCountUp 12 and BarCountDn 40 make the buy set-up the more recent
				// one. RepStrDn is then empty and this sentence speaks of a Sell Set Up without
				// the word further, while LoSTCBuySU gets that word instead.
				HiSTCSellSU += RepStrDn;
				HiSTCSellSU += "Sell Set Up will occur. ";

				String DecMtmSellTrig = "Indeed, momentum is declining and this heightens the chances of a Sell Set ";
				DecMtmSellTrig += "Up being triggered. ";

				String SellSUCaution = "However, momentum conditions are rising and this brings a degree of caution ";
				SellSUCaution += "on whether any Sell Set Up will follow through. ";

				String STBull = "Indeed recent price action has seen a steady rally and until a stronger ";
				STBull += "reversal signal is given the trend can be considered bullish. ";

				String LoSTCBuySU = "With Schaff Trend Cycle at low levels there appears to be more chance that a ";
				LoSTCBuySU += RepStrUp;
				LoSTCBuySU += "Buy Set Up will " + " occur. ";

				String RiseMtmBuyTrig = "Indeed, momentum is rising and this heightens the chances of a Buy Set ";
				RiseMtmBuyTrig += "Up being triggered. ";

				String BuySUCaution = "However, momentum conditions are declining and this brings a degree of caution ";
				BuySUCaution += "on whether any Buy Set Up will follow through. ";

				String STBear = "Indeed recent price action has seen a steady decline and until a stronger ";
				STBear += "reversal signal is given the trend can be considered bearish. ";

				String MtmFallCaution = "However, momentum conditions are declining and this brings a degree of caution ";
				MtmFallCaution += "on the strength of the current move higher. ";

				String MtmRiseCaution = "However, momentum conditions are rising and this brings a degree of caution ";
				MtmRiseCaution += "on the strength of the current move lower. ";

				String STCRise = "Schaff Trend Cycle is rising but not at high levels. ";
				String STCFall = "Schaff Trend Cycle is declining but not at low levels. ";

				String MtmRiseGain = "Indeed, momentum is also rising and this heightens the chances of further ";
				MtmRiseGain += "price gains. ";

				String MtmFallLoss = "Indeed, momentum is also declining and this heightens the chances further ";
				MtmFallLoss += "price losses. ";

				// The condition flags start false on each scored bar and record which text group
				// fired. Below, they decide which text becomes Comment.
				boolean Condition1=false;
				boolean Condition2=false;
				boolean Condition3=false;
				boolean Condition4=false;
				boolean Condition6=false;

				// This covers set-ups from this bar up to five bars ago, counts 1..6. Count 0 is
				// never seen here because the increment has already run.
				if ((BarCountUp >= 0 && BarCountUp <= 6) || (BarCountDn >= 0 && BarCountDn <= 6))
				{
					// The buy and sell blocks run independently, so both can fire on one bar; the
					// joint text String5 covers that case.
					if (BarCountUp >= 0 && BarCountUp <= 6)
					{
						// Count 1 means the set-up fired on this very bar, since the reset to 0 is
						// followed by the increment.
						if (BarCountUp == 1)
						{
							String1 = "|A Buy Set Up has occurred. ";
							String1 += "|";

							// Exactly one of EMAspreadBull, EMAspreadBear and EMAspreadNeutral is
							// 1, so one of the three inner branches appends text in every case.
							if (MtmBull == 1.0f)
							{
								if (EMAspreadBull == 1.0f)
								{
									String1 += (BullSUExSoon + FXSISU + ".");
								}
								else if (EMAspreadBear == 1.0f)
								{
									String1 += (PosMtmPosSTC + "this is not being backed up by price action as measured ");
									String1 += "by the exponential moving averages. A clear break on close of the ";
									String1 += (TAFormula.roundFloat(SetPrUp,6) + " set up ");
									String1 += ("trigger would be preferred. " + FXSISU + ".");
								}
								else if (EMAspreadNeutral == 1.0f)
								{
									String1 += (PosMtmPosSTC + "the exponential moving averages are displaying neutral ");
									String1 += "signals. As such it would be preferable to see a clean break on close of ";
									String1 += (TAFormula.roundFloat(SetPrUp,6) + ". ");
									String1 += (FXSISU + ".");
								}
							}
							else
							{
								if (EMAspreadBull == 1.0f)
								{
									String1 += (NegMtmPosEMA + Caution + FXSISU + " at ");
									String1 += (TAFormula.roundFloat(SetPrUp,6) + ".");
								}
								else if (EMAspreadBear == 1.0f)
								{
									String1 += ("Neither momentum conditions nor general price direction is positive. Thus ");
									String1 += "treat this set up with extreme caution or use it as a stop exit level ";
									String1 += ("for a short position. " + FXSISU + " at ");
									String1 += TAFormula.roundFloat(SetPrUp,6);
								}
								else if (EMAspreadNeutral == 1.0f)
								{
									String1 += ("With momentum conditions partially negative and with the exponential moving ");
									String1 += ("averages displaying neutral signals it would be preferable to see a clean ");
									String1 += ("break on close of " + TAFormula.roundFloat(SetPrUp,6) + ". " );
									String1 += ("Occasionally this occurs during corrections. ");
									String1 += (FXSISU + ".");
								}
							}
						}
						else
						{
							// HH below SetPrUp means no high since the set-up has reached the
							// trigger. Otherwise HC tells whether any close has got above it.
							if (HH < SetPrUp)
							{
								// BarCountUp-1 turns the count into bars ago: count 4 yields 3
								// bars ago, and count 2 yields 1 bar ago through UpBarStr.
								String1 = "|A Buy Set Up occurred " + (BarCountUp-1) + " " + UpBarStr +
								" ago." + "|";

								if (MtmBull == 1.0f)
								{
									if (EMAspreadBull == 1.0f)
									{
										String1 += (BullSUExSoon + FXSISU + ".");
									}
									else if (EMAspreadBear == 1.0f)
									{
										String1 += (PosMtmPosSTC + "this is not being backed up by price action as measured ");
										String1 += "by the exponential moving averages. A clear break on close of the ";
										String1 += (TAFormula.roundFloat(SetPrUp,6) + " set up ");
										String1 += ("trigger would be preferred. " + FXSISU + ".");
									}
									else if (EMAspreadNeutral == 1.0f)
									{
										String1 += (PosMtmPosSTC + "the exponential moving averages are displaying neutral ");
										String1 += "signals. As such it would be preferable to see a clean break on close of ";
										String1 += (TAFormula.roundFloat(SetPrUp,6) + ". ");
										String1 += (FXSISU + ".");
									}
								}
								else
								{
									if (EMAspreadBull == 1.0f)
									{
										String1 += (NegMtmPosEMA + Caution + FXSISU + " at");
										String1 += (TAFormula.roundFloat(SetPrUp,6) + ".");
									}
									else if (EMAspreadBear == 1.0f)
									{
										String1 += ("Neither momentum conditions nor general price direction is positive. Thus ");
										String1 += "treat this set up with extreme caution or use it as a stop exit level ";
										String1 += ("for a short position. " + FXSISU + " at");
										String1 += TAFormula.roundFloat(SetPrUp,6);
									}
									else if (EMAspreadNeutral == 1.0f)
									{
										String1 += ("With momentum conditions partially negative and with the exponential moving ");
										String1 += ("averages displaying neutral signals it would be preferable to see a clean ");
										String1 += ("break on close of " + TAFormula.roundFloat(SetPrUp,6) + ". " );
										String1 += ("Occasionally this occurs during corrections. ");
										String1 += (FXSISU + ".");
									}
								}
							}
							else
							{
								String1 = "|A Buy Set Up occurred " + (BarCountUp-1) + " " + UpBarStr +
								" ago." + "|";

								// For example, with SetPrUp 1.2000, a high of 1.2010 since the
								// set-up but a highest close of 1.1995 takes this branch: the
								// trigger was touched but no close got above it.
								if (HC < SetPrUp)
								{
									if (MtmBull == 1.0f)
									{
										if (EMAspreadBull == 1.0f)
										{
											String1 += ("In general momentum conditions appear bullish with positive moving averages ");
											String1 += ("accompanied by rising a Schaff Trend RSI and Schaff Trend Cycle. The Buy Set ");
											String1 += ("Up trigger at " + TAFormula.roundFloat(SetPrUp,6) + " has been penetrated but price has not  ");
											String1 += ("closed above this level. The outlook appears positive but " + FXSIStrgth);
										}
										else if (EMAspreadBear == 1.0f)
										{
											String1 += (PosMtmPosSTC + "this is not being backed up by price action as measured ");
											String1 += "by the exponential moving averages. While price has penetrated " + TAFormula.roundFloat(SetPrUp,6) + " ,";
											String1 += ("a clear break on close of this trigger would be preferred. Also ") + FXSIStrgth;
										}
										else if (EMAspreadNeutral == 1.0f)
										{
											String1 += (PosMtmPosSTC + "the exponential moving averages are displaying neutral ");
											String1 += ("signals. As such it would be preferable to see a clean break on close of ");
											String1 += (TAFormula.roundFloat(SetPrUp,6) + ". ");
											String1 += (FXSISU + ".");
										}
									}
									else
									{
										if (EMAspreadBull == 1.0f)
										{
											String1 += (NegMtmPosEMA + " While the Buy ");
											String1 += ("Set Up price has been penetrated, price has not yet closed above this level ");
											String1 += ("and thus some caution needs to be exercised. " + FXSISU + " at");
											String1 += (TAFormula.roundFloat(SetPrUp,6) + ".");
										}
										else if (EMAspreadBear == 1.0f)
										{
											String1 += ("Neither momentum conditions nor general price direction is positive. Even ");
											String1 += ("though the Buy Set Up price at " + TAFormula.roundFloat(SetPrUp,6) + " has been breached, price ");
											String1 += ("has not closed above this level and thus treat this set up with extreme ");
											String1 += ("caution. " + FXSISU + ".");
										}
										else if (EMAspreadNeutral == 1.0f)
										{
											String1 += ("With momentum conditions partially negative and with the exponential moving ");
											String1 += ("averages displaying neutral signals it would be preferable to see a clean ");
											String1 += ("break on close of " + TAFormula.roundFloat(SetPrUp,6) + ". " );
											String1 += ("Occasionally this condition occurs during corrections. " + FXSISU + ".");
										}
									}
								}
								else
								{
									// Here some close since the set-up has reached at least
									// SetPrUp. The tests on fc then tell whether the current close
									// is still above it.
									if (MtmBull == 1.0f)
									{
										if (EMAspreadBull == 1.0f)
										{
											String1 += ("In general momentum conditions appear bullish with positive moving averages ");
											String1 += ("accompanied by rising a Schaff Trend RSI and Schaff Trend Cycle. ");
											String1 += ("Close has penetrated the set up price at " + TAFormula.roundFloat(SetPrUp,6));
											// For example, closes that reached 1.2030 earlier with
											// a current close of 1.1990 give the back-under
											// wording, while a current close of 1.2010 gives the
											// above wording.
											if (fc > SetPrUp)
											{
												String1 += (" and the current close is above this level. Thus further gains are favoured. ");
												String1 += ("Raise stops to protect positions and consult FXS indicators in both longer and ");
												String1 += ("shorter time frames in order to both place trailing stops and to identify any ");
												String1 += ("potential risk to the current positive movement.");
											}
											else
											{
												String1 += ("but the current close is back under this level. However, until momentum ");
												String1 += ("conditions turn lower, the bias remains in favour of further gains through ");
												String1 += (TAFormula.roundFloat(SetPrUp,6) + " and higher. ");
												String1 += (FXSIPrud + " positive movement");
											}
										}
										else if (EMAspreadBear == 1.0f)
										{
											String1 += ("Momentum conditions are positive but moving average direction is negative. ");
											String1 += ("Close has breached the Buy Set Up Price at " + TAFormula.roundFloat(SetPrUp,6));
											if (fc > SetPrUp)
											{
												String1 += (" and the current close is above this level it is strongly advised to ");
												String1 += ("raise stops to protect positions. " + FXSIPrud + " positive movement.");
											}
											else
											{
												String1 += (" the current close is back under this level. However, until momentum ");
												String1 += ("conditions turn lower, bias marginally favours further gains. Watch ");
												// The SL quoted here is the value just computed for
												// this bar, the lower of the chosen swing low and
												// the 5-bar low.
												String1 += ("support at " + TAFormula.roundFloat(SL,6) + ", a breach of which risks provoking a ");
												String1 += ("stronger move lower. " + FXSIPrud + " price movement");
											}
										}
										else if (EMAspreadNeutral == 1.0f)
										{
											String1 += ("Momentum conditions are positive but with the exponential moving ");
											String1 += ("averages displaying neutral signals it would be preferable to see continued ");
											String1 += ("price gains to confirm the Bullish break. ");
											if (fc > SetPrUp)
											{
												String1 += (" The current close is above " + TAFormula.roundFloat(SetPrUp,6) + " but further gains will ");
												String1 += ("be needed to generate universal positive conditions. " + FXSIPrud + " positive movement.");
											}
											else
											{
												String1 += (" The current close is back under " + TAFormula.roundFloat(SetPrUp,6) + ". However, until momentum ");
												String1 += ("conditions turn lower, the risk of lower prices remains. Watch support at " + TAFormula.roundFloat(SL,6));
												String1 += (" a breach risking provoking a stronger move lower. ");
												String1 += (" It is always prudent to consult FXS indicators in both longer and ");
												String1 += ("shorter time frames in order to identify any negative price movement");
											}
										}
									}
									else
									{
										if (EMAspreadBull == 1.0f)
										{
											String1 += ("In general momentum conditions are partially bearish although moving averages ");
											String1 += ("indicate a more bullish picture. Close has penetrated the set up price at " + TAFormula.roundFloat(SetPrUp,6));
											if (fc > SetPrUp)
											{
												String1 += (" and the current close is above this level. Thus further gains are favoured. ");
												String1 += ("However, given the bearish momentum signals, raise stops to protect positions. ");
												String1 += (FXSIPrud + " positive movement.");
											}
											else
											{
												String1 += (" but current close is back under this level. However, until momentum ");
												String1 += ("conditions turn higher, the bias remains in favour of further losses ");
												String1 += ("It is always prudent to consult FXS indicators in both longer and ");
												String1 += ("shorter time frames in order to strengthen the underlying analysis.");
											}
										}
										else if (EMAspreadBear == 1.0f)
										{
											String1 += ("Neither momentum conditions nor general price direction is positive. While ");
											String1 += ("close has breached the Buy Set Up Price at " + TAFormula.roundFloat(SetPrUp,6));
											if (fc > SetPrUp)
											{
												String1 += (" and the current close is above this level it is strongly advised to ");
												String1 += ("raise stops to protect positions. " + FXSIPrud + " positive movement.");
											}
											else
											{
												String1 += (" the current close is back under this level. However, until momentum ");
												String1 += ("conditions turn higher, the bias remains negative. Watch support at " + TAFormula.roundFloat(SL,6));
												String1 += (" a break of which risks a stronger move lower. ");
												String1 += (" It is always prudent to consult FXS indicators in both longer and ");
												String1 += ("shorter time frames in order to identify any negative price movement");
											}
										}
										else if (EMAspreadNeutral == 1.0f)
										{
											String1 += ("Momentum conditions are partially negative and with the exponential moving ");
											String1 += ("averages displaying neutral signals it would be preferable to see continued ");
											String1 += ("price gains to confirm the Bullish break. ");
											if (fc > SetPrUp)
											{
												String1 += (" The current close is above " + TAFormula.roundFloat(SetPrUp,6) + " but further gains will ");
												String1 += ("be needed to generate positive momentum conditions. " + FXSIPrud + " positive movement.");
											}
											else
											{
												String1 += (" The current close is back under " + TAFormula.roundFloat(SetPrUp,6) + ". However, until momentum ");
												String1 += ("conditions turn higher, the bias remains negative. Watch support at " + TAFormula.roundFloat(SL,6));
												String1 += (" It is always prudent to consult FXS indicators in both longer and ");
												String1 += ("shorter time frames in order to identify any negative price movement");
											}
										}
									}
								}
							}
						}
						// Condition1 is set for any buy count from 1 to 6, whichever text branch
						// ran.
						Condition1 = true;
					}

					if (BarCountDn >= 0 && BarCountDn <= 6)
					{
						// Count 1 means the sell set-up fired on this bar.
						if (BarCountDn == 1)
						{
							String2 = "|A Sell Set Up has occurred. ";
							String2 += "|";

							if (MtmBear == 1.0f)
							{
								if (EMAspreadBear == 1.0f)
								{
									String2 += (BearSUExSoon + FXSISU + ".");
								}
								else if (EMAspreadBull == 1.0f)
								{
									String2 += (NegMtmNegSTC + "this is not being backed up by price action as measured ");
									String2 += ("by the exponential moving averages. A clear break on close of the ");
									String2 += (TAFormula.roundFloat(SetPrDn,6) + " set up ");
									String2 += ("trigger would be preferred. " + FXSISU + ".");
								}
								else if (EMAspreadNeutral == 1.0f)
								{
									String2 += (NegMtmNegSTC + "the exponential moving averages are displaying neutral ");
									String2 += ("signals. As such it would be preferable to see a clean break on close of ");
									String2 += (TAFormula.roundFloat(SetPrDn,6) + ". ");
									String2 += (FXSISU + ".");
								}
							}
							else
							{
								if (EMAspreadBear == 1.0f)
								{
									String2 += (PosMtmNegEMA + Caution + FXSISU + " at ");
									String2 += (TAFormula.roundFloat(SetPrDn,6) + ".");
								}
								else if (EMAspreadBull == 1.0f)
								{
									String2 += ("Neither momentum conditions nor general price direction is negative. Thus ");
									String2 += ("treat this set up with extreme caution or use it as a stop exit level for a ");
									String2 += ("long position. " + FXSISU + " at ");
									String2 += (TAFormula.roundFloat(SetPrDn,6) + ".");
								}
								else if (EMAspreadNeutral == 1.0f)
								{
									String2 += ("With momentum conditions partially positive and with the exponential moving ");
									String2 += ("averages displaying neutral signals it would be preferable to see a clean ");
									String2 += ("break on close of " + TAFormula.roundFloat(SetPrDn,6) + ". " );
									String2 += ("Occasionally this occurs during corrections. " + FXSISU + ".");
								}
							}
						}
						else
						{
							// LL above SetPrDn means no low since the set-up has reached the
							// trigger. Otherwise LC tells whether any close has got below it.
							if (LL > SetPrDn)
							{
								// BarCountDn-1 gives bars ago in the same way as on the buy side,
								// so count 2 reads 1 bar ago.
								String2 = "|A Sell Set Up occurred " + (BarCountDn-1) + " " + DnBarStr +
								" ago." + "|";

								if (MtmBear == 1.0f)
								{
									if (EMAspreadBear == 1.0f)
									{
										String2 += (BearSUExSoon + FXSISU + ".");
									}
									else if (EMAspreadBull == 1.0f)
									{
										String2 += (NegMtmNegSTC + "this is not being backed up by price action as measured ");
										String2 += ("by the exponential moving averages. A clear break on close of the ");
										String2 += (TAFormula.roundFloat(SetPrDn,6) + " set up ");
										String2 += ("trigger would be preferred. " + FXSISU + ".");
									}
									else if (EMAspreadNeutral == 1.0f)
									{
										String2 += (NegMtmNegSTC + "the exponential moving averages are displaying neutral ");
										String2 += ("signals. As such it would be preferable to see a clean break on close of ");
										String2 += (TAFormula.roundFloat(SetPrDn,6) + ". ");
										String2 += (FXSISU + ".");
									}
								}
								else
								{
									if (EMAspreadBear == 1.0f)
									{
										String2 += (PosMtmNegEMA + Caution + FXSISU + " at ");
										String2 += (TAFormula.roundFloat(SetPrDn,6) + ".");
									}
									else if (EMAspreadBull == 1.0f)
									{
										String2 += ("Neither momentum conditions nor general price direction is negative. Thus ");
										String2 += ("treat this set up with extreme caution or use it as a stop exit level for a ");
										String2 += ("long position.\t" + FXSISU + " at ");
										String2 += (TAFormula.roundFloat(SetPrDn,6) + ".");
									}
									else if (EMAspreadNeutral == 1.0f)
									{
										String2 += ("With momentum conditions partially positive and with the exponential moving ");
										String2 += ("averages displaying neutral signals it would be preferable to see a clean ");
										String2 += ("break on close of " + TAFormula.roundFloat(SetPrDn,6) + ". " );
										String2 += ("Occasionally this occurs during corrections. " + FXSISU + ".");

									}
								}
							}
							else
							{
								String2 = "|A Sell Set Up occurred " + (BarCountDn-1) + " " + DnBarStr +
								" ago." + "|";

								// For example, with SetPrDn 1.1900, a low of 1.1890 but a lowest
								// close of 1.1905 takes this branch: the trigger was pierced but
								// no close got below it.
								if (LC > SetPrDn)
								{
									if (MtmBear == 1.0f)
									{
										if (EMAspreadBear == 1.0f)
										{
											String2 += ("In general momentum conditions appear bearish with negative moving averages ");
											String2 += ("accompanied by a falling Schaff Trend RSI and Schaff Trend Cycle. The Sell Set ");
											String2 += ("Up trigger at " + TAFormula.roundFloat(SetPrDn,6) + " has been penetrated but price has not  ");
											String2 += ("closed below this level. The outlook appears negative but consult FXS ");
											String2 += ("indicators in both longer and shorter time frames to strengthen the analysis.");
										}
										else if (EMAspreadBull == 1.0f)
										{
											String2 += (NegMtmNegSTC + "this is not being backed up by price action as measured ");
											String2 += ("by the exponential moving averages. While price has penetrated " + TAFormula.roundFloat(SetPrDn,6) + " ,");
											String2 += ("a clear break on close of this trigger would be preferred. ") + FXSISU + ".";
										}
										else if (EMAspreadNeutral == 1.0f)
										{
											String2 += (NegMtmNegSTC + "the exponential moving averages are displaying neutral ");
											String2 += ("signals. As such it would be preferable to see a clean break on close of ");
											String2 += (TAFormula.roundFloat(SetPrDn,6) + ". ");
											String2 += (FXSISU + ".");
										}
									}
									else
									{
										if (EMAspreadBear == 1.0f)
										{
											String2 += (PosMtmNegEMA + "While the Sell ");
											String2 += ("Set Up price has been penetrated, price has not yet closed below this level ");
											String2 += ("and thus some caution needs to be exercised. " + FXSISU + " at ");
											String2 += (TAFormula.roundFloat(SetPrDn,6) + ".");
										}
										else if (EMAspreadBull == 1.0f)
										{
											String2 += ("Neither momentum conditions nor general price direction is negative. Even ");
											String2 += ("though the Sell Set Up price at " + TAFormula.roundFloat(SetPrDn,6) + " has been breached, price ");
											String2 += ("has not closed below this level and thus treat this set up with extreme ");
											String2 += ("caution. " + FXSISU + ".");
										}
										else if (EMAspreadNeutral == 1.0f)
										{
											String2 += ("With momentum conditions partially positive and with the exponential moving ");
											String2 += ("averages displaying neutral signals it would be preferable to see a clean ");
											String2 += ("break on close of " + TAFormula.roundFloat(SetPrDn,6) + ". " );
											String2 += ("Occasionally this condition occurs during corrections. " + FXSISU + ".");
										}
									}
								}
								else
								{
									// Here some close since the set-up has reached at most
									// SetPrDn. fc then tells whether the current close is still
									// below it.
									if (MtmBear == 1.0f)
									{
										if (EMAspreadBear == 1.0f)
										{
											String2 += ("In general momentum conditions appear bearish with negative moving averages ");
											String2 += ("accompanied by a falling Schaff Trend RSI and Schaff Trend Cycle. ");
											String2 += ("Close has penetrated the Sell Set Up price at " + TAFormula.roundFloat(SetPrDn,6));
											if (fc < SetPrDn)
											{
												String2 += (" and the current close is below this level. Thus further losses are favoured. ");
												String2 += ("Lower stops to protect positions. " + FXSIPrud + " negative movement.");
											}
											else
											{
												String2 += ("but the current close is back above this level. However, until momentum ");
												String2 += ("conditions turn higher, the bias remains in favour of further losses through ");
												String2 += (TAFormula.roundFloat(SetPrDn,6) + " and lower. ");
												String2 += (FXSIPrud + " negative movement.");
											}
										}
										else if (EMAspreadBull == 1.0f)
										{
											String2 += ("Momentum conditions are negative but moving average direction is positive. ");
											String2 += ("Close has breached the Sell Set Up Price at " + TAFormula.roundFloat(SetPrDn,6));
											if (fc < SetPrDn)
											{
												String2 += (" and the current close is below this level. It is strongly advised to ");
												String2 += ("lower stops to protect positions. " + FXSIPrud + " negative movement.");
											}
											else
											{
												String2 += (" the current close is back above this level. However, until momentum ");
												String2 += ("conditions turn higher, bias marginally favours further losses. Watch ");
												// The SH quoted here is the value computed for this
												// bar, the higher of the chosen swing high and the
												// 5-bar high.
												String2 += ("resistance at " + TAFormula.roundFloat(SH,6) + " a break of which risks a stronger move ");
												String2 += ("higher. It is always prudent to consult FXS indicators in both longer and ");
												String2 += ("shorter time frames in order to identify any positive price movement");
											}
										}
										else if (EMAspreadNeutral == 1.0f)
										{
											String2 += ("Momentum conditions are negative but with the exponential moving ");
											String2 += ("averages displaying neutral signals it would be preferable to see continued ");
											String2 += ("price losses to confirm the Bearish break. ");
											if (fc < SetPrDn)
											{
												String2 += (" The current close is below " + TAFormula.roundFloat(SetPrDn,6) + " but further losses will ");
												String2 += ("be needed to generate universal negative conditions. " + FXSIPrud + " negative movement.");
											}
											else
											{
												String2 += (" The current close is back above " + TAFormula.roundFloat(SetPrDn,6) + ". However, until momentum ");
												String2 += ("conditions turn higher, the risk of higher prices remains. Watch resistance at " + TAFormula.roundFloat(SH,6));
												String2 += (" a break of which risks a stronger movement higher. ");
												String2 += (" It is always prudent to consult FXS indicators in both longer and ");
												String2 += ("shorter time frames in order to identify any negative price movement");
											}
										}
									}
									else
									{
										if (EMAspreadBear == 1.0f)
										{
											String2 += ("In general momentum conditions are partially bullish although moving averages ");
											String2 += ("indicate a more bearish picture. Close has penetrated the set up price at " + TAFormula.roundFloat(SetPrDn,6));
											if (fc < SetPrDn)
											{
												String2 += (" and the current close is below this level. Thus further losses are favoured. ");
												String2 += ("However, given the bullish momentum signals, lower stops to protect positions. ");
												String2 += (FXSIPrud + " negative movement.");
											}
											else
											{
												String2 += (" but current close is back above this level. However, until momentum ");
												String2 += ("conditions turn lower, the bias remains in favour of further gains. ");
												String2 += ("It is always prudent to consult FXS indicators in both longer and ");
												String2 += ("shorter time frames in order to strengthen the underlying analysis.");
											}
										}
										else if (EMAspreadBull == 1.0f)
										{
											String2 += ("Neither momentum conditions nor general price direction is negative. While ");
											String2 += ("close has breached the Sell Set Up Price at " + TAFormula.roundFloat(SetPrDn,6));
											if (fc < SetPrDn)
											{
												String2 += (" and the current close is below this level it is strongly advised to ");
												String2 += ("lower stops to protect positions. " + FXSIPrud + " negative movement.");
											}
											else
											{
												String2 += (" the current close is back above this level. However, until momentum ");
												String2 += ("conditions turn lower, the bias remains positive. Watch resistance at " + TAFormula.roundFloat(SH,6));
												String2 += (" a break of which risks a stronger movement higher. ");
												String2 += (" It is always prudent to consult FXS indicators in both longer and ");
												String2 += ("shorter time frames in order to identify any positive price movement");
											}
										}
										else if (EMAspreadNeutral == 1.0f)
										{
											String2 += ("Momentum conditions are partially positive and with the exponential moving ");
											String2 += ("averages displaying neutral signals it would be preferable to see continued ");
											String2 += ("price losses to confirm the Bearish break. ");
											if (fc < SetPrDn)
											{
												String2 += (" The current close is below " + TAFormula.roundFloat(SetPrDn,6) + " but further losses will ");
												String2 += ("be needed to generate negative momentum conditions. " + FXSIPrud + " negative movement.");
											}
											else
											{
												String2 += (" The current close is back above " + TAFormula.roundFloat(SetPrDn,6) + ". However, until momentum ");
												String2 += ("conditions turn lower, the bias remains positive. Watch resistance at " + TAFormula.roundFloat(SH,6));
												String2 += (" a break of which risks a stronger movement higher. ");
												String2 += (" It is always prudent to consult FXS indicators in both longer and ");
												String2 += ("shorter time frames in order to identify any positive price movement");
											}
										}
									}
								}
							}
						}
						// Condition2 is set for any sell count from 1 to 6, whichever text branch
						// ran.
						Condition2=true;
					}

					// String5 is only used when both set-ups are at most five bars old, and it is
					// placed in front of the two set-up texts.
					if ((BarCountUp >= 0 && BarCountUp <= 6) && (BarCountDn >= 0 && BarCountDn <= 6))
					{
						// A buy and a sell set-up cannot fire on the same bar, since one needs
						// STC1 under 25 and the other over 75. Both counts are 1 together only on
						// the first scored bar, when both rise from their starting 0. The first
						// branch then reports the sell side as occurring 0 bars ago.
						if (BarCountUp == 1 && (BarCountDn >= 0 && BarCountDn <= 6))
						{
							String5 = "|A Buy Set Up has occurred this bar while a Sell Set Up occurred ";
							String5 += (BarCountDn-1) + " " + DnBarStr + " ago. ";
						}
						else if (BarCountDn == 1 && (BarCountUp >= 0 && BarCountUp <= 6))
						{
							String5 = "|A Sell Set Up has occurred this bar while a Buy Set Up occurred ";
							String5 += (BarCountUp-1) + " " + UpBarStr + " ago. ";
						}
						else
						{
							// For example, counts 3 and 5 give 2 bars ago for the buy side and 4
							// bars ago for the sell side.
							String5 = "|A Buy Set Up has occurred " + (BarCountUp-1) + " " + UpBarStr + " ago ";
							String5 += ("while a Sell Set Up occurred " + (BarCountDn-1) + " " + DnBarStr + " ago. ");
						}
						String5 += ("This event normally indicates a short term consolidating market that will ");
						String5 += ("cause a break in one direction before long. Consider Schaff TC Expert comments ");
						String5 += ("from both Buy and Sell Set Ups together with those of both shorter and ");
						String5 += ("longer time frames to establish which has greater chance of occurring. ");
					}
				}
				// This covers both set-ups being 6 to 98 bars old. Which text is built depends on
				// Direction and on which set-up is more recent.
				if (BarCountUp >= 7 && BarCountUp <= 99 && BarCountDn >= 7 && BarCountDn <= 99)
				{
					// With both counts between 7 and 99, Direction picks the text. A Direction of
					// 1 with the sell set-up more recent or tied falls to the else branch, which
					// reports the sell set-up.
					if (Direction == 1)
					{
						// The range test repeats the enclosing condition. What decides the branch
						// is BarCountUp < BarCountDn, meaning the buy set-up is the more recent
						// one.
						if (BarCountUp >= 7 && BarCountUp <= 99 && BarCountUp < BarCountDn)
						{
							// Counts here are at least 7, so the text reads 6 or more bars ago and
							// the plural is always right without UpBarStr.
							String3 = "|A Buy Set Up occurred " + (BarCountUp-1) + " bars ago." + "|";

							// If momentum agrees but Bullish or the spread does not, String3 keeps
							// only its header line.
							if (MAbull == 1.0f && STCBullish == 1.0f)
							{
								// The full bullish summary needs the Bullish latch and a bullish
								// spread on top of MAbull and STCBullish.
								if (Bullish == 1.0f && EMAspreadBull == 1.0f)
								{
									if (fc > SetPrUp)
									{
										String3 += "|" + ("Close is above the Buy Set Up level at " +
										TAFormula.roundFloat(SetPrUp,6) + " and ");
									}
									else
									{
										String3 += "|" + ("However, close is below the Buy Set Up level at " +
										TAFormula.roundFloat(SetPrUp,6) + " and ");
									}
									String3 += ("with positive indications all round, general conditions are BULLISH. ");
									String3 += "|" + "|";
									String3 += ("FXS-Trailing Stop currently rests at " + TAFormula.roundFloat(Trail,6) + " and the ");
									String3 += ("uptrend remains intact until either the trail is broken or a Sell ");
									String3 += ("Set Up is triggered. " + "|" + "|");

									// At most one of these two lines is added, since the first
									// needs Dip true and the second needs it false.
									if (Dip == true)
									{
										String3 += ("Currently a correction in price appears to be underway but ");
										String3 += ("has not yet affected the overall bullish conditions.");
									}
									if (Dip1== true && Dip == false)
									{
										String3 += ("Price has once again resumed the bullish move after the correction. ");
									}
								}
							}
							else
							{
								// Any ordinary number falls into exactly one of the three STC
								// bands below: above 75, below 25, or 25 to 75 inclusive.
								if (STC > 75.0f)
								{
									String3 += HiSTCSellSU;

									// A falling STR or a bearish spread is enough for the
									// sell-trigger wording. For example, STR 60 after 62 picks it
									// even when the spread is neutral.
									if (STR < STR1 || EMAspreadBear == 1.0f)
									{
										String3 += (DecMtmSellTrig + ConsultFXS);
									}
									else
									{
										String3 += SellSUCaution;

										// STup equal to 7 means VIMA rose on all seven neighbour
										// comparisons, and only then is the steady-rally sentence
										// added.
										if (STup == 7)
										{
											String3 += STBull;
										}
										String3 += ConsultFXS;
									}
								}
								if (STC < 25.0f)
								{
									String3 += LoSTCBuySU;

									// The buy-trigger wording needs either a rising STR or a
									// bullish spread. A flat STR with a neutral spread gives the
									// caution wording instead.
									if (STR > STR1 || EMAspreadBull == 1.0f)
									{
										String3 += (RiseMtmBuyTrig + ConsultFXS);
									}
									else
									{
										String3 += BuySUCaution;

										// STdn equal to 7 means VIMA fell on all seven
										// comparisons, and only then is the steady-decline
										// sentence added.
										if (STdn == 7)
										{
											String3 += STBear;
										}
										String3 += ConsultFXS;
									}
								}
								if (STC >= 25.0f && STC <= 75.0f)
								{
									// Inside the middle band an unchanged STC counts as falling,
									// because only STC > STC1 takes the rising branch.
									if (STC > STC1)
									{
										String3 += STCRise;

										if (STR > STR1 || EMAspreadBull == 1.0f)
										{
											String3 += (MtmRiseGain + ConsultFXS);
										}
										else
										{
											String3 += (MtmFallCaution + ConsultFXS);
										}
									}
									else
									{
										String3 += STCFall;

										if (STR < STR1 || EMAspreadBear == 1.0f)
										{
											String3 += (MtmFallLoss + ConsultFXS);
										}
										else
										{
											String3 += (MtmRiseCaution + ConsultFXS);
										}
									}
								}
							}
						}
						else
						{
							String3 = "|A Sell Set Up occurred " + (BarCountDn-1) + " bars ago. ";

							// This branch reports the sell set-up even though Direction is 1. The
							// close compared with SetPrDn decides whether the text calls the sell
							// bearishness retained.
							if (fc < SetPrDn)
							{
								String3 += ("While not all momentum conditions are negative price has followed through ");
								String3 += ("and is below " + TAFormula.roundFloat(SetPrDn,6));
								String3 += (" to retain the bearishness of the Sell Set Up." + "|" + "|");
							}
							else
							{
								String3 += ("However, price has not followed through and is above " +
								TAFormula.roundFloat(SetPrUp,6));
								String3 += (" to retain the bullishness of the Buy Set Up of " + (BarCountUp-1) +
								" bars ago." + "|" + "|");
							}

							if (STC > 75.0f)
							{
								String3 += HiSTCSellSU;

								if (STR < STR1 || EMAspreadBear == 1.0f)
								{
									String3 += (DecMtmSellTrig + ConsultFXS);
								}
								else
								{
									String3 += SellSUCaution;

									if (STup == 7)
									{
										String3 += STBull;
									}
									String3 += ConsultFXS;
								}
							}
							if (STC < 25.0f)
							{
								String3 += LoSTCBuySU;

								if (STR > STR1 || EMAspreadBull == 1.0f)
								{
									String3 += (RiseMtmBuyTrig + ConsultFXS);
								}
								else
								{
									String3 += BuySUCaution;

									if (STdn == 7)
									{
										String3 += STBear;
									}
									String3 += ConsultFXS;
								}
							}
							if (STC >= 25.0f && STC <= 75.0f)
							{
								if (STC > STC1)
								{
									String3 += STCRise;

									if (STR > STR1 || EMAspreadBull == 1.0f)
									{
										String3 += (MtmRiseGain + ConsultFXS);
									}
									else
									{
										String3 += (MtmFallCaution + ConsultFXS);
									}
								}
								else
								{
									String3 += STCFall;

									if (STR < STR1 || EMAspreadBear == 1.0f)
									{
										String3 += (MtmFallLoss + ConsultFXS);
									}
									else
									{
										String3 += (MtmRiseCaution + ConsultFXS);
									}
								}
							}
						}
						// Only one of Condition3, Condition4 and Condition6 can be set on a bar,
						// since they sit on one if-else chain over Direction.
						Condition3 = true;
					}
					else if (Direction == -1)
					{
						// This mirrors the buy case. The sell branch needs the sell set-up to be
						// strictly more recent, and a tie goes to the else branch, which reports
						// the buy set-up.
						if (BarCountDn >= 7 && BarCountDn <= 99 && BarCountDn < BarCountUp)
						{
							String4 = "|A Sell Set Up occurred " + (BarCountDn-1) + " bars ago."+"|";

							// The full bearish summary needs MAbear, STCBearish, the Bearish latch
							// and a bearish spread together.
							if (MAbear == 1.0f && STCBearish == 1.0f)
							{
								if (Bearish == 1.0f && EMAspreadBear == 1.0f)
								{
									if (fc < SetPrDn)
									{
										String4 += "|" + ("Close is below the Sell Set Up level at " +
										TAFormula.roundFloat(SetPrDn,6) + " and ");
									}
									else
									{
										String4 += "|" + ("However, close is above the Sell Set Up level at " +
										TAFormula.roundFloat(SetPrDn,6) + " and ");
									}

									String4 += ("with negative indications all round, general conditions are BEARISH. ");
									String4 += "|" + "|";
									String4 += ("FXS-Trailing Stop currently rests at " + TAFormula.roundFloat(Trail,6) + " and the ");
									String4 += ("downtrend remains intact until either the trail is broken or a Buy ");
									String4 += ("Set Up is triggered. " + "|" + "|");

									// The Blip lines mirror the Dip lines, and at most one of them
									// is added on a bar.
									if (Blip == true)
									{
										String4 += ("Currently, a correction in price appears to be underway but has ");
										String4 += ("not yet affected the overall bearish conditions.");
									}
									if (Blip1 == true && Blip == false)
									{
										String4 += ("Price has once again resumed the bearish move after the correction. ");
									}
								}
							}
							else
							{
								if (STC > 75.0f)
								{
									String4 += HiSTCSellSU;

									if (STR < STR1 || EMAspreadBear == 1.0f)
									{
										String4 += (DecMtmSellTrig + ConsultFXS);
									}
									else
									{
										String4 += SellSUCaution;

										if (STup == 7)
										{
											String4 += STBull;
										}
										String4 += ConsultFXS;
									}
								}
								if (STC < 25.0f)
								{
									String4 += LoSTCBuySU;

									if (STR > STR1 || EMAspreadBull == 1.0f)
									{
										String4 += (RiseMtmBuyTrig + ConsultFXS);
									}
									else
									{
										String4 += BuySUCaution;

										if (STdn == 7)
										{
											String4 += STBear;
										}
										String4 += ConsultFXS;
									}
								}
								if (STC >= 25.0f && STC <= 75.0f)
								{
									if (STC > STC1)
									{
										String4 += STCRise;

										if (STR > STR1 || EMAspreadBull == 1.0f)
										{
											String4 += (MtmRiseGain + ConsultFXS);
										}
										else
										{
											String4 += (MtmFallCaution + ConsultFXS);
										}
									}
									else
									{
										String4 += STCFall;

										if (STR < STR1 || EMAspreadBear == 1.0f)
										{
											String4 += (MtmFallLoss + ConsultFXS);
										}
										else
										{
											String4 += (MtmRiseCaution + ConsultFXS);
										}
									}
								}
							}
						}
						else
						{
							// This branch reports the buy set-up even though Direction is -1. The
							// close compared with SetPrUp decides whether the text calls the buy
							// bullishness retained.
							String4 = "|A Buy Set Up occurred " + (BarCountUp-1) + " bars ago. ";

							if (fc > SetPrUp)
							{
								String4 += ("While not all momentum conditions are positive price has followed through ");
								String4 += ("and is above " + TAFormula.roundFloat(SetPrUp,6));
								String4 += (" to retain the bullishness of the Buy Set Up." + "|" + "|");
							}
							else
							{
								String4 += ("However, price has not followed through and is below " +
								TAFormula.roundFloat(SetPrDn,6));
								String4 += (" to retain the bearishness of the Sell Set Up of " + (BarCountDn-1) +
								" bars ago." + "|" + "|");
							}
							if (STC > 75.0f)
							{
								String4 += HiSTCSellSU;

								if (STR < STR1 || EMAspreadBear == 1.0f)
								{
									String4 += (DecMtmSellTrig + ConsultFXS);
								}
								else
								{
									String4 += SellSUCaution;
									String4 += ConsultFXS;
								}
							}
							if (STC < 25.0f)
							{
								String4 += LoSTCBuySU;

								if (STR > STR1 || EMAspreadBull == 1.0f)
								{
									String4 += (RiseMtmBuyTrig + ConsultFXS);
								}
								else
								{
									String4 += BuySUCaution;
									if (STdn == 7)
									{
										String4 += STBear;
									}
									String4 += ConsultFXS;
								}
							}
							if (STC >= 25.0f && STC <= 75.0f)
							{
								if (STC > STC1)
								{
									String4 += STCRise;
									if (STR > STR1 || EMAspreadBull == 1.0f)
									{
										String4 += (MtmRiseGain + ConsultFXS);
									}
									else
									{
										String4 += (MtmFallCaution + ConsultFXS);
									}
								}
								else
								{
									String4 += STCFall;
									if (STR < STR1 || EMAspreadBear == 1.0f)
									{
										String4 += (MtmFallLoss + ConsultFXS);
									}
									else
									{
										String4 += (MtmRiseCaution + ConsultFXS);
									}
								}
							}
						}
						Condition4 = true;
					}
					else if (Direction == 0)
					{
						// For example, SetPrUp 1.2000, SetPrDn 1.2200 and a close of 1.2100 lead
						// here, and the text quotes both levels rounded to 6 places.
						String6 = "|A Sell Set Up occurred " + (BarCountDn-1) + " bars ago and a Buy Set Up ";
						String6 += ("occurred " + (BarCountUp-1) + " bars ago. Price is between the Buy Set ");
						String6 += ("Up level at " + TAFormula.roundFloat(SetPrUp,6) + " and Sell Set Up level at ");
						String6 += (TAFormula.roundFloat(SetPrDn,6) + ". ");
						String6 += ("This is often a prelude to a period of consolidation in which price sees ");
						String6 += ("little clear price direction. " + "|" + "|");

						// Unlike String3 and String4, this text adds no STup or STdn sentence. The
						// high and low STC bands go straight to the trigger or caution phrase.
						if (STC > 75.0f)
						{
							String6 += HiSTCSellSU;
							if (STR < STR1 || EMAspreadBear == 1.0f)
							{
								String6 += (DecMtmSellTrig + ConsultFXS);
							}
							else
							{
								String6 += (SellSUCaution + ConsultFXS);
							}
						}
						if (STC < 25.0f)
						{
							String6 += LoSTCBuySU;
							if (STR > STR1 || EMAspreadBull == 1.0f)
							{
								String6 += (RiseMtmBuyTrig + ConsultFXS);
							}
							else
							{
								String6 += (BuySUCaution + ConsultFXS);
							}
						}
						if (STC >= 25.0f && STC <= 75.0f)
						{
							if (STC > STC1)
							{
								String6 += STCRise;
								if (STR > STR1 || EMAspreadBull == 1.0f)
								{
									String6 += (MtmRiseGain + ConsultFXS);
								}
								else
								{
									String6 += (MtmFallCaution + ConsultFXS);
								}
							}
							else
							{
								String6 += STCFall;
								if (STR < STR1 || EMAspreadBear == 1.0f)
								{
									String6 += (MtmFallLoss + ConsultFXS);
								}
								else
								{
									String6 += (MtmRiseCaution + ConsultFXS);
								}
							}
						}
						Condition6 = true;
					}
				}
				// These are saved only after the texts are built, so the Dip1 and Blip1 tests
				// above compare with the previous bar.
				Dip1 = Dip;
				Blip1 = Blip;

				// The assignments below run in order, so later ones win: String6, then String4,
				// then String3, then the combined buy-and-sell text, then a single set-up text.
				// Condition1 and Condition2 need a count of 6 or less, while Condition3, 4 and 6
				// need both counts at 7 or more, so the two groups never fire on the same bar.
				// When nothing fires, Comment keeps the previous bar's text, and that text is
				// repeated for this bar.
				if (Condition1 && !Condition2)
				{
					Comment = String1;
				}
				if (Condition2 && !Condition1)
				{
					Comment = String2;
				}
				if (Condition1 && Condition2)
				{
					// For example, on the first scored bar both counts are 1. Comment then becomes
					// String5, two separators, the buy text, two separators and the sell text.
					Comment = (String5 + "|" + "|" + String1 + "|" + "|" + String2);
				}
				if (Condition3)
				{
					Comment = String3;
				}
				if (Condition4)
				{
					Comment = String4;
				}
				if (Condition6)
				{
					Comment = String6;
				}
				// One entry is added per scored bar, with value 0 and this bar's time, so the
				// entries stay aligned with vecTickInfo for changeComments.
				vecComment.addElement(new FloatTimeInfo(0.0f,sTime,Comment));
			}
			else
			{
				// Comment still holds its starting null here until the first scored bar sets it,
				// so the earliest bars carry no text.
				vecComment.addElement(new FloatTimeInfo(0.0f,sTime,Comment));
			}
		}

		// A return of true means only that the guard passed and the loops ran. The first three
		// comment entries are still null, and later ones may repeat an earlier bar's text.
		return true;
	}
}
