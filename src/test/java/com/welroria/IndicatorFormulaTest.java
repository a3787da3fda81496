/*
 * Builds one 40-bar series in the static block and splits it into 30 history bars (PREV) and 10
 * shown bars (TICKS). Each TAFormula routine is then checked on the shown bars against values
 * computed here from the arrays O, H, L and C. same() maps output index 0 to bar P and allows
 * 1e-3. mean, max, min, ema and tr are the reference pieces; their bounds are inclusive. Later
 * tests use small hand-made series for the Significant High, Alligator and ZigZag routines and for
 * roundFloat.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** TAFormula on a known 40-bar series against values computed here from each indicator's definition (IndicatorMenuTest rests on them). */
public class IndicatorFormulaTest {
	static final int N = 40, P = 30; // 30 bars of history, 10 bars shown
	/**
	 * Parallel to ALL, indexed by bar number, so the reference formulas can read any bar's prices.
	 */
	static final double[] O = new double[N], H = new double[N], L = new double[N], C = new double[N];
	static final Vector<Object> ALL = new Vector<>();
	static {
		for (int i = 0; i < N; i++) {
			ChartTickInfo t = new ChartTickInfo();
			// A sine wave plus drift plus a term repeating every five bars. Bar 0 closes at 100.
			// Bar 1 closes at 100 + 5 sin 0.7 + 0.3 + 2 * 0.4, about 104.32.
			t.m_fCalc = t.m_fExit = (float) (100 + 5 * Math.sin(i * 0.7) + 0.3 * i + (i * 7 % 5) * 0.4);
			t.m_fEnter = i == 0 ? t.m_fExit : (float) C[i - 1];
			t.m_fHigh = Math.max(t.m_fEnter, t.m_fExit) + 0.5f + i % 3 * 0.2f;
			t.m_fLow = Math.min(t.m_fEnter, t.m_fExit) - 0.4f - i % 4 * 0.1f;
			// Bars are ten minutes apart. Bar 13 is stamped 02:10.
			t.m_sTime = String.format("12/01/2015 %02d:%02d:00", i / 6, i % 6 * 10);
			// Volumes cycle from 10 to 16, so none is zero.
			t.m_iVolume = 10 + i % 7;
			O[i] = t.m_fEnter; H[i] = t.m_fHigh; L[i] = t.m_fLow; C[i] = t.m_fExit;
			ALL.add(t);
		}
	}
	/**
	 * Static initializers run in text order, so ALL is already filled here. Declared above the
	 * static block, subList(0, P) would fail on the empty vector.
	 */
	static final Vector<Object> PREV = new Vector<>(ALL.subList(0, P)), TICKS = new Vector<>(ALL.subList(P, N));

	static double value(Vector<?> v, int k) {
		return ((FloatTimeInfo) v.get(k)).m_fVal;
	}

	// expected[t] for the shown bars t = P..N-1
	static void same(String what, double[] expected, Vector<?> got) {
		// Each output must hold exactly N - P = 10 values, one per shown bar.
		assertEquals(what + " count", N - P, got.size());
		for (int t = P; t < N; t++)
			assertEquals(what + " at bar " + t, expected[t], value(got, t - P), 1e-3);
	}

	static double mean(double[] x, int from, int to) {
		double s = 0;
		for (int i = from; i <= to; i++)
			s += x[i];
		return s / (to - from + 1);
	}

	static double max(double[] x, int from, int to) {
		// A start of -1e9 is below any price in these series.
		double m = -1e9;
		for (int i = from; i <= to; i++)
			m = Math.max(m, x[i]);
		return m;
	}

	static double min(double[] x, int from, int to) {
		// The minimum is computed as the negated maximum of the negated values.
		return -max(neg(x), from, to);
	}

	static double[] neg(double[] x) {
		double[] r = new double[x.length];
		for (int i = 0; i < x.length; i++)
			r[i] = -x[i];
		return r;
	}

