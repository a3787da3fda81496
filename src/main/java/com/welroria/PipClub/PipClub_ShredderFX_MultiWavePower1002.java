/*
 * Draws an oscillator and five reference levels for the current chart. The oscillator itself is
 * computed by TAFormula.power10, which fills vecPower10 from the chart data, the item's first
 * parameter, the symbol, the series type and the up and down colours. Level lines for 103, 89, 50,
 * 11 and -3 are built from vecPower10, drawn, and then recoloured point by point.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartDataSeries;
import com.welroria.ChartPanel;
import com.welroria.FloatTimeInfo;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TAFormula;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWavePower1002 extends SubMenuCmd implements ItemListener
{
	public PipClub_ShredderFX_MultiWavePower1002()
	{
		super("PipClub_ShredderFX_MultiWavePower10", "MultiWave", false);

		sPipClubIndicatorName = "MultiWave-Power10";
		addParam("MultiWave", "10");
	}

	public void showself(MenuCmdItem mci)
	{
		if (!isCheck())
			cbmi.setState(true);

		int p1 = mci.getTI().p1();

		ChartPanel cp = getCP();
		mci.setHideName(true);

		ChartDataSeries cds = cp.getDataSeries();
		Vector vData = getChartData(mci, mci.bUpdate);
		Vector vecPower10 = new Vector();

		String symbol = cp.getSymbol();
		int iType = cds.m_iType;

		// The up colour is taken from mci.iColor; an index of -1 falls back to crlist entry 2 for
		// up and 5 for down.
		int iUpColor = mci.iColor;
		int iDownColor = mci.iColorDown;
		if (iUpColor == -1)
			iUpColor = 2;
		if (iDownColor == -1)
			iDownColor = 5;
		Color crUp = cp.crlist[iUpColor];
		Color crDown = cp.crlist[iDownColor];
		// vecPower10 is empty before this call and is filled in place, so every line built below
		// depends on it.
		TAFormula.power10(vData, p1, symbol, iType, vecPower10, crUp, crDown);

		Vector v103 = createLine(103, vecPower10);
		Vector v89 = createLine(89, vecPower10);
		Vector v50 = createLine(50, vecPower10);
		Vector v11 = createLine(11, vecPower10);
		Vector vm3 = createLine(-3, vecPower10);

		AddLine al = cp.m_rcm.addLine(vecPower10, getSName2(mci, 0), 1, mci);
		al.setThick(2);

		al = cp.m_rcm.addLine(v103, getSName2(mci, 1), 5, mci);
		al.setThick(2);

		al = cp.m_rcm.addLine(v89, getSName2(mci, 2), 0, mci);
		al.setThick(1);

		al = cp.m_rcm.addLine(v50, getSName2(mci, 3), 5, mci);
		al.setThick(1);

		al = cp.m_rcm.addLine(v11, getSName2(mci, 4), 0, mci);
		al.setThick(1);

		al = cp.m_rcm.addLine(vm3, getSName2(mci, 5), 5, mci);
		al.setThick(2);

		// The loop indexes each level vector by vecPower10's positions, so it relies on them being
		// at least that long. It paints the 103, 50 and -3 levels red and the 89 and 11 levels
		// yellow.
		for (int j = 0; j < vecPower10.size(); j++)
		{
			((FloatTimeInfo) v103.elementAt(j)).m_Color = Color.red;
			((FloatTimeInfo) v89.elementAt(j)).m_Color = Color.yellow;
			((FloatTimeInfo) v50.elementAt(j)).m_Color = Color.red;
			((FloatTimeInfo) v11.elementAt(j)).m_Color = Color.yellow;
			((FloatTimeInfo) vm3.elementAt(j)).m_Color = Color.red;
		}
		
		al = null;
		cp = null;
	}

	/**
	 * Returns the labels for slots 0 to 5; any other index gives null.
	 */
	public String getSName(MenuCmdItem mci, int i)
	{
		switch (i)
		{
			case 0:
				return "Power10";
			case 1:
				return "Top";
			case 2:
				return "OB";
			case 3:
				return "Mid";
			case 4:
				return "OS";
			case 5:
				return "Bottom";

		}

		return null;
	}

	public void itemStateChanged(ItemEvent e)
	{
		if (!((CheckboxMenuItem) e.getSource()).getState())
		{
			if (menuitems.isEmpty() || menuitems.firstElement() == null)
				return;
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
			return;
		}
		doMenu();
	}

}
