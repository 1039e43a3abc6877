/*
 * Stand-in for the two stats web services that the app reads, both long gone: the JSON API of
 * api.bfbcs.com (GET /api/<pc|360|ps3>?players=<name>&fields=all) and the HTML stats pages of
 * bfbc2.elxx.net (GET /stats/<pc|360|ps3>/<name>). Both answers are rendered on each request from
 * stubs/players.json; a player with a "queue" entry is being updated. It listens on this machine's
 * loopback, port 80, and stubs/hosts leads the two host names there.
 */
package statsservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsServer {
	/** The players data file; a test may point it at a copy of its own. */
	public static File data = new File("stubs/players.json");
	/** How many bytes of each reply are sent before the connection drops, for a test; -1 sends all. */
	public static int cutAfter = -1;
	private static HttpServer server;
	private static final String NOT_FOUND = "Sorry, we could not find your stats.";
	private static final String QUEUED = "Your detailed stats are currently being updated.";
	private static final String[] KIT_STATS = { "assault", "demo", "support", "recon" };
	private static final String[] KIT_OWNERS = { "assault", "demo", "medic", "recon", "all" };
	private static final String[] KIT_TITLES = { "Assault", "Engineer", "Medic", "Recon", "All Kits" };

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/api/", exchange -> {
			String[] path = exchange.getRequestURI().getPath().split("/");
			reply(exchange, "application/json", api(path[2], query(exchange, "players")));
		});
		server.createContext("/stats/", exchange -> {
			String[] path = exchange.getRequestURI().getPath().split("/", 4);
			reply(exchange, "text/html", page(path[2], path[3]));
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	private static String query(HttpExchange exchange, String name) {
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].equals(name))
				return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
		}
		return "";
	}

	private static void reply(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes, 0, (cutAfter < 0) ? bytes.length : cutAfter);
		}
	}

	/** The player of that name and platform in the data file, read anew each time, or null. */
	static JSONObject find(String platform, String name) {
		try {
			JSONArray players = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
					.getJSONArray("players");
			for (int i = 0; i < players.length(); i++) {
				JSONObject player = players.getJSONObject(i);
				if (player.getString("name").equals(name) && player.getString("platform").equals(platform))
					return player;
			}
			return null;
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("cannot read " + data, e);
		}
	}

	static String api(String platform, String name) {
		JSONObject player = find(platform, name);
		JSONArray found = new JSONArray();
		JSONArray unknown = new JSONArray();
		try {
			if (player != null && player.has("queue")) {
				unknown.put(new JSONObject().put("name", name).put("queue", player.get("queue")));
			} else if (player != null) {
				player.remove("platform");
				found.put(player);
			}
			return new JSONObject().put("players", found).put("players_unknown", unknown)
					.put("found", found.length()).put("cache_hits", 0).put("time", 0.01).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static String page(String platform, String name) {
		JSONObject p = find(platform, name);
		StringBuilder html = new StringBuilder("<html><head><title>Stats</title></head><body>\n");
		if (p == null) {
			html.append("<p>").append(NOT_FOUND).append("</p>\n");
		} else {
			if (p.has("queue"))
				html.append("<p class=\"notice\">").append(QUEUED).append("</p>\n");
			JSONObject general = section(p, "general");
			int time = (int) p.optDouble("time", 0);
			html.append("<div class=\"soldiername\"><span>Soldier</span><h1>").append(escape(name)).append("</h1></div>\n");
			html.append("<div class=\"rank\"><img src=\"/img/ranks/").append(p.optInt("rank", 1)).append(".png\"/><span>")
					.append(escape(p.optString("rank_name", ""))).append("</span></div>\n");
			html.append("<div class=\"icons\"><img src=\"/img/veteran/").append(p.optInt("veteran", 0)).append(".png\"/></div>\n");
			html.append("<div class=\"big stats\">").append(list("Score", number(p.optInt("score")), "Kills", number(p.optInt("kills")),
					"Deaths", number(p.optInt("deaths")), "K/D", ratio(p.optInt("kills"), p.optInt("deaths")), "Time", time(time)))
					.append("</div>\n");
			html.append("<div class=\"stats\">").append(list("Team", number(general.optInt("sc_team")),
					"Squad", number(general.optInt("sc_squad")), "Objective", number(general.optInt("sc_objective")),
					"Vehicle", number(general.optInt("sc_vehicle")), "Skill", number(general.optInt("skill")),
					"Score/Min", ratio(p.optInt("score") * 60, time), "Dog Tags", number(general.optInt("dogt"))))
					.append("</div>\n");
			html.append("<div class=\"stats\">").append(list("Rounds", number(general.optInt("games")),
					"Wins", number(general.optInt("wins")), "Losses", number(general.optInt("losses")))).append("</div>\n");
			kits(html, section(p, "kits"));
			JSONObject weapons = section(p, "weapons");
			for (int kit = 0; kit < 5; kit++)
				items(html, weapons, kit, "weapons", kit == 4 ? 0 : -1);
			items(html, weapons, 4, "weapons", 1);
			JSONObject gadgets = section(p, "gadgets");
			for (int kit = 0; kit < 5; kit++)
				items(html, gadgets, kit, "gadgets", -1);
		}
		return html.append("</body></html>\n").toString();
	}

	private static void kits(StringBuilder html, JSONObject kits) {
		int score = 0, kills = 0, deaths = 0;
		for (int i = 0; i < KIT_STATS.length; i++) {
			JSONObject kit = section(kits, KIT_STATS[i]);
			score += kit.optInt("score");
			kills += kit.optInt("kills");
			deaths += kit.optInt("deaths");
			html.append("<div class=\"class-").append(i).append("\">").append(KIT_TITLES[i]).append("</div>");
			html.append("<div class=\"classstats\">").append(list("Score", number(kit.optInt("score")),
					"Kills", number(kit.optInt("kills")), "Deaths", number(kit.optInt("deaths")),
					"K/D", ratio(kit.optInt("kills"), kit.optInt("deaths")), "Time", time(kit.optInt("time"))))
					.append("</div>\n");
		}
		html.append("<div class=\"class-4\">").append(KIT_TITLES[4]).append("</div><div class=\"classstats\">")
				.append(list("Score", number(score), "Kills", number(kills), "Deaths", number(deaths))).append("</div>\n");
	}

	/**
	 * One kit's container of weapons or gadgets, unlocked items first. All kits' weapons are split
	 * over two containers: half 0 holds the first half of them, half 1 the rest; -1 takes all.
	 */
	private static void items(StringBuilder html, JSONObject items, int kit, String kind, int half) {
		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = items.keys(); it.hasNext();) {
			String key = it.next();
			if (section(items, key).optString("kit").equals(KIT_OWNERS[kit]))
				keys.add(key);
		}
		if (half >= 0) {
			int middle = (keys.size() + 1) / 2;
			keys = (half == 0) ? keys.subList(0, middle) : keys.subList(middle, keys.size());
		}
		html.append("<div class=\"kit").append(kit).append("-").append(kind).append(half == 1 ? "-2" : "").append("\"><ul>");
		StringBuilder locked = new StringBuilder();
		for (String key : keys) {
			JSONObject item = section(items, key);
			String image = "<img src=\"/img/" + kind + "/" + key + ".png\"/>" + key.toUpperCase(Locale.US);
			if (item.optInt("unlocked", 1) == 0) {
				locked.append("<li class=\"weapon locked\">").append(image).append("</li>");
				continue;
			}
			html.append("<li class=\"weapon\">").append(image).append(stars(section(item, "stars")));
			if (kind.equals("weapons"))
				html.append(weaponStats(item));
			else
				html.append(gadgetStats(key, item));
			html.append("</li>");
		}
		html.append(locked).append("</ul></div>\n");
	}

	/** The highest tier's picture, then its count as text when a gold or platinum count is over 1. */
	private static String stars(JSONObject stars) {
		String[] keys = { "plat", "gold", "silv", "bron" };
		String[] names = { "Platinum", "Gold", "Silver", "Bronze" };
		for (int i = 0; i < keys.length; i++) {
			int count = stars.optInt(keys[i]);
			if (count > 0)
				return "<img src=\"/img/stars/" + keys[i] + ".png\" alt=\"" + names[i] + "\"/>"
						+ ((i < 2 && count > 1) ? Integer.toString(count) : "");
		}
		return "<img src=\"/img/stars/none.png\" alt=\"-\"/>";
	}

	private static String weaponStats(JSONObject w) {
		String unused = (w.optInt("kills") == 0 && w.optInt("seconds") == 0) ? "<span class=\"weapon-unused\"></span>" : "";
		return unused + list("Kills", number(w.optInt("kills")), "Headshots", number(w.optInt("headshots")),
				"Accuracy", percent(w.optInt("shots_hit"), w.optInt("shots_fired")), "Time", time(w.optInt("seconds")));
	}

	private static String gadgetStats(String key, JSONObject g) {
		for (String supply : new String[] { "resupplies", "heals", "revives", "repairs" })
			if (g.has(supply))
				return list(Character.toUpperCase(supply.charAt(0)) + supply.substring(1), number(g.optInt(supply)));
		if (g.has("spot_assists"))
			return list("Spot Assists", number(g.optInt("spot_assists")), "Deployed", number(g.optInt("shots_fired")));
		if (g.has("kills") && g.has("headshots"))
			return list("Kills", number(g.optInt("kills")), "Headshots", number(g.optInt("headshots")),
					"Accuracy", percent(g.optInt("shots_hit"), g.optInt("shots_fired")));
		if (g.has("kills") && g.has("shots_fired"))
			return list("Kills", number(g.optInt("kills")), key.equals("mst") ? "Times Called" : "Mines Placed",
					number(g.optInt("shots_fired")));
		if (g.has("kills"))
			return list("Kills", number(g.optInt("kills")));
		if (g.has("shots_hit"))
			return list("Darts Planted", number(g.optInt("shots_hit")), "Darts Fired", number(g.optInt("shots_fired")));
		return "";
	}

	private static JSONObject section(JSONObject parent, String key) {
		JSONObject child = parent.optJSONObject(key);
		return (child == null) ? new JSONObject() : child;
	}

	private static String list(String... labelsAndValues) {
		StringBuilder dl = new StringBuilder("<dl>");
		for (int i = 0; i < labelsAndValues.length; i += 2)
			dl.append("<dt>").append(labelsAndValues[i]).append("</dt><dd>").append(labelsAndValues[i + 1]).append("</dd>");
		return dl.append("</dl>").toString();
	}

	private static String number(int value) {
		return String.format(Locale.US, "%,d", value);
	}

	private static String ratio(int a, int b) {
		return String.format(Locale.US, "%.2f", (b == 0) ? 0.0 : (double) a / b);
	}

	private static String percent(int hits, int fired) {
		return String.format(Locale.US, "%.1f%%", (fired == 0) ? 0.0 : 100.0 * hits / fired);
	}

	private static String time(int seconds) {
		return String.format(Locale.US, "%dd %dh %dm %ds", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
