/*
 * Plots one line that blends eight indicator series from two parameter sets, or a flat line at 50
 * when the item's first parameter is not 757. The indicator series are the RSI, SRSI, SlowD and
 * Schaff_Trend_Cycle calls made once with 205 and once with 1203. showself averages each set of
 * four, then averages the two means, and colours each point by whether it rose against the point
 * before. A full update rebuilds the whole series. Otherwise only the last bar is recomputed,
 * using sPreBarTimeBeforeCurrentTick, which each call stores at the end for the next call.
 * itemStateChanged removes the plot when unchecked and calls doMenu when checked.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartDataSeries;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWavePower5 extends SubMenuCmd implements ItemListener{
	public PipClub_ShredderFX_MultiWavePower5(){
		super("PipClub_ShredderFX_MultiWavePower5","TAB29",false);
		sPipClubIndicatorName="Peak05-C";
		
		addParam("Enable Code","100");
	}

	public void showself(MenuCmdItem mci)
	{
		
		// Keeps the menu checkbox ticked whenever the indicator is drawn, so itemStateChanged sees
		// the right state later.
		if(isCheck() == false)
		{
			cbmi.setState(true);
		}
		ChartPanel cp = getCP();
		mci.setHideName(true);
		
		Vector vData=getChartData(mci);
		// Index of the last real bar, skipping cp.iAdvBars advance bars; for example 200 ticks
		// with 5 advance bars gives 194.
		int iLast = vData.size()-cp.iAdvBars -1;
		
		String sTime = null, sTimeLast = null;
		


		int iUpColor=mci.iColorUp;
		int iDownColor=mci.iColorDown;
		// A colour of -1 means none was chosen, so palette entries 2 and 5 are used instead.
		if(iUpColor== -1) iUpColor=2; 
		if(iDownColor== -1) iDownColor=5;
		Color crUp= cp.crlist[iUpColor];
		Color crDown= cp.crlist[iDownColor];
		

		Vector vFin5 = null;
		
	   int iType=mci.getTI().p1();
	   if(iType!=757)
	   {
		   // Not enabled: flat line at 50
		   vFin5= new Vector();
		   for(int i = 0; i < vData.size(); i++)
			{
				sTime =  ((ChartTickInfo)vData.elementAt(i)).m_sTime;
				vFin5.add(new FloatTimeInfo(50, sTime));
			}
	   }else{
			Vector v51, v52, v53, v54, v31, v32, v33, v34;
			float f1, f2, f3, f4, f5minAvg, f3minAvg, fFin5, fFin51;

			// iLineNo rises 0 to 7 across the eight calls, so each series gets its own line
			// number.
			int iLineNo = 0;
			v51 =  prepareIndAllValue("RSI",cp.getSymbol(), cp.getDataSeries(), 205, 3,iLineNo++, mci,new Vector(),null);
			v52 =  prepareIndAllValue("SRSI",cp.getSymbol(), cp.getDataSeries(), 205, 3,iLineNo++, mci,new Vector(),null);
			v53 =  prepareIndAllValue("SlowD",cp.getSymbol(), cp.getDataSeries(), 205, 0,iLineNo++, mci,new Vector(),new TriInt(5,3,3));
			v54 =  prepareIndAllValue("Schaff_Trend_Cycle",cp.getSymbol(), cp.getDataSeries(), 205, 0,iLineNo++, mci,new Vector(),new TriInt(3,55,89));
			v31 =  prepareIndAllValue("RSI",cp.getSymbol(), cp.getDataSeries(), 1203, 3,iLineNo++, mci,new Vector(),null);
			v32 =  prepareIndAllValue("SRSI",cp.getSymbol(), cp.getDataSeries(), 1203, 3,iLineNo++, mci,new Vector(),null);
			v33 =  prepareIndAllValue("SlowD",cp.getSymbol(), cp.getDataSeries(), 1203, 0,iLineNo++, mci, new Vector(),new TriInt(5,3,3));
			v34 =  prepareIndAllValue("Schaff_Trend_Cycle",cp.getSymbol(), cp.getDataSeries(), 1203, 0,iLineNo++, mci,new Vector(),new TriInt(3,55,89));

			if(mci.bUpdate)
			{
				vFin5 = new Vector();

				for(int i = 0; i < vData.size(); i++)
				{
					sTime =  ((ChartTickInfo)vData.elementAt(i)).m_sTime;
					f1 = ((FloatTimeInfo)v51.elementAt(i)).m_fVal;
					f2 = ((FloatTimeInfo)v52.elementAt(i)).m_fVal;
					f3 = ((FloatTimeInfo)v53.elementAt(i)).m_fVal;
					f4 = ((FloatTimeInfo)v54.elementAt(i)).m_fVal;
					// For example, values 60, 40, 70 and 30 give a mean of 50.
					f5minAvg = (f1+f2+f3+f4)/4;

					f1 = ((FloatTimeInfo)v31.elementAt(i)).m_fVal;
					f2 = ((FloatTimeInfo)v32.elementAt(i)).m_fVal;
					f3 = ((FloatTimeInfo)v33.elementAt(i)).m_fVal;
					f4 = ((FloatTimeInfo)v34.elementAt(i)).m_fVal;
					f3minAvg = (f1+f2+f3+f4)/4;				

					// For example, means of 50 and 70 give a plotted value of 60.
					fFin5 = (f5minAvg +f3minAvg)/2;
					vFin5.add(new FloatTimeInfo(fFin5, sTime));
					// The first point has no predecessor, so it keeps its default colour.
					if(i > 0)
					{
						fFin51 = ((FloatTimeInfo)vFin5.elementAt(i - 1)).m_fVal;
						// An unchanged value counts as up.
						if( fFin5 >= fFin51) ((FloatTimeInfo)vFin5.elementAt(i)).m_Color = crUp;
						else                  ((FloatTimeInfo)vFin5.elementAt(i)).m_Color = crDown;
					}
				}
			}else{ //  Current bar update
				sTime =  ((ChartTickInfo)vData.elementAt(iLast)).m_sTime;
				f1 = ((FloatTimeInfo)v51.elementAt(iLast)).m_fVal;
				f2 = ((FloatTimeInfo)v52.elementAt(iLast)).m_fVal;
				f3 = ((FloatTimeInfo)v53.elementAt(iLast)).m_fVal;
				f4 = ((FloatTimeInfo)v54.elementAt(iLast)).m_fVal;
				f5minAvg = (f1+f2+f3+f4)/4;

				f1 = ((FloatTimeInfo)v31.elementAt(iLast)).m_fVal;
				f2 = ((FloatTimeInfo)v32.elementAt(iLast)).m_fVal;
				f3 = ((FloatTimeInfo)v33.elementAt(iLast)).m_fVal;
				f4 = ((FloatTimeInfo)v34.elementAt(iLast)).m_fVal;
				f3minAvg = (f1+f2+f3+f4)/4;	

				fFin5 = (f5minAvg +f3minAvg)/2;
				vFin5 = mci.getLine(0).getLine();
				// Read before any insert or overwrite. On a new bar the previous bar is still at iLast
				// and is read there before the shift, so the colour test compares against the previous bar.
				fFin51 = ((FloatTimeInfo)vFin5.elementAt(iLast - 1)).m_fVal;
				// Time of the bar before the last; if it matches the time stored by the previous
				// call, no new bar has opened.
				sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast-1)).m_sTime;

				if( mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(sTime) )
				{
					// Last Bar update	
					sTimeLast = ((ChartTickInfo)vData.elementAt(iLast)).m_sTime;
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_sTime = sTimeLast;
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_fVal = fFin5;
				}else{
					sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast)).m_sTime;
					fFin51 = ((FloatTimeInfo)vFin5.elementAt(iLast)).m_fVal;
					// Inserting at iLast+1 and then dropping the head keeps the line's length; for
					// example, with length 100 and iLast 98 the new point lands at 99 and then
					// shifts to 98, where the colour step expects it.
					mci.getLine(0).getLine().add(iLast+1,new FloatTimeInfo(fFin5, sTime));
					mci.getLine(0).getLine().remove(0);
				}
				// Bar 0 has no predecessor to compare against.
				if(iLast > 0)
				{
					if( fFin5 >= fFin51) ((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iLast)).m_Color = crUp;
					else                  ((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iLast)).m_Color = crDown;
				}	
				vFin5 = mci.getLine(0).getLine();
			}
	   }

		AddLine al = cp.m_rcm.addLine(vFin5, getSName(mci,0), iUpColor, mci);
		al.setThick(2);
		ChartDataSeries cds =cp.getDataSeries();
		Vector vTicks = cds.GV();
		cds.getTime(vTicks.size()-2);
		String sTime3=((ChartTickInfo)vTicks.elementAt(iLast)).m_sTime;
		
		// Must run after the update so that the next call compares against the bar time seen now.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick=cp.getDataSeries().getTime(cp.getDataSeries().GV().size()-2);
		

		

		al=null;
		vFin5=null;
		cp= null;
	}

	



		/**
		 * Only index 0 has a name; every other index gives null.
		 */
		public String getSName(MenuCmdItem mci,int i)
	{
			switch(i)
			{
			case 0: return "Peak05-C";
			 default :
					return null;
			}
	}


	
		/**
		 * Unchecking removes the first menu item's plot and repaints, while checking redraws
		 * through doMenu.
		 */
		public void itemStateChanged(ItemEvent e)
	    {
			boolean bTmp=false;
	        Object oSource = e.getSource();
	        bTmp=((CheckboxMenuItem)oSource).getState();
				
			if(bTmp==false)
			{
				
				MenuCmdItem mci=menuitems.isEmpty() ? null : (MenuCmdItem)menuitems.firstElement();
				// An empty list or a null first entry leaves nothing to remove.
				if(mci==null)
					return; 
				mci.removePipClubItem();
				getCP().threadPaint();
					return;
			}else{
				doMenu();
				return;
			}
	    }
		
		/**
		 * Builds a new formatter on each call, so no formatter instance is shared between callers.
		 */
		public static String timestamp()
		{
		    SimpleDateFormat f = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
		    return f.format(new Date());
		}
}
