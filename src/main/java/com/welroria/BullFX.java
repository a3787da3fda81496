/*
 * Computes EMA(5), EMA(18), EMA(200) and a MACD over a chart's bars, then walks the bars through a
 * buy/sell state machine that drops image notes on them, records each signal and three
 * traffic-light states in the chart series, and pops message boxes on new entries. showself drives
 * it: it restores saved state in server mode, fetches current and 200 previous bars, and either
 * draws only EMA(200) (30-interval charts outside server mode) or runs BullFX_Sig and copies its
 * lights to the panel. The instance fields iType, fEntry, sLastTime and iLastType carry the state
 * between calls, and the series flag bBullFirst picks a full rescan over a last-bar update.
 * removeItem resets that state so the next call rescans.
 */
package com.welroria;

import java.awt.Image;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

public    class BullFX extends SubMenuCmd {
    /**
     * Traffic-light codes (GREEN, RED or YELLOW) set by BullFX_Sig on the last bar and copied into
     * the panel by showself.
     */
    public int light1;
    public int light2;
    public int light3;

    /**
     * Shared note images; isLaterSignal, isNotConsecutive and getNotePrice match notes by instance
     * identity, so BullFX_Sig must mark bars with these same objects.
     */
    static Image imgBuy=AboutFrame.getImage("uparrow.gif");
    static Image imgSell=AboutFrame.getImage("downarrow.gif");
    static Image imgP=AboutFrame.getImage("p.gif");
    static Image imgL=AboutFrame.getImage("L.gif");
    static Image imgN=AboutFrame.getImage("N.gif");
    static Image imgBNO=AboutFrame.getImage("bno.gif");
    static Image imgSNO=AboutFrame.getImage("sno.gif");


    final static int GREEN = 1;
    final static int RED = 2;
    final static int YELLOW = 3;

    /**
     * Signal states: buy-side codes run 1 to 5 and each sell-side code is its buy counterpart plus
     * 6.
     */
    final static int iNeutral=0, iBuy=1, iBNA=2, iBTP=3, iBSL=4, iBRS=5, iSell=7, iSNA=8, iSTP=9, iSSL=10, iSRS=11;

    /**
     * Sentinel earliest time; isLaterSignal and isLater accept a bar only if Global.later ranks
     * its time after this, then store the bar's time here.
     */
    String sLastTime="01/01/00 12:00:00";
    /**
     * Current state, one of the signal codes or -1 after a reset; BullFX_Sig turns it into one
     * flag per bar before testing conditions.
     */
    int iType;
    /**
     * Last type passed through NotSameType or set by a buy or sell entry, so a return signal is
     * not raised twice in a row.
     */
    int iLastType=-1;
    /**
     * Entry price set by a buy or sell entry, measured against by the profit and stop-loss tests,
     * and zeroed by a return signal.
     */
    float fEntry=0;

