/*
 * Keeps the list of add-on indicator lines for a ChartPanel and places them in chart windows,
 * where window 0 is the panel's main chart and window n (from 1) is element n-1 of the panel's
 * m_vRC vector. The addLine overloads take a data vector or series and then create a line, restyle
 * an existing one, or refresh its data; refreshes also push the last visible value to the panel
 * series through addNVP. Lines are attached to one window, or to several through a comma-separated
 * channel string. compactChart moves empty windows that this manager controls to the end of m_vRC
 * and recounts the windows in use; removal paths call it afterwards. trimVector resizes each
 * incoming vector to the main series length before it is stored.
 */
package com.welroria;

import java.awt.Choice;
import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

public class RefChartManager
{
	public ChartPanel m_cp;
	/**
	 * Number of reference windows counted as in use by the last compactChart, plus one for each
	 * window that newWindow created since then.
	 */
	private int refChartNum = 0;

	public int getRefChartCount()
	{
		return refChartNum;
	}

	public RefChartManager(ChartPanel cp)
	{
		m_cp = cp;
	}

	public ChartPanel getCP()
	{
		return m_cp;
	}

	public int newWindow()
	{
		return newWindow(true);
	}

	/**
	 * compactChart runs first, so empty managed windows sit at the end and the scan returns the
	 * first free one. For example, with three windows where only the third is empty, it returns 3.
	 * If none is free, a chart is created and iSize+1 is returned. A reused window takes the
	 * caller's bUnderRCM value.
	 */
	public int newWindow(boolean bUnderRCM)
	{
		// find or create a window for this add-in line
		ChartPanel cp = getCP();
		int iSize = cp.m_vRC.size();
		int i = 0;
		{
			compactChart();

			for (i = 0; i < iSize; i++)
			{
				Basic2DChart2 dbc = (Basic2DChart2) cp.m_vRC
						.elementAt(i);
				if (dbc.bUnderRCM && dbc.m_vecAddLines.size() == 0)
				{
					dbc.bUnderRCM = bUnderRCM;
					return i + 1; // an existing available window is found
				}
			}
			// need a new add-on chart
			cp.createMoreChart("None");
			refChartNum++;
			return i + 1; // a new window is created
		}
	}

	public void addLine(AddLine al)
	{
		lines.addElement(al);
	}

	/**
	 * Index 0 gives the main chart and -1 gives a free or new window. Any other index creates
	 * charts until enough exist: asking for 3 when m_vRC holds one window creates two more.
	 */
	public Basic2DChart2 getWindow(int i)
	{
		ChartPanel cp = getCP();
		// find window for this add-in line
		if (i == 0)
			return cp.m_chart; // main chart window
		if (i == -1)
			return getWindow(newWindow()); // a new window is created
		while (cp.m_vRC.size() < i) // add Ref Chart
		{
			cp.createMoreChart("None");
		}
		return (Basic2DChart2) getCP().m_vRC.elementAt(i - 1);
	}

	/**
	 * All lines this manager knows about, in creation order. addLineString and getLineStr rely on
	 * this order for their choice indexes.
	 */
	public Vector lines = new Vector();

	public AddLine getLine(String name)
	{
		// the line object might exist already
		for (int i = 0; i < lines.size(); i++)
		{
			AddLine al = (AddLine) lines.elementAt(i);
			if (al.getName().equalsIgnoreCase(name))
			{
				return al;
			}
		}
		return null;
	}

	public String getStartString(String s)
	{
		int i = s.indexOf("(");
		if (i != -1)
			return s.substring(0, i);
		return s;
	}

