/*
 * Gathers screen navigation in one place. Each method takes a Context and is named for the page,
 * activity or bottom sheet it opens. Where needed it also passes along an Intent, a BrokerInfoData
 * or a TradeVideoInfo. All work is forwarded to trade with one selector per method.
 */
package com.tencent.portfolio.tptradewebview.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.portfolio.hstrade.TradeVideoInfo;
import com.tencent.portfolio.transaction.data.BrokerInfoData;

import yaq.trade;

/**
 * 视图跳转任务统一到这里处理。
 */
public class ViewJumpHelper {

    /**
     * Takes a ready-made Intent from the caller, as openTradeBrokerLoginActivty below does too, so
     * any extras must be set before the call.
     */
    public static void openTradePageActivity(Context context, Intent intent) { trade.getVresult(213, 1, context, intent); }

    public static void openTradeBrokerLoginActivty(Context context, Intent intent) { trade.getVresult(212, 1, context, intent); }

    /**
     * 弹出 绑定代理商列表，底部弹窗的形式
     */
    public static void showManageBrokerDialog(Context context) { trade.getVresult(215, 1, context); }

    public static void openQQStockActivity(Context context) { trade.getVresult(209, 1, context); }

    public static void openQSList(Context context) { trade.getVresult(210, 1, context); }

    public static void jumpTradePage(Context context) {
        trade.getVresult(205, 1, context);
    }

    public static void openTransactionServiceAgreementActivity(Context context) {
        trade.getVresult(214, 1, context);
    }

    /**
     * openCheckPhoneActivity and openNoticeActivity both pass the broker's BrokerInfoData along
     * with the Context.
     */
    public static void openCheckPhoneActivity(Context context, BrokerInfoData brokerData) {
        trade.getVresult(206, 1, context, brokerData);
    }

    public static void openNoticeActivity(Context context, BrokerInfoData brokerData) { trade.getVresult(208, 1, context, brokerData); }

    /**
     * 打开视频复盘
     */
    public static void openReviewVideoActivity(Context context, TradeVideoInfo tradeVideoInfo) {
        // The TradeVideoInfo here is the same type that TradeCommonDataUtil stores and returns.
        trade.getVresult(211, 1, context, tradeVideoInfo);
    }

    /**
     * 打开H5 交易系统。
     * @param context  activity
     * @param brokerData 券商信息
     * @param isPublish 是否是公版 true 公版。
     */
    public static void openH5TradeView(Context context, BrokerInfoData brokerData, boolean isPublish) {
        // isPublish is forwarded unchanged together with the broker data.
        trade.getVresult(207, 1, context, brokerData, isPublish);
    }
}
