// Stands in for the read side of the signal servers: the ITS (DSI) status grid, from StandInServer's store of the
// program's inserts.
package standin;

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
}
