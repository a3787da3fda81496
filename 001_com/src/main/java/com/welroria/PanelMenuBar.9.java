package com.welroria;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Menu item listener, action listener and mouse listener for the chart's popup menus.
 */
public class PanelMenuBar extends BaseMenu implements MouseListener, ActionListener, MouseMotionListener, Runnable,
        ItemListener {
static boolean []bStockList;
public CheckboxMenuItem mSupRes;
public CheckboxMenuItem mSupRes2;
public CheckboxMenuItem mSupResW;
public CheckboxMenuItem mSupResM;
public CheckboxMenuItem mSupResY;
public CheckboxMenuItem mFibTZ;
public Menu mDeleteLine;
static protected String TSPstr[][];

static protected int iTSP[][];
Menu mAlerts;
MenuItem mGenHist,mDelAlert;
protected PopupMenu ppm[];

/**
 * Rebuilds the "Delete Line" submenu with one item per line, in the order delLine expects.
 */
public void refreshDelLine()
{
  // The submenu is created once and placed just before the last item of ppm[4].
  if (mDeleteLine == null) {
      mDeleteLine = new Menu(Global.Translate("Delete Line"));
      ppm[4].insert(mDeleteLine,ppm[4].getItemCount()-1);
  }

  mDeleteLine.removeAll();
  try {
      int iNO = 0;
      if (m_applet==null || m_applet.m_chart==null || m_applet.m_chart.m_vecLines==null) return;
      // If the main chart has no line set, the submenu stays empty and its enabled state is left
      // as it was.
      if (m_applet.m_chart.m_vecLines.flset != null) {
          Vector v = m_applet.m_chart.m_vecLines.flset;
          for (int i=0;i < v.size();i++) {
              RefComponent rf = (RefComponent)v.elementAt(i);
              MenuItem m = new MenuItem(rf.getMnuString()); 
              m.addActionListener(this);
              mDeleteLine.add(m); iNO++;
          }
          
          for (int j=0;j < m_applet.m_vRC.size();j++) {
               ChartChannel cc = (ChartChannel)m_applet.m_vRC.elementAt(j);
               if (!cc.getShow()) continue;
               v = cc.m_vecLines.flset;
               for (int i=0;i < v.size();i++) {
                    RefComponent rf = (RefComponent)v.elementAt(i);
                    MenuItem m = new MenuItem(rf.getMnuString()); 
                    m.addActionListener(this);
                    mDeleteLine.add(m); iNO++;
               }
          }

          // Disabled when neither the chart nor any shown channel has a line.
          boolean bE = iNO > 0;
          mDeleteLine.setEnabled(bE);
      }
  } catch (Exception e) { e.printStackTrace();
  }
}

/**
 * Maps a clicked item to its position in the submenu. Objects that are not in the submenu are
 * ignored.
 */
public void checkDelLine(Object o) {
   if (mDeleteLine==null) return;
   for (int i=0;i < mDeleteLine.getItemCount();i++) {
        if (mDeleteLine.getItem(i)==o) {
            delLine(i);
            return;
        }
   }
}

public void delLine(int iNo)
{
  // The running index must walk the lines in the same order that refreshDelLine added them: the
  // main chart's lines first, then each shown channel in m_vRC order. Otherwise a menu position
  // deletes a different line.
  int index = 0;
  Vector v = m_applet.m_chart.m_vecLines.flset;
  for (int i=0;i < v.size();i++) {
      RefComponent rf = (RefComponent)v.elementAt(i);
      if (index == iNo) {
          ChartPage.setDirty(true);
          m_applet.m_chart.m_vecLines.deleteLineAt(i);
          return;
      }
      index++;
  }

  for (int j=0;j < m_applet.m_vRC.size();j++) {
     ChartChannel cc = (ChartChannel)m_applet.m_vRC.elementAt(j);
     // Hidden channels are skipped here because refreshDelLine listed none of their lines.
     if (!cc.getShow()) continue;
     v = cc.m_vecLines.flset;
     for (int i=0;i < v.size();i++) {
          RefComponent rf = (RefComponent)v.elementAt(i);
          if (index == iNo) {
              ChartPage.setDirty(true);
              cc.m_vecLines.deleteLineAt(i);
              return;
          }
          index++;
     }
  }
}

public void refreshInterval()
{
  if (Global.bBasicPackage) return;
  if (Global.isDemo) return;

  // FX symbols enable every interval. Other symbols enable only entries flagged in bStockList,
  // which is indexed by item position, so it needs at least as many entries as ppm[3] has items.
  boolean bFX = ChartDataSeries.isFXSymbol(m_applet.getSymbol());
  PopupMenu ppm3 = ppm[3];
  for (int i=0;i < ppm3.getItemCount();i++) {
    MenuItem m = ppm3.getItem(i);
    boolean b = bFX || bStockList[i];
    m.setEnabled(b);
  }
}

static public void addMenu(ChartProperties cp,String sCMD,String sName)
{
    addMenu(cp,sCMD , sName ,false);
}

/**
 * On a demo build, commands not marked bDemo become greyed placeholders. Otherwise sCMD is first
 * tried as a class in com.welroria and then as a full class name.
 */
static public void addMenu(ChartProperties cp,String sCMD,String sName,boolean bDemo)
{
   try {
       if (Global.isDemo && !bDemo) {
            if (sName == null) sName = sCMD;
            MenuCmd mcd = new MenuCmd(sName,true);
            mcd.bGreyout = true;
            if (Global.bVisible) cp.addMenu(mcd);
            return;
       }
       cp.addMenu((MenuCmd)Class.forName("com.welroria."+sCMD).newInstance());
   } catch (Exception e) {
     try {
        cp.addMenu((MenuCmd)Class.forName(sCMD).newInstance());
     } catch (Exception ee) {
       // Whether the command is missing or fails to build, a greyed placeholder labelled sName (or
       // sCMD) is added, but only while Global.bVisible is set.
       if (sName == null) sName = sCMD;
       MenuCmd mcd = new MenuCmd(sName,true);
       mcd.bGreyout = true;
       if (Global.bVisible) cp.addMenu(mcd);
       System.out.println( "No MenuItem found for "+sCMD);
   }
 }
}

/**
 * Adds a submenu for each DevLine class in the working directory that reports isOnChart. Returns
 * true if at least one was added.
 */
static boolean addFileMenu(ChartProperties cp)
{
 boolean bAdd = false;    
 try {
         String s = NewWinJ.sWorkingDir;
         File d = new File(s);
         // list() gives null when the path is not a readable directory. The resulting exception is
         // caught and false is returned.
         String fl[] = d.list();
         for (int i=0;i < fl.length;i++) {
              if (fl[i].endsWith(".class")) {
                  try {
                // Removes the six characters of ".class", so "MyLine.class" loads the class
                // "MyLine". A class that fails to load or build is only logged.
                String cn = fl[i].substring(0,fl[i].length()-6);
                Class c = Class.forName(cn);
                Object o = c.newInstance();
                if ( !(o instanceof DevLine)) continue;
                boolean b = ((DevLine)o).isOnChart();
                if (b) {
                        SubMenuCmd smc = new SubMenuCmd((DevLine)o);
                    cp.addMenu(smc);
                    bAdd = true;
                }
             } catch (Exception e1) { e1.printStackTrace(); }
         }
        }
        return bAdd;
 } catch (Exception e) { e.printStackTrace(); }
 return bAdd;
}

public void setFibTimeZone(boolean b)
{
 if (mFibTZ == null) return;
 mFibTZ.setState(b);
 m_applet.bFibTimeZone = b;
 m_applet.threadPaint();
}

/**
 * Each of these setters keeps its checkbox and the matching applet flag in step, then repaints.
 * They do nothing until the checkbox exists.
 */
public void setSupRes(boolean b)
{
 if (mSupRes == null) return;
 mSupRes.setState(b);
 m_applet.bSupRes = b;
 m_applet.threadPaint();
}

public void setSupRes2(boolean b)
{
 if (mSupRes2 == null) return;
 mSupRes2.setState(b);
 m_applet.bSupRes2 = b;
 m_applet.threadPaint();
}

public void setSupResW(boolean b)
{
 if (mSupResW == null) return;
 mSupResW.setState(b);
 m_applet.bSupResW = b;
 m_applet.threadPaint();
}

public void setSupResM(boolean b)
{
 if (mSupResM == null) return;
 mSupResM.setState(b);
 m_applet.bSupResM = b;
 m_applet.threadPaint();
}

public void setSupResY(boolean b)
{
 if (mSupResY == null) return;
 mSupResY.setState(b);
 m_applet.bSupResY = b;
 m_applet.threadPaint();
}

/**
 * Tick names are handled by getTickType. Other names are compared with spaces removed and
 * translated, and the first match returns the code at the same position in iTSP. Row 0 is never
 * searched. Returns -1 for null or no match.
 */
static int getType(String s)
{
  if (s==null) return -1;
  if (s.indexOf("Tick") > -1) return getTickType(s);

  for (int i=1;i < TSPstr.length;i++) {
   for (int j=0;j < TSPstr[i].length;j++) {
        if (rs(TSPstr[i][j]).equalsIgnoreCase(rs(s))) {
            int t = iTSP[i][j];
            return t;
        }
   }
  }
  return -1;
}

/**
 * Rebuilds the alert submenu on every call. The two action items are created once and always
 * appended, but they are enabled, and preceded by a separator, only when alerts exist.
 */
public void refreshAlerts() {
   if (mGenHist==null)  {
       mGenHist = new MenuItem(Global.Translate("Generate Historical Customized Alerts"));
       mGenHist.addActionListener(this);
       mDelAlert = new MenuItem(Global.Translate("Delete All Buy/Sell Positions"));
       mDelAlert.addActionListener(this);
   }

   Vector v = MainFrame.v_AlertList;
   mAlerts.removeAll();
   for (int i=0;i < v.size();i++) {
        Alert a = (Alert)v.elementAt(i);
          AlertMI mi = new AlertMI(a,m_applet.m_series);
        mi.addItemListener(this);
        mAlerts.add(mi);
   }
   if (v.size() > 0) {
       mAlerts.addSeparator();
       mAlerts.add(mGenHist);
       mAlerts.add(mDelAlert);
       mGenHist.setEnabled(true);
       mDelAlert.setEnabled(true);
   } else {
       mAlerts.add(mGenHist);
       mAlerts.add(mDelAlert);
       mGenHist.setEnabled(false);
       mDelAlert.setEnabled(false);
   }
}

/**
 * Removes only plain spaces, so "1 Hour" becomes "1Hour", and then translates the result.
 */
static String rs(String s)
{
   String sR = "";
   for (int i=0;i < s.length();i++) {
        if (s.charAt(i)!=' ') sR = sR + s.charAt(i);
   }

   return Global.Translate(sR);
}

/**
 * Convert lDate  to Date
 */
static Date getDate(long   lDate) {
  Date dt = new Date();
  SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

  int    iYear  = (int)(lDate/10000);
  int    iMonth = (int)((lDate-iYear*10000)/100);
  int    iDay   = (int)(lDate%100);
  GregorianCalendar gDate = new GregorianCalendar(iYear,iMonth-1,iDay,2,0,0);
  String sDate = Global.getTime(gDate.getTime(),true);
  sDate = sDate.substring(0,10);
  try { dt = sdf.parse(sDate);
        return dt;
    } catch (ParseException pex) {System.out.println(pex); return null; }
}

/**
 * Heikin Ashi takes priority and forces candlesticks on while clearing the plain candle checkbox.
 * Kagi comes next, then PFD. iDType is 1, 3, 2 or 0 respectively.
 */
private void setHeikinAshi()
{
 if (getcbx("Heikin Ashi")==null) return;
 if (getcbx("Heikin Ashi").getState()) {
     m_applet.showCandleStick(true);
     getcbx(Global.CANDLE).setState(false);
     m_applet.iDType = 1;
 } else if (getcbx(Global.KAGI).getState()) {
     m_applet.iDType = 3;
 } else if (getcbx(Global.PFD).getState()) {
     m_applet.iDType = 2;
 } else m_applet.iDType = 0;
 
 m_applet.m_series.updateCharts();
}

/**
 * A "-" entry becomes a separator. A "~" entry names a class in com.welroria.PipClub once the tilde
 * is removed, and one that cannot be built is skipped silently. Any other entry becomes a plain
 * item.
 */
private void addPipClubTools()
{
        Menu mPipClubTools  = new Menu(Global.Translate("PipClub Tools"));
        String[] pipClubToolsGroups = {"ShredderFX Moving Averages", "ShredderFX Targets", "ShredderFX INS Components", "MultiWave", "ShredderFX Alerts"};
            String[][] allPipClubTools = {
        {"~PipClub_ShredderFXMA_30Min", "~PipClub_ShredderFXMA_5Min", "~PipClub_ShredderFXMA_10Min", "~PipClub_ShredderFXMA_1Hr", "~PipClub_ShredderFXMA_4Hr", "~PipClub_ShredderFXMA_Daily"},
                {"~PipClub_ShredderFXTargets_SFX05_ShadowBandsRainBow", "-", "~PipClub_ShredderFXTargets_SFX30_Targets", "~PipClub_ShredderFXTargets_SFX30_FlatBands", "~PipClub_ShredderFXTargets_SFX30_ShadowBands", "~PipClub_ShredderFXTargets_SFX30_ShadowBandsRainBow", "-",  "~PipClub_ShredderFXTargets_SFX240_Targets", "~PipClub_ShredderFXTargets_SFX240_ShadowBands", "~PipClub_ShredderFXTargets_SFX240_ShadowBandsRainBow"},
                {"~PipClub_ShredderFX_INS_Camarillea", "~PipClub_ShredderFX_INS_FiboPivots", "~PipClub_ShredderFX_INS_DP30" , "~PipClub_ShredderFX_INS_SCS1000", "~PipClub_ShredderFX_INS_SCS500"},
                {"~PipClub_ShredderFX_MultiWave530", "~PipClub_ShredderFX_MultiWave05", "~PipClub_ShredderFX_MultiWave10", "~PipClub_ShredderFX_MultiWave30", "~PipClub_ShredderFX_MultiWave60", "~PipClub_ShredderFX_MultiWave240", "~PipClub_ShredderFX_MultiWave480", "~PipClub_ShredderFX_MultiWaveDaily", "~PipClub_ShredderFX_MultiWaveWeekly", "-", "~PipClub_ShredderFX_MultiWaveT", "~PipClub_ShredderFX_MultiWaveT_TB1", "~PipClub_ShredderFX_MultiWaveW", "~PipClub_ShredderFX_MultiWaveMerge", "~PipClub_ShredderFX_MultiWavePeak3", "~PipClub_ShredderFX_MultiWavePower10"},
                {"~PipClub_ShredderFX_Alerts_5MinNoAlert", "~PipClub_ShredderFX_Alerts_30MinExtreme", "~PipClub_ShredderFX_Alerts_4HrExtreme","~PipClub_ShredderFX_Alerts_Power10Alert", "-","~PipClub_ShredderFX_Alerts_62Proximity"}};
        Menu grp = null;
        MenuCmd mcd = null;
    MenuItem mi = null;
        for(int i=0; i<pipClubToolsGroups.length; i++) {
            grp = new Menu(pipClubToolsGroups[i]);
            mPipClubTools.add(grp);
            for(int j=0; j<allPipClubTools[i].length; j++) {
                if(allPipClubTools[i][j].equalsIgnoreCase("-")) {
                    grp.addSeparator();
                } else if (allPipClubTools[i][j].startsWith("~")) {
                    try {
                        mcd = (MenuCmd)Class.forName("com.welroria.PipClub." + allPipClubTools[i][j].substring(1)).newInstance();
                        mcd.addPipClubMenu(grp, m_applet);
                        m_applet.m_cp.addPipClubMenu(mcd);
                    } catch(Exception e) {}
                } else {
                    grp.add(new MenuItem (allPipClubTools[i][j]));
                }
                // The listener is added once for each entry, so a group can end up holding it
                // several times.
                grp.addActionListener(this);
            }
        }
        // Each tool menu is inserted at index 0 with a separator at 1, so the one added last
        // appears first in ppm[5].
        ppm[5].insert(mPipClubTools, 0);
        ppm[5].insertSeparator(1);
}

/**
 * Same layout rules as addPipClubTools, with classes taken from com.welroria.Fort.
 */
private void addFortIndicators()
{
        Menu mfortIndicatorsGroups  = new Menu(Global.Translate("FT Pro Indicators"));
        String[] fortIndicatorsGroups = {"FT 5 Minutes", "FT 15 Minutes", "FT 1 Hours", "FT 1 Day"};
        String[][] allFortIndicators = {
                {"~FT_5Min_MA", "~FT_5Min_SlowStochastic"},
                {"~FT_15Min_MA", "~FT_15Min_SMACD"},
                {"~FT_1Hour_MA", "~FT_1Hour_SMACD"},
                {"~FT_1Day_MA", "~FT_1Day_SlowStochastic"}
                };
        Menu grp = null;
        MenuCmd mcd = null;
    MenuItem mi = null;
        for(int i=0; i<fortIndicatorsGroups.length; i++) {
            grp = new Menu(fortIndicatorsGroups[i]);
            mfortIndicatorsGroups.add(grp);
            for(int j=0; j<allFortIndicators[i].length; j++) {
                if(allFortIndicators[i][j].equalsIgnoreCase("-")) {
                    grp.addSeparator();
                } else if (allFortIndicators[i][j].startsWith("~")) {
                    try {
                        mcd = (MenuCmd)Class.forName("com.welroria.Fort." + allFortIndicators[i][j].substring(1)).newInstance();
                        mcd.addPipClubMenu(grp, m_applet);
                        m_applet.m_cp.addPipClubMenu(mcd);
                    } catch(Exception e) {}
                } else {
                    grp.add(new MenuItem (allFortIndicators[i][j]));
                }
                grp.addActionListener(this);
            }
        }
        ppm[5].insert(mfortIndicatorsGroups, 0);
        ppm[5].insertSeparator(1);
}

/**
 * Same layout rules as addPipClubTools, with classes taken from com.welroria.Gaub.
 */
private void addGaubIndicators()
{
        Menu mgaubIndicatorsGroups  = new Menu(Global.Translate("DGS Tools"));
        String[] gaubIndicatorsGroups = {"Midnight Candle"};
        String[][] allGaubIndicators = {
                {"~Gaub_Midnight_Candle"}
        };
        Menu grp = null;
        MenuCmd mcd = null;
    MenuItem mi = null;
        for(int i=0; i<gaubIndicatorsGroups.length; i++) {
            grp = new Menu(gaubIndicatorsGroups[i]);
            mgaubIndicatorsGroups.add(grp);
            for(int j=0; j<allGaubIndicators[i].length; j++) {
                if(allGaubIndicators[i][j].equalsIgnoreCase("-")) {
                    grp.addSeparator();
                } else if (allGaubIndicators[i][j].startsWith("~")) {
                    try {
                        mcd = (MenuCmd)Class.forName("com.welroria.Gaub." + allGaubIndicators[i][j].substring(1)).newInstance();
                        mcd.addPipClubMenu(grp, m_applet);
                        m_applet.m_cp.addPipClubMenu(mcd);
                    } catch(Exception e) {}
                } else {
                    grp.add(new MenuItem (allGaubIndicators[i][j]));
                }
                grp.addActionListener(this);
            }
        }
        ppm[5].insert(mgaubIndicatorsGroups, 0);
        ppm[5].insertSeparator(1);
}

/**
 * Same layout rules as addPipClubTools, with classes taken from com.welroria.FXSAP.
 */
private void addFXSAPIndicators()
{
        Menu mfxsapIndicatorsGroups  = new Menu(Global.Translate("ProfitMaker Tools"));
        String[] fxsapIndicatorsGroups = {"Compass Line", "Signal Arrow"};
        String[][] allFxsapIndicators = {
                {"~FXSAP_CompassLine"},
                {"~FXSAP_SignalArrow"}
        };
        Menu grp = null;
        MenuCmd mcd = null;
    MenuItem mi = null;
        for(int i=0; i<fxsapIndicatorsGroups.length; i++) {
            grp = new Menu(fxsapIndicatorsGroups[i]);
            mfxsapIndicatorsGroups.add(grp);
            for(int j=0; j<allFxsapIndicators[i].length; j++) {
                if(allFxsapIndicators[i][j].equalsIgnoreCase("-")) {
                    grp.addSeparator();
                } else if (allFxsapIndicators[i][j].startsWith("~")) {
                    try {
                        mcd = (MenuCmd)Class.forName("com.welroria.FXSAP." + allFxsapIndicators[i][j].substring(1)).newInstance();
                        mcd.addPipClubMenu(grp, m_applet);
                        m_applet.m_cp.addPipClubMenu(mcd);
                    } catch(Exception e) {}
                } else {
                    grp.add(new MenuItem (allFxsapIndicators[i][j]));
                }
                grp.addActionListener(this);
            }
        }
        ppm[5].insert(mfxsapIndicatorsGroups, 0);
        ppm[5].insertSeparator(1);
}

/**
 * Returns an empty vector when the class is not found.
 */
private Vector addPipClubMenuCmd() throws IllegalAccessException, InstantiationException 
{
    Vector vMcd = new Vector();
    MenuCmd mcd = null;
    try {
        mcd = (MenuCmd)Class.forName("com.welroria.PipClub_ShredderFXMA_30Min").newInstance();
        vMcd.addElement(mcd);
    } catch(ClassNotFoundException cnfe) {
    }

    return vMcd;
}
}
