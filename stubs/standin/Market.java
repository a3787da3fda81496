// Stands in for the data feeds the program reads: the market clock and one deterministic price path per symbol,
// from which bars, ticks, quotes and the zipped day files are all computed, so they agree.
package standin;

import java.io.ByteArrayOutputStream;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.*;

final class Market {
	static final String[] SYM = ("EUR/USD USD/JPY GBP/USD USD/CHF EUR/CHF AUD/USD USD/CAD NZD/USD EUR/GBP EUR/JPY GBP/JPY"
			+ " CHF/JPY GBP/CHF EUR/AUD EUR/CAD AUD/CAD AUD/JPY AUD/NZD CAD/JPY NZD/JPY XXX/XXX").split(" ");
	static final double[] BASE = {1.12, 120, 1.53, 0.96, 1.07, 0.76, 1.25, 0.70, 0.73, 134, 184, 125, 1.47, 1.47, 1.40,
			0.95, 91, 1.08, 96, 84, 1};
	static final double VOL = 1.5e-4;
	static final String INTER = ",11,31,61,121,361,1201,35,65,125,365,1205,18,28,38,58,108,308,";
	static final String CC = "AUDBECATSDPRGRDFRFDEMCHFITLSGDCADDKKFIMDGDNOKESPPTEIEPGBPMXNUSDEURHKDMYRJPYNZD";
	static final int[] ML = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	static final DateTimeFormatter F = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");
	static final Map<Long, double[]> DAY = new ConcurrentHashMap<>();
	static long off; // market wall-clock seconds (New York time, counted as if UTC) minus real epoch seconds

	// The clock runs in real time from the given start, else from today's New York time moved into the latest
	// year up to 2017 with the same calendar, and back 3 days if that falls in Fri 16:00 - Sun 17:00.
	static void init(String start) {
		long w;
		if (start != null)
			w = parse(start);
		else {
			LocalDateTime n = LocalDateTime.now(ZoneId.of("America/New_York"));
			int y = Math.min(n.getYear(), 2017);
			while (Year.isLeap(y) != Year.isLeap(n.getYear())
					|| LocalDate.of(y, 1, 1).getDayOfWeek() != LocalDate.of(n.getYear(), 1, 1).getDayOfWeek())
				y--;
			w = n.withYear(y).toEpochSecond(ZoneOffset.UTC);
			if (!trading(w / 60) || !trading(w / 60 + 60))
				w -= 3 * 86400;
		}
		off = w - System.currentTimeMillis() / 1000;
	}

	static long now() {
		return System.currentTimeMillis() / 1000 + off;
	}

	static String fmt(long ws) {
		return LocalDateTime.ofEpochSecond(ws, 0, ZoneOffset.UTC).format(F);
	}

	// "M/d/y[ H:m[:s]]" to wall seconds
	static long parse(String s) {
		String[] f = s.trim().split("\\D+");
		int[] v = new int[6];
		for (int i = 0; i < 6 && i < f.length; i++)
			v[i] = Integer.parseInt(f[i]);
		int y = v[2] < 50 ? v[2] + 2000 : v[2] < 100 ? v[2] + 1900 : v[2];
		return LocalDateTime.of(y, v[0], v[1], v[3], v[4], v[5]).toEpochSecond(ZoneOffset.UTC);
	}

	// closed from Friday 17:00 to Sunday 17:00
	static boolean trading(long m) {
		long d = Math.floorDiv(m, 1440);
		int md = (int) (m - d * 1440), w = Math.floorMod(d + 3, 7);
		return !(w == 4 && md >= 1020 || w == 5 || w == 6 && md < 1020);
	}

	static int idx(String s) {
		s = s.replaceFirst("^0+", "").replace("/", "");
		for (int k = 0; k < SYM.length; k++) {
			String a = SYM[k].substring(0, 3), q = SYM[k].substring(4);
			boolean rev = !"EUR/USD GBP/USD AUD/USD NZD/USD".contains(SYM[k]);
			int j = CC.indexOf(rev ? a : q);
			if ((a + q).equalsIgnoreCase(s) || ((rev ? q : a) + (char) ('A' + (j % 3 == 0 ? j / 3 : 0)) + "S").equalsIgnoreCase(s))
				return k;
		}
		return -1;
	}

