/*
 * Bar value for a derived line: its high, low, open, close and time are set only by the
 * constructor and cannot change afterwards, while its drawing colour starts red and can be
 * changed.
 */
package com.welroria;

import java.awt.Color;

public class DevCTI 
{
	private float m_fHigh = Float.NaN;
	private float m_fLow = Float.NaN;
	private float m_fClose = Float.NaN;
	private float m_fOpen = Float.NaN;
	private String m_sTime;
	
	private Color m_cr = Color.red;
	
	public void setColor( Color cr)
	{
		m_cr = cr;
	}
	
	public Color getColor()
	{
		return m_cr;
	}
	
	/**
	 * The arguments come in high, low, open, close order.
	 */
	public DevCTI( float h, float l, float o, float c, String sTime)
	{
		m_fHigh = h;
		m_fLow = l;
		m_fOpen = o;
		m_fClose = c;
		m_sTime = sTime;
	}
	
	public float high()
	{
		return m_fHigh;
	}
	
	public float low()
	{
		return m_fLow;
	}
	
	public float open()
	{
		return m_fOpen;
	}
	
	public float close()
	{
		return m_fClose;
	}
	
	public String time()
	{
		return m_sTime;
	}

}