	// EMA from bar 'from' on, seeded with the mean of the n values before it, smoothing 2/(n+1)
	static double[] ema(double[] x, int from, int n) {
		double[] e = new double[x.length];
		// For ema(C, 30, 10), the seed is the mean of C[20..29], and C[30] is the first value
		// smoothed with 2/11.
		double v = mean(x, from - n, from - 1);
		for (int i = from; i < x.length; i++)
			e[i] = v += (x[i] - v) * 2 / (n + 1);
		return e;
	}

	/**
	 * True range needs the previous close, so i must be at least 1.
	 */
	static double tr(int i) {
		return Math.max(H[i] - L[i], Math.max(Math.abs(H[i] - C[i - 1]), Math.abs(L[i] - C[i - 1])));
	}

	@Test
	public void movingAveragesAndBollingerBandsMatchTheirDefinitions() {
		Vector<Object> ma = new Vector<>(), sd = new Vector<>(), top = new Vector<>(), bot = new Vector<>(), ema = new Vector<>();
		assertTrue(TAFormula.calcMA(TICKS, PREV, 20, ma, sd));
		assertTrue(TAFormula.calcBollinger(ma, sd, 2f, top, bot));
		double[] m = new double[N], up = new double[N], lo = new double[N];
		for (int t = P; t < N; t++) {
			// The window t-19..t includes bar t, so bar P needs 19 history bars plus itself.
			m[t] = mean(C, t - 19, t);
			double v = 0;
			for (int i = t - 19; i <= t; i++)
				v += (C[i] - m[t]) * (C[i] - m[t]) / 20;
			up[t] = m[t] + 2 * Math.sqrt(v);
			lo[t] = m[t] - 2 * Math.sqrt(v);
		}
		same("SMA20", m, ma);
		same("upper band", up, top);
		same("lower band", lo, bot);
		// Output points carry the time of the bar they belong to.
		assertEquals(((ChartTickInfo) ALL.get(N - 1)).m_sTime, ((FloatTimeInfo) ma.lastElement()).m_sTime);
		assertTrue(TAFormula.calcEMA2(TICKS, PREV, 10, ema));
		same("EMA10", ema(C, P, 10), ema);
		// With 19 history bars, one fewer than the period, calcMA must return false.
		assertFalse("too little history", TAFormula.calcMA(TICKS, new Vector<>(PREV.subList(0, 19)), 20, ma, sd));
	}

	@Test
	public void rsiAndMacdMatchWildersAndAppelsDefinitions() {
		Vector<Object> rsi = new Vector<>(), macd = new Vector<>(), sig = new Vector<>(), hist = new Vector<>();
		assertTrue(TAFormula.calcRSI(TICKS, PREV, 14, rsi));
		double[] r = new double[N];
		double up = 0, dn = 0;
		// Seeds the average gain and loss with plain means over the 14 moves ending at bar P, bars
		// 17 to 30. Later bars apply (13 * old + new) / 14.
		for (int i = P - 13; i <= P; i++) {
			up += Math.max(0, C[i] - C[i - 1]) / 14;
			dn += Math.max(0, C[i - 1] - C[i]) / 14;
		}
		for (int t = P; t < N; t++) {
			if (t > P) {
				up = (up * 13 + Math.max(0, C[t] - C[t - 1])) / 14;
				dn = (dn * 13 + Math.max(0, C[t - 1] - C[t])) / 14;
			}
			// RSI = 100 - 100 / (1 + gain / loss).
			r[t] = 100 - 100 / (1 + up / dn);
		}
		same("RSI14", r, rsi);
		assertTrue(TAFormula.calcMACD(TICKS, PREV, 5, 12, 4, macd, sig, hist));
		// Both EMAs start at P-4, giving the MACD line four values before P. Those seed the
		// 4-period signal EMA at P. The 12-period EMA itself seeds on C[14..25].
		double[] s = ema(C, P - 4, 5), l = ema(C, P - 4, 12), m = new double[N], h = new double[N];
		for (int t = P - 4; t < N; t++)
			m[t] = s[t] - l[t];
		double[] sg = ema(m, P, 4);
		for (int t = P; t < N; t++)
			h[t] = m[t] - sg[t];
		same("MACD", m, macd);
		same("signal", sg, sig);
		same("histogram", h, hist);
		// A short period larger than the long one must be refused.
		assertFalse("short period above long", TAFormula.calcMACD(TICKS, PREV, 12, 5, 4, macd, sig, hist));
	}

