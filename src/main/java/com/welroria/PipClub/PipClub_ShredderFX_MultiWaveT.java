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

public class PipClub_ShredderFX_MultiWaveT extends SubMenuCmd implements ItemListener
{
	public PipClub_ShredderFX_MultiWaveT()
	{
		super("PipClub_ShredderFX_MultiWaveT","MultiWave",false);
		sPipClubIndicatorName = "MultiWave-T";
	}
	
	@SuppressWarnings("unchecked")
	public void showself(MenuCmdItem mci)
	{
		if (!isCheck())
		{
			cbmi.setState(true);
		}
		ChartPanel cp = getCP();
		mci.setHideName(true);
		Vector vLine = null;
				
		// SlowD is read with the fixed settings TriInt(5,3,1); its length sets iSize, and it is
		// the series every level line is built from.
		Vector vSSD = getIndAllValue("SlowD",cp.getSymbol(),cp.getDataSeries().m_iType,0,mci,1,0,new TriInt(5,3,1),false);
		Vector vBO1 = getIndAllValueFTI("Schaff_Trend_Cycle",cp.getSymbol(),cp.getDataSeries().m_iType,0,mci,0,0,null);
		Vector vBO2 = getIndAllValueFTI("LRSI",cp.getSymbol(),cp.getDataSeries().m_iType,0,mci,1,0,null);
		
		int iSize = vSSD.size();		
		String sTime = null;
		Vector vBO3,vCombo;
		
		if (mci.bUpdate)
		{
			vBO3 = new Vector();
			vCombo = new Vector();
			
			// The loop runs over vBO2's length but also indexes vBO1 and vSSD at i, so both must
			// hold at least as many entries. Example: STC 60 and LRSI 0.7 (70 after scaling) give
			// 65 in vBO3; with SlowD 40, vCombo gets (40+60+70)/3 ≈ 56.67.
			for (int i = 0; i < vBO2.size(); i++)
			{
				float f1 = ((FloatTimeInfo)vBO1.elementAt(i)).m_fVal;
				float f2 = ((FloatTimeInfo)vBO2.elementAt(i)).m_fVal * 100;					
				sTime = ((FloatTimeInfo)vBO1.elementAt(i)).m_sTime;
				vBO3.addElement(new FloatTimeInfo(((f1 + f2) / 2.0f),sTime));
				vCombo.addElement(new FloatTimeInfo(((((FloatTimeInfo)vSSD.elementAt(i)).m_fVal + f1 + f2) / 3.0f),sTime));
			}
			sTime = null;
		}
		else
		{
			// Index of the newest bar, not counting the cp.iAdvBars bars after it; e.g. 200 values
			// with iAdvBars 10 gives 189.
			iSize = vSSD.size() - cp.iAdvBars - 1;
			float f1 = ((FloatTimeInfo)vBO1.elementAt(iSize)).m_fVal;
			float f2 = ((FloatTimeInfo)vBO2.elementAt(iSize)).m_fVal * 100;
			
			// If the bar before iSize has a different time from the one saved by the previous
			// call, a new bar has opened since then.
			if (!mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo)cp.getDataSeries().GV().elementAt(iSize - 1)).m_sTime))
			{
				// a new bar started: append the new values, drop the oldest and resync the times
				mci.getLine(0).getLine().add(iSize + 1,
				new FloatTimeInfo((f1 + f2) / 2.0f,((ChartTickInfo)cp.getDataSeries().GV().elementAt(iSize)).m_sTime));
				mci.getLine(0).getLine().remove(0);
				mci.getLine(2).getLine().add(iSize + 1,
				new FloatTimeInfo(((((FloatTimeInfo)vSSD.elementAt(iSize)).m_fVal + f1 + f2) / 3.0f),
				((ChartTickInfo)cp.getDataSeries().GV().elementAt(iSize)).m_sTime));
				mci.getLine(2).getLine().remove(0);
				// The loop stops before index 0, so the first entry keeps whatever time it had
				// after the shift.
				for (int i = vSSD.size() - 1; i > 0; i--)
				{
					((FloatTimeInfo)mci.getLine(0).getLine().elementAt(i)).m_sTime = ((FloatTimeInfo)vSSD.elementAt(i)).m_sTime;
					((FloatTimeInfo)mci.getLine(2).getLine().elementAt(i)).m_sTime = ((FloatTimeInfo)vSSD.elementAt(i)).m_sTime;
				}
			}
			else
			{
				// same bar: only update the current values
				((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_fVal =
				(f1 + f2) / 2.0f;
				((FloatTimeInfo)mci.getLine(2).getLine().elementAt(iSize)).m_fVal =
				(((FloatTimeInfo)vSSD.elementAt(iSize)).m_fVal + f1 + f2) / 3.0f;
			}
			
			// In tick mode the patched stored vectors are reused, so the addLine calls below
			// register the same vectors again.
			vBO3 = mci.getLine(0).getLine();
			vCombo = mci.getLine(2).getLine();
		}
		
		AddLine al = cp.m_rcm.addLine(vBO3,getSName2(mci,0),5,mci);
		al = cp.m_rcm.addLine(vSSD,getSName2(mci,1),0,mci);
		al = cp.m_rcm.addLine(vCombo,getSName2(mci,2),4,mci);
		
		// Each level line is built from a constant and vSSD; only the Top line at 100 also gets
		// setFix(-10,120).
		vLine = createLine(100,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine,getSName2(mci,3),5,mci);
		al.setFix(-10,120);
		
		vLine = createLine(89,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine,getSName2(mci,4),0,mci);
		vLine = createLine(85,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine,getSName2(mci,5),2,mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);		
		
		vLine = createLine(11,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine,getSName2(mci,6),0,mci);		
		vLine = createLine(15,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine,getSName2(mci,7),2,mci);
		al.setDrawType(AddLine.DRAW_DOTLINE);
				
		vLine = createLine(50,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine,getSName2(mci,8),5,mci);
		
		vLine = createLine(0,vSSD,new Vector());
		al = cp.m_rcm.addLine(vLine,getSName2(mci,9),5,mci);
		
		// The time of the second-to-last data bar is what the new-bar check compares against on
		// the next tick call.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(
		cp.getDataSeries().GV().size() - 2);
		al = null; vCombo = vBO3 = vBO2 = vBO1 = vSSD = null; sTime = null; vLine = null; cp = null;
	}

	/**
	 * Labels for indices 0 to 9, in the order showself adds its lines through getSName2; any other
	 * index gets null.
	 */
	public String getSName(MenuCmdItem mci,int i)
	{
		switch(i)
		{
			case 0:return "LateBreak";
			case 1:return "LCWave";
			case 2:return "XWave";
			case 3:return "Top";
			case 4:return "OB";
			case 5:return "OB2";
			case 6:return "OS";
			case 7:return "OS2";
			case 8:return "Mid";
			case 9:return "Bottom";
		}
		return null;
	}
	
	/**
	 * Unchecking removes the item held by the first menu entry and repaints; checking opens the
	 * menu with all three values set to -1.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (!((CheckboxMenuItem)e.getSource()).getState()) 
		{
			((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint(); 
			return;
		}
		
		doPipClubMenu(new TriInt(-1,-1,-1));
	}
}
