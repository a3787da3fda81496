// Stands in for the remote servers the program reads (data feed, quotes, sign-in, licence, templates, signals, alerts,
// mail, news, member messages). An HTTP proxy on a local port (NetConfig.ini: Enable*<host>*<port>); routes by the
// request path.
package standin;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/**
 * Serves each request on its own thread and keeps accounts, chart templates, stored signals and
 * recorded mails only in memory, so a restart loses everything the program inserted. Each
 * connection carries one request and gets a 200 text/plain answer, with an empty body for an
 * unknown path or for a failure while routing.
 */
public class StandInServer {
	static String dir;
	static final Map<String, String[]> ACC = new HashMap<>();
	static final Map<String, Map<String, String>> TPL = new HashMap<>();
	static final List<Map<String, String>> SIG = new ArrayList<>();
	public static final List<Map<String, String>> MAILS = Collections.synchronizedList(new ArrayList<>());
	static String news = "";
	static long t0; // the market time the server started at
	// the feed's symbol ids, those the program's own tables know (ITS Trend Tracker rows, CompuSignal pairs), then free ones
	static final int[] ID = {1, 2, 4, 13, 3, 5, 12, 8, 28, 11, 9, 10, 7, 155, 78, 139, 106, 946, 14, 15, 16};

	// StandInServer [port=18080] [data folder=stubs/standin] [market start "MM/dd/yyyy HH:mm:ss"]
	public static void main(String[] a) throws Exception {
		int port = a.length > 0 ? Integer.parseInt(a[0]) : 18080;
		dir = a.length > 1 ? a[1] : "stubs/standin";
		Market.init(a.length > 2 ? a[2] : null);
		for (String l : Files.readAllLines(Paths.get(dir, "accounts.txt"))) {
			String[] f = l.split("\\*");
			if (f.length == 3)
				ACC.put(f[0].toLowerCase(), f);
		}
		t0 = Market.now();
		int n = 0;
		for (String l : Files.readAllLines(Paths.get(dir, "news.txt"), StandardCharsets.UTF_8)) {
			String[] f = l.split("\\*", 2);
			if (f.length < 2)
				continue;
			long t = t0 - Long.parseLong(f[0].trim()) * 60;
			news += ++n + "*" + java.time.LocalDateTime.ofEpochSecond(t, 0, java.time.ZoneOffset.UTC)
					.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() + "*" + Market.fmt(t) + "*" + f[1] + "\n";
		}
		ServerSocket ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("StandInServer on port " + port + ", market time " + Market.fmt(t0));
		while (true) {
			Socket s = ss.accept();
			new Thread(() -> serve(s)).start();
		}
	}

