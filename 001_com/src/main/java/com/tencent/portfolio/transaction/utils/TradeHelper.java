/*
 * Opens the trade tab of QQStockActivity and reports whether a usable broker is selected.
 */
package com.tencent.portfolio.transaction.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.transaction.data.BrokerInfoData;

public class TradeHelper {

    public static void openTradeHSTab(Activity activity) {

        // Both openers select FRAGMENT_INDEX_TRADE with sub-index 0. This one adds
        // FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities above an existing QQStockActivity
        // in the task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
        intent.putExtra("switch_sub_index", 0);
        intent.setClass(activity, QQStockActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void openTradeHSPage(Activity activity){

        // Same target and extras, passed as a Bundle through TPActivityHelper instead of a flagged
        // intent.
        Bundle bundle = new Bundle();
        bundle.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
        bundle.putInt("switch_sub_index", 0);
        TPActivityHelper.showActivity(activity, QQStockActivity.class, bundle, 108, 109);
    }

    /**
     * 这里返回绑定券商是否为空
     */
    public static boolean hasValidBroker() {
        return null != getSelectedBrokerInfo();
    }

    /**
     * 获得已绑定券商，为切换的状态。
     *
     * @return 已选中的券商
     */
    public static BrokerInfoData getSelectedBrokerInfo() {
        // A stored broker counts only when mIsJumpH5 is set; otherwise null comes back and
        // hasValidBroker is false.
        BrokerInfoData data = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        if (null != data && data.mIsJumpH5) {
            return data;
        }
        return null;
    }
}
