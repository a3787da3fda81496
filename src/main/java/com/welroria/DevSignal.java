/*
 * Trade signal stored in a DevLine slot: one of the five type codes below, NOSIG by default,
 * together with the price it refers to, both fixed once it is built.
 */
package com.welroria;

public class DevSignal {

	public static final int NOSIG = 0;
	public static final int BUY = 1;
	public static final int SELL = 2;
	public static final int BUYEXIT = 3;
	public static final int SELLEXIT = 4;

	private int m_iSignalType = NOSIG;
	private float m_fSignalPrice = 0f;

	public DevSignal(int iST, float fPrice) {
		m_iSignalType = iST;
		m_fSignalPrice = fPrice;
	}

	public int getSignalType() {
		return m_iSignalType;
	}

	public float getSignalPrice() {
		return m_fSignalPrice;
	}
}