	static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int c; (c = in.read()) != '\n'; b.append((char) c))
			if (c < 0)
				return b.length() == 0 ? null : b.toString();
		return b.toString().replace("\r", "");
	}

	static void serve(Socket s) {
		try (s) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String r = line(in), h;
			if (r == null)
				return;
			long len = 0;
			while ((h = line(in)) != null && !h.isEmpty())
				if (h.toLowerCase().startsWith("content-length:"))
					len = Long.parseLong(h.substring(15).trim());
			// The request body is skipped, not parsed, so only the query string reaches route and
			// any parameters sent in a form body are lost; the request method is never looked at.
			in.skip(len);
			byte[] body;
			try {
				body = route(r.split(" ")[1]);
			} catch (Exception e) {
				e.printStackTrace();
				body = new byte[0];
			}
			OutputStream o = s.getOutputStream();
			o.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			o.write(body);
			o.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// as the client's Global.deCode: %XX and #XXXX
	static String dec(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int w = c == '%' ? 2 : c == '#' ? 4 : 0;
			if (w > 0 && i + w < s.length() && s.substring(i + 1, i + 1 + w).matches("[0-9A-Fa-f]+")) {
				c = (char) Integer.parseInt(s.substring(i + 1, i + 1 + w), 16);
				i += w;
			}
			b.append(c);
		}
		return b.toString();
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static byte[] route(String t) throws Exception {
		int i = t.indexOf("//");
		if (i >= 0 && i < 8) {
			int j = t.indexOf('/', i + 2);
			t = j < 0 ? "/" : t.substring(j);
		}
		String q = "";
		if ((i = t.indexOf('?')) >= 0) {
			q = t.substring(i + 1);
			t = t.substring(0, i);
		}
		Map<String, String> p = new HashMap<>();
		for (String kv : q.split("&"))
			if ((i = kv.indexOf('=')) > 0)
				p.put(kv.substring(0, i).toLowerCase(), dec(kv.substring(i + 1)));
		String name = t.substring(t.lastIndexOf('/') + 1), n = name.toLowerCase();
		if ((i = t.indexOf("AAA/AAA")) >= 0) {
			String s = t.substring(0, i);
			return out(Market.quotes(s.substring(s.length() - (s.length() - 1) / 17 * 17)));
		}
		if (n.contains("detect")) // the signal writers' watchdogs, polled twice a second: the market time, not logged
			return out(Market.fmt(Market.now()));
		System.out.println(Market.fmt(Market.now()) + " " + t + (q.isEmpty() ? "" : "?" + q));
		if (n.matches("q-?\\d+"))
			return out(Signals.queue(num(n.substring(1))));
		if (t.startsWith("/PRE"))
			return out(sym(t.substring(4, 11)) < 0 ? "" : Market.ticks(sym(t.substring(4, 11)), num(t.substring(11))));
		if (n.endsWith(".dat"))
			return Market.dayFile(name);
		if (t.toLowerCase().contains("/prealert/")) {
			Path f = Paths.get(dir, "PreAlert", name);
			return Files.isRegularFile(f) ? Files.readAllBytes(f) : new byte[0];
		}
		if (n.startsWith("dxlic"))
			return out(n.equals("dxlicgetloginstatus.asp") ? "ttime=Refused" : "ReturnStatus=-1*OrderNO=-1*ttime=NULL");
		if (n.endsWith("insert.asp") || n.endsWith("select.asp") || n.endsWith("currentstatus.asp"))
			return out(signal(n, p));
		int id = at(num(p.containsKey("fx_id") ? p.get("fx_id") : p.getOrDefault("id", "0"))), ty = num(p.getOrDefault("type", "0"));
		boolean ok = id >= 0 && id < Market.SYM.length;
		switch (n) {
		case "getmarkettime.asp":
			return out(Market.fmt(Market.now()));
		case "getdfinfo.asp":
			StringBuilder b = new StringBuilder();
			for (int k = 0; k < Market.SYM.length; k++)
				b.append(k > 0 ? "!" : "").append(ID[k]).append('*').append(Market.SYM[k])
						.append(k < Market.SYM.length - 1 ? "*0*1*1*1" : "*0*0*0*0");
			return out(b.toString());
		case "newgetlogindonemt.asp": // the member has bought no product
			String[] a = ACC.get(p.getOrDefault("uname", "").toLowerCase());
			return out(a != null && a[1].equals(p.get("password")) ? a[2] + "*PRODID=0" : "-1");
		case "fxcmgetliveintraday.asp":
		case "getliveintraday.asp":
		case "getinterday.asp":
		case "getticcnt.asp":
		case "getinterdaytic.asp":
			return out(ok ? Market.hist(id, ty) : "");
		case "fxcmgetintradaybefore.asp":
		case "getintradaybefore.asp":
		case "getinterdaybefore.asp":
			return out(ok ? Market.before(id, ty, p.getOrDefault("time", p.get("date")), num(p.getOrDefault("ticks", p.get("days")))) : "");
		case "fxcmgetintradayafter.asp":
		case "memgetintradayafter.asp":
		case "memgetdelayintradayafter.asp":
			i = sym(p.getOrDefault("symbol", ""));
			return out(i < 0 ? "" : Market.after(i, ty == 0 ? 101 : ty, p.get("time")));
		case "fxcmgetlivefx.asp":
		case "getlivefx.asp":
			return out(ok ? Market.live(id) : "");
		case "gethistintraday.asp":
			return out(ok ? Market.range(id, Math.max(1, num(p.get("gap"))), p.get("btime"), p.get("etime")) : "");
		case "getdayfx.asp":
			return out(Market.dayOHL(p.getOrDefault("symbol", "")));
		case "dxgetchartsetting.asp":
		case "dxgetinsertchartsetting.asp":
		case "dxgetdeletechartsetting.asp":
			return out(template(n, p));
		case "sendemail.asp":
		case "sendemail2.asp": // recorded, not sent
			MAILS.add(p);
			System.out.println("MAIL " + p);
			return out("OK");
		case "dsisignalstatus.asp":
			return out(Signals.status());
		case "prosigsignallist.asp":
			return out(Signals.list());
		case "getcompuchartlight.asp":
			return out(ok ? Signals.lights(id) : "");
		case "dxmsgget.asp":
			return out(Signals.messages(num(p.getOrDefault("messageid", "0"))));
		case "compudisclaimer.htm": // the CompuSignal disclaimer: the stand-in's own notice
			return Files.readAllBytes(Paths.get(dir, "CompuDisclaimer.txt"));
		case "getnews.asp":
			return out(news);
		case "newslogin.asp":
			return out("OK");
		}
		return new byte[0];
	}

	// the symbol of a feed id, -1 for none
	static int at(int id) {
		for (int k = 0; k < ID.length; k++)
			if (ID[k] == id)
				return k;
		return -1;
	}

	static int sym(String s) {
		return Market.idx(s);
	}

	static byte[] out(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	// chart templates per member: list names, read one, store (in chunks by orderno), delete
	static String template(String n, Map<String, String> p) {
		synchronized (TPL) {
			Map<String, String> m = TPL.computeIfAbsent(p.getOrDefault("mbr_id", ""), k -> new LinkedHashMap<>());
			String s = p.get("setting_name");
			if (n.equals("dxgetchartsetting.asp"))
				return s == null ? String.join("*", m.keySet()) + "\r\n" : m.getOrDefault(s, ""); // an empty list is an empty line
			if (n.equals("dxgetdeletechartsetting.asp"))
				m.remove(s);
			else
				m.put(s, (num(p.getOrDefault("orderno", "0")) > 0 ? m.getOrDefault(s, "") : "") + p.getOrDefault("setting", ""));
			return "OK";
		}
	}

	// signals kept per family (DSISignal, ProSig, Trainer, TrainerPro, BullFXSignal, BullFXLight, ...): an insert answers its
	// id, a select each match, a current status the latest match per symbol and interval
	static String signal(String n, Map<String, String> p) {
		String f = n.replaceAll("(insert|select|currentstatus)\\.asp$", ""), st = p.get("stime"), et = p.get("etime");
		synchronized (SIG) {
			if (n.endsWith("insert.asp")) {
				p.put("#f", f);
				// Ids are the store's size plus one, so they are shared across all signal families
				// and start again from 1 after a restart.
				p.put("#id", "" + (SIG.size() + 1));
				p.putIfAbsent("type", p.getOrDefault("interval", "0"));
				SIG.add(p);
				return p.get("#id");
			}
			Map<String, Map<String, String>> r = new LinkedHashMap<>();
			for (Map<String, String> s : SIG) {
				int iv = num(s.get("type")), ty = num(p.getOrDefault("type", "-1"));
				long tm = Signals.time(s);
				if (s.get("#f").equals(f) && (!p.containsKey("fx_id") || p.get("fx_id").equals(s.get("fx_id")))
						&& (ty < 0 || ty == iv || ty == iv * 60) && (st == null || tm >= Market.parse(st))
						&& (et == null || tm <= Market.parse(et))) {
					String k = n.endsWith("select.asp") ? s.get("#id") : s.get("fx_id") + "/" + iv;
					if (!r.containsKey(k) || tm >= Signals.time(r.get(k))) // the latest by time
						r.put(k, s);
				}
			}
			List<String> l = new ArrayList<>();
			for (Map<String, String> s : r.values())
				l.add(f.equals("bullfxlight") ? s.get("l1") + "*" + s.get("l2") + "*" + s.get("l3")
						: "100*" + s.get("fx_id") + "|101*" + s.get("type") + "|508*" + s.get("time")
								+ (s.containsKey("comment") ? "|509*" + s.get("comment").replaceAll("[|!*\r\n]", "") : "") + "|603*" + s.get("direction")
								+ "|602*" + s.get("price") + "|506*" + s.get("#id"));
			return f.equals("bullfxlight") ? (l.isEmpty() ? "" : l.get(l.size() - 1)) : String.join("!", l);
		}
	}
}
