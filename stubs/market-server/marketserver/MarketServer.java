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
        for (String minute : new String[]{"minute", "HkMinute", "UsMinute"}) {
            routes.put("/ifzqgtimg/appstock/app/" + minute + "/query", this::minute);
        }
        for (String kline : new String[]{"newkline/newkline", "newfqkline/get", "hkfqkline/get", "usfqkline/get"}) {
            routes.put("/ifzqgtimg/appstock/app/" + kline, this::kline);
        }
        routes.put("/cgi/cgi-bin/appstockshow/query", this::watchlist);
        routes.put("/ifzqgtimg/appstock/app/mktHs/index", this::hsMarket);
        routes.put("/cgi/cgi-bin/market/hs/index", this::hsUpDown);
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

    // ---- the day so far, computed from the minutes ----

    /** A stock's day: its minutes (none: the previous close, nothing traded), volumes in shares. */
    static final class Day {
        double last;
        double open;
        double high;
        double low;
        double amount;
        long volume;
        long outer;

        Day(Stock s) {
            last = open = high = low = s.prevClose;
            for (int i = 0; i < s.prices.size(); i++) {
                double price = s.prices.get(i);
                long vol = s.volumes.get(i);
                if (i == 0) {
                    open = high = low = price;
                } else if (price >= s.prices.get(i - 1)) {
                    outer += vol; // traded at or above the minute before: bought actively
                }
                high = Math.max(high, price);
                low = Math.min(low, price);
                last = price;
                volume += vol;
                amount += price * vol;
            }
        }
    }

    Stock find(String code) {
        String key = code.toLowerCase(Locale.US);
        return stocks.get(key.startsWith("us.") ? "us" + key.substring(3) : key);
    }

    /** The minutes of the stock's trading day (HHMM): A shares 0930-1130 and 1301-1500, HK to 1600 with a lunch break, US 0930-1600. */
    static List<String> times(Stock s) {
        int[][] sessions = s.market().equals("hk") ? new int[][]{{930, 1200}, {1301, 1600}}
                : s.market().equals("us") ? new int[][]{{930, 1600}} : new int[][]{{930, 1130}, {1301, 1500}};
        List<String> times = new ArrayList<>();
        for (int[] session : sessions) {
            for (int t = session[0]; t <= session[1]; t = t % 100 == 59 ? t + 41 : t + 1) {
                times.add(String.format(Locale.US, "%04d", t));
            }
        }
        return times.subList(0, Math.min(times.size(), s.prices.size()));
    }

    static boolean aShareMarket(Stock s) {
        return s.market().equals("sh") || s.market().equals("sz");
    }

    /** Volumes as the app reads them: A-share markets in lots of 100 shares, HK and US in shares. */
    static long lots(Stock s, long shares) {
        return aShareMarket(s) ? shares / 100 : shares;
    }

    static String price(Stock s, double value) {
        return String.format(Locale.US, "%." + s.decimals + "f", value);
    }

    static String two(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** The time of the quote: the day's last minute. */
    String time(Stock s) {
        List<String> times = times(s);
        return date.replace("-", "") + (times.isEmpty() ? "1500" : times.get(times.size() - 1)) + "00";
    }

    static String percent(double part, double whole) {
        return whole == 0 ? "" : two(part / whole * 100);
    }

    /** Change in the last five minutes, in percent (涨速). */
    static double riseSpeed(Stock s) {
        int n = s.prices.size();
        return n > 5 ? (s.prices.get(n - 1) / s.prices.get(n - 6) - 1) * 100 : 0;
    }

    /** The volume per minute against that of the last five days (量比). */
    static double volumeRatio(Stock s, Day day) {
        int n = s.bars.size();
        double past = 0;
        for (int i = Math.max(0, n - 5); i < n; i++) {
            past += Double.parseDouble(s.bars.get(i)[5]);
        }
        int minutes = s.prices.size();
        return past == 0 || minutes == 0 ? 0 : day.volume / (double) minutes / (past / Math.min(5, n) / times(s).size());
    }

    /** The price limits of an A share or fund: 20% on the STAR and ChiNext boards, else 10%; none for an index. */
    static String[] limits(Stock s) {
        if (!aShareMarket(s) || s.type.equals("ZS")) {
            return new String[]{"", ""};
        }
        double ratio = s.type.endsWith("KCB") || s.type.endsWith("CYB") ? 0.2 : 0.1;
        return new String[]{price(s, s.prevClose * (1 + ratio)), price(s, s.prevClose * (1 - ratio))};
    }

    /** The lowest and highest price of the bars and the day (52 weeks as far as the data goes). */
    static double[] range(Stock s, Day day) {
        double[] range = {day.low, day.high};
        for (String[] bar : s.bars) {
            range[0] = Math.min(range[0], Double.parseDouble(bar[4]));
            range[1] = Math.max(range[1], Double.parseDouble(bar[3]));
        }
        return range;
    }

    /** The quote array (StockDataParser.parseHsQuoteArray, parseHkRealtimeDirect, parseUsRealtime read it by index). */
    String[] quoteArray(Stock s) {
        Day day = new Day(s);
        String market = s.market();
        String[] q = new String[market.equals("us") ? 53 : 65];
        java.util.Arrays.fill(q, "");
        q[0] = market.equals("sh") ? "1" : market.equals("sz") ? "51" : market.equals("hk") ? "100" : "200";
        q[1] = s.name;
        q[2] = s.symbol();
        q[3] = price(s, day.last);
        q[4] = price(s, s.prevClose);
        q[5] = price(s, day.open);
        q[6] = String.valueOf(lots(s, day.volume));
        q[7] = String.valueOf(lots(s, day.outer));
        q[8] = String.valueOf(lots(s, day.volume - day.outer));
        q[30] = time(s);
        q[31] = price(s, day.last - s.prevClose);
        q[32] = percent(day.last - s.prevClose, s.prevClose);
        q[33] = price(s, day.high);
        q[34] = price(s, day.low);
        q[35] = market.equals("us") ? "" : market.equals("hk") ? price(s, day.last)
                : price(s, day.last) + "/" + lots(s, day.volume) + "/" + Math.round(day.amount);
        q[36] = q[6];
        q[37] = two(day.amount / 1e4);
        q[38] = percent(day.volume, s.floatShares);
        q[43] = percent(day.high - day.low, s.prevClose);
        String floatCap = s.floatShares == 0 ? "" : two(day.last * s.floatShares / 1e8);
        String totalCap = s.totalShares == 0 ? "" : two(day.last * s.totalShares / 1e8);
        double[] range = range(s, day);
        if (aShareMarket(s)) {
            q[41] = q[33];
            q[42] = q[34];
            q[44] = floatCap;
            q[45] = totalCap;
            String[] limits = limits(s);
            q[47] = limits[0];
            q[48] = limits[1];
            q[49] = two(volumeRatio(s, day));
            q[51] = day.volume == 0 ? "" : price(s, day.amount / day.volume);
        } else if (market.equals("hk")) {
            q[41] = q[33];
            q[42] = q[34];
            q[37] = String.valueOf(Math.round(day.amount)); // HK turnover in dollars
            q[44] = floatCap;
            q[45] = totalCap;
            q[46] = s.english;
            q[48] = price(s, range[1]);
            q[49] = price(s, range[0]);
            q[59] = q[38];
        } else {
            q[44] = floatCap;
            q[45] = totalCap;
            q[46] = s.english;
            q[48] = price(s, range[1]);
            q[49] = price(s, range[0]);
        }
        return q;
    }

    /** The markets' state at the time of the data: the day's minutes are all there, so each has closed. */
    String marketState() {
        return date + " 16:00:00|NEWSH_close_已收盘|NEWSZ_close_已收盘|NEWHK_close_已收盘|NEWUS_close_已收盘";
    }

    String qt(String code, Stock s) {
        return "{\"market\":" + quote(marketState()) + "," + quote(code) + ":" + array(quoteArray(s)) + "}";
    }

    // ---- the stock page: minute chart with the quote, K-lines (StockDataCallCenter's builders) ----

    /** The day's minutes ("HHMM price cumulativeVolume", StockDataParser.parseMinuteData) and the quote. */
    String minute(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        Stock s = find(code);
        StringBuilder body = new StringBuilder("{\"code\":0,\"msg\":\"\",\"data\":{");
        if (s != null) {
            List<String> lines = new ArrayList<>();
            long volume = 0;
            List<String> times = times(s);
            for (int i = 0; i < times.size(); i++) {
                volume += s.volumes.get(i);
                lines.add(times.get(i) + " " + price(s, s.prices.get(i)) + " " + lots(s, volume));
            }
            body.append(quote(code)).append(":{\"qt\":").append(qt(code, s))
                    .append(",\"data\":{\"date\":").append(quote(date.replace("-", "")))
                    .append(",\"data\":").append(array(lines.toArray(new String[0]))).append("}}");
        }
        return body.append("}}").toString();
    }

    /** The daily bars with the day's own bar, as [date, open, close, high, low, volume in shares]. */
    List<String[]> dailyBars(Stock s) {
        List<String[]> bars = new ArrayList<>(s.bars);
        if (!s.prices.isEmpty()) {
            Day day = new Day(s);
            bars.add(new String[]{date, price(s, day.open), price(s, day.last), price(s, day.high), price(s, day.low), String.valueOf(day.volume)});
        }
        return bars;
    }

    /** The bars of a week or month: each group's first open, last close, extremes and summed volume, dated by its last day. */
    List<String[]> group(List<String[]> days, String period) {
        List<String[]> bars = new ArrayList<>();
        String key = null;
        for (String[] d : days) {
            java.time.LocalDate date = java.time.LocalDate.parse(d[0]);
            String k = period.equals("week") ? date.with(java.time.DayOfWeek.MONDAY).toString() : d[0].substring(0, 7);
            if (!k.equals(key)) {
                bars.add(d.clone());
                key = k;
            } else {
                String[] bar = bars.get(bars.size() - 1);
                bar[0] = d[0];
                bar[2] = d[2];
                bar[3] = Double.parseDouble(d[3]) > Double.parseDouble(bar[3]) ? d[3] : bar[3];
                bar[4] = Double.parseDouble(d[4]) < Double.parseDouble(bar[4]) ? d[4] : bar[4];
                bar[5] = String.valueOf(Long.parseLong(bar[5]) + Long.parseLong(d[5]));
            }
        }
        return bars;
    }

    /**
     * K-line rows for param=code,period,startDate,endDate,count[,qfq|hfq]: the last count bars of
     * the period (day, week, month) dated from the start and up to the end date where given.
     */
    String kline(Map<String, String> p) {
        String[] f = p.getOrDefault("param", "").split(",", -1);
        if (f.length < 5 || !(f[1].equals("day") || f[1].equals("week") || f[1].equals("month"))) {
            return null;
        }
        Stock s = find(f[0]);
        StringBuilder body = new StringBuilder("{\"code\":0,\"msg\":\"\",\"data\":{");
        if (s != null) {
            List<String[]> bars = f[1].equals("day") ? dailyBars(s) : group(dailyBars(s), f[1]);
            List<String> rows = new ArrayList<>();
            for (String[] bar : bars) {
                if ((f[2].isEmpty() || bar[0].compareTo(f[2]) >= 0) && (f[3].isEmpty() || bar[0].compareTo(f[3]) <= 0)) {
                    rows.add(array(bar[0], bar[1], bar[2], bar[3], bar[4], String.valueOf(lots(s, Long.parseLong(bar[5])))));
                }
            }
            rows = rows.subList(Math.max(0, rows.size() - Integer.parseInt(f[4])), rows.size());
            String fq = f.length > 5 ? f[5] : "";
            body.append(quote(f[0])).append(":{").append(quote(fq + f[1])).append(":[").append(String.join(",", rows))
                    .append("],\"qt\":").append(qt(f[0], s)).append("}");
        }
        return body.append("}}").toString();
    }

    // ---- the watchlist's rows (DataRequestCallCenter.doRefreshStockDataByJson, ResponseDataParser) ----

    String watchlist(Map<String, String> p) {
        List<String> rows = new ArrayList<>();
        for (String code : p.getOrDefault("code", "").split("\\|")) {
            Stock s = code.isEmpty() ? null : find(code);
            if (s != null) {
                Day day = new Day(s);
                rows.add("{\"code\":" + quote(code) + ",\"name\":" + quote(s.name) + ",\"type\":" + quote(s.type)
                        + ",\"zxj\":" + quote(price(s, day.last)) + ",\"zd\":" + quote(price(s, day.last - s.prevClose))
                        + ",\"zdf\":" + quote(percent(day.last - s.prevClose, s.prevClose)) + ",\"zsj\":" + quote(price(s, s.prevClose))
                        + ",\"volume\":" + quote(String.valueOf(lots(s, day.volume))) + ",\"amount\":" + quote(two(day.amount))
                        + ",\"hsl\":" + quote(percent(day.volume, s.floatShares))
                        + ",\"sz\":" + quote(s.totalShares == 0 ? "" : two(day.last * s.totalShares / 1e8))
                        + ",\"time\":" + quote(time(s)) + ",\"isdelay\":\"0\"}");
            }
        }
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[" + String.join(",", rows) + "]}}";
    }

    // ---- the markets tab's HS page (CMarketCallCenter.requestMarket, requestRealtimeUpDown) ----

    /** The A shares of the data (the rank lists and counts are of these). */
    List<Stock> aShares() {
        List<Stock> list = new ArrayList<>();
        for (Stock s : stocks.values()) {
            if (s.type.startsWith("GP-A")) {
                list.add(s);
            }
        }
        return list;
    }

    /** One row of the HS page's lists (CHSMarketHangQinRequest). */
    String hsRow(Stock s, double[] fields, String extra) {
        Day day = new Day(s);
        return "{\"code\":" + quote(s.code) + ",\"name\":" + quote(s.name) + ",\"type\":" + quote(s.type)
                + ",\"zxj\":" + quote(price(s, day.last)) + ",\"zd\":" + quote(price(s, day.last - s.prevClose))
                + ",\"zdf\":" + quote(two(fields[0])) + ",\"hsl\":" + quote(s.floatShares == 0 ? "" : two(fields[1]))
                + ",\"cje\":" + quote(two(fields[2])) + ",\"zs\":" + quote(two(fields[3]))
                + ",\"zf\":" + quote(two(fields[4])) + ",\"lb\":" + quote(two(fields[5])) + extra + "}";
    }

    /** zdf, hsl, cje (in 10,000s), zs, zf, lb of a stock, the fields the rank types name. */
    static double[] rankFields(Stock s) {
        Day day = new Day(s);
        return new double[]{(day.last / s.prevClose - 1) * 100, s.floatShares == 0 ? 0 : day.volume * 100.0 / s.floatShares,
                day.amount / 1e4, riseSpeed(s), (day.high - day.low) / s.prevClose * 100, volumeRatio(s, day)};
    }

    static final List<String> RANKS = java.util.Arrays.asList("zdf", "hsl", "cje", "zs", "zf", "lb");

    /** Up, flat and down counts of the A shares whose code starts with the prefix ("" for all). */
    int[] upFlatDown(String prefix) {
        int[] counts = new int[3];
        for (Stock s : aShares()) {
            if (s.code.startsWith(prefix)) {
                double change = new Day(s).last - s.prevClose;
                counts[change > 0 ? 0 : change == 0 ? 1 : 2]++;
            }
        }
        return counts;
    }

    /** The index row (zs, with each exchange's up/flat/down), the A shares ranked by the type asked (df: falls first), and the counts (zdp). */
    String hsMarket(Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        List<String> indices = new ArrayList<>();
        for (Stock s : stocks.values()) {
            if (s.type.equals("ZS") && aShareMarket(s)) {
                int[] c = upFlatDown(s.market());
                indices.add(hsRow(s, rankFields(s), ",\"z\":\"" + c[0] + "\",\"p\":\"" + c[1] + "\",\"d\":\"" + c[2] + "\""));
            }
        }
        int field = RANKS.indexOf(type.equals("df") ? "zdf" : type);
        StringBuilder body = new StringBuilder("{\"code\":0,\"msg\":\"\",\"data\":{\"zs\":[" + String.join(",", indices) + "]");
        if (field >= 0) {
            List<Stock> ranked = aShares();
            ranked.sort((a, b) -> Double.compare(rankFields(b)[field], rankFields(a)[field]) * (type.equals("df") ? -1 : 1));
            List<String> rows = new ArrayList<>();
            for (Stock s : ranked) {
                rows.add(hsRow(s, rankFields(s), ""));
            }
            body.append(",\"data\":[").append(String.join(",", rows)).append("]");
        }
        int[] c = upFlatDown("");
        return body.append(",\"zdp\":[").append(c[0]).append(',').append(c[1]).append(',').append(c[2]).append("]}}").toString();
    }

    /** The HS page's up/down board: the counts, the change distribution, the STAR board's leader and the turnover. */
    String hsUpDown(Map<String, String> p) {
        String[] labels = {"涨停", "5%以上", "0-5%", "平盘", "0-5%", "5%以下", "跌停"};
        int[] buckets = new int[labels.length];
        int[] c = upFlatDown("");
        double amount = 0;
        Stock star = null;
        double starChange = 0;
        for (Stock s : aShares()) {
            Day day = new Day(s);
            amount += day.amount;
            String[] limits = limits(s);
            double change = (day.last / s.prevClose - 1) * 100;
            buckets[price(s, day.last).equals(limits[0]) ? 0 : change > 5 ? 1 : change > 0 ? 2 : change == 0 ? 3
                    : price(s, day.last).equals(limits[1]) ? 6 : change >= -5 ? 4 : 5]++;
            if (s.type.endsWith("KCB") && (star == null || change > starChange)) {
                star = s;
                starChange = change;
            }
        }
        List<String> detail = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            detail.add("{\"section\":" + quote(labels[i]) + ",\"count\":" + buckets[i] + ",\"flag\":" + Integer.signum(3 - i) + "}");
        }
        String body = "{\"code\":0,\"msg\":\"\",\"data\":{\"ups_downs_dsb\":{\"up_count\":" + c[0] + ",\"flat_count\":" + c[1]
                + ",\"down_count\":" + c[2] + ",\"suspension_count\":0,\"up_limit_count\":" + buckets[0]
                + ",\"down_limit_count\":" + buckets[6] + ",\"detail\":[" + String.join(",", detail) + "]}";
        if (star != null) {
            Day day = new Day(star);
            body += ",\"ksh\":{\"code\":" + quote(star.code) + ",\"name\":" + quote(star.name) + ",\"zxj\":"
                    + quote(price(star, day.last)) + ",\"zdf\":" + quote(two(starChange)) + "}";
        }
        return body + ",\"cntdown_sec\":0,\"turnover_dsb\":{\"all\":{\"amount\":" + Math.round(amount) + "}}}}";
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