	static double noise(int i, int k, long n) {
		long x = ((long) SYM[i].hashCode() << 40 ^ (long) k << 32 ^ n) + 0x9E3779B97F4A7C15L;
		x = (x ^ x >>> 30) * 0xBF58476D1CE4E5B9L;
		x = (x ^ x >>> 27) * 0x94D049BB133111EBL;
		return ((x ^ x >>> 31) >>> 11) * 0x1p-52 - 1;
	}

	// price at the start of minute m: value noise summed over scales of 1 minute to 8 years
	static double price(int i, long m) {
		double s = 0;
		for (int k = 0; k < 12; k++) {
			long S = 1L << 2 * k, n = Math.floorDiv(m, S);
			double f = (m - n * S) / (double) S;
			s += (1 << k) * (noise(i, k, n) * (1 - f) + noise(i, k, n + 1) * f);
		}
		return BASE[i] * Math.exp(VOL * s);
	}

	// {open, high, low, close, volume} of minute m
	static double[] bar(int i, long m, double o) {
		double c = price(i, m + 1), x = o * VOL;
		return new double[] {o, Math.max(o, c) + x * Math.abs(noise(i, 13, m)), Math.min(o, c) - x * Math.abs(noise(i, 14, m)), c,
				5 + (long) (32 * (1 + noise(i, 15, m)))};
	}

	// price at wall second ws: six 10-second nodes per minute run open, first extreme, second extreme, close
	static double node(int i, long ws) {
		long m = Math.floorDiv(ws, 60);
		double[] b = bar(i, m, price(i, m));
		boolean up = noise(i, 16, m) > 0;
		double e1 = up ? b[1] : b[2], e2 = up ? b[2] : b[1];
		return new double[] {b[0], (b[0] + e1) / 2, e1, (e1 + e2) / 2, e2, (e2 + b[3]) / 2}[(int) (ws - m * 60) / 10];
	}

	static double[] add(double[] r, double[] x) {
		if (x == null || x.length == 0)
			return r;
		if (r == null)
			return x.clone();
		r[1] = Math.max(r[1], x[1]);
		r[2] = Math.min(r[2], x[2]);
		r[3] = x[3];
		r[4] += x[4];
		return r;
	}

	// trading minutes in [a, b) that have ended
	static double[] agg(int i, long a, long b) {
		b = Math.min(b, now() / 60);
		double[] r = null, x = null;
		for (long m = a; m < b; m++)
			if (!trading(m))
				x = null;
			else
				r = add(r, x = bar(i, m, x == null ? price(i, m) : x[3]));
		return r;
	}

	// trading day d runs from 17:00 the day before to 17:00 on d
	static double[] day(int i, long d) {
		long e = d * 1440 + 1020;
		if (e > now() / 60)
			return agg(i, e - 1440, e);
		double[] r = DAY.computeIfAbsent(i * 1000000L + d, k -> {
			double[] x = agg(i, e - 1440, e);
			return x == null ? new double[0] : x;
		});
		return r.length == 0 ? null : r;
	}

	static String fmtPrice(int i, double v) {
		double q = BASE[i] > 20 ? 1e3 : 1e5;
		return String.valueOf(Math.round(v * q) / q);
	}

	static String rec(int i, String t, double[] r) {
		return "508*" + t + "|511*" + fmtPrice(i, r[0]) + "|509*" + fmtPrice(i, r[1]) + "|510*" + fmtPrice(i, r[2]) + "|501*" + fmtPrice(i, r[3]) + "|506*"
				+ (long) r[4];
	}

	static String tail(List<String> l, int n) {
		return String.join("!", l.subList(Math.max(0, l.size() - n), l.size()));
	}

	// 0 intraday, else 1 day, 5 week, 8 month; a trailing 4 is dropped (12014 -> 1201)
	static int kind(int t) {
		t = t % 10 == 4 ? t / 10 : t;
		return INTER.contains("," + t + ",") ? t % 10 : 0;
	}

	// bar minutes, as the client's ChartDataSeries.getInterval
	static int iv(int t) {
		return t % 10 == 2 ? t / 10 : t % 100 == 1 || t % 100 == 3 ? t % 100 : t % 10 == 8 ? t / 10 % 100 : t % 10 == 6 ? t / 10 % 10 * 60 : t % 100;
	}

