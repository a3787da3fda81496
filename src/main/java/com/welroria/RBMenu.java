/*
 * Builds and drives the right-click popup menu of a price chart: it exports data, sets colors,
 * schemes and fonts, places lines, text and price alerts, and adds buy/sell signals at the clicked
 * point. The constructor builds the item tree once, and Global flags decide which items exist.
 * setChart and setPoint must run before show or any action, because the handlers dereference
 * m_chart and m_p without checks. show refreshes item states each time the menu opens.
 * actionPerformed and itemStateChanged find the handler by comparing the event source with the
 * fields. The static gischemecopy carries a copied scheme index between charts.
 */
package com.welroria;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Each item registers this instance as its listener, so every menu action comes back through
 * actionPerformed or itemStateChanged. Runnable lets the historical-alert job run off the event
 * thread.
 */
public class RBMenu extends PopupMenu implements ActionListener,ItemListener,Runnable
{
	/**
	 * The chart every handler acts on. setChart assigns it, and almost no handler checks it for
	 * null.
	 */
	Basic2DChart2 m_chart;
	/**
	 * The clicked point in chart coordinates. getPV(m_p.y) turns it into a price and
	 * getXIndex(m_p.x, ...) into a bar index.
	 */
	Point m_p;
	MenuItem m_Print;
	Menu m_SaveData;
	MenuItem m_toFile,m_toClipBoard,m_chartClipBoard,mViewData;
	
	/**
	 * When non-null, refreshPrice shows only "Delete Signal" in the signal submenu, and that
	 * item's handler removes this alert.
	 */
	AlertInfo m_ai;
	
	MenuItem m_addVerticalLine;
	MenuItem m_addHoriLine;

	Menu mChart;
	MenuItem mCopyChart;
	MenuItem mPasteChart;
	MenuItem mDefaultStyle;
	
	MenuItem m_AddNote;
	MenuItem m_ShowRef;
	MenuItem m_PopupChart;
	
	Menu m_PAL,m_PLSum;
	CheckboxMenuItem m_SToolBar,m_SMenuBar,m_SRulerBar;
	Menu m_Alert;
	MenuItem m_AlertOver,m_AlertUnder,m_AlertAT;
	CheckboxMenuItem m_AutoX;
	MenuItem m_CustomAlert,m_DSISignal;
	MenuItem m_DelCAlert;
	MenuItem mBarColor;
	
	Menu m_TS=null;
	/**
	 * Fifteen slots. createTSList reads pmTSList.sTSList[i] and processTS reads
	 * pmTSList.iTSList[i] for i up to 14, so both arrays need at least 15 entries.
	 */
	MenuItem[] m_TSList=new MenuItem[15];
	
	Menu mSignal;
	MenuItem mTrader;
	MenuItem mPerformance;
	MenuItem mDeleteAI;
	MenuItem mAddLAI,mAddSAI,mAddBXAI,mAddSXAI;
	MenuItem m_CPL,m_CPLSum,mContractSum;
	MenuItem m_genHistAlert;
	MenuItem m_delAlerts;
	MenuItem mPF;
	MenuItem mPA;
	Menu mFibSet;
	Menu mIS;
	CheckboxMenuItem mFib1,mFib2;
	
	Menu mShowHide;
	
	MenuItem mChangeCR;
	MenuItem mDSITrendTraker;
	
	MenuItem mComments;
	String sComName=null;
	AddLine m_rbAddLine=null;
	/**
	 * Row 0 holds the summary items and row 1 the detail items. Columns follow sDSIPAL. The items
	 * are built only when both bDSISignal and bDesktop are set; otherwise they stay null and never
	 * match an event source.
	 */
	MenuItem[][] lDSIPAL=new MenuItem[2][3];
	String[] sDSIPAL={"Combined","Long","Short"};
	
	MenuItem mNewScheme,mComposeScheme;
	Menu mSwitchScheme;
	/**
	 * Rebuilt by show. Position i matches scheme index i in ChartConfig.v_schemes, and
	 * itemStateChanged relies on this to switch schemes.
	 */
	Vector v_schemes=new Vector();
	MenuItem mCopyScheme,mPasteScheme;
	CheckboxMenuItem mChangeMargin;
	CheckboxMenuItem mOnTop;
	MenuItem mShowPivotString;
	MenuItem mPAHelp;
	CheckboxMenuItem mFXTSig;
	CheckboxMenuItem mProsigSig;

	/**
	 * Color component index saved by the last show call with cindex not -1. The component-color
	 * handler uses it to index OptionEditor.sColorList2, so that handler must not run before such
	 * a call.
	 */
	int m_cindex=-1;

	/**
	 * -1 means no scheme has been copied. The field is static, so a scheme copied from one chart's
	 * menu can be pasted from another chart's menu.
	 */
	static int gischemecopy=-1;
	static int gischemedefault=1;

	
	
	Menu mCustomFont;
	
