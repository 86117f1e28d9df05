/*
 * Rewrites outgoing http, https and ws URLs by swapping an old host prefix for a new one, using a
 * singleton enum whose constructor fills two lookup tables once. urlCheck is the entry point. It
 * passes through URLs that are empty, use another scheme, fall on an exempt path or already carry
 * the marker. Otherwise it replaces the longest table key found anywhere in the URL. If the
 * rewritten URL still contains a key and has a query, a marker parameter is appended so later
 * calls leave it alone. No rewrite happens unless the remote control component is present and
 * enabled.
 */
package com.tencent.foundation.connection.domain;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 域名迁移工具类
 */
public enum DomainMigrationUtil {
    INSTANCE;

    private final String TAG = "DomainMigrationUtil";

    /**
     * Keys and values both start with "//" so they match the host right after any scheme; several
     * keys share a host but add a path, and urlCheck prefers the longest contained key.
     */
    private final Map<String, String> domainMigrationMap;
    /**
     * Maps full path prefixes ending in "?" under //old01.example to the same path under
     * //old30.example; it is filled at construction like the other table.
     */
    private final Map<String, String> icpBJUrlMigrationMap;

    /**
     * Both maps exist before they are filled, and the enum constructor runs once on first access
     * to INSTANCE, so the tables are fixed from then on.
     */
    DomainMigrationUtil() {
        domainMigrationMap = new HashMap<>();
        icpBJUrlMigrationMap = new HashMap<>();

        loadDomainMigrationMap();
        loadIcpBJUrlMigrationMap();
    }

    private void loadDomainMigrationMap() {
        domainMigrationMap.put("//old01.example/group", "//group.new-site.example/group");
        domainMigrationMap.put("//old01.example", "//www.new-site.example");
        domainMigrationMap.put("//old02.example", "//www.new-site.example/sqt");
        domainMigrationMap.put("//old03.example", "//www.new-site.example"); // 自选
        domainMigrationMap.put("//old04.example", "//www.new-site.example/gu");
        domainMigrationMap.put("//old05.example", "//www.new-site.example/sqt");// 行情
        domainMigrationMap.put("//old06.example", "//www.new-site.example/sqt");// 行情
        domainMigrationMap.put("//old07.example", "//www.new-site.example");
        // This target is itself a key, which is the case where urlCheck appends the marker after
        // rewriting, provided the URL has a query.
        domainMigrationMap.put("//old08.example", "//old04.example");
        domainMigrationMap.put("//old09.example", "//act.new-site.example");// 活动
        domainMigrationMap.put("//old10.example", "//www.new-site.example/bisheng");
        domainMigrationMap.put("//old11.example", "//cdn.new-site.example/cos");
        domainMigrationMap.put("//old12.example", "//cdn.new-site.example"); // 静态资源
        domainMigrationMap.put("//old13.example", "//cdn.new-site.example"); // 静态资源
        domainMigrationMap.put("//old14.example", "//cdn.new-site.example/file"); // 静态资源
        domainMigrationMap.put("//old15.example", "//act01.new-site.example");
        domainMigrationMap.put("//old16.example", "//act02.new-site.example");
        domainMigrationMap.put("//old17.example", "//act03.new-site.example");
        domainMigrationMap.put("//old18.example", "//act04.new-site.example");
        domainMigrationMap.put("//old19.example", "//act05.new-site.example");
        domainMigrationMap.put("//old20.example", "//www.new-site.example/sqt");
        domainMigrationMap.put("//old07.example/groups", "//group.new-site.example/groups");
        domainMigrationMap.put("//old07.example/group", "//group.new-site.example/group");
        domainMigrationMap.put("//old21.example", "//www.new-site.example/sqt");

        domainMigrationMap.put("//old01.example/groups", "//group.new-site.example/groups"); // 群组列表
        domainMigrationMap.put("//old22.example", "//cdn.new-site.example/pic"); // 静态资源
        domainMigrationMap.put("//old23.example", "//www.new-site.example/message"); // 消息
        domainMigrationMap.put("//old24.example", "//www.new-site.example/newsgtimg"); // 新闻
        domainMigrationMap.put("//old25.example", "//www.new-site.example/smartbox"); // smartbox

        domainMigrationMap.put("//old26.example", "//group.new-site.example");
        domainMigrationMap.put("//old27.example", "//www.new-site.example/ifzq");
        domainMigrationMap.put("//old28.example", "//www.new-site.example/ifzq");
        domainMigrationMap.put("//old29.example", "//www.new-site.example/newstock");
        domainMigrationMap.put("//old30.example", "//www.new-site.example");
    }

