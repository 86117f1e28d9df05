/*
 * Decides whether a URL's host is on the JS-bridge host allow list. loadWhiteList fills a caller's
 * list from the '&'-separated string stored under jsbridge_whitelist, or with built-in defaults
 * when nothing is stored. isUrlInWhiteList reloads that list on every call and tests the URL's
 * host against each entry through isHostMatched. filterWhiteList and addAicsHost are separate
 * helpers: one builds a reduced copy of a list, the other appends one extra host.
 */
package com.tencent.portfolio.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;

import java.util.ArrayList;

public class WebViewJSWhiteUtil {
    /**
     * Preference key whose value holds hosts joined by '&'.
     */
    private static final String JSBRIDGE_WHITE_LIST_KEY = "jsbridge_whitelist";

    /**
     * Appends to the given list and never clears it, so entries already there stay ahead of the
     * loaded ones.
     */
    public static void loadWhiteList(ArrayList<String> allowedHosts) {
        if (allowedHosts == null) {
            allowedHosts = new ArrayList<>();
        }

        String storedData = TPMultiProSharedPreferenceUtil.getString(JSBRIDGE_WHITE_LIST_KEY, "");
        // A non-empty stored value replaces the defaults entirely rather than adding to them.
        if (TextUtils.isEmpty(storedData)) {
            allowedHosts.add(".portal-one.example");
            allowedHosts.add(".wallet-hub.example");
            allowedHosts.add(".northbroker.example");
            allowedHosts.add(".eastbroker.example");
            allowedHosts.add(".rivertrade.example");
            allowedHosts.add(".southbroker.example");
            allowedHosts.add(".westbroker.example");
            allowedHosts.add("h.harbortrade.example");
            allowedHosts.add("watchlist.bridgetrade.example");
            allowedHosts.add("static.imagecdn.example");
            allowedHosts.add(".centralbroker.example");
            allowedHosts.add(".globalbroker.example");
            allowedHosts.add(".commissionhub.example");
            allowedHosts.add("app.assetportal.example");
            allowedHosts.add(".cardclearing.example");
            allowedHosts.add(".coastbroker.example");
        } else {
            // Empty segments are dropped, so "a.example&&.b.example" yields two entries.
            for (String host : storedData.split("&")) {
                if (!TextUtils.isEmpty(host)) {
                    allowedHosts.add(host);
                }
            }
        }
    }

    public static void filterWhiteList(ArrayList<String> fromList, ArrayList<String> toList) {
        if (fromList == null) {
            fromList = new ArrayList<>();
        }
        if (toList == null) {
            toList = new ArrayList<>();
        }
        // Cleared first so toList ends up holding only the filtered copy of fromList, in the same
        // order.
        toList.clear();
        for (String host : fromList) {
            if (TextUtils.isEmpty(host)) {
                continue;
            }
            // 过滤 .wallet-hub.example
            if (host.endsWith(".wallet-hub.example")) {
                continue;
            }
            // 过滤 .assetmarket.example
            if (host.endsWith(".assetmarket.example")) {
                continue;
            }
            // 过滤 www.assetexchange.example
            if (host.equals("www.assetexchange.example")) {
                continue;
            }
            toList.add(host);
        }
    }

    public static void addAicsHost(ArrayList<String> list) {
        if (list == null) {
            return;
        }
        list.add("assist.wallet-hub.example");
    }

    /**
     * For a null or empty URL, or a parse error, host stays "" and matches no entry. A URL with no
     * host gives a null host, which every iteration skips, so the result is false.
     */
    public static boolean isUrlInWhiteList(String url) {
        ArrayList<String> allowedHosts = new ArrayList<>();
        loadWhiteList(allowedHosts);
        String host = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                host = Uri.parse(url).getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int idx = 0; idx < allowedHosts.size(); ++idx) {
            if (host == null) continue;
            String allowedHost = allowedHosts.get(idx);
            if (isHostMatched(host, allowedHost)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isHostMatched(String host, String allowedHost) {
        if (TextUtils.isEmpty(allowedHost)) {
            return false;
        }
        if (allowedHost.startsWith(".")) {
            // A leading-dot entry matches subdomains only: ".wallet-hub.example" accepts
            // "a.wallet-hub.example" but not "wallet-hub.example".
            return host.endsWith(allowedHost);
        }
        // A bare entry matches itself and its subdomains, so "static.imagecdn.example" also
        // accepts "x.static.imagecdn.example". The added dot keeps "xstatic.imagecdn.example" out.
        return host.equals(allowedHost) || host.endsWith("." + allowedHost);
    }
}
