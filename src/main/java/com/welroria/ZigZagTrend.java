/*
 * Draws a zigzag over chart bars that skips swings smaller than a noise threshold, and also serves
 * it as an indicator. findTrend splits bar highs and bar lows into runs of same-direction moves
 * and folds short runs into their neighbours. It keeps rising high-runs and falling low-runs and
 * merges them through addZig into alternating pivots. It then moves each pivot to the extreme bar
 * between its neighbours and interpolates a line through them.
 */
package com.welroria;

import java.util.Vector;

public class ZigZagTrend extends SubMenuCmd {

	public ZigZagTrend() {
		super("ZigZag", "ZigZag", true);
		addParam("Noise Pips:", "10");
		bAlertCache = false;
		bDemo = true;
	}
	
	public void showself(MenuCmdItem mci) {
		float f = mci.getTI().getFloat(0);

		ChartPanel cp = getCP();

		if(cp == null) return;

		// Pips become a price distance: 10 pips / 10000 = 0.001, but for a JPY or INX symbol 10 /
		// 100 = 0.1.
		int iNO = 10000;
		if(cp.getSymbol().indexOf("JPY") != -1 ||
			cp.getSymbol().indexOf("INX") != -1) {
			iNO = 100;
		}
		
		f = f / iNO;

		Vector vData = getChartData(mci);

		Vector vec = new Vector();
		Vector vecTrend = new Vector();
		
		// vecTrend receives the pivots, but only vec, the interpolated line, is drawn.
		findTrend(vData, f, vec, vecTrend);

		addLine(vec, getSName2(mci, 0), -1, mci);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch(i) {
		case 0:
			return new StringBuilder("ZigZag").append(getTail(mci)).toString();
		}

		return null;
	}
	
	/**
	 * The first point, and any point whose sign is opposite to the last, is appended. Otherwise
	 * the point replaces the last one only if it is more extreme (a higher high when h > 0, else a
	 * lower low), and is dropped if not.
	 */
	public void addZig(Vector vData, Vector zigV, NVP nvp, int h) {
		if(zigV.isEmpty()) {
			zigV.add(nvp);
			return;
		}
		
		NVP lnvp = (NVP)zigV.lastElement();
		float fhp, fh;
		
		if(lnvp.dValue * nvp.dValue < 0) {
			zigV.add(nvp);
		} else {
			if(h > 0) {
				fhp = getFloatValue(vData.elementAt(lnvp.iType), 1); //h is for calculating price hign or low
				fh = getFloatValue(vData.elementAt(nvp.iType), 1);
				if(fh > fhp) {
					zigV.remove(lnvp);
					zigV.add(nvp);
				}
			} else {
				float flp = getFloatValue(vData.elementAt(lnvp.iType), -1);
				float fl = getFloatValue(vData.elementAt(nvp.iType), -1);
				if(fl < flp) {
					zigV.remove(lnvp);
					zigV.add(nvp);
				}
			}
		}
			
	}
	

	
	/**
	 * vData: y coord (price) vector 
	 * dmin: min threshhold change to build zigzag
	 * v: return; zigzag data
	 * vv:return; zigzag turning points
	 */

