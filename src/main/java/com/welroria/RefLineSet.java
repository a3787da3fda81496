/*
 * Keeps a chart's drawn reference objects (lines, circles and multi-segment lines) in one ordered
 * Vector, with iSelected pointing at the entry the user is working on. loadSetting parses a
 * settings string into these objects, and the toString variants write them back joined by
 * semicolons. The addElement variants append a new object and select it. onPoint picks the
 * selection from a mouse position, and moveto, setColor, dupSelected, delSelected and the Fib
 * methods then act on that entry. Special lines are horizontal lines tagged with iSpecialFlag;
 * updateSpecial repositions them from series high/low values.
 */
package com.welroria;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

public class RefLineSet {
	public Vector flset = new Vector();
	/**
	 * -1 means nothing is selected. removeLineEX and deleteLine do not adjust this index, so it
	 * can point past the end or at a shifted entry until it is reselected.
	 */
	public int iSelected = -1;
	public Basic2DChart2 m_chart;

	public RefLineSet(Basic2DChart2 chart) {
		m_chart = chart;
	}

	public String toString(int iChart) {
		String sReturn = "";
		int i, size = flset.size();
		boolean bAdd = false;
		// The separator is added only before the second and later entries, so two entries give
		// "a;b" and an empty set gives "".
		for (i = 0; i < size; i++) {
			RefComponent fl = (RefComponent) flset.elementAt(i);
			if (bAdd)
				sReturn += ";";
			sReturn += fl.toString(iChart);
			bAdd = true;
		}
		return sReturn;
	}

	public String toString(int iChart, int ymove, float pbase) {
		String sReturn = "";
		int i, size = flset.size();
		boolean bAdd = false;
		for (i = 0; i < size; i++) {
			RefComponent fl = (RefComponent) flset.elementAt(i);
			if (bAdd)
				sReturn += ";";
			sReturn += fl.toString(iChart, ymove, pbase);
			bAdd = true;
		}
		return sReturn;
	}

	public void loadSetting(String s, int iChart) {
		char cF;
		String sSetting;
		// s must carry one enclosing character at each end; a string shorter than two characters
		// makes substring throw. StringTokenizer skips empty tokens, so charAt(0) always has a
		// character to read.
		String stmp = s.substring(1, s.length() - 1); // eliminate enclosing brackets
		StringTokenizer st = new StringTokenizer(stmp, ";");
		while (st.hasMoreTokens()) {
			sSetting = st.nextToken();
			// The first character picks the kind: '[' is a whole RefLine token, '0' a prefixed
			// RefLine, '1' a RefCircle and '3' a RefMultiLines. Any other token is dropped, as is
			// any object whose chart index differs from iChart.
			cF = sSetting.charAt(0);
			if (cF == '[') {
				RefLine fl = new RefLine(sSetting, (ChartChannel) m_chart);
				if (fl.getChart() == iChart)
					flset.addElement(fl);
			}
			if (cF == '0') {
				RefLine fl = new RefLine(sSetting.substring(1), (ChartChannel) m_chart);
				if (fl.getChart() == iChart)
					flset.addElement(fl);
			}
			if (cF == '1') {
				RefCircle rc = new RefCircle((ChartChannel) m_chart, sSetting.substring(1));
				if (rc.getChart() == iChart)
					flset.addElement(rc);
			}
			if (cF == '3') {
				RefMultiLines rm = new RefMultiLines((ChartChannel) m_chart, sSetting
						.substring(1));
				if (rm.getChart() == iChart)
					flset.addElement(rm);
			}

		}
	}

	public void deleteLine() {
		// Unlike deleteLineAt, this neither marks the page dirty nor changes iSelected.
		if (flset.size() > 0)
			removeLineEX(flset.size() - 1);
	}

	public void deleteLineAt(int i) {
		removeLineEX(i);
		ChartPage.setDirty(true);
	}

	public RefLine addElement(Rectangle rc) {
		RefLine fl = new RefLine(rc, (ChartChannel) m_chart);

		flset.addElement(fl);
		iSelected = flset.size() - 1;

		return fl;
	}

	public RefCircle addElement(int s, int r, int h) {
		RefCircle rc = new RefCircle((ChartChannel) m_chart, s, r, h);
		flset.addElement(rc);
		iSelected = flset.size() - 1;
		return rc;
	}

