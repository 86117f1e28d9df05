/*
 * Static helpers for the trade pages: one reads a persisted flag that says whether the trade page
 * is open, and the other shows a long toast and returns true when the trader needs a newer app
 * version than the running one.
 */
package com.tencent.portfolio.tradehk.util;

import android.content.Context;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.utils.TPMmkvUtil;

public class TradePageUtils {
    public static boolean isTradePageOpen(){
        return TPMmkvUtil.getBoolean("isTradePageOpen", false);
    }

    public static boolean showUpgradeTip(Context context,HKTraderInfo info){
        if (context==null||info==null){
            return false;
        }
        if (info.mReqUIVersion> PConfigurationCore.APP_VERSION){
            ToastCompat.makeText(context,info.mTraderName+"交易需要升级自选股到最新版本后才能使用", 1).show();
            return true;
        }
        return false;
    }
}
