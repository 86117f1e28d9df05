/*
 * Answers ad-placement questions for a stock using its code from toString(12) and the remote
 * jiashiConfig settings. Every method returns false or null for a null stock.
 */
package com.tencent.portfolio.advertising.tenpaycgi;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.remotecontrol.JiashiJJData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

public class AdvertisingHelper {
    public static boolean isHs300Switch(BaseStockData stock) {
        if (stock == null) {
            return false;
        }
        String switchString = "0";
        if (RemoteControlAgentCenter.getInstance().jiashiConfig != null) {
            switchString = RemoteControlAgentCenter.getInstance().jiashiConfig.mSwitch;
        }
        String code = stock.mStockCode.toString(12);
        // True only when the remote switch reads "1" and the code is sh000300 or sz399300; with no
        // config the switch stays "0", so the result is false.
        return (!"1".equals(switchString) || (!"sh000300".equals(code) && !"sz399300".equals(code))) ? false : true;
    }

    public static String getAdPosition(BaseStockData stock) {
        if (stock == null) {
            return null;
        }
        // Both branches yield "4", so any non-null stock gets "4".
        String pos = "4";
        String code = stock.mStockCode.toString(12);
        if ("sh000300".equals(code) || "sz399300".equals(code)) {
            pos = "4";
        }
        return pos;
    }

    public static boolean isJiashiFundOnIndex(BaseStockData stock) {
        if (stock == null) {
            return false;
        }
        JiashiJJData data = null;
        if (RemoteControlAgentCenter.getInstance().jiashiConfig != null) {
            data = RemoteControlAgentCenter.getInstance().jiashiConfig.mJiashiJJData;
        }
        String code = stock.mStockCode.toString(12);
        // Needs a config whose data has type "fund" and the stock code sh000001.
        return data != null && "fund".equals(data.mType) && "sh000001".equals(code);
    }
}
