/*
 * Holds a three-point chart drawing (start, middle, end), turns it into delimited text and parses
 * it back, and draws two joined segments, a projected third segment and horizontal ratio levels
 * with price labels. The points are kept as bar time plus price. convert2RC turns them into screen
 * segments in m_mrc, and drawing, hit testing and dragging all read m_mrc, so convert2RC must run
 * first, as draw and updateElement(Rectangle[]) do. A drag edits m_mrc directly, then
 * updateElement maps the moved positions back to points and rebuilds every segment.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

// 3个点(x,y)组成3条线及斐波拉契线

public class RefMultiLines extends RefComponent {
	final static int STRICT = 1;
	static Font ff = new Font("SansSerif", Font.PLAIN, 10);
	int[] ix = new int[4];
	int[] iy = new int[4];
	/**
	 * Number of points placed, 1 to 3; drawLine draws min(ict, 3) segments, and the projection and
	 * ratio levels need all three.
	 */
	int ict = 0;
	int iSelect = 0;
	private RefPoint start, middle, end;
	private RefPoint rp = null;
	/**
	 * Set by onComponent on a hit; moveto does nothing while it is null.
	 */
	Point pClick = null;
	String sStart, sMiddle, sEnd;

	/**
	 * Each Rectangle packs a segment as first endpoint in x/y and second endpoint in width/height:
	 * index 0 runs start to middle, 1 middle to end, 2 end to the projected point.
	 */
	private Rectangle[] m_mrc = new Rectangle[3];

	private Color m_cr;
	/**
	 * Twelve level ratios; a value of -1 marks a slot that drawFibs skips. setParam overwrites
	 * them in every constructor, and parsed tokens may then replace them.
	 */
	private float[] fDiv = { 0.382f, 0.764f, 1, 1.382f, 1.618f, 2.618f, 3.618f,
			4.236f, -1, -1, -1, -1 };
	/**
	 * When set, this colour overrides the palette entry iCR in drawLine and is written with an 'H'
	 * prefix.
	 */
	Color mCColor = null;

	/**
	 * Copies row 3 of RefLine.gParam, so that row must hold at least 12 values.
	 */
	private void setParam() {
		for (int i = 0; i < 12; i++) {
			fDiv[i] = RefLine.gParam[3][i];
		}
	}

	public float getDiv(int index) {
		return fDiv[index];
	}

	public void setDiv(float f, int index) {
		fDiv[index] = f;
	}

	/**
	 * Any exception, such as a null point, yields an empty string instead of propagating.
	 */
	public String toString() {
		try {
			String s = "[" + start.toString() + "|" + middle.toString() + "|"
					+ end.toString() + "]";
			return s;
		} catch (Exception e) {
			return "";
		}
	}

	public String getMnuString() {
		try {
			String s = "From " + start.getMnuString() + " To "
					+ end.getMnuString();
			return s;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Writes iType, then start|middle|end|number|red|green|blue|thickness|colour, then the twelve
	 * ratios and the style. With no line colour, 127 is written for each channel. The colour field
	 * is "H" plus an RGB value when mCColor is set, otherwise the palette index iCR.
	 */
	public String toString(int number) {
		try {
			String s = "";
			s += iType;
			s += "[" + start.toString() + "|" + middle.toString() + "|"
					+ end.toString();
			if (m_cr == null) {
				if (mCColor != null)
					s += "|" + number + '|' + 127 + '|' + 127 + '|' + 127
							+ '|' + getThick() + "|H" + mCColor.getRGB() + ']';
				else
					s += "|" + number + '|' + 127 + '|' + 127 + '|' + 127
							+ '|' + getThick() + '|' + iCR + ']';
			} else {
				if (mCColor != null)
					s += "|" + number + '|' + m_cr.getRed() + '|'
							+ m_cr.getGreen() + '|' + m_cr.getBlue() + '|'
							+ getThick() + "|H" + mCColor.getRGB() + ']';
				else
					s += "|" + number + '|' + m_cr.getRed() + '|'
							+ m_cr.getGreen() + '|' + m_cr.getBlue() + '|'
							+ getThick() + '|' + iCR + ']';
			}
			for (int i = 0; i < 12; i++)
				s += "|" + fDiv[i];
			s += "|" + getStyle();
			s += "]";
			return s;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Same layout as toString(int), but each point is written through its toString(ymove, pbase).
	 */
	public String toString(int number, int ymove, float pbase) {
		try {
			String s = "";
			s += iType;
			s += "["
					+ start.toString(ymove, pbase)
					+ "|"
					+ middle.toString(ymove, pbase)
					+ "|"
					+ end.toString(ymove, pbase);
			if (m_cr == null) {
				if (mCColor != null)
					s += "|" + number + '|' + 127 + '|' + 127 + '|' + 127
							+ '|' + getThick() + "|H" + mCColor.getRGB() + ']';
				else
					s += "|" + number + '|' + 127 + '|' + 127 + '|' + 127
							+ '|' + getThick() + '|' + iCR + ']';
			} else {
				if (mCColor != null)
					s += "|" + number + '|' + m_cr.getRed() + '|'
							+ m_cr.getGreen() + '|' + m_cr.getBlue() + '|'
							+ getThick() + "|H" + mCColor.getRGB() + ']';
				else
					s += "|" + number + '|' + m_cr.getRed() + '|'
							+ m_cr.getGreen() + '|' + m_cr.getBlue() + '|'
							+ getThick() + '|' + iCR + ']';
			}
			for (int i = 0; i < 12; i++)
				s += "|" + fDiv[i];
			s += "|" + getStyle();
			s += "]";
			return s;
		} catch (Exception e) {
			return "";
		}
	}

	// construction a multi line object from a string
	public RefMultiLines(ChartChannel chart, String s) {
		setParam();
		m_chart = chart;
		iType = 3;

		String sStart = null, sMiddle = null, sEnd = null;
		StringTokenizer st = new StringTokenizer(s, "[]|");
		if (st.hasMoreTokens())
			sStart = st.nextToken();
		if (st.hasMoreTokens())
			sMiddle = st.nextToken();
		if (st.hasMoreTokens())
			sEnd = st.nextToken();
		if (st.hasMoreTokens())
			m_iChart = Global.getInt(st.nextToken());

		// All three channels are read in one try block, so a missing or bad channel logs the error
		// and leaves m_cr null.
		if (st.hasMoreTokens()) {
			try {
				int ir = Global.getInt(st.nextToken());
				int ig = Global.getInt(st.nextToken());
				int ib = Global.getInt(st.nextToken());
				setlinecr(new Color(ir, ig, ib));
			} catch (Exception e) {
				Global.writeLog(e);
			}
		}

		int iT = 1;
		if (st.hasMoreTokens()) {
			try {
				iT = Global.getInt(st.nextToken());
			} catch (Exception e) {
			}
		}

		int iC = -1;
		if (st.hasMoreTokens()) {
			String sColor = st.nextToken();
			// An 'H' prefix means an explicit RGB value; otherwise the token is a palette index,
			// and a bad index leaves iC at -1 so iCR is kept.
			if (sColor.charAt(0) == 'H')
				mCColor = new Color(Global.getInt(sColor.substring(1)));
			else {
				try {
					iC = Global.getInt(sColor);
				} catch (Exception e) {
				}
			}
		}

		// Each ratio is parsed on its own, so a bad token keeps only that slot's setParam value.
		for (int i = 0; i < 12; i++) {
			try {
				if (st.hasMoreTokens()) {
					fDiv[i] = (new Float(st.nextToken())).floatValue();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (st.hasMoreTokens())
			iStyle = Global.getInt(st.nextToken(), 0);

		if (sStart != null)
			start = new RefPoint(sStart);
		if (sMiddle != null)
			middle = new RefPoint(sMiddle);
		if (sEnd != null)
			end = new RefPoint(sEnd);
		// Set to 3 however many point tokens were present.
		ict = 3;
		setThick(iT);
		if (iC != -1)
			iCR = iC;
	}

	// construction a multi line object from 3 points and a chart channel
	public RefMultiLines(RefPoint s, RefPoint m, RefPoint e, ChartChannel chart) {
		setParam();
		m_chart = chart;
		iType = 3;

		Color[] crlist = m_chart.getCP().crlist;

		start = s;
		middle = m;
		end = e;
		ict = 3;
	}

	// construction a multi line object from some screen points
	// and a chart channel
	public RefMultiLines(ChartChannel chart, int[] x, int[] y, int icount) {
		setParam();
		m_chart = chart;
		iType = 3;

		Color[] crlist = m_chart.getCP().crlist;
		ict = icount;
		// For 1 or 2 points, the last point is reused for the remaining slots so all three fields
		// are filled. Any other count leaves them unset.
		switch (icount) {
		case 1: // line has only one point
			start = getRefP(x[0], y[0]);
			middle = start;
			end = middle;
			break;
		case 2: // line has only two points
			start = getRefP(x[0], y[0]);
			middle = getRefP(x[1], y[1]);
			end = middle;
			break;

		case 3: // line has three points
			start = getRefP(x[0], y[0]);
			middle = getRefP(x[1], y[1]);
			end = getRefP(x[2], y[2]);
			break;
		}

	}

	// update benchmark with new buildup values
	public void updateElement(int[] x, int[] y, int icount) {
		ict = icount;

		switch (icount) {
		case 1: // line has only one point
			start = getRefP(x[0], y[0]);
			middle = start;
			end = middle;
			break;
		case 2: // line has only two points
			start = getRefP(x[0], y[0]);
			middle = getRefP(x[1], y[1]);
			end = middle;
			break;

		case 3: // line has three points
			start = getRefP(x[0], y[0]);
			middle = getRefP(x[1], y[1]);
			end = getRefP(x[2], y[2]);
			break;
		}
	}

	/**
	 * Maps screen x to a bar index and y to a price, and stores how far x lies past the bar as a
	 * fraction of bar spacing. Example: bar at x1=100, neighbour at 108, x=102 gives fDelta 0.25.
	 * At the last bar the neighbour is the previous bar. Returns null when x falls outside the
	 * data.
	 */
	RefPoint getRefP(int x, int y) {
		int index = getXIndexFromInt(x);

		Vector vData = m_chart.getRawData();
		if (index >= 0 && index < vData.size()) {
			String sTime = (Global.getTime(m_chart.getRawData().elementAt(index)));
			float fy1 = f_getY(y);
			RefPoint rp = new RefPoint(sTime, fy1);

			int index1 = index + 1;
			if (index1 >= vData.size()) // last data
				index1 = index - 1;

			int x1 = Global.getXValue(m_chart.m_chartRgn,
					m_chart.m_dataRange, index);
			int x2 = Global.getXValue(m_chart.m_chartRgn,
					m_chart.m_dataRange, index1);
			if (x1 != x2)
				rp.fDelta = (float) (x - x1) / Math.abs(x1 - x2);

			return rp;
		} else
			return null;
	}

	// update benchmark with new buildup values
	public void updateElement(Rectangle[] rc) {
		// Only each segment's first endpoint is read, because segment i starts at point i. A point
		// that maps outside the data keeps its old value.
		int x = rc[0].x, y = rc[0].y;
		RefPoint rp = getRefP(x, y);
		if (rp != null)
			start = rp;
		x = rc[1].x;
		y = rc[1].y;
		rp = getRefP(x, y);
		if (rp != null)
			middle = rp;
		x = rc[2].x;
		y = rc[2].y;
		rp = getRefP(x, y);
		if (rp != null)
			end = rp;

		convert2RC();
	}

	// check if x lies within the horizontal span of the line defined by rc
	private boolean between(int x, Rectangle rc) {
		int max = 0, min = 0;
		if (rc.x > rc.width) {
			max = rc.x;
			min = rc.width;
		} else {
			min = rc.x;
			max = rc.width;
		}
		if (x <= max + 5 && x >= min - 5)
			return true;
		else
			return false;
	}

	// are we on one of the three lines?
	public RefComponent onComponent(int x, int y) {
		if (m_mrc[0] == null)
			return null;
		// are we on the start point?
		if (Math.abs(x - m_mrc[0].x) < 5 && Math.abs(y - m_mrc[0].y) < 5) {
			iOnType = 0;
			pClick = new Point(x, y);
			return this;
		}
		
		// are we on the middle point?
		if (Math.abs(x - m_mrc[1].x) < 5 && Math.abs(y - m_mrc[1].y) < 5) {
			iOnType = 9;
			pClick = new Point(x, y);
			return this;
		}
		
		// are we on the end point?
		if (Math.abs(x - m_mrc[2].x) < 5 && Math.abs(y - m_mrc[2].y) < 5) {
			iOnType = 1;
			pClick = new Point(x, y);
			return this;
		}

		// are we on one of the lines?
		for (int i = 0; i < 3; i++) {
			// Distance from the click to the segment's line uses Heron's formula: area from the
			// three side lengths, height = 2·area/base. Example: segment (0,0)-(10,0) and click
			// (5,3) give l1=10, l2=l3≈5.83, area 15, h=3, so it is a hit. A zero-length segment
			// gives a non-finite h and never matches.
			double l1 = length(m_mrc[i].x, m_mrc[i].y, m_mrc[i].width,
					m_mrc[i].height);
			double l2 = length(x, y, m_mrc[i].x, m_mrc[i].y);
			double l3 = length(x, y, m_mrc[i].width, m_mrc[i].height);
			double s = (l1 + l2 + l3) / 2;
			double ss = Math.sqrt(s * (s - l1) * (s - l2) * (s - l3));
			double h = ss * 2 / l1;
			if (h < 5 && between(x, m_mrc[i])) {
				iOnType = 2;
				pClick = new Point(x, y);
				return this;
			}
		}
		iOnType = -1;
		return null;
	}

	public void setlinecr(Color cr) {
		m_cr = cr;
	}

	public Color getlinecr() {
		return m_cr;
	}

	public void setColor(Color cr) { m_cr = cr; }
	
	public Color getColor() { return m_cr; }
	
	public void draw(Graphics g) {
		// Rebuilding first keeps the segments in step with the current chart scale.
		convert2RC();
		drawLine(g);

		if (ict < 3 || m_mrc[2] == null)
			return;
		drawFibs(g);
	}

	// convert the line defined by points to screen corrdinates
	public void convert2RC() {
		try {
			if (start == null || middle == null || end == null)
				return;
			// If start is priced below middle, start and end snap to bar lows and middle to the
			// high; otherwise the reverse. getPoint writes the snapped price back into each point.
			int istype = 1;
			int imtype = 2;
			if (start.m_fprice < middle.m_fprice) {
				istype = 2;
				imtype = 1;
			}

			Point ps = getPoint(start, istype);
			Point pm = getPoint(middle, imtype);
			Point pe = getPoint(end, istype);

			Rectangle src = new Rectangle(ps.x, ps.y, pm.x, pm.y);
			Rectangle mrc = new Rectangle(pm.x, pm.y, pe.x, pe.y);
			// The projection repeats the start-to-middle offset from the end. Example: ps(10,50),
			// pm(30,20), pe(40,60) give (60,30).
			int pjx = pe.x + (pm.x - ps.x);
			int pjy = pe.y + (pm.y - ps.y);
			Rectangle erc = new Rectangle(pe.x, pe.y, pjx, pjy);

			setRC(src, mrc, erc);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// run item get(by time) to its screen point value
	Point getPoint(RefPoint p, int iHL) {
		int x1 = getX(p.m_dt, p.fDelta);

		int index = getIndexFromTime(p.m_dt);
		if (index >= 0) { // change the value to price by HIGH,LOW,ENTER,EXIT
			ChartPanel cp = m_chart.getCP();
			Vector v = cp.m_series.getRawData(cp);
			if (index < v.size()) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(index);

				switch (iHL) {
				case 1:
					p.m_fprice = cti.m_fHigh;
					break;
				case 2:
					p.m_fprice = cti.m_fLow;
					break;
				case 3:
					p.m_fprice = cti.m_fEnter;
					break;
				case 4:
					p.m_fprice = cti.m_fExit;
					break;
				}
			}
		}
		int y1 = getY(p.m_fprice);
		return new Point(x1, y1);
	}

	// Get x of cursor base on sTime and Delta(0-1)
	int getX(String sTime, float fD) {
		int index = getIndexFromTime(sTime);
		Vector v = m_chart.getRawData();
		int index1 = index + 1;
		if (index1 >= v.size()) // last data
			index1 = index - 1;

		int x1 = Global.getXValue(m_chart.m_chartRgn, m_chart.m_dataRange,
				index);
		int x2 = Global.getXValue(m_chart.m_chartRgn, m_chart.m_dataRange,
				index1);

		if (x1 == x2)
			return x1;
		return x1 + (int) (Math.abs(x1 - x2) * fD);
	}

	public void setRC(Rectangle rc1, Rectangle rc2, Rectangle rc3) {
		m_mrc[0] = rc1;
		m_mrc[1] = rc2;
		m_mrc[2] = rc3;
	}

	// draw the line defined by stoke
	public void drawLine(Graphics g) {
		if (m_mrc[0] == null)
			return;
		Color cr = m_chart.getCP().crlist[iCR];
		if (mCColor != null)
			cr = mCColor;
		g.setColor(cr);
		int i = 0;
		for (i = 0; i < Math.min(ict, 3); i++) {
			MovingLine.drawThickStyleLine(g, m_mrc[i].x, m_mrc[i].y,
					m_mrc[i].width, m_mrc[i].height, getThick(), getStyle());
		}

		g.setFont(ff);
		g.setColor(m_chart.getCP().crlist[5]);

		// Handle dots appear only while Global.bSelectLine is set: at segment starts for iOnType 0
		// or 2, and at segment ends for 1 or 2.
		if ((iOnType == 0 || iOnType == 2)
				&& Global.bSelectLine) {
			for (i = 0; i < ict; i++)
				g.fillOval(m_mrc[i].x - 3, m_mrc[i].y - 3, 6, 6);
		}
		if ((iOnType == 1 || iOnType == 2)
				&& Global.bSelectLine) {
			for (i = 0; i < ict; i++)
				g.fillOval(m_mrc[i].width - 3, m_mrc[i].height - 3, 6, 6);
		}

		if (ict == 3) {
			g.setColor(cr);
			ScreenRange sr1 = m_chart.getChartRange();
			// Without a usable chart range, or when the projected segment is vertical or
			// horizontal, it is drawn dotted as is; otherwise tailRC trims it against the range
			// first.
			if (sr1 == null || sr1.m_xmin == sr1.m_xmax
					|| m_mrc[2].x == m_mrc[2].width
					|| m_mrc[2].y == m_mrc[2].height) // no usable chart range:
				// draw the line untrimmed
				MovingLine.drawDotLine(g, m_mrc[2].x, m_mrc[2].y, m_mrc[2].width,
						m_mrc[2].height);
			else {
				Rectangle rct1 = new Rectangle();
				Rectangle rct2 = new Rectangle();
				rct1.setBounds(m_mrc[2].x, m_mrc[2].y, m_mrc[2].width,
						m_mrc[2].height);
				rct2.setBounds(sr1.m_xmin, sr1.m_ymin, sr1.m_xmax, sr1.m_ymax);
				MovingLine.tailRC(rct1, rct2);
				MovingLine.drawDotLine(g, rct1.x, rct1.y, rct1.width, rct1.height);
			}
		}
	}

	// Draw Fibs corrections
	public void drawFibs(Graphics g) {
		ChartPanel cp = m_chart.getCP();
		for (int i = 0; i < 12; i++) {
			if (fDiv[i] == -1)
				continue;

			int y = m_mrc[2].y + (int) ((m_mrc[2].height - m_mrc[2].y) * fDiv[i]);
			int w = (int) ((m_mrc[2].width - m_mrc[2].x) * fDiv[i]);
			int h = (int) ((m_mrc[2].height - m_mrc[2].y) * fDiv[i]);

			w = (int) Math.sqrt(w * w + h * h);
			Color cr = cp.crlist[ColorPallete.crFib[i]];
			g.setColor(cr);

			ScreenRange sr = m_chart.m_chartRgn;
			float f = m_chart.getPV(y);
			int iNum = 4;
			// Prices above 50 are labelled with 2 decimals, smaller ones with 4.
			if (f > 50)
				iNum = 2;
			MovingLine.drawMovingLine(g, sr.m_xmin, y, sr.m_xmax, y, false, true,
					sr, getThick());
			String sF = Global.Round(f, iNum) + " ("
					+ Global.Round(fDiv[i] * 100, 1) + "%)";
			g.setFont(RefPanel.rpFont);
			g.drawString(sF, sr.m_xmin + 10, y);
		}
	}

	// move mouse to (x,y) and calculate start,middle and end points
	public void moveto(Graphics g, int x, int y, int xprev, int yprev) {

		// Nothing happens in line mode 7 or before a hit. Each drag keeps its order: start stays
		// left of middle, middle stays between start and end, and end stays right of middle. A
		// segment hit (iOnType 2) moves nothing but still rebuilds the points from m_mrc.
		final int m_iLine = m_chart.getCP().m_iLine;
		if (m_iLine == 7 || pClick == null)
			return;

		if (iOnType == 0) {	
			// are we on the start point?
			if (x < m_mrc[1].x) {
				m_mrc[0].x = x;
				m_mrc[0].y = y;
			}
		} else if (iOnType == 9) {	
			// are we on the middle point?
			if (x < m_mrc[2].x && x > m_mrc[0].x) {
				m_mrc[1].x = x;
				m_mrc[1].y = y;
			}
		} else if (iOnType == 1) { 	
			// are we on the end point?
			if (x > m_mrc[1].x) {
				m_mrc[2].x = x;
				m_mrc[2].y = y;
			}
		}
		updateElement(m_mrc);
	}
}
