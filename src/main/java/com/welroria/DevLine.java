/*
 * Derived chart line whose points sit in a fixed-size Object array, each slot holding a DevCTI
 * bar, a DevFTI single value or a DevSignal. The accessors read a slot by its type: bars answer
 * with their own fields, and single values give the same number for every price. Empty slots,
 * signals and negative indexes give NaN, null or red. Named numeric parameters are kept as
 * parallel vectors of names and string values, and a line can collect other lines in vLines.
 */
package com.welroria;

import java.awt.Color;
import java.util.Vector;

public class DevLine {

	public final static String MIN = "min.";
	public final static String HOUR = "hr.";
	public final static String DAY = "day";
	public final static String WEEK = "wk.";
	public final static String YEAR = "yr.";

	static final int MAXDS = 100;
	protected String sSymbol;
	protected String sTypeString = "5 min.  12hr.";
	protected DevLine dlList[] = new DevLine[MAXDS];
	private int iDSCount = 0;
	private DevLine m_onDL;

	protected Object m_vData[];
	private Color m_Color;
	private String m_sName = "myLine";
	private boolean bUpper = true;
	private boolean bonChart = true;
	protected Vector vLines = new Vector();
	private boolean bSignalLine = false;
	protected Vector v_Inds = new Vector();

	protected Vector vPN = new Vector();
	protected Vector vPV = new Vector();

	public void addISName(String sName) {
		v_Inds.addElement(sName);
	}

	public DevLine(String sym, int iPeriod1, String sUnit1, int iPeriod2, String sUnit2) {

		sSymbol = sym;
		// For example, 5 with MIN and 12 with HOUR give "5 min.  12 hr.".
		sTypeString = iPeriod1 + " " + sUnit1 + "  " + iPeriod2 + " " + sUnit2;
	}

	/**
	 * Reallocates only when the size changes, and reallocating clears every stored point.
	 */
	public void setCount(int iCount) {
		if (m_vData == null || m_vData.length != iCount)
			m_vData = new Object[iCount];
	}

	public boolean isSignalLine() {
		return bSignalLine;
	}

	public boolean isOnChart() {
		return bonChart;
	}

	public String getName() {
		return m_sName;
	}

	public boolean isUpper() {
		return bUpper;
	}

	/**
	 * Stores the value as its decimal string, so the int and float readers parse it again on each
	 * call.
	 */
	public void addParam(String sName, float fValue) {
		String sF = new StringBuilder().append(fValue).toString();
		vPN.addElement(sName);
		vPV.addElement(sF);
	}

	/**
	 * An out-of-range index gives 0; the int readers round the stored float, so 2.5 gives 3.
	 */
	public int intParam(int index) {
		if (index < 0 || index >= vPV.size())
			return 0;
		String s = (String) vPV.elementAt(index);
		return Math.round(Float.valueOf(s).floatValue());

	}

	/**
	 * Names match without regard to case and the first match wins; an unknown name gives 0, which
	 * cannot be told apart from a stored 0.
	 */
	public int intParam(String sN) {

		for (int i = 0; i < vPN.size(); i++) {
			String sN2 = (String) vPN.elementAt(i);
			if (sN2.equalsIgnoreCase(sN)) {
				String s = (String) vPV.elementAt(i);
				return Math.round(Float.valueOf(s).floatValue());
			}
		}
		return 0;

	}

	public float floatParam(int index) {
		if (index < 0 || index >= vPV.size())
			return 0;
		String s = (String) vPV.elementAt(index);
		return Float.valueOf(s).floatValue();

	}

	public float floatParam(String sN) {
		for (int i = 0; i < vPN.size(); i++) {
			String sN2 = (String) vPN.elementAt(i);
			if (sN2.equalsIgnoreCase(sN)) {
				String s = (String) vPV.elementAt(i);
				return Float.valueOf(s).floatValue();
			}
		}
		return 0;

	}

	public DevLine(String sName, boolean bPriceChannel) {
		m_sName = sName;
		bUpper = bPriceChannel;
		bonChart = true;
	}

	public DevLine(String sName) {
		m_sName = sName;
		bonChart = false;
	}

	public DevLine(String sName, int iCount) {
		m_vData = new Object[iCount];
		m_sName = sName;
	}

	/**
	 * Sized to dl and linked to it, so setValue(int, float) stamps each point with dl's time at
	 * the same index.
	 */
	public DevLine(String sName, DevLine dl) {
		m_vData = new Object[dl.getCount()];
		m_sName = sName;
		bonChart = false;
		m_onDL = dl;
	}