	@Test
	public void stochasticAtrAndDmiMatchTheirDefinitions() {
		Vector<Object> k = new Vector<>(), d = new Vector<>(), atr = new Vector<>(), pdi = new Vector<>(), mdi = new Vector<>(), adx = new Vector<>();
		assertTrue(TAFormula.calcFastKD(TICKS, PREV, 5, 3, k, d));
		double[] ek = new double[N], ed = new double[N], ea = new double[N];
		// Starts at P-3 so %D at bar P, the mean of %K over P-2..P, has all its inputs.
		for (int t = P - 3; t < N; t++)
			ek[t] = 100 * (C[t] - min(L, t - 4, t)) / (max(H, t - 4, t) - min(L, t - 4, t));
		for (int t = P; t < N; t++) {
			ed[t] = mean(ek, t - 2, t);
			for (int i = t - 4; i <= t; i++)
				ea[t] += tr(i) / 5;
		}
		same("%K", ek, k);
		same("%D", ed, d);
		assertTrue(TAFormula.calcATR(TICKS, PREV, 5, atr));
		same("ATR5", ea, atr);
		assertTrue(TAFormula.calcDMI(TICKS, PREV, 4, 6, pdi, mdi, adx));
		double[] ep = new double[N], em = new double[N], dx = new double[N], ex = new double[N];
		double sp = 0, sm = 0, st = 0;
		// Starts at bar 21. Moves 21 to 25 seed the sums, smoothing runs from bar 26, and ADX at P
		// averages DX over bars 27 to 30.
		for (int i = P - 10 + 1; i < N; i++) {
			// A directional move counts only when it beats the opposite move and is positive;
			// otherwise it is 0.
			double u = H[i] - H[i - 1], w = L[i - 1] - L[i], pd = u > w && u > 0 ? u : 0, md = w > u && w > 0 ? w : 0;
			if (i < P - 10 + 6) { // the first 5 moves seed the sums
				sp += pd;
				sm += md;
				st += tr(i);
				continue;
			}
			// Each sum loses a sixth of itself and gains the new value: 6-period smoothing.
			sp += pd - sp / 6;
			sm += md - sm / 6;
			st += tr(i) - st / 6;
			ep[i] = 100 * sp / st;
			em[i] = 100 * sm / st;
			// DX is the gap between +DI and -DI over their sum, times 100.
			dx[i] = 100 * Math.abs(ep[i] - em[i]) / (ep[i] + em[i]);
		}
		for (int t = P; t < N; t++)
			ex[t] = mean(dx, t - 3, t);
		same("+DI", ep, pdi);
		same("-DI", em, mdi);
		same("ADX", ex, adx);
	}