	public RBMenu()
	{
		mTrader=new MenuItem(Global.Translate("Market Order from Chart"));
		mTrader.addActionListener(this);
		// Turning on the auto trader also sets Global.bFat as a side effect of building the menu.
		if(Global.bAutoTraderOn){
			Global.bFat=true;
			add(mTrader);
		}

		if(Global.bFXTrainer) {
			String sMenuName="TPFX Signal";
			// Later checks override earlier ones: partner id 108 gives "FXI Signal" even when
			// bPipback is set.
			if(Global.bPipback) sMenuName="PipBack Signal";
			if(FXLogin.iPartnerID==108) sMenuName="FXI Signal";
			mFXTSig=new CheckboxMenuItem(sMenuName,false);
			mFXTSig.addItemListener(this);
			add(mFXTSig);
			addSeparator();
		}

		if(Global.bProSignal && Global.bProSigServer) {
			mProsigSig=new CheckboxMenuItem("Prosignal Signal",false);
			mProsigSig.addItemListener(this);
			add(mProsigSig);
			addSeparator();
		}

		mChart=new Menu(Global.Translate("Chart"));
		
		mCopyChart=new MenuItem(Global.Translate("Copy"));
		mCopyChart.addActionListener(this);
		mPasteChart=new MenuItem(Global.Translate("Paste"));
		mPasteChart.addActionListener(this);
		
		mDefaultStyle=new MenuItem(Global.Translate("Set as Default for New Charts"));
		mDefaultStyle.addActionListener(this);
		
		m_Print=new MenuItem(Global.Translate("Print"));
		m_Print.addActionListener(this);
		
		m_SaveData=new Menu(Global.Translate("Export Data"));
		m_toFile=new MenuItem(Global.Translate("To a File"));
		m_toFile.addActionListener(this);
		m_toClipBoard=new MenuItem(Global.Translate(Global.Translate("To ClipBoard")));
		m_toClipBoard.addActionListener(this);
		m_chartClipBoard=new MenuItem(Global.Translate("Chart to ClipBoard"));
		m_chartClipBoard.addActionListener(this);

    	mViewData=new MenuItem(Global.Translate("View Tabular Data"));
		mViewData.addActionListener(this);

		mSignal=new Menu(Global.Translate("Manually Add Buy/Sell Positions"));
    	mDeleteAI=new MenuItem(Global.Translate("Delete Signal"));
		mDeleteAI.addActionListener(this);
		
		mAddLAI=new MenuItem(Global.Translate("Add Long Signal"));
		mAddLAI.addActionListener(this);
		
		mAddSAI=new MenuItem(Global.Translate("Add Short Signal"));
		mAddSAI.addActionListener(this);
		
		// refreshPrice overwrites these four labels with buy/sell entry or exit text plus the
		// price before it adds them to mSignal.
		mAddBXAI=new MenuItem(Global.Translate("Add Long Signal"));
		mAddBXAI.addActionListener(this);
		
		mAddSXAI=new MenuItem(Global.Translate("Add Short Signal"));
		mAddSXAI.addActionListener(this);

		m_SaveData.add(m_toFile);
		m_SaveData.add(m_toClipBoard);
		
		mShowHide=new Menu(Global.Translate("Show"));
		m_SToolBar=new CheckboxMenuItem(Global.Translate("Toolbar"));
		m_SToolBar.addItemListener(this);
		m_SToolBar.setState(true);
		mShowHide.add(m_SToolBar);
		m_SMenuBar=new CheckboxMenuItem(Global.Translate("Menubar"));
		m_SMenuBar.addItemListener(this);
		m_SMenuBar.setState(true);
		mShowHide.add(m_SMenuBar);
		m_SRulerBar=new CheckboxMenuItem(Global.Translate("RangeRuler(Beta)"));
		m_SRulerBar.addItemListener(this);
		// Starts unchecked. setRulerStatus keeps the checkmark in step with the chart afterwards.
		m_SRulerBar.setState(false);
		
		mIS=new Menu(Global.Translate("IntelliScript"));
		
		m_Alert=new Menu(Global.Translate("Add Price Alert"));
				
		m_AlertOver=new MenuItem(Global.Translate("Over PV"));
		m_AlertUnder=new MenuItem(Global.Translate("Below PV"));
		m_AlertAT=new MenuItem(Global.Translate("AT PV"));
		m_AlertAT.addActionListener(this);
		
		m_AlertOver.addActionListener(this);
		
		m_CustomAlert=new MenuItem(Global.Translate("Customized Alert"));
		m_CustomAlert.addActionListener(this);
		
		m_AlertUnder.addActionListener(this);
		
		m_DelCAlert=new MenuItem(Global.Translate("Delete Customized Alert"));
		m_DelCAlert.addActionListener(this);

		m_Alert.add(m_AlertOver);
		m_Alert.add(m_AlertUnder);
		m_Alert.add(m_AlertAT);
		
		m_genHistAlert=new MenuItem(Global.Translate("Generate Historical Customized Alerts"));
		m_genHistAlert.addActionListener(this);
		
		m_delAlerts=new MenuItem(Global.Translate("Delete All Buy/Sell Positions"));
		m_delAlerts.addActionListener(this);

		mOnTop=new CheckboxMenuItem(Global.Translate("Always on Top"));
		mOnTop.addItemListener(this);
		
		mFibSet=new Menu(Global.Translate("Switch Default Fibonacci Settings"));
		mFib1=new CheckboxMenuItem(Global.Translate("Fibonacci Set 1"));
		mFib1.addItemListener(this);
		mFibSet.add(mFib1);
		mFib2=new CheckboxMenuItem(Global.Translate("Fibonacci Set 2"));
		mFib2.addItemListener(this);
		mFibSet.add(mFib2);
		
		m_PopupChart=new MenuItem(Global.Translate("Launch Duplicate Chart"));
		
		m_addVerticalLine=new MenuItem(Global.Translate("Add Vertical Line"));
		m_addHoriLine=new MenuItem(Global.Translate("Add Horizontal Line"));
		m_addVerticalLine.addActionListener(this);
		
		m_addHoriLine.addActionListener(this);
		
		m_AddNote=new MenuItem(Global.Translate("Add Text"));
		m_ShowRef=new MenuItem(Global.Translate("Display Data"));

		mShowPivotString=new MenuItem(Global.Translate("Show Pivot Values"));
		mShowPivotString.addActionListener(this);

		m_AddNote.addActionListener(this);
		m_ShowRef.addActionListener(this);
		m_PopupChart.addActionListener(this);
		// Adds the "Change Time Scale" submenu at this point, so it comes before Display Data. In
		// the basic package nothing is added and m_TSList stays all null.
		createTSList();
		add(m_ShowRef);
		
		mPF=new MenuItem(Global.Translate("Point & Figure Diagram"));
		mPF.addActionListener(this);
		add(mPF);
		addSeparator();
		mIS.add(m_Alert);
		mPA=new MenuItem(Global.Translate("Delete Price Alert"));
		mPA.addActionListener(this);
		mIS.add(mPA);
		mIS.addSeparator();
		mIS.add(m_CustomAlert);
		mIS.add(m_DelCAlert);
		mIS.add(m_genHistAlert);
		mIS.addSeparator();
		mIS.add(mSignal);
		mIS.add(m_delAlerts);
		mIS.addSeparator();
		

		m_CPLSum=new MenuItem(Global.Translate("Customized Alert Performance Summary"));
		m_CPLSum.addActionListener(this);
		mIS.add(m_CPLSum);

		m_CPL=new MenuItem(Global.Translate("Customized Alert Performance Detail"));
		m_CPL.addActionListener(this);
		mIS.add(m_CPL);

		mContractSum=new MenuItem(Global.Translate("Customized Alert Performance Detail (Contract)"));
		mContractSum.addActionListener(this);
		mIS.add(mContractSum);
		mIS.addSeparator();
		mPerformance=new MenuItem(Global.Translate("IntelliReport (Beta)"));
		mPerformance.addActionListener(this);
		mIS.add(mPerformance);
		// The IntelliScript items are built and wired in every case, but their submenu is attached
		// only outside the basic package.
		if(!Global.bBasicPackage){
			add(mIS);
			addSeparator();
		}
		add(mChart);
		mBarColor=new MenuItem(Global.Translate("Change Individual Bar Color"));
		mBarColor.addActionListener(this);
		
		add(mBarColor);
		add(m_SaveData);
		add(mViewData);
		add(mShowPivotString);
		mChangeMargin=new CheckboxMenuItem(Global.Translate("Adjust Y-axis Scale"),false);
		mChangeMargin.addItemListener(this);

		mChart.add(m_PopupChart);
		mChart.add(m_Print);
		mChart.add(mDefaultStyle);
		mChart.add(mChangeMargin);
		mChart.add(mCopyChart);
		mChart.add(mPasteChart);
		
		if(Global.bDesktop){
		add(mShowHide);
		add(m_SRulerBar);
		add(mOnTop);
		add(mFibSet);
		addSeparator();
		}
		
		add(m_addVerticalLine);
		add(m_addHoriLine);
		add(m_AddNote);
	
		if(!Global.bDesktop){
			// Adding an item that is already in this menu moves it, because AWT first removes it
			// from its parent. On non-desktop builds, Display Data therefore ends up after Add
			// Text.
			add(m_ShowRef);
		}

		if(Global.bDesktop){
			addSeparator();
			Menu mColorScheme=new Menu(Global.Translate("Color Scheme"));
			add(mColorScheme);
			mNewScheme=new MenuItem(Global.Translate("New"));
			mNewScheme.addActionListener(this);
			mColorScheme.add(mNewScheme);
			mComposeScheme=new MenuItem(Global.Translate("Compose"));
			mComposeScheme.addActionListener(this);
			mColorScheme.add(mComposeScheme);

			mSwitchScheme=new Menu(Global.Translate("Switch"));
			mColorScheme.add(mSwitchScheme);
			
			mCopyScheme=new MenuItem(Global.Translate("Copy"));
			mCopyScheme.addActionListener(this);
			mColorScheme.add(mCopyScheme);
			mPasteScheme=new MenuItem(Global.Translate("Paste"));
			mPasteScheme.addActionListener(this);
			mColorScheme.add(mPasteScheme);
			
			mChangeCR=new MenuItem(Global.Translate("Change Component Color"));
			mChangeCR.addActionListener(this);
			add(mChangeCR);

			// No action command is set on the size items, so AWT uses the label. actionPerformed
			// recognises them by comparing the command with 10, 12, 14 and 16.
			mCustomFont = new Menu(Global.Translate("Custom Font Size"));
			MenuItem mF10=new MenuItem(Global.Translate("10"));
			mF10.addActionListener(this);			
			MenuItem mF12=new MenuItem(Global.Translate("12"));
			mF12.addActionListener(this);
			MenuItem mF14=new MenuItem(Global.Translate("14"));
			mF14.addActionListener(this);
			MenuItem mF16=new MenuItem(Global.Translate("16"));
			mF16.addActionListener(this);
			mCustomFont.add(mF10);
			mCustomFont.add(mF12);
			mCustomFont.add(mF14);
			mCustomFont.add(mF16);
			add(mCustomFont);
		}

		if(Global.bDSISignal){
			addSeparator();
			
			m_DSISignal=new MenuItem(Global.Translate("Turn on/off IT Signal"));
			m_DSISignal.addActionListener(this);
			add(m_DSISignal);
			
			mDSITrendTraker=new MenuItem(Global.Translate("ITS Trend Tracker"));
			mDSITrendTraker.addActionListener(this);
			add(mDSITrendTraker);
			
			if(Global.bDesktop){
				m_PLSum=new Menu(Global.Translate("Performance Analysis Summary"));
				add(m_PLSum);
			
				// Builds one item per sDSIPAL entry, in order Combined, Long, Short.
				// actionPerformed maps that column order to report modes.
				for(int i=0;i<sDSIPAL.length;i++){
					lDSIPAL[0][i]=new MenuItem(Global.Translate(sDSIPAL[i]));
					lDSIPAL[0][i].addActionListener(this);
					m_PLSum.add(lDSIPAL[0][i]);
				}
			
				m_PAL=new Menu(Global.Translate("Performance Analysis Detail"));
				add(m_PAL);
			
				for(int i=0;i<sDSIPAL.length;i++){
					lDSIPAL[1][i]=new MenuItem(Global.Translate(sDSIPAL[i]));
					lDSIPAL[1][i].addActionListener(this);
					m_PAL.add(lDSIPAL[1][i]);
				}
			}
		}
		mComments=new MenuItem(Global.Translate("Show Comments"));
		mComments.addActionListener(this);
		if(Global.bDesktop){
		// "Show Comments" appears only on desktop builds, and only when sAdditionalMenu is longer
		// than 20 characters or bBullFX is set. The long/short add items enter mSignal only on
		// desktop builds, where refreshPrice later rearranges them.
		if(Global.sAdditionalMenu.length()>20||Global.bBullFX){
			addSeparator();
			add(mComments);
		}
		
		mSignal.add(mAddLAI);
		mSignal.add(mAddSAI);
		}
	}

