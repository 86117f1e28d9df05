/*
 * Rewrites a URL's host using a host map read from the bundled trade_no_host.json asset, while the
 * init and mode queries do nothing and always report hostless mode as off.
 */
package com.tencent.portfolio.tradex.hs.debugger;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.tradebase.util.Resources;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.util.TradeURL;

import java.util.HashMap;

public class NoHostHelper {

    public static void onInit() {
    }

    public static boolean isHostlessMode(Context ctx) {
        return false;
    }

    public static boolean isHostlessSupported() {
        return false;
    }

    /**
     * 按 trade_no_host.json 的配置替换链接中的域名
     */
    public static String replaceHostForBroker(QSSCBroker broker, String originUrl) {
        try {
            // The asset is read and parsed again on every call, so edits to the JSON take effect
            // without caching concerns.
            String hostStr = Resources.readAssetText(PConfigurationCore.sApplicationContext, "trade_no_host.json");
            Gson gson = new Gson();
            // json => map
            HashMap<String, String> map = gson.fromJson(hostStr, HashMap.class);
            if (map != null && !map.isEmpty()) {
                String originHost = TradeURL.getHost2(originUrl);
                String newHost = "";
                // The map can be keyed by host or by broker ID; a host key wins when both could
                // apply, and with neither newHost stays empty and the URL is returned as is.
                if (map.containsKey(originHost)) {
                    // 先匹配host
                    newHost = map.get(originHost);
                } else if (map.containsKey(broker.getId())) {
                    // 再匹配券商id
                    newHost = map.get(broker.getId());
                }
                if (!TextUtils.isEmpty(newHost)) {
                    // replaceFirst swaps only the first occurrence of the host text, so a matching
                    // value later in the path or query is left alone.
                    return originUrl.replaceFirst(originHost, newHost);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originUrl;
    }
}
