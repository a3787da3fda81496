// Stands in for the read side of the signal and message servers: the ITS (DSI) status grid, the ProSignal list and
// live queue, the CompuSignal lights and the member messages. Signals come from StandInServer's store of the program's
// inserts, lights from Market's price path, messages from messages.txt.
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.util.*;

final class Signals {
	static final int[] IV = {30, 60, 120, 240, 360, 480, 1440, 10080, 44640}; // the status grid's intervals

	static long time(Map<String, String> s) {
		return Market.parse(s.getOrDefault("time", "1/1/1970"));
	}

	// the latest stored signal (by its time) per "fx_id/interval" of the given families
	static Map<String, Map<String, String>> latest(String... fam) {
		Map<String, Map<String, String>> r = new TreeMap<>();
		synchronized (StandInServer.SIG) {
			for (Map<String, String> s : StandInServer.SIG)
				if (Arrays.asList(fam).contains(s.get("#f"))) {
					String k = s.get("fx_id") + "/" + s.get("type");
					if (!r.containsKey(k) || time(s) >= time(r.get(k)))
						r.put(k, s);
				}
		}
		return r;
	}

	// DSISignalStatus.asp: the ITS symbols (the feed's first 18) by ascending id, each from 30 minutes to a month, one
	// character a cell: the direction of the latest stored ITS signal (B or S), else -
	static String status() {
		Map<String, Map<String, String>> m = latest("dsisignal");
		int[] ids = Arrays.copyOf(StandInServer.ID, 18);
		Arrays.sort(ids);
		StringBuilder b = new StringBuilder();
		for (int id : ids)
			for (int iv : IV) {
				Map<String, String> s = m.get(id + "/" + iv);
				b.append(s == null ? '-' : Character.toUpperCase(s.get("direction").charAt(0)));
			}
		return b.toString();
	}

	// ProSigSignalList.asp: a line <ID=fx_id*Interval=minutes> for each symbol and interval with stored ProSignals
	static String list() {
		StringBuilder b = new StringBuilder();
		for (String k : latest("prosig", "trainerpro").keySet())
			b.append("<ID=").append(k.replace("/", "*Interval=")).append(">\n");
		return b.toString();
	}

	// <SignalServer>/Q<iQ>: the ProSignals stored after position iQ as <id,fx_id,interval,kind,price,epoch ms>, then the
	// next position
	static String queue(int q) {
		StringBuilder b = new StringBuilder();
		synchronized (StandInServer.SIG) {
			List<Map<String, String>> l = StandInServer.SIG;
			for (int k = Math.max(0, q); k < l.size(); k++) {
				Map<String, String> s = l.get(k);
				if (s.get("#f").equals("prosig") || s.get("#f").equals("trainerpro"))
					b.append('<').append(String.join(",", s.get("#id"), s.get("fx_id"), s.get("type"), s.get("direction"),
							s.get("price"), "" + LocalDateTime.ofEpochSecond(time(s), 0, ZoneOffset.UTC)
									.atZone(ZoneId.of("America/New_York")).toInstant().toEpochMilli())).append('>');
			}
			return b.append('<').append(l.size()).append('>').toString();
		}
	}

	// getCompuChartLight.asp: 701 the light, G while the price is above a rising average of the last 20 hourly closes,
	// R while it is below a falling one, else Y; 702 the panel's note, which changes with the light; 802 the market time
	static String lights(int i) {
		long m = Market.now() / 60;
		List<Double> c = new ArrayList<>();
		for (long a = Market.al(m, 60); c.size() < 21 && a > m - 14 * 1440; a -= 60) {
			double[] r = Market.agg(i, a - 60, a);
			if (r != null)
				c.add(0, r[3]);
		}
		if (c.size() < 21)
			return "";
		double now = 0, prev = 0, p = Market.node(i, Market.now());
		for (int k = 0; k < 20; k++) {
			prev += c.get(k) / 20;
			now += c.get(k + 1) / 20;
		}
		String l = p > now && now >= prev ? "G" : p < now && now <= prev ? "R" : "Y";
		return "701*" + l + "|702*" + Market.SYM[i] + (l.equals("G") ? ": up trend, above a rising" : l.equals("R")
				? ": down trend, below a falling" : ": no clear trend against the") + " 20-hour average|802*" + Market.fmt(Market.now());
	}

	// dxMsgGet.asp: the messages of messages.txt ("minutes before the start*title*text" a line, numbered from 1) after
	// messageID, all on one line as <ID*Title*Text*Date>
	static String messages(int after) throws Exception {
		List<String> l = Files.readAllLines(Paths.get(StandInServer.dir, "messages.txt"), StandardCharsets.UTF_8);
		StringBuilder b = new StringBuilder();
		for (int k = Math.max(0, after); k < l.size(); k++) {
			String[] f = l.get(k).split("\\*", 3);
			if (f.length == 3)
				b.append('<').append(k + 1).append('*').append(f[1]).append('*').append(f[2]).append('*')
						.append(Market.fmt(StandInServer.t0 - Long.parseLong(f[0].trim()) * 60)).append('>');
		}
		return b.toString();
	}
}