	/**
	 * Needs a non-null chart, since getCP is called at once. When the chart has a panel and DDE is
	 * off, data export and the tabular view are disabled.
	 */
	public void setChart(Basic2DChart2 chart)
	{
		m_chart=chart;
		ChartPanel cp=m_chart.getCP();
		if(cp != null&&!Global.bDDEON)
		{
			m_SaveData.setEnabled(false);
			mViewData.setEnabled(false);
		}
	}

	public void setPoint(Point p){m_p=p;}

	/**
	 * Finds the handler by comparing the source with each field in turn, and most branches return.
	 * The trader branch runs before cp is read. The addAI calls and processTS do not return, but
	 * the comparisons after them cannot match the same source.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object o=ae.getSource();
		String cmd=ae.getActionCommand();
		
		if(o==mTrader){
			// Orders are refused on backtesting data and while trading is stopped, each with a
			// message.
			if(m_chart.getCP().m_series.bADVData){
				javax.swing.JOptionPane.showMessageDialog(m_chart,Global.Translate("This function is disabled for backtesting charts."),Global.Translate("Reminder Message"),javax.swing.JOptionPane.PLAIN_MESSAGE);
				return;
			}
			if(Global.bStopAllTrading){
				javax.swing.JOptionPane.showMessageDialog(m_chart,Global.Translate("Please login to your broker account first."),Global.Translate("Reminder Message"),javax.swing.JOptionPane.PLAIN_MESSAGE);
				return;
			}
			orderPane orp;
			try {
				orp = new orderPane(m_chart,Global.bUS);
				int x=m_chart.getX(),y=m_chart.getY(); 	   
				orp.setLocation(x+150,y+150);
				orp.setVisible(true);
				orp.pack();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		ChartPanel cp=m_chart.getCP();

		if(o==mPAHelp){
			new SC_DSIMessageBox("Price Alert","Please right click in a bar or candle to use the 'Manually Add Buy/Sell Positions' feature.");
			return;
		}
		if(o==mBarColor){
			// Finds the bar under the click from the chart region, the data range and x. Clicks
			// outside the bars fail the bounds check and do nothing. Cancelling the chooser
			// returns null and keeps the old color.
			int index=Global.getXIndex(m_chart.m_chartRgn,m_chart.m_dataRange,m_p.x);
				if(index>=0&&index<cp.m_series.getRawData(cp).size())
				{
					ChartTickInfo cti=(ChartTickInfo)cp.m_series.getRawData(cp).elementAt(index);
					Color cr=JColorChooser.showDialog(m_chart,"Change Bar Color",null);
					if(cr!=null)
						cti.m_Color=cr;
					cp.threadPaint();
				}
			return;
		}

		if(o==mDefaultStyle){
			// The menu bar's toString is kept both in a static field and in the ini file under
			// DefaultChartStyle.
			ChartPage.sDefaultStyle=cp.m_menuBar.toString();
			Global.addNVP2Ini(new NVP("DefaultChartStyle",ChartPage.sDefaultStyle));
			return;
		}
		if(o==mCopyChart){
			// The copy is one static string shared by all charts. Paste passes it through
			// replaceST with the target's symbol and type, so the target keeps its own instrument.
			ChartPage.sCopyChart=cp.m_menuBar.toString();
			return;
		}
		
		if(o==mPasteChart){
			if(ChartPage.sCopyChart!=null){
				String s=ChartPage.replaceST(ChartPage.sCopyChart,cp.getSymbol(),cp.getType());
				cp.m_menuBar.changeSetting(s);
			}
			return;
		}
		
		if(o==mDSITrendTraker){
			// Creates the trend tracker the first time, and shows the existing DSITrendTrade.gTT
			// on later calls.
			if(DSITrendTrade.gTT==null){
				new DSITrendTrade();
			}else{
				DSITrendTrade.gTT.show();
			}
			return;
		}
		
		if(o==mCopyScheme){
			gischemecopy=cp.iScheme;
			return;
		}
		if(o==mPasteScheme){
			if(gischemecopy!=-1){
				ChartPage.setDirty(true);
				cp.iScheme=gischemecopy;
				cp.invalidate();
			}
			return;
		}
		if(o==mComposeScheme){
			ChartPage.setDirty(true);
			// Schemes 0 and 1 are never edited in place. They are first cloned and the chart
			// switched to the clone. New always clones the current scheme, whatever its index.
			if(cp.iScheme==0||cp.iScheme==1) cp.iScheme=ChartConfig.cloneScheme(cp.iScheme,cp.getSymbol());
			editScheme(cp.iScheme);
			return;
		}
		if(o==mNewScheme){
			ChartPage.setDirty(true);
			cp.iScheme=ChartConfig.cloneScheme(cp.iScheme,cp.getSymbol());
			editScheme(cp.iScheme);
			return;
		}
		
		if(o==mChangeCR){
			ChartPage.setDirty(true);
			// If show stored a line (cindex 11), only that line's color changes. Otherwise the
			// color of component m_cindex changes in the chart's scheme, after the same
			// clone-on-0-or-1 rule.
			if(cp.iScheme==0||cp.iScheme==1) cp.iScheme=ChartConfig.cloneScheme(cp.iScheme,cp.m_chart.m_line.getName());
			if(m_rbAddLine!=null){
				Color cr=JColorChooser.showDialog(m_chart,"Change Color: "+OptionEditor.sColorList2[m_cindex],m_rbAddLine.getColor());
				if(cr!=null) m_rbAddLine.setColor(cr);
			}else{
				Color cr=JColorChooser.showDialog(m_chart,"Change Color: "+OptionEditor.sColorList2[m_cindex],ChartConfig.getColor(cp.iScheme,m_cindex));
				if(cr!=null)ChartConfig.setColor(cp.iScheme,m_cindex,cr);
			}
			cp.threadPaint();
			return;
		}

		// 1 means no font size matched, so other commands fall through. The chosen size goes to
		// ChartConfig and the chart is repainted.
		int mFontSize=1;
		if(cmd.equalsIgnoreCase("10")) mFontSize=10;
		if(cmd.equalsIgnoreCase("12")) mFontSize=12;
		if(cmd.equalsIgnoreCase("14")) mFontSize=14;
		if(cmd.equalsIgnoreCase("16")) mFontSize=16;
		if(mFontSize!=1){
			ChartPage.setDirty(true);
			ChartConfig.setFontSize(mFontSize);
			cp.threadPaint();
			m_chart.getCP().threadPaint();
			return;
		}
		
		if(o==mViewData){
			// Exports to a fixed relative file name in the working directory, then opens it with
			// Notepad. A failure to start Notepad is only printed.
			String s="TableData.csv";
			cp.m_menuBar.doExport2File(s);
			try {
				Runtime.getRuntime().exec("Notepad.exe "+s);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return;
		}
		
		if(o==mComments){
			// Each stored line, split on '|', is rebuilt word by word. Each word adds its length
			// plus one to iC, and once iC passes 70 a '|' break is inserted. With 9-letter words,
			// iC reaches 70 after seven words and 80 after the eighth, so the break follows the
			// eighth. Each source line also ends with '|'. The title reads "Comments (time)
			// symbol(type)".
			int index=m_chart.getXIndex(m_p.x,m_chart.getPointData());
			if(index>=0&&index<cp.m_series.getRawData(cp).size())
			{
				ChartTickInfo cti=(ChartTickInfo)cp.m_series.getRawData(cp).elementAt(index);
				if(cti.m_sComments!=null){
					String s="",sW;
					int iC=0;
					StringTokenizer stt=new StringTokenizer(cti.m_sComments,"|"),st;
					String sLine=null;
					while(stt.hasMoreTokens()){
						sLine=stt.nextToken();
						iC=0;
						st=new StringTokenizer(sLine," ");
						// wrap long lines at about 70 characters
						while(st.hasMoreTokens()){
							sW=st.nextToken();
							s+=sW+' ';
							iC+=sW.length()+1;
							if(iC>70){
								iC=0;
								s+='|';	
							}
						}
						s+='|';
					}
					String title=Global.Translate("Comments ");
					title+='('+cti.m_sTime+") ";
					title+=cp.m_series.m_sSymbol+'('+PanelMenuBar.getTypeString(cp.m_series.m_iType)+')';
					SC_MessageBox.setText(m_chart.getCP(),title,s,false);
				}
			}
			return;
		}
		
		if(mDeleteAI==o){
			// Repaints even when no signal was under the click.
			if(m_ai!=null) m_ai.remove();
			m_chart.getCP().threadPaint();
			return;
		}
		
		// Codes 1 to 4 are the items refreshPrice labels buy entry, sell entry, buy exit and sell
		// exit. addAI does the rounding and validation.
		if(mAddLAI==o) addAI(1);
		if(mAddSAI==o) addAI(2);
		if(mAddBXAI==o) addAI(3);
		if(mAddSXAI==o) addAI(4);
		
		if(m_ShowRef==o)
		{
			m_chart.getCP().m_chart.popupRefPanel(m_p.x,m_p.y);
			return;
		}
		
		if(mShowPivotString==o){
			try{
			// Writes the chart's pivot text to Pivot.txt in the working directory and opens it in
			// Notepad. Errors are printed.
			Global.writeFile("Pivot.txt",m_chart.sPivotString);			
			Runtime.getRuntime().exec("notepad Pivot.txt");
			}catch(Exception e){e.printStackTrace();}
			return;
		}

		if(m_PopupChart==o)
		{
			new LaunchThread(m_chart.getCP());
			return;
		}
		if(o==m_addHoriLine)
		{
			// Horizontal lines use the click's y and vertical lines its x. Both repaint the panel.
			m_chart.addHorizentalLine(m_p.y);
			m_chart.getCP().threadPaint();
			return;
		}
		if(o==m_addVerticalLine)
		{
			m_chart.addVerticalLine(m_p.x);
			m_chart.getCP().threadPaint();
			return;
		}
	
		if(m_AddNote==o)
		{
			addText();
			return;
		}
		// Changes the time scale if the source is one of the m_TSList items. There is no return,
		// so the remaining comparisons still run.
		processTS(o);

		if(m_DSISignal==o){
			// On backtesting panels the IT signal is loaded into or removed from the series
			// directly. On live panels it is registered with or removed from StartManager by
			// symbol and type.
			if(cp.bBackTesting){
				if(!cp.m_series.bDSILoaded){
					cp.m_series.loadBackDSI();
				}else{
					cp.m_series.removeDSI();
				}
				
			}else{
				if(!cp.m_series.bDSILoaded){//turn on/off signal
					StartManager.addDSI(cp.getSymbol(),cp.getType());
				}else{
					StartManager.removeDSI(cp.getSymbol(),cp.getType());
				}
			}
			cp.threadPaint();
			return;
		}
		if(m_genHistAlert==o){
			// Historical alert generation runs in run() on a new thread, so the event thread stays
			// free. run repaints when it finishes.
			new Thread(this).start();
			return;
		}
		if(m_delAlerts==o){
			m_chart.getCP().m_series.clearAllAlerts(0);
			m_chart.getCP().threadPaint();
			return;
		}
		if(mPA==o){
			// Turns the click height into a price and deletes that price's alert for the chart
			// symbol.
			float f=m_chart.getPV(m_p.y);
			SP_DataFetch.delPriceAlert(m_chart.getCP().getSymbol(),f);
			cp.threadPaint();
			return;
		}

		if(m_AlertOver==o)
		{
			float f=m_chart.getPV(m_p.y);
			// When bPAMsg is set, a dialog opens near the click to confirm. Otherwise the alert is
			// added at once. Direction 1 means over and -1 means under.
			if(Global.bPAMsg){
				ChangeFrame cf=new ChangeFrame(m_chart.getCP().getSymbol(),f,cp,1);
				cf.setLocation(m_p.x+300,m_p.y+50);
				cf.setResizable(false);
				cf.show();
			}else{
				SP_DataFetch.addPriceAlert(m_chart.getCP().getSymbol(),f,1);
			}
			cp.threadPaint();
			return;
		}
		
		if(m_AlertUnder==o)
		{
			float f=m_chart.getPV(m_p.y);
			if(Global.bPAMsg){
				ChangeFrame cf=new ChangeFrame(m_chart.getCP().getSymbol(),f,cp,-1);
				cf.setLocation(m_p.x+300,m_p.y+50);
				cf.setResizable(false);
				cf.show();
			}else{
 				SP_DataFetch.addPriceAlert(m_chart.getCP().getSymbol(),f,-1);
			}
			cp.threadPaint();
			return;
		}
		
		if(m_AlertAT==o)
		{
		    float f=m_chart.getPV(m_p.y);
			// "Price at" always opens the dialog, which takes no direction argument.
			ChangeFrame cf=new ChangeFrame(m_chart.getCP().getSymbol(),f,cp);
			cf.setLocation(m_p.x+300,m_p.y+50);
			cf.setResizable(false);
			cf.show();
			return;
		}
		
		if(m_DelCAlert==o)
		{
			MainFrame.showAlertEditor(null,null,null,2);
			return;
		}
		// Maps columns to modes: column 0 (Combined) passes 2, and columns 1 and 2 (Long, Short)
		// pass i-1, giving 0 and 1. The summary loop below uses the same mapping and creates the
		// DSIPanel on first use.
		for(int i=0;i<3;i++){
			if(lDSIPAL[1][i]==o){
				if(i==0){
					cp.exportPAL2File(cp.getTail("PAL")+".txt",true,2);					
				}else{
					cp.exportPAL2File(cp.getTail("PAL")+".txt",true,i-1);
				}
				return;
			}
		}
		for(int i=0;i<3;i++){
			if(lDSIPAL[0][i]==o){
				if(cp.dsipanel==null) cp.dsipanel=new DSIPanel(cp);
				if(i==0){
					cp.updateDSISignal(true,2);				
				}else{
					cp.updateDSISignal(true,i-1);
				}
				cp.dsipanel.show();
				return;
			}
		}
		if(m_CPLSum==o)
		{
			if(cp.dsipanel==null) cp.dsipanel=new DSIPanel(cp);
			cp.updateDSISignal(false);
			cp.dsipanel.show();
			return;
		}
		if(mContractSum==o)
		{
			// Null or empty input does nothing. Otherwise the summary for that contract is written
			// tab-separated to PAL.txt and opened in Notepad.
			String s=InputBox.getInput("Contract Name:","Contract1",(Component)getParent());
			if(s!=null&&s.length()>0){
				ChartPanel cp2=m_chart.getCP();
				String sPAL=cp2.getPAL("Summary for "+s,2,'\t',false,s); 
				Global.writeFile("PAL.txt",sPAL);
				try {
					Runtime.getRuntime().exec("Notepad PAL.txt");
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
			return;
		}
		
		if(m_CPL==o)
		{
			cp.exportPAL2File(cp.getTail("PAL")+".txt",false);
			return;
		}
		if(mPerformance==o)
		{
			// The report is built later on the Swing event thread, after this handler has
			// returned.
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					new PerformanceReport(m_chart.getCP().m_series,false);
				}

			});
			return;
		}
		if(m_SToolBar==o) {cp.setToolsBar(m_SToolBar.getState());return;}
		if(m_SMenuBar==o) {cp.setMenuBar(m_SMenuBar.getState());return;}
		if(m_SRulerBar==o) {cp.setRulersBar(m_SRulerBar.getState());return;}
		if(o==m_toFile) {cp.m_menuBar.doExport2File(null);return;}
		if(o==m_toClipBoard) {cp.m_menuBar.doExport2ClipBoard();return;}
		if(o==m_Print) {cp.m_menuBar.doPrint();return;}
		if(o==m_chartClipBoard) {cp.exportChart2ClipBoard();return;}
		// Anything still unmatched may be the "Customized Alert" item, handled only on desktop
		// builds.
		checkCAlert(o);
	}
	
	/**
	 * Does nothing until both a chart and a click point exist. The note is stored at the click
	 * point and the panel repainted.
	 */
	public void addNote(String sNote){
		if(m_chart==null||m_p==null) return;
		m_chart.m_rns.addElement(m_p,sNote);
		m_chart.getCP().threadPaint();
	}

