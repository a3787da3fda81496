package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWaveT extends SubMenuCmd implements ItemListener{
	public PipClub_ShredderFX_MultiWaveT(){
		super("PipClub_ShredderFX_MultiWaveT","MultiWave",false);
		sPipClubIndicatorName="MultiWave-T";
		
	}

	public void showself(MenuCmdItem mci)
	{
		if(isCheck() == false)
		{
			cbmi.setState(true);
		}
		ChartPanel cp = getCP();
		mci.setHideName(true);
		
		AddLine al = null;
		Vector vLine = null;
		
		int iLast = 0;
		// vSSD's length and times set the size of every reference line and the times used when
		// realigning.
		Vector vSSD=getIndAllValue("SlowD",cp.getSymbol(), cp.getDataSeries().m_iType,0,mci,1,0,new TriInt(5,3,1),false); 
		Vector vBO1=getIndAllValueFTI("Schaff_Trend_Cycle",cp.getSymbol(), cp.getDataSeries().m_iType,0,mci,0,0,null);
		Vector vBO2 = getIndAllValueFTI("LRSI",cp.getSymbol(), cp.getDataSeries().m_iType,0,mci,1,0,null);
		
		int iSize=vSSD.size();    //just a default value now here
		String sTime = null;
		Vector vBO3;
		Vector vCombo ;
		if( mci.bUpdate )
		{
			int i;
			float fBO1, fBO2; 
			vBO3 = new Vector();
			vCombo =  new Vector();
			// The loop runs to vBO2's size but indexes vBO1 and vSSD with the same i, so both must
			// be at least as long.
			for(  i = 0; i < vBO2.size(); i++)
			{
				fBO1 = ((FloatTimeInfo)vBO1.elementAt(i)).m_fVal;
				// LRSI is multiplied by 100 before averaging; for example, a Schaff_Trend_Cycle
				// value of 60 and an LRSI value of 0.4 become 60 and 40, giving a mean of 50.
				fBO2 = ((FloatTimeInfo)vBO2.elementAt(i)).m_fVal *100;
				sTime =  ((FloatTimeInfo)vBO1.elementAt(i)).m_sTime; 
				vBO3.addElement( new FloatTimeInfo((fBO1+fBO2)/2,sTime));
				vCombo.addElement( new FloatTimeInfo((((FloatTimeInfo)vSSD.elementAt(i)).m_fVal+fBO1+fBO2)/3,sTime));
			}
			sTime=null;
		}else{ //  Current bar update
			// Last real bar, skipping cp.iAdvBars advance bars.
			iLast = vSSD.size()-cp.iAdvBars -1;
			iSize=iLast;
			float fBO1=0, fBO2; 	
			// If the read fails, fBO1 stays 0 and the averages below still run with it.
			try{
			fBO1 = ((FloatTimeInfo)vBO1.elementAt(iLast)).m_fVal;	
			}catch ( Exception ex)
			{ex.printStackTrace();}
			fBO2 = ((FloatTimeInfo)vBO2.elementAt(iLast)).m_fVal *100;

			// A mismatch between the stored time and the time of the bar before the last means a
			// new bar has opened.
			if(mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo)cp.getDataSeries().GV().elementAt(iLast-1)).m_sTime)==false)
			{
				// New bar: append values and realign the line times
				mci.getLine(0).getLine().add(iLast+1,new FloatTimeInfo((fBO1+fBO2)/2,((ChartTickInfo)cp.getDataSeries().GV().elementAt(iLast)).m_sTime));
				mci.getLine(0).getLine().remove(0);
				mci.getLine(2).getLine().add(iLast+1,new FloatTimeInfo((((FloatTimeInfo)vSSD.elementAt(iLast)).m_fVal+fBO1+fBO2)/3,((ChartTickInfo)cp.getDataSeries().GV().elementAt(iLast)).m_sTime));
				mci.getLine(2).getLine().remove(0);
				
				// Copies vSSD's times onto both stored lines after the shift; j stops at 1, so
				// index 0 keeps its old time.
				for (int j=vSSD.size()-1;j>0;j--)
				{
				((FloatTimeInfo)mci.getLine(0).getLine().elementAt(j)).m_sTime=((FloatTimeInfo)vSSD.elementAt(j)).m_sTime;
				((FloatTimeInfo)mci.getLine(2).getLine().elementAt(j)).m_sTime=((FloatTimeInfo)vSSD.elementAt(j)).m_sTime;
				}
			}else{
				((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iLast)).m_fVal=(fBO1+fBO2)/2;
				((FloatTimeInfo)mci.getLine(2).getLine().elementAt(iLast)).m_fVal=(((FloatTimeInfo)vSSD.elementAt(iLast)).m_fVal+fBO1+fBO2)/3;
			}
			// Both branches leave vBO3 and vCombo pointing at the stored lines rather than at new
			// vectors.
			vBO3=mci.getLine(0).getLine();

			vCombo = mci.getLine(2).getLine();
		}

		al = cp.m_rcm.addLine(vBO3, getSName2(mci,0), 5, mci);

		al = cp.m_rcm.addLine(vSSD, getSName2(mci,1), 0, mci);

		// Each reference line is built by createLine from a constant and vSSD.
		vLine = createLine(100,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine, getSName2(mci,3), 5, mci);
		      al.setFix(-10,120);
		vLine = createLine(89,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine, getSName2(mci,4), 0, mci);

		vLine = createLine(85,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine, getSName2(mci,5), 2, mci);
	          al.setDotLength(2);			
		      al.setDrawType(6);
		vLine = createLine(11,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine, getSName2(mci,6), 0, mci);

		vLine = createLine(15,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine, getSName2(mci,7), 2, mci);
		      al.setDrawType(6);

		vLine = createLine(50,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine, getSName2(mci,8), 5, mci);

		vLine = createLine(0,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine, getSName2(mci,9), 5, mci);

		
		// Must follow the update so that the next call's comparison sees the time recorded now.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick=cp.getDataSeries().getTime(cp.getDataSeries().GV().size()-2);

		al=null;
		vCombo=null;
		vBO3=null;
		vBO2=null;
		vBO1=null;
		vSSD=null;
		sTime=null;
		vLine=null;
		cp= null;
	}

		/**
		 * Maps indices 0 to 9 to line names and returns null for any other index.
		 */
		public String getSName(MenuCmdItem mci,int i)
	{
			switch(i)
			{
			 case 0: return "LateBreak";
			 case 1: return "LCWave";
			 case 2: return "XWave";
			 case 3: return "Top";
			 case 4: return "OB";
			 case 5: return "OB2";
			 case 6: return "OS";
			 case 7: return "OS2";
			 case 8: return "Mid";
			 case 9: return "Bottom";

			 default : return null;
			}
	}




		/**
		 * Unchecking removes the first menu item's plot and repaints, while checking calls
		 * doPipClubMenu with all three values set to -1.
		 */
		public void itemStateChanged(ItemEvent e)
	    {
			boolean bTmp=false;
	        Object oSource = e.getSource();
	        bTmp=((CheckboxMenuItem)oSource).getState();
				
			if(bTmp==false)
			{
				MenuCmdItem mci=(MenuCmdItem)menuitems.firstElement();
				mci.removePipClubItem();
				getCP().threadPaint();
					return;
			}else{
				TriInt trit=new TriInt(-1,-1,-1);
				doPipClubMenu(trit);
				return;
			}
	    }

}
