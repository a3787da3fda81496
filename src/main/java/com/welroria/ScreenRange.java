/*
 * Keeps the bounds of a screen area together with horizontal zoom and scroll state. multifierX and
 * multifierY stretch the logical extent unless bdefault is set. drawX is a scroll offset that
 * movex keeps between 0 and the extra width getXMax() - m_xmax.
 */
package com.welroria;

public class ScreenRange {
	public int m_xmin, m_xmax, m_ymin, m_ymax;
	public int drawX=0;
	public int drawY=0;
	public float multifierX=1;
	public float multifierY=1;
	public boolean bdefault=false;
	
	/**
	 * Only the four bounds are copied; scroll, multipliers and bdefault keep their values.
	 */
	public void setAs(ScreenRange sr) {
		m_xmin = sr.m_xmin;
		m_xmax = sr.m_xmax;
		m_ymin = sr.m_ymin;
		m_ymax = sr.m_ymax;
	}

	/**
	 * Only the four bounds are compared.
	 */
	public boolean equals(ScreenRange sr) {
		if (m_xmin == sr.m_xmin && m_xmax == sr.m_xmax && m_ymin == sr.m_ymin && m_ymax == sr.m_ymax)
			return true;
		else
			return false;
	}
	public void UseDefault(boolean b) {
		this.bdefault=b;
	}
	public void setMultifier(float mx, float my) {
		multifierX=mx;
		multifierY=my;
	}
	/**
	 * Gives the scroll position as a percentage of the scrollable width. With m_xmin 0, m_xmax 100
	 * and multifier 3, getXMax is 300, so drawX 50 gives 100*50/200 = 25. A width of zero returns
	 * 0 instead of dividing.
	 */
	public int intValue() {
		if (Math.abs(getXMax()-m_xmax) < 0.5) return 0;
		return (100*drawX)/(getXMax()-m_xmax);
	}
	public float getMultifierX() {
		return this.multifierX;
	}
	public float getMultifierY() {
		return this.multifierY;
	}
	public int getXMin() {
		return m_xmin;
	}
	public int getXMax() {
		if (bdefault) {
			return m_xmax;
		} else return m_xmin+ (int)((m_xmax-m_xmin)*this.multifierX);
	}
	public int getYMin() {
		return m_ymin;
	}
	public int getYMax() {
		if (bdefault) {
			return m_ymax;
		} else return m_ymin+(int)((m_ymax-m_ymin)*this.multifierY);
	}
	/**
	 * These return m_xmax and m_ymax themselves, which equal width and height only when the
	 * minimums are 0.
	 */
	public int getWidth() {
		return m_xmax;
	}
	public int getHeight() {
		return m_ymax;
	}
	public void movex(int x) {
		drawX+=x;
		if (drawX<0) drawX=0;
		if (drawX>getXMax()-m_xmax) {
			drawX=getXMax()-m_xmax;
		}
	}
	/**
	 * The multiplier is clamped to the range 1 to 32, and the view jumps to the right end. The
	 * return value is the ratio actually applied: multiplier 30 times 2 is clamped to 32, giving
	 * 32/30.
	 */
	public float enlargeX(float f) {
		float old=this.multifierX;
		this.multifierX*=f;
		if (multifierX<1) multifierX=1;
		if (multifierX>32) multifierX=32;
		drawX=getXMax()-m_xmax;
		return (multifierX/old);
	}
	
	public float enlargeX2(float f) {
		float old=this.multifierX;
		this.multifierX*=f;
		if (multifierX<1) multifierX=1;
		if (multifierX>32) multifierX=32;
		return (this.multifierX/old);
	}
	
	/**
	 * Zooms so that the span between x1 and x2 fills the range. With a width of 100 and a span
	 * from 20 to 45, m is 4 and drawX becomes (drawX + 20) * 4, clamped. If x1 equals x2, m is
	 * infinite and the multiplier clamps to 32.
	 */
	public void enlargeX(int x1,int x2) {
		int max,min;
		if (x1>x2) {
			max=x1;min=x2;
		} else {
			max=x2;min=x1;
		}
		float m=(float)(m_xmax-m_xmin)/(max-min);
		float m2=enlargeX2(m);
		drawX=(int)((drawX+min)*m2);
		if (drawX>getXMax()-m_xmax) drawX=getXMax()-m_xmax;
	}
	
	/**
	 * fx is a fraction of the scrollable width, so 0 is the left end and 1 the right. The result
	 * is not clamped.
	 */
	public void movepropx(float fx) {
		int width=getXMax()-getXMin()-(this.m_xmax-this.m_xmin);
		int pos=(int)(fx*width);
		this.drawX=pos;
	}
	/**
	 * Converts a screen x into content x by adding the scroll offset.
	 */
	public int XValue(int x) {
		return x+drawX;
	}
}
