/*
 * Computes the Relative Vigor Index. For each bar, close minus open and high minus low are each
 * averaged with weights 1-2-2-1 over that bar and the three before it. RVI is the ratio of their
 * sums over Period bars; the signal line is the same 1-2-2-1 average of RVI, and the oscillator is
 * RVI minus signal. showself fetches chart data plus earlier history and adds the three lines to
 * the chart. calcInd runs the same computation and returns one value from a chosen line.
 */
package com.welroria;

import java.util.Vector;

public class RelativeVigorIndex extends SubMenuCmd
{
  public RelativeVigorIndex()
  {
    // Period is the single parameter and defaults to 10.
    super( "RVI", "Relative Vigor Index", false);
    Vector v = new Vector();
    v.addElement( new NVP( "Period", "10"));
    setNVP( v);
  }
  public void showself(MenuCmdItem mci){
    int p1 = mci.getTI().p1();
    ChartPanel cp = getCP();
    Vector vData  = getChartData( mci);
    // Asks for Period plus 6 earlier bars: 3 for the four-bar weighting and 3 for the signal line.
    Vector prev = getPrev( p1 + 3 + 3, vData, mci.bUpdate);
    Vector vecRVI     = new Vector();
    Vector vecRVISig  = new Vector();
    Vector vecRVIOsci  = new Vector();
    
    boolean bRet = RVI( vData, prev, p1, vecRVI, vecRVISig, vecRVIOsci);

    if( !bRet) return;
    AddLine al;
    al = cp.m_rcm.addLine( vecRVI,      getSName2( mci, 0), 1,           mci);
    al = cp.m_rcm.addLine( vecRVISig,   getSName2( mci, 1), 2,           mci);
    al = cp.m_rcm.addLine( vecRVIOsci,  getSName2( mci, 2), 3,           mci);
    // al holds the third line added, so only the oscillator gets the difference style and a dot
    // length of 5.
    al.setDrawType( AddLine.DRAW_DIFF);    
      al.setDotLength( 5);

  }
  public String getSName( MenuCmdItem mci, int i){
    switch( i){
    case 0: return sName + getTail(mci);
    case 1: return "RVI_Signal" + getTail( mci);
    case 2: return "RVI_Oscillator" + getTail( mci);
    default: return null;
    }
  }
  /**
   * Returns false on null vectors or a non-positive period; results are appended to the three
   * vectors supplied by the caller.
   */
  public static boolean RVI( Vector vData, Vector vPrev, int iPeriod, Vector vecRVI, Vector vecRVISig, Vector vecRVIOsci){
    if(vData == null || vPrev == null || iPeriod <= 0) return false;
    if(vecRVI == null || vecRVISig == null || vecRVIOsci == null) return false;
    
    Vector vecData = TAFormula.createAll( vData, vPrev, iPeriod);
    if( vecData == null) return false;
    int i;
    String  sTime = null;
    
    Vector Value1 = new Vector();
    Vector Value2 = new Vector();
    // Starts at 3 so that i - 3 exists; entry k of Value1 and Value2 belongs to bar k + 3 of
    // vecData.
    for( i = 3; i < vecData.size(); i++){
      sTime =((ChartTickInfo ) vecData.elementAt( i)).m_sTime;
      float fo = ((ChartTickInfo ) vecData.elementAt( i)).m_fEnter;
      float fc = ((ChartTickInfo ) vecData.elementAt( i)).m_fExit;
      float fh = ((ChartTickInfo ) vecData.elementAt( i)).m_fHigh;
      float fl = ((ChartTickInfo ) vecData.elementAt( i)).m_fLow;

      float fo1 = ((ChartTickInfo ) vecData.elementAt( i - 1)).m_fEnter;
      float fc1 = ((ChartTickInfo ) vecData.elementAt( i - 1)).m_fExit;
      float fh1 = ((ChartTickInfo ) vecData.elementAt( i - 1)).m_fHigh;
      float fl1 = ((ChartTickInfo ) vecData.elementAt( i - 1)).m_fLow;

      float fo2 = ((ChartTickInfo ) vecData.elementAt( i - 2)).m_fEnter;
      float fc2 = ((ChartTickInfo ) vecData.elementAt( i - 2)).m_fExit;
      float fh2 = ((ChartTickInfo ) vecData.elementAt( i - 2)).m_fHigh;
      float fl2 = ((ChartTickInfo ) vecData.elementAt( i - 2)).m_fLow;

      float fo3 = ((ChartTickInfo ) vecData.elementAt( i - 3)).m_fEnter;
      float fc3 = ((ChartTickInfo ) vecData.elementAt( i - 3)).m_fExit;
      float fh3 = ((ChartTickInfo ) vecData.elementAt( i - 3)).m_fHigh;
      float fl3 = ((ChartTickInfo ) vecData.elementAt( i - 3)).m_fLow;
      
      // For example, close-minus-open values of 1 now, 2 and 2 on the previous two bars, and 1
      // three bars back give (1 + 4 + 4 + 1) / 6 = 1.67.
      float v1  = (fc - fo  + 2 * (fc1 - fo1)+ 2 * (fc2 - fo2)+ (fc3 - fo3))/6;
      float v2  = (fh - fl  + 2 * (fh1 - fl1)+ 2 * (fh2 - fl2)+ (fh3 - fl3))/6;

      Value1.addElement( new FloatTimeInfo( v1, sTime));
      Value2.addElement( new FloatTimeInfo( v2, sTime));
    }

    
    // The window runs from j = i - Period + 1 to i, starting at i = Period, so with Period 10 the
    // first RVI sums entries 1 through 10. A window whose high-low sum is zero yields an infinite
    // or NaN ratio.
    for( i = iPeriod; i < Value1.size(); i++){
      float denom = 0;
      float num = 0;
      
      for( int j = i - iPeriod + 1; j <= i; j++){
        num   += ((FloatTimeInfo ) Value1.elementAt(j)).m_fVal;
        denom += ((FloatTimeInfo ) Value2.elementAt(j)).m_fVal;
      }
      sTime = ((FloatTimeInfo ) Value1.elementAt(i)).m_sTime;
      float fRVI = num / denom; 
      vecRVI.addElement( new FloatTimeInfo(fRVI, sTime));
    }
    // The signal needs RVI values back to i - 3, so the signal and oscillator lines have 3 fewer
    // entries than vecRVI.
    for( i = 3; i < vecRVI.size(); i++){
      sTime =((FloatTimeInfo ) vecRVI.elementAt( i)).m_sTime;
      float fRVI = ((FloatTimeInfo ) vecRVI.elementAt(i)).m_fVal;    
      float fRVI1 = ((FloatTimeInfo ) vecRVI.elementAt(i-1)).m_fVal;    
      float fRVI2 = ((FloatTimeInfo ) vecRVI.elementAt(i-2)).m_fVal;    
      float fRVI3 = ((FloatTimeInfo ) vecRVI.elementAt(i-3)).m_fVal;    
      float fRVISig = (fRVI + 2 * fRVI1 + 2 * fRVI2 + fRVI3)/6;
      vecRVISig.addElement( new FloatTimeInfo(fRVISig, sTime));
      vecRVIOsci.addElement( new FloatTimeInfo(fRVI - fRVISig, sTime));
    }    
    
    if( vecRVI.size() < 3) return false;
    //去掉前3个
    for( i = 0; i < 3; i++){
      vecRVI.removeElementAt( 0);
    }
    
    return true;
  }  

  /**
   * Runs RVI over the series plus Period + 6 earlier bars, trims each line with fixLength against
   * the series, and returns the requested value of line index. It returns -9999 when RVI fails.
   */
  public float calcInd( ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off){
    Vector vData  = cds.GV();
    Vector prev = cds.getPrev( (int)( iParam[0] + 6));   
    
    boolean bRet = RVI( vData, prev, (int) iParam[0], vList[0], vList[1], vList[2]);

    if( !bRet) return -9999;
    
    fixLength( vList[0], vData);
    fixLength( vList[1], vData);
    fixLength( vList[2], vData);
    
    return getLastValue( vList[ index], ind, off);    
  }
  /**
   * The names follow the order of the result vectors: RVI, signal, oscillator.
   */
  public void setRtnString(){
    sRtnList[0] = "RVI";
    sRtnList[1] = "RVI_Signal";
    sRtnList[2] = "RVI_Oscillator";
  }
}
