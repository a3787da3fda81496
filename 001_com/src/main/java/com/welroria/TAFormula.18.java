package com.welroria;

import java.awt.Color;
import java.util.Calendar;
import java.util.Vector;

// Computes stochastic-style oscillators, divergence signals and an exponential average.
public class TAFormula {
  public static final String[] m_sErrors = {"Invalid input parameter.",
                                           "Not enough prev data."};
  /**
   * Shared by all callers. In this class it is set only by XAverage on invalid input.
   */
  public static String m_sError;


   public static boolean SlowDWOD(Vector vecTickInfo, Vector vecPrevTickInfo,
                                int Length, Vector vecSD)
   {
    int n    = vecTickInfo.size();
    int n1   = vecPrevTickInfo.size();


    // Needs at least Length earlier bars to fill the lookback, otherwise nothing is added to
    // vecSD.
    if (n1 < Length)
    {
      return false;
    }
    
    Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, Length);
    
    Vector WH =new Vector(), WL=new Vector(), WC=new Vector();
    Vector FK=new Vector(), SK=new Vector(), SD=new Vector();
    
    // Buffers have Length+1 slots, 0..Length, and the range scan below uses slots 0..Length-1.
    for (int i=0; i <= Length; i++){
      
      WH.addElement(new Float(0));
      WL.addElement(new Float(0));
      WC.addElement(new Float(0));
      FK.addElement(new Float(0));
      SK.addElement(new Float(0));
      SD.addElement(new Float(0));
    }
    
    float SDP=0, FD=0, KP=0, RWL=0, RWH=0;
    int   count =0;
    Calendar cal=Calendar.getInstance();
    
    // Reads vecAll from index Length-1 up to n+Length-1, so it must hold at least n+Length ticks.
    for (int i=Length; i < n+Length; i++){
      
       float High  = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
       float Low   = ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;
       float Close = ((ChartTickInfo)vecAll.elementAt(i)).m_fExit;
       
       float RWH1  = ((ChartTickInfo)vecAll.elementAt(i-1)).m_fHigh;
       float RWL1  = ((ChartTickInfo)vecAll.elementAt(i-1)).m_fLow;
       float Close1= ((ChartTickInfo)vecAll.elementAt(i-1)).m_fExit;
       
       String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
       // sTime must read month at 0-1, day at 3-4 and year at 6-9. Shorter or non-numeric text
       // throws.
       int year = new Integer(sTime.substring(6,10)).intValue();
       int month = new Integer(sTime.substring(0,2)).intValue();
       int day = new Integer(sTime.substring(3,5)).intValue();

       
       // Calendar months are zero-based
       cal.set(year, month - 1, day);
       int date=cal.get(Calendar.DAY_OF_WEEK);
       
       
       // Only non-Sunday bars advance the buffers and the count. Sunday bars overwrite slot 0 and
       // leave count unchanged.
       if (date != Calendar.SUNDAY ){
          
           for (int j = Length; j >= 2; j--){
              
             RWH = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
             RWL = ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;
             
             // Shifts run from the top slot down so that each slot is read before it is
             // overwritten. Slots 1..Length-1 move up one place, and the old top slot is dropped.
             WH.setElementAt(((Float)WH.elementAt(j-1)),j);    
             WL.setElementAt(((Float)WL.elementAt(j-1)),j);
             WC.setElementAt(((Float)WC.elementAt(j-1)),j);
             FK.setElementAt(((Float)FK.elementAt(j-1)),j);
             SK.setElementAt(((Float)SK.elementAt(j-1)),j);
             SD.setElementAt(((Float)SD.elementAt(j-1)),j);    
           }
           
           
           WH.setElementAt(new Float(RWH1),1);    
           WL.setElementAt(new Float(RWL1),1); 
           WC.setElementAt(new Float(Close1),1);
           FK.setElementAt(new Float(KP),1);
           SK.setElementAt(new Float(FD),1);
           SD.setElementAt(new Float(SDP),1);    
      
           count+=1;
     
       }else{ 
          
          if (High > RWH){
            RWH = High;
          }else{
            RWH = RWH1;
          }
          
          WH.setElementAt(new Float(RWH),0);
          WL.setElementAt(new Float(RWL),0); 
          WC.setElementAt(new Float(Close),0);
          FK.setElementAt(new Float(KP),0);
          SK.setElementAt(new Float(FD),0);
          SD.setElementAt(new Float(SDP),0);
       }
       
       float MyHigh = -999999, MyLow=999999;
       
       for (int j = 0; j < Length; j++){
         
         float  wkh= ((Float)WH.elementAt(j)).floatValue();
         float  wkl= ((Float)WL.elementAt(j)).floatValue();
     
         if (wkh > MyHigh) MyHigh=wkh;
         if (wkl < MyLow)  MyLow=wkl;
       }
       
       if (Length <= 0 ){
         MyHigh = ((Float)WH.elementAt(0)).floatValue();
         MyLow  = ((Float)WL.elementAt(0)).floatValue();       
       }
        
       float HH= MyHigh, LL=MyLow;
       
       // Until Length non-Sunday bars have been seen, all three values are held at the neutral 50.
       if (count < Length){
         KP    = 50;
         FD    = KP;
         SDP   = FD;
       
       }else{          
          
          // KP places the slot-0 close within the high-low range, for example
          // 100*(1.15-1.0)/(1.2-1.0) = 75. A zero range gives 0 instead of dividing by zero.
          if((HH-LL) > 0) 
                KP=100.0f*(((Float)WC.elementAt(0)).floatValue() - LL) / (HH-LL);
          else KP=0;
          
          // Slot 1 of SK holds the previous FD, so FD moves halfway from it toward KP. For
          // example, a previous FD of 40 and KP of 80 give 60.
          FD=(float)((((Float)SK.elementAt(1)).floatValue() + 
                    (0.5)*(KP - ((Float)SK.elementAt(1)).floatValue())));
          
          // Slot 1 of SD holds the previous SDP, so this is a 2:1 weighting toward the old value.
          // For example, a previous SDP of 60 and FD of 30 give 50.
          SDP=(2.0f * ((Float)SD.elementAt(1)).floatValue() + FD) / 3.0f;
       } 
      
       // Output starts one bar after the warm-up ends, so the bar where count equals Length still
       // gets 0. Every input bar adds exactly one entry.
       if (count > Length) vecSD.addElement(new FloatTimeInfo(SDP, sTime));
       else           vecSD.addElement(new FloatTimeInfo(0, sTime));
      
    } 
        