	/**
	 * Handles the checkbox items. Signal toggles register or drop a default entry for the chart's
	 * symbol and type. When the panel title has '_' at index 7, they also fill or clear the
	 * backtest data series from LoadManager.getBTCDS. Data is then reloaded and the panel
	 * repainted.
	 */
	public void itemStateChanged(ItemEvent ie) {
		Object o=ie.getSource();
		ChartPanel cp=m_chart.getCP();
		if(o==mFXTSig){
			boolean b=mFXTSig.getState();
			String cptitle=cp.getTitle();
			if(b) {
				FXLogin.gss.addDefaultNVP(cp.getSymbol(),cp.getType());
				if(cptitle.charAt(7)=='_'){
					FXLogin.gss.fillCDS(LoadManager.getBTCDS(cptitle));
				}
			}else{
				FXLogin.gss.removeDefaultNVP(cp.getSymbol(),cp.getType());
				if(cptitle.charAt(7)=='_'){
					FXLogin.gss.removeSig(LoadManager.getBTCDS(cptitle));
				}
			}
			LoadManager.getCDS(cp.getSymbol(),cp.getType(),null);
			cp.threadPaint();
			return;
		}
		if(o==mProsigSig){
			boolean b=mProsigSig.getState();
			String cptitle=cp.getTitle();
			if(b) {
				FXLogin.gpss.addDefaultNVP(cp.getSymbol(),cp.getType());
				if(cptitle.charAt(7)=='_'){
					FXLogin.gpss.fillCDS(LoadManager.getBTCDS(cptitle));
				}
			}else{
				FXLogin.gpss.removeDefaultNVP(cp.getSymbol(),cp.getType());
				if(cptitle.charAt(7)=='_'){
					FXLogin.gpss.removeSig(LoadManager.getBTCDS(cptitle));
				}
			}
			LoadManager.getCDS(cp.getSymbol(),cp.getType(),null);
			cp.threadPaint();
			return;
		}

		// Passes the checkbox state to the panel's dialog, so the window stays above others while
		// checked.
		if(o==mOnTop){
			boolean b=mOnTop.getState();
			m_chart.getCP().m_dialog.setOnTop(b);
			return;
		}
		
		if(o==mChangeMargin){
			if(m_chart!=null) {
				m_chart.bChangeMargin=mChangeMargin.getState();
				cp.threadPaint();
			}
			return;
		}
		if(m_SToolBar==o) m_chart.getCP().setToolsBar(m_SToolBar.getState());
		if(m_SMenuBar==o) m_chart.getCP().setMenuBar(m_SMenuBar.getState());
		// Set 1 stores 0 and set 2 stores 2. refreshPrice treats any nonzero value as set 2 when
		// it redraws the checkmarks, which makes the pair act like radio buttons.
		if(o==mFib1) Global.iFibParamSet=0;
		if(m_SRulerBar==o){ m_chart.getCP().setRulersBar(m_SRulerBar.getState());}
		if(o==mFib2) Global.iFibParamSet=2;
		// The position of the checked item in v_schemes is the scheme index to switch to.
		for(int i=0;i<v_schemes.size();i++){
			if(v_schemes.elementAt(i)==o) cp.m_menuBar.doChangeScheme(i);
		}
	}
	public void setRulerStatus(boolean benable){
		m_SRulerBar.setState(benable);
	}
	
