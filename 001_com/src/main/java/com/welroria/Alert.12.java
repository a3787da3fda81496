package com.welroria;
import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class Alert implements Comparable<Alert> {
	/**
	 * Parallel to iTSList, so both arrays must keep the same length and order. "1M" appears twice,
	 * so a first-match search by label returns the first entry.
	 */
	public static String sTSList[] = { "1M", "3M", "5M", "10M", "15M", "30M", "45M", "1H", "2H", "3H", "4H", "6H", "8H", "1D", "1W", "1M" };
	public static int iTSList[] = { 201, 603, 12058, 210, 215, 530, 1045, 1016, 2026, 4036, 4046, 4066, 4086, 61, 365, 58 };
	static Vector v_functions = new Vector();
	/**
	 * Scope 2 in case 34 reads this table, which every series shares.
	 */
	static Vector v_shares = new Vector();
	Vector v_ins = null;

	static Font f = new Font("ScansSerif", Font.PLAIN, 10);
	static Vector m_vNVP = new Vector();

	/**
	 * Evaluates one term at bar index and pushes its value on sPA. Returns false only when the
	 * value cannot be produced.
	 */
	static boolean calcVariable(ChartDataSeries cds, NVP nv, dblStack sPA, int index, Vector vVParam) {// 计算变量值
		switch (nv.iType) {
		case 0:
			// Any iOver other than 0 or 1 pushes nothing.
			if (nv.iOver == 0)
				sPA.push(nv.dValue);
			if (nv.iOver == 1)
				sPA.push((int) (nv.dValue));
			break;
		case 1: {
			NVP ns = new NVP("", nv.Value);
			// The literal is wrapped in a new NVP, so the stored term itself is never pushed.
			ns.iOver = 2;
			sPA.push(ns);
		}
			break;
		case 6: {
			int iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			sPA.push(cti.m_fExit);
		}
			break;
		case 7: {
			int iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			sPA.push(cti.m_fHigh);
		}
			break;

		case 8: {
			int iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			sPA.push(cti.m_fLow);
		}
			break;
		case 9: {
			int iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			sPA.push(cti.m_fEnter);
		}
			break;
		case 10:
			// 0 marks the bar that is still forming, the last bar of an unclosed series.
			if (!cds.bClosed && index == cds.GV().size() - 1)
				sPA.push(0);
			else
				sPA.push(1);
			break;
		case 11:
			if (index == 0)
				sPA.push(1);
			else
				sPA.push(0);
			break;
		case 12: {

			nv.getString(0);
			int iOff = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			double dtp = 0, dtp1 = 0;
			double profit = Alert.getOpenProfit(cds, index, iOff);

			sPA.push(profit);
		}
			break;
		case 13:
		{
			nv.getString(0);
			int iOff = (int) Math.round(nv.getValue(1, cds, index, vVParam));

			double profit = Alert.getOpenProfit(cds, index, iOff);

			sPA.push(-profit);
		}
			break;
		case 14:
			if (!BClock.bFail)
				sPA.push(1);
			else
				sPA.push(0);

			break;
		case 15: {
			String scon = nv.getString(0, cds, index, vVParam);
			int iL = 0;
			if (nv.lParam[1] != null)
				iL = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			double dtp = Alert.getLastTradePrice(cds, index, iL, scon);
			sPA.push(dtp);
		}
			break;
		case 16: {
			String scon = nv.getString(0);
			int iL = 0;
			if (nv.lParam[1] != null)
				iL = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			double dtp = Alert.getTradeBarIndex(cds, index, iL);
			sPA.push(dtp);
		}
			break;

		case 17: {
			int iI = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iI);
			String sTime = cti.m_sTime;
			// Field 3 times 100 plus field 4, so 14 and 5 give 1405.
			int iTime = Global.getTime(sTime, 3) * 100 + Global.getTime(sTime, 4);
			sPA.push(iTime);
		}
			break;

		case 18: {
			int iI = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iI);
			String sTime = cti.m_sTime;
			// Packs as year*10000 plus two two-digit fields. Each field must stay below 100 to
			// remain unambiguous.
			long lTime = Global.getYear(sTime) * 10000L + Global.getTime(sTime, 0) * 100 + Global.getTime(sTime, 1);
			sPA.push(lTime);
		}
			break;
		case 19: {
			double d = nv.getValue(0, cds, index, vVParam);
			// Symbols containing JPY divide by 100 and others by 10000, so 25 becomes 0.25 or
			// 0.0025.
			if (cds.m_sSymbol.indexOf("JPY") != -1)
				d /= 100;
			else
				d /= 10000;
			sPA.push(d);
		}
			break;

		case 20: {
			double d = nv.getValue(0, cds, index, vVParam);
			sPA.push(Math.abs(d));
		}
			break;
		case 21: {
			String sym = nv.getString(0, cds, index, vVParam);
			// Matches only a seven-character name equal to the chart symbol, ignoring case.
			if (sym.length() == 7 && cds.m_sSymbol.equalsIgnoreCase(sym)) {
				sPA.push(1);
			} else {
				sPA.push(0);
			}
		}
			break;

		case 22: {
			String Name1 = nv.getString(0);
			String Name2 = nv.getString(1);
			double r1 = nv.getValue(0, cds, index, vVParam);
			double r2 = nv.getValue(1, cds, index, vVParam);
			// A value of -999 or below counts as missing. The break leaves the whole switch, so
			// nothing is stored for this bar and the result is 0.
			if (r1 <= -999.0 || r2 <= -999.0) {
				sPA.push(0);
				break;
			}
			double p1 = cds.getLastPrevValue(Name1, index);
			double p2 = cds.getLastPrevValue(Name2, index);
			// -9999 from getLastPrevValue means nothing is stored for that name, so the argument
			// is evaluated again at the previous bar.
			if (p1 == -9999.0)
				p1 = nv.getValue(0, cds, index - 1, vVParam);
			if (p2 == -9999.0)
				p2 = nv.getValue(1, cds, index - 1, vVParam);
			int indexx = index;
			// Walks back over bars where the two stored values were equal, so a line that touched
			// the other and then crosses still counts as a cross. The walk stops at bar 0 or at
			// the first -9999 (nothing stored).
			while (compare(p1, p2) == 0 && indexx > 0 && indexx != -1 && p1 != -9999.0 && p2 != -9999.0) {
				indexx--;
				p1 = cds.getLastPrevValue(Name1, indexx);
				p2 = cds.getLastPrevValue(Name2, indexx);
			}
			if (p1 != -9999.0 && p2 != -9999.0 && compare(p1, p2) <= 0 && r1 > r2) {
				sPA.push(1);

			} else {
				sPA.push(0);
			}
			// Stores this bar's values so the next bar can compare against them. This must run
			// after the comparison above.
			cds.setPrevValue(Name1, (float) r1, index);
			cds.setPrevValue(Name2, (float) r2, index);
		}
			break;

		case 23: {
			String Name1 = nv.getString(0);
			String Name2 = nv.getString(1);
			double r1 = nv.getValue(0, cds, index, vVParam);
			double r2 = nv.getValue(1, cds, index, vVParam);
			if (r1 <= -999.0 || r2 <= -999.0) {
				sPA.push(0);
				break;
			}
			double p1 = cds.getLastPrevValue(Name1, index);
			double p2 = cds.getLastPrevValue(Name2, index);
			if (p1 == -9999.0)
				p1 = nv.getValue(0, cds, index - 1, vVParam);
			if (p2 == -9999.0)
				p2 = nv.getValue(1, cds, index - 1, vVParam);
			int indexx = index;
			// Same walk-back over equal values as the cross-up case, with the direction reversed
			// below.
			while (compare(p1, p2) == 0 && indexx > 0 && indexx != -1 && p1 != -9999.0 && p2 != -9999.0) {
				indexx--;
				p1 = cds.getLastPrevValue(Name1, indexx);
				p2 = cds.getLastPrevValue(Name2, indexx);
			}
			if (p1 != -9999.0 && p2 != -9999.0 && compare(p1, p2) >= 0 && r1 < r2) {
				sPA.push(1);

			} else {
				sPA.push(0);
			}
			cds.setPrevValue(Name1, (float) r1, index);
			cds.setPrevValue(Name2, (float) r2, index);
		}
			break;

		case 24: {
			double p1 = nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			sPA.push(Math.max(p1, p2));
		}
			break;

		case 25: {
			double p1 = nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			sPA.push(Math.min(p1, p2));
		}
			break;
		case 26: {
			String scon = nv.getString(0, cds, index, vVParam);
			String sP = nv.getString(1, cds, index, vVParam);
			sPA.push(cds.getSR(scon, sP, cds.getTime(index)));
		}
			break;
		case 27: {
			double dV = nv.getValue(0, cds, index, vVParam);
			int iR = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			// Rounds to iR decimals, so 1.23456 with iR 2 gives 123.456, then 123, then 1.23. With
			// iR 0 or less the value is rounded to an integer.
			for (int bit = 0; bit < iR; bit++)
				dV = dV * 10;
			dV = Math.round(dV);
			for (int bit = 0; bit < iR; bit++)
				dV = dV / 10.0;
			sPA.push(dV);
		}
			break;
		case 28: {
			nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			double p3 = nv.getValue(2, cds, index, vVParam);
			int iHHVLast = 0;
			if (p3 != -9999.0)
				iHHVLast = (int) Math.round(p3);
			int iR = (int) Math.round(p2);
			double hhv = -9999.0;
			int pr;
			// Scans iR bars, starting iHHVLast bars back. For example, index 10, iR 3 and offset 2
			// read bars 8, 7 and 6. Bars before the series start are clamped to bar 0.
			for (int bit = iHHVLast; bit < iR + iHHVLast; bit++) {
				pr = index - bit;
				if (pr < 0)
					pr = 0;
				NVP nr = calcExpr3((NVP) nv.lParam[0], cds, pr, vVParam);
				if (hhv < nr.dValue)
					hhv = nr.dValue;
			}
			// If iR is 0 or less, or no value exceeds -9999, the term counts as not computable.
			if (hhv == -9999.0)
				return false;
			else {
				sPA.push(hhv);
			}
		}
			break;
		case 29: {
			nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			double p3 = nv.getValue(2, cds, index, vVParam);
			int iHHVLast = 0;
			if (p3 != -9999.0)
				iHHVLast = (int) Math.round(p3);
			int iR = (int) Math.round(p2);
			double hhv = -9999.0;
			int pr, hhvindex = 0;
			for (int bit = iHHVLast; bit < iR + iHHVLast; bit++) {
				pr = index - bit;
				if (pr < 0)
					pr = 0;
				NVP nr = calcExpr3((NVP) nv.lParam[0], cds, pr, vVParam);
				// The strict comparison keeps the first, most recent bar among equal highs. The
				// pushed value is its offset back from index.
				if (hhv < nr.dValue) {
					hhv = nr.dValue;
					hhvindex = bit;
				}
			}
			if (hhv == -9999.0)
				return false;
			else {
				sPA.push(hhvindex);
			}
		}
			break;
		case 30: {
			nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			double p3 = nv.getValue(2, cds, index, vVParam);
			int iR = (int) Math.round(p2);
			int pr;
			int iLLVLast = 0;
			if (p3 != -9999.0)
				iLLVLast = (int) Math.round(p3);
			double llv = 9999.0;
			for (int bit = iLLVLast; bit < iR + iLLVLast; bit++) {
				pr = index - bit;
				if (pr < 0)
					pr = 0;
				NVP nr = calcExpr3((NVP) nv.lParam[0], cds, pr, vVParam);
				if (llv > nr.dValue)
					llv = nr.dValue;
			}
			// If no value is below 9999, the result counts as missing and the term fails.
			if (llv == 9999.0)
				return false;
			else {
				sPA.push(llv);
			}
		}
			break;
		case 31: {
			nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			double p3 = nv.getValue(2, cds, index, vVParam);
			int iR = (int) Math.round(p2);
			int pr;
			int iLLVLast = 0;
			if (p3 != -9999.0)
				iLLVLast = (int) Math.round(p3);
			double llv = 9999.0;
			int llvindex = 0;
			for (int bit = iLLVLast; bit < iR + iLLVLast; bit++) {
				pr = index - bit;
				if (pr < 0)
					pr = 0;
				NVP nr = calcExpr3((NVP) nv.lParam[0], cds, pr, vVParam);
				if (llv > nr.dValue) {
					llv = nr.dValue;
					llvindex = bit;
				}
			}
			if (llv == 9999.0)
				return false;
			else {
				sPA.push(llvindex);
			}
		}
			break;
		// Population deviation, dividing by N. For example, values 2 and 4 give mean 3, variance 1
		// and deviation 1.
		case 32: {// STD(X,N)
			double p2 = nv.getValue(1, cds, index, vVParam);
			int iR = (int) Math.round(p2);
			double sum = 0;
			int pr;
			double dval[] = new double[iR];

			for (int bit = 0; bit < iR; bit++) {
				pr = index - bit;
				if (pr < 0)
					pr = 0;
				NVP nr = calcExpr3((NVP) nv.lParam[0], cds, pr, vVParam);
				sum += nr.dValue;
				dval[bit] = nr.dValue;
			}
			double dma = sum / iR;
			double stdev = 0;
			for (int bit = 0; bit < iR; bit++)
				stdev = stdev + (dma - dval[bit]) * (dma - dval[bit]);
			stdev = stdev / iR;
			stdev = Math.sqrt(stdev);
			sPA.push(stdev);
		}
			break;
		case 33: {
			String sym = nv.getString(0, cds, index, vVParam);
			// Tokens are split on commas, asterisks and quotes. A HIST_ token selects a back-test
			// series and ends parsing. A seven-character token with '/' at position 3 is taken as
			// a symbol.
			StringTokenizer stSym = new StringTokenizer(sym, ",*\"");
			String sSym = cds.m_sSymbol;
			int iInt = cds.m_iType;
			while (stSym.hasMoreTokens()) {
				String s1 = stSym.nextToken().trim();
				if (s1.startsWith("HIST_")) {
					sSym = s1.substring(5);
					// -2 marks a back-test series
					iInt = -2;
					break;
				} else if (s1.length() == 7 && s1.charAt(3) == '/') {
					sSym = s1;
				} else {
					for (int j = 0; j < PanelMenuBar.sCFDList.length; j++) {
						if (s1.equalsIgnoreCase(PanelMenuBar.sCFDList[j])) {
							sSym = s1;
							break;
						}
					}
					for (int iI = 0; iI < pmSymList.sTSList.length; iI++) {
						if (s1.equalsIgnoreCase(((String) pmSymList.sTSList[iI]).trim())) {
							iInt = pmSymList.iTSList[iI];
							break;
						}
					}
					// Later lookups override earlier ones, so getBKType wins over getNumber, which
					// wins over getType and the list match.
					int iType = PanelMenuBar.getType(s1);
					if (iType != -1) {
						iInt = iType;
					}
					iType = Alert.getNumber(s1.trim());
					if (iType != -1) {
						iInt = iType;
					}
					iType = Alert.getBKType(s1.trim());
					if (iType != -1) {
						iInt = iType;
					}
				}
			}

			ChartDataSeries cds2;
			if (iInt == -2) {
				cds2 = LoadManager.getBTCDS(sSym);
			} else {
				cds2 = LoadManager.getCDS(sSym, iInt, null);
			}
			if (cds2 != null) {
				// The bar index is mapped onto the other series before its expression is
				// evaluated. The result is rounded to 8 decimals.
				int aInd = getAInd(cds, cds2, index);
				NVP vGetValue = calcExpr3((NVP) nv.lParam[1], cds2, aInd, vVParam);
				sPA.push(Global.roundNumber(vGetValue.dValue, 8));
			} else
				return false;
		}
			break;
		case 34: {
			int iScope = (int) Math.round(nv.getValue(0, cds, index, vVParam));
			int iType = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			String sN = nv.getString(2);
			Vector vv = null;
			// Scopes 0 and 1 use the series variables, 2 the table shared by all series, 3 the
			// call arguments and 4 the variables of one bar.
			switch (iScope) {

			case 0:
			case 1:
				vv = cds.m_vNVP;
				break;
			case 2:
				vv = v_shares;
				break;
			case 3:
				vv = vVParam;
				break;
			case 4:
				int iI = nv.getIndex(3, cds, index, vVParam);
				// -9999 from getIndex selects the current bar.
				if (iI == -9999)
					iI = index;
				ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iI);
				vv = cti.m_vTickV;
				NVP nv2, nva = getVariable(cds.m_vTickV, sN);
				nv2 = getVariable(vv, sN);
				// On first access a bar gets its own copy of the series variable. That copy holds
				// the value evaluated at the current index.
				if (nv2 == null) {
					nv2 = nva.Clone();
					nv2.dValue = nva.getValue(0, cds, index, vVParam);
					vv.addElement(nv2);
				}
			}

			NVP nva = getVariable(vv, sN);
			sPA.push(nva);
		}
			break;
		case 37: {
			cds.getInd(nv.getString(0));
			int iL = nv.getIndex(1, cds, index, vVParam);
			sPA.push(cds.getIndValue(nv.getString(0), iL));

		}
			break;
		case 38: {
			int iL = nv.getIndex(1, cds, index, vVParam);
			float fLV = cds.getLineValue(nv.getString(0), iL);
			sPA.push(fLV);

		}
			break;
		case 39:
			int iL = nv.getLast(0, cds, index, vVParam);
			double d = Alert.getLastTradePrice(cds, index, iL, null);
			sPA.push(d);
			break;
		case 40:
			sPA.push(SP_DataFetch.getSpread(cds.m_sSymbol));
			break;
		case 41: {
			float spread = SP_DataFetch.getSpread(cds.m_sSymbol);
			iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			// With bFXCM, 41 pushes the exit price and 42 adds the full spread. Otherwise both are
			// offset by half the spread, so exit 1.1000 with spread 0.0002 gives 1.0999 and
			// 1.1001.
			if (Global.bFXCM)
				sPA.push(cti.m_fExit);
			else
				sPA.push(cti.m_fExit - spread / 2.0f);
		}
			break;
		case 42: {
			float spread = SP_DataFetch.getSpread(cds.m_sSymbol);
			iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			if (Global.bFXCM)
				sPA.push(cti.m_fExit + spread);
			else
				sPA.push(cti.m_fExit + spread / 2.0f);
		}
			break;
		case 43:
		{
			float f = DSISignal.DSISignal2(cds);
			// A signal is pushed only when it differs from fLastSig. This case never writes
			// fLastSig.
			if (f == 1 && cds.fLastSig != 1) {
				printoutDSI(cds, "fLastSig Sell");

				sPA.push(1);
			} else if (f == -1 && cds.fLastSig != -1) {
				printoutDSI(cds, "fLastSig Buy");
				sPA.push(-1);
			} else {
				sPA.push(0);
			}
		}
			break;
		case 44: {
			MinBar m = MainFrame.gminBar;
			NVP nt = new NVP("", Alert.getTime(MinBar.m_clock.getLocalTime()));
			nt.iOver = 2;
			sPA.push(nt);
		}
			break;
		case 45: {
			MinBar m = MainFrame.gminBar;
			NVP nt = new NVP("", Alert.getDate(MinBar.m_clock.getLocalTime()));
			nt.iOver = 2;
			sPA.push(nt);
		}
			break;
		case 46: {
			String sF = nv.getString(0);
			// The first alert whose name matches, ignoring case, is run. Arguments are read from
			// position 1 until getNVP returns null. With no match nothing is pushed.
			for (int i = 0; i < MainFrame.v_AlertList.size(); i++) {
				Alert a = (Alert) MainFrame.v_AlertList.elementAt(i);
				if (sF.equalsIgnoreCase(a.getName())) {
					Vector vP = new Vector();
					iL = 1;
					NVP nP = nv.getNVP(iL, cds, index, vVParam);
					while (nP != null) {
						vP.addElement(nP);
						iL++;
						nP = nv.getNVP(iL, cds, index, vVParam);
					}
					NVP nR = execute(cds, a.v_ins, index, a, vP);
					sPA.push(nR);
					break;
				}
			}
		}
			break;
		case 47:

			// Cases 47 to 49 push 1 for a positive, negative or zero position amount respectively.
			float f = getTradeAmount(cds, index, 0);
			if (f > 0)
				sPA.push(1);
			else
				sPA.push(0);
			break;
		case 48:

			f = getTradeAmount(cds, index, 0);
			if (f < 0)
				sPA.push(1);
			else
				sPA.push(0);
			break;
		case 49:

			f = getTradeAmount(cds, index, 0);
			if (f == 0)
				sPA.push(1);
			else
				sPA.push(0);
			break;
		case 50: {
			String sL = nv.getString(0, cds, index, vVParam);
			sPA.push(cds.getBarLast(sL, index));
		}
			break;
		case 51:

			f = getLastTradePrice(cds, index, 0, null);
			int iT = getTradeBarIndex(cds, index, 0);

			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(index);
			float fTR = cti.m_fExit;
			float fEP = cti.m_fExit;
			// High and low are used only on bars before the last one. The last bar keeps its exit
			// price.
			if (iT > 0 && index < cds.GV().size() - 1) {
				if (f > 0) {
					fTR = cti.m_fHigh;
					fEP = cti.m_fLow;
				}
				if (f < 0) {
					fTR = cti.m_fLow;
					fEP = cti.m_fHigh;
				}
			}
			// m_fTLimit lives on the series and persists between calls, with 0 meaning unset. For
			// a positive amount it tracks the highest high since the entry bar, and for a negative
			// one the lowest low. Case 63 updates the same field.
			if (iT > 0 && index < cds.GV().size() - 1) {
				for (int i = iT + 1; i < index; i++) {
					ChartTickInfo cti1 = (ChartTickInfo) cds.GV().elementAt(i);
					if (f > 0) {
						if (cds.m_fTLimit == 0 || cds.m_fTLimit < cti1.m_fHigh)
							cds.m_fTLimit = cti1.m_fHigh;
					}
					if (f < 0) {
						if (cds.m_fTLimit == 0 || cds.m_fTLimit > cti1.m_fLow)
							cds.m_fTLimit = cti1.m_fLow;
					}

				}
			}
			if (f > 0 && (cds.m_fTLimit == 0 || cds.m_fTLimit < fTR)) {
				cds.m_fTLimit = fTR;
			}
			if (f < 0 && (cds.m_fTLimit == 0 || cds.m_fTLimit > fTR)) {
				cds.m_fTLimit = fTR;
			}
			// Pushes how far price has moved back from the tracked extreme, 0 when there is no
			// position.
			if (f > 0) {
				sPA.push(cds.m_fTLimit - fEP);
			} else if (f < 0) {
				sPA.push(fEP - cds.m_fTLimit);
			} else
				sPA.push(0);

			break;

		case 52: {
			double d1 = nv.getValue(0, cds, index, vVParam);
			sPA.push(Math.log(d1));
		}
			break;
		case 53: {
			String sF = nv.getString(0);

			for (int i = 0; i < v_functions.size(); i++) {
				Alert a = (Alert) v_functions.elementAt(i);
				if (sF.equalsIgnoreCase(a.getName())) {
					Vector vP = new Vector();
					iL = 1;
					NVP nP = nv.getNVP(iL, cds, index, vVParam);
					while (nP != null) {
						vP.addElement(nP);
						iL++;
						nP = nv.getNVP(iL, cds, index, vVParam);
					}
					NVP nR = execute(cds, a.v_ins, index, a, vP);
					sPA.push(nR);

					break;
				}
			}
		}
			break;
		case 54: {
			long t1 = Math.round((nv.getValue(0, cds, index, vVParam)));
			long t2 = Math.round((nv.getValue(1, cds, index, vVParam)));
			// Millisecond difference in whole minutes, truncated toward zero: 150000 ms gives 2.
			int t = (int) ((t1 - t2) / 60000);
			sPA.push(t);
		}
			break;
		case 55: {
			int l = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti3 = (ChartTickInfo) cds.GV().elementAt(l);
			long lTP = Date.parse(cti3.m_sTime);
			sPA.push(lTP);
		}

			break;
		case 56: {
			long t1 = Math.round((nv.getValue(0, cds, index, vVParam)));
			Calendar ca = Calendar.getInstance();
			ca.setTimeInMillis(t1);
			int h = ca.get(Calendar.HOUR_OF_DAY);
			sPA.push(h);
		}
			break;
		case 57: {
			long t1 = Math.round((nv.getValue(0, cds, index, vVParam)));
			String sL = Global.getTime(new Date(t1), true);
			sPA.push(cds.getBarLast(sL, index));
		}
			break;
		case 58:
			int iTType = 1;
			iL = nv.getLast(0, cds, index, vVParam);
			sPA.push(getTypeTradePrice(cds, index, iL, iTType));
			break;
		case 59:
			iTType = 2;
			iL = nv.getLast(0, cds, index, vVParam);

			sPA.push(getTypeTradePrice(cds, index, iL, iTType));
			break;
		case 60:
			iTType = 3;
			iL = nv.getLast(0, cds, index, vVParam);
			sPA.push(getTypeTradePrice(cds, index, iL, iTType));
			break;

		case 61:
			iTType = 4;
			iL = nv.getLast(0, cds, index, vVParam);
			sPA.push(getTypeTradePrice(cds, index, iL, iTType));
			break;
		case 62:
			sPA.push(ChartDataSeries.getInterval(cds.m_iType));
			break;

		case 63:
			f = getLastTradePrice(cds, index, 0, null);
			iT = getTradeBarIndex(cds, index, 0);

			cti = (ChartTickInfo) cds.GV().elementAt(index);
			fTR = cti.m_fExit;
			if (iT > 0 && index < cds.GV().size() - 1) {
				if (f > 0) {
					fTR = cti.m_fHigh;
				}
				if (f < 0) {
					fTR = cti.m_fLow;
				}
			}
			if (iT > 0 && index < cds.GV().size() - 1) {
				for (int i = iT + 1; i < index; i++) {
					ChartTickInfo cti1 = (ChartTickInfo) cds.GV().elementAt(i);
					if (f > 0) {
						if (cds.m_fTLimit == 0 || cds.m_fTLimit < cti1.m_fHigh)
							cds.m_fTLimit = cti1.m_fHigh;
					}
					if (f < 0) {
						if (cds.m_fTLimit == 0 || cds.m_fTLimit > cti1.m_fLow)
							cds.m_fTLimit = cti1.m_fLow;
					}

				}
			}
			if (f > 0 && (cds.m_fTLimit == 0 || cds.m_fTLimit < fTR)) {
				cds.m_fTLimit = fTR;
			}
			if (f < 0 && (cds.m_fTLimit == 0 || cds.m_fTLimit > fTR)) {
				cds.m_fTLimit = fTR;
			}
			if (f > 0) {
				sPA.push(cds.m_fTLimit);
			} else if (f < 0) {
				sPA.push(cds.m_fTLimit);
			} else
				sPA.push(0);
			break;

		case 64: {

			String Name1 = nv.getString(0);
			double r1 = nv.getValue(0, cds, index, vVParam);
			double dO = nv.getValue(1, cds, index, vVParam);
			double p1 = cds.getLastPrevValue(Name1, index);
			double p2 = cds.getLastPrevValue(Name1, index - 1);
			// 如果两值相等,回退
			int indexx = index;
			while (compare(p1, p2) == 0 && indexx > 0 && indexx != -1 && p1 != -9999.0 && p2 != -9999.0) {
				indexx--;
				p1 = cds.getLastPrevValue(Name1, indexx);
				p2 = cds.getLastPrevValue(Name1, indexx - 1);
			}
			// Pushes 1 when the value fell into the previous bar and now rises by more than dO.
			// For example, p2 5, p1 3, r1 6, dO 2 gives (3-6)*(3-5) = 6 > 0 and 6-3 = 3 > 2.
			if (p1 != -9999.0 && p2 != -9999.0 && ((p1 - r1) * (p1 - p2)) > 0 && (r1 - p1) > dO) {
				sPA.push(1);
			} else {
				sPA.push(0);
			}
			cds.setPrevValue(Name1, (float) r1, index);
		}
			break;
		case 65: {

			int iInd = nv.getIndex(0, cds, index, vVParam);
			cti = (ChartTickInfo) cds.GV().elementAt(iInd);
			Date da = new Date(cti.m_sTime);
			// getDay counts from 0 for Sunday to 6 for Saturday.
			sPA.push(da.getDay());
		}
			break;
		case 66: {
			int iH = (int) Math.round(nv.getValue(0, cds, index, vVParam));
			sPA.push(getTradeNO(cds, index, iH));
		}
			break;

		case 67: {
			String scon = nv.getString(0);
			int iOff = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			double dtp = 0, dtp1 = 0;
			dtp1 = getLastTradePrice(cds, index, iOff, scon);
			if (iOff == 0) {
				cti = (ChartTickInfo) cds.GV().elementAt(index);
				// With a positive trade price, dtp is the negated low or exit, so loss is that
				// price minus the low or exit. A zero price means no trade and pushes 0.
				if (cds.getCH() && Alert.getTradeBarIndex(cds, index, 0) != 0) {
					if (dtp1 > 0) {
						dtp = -cti.m_fLow;
					} else
						dtp = cti.m_fHigh;

				} else {
					if (dtp1 > 0) {
						dtp = -cti.m_fExit;
					} else
						dtp = cti.m_fExit;
				}
			} else {
				dtp = getLastTradePrice(cds, index, iOff - 1, scon, false);
			}
			double loss = 0;
			if (dtp1 == 0)
				loss = 0;
			else
				loss = dtp1 + dtp;
			sPA.push(loss);
		}
			break;
		case 68: {
			if (cds.getCH()) {
				sPA.push(0);
			} else {
				sPA.push(1);
			}
			break;
		}
		case 69: {
			sPA.push(cds.GV().size());
		}
			break;
		case 70: {
			double d1 = nv.getValue(0, cds, index, vVParam);
			double d2 = nv.getValue(1, cds, index, vVParam);
			// A negative base pushes 0. A zero base gives exp of -infinity, which is 0 for a
			// positive exponent.
			if (d1 < 0) {
				sPA.push(0);
			} else
				sPA.push(Math.exp(d2 * Math.log(d1)));
		}
			break;
		case 71: {
			double d1 = nv.getValue(0, cds, index, vVParam);
			if (d1 <= 0) {
				sPA.push(0);
			} else
				sPA.push(Math.sqrt(d1));
		}
			break;
		case 72: {

			nv.getString(0);
			iL = 0;
			if (nv.lParam[1] != null)
				iL = (int) Math.round((nv.getValue(1, cds, index, vVParam)));
			double dtp = Math.abs(getTradeAmount(cds, index, iL));

			sPA.push(dtp);
		}
			break;

		case 74:
			sPA.push(Math.random());
			break;
		case 75: {
			String sym = nv.getString(0, cds, index, vVParam);
			int ip2 = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			int iIntc = cds.m_iType;
			ChartDataSeries cds2c = LoadManager.getCDS(sym, iIntc, null);
			if (cds2c != null) {
				float f1 = (float) vgetCorrelation(cds, cds2c, index, ip2);
				sPA.push(f1);
			} else
				return false;
		}
			break;
		case 78:
			int iL3 = (int) Math.round((nv.getValue(0, cds, index, vVParam)));
			if (!BrokerAccountInfo.bConnected) {
				sPA.push(0);
				break;
			}

			// Codes 1 to 5 pick an account field, and any other code pushes the account name.
			switch (iL3) {
			case 1:
				sPA.push(BrokerAccountInfo.AcctID);
				break;
			case 2:
				sPA.push(BrokerAccountInfo.AcctBalance);
				break;
			case 3:
				sPA.push(BrokerAccountInfo.AcctEquity);
				break;
			case 4:
				sPA.push(BrokerAccountInfo.GrossPL);
				break;
			case 5:
				sPA.push(BrokerAccountInfo.FreeMargin);
				break;
			default:
				sPA.push(BrokerAccountInfo.AcctName);
			}
			break;
		case 79:
			if (BrokerAccountInfo.bConnected)
				sPA.push(1);
			else
				sPA.push(0);
			break;
		case 80:
			sPA.push(cds.m_sSymbol);
			break;
		case 81:
			sPA.push(cds.sCustName);
			break;

		default:
			// types from 10000 on address a sub-indicator of a menu entry
			if (nv.iType >= 10000) {
				Vector v = FXTrekMain.cprop.getMenuList();
				// For example, type 10234 selects menu entry 23 and sub-indicator 4.
				int iInd = (nv.iType - 10000) / 10;
				int iV = (nv.iType - 10000) % 10;
				SubMenuCmd smc = (SubMenuCmd) v.elementAt(iInd);
				nv.iStart = iV;
				float f1 = smc.calcInd(nv, cds, index, vVParam);
				sPA.push(f1);
			}
			break;

		}
		return true;

	}

}
