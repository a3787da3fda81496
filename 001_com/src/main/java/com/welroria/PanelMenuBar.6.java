package com.welroria;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class PanelMenuBar extends BaseMenu
						  implements java.awt.event.MouseListener, 
						  ActionListener,   
						  java.awt.event.MouseMotionListener, 
						  Runnable, 
						  java.awt.event.ItemListener
{
    public Menu mnuSymbol;
	public Menu mnuSymbolOver;
	protected static int INTERVAL_LENGTH=17;
	protected static int INTERVAL_WIDTH=6;
	public boolean isNormalBK = true;
	private DelMenuCmd m_cmddel;
	CheckboxMenuItem mStrict;
	public static String[] sSymbolList;
	public static String[] sCFDList;
	public void createOverlaySymbolList(PopupMenu ppm){
		mnuSymbolOver = new Menu(Global.Translate("Overlay")+" (Beta)");
		for(int i=0; i < sSymbolList.length; i++)
		{
			// The last sCFDList.length entries of sSymbolList are taken to be the CFDs. They are
			// skipped here and grouped under "CFDs" below. The rest are grouped by their first
			// three chars, so each must be at least three chars long.
			if(i < (sSymbolList.length-sCFDList.length))
			{
				Menu mC2 = getMenu(mnuSymbolOver, sSymbolList[i].substring(0,3));
				FXMenuItem mi2 = new FXMenuItem(sSymbolList[i]);
				mi2.sSym = sSymbolList[i];
				mi2.bOverLay = true;
				mi2.addActionListener(this);
				mC2.add(mi2);
			}
		}
		for(int i=0; i < sCFDList.length; i++)
		{
				Menu mC2 = getMenu(mnuSymbolOver, "CFDs");
				FXMenuItem mi2 = new FXMenuItem(sCFDList[i]);
				mi2.sSym = sCFDList[i];
				mi2.bOverLay = true;
				mi2.addActionListener(this);
				mC2.add(mi2);
		}
		// The overlay menu is always built but is attached only when pd_id is 2.
		if(Global.pd_id==2) ppm.add(mnuSymbolOver);
	}
	public void greyButton(boolean b){
		// Enables items 18 to 25 of mnuSymbol, so that menu must hold at least 26 items.
		for (int i = 18; i < 26; i++){
				MenuItem m = mnuSymbol.getItem(i);
				m.setEnabled(b);
		}
	}
	public void checkSymbolList(Object o)
	{
		// In this mode items carry their own symbol. Otherwise, an item's position in vSymbolList
		// picks the symbol in sSymbolList, so the two must stay parallel.
		if(Global.bCMC){
			if ( o instanceof FXMenuItem)
			{
				FXMenuItem mi = (FXMenuItem)o;
				m_applet.changeSym(mi.sSym);
				m_applet.deleteAllLine();
			}					
			return;
		}
		int pos = vSymbolList.indexOf(o);
		if ( pos != -1)
		{
			CheckboxMenuItem m = (CheckboxMenuItem)o;
			String tmpStrg = sSymbolList[pos];
			checkonSymbolList(tmpStrg);
			m_applet.changeSym(tmpStrg);
			m_applet.deleteAllLine();
		}
	}
	public void checkonSymbolList(String s){
	}
	protected Vector vSymbolList = new Vector();;

	public void doSymbol(String s)
	{
		m_applet.changeSym(s);
	}
	public void doShowPointer(boolean b)
	{
		m_applet.doShowPointer(b);
	}
	public void doLivePriceTickLine(boolean b)
	{
		m_applet.m_chart.bLivePriceTickLine = b;
	}

	public void doIndicatorLegend(boolean b)
	{
		m_applet.m_chart.bIndicatorLegend = b;
	}
	
	public void doChangeScheme(int isch)
	{
		m_applet.ChangeScheme(isch);
		// Read back after ChangeScheme, which decides isNormal.
		this.isNormalBK = m_applet.isNormal;
		m_applet.threadPaint();
	}

	public void doChartType(String s)
	{
		if(s.equalsIgnoreCase(Global.BAR) || s.equalsIgnoreCase("Bar") )
		{
			m_applet.showBar(true);
			getcbx(Global.BAR).setState(true);
			getcbx(Global.LINE).setState(false);
			getcbx(Global.CANDLE).setState(false);
			getcbx(Global.HA).setState(false);
		}
		if(s.equalsIgnoreCase(Global.LINE) || s.equalsIgnoreCase("Line") )
		{
			m_applet.showLine(true);
			getcbx(Global.BAR).setState(false);
			getcbx(Global.LINE).setState(true);
			getcbx(Global.CANDLE).setState(false);
			getcbx(Global.HA).setState(false);
			getcbx(Global.KAGI).setState(false);
			getcbx(Global.PFD).setState(false);
		}
		if(s.equalsIgnoreCase(Global.CANDLE) || s.equalsIgnoreCase("Candle") )
		{
			m_applet.showCandleStick(true);
			getcbx(Global.BAR).setState(false);
			getcbx(Global.LINE).setState(false);
			getcbx(Global.CANDLE).setState(true);
			getcbx(Global.HA).setState(false);
			getcbx(Global.KAGI).setState(false);
			getcbx(Global.PFD).setState(false);
		}
		if((s.equalsIgnoreCase(Global.HA)) || s.equalsIgnoreCase("Heikin Ashi") )
		{
			m_applet.showCandleStick(true);
			getcbx(Global.BAR).setState(false);
			getcbx(Global.LINE).setState(false);
			getcbx(Global.CANDLE).setState(false);
			getcbx(Global.HA).setState(true);
			getcbx(Global.KAGI).setState(false);
			getcbx(Global.PFD).setState(false);
			
			m_applet.iDType=1;
		}
		// KAGI and PFD only set the state and iDType. They call no show method.
		if((s.equalsIgnoreCase(Global.KAGI)) || s.equalsIgnoreCase("KAGI") )
		{
			getcbx(Global.BAR).setState(false);
			getcbx(Global.LINE).setState(false);
			getcbx(Global.CANDLE).setState(false);
			getcbx(Global.HA).setState(false);
			getcbx(Global.KAGI).setState(true);
			getcbx(Global.PFD).setState(false);

			m_applet.iDType = 3;
		}
		if((s.equalsIgnoreCase(Global.PFD)) || s.equalsIgnoreCase("PFD") )
		{
			getcbx(Global.BAR).setState(false);
			getcbx(Global.LINE).setState(false);
			getcbx(Global.CANDLE).setState(false);
			getcbx(Global.HA).setState(false);
			getcbx(Global.KAGI).setState(false);
			getcbx(Global.PFD).setState(true);
			
			m_applet.iDType= 2;
		}
	}

	protected CheckboxMenuItem mnu_TSP[][];
	protected static int iTSP[][];
	public void doTimeScale(int itype)
	{
		// mnu_TSP and iTSP must both be at least INTERVAL_LENGTH by INTERVAL_WIDTH. Empty slots
		// are skipped, and every item whose code equals itype is checked.
		for (int k = 0; k < INTERVAL_LENGTH; k++) {
			for (int l = 0; l < INTERVAL_WIDTH; l++) {
				if(mnu_TSP[k][l]!=null){
					if( iTSP[k][l]==itype ) {
						mnu_TSP[k][l].setState( true );
					} else {
						mnu_TSP[k][l].setState( false);
					}
				}
			}
		}
	}

	String lSetting;
	
	/**
	 * The string must hold at least one '*' token. Its first token is read here only to check
	 * that.
	 */
	public void loadSetting(String s)
	{
		m_applet.m_chart.bLoadSetting = true;
        lSetting = s;  
        StringTokenizer st = new StringTokenizer(s,"*");
        st.nextToken();
        
        if(m_cmddel!= null) m_cmddel.actionPerformed(null);
        
        loadSetting2();
		
		m_applet.m_chart.bLoadSetting = false;
	}

	/**
	 * Leaves both load flags set. menuSetting2 must follow to apply lSetting and clear them.
	 */
	public void menuSetting(String s)
	{
		m_applet.m_chart.bLoadSetting = true;
		m_applet.bMenuSetting = true;
        lSetting = s;  
        
        if(m_cmddel != null) m_cmddel.actionPerformed(null);
	}
	
	public void menuSetting2()
	{
        StringTokenizer st = new StringTokenizer(lSetting,"*");
        st.nextToken();

        loadSetting2();
		
		m_applet.bMenuSetting = false;
		m_applet.m_chart.bLoadSetting = false;
	}

	/**
	 * A null argument reapplies the previous lSetting.
	 */
	public void setSetting(String s)
	{
		if(s!=null) lSetting=s;
        
        if(m_cmddel != null) m_cmddel.actionPerformed(null);
        
		loadSetting2();
		m_applet.m_chart.bLoadSetting = false;
	}

	public void loadDefaultSetting()
	{
        lSetting = m_applet.m_cp.getSetting();
        
        loadSetting2();
		
	}
	
	private ChartDataSeries mCDS = new ChartDataSeries();

	int iPivotDailyEnding = 0;

	public void loadSetting2()
	{
		String ChartType = "CANDLE";
		String sCustName = null;
		String overlaySym = null;
		int iColor = 0;
		int iThickness = 0;
		try
		{
			// Everything that the optional tokens can switch on is reset first, so an option
			// absent from the string ends up off.
			m_applet.iDType = 0;
			m_applet.removeAlertLines();
			setSupRes(false);
			setSupResW(false);
			setSupResM(false);
			setSupRes2(false);
			setSupResY(false);
	        
			m_applet.bChangeLayout = false;
			m_applet.m_chart.bLoadSetting = true;
			m_applet.m_chart.bChangeMargin = false;
	        
	        String s = lSetting;
			// The setting is a '*'-separated list: symbol field, pointer flag, scheme, chart type,
			// data type, lines, added lines, then tagged options. A missing token throws
			// NoSuchElementException, which the catch below logs, abandoning the rest of the load.
			StringTokenizer st  = new StringTokenizer(s,"*");
	        String sym = st.nextToken();
	        overlaySym = null;
	        StringTokenizer stOverlay = new StringTokenizer(sym,"|");
	        if(stOverlay.hasMoreTokens())
	        {
	        	sym = stOverlay.nextToken();
	        }
	        if(stOverlay.hasMoreTokens())
	        {
	        	overlaySym = stOverlay.nextToken();
	        }
	        if(stOverlay.hasMoreTokens())
	        {
	        	iColor = Integer.parseInt(stOverlay.nextToken());
	        }
	        if(stOverlay.hasMoreTokens())
	        {
	        	iThickness = Integer.parseInt(stOverlay.nextToken());
	        }
	        String sShowPointer = st.nextToken();
	        if(sShowPointer.equalsIgnoreCase("1"))
	        	doShowPointer(true);
	        else 
	        	doShowPointer(false);
	        
	        String BK = st.nextToken();
			int isch = Global.getInt(BK);
			doChangeScheme(isch);
			
			BK = st.nextToken();
			int iIR = 3;
			int iBC = 2;
			boolean bPFD = false;
			boolean bKAGI = false;
			if(BK.indexOf("|") == -1)
			{
				ChartType = BK;
			}
			else
			{
				StringTokenizer stCT  = new StringTokenizer(BK,"|");
				ChartType = stCT.nextToken();
				if(stCT.hasMoreTokens())
				{
					// A second field marks KAGI with reversal iIR. A third marks PFD with box
					// count iBC and, being read later, overrides iDType to 2.
					iIR = Integer.valueOf(stCT.nextToken());
					m_applet.iDType = 3;
					bKAGI  =true;
				}
				
				if(stCT.hasMoreTokens())
				{
					iBC = Integer.valueOf(stCT.nextToken());
					m_applet.iDType =2;
					bPFD = true;
				}
			}

			String sType = st.nextToken();
			
			boolean bBK=false;
			int iType = -1;
			
			// A back-test type has the form "B<name>_<interval>|<start ms>|<end ms>". The name
			// keeps everything after the 'B'. The interval is matched against
			// NewAdvCData.intervals, and iType stays -1 when none matches.
			if(sType.charAt(0)=='B')
			{
	        	    StringTokenizer st2  = new StringTokenizer(sType,"|");
	        	    
	        	    sType = st2.nextToken();
	        	    sCustName = sType.substring(1);
	        	    
	        	    sType = sType.substring(sType.indexOf("_") + 1 ).trim();
	        	    
	        	    for(int i=0; i<NewAdvCData.intervals.length;i++)
	        	    {
	        	    	if(NewAdvCData.intervals[i].trim().equalsIgnoreCase(sType))
	        	    	{
	        	    		iType = NewAdvCData.iMin[i];
	        	    		break;
	        	    	}
	        		}
	        	    
	        	    long lStartDate = Long.parseLong(st2.nextToken());
	        	    long lEndDate = Long.parseLong( st2.nextToken());

	        	    // CFD symbols are loaded as EUR/USD data, and the custom name is rebuilt to
	        	    // match.
	        	    if(isCFD(sym))
	        	    {
	        	    	sym = "EUR/USD";
	    	    	    sCustName = "EUR/USD"+"_"+sType;
	        	    }

        	    	LoadHistData.getDataNT(sym, lStartDate, lEndDate, iType,false);
			        
			    	LoadHistData.cds.sCustName = sCustName;
			    	LoadHistData.cds.bADVData = true;
		    		for (int i = 0; i < LoadHistData.lTSP.length; i++) 
		    		{
		    			if( LoadHistData.lTSP[1][i]==iType ) 
		    			{
		    				LoadHistData.cds.m_iType = LoadHistData.lTSP[0][i];
		    				break;
		    			}
		    		}
		    		
		    			Date sdt = new Date(lStartDate);
		    			Date edt = new Date(lEndDate);
		    			GregorianCalendar gsd = new GregorianCalendar();
		    			gsd.setTime(sdt);
		    			GregorianCalendar ged = new GregorianCalendar();
		    			ged.setTime(edt);
						int syear = gsd.get(Calendar.YEAR);
						// Calendar.MONTH is zero-based, hence the +1.
						int smonth = gsd.get(Calendar.MONTH) + 1;
						int sday = gsd.get(Calendar.DAY_OF_MONTH);

						int eyear = ged.get(Calendar.YEAR);
						int emonth = ged.get(Calendar.MONTH) + 1;
						int eday = ged.get(Calendar.DAY_OF_MONTH);

						// dates become yyyymmdd numbers
						lStartDate= (long) (syear*10000 + smonth*100 + sday);
						lEndDate= (long) (eyear*10000 + emonth*100 + eday); 
			    	
			    	LoadHistData.lStart=lStartDate;
			    	LoadHistData.lEnd=lEndDate;
			    	ChartDataSeries cds1 = LoadHistData.cds;
			    	cds1.lStart = LoadHistData.lStart;
			    	cds1.lEnd = LoadHistData.lEnd;
			    	cds1.sCustName = sCustName;
			    	
					if(bPFD)
					{
						cds1.m_iR= iIR;
						cds1.m_iBC = iBC;
					}
					
					if(bKAGI)
					{
						cds1.m_iR= iIR;
					}

					if(cds1!=null)
					{
						doBackTest(cds1);
						bBK = true;
					}
					else
					{
						System.out.println("PanelMenuBar LoadSetting2: Load Adv. chart CDS null.");
					}
			}
			
			
			// A type ending in "2" names an existing back-test series. If it is not found, iType
			// is forced to 105 and the normal load path below is used.
			if(sType.endsWith("2"))
			{
				ChartDataSeries cds = LoadManager.findBCDS(sType);

				if(bPFD && cds!=null)
				{
					cds.m_iR= iIR;
					cds.m_iBC = iBC;
				}
				
				if(bKAGI && cds!=null)
				{
					cds.m_iR= iIR;
				}
				if(cds!=null){
					doBackTest(cds);
					bBK = true;
				}
				else
				{
					iType = 105;
				}
			}
			

			if(!bBK)
			{
		        if(iType==-1) iType=Global.getInt(sType);
		        
				checkonSymbolList(sym);

		        ChartDataSeries cds = LoadManager.checkCDS(sym,iType);
		        
				if(bPFD && cds!=null)
				{
					cds.m_iR= iIR;
					cds.m_iBC = iBC;
				}
				
				if(bKAGI && cds!=null)
				{
					cds.m_iR= iIR;
				}

		        // With no series, the chart falls back to an empty series and its signals are
		        // dropped before the symbol change is requested.
		        if(cds==null){
		        	m_applet.m_series = mCDS;
			    	if(FXLogin.gss!=null) FXLogin.gss.removeSig(mCDS);
		        	m_applet.changeSymType( sym  , iType,false);
		        }
		        // The return inside the try skips the tail after the catch (chart type,
		        // refreshLayout, setHeikinAshi, threadPaint). Only the two load flags are cleared
		        // here.
		        if(cds==null){
					m_applet.m_chart.bLoadSetting = false;
					m_applet.bProcessSetting = false;
					return;
		        }
		        m_applet.changeSymType(sym, iType, false);
				m_applet.Change();
				doChartType(ChartType);
				if(overlaySym!=null)
				{
					m_applet.getOverlayData(overlaySym, iType);
					m_applet.m_chart.m_lineOverlay.setColor(iColor);
					m_applet.m_chart.m_lineOverlay.setThick(iThickness);
					m_applet.m_rcm.copyLine(m_applet.m_chart.m_lineOverlay, 0);
					m_applet.changeLayout();
				}
				if (Global.bDebug) System.out.println("Loaded "+ m_applet.m_series);
			}
			

			// The lines token comes before the added-lines token, but it is applied only after the
			// added lines are loaded.
			String sLines= st.nextToken();
			m_applet.m_chart.updateLines();
			
			String addLines = st.nextToken();
			loadAddLineSetting(addLines);
			
			m_applet.loadLines(sLines);
			
	        int i =0;
	        
	        boolean bns = false;
	        
			m_applet.bChangeLayout = true;
			m_applet.changeLayout();
			m_applet.m_rcm.compactChart();
			m_applet.loadNotesSetting("{}");
			// each remaining token is an option tagged by its first character
			while(st.hasMoreTokens())
			{
				String lc = st.nextToken();
				// StringTokenizer never returns empty tokens, so charAt(0) always has a char.
				switch(lc.charAt(0))
				{
				case '<': m_applet.m_series.Indsetting = lc;
						break;
				case 'D':   m_applet.iPointType = Global.getInt(lc.substring(1));
							if(m_applet.iPointType==1)
							{
								mStrict.setState(true);
							}
							else
							{
								mStrict.setState(false);
							}
							break;
				case 'C':    m_applet.doChannelSize(lc.substring(1));
							 break;
				case '{':	m_applet.loadNotesSetting(lc);
						    break;
                case 'F':   if(lc.equalsIgnoreCase("FibTimeZoneTrue") || lc.equalsIgnoreCase("FTZT"))
                            	setFibTimeZone(true);
                            else
                            	setFibTimeZone(false);
               			    break;
                case 'S':   if(lc.equalsIgnoreCase("SupResTrue"))
                            	setSupRes(true);
                            else
    	        	    		setSupRes(false);
                			break;
                case 'W':   if(lc.equalsIgnoreCase("WSupResTrue"))
                				setSupResW(true);
                            else
                            	setSupResW(false);
                    		break;
                case 'M':   if(lc.equalsIgnoreCase("MSupResTrue"))
					        	setSupResM(true);
					        else
					        	setSupResM(false);
        			 		break;
                // Compact pivot flags: chars 1-3 are daily, weekly and monthly. The optional char
                // 4 enables the second daily set, and char 5 the yearly set. A token shorter than
                // four chars throws, and the catch drops the remaining options.
                case 'R':  	setSupRes(lc.charAt(1)=='1');
                			setSupResW(lc.charAt(2)=='1');
                			setSupResM(lc.charAt(3)=='1');
                			// Chars 4 and 5 can only switch their sets on. Off comes from the
                			// reset at the top.
                			if(lc.length()>4 &&(lc.charAt(4)=='1'))
                			{
                				iPivotDailyEnding=0;
                				setSupRes2(lc.charAt(4)=='1');
                			}
                			if(lc.length()>5 &&(lc.charAt(5)=='1'))
                			{
                				setSupResY(lc.charAt(5)=='1');
                			}
                    		break;                    
				// Both sub-tags need the token to be at least three chars long.
				case 'L':   if(lc.substring(0,3).equalsIgnoreCase("LTL"))//Live Price Tick Line
                            {
				        		if(lc.substring(3).equalsIgnoreCase("1"))
				        			getcbx(Global.Translate("Live Price Tick Line")).setState(true);
				        		else
				        			getcbx(Global.Translate("Live Price Tick Line")).setState(false);
				        		doLivePriceTickLine(getcbx(Global.Translate("Live Price Tick Line")).getState());
    	        	    	} 
				    		if(lc.substring(0,3).equalsIgnoreCase("LGD"))//Indicator Legend
            				{
				        		if(lc.substring(3).equalsIgnoreCase("1"))
				        			getcbx(Global.Translate("Indicator and Script Legend")).setState(true);
				        		else
				        			getcbx(Global.Translate("Indicator and Script Legend")).setState(false);
				        		doIndicatorLegend(getcbx(Global.Translate("Indicator and Script Legend")).getState());
    	        	    	} 
    	        	        break;               			    
                case 'P':	m_applet.doPriceLineSetting(lc.substring(1));

                    		break;    
                case 'E':	{
                			float f = Float.valueOf(lc.substring(1)).floatValue();
		        			m_applet.enlargeABSX(f);
		   				 	break;
                			}	
 				case 'O':	m_applet.iOrder = Global.getInt(lc.substring(1));
    				 		break;
				case 'A':	m_applet.setProp(lc.substring(1));
							break;
                case 'N':	{
                		// Every char in "N|*" is a delimiter, so "N1.5|2.0|1" yields 1.5 (high
                		// margin), 2.0 (low margin) and "1" (change-margin on).
                		StringTokenizer stMar = new StringTokenizer(lc,"N|*");
    					if(stMar.hasMoreTokens())
    					{					
    						m_applet.m_chart.m_dataRange.fHMargin = new Float(stMar.nextToken()).floatValue();
    					}	
    					if(stMar.hasMoreTokens())
    					{					
    						m_applet.m_chart.m_dataRange.fLMargin = new Float(stMar.nextToken()).floatValue();				
    					}	
    					if(stMar.hasMoreTokens())
    					{					
    						String sCM = stMar.nextToken();
    						m_applet.m_chart.bChangeMargin = sCM.charAt(0)=='1';
    					}
                         break;
                	}
				}
			}
			m_applet.addAlertLines();
			m_applet.updateCharts2();
			if(bBK)
			{
				m_applet.m_dialog.setTitle(sCustName);
				m_applet.m_dialog.cp.m_chart.m_line.setName(sCustName);
				m_applet.bBackTesting = true;
			}
			else
			{
				m_applet.m_dialog.setTitle(m_applet.m_chart.m_line.getName());
			}
		}
		catch(Exception e)
		{
			Global.writeLog(e);
		}
		// This tail runs even after a logged exception, so the flags are cleared and the chart
		// repainted. The early return for a missing series skips it.
		doChartType(ChartType);
		m_applet.refreshLayout();
		m_applet.m_chart.bLoadSetting = false;
		m_applet.bProcessSetting = false;
		m_applet.bChangeSize = true;
		setHeikinAshi();
		m_applet.threadPaint();
	}
	
}