	/**
	 * For the moving-average item named here, names must match in full, so several lines of that
	 * item can coexist. For other items only the part before "(" must match, so "RSI(14)" finds a
	 * line stored as "RSI(21)" and it is updated in place when parameters change.
	 */
	public AddLine getLine(MenuCmdItem mci, String name)
	{
		// the line object might exist already
		for (int i = 0; i < lines.size(); i++)
		{
			AddLine al = (AddLine) lines.elementAt(i);
			if (getStartString(mci.Name).equalsIgnoreCase(
					Global.Translate("ShredderFX Moving Averages")))
			{
				if (al.m_mci == mci && al.getName().equalsIgnoreCase(name))
					return al;
			}
			else
			{
				if (al.m_mci == mci
						&& getStartString(al.getName()).equalsIgnoreCase(
								getStartString(name)))
					return al;
			}

		}
		return null;
	}

	public AddLine addLine(Vector v, String name, int icr, MenuCmdItem mci)
	{
		return addLine(v, name, icr, mci, -1);
	}

	/**
	 * Three paths, chosen in order: bChange restyles and refreshes a matching line, getCreate
	 * builds and attaches a new one, and otherwise only the data of a matching line is refreshed.
	 * The change and refresh paths return null when no line matches.
	 */
	public AddLine addLine(Vector v, String name, int icr, MenuCmdItem mci, int iDefWin)
	{
		trimVector(v);
		int iWin;
		int icr2 = icr;
		if (icr == -1)
			icr2 = lines.size() % 6;
		boolean bChange = mci.bChange;
		// change line, if necessary.
		if (bChange)
		{
			AddLine al = getLine(mci, name);
			if (al != null)
			{
				if (mci.iThick != -1)
					al.setThick(mci.iThick);
				if (mci.iColor != -1)
					al.setColor(mci.iColor);
				al.setName(name);
				al.iDisplace = mci.getTI().iDisplace;

				al.setLine(v);
				al.setRawData(v);
				// Takes the last value before the advance bars: with 100 values and iAdvBars 5
				// this is index 94.
				float f = Global.getFloatValue(v
						.elementAt(v.size() - 1 - getCP().iAdvBars));
				getCP().m_series.addNVP(al.getName3(), f);
			}
			return al;
		}
		if (mci.getCreate())
		{
			Vector v2 = v;
			if (mci.iColor >= 0)
				icr2 = mci.iColor;
			iWin = mci.getLoadWindow();
			AddLine al = new AddLine(v2, name, icr2, mci, this, iWin);
			// adding initial setting from 'mci'
			al.iDisplace = mci.getTI().iDisplace;
			al.setLine(v2);
			al.setRawData(v);
			al.sOverLine = mci.sOverLine;
			mci.addLine(al);
			if (mci.sChannelString == null)
			{
				// add-line to defaultWindow
				if (iDefWin >= 0)
					iWin = iDefWin;
				getWindow(iWin).addLine(al);
				getWindow(iWin).bPipAdjusted = true;
				al.addChannel(getWindow(iWin));
				if (icr == -1 && mci.iColor != -1)
					al.setColor(mci.iColor);
				if (mci.iThick != -1)
					al.setThick(mci.iThick);
			}
			else // add-on channel.. possibly multiple
			{
				String cs = mci.getChannels();
				if (cs == null)
					cs = "-1";
				// Each comma-separated entry is split on 'C' into window, colour, thickness, then
				// either "~" plus a draw type followed by an alias, or an alias alone. For
				// example, "2C4C3" attaches the line to window 2 with colour 4 and thickness 3.
				StringTokenizer st = new StringTokenizer(cs, ",");
				while (st.hasMoreTokens())
				{
					String cc = st.nextToken();
					StringTokenizer st2 = new StringTokenizer(cc, "C");
					int iC;
					if (cc == null)
						iC = -1;
					else
						iC = Global.getInt(st2.nextToken());
					int iCR = -1;
					Color linecr = null;
					if(st2.hasMoreTokens())
					{
						String sCR = st2.nextToken();
						// An "H" prefix means the rest is read as an int and passed to the Color
						// constructor. For the ICH item the last two characters are dropped first.
						if(sCR != null && sCR.startsWith("H"))
						{
							if(mci.m_cmd.sName.equalsIgnoreCase(Global.Translate("ICH")))
								linecr = new Color(Global.getInt(sCR.substring(1,sCR.length()-2)));
							else
								linecr = new Color(Global.getInt(sCR.substring(1)));
						}
						else
						{
							// A one-character colour is a plain index. Longer colour tokens set
							// the item's main and down colours from single digits. The ICH and
							// MultiWave items instead zero the main colour and use the digits as
							// up and down colours; when only two digits are given, the first is
							// reused as the down colour.
							if(sCR.length() < 2)
								iCR = Global.getInt(sCR);
							else
							{
								iCR = Global.getInt(sCR.substring(0,1));
								mci.iColor = iCR;
								mci.iColorDown = Global.getInt(sCR.substring(1,2));
								if(mci.m_cmd.sName.equalsIgnoreCase(Global.Translate("ICH")))
								{
									mci.iColor = 0;
									mci.iColorUp = Global.getInt(sCR.substring(1,2));
									if(sCR.length() > 2)
										mci.iColorDown = Global.getInt(sCR.substring(2,3));
									else
										mci.iColorDown = Global.getInt(sCR.substring(0,1));
								}
								if(mci.m_cmd.sName.equalsIgnoreCase(Global.Translate("PipClub_ShredderFX_MultiWavePower10")))
								{
									mci.iColor = 0;
									mci.iColorUp = Global.getInt(sCR.substring(1,2));
									if(sCR.length() > 2)
										mci.iColorDown = Global.getInt(sCR.substring(2,3));
									else
										mci.iColorDown = Global.getInt(sCR.substring(0,1));
								}
							}
						}
					}

					int iT = -1;
					if (st2.hasMoreTokens())
						iT = Global.getInt(st2.nextToken());
					int iDrawType = -1;
					if (st2.hasMoreTokens())
					{
						String mstr = st2.nextToken();
						if (mstr.startsWith("~"))
						{
							iDrawType = Global.getInt(mstr.substring(1));
							if (st2.hasMoreTokens())
								al.setAlias(st2.nextToken());
						}
						else
						{
							al.setAlias(mstr);
						}
					}

					if (iC != -1)
					{
						getWindow(iC).addLine(al);
						getWindow(iC).bPipAdjusted = true;
						al.addChannel(getWindow(iC));
					}
					if (iCR != -1)
						al.setColor(iCR);
					if (linecr != null)
						al.CLineCR = linecr;
					if (iT != -1)
						al.setThick(iT);
					if (iDrawType != -1)
						al.setDrawType(iDrawType);
				}
			}
			// The line is recorded only after it has been attached to its windows, and bUpper is
			// copied last from the item.
			addLine(al);
			al.bUpper = mci.bUpper;
			return al;
		}
		// otherwise update the data of the existing line
		AddLine al = getLine(mci, name);
		if (al != null)
		{
			al.setLine(v);
			al.setRawData(v);
			float f = Global.getFloatValue(v
					.elementAt(v.size() - 1 - getCP().iAdvBars));
			getCP().m_series.addNVP(al.getName3(), f);
		}
		return al;
	}