	/**
	 * Opens the text dialog just below menu bar button 1. The button's bounds are shifted by the
	 * parent's and the panel's origins. Example: button at (10,5), parent at (200,0) and panel at
	 * (30,40) give (240,45), and the dialog goes to (340, 45+height+50). When the parent sits at x
	 * 0, the dialog is centred on the top frame instead, 50 pixels below its top.
	 */
	public void addText(){
    	ChangeFrame cf=new ChangeFrame(this);
    	cf.setResizable(false);
    	Rectangle rc3=m_chart.getCP().getBounds();
    	Rectangle rc2=m_chart.getCP().getParent().getBounds();
    	Rectangle rc4=m_chart.getCP().getTopFrame().getBounds();
		Rectangle rc=m_chart.getCP().m_menuBar.btn[1].getBounds();
		rc.x+=rc2.x;
		rc.y+=rc2.y;
		rc.x+=rc3.x;
		rc.y+=rc3.y;
		if(rc2.x==0){
			rc.x=(int)rc4.getCenterX();
			rc.y=rc4.y+50;
		}
    	cf.setLocation(rc.x+100,rc.y+rc.height+50);
    	cf.show();
	}
	
	/**
	 * Relabels the alert and signal items for the clicked price. Prices of 10 or more show 2
	 * decimals, lower ones 4, so 105.3 shows as 105.30 and 1.23456 as 1.2346, subject to
	 * Global.Round. b is true when the price lies between the bar's low and high.
	 */
	public void refreshPrice(){
		if(Global.bDesktop){
			float f=m_chart.getPV(m_p.y);
			int iNum=4;
			if(f>=10){
				iNum=2;
			}
			ChartPanel cp=m_chart.getCP();
			int index=m_chart.getXIndex(m_p.x,m_chart.getPointData());
			ChartTickInfo cti=(ChartTickInfo)m_chart.getCP().m_series.getRawData(cp).elementAt(index);
			boolean b=(cti.m_fHigh>=f&&cti.m_fLow<=f);
			String sPrice= Global.Round(f,iNum);
			m_AlertOver.setLabel(Global.Translate("Price Above ")+sPrice);
			m_AlertUnder.setLabel(Global.Translate("Price Below ")+sPrice);
			m_AlertAT.setLabel(Global.Translate("Price at ")+sPrice);
			if(mPAHelp==null){
				mPAHelp=new MenuItem(Global.Translate("How to..."));
				mPAHelp.addActionListener(this);
			}
			// An alert under the click leaves only "Delete Signal". Removing an item that is not
			// in the menu is harmless, and re-adding one moves it to the end.
			if(m_ai!=null){
				mSignal.add(mDeleteAI);
				mSignal.remove(mAddLAI);
				mSignal.remove(mAddSAI);
				mSignal.remove(mAddBXAI);
				mSignal.remove(mAddSXAI);
				mSignal.setEnabled(true);
			}else{
				mSignal.remove(mDeleteAI);
				// iP is the type of the alert found by getPrevAlertInfo from index+1, or -1 when
				// none. Entries are allowed with no prior alert or when AlertInfo.getValid accepts
				// the pair. Exits also need a prior alert.
				AlertInfo pre=m_chart.getCP().m_series.getPrevAlertInfo(index+1,null);
				int iP=-1;
				if(pre!=null) iP=pre.m_iAlertType;
				
				mAddLAI.setLabel(Global.Translate("Buy Entry at ")+sPrice);
				mAddSAI.setLabel(Global.Translate("Sell Entry at ")+sPrice);
				mAddBXAI.setLabel(Global.Translate("Buy Exit at ")+sPrice);
				mAddSXAI.setLabel(Global.Translate("Sell Exit at ")+sPrice);
				
				// A click outside the bar's range replaces the add items with the "How to..." help
				// item.
				if(b){
					mSignal.remove(mPAHelp);
					mSignal.add(mAddLAI);
					mSignal.add(mAddSAI);
					mSignal.add(mAddBXAI);
					mSignal.add(mAddSXAI);
					
					mAddLAI.setEnabled(iP<1||AlertInfo.getValid(iP,1));
					mAddSAI.setEnabled(iP<1||AlertInfo.getValid(iP,2));
					mAddBXAI.setEnabled(iP>=1&&AlertInfo.getValid(iP,3));
					mAddSXAI.setEnabled(iP>=1&&AlertInfo.getValid(iP,4));
					
					mSignal.setEnabled(true);
				}else{
					mSignal.remove(mAddLAI);
					mSignal.remove(mAddSAI);
					mSignal.remove(mAddBXAI);
					mSignal.remove(mAddSXAI);
					mSignal.add(mPAHelp);
					mSignal.setEnabled(true);
				}
			}
		}
		if(Global.bDesktop){
			// Redraws the Fibonacci checkmarks from the global setting each time, so only one is
			// checked.
			mFib1.setState(Global.iFibParamSet==0);
			mFib2.setState(Global.iFibParamSet!=0);
		}
	}

