/*
 * Holds a chart's visible window: a vertical value range plus a horizontal window over m_iCount
 * points, where m_xFactor is the zoom ratio and m_xOffset is the index of the first shown point.
 * The shown width is getChartCount(), round(count / factor), and getRange() is how far the offset
 * can move, which is count minus that width. The zoom, scroll and proportional-move methods change
 * the factor and offset using these two derived values, and the copy methods move chosen parts of
 * one range into another. The before and after padding counts are static, so every instance shares
 * them.
 */
package com.welroria;

public class DataRange {

	public float m_ymin, m_ymax;
	public int m_xmin, m_xmax;
	boolean bAllZero = false;

	public float getMaxY() {
		return m_ymax;
	}

	public float getMinY() {
		return m_ymin;
	}

	public void setMaxY(float fMax) {
		m_ymax = fMax;
	}

	public void setMinY(float fMin) {
		m_ymin = fMin;
	}

	/**
	 * Widens the vertical range by fUp above and fDown below; negative arguments narrow it
	 * instead.
	 */
	public void adjustY(float fUp, float fDown) {
		m_ymax = m_ymax + fUp;
		m_ymin = m_ymin - fDown;
	}

	/**
	 * Copies the horizontal window, the percent and the margins, but leaves this range's vertical
	 * bounds as they are.
	 */
	public void setAsX(DataRange dr) {
		m_xmin = dr.m_xmin;
		m_xmax = dr.m_xmax;
		m_iCount = dr.m_iCount;
		m_iBefore = m_iBefore;
		m_iAfter = m_iAfter;

		m_xFactor = dr.m_xFactor;
		m_xOffset = dr.m_xOffset;
		m_Percent = dr.m_Percent;
		setMargin(dr);
	}

	public void setMargin(DataRange dr) {
		fHMargin = dr.fHMargin;
		fLMargin = dr.fLMargin;
	}

	/**
	 * Copies both axes, but unlike setAsX it leaves the margins alone.
	 */
	public void setAs(DataRange dr) {

		m_xmin = dr.m_xmin;
		m_xmax = dr.m_xmax;
		m_ymin = dr.m_ymin;
		m_ymax = dr.m_ymax;

		m_iCount = dr.m_iCount;
		m_iBefore = m_iBefore;
		m_iAfter = m_iAfter;

		m_xFactor = dr.m_xFactor;
		m_xOffset = dr.m_xOffset;
		m_Percent = dr.m_Percent;
	}

	public void setAsY(DataRange dr) {
		m_ymin = dr.m_ymin;
		m_ymax = dr.m_ymax;

	}

	/**
	 * This overloads Object.equals rather than overriding it, so code that calls equals(Object),
	 * such as collections, does not reach it; the float fields are compared exactly.
	 */
	public boolean equals(DataRange dr) {
		if ((m_xmin != dr.m_xmin) || (m_xmax != dr.m_xmax) || (m_ymin != dr.m_ymin) || (m_ymax != dr.m_ymax)
				|| (m_iCount != dr.m_iCount) || (m_iBefore != m_iBefore) || (m_iAfter != m_iAfter)
				|| (m_xFactor != dr.m_xFactor) || (m_xOffset != dr.m_xOffset) || (m_Percent != dr.m_Percent))
			return false;
		return true;
	}

	public void setSame(DataRange dr) {

		m_iCount = dr.m_iCount;
		m_iBefore = m_iBefore;
		m_iAfter = m_iAfter;

		m_xFactor = dr.m_xFactor;
		m_xOffset = dr.m_xOffset;
		m_Percent = dr.m_Percent;
	}

	// Changes the count while keeping the offset at the same proportion of the range
	public void setCount(int iCount) {
		float p = 0;
		if (getRange() != 0) {
			// With count 100 and factor 2 the range is 50, so offset 25 gives p = 0.5; after the
			// count becomes 200 the range is 100 and the offset becomes 50.
			p = m_xOffset / ((float) getRange());
		}
		m_iCount = iCount;
		m_xOffset = Math.round(p * getRange());
	}

	static int m_iBefore = 1;
	static int m_iAfter = 2;

	public void setBefore(int iBefore) {
		m_iBefore = iBefore;
	}

	public void setAfter(int iAfter) {
		m_iAfter = iAfter;
	}

	public int getBefore() {
		return m_iBefore;
	}

	public int getAfter() {
		return m_iAfter;
	}

	/**
	 * Multiplies the zoom while keeping the last shown point fixed, which is why the end is read
	 * before the factor changes. With count 100, factor 1 and offset 0 the end is 99; a factor of
	 * 2 makes the width 50, so the offset becomes 50. The factor never goes below 1.
	 */
	public float enLargeX(float factor) {
		int iEnd = getEnd();
		m_xFactor *= factor;
		if (m_xFactor < 1)
			m_xFactor = 1;
		int iStart = iEnd - getChartCount() + 1;
		if (iStart < 0)
			iStart = 0;
		m_xOffset = iStart;

		return m_xFactor;
	}