	// bars a chart of type t shows: hours*100+1|3, hours*1000+m*10+8, else days*100+...
	static int count(int t) {
		int s = t % 100 == 1 || t % 100 == 3 ? t / 100 * 60 : t % 10 == 8 ? t / 1000 * 60 : t / 100 * 1440;
		return Math.max(10, s / iv(t));
	}

	static long al(long m, int I) {
		long d = Math.floorDiv(m, 1440);
		return d * 1440 + (m - d * 1440) / I * I;
	}

	// I-minute bars (day-aligned, labelled with their end) over [a, b)
	static List<String> intra(int i, int I, long a, long b) {
		List<String> out = new ArrayList<>();
		for (a = al(a, I), b = Math.min(b, now() / 60); a < b;) {
			long d = Math.floorDiv(a, 1440), e = Math.min(al(a, I) + I, (d + 1) * 1440);
			double[] r = agg(i, a, e);
			if (r != null)
				out.add(rec(i, fmt(e * 60), r));
			a = e;
		}
		return out;
	}

	static long label(int kind, long d) {
		if (kind == 1)
			return d;
		if (kind == 5)
			return d + 4 - Math.floorMod(d + 3, 7);
		LocalDate t = LocalDate.ofEpochDay(d);
		return t.withDayOfMonth(ML[t.getMonthValue() - 1]).toEpochDay();
	}

	// daily, weekly (Friday) or monthly bars of the trading days [d0, d1) labelled before maxL
	static List<String> inter(int i, int kind, long d0, long d1, long maxL) {
		List<String> out = new ArrayList<>();
		d0 = kind == 5 ? d0 - Math.floorMod(d0 + 3, 7) : kind == 8 ? LocalDate.ofEpochDay(d0).withDayOfMonth(1).toEpochDay() : d0;
		double[] r = null;
		long L = 0;
		for (long d = d0; d <= d1; d++) {
			double[] x = d < d1 ? day(i, d) : null;
			long l = label(kind, d);
			if (r != null && (l != L || d == d1)) {
				if (L < maxL)
					out.add(rec(i, fmt(L * 86400).substring(0, 10), r));
				r = null;
			}
			if (x != null) {
				r = add(r, x);
				L = l;
			}
		}
		return out;
	}

	static long today() {
		return (now() / 60 + 420) / 1440;
	}

	// history for chart type t: about as many bars as the type's span
	static String hist(int i, int t) {
		int k = kind(t), tt = t % 10 == 4 ? t / 10 : t;
		if (k > 0)
			return String.join("!", inter(i, k, today() - (k == 8 ? tt / 10 * 366 : tt / 10 * 31), today() + 1, Long.MAX_VALUE));
		int I = iv(t), n = count(t);
		long b = now() / 60;
		return tail(intra(i, I, b - n * I * 7L / 5 - 3 * 1440, b), n);
	}

	// n bars before time s (the first bar the chart holds)
	static String before(int i, int t, String s, int n) {
		long m = parse(s) / 60;
		int k = kind(t);
		if (k > 0 || t == 0) {
			long d = m / 1440;
			k = Math.max(k, 1);
			return tail(inter(i, k, d - n * (k == 1 ? 7 : k == 5 ? 35 : 155) / 5 - 40, d + 1, d), n);
		}
		int I = iv(t);
		long b = al(m - 1, I);
		return tail(intra(i, I, b - n * I * 7L / 5 - 3 * 1440, b), n);
	}

	static String after(int i, int t, String s) {
		return String.join("!", intra(i, iv(t), parse(s) / 60, now() / 60));
	}

	static String range(int i, int gap, String b, String e) {
		return String.join("!", intra(i, gap, parse(b) / 60, parse(e) / 60));
	}

	// today's bar so far, stamped with the market time
	static String live(int i) {
		double[] r = day(i, today());
		return r == null ? "" : rec(i, fmt(now()), r);
	}

	// the last n 10-second ticks in trading time
	static String ticks(int i, int n) {
		List<String> l = new ArrayList<>();
		for (long w = now() / 10 * 10 - 10, stop = w - 14 * 86400; l.size() < n && w > stop; w -= 10)
			if (trading(Math.floorDiv(w, 60))) {
				String v = fmtPrice(i, node(i, w));
				l.add("508*" + fmt(w) + "|511*" + v + "|509*" + v + "|510*" + v + "|501*" + v + "|506*1");
			}
		Collections.reverse(l);
		return String.join("!", l);
	}