	/**
	 * Builds 15 time-scale items from pmTSList labels and attaches them as one submenu. It does
	 * nothing in the basic package.
	 */
	public void createTSList()
	{
		if(Global.bBasicPackage) return;
		m_TS=new Menu(Global.Translate("Change Time Scale"));
		for(int i=0;i<m_TSList.length;i++)
		{
			m_TSList[i]=new MenuItem(Global.Translate(pmTSList.sTSList[i]));
			m_TSList[i].addActionListener(this);
			m_TS.add(m_TSList[i]);
		}
		add(m_TS);
	}
	public void processTS(Object o)
	{
		for(int i=0;i<m_TSList.length;i++)
		{
			// The item's position picks the matching pmTSList.iTSList value for the new chart
			// type.
			if(m_TSList[i]==o) {m_chart.getCP().changeiType(pmTSList.iTSList[i]);}
		}
	}

	/**
	 * Creates an alert that uses sName as both its name and third argument. It is attached to the
	 * chart's series only when MainFrame.gFrame.addAlert returns null. The alert is returned
	 * either way, after a repaint.
	 */
	public Alert addAlert(String s1,String sName,int iAlertType){
		ChartPanel cp=m_chart.getCP();
		Alert a;
		if(cp.bBackTesting){
			a=new Alert(sName,s1,sName,null,iAlertType);
			if(MainFrame.gFrame.addAlert(a)==null){
				a.addCDS(cp.m_series,true);
			}
		}else{
			a=new Alert(sName,s1,sName,null,iAlertType);
			if(MainFrame.gFrame.addAlert(a)==null){
				a.addCDS(cp.m_series,true);
			}
		}
		cp.threadPaint();
		return a;
	}