	@Test
	public void ichimokuLinesMatchTheirDefinitions() {
		Vector<Object> st = new Vector<>(), tl = new Vector<>(), dl = new Vector<>(), s1 = new Vector<>(), s2 = new Vector<>();
		assertTrue(TAFormula.ichimoku(TICKS, PREV, 6, 4, 6, 6, 12, st, tl, dl, s1, s2));
		// The reference windows: standard line over 6 bars, turning line over 4, delayed line the
		// close 5 bars later, span B over 12 bars.
		double[] es = new double[N], et = new double[N], ed = new double[N];
		for (int t = P; t < N; t++) {
			es[t] = (max(H, t - 5, t) + min(L, t - 5, t)) / 2;
			et[t] = (max(H, t - 3, t) + min(L, t - 3, t)) / 2;
			// There is no close 5 bars after bars 35 to 39, so 0 is expected there.
			ed[t] = t + 5 < N ? C[t + 5] : 0;
		}
		same("standard line", es, st);
		same("turning line", et, tl);
		same("delayed line", ed, dl);
		// Eleven span values: one more than the shown bars.
		assertEquals("span lines reach a period ahead", N - P + 1, s1.size());
		for (int j = 0; j < s1.size(); j++) {
			// Span value j belongs to bar 24 + j and is stamped with the time of bar t + 5. For
			// example, j = 0 uses bars 19 to 24 for its 6-bar half and carries bar 29's time.
			int t = P - 6 + j;
			double a = (max(H, t - 5, t) + min(L, t - 5, t) + max(H, t - 3, t) + min(L, t - 3, t)) / 4;
			assertEquals("span A " + j, a, value(s1, j), 1e-3);
			assertEquals("span B " + j, (max(H, t - 11, t) + min(L, t - 11, t)) / 2, value(s2, j), 1e-3);
			assertEquals(((ChartTickInfo) ALL.get(t + 5)).m_sTime, ((FloatTimeInfo) s1.get(j)).m_sTime);
		}
		// A first window of 12, equal to span B's 12, must be refused.
		assertFalse("short window not below span B", TAFormula.ichimoku(TICKS, PREV, 12, 4, 6, 6, 12, st, tl, dl, s1, s2));
	}

	@Test
	public void rviOnFewerBarsThanItsSmoothingFails() {
		Vector<Object> rvi = new Vector<>(), sig = new Vector<>(), osc = new Vector<>();
		// Four shown bars with smoothing 10 must be refused.
		assertFalse(RelativeVigorIndex.RVI(new Vector<>(TICKS.subList(0, 4)), PREV, 10, rvi, sig, osc));
	}

	@Test
	public void roundFloatCutsTheDecimalText() {
		// The length counts characters of the decimal text: "1.239" cut to 4 is "1.23", and cut to
		// 2 is "1.", giving 1. "12.5" is already under 10 characters. "120.4567" cut to 6 is
		// "120.45".
		assertEquals(1.23f, TAFormula.roundFloat(1.239f, 4), 0);
		assertEquals(1f, TAFormula.roundFloat(1.239f, 2), 0);
		assertEquals(12.5f, TAFormula.roundFloat(12.5f, 10), 0);
		assertEquals(120.45f, TAFormula.roundFloat(120.4567f, 6), 0);
	}

	@Test
	public void percentChangeAndMarketFacilitationIndex() {
		Vector<Object> pc = new Vector<>(), mfi = new Vector<>(), cnt = new Vector<>();
		assertTrue(TAFormula.calcPercentChange(TICKS, pc));
		double[] e = new double[N];
		for (int t = P; t < N; t++)
			e[t] = (C[t] - C[P]) / C[P] * 100;
		same("%change from the first bar", e, pc);
		assertFalse(TAFormula.calcPercentChange(new Vector<>(), pc));
		for (int t = P; t < N; t++)
			cnt.add(new FloatTimeInfo(t == P ? 0 : ((ChartTickInfo) ALL.get(t)).m_iVolume, null));
		assertTrue(TAFormula.calcMFI_BW(TICKS, cnt, mfi));
		for (int t = P; t < N; t++)
			e[t] = t == P ? 0 : (H[t] - L[t]) / ((ChartTickInfo) ALL.get(t)).m_iVolume;
		same("range over ticks", e, mfi);
		// One count fewer than bars must be refused.
		cnt.remove(0);
		assertFalse("a tick count per bar", TAFormula.calcMFI_BW(TICKS, cnt, mfi));
	}