	public void findTrend(Vector vData, float dmin, Vector v, Vector vv) {
		int iSize = vData.size();
		float fVh = 0.f;
		float fVl = 0.f;
		Vector vvh = new Vector();
		Vector vvl = new Vector();
		NVP nvp;
		
		if (v != null) {
			v.clear();
		}
		
		for(int i = 0; i < iSize - 1; i++) {
			//NewValue - OldValue
			float f1h = getFloatValue(vData.elementAt(i+1), 1);
			float f2h = getFloatValue(vData.elementAt(i), 1);
			// A run grows while highs keep moving its way and ends on a reversal or an equal bar,
			// recording its end bar i. Example: highs 1.0, 1.2, 1.3, 1.1 record +0.3 at index 2,
			// then start -0.2.
			if(fVh == 0) {
				fVh = f1h - f2h;
			} else if (f1h > f2h && fVh > 0) {
				fVh = fVh + f1h - f2h;
			} else if (f1h < f2h && fVh < 0) {
				fVh = fVh + f1h - f2h;
			} else {
				nvp = new NVP("", "");
				nvp.iType = i;
				nvp.dValue = fVh;
				vvh.addElement(nvp);
				fVh = f1h - f2h;
			}
			float f1l = getFloatValue(vData.elementAt(i+1), -1);
			float f2l = getFloatValue(vData.elementAt(i), -1);
			if(fVl == 0) {
				fVl = f1l - f2l;
			} else if (f1l > f2l && fVl > 0) {
				fVl = fVl + f1l - f2l;
			} else if (f1l < f2l && fVl < 0) {
				fVl = fVl + f1l - f2l;
			} else {
				nvp = new NVP("", "");
				nvp.iType = i;
				nvp.dValue = fVl;
				vvl.addElement(nvp);
				fVl = f1l - f2l;
			}
		}
		
		// The unfinished runs are closed at the last bar, so each vector ends there.
		nvp = new NVP("", "");
		nvp.iType = iSize - 1;
		nvp.dValue = fVh;
		vvh.addElement(nvp);
		
		nvp = new NVP("", "");
		nvp.iType = iSize - 1;
		nvp.dValue = fVl;
		vvl.addElement(nvp);

		//eliminate line length < minimum threshhold 
		boolean bChanged = true;
		while(bChanged) {
			bChanged = false;
			for(int i = 0; i < vvh.size() - 1; i++) {
				nvp = (NVP)vvh.elementAt(i);
				// A run shorter than dmin is added into the next run and removed, and the pass
				// repeats until nothing changes. The final run is never removed, because the loop
				// stops before it.
				if(Math.abs(nvp.dValue) < dmin) {
					NVP nvp2 = (NVP)vvh.elementAt(i+1);
					nvp2.dValue = nvp2.dValue + nvp.dValue;
					bChanged = true;
					vvh.removeElement(nvp);
					i--;
				}
			}
		}

		//merge consecutive lines of the same direction into the next one
		for(int i = 0; i < vvh.size() - 1; i++) {
			NVP nvp1 = (NVP)vvh.elementAt(i);
			NVP nvp2 = (NVP)vvh.elementAt(i+1);
			if(nvp1.dValue * nvp2.dValue > 0) {
				nvp2.dValue = nvp2.dValue + nvp1.dValue;
				vvh.removeElement(nvp1); //current i remain
				i--;
			}
		}
		
		//eliminate line length < minimum threshhold 
		bChanged = true;
		while(bChanged) {
			bChanged = false;
			for(int i = 0; i < vvl.size() - 1; i++) {
				nvp = (NVP)vvl.elementAt(i);
				if(Math.abs(nvp.dValue) < dmin) {
					NVP nvp2 = (NVP)vvl.elementAt(i+1);
					nvp2.dValue = nvp2.dValue + nvp.dValue;
					bChanged = true;
					vvl.removeElement(nvp);
					i--;
				}
			}
		}
		
		for(int i = 0; i < vvl.size() - 1; i++) {
			NVP nvp1 = (NVP)vvl.elementAt(i);
			NVP nvp2 = (NVP)vvl.elementAt(i+1);
			if(nvp1.dValue * nvp2.dValue > 0) {
				nvp2.dValue = nvp2.dValue + nvp1.dValue;
				vvl.removeElement(nvp1); //current i remains
				i--;
			}
		}

		// remove any negative dValue(direction) among h vector
		for(int i = 0; i < vvh.size() - 1; i++) {
			nvp = (NVP)vvh.elementAt(i);
			// The final entry of each vector survives whatever its sign.
			if(nvp.dValue < 0) {
				vvh.removeElement(nvp); //current i remains
				i--;
			}
		}

		// remove any postive dValue(direction) among l vector
		for(int i = 0; i < vvl.size() - 1; i++) {
			nvp = (NVP)vvl.elementAt(i);
			if(nvp.dValue > 0) {
				vvl.removeElement(nvp); //current i remains
				i--;
			}
		}

		// Candidates go to addZig in bar order. The low goes first when its index is smaller, and
		// the high on ties. Leftovers of either vector follow.
		while(!vvl.isEmpty() && !vvh.isEmpty()) {
			NVP nvpl = (NVP)vvl.firstElement();
			NVP nvph = (NVP)vvh.firstElement();
			
			if(nvpl.iType < nvph.iType) {
				addZig(vData, vv, nvpl, -1); //-1 lower
				vvl.remove(nvpl);

			} else {
				addZig(vData, vv, nvph, 1);
				vvh.remove(nvph);
			}
		}
		while(!vvl.isEmpty()) {
			NVP nvpl = (NVP)vvl.firstElement();
			addZig(vData, vv, nvpl, -1);
			vvl.remove(nvpl);
		}

		while(!vvh.isEmpty()) {
			NVP nvph = (NVP)vvh.firstElement();
			addZig(vData, vv, nvph, 1);
			vvh.remove(nvph);
		}

		// Each pivot but the last moves to the highest high (rising) or lowest low (falling)
		// strictly between the previous pivot, or bar 0, and the next one. Its value and the next
		// pivot's value are then recomputed from those prices.
		for(int i = 0; i < vv.size() - 1; i++) {
			int i1, i2, i3;
			if(i > 0) {
				NVP nvp1 = (NVP)vv.elementAt(i-1);
				i1 = nvp1.iType;
			} else {
				i1 = 0;
			}
			
			NVP nvp2 = (NVP)vv.elementAt(i);
			i2 = nvp2.iType;
			NVP nvp3 = (NVP)vv.elementAt(i+1);
			i3 = nvp3.iType;
			float fHigh = -9999;
			float fLow = 9999;
			int iH = -1;
			int iL = 0;
			
			for(int j = i1+1; j < i3; j++) {
				float fh = getFloatValue(vData.elementAt(j), 1);
				if(fh > fHigh) {
					fHigh = fh;
					iH = j;
				}
				float fl = getFloatValue(vData.elementAt(j), -1);
				if(fl < fLow) {
					fLow = fl;
					iL = j;
				}
			}
			
			if(nvp2.dValue > 0) {
				nvp2.iType = iH;
				nvp2.dValue = fHigh - getFloatValue(vData.elementAt(i1), -1);
				nvp3.dValue = getFloatValue(vData.elementAt(i3), -1) - fHigh;
			}
			if(nvp2.dValue < 0) {
				nvp2.iType = iL;
				nvp2.dValue = fLow - getFloatValue(vData.elementAt(i1), 1);
				nvp3.dValue = getFloatValue(vData.elementAt(i3), 1) - fLow;
			}
		}

		// Each segment runs from bar iPos1 up to, but not including, pivot iPos2. A rising pivot
		// goes from the low to the high, a falling one from the high to the low.
		int iPos1 = 0;
		int iPos2 = 0;
		for(int i = 0; i < vv.size(); i++) {
			nvp = (NVP)vv.elementAt(i);
			iPos2 = nvp.iType;
			float f1 = getFloatValue(vData.elementAt(iPos1), -1);
			float f2 = getFloatValue(vData.elementAt(iPos2), 1);
			double dir2 = nvp.dValue;
			if(dir2 < 0) {
				f1 = getFloatValue(vData.elementAt(iPos1), 1);
				f2 = getFloatValue(vData.elementAt(iPos2), -1);
			}
			
			for(int j = iPos1; j < iPos2; j++) {
				//Y=Y2+(x-x2)*(y1-y2)/(x1-x2)
				float f = f2 + (j -iPos2) * (f1 - f2) / (iPos1 - iPos2);
				v.addElement(new FloatTimeInfo(f, Global.getTime(vData.elementAt(j))));
			}
			iPos1 = iPos2;
		} 
		// The line continues to the final bar in the opposite direction: down after a high pivot,
		// up otherwise.
		if(iPos1 < iSize - 1) {
			iPos2 = iSize - 1;
			nvp = (NVP)vv.lastElement();
			float f1 = getFloatValue(vData.elementAt(iPos1), -1);
			float f2 = getFloatValue(vData.elementAt(iPos2), 1);
			double dir1 = nvp.dValue;
			if(dir1 > 0) {
				f1 = getFloatValue(vData.elementAt(iPos1), 1);
				f2 = getFloatValue(vData.elementAt(iPos2), -1);
			}

			for(int j = iPos1; j < iPos2; j++) {
				float f = f2 + (j -iPos2) * (f1 - f2) / (iPos1 - iPos2);
				v.addElement(new FloatTimeInfo(f, Global.getTime(vData.elementAt(j))));
			}
		} 
		
		// The line ends on the last bar's own value (m_fCalc for a tick) rather than its high or
		// low.
		FloatTimeInfo fti = new FloatTimeInfo(getFloatValue(vData.lastElement(), 0), Global.getTime(vData.lastElement()));
		v.addElement(fti);
	}