	public void checkCAlert(Object o)
	{
		// Customized alerts are desktop-only. The editor opens in mode 0, bound to this chart's
		// panel.
		if(!Global.bDesktop) return;
		if(m_CustomAlert==o)
		{
			MainFrame.showAlertEditor(null,m_chart.getCP(),null,0);
			return;
		}
	}

	/**
	 * Truncates the clicked price toward zero: above 50 to 2 decimals, otherwise to 4. For example
	 * 123.4567 becomes 123.45 and 1.234567 becomes 1.2345. The bar's tick decides, with the
	 * previous alert, whether to accept the new AlertInfo. Only an accepted alert is sent to
	 * ChartServer tagged "Manual" and drives the position recalculation from that bar.
	 */
	public void addAI(int i)
	{
		ChartPanel cp=m_chart.getCP();
		float f=m_chart.getPV(m_p.y);
		if(f>50) f=(int)(f*100)/100f;else f=(int)(f*10000)/10000f;
		int index=m_chart.getXIndex(m_p.x,m_chart.getPointData());
		ChartTickInfo cti=(ChartTickInfo)cp.m_series.getRawData(cp).elementAt(index);
		String s="Added manually: "+AlertInfo.sAlerts[i];
		AlertInfo ai=new AlertInfo(s,f,cti.m_sTime,i,null);
		
		AlertInfo pre=m_chart.getCP().m_series.getPrevAlertInfo(index+1,null);
		if(cti.addAlert(ai,pre)){
			ChartServer.send(cp.m_series,ai,"Manual");
			cp.m_series.calculatePosition(index,ai);
		}
		cp.threadPaint();
	}
	
