package com.welroria;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;

/**
 * Menu bar of a chart panel: chart type and line tools, export and print
 * actions, and back testing.
 */
public  class PanelMenuBar extends BaseMenu
	implements MouseListener, ActionListener, MouseMotionListener,
               Runnable, ItemListener {


    public static Frame gFrame= new Frame();

    protected static int INTERVAL_LENGTH=17;

    protected Label[] btn;


    protected PopupMenu[] ppm ;

   public  boolean isNormalBK=true;

    public  Panel p;
    protected static String[][] TSPstr;
    protected static int [][] iTSP;
	protected static boolean[] bDemoTSP;

	protected static String[] sHelp;

    protected PanelToolsBar m_ToolsBar;


 public Vector v_gAddLine=new Vector();

 private ChartDataSeries mCDS=new ChartDataSeries();

 /**
  * Joins the m_icr of each line with "|", e.g. three lines give "a|b|c". An empty vector gives "".
  */
 public  String getColorStr(Vector v){
	 String s="";
	 int iSize=v.size();
	 for(int i=0;i<iSize;i++){
	 	AddLine al=(AddLine)v.elementAt(i);
	 	s+=al.m_icr;
	 	if(i<iSize-1)s+="|";
	 }
	 return s;
 }

 public  void loadAddLineSetting(String s){
 		Vector ml=m_applet.m_cp.getMenuList();
 		int size=ml.size(),num=0;
 		for(int i=0;i<size;i++){
 			MenuCmd mc=(MenuCmd)ml.elementAt(i);
 			if(mc instanceof SubMenuCmd){
 					SubMenuCmd smc=(SubMenuCmd)mc;
 					// A matching entry is moved to the end and i is stepped back so the element
 					// that slid into slot i is still visited. Size stays the same because each
 					// remove is paired with an add. The moved entry is reached again at the end,
 					// where needMove is false, so it then gets loadSetting.
 					if(needMove(smc,s)){
 						ml.removeElement(mc);
 						ml.addElement(mc);
 						smc.m_bMoved=true;
 						i--;
 					}else{
 						smc.loadSetting(s);
 						smc.m_bMoved=false;
 					}
 			}
 		}
 		ml=m_applet.m_cp.getPipClubMenuList();
 		size=ml.size();
 		for(int i=0;i<size;i++){
 			MenuCmd mc=(MenuCmd)ml.elementAt(i);
 			if(mc instanceof SubMenuCmd){
 					SubMenuCmd smc=(SubMenuCmd)mc;
 					if(needMove(smc,s)){
 						ml.removeElement(mc);
 						ml.addElement(mc);
 						smc.m_bMoved=true;
 						i--;
 					}else{
 						smc.loadSetting(s);
 						smc.m_bMoved=false;
 					}
 			}
 		}
 }

 // True when a token of the setting string names this indicator before its '#' marker
 public boolean needMove(SubMenuCmd smc,String s){
 	// Returns false once m_bMoved is set, so loadAddLineSetting cannot move the same entry twice
 	// and its loop always ends.
 	int iPos=0;
 	if(s.indexOf("#")==-1 || smc.m_bMoved )return false;
 	StringTokenizer st=new StringTokenizer(s,"|");
 	while(st.hasMoreTokens()){

 		String ss=(String)st.nextToken();
 		iPos=ss.indexOf("#");
 		int iN=ss.indexOf(smc.sName);
 		if(iN!=-1 && iPos>iN)return true;
 	}
 	return false;
 }

 public void uncheckVolume(){
 	if(getcbx(Global.Translate("Volume"))!=null)
 	getcbx(Global.Translate("Volume")).setState(false);
 }

 public void checkVolume(){
		 CheckboxMenuItem cbmi=getcbx(Global.Translate("Volume"));
		if(cbmi==null)return;
	 	cbmi.setState(true);
	 		 m_applet.updateCharts();
	 		m_applet.showVolume(true);
	 		m_applet.paintComponents(m_applet.getGraphics());
			m_applet.m_chart.resize();
 }

 public void disableMenu(PopupMenu pm){
     int j=0;
     MenuItem mi;
     int iS=pm.getItemCount();

     // i indexes the menu and i+j indexes bDemoTSP, where j counts removed items. After a removal
     // the same menu slot holds the next item, so i is stepped back. Example: remove item 2 (j=1),
     // then menu slot 2 is checked against flag 3.
     for(int i=0+j;(i+j)<bDemoTSP.length;i++){
 		if(!bDemoTSP[i+j]){
     	    mi=(MenuItem)pm.getItem(i);
     	    mi.setEnabled(false);



     	    if(!Global.bVisible){
     	    	pm.remove(mi) ;
     	    	j++;
     	    	i--;
     	    }
 		}
 	}
 }

 public void setChartTypeMenu(String s){
 	CheckboxMenuItem mi;
 	int i=0;
 	// Strings other than bar, line or candle select index 0. The first three items of ppm[2] must
 	// be in the order bar, line, candle.
 	if(s.equalsIgnoreCase(Global.BAR)||s.equalsIgnoreCase("Bar"))i=0;
	if(s.equalsIgnoreCase(Global.LINE)||s.equalsIgnoreCase("Line"))i=1;
	if(s.equalsIgnoreCase(Global.CANDLE)||s.equalsIgnoreCase("Candle"))i=2;
	for(int j=0;j<3;j++){
		mi=(CheckboxMenuItem)ppm[2].getItem(j);
		if(i==j)mi.setState(true);
		else mi.setState(false);
	}
 }

public void setCompareLineType(int iType){
	 	Vector v=m_applet.m_chart.m_vecAddLines;
	 	boolean bChanged=false;
	 	for(int i=0;i<v.size();i++){
			AddLine al=(AddLine)v.elementAt(i);
			if(al.getCompare()){
				bChanged=true;
				al.setDrawType(iType);
			}
	 	}
	 	// Marks the chart as modified and repaints only if at least one compare line was changed.
	 	if(bChanged){
	 		m_applet.m_chart.bModified=true;
			m_applet.threadPaint();
	 	}
 	}

 public String getTSPString(){
     if(m_applet.bPaused)
     	return "Custom";

	int itype=m_applet.getType();

	// For a stock, an intraday type ending in 1 is looked up under a widened code, e.g. 11 becomes
	// 111.
	if(Global.isStock && itype%10==1 && m_applet.isIntraday())itype=itype*10+1;

	for(int i=0;i<INTERVAL_LENGTH;i++){
		for(int j=0;j<iTSP[i].length;j++){
			if(itype==iTSP[i][j])
			    return Global.Translate(TSPstr[i][j]);
		}
	}

	// Tick chart types are 44300 plus a tick code, so 44305/100 == 443.
	if(itype/100==443)
		return getTickString(itype)+", "+Global.iMaxBars+" bars";
	return null;
}

public static String getTypeString(int itype){
	for(int i=0;i<INTERVAL_LENGTH;i++){
		for(int j=0;j<iTSP[i].length;j++){
			if(itype==iTSP[i][j])
			    return Global.Translate(TSPstr[i][j]);
		}
	}
	if(itype/100==443)
		return getTickString(itype);
	return null;
}

public boolean addLine(){
   // 1-m_iLine toggles between 0 and 1, which holds only while m_iLine is 0 or 1.
   m_applet.setAddLine(1-m_applet.m_iLine);
   boolean b=(m_applet.m_iLine==1);
   getcbx(Global.Translate("add line")).setState(b);
   return b;
}

public void displayData(boolean b){
 	m_applet.m_chart.popupRefPanel(1000,true);
}

 public boolean showPointer(){
	// The assignment flips m_bShowPointer and passes the new value to the checkbox in one step.
	getcbx(Global.Translate("Show Pointer")).setState(
                m_applet.m_bShowPointer=!m_applet.m_bShowPointer );
	doShowPointer(m_applet.m_bShowPointer);
	Dimension d=m_applet.m_pChart.getSize();
	m_applet.updatePointer(d.width / 2, d.height / 2, "", "",
                                               null, null, -1.0F);
	return m_applet.m_bShowPointer;
 }


public  void  setLiveStatus(boolean b){
	m_ToolsBar.setLiveStatus(b);
	if(b) m_ToolsBar.setUpdateTime(MinBar.m_clock.getMarTime());
}

public void doTickChart(int iType){
	m_applet.changeSetting(toString(m_applet.getSymbol(),44300+iType));
}

public static int[] iTicks;
public static String[] sTicks;

public static String getTickString(int iType) {
    // Only the last two digits are the tick code, e.g. 44305 gives 5; only the first four entries
    // of iTicks are searched.
    iType %= 100;
    for (int i = 0; i < 4; i++) {
        if (iTicks[i] == iType)
            return Global.Translate(sTicks[i]);
    }
    return null;
}

public static int getTickType(String s){
	// Falls back to 44301 when s starts with none of the first four tick names; a prefix match is
	// enough.
	int iType=44301;
	for(int i=0; i<4;i++){
		if(s.startsWith(sTicks[i]))
			return 44300+iTicks[i];
	}
	return iType;
}

    public void refreshLayout(){
    	this.doLayout();
    	m_pWest.doLayout();
    	m_pEast.doLayout();
    	p.doLayout();
     	m_ToolsBar.refreshLayout();
    }

    public void removeComp(){
	  p.removeAll();
	  m_pWest.removeAll();
	  m_pEast.removeAll();
	  m_ToolsBar.removeAll();
    }

	public void run(){
		try{
			URL r = new URL("http://dataserver.example/dataservice/intraday.asp?cmd=GET&type=11&symbol=EUR/USD");
			// A connection test only: success prints a message and any failure is ignored.
			r.openStream();
			System.out.println("Test succ");
		}catch(Exception e){}
	}

	public void addHelp( Menu m){
		// The last help entry is replaced with the about text before the items are built. Entries
		// for which createMI returns null are skipped.
		sHelp[sHelp.length-1]="About "+Global.AppName;

		for(int i=0;i<sHelp.length; i++ ){
			MenuItem mtmp = createMI( sHelp[i]);
			if( mtmp != null )
				m.add( mtmp);
		}
	}


	public void turnonMenu(){
	 		turnonMenu(3);
	 		turnonMenu(5);
	 }

	 public void turnonMenu(int i){
	  PopupMenu pm=ppm[i];
	   int iSize=pm.getItemCount();
	   for(int ii=0;ii<iSize;ii++){
		pm.getItem(ii).setEnabled(true);
	} }

	    public void doPrint(){
 		Global.bPrint=true;
  	    boolean bChanged=false;
  	    int isch=m_applet.iScheme;
  	    // For printing, scheme 1 and the other background are set temporarily; bChanged records
  	    // that they must be restored afterwards.
  	    if(Global.bTransPrint && isNormalBK){
 		m_applet.ChangeScheme(1);
  		isNormalBK=!isNormalBK;
		m_applet.changeBK();
  		bChanged=true;
     }
     PrintUtilities.printComponent(m_applet.m_pChart);
     // Restores the scheme saved in isch and flips the background back, so isNormalBK ends as it
     // was.
     if(bChanged){
     	 m_applet.ChangeScheme(isch);
     	 isNormalBK=!isNormalBK;
		 m_applet.changeBK();
     }
 	Global.bPrint=false;
    }


    public void doExport2File(String fn){
    	// With no name given, a save dialog is shown; if it is cancelled fn stays null and nothing
    	// is written.
    	if(fn==null){
			FileDialog fd=new FileDialog(gFrame,"Export Data File Name",FileDialog.SAVE);
			fd.setDirectory(NewWinJ.sWorkingDir);
			fd.show();
			if(fd.getDirectory()!=null && fd.getFile()!=null){
				fn=fd.getDirectory()+fd.getFile();
			}
		}
    	if(fn!=null){
    		if(!fn.endsWith(".csv"))fn=fn+".csv";
         	m_applet.export2File(fn);
    	}
    }

    public void doExport2jpg(){
    	String fn="";
       FileDialog fd=new FileDialog(gFrame,"Export JPEG File Name",FileDialog.SAVE);
       fd.setDirectory(NewWinJ.sWorkingDir);
       fd.show();
       if(fd.getDirectory()!=null && fd.getFile()!=null){
           fn=fd.getDirectory()+fd.getFile();
       }
       // An empty name means the dialog was cancelled.
       if(fn.length()==0)return;
       if(!fn.endsWith(".jpg"))fn=fn+".jpg";
	   Dimension size = m_applet.m_pChart.getSize();
	   // The image has the chart panel's current size and no alpha, because JPEG carries none.
	   BufferedImage chartImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
	   Graphics2D g2 = chartImage.createGraphics();

	   try {
	       m_applet.m_pChart.paint(g2);
	       OutputStream out = new FileOutputStream(fn);
	       JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
	       encoder.encode(chartImage);
	       out.close();
	   }
	   catch(Exception e) {
	      System.out.println(e);
	   }
	   g2.dispose();
    }

    public void doExport2ClipBoard(){
    	m_applet.export2ClipBoard();
    }

    /**
     * Acts like a radio group: only the item identical to o stays checked. Passing an object not
     * in the list unchecks all of them.
     */
    public void selectItem(Object o){
        for(int i=0; i<v_gAddLine.size();i++){
        	Object oo=v_gAddLine.elementAt(i);
        	if(oo instanceof CheckboxMenuItem ){
				if(oo==o) ((CheckboxMenuItem)oo).setState(true );
		        else ((CheckboxMenuItem)oo).setState(false);
			}
        }
    }

	public void addHorLine(){
	    m_applet.setAddLine(3);
	    selectItem(getcbx(Global.Translate("Add Horizontal Line")));
	}

	public void addVerLine(){
		m_applet.setAddLine(2);
	    selectItem(getcbx(Global.Translate("Add Vertical Line")));
	}

	public void addText(){
		m_applet.setAddLine(4);
		selectItem(getcbx(Global.Translate("Add Text")));
	}

	public void addFibEX(){
        m_applet.setAddLine(1,Global.iFibStyle);
        selectItem(getcbx(Global.Translate("Add Fibonacci Retracements")));
	}

    public void addFibPJ(){
		// Resets the click count so a new projection starts from its first click.
		m_applet.m_chart.iClickedCount=0;
		m_applet.setAddLine(7);
		selectItem(getcbx(Global.Translate("Add Fibonacci Projections (Beta)")));
	}

	public void addRadioEX(){
		m_applet.setAddLine(1,8);
		selectItem(getcbx(Global.Translate("Add Gann Lines")));
	}

	public void addGannFan(){
		m_applet.setAddLine(8);
		selectItem(getcbx(Global.Translate("Add Gann Fan")));
	}

	public void addLineEX(){
		m_applet.setAddLine(1);
	    selectItem(getcbx(Global.Translate("Add LINE")));
	}

	public void uncheckAddLine(){
       for(int i=0; i<v_gAddLine.size();i++){
        	Object oo=v_gAddLine.elementAt(i);
        	if(oo instanceof CheckboxMenuItem )
				((CheckboxMenuItem)oo).setState(false);
       }
       m_ToolsBar.refreshImage();
	   // 0 is the off state of the toggle in addLine.
	   m_applet.setAddLine(0);
	}

    public void doBackTest(String sTime,String sETime, int iInterval) {
        // The old series is kept so its stock id and symbol can be copied onto the loaded
        // back-test series.
        ChartDataSeries cds=m_applet.m_series;
        m_applet.m_series.removeChart(m_applet);
      	if(m_applet.m_seriesOverlay!=null)  m_applet.m_seriesOverlay.removeChart(m_applet);
        disableMenuadv(true);
        // disableMenuadv(true) also disables btn[3], so it has to be enabled again after that
        // call.
        btn[3].setEnabled(true);

        try{
        	String sLink=SP_DataFetch.getDS()+"gethistintraday.asp?fx_id="+m_applet.getSymbolID()+"&btime="+Global.enCode(sTime)+"&gap="+iInterval+"&ticks=0"+"&ab=A"
        	+"&etime="+Global.enCode(sETime);
       	WebProxy	wp=new WebProxy(sLink);
        m_applet.m_series=DataServerAgent.loadTickInfo(wp);
        m_applet.m_series.m_iStockID=cds.m_iStockID;
        m_applet.m_series.m_sSymbol=cds.m_sSymbol;
        	m_applet.m_menuBar.m_settingmenu.saveSetting.setEnabled(false);
        // Example: iInterval 60 gives type 12 and the name "<symbol>_1 Hour". The division is on
        // integers, so 90 also reads "1 Hour".
        m_applet.m_series.m_iType=iInterval/6 +2;
        m_applet.m_series.addChart(m_applet);
        	LoadManager.gvBSeries.addElement(m_applet.m_series);   // add this datablock to LoadManager
        Component t=m_applet.getParent();
       	m_applet.bBackTesting=true;
            String sName = m_applet.getSymbol() + "_" + (iInterval / 60) + " Hour" ;
            	m_applet.m_chart.m_line.setName( sName);
        if(t instanceof Dialog){
            ((TADialog)t).setTitle( sName) ;
            	m_applet.m_series.sCustName = sName;
        }
        if(Global.bFXTrainer) {
         	FXLogin.gss.fillCDS(m_applet.m_series);
        }
        if(Global.bProSignal && Global.bProSigServer){
        	FXLogin.gpss.fillCDS(m_applet.m_series);
        }
        	m_applet.updateCharts2();
        }catch(Exception e){Global.writeLog(e);}
    }

    public void doBackTest(ChartDataSeries cds) {
    	// The applet is detached from the current series and overlay only when cds is not ADV
    	// data.
    	if( ! cds.bADVData) {
	        m_applet.m_series.removeChart(m_applet);
	        if(m_applet.m_seriesOverlay!=null)m_applet.m_seriesOverlay.removeChart(m_applet);
      	}
        try{
            m_applet.m_series=cds;
           if(m_applet.m_chart.m_line!=null){
	            m_applet.m_chart.m_line.setName( cds.sCustName);
            }
        m_applet.m_series.addChart(m_applet);
         	m_applet.m_menuBar.m_settingmenu.saveSetting.setEnabled(false);
         	disableMenuadv(true);
         btn[3].setEnabled(true);
         mCDS=m_applet.m_series;

          LoadManager.gvBSeries.addElement(m_applet.m_series);   // add this datablock to LoadManager

if(Global.bDebug)		System.out.println("Data Series Attached");
        Component t=m_applet.getParent();
        	m_applet.bBackTesting=true;
        if(t instanceof Dialog){
        	if(cds.sCustName!=null)
            ((TADialog)t).setTitle(cds.sCustName);
            else
            ((TADialog)t).setTitle(m_applet.getSymbol()+"(Back Test)");
        }

if(Global.bDebug)        System.out.println("Updated Chart2");

        m_applet.updateCharts2();
        }catch(Exception e){Global.writeLog(e);}
    }

    private void GetExternalData(){
    	final JFileChooser fc=new JFileChooser();
		try{
			// Starts the chooser in the canonical working directory. If the path cannot be
			// resolved, the chooser keeps its default directory.
			File fpath = new File( new File(".").getCanonicalPath() );
			if (!fpath.exists())
			fpath.mkdir();
			fc.setCurrentDirectory(fpath);
		} catch (IOException e){
		}

		ExtensionFilter filter=new ExtensionFilter("csv");
		fc.setFileFilter(filter);
		int returnVal = fc.showOpenDialog(this);
		if (returnVal==JFileChooser.APPROVE_OPTION){
			File f=fc.getSelectedFile();
			String sF=f.getPath();

			if (sF != null && sF.length() > 0)	{
				     String dataRecords=Global.getMLbyFile( sF );

				DataInput csvInput=new DataInput(dataRecords,this);
     			int x=this.getX();
     			int y=this.getY();
     			// The data dialog opens 150 pixels right of and below this bar.
     			csvInput.setLocation(x+150,y+150);
     			csvInput.setVisible(true);
			}
		}
    }


    public void disableMenuadv(boolean bdisable){
    int filemenusize=ppm[0].countItems();
    for(int i=0;i<filemenusize;i++){
    		String sdisa= "Change Symbol... Launch Duplicate Chart";
    	// The test is whether the label occurs inside this combined string, so both "Change
    	// Symbol..." and "Launch Duplicate Chart" match, as would any label that is part of that
    	// text.
    	if(sdisa.indexOf(ppm[0].getItem(i).getLabel())!=-1){
    		ppm[0].getItem(i).setEnabled(!bdisable);
    	}
    	if (ppm[0].getItem(i).getLabel().startsWith("Overlay")){
    		ppm[0].getItem(i).setEnabled(!bdisable);
    	}
    }
    int viewmenusize=ppm[1].countItems();
    for(int i=0;i<viewmenusize;i++){
    	// Only the first item starting with "Reload Data" is changed.
    	if (ppm[1].getItem(i).getLabel().startsWith("Reload Data")){
    		ppm[1].getItem(i).setEnabled(!bdisable);
    		break;
    	}
    }

    btn[3].setEnabled(!bdisable);

    int drawmenusize=ppm[4].countItems();
    for(int i=0;i<drawmenusize;i++){
    	String sdisa= "Last High/Low";
        if (sdisa.indexOf(ppm[4].getItem(i).getLabel())!=-1){
				ppm[4].getItem(i).setEnabled(!bdisable);
        }
    }

	m_applet.m_chart.m_rbMenu.mTrader.setEnabled(!bdisable);
	m_applet.m_chart.m_rbMenu.m_TS.setEnabled(!bdisable);
}



}