	public int getCount() {
		return m_vData.length;
	}

	public int size() {
		return m_vData.length;
	}

	public void setValue(int index, float f) {
		// Without a linked line the point gets no time.
		String sTime = null;
		if (m_onDL != null)
			sTime = m_onDL.time(index);

		DevFTI fti = new DevFTI(f, sTime);
		m_vData[index] = fti;

	}

	public void setValue(int index, float h, float l, float o, float c, String sTime) {
		DevCTI cti = new DevCTI(h, l, o, c, sTime);
		m_vData[index] = cti;

	}

	/**
	 * Storing any single signal marks the whole line as a signal line.
	 */
	public void setSignal(int index, int iType, float fPrice) {

		DevSignal ds = new DevSignal(iType, fPrice);
		m_vData[index] = ds;
		bSignalLine = true;

	}

	/**
	 * Signals and empty slots carry no colour and are left unchanged.
	 */
	public void setColor(int index, Color cr) {
		if (m_vData[index] instanceof DevCTI)
			((DevCTI) m_vData[index]).setColor(cr);
		if (m_vData[index] instanceof DevFTI)
			((DevFTI) m_vData[index]).setColor(cr);

	}

	private Object getObject(int index) {
		if (index >= 0)
			return m_vData[index];
		else
			return null;

	}

	public String time(int index) {
		Object o = getObject(index);
		if (o == null)
			return null;

		if (o instanceof DevCTI)
			return ((DevCTI) o).time();
		if (o instanceof DevFTI)
			return ((DevFTI) o).time();

		return null;
	}

	public float high(int index) {
		Object o = getObject(index);
		if (o == null)
			return Float.NaN;

		if (o instanceof DevCTI)
			return ((DevCTI) o).high();
		if (o instanceof DevFTI)
			return ((DevFTI) o).value();

		return Float.NaN;
	}

	public float low(int index) {
		Object o = getObject(index);
		if (o == null)
			return Float.NaN;

		if (o instanceof DevCTI)
			return ((DevCTI) o).low();
		if (o instanceof DevFTI)
			return ((DevFTI) o).value();

		return Float.NaN;

	}

	public float close(int index) {
		Object o = getObject(index);
		if (o == null)
			return Float.NaN;

		if (o instanceof DevCTI)
			return ((DevCTI) o).close();
		if (o instanceof DevFTI)
			return ((DevFTI) o).value();

		return Float.NaN;
	}

	public float open(int index) {
		Object o = getObject(index);
		if (o == null)
			return Float.NaN;

		if (o instanceof DevCTI)
			return ((DevCTI) o).open();
		if (o instanceof DevFTI)
			return ((DevFTI) o).value();

		return Float.NaN;
	}

	public Color color(int index) {
		Object o = getObject(index);
		if (o == null)
			return Color.red;

		if (o instanceof DevCTI)
			return ((DevCTI) o).getColor();
		if (o instanceof DevFTI)
			return ((DevFTI) o).color();

		return Color.red;
	}

	// 3-period moving average of the closes of dl
	public void calc(DevLine dl) {
		new DevLine("MyLine2", dl);
		int iP = 3;
		for (int i = 0; i < dl.size(); i++) {
			float sum = 0;
			// For the first two indexes i - j is negative, so close returns NaN and those points
			// average to NaN. The writes go into this line, so it must have at least dl.size()
			// slots.
			for (int j = 0; j < iP; j++)
				sum += dl.close(i - j);
			sum = sum / iP;
			this.setValue(i, sum);
		}
		this.addLine(this);
	}

	/**
	 * Drops the collected lines and replaces the data with empty slots sized to dl.
	 */
	protected void reset(DevLine dl) {
		vLines.removeAllElements();
		m_vData = new Object[dl.getCount()];
	}

	public void addLine(DevLine dl) {

		vLines.addElement(dl);

	}

	public void setName(String sName) {
		m_sName = sName;
	}

	/**
	 * Recolours every bar and single value; signals and empty slots are skipped.
	 */
	public void setColor(Color cr) {
		if (m_vData != null) {
			for (int i = 0; i < m_vData.length; i++) {
				if (m_vData[i] instanceof DevCTI)
					((DevCTI) m_vData[i]).setColor(cr);
				if (m_vData[i] instanceof DevFTI)
					((DevFTI) m_vData[i]).setColor(cr);
			}

		}

		return;

	}

}