	/**
	 * Output 0 is the value of the pivot off places from the end. Output 1 is the bar count from
	 * the pivot one further back to ind. Output 2 is the line value from getLastValue. The result
	 * is 0 at bar 0, for any other index, or when off runs past the pivots.
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();

		if(ind == 0) return 0;
	
		// For an earlier bar, the zigzag is rebuilt from bars 0..ind only, so later bars cannot
		// shape it.
		if(ind != vData.size() - 1) {
			vData = new Vector();
			for(int i = 0; i <= ind; i++) {
				vData.addElement(cds.GV().elementAt(i));
			}
		}

		// JPY or INX switches the divisor to 100 here, as in showself.
		int iNO = 10000;
		if(cds.m_sSymbol.indexOf("JPY") != -1 ||
			cds.m_sSymbol.indexOf("INX") != -1) {
			iNO = 100;
		}
		float f = iParam[0] / iNO;

		findTrend(vData, f, vList[1], vList[0]);
		
			if(index == 0) {
				if(off >= vList[0].size()) return 0;
				NVP nvp = (NVP)vList[0].elementAt(vList[0].size() - off - 1);
				return (float)nvp.dValue;
			} else if(index == 1) {
				// Example: pivots at bars 3, 8, 12 with ind = 15 and off = 0 read bar 8 and return
				// 7.
				if(off >= vList[0].size() - 1) return 0;
				NVP nvp = (NVP)vList[0].elementAt(vList[0].size() - off - 2);
				return (float)(ind - nvp.iType);
			} else if (index == 2) {
				return getLastValue(vList[1], ind, off);
			} else
				return 0;
		
	}

	public void setRtnString() {
		sRtnList[0] = "ZigZagDiff";
		sRtnList[1] = "ZigZagIndex";
		sRtnList[2] = "ZigZag";
	}

	/**
	 * A ChartTickInfo gives its high for 1, its low for -1 and m_fCalc otherwise. A FloatTimeInfo
	 * gives m_fVal, and any other object gives 0.
	 */
	float getFloatValue(Object o, int idirect) {
		float GFV = 0;
		if(o instanceof ChartTickInfo) {
			ChartTickInfo cti = (ChartTickInfo)o;
			GFV = cti.m_fCalc;
			if(idirect == 1) GFV = cti.m_fHigh;
			if(idirect == -1) GFV = cti.m_fLow;
			return GFV;
			
		} else if(o instanceof FloatTimeInfo) {
			FloatTimeInfo fti = (FloatTimeInfo)o;
			GFV = fti.m_fVal;
			return GFV;
		}
		return GFV;
	}
	

}