	public RefMultiLines addElement(int[] sx, int[] sy, int icunt) {
		// A count of 1 starts and selects a new multi-line. Higher counts extend the last entry in
		// flset, which must be a RefMultiLines or the cast throws; the selection is left as it is.
		if (icunt == 1) {
			RefMultiLines rm = new RefMultiLines((ChartChannel) m_chart, sx, sy, icunt);
			flset.addElement(rm);
			iSelected = flset.size() - 1;
			return rm;
		}
		RefMultiLines lastrm = (RefMultiLines) flset.lastElement();
		lastrm.updateElement(sx,sy,icunt);
		return lastrm;
	}
	
	public RefComponent addElement(Rectangle rc, int iOpt) {
		RefLine fl = new RefLine(rc, (ChartChannel) m_chart, iOpt);
		// iOpt 1 marks the line horizontal and 2 vertical. updateElement is called after the flag
		// is set so that the rectangle is applied under that constraint.
		if (iOpt == 1) {
			fl.bHor = true;
			fl.updateElement(rc);
		}

		if (iOpt == 2) {
			fl.bVer = true;
			fl.updateElement(rc);
		}
		flset.addElement(fl);
		iSelected = flset.size() - 1;

		return fl;
	}

	public void drawLines(Graphics g) {
		RefComponent rfx;
		int i;
		for (i = 0; i < flset.size(); i++) {
			rfx = (RefComponent) flset.elementAt(i);
			rfx.draw(g);
			Object o = flset.elementAt(i);
			if (o instanceof RefLine) {
				RefLine fl = (RefLine) o;
				// When automatic clean-up is on, invalid lines are removed after they are drawn.
				// The i-- makes the loop revisit the slot that the next element shifts into.
				if (Global.bACleanUP)
				if (!fl.isValid()) {
					removeLineEX(fl);
					i--;
				}
			}
		}
	}

	public int onPoint(int x, int y, boolean bPress) {
		int i;
		RefComponent rfx;

		// The selection is cleared first, and the loop keeps scanning, so the last hit wins. With
		// bPress false, the method always returns -1.
		iSelected = -1;
		for (i = 0; i < flset.size(); i++) {
			rfx = (RefComponent) flset.elementAt(i);
			if (rfx.onComponent(x, y) != null)
				if (bPress)
					iSelected = i;
		}

		return iSelected;
	}

	public String toString(Rectangle rc, boolean bIntraday) {
		if (iSelected == -1)
			return "";
		// The selected entry is assumed to be a RefLine.
		RefLine rfx = (RefLine) flset.elementAt(iSelected);
		return rfx.toString(rc, bIntraday);
	}

	public void moveto(Graphics g, int x, int y, int prevx, int prevy) {
		RefComponent rfx;

		if (iSelected == -1)
			return;
		if (iSelected >= flset.size())
			return;
		rfx = (RefComponent) flset.elementAt(iSelected);
		rfx.moveto(g, x, y, prevx, prevy);
		ChartPanel cp = m_chart.getCP();
		if (Global.bUpdateLine)
			cp.threadPaint();
		ChartPage.setDirty(true);
	}

	public void setColor(int i) {
		RefComponent rfx;
		if (iSelected == -1)
			return;

		rfx = (RefComponent) flset.elementAt(iSelected);
		rfx.setCR(i);
		m_chart.getCP().threadPaint();

	}

	public void delSelected() {
		if (iSelected == -1)
			return;
		removeLineEX(iSelected);
		iSelected = -1;
		ChartPage.setDirty(true);
		m_chart.getCP().threadPaint();

	}

	public void dupSelected() {
		if (iSelected == -1)
			return;
		RefLine rfx = (RefLine) flset.elementAt(iSelected);
		Rectangle rc = new Rectangle(rfx.getRC());
		if (!rfx.bVer) {
			// The rectangle fields act as two endpoints, so raising both y and height by 7 shifts
			// the whole copy 7 pixels down.
			rc.y += 7; //if not vertical line then move 7
			rc.height += 7;
		} else {
			// Both x endpoints are set to the next interval position, which keeps the copy
			// vertical.
			int x = m_chart.getNextX(rc.x); //if vertical line then move to the next interval
			rc.width = x;
			rc.x = x;
		}
		int iLineType = 0;
		if ( rfx.bHor )
			iLineType = 1;
		if (rfx.bVer )
			iLineType = 2;
		RefLine rf2 = (RefLine) addElement(rc,iLineType);
		rf2.bVer  = rfx.bVer;
		rf2.bHor  = rfx.bHor;
		rf2.bFibO = rfx.bFibO;
		rf2.setThick(rfx.getThick());
		rf2.setStyle(rfx.getStyle());
		rf2.setFibHC(rfx.getFibHC());
		rf2.iExtendFlag = rfx.iExtendFlag;
		if ( rfx.isGann() || rfx.isGann2() )
			rf2.setRL();
		// A custom colour object is shared with the original by reference, not copied.
		if (rfx.mCColor != null)
			rf2.mCColor = rfx.mCColor;
		else
			rf2.setCR(rfx.getCR());
		m_chart.getCP().threadPaint();
	}