	/**
	 * Lines created here carry no menu item and are flagged as alert lines, which removeAlertLine
	 * later deletes together. Matching is by full name, ignoring case. An existing line gets new
	 * data and colour and is attached to iDefWin as well.
	 */
	public AddLine addLine(Vector v, String name, int icr, int iDefWin) {
		trimVector(v);
		int iWin;
		int icr2 = icr;
		if (icr == -1)
			icr2 = lines.size() % 6;
		// create only if no line with this name exists
		boolean bCreate = true;
		for (int i = 0; i < lines.size(); i++) {
			AddLine al2 = (AddLine) lines.elementAt(i);
			if (al2.getName().equalsIgnoreCase(name)) {
				bCreate = false;
				break;
			}
		}
		if (bCreate) {
			Vector v2 = v;
			iWin = iDefWin;
			AddLine al = new AddLine(v2, name, icr2, null, this, iWin);

			// Lines placed on the main chart are marked as upper.
			if (iWin == 0)
				al.bUpper = true;

			al.bForceSame = true;
			al.bAlertLine = true;
			al.setLine(v2);
			al.setRawData(v);
			getWindow(iWin).addLine(al);
			getWindow(iWin).bPipAdjusted = true;
			al.addChannel(getWindow(iWin));

			addLine(al);
			m_cp.changeLayout();

			return al;
		} else {
			AddLine al = getLine(name);
			if (al != null) {
				al.setLine(v);
				al.setRawData(v);
				al.setColor(icr);

				Basic2DChart2 bd = getWindow(iDefWin);
				// The position is read before the line is attached. A value of -1 means the window
				// is new for this line, and only then is the layout rebuilt.
				int iPos = al.getChannelPos(bd);

				getWindow(iDefWin).addLine(al);
				getWindow(iDefWin).bPipAdjusted = true;
				al.addChannel(getWindow(iDefWin));

				if (iPos == -1) // new position
					m_cp.changeLayout();

				float f = Global.getFloatValue(v.elementAt(v.size() - 1
						- getCP().iAdvBars));
				getCP().m_series.addNVP(al.getName3(), f);
			}
			return al;
		}

	}

