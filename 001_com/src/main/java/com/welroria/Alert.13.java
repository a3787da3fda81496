package com.welroria;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class Alert implements Comparable<Alert> 
{

  static Vector variableList;
  private String m_sName;
  private String m_sExpress;
  String m_sAlertMessage;
  Vector m_vseries = new Vector();
  static boolean iskeyword(String s)
  {
    if (s == null)
      return false;
    for (int i = 0; i < skeywordlist.length; i++)
      if (skeywordlist[i].equalsIgnoreCase(s))
        return true;
    return false;
  }
  // Turns "month/day/year ..." into "yearmonthday".
  static String getDate(String s)
  {
    StringTokenizer st = new StringTokenizer(s, "/"+":"+" ");
    String m = st.nextToken();
    String d = st.nextToken();
    String y = st.nextToken();
    // Fields are not zero-padded, so the result only sorts as a number when the input already uses
    // two-digit month and day.
    return y+m+d;
  }
  // Skips the date part and joins hour, minute and second.
  static String getTime(String s)
  {
    StringTokenizer st = new StringTokenizer(s,  "/"+":"+" ");
    st.nextToken();
    st.nextToken();
    st.nextToken();
    String h = st.nextToken();
    String mi = st.nextToken();
    String S = st.nextToken();
    return h+mi+S;
  }
  static NVP getVariable(String s)
  {
    if (variableList == null)
      return null;
    for (int i = 0; i < variableList.size(); i++)
    {
      NVP nvp = (NVP)variableList.elementAt(i);
      if (nvp.Name.equalsIgnoreCase(s))
        return nvp;
    }
    return null;
  }
  static NVP getVariable(Vector v, String s)
  {
    
    for (int i = 0; i < v.size(); i++)
    {
      NVP nvp = (NVP)v.elementAt(i);
      if (nvp.Name.equalsIgnoreCase(s))
        return nvp;
    }
    return null;
  }
  static void setVariable(Vector v, String s, double d, int iScope, int iType)
  {
    NVP nvp = getVariable(v, s);
    // An existing entry keeps its scope and type; only the value changes.
    if (nvp != null)
    {
      nvp.dValue = d;
      return;
    }
    nvp = new NVP(s, "");
    // Scope 1 gives iType 0, any other scope gives -1.
    if (iScope == 1)
      nvp.iType = 0;
    else
      nvp.iType = -1;
    nvp.iStart = iScope;
    nvp.iOver = iType;
    nvp.dValue = d;
    v.addElement(nvp);
  }
  static void setVariable(Vector v, String s, String sV, int iScope, int iType)
  {
    NVP nvp = getVariable(v, s);
    if (nvp != null)
    {
      nvp.Value = sV;
      return;
    }
    nvp = new NVP(s, sV);
    if (iScope == 1)
      nvp.iType = 0;
    else
      nvp.iType = -1;
    nvp.iStart = iScope;
    nvp.iOver = iType;
    v.addElement(nvp);
  }
  
  boolean hasCDS(ChartDataSeries cds)
  {
    for (int i = 0; i < this.m_vseries.size(); i++)
      if (this.m_vseries.elementAt(i) == cds)
         return true;
    return false;
  }
  static boolean isActionParam(String s)
  {
    if (s.equalsIgnoreCase("Over") || 
        s.equalsIgnoreCase("Below") || 
        s.equalsIgnoreCase("ATT") || 
        s.equalsIgnoreCase("AT") ||
        s.equalsIgnoreCase("Contract") ||
        s.equalsIgnoreCase("Lot") ||
        s.equalsIgnoreCase("SVRSys") ||
        s.equalsIgnoreCase("RobotSys") ||
        s.equalsIgnoreCase("File"))
      return true;
    return false;
  }
  // Counts trade alerts (types 1 and 2) from index back to the last iH o'clock boundary.
  static int getTradeNO(ChartDataSeries cds, int index, int iH)
  {
    ChartTickInfo cti = (ChartTickInfo)cds.GV().elementAt(index);
    long l = Date.parse(cti.m_sTime);
    // The boundary is iH o'clock on the day of (tick time minus iH hours). With iH = 8, a 10:30
    // tick counts back to 08:00 that day, but a 07:00 tick counts back to 08:00 the previous day.
    l -= iH*60L*60*1000;
    String sD = Global.getTime(new Date(l), true).substring(0, 10)+" "+Global.fillZero(iH, 2)+":00:00";
    l = Date.parse(sD);
    int iNO = 0;
    for (int i = index; i >= 0; i--)
    {
      cti = (ChartTickInfo)cds.GV().elementAt(i);
      // Assumes ticks are in time order; the first tick at or before the boundary ends the scan.
      if (Date.parse(cti.m_sTime) <= l)
        break;
      if (cti.m_vAlerts != null)
      for (int j = 0; j < cti.m_vAlerts.size(); j++)
      {
        AlertInfo ai = (AlertInfo)cti.m_vAlerts.elementAt(j);
        if (ai.m_iAlertType == 1 || ai.m_iAlertType == 2)
          iNO++;
      }
    }
    return iNO;
  }
    public Alert clone2()
    {
         // Only the name, expression and message carry over; the series list starts empty.
         Alert a = new Alert(m_sName, m_sExpress, m_sAlertMessage,null, -1);
         return a;
    }

    public static double vgetCorrelation(ChartDataSeries cds0, ChartDataSeries cds1, int index, int ilong)
{
  double vcorrelation =0.0;
  double xsum = 0.0;
  double ysum = 0.0;
  double xxsum = 0.0;
  double yysum = 0.0;
  double xysum = 0.0;
  int aInd = getAInd(cds0, cds1, index);
  // Pearson correlation over the ilong bars ending at index in cds0 and at the matching aInd in
  // cds1. Indexes below 0 clamp to 0, so short histories repeat the first bar.
  for (int bit=0;bit<ilong;bit++)
  {
    int pr = index-bit;
    if (pr < 0)
    {
      pr = 0;
    }
    int pr1 = aInd-bit;
    if (pr1 < 0)
    {
      pr1 = 0;
    }
    ChartTickInfo cti0 = (ChartTickInfo)cds0.GV().elementAt(pr);
    ChartTickInfo cti1 = (ChartTickInfo)cds1.GV().elementAt(pr1);
    xsum = xsum +cti0.m_fExit;
    ysum = ysum + cti1.m_fExit;
    xxsum = xxsum + cti0.m_fExit*cti0.m_fExit;
    yysum = yysum + cti1.m_fExit*cti1.m_fExit;
    xysum = xysum + cti0.m_fExit*cti1.m_fExit;
  }
  // Zero variance on either side is left as correlation 0 rather than dividing by zero; ilong must
  // be positive.
  if ((xxsum - xsum*xsum/ilong)*(yysum - ysum*ysum/ilong) != 0.0)
  {
    vcorrelation = (xysum-xsum*ysum/ilong)/Math.sqrt((xxsum - xsum*xsum/ilong)*(yysum - ysum*ysum/ilong));
  }
  // Rounding can push the ratio slightly past ±1; such results are reported as 0.
  if (vcorrelation > 1.0 || vcorrelation < -1.0)
  {
    vcorrelation=0.0;
  }
  return vcorrelation;
}      
    
    protected static int getSymbol(String s, String s2)
    {
        for (int i = 0; i < PanelMenuBar.sSymbolList.length; i++)
        {
            if (s.equalsIgnoreCase(PanelMenuBar.sSymbolList[i]))
                return 1;
        }
        for (int i = 0; i < PanelMenuBar.sCFDList.length; i++)
        {
            if (s.equalsIgnoreCase(PanelMenuBar.sCFDList[i]))
                return 1;
        }
        return 0;
    }   
}