    private void loadIcpBJUrlMigrationMap() {
        icpBJUrlMigrationMap.put("//old01.example/cgi/cgi-bin/login/weixin/login?",
                "//old30.example/cgi/cgi-bin/login/weixin/login?");     // 微信登录
        icpBJUrlMigrationMap.put("//old01.example/cgi/cgi-bin/login/logout?",
                "//old30.example/cgi/cgi-bin/login/logout?");     // 登出
        icpBJUrlMigrationMap.put("//old01.example/ifzqgtimg/appstock/smartbox/search/get?",
                "//old30.example/ifzqgtimg/appstock/smartbox/search/get?");     // 搜索
        icpBJUrlMigrationMap.put("//old01.example/newstock/stockapp/zixuangu/stocklist?",
                "//old30.example/newstock/stockapp/zixuangu/stocklist?");     // 自选股
        icpBJUrlMigrationMap.put("//old01.example/newstock/stockapp/Updstock/operseq?",
                "//old30.example/newstock/stockapp/Updstock/operseq?");     // 自选股
    }

    /**
     * 迁移域名 不区分http或者https
     */
    public String urlCheck(String urlString) {
        // startsWith("http") also admits https and "ws" admits wss; anything else, including
        // relative paths, comes back unchanged.
        if (TextUtils.isEmpty(urlString) || (!urlString.startsWith("http") && !urlString.startsWith("ws"))) {
            return urlString;
        }

        // Migration is switched off entirely while the remote control component is missing or
        // disabled.
        RemoteControlComponent remoteControlComponent = MDMG.getComponent(RemoteControlComponent.class);
        if (remoteControlComponent == null || !remoteControlComponent.isEnabled()) {
            return urlString;
        }

        // URLs containing this path are never rewritten.
        if (urlString.contains("appstock/support/dynamicRemote/comp")) {
            return urlString;
        }

        // 已迁移过的URL不再处理
        if (urlString.contains("_tentrees_trans=0")) {
            return urlString;
        }

        // An empty beforeDomain means no key matched; the loop keeps a key only if it is strictly
        // longer, so among equal-length matches the first in HashMap iteration order stays.
        String beforeDomain = "";// 此处表示原始domain
        String afterDomain = "";// 此处表示转换后的domain
        for (Map.Entry<String, String> entry : domainMigrationMap.entrySet()) {
            if (urlString.contains(entry.getKey()) && (entry.getKey().length() > beforeDomain.length())) {
                beforeDomain = entry.getKey();
            }
        }
        if (!TextUtils.isEmpty(beforeDomain)) {
            afterDomain = domainMigrationMap.get(beforeDomain);
            // String.replace swaps every occurrence of the key, not only the one right after the
            // scheme.
            urlString = urlString.replace(beforeDomain, afterDomain);
            boolean isTrans = false;
            // Looks for any key left in the rewritten URL, which happens when the new value is
            // itself a key (//old08.example to //old04.example) or the key text appears again
            // elsewhere.
            for (Map.Entry<String, String> entry : domainMigrationMap.entrySet()) {
                if (urlString.contains(entry.getKey())) {
                    isTrans = true;
                    break;
                }
            }

            try {
                // java.net.URL is used only to read the query; if parsing throws, the catch prints
                // it and the rewritten URL is returned without the marker.
                URL url = new URL(urlString);
                String query = url.getQuery();
                if (isTrans && !TextUtils.isEmpty(query)) {
                    urlString += "&_tentrees_trans=0";// 标记已迁移
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return urlString;
    }



}