	/**
	 * Same as the overload above but with a thickness; a negative thickness becomes 1. On refresh,
	 * the colour and thickness are left alone when the line's bBarColor or bBarThick flag is set.
	 */
	public AddLine addLine(Vector v, String name, int icr, int ith, int iDefWin)
	{
		trimVector(v);
		if(ith < 0)
			ith = 1;
		int iWin;
		int icr2 = icr;
		if (icr == -1)
			icr2 = lines.size() % 6;
		// create only if no line with this name exists
		boolean bCreate = true;
		for (int i = 0; i < lines.size(); i++) {
			AddLine al2 = (AddLine) lines.elementAt(i);
			if (al2.getName().equalsIgnoreCase(name)) {
				bCreate = false;
				break;
			}
		}
		if (bCreate) {
			Vector v2 = v;
			iWin = iDefWin;
			AddLine al ;
			if(ith < 0)
				al = new AddLine(v2, name, icr2, null, this, iWin);
			else
				al = new AddLine(v2, name, icr2, ith, null, this, iWin);

			if (iWin == 0)
				al.bUpper = true;

			al.bForceSame = true;
			al.bAlertLine = true;
			al.setLine(v2);
			al.setRawData(v);
			getWindow(iWin).addLine(al);
			getWindow(iWin).bPipAdjusted = true;
			al.addChannel(getWindow(iWin));

			addLine(al);
			m_cp.changeLayout();

			return al;
		} else {
			AddLine al = getLine(name);
			if (al != null) {
				al.setLine(v);
				al.setRawData(v);
				if(!al.bBarColor)
					al.setColor(icr);
				if(!al.bBarThick)
					al.setThick(ith);

				Basic2DChart2 bd = getWindow(iDefWin);
				int iPos = al.getChannelPos(bd);

				getWindow(iDefWin).addLine(al);
				getWindow(iDefWin).bPipAdjusted = true;
				al.addChannel(getWindow(iDefWin));

				if (iPos == -1) // new position
					m_cp.changeLayout();

				float f = Global.getFloatValue(v.elementAt(v.size() - 1
						- getCP().iAdvBars));
				getCP().m_series.addNVP(al.getName3(), f);
			}
			return al;
		}

	}
	
	

