/*
 * Produces buy and sell trigger series for the Schaff TC TC1 setup from five parameters: TC
 * period, two MA periods, period length and RSI period. TAFormula.schaff_TC_TC1_Trigger fills the
 * two trigger vectors. showself multiplies each trigger into copies of the price ticks and
 * overlays them as two lines. calcInd instead passes the triggers through flatTrigger and returns
 * the buy or sell value chosen by iWhich.
 */
package com.welroria;

import java.util.Vector;

public class STCTC1T extends SubMenuCmd {
	public STCTC1T() {
		super("TCTC1T", "Schaff TC TC1 Trigger", true);
		Vector v = new Vector();
		NVP nvp = new NVP("TC Period:", "10");
		v.addElement(nvp);
		nvp = new NVP("MA1 Period:", "23");
		v.addElement(nvp);
		nvp = new NVP("MA2 Period:", "50");
		v.addElement(nvp);
		nvp = new NVP("Period Len:", "25");
		v.addElement(nvp);
		nvp = new NVP("RSI Period:", "9");
		v.addElement(nvp);

		setNVP(v);
		bDemo = true;
		sSub = "Schaff Indicators...";
	}

	public void showself(MenuCmdItem mci) {
		TriInt ti = mci.getTI();
		getCP();

		Vector vData = getChartData(mci);
		// The look-back is 2*TC + max(MA1, MA2) + length + RSI; with the defaults, 20 + 50 + 25 +
		// 9 = 104 ticks.
		Vector vPrev = getPrev(2 * ti.p1() + Math.max(ti.p2(), ti.p3()) + ti.getInt(3) + ti.getInt(4), vData,
				mci.bUpdate);
		Vector vecSSTU = new Vector();
		Vector vecSSTD = new Vector();
		boolean bRet = TAFormula.schaff_TC_TC1_Trigger(vData, vPrev, ti.p1(), ti.p2(), ti.p3(), ti.getInt(3),
				ti.getInt(4), vecSSTU, vecSSTD);
		if (!bRet)
			return;

		AddLine al;
		// The buy line is marked as a cross line and the sell line is not, so the two series draw
		// differently.
		al = addLine(getClipVector2(vData, vecSSTU), getSName2(mci, 0), 4, mci);
		al.setCrossLine(true);
		al = addLine(getClipVector2(vData, vecSSTD), getSName2(mci, 1), 2, mci);
		al.setCrossLine(false);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "TCTC1B";
		case 1:
			return "TCTC1S";
		}
		return null;
	}

	// scales every tick of v by the matching trigger value in v1
	public ChartDataSeries getClipVector(Vector v, Vector v1) {
		// This works like getClipVector2 but wraps the result in a new ChartDataSeries.
		ChartDataSeries cds = new ChartDataSeries();
		Vector vv = new Vector();
		FloatTimeInfo fti;
		// The loop runs over the trigger vector, so v must hold at least as many ticks as v1.
		// Volume and time are copied unscaled.
		for (int i = 0; i < v1.size(); i++) {
			fti = (FloatTimeInfo) v1.elementAt(i);
			ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
			ChartTickInfo c = new ChartTickInfo();
			// A trigger of 1 keeps the tick's prices, and 0 turns every price to 0.
			c.m_fEnter = cti.m_fEnter * fti.m_fVal;
			c.m_fCalc = c.m_fExit = cti.m_fExit * fti.m_fVal;
			c.m_fHigh = cti.m_fHigh * fti.m_fVal;
			c.m_fLow = cti.m_fLow * fti.m_fVal;
			c.m_iVolume = cti.m_iVolume;
			c.m_sTime = cti.m_sTime;
			vv.addElement(c);
		}
		cds.setVector(vv);
		return cds;
	}

	public Vector getClipVector2(Vector v, Vector v1) {
		Vector vv = new Vector();
		FloatTimeInfo fti;
		for (int i = 0; i < v1.size(); i++) {
			fti = (FloatTimeInfo) v1.elementAt(i);
			ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
			ChartTickInfo c = new ChartTickInfo();
			c.m_fEnter = cti.m_fEnter * fti.m_fVal;
			c.m_fCalc = c.m_fExit = cti.m_fExit * fti.m_fVal;
			c.m_fHigh = cti.m_fHigh * fti.m_fVal;
			c.m_fLow = cti.m_fLow * fti.m_fVal;
			c.m_iVolume = cti.m_iVolume;
			c.m_sTime = cti.m_sTime;
			vv.addElement(c);
		}
		return vv;
	}

	public float calcInd(ChartDataSeries cds, int iWhich, float fParams[], Vector vDest[], int iPos, int iLen) {
		Vector vData = cds.GV();
		int iSize = (int) (2 * fParams[0] + Math.max(fParams[1], fParams[2]) + fParams[3] + fParams[4]);
		// One tick more history is requested here than showself uses.
		Vector vPrev = cds.getPrev(iSize + 1);
		boolean bRet = TAFormula.schaff_TC_TC1_Trigger(vData, vPrev, (int) fParams[0], (int) fParams[1],
				(int) fParams[2], (int) fParams[3], (int) fParams[4], vDest[0], vDest[1]);

		if (!bRet)
			return -9999.0f;

		int iN = iPos - iLen;
		if (iN < 0)
			iN = 0;
		// flatTrigger runs on both outputs before either value is read, which only this path does.
		flatTrigger(vData, vDest[0], vDest[1]);
		if (iWhich == 0)
			return getLastValue(vDest[0], iPos, iLen);
		else
			return getLastValue(vDest[1], iPos, iLen);
	}

	public void setRtnString() {
		sRtnList[0] = "Schaff_TC_TC1_Trigger_Buy";
		sRtnList[1] = "Schaff_TC_TC1_Trigger_Sell";
	}
}