    return true;
  }



  public static boolean FXS_Divergence(Vector vecTickInfo, Vector vecPrevTickInfo, 
                                       int iOverBght, int iOverSold, int Length, Vector vecOne, Vector vecTwo,Vector vecThree,Vector vecFour)
  {
    // Returns false before any output vector is touched.
    if  (vecPrevTickInfo==null || vecTickInfo==null || iOverBght <=0 
        || iOverSold<=0){
        return false;
    }
    
    int n    = vecTickInfo.size();
    int n1   = vecPrevTickInfo.size();
    
    if (n1 <  107)
    {
      return false;
    }
   
    Vector vecMA=new Vector(), vecStdDev=new Vector();  
    calcMA(vecTickInfo,vecPrevTickInfo,21,vecMA,vecStdDev); 
    
    
    Vector vecHighest=new Vector(), vecLowest=new Vector();
    Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, 8);
    
    
    // Entry i-8 is the highest high and lowest low over vecAll positions i-7..i, that is, the 8
    // bars ending at i.
    for (int i=8; i < n+8; i++){
      
      float fHH=-999999, fLL=999999;
      String sTime=((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
      
      for (int j=i-8+1; j<=i; j++){
        
         float fh=((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
         float fl=((ChartTickInfo)vecAll.elementAt(j)).m_fLow; 
         
         if (fh > fHH) fHH=fh;
         if (fl < fLL) fLL=fl;
      }
      
      vecHighest.addElement(new FloatTimeInfo(fHH, sTime));
      vecLowest.addElement(new FloatTimeInfo(fLL, sTime));
    }
    
    
    Vector vecHighest5=new Vector(), vecLowest5=new Vector();
    vecAll = createAll(vecTickInfo, vecPrevTickInfo, 5);
    
    // Same rolling window as above, over 5 bars.
    for (int i=5; i < n+5; i++){
      
      float fHH=-999999, fLL=999999;
      String sTime=((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
      
      for (int j=i-5+1; j<=i; j++){
        
         float fh=((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
         float fl=((ChartTickInfo)vecAll.elementAt(j)).m_fLow; 
         
         if (fh > fHH) fHH=fh;
         if (fl < fLL) fLL=fl;
      }
      
      vecHighest5.addElement(new FloatTimeInfo(fHH, sTime));
      vecLowest5.addElement(new FloatTimeInfo(fLL, sTime));
    }
    
    
    
    
    // Swing Highs & Lows
    Vector vecPrSH=new Vector(), vecPrSL=new Vector();
    
    swing_high(1, vecTickInfo, vecPrevTickInfo,3,25,vecPrSH);
    swing_low(1, vecTickInfo, vecPrevTickInfo,3,25,vecPrSL);
    
    
    
    Vector vecVIMA_Avg=new Vector();
    
    VIMA_Avg(vecTickInfo, vecPrevTickInfo, 28, vecVIMA_Avg);
    
       
    
    
    //Fractal Adaptive Bands    
    Vector vecFAMA=new Vector(),vecHi=new Vector(),vecLo=new Vector();
    FAMA_Indicator(vecTickInfo, vecPrevTickInfo, 5, 2, 0, vecFAMA, vecHi,vecLo);
    
    
    //RSI  
    Vector vecPrice=createAll(vecTickInfo,vecPrevTickInfo,48);
     
    Vector vecPrevPrice=new Vector();
    
    // Leaves out the last 48 previous bars, which createAll is given as the lookback for vecPrice.
    for (int i=0; i < n1-48; i++){
      vecPrevPrice.addElement((ChartTickInfo)vecPrevTickInfo.elementAt(i));
    }
      
    Vector vecRSI14=new Vector();
    FXS_RSI(vecPrice, vecPrevPrice, Length, vecRSI14);
    
    
    //Directional Exhaustion
    Vector vecMtmSH=new Vector(),vecMtmSL=new Vector();
    
    
    // Copies only time, high and low into new objects, so replacing highs and lows with oscillator
    // values leaves the caller's ticks untouched.
    Vector vecNew=new Vector();
    for (int i=0; i < vecTickInfo.size(); i++){
       vecNew.addElement(new ChartTickInfo());
       ((ChartTickInfo)vecNew.elementAt(i)).m_sTime=
                                      ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
       ((ChartTickInfo)vecNew.elementAt(i)).m_fHigh=
                                      ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
       ((ChartTickInfo)vecNew.elementAt(i)).m_fLow=
                                      ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
    }
    
    
    
    Vector vecPrevNew=new Vector();
    for (int i=0; i < vecPrevTickInfo.size(); i++){
       vecPrevNew.addElement(new ChartTickInfo());
       ((ChartTickInfo)vecPrevNew.elementAt(i)).m_sTime=
                                      ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_sTime;
       ((ChartTickInfo)vecPrevNew.elementAt(i)).m_fHigh=
                                      ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fHigh;
       ((ChartTickInfo)vecPrevNew.elementAt(i)).m_fLow=
                                      ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fLow;
    }
    
    // Current bar k takes the oscillator at index k+48, and previous bars 0..47 take indices
    // 0..47, so vecRSI14 must hold at least n+48 entries.
    for (int i =0; i < n;i++){
        ((ChartTickInfo)vecNew.elementAt(i)).m_fHigh=
                                      ((FloatTimeInfo)vecRSI14.elementAt(i+48)).m_fVal;
    }
    
    for (int i = 47; i >=0; i--){
        ((ChartTickInfo)vecPrevNew.elementAt(i)).m_fHigh=
                                      ((FloatTimeInfo)vecRSI14.elementAt(i)).m_fVal;
    }
    
    // Highs are swapped for oscillator values before this call. Lows are still the price lows
    // until the swap below.
    swing_high(1, vecNew, vecPrevNew,2,25,vecMtmSH);
    
    
    
    for (int i=47; i >=0; i--){
        ((ChartTickInfo)vecPrevNew.elementAt(i)).m_fLow=
                                      ((FloatTimeInfo)vecRSI14.elementAt(i)).m_fVal;
    }
    
    
    for (int i =0; i < n; i++){
        ((ChartTickInfo)vecNew.elementAt(i)).m_fLow=
                                ((FloatTimeInfo)vecRSI14.elementAt(i+48)).m_fVal;
    }
   
    swing_low(1, vecNew, vecPrevNew,2,25,vecMtmSL);
    
    
    
    // A swing value of -1 or below marks "no swing" and is replaced by the previous entry, so each
    // series always holds the last swing seen. Index 0 is left as produced.
    for (int i=1; i < n;  i++){
      
        float PrSH=((FloatTimeInfo)vecPrSH.elementAt(i)).m_fVal;
        if (PrSH <= -1){
           vecPrSH.setElementAt(((FloatTimeInfo)vecPrSH.elementAt(i-1)),i);
        }
        
        float PrSL=((FloatTimeInfo)vecPrSL.elementAt(i)).m_fVal;
        if (PrSL <= -1){
           vecPrSL.setElementAt(((FloatTimeInfo)vecPrSL.elementAt(i-1)),i);
        }
        
        float MtmSH=((FloatTimeInfo)vecMtmSH.elementAt(i)).m_fVal;
        if (MtmSH <= -1){
           vecMtmSH.setElementAt(((FloatTimeInfo)vecMtmSH.elementAt(i-1)),i);
        }
        
        float MtmSL=((FloatTimeInfo)vecMtmSL.elementAt(i)).m_fVal;
        if (MtmSL <= -1){
           vecMtmSL.setElementAt(((FloatTimeInfo)vecMtmSL.elementAt(i-1)),i);
        }    
    }
    
    
    
    Vector vecPH=new Vector(),vecPL=new Vector(),vecPSH=new Vector();
    Vector vecPSL=new Vector(),vecMSH=new Vector(),vecMSL=new Vector();
    
    // Eleven history slots per series, with slot 0 newest. The times come from vecMtmSH, which
    // must therefore hold at least 11 entries.
    for (int i=0; i <=10; i++){
        String sTime=((FloatTimeInfo)vecMtmSH.elementAt(i)).m_sTime;
        
        vecPH.addElement(new FloatTimeInfo(0, sTime));
        vecPL.addElement(new FloatTimeInfo(0, sTime));
        vecPSH.addElement(new FloatTimeInfo(0, sTime));
        vecPSL.addElement(new FloatTimeInfo(0, sTime));
        vecMSH.addElement(new FloatTimeInfo(0, sTime));
        vecMSL.addElement(new FloatTimeInfo(0, sTime));
    }
    
    float SHP1=0;
    float SLP1=0;
    float SHP=0;
    float SLP=0;
    float BearC=0;
    float BullC=0;
      
    // Starts at 2 because the lows and highs two bars back are read. Each output vector gets n-2
    // entries, the first for bar 2.
    for (int i=2; i<n; i++){
        
        float MtmSH  = ((FloatTimeInfo)vecMtmSH.elementAt(i)).m_fVal;
        float MtmSH1 = ((FloatTimeInfo)vecMtmSH.elementAt(i-1)).m_fVal;
        float MtmSL  = ((FloatTimeInfo)vecMtmSL.elementAt(i)).m_fVal;
        float MtmSL1 = ((FloatTimeInfo)vecMtmSL.elementAt(i-1)).m_fVal;
        
        //update price array:
        if ((MtmSH != MtmSH1) && MtmSH> (iOverBght+iOverSold)*0.5){
            
            for (int j=10; j > 0; j--){
               vecPH.setElementAt(((FloatTimeInfo)vecPH.elementAt(j-1)),j);
               vecPSH.setElementAt(((FloatTimeInfo)vecPSH.elementAt(j-1)),j);
               vecMSH.setElementAt(((FloatTimeInfo)vecMSH.elementAt(j-1)),j);
            }
            
            vecPH.setElementAt(((FloatTimeInfo)vecHighest.elementAt(i)),0);
            vecPSH.setElementAt(((FloatTimeInfo)vecPrSH.elementAt(i)),0);
            vecMSH.setElementAt(((FloatTimeInfo)vecMtmSH.elementAt(i)),0);
            
        }
        
        if ((MtmSL != MtmSL1) && (MtmSL< (iOverBght+iOverSold)*0.5)){
            
            for (int j=10; j > 0; j--){
               vecPL.setElementAt(((FloatTimeInfo)vecPL.elementAt(j-1)),j);
               vecPSL.setElementAt(((FloatTimeInfo)vecPSL.elementAt(j-1)),j);
               vecMSL.setElementAt(((FloatTimeInfo)vecMSL.elementAt(j-1)),j);
            }
            
            vecPL.setElementAt(((FloatTimeInfo)vecLowest.elementAt(i)),0);
            vecPSL.setElementAt(((FloatTimeInfo)vecPrSL.elementAt(i)),0);
            vecMSL.setElementAt(((FloatTimeInfo)vecMtmSL.elementAt(i)),0);
            
        }
        
        
        
        String sTime= ((FloatTimeInfo)vecVIMA_Avg.elementAt(i)).m_sTime;
        
        float MA   = ((FloatTimeInfo)vecVIMA_Avg.elementAt(i)).m_fVal;
        // Both averages are rounded the same way before the direction test.
        MA = roundFloat(MA, 6);
        
        float MA1  = ((FloatTimeInfo)vecVIMA_Avg.elementAt(i-1)).m_fVal;
        MA1 = roundFloat(MA1, 6);
        
        float PH   = ((FloatTimeInfo)vecPH.elementAt(0)).m_fVal;
        float PH1  = ((FloatTimeInfo)vecPH.elementAt(1)).m_fVal;
        float PH2  = ((FloatTimeInfo)vecPH.elementAt(2)).m_fVal;
        float PL   = ((FloatTimeInfo)vecPL.elementAt(0)).m_fVal;
        float PL1  = ((FloatTimeInfo)vecPL.elementAt(1)).m_fVal;
        float PL2  = ((FloatTimeInfo)vecPL.elementAt(2)).m_fVal;
        float MSH  = ((FloatTimeInfo)vecMSH.elementAt(0)).m_fVal;
        float MSH1 = ((FloatTimeInfo)vecMSH.elementAt(1)).m_fVal;
        float MSH2 = ((FloatTimeInfo)vecMSH.elementAt(2)).m_fVal;
        float MSL  = ((FloatTimeInfo)vecMSL.elementAt(0)).m_fVal;
        float MSL1 = ((FloatTimeInfo)vecMSL.elementAt(1)).m_fVal;
        float MSL2 = ((FloatTimeInfo)vecMSL.elementAt(2)).m_fVal;
        float PSH  = ((FloatTimeInfo)vecPSH.elementAt(0)).m_fVal;
        float PSL  = ((FloatTimeInfo)vecPSL.elementAt(0)).m_fVal;
        
        float LoBand  = ((FloatTimeInfo)vecLo.elementAt(i)).m_fVal;
        float HiBand  = ((FloatTimeInfo)vecHi.elementAt(i)).m_fVal;
        float StdDev  = ((FloatTimeInfo)vecStdDev.elementAt(i)).m_fVal;
        
        float L  = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
        float L1 = ((ChartTickInfo)vecTickInfo.elementAt(i-1)).m_fLow;
        float L2 = ((ChartTickInfo)vecTickInfo.elementAt(i-2)).m_fLow;
        
        float H  = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
        float H1 = ((ChartTickInfo)vecTickInfo.elementAt(i-1)).m_fHigh;
        float H2 = ((ChartTickInfo)vecTickInfo.elementAt(i-2)).m_fHigh;
        
        
       
        float MtmOscl  = ((FloatTimeInfo)vecRSI14.elementAt(i+48)).m_fVal;
        float MtmOscl1 = ((FloatTimeInfo)vecRSI14.elementAt(i-1+48)).m_fVal;
        
        
        
        //bearish reversal:
        boolean bBearDiverge = MA > MA1 && MtmSH != MtmSH1 && PH > PH1 && PH > PH2 
                             && (MSH1 > iOverBght || MSH2 > iOverBght) && (MSH < MSH1 || MSH < MSH2)
                             && (L < L1 || L < L2); 
        
        
        
        boolean bBearDiverge2= MA > MA1 && MtmSH != MtmSH1 && MtmOscl < MtmOscl1 && MtmOscl < iOverBght
                            && (MSH1 > iOverBght || MSH2 > iOverBght) && (MSH < MSH1 || MSH < MSH2)
                            && Math.min(L,L1) == ((FloatTimeInfo)vecLowest5.elementAt(i)).m_fVal;
        
        
       
        //bullish turning point:
        boolean bBullDiverge = MA < MA1 && MtmSL != MtmSL1 && PL < PL1 && PL < PL2 
                             && (MSL1 < iOverSold || MSL2 < iOverSold) && (MSL > MSL1 || MSL > MSL2)
                             && (H > H1 || H > H2);
        
        boolean bBullDiverge2= MA < MA1 && MtmSL != MtmSL1 && MtmOscl > MtmOscl1 && MtmOscl > iOverSold
                            && (MSL1 < iOverSold || MSL2 < iOverSold) && (MSL > MSL1 || MSL > MSL2)
                            && Math.max(H,H1) == ((FloatTimeInfo)vecHighest5.elementAt(i)).m_fVal;
        
        
        //display
        if ((bBearDiverge || bBearDiverge2) == true){
            vecOne.addElement(new FloatTimeInfo(PH, sTime, Color.magenta));
            BearC=1;
            // The stop never sits above the current low. For example, with L=1.10, LoBand=1.05,
            // PSL=1.08, PSH=1.20, H=1.18 and StdDev=0.02, the inner term is 1.20-0.03236=1.16764,
            // and min(1.10, 1.16764) gives 1.10.
            SLP=(float)Math.min(L,Math.max(LoBand,Math.max(PSL,(Math.max(PSH,H)-StdDev*1.618))));
            
        } else{
           vecOne.addElement(new FloatTimeInfo(0, sTime));
       }
        
        if ((bBullDiverge || bBullDiverge2) == true){
            vecTwo.addElement(new FloatTimeInfo(PL, sTime, Color.cyan));
            BullC=1;
            SHP=(float)Math.max(H,Math.min(HiBand,Math.min(PSH,(Math.min(L,PSL)+StdDev*1.618))));    
                
        } else{
            vecTwo.addElement(new FloatTimeInfo(0, sTime));
        }
        
        // keep the stop levels for up to 14 bars after a signal
        if(BullC>0 && BullC<=14){
            BullC+=1;
            if (BullC > 2) SHP=SHP1;
        
        } else{
            BullC=0;
        }            
        // A new signal on a bar where the counter is still running resets it to 1, which restarts
        // the hold with a freshly computed level.
        if (BearC > 0 && BearC <=14){
            BearC+=1;
            if (BearC>2) SLP=SLP1;
        
        }
        else {
            BearC=0;
        }
        
        if (BullC > 1 && BullC <=14) 
          vecThree.addElement(new FloatTimeInfo(SHP,sTime,Color.magenta));
        else
          vecThree.addElement(new FloatTimeInfo(0,sTime,Color.magenta));
        
        if (BearC>0 && BearC <=14) 
          vecFour.addElement(new FloatTimeInfo(SLP,sTime,Color.yellow));
        else
          vecFour.addElement(new FloatTimeInfo(0,sTime,Color.yellow));
        
        SHP1=SHP;
        SLP1=SLP;   
    }
        
    return true;
  }



  public static boolean XAverage(Vector vecTickInfo, Vector vecPrevTickInfo, 
                                 int iPeriod, Vector vecXAvg)
  {
    if  (vecTickInfo == null || iPeriod <= 0 || vecXAvg == null) {
        m_sError = m_sErrors[0];
        return false;
    }
    
    int iSize = vecTickInfo.size();
    int iPrevSize = vecPrevTickInfo.size();
    
    // Returns false here without setting m_sError.
    if (iPrevSize < iPeriod) 
    {
      return false;
    }
    
    String sTime=null;
    float Factor=0, fXAvg=0;
    
    // An empty vecTickInfo adds nothing and still returns true.
    for (int i=0; i < iSize; i++){
       
        sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
        float fPrice = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc;
       
        if (i == 0){
          
            // A smoothing factor of 2/(1+period), so period 9 gives 0.2.
            Factor = (float)(2.0 / (1 + iPeriod));
           
            // Seeds with the first current price. Previous ticks are only used for the size check
            // above.
            fXAvg = fPrice;
        
        }else{
          
            // For example, with a factor of 0.2, a previous average of 1.10 and a price of 1.20,
            // the result is 0.24+0.88 = 1.12.
            fXAvg = (Factor *  fPrice) + ((1.0f - Factor) * fXAvg);
        }
       
        vecXAvg.addElement(new FloatTimeInfo(fXAvg, sTime));
            
    }
    
    return true;
    
  }

 
}
