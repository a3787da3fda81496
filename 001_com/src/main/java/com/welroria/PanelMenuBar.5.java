package com.welroria;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class PanelMenuBar extends BaseMenu implements MouseListener,ActionListener,MouseMotionListener,Runnable,ItemListener
{
	public Menu mnuSymbol;
	public SettingMenuCmd m_settingmenu;
	protected PopupMenu [] ppm;
	private DelMenuCmd m_cmddel;
	public static String [] sSymbolList;
	public static String [] sCFDList;

	public static void addMenu(ChartProperties cp)
	{
		MenuCmd sep = new MenuCmd ("Separator",false);
		
		addFileMenu(cp);

		// This block is left out only when bSlim and bFXTrainer are both true.
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if (Global.bInfoFX) 
				addMenu(cp, "IFMA", "IFMA");
			if (Global.bBullFX) 
				addMenu(cp, "BullFX", "Bull FX");
			if (Global.bBullFX) 
				addMenu(cp, "Key_Indicator", "Key Indicator");
		}
		if (Global.bPWRSignal || Global.bFXTrainer) 
			addMenu(cp, "PWRSignal", "PowerTrade Signals", false);

		if ((!Global.bSlim || !Global.bFXTrainer)) {
			// These tests are substring matches on the whole string, so one token can enable
			// several entries, e.g. "TCTC1T" also satisfies the "TC1T" and "TC1" checks.
			if (Global.sAdditionalMenu.indexOf("SSH") != -1)
				addMenu(cp,"SSHMenuCmd","Schaff Swing High");
			if (Global.sAdditionalMenu.indexOf("SSL") != -1)
				addMenu(cp,"SSLMenuCmd","Schaff Swing Low");
			if (Global.sAdditionalMenu.indexOf("SST") != -1)
				addMenu(cp,"SSTMenuCmd","Schaff TC Trigger");
			if (Global.sAdditionalMenu.indexOf("TC1T") != -1)
				addMenu(cp,"SSTC1T","Schaff TC1 Trigger");
			if (Global.sAdditionalMenu.indexOf("TCTC1T") != -1)
				addMenu(cp,"STCTC1T","Schaff TC TC1 Trigger");
			if (Global.sAdditionalMenu.indexOf("ADP") != -1 && Global.bDesktop)
				addMenu(cp,"FXS_Adaptive_Mvg_Avg","FXS Adaptive Mvg Avg");
			if (Global.sAdditionalMenu.indexOf("TS") != -1 && Global.bDesktop)
				addMenu(cp,"FXS_Trailing_Stop","FXS Trailing Stop");
			if (Global.sAdditionalMenu.indexOf("DIV") != -1 && Global.bDesktop)
				addMenu(cp,"FXS_Divergence","FXS Divergence");			
			if (Global.sAdditionalMenu.indexOf("PCLOUD") != -1 && Global.bDesktop)
				addMenu(cp,"FXS_PivotCloud","FXS_PivotCloud");			
			// The "Schaff Indicators..." heading comes after the entries above and only when "SSH"
			// is present.
			if (Global.sAdditionalMenu.indexOf("SSH") != -1)
			{
				MenuCmd sep2 = new MenuCmd ("Separator",false);
				sep2.sSub = "Schaff Indicators...";
				cp.addMenu(sep2);
			}			
			if (Global.sAdditionalMenu.indexOf("TC1") != -1)
				addMenu(cp,"TC1MenuCmd","Schaff TC1");
			// The trailing space keeps "STCDR" from matching this check. An "STCD" that ends the
			// string is not matched.
			if (Global.sAdditionalMenu.indexOf("STCD ") != -1)
				addMenu(cp,"STCDMenuCmd","Schaff Trend CD");
			if (Global.sAdditionalMenu.indexOf("STR") != -1)
				addMenu(cp,"STRMenuCmd","Schaff Trend RSI");
			if (Global.sAdditionalMenu.indexOf("STCDR") != -1)
				addMenu(cp,"STCDRMenuCmd","Schaff TCD RSI");
			if (Global.sAdditionalMenu.indexOf("SCHS") != -1)
				addMenu(cp,"FXS_Steth","Schaff Market PULSE");
			if (Global.sAdditionalMenu.indexOf("STCS") != -1)
				addMenu(cp,"FXS_STC_Steth","STC Market PULSE");			
			if (Global.sAdditionalMenu.indexOf("STS") != -1)
				addMenu(cp,"FXS_Trend_Steth","Schaff Long Adaptive Moving Average");				
			MenuCmd sep3 = new MenuCmd ("Separator",false);
			sep3.sSub = "Schaff PULSE Group...";
			// The PULSE heading, like the Timing PULSE entry below, depends only on "SCHS", even
			// when only STCS or STS entries follow it.
			if (Global.sAdditionalMenu.indexOf("SCHS") != -1)			
				cp.addMenu(sep3);
			if (Global.sAdditionalMenu.indexOf("SCHS") != -1)
				addMenu(cp,"FXS_Stethtm","Schaff Timing PULSE");
			if (Global.sAdditionalMenu.indexOf("STCS") != -1)
				addMenu(cp,"FXS_STC_Stethtm","STC Timing PULSE");			
			if (Global.sAdditionalMenu.indexOf("STS") != -1)
				addMenu(cp,"FXS_Trend_Stethtm","Schaff Short Adaptive Moving Average");				
			
			if (Global.bDesktop && Global.sAdditionalMenu.indexOf("FXRSI") != -1)			
				addMenu(cp,"FXS_RSI","FXS RSI");
			if (Global.sAdditionalMenu.indexOf("FXKD") != -1 && Global.bDesktop)			
				addMenu(cp,"FXS_Stochastics","FXS Stochastics");
			if (Global.sAdditionalMenu.indexOf("FXMACD") != -1 && Global.bDesktop)			
				addMenu(cp,"FXS_MACD","FXS MACD");
			if (Global.sAdditionalMenu.indexOf("FXDMI") != -1 && Global.bDesktop)			
				addMenu(cp,"FXS_DMI","FXS DMI");	
			if (Global.sAdditionalMenu.indexOf("FXTO") != -1 && Global.bDesktop)			
				addMenu(cp,"FXS_TrendOscl","FXS Trend Oscillator");					
			if (Global.sAdditionalMenu.indexOf("FXEXPERT") != -1 && Global.bDesktop)			
				addMenu(cp,"Shaff_TC_Expert","Shaff_TC_Expert");		
			
			if (Global.sAdditionalMenu.indexOf("FXDC") != -1 && Global.bDesktop)			
				addMenu(cp,"FXS_Divergence_Comment","FXS_Divergence_Comment");	

			if (Global.bInfoFX)
				addMenu(cp,"IFPCI","IFPCI");					
			
			if(Global.bProSignal){
				addMenu(cp, "ProSignal", "ProSignal");
			}
			
			if(Global.bDSISignal){
				addMenu(cp, "DSIBollinger", "ITS Bollinger Band");
				addMenu(cp, "DSIMA", "ITS Moving Average");
				addMenu(cp, "DSIPCI", "ITS PCI");
				addMenu(cp, "DSIChaos", "ITS Chaos");
			}
		
			if(!Global.bBasicPackage)
				addMenu(cp,"FXTrend","FXTrend");	
		}
		
	
		addMenu(cp, "BollingerMenuCmd", "Bollinger Bands", true);
		// Indicators
		
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if(!Global.bBasicPackage) addMenu(cp, "ChaosAlligator", "ChaosAlligator", true);
			if(!Global.bBasicPackage) addMenu(cp, "ChaosFractal", "ChaosFractal");
			if(!Global.bBasicPackage) addMenu(cp, "ICHMenuCmd", "Ichimoku");
			if(!Global.bBasicPackage) addMenu(cp, "GannHiLoActivatorMenuCmd", "Gann HiLo Activator");
			if(!Global.bBasicPackage) addMenu(cp, "KeltnerChannel", "KeltnerChannel");
			if(!Global.bBasicPackage) addMenu(cp,"KeltnerChannelNMenuCmd", "Keltner Channel New");
		}
		if ((!Global.bSlim || !Global.bFXTrainer) && !Global.bBasicPackage) {
			addMenu(cp, "LRMenuCmd", "Linear Regression", true);
			addMenu(cp, "LRBandMenuCmd", "Linear Regression Band", true);
			addMenu(cp, "LRSMenuCmd", "Linear Regression Slope", true);
		}
		addMenu(cp, "SMAMenuCmd", "Simple Moving Average", true);
		addMenu(cp, "EMAMenuCmd", "Exponential Moving Average", true);
		addMenu(cp,"WMAMenuCmd","Weighted Moving Average");
		addMenu(cp, "TMAMenuCmd","Triangular moving average");
		addMenu(cp, "HMAMenuCmd","Hull moving average");
		addMenu(cp, "AMAMenuCmd","Adaptive moving average");
		addMenu(cp, "DEMAMenuCmd","Double Exponential moving average");
		addMenu(cp, "TEMAMenuCmd","Triple Exponential moving average");
		addMenu(cp, "T3EMAMenuCmd", "T3 Tilson Exponential moving average");
		addMenu(cp, "VIDYAMenuCmd", "Variable Index Dynamic Average");
		addMenu(cp, "VWAPMenuCmd","VWAP");
		if(!Global.bSlim || !Global.bFXTrainer){
			addMenu(cp, "MEMAMenuCmd","Modified EMA");	
			addMenu(cp, "SmoothedMovingAvg","SmoothedMovingAvg");
			addMenu(cp, "MAENVMenuCmd", "Moving Average Envelope");
			if(!Global.bBasicPackage) addMenu(cp, "PriceChannels", "PriceChannels");
		}
		addMenu(cp, "SARMenuCmd","Parabolic SAR");
		if ((!Global.bSlim || !Global.bFXTrainer) && !Global.bBasicPackage) {
	    	addMenu(cp, "STARC", "STARC");
	    	addMenu(cp, "TetherlineMenuCmd","Tether line");
	    	addMenu(cp, "TicCntMenuCmd","ticCnt");
	    	addMenu(cp, "ZigZagTrend","ZigZag");
		}
		
		String sMenu = null;
		
		FileInputStream fs = null;
		InputStreamReader ir = null;
		BufferedReader br = null;
		StringTokenizer st = null;
		
		// MenuList.ini stays open past this block: its first line feeds the group closed at the
		// first separator, and its second line is read further down for the second group. br is
		// still null when not on the desktop or when opening fails, which skips both reads.
		if (Global.bDesktop)
		{
			try
			{
				fs = new FileInputStream("MenuList.ini");
				ir = new InputStreamReader(fs);
				br = new BufferedReader(ir);
				sMenu = br.readLine();
			}catch(Exception e){}
	
			if(sMenu != null)
			{
				// Each '*'-separated token is a fully qualified MenuCmd class name built through
				// its no-arg constructor; a bad name is printed and skipped without stopping the
				// other tokens.
				st = new StringTokenizer(sMenu,"*");
				while(st.hasMoreTokens())
				{
					try
					{
						cp.addMenu(
							(MenuCmd)Class.forName(st.nextToken()).newInstance());
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		} 
		if(Global.sAdditionalMenu != null)
		{
			StringTokenizer amst = new StringTokenizer(Global.sAdditionalMenu," ");
			try{
				// Only space-separated tokens starting with "_U" are used here, and the rest of
				// the token is both command and label, e.g. "_UFoo" adds Foo. A one-character
				// token throws inside the loop and ends the scan for the tokens after it.
				while(amst.hasMoreTokens())
				{
					String scmd = amst.nextToken();
					if(scmd.charAt(0)=='_' && scmd.charAt(1)=='U')
					{
						String sMenuName = scmd.substring(2);
						addMenu(cp,sMenuName,sMenuName);
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// The same sep instance, created at the top, closes this group and, for non-slim-trainer
		// builds, the second group.
		cp.addMenu(sep);
		
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if(!Global.bBasicPackage) addMenu(cp, "ADXR", "ADXR");
			if(!Global.bBasicPackage) addMenu(cp, "AroonMenuCmd","Aroon");
			if(!Global.bBasicPackage) addMenu(cp, "AroonOscMenuCmd","Aroon Oscillator");
			if(!Global.bBasicPackage) addMenu(cp, "ATRMenuCmd", "ATR");
			if(!Global.bBasicPackage) addMenu(cp, "BBBMenuCmd","Bollinger Bands Width");
		}
		if(!Global.bBasicPackage) addMenu(cp, "BBMenuCmd", "Bollinger %b");
		if ((!Global.bSlim || !Global.bFXTrainer) && !Global.bBasicPackage) {
			addMenu(cp, "CCIMenuCmd","CCI");
		}
		addMenu(cp, "Chaikins_vol_MenuCmd","Chaikins volatility", true);
	
		if(!Global.bBasicPackage) addMenu(cp, "DMIMenuCmd","DMI");
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if(!Global.bBasicPackage) addMenu(cp, "CoG","Gravity");	
			if(!Global.bBasicPackage) addMenu(cp, "HeikinAshi","HeikinAshi");	
		}
		
		addMenu(cp, "HVIMenuCmd", "Historical Volatility Indicator", true);
		addMenu(cp, "IFish", "IFish");
		addMenu(cp, "MACDMenuCmd","MACD", true);

		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if(!Global.bBasicPackage)	addMenu(cp, "MACDOscillator", "MACDOSC");
			if(!Global.bBasicPackage && Global.bSMACD)	addMenu(cp, "SMACDMenuCmd", "SMACD");
			if(!Global.bBasicPackage) addMenu(cp, "MomMenuCmd","Momentum");
		}
		addMenu(cp, "MFIMenuCmd","MFI");
		addMenu(cp, "MSROCMenuCmd", "Moving slope rate of change",true);		
		addMenu(cp, "NVOMenuCmd","NVO");
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if(!Global.bBasicPackage) addMenu(cp, "ACMenuCmd", "Accelerator/Decelerator Oscillator");
			if(!Global.bBasicPackage) addMenu(cp, "DPOMenuCmd", "Detrend Price Oscillator");
			if(!Global.bBasicPackage) addMenu(cp,"ChaosAwesomeOscillator","ChaosAwesomeOscillator");							
			if(!Global.bBasicPackage) addMenu(cp,"ElliotWaveOscillator","ElliotWaveOscillator");			
			if(!Global.bBasicPackage) addMenu(cp, "PriceOscillatorMenuCmd","Price Oscillator", true);
			if(!Global.bBasicPackage) addMenu(cp, "ChangeMenuCmd", "%Change");
			if(!Global.bBasicPackage) addMenu(cp, "PFEMenuCmd","Polarized Fractal Efficiency");
			if(!Global.bBasicPackage) addMenu(cp, "QQEMenuCmd","Quantitative Qualitative Estimation");
			if(!Global.bBasicPackage) addMenu(cp, "ROCMenuCmd","Rate of Change");
		}
		addMenu(cp, "RSIMenuCmd", "RSI", true);
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			addMenu(cp, "RSISignalMenuCmd","RSI Signal");
			if(!Global.bBasicPackage) addMenu(cp,"RelativeVigorIndex","Relative Vigor Index");
		}
		addMenu(cp, "LaguerreRSIMenuCmd", "Laguerre RSI", true);
		addMenu(cp, "SRSIMenuCmd", "SRSI", true);
		addMenu(cp, "RSIEMAMenuCmd", "RSI_EMA",true);
		addMenu(cp, "FKDMenuCmd", "Fast Stochastic", true);
		addMenu(cp, "SKDMenuCmd", "Slow Stochastic", true);
		addMenu(cp, "SMIMenuCmd", "Stochastic Momentum Index", true);
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if (FXLogin.iPartnerID != 107)
				addMenu(cp, "STMenuCmd", "Schaff Trend Cycle");
			if(!Global.bBasicPackage)	addMenu(cp,"Trix","Trix");
			addMenu(cp,"TSI","TSI");
			if(!Global.bBasicPackage) addMenu(cp, "UltMenuCmd", "Ultimate Oscillator");
			if(!Global.bBasicPackage) addMenu(cp, "WLRMenuCmd", "William %R");
			
			sMenu = null;
			try
			{
				// Reads the second line of MenuList.ini; nothing is read when the file had only
				// one line or was never opened.
				if(br != null)
					sMenu = br.readLine();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			if(sMenu != null)
			{				
				st = new StringTokenizer(sMenu,"*");
				while(st.hasMoreTokens())
				{
					try
					{
						cp.addMenu(
								(MenuCmd)Class.forName(st.nextToken()).newInstance());
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
	
			if(Global.sAdditionalMenu != null)
			{
				StringTokenizer amst = new StringTokenizer(Global.sAdditionalMenu," ");
	
				try{
					while(amst.hasMoreTokens())
					{
						// Same scan as above, but "_D" tokens land in the second group, after the
						// oscillators.
						String scmd = amst.nextToken();
						if(scmd.charAt(0)=='_' && scmd.charAt(1)=='D')
						{
							String sMenuName = scmd.substring(2);
							addMenu(cp,sMenuName,sMenuName);
						}
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}		
			cp.addMenu(sep);
		}

		// Readers are closed innermost first; the null checks cover the non-desktop case and a
		// failed open.
		try
		{
			if(br != null)br.close();
			if(ir != null)ir.close();
			if(fs != null)fs.close();
		}catch(Exception e){e.printStackTrace();}
	}

	public void addSMenu(ChartProperties cp)
	{
		cp.addMenu(m_cmddel = new DelMenuCmd());
		cp.addMenu(new ZoomInMenuCmd());
		cp.addMenu(new ZoomOutMenuCmd());
		if (!Global.isDemo) {
			cp.addMenu(m_settingmenu = new SettingMenuCmd(cp.getmbr_id()));
		}
		// m_settingmenu is set only when not in demo mode, so this must keep the same guard as the
		// line above.
		if (!Global.isDemo) m_settingmenu.MenuOrder = 1;
		if (Global.bDesktop && !Global.bSlim) {
			// Each insertion shifts later items down by one, so with items A0..An the separators
			// end up before A3, A4 and A6. ppm must already hold the built popup at index 0.
			ppm[0].insertSeparator(3);
			ppm[0].insertSeparator(5);
			ppm[0].insertSeparator(8);
		}
	}

	@Override
	public void paint(Graphics g)
	{
		// A gray line with a white line one pixel below it, along the bottom edge, across the full
		// width.
		Dimension d = getSize();
		g.setColor(Color.gray);
		g.drawLine(0,d.height - 2,d.width,d.height - 2);
		g.setColor(Color.white);
		g.drawLine(0,d.height - 1,d.width,d.height - 1);
	}

	public void deleteallLines()
	{
		deleteLine(m_applet.m_chart.m_vecAddLines);
		m_applet.threadPaint();
	}

	public void deleteLine(Vector v)
	{
	}
	
	/**
	 * Returns the submenu of m whose label matches sC ignoring case, or appends a new one. Every
	 * item in m must be a Menu, or the cast throws.
	 */
	Menu getMenu(Menu m, String sC)
	{
		for (int i = 0; i < m.getItemCount(); i++)
		{
			Menu mi = (Menu)m.getItem(i);
			if (mi.getLabel().equalsIgnoreCase(sC))
				return mi;
		}
		Menu mi = new Menu(sC);
		m.add(mi);
		return mi;		
	}

	/**
	 * sCFDList is taken to be the tail of sSymbolList. The first loop skips its last
	 * sCFDList.length entries, and those symbols then go under "CFDs". Both arrays must be set
	 * before this is called, and each call replaces mnuSymbol.
	 */
	public void createSymbolList(PopupMenu ppm)
	{
		int iSep = 0;
		mnuSymbol = new Menu(Global.Translate("Change Symbol..."));
		for (int i=0; i<sSymbolList.length; i++) {
			if (i < sSymbolList.length - sCFDList.length) {
				// Symbols are grouped by their first three characters, e.g. "EURUSD" goes under
				// "EUR", so every non-CFD symbol needs at least three characters.
				Menu mC = getMenu(mnuSymbol, sSymbolList[i].substring(0, 3));
				FXMenuItem mi = new FXMenuItem(sSymbolList[i]);
				mi.sSym = sSymbolList[i];
				mi.addActionListener(this);
				mC.add(mi);
			}
		}
		for (int i=0; i<sCFDList.length; i++) {
			Menu mC = getMenu(mnuSymbol, "CFDs");
			FXMenuItem mi = new FXMenuItem(sCFDList[i]);
			mi.sSym = sCFDList[i];
			mi.addActionListener(this);
			mC.add(mi);
		}
		ppm.add(mnuSymbol);
	}
}
