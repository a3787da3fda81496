/*
 * Builds a price-versus-momentum divergence study, draws its markers as four box series and writes
 * a text commentary onto each chart bar. showself reads the three user levels, fetches the chart
 * bars and 107 earlier bars, and passes them with five empty vectors to the static
 * FXS_Divergence_comm. That method fills every vector with one entry per bar, index-aligned with
 * the chart data. showself then adds the first four vectors to the chart as series, and
 * changeComments copies the texts in the fifth onto the matching ChartTickInfo objects. roundFloat
 * formats numbers for the commentary and also truncates the trend average before its slope is
 * compared.
 */
package com.welroria;

import java.awt.Color;
import java.util.Vector;

public class FXS_Divergence_Comment
   extends SubMenuCmd
{
   /**
    * Registers the menu entry and three editable parameters, in the same order as the overbought,
    * oversold and length arguments that showself passes from p1, p2 and p3: 75, 25 and 14 by
    * default.
    */
   public FXS_Divergence_Comment()
   {
      super("Div_Com", "Divergence Comment", true);
      Vector v = new Vector();
      NVP nvp = new NVP( "Over Bght", "75");
      NVP nvp2 = new NVP( "Over Sold:", "25");
      NVP nvp3 = new NVP( "FXS_RSI Len:", "14");
      v.addElement(nvp);
      v.addElement(nvp2);
      v.addElement(nvp3);
      setNVP(v);
      bDemo=true;
      sSub = "Schaff Indicators...";
   }
   /**
    * Runs the study for one menu item. If FXS_Divergence_comm rejects its input (null data, a
    * non-positive level or fewer than 107 earlier bars), nothing is drawn and the bars' comments
    * are left as they were.
    */
   public void showself(MenuCmdItem mci)
   {
      int p1 = mci.getTI().p1();
      int p2 = mci.getTI().p2();
      int p3 = mci.getTI().p3();
      ChartPanel cp = getCP();
      Vector vData = getChartData(mci);
      // 107 is the same minimum that FXS_Divergence_comm checks, so a shorter earlier series makes
      // that call return false.
      Vector prev = getPrev(107, vData, mci.bUpdate);
      Vector vl1 = new Vector();
      Vector vl2 = new Vector();
      Vector vl3 = new Vector();
      Vector vl4 = new Vector();
      Vector vl5 = new Vector();
      AddLine al;
      // vl1 receives the bearish markers, vl2 the bullish markers, vl3 the bullish break level and
      // vl4 the bearish break level. vl5 receives the per-bar comment text.
      boolean bRet = ( FXS_Divergence_comm(vData, prev, p1, p2,p3, vl1,vl2,vl3,vl4
          ,vl5));
      if (!bRet)
         return;
      new TriInt(p1,p2,p3);
      // The series are added in the same order as the getSName labels. The two divergence marker
      // series get thickness 5 and the two break-level series thickness 2.
      al = cp.m_rcm.addLine( vl1, getSName2(mci, 0),
                            5, mci);
      al.setDrawType(AddLine.DRAW_BOX);
      al.setDefaultThick(5);
      al.setColorNoForce(true);
      al = cp.m_rcm.addLine( vl2, getSName2(mci, 1),
                            4, mci);
      al.setDrawType(AddLine.DRAW_BOX);
      al.setDefaultThick(5);
      al.setColorNoForce(true);
      al = cp.m_rcm.addLine( vl3, getSName2(mci, 2),
                            5, mci);
      al.setDrawType(AddLine.DRAW_BOX);
      al.setDefaultThick(2);
      al.setColorNoForce(true);
      al = cp.m_rcm.addLine( vl4, getSName2(mci, 3),
                            0, mci);
      al.setDrawType(AddLine.DRAW_BOX);
      al.setDefaultThick(2);
      al.setColorNoForce(true);
      // Runs after the series are added and writes the texts from vl5 onto the bars of vData.
      changeComments(vData,vl5);
   }
   /**
    * Copies m_sComments by index from v2 onto the ChartTickInfo objects in v1, changing them in
    * place. It stops at the shorter vector, so with 10 comments and 8 bars only bars 0 to 7
    * change. v1 must hold ChartTickInfo and v2 FloatTimeInfo, or the casts throw
    * ClassCastException.
    */
   public void changeComments(Vector v1, Vector v2){
      int iSize = v2.size();
      for(int i=0;i<iSize;++i){
         if( i>= v1.size() )
            return;
         ChartTickInfo cti = (ChartTickInfo)v1.elementAt(i);
         FloatTimeInfo fti = (FloatTimeInfo)v2.elementAt(i);
         cti.m_sComments = fti.m_sComments ;
      }
   }
   /**
    * Maps series index 0 to 3 to its label with getTail(mci) appended, in the order the output
    * vectors are filled by FXS_Divergence_comm. Any other index yields null.
    */
   public String getSName(MenuCmdItem mci, int i)
   {
      switch (i)
      {
         case 0:
            return "Bearish Div" + getTail(mci);
         case 1:
            return "Bullish Div" + getTail(mci);
         case 2:
            return "Bull Brk" + getTail(mci);
         case 3:
            return "Bear Brk" + getTail(mci);

      }
      return null;
   }
   /**
    * Computes the study by appending to the five caller-supplied vectors, then returns true. Price
    * swings and 8-bar and 5-bar extremes come from the bars. Momentum swings come from an RSI that
    * is written into copied ChartTickInfo objects. A 28-length VIMA average gives the trend
    * direction. A bearish signal needs a rising average and a new momentum peak below an earlier
    * one that was overbought; the bullish signal is the mirror image. Each signal then stays
    * active for following bars while its break level is tracked and described. The outputs get two
    * placeholders and then one entry per bar from index 2.
    */
   public static boolean  FXS_Divergence_comm(Vector vecTickInfo,
		   Vector vecPrevTickInfo,
		   int iOverBght, int iOverSold,int Length,
		   Vector vecOne,
		   Vector vecTwo,
		   Vector vecThree,
		   Vector vecFour, Vector vecComment
		   )
	{

		// These checks return false before any output vector is touched, so the caller's vectors
		// stay empty.
		if(vecPrevTickInfo == null || vecTickInfo == null)
			return false;
		
		if(iOverBght <= 0)
			return false;
		if(iOverSold <= 0)
			return false;

		final int n = vecTickInfo.size();
		final int nPrev = vecPrevTickInfo.size();
		int i,j,index;
		// The RSI block below reads the last 48 earlier bars and copies the first nPrev-48. Under
		// this check, that copied span is at least 59 bars.
		if (nPrev < 107)
			return false;
		

		Vector vecMA = new Vector();
		// vecStdDev is read per bar in the main loop and scaled by 1.618 to set how far the break
		// levels SLP and SHP sit from the swing prices.
		Vector vecStdDev = new Vector();
		
		// MA and standard deviation over 21 bars
		TAFormula.calcMA(vecTickInfo, vecPrevTickInfo, 3*7, vecMA, vecStdDev);
		
		// highest high / lowest low over the last 8 bars

		Vector vecHighest = new Vector();
		Vector vecLowest = new Vector();
		// The loop reads vecAll up to index n+7 and treats index i as current bar i-8. Each entry
		// therefore covers that bar and the seven before it. For the first bar (i=8), the window
		// is vecAll 1 to 8, and the time stamp is taken from vecAll 8.
		Vector vecAll = TAFormula.createAll(vecTickInfo, vecPrevTickInfo, 8);
		for (i=8; i<n+8; i++)
			{
		   // The starting values -999999 and 999999 are beaten by any real high or low, so each
		   // result is the true extreme of its eight bars.
		   float HH = -999999f;
		   float LL = 999999f;
		   float fh, fl;
		   String sTime = ( (ChartTickInfo) (vecAll.elementAt(i))).m_sTime;
		   for (j=i-8+1; j<=i; j++)
		      {
		      fh = ( (ChartTickInfo) (vecAll.elementAt(j))).m_fHigh;
		      fl = ( (ChartTickInfo) (vecAll.elementAt(j))).m_fLow;

		      if (fh > HH)
		         HH = fh;
		      if (fl < LL)
		         LL = fl;
		      }
		   // Adds one entry per current bar, so vecHighest and vecLowest are indexed like
		   // vecTickInfo. The main loop stores them as the price high or low of each new momentum
		   // swing.
		   vecHighest.addElement(new FloatTimeInfo(HH, sTime));
		   vecLowest.addElement(new FloatTimeInfo(LL, sTime));
			}
		Vector vecHighest5 = new Vector();
		Vector vecLowest5 = new Vector();
		// Same scan over 5 bars. The second kind of divergence test requires min(L,L1) or
		// max(H,H1) to equal these 5-bar extremes exactly.
		vecAll = TAFormula.createAll(vecTickInfo, vecPrevTickInfo, 5);
		for (i=5; i<n+5; i++)
		{
		float HH = -999999f;
		float LL = 999999f;
		float fh, fl;
		String sTime = ( (ChartTickInfo) (vecAll.elementAt(i))).m_sTime;
		for (j=i-5+1; j<=i; j++)
		{
		fh = ( (ChartTickInfo) (vecAll.elementAt(j))).m_fHigh;
		fl = ( (ChartTickInfo) (vecAll.elementAt(j))).m_fLow;
		
		if (fh > HH)
		HH = fh;
		if (fl < LL)
		LL = fl;
		}
		vecHighest5.addElement(new FloatTimeInfo(HH, sTime));
		vecLowest5.addElement(new FloatTimeInfo(LL, sTime));
		}
		Vector vecPrSH = new Vector();
		Vector vecPrSL = new Vector();
		
		
		// price swings used for the divergences
		
		TAFormula.swing_high(1,vecTickInfo, vecPrevTickInfo,3, 25, vecPrSH);
		// The price swing values become PSH and PSL in the main loop, where they bound the break
		// levels.
		TAFormula.swing_low(1,vecTickInfo, vecPrevTickInfo,3, 25, vecPrSL);
		
		Vector  vecVIMA_Avg = new Vector();
		
		// moving average used for the trend direction
		
		TAFormula.VIMA_Avg(vecTickInfo,vecPrevTickInfo,28,vecVIMA_Avg);
		Vector vecFAMA = new Vector();
		Vector vecHi=new Vector();
		Vector vecLo=new Vector();
		// vecHi and vecLo are read in the main loop as HiBand and LoBand. They cap SHP from above
		// and floor SLP from below, unless the bar's own high or low overrides.
		TAFormula.FAMA_Indicator(vecTickInfo,vecPrevTickInfo,5,2f,0,vecFAMA,vecHi,vecLo);


		// The code reads vecRSI14 at i+48 for bar i, treating vecPrice as the last 48 earlier bars
		// followed by the current ones. vecPrevPrice holds the older bars as the RSI's own
		// history. With nPrev=107, vecPrevPrice gets 59 bars and RSI entry 0 matches earlier bar
		// 59.
		Vector vecPrice = TAFormula.createAll(vecTickInfo,vecPrevTickInfo,(48));
		Vector vecPrevPrice = new Vector();
		for(i=0;i<nPrev-(48);i++)
			vecPrevPrice.addElement((ChartTickInfo)vecPrevTickInfo.elementAt(i));
		
		Vector vecRSI14 = new Vector();
		// Length is the user's RSI period. vecRSI14 must hold n+48 entries, since the loops below
		// read up to index n-1+48.
		TAFormula.FXS_RSI(vecPrice,vecPrevPrice,Length,vecRSI14);



		Vector vecMtmSH = new Vector();
		Vector vecMtmSL = new Vector();
		
		//let's create a vecNew because we want to calculate swings for FXS_RSI indicator
		
		Vector vecNew = new Vector();
		// Only time, high and low are copied, into fresh objects. Overwriting their highs and lows
		// with RSI values below therefore leaves the chart bars untouched.
		for(i=0;i<vecTickInfo.size();i++){
			vecNew.addElement( new ChartTickInfo());
			((ChartTickInfo)vecNew.elementAt(i)).m_sTime=((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
			((ChartTickInfo)vecNew.elementAt(i)).m_fHigh=((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			((ChartTickInfo)vecNew.elementAt(i)).m_fLow=((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
		}
		Vector vecPrevNew = new Vector();
		for(i=0;i<vecPrevTickInfo.size();i++){
			vecPrevNew.addElement(new ChartTickInfo());
			((ChartTickInfo)vecPrevNew.elementAt(i)).m_sTime=((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_sTime;
			((ChartTickInfo)vecPrevNew.elementAt(i)).m_fHigh=((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fHigh;
			((ChartTickInfo)vecPrevNew.elementAt(i)).m_fLow=((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fLow;
		}

		//assign vecNew & vecprevnew whatever rsi we've got
		for(i=0;i<n;i++)
			((ChartTickInfo)vecNew.elementAt(i)).m_fHigh=((FloatTimeInfo)vecRSI14.elementAt(i+48)).m_fVal;
		
		// Only the last 48 previous-bar entries receive RSI values; the rest keep the copied prices.
		for(i=47;i>=0;i--)
			((ChartTickInfo)vecPrevNew.elementAt(nPrev-48+i)).m_fHigh=((FloatTimeInfo)vecRSI14.elementAt(i)).m_fVal;

		// Highs now carry RSI values for the current bars and the last 48 earlier ones, so this
		// finds momentum peaks. It passes 2 where the price swings used 3.
		TAFormula.swing_high(1,vecNew, vecPrevNew, 2, 25, vecMtmSH);
		
		// Lows are replaced only after swing_high has run. swing_low then reads RSI from m_fLow,
		// while m_fHigh keeps the RSI already written.
		for(i=47;i>=0;i--)
			((ChartTickInfo)vecPrevNew.elementAt(nPrev-48+i)).m_fLow=((FloatTimeInfo)vecRSI14.elementAt(i)).m_fVal;
		
		for(i=0;i<n;i++)
			((ChartTickInfo)vecNew.elementAt(i)).m_fLow=((FloatTimeInfo)vecRSI14.elementAt(i+48)).m_fVal;
		
		TAFormula.swing_low(1, vecNew, vecPrevNew, 2, 25, vecMtmSL);
		// The loop runs forward from 1, so element i-1 is already filled and a run of misses
		// repeats the last real swing: 62, -1, -1 becomes 62, 62, 62. Index 0 is never replaced.
		// The same FloatTimeInfo object is reused, so a carried entry keeps the earlier swing's
		// time.
		for (i=1; i < n; i++)
		{
			//where no swing was found the previous swing value
			//is carried forward
			float PrSH = ( (FloatTimeInfo) (vecPrSH.elementAt(i))).m_fVal;
			if (PrSH <= -1f)
				vecPrSH.setElementAt( (FloatTimeInfo) (vecPrSH.elementAt(i-1)), i);
			float PrSL = ( (FloatTimeInfo) (vecPrSL.elementAt(i))).m_fVal;
			if (PrSL <= -1f)
				vecPrSL.setElementAt( (FloatTimeInfo) (vecPrSL.elementAt(i-1)), i);
							float MtmSH = ( (FloatTimeInfo) (vecMtmSH.elementAt(i))).m_fVal;
			if (MtmSH <= -1f)
			vecMtmSH.setElementAt( (FloatTimeInfo) (vecMtmSH.elementAt(i-1)), i);
			float MtmSL = ( (FloatTimeInfo) (vecMtmSL.elementAt(i))).m_fVal;
			if (MtmSL <= -1f)
			vecMtmSL.setElementAt( (FloatTimeInfo) (vecMtmSL.elementAt(i-1)), i);

		}
		
		
		Vector vecPH = new Vector(); //history of the last swing prices
		Vector vecPL = new Vector();//and momentum swings
		Vector vecPSH = new Vector();
		Vector vecPSL = new Vector();
		Vector vecMSH = new Vector();
		Vector vecMSL = new Vector();
		// Eleven history slots all start at zero. This loop reads vecMtmSH entries 0..10, or up
		// to the last bar when there are fewer. Slots 0..2 hold the current swing and the two before it.
		for (i=0; i<=10; i++)
			{
		   String sTime = ( (FloatTimeInfo) (vecMtmSH.elementAt(Math.min(i, n-1)))).m_sTime;
		   vecPH.addElement(new FloatTimeInfo(0f, sTime));
		   vecPL.addElement(new FloatTimeInfo(0f, sTime));
		   vecPSH.addElement(new FloatTimeInfo(0f, sTime));
		   vecPSL.addElement(new FloatTimeInfo(0f, sTime));
		   vecMSH.addElement(new FloatTimeInfo(0f, sTime));
		   vecMSL.addElement(new FloatTimeInfo(0f, sTime));
			}
		// Names ending in 1 hold the previous bar's result. SHP1 and SLP1 keep the break levels,
		// and BearL1, BullL1, BearH1 and BullH1 keep the window extremes; all are saved at the end
		// of each pass.
		float SHP1 = 0f;
		float SLP1 = 0f;
		float SHP = 0f;
		float SLP = 0f;
		// Bar counters for an active signal. 0 means none, a new signal sets 1, and the counting
		// step raises the count each bar until it passes 15.
		float BearC = 0f;
		float BullC = 0f;
		float MtmTrough = 0f;
		float BullTrough = 0f;
		float MtmPeak = 0f;
		float BearPeak = 0f;
		float MtmOscl5 = 0;
		float PH=0, PH1=0, PH2=0;
		float PL=0, PL1=0, PL2=0;
		float MSH=0, MSH1=0, MSH2=0;
		float MSL=0, MSL1=0, MSL2=0;
		float PSH=0, PSL=0, Close=0, L=0, L1=0, L2=0, H=0, H1=0, H2=0;
		String String1=new String(), String2=new String(), String3=new String(), String4=new String(), String5=new String(), String6= new String(), String7= new String();
		float BearClose =0, BullClose=0, BearL=0, BearH1=0, BearH=0, BullL1 = 0, BearL1=0, BullL=0, BullH1=0, BullH=0;
		float MA=0, MA1 =0, StdDev=0, MtmOscl = 0, MtmOscl1 = 0, points, LoBand=0, HiBand=0;
		// Comment starts null, so the placeholder comment entries for bars 0 and 1 are built with
		// a null comment.
		String Comment = null;



		for (i = 0; i < 2; i++) { //initialize vectors for 4 circle shapes as well as vector for comments
					// Times come from vecVIMA_Avg, as in the main loop. These placeholders keep
					// each output index equal to its bar index.
					String sTime = ( (FloatTimeInfo) (vecVIMA_Avg.elementAt(i))).m_sTime;
					vecOne.addElement(new FloatTimeInfo(0f, sTime));
					vecTwo.addElement(new FloatTimeInfo(0f, sTime));
					vecThree.addElement(new FloatTimeInfo(0f, sTime));
					vecFour.addElement(new FloatTimeInfo(0f, sTime));
					vecComment.addElement(new FloatTimeInfo(0f, sTime,Comment));
					}


		boolean bBearDiverge, bBearDiverge2, bBullDiverge, bBullDiverge2;
		float fhi, flo, fcl;

		String sTime;

		//**************This is the loop where all calculations take place.*****************
		//potential signals are formed and vectors for drawing them

		for (i=2; i<n; i++)
					{
					// Each pass handles bar i from 2 upward, because highs and lows two bars back
					// (H2, L2) are read. The four flags record which comment texts were built on
					// this bar.
					boolean Condition1=false, Condition2=false, Condition3 = false, Condition4=false;
					
					float MtmSH = ( (FloatTimeInfo) (vecMtmSH.elementAt(i))).m_fVal;
					float MtmSH1 = ( (FloatTimeInfo) (vecMtmSH.elementAt(i-1))).m_fVal;
					float MtmSL = ( (FloatTimeInfo) (vecMtmSL.elementAt(i))).m_fVal;
					float MtmSL1 = ( (FloatTimeInfo) (vecMtmSL.elementAt(i-1))).m_fVal;
					// A change from the carried-forward value means a new momentum peak at bar i.
					// It enters the history only if it lies above the midpoint of the two levels:
					// (75+25)*0.5 = 50 with the defaults. The shift drops slot 10 and moves every
					// slot up one, leaving slot 0 for the newest peak.
					if (MtmSH!=MtmSH1 && MtmSH > ((iOverBght + iOverSold)*.5))
							{
						for (j=10; j>0; j--)
						{
						vecPH.setElementAt( (FloatTimeInfo) (vecPH.elementAt(j-1)), j);
						vecPSH.setElementAt( (FloatTimeInfo) (vecPSH.elementAt(j-1)), j);
						vecMSH.setElementAt( (FloatTimeInfo) (vecMSH.elementAt(j-1)), j);
						} //for j
						// Slot 0 takes the 8-bar highest high, the carried price swing high and
						// the momentum swing at bar i. These become PH, PSH and MSH below.
						vecPH.setElementAt( (FloatTimeInfo) (vecHighest.elementAt(i)), 0);
						vecPSH.setElementAt( (FloatTimeInfo) (vecPrSH.elementAt(i)), 0);
						vecMSH.setElementAt( (FloatTimeInfo) (vecMtmSH.elementAt(i)), 0);
							} // if MtmSH!=MtmSH1
					// Mirror for momentum troughs below the midpoint, storing the 8-bar lowest low
					// and the price swing low.
					if (MtmSL!=MtmSL1 && MtmSL < ((iOverBght + iOverSold)*.5))
							{
						for (j=10; j>0; j--)
						{
						vecPL.setElementAt( (FloatTimeInfo) (vecPL.elementAt(j-1)), j);
						vecPSL.setElementAt( (FloatTimeInfo) (vecPSL.elementAt(j-1)), j);
						vecMSL.setElementAt( (FloatTimeInfo) (vecMSL.elementAt(j-1)), j);
						} //for j
						vecPL.setElementAt( (FloatTimeInfo) (vecLowest.elementAt(i)), 0);
						vecPSL.setElementAt( (FloatTimeInfo) (vecPrSL.elementAt(i)), 0);
						vecMSL.setElementAt( (FloatTimeInfo) (vecMtmSL.elementAt(i)), 0);
							} // if MtmSL!=MtmSL1
					sTime = ( (FloatTimeInfo) (vecVIMA_Avg.elementAt(i))).m_sTime;
					if(sTime.equalsIgnoreCase("09/11/2000"))
						i=i;
					// The average is passed through roundFloat and parsed back, which truncates
					// it; 1.2345679 becomes 1.2345. A move smaller than the last kept digit leaves
					// MA equal to MA1, which fails both the rising and the falling test below.
					MA = ( (FloatTimeInfo) (vecVIMA_Avg.elementAt(i))).m_fVal;
					MA = (new Float(roundFloat(MA))).floatValue();
					MA1 = ( (FloatTimeInfo) (vecVIMA_Avg.elementAt(i-1))).m_fVal;
					MA1 = (new Float(roundFloat(MA1))).floatValue();
					// Slots 0 to 2 give the three most recently recorded swings. Slots not yet
					// filled by a swing still read 0.
					PH = ( (FloatTimeInfo) (vecPH.elementAt(0))).m_fVal;
					PH1 = ( (FloatTimeInfo) (vecPH.elementAt(1))).m_fVal;
					PH2 = ( (FloatTimeInfo) (vecPH.elementAt(2))).m_fVal;			
					PL = ( (FloatTimeInfo) (vecPL.elementAt(0))).m_fVal;
					PL1 = ( (FloatTimeInfo) (vecPL.elementAt(1))).m_fVal;
					PL2 = ( (FloatTimeInfo) (vecPL.elementAt(2))).m_fVal;			
										MSH = ( (FloatTimeInfo) (vecMSH.elementAt(0))).m_fVal;
					MSH1 = ( (FloatTimeInfo) (vecMSH.elementAt(1))).m_fVal;
					MSH2 = ( (FloatTimeInfo) (vecMSH.elementAt(2))).m_fVal;			
					MSL = ( (FloatTimeInfo) (vecMSL.elementAt(0))).m_fVal;
					MSL1 = ( (FloatTimeInfo) (vecMSL.elementAt(1))).m_fVal;
					MSL2 = ( (FloatTimeInfo) (vecMSL.elementAt(2))).m_fVal;			
										PSH = ( (FloatTimeInfo) (vecPSH.elementAt(0))).m_fVal;
					PSL = ( (FloatTimeInfo) (vecPSL.elementAt(0))).m_fVal;
										LoBand = ( (FloatTimeInfo) (vecLo.elementAt(i))).m_fVal;
					HiBand = ( (FloatTimeInfo) (vecHi.elementAt(i))).m_fVal;
					StdDev = ( (FloatTimeInfo) (vecStdDev.elementAt(i))).m_fVal;
					// m_fExit serves as the bar's close throughout the comment logic.
					Close = ( (ChartTickInfo) (vecTickInfo.elementAt(i))).m_fExit;
					L = ( (ChartTickInfo) (vecTickInfo.elementAt(i))).m_fLow;
					L1 = ( (ChartTickInfo) (vecTickInfo.elementAt(i-1))).m_fLow;
					L2 = ( (ChartTickInfo) (vecTickInfo.elementAt(i-2))).m_fLow;			
					H = ( (ChartTickInfo) (vecTickInfo.elementAt(i))).m_fHigh;
					H1 = ( (ChartTickInfo) (vecTickInfo.elementAt(i-1))).m_fHigh;
					H2 = ( (ChartTickInfo) (vecTickInfo.elementAt(i-2))).m_fHigh;			
					// points is the unit of the 5*points margin that the break tests add to or
					// subtract from SHP and SLP.
					points = TAFormula.point(H,6);
					
		//   ***** Conditions for Bearish/Bullish divergence
					MtmOscl = ( (FloatTimeInfo) (vecRSI14.elementAt(i+48))).m_fVal;
					MtmOscl1 = ( (FloatTimeInfo) (vecRSI14.elementAt(i-1+48))).m_fVal;
					// Momentum five bars back, compared with the current value to call momentum
					// declining or rising in the texts. For i >= 2 the index i+43 is at least 45;
					// any exception yields 0.
					try{MtmOscl5 = ( (FloatTimeInfo) (vecRSI14.elementAt(i-5+48))).m_fVal;}catch(Exception e){MtmOscl5 =0f;}
					// Both bearish tests need a rising average, a new momentum swing high on this
					// bar, one of the two previous peaks above overbought, and the newest peak
					// below one of them. The first test adds a price high above both earlier ones
					// and a low under one of the last two lows. The second instead needs momentum
					// falling and under overbought, and min(L,L1) equal to the 5-bar lowest low.
					// MtmSH != MtmSH1 does not require the swing to pass the midpoint, so slot 0
					// may hold an older peak.
					bBearDiverge = MA > MA1 && MtmSH != MtmSH1 && PH > PH1 && PH > PH2 && (MSH1 > iOverBght || MSH2 > iOverBght) && (MSH < MSH1 || MSH < MSH2) && (L < L1 || L < L2);
					bBearDiverge2 = MA > MA1 && MtmSH != MtmSH1 && MtmOscl < MtmOscl1 && MtmOscl < iOverBght && (MSH1 > iOverBght || MSH2 > iOverBght) && (MSH < MSH1 || MSH < MSH2) && Math.min(L,L1) == ((FloatTimeInfo) (vecLowest5.elementAt(i))).m_fVal;
					// Bullish mirror: a falling average, a new momentum trough, an earlier trough
					// under oversold and the newest trough above one of them. The first test adds
					// a price low under both earlier lows and a high above one of the last two
					// highs. The second instead needs momentum rising and above oversold, and
					// max(H,H1) equal to the 5-bar highest high.
					bBullDiverge = MA < MA1 && MtmSL != MtmSL1 && PL < PL1 && PL < PL2 && (MSL1 < iOverSold || MSL2 < iOverSold) && (MSL > MSL1 || MSL > MSL2) && (H > H1 || H > H2);
					bBullDiverge2 = MA < MA1 && MtmSL != MtmSL1 && MtmOscl > MtmOscl1 && MtmOscl > iOverSold && (MSL1 < iOverSold || MSL2 < iOverSold) && (MSL > MSL1 || MSL > MSL2) && Math.max(H,H1) == ((FloatTimeInfo) (vecHighest5.elementAt(i))).m_fVal;
					// The texts are cleared each bar, so only texts built on this bar can become
					// Comment.
					String1 = ""; String2 = ""; String3 = ""; String4 = ""; 

			//    ********** Conditions for when there is a potential divergence
					
					if (bBearDiverge || bBearDiverge2)
							{ //potential bearish divergence
						// The marker is drawn at the 8-bar high in slot 0. The counter restarts at
						// 1 even while an earlier bearish signal is still active.
						vecOne.addElement(new FloatTimeInfo(PH, sTime, Color.magenta));
						BearC = 1f;
						// The bearish break level is max(PSH,H) less 1.618 standard deviations,
						// raised to PSL and LoBand if they are higher, and never above this bar's
						// low. Example: H=1.2050, PSH=1.2100, StdDev=0.0100, PSL=1.1950,
						// LoBand=1.1900, L=1.2000. Then 1.2100-0.01618=1.19382, raised to 1.1950,
						// which is below 1.2000, so SLP=1.1950.
						SLP = (float) Math.min(L,Math.max(LoBand, Math.max(PSL, Math.max(PSH,H) - StdDev*(1.618))));
						// BearPeak and MtmPeak keep this signal's price and momentum highs for the
						// later checks on whether price or momentum moved past them.
						BearPeak = Math.max(PH,PH1);
						MtmPeak = Math.max(MSH,Math.max(MSH1,MSH2));
						String1 = "BEARISH DIVERGENCE\r\n";
						String1 = String1 + "\r\n" + "A potential Bearish Divergence has been identified. " + "\r\n";
						String1 = String1 + "\r\n" + "While a Bearish Divergence is a strong indication of a price reversal, ";
						String1 = String1 + "it is strongly recommended that other means of confirming the signal are ";
						String1 = String1 + "applied. From current price action alone a break below " + roundFloat(SLP) +" would help ";
						String1 = String1 + "support the bearish view. It is also recommended that you consult other ";
						String1 = String1 + "indicators such as Schaff Triggers on both this time frame together with ";
						String1 = String1 + "shorter time frames.";
						Condition1 = true;
						}
										else vecOne.addElement(new FloatTimeInfo(0f, sTime));
					if (bBullDiverge || bBullDiverge2)
							{ //potential bullish divergence
						vecTwo.addElement(new FloatTimeInfo(PL, sTime, Color.cyan));
						BullC = 1f;
						// The bullish break level is min(L,PSL) plus 1.618 standard deviations,
						// capped at PSH and then HiBand, and never below this bar's high. Example:
						// L=1.1900, PSL=1.1950, StdDev=0.0100, PSH=1.2100, HiBand=1.2200,
						// H=1.1980. Then 1.1900+0.01618=1.20618, which is under both caps and
						// above 1.1980, so SHP=1.20618.
						SHP = (float) Math.max(H,Math.min(HiBand, Math.min(PSH, Math.min(L,PSL) + StdDev*(1.618))));
						// BullTrough and MtmTrough keep this signal's price and momentum lows for
						// the later checks.
						BullTrough = Math.min(PL,PL1);
						MtmTrough = Math.min(MSL,Math.min(MSL1,MSL2));
						String2 = "BULLISH DIVERGENCE\r\n";
						String2 = String2 + "\r\n" + "A potential Bullish Divergence has been identified. " + "\r\n";
						String2 = String2 + "\r\n" + "While a Bullish Divergence is a strong indication of a price reversal, ";
						String2 = String2 + "it is strongly recommended that other means of confirming the signal are ";
						String2 = String2 + "applied. From current price action alone a break above " + SHP +" would help ";
						String2 = String2 + "support the bullish view. It is also recommended that you consult other ";
						String2 = String2 + "indicators such as Schaff Triggers on both this time frame together with ";
						String2 = String2 + "shorter time frames.";
						Condition2 = true;
							}
					else vecTwo.addElement(new FloatTimeInfo(0f, sTime));

											//****** count the bars since the last divergence signals
					if (BullC >0 && BullC <=15)
					{
					// A signal found this bar moves the count from 1 to 2. Later bars climb to 16,
					// and the bar after that resets to 0 because 16 fails the test. From count 3
					// on, SHP comes from the previous bar, so the level fixed at detection carries
					// through. The drawing tests accept 2 to 15, so a signal shows on its own bar
					// and the next 13.
					BullC = BullC + 1f;
					if (BullC > 2) SHP = SHP1;
					}
					else BullC = 0;
						
	
					// Same counting for the bearish signal, with SLP restored from SLP1.
					if (BearC >0 && BearC <=15)
					{
					BearC = BearC + 1f;
					if (BearC > 2)	
						SLP = SLP1;
					}
					else BearC = 0;

					
						
					// Starting values for when no bar is scanned: highs and BullClose stay -99999,
					// while lows and BearClose stay 99999.
					BearH = -99999f; BullClose = -99999f; BullH = -99999f; BearClose = 99999f; BearL = 99999f; BullL = 99999f;// here we calculate limits within the period
					// Scans the BullC-2 bars ending at i, which are the bars since the signal bar.
					// On the signal bar (count 2) nothing is scanned; with count 5, bars i, i-1
					// and i-2 are read. With count 0 the bound is i+2, so the loop stops at once.
					for (index = i; index > i-(BullC-2); index--)
						{
						fhi = ( (ChartTickInfo) (vecTickInfo.elementAt(index))).m_fHigh;
						flo = ( (ChartTickInfo) (vecTickInfo.elementAt(index))).m_fLow;
						fcl = ( (ChartTickInfo) (vecTickInfo.elementAt(index))).m_fExit;
						if (fhi > BullH) BullH = fhi;
						if (fcl > BullClose) BullClose = fcl;
						if (flo < BullL) BullL = flo;
						}
					// Same scan for the bearish window, where BearClose takes the lowest close and
					// BearL the lowest low.
					for (index = i; index > i-(BearC-2); index--)
						{
						fhi = ( (ChartTickInfo) (vecTickInfo.elementAt(index))).m_fHigh;
						flo = ( (ChartTickInfo) (vecTickInfo.elementAt(index))).m_fLow;
						fcl = ( (ChartTickInfo) (vecTickInfo.elementAt(index))).m_fExit;
						if (fhi > BearH) BearH = fhi;
						if (fcl < BearClose) BearClose = fcl;
						if (flo < BearL) BearL = flo;
						}
							// Bullish text applies while the count is 2 to 15. On the signal bar
							// the empty-scan values make BullH < SHP+5*points and BullL >
							// BullTrough hold for normal prices, so the first case is chosen.
							if (BullC > 1 && BullC <= 15) {
							vecThree.addElement(new FloatTimeInfo(SHP, sTime, Color.magenta));
							String4 = "BULLISH DIVERGENCE\r\n";
							// BullC-2 is the number of bars since the signal, which is 0 on the
							// signal bar.
							String4 += "\r\nA potential Bullish Divergence was identified " + (new Float(BullC-2)).intValue() + " periods ago." + "\r\n" +"\r\n" ;
							if (BullH < SHP + 5*points && BullL > BullTrough)
								{ //so far there was no stop loss
									String4 += "\r\n" + "Price has neither penetrated above " + roundFloat(SHP) + " nor below " + roundFloat(BullTrough) + ". ";
									// This branch formats momentum with TAFormula.roundFloat to 2
									// places; the bearish branch uses this class's roundFloat.
									String4 += "Momentum is currently at " + TAFormula.roundFloat(MtmOscl,2) + " and ";
									// The 30 and 70 thresholds here are fixed and do not follow
									// iOverSold and iOverBght.
									if(MtmOscl < MtmOscl5){
										//momentum is below its value of five bars ago
										String4+="is declining ";
										if(MtmOscl> 30) String4+="but not yet oversold. ";
										else String4+="is approaching low levels. ";
									}
									else {
										//momentum is not below its value of five bars ago
										String4+="appears to be rising. ";
										if(MtmOscl< 70) String4+="but not yet overbought. ";
										else String4+="is approaching high levels. ";
									}
									String4+="It would be prudent to wait for a break of " + roundFloat(SHP) + " to act on the ";
									String4+="the Bullish Divergence or seek confirmation from the Schaff and FXS Indicators ";
									String4+="together with other basic technical analysis tools.";
			
								} //if BullH <
							else if (BullH > SHP + 5*points) {//price went above the break level
								if (BullH1 < SHP+5*points || (H1 < SHP+5*points && H > SHP+5*points)) {//big bullish candle broke the break level
									String4 += "Price has broken above " + roundFloat(SHP) + " which suggests the Bullish Divergence ";
									String4 += "is valid. ";
									// BullClose is the highest close in the window. If it reached
									// the level but this bar's Close is not above it, neither
									// sentence is added.
									if (BullClose < SHP + 5*points) {
										String4 += "However, the close has not yet cleanly penetrated this break level and until ";
										String4 += "it does, it may be prudent to wait for further evidence before acting on this ";
										String4 += "Bullish Divergence.";
										}
										else if (Close > SHP + 5*points){ //breakout
										String4 += "Close is above " + roundFloat(SHP) + " and this highlights the probability of price following ";
										String4 += "through to higher levels. ";
										if(MtmOscl > 70){
											String4 += "However, Momentum is either overbought or approaching overbought and some ";
											String4 += "caution should be exercised since corrections lower can occur at this time. ";
										}
										String4 += "Consult other Schaff and FXS indicators in this time frame and lower ";
										String4 += "to confirm the bullish outlook.";
										
									} //breakout

								} //break on this bar
								else { //the break level was already exceeded earlier
									// Unlike the break-now branch, this one has a third case, for
									// a window close that passed the level while this bar's close
									// is back under it.
									if (BullClose < SHP + 5*points) {
										String4 += "While price has rallied above " + roundFloat(SHP) + " suggesting the Bullish Divergence ";
										String4 += "is complete, the close has not yet cleanly penetrated this break level and ";
										String4 += "until it does, it may be prudent to wait for further evidence before acting ";
										String4 += "on this Bullish Divergence.";
									}
									else if (Close > SHP + 5*points) {
										String4 += "With Price having rallied above " + roundFloat(SHP) + " it suggests that the Bullish Divergence ";
										String4 += "is complete and this highlights the probability of price following ";
										String4 += "through to higher levels. ";
										if(MtmOscl > 70){
											String4 += "However, Momentum is either overbought or approaching overbought and some ";
											String4 += "caution should be exercised since corrections lower can occur at this time. ";
										}
										String4 += "Consult other Schaff and FXS indicators in this time frame and lower ";
										String4 += "to confirm the bullish outlook.";
									}
									else { //close fell back below the break level
										String4 += "However, while the closing price has penetrated the " + roundFloat(SHP) + " level since ";
										String4 += "the Bullish Divergence was identified, it has once again fallen below this ";
										String4 += "level and thus brings some doubt to the current direction. Consult Schaff ";
										String4 += "and FXS Indicators in all time frames to assist in the current analysis.";
									}
								} //price having rallied above bullish divergence

							} //if (BullH > shp...
							else if (BullL < BullTrough) {
								// BullL1 is the previous bar's window low, so this tells whether
								// the new low came earlier or on this bar.
								if (L > BullL1){ //so far from time of divergence there is no new low
									String4 += "Since then price has established a new low below " + roundFloat(BullTrough) + " and ";
									String4 += "this brings a degree of doubt over the validity of the Bullish Divergence. ";
									String4 += "However, given that the close is above " + roundFloat(BullL);
									if (MtmOscl > MtmTrough) {//Momentum drops but still higher then the trough 
										String4 += " and momentum continues to rise, the greater chance appears to be for a ";
										String4 += "secondary Bullish Divergence to form. ";
										if (H > BullTrough) String4 += "The high being above " + BullTrough + " is encouraging. However, ";
										else String4 += "However, the high being below " + BullTrough + " is rather negative and thus ";
										String4 += "watch momentum closely together with any ";
										String4 += "further price weakness that takes the close below " + BullL + " which would suggest the ";
										String4 += "potential for a continued move lower. Consult shorter term Schaff and FXS ";
										String4 += "Indicators. ";
									}
									else { // no secondary divergence 
										String4 += "there is no immediate threat of a move lower even though momentum has ";
										String4 += "established new lows. ";
										if (H > BullTrough) String4 += "The high being above " + BullTrough + " is encouraging. However, ";
										else String4 += "However, the high being below " + BullTrough + " is rather negative and thus ";
										String4 += "watch momentum closely together with any further price ";
										String4 += "weakness that takes the low below " + BullL + " which would suggest the ";
										String4 += "potential for a stronger move lower. Consult shorter term Schaff and FXS ";
										String4 += "Indicators. ";
									} // if L > Bull lows else
								}//
								else {//low is not above the previous low of the period
									String4 += "Since then price has established a new low below " + BullTrough + " and ";
									String4 += "this brings a degree of doubt over the validity of the Bullish Divergence. ";
									String4 += "In addition, the close price is below " + BullL1 + " which threatens the re-emergence ";
									String4 += "of a stronger move lower. It is recommended that Schaff and FXS Indicators ";
									String4 += "are consulted to establish a stronger analysis of the current market. ";
								}

							} //price went lower then bull trough
							// Set on every drawn bullish bar, even when no case added text beyond
							// the header.
							Condition4 = true;
									} //bullish divergence still active
					else vecThree.addElement(new FloatTimeInfo(0f, sTime, Color.magenta)); 
																												
																												// Bearish text and the SLP series apply while the
																												// count is 2 to 15. As on the bullish side, the
																												// empty-scan values send the signal bar to the first
																												// case.
																												if (BearC >0 && BearC <=15) {

																							vecFour.addElement(new FloatTimeInfo(SLP, sTime, Color.yellow));
																							String3 = "BEARISH DIVERGENCE\r\n";
																											String3 += "\r\nA potential Bearish Divergence was identified " + (new Float(BearC-2)).intValue() + " periods ago." + "\r\n" +"\r\n" ;
																											if (BearL > SLP - 5*points && BearH < BearPeak) {//so far there was no stop loss
																													String3 = String3 + "\r\n" + "Price has neither penetrated below " + roundFloat(SLP) + " nor above " + BearPeak + ". ";
																													String3 = String3 + "Momentum is currently at " + roundFloat(MtmOscl) + " and ";
																													if(MtmOscl < MtmOscl5){
																														//momentum is below its value of five bars ago
																														String3+="is declining ";
																														if(MtmOscl > 30) String3+="but not yet oversold. ";
																														else String3+="is approaching low levels. ";
																													}
																													else {
																														//momentum is not below its value of five bars ago
																														String3+="appears to be rising. ";
																														if(MtmOscl< 70) String3+="but not yet overbought. ";
																														else String3+="is approaching high levels. ";
																													}
																													String3 += "It would be prudent to wait for a break of " + roundFloat(SLP) + " to act on the ";
																													String3 += "the Bearish Divergence or seek confirmation from the Schaff and FXS Indicators ";
																													String3 += "together with other basic technical analysis tools.";

																											} //if low's and highs were not exceeded
																											else if (BearL < SLP - 5*points){ //if potential stop loss was penetrated
																														// The break counts as new when the previous bar's
																														// window low BearL1 was above SLP itself, with no
																														// margin, or when this bar crossed below
																														// SLP-5*points from L1. On the bar after the signal,
																														// BearL1 is 99999 from the empty scan, so a break
																														// there always takes this branch.
																														if (BearL1 > SLP || (L1 > SLP-5*points &&  L<SLP-5*points)) { //bearish breakout
																																String3 += "Price has broken below " + roundFloat(SLP) + " which suggests the Bearish Divergence ";
																																String3 += "is valid. ";
																                // BearClose is the lowest close in the window. If it
																                // is under the level but this bar's close is not, no
																                // further sentence is added.
																                if (BearClose > SLP - 5*points) {
																																	String3 += "However, the close has not yet cleanly penetrated this break level and until ";
																                	String3 += "it does, it may be prudent to wait for further evidence before acting on this ";
																                	String3 += "Bearish Divergence.";
																                }
																                else if (Close < SLP - 5*points){ //
																                	String3 += "Close is below " + roundFloat(SLP) + " and this highlights the probability of price following ";
																                	String3 += "through to lower levels. ";
																                	if (MtmOscl < 30 ) {
																                		String3 += "However, Momentum is either oversold or approaching oversold and some caution ";
																  	                	String3 += "should be exercised since corrections higher can occur at this time. ";
																                	}
																                	String3 += "Consult other Schaff and FXS indicators in this time frame and lower to ";
																                	String3 += "confirm the bearish outlook. ";
																                }
                                                                            } // close of the the bearish breakout
																														else { //the break level was already exceeded earlier
																                if (BearClose > SLP - 5*points) {
																                	String3 += "While price has declined below " + roundFloat(SLP) + " suggesting the Bearish Divergence ";
																                	String3 += "is complete, the close has not yet cleanly penetrated this break level and ";
																                	String3 += "until it does, it may be prudent to wait for further evidence before acting ";
																                	String3 += "on this Bearish Divergence.";
																                }
																                else if (Close < SLP - 5*points){
																                	String3 += "With Price having fallen below " + roundFloat(SLP) + " it suggests that the Bearish Divergence ";
																                	String3 += "is complete and this highlights the probability of price following ";
																                	String3 += "through to lower levels. ";
																                	if (MtmOscl < 30 ) {
																                		String3 += "However, Momentum is either oversold or approaching oversold and some caution ";
																                		String3 += "should be exercised since corrections higher can occur at this time. ";
																                	}
																                	String3 += "Consult other Schaff and FXS indicators in this time frame and lower to ";
																                	String3 += "confirm the bearish outlook. ";
																                }
																                else { //close rose back above the break level
																                	String3 += "However, while the closing price has penetrated the " + roundFloat(SLP) + " level since ";
																                	String3 += "the Bearish Divergence was identified, it has once again risen above this ";
																                	String3 += "level and thus brings some doubt to the current direction. Consult Schaff ";
																                	String3 += "and FXS Indicators in all time frames to assist in the current analysis.";
																                }
																														}
																												} //action below previous swing low
																											else 
																												if(BearH > BearPeak) { //price above the bearish peak
																													// BearH1 is the previous bar's window high, so this
																													// tells whether the new high came earlier or on this
																													// bar.
																													if (H < BearH1) {
																														String3 += "Since then price has established a new high above " + BearPeak + " and ";
																														String3 += "this brings a degree of doubt over the validity of the Bearish Divergence. ";
																														String3 += "However, given that the close is below " + BearH;
																														if (MtmOscl < MtmPeak) {
																															String3 += " and momentum continues to decline, the greater chance appears to be for a ";
																															String3 += "secondary Bearish Divergence to form. ";
																															if (L < BearPeak) String3 += "The low being below " + BearPeak + " is encouraging. However, ";
																															else String3 += "However, the low being above " + BearPeak + " is rather negative and thus ";
																															String3 += "Watch momentum closely together with any ";
																															String3 += "further price strength that takes the high above " + BearH + " which would suggest the ";
																															String3 += "potential for a continued move higher. Consult shorter term Schaff and FXS ";
																															String3 += "Indicators. ";
																														}
																														else { //momentum not below the peak
																															String3 += "there is no immediate threat of a move higher even though momentum has ";
																															String3 += "established new highs. ";
																															if (L < BearPeak) String3 += "The low being below " + BearPeak + " is encouraging. However, ";
																															else String3 += "However, the low being above " + BearPeak + " is rather negative and thus ";
																															String3 += "watch momentum closely together with any further price ";
																															String3 += "strength that takes the high above " + BearH + " which would suggest the ";
																															String3 += "potential for a stronger move higher. Consult shorter term Schaff and FXS ";
																															String3 += "Indicators. ";
																														}
																													} //if H<high...
																													else { //high is not below the previous high of the period
																														String3 += "Since then price has established a new high above " + BearPeak + " and ";
																														String3 += "this brings a degree of doubt over the validity of the Bearish Divergence. ";
																														String3 += "In addition, the high price is above " + BearH1 + " which threatens the re-emergence ";
																														String3 += "of a stronger move higher. It is recommended that Schaff and FXS Indicators ";
																														String3 += "are consulted to establish a stronger analysis of the current market. ";   
																													}

																												} //if price broke above BearPeak
																												// Set on every bearish window bar, including those
																												// where no case matched.
																												Condition3 = true;

																											} //
							else vecFour.addElement(new FloatTimeInfo(0f, sTime, Color.yellow));
																											
							// Saved for the next bar: the break levels feed the counting step, and
							// the window extremes feed the break-on-this-bar tests.
							SHP1 = SHP;
							SLP1 = SLP;
							BearL1 = BearL;
							BullL1 = BullL;
							BearH1 = BearH;
							BullH1 = BullH;

							// Only one text is kept per bar, in the order new bearish, new
							// bullish, active bearish, active bullish. If a bullish signal is
							// active and a new bearish one appears, the bar shows only the new
							// bearish text.
							if(Condition1) Comment= String1;
							else if(Condition2) Comment= String2;
							else if(Condition3) Comment= String3;
							else if(Condition4) Comment= String4;
							else if(!Condition1 && !Condition2 &&!Condition3 && !Condition4){
								// Any bar with none of the four texts gets this fixed text.
								String7 =  "\r\nNo potential divergence has been identified.\r\n\r\n";
								Comment=String7;
							}
							// One comment entry per bar from index 2, completing the n-entry
							// alignment that changeComments relies on.
							vecComment.addElement(new FloatTimeInfo(0f, sTime, Comment));
							} //for i

		// Returns true even when no signal was found. The output vectors then hold zero-valued
		// entries and the no-divergence text.
		return true;
	}
		
		
	  /**
	   * Formats a float by truncating its decimal text, not rounding it. A dot at index 2 keeps 5
	   * characters and any other position keeps 6; shorter strings are padded with zeros and a
	   * trailing dot is dropped. So 1.23456 gives 1.2345, 1.2 gives 1.2000, 12.3456 gives 12.34
	   * and 12345.6 gives 12345.
	   */
	  public static String roundFloat(float f){
		  int iLen = 6;
		  String s1 = String.valueOf(f);
		  char c;
		  int i;
		  // Every character is scanned, but only the position of the dot changes iLen; text
		  // without a dot keeps the default length of 6.
		  for(i=0;i<s1.length();++i){
			  c = s1.charAt(i);
			  if(c == '.'){
				  switch(i){
				  case 0:
					  break;
				  case 1:
					  iLen=6;
					  break;
				  case 2:
					  iLen=5;
					  break;
				  case 3:
					  iLen=6;
					  break;
				  default:
					  iLen=6;
					  break;
				  }
			  } 
		  }
		  // Zeros are appended after the existing digits, so 0.5 becomes 0.5000.
		  if(s1.length()<iLen){
			  while(s1.length()<iLen)
				  s1 = s1 + "0";
		  }
		  else{
			  s1 = s1.substring(0,iLen);
		  }
		  // A cut ending on the dot, as with 12345.6 cut to 12345., would leave a bare dot, so it
		  // is removed.
		  if(s1.charAt(s1.length()-1)=='.')
			  s1 = s1.substring(0,s1.length()-1);
		  return s1;
	  }
}
