package com.welroria;
import java.util.Vector;

/**
 * Each signalOptimizer method builds parallel 0/1 buy and sell series, with one entry per tick in
 * vecTickInfo, and each entry carries that tick's time string.
 */
public class TAFormula {

	/**
	 * Calculate Optimized Buy and Sell Signal
	 * @param vecTickInfo Vector [in]
	 * @param vecPrevTickInfo Vector [in]
	 * @param vecBuy Vector [out]
	 * @param vecSell Vector [out] 
	 * @return true if the signals were calculated
	 */
	public static boolean signalOptimizer4(Vector vecTickInfo, Vector vecPrevTickInfo,
											Vector vecBuy, Vector vecSell)
	{
		// Returns false before touching the outputs. Results are appended, so vecBuy and vecSell
		// should be empty on entry, because the later passes read them from index 0 alongside
		// vecTickInfo.
		if (vecTickInfo == null || vecPrevTickInfo == null || vecBuy == null || vecSell == null) 
			return false;
		
		int i,j;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		
		// Fewer than 40 earlier ticks counts as too little history, and the outputs stay
		// unchanged. An empty vecTickInfo still returns true, with empty outputs.
		if (nPrev < 40) 
			return false;
		
		Vector vecWMA2 = new Vector();
		Vector vecWMA8 = new Vector();
		Vector vecCCI10 = new Vector();
		Vector vecMomentum12 = new Vector();
		Vector vecSlow_K = new Vector();
		Vector vecSlow_D = new Vector();
		Vector vecEXP26 = new Vector(); 

		calcWMA(vecTickInfo, vecPrevTickInfo, 2, vecWMA2);
		calcWMA(vecTickInfo, vecPrevTickInfo, 8, vecWMA8);
		calcCCI(vecTickInfo, vecPrevTickInfo, 10, vecCCI10);
		calcMomentum(vecTickInfo, vecPrevTickInfo, 12, vecMomentum12);
		calcSlowKD(vecTickInfo, vecPrevTickInfo, 4, 8, 5, vecSlow_K, vecSlow_D);
		calcEMA2(vecTickInfo, vecPrevTickInfo, 26, vecEXP26);

		Vector vecB = new Vector();
		Vector vecS = new Vector();

		// Relies on every indicator vector holding at least n entries, aligned by index with
		// vecTickInfo. A shorter one makes elementAt throw ArrayIndexOutOfBoundsException.
		for (i = 0; i < n; i++) {
			String sTime = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_sTime;
			float fWMA2 = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_fVal;    
			float fWMA8 = ((FloatTimeInfo)vecWMA8.elementAt(i)).m_fVal;
			float fCCI10 = ((FloatTimeInfo)vecCCI10.elementAt(i)).m_fVal;
			float fMomentum12 = ((FloatTimeInfo)vecMomentum12.elementAt(i)).m_fVal;
			float fSlowK485 = ((FloatTimeInfo)vecSlow_K.elementAt(i)).m_fVal;
			float fSlowD485 = ((FloatTimeInfo)vecSlow_D.elementAt(i)).m_fVal;
			
			// A raw buy needs all four indicators bullish at once. The sell test below is the
			// strict mirror, so a tick never carries both, and a tie on any value gives neither.
			if (fWMA2 > fWMA8 && fCCI10 > 0.0f && fMomentum12 > 0.0f
				&& fSlowK485 > fSlowD485) {
				vecB.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecB.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
			if (fWMA2 < fWMA8 && fCCI10 < 0.0f && fMomentum12 < 0.0f
				&& fSlowK485 < fSlowD485) {
				vecS.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecS.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
		}
		
		// The raw flags in vecB and vecS decide what came last, not the filtered outputs. So a raw
		// buy rejected by the EMA filter still counts as the previous buy.
		for (i = 0; i < n; i++) {
			// The backward scan stops at the nearest tick with a raw buy or sell. For i = 0, or
			// with no earlier signal, both flags stay false and the new signal is kept unfiltered.
			boolean bLastSell=false;
			boolean bLastBuy=false;
			//check last 1 buy/sell
			for (j = i-1; j >= 0; j--) {
				if (((FloatTimeInfo)vecB.elementAt(j)).m_fVal == 1.0f) {
					bLastBuy = true;
					break;
				}
				if (((FloatTimeInfo)vecS.elementAt(j)).m_fVal == 1.0f) {
					bLastSell = true;
					break;
				}
			}
			
			float fSig = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;			
			float fHigh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			float fLow = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
			float fEXP26 = ((FloatTimeInfo)vecEXP26.elementAt(i)).m_fVal;
			
			// A buy after a sell is always kept. A buy after another buy is kept only if the
			// tick's high is above EMA26, and the middle branch is reached only with bLastBuy
			// true.
			if (fSig == 1.0f) {
				if (bLastSell) {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated buy: only if the high is above the EMA
					if (fHigh > fEXP26) {
						vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			
			fSig = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
			// This mirrors the buy rule: after a buy the sell is kept, and after another sell it
			// needs the low below EMA26. Times are taken from vecB, which holds the same time as
			// vecS at each index.
			if (fSig == 1.0f) {
				if (bLastBuy) {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated sell: only if the low is below the EMA
					if (fLow < fEXP26) {
						vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
		}
		
		// Each kept signal clears same-side signals on the next 9 ticks (j = i+1 .. i+9) and stops
		// at the first opposite signal. Changes are made in place, so a signal already cleared
		// does not clear further ones when i reaches it. With n <= 10 this pass does nothing.
		for (i = 0; i < n-10; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			// Buy is handled before sell at the same index, but a tick cannot hold both, so the
			// order does not change the result.
			if (fBuy == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = 0.0f;
			fBuy = 0.0f;
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}
		
		// This covers the last 10 ticks, and their windows run to the end of the series. For n =
		// 25, the pass above runs i = 0..14 (reaching tick 23) and this one runs i = 15..24.
		// Math.max keeps the start at 0 when n < 10.
		for (i = Math.max(0, n-10); i < n; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;			
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			if (fBuy == 1.0f) {
				for (j = i+1; j < n; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < n; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}		
		return true;
	
	}//end of fun
	
	
	/**
	 * Calculate Optimized Buy and Sell Signal
	 * @param vecTickInfo Vector [in]
	 * @param vecPrevTickInfo Vector [in]
	 * @param vecBuy Vector [out]
	 * @param vecSell Vector [out] 
	 * @return true if the signals were calculated
	 */
	public static boolean signalOptimizer5(Vector vecTickInfo, Vector vecPrevTickInfo,
											Vector vecBuy, Vector vecSell)
	{
		// Same flow as signalOptimizer4 without the momentum condition. The raw signals use only
		// WMA2 against WMA8, CCI10 and slow K/D.
		if (vecTickInfo == null || vecPrevTickInfo == null || vecBuy == null || vecSell == null) 
			return false;
		
		int i,j;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		
		// Fewer than 40 earlier ticks returns false and leaves the outputs untouched.
		if (nPrev < 40) 
			return false;
		
		Vector vecWMA2 = new Vector();
		Vector vecWMA8 = new Vector();
		Vector vecCCI10 = new Vector();
		Vector vecSlow_K = new Vector();
		Vector vecSlow_D = new Vector();
		Vector vecEXP26 = new Vector(); 

		calcWMA(vecTickInfo, vecPrevTickInfo, 2, vecWMA2);
		calcWMA(vecTickInfo, vecPrevTickInfo, 8, vecWMA8);
		calcCCI(vecTickInfo, vecPrevTickInfo, 10, vecCCI10);
		calcSlowKD(vecTickInfo, vecPrevTickInfo, 4, 8, 5, vecSlow_K, vecSlow_D);
		calcEMA2(vecTickInfo, vecPrevTickInfo, 26, vecEXP26);

		Vector vecB = new Vector();
		Vector vecS = new Vector();

		for (i = 0; i < n; i++) {
			String sTime = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_sTime;
			float fWMA2 = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_fVal;    
			float fWMA8 = ((FloatTimeInfo)vecWMA8.elementAt(i)).m_fVal;
			float fCCI10 = ((FloatTimeInfo)vecCCI10.elementAt(i)).m_fVal;			
			float fSlowK485 = ((FloatTimeInfo)vecSlow_K.elementAt(i)).m_fVal;
			float fSlowD485 = ((FloatTimeInfo)vecSlow_D.elementAt(i)).m_fVal;
			
			// Only three conditions must agree, so raw signals fall on a superset of the ticks
			// signalOptimizer4 marks.
			if (fWMA2 > fWMA8 && fCCI10 > 0.0f 
				&& fSlowK485 > fSlowD485) {
				vecB.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecB.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
			if (fWMA2 < fWMA8 && fCCI10 < 0.0f 
				&& fSlowK485 < fSlowD485) {
				vecS.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecS.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
		}
		
		// Raw flags, not the filtered outputs, decide whether the previous signal was a buy or a
		// sell.
		for (i = 0; i < n; i++) {
			boolean bLastSell=false;
			boolean bLastBuy=false;
			//check last 1 buy/sell
			for (j = i-1; j >= 0; j--) {
				if (((FloatTimeInfo)vecB.elementAt(j)).m_fVal == 1.0f) {
					bLastBuy = true;
					break;
				}
				if (((FloatTimeInfo)vecS.elementAt(j)).m_fVal == 1.0f) {
					bLastSell = true;
					break;
				}
			}
			
			float fSig = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;			
			float fHigh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			float fLow = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
			float fEXP26 = ((FloatTimeInfo)vecEXP26.elementAt(i)).m_fVal;
			
			if (fSig == 1.0f) {
				if (bLastSell) {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated buy: only if the high is above the EMA
					if (fHigh > fEXP26) {
						vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			
			fSig = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
			if (fSig == 1.0f) {
				if (bLastBuy) {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated sell: only if the low is below the EMA
					if (fLow < fEXP26) {
						vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
		}
		
		// The 9-tick suppression window runs only when n > 10. The pass below handles the last 10
		// ticks up to the end of the series.
		for (i = 0; i < n-10; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			if (fBuy == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = 0.0f;
			fBuy = 0.0f;
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}
		
		for (i = Math.max(0, n-10); i < n; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;			
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			if (fBuy == 1.0f) {
				for (j = i+1; j < n; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < n; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}		
		return true;
	
	}//end of fun
	
	
	/**
	 * Calculate Optimized Buy and Sell Signal
	 * @param vecTickInfo Vector [in]
	 * @param vecPrevTickInfo Vector [in]
	 * @param vecBuy Vector [out]
	 * @param vecSell Vector [out] 
	 * @return true if the signals were calculated
	 */
	public static boolean signalOptimizer6(Vector vecTickInfo, Vector vecPrevTickInfo,
											Vector vecBuy, Vector vecSell)
	{
		// Same flow as signalOptimizer4, but the trend line is WMA10 and momentum looks back 7
		// ticks.
		if (vecTickInfo == null || vecPrevTickInfo == null || vecBuy == null || vecSell == null) 
			return false;
		
		int i,j;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		
		// Fewer than 40 earlier ticks returns false and leaves the outputs untouched.
		if (nPrev < 40) 
			return false;
		
		Vector vecWMA2 = new Vector();
		Vector vecWMA10 = new Vector();
		Vector vecCCI10 = new Vector();
		Vector vecMomentum7 = new Vector();
		Vector vecSlow_K = new Vector();
		Vector vecSlow_D = new Vector();
		Vector vecEXP26 = new Vector(); 

		calcWMA(vecTickInfo, vecPrevTickInfo, 2, vecWMA2);
		calcWMA(vecTickInfo, vecPrevTickInfo, 10, vecWMA10);
		calcCCI(vecTickInfo, vecPrevTickInfo, 10, vecCCI10);
		calcMomentum(vecTickInfo, vecPrevTickInfo, 7, vecMomentum7);
		calcSlowKD(vecTickInfo, vecPrevTickInfo, 4, 8, 5, vecSlow_K, vecSlow_D);
		calcEMA2(vecTickInfo, vecPrevTickInfo, 26, vecEXP26);

		Vector vecB = new Vector();
		Vector vecS = new Vector();

		for (i = 0; i < n; i++) {
			String sTime = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_sTime;
			float fWMA2 = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_fVal;    
			float fWMA10 = ((FloatTimeInfo)vecWMA10.elementAt(i)).m_fVal;
			float fCCI10 = ((FloatTimeInfo)vecCCI10.elementAt(i)).m_fVal;
			float fMomentum7 = ((FloatTimeInfo)vecMomentum7.elementAt(i)).m_fVal;
			float fSlowK485 = ((FloatTimeInfo)vecSlow_K.elementAt(i)).m_fVal;
			float fSlowD485 = ((FloatTimeInfo)vecSlow_D.elementAt(i)).m_fVal;
			
			// All four conditions must hold, and the sell test mirrors them strictly, so no tick
			// gets both raw signals.
			if (fWMA2 > fWMA10 && fCCI10 > 0.0f && fMomentum7 > 0.0f
				&& fSlowK485 > fSlowD485) {
				vecB.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecB.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
			if (fWMA2 < fWMA10 && fCCI10 < 0.0f && fMomentum7 < 0.0f
				&& fSlowK485 < fSlowD485) {
				vecS.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecS.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
		}
		
		for (i = 0; i < n; i++) {
			boolean bLastSell=false;
			boolean bLastBuy=false;
			//check last 1 buy/sell
			for (j = i-1; j >= 0; j--) {
				if (((FloatTimeInfo)vecB.elementAt(j)).m_fVal == 1.0f) {
					bLastBuy = true;
					break;
				}
				if (((FloatTimeInfo)vecS.elementAt(j)).m_fVal == 1.0f) {
					bLastSell = true;
					break;
				}
			}
			
			float fSig = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;			
			float fHigh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			float fLow = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
			float fEXP26 = ((FloatTimeInfo)vecEXP26.elementAt(i)).m_fVal;
			
			// Buys after a sell are kept, and repeated buys need the high above EMA26.
			if (fSig == 1.0f) {
				if (bLastSell) {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated buy: only if the high is above the EMA
					if (fHigh > fEXP26) {
						vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			
			fSig = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
			if (fSig == 1.0f) {
				if (bLastBuy) {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated sell: only if the low is below the EMA
					if (fLow < fEXP26) {
						vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
		}
		
		// Each kept signal clears same-side signals on up to 9 following ticks until an opposite
		// one appears, and the cleared ones then trigger nothing.
		for (i = 0; i < n-10; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			if (fBuy == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = 0.0f;
			fBuy = 0.0f;
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}
		
		// The tail pass over the last 10 ticks checks up to tick n-1. Math.max stops a negative
		// start when n < 10.
		for (i = Math.max(0, n-10); i < n; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;			
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			if (fBuy == 1.0f) {
				for (j = i+1; j < n; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < n; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}		
		return true;
	
	}//end of fun
	
	
}