	/**
	 * Variant that reads data from a ChartDataSeries. Its channel entries hold only window,
	 * colour, thickness and alias, and it does not set bPipAdjusted. An item colour always
	 * overrides icr.
	 */
	public AddLine addLine(ChartDataSeries cds, String name, int icr,
			MenuCmdItem mci, ChartPanel cp) {
		int iWin;
		if (icr == -1)
			icr = lines.size() % 6;
		if (mci.iColor != -1)
			icr = mci.iColor;
		// the line object might exist already
		if (mci.getCreate())
		{
			Vector v2 = cds.getRawData(cp);
			iWin = mci.getLoadWindow();
			AddLine al = new AddLine(v2, name, icr, mci, this, iWin);
			al.setRawData(cds.getRawData(cp));
			al.sOverLine = mci.sOverLine;
			mci.addLine(al);
			if (mci.sChannelString == null) {
				getWindow(iWin).addLine(al);
				al.addChannel(getWindow(iWin));
				if (icr == -1 && mci.iColor != -1)
					al.setColor(mci.iColor);
				if (mci.iThick != -1)
					al.setThick(mci.iThick);

			} else // add-on channel.. possibly multiple
			{
				String cs = mci.getChannels();
				if (cs == null)
					cs = "-1";
				StringTokenizer st = new StringTokenizer(cs, ",");
				while (st.hasMoreTokens()) {
					String cc = st.nextToken();
					int iC;
					StringTokenizer st2 = new StringTokenizer(cc, "C");
					if (cc == null)
						iC = -1;
					else
						iC = Global.getInt(st2.nextToken());
					int iCR = -1;
					if (st2.hasMoreTokens())
						iCR = Global.getInt(st2.nextToken());
					int iT = -1;
					if (st2.hasMoreTokens())
						iT = Global.getInt(st2.nextToken());
					if (st2.hasMoreTokens())
						al.setAlias(st2.nextToken());
					if (iC != -1) {
						getWindow(iC).addLine(al);
						al.addChannel(getWindow(iC));
					}
					if (iCR != -1)
						al.setColor(iCR);
					if (iT != -1)
						al.setThick(iT);
				}
			}
			addLine(al);
			al.bUpper = mci.bUpper;
			return al;

		} else {
			AddLine al = getLine(name);
			if (al != null) {
				Vector v2 = cds.getRawData(cp);
				al.setLine(v2);
				al.setRawData(cds.getRawData(cp));
			}
			return al;
		}
	}

	/**
	 * getWindow creates missing windows, and compactChart then reorders any that are still empty.
	 */
	public void copyLine(AddLine al, int iC) {
		al.addChannel(getWindow(iC));
		Basic2DChart2 chart = getWindow(iC);
		if (chart != null)
			chart.addLine(al);
		compactChart();
	}

	/**
	 * Inverse of getWindow: returns 0 for the main chart, 1-based for reference charts, and -1
	 * when the chart is not on the panel.
	 */
	public int getChartNo(Basic2DChart2 chart) {
		ChartPanel cp = getCP();
		if (cp.m_chart == chart)
			return 0;

		for (int i = 0; i < cp.m_vRC.size(); i++)
			if (chart == cp.m_vRC.elementAt(i))
				return i + 1;
		return -1;
	}

	public void removeLine(AddLine al, Basic2DChart2 chart) {
		al.removeChannel(chart);
		chart.removeLine(al);
		compactChart();
	}

	/**
	 * Empties the line lists of every reference window. The lines vector is left unchanged;
	 * compaction then pushes the emptied managed windows to the end.
	 */
	public void removeInd() {
		ChartPanel cp = getCP();
		for (int i = 0; i < cp.m_vRC.size(); i++) {
			ChartChannel cc = (ChartChannel) cp.m_vRC.elementAt(i);
			if (cc.m_vecAddLines != null)
				cc.m_vecAddLines.removeAllElements();
		}
		compactChart();
	}

	public void removeItem(MenuCmdItem mci) {
		for (int i = 0; i < mci.getLineCount(); i++) {
			AddLine al = mci.getLine(i);
			al.removeFromChart();
			removeLine(al);
		}
	}

	public void removeLine(AddLine al) {
		lines.removeElement(al);
	}