	@Test
	public void aSignificantHighNeedsALowerLowAmongTheFollowingBars() {
		// High-low pairs; bar 2, with a high of 1.50, is the peak.
		float[][] hl = { { 1.10f, 1.00f }, { 1.20f, 0.80f }, { 1.50f, 1.20f }, { 1.30f, 1.25f }, { 1.20f, 1.22f }, { 1.10f, 1.21f } };
		Vector<Object> v = new Vector<>(), sig = new Vector<>();
		for (float[] b : hl) {
			ChartTickInfo t = new ChartTickInfo(b[1], "12/01/2015 00:00:00");
			t.m_fHigh = b[0];
			t.m_fLow = b[1];
			v.add(t);
		}
		assertTrue(SignificantHighCalculator.calculate(v, sig));
		// Bar 2's low is 1.20, and the later lows of 1.25, 1.22 and 1.21 are all above it. Only
		// the earlier bar 1, at 0.80, is lower, so bar 2 is not significant.
		assertEquals("the peak's own earlier bar does not count as a following low", 0, value(sig, 2), 0);
		((ChartTickInfo) v.get(4)).m_fLow = 1.10f;
		// With bar 4's low lowered to 1.10, a later bar now undercuts 1.20, so bar 2 becomes
		// significant (1).
		sig.clear();
		SignificantHighCalculator.calculate(v, sig);
		assertEquals(1, value(sig, 2), 0);
	}

	/** Chaos Alligator: Wilder's smoothing of the median price (H+L)/2, seeded with its plain mean. */
	@Test
	public void alligatorSmoothsTheMedianPrice() {
		Vector<Object> all = new Vector<>(), out = new Vector<>();
		double[] m = new double[N], e = new double[N];
		for (int i = 0; i < N; i++) { // copies, as the smoothing writes m_fCalc
			ChartTickInfo t = new ChartTickInfo(), s = (ChartTickInfo) ALL.get(i);
			t.m_fHigh = s.m_fHigh; t.m_fLow = s.m_fLow; t.m_fExit = s.m_fExit; t.m_sTime = s.m_sTime;
			all.add(t);
			m[i] = (H[i] + L[i]) / 2;
		}
		// Smoothing period 5 over copies of the 30 history bars and the 10 shown bars.
		assertTrue(ChaosAlligator.WilderSmooth(new Vector<>(all.subList(P, N)), new Vector<>(all.subList(0, P)), 5, out));
		// The seed is the mean median price of bars 26 to 30, which includes P. Each later bar
		// adds a fifth of its gap from the previous value.
		e[P] = mean(m, P - 4, P);
		for (int t = P + 1; t < N; t++)
			e[t] = e[t - 1] + (m[t] - e[t - 1]) / 5;
		same("smoothed median", e, out);
	}

	/** ZigZag's formula values on USD/INX take Noise Pips in hundredths, as its drawn line (showself) does. */
	@Test
	public void zigZagFormulaOnAnIndexTakesNoisePipsInHundredths() {
		Vector<Object> v = new Vector<>(), line = new Vector<>(), turns = new Vector<>();
		for (int i = 0; i < 12; i++) { // wiggles of 0.05, under 10 index pips (0.1)
			ChartTickInfo t = new ChartTickInfo((float) (100 + i % 2 * 0.05), "12/01/2015 00:00:00");
			t.m_fHigh = t.m_fLow = t.m_fCalc;
			v.add(t);
		}
		ChartDataSeries cds = new ChartDataSeries(v);
		cds.m_sSymbol = "USD/INX";
		ZigZagTrend z = new ZigZagTrend();
		// The reference uses a noise of 10 / 100 = 0.1, above the 0.05 wiggles.
		z.findTrend(v, 10 / 100f, line, turns);
		Vector<?>[] r = { new Vector<>(), new Vector<>() };
		// calcInd gets the raw 10 on a series whose symbol is USD/INX. It must find as many
		// turning points as findTrend found at 0.1.
		z.calcInd(cds, 0, new float[] { 10 }, r, v.size() - 1, 0);
		assertEquals("turning points", turns.size(), r[0].size());
	}
}