	public float enLargeABSX(float factor) {
		// Caps the zoom at a tenth of the count using integer division, so with fewer than 10
		// points the cap is 0 and the factor ends at 1.
		if (factor > m_iCount / 10)
			factor = m_iCount / 10;
		int iEnd = getEnd();
		m_xFactor = factor;
		if (m_xFactor < 1)
			m_xFactor = 1;
		int iStart = iEnd - getChartCount() + 1;
		if (iStart < 0)
			iStart = 0;
		m_xOffset = iStart;

		return m_xFactor;
	}

	public void setXFactor(float fFactor) {
		m_xFactor = fFactor;
	}

	public void moveX(int iOffset) {
		m_xOffset += iOffset;
	}

	public float getXFactor() {
		return m_xFactor;
	}

	public int getXOffset() {
		return m_xOffset;
	}

	public void setXOffset(int iOffset) {
		m_xOffset = iOffset;
	}

	public int getCount() {
		return m_iCount;
	}

	/**
	 * Returns the offset as a percentage of its movable range, so offset 25 in a range of 50 gives
	 * 50; it returns 100 when the whole series fits and there is no range.
	 */
	public int intValue() {
		if (getRange() == 0)
			return 100;

		return m_xOffset * 100 / getRange();

	}

	public int getRange() {
		int iCount = getCount();
		// With count 100 and factor 4 the width is 25, so the range is 75.
		int iLen = Math.round(iCount / m_xFactor);
		return iCount - iLen;

	}

	/**
	 * Zooms to the closed interval between two point indexes, given in either order: the lower
	 * index becomes the offset and the factor is count divided by the interval length. For
	 * example, 29 and 10 on 100 points give offset 10 and factor 5.
	 */
	public float enlargeX(int x1, int x2) {
		int iMin = Math.min(x1, x2);
		int iMax = Math.max(x1, x2);
		setXOffset(iMin);
		int iLen = iMax - iMin + 1;
		setXFactor(getCount() * 1.0f / iLen);
		return getCount() * 1.0f / iLen;
	}

	/**
	 * Sets the offset from a fraction of the range; any result within 5 points of the far end
	 * snaps to the end itself.
	 */
	public void movePropX(float fProp) {
		int iRange = getRange();
		m_xOffset = Math.round(iRange * fProp);
		if (m_xOffset > iRange - 5)
			m_xOffset = iRange;
	}

	/**
	 * As a side effect, resets an offset outside 0..count to 0 before returning it.
	 */
	public int getStart() {
		if (m_xOffset > getCount())
			m_xOffset = 0;
		if (m_xOffset < 0)
			m_xOffset = 0;
		return m_xOffset;
	}

	/**
	 * Returns the last shown index, clamped to 0..count-1.
	 */
	public int getEnd() {
		int iEnd = getChartCount() + m_xOffset - 1;
		if (iEnd < 0)
			iEnd = 0;
		if (iEnd >= getCount())
			iEnd = getCount() - 1;
		return iEnd;
	}

	/**
	 * Adds the shared before and after padding to the shown width.
	 */
	public int getPointCount() {
		return getChartCount() + m_iBefore + m_iAfter;
	}

	public int getChartCount() {
		return Math.round(getCount() / m_xFactor);
	}

	public void setParam(DataRange dr) {
		m_iCount = dr.getCount();
		m_xOffset = dr.getXOffset();
		m_xFactor = dr.getXFactor();
	}

	boolean isValid() {
		if (m_ymax > m_ymin)
			return true;
		else
			return false;
	}

	/**
	 * Rejects the whole move, rather than clamping it, when it would push the window past either
	 * end of the series.
	 */
	public void shift(int iShift) {
		if (iShift > 0 && getEnd() + iShift >= getCount())
			return;
		if (iShift < 0 && getStart() + iShift < 0)
			return;
		m_xOffset += iShift;
	}

	public float m_xFactor = 1.0f; // relative to Count
	public int m_iCount = 0;
	public int m_xOffset = 0; // relative to Count
	public float m_Percent = 1f;
	/**
	 * changeHMargin and changeLMargin never let these margins drop below their starting values,
	 * though setMargin copies whatever the other range holds.
	 */
	public float fHMargin = (float) 0.1;
	public float fLMargin = (float) 0.025;

	public void changeHMargin(float fDelta) {
		float f = fHMargin + fDelta;
		if (f >= 0.1f)
			fHMargin = f;
		else
			fHMargin = 0.1f;
	}

	public void changeLMargin(float fDelta) {
		float f = fLMargin + fDelta;
		if (f >= 0.025f)
			fLMargin = f;
		else
			fLMargin = (float) 0.025;
	}

}