	/**
	 * When a window is moved to the end, i and iSize both drop by one, so the element that shifted
	 * into slot i is checked next and moved windows are not revisited. Windows not under this
	 * manager are counted even when empty.
	 */
	public void compactChart() {
		refChartNum = 0;
		ChartPanel cp = getCP();

		// move empty add-on chart windows to the end and count the ones in use
		int iSize = cp.m_vRC.size();
		{
			for (int i = 0; i < iSize; i++) 
			{
				Basic2DChart2 dbc = (Basic2DChart2) cp.m_vRC.elementAt(i);
				if (dbc.m_vecAddLines.size() == 0 && dbc.bUnderRCM) // empty window
				{
					dbc.bUnderRCM = true;
					cp.m_vRC.removeElement(dbc);
					cp.m_vRC.addElement(dbc);
					i--;
					iSize--;
				} else {
					refChartNum++;
				}
				if (i == 0 && Global.isStock)
					cp.setVolume(0);
			}
		}
		
	}

	// price sources listed before the add-on lines
	static String[] sOverList = { "Price", "Open", "High", "Low", "(H+L)/2",
			"(H+L+C)/3", "(O+H+L+C)/4" };

	/**
	 * Unknown names fall back to index 0, the plain price source.
	 */
	static int getOptIndex(String s) {
		for (int i = 0; i < sOverList.length; i++) {
			if (sOverList[i].equalsIgnoreCase(s))
				return i;
		}
		return 0;
	}

	/**
	 * Fills the choice so its indexes match getLineStr: the seven price sources first (the first
	 * shown as "Close" although stored as "Price"), then each line name cut to 15 characters for
	 * display only.
	 */
	public void addLineString(Choice chc) {
		// 1st pos: Price
		for (int i = 0; i < sOverList.length; i++) {
			if (i == 0)
				chc.add(Global.Translate("Close"));
			else
				chc.add(Global.Translate(sOverList[i]));
		}

		for (int i = 0; i < lines.size(); i++) {
			AddLine al = (AddLine) lines.elementAt(i);
			String sLineN = al.getName();
			if (sLineN.length() > 15)
				sLineN = sLineN.substring(0, 15);
			chc.add(sLineN);
		}
	}

	public String getLineStr(int i) {
		if (i < sOverList.length) {
			return sOverList[i];
		}
		// Indexes past the price sources map into lines; index 9, for example, gives lines element
		// 2.
		AddLine al = (AddLine) lines.elementAt(i - sOverList.length);
		return al.getName();
	}

	/**
	 * With a main series of 100 values, a 103-value vector loses its 3 oldest entries and a
	 * 98-value vector gets its first value repeated twice at the front. The size check stops an
	 * empty vector from looping forever.
	 */
	public void trimVector(Vector v) {
		int iSize = getCP().m_series.getRawData(getCP()).size();
		while (v.size() > iSize)
		{
			v.removeElementAt(0);
		}
		while (v.size() < iSize && v.size()>0)
		{
			Object o = v.elementAt(0);	// duplicate the first value to match the size of main series
			v.insertElementAt(o, 0);
		}
	}

	public boolean removeAlertLine() {
		boolean bRemove = false;
		// Walks backwards so that removing an element does not shift an unvisited one into the
		// current slot.
		for (int i = lines.size() - 1; i >= 0; i--) {
			AddLine al = (AddLine) lines.elementAt(i);
			if (al.bAlertLine) {
				lines.removeElementAt(i);
				al.removeFromChart();
				bRemove = true;
			}
		}
		if (bRemove)
			compactChart();
		return bRemove;
	}

	/**
	 * Compares only the part before "(", so "MACD(12,26)" matches a stored "MACD(5,35)".
	 */
	public boolean hasLine(String name) {
		boolean found = false;
		for (int i = 0; i < lines.size(); i++) {
			AddLine al = (AddLine) lines.elementAt(i);
			if (getStartString(al.getName()).equalsIgnoreCase(getStartString(name))) {
				found = true;
			}
		}

		return found;
	}
}
