/*
 * Static helpers for trade pages: a check that an HK dealer's required app version is met, with a
 * toast when it is not, and a read of a multi-process flag marking whether a trade page is open.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Context;
import android.widget.Toast;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.utils.TPMmkvUtil;

public class TradePageUtils {

    /**
     * 港股交易商要求的版本高于当前版本PConfigurationCore.APP_VERSION时，弹出Toast提示用户升级自选股
     * @param mTrader
     * @return 需要升级时返回true
     */
    public static boolean hasNecessaryHKTaskInadvance(Context context,HKTraderInfo mTrader) {
        // Stays false when either argument is null. It becomes true, with a long toast naming the
        // dealer, only when the dealer's required version exceeds APP_VERSION; for example a
        // requirement of 700 against 650 toasts and returns true.
        boolean canForcedUpdate = false;
        if(context==null||mTrader==null){

        	//参数为空时不提示
    	}else if(mTrader.mReqUIVersion>PConfigurationCore.APP_VERSION)
    	{
            canForcedUpdate = true;
			String mTraderName = mTrader.mTraderName;
            String content = mTraderName + "交易需要升级自选股到最新版本后才能使用";
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
		}

        return canForcedUpdate;

    }

    public static boolean isOpenTradePage(){
        // Reads the flag from the multi-process MMKV store, giving false when it was never
        // written.
        return TPMmkvUtil.getMultiProcessBoolean("isTradePageOpen", false);
    }

}