	public void setFibLine(int hc) {
		if (iSelected == -1)
			return;
		RefLine rfx = (RefLine) flset.elementAt(iSelected);
		rfx.setFibLine(hc);
	}

	public void addFibLine(int hc) {
		if (iSelected == -1)
			return;
		RefLine rfx = (RefLine) flset.elementAt(iSelected);
		rfx.addFibLine(hc);
	}

	public void removeFibLine(int hc) {
		if (iSelected == -1)
			return;
		RefLine rfx = (RefLine) flset.elementAt(iSelected);
		rfx.removeFibLine(hc);
	}

	public RefComponent getSelectedLine() {
		if (flset.size() > 0)
			if (iSelected >= 0 && iSelected < flset.size())
				return (RefComponent) flset.elementAt(iSelected);
		return null;
	}

	public void removeLineEX(int index) {
		flset.removeElementAt(index);
	}

	public void removeLineEX(Object o) {
		flset.removeElement(o);
	}

	public void deleteAllLine() {
		flset.removeAllElements();
	}

	public void setMoving(boolean b) {
		RefComponent rfx;
		if (iSelected == -1)
			return;
		rfx = (RefComponent) flset.elementAt(iSelected);
		rfx.bMoving = b;
	}

	void cleanup() {
		int i;
		// Scanning backwards lets removals happen without skipping entries. Meeting a Gann2 line
		// ends the whole scan, which leaves lower indices unchecked. A line shorter than 10 or
		// flagged old is removed.
		for (i = flset.size() - 1; i >= 0; i--) {
			Object o = flset.elementAt(i);
			if ( o instanceof RefLine ) {
				RefLine fl = (RefLine)o;
				Rectangle rc = fl.getRC();
				if (fl.isGann2())
					return;
				if (RefLine.length(rc.x, rc.y, rc.width, rc.height) < 10 || fl.isOLD())
					flset.removeElement(fl);
			}
		}
	}
	int getSpecialValue(int iType) {
		// Types 1 to 6 map to period iT = 0,0,1,1,2,2 and to iHL = 0 for odd and 1 for even types.
		// For example, type 4 (LastWeekLow) gives iT=1 and iHL=1. The value is then converted to a
		// y pixel.
		int iT=(iType-1)/2;
		int iHL=1-iType%2;
		float f = m_chart.getCP().m_series.getHL(iT,iHL,Global.iMarkerHour);
		return Global.getYValue(m_chart.m_chartRgn, m_chart.m_dataRange,f,false);
	}

	void updateSpecial() {
		int i;
		int iY;
		for (i = 0; i < flset.size(); i++) {
			RefComponent fl = (RefComponent) flset.elementAt(i);
			if (!(fl instanceof RefCircle)) {
				if (fl instanceof RefLine) {
					RefLine rl = (RefLine) fl;
					if (rl.iSpecialFlag != 0) {
						iY = getSpecialValue(rl.iSpecialFlag);
						// The special line is redrawn across the full chart width at the
						// recomputed height.
						rl.updateElement(new Rectangle(m_chart.m_chartRgn.m_xmin, iY,
							m_chart.m_chartRgn.m_xmax, iY));
					}
				}
			}
		}
	}

	RefLine addSpecial(int iType, Rectangle rc) {
		int i;
		// If a line of this type already exists, null is returned, so each special type appears at
		// most once.
		for (i = 0; i < flset.size(); i++) {
			Object o = flset.elementAt(i);
			if ( o instanceof RefLine) {
				RefLine fl = (RefLine) o;
				if (fl.iSpecialFlag == iType)
					return null;
			}
		}
		RefLine fl = (RefLine) addElement(rc,1); 
		fl.iSpecialFlag = iType;
		switch (fl.iSpecialFlag) {
			case 1:
				fl.sName = "LastDayHigh";
				break;
			case 2:
				fl.sName = "LastDayLow";
				break;
			case 3:
				fl.sName = "LastWeekHigh";
				break;
			case 4:
				fl.sName = "LastWeekLow";
				break;
			case 5:
				fl.sName = "LastMonthHigh";
				break;
			case 6:
				fl.sName = "LastMonthLow";
				break;
		}
		return fl;
	}

}