	// {bid, ask, dayHigh, dayLow, dayOpen}
	static double[] quote(int i) {
		double b = node(i, now()), a = b + (BASE[i] > 20 ? 0.02 : 0.0002);
		double[] r = add(agg(i, today() * 1440 - 420, now() / 60), new double[] {b, b, b, b, 0});
		return new double[] {b, a, r[1], r[2], r[0]};
	}

	// quote poll: <SYM7><TS10>... -> bid*ask*high*low*open*timestamp per symbol
	static String quotes(String s) {
		LocalDateTime t = LocalDateTime.ofEpochSecond(now(), 0, ZoneOffset.UTC);
		long ts = (((((t.getYear() - 2000) * 12L + t.getMonthValue() - 1) * 31 + t.getDayOfMonth()) * 24 + t.getHour()) * 60
				+ t.getMinute()) * 10 + t.getSecond() / 6;
		StringBuilder b = new StringBuilder();
		for (int k = 0; k + 17 <= s.length(); k += 17) {
			int i = idx(s.substring(k, k + 7));
			double[] q = i < 0 ? new double[5] : quote(i);
			for (double v : q)
				b.append(i < 0 ? "0" : fmtPrice(i, v)).append('*');
			b.append(ts).append(k + 34 <= s.length() ? "*" : "");
		}
		return b.toString();
	}

	// getDayFX: open*high*low* per symbol
	static String dayOHL(String s) {
		StringBuilder b = new StringBuilder();
		for (int k = 0; k + 7 <= s.length(); k += 7) {
			int i = idx(s.substring(k, k + 7));
			double[] q = i < 0 ? new double[5] : quote(i);
			for (double v : new double[] {q[4], q[2], q[3]})
				b.append(i < 0 ? "0" : fmtPrice(i, v)).append('*');
		}
		return b.toString();
	}

	// zipped 1-minute bars of one calendar date: <SYM6><yyyymmdd>.Dat lines "time*open*close*high*low",
	// MinRec M<SYM6><yymmdd>.dat records "tHH:MMo..h..l..c..\u0003"; both labelled with the minute's end;
	// ticks T<SYM6><yymmdd>.dat: "tHH:MM" (the minute's start) then "b<bid>\u0003" per tick
	static byte[] dayFile(String n) throws Exception {
		boolean mr = n.length() == 17;
		String s = n.substring(mr ? 1 : 0, mr ? 7 : 6), dt = n.substring(mr ? 7 : 6, n.length() - 4);
		int i = idx(s), l = dt.length();
		long m0 = LocalDate.of((mr ? 2000 : 0) + Integer.parseInt(dt.substring(0, l - 4)), Integer.parseInt(dt.substring(l - 4, l - 2)),
				Integer.parseInt(dt.substring(l - 2))).toEpochDay() * 1440;
		StringBuilder b = new StringBuilder();
		for (long m = m0; i >= 0 && m < Math.min(m0 + 1440, now() / 60); m++)
			if (trading(m)) {
				double[] x = bar(i, m, price(i, m));
				if (!mr)
					b.append(fmt(m * 60 + 60)).append('*').append(fmtPrice(i, x[0])).append('*').append(fmtPrice(i, x[3])).append('*')
							.append(fmtPrice(i, x[1])).append('*').append(fmtPrice(i, x[2])).append("\r\n");
				else if (n.charAt(0) == 'T') // tick file: the minute's six 10-second nodes, then its close
					for (int k = 0; k < 7; k++)
						b.append(k == 0 ? "t" + fmt(m * 60).substring(11, 16) : "").append('b')
								.append(fmtPrice(i, k < 6 ? node(i, m * 60 + k * 10) : x[3])).append('\u0003');
				else if (m < m0 + 1439)
					b.append('t').append(fmt(m * 60 + 60), 11, 16).append('o').append(fmtPrice(i, x[0])).append('h').append(fmtPrice(i, x[1]))
							.append('l').append(fmtPrice(i, x[2])).append('c').append(fmtPrice(i, x[3])).append('\u0003');
			}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(bo)) {
			z.putNextEntry(new ZipEntry(n));
			z.write(b.toString().getBytes("ISO-8859-1"));
		}
		return bo.toByteArray();
	}
}
