/*
 * Handles a web page's request to bind, unbind or switch a trading account, chosen by the type
 * parameter compared without case. Bind and unbind send two permission-protected broadcasts, one
 * to close the trade view and one carrying the raw parameters to refresh it. Change updates the
 * account mode held by TradeHSBrokerManager and may broadcast an account-change intent. Unknown
 * types do nothing but still report success.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.util.TradeCompat;

import org.json.JSONObject;

public class ManageDealAccount extends WebApi {

    public ManageDealAccount(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject params, JSONObject jsonpCallback, WebApiCallback callback) throws Exception {

        String accountType = params.optString("type");
        if ("bind".equalsIgnoreCase(accountType) || "unbind".equalsIgnoreCase(accountType)) {

            Intent intent = new Intent("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW_ACTION"); //发送关闭交易页面广播
            mContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");

            intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION"); //绑定/解绑后刷新界面
            intent.putExtra("bd_key_webview_operation", params.toString());
            mContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        } else if ("change".equalsIgnoreCase(accountType)) {
            // Both brokerId and accountMode must be present as keys; otherwise the call fails
            // before any state changes.
            if (!params.has("brokerId") || !params.has("accountMode")) {
                handleFail(callback, "缺少券商ID和账户模式参数");
                return;
            }

            String brokerId = params.optString("brokerId");
            String accountMode = params.optString("accountMode", "0");

            String url = params.optString("url");
            String reload = params.optString("reload");

            // Switching is only allowed to a broker that is already bound.
            if (!TradeHSBrokerManager.INSTANCE.hasBindBroker(brokerId)) {
                handleFail(callback, "切换账户券商未绑定");
                return;
            }

            BrokerInfoData bindBroker = TradeHSBrokerManager.INSTANCE.getBindBroker(brokerId);
            if (bindBroker != null) {
                // The mode is written into the bound broker's record here, and also into the
                // selected broker's record below when its ID matches brokerId.
                bindBroker.mAccountMode = accountMode;
            }

            BrokerInfoData selectedBroker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();

            if (selectedBroker != null && selectedBroker.mBrokerID != null && selectedBroker.mBrokerID.equals(brokerId)) {   //选中的和绑定的一家券商
                selectedBroker.mAccountMode = accountMode;
            }

            // Without a url the mode change is kept but no broadcast is sent.
            if (TextUtils.isEmpty(url)) {
                PLog.log(PLogTag.TRADE_LOG, "ManageDealAccount invoke url empty");
                handleSuccess(callback, null);
                return;
            }

            // When the context passes TradeCompat's activity check, the broadcast needs reload
            // "1"; other contexts always get it.
            if (TradeCompat.isQQStockActivity(mContext) && !"1".equals(params.optString("reload"))) {
                PLog.log(PLogTag.TRADE_LOG, "ManageDealAccount invoke has no reload");
                handleSuccess(callback, null);
                return;
            }

            // The receiver gets reload, url, brokerId and accountMode as extras; reload is passed
            // as given and may be empty.
            Intent intent = new Intent("com.tencent.portfolio.TRADE_BD_MARGIN_OR_COMMON_ACCOUNT_CHANGE_ACTION"); //通知切换账户
            intent.putExtra("bd_key_account_change_params_reload", reload);
            intent.putExtra("bd_key_account_change_params_url", url);
            intent.putExtra("bd_key_account_change_params_broker_id", brokerId);
            intent.putExtra("bd_key_account_change_params_account_mode", accountMode);
            mContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        }
        handleSuccess(callback, null);
    }
}
