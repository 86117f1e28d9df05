package marketserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the market-data backend, which no machine here reaches: a small HTTP server on a
 * loopback port (JDK's com.sun.net.httpserver) that answers the app's quote requests from its own
 * data file (market-data.txt beside this file) and the request. Every answer is computed: the quote
 * from the day's minutes and the previous close, the K-line rows for the range asked, the rank lists
 * sorted by the field asked, the search hits by matching the stocks' codes, names and pinyin. A code
 * the data does not hold is left out; a path it does not serve answers 404. The app reaches it
 * through its host rules (TPHostDelegate.bindHostRules: https://gw.market.example ->
 * http://127.0.0.1:PORT).
 */
public final class MarketServer {

    /** The data file, relative to the project root (the tests' working folder). */
    public static final File DATA = new File("stubs/market-server/market-data.txt");

    /** One stock of the data file. */
    static final class Stock {
        String code;
        String name;
        String pinyin;
        String type;
        String english;
        double prevClose;
        int decimals;
        long totalShares;
        long floatShares;
        final List<Double> prices = new ArrayList<>();
        final List<Long> volumes = new ArrayList<>();
        final List<String[]> bars = new ArrayList<>();

        String market() {
            return code.substring(0, 2);
        }

        String symbol() {
            return code.substring(2);
        }
    }

    final Map<String, Stock> stocks = new LinkedHashMap<>();
    String date;
    private final Map<String, Function<Map<String, String>, String>> routes = new HashMap<>();
    private HttpServer server;

    MarketServer(File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split(" ");
            if (f[0].equals("date")) {
                date = f[1];
            } else if (f[0].equals("stock")) {
                Stock s = new Stock();
                s.code = f[1];
                s.name = f[2];
                s.pinyin = f[3];
                s.type = f[4];
                s.prevClose = Double.parseDouble(f[5]);
                s.decimals = f[5].length() - f[5].indexOf('.') - 1;
                s.totalShares = Long.parseLong(f[6]);
                s.floatShares = Long.parseLong(f[7]);
                s.english = line.trim().split(" ", 9)[8];
                stocks.put(s.code, s);
            } else if (f[0].equals("min")) {
                Stock s = stocks.get(f[1]);
                for (int i = 2; i < f.length; i++) {
                    String[] pv = f[i].split("/");
                    s.prices.add(Double.parseDouble(pv[0]));
                    s.volumes.add(Long.parseLong(pv[1]));
                }
            } else if (f[0].equals("day")) {
                stocks.get(f[1]).bars.add(new String[]{f[2], f[3], f[4], f[5], f[6], f[7]});
            }
        }
        routes.put("/ifzqgtimg/appstock/smartbox/search/get", this::search);
    }

    /** Starts a server on a free loopback port with the data of the given file. */
    public static MarketServer start(File data) throws IOException {
        MarketServer market = new MarketServer(data);
        market.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        market.server.createContext("/", market::handle);
        market.server.start();
        return market;
    }

    /** The base URL the app's host rule maps its backend's host to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            readParams(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        Function<Map<String, String>, String> route = routes.get(exchange.getRequestURI().getPath());
        String body = route == null ? null : route.apply(params);
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readParams(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- the stock search (SearchCallCenter.searchKey, SearchKeyResultParserUtil) ----

    /** Whether the stock belongs to the search's market t (all, hk, gp, us, lhb, jj, ykbj). */
    private static boolean inMarket(Stock s, String t) {
        boolean aShare = s.type.startsWith("GP-A");
        boolean fund = s.type.equals("ETF") || s.type.equals("LOF") || s.type.equals("KJ");
        switch (t) {
            case "hk":
            case "us":
                return s.market().equals(t);
            case "gp":
            case "lhb":
                return aShare;
            case "jj":
                return fund;
            case "ykbj":
                return aShare || fund;
            default:
                return true;
        }
    }

    /** The stocks whose code, symbol, name or pinyin holds the query, as [market, symbol, name, english, type]. */
    String search(Map<String, String> p) {
        String key = p.getOrDefault("q", "").toLowerCase(Locale.US);
        StringBuilder hits = new StringBuilder();
        if (!key.isEmpty() && "1".equals(p.get("stock"))) {
            for (Stock s : stocks.values()) {
                if (inMarket(s, p.getOrDefault("t", "all"))
                        && (s.code.contains(key) || s.name.contains(key) || s.pinyin.contains(key))) {
                    hits.append(hits.length() == 0 ? "" : ",").append(array(s.market(), s.symbol(), s.name, s.english, s.type));
                }
            }
        }
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"stock\":[" + hits + "],\"sector\":[]}}";
    }

    // ---- JSON writing ----

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\');
            }
            b.append(c);
        }
        return b.append('"').toString();
    }

    static String array(String... values) {
        StringBuilder b = new StringBuilder("[");
        for (String v : values) {
            b.append(b.length() == 1 ? "" : ",").append(quote(v));
        }
        return b.append(']').toString();
    }
}
