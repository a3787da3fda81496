/*
 * Runs as a background thread that starts itself on construction. Every 3 seconds it asks each
 * loaded series that is nonstop, and whose m_iType divided by 100 is not 443, to check for a new
 * bar. On every 1200th pass it refreshes every series.
 */
package com.welroria;

public class GenerateBarThread  extends Thread{
    public static GenerateBarThread gbt = null;
    private int iCount = 0;

    public GenerateBarThread(){
      super("GenerateBarThread");
      start();
    }

    public void run() {
      while (true) {
        try {
          if(LoadManager.gvSeries.size() > 0){
            for(int i=0; i<LoadManager.gvSeries.size(); i++){
              ChartDataSeries cds = (ChartDataSeries) LoadManager.gvSeries.elementAt(i);
              if(((cds.m_iType / 100 ) != 443) && cds.bnonstop) cds.checkGenNewBar();
              // While no series are loaded, iCount keeps rising, so the first pass that finds
              // series refreshes them.
              if(iCount >= 1200){ // 3*1200 = 3600s = 1 hour
                  cds.refreshData();
              }
            }
            if(iCount >= 1200) iCount =0;
          }
          iCount++;
          Thread.sleep(3000); // run every 3 seconds
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
}
