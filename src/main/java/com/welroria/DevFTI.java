/*
 * Single value at one time point of a derived line, with a colour that starts red and can be
 * changed; DevLine returns this one value for high, low, open and close alike.
 */
package com.welroria;

import java.awt.Color;

public class DevFTI {

	private float m_fVal = Float.NaN;
	private String m_sTime;
	private Color m_cr = Color.red;

	public void setColor(Color cr) {
		m_cr = cr;
	}

	public Color color() {
		return m_cr;
	}

	public DevFTI(float f, String sTime) {
		m_fVal = f;
		m_sTime = sTime;
	}

	public float value() {
		return m_fVal;
	}

	public String time() {
		return m_sTime;
	}

}
