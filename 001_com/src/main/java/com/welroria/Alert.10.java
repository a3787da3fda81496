package com.welroria;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.Vector;

/**
 * A user alert script. v_ins holds the instruction list that execute runs against a chart series;
 * static v_functions and v_shares are shared by every alert.
 */
public class Alert implements Comparable<Alert>{
	/**
	 * Indexed by the scope code of a define or let instruction: 0 Local, 1 Global, 2 Share, 3
	 * Param, 4 Tick. Keep this order in step with the switches in execute.
	 */
	static String[] scopeList = new String[] {"Local", "Global", "Share", "Param", "Tick"};
	static String[] typeList = new String[] {"float", "int", "String"};
	static Vector v_functions = new Vector();
	static Vector v_shares = new Vector();
	public boolean bLotChange = false;
	public boolean bLotdefault = true;
	int iAlertResult = 0;
	Vector v_ins = null;
	boolean bReset = false;
	static int iPrecision = 5;
	
	private String m_sName;
	/**
	 * Indexed by instruction type minus 17, so types 17 to 20 map onto these four names in order.
	 */
	static String[] sCmdList = new String[] {"AddBuyEntry", "AddSellEntry", "AddBuyExit", "AddSellExit"};
	boolean bPauseWhenMeet = false;

	/**
	 * Runs the single instruction at iPos and returns the index of the next one. It returns -1
	 * when alerts are paused, when the type is unknown, or when an exception occurs. Returning
	 * vLines.size() ends the run. The value -9999 from getValue or getIndex means the argument was
	 * not given.
	 */
	public static int execute(int iPos, ChartDataSeries cds, Vector vLines, int ind, Alert a, Vector vParam, Vector vVParam) {
		if (Global.bPauseAlert) return -1;
		try{
			AlertStatus as = null;
			as = a.getStatus(cds);
			as.setRun(iPos);
			NVP nvp = (NVP) vLines.elementAt(iPos);
			int iPos2 = iPos + 1;
			switch (nvp.iType) {
				case 0: // HLine
					String sline = nvp.getString(0);
					double d = nvp.getValue(1, cds, ind, vVParam);
					cds.addHLine(sline, d, 0, a);
					addLog(a, cds, "HLine " + sline + " = " + d, iPos);
					break;
				case 1: // log data
					String sN = nvp.getString(0, cds, ind, vVParam);
					cds.logData(sN);
					addLog(a, cds, "Log Data " + sN, iPos);
					break;
				case 2: // pause
					double ds = nvp.getValue(0, cds, ind, vVParam);
					long l = MinBar.m_clock.getLongTime();
					l += Math.round(ds);
					as.lPause = l;
					addLog(a, cds, "Pause " + Math.round(ds) + " ms", iPos);
					break;
				case 3: // return a value and stop
					NVP nR = nvp.getNVP(0, cds, ind, vVParam);
					if (nR != null) vParam.setElementAt(nR, 0);
					// Slot 0 of vParam is the return slot inserted by the outer execute. Jumping
					// to the end stops the loop there.
					iPos2 = vLines.size();
					break;
				case 4: // define variable
					int iScope = (int)Math.round(nvp.getValue(0, cds, ind, vVParam));
					int iType = (int)Math.round(nvp.getValue(1, cds, ind, vVParam));
					sN = nvp.getString(2);
					Vector vv = null;
					switch (iScope) {
						case 0: // Local
						case 1: // Global
							vv = cds.m_vNVP;
							break;
						case 2: // Share
							vv = v_shares;
							break;
						case 3: // Param
							vv = vVParam;
							break;
						case 4: // Tick
							vv = cds.m_vTickV;
							break;
						default:
							break;
					}
					NVP nparam = null;
					// Param scope binds call arguments by position. Each Param definition takes
					// the first argument from index 1 on that is not yet consumed and marks it
					// used, so the next definition gets the next argument.
					if (iScope == 3) {
						for (int i = 1; i < vParam.size(); i++) {
							NVP np1 = (NVP) vParam.elementAt(i);
							if (!np1.bValue) {
								nparam = np1;
								np1.bValue = true;
								break;
							}
						}
					}
					NVP nva = getVariable(vv, sN);
					switch (iType) {
						case 0: // float
						case 1: // int
							// An existing variable keeps its value across runs unless bReset is
							// set, so the initializer only applies the first time.
							if (nva != null && !a.bReset) {
								addLog(a, cds, "Define " + scopeList[iScope] + " " + typeList[iType] + " " + sN, iPos);
								break;
							}
							if (nparam != null) d = nparam.dValue;
							else d = nvp.getValue(3, cds, ind, vVParam);
							setVariable(vv, sN, d, iScope, iType);
							if (iScope == 4) {
								nva = getVariable(vv, sN);
								if (nva != null) {
									nva.setParam(0, nvp.lParam[3]);
								}
							}
							addLog(a, cds, "Define " + scopeList[iScope] + " " + typeList[iType] + " " + sN + " = " + Global.Round(d, iPrecision), iPos);
							break;
						case 2: // String
							if (nva != null && !a.bReset) {
								addLog(a, cds, "Define " + scopeList[iScope] + " " + typeList[iType] + " " + sN, iPos);
								break;
							}
							String defS = nvp.getString(3, cds, ind, vVParam);
							setVariable(vv, sN, defS, iScope, iType);
							addLog(a, cds, "Define " + scopeList[iScope] + " " + typeList[iType] + " " + sN + " = " + defS, iPos);
							break;
					}
					break;
				case 8: // define indicator
					String sInd = nvp.getString(0);
					cds.addInd(sInd);
					addLog(a, cds, "Define Indicator " + sInd, iPos);
					break;
				case 9: // let
					iScope = (int)Math.round(nvp.getValue(0, cds, ind, vVParam));
					iType = (int)Math.round(nvp.getValue(1, cds, ind, vVParam));
					sN = nvp.getString(2);
					vv = null;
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
							// Tick scope targets the copy of a bar's variable. A missing index
							// means the current bar.
							int iI = nvp.getIndex(4, cds, ind, vVParam);
							if (iI == -9999) iI = ind;
							ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iI);
							vv = cti.m_vTickV;
							nva = getVariable(cds.m_vTickV, sN);
							// The variable must already be defined in the series' tick template,
							// or this throws.
							if (nva == null){
								throw new FXCompileException(0);
							}
							NVP nv2 = getVariable(vv, sN);
							// A bar's copy is cloned from the template the first time a let
							// touches that bar.
							if (nv2 == null) {
								nv2 = nva.Clone();
								vv.addElement(nv2);
							}
							break;
					}
					nva = getVariable(vv, sN);
					// Assigning an undefined variable is silently ignored.
					if (nva == null) break;
					switch (iType) {
						case 0:
						case 1:
							d = nvp.getValue(3, cds, ind, vVParam);
							nva.dValue = d;
							addLog(a, cds, "Let " + sN + " = " + Global.Round(d, iPrecision), iPos);
							break;
						case 2:
							String letS = nvp.getString(3, cds, ind, vVParam);
							nva.Value = letS;
							addLog(a, cds, "Define " + sN + " = " + letS, iPos);
							break;
					}
					break;
				case 12: // indicator value
					sInd = nvp.getString(0);
					d = nvp.getValue(1, cds, ind, vVParam);
					ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(ind);
					NVP indvalue = cti.getInd(sInd);
					indvalue.dValue = d;
					addLog(a, cds, sInd + " = " + Global.Round((float)d, iPrecision), iPos);
					break;
				case 13: // indicator draw
					if (cds.bTBTL) break;
					sInd = nvp.getString(0);
					// Drawing happens only on the last bar, so replaying history does not redraw
					// for each bar.
					if (cds.GV().size() - 1 == ind) cds.drawInd(sInd);
					addLog(a, cds, sInd + ".Draw", iPos);
					break;
				case 14: // indicator window
					sInd = nvp.getString(0);
					d = nvp.getValue(1, cds, ind, vVParam);
					Indicator Ind = cds.getInd(sInd);
					Ind.m_iChannel = Math.round((float)d);
					addLog(a, cds, sInd + ".Window = " + Math.round((float)d), iPos);
					break;
				case 15: // indicator color
					sInd = nvp.getString(0);
					String sColor = nvp.getString(1, cds, ind, vVParam);
					Indicator Indd = cds.getInd(sInd);
					Color cr = Global.getRGB(sColor);
					cti = (ChartTickInfo) cds.GV().elementAt(ind);
					indvalue = cti.getInd(sInd);
					if (cr != null) {
						indvalue.cr = cr;
					}else {
						int iCR = Global.getIntColor(sColor);
						indvalue.iColor = iCR;
						Indd.m_Color = null;
						indvalue.cr = null;
					}
					addLog(a, cds, sInd + ".Color = " + sColor, iPos);
					break;
				case 16: // horizontal line color
					sline = nvp.getString(0);
					sColor = nvp.getString(1, cds, ind, vVParam);
					NVP hline = cds.getHLine(sline);
		            hline.iStart = Global.getIntColor(sColor);
					addLog(a, cds, nvp.Value + ".Color = " + sColor, iPos);
					break;
				case 17: // the commands of sCmdList, in its order
				case 18:
				case 19:
				case 20:
					String sMess = nvp.getString(0, cds, ind, vVParam);
					double dAT  = nvp.getValue(1, cds, ind, vVParam);
					double over = nvp.getValue(2, cds, ind, vVParam);
					boolean bTake = false;
					// If any of over, below or at-limit is given, the instruction only stores
					// limits in fBSLimit and places no order.
					if (over != -9999) {
						cds.fBSLimit[nvp.iType - 17][0] = (float)over;
						bTake = true;
					}
					double below = nvp.getValue(3, cds, ind, vVParam);
					if (below != -9999) {
						cds.fBSLimit[nvp.iType - 17][1] = (float)below;
						bTake = true;
					}
					double att = nvp.getValue(8, cds, ind, vVParam);
					if (att != -9999) {
						cds.fBSLimit[nvp.iType - 17][2] = (float)att;
						bTake = true;
					}
					if (bTake) break;
					cti = (ChartTickInfo) cds.GV().elementAt(ind);
					float fe = cti.m_fExit;
					float fh = cti.m_fHigh;
					float fl = cti.m_fLow;
					// Unless getCH() is set, the order price must lie near the close. The
					// tolerance is 0.0005, or 0.05 when the close is above 50. For example, close
					// 1.2345 accepts 1.2349 and rejects 1.2351.
					if (!cds.getCH()) {
						float fd = 0.0005f;
						if (fe > 50) fd = 0.05f;
						if (Math.abs(fe - dAT) > fd) break;
					}
					// The price must also fall inside the bar's low to high range.
					if (dAT > fh) break;
					if (dAT < fl) break;
					String sCon = nvp.getString(4, cds, ind, vVParam);
					if (sCon == null) sCon = "Default";
					String sSys = nvp.getString(5, cds, ind, vVParam);
					String sRobot = nvp.getString(6, cds, ind, vVParam);
					String sFile = nvp.getString(7, cds, ind, vVParam);
					int ilot = Global.lotbase;
					double dlot = nvp.getValue(9, cds, ind, vVParam);
					// An explicit lot overrides Global.lotbase and clears bLotdefault for this
					// run.
					if (dlot != -9999) {
						ilot = (int)dlot;
						a.bLotdefault = false;
					}
					
					// Type minus 16 gives the alert kind 1 to 4. The exit instructions below pass
					// 3 for buy exits and 4 for sell exits.
					addAlert(cds, ind, nvp.iType - 16, sMess, a, dAT, sCon, sSys, sRobot, sFile, ilot);
					FXAlertStatus.updateAlertStatus();
					addLog(a, cds, sCmdList[nvp.iType - 17] + " at " + Global.Round((float)dAT, 4) + " lot=" + ilot + " Contract=" + sCon, iPos);
					break;
				case 21: // alert only
					sMess = nvp.getString(0, cds, ind, vVParam);
					addAlertOnly(cds, ind, sMess, a);
					addLog(a, cds, "AlertOnly " + sMess, iPos);
					break;
				case 22: // buy stop loss
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						// Only the first open position is checked for direction. If it is not a
						// buy, no position is examined.
						if (cds.m_vecOpenPositions == null 
						|| cds.m_vecOpenPositions.size() == 0 
						|| ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 1) {					
							addLog(a, cds, "No Open Buy Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						// The size is rechecked on each pass so the index stays valid if the
						// vector shrinks during the loop.
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 1) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							// On a finished bar the bar's low is tested as the worst price within
							// the bar. On the last bar, or with bCloseOnly, the close is used.
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fLow;
							if (ti.openPrice - fP > d) {
								// For example, open 1.2000 with d 0.0050 and a low of 1.1940 gives
								// a loss of 0.0060, which exceeds d, so the exit is 1.1950. If the
								// bar's high were 1.1945, the exit would be capped to 1.1945.
								double sl = Global.mround(ti.openPrice - d, 4);
								if (sl > cti.m_fHigh) sl = cti.m_fHigh;
								addAlert(cds, ind, 3, "BuyStopLoss", a, sl, null, null, ti.lot);
								addLog(a, cds, "BuyStopLoss AT " + sl, true);
							}
							else {
								addLog(a, cds, "BuyStopLoss Not Meet", true);
							}
						}
					}
					break;
				case 23: // buy take profit
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						if (cds.m_vecOpenPositions == null 
						   || cds.m_vecOpenPositions.size() == 0 
						   || ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 1) {
							addLog(a, cds, "No Open Buy Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 1) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fHigh;
							if (fP - ti.openPrice > d) {
								// The mirror of buy stop loss: the bar high is tested, and the
								// exit is floored at the bar low.
								double sl = Global.mround(ti.openPrice + d, 4);
								if (sl < cti.m_fLow) sl = cti.m_fLow;
								addAlert(cds, ind, 3, "BuyTakeProfit", a, sl, null, null, ti.lot);
								addLog(a, cds, "BuyTakeProfit AT " + sl, true);
							}
							else {
								addLog(a, cds, "BuyTakeProfit Not Meet", true);
							}
						}
					}
					break;
				case 24: // sell stop loss
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						if (cds.m_vecOpenPositions == null 
						   || cds.m_vecOpenPositions.size() == 0 
						   || ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 2) {
							addLog(a, cds, "No Open Sell Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 2) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fHigh;
							if (fP - ti.openPrice > d) {
								// A sell loses when price rises, so the bar high is tested and the
								// exit is openPrice + d, floored at the bar low.
								double sl = Global.mround(ti.openPrice + d, 4);
								if (sl < cti.m_fLow) sl = cti.m_fLow;
								addAlert(cds, ind, 4, "SellStopLoss", a, sl, null, null, ti.lot);
								addLog(a, cds, "SellStopLoss AT " + sl, true);
							}
							else {
								addLog(a, cds, "SellStopLoss Not Meet", true);
							}
						}
					}
					break;
				case 25: // sell take profit
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						if (cds.m_vecOpenPositions == null 
						   || cds.m_vecOpenPositions.size() == 0 
						   || ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 2) {
							addLog(a, cds, "No Open Sell Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 2) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fLow;
							if (ti.openPrice - fP > d) {
								// The exit is openPrice - d, capped at the bar high.
								double sl = Global.mround(ti.openPrice - d, 4);
								if (sl > cti.m_fHigh) sl = cti.m_fHigh;
								addAlert(cds, ind, 4, "SellTakeProfit", a, sl, null, null, ti.lot);
								addLog(a, cds, "SellTakeProfit AT " + sl, true);
							}
							else {
								addLog(a, cds, "SellTakeProfit Not Meet", true);
							}
						}
					}
					break;
				case 26: // send mail
					sMess = nvp.getString(0, cds, ind, vVParam);
					String sAdd = nvp.getString(1, cds, ind, vVParam);
					if (sMess == null) sMess = "MyMessage";
					String ml = Global.getValueFromIni("MailList");
					// Recipients always come from MailList in the ini file and replace argument 1.
					// Without MailList nothing is sent or logged.
					if (ml == null || ml.length() == 0) break;
					sAdd = ml;
					try {
						cti = (ChartTickInfo) cds.GV().lastElement();
						// Price decimals are 4, or 2 when the close is 30 or more, plus one more
						// with bExtraDecimalPlace.
						int iNum = 4;
						if (cti.m_fExit >= 30) iNum = 2;
						if (Global.bExtraDecimalPlace) iNum++;
						String sBody = null;
                        sBody = nvp.getString(4, cds, ind, vVParam);
                        if (sBody == null || sBody.trim().length() == 0){
    					    sBody = "Symbol: " + cds.m_sSymbol + "\r\n";
    					    sBody += "Price:  " + Global.Round(cti.m_fExit, iNum) + "\r\n";
    					    sBody += "Time:   " + MinBar.m_clock.getLocalTime() + "\r\n";
    					    sBody += "Alert Name:  " + a.m_sName + "\r\n";
                        }
                        // Mail goes out only on the last bar and only if this instruction did not
                        // run before in the previous pass, so history replay does not resend it.
                        if (cds.GV().size() - 1 == ind && !as.getPreRun(iPos)) {
					        if (ind == cds.GV().size() - 1) {
					            NewWinJ.sendMail(sMess, sBody, sAdd, null, null);
					            if (a.bPauseWhenMeet) a.getStatus(cds).bRunning = false;
					        }
					    }
					}catch(Exception e) {
						e.printStackTrace();
					}
                    addLog(a, cds, "SendMail " + sMess, iPos);
					break;	
				case 27: // run program
					String sProg = nvp.getString(0, cds, ind, vVParam);
					// The same once-only, last-bar rule as mail applies here.
					if (!as.getPreRun(iPos)) { 
						if (ind == cds.GV().size() - 1) {
						    NewWinJ.run(sProg);
						}
					}
                    addLog(a, cds, "Run Program " + sProg, iPos);
					break;	
				case 28: // if: on false jump past the block
					double cond = nvp.getValue(0, cds, ind, vVParam);
					// Only a value of exactly 1.0 counts as true. Any other value jumps to iStart,
					// past the block.
					if (cond != 1.0) {
						iPos2 = nvp.iStart;
						addLog(a, cds, "IF: (" +  nvp.getString(0) + ") = false", iPos);
					}
					else addLog(a, cds, "IF: (" +  nvp.getString(0) + ") = true", iPos);
					break;
				case 29: // while: on false jump past the loop
					cond = nvp.getValue(0, cds, ind, vVParam);
					if (cond != 1.0) {
						iPos2 = nvp.iStart;
						addLog(a, cds, "WHILE: (" + nvp.getString(0) + ") = false", iPos);
					}
					else addLog(a, cds, "WHILE: (" + nvp.getString(0) + ") = true", iPos);
					break;
				case 30: // end of while: jump back
					// Jumps back to the matching WHILE, which re-tests its condition.
					iPos2 = nvp.iStart;
					break;
				case 31:
					addLog(a, cds, "END", iPos);
					break;
				case 32: // for
					String sV = nvp.getString(0);
					double dE = nvp.getValue(1, cds, ind, vVParam);
					double dS = nvp.getValue(2, cds, ind, vVParam);
					// With no step given, the step is 1.
					if (dS == -9999) dS = 1.0;
					double dV = cds.getValue(sV);
					addLog(a, cds, "For " + sV + " = " + dV, iPos);
					// The loop exits once the variable passes the end value in the step's
					// direction. The end value itself still runs, so "for i = 1 to 3" runs with 3
					// and exits at 4.
					if (dS > 0 && dV > dE || dS < 0 && dV < dE) {
						iPos2 = nvp.iStart;
						break;
					}
					break;
				case 33: // next
					sV = nvp.getString(0);
					dS = nvp.getValue(1, cds, ind, vVParam);
					if (dS == -9999) dS = 1.0;
					dV = cds.getValue(sV);
					dV += dS;
					// The counter is stored as a float, so large or fractional steps lose
					// precision.
					cds.addNVP(sV, (float)dV);
					addLog(a, cds, "Next " + sV, iPos);
					iPos2 = nvp.iStart;
					break;
				case 34: // set status
					sV = nvp.getString(0, cds, ind, vVParam);
					cds.sAlertStatus = sV;
					FXAlertStatus.updateAlertStatus();
					addLog(a, cds, "SetStatus " + sV, iPos);
					break;
				case 35: // play sound
					sV = nvp.getString(0, cds, ind, vVParam);
					int iI = (int)Math.round(nvp.getValue(1, cds, ind, vVParam));
					int iT = (int)Math.round(nvp.getValue(2, cds, ind, vVParam));
					if (iI == -9999) iI = 1000;
					if (iT == -9999) iT = 1;
					// Values under 500 are taken as seconds. For example, 2 becomes 2000 ms.
					if (iI < 500) iI *= 1000;
					NewWinJ.play(sV, iI, iT);
					if (a.bPauseWhenMeet && a.getStatus(cds) != null) a.getStatus(cds).bRunning = false;
					addLog(a, cds, "playsound " + sV, iPos);
					break;
				case 36: // bar note
					sV = nvp.getString(0, cds, ind, vVParam);
					cti = cds.getTick(ind);
					cti.m_sComments = sV;
					addLog(a, cds, "SetBarNote " + sV, iPos);
					break;
				case 37: // call another alert script
					String sF = nvp.getString(0);
					Alert alert = null;
					// Names are matched case-insensitively and only the first match runs.
					// Arguments are collected until getNVP returns null. The callee's return value
					// is discarded.
					for (int i = 0; i < MainFrame.v_AlertList.size(); i++) {
						alert = (Alert)MainFrame.v_AlertList.elementAt(i);
						if (sF.equalsIgnoreCase(alert.getName())) {
							Vector vP = new Vector();
							int iL = 1;
							NVP nP = nvp.getNVP(iL, cds, ind, vVParam);
							while (nP != null) {
								vP.addElement(nP);
								iL++;
								nP = nvp.getNVP(iL, cds, ind, vVParam);
							}
							execute(cds, alert.v_ins, ind, alert, vP);
							break;
						}
					}
					break;
				case 38: // horizontal line thickness
					sline = nvp.getString(0);
					int iTH = (int) Math.round(nvp.getValue(1, cds, ind, vVParam));
					hline = cds.getHLine(sline);
		            hline.iOver = iTH;
					addLog(a, cds, nvp.Value + ".Thickness = " + iTH, iPos);
					break;
				case 39: // indicator draw type
					sInd = nvp.getString(0);
					String sDT = nvp.getString(1, cds, ind, vVParam);
					Indd = cds.getInd(sInd);
					Indd.m_iDrawType = AddLine.getDrawType(sDT);
					addLog(a, cds, sInd + ".DrawType = " + sDT, iPos);
					break;
				case 40: // call a function
					sF = nvp.getString(0);
					Alert f = null;
					for (int i = 0; i < v_functions.size(); i++) {
						f = (Alert)v_functions.elementAt(i);
						if (sF.equalsIgnoreCase(f.m_sName)) {
							Vector vP = new Vector();
							int iL = 1;
							NVP nP = nvp.getNVP(iL, cds, ind, vVParam);
							while (nP != null) {
								vP.addElement(nP);
								iL++;
								nP = nvp.getNVP(iL, cds, ind, vVParam);
							}
							// A function gets a fresh Param vector, so its Param variables do not
							// leak into the caller.
							execute(cds, f.v_ins, ind, f, vP);
							break;
						}
					}
					break;
				case 41: // write to file
					sF = nvp.getString(0, cds, ind, vVParam);
					String sM = nvp.getString(1, cds, ind, vVParam);
					Global.writeFile(sF, sM + "\r\n", true);
					break;
				case 42: // indicator thickness
					sInd = nvp.getString(0);
					d = nvp.getValue(1, cds, ind, vVParam);
					Ind = cds.getInd(sInd);
					cti = (ChartTickInfo) cds.GV().elementAt(ind);
					indvalue = cti.getInd(sInd);
					indvalue.iThick = Math.round((float)d);
					addLog(a, cds, sInd + ".Thickess = " + Math.round((float)d), iPos);
					break;
				case 43: // bar color
					sColor = nvp.getString(0, cds, ind, vVParam);
					Color cr1 = Global.getRGB(sColor);
					cti = (ChartTickInfo) cds.GV().elementAt(ind);
					// m_Color is set to null when the name is not a known color, and the numeric
					// color is used instead.
					cti.m_Color = cr1;
					if (cr1 != null) {
						cti.m_Color = cr1;
					}else {
						int iCR = Global.getIntColor(sColor);
						cti.m_icr = iCR;
					}
					addLog(a, cds, "bar color = " + sColor, iPos);
					break;
				case 44: // image on the bar
					String sImage = nvp.getString(0, cds, ind, vVParam);
					Image im = AboutFrame.getImage(sImage);
					double dP = nvp.getValue(1, cds, ind, vVParam);					
					NVP nim = new NVP(sImage, sImage);
					nim.im = im;
					nim.dValue = dP;
					cti = (ChartTickInfo) cds.GV().elementAt(ind);
					cti.addImage(nim);
					break;
				case 45: // horizontal line value
					sline = nvp.getString(0);
					double dValue2 = nvp.getValue(1, cds, ind, vVParam);
					hline = cds.getHLine(sline);
					hline.dValue = dValue2;
					addLog(a, cds, nvp.Value + ".Value = " + dValue2, iPos);
					break;
				case 51: // position control
					String tf = nvp.getString(0, cds, ind, vVParam);
					// Any value other than "False" leaves bLotChange as it was. The outer execute
					// resets it at the start of each run.
					if (tf.equalsIgnoreCase("False")) a.bLotChange = true;
					addLog(a, cds, "setPositionControl " + tf, iPos);
					break;	
				case 52: // buy trailing stop
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						if (cds.m_vecOpenPositions == null 
						  || cds.m_vecOpenPositions.size() == 0 
						  || ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 1) {
							addLog(a, cds, "No Open Buy Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						ChartTickInfo ctib = null;
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 1) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fLow;
							// fhsince is the highest high after the opening bar and before this
							// one. If this bar alone pulled back more than d from its own high,
							// that high is used directly.
							float fhsince = ti.openPrice;
							if (cti.m_fHigh - cti.m_fExit > d) fhsince = cti.m_fHigh;
							else {
								for (int k = cds.getBarIndex(ti.openTime, ind) + 1; k < ind; k++) {
									ctib = (ChartTickInfo) cds.GV().elementAt(k);
									if (ctib.m_fHigh > fhsince) fhsince = ctib.m_fHigh;
								}
							}
							// For example, a high since open of 1.2100 with d 0.0040 and a low of
							// 1.2050 triggers an exit at 1.2060.
							if (fhsince - fP >= d) {
								double sl = Global.mround(fhsince - d, 4);
								if (sl > cti.m_fHigh) sl = cti.m_fHigh;
								addAlert(cds, ind, 3, "BuyTrailingStop", a, sl, null, null, ti.lot);
								addLog(a, cds, "BuyTrailingStop AT " + sl, true);
							}
							else {
								addLog(a, cds, "BuyTrailingStop Not Meet", true);
							}
						}
					}
					break;
				case 53: // sell trailing stop
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						if (cds.m_vecOpenPositions == null 
						 || cds.m_vecOpenPositions.size() == 0 
						 || ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 2) {
							addLog(a, cds, "No Open Sell Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 2) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fHigh;
							// The mirror of the buy trailing stop: track the lowest low and exit
							// at flsince + d, floored at the bar low.
							float flsince = ti.openPrice;
							if (cti.m_fExit - cti.m_fLow > d) flsince = cti.m_fLow;
							else {
								for (int k = cds.getBarIndex(ti.openTime, ind) + 1; k < ind; k++) {
									ChartTickInfo ctib = (ChartTickInfo) cds.GV().elementAt(k);
									if (ctib.m_fLow < flsince) flsince = ctib.m_fLow;
								}
							}
							if (fP - flsince >= d) {
								double sl = Global.mround(flsince + d, 4);
								if (sl < cti.m_fLow) sl = cti.m_fLow;
								addAlert(cds, ind, 4, "SellTrailingStop", a, sl, null, null, ti.lot);
								addLog(a, cds, "SellTrailingStop AT " + sl, true);
							}
							else {
								addLog(a, cds, "SellTrailingStop Not Meet", true);
							}
						}						
					}
					break;
				default: // unknown instruction
					return -1;
			}
			return iPos2;
		}catch (Exception e) {
		    sErrMsg = "runtime error";
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Runs the whole script on bar ind, where -1 means the last bar. It returns the NVP left in
	 * slot 0 of vParam, which defaults to 1.
	 */
	public static NVP execute(ChartDataSeries cds, Vector vLines, int ind, Alert a, Vector vParam) {
		if (Global.bPauseAlert) return null;
		// Bar 0 starts a fresh pass, so m_fTLimit is cleared.
		if (ind == 0 && cds != null) cds.m_fTLimit = 0;
		if (ind == -1 && cds != null) ind = cds.GV().size() - 1;
		int iPos = 0;
		AlertStatus as = a.getStatus(cds);
		if (as != null) {
			if (!cds.bTBTL) resetLog(a, cds);
			if (vLines != null) as.resetRun(vLines.size());
		}
		if (vParam == null) vParam = new Vector();
		NVP nReturn = new NVP(0);
		nReturn.dValue = 1;
		nReturn.dValue = 1;		
		// This inserts into the caller's vector, shifting the arguments to index 1 onward, which
		// is where Param binding starts.
		vParam.insertElementAt(nReturn, 0);
		// Param-scope variables are local to this invocation.
		Vector vVParam = new Vector();
		a.bLotChange = false;
		a.bLotdefault = true;
		// Stops on -1 (pause, error or unknown instruction) or when the position passes the last
		// instruction.
		if (vLines != null) while (iPos < vLines.size() && iPos != -1) {
			if (as != null) as.setRun(iPos);
			iPos = execute(iPos, cds, vLines, ind, a, vParam, vVParam);
		}
		return (NVP) vParam.firstElement();
	}

	/**
	 * Runs one instruction at a time. Position 0 resets the result, variables, log and run marks
	 * first. It returns -1 when the script ends.
	 */
	public static int step(int iPos, ChartDataSeries cds, int ind, Alert a, Vector vParam, Vector vVParam) {
		if (a.v_ins == null) return -1;
		if (iPos == 0) {
			if (a != null) a.iAlertResult = 0;
			cds.resetNVP(false);
			resetLog(a, cds);
			AlertStatus as = a.getStatus(cds);
			if (as != null) as.resetRun(cds.GV().size());
			checkLimit(cds, ind, a);
		}
		int iPos2 = execute(iPos, cds, a.v_ins, ind, a, vParam, vVParam);
		endLog(a, cds);
		if (iPos == cds.GV().size() - 1) {
			if (cds != null && cds.bStopLoss) checkLoss(cds, a);
			logViable(a, cds);
		}
		// Running past the last instruction is reported as -1, the same as an error.
		if (iPos2 >= a.v_ins.size()) iPos2 = -1; 
		return iPos2;
	}
	
	/**
	 * Wraps s in double quotes without escaping any quotes inside it.
	 */
	static String getQString(String s) {
		return '"' + s + '"';
	}

	static Font f = new Font("ScansSerif", Font.PLAIN, 10);
	static Vector m_vNVP = new Vector();
	static String sErrMsg = "";
	boolean bCloseOnly = false;
}