	/**
	 * The worker body started by the historical-alert item. It regenerates alerts for the whole
	 * series, then repaints.
	 */
	public void run() {
		m_chart.getCP().m_series.genHisAlerts();
		m_chart.getCP().threadPaint();
	}

	/**
	 * Updates the items before opening. Price alert and signal items are enabled only when the
	 * chart has a line. For the FX trainer, the signal checkbox reflects the stored default and is
	 * enabled only for listed symbol/interval pairs. If the pair is in server list "S", the
	 * checkbox is forced on and locked, and registered if needed.
	 */
	public void show(Component c, int x, int y,int cindex,AddLine al)
	{
		ChartPanel cp=m_chart.getCP();
		String cserver="";
		boolean inserverlist=false;

		if(m_chart!=null)
		{
			if(m_chart.m_line!=null) 
			{  
				m_Alert.setEnabled(true);
				mPA.setEnabled(true);
				mSignal.setEnabled(true);

				if(Global.bFXTrainer) {
					NVP nvp=FXLogin.gss.getDefaultNVP(cp.getSymbol(),cp.getiType());
					mFXTSig.setState(nvp!=null);
					mFXTSig.setEnabled(FXLogin.gss.inWList(cp.getSymbol(),ChartDataSeries.getInterval(cp.getiType())));
					cserver="S";
					inserverlist=StartManager.inTradingList(cp.getSymbol(),cp.getiType(),cserver);
					if(inserverlist){
						mFXTSig.setEnabled(false);
						if(!mFXTSig.getState()){
							mFXTSig.setState(true);
							FXLogin.gss.addDefaultNVP(cp.getSymbol(),cp.getType());
							LoadManager.getCDS(cp.getSymbol(),cp.getType(),null);
						}
						cp.threadPaint();
					}
				} else if(Global.bProSignal && Global.bProSigServer) {
					NVP nvp=FXLogin.gpss.getDefaultNVP(cp.getSymbol(),cp.getiType());
					mProsigSig.setState(nvp!=null);
				}

			}else {
				m_Alert.setEnabled(false);
				mPA.setEnabled(false);
				mSignal.setEnabled(false);
			}
		}
		// A cindex other than -1 relabels the color item and rebuilds the scheme submenu, checking
		// the current scheme. Paste is enabled only after a copy. mChangeCR and mCopyScheme exist
		// only on desktop builds, so these blocks never run elsewhere.
		if(cindex!=-1&&mChangeCR!=null){
			mChangeCR.setLabel(Global.Translate("Custom Color: ")+Global.Translate(OptionEditor.sColorList2[cindex]));
			m_cindex=cindex;
			
			mSwitchScheme.removeAll();
			v_schemes.removeAllElements();
			for(int i=0;i<ChartConfig.v_schemes.size();i++){
				CheckboxMenuItem cbi=new CheckboxMenuItem(ChartConfig.getScheme(i).sName,cp.iScheme==i);
				cbi.addItemListener(this);
				v_schemes.addElement(cbi);
				mSwitchScheme.add(cbi);
			}
			mPasteScheme.setEnabled(gischemecopy!=-1);
		}
		if(cindex!=-1&&mCopyScheme!=null){
			mCustomFont.setLabel(Global.Translate("Custom Font: X and Y Axis "));
		}
		if(m_chart!=null&&m_chart.getCP()!=null&&m_chart.getCP().m_dialog!=null)
			mOnTop.setState(m_chart.getCP().m_dialog.bOnTop);
		mChangeMargin.setState(m_chart.bChangeMargin);
		
		sComName=(cindex>=0)?OptionEditor.sColorList[cindex]:null;
		// Only component 11 carries a line to recolor. Any other index clears m_rbAddLine, so the
		// color handler falls back to the scheme color.
		if(cindex==11) m_rbAddLine=al; else m_rbAddLine=null;
		
		if(m_DSISignal!=null&&cp!=null&&cp.m_series!=null) {
			// The IT signal toggle is disabled for the same backtesting data that blocks chart
			// orders.
			m_DSISignal.setEnabled(!cp.m_series.bADVData);
 		}
		super.show(c,x,y);
	}

	/**
	 * Switches Swing to the system look and feel, then opens the scheme editor later on the event
	 * thread. If the look-and-feel call throws, the exception is printed and the editor does not
	 * open.
	 */
	static void editScheme(final int isch) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			final int i=isch;
			SwingUtilities.invokeLater(new Runnable(){
			    public void run() {
			    	OptionEditor.createAndShowGUI(5,i);
			    }
			});

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
