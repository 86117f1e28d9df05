/*
 * Static helpers for the Hong Kong trade pages. Two of them read a per-user on/off flag whose key
 * ends with the given code, and one opens the protocol page through the in-app web browser route.
 */
package com.tencent.portfolio.tradehk.helper;

import android.content.Context;
import android.os.Bundle;

import com.sd.router.RouterFactory;
import com.tencent.portfolio.tradex.manager.TradeDataManager;

public class TradeHKHelper {

    /**
     * 获取配置的交易页面免登开关配置
     */
    public static boolean getAuthSwitch(String attachedCode, boolean defaultOpenSwitch) {
        // Uses the same key as getAuthSwitchDefault, but reads it through getUserBoolean with the
        // caller's default.
        return TradeDataManager.getUserBoolean("trade_hk_auth_switch_" + attachedCode, defaultOpenSwitch);
    }

    /**
     * 获取配置的交易页面免登开关配置（默认关闭）
     */
    public static boolean getAuthSwitchDefault(String attachedCode) {
        return TradeDataManager.getUserFlag("trade_hk_auth_switch_" + attachedCode, false);
    }

    /**
     * 打开协议页面
     */
    public static void openProtocolPage(Context context) {
        // The current time appended as t gives each load a distinct URL.
        String url = "https://protocol.example/mm/protocol?schemaid=protocol&appid=base&rowid=26&t=" + System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("url", url);

        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://WebBrowser", bundle);
    }


}