    /**
     * Opened once at class load, without auto-flush; if opening fails the trace is printed and
     * this stays null.
     */
    public static PrintStream m_ps;
    static{
      try {
        m_ps = new PrintStream(new FileOutputStream("signal.log"),false);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    public BullFX(){
          super("EGI", "EGI", true);
    }

    /**
     * In server mode with a database-backed series, nothing is drawn until the series is ready,
     * and on the first pass the saved type and entry price are restored so the state machine
     * resumes instead of starting from -1.
     */
    public void showself(MenuCmdItem mci){
            ChartPanel cp=getCP();
            if (Global.bBullFXServer && !Global.bDSIReGen && cp.m_series.isDBBullFX()) {
                if (!cp.m_series.bBullReady) return;
                if (cp.m_series.bBullFirst){
                    iType = cp.m_series.iLastBullType;
                    fEntry = cp.m_series.fLastBullEntry;
                }
            }

            Vector vData=getChartData(mci);
            // Up to 200 earlier bars feed the warm-up of the 200-period average and BullFX_Sig's
            // size check.
            Vector prev=getPrev(200, vData, mci.bUpdate);
            Vector vecEMA200 = new Vector();
            // 30-interval charts outside server mode get only the EMA(200) line; no signals or
            // lights are computed.
            if (!Global.bBullFXServer && ChartDataSeries.getInterval(cp.m_series.m_iType) == 30){
                boolean b= TAFormula.calcEMA2(vData, prev, 200, vecEMA200);
                if (!b) return;
                cp.m_rcm.addLine(vecEMA200, getSName2(mci,2), 1, mci);

            }
            else{
                Vector vecEMA5 = new Vector();
                Vector vecEMA18 = new Vector();

                // The lights are copied only after BullFX_Sig succeeds, so on failure the panel
                // keeps its previous lights.
                boolean bRet=BullFX_Sig(vData, prev, vecEMA5, vecEMA18, vecEMA200);
                if (!bRet) return;

                cp.m_rcm.addLine(vecEMA200, getSName2(mci,2), 1, mci);

                cp.iBullLights[0] = light1;
                cp.iBullLights[1] = light2;
                cp.iBullLights[2] = light3;

            }

    }


    public String getSName(MenuCmdItem mci, int index){
        switch (index){
            case 0: return "EMA(5)";
            case 1: return "EMA(18)";
            case 2: return "EMA(200)";
            default: return null;
        }
    }


    /**
     * Adds one EMA value per bar in vecTickInfo to vecEMA, seeded with the simple average of the
     * preceding iPeriod prices; returns false without output when there is too little history.
     */
    public static boolean EMA(Vector vecTickInfo, Vector vecPrevTickInfo, float fExp, Vector vecEMA){
    if (vecTickInfo == null || vecEMA == null) return false;

    // The period is recovered from the smoothing factor; for 0.34, (2 - 0.34) / 0.34 = 4.88
    // truncates to 4, plus 1 gives 5.
    int iPeriod = (int) ((2 - fExp)/fExp) + 1;

    int n = vecTickInfo.size();
    int nPrev = vecPrevTickInfo.size();

    if (nPrev < iPeriod) return false;


    // The loop below reads n + iPeriod elements, so createAll is relied on to prepend iPeriod
    // previous prices to the n current ones.
    Vector vecAll = TAFormula.createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
    if (vecAll == null) return false;



    String sTime = null;
    float fSum = 0;
    float fPrice = 0;

    int i;

// seed the EMA with the simple average of the first iPeriod prices

    for (i = 0; i < iPeriod; i++){
        fPrice = TAFormula.getFloat(vecAll.elementAt(i));
        fSum += fPrice;
    }

    float fEMA = fSum / iPeriod;

    // Each step moves the average a fraction fExp toward the new price; only the n current prices
    // produce output, so vecEMA grows by exactly n entries.
    for (i = iPeriod; i < n + iPeriod; i++){
        fPrice = TAFormula.getFloat(vecAll.elementAt(i));
        sTime = TAFormula.getSTime(vecAll.elementAt(i));
        fEMA = fEMA + (fPrice - fEMA)*fExp;
        vecEMA.addElement(new FloatTimeInfo(fEMA, sTime));
    }
        return true;
}

    /**
     * Fills vecMACD, vecSignal and vecHistogram with one value per current bar; the short and long
     * EMAs run iPeriodSignal bars early so the signal line has its own warm-up.
     */
    public static boolean MACD(Vector vecTickInfo, Vector vecPrevTickInfo, float fEXPShort, float fExpLong, float fExpSignal, Vector vecMACD, Vector vecSignal, Vector vecHistogram){
    if (vecTickInfo == null || vecPrevTickInfo == null ||vecMACD == null || vecSignal == null || vecHistogram == null) return false;

    int iPeriodShortEMA = (int) ((2 - fEXPShort)/fEXPShort) + 1;
    int iPeriodLongEMA  = (int) ((2 - fExpLong)/fExpLong) + 1;
    int iPeriodSignal = (int) ((2 - fExpSignal)/fExpSignal) + 1;

    int n = vecTickInfo.size();
    int nPrev = vecPrevTickInfo.size();
    // The short period may not exceed the long one, and enough history must exist to seed the long
    // EMA and the extra signal bars.
    if (iPeriodShortEMA > iPeriodLongEMA || nPrev < iPeriodLongEMA + iPeriodSignal) return false;

    Vector vecEMA = new Vector();
    Vector vecPrevMACD = new Vector();
    Vector vecShortAll = new Vector();
    Vector vecLongAll = new Vector();
    Vector vecLongPrev = new Vector();
    Vector vecShortPrev = new Vector();

    // The series both EMAs run over: the last iPeriodSignal previous bars followed by the current
    // ones.
    vecEMA = TAFormula.createAll(vecTickInfo, vecPrevTickInfo, iPeriodSignal);
    if (vecEMA == null) return false;

    int i;
    // Walks backward through the previous bars just before the signal warm-up and inserts each at
    // the front, so the seed stays chronological; with nPrev 200, signal period 2 and short period
    // 5 it takes indices 193 to 197.
    for (i = nPrev - iPeriodSignal - 1; i >= nPrev - iPeriodSignal - iPeriodShortEMA; i--){
        vecShortPrev.insertElementAt(vecPrevTickInfo.elementAt(i), 0);
    }

    for (i = nPrev - iPeriodSignal - 1; i >= nPrev - iPeriodSignal - iPeriodLongEMA; i--){
        vecLongPrev.insertElementAt(vecPrevTickInfo.elementAt(i), 0);
    }

    if(!EMA(vecEMA, vecShortPrev, fEXPShort, vecShortAll)) return false;
    if(!EMA(vecEMA, vecLongPrev, fExpLong, vecLongAll)) return false;


    new ChartTickInfo();


    float fShortEMA, fLongEMA, fMACD;
    String sTime;
    // The first iPeriodSignal MACD values become the signal line's seed history; the rest align
    // one to one with the current bars.
    for (i = 0; i < n + iPeriodSignal; i++){
        fShortEMA = ((FloatTimeInfo)vecShortAll.elementAt(i)).m_fVal;
        fLongEMA = ((FloatTimeInfo)vecLongAll.elementAt(i)).m_fVal;
        sTime = ((FloatTimeInfo)vecLongAll.elementAt(i)).m_sTime;
        fMACD = fShortEMA - fLongEMA;

        if (i < iPeriodSignal){
            vecPrevMACD.addElement(new FloatTimeInfo(fMACD, sTime));
        }
        else {
            vecMACD.addElement(new FloatTimeInfo(fMACD, sTime));
        }
     }

    if (!EMA(vecMACD, vecPrevMACD, fExpSignal, vecSignal)) return false;

    int n1 = vecMACD.size();
    int n2 = vecSignal.size();
    float fSignal, fHisto;

    // A length mismatch between MACD and signal would misalign the histogram, so it aborts
    // instead.
    if (n1 != n2) return false;
    for (i = 0; i < n1 ; i++){
        fMACD = ((FloatTimeInfo)vecMACD.elementAt(i)).m_fVal;
        sTime = ((FloatTimeInfo)vecMACD.elementAt(i)).m_sTime;
        fSignal = ((FloatTimeInfo)vecSignal.elementAt(i)).m_fVal;
        fHisto = fMACD - fSignal;
        vecHistogram.addElement(new FloatTimeInfo(fHisto, sTime));
     }
     return true;
}



/**
 * Marks a bar with the note for a given state, appends comment text, and for the last bar shows a
 * box for buy, sell and the two target states; any exception is printed and swallowed.
 */
public static void addBullSignal(ChartTickInfo cti, int iState, float fPrice, String sTime, String sComments, boolean bLast, String sSymbol){

try {

    if(cti==null)System.out.println("CTI NULL");

    Image img=null;
    Image imgBuy=AboutFrame.getImage("uparrow.gif");
    Image imgSell=AboutFrame.getImage("downarrow.gif");
    Image imgP=AboutFrame.getImage("p.gif");
    Image imgL=AboutFrame.getImage("L.gif");
    Image imgBNO=AboutFrame.getImage("bno.gif");
    Image imgSNO=AboutFrame.getImage("sno.gif");

    // A zero price falls back to the bar's m_fEnter value.
    if(fPrice==0)fPrice=cti.m_fEnter;

    // Buy-side target, profit and loss notes get vertical offset 10 and sell-side ones -10; other
    // states add no note but still get comments.
    switch (iState) {
      case 1:
        img = imgBuy;
         cti.setNote(img, fPrice, 0, 0);
        break;
      case 7:
        img = imgSell;
         cti.setNote(img, fPrice, 0, 0);
        break;
        case 2:
            img = imgBNO;
            cti.setNote(img, fPrice, 0, 10);
            break;
        case 8:
            img = imgSNO;
            cti.setNote(img, fPrice, 0, -10);
            break;
        case 3:
            img = imgP;
            cti.setNote(img, fPrice, 0, 10);
            break;

        case 4:
            img = imgL;
            cti.setNote(img, fPrice, 0, 10);
            break;

        case 9:
            img = imgP;
            cti.setNote(img, fPrice, 0, -10);
            break;

        case 10:
            img = imgL;
            cti.setNote(img, fPrice, 0, -10);
            break;

        default:;
    }

    if (cti.m_sComments != null){
        String m_sComments = cti.m_sComments;
        cti.m_sComments = m_sComments + sComments;

    }
    else cti.m_sComments = sComments;

    if (bLast){
        if (iState  == 1) new SC_DSIMessageBox("EGI", "Buy " +sSymbol+ " @ "+TAFormula.roundFloat(fPrice,6));
        else if (iState == 7) new SC_DSIMessageBox("EGI", "Sell " +sSymbol+ " @ "+TAFormula.roundFloat(fPrice,6));
        else if (iState == 2) new SC_DSIMessageBox("EGI", sSymbol+" Buy Target price: "+TAFormula.roundFloat(fPrice,6));
        else if (iState == 8) new SC_DSIMessageBox("EGI", sSymbol+" Sell Target price: "+TAFormula.roundFloat(fPrice,6));
    }
}
    catch(Exception e){
        e.printStackTrace();
    }

}


/**
 * Runs the signal state machine across the bars and sets the three lights; returns false only when
 * inputs are null or fewer than 200 previous bars exist.
 */
public boolean BullFX_Sig(Vector vecTickInfo, Vector vecPrevTickInfo, Vector vecEMA5, Vector vecEMA18, Vector vecEMA200){
    if (vecTickInfo == null || vecPrevTickInfo == null) return false;
int n = vecTickInfo.size();
int nPrev = vecPrevTickInfo.size();
if (nPrev < 200) return false;

Vector vecMACD = new Vector();
Vector vecMACD_Sig = new Vector();
Vector vecMACD_His = new Vector();

// Return values are ignored, so the indexing below assumes every output vector is aligned with
// vecTickInfo by index.
TAFormula.calcEMA2(vecTickInfo, vecPrevTickInfo, 5, vecEMA5);
TAFormula.calcEMA2(vecTickInfo, vecPrevTickInfo, 18, vecEMA18);
TAFormula.calcEMA2(vecTickInfo, vecPrevTickInfo, 200, vecEMA200);
MACD(vecTickInfo, vecPrevTickInfo, 0.34f, 0.2f, 0.9f, vecMACD, vecMACD_Sig, vecMACD_His);



// The point size used in every threshold is taken once from the first bar's close.
float fc = ((ChartTickInfo)vecTickInfo.elementAt(0)).m_fExit;
float point = TAFormula.point(fc, 6);
String sTime;
ChartTickInfo cti, ctiPrev;
float fEMA5, fEMA200, fEMA18, fEMA5_1, fEMA18_1, fMACD, fMACD_1, fh, fl;

// A first pass outside database-backed server mode starts from a blank state; in that server mode
// the state restored in showself is kept.
boolean bFirst = getCP().m_series.bBullFirst;
if (bFirst && (Global.bDSIReGen || !getCP().m_series.isDBBullFX() || !Global.bBullFXServer) ){
    iType = -1;
    sLastTime = "01/01/00 12:00:00";
}

// Starts at 1 because each bar compares against the previous one.
for (int i = 1; i < vecEMA5.size(); i++){
    // after the first pass only the latest bar is evaluated
    if (!getCP().m_series.bBullFirst) i = n-1;

    // Jumping i to n - 1 makes this the final iteration, so only the newest bar is evaluated.
    if (Global.bBullFXServer && !Global.bDSIReGen && getCP().m_series.isDBBullFX()) {
        i = n-1;
    }


    cti = (ChartTickInfo)vecTickInfo.elementAt(i);
    cti.m_sComments = "";

    ctiPrev = (ChartTickInfo)vecTickInfo.elementAt(i-1);
    sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;

    fc = TAFormula.roundFloat(((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit, 6);
    fh = TAFormula.roundFloat(((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh, 6);
    fl = TAFormula.roundFloat(((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow, 6);

    fEMA5 = TAFormula.roundFloat(((FloatTimeInfo)vecEMA5.elementAt(i)).m_fVal, 6);
    fEMA18 = TAFormula.roundFloat(((FloatTimeInfo)vecEMA18.elementAt(i)).m_fVal, 6);
    fEMA200 = TAFormula.roundFloat(((FloatTimeInfo)vecEMA200.elementAt(i)).m_fVal, 6);

    fEMA5_1 = TAFormula.roundFloat(((FloatTimeInfo)vecEMA5.elementAt(i-1)).m_fVal, 6);
    fEMA18_1 = TAFormula.roundFloat(((FloatTimeInfo)vecEMA18.elementAt(i-1)).m_fVal, 6);

    fMACD = ((FloatTimeInfo)vecMACD.elementAt(i)).m_fVal;
    fMACD_1 = ((FloatTimeInfo)vecMACD.elementAt(i-1)).m_fVal;

boolean bBuy = false, bSell = false, bBNA = false, bSNA = false, bBTP = false, bBSL = false;
boolean bSTP = false, bSSL = false, bBRT = false, bSRT = false;

// One flag is set from the state left by earlier bars; the blocks below test these flags, not
// iType, so a transition on this bar does not feed the later tests of the same bar.
switch (iType){
    case iBuy:
            bBuy = true;
            break;
    case iBNA:
            bBNA = true;
            break;
    case iBTP:
            bBTP = true;
            break;
    case iBSL:
            bBSL = true;
            break;
    case iBRS:
            bBRT = true;
            break;
    case iSell:
            bSell = true;
            break;
    case iSNA:
            bSNA = true;
            break;
    case iSTP:
            bSTP = true;
            break;
    case iSSL:
            bSSL = true;
            break;
    case iSRS:
            bSRT = true;
            break;
    default:;
}

      // A buy needs the previous MACD at least 2 points up, the previous EMA(5) above EMA(18), and
      // the close at or below EMA(5).
      if (fMACD_1 >= 2 * point && fEMA5_1 > fEMA18_1 && fEMA5 >= fc) {
          // isLaterSignal stores this bar's time, so if Global.later does not rank equal times as
          // later, further time-gated signals on this bar are rejected.
          if (!bBuy && !bBTP && !bBSL && isNotConsecutive(ctiPrev, imgBuy) && isLaterSignal(cti, sTime, imgBuy)) {
            // On rescans every bar may signal; afterwards only the newest bar may.
            if (i == n-1 || getCP().m_series.bBullFirst){

              fEntry = fEMA5;


              cti.setNote(imgBuy, fEntry, 0, 0);

              String m_sComments = cti.m_sComments;
              cti.m_sComments = m_sComments + " Buy at " + fEntry +". ";

              iType = iBuy;
              iLastType = iBuy;
              getCP().m_series.insertBullFXSignal(iType, fEntry, sTime, cti.m_sComments);

            }
          }
      }

      if (fMACD_1 <= -2 * point && fEMA5_1 < fEMA18_1 && fEMA5 <= fc) {
          if (!bSell && !bSTP && !bSSL && isNotConsecutive(ctiPrev, imgSell) && isLaterSignal(cti, sTime, imgSell)) {
            if (i == n-1 || getCP().m_series.bBullFirst){

            fEntry = fEMA5;

              cti.setNote(imgSell, fEMA5, 0, 0);

              String m_sComments = cti.m_sComments;
              cti.m_sComments = m_sComments + " Sell at " + fEntry +". ";

              iType = iSell;
              iLastType = iSell;
              getCP().m_series.insertBullFXSignal(iType, fEntry, sTime, cti.m_sComments);
            }
          }
     }

    // Same trend conditions as a buy but with the close above EMA(5), so this and the buy block
    // never fire together; it records EMA(5) as a target without changing fEntry or iLastType.
    if (fMACD_1 >= 2 * point && fEMA5_1 > fEMA18_1 && fEMA5 < fc){
        if (!bBuy && !bBTP && !bBSL && isLaterSignal(cti, sTime, imgBNO)){

            if (i == n-1 || getCP().m_series.bBullFirst){
                cti.setNote(imgBNO, fEMA5, 0, 10);

                String m_sComments = cti.m_sComments;
                cti.m_sComments = m_sComments + " Buy target price: " + fEMA5 +". ";

                iType = iBNA;
                getCP().m_series.insertBullFXSignal(iType, fEMA5, sTime, cti.m_sComments);

            }
        }
    }


    if (fMACD_1 <= -2 * point && fEMA5_1 < fEMA18_1 && fEMA5 > fc){
        if (!bSell && !bSTP && !bSSL && isLaterSignal(cti, sTime, imgSNO)){

            if (i == n-1 || getCP().m_series.bBullFirst){
                cti.setNote(imgSNO, fEMA5, 0, -10);

                String m_sComments = cti.m_sComments;
                cti.m_sComments = m_sComments + " Sell target price: " + fEMA5 +". ";

                iType = iSNA;
                getCP().m_series.insertBullFXSignal(iType, fEMA5, sTime, cti.m_sComments);
            }
       }
    }



    // Profit is taken when the bar's high is at least 40 points above entry; a buy already stopped
    // out still qualifies.
    if ( (bBuy || bBSL) && (fh - fEntry) >= 40*point && fEntry != 0 && isLaterSignal(cti, sTime, imgP)){

        if (i == n-1 || getCP().m_series.bBullFirst){

            cti.setNote(imgP, fh, 0, 10);

            String m_sComments = cti.m_sComments;
            cti.m_sComments = m_sComments + " Buy take profit at " + TAFormula.roundFloat(fEntry + 40*point, 6) +". ";
            iType = iBTP;
            getCP().m_series.insertBullFXSignal(iType, fEMA5, sTime, cti.m_sComments);

        }
    }

    if ( (bSell || bSSL) && (fEntry - fl) >= 40*point && fEntry != 0 && isLaterSignal(cti, sTime, imgP)){
        if (i == n-1 || getCP().m_series.bBullFirst){

            cti.setNote(imgP, fl, 0, -10);

            String m_sComments = cti.m_sComments;
            cti.m_sComments = m_sComments + " Sell take profit at " + TAFormula.roundFloat(fEntry - 40*point, 6) +". ";
            iType = iSTP;
            getCP().m_series.insertBullFXSignal(iType, fEMA5, sTime, cti.m_sComments);
        }
    }


    // Stop loss fires when the low falls 30 points below entry, from either an open buy or one
    // that already took profit.
    if ( (bBuy || bBTP) && (fEntry - fl) >= 30*point && isLaterSignal(cti, sTime, imgL)){
        if (i == n-1 || getCP().m_series.bBullFirst){

            cti.setNote(imgL, fl, 0, 10);

            String m_sComments = cti.m_sComments;
            cti.m_sComments = m_sComments + " Buy stop loss at " + TAFormula.roundFloat(fEntry - 30*point, 6) +". ";
            iType = iBSL;
            getCP().m_series.insertBullFXSignal(iType, fEMA5, sTime, cti.m_sComments);
        }
    }

    if ( (bSell || bSTP) && (fh - fEntry) >= 30*point && fEntry != 0 && isLaterSignal(cti, sTime, imgL)){
        if (i == n-1 || getCP().m_series.bBullFirst){

            cti.setNote(imgL, fh, 0, -10);

            String m_sComments = cti.m_sComments;
            cti.m_sComments = m_sComments + " Sell stop loss at " + TAFormula.roundFloat(fEntry + 30*point, 6) +". ";
            iType = iSSL;
            getCP().m_series.insertBullFXSignal(iType, fEMA5, sTime, cti.m_sComments);
        }
    }

    // After a buy or buy profit, EMA(5) dropping below EMA(18) closes the trade: entry is cleared
    // and NotSameType blocks a repeat of this type.
    if ( (bBuy || bBTP) && fEMA5 < fEMA18 && isLater(sTime) && NotSameType(iBRS)){ //Now used for buy return signal
        if (i == n-1 || getCP().m_series.bBullFirst){

            fEntry = 0;
            String m_sComments = cti.m_sComments;
            cti.m_sComments = m_sComments + " Price: "+fc;

            iType = iBRS;
            getCP().m_series.insertBullFXSignal(iType, fEMA5, sTime, cti.m_sComments);

        }
    }

    if ( (bSell || bSTP) && fEMA5 > fEMA18 && isLater(sTime) && NotSameType(iSRS)){ //Now used for sell return signal
        if (i == n-1 || getCP().m_series.bBullFirst){

            fEntry = 0;
            String m_sComments = cti.m_sComments;
            cti.m_sComments = m_sComments + " Price: "+fc;

            iType = iSRS;
            getCP().m_series.insertBullFXSignal(iType, fEMA5, sTime, cti.m_sComments);

        }
    }

    // Lights: trend from EMA(5) against EMA(18), momentum from MACD against ±2 points, position
    // from close against EMA(200); equality gives YELLOW.
    if (i == n - 1){

        if (fEMA5 > fEMA18) light1 = GREEN;
        else if (fEMA5 < fEMA18) light1 = RED;
        else light1 = YELLOW;

        if (fMACD > 2*point) light2 = GREEN;
        else if (fMACD < -2*point) light2 = RED;
        else light2 = YELLOW;

        if (fc > fEMA200) light3 = GREEN;
        else if (fc < fEMA200) light3 = RED;
        else light3 = YELLOW;
        getCP().m_series.insertBullFXLights(light1, light2, light3);

        // iBullStatus remembers the last announced side, so the box appears once per change into
        // buy or sell and any other state resets it to 0.
        if (iType == iBuy){
            if (getCP().m_series.iBullStatus != 1){
                if (getPopupBull()) new SC_DSIMessageBox("EGI", "Buy " + getCP().m_series.m_sSymbol + " @ " + fEntry);
                getCP().m_series.iBullStatus = 1;
            }
        }
        else if (iType == iSell){
            if (getCP().m_series.iBullStatus != 2) {
                if (getPopupBull()) new SC_DSIMessageBox("EGI", "Sell " + getCP().m_series.m_sSymbol + " @ " + fEntry);
                getCP().m_series.iBullStatus = 2;
            }
        }
        else getCP().m_series.iBullStatus = 0;
    }
}

// Clearing the flag makes later calls evaluate only the newest bar.
if (bFirst) getCP().m_series.bBullFirst = false;
return true;

}

/**
 * Returns the position of the first note on the bar using this exact image instance, or 0 when
 * there is none.
 */
public static float getNotePrice(ChartTickInfo cti, Image img){
    if (cti.m_vNotes != null){
        for (int i = 0; i < cti.m_vNotes.size(); i++){
            if (((ChartNote)cti.m_vNotes.elementAt(i)).imImage == img)  return ((ChartNote)cti.m_vNotes.elementAt(i)).fPos;
        }
    }
    else return 0;
    return 0;
}


/**
 * The time is stored in sLastTime before the note check, so a bar already carrying this image
 * still advances the time.
 */
public boolean isLaterSignal(ChartTickInfo cti, String sTime, Image img){
    if (Global.later(sTime, sLastTime) <= 0) return false;

    sLastTime = sTime;

    if (cti.m_vNotes != null){
        for (int i = 0; i < cti.m_vNotes.size(); i++){
            if (((ChartNote)cti.m_vNotes.elementAt(i)).imImage == img) return false;
        }
        return true;
    }
    return true;
}


/**
 * True unless the given bar already has a note with this image; used on the previous bar to stop
 * back-to-back arrows.
 */
public boolean isNotConsecutive(ChartTickInfo cti, Image img){
    if (cti.m_vNotes != null){
            for (int i = 0; i < cti.m_vNotes.size(); i++){
                if (((ChartNote)cti.m_vNotes.elementAt(i)).imImage == img) return false;
            }
            return true;
    }
    return true;
}

public boolean isLater(String sTime){
    if (Global.later(sTime, sLastTime) <= 0) return false;

    sLastTime = sTime;

    return true;
}


/**
 * The parameter shadows the field iType; the comparison is against iLastType, which is updated on
 * success.
 */
public boolean NotSameType(int iType){
    if (iLastType == iType) return false;

    iLastType = iType;

    return true;
}


/**
 * 30-interval charts keep no signal state; otherwise the state is reset, notes cleared and
 * bBullFirst set so the next showself rescans all bars.
 */
public void removeItem(){
    if (ChartDataSeries.getInterval(getCP().m_series.m_iType) == 30) return;

    iType = -1;
    sLastTime = "01/01/00 12:00:00";
    getCP().m_series.bBullFirst = true;
    getCP().m_series.clearNotes();
}

/**
 * Holds a signal type, price and time; the default constructor uses -1 and the sentinel earliest
 * time.
 */
class BullStatus{
    public int iBullType;
    public float fBullPrice;
    public String sBullTime;

    public BullStatus(){
        iBullType = -1;
        fBullPrice = -1;
        sBullTime = "01/01/00 12:00:00";
    }

    public BullStatus(int iBullType, float fBullPrice, String sBullTime){
        this.iBullType = iBullType;
        this.fBullPrice = fBullPrice;
        this.sBullTime = sBullTime;

    }
}

}
