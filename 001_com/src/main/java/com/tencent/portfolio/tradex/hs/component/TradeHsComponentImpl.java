/*
 * Implements the trade component interface by delegating each request to the routers, managers and
 * request parsers of the trade module. The JSON-based entry points each parse their input first
 * and return without action when parsing yields nothing. openTradePage builds an account data
 * object from a broker JSON string, and the three flow starters each parse a broker from a result
 * object. Login state comes from the login component plus a stored unlock value, and trade
 * eligibility comes from remote control data for the selected broker. getKuiklyViewCreators maps
 * view names to factories for the two broker views.
 */
package com.tencent.portfolio.tradex.hs.component;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.tradex.ITradeKuiklyRenderViewExportCreator;
import com.example.libinterfacemodule.modules.tradex.TradeHsComponent;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.tradex.business.GlobalChannelManager;
import com.tencent.portfolio.tradex.hs.account.data.AccountQsData;
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.hs.kuikly.QSBrokerAccountView;
import com.tencent.portfolio.tradex.hs.kuikly.QSBrokerSimpleAssetView;
import com.tencent.portfolio.tradex.hs.manager.TradeBSTKmpManager;
import com.tencent.portfolio.tradex.hs.request.GetBoundBrokersRequest;
import com.tencent.portfolio.tradex.hs.shared.IResponseBSTData;
import com.tencent.portfolio.tradex.hs.view.RequestPhoneDialog;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TradeHsComponentImpl implements TradeHsComponent {
    @Override
    public void init() {

    }

    @Override
    public void requestBstData(BaseStockData model, String channel, String channelType1, String adID, String bizType1, int i, final IResponseBSTData<Map<String, String>> iResponseBSTData) {
        // Every argument is passed unchanged; the result arrives only through the callback.
        TradeBSTKmpManager.INSTANCE.fetchBST(model, channel, channelType1, adID, bizType1, i, iResponseBSTData);
    }

    @Override
    public void openTradePageWithJson(Context myContext, String param, String qs_id, JSONObject config_json) {
        // The dialog is posted to the main looper, so this method may be called from any thread;
        // the dialog shows later, not before this method returns. The param argument is not used.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                RequestPhoneDialog requestPhoneDialog = new RequestPhoneDialog(myContext, qs_id);
                requestPhoneDialog.setData(config_json);
                requestPhoneDialog.show();
            }
        });
    }

    @Override
    public void openTradePage(Context myContext, String qsInfo) {
        // A null string does nothing; malformed JSON is caught below, so no exception reaches the
        // caller.
        if (qsInfo != null) {
            try {
                JSONObject qsJson = new JSONObject(qsInfo);
                AccountQsData qsData = new AccountQsData();
                // optString returns an empty string for missing keys, so absent fields become
                // empty rather than null.
                qsData.brokerId = qsJson.optString("dealer_code");
                qsData.name = qsJson.optString("name");
                qsData.commission = qsJson.optString("commission");
                qsData.entryUrl = qsJson.optString("entry");
                qsData.newLogo = qsJson.optString("new_logo");
                qsData.tradeLogo = qsJson.optString("trade_logo");
                qsData.desc = qsJson.optString("desc");
                qsData.intro = qsJson.optString("intro");
                // Flags are true only for the exact string "1"; "true", "0" or a missing key all
                // give false.
                qsData.isDefault = "1".equals(qsJson.optString("is_default"));
                qsData.status = qsJson.optString("status");
                qsData.isJumpH5 = "1".equals(qsJson.optString("jumph5"));
                qsData.needJumpWZQ = "1".equals(qsJson.optString("need_jump_wzq"));
                qsData.supportAutoGetTel = "1".equals(qsJson.optString("support_auto_get_tel"));
                qsData.underMaintain = "1".equals(qsJson.optString("under_maintain"));
                qsData.imageDefinition = qsJson.optString("image_definition");
                qsData.videoDefinition = qsJson.optString("video_definition");
                // The JSON channelId wins when present; otherwise the global channel is used.
                String channelId = qsJson.optString("channelId", GlobalChannelManager.getChannel2());
                TradeHSRouter.openAccountQs(myContext, qsData, channelId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openTradePageWithParam(Context context, String param, String bizType) {
        // Only "bind" or "unbind", in any case, send the refresh broadcast; any other value is
        // ignored.
        if ("bind".equalsIgnoreCase(param) || "unbind".equalsIgnoreCase(param)) {
            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
            intent.putExtra("bd_key_webview_operation", param);
            intent.putExtra("bizType", bizType);
            // Sent as "0" on every broadcast from this method.
            intent.putExtra("bd_key_webview_operation_skip_jump_hs", "0");
            // Receivers must hold the named permission to receive this broadcast.
            context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        }
    }

    @Override
    public void startTradeFlow(Context context, JSONObject result) {
        // A result that cannot be parsed into a broker ends the flow silently.
        BrokerInfoData brokerInfoData = GetBoundBrokersRequest.parseBrokerInfo(result);
        if (brokerInfoData == null) {
            return;
        }
        TradeBSTKmpManager.INSTANCE.openBstMark(context, brokerInfoData);
    }

    @Override
    public void startStockTradeFlow(Context context, JSONObject result, BaseStockData stockData) {
        BrokerInfoData brokerInfoData = GetBoundBrokersRequest.parseBrokerInfo(result);
        // Both the parsed broker and the stock are required; if either is missing, the page is not
        // opened.
        if (brokerInfoData == null || stockData == null) {
            return;
        }
        TradeBSTKmpManager.INSTANCE.openProfitLossAnalysis(context, brokerInfoData, stockData);
    }

    @Override
    public void startStockTradeFlowWithSource(Context context, JSONObject result, BaseStockData stockData, String source) {
        BrokerInfoData brokerInfoData = GetBoundBrokersRequest.parseBrokerInfo(result);
        if (brokerInfoData == null || stockData == null) {
            return;
        }
        // Same checks as startStockTradeFlow, with source passed on to the history page.
        TradeBSTKmpManager.INSTANCE.openTradeHistory(context, brokerInfoData, stockData, source);
    }

    @Override
    public boolean isTradeLoggedIn() {
        // userId holds the login open id and stays null when there is none.
        String userId = null;
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null && !TextUtils.isEmpty(loginComponent.getOpenId())) {
            userId = loginComponent.getOpenId();
        }
        boolean isUpgrade = false;
        // The user counts as upgraded when the stored unlock value equals the current open id;
        // with no open id this check is false.
        if (userId != null && userId.equals(TPMmkvUtil.getString("unlock_advanced_lockscreen_stock", ""))) {
            isUpgrade = true;
        }
        // Either an upgraded unlock or an opened broker account counts as logged in for trade.
        boolean isOpenAccount = TradeHSBrokerManager.INSTANCE.isOpenAccount();
        return isUpgrade || isOpenAccount;
    }

    @Override
    public void openTradeH5Page(Context context, String qsInfo, String from) {
        TradeHSRouter.openPageWithTitle(context, qsInfo, from);
    }

    @Override
    public boolean checkTradeAccount(Context context, String source, String sourceType, String action) {
        return TradeHSRouter.openSearchPage(context, source, sourceType, action);
    }

    @Override
    public String getTradeAccountId() {
        // Returns whatever the broker manager holds as the selected broker id.
        return TradeHSBrokerManager.INSTANCE.getSelectBrokerId();
    }

    @Override
    public boolean isTradeEnabled() {
        String dealerCode = TradeHSBrokerManager.INSTANCE.getSelectBrokerId();
        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        // False when remote data is absent or does not grant gray access to the selected dealer
        // code.
        if (dynamicData != null && dynamicData.hasGgtTradeGrayAuth(dealerCode)) {
            return true;
        }
        return false;
    }

    @Override
    public HashMap<String, ITradeKuiklyRenderViewExportCreator> getKuiklyViewCreators() {
        // A new map is built on each call, so callers may change it without affecting later calls.
        HashMap<String, ITradeKuiklyRenderViewExportCreator> renderViewExportCreatorHashMap = new HashMap<String, ITradeKuiklyRenderViewExportCreator>();
        renderViewExportCreatorHashMap.put("QSSCSafeBrokerAccountView", context -> new QSBrokerAccountView(context));
        renderViewExportCreatorHashMap.put("QSSCSafeBrokerAssetView", context -> new QSBrokerSimpleAssetView(context));
        return renderViewExportCreatorHashMap;
    }
}
