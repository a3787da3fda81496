/*
 * Holds four public margins, left, right, top and bottom. The constructor sets them together and
 * the setters change them one at a time.
 */
package com.welroria;

public class ScreenMargin {
	public ScreenMargin(int iLeft, int iRight, int iTop, int iBottom) {
		m_iLeft = iLeft;
		m_iRight = iRight;
		m_iTop = iTop;
		m_iBottom = iBottom;
	}
	public void setLeft(int i) { m_iLeft = i; }
	public void setTop(int i) { m_iTop = i; }
	public void setRight(int i) { m_iRight = i; }
	public void setBottom(int i) { m_iBottom = i; }
	public int m_iLeft, m_iRight, m_iTop, m_iBottom;
}
