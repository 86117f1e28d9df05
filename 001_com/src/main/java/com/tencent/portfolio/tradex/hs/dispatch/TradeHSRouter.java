/*
 * Static routing helpers that turn broker, stock and search inputs into trade page URLs and open
 * them through the router, an embedded screen container, dialogs or explicit activity intents.
 * Most paths end in openPageWithTitle, which wraps URL and title in a WebPageBean and jumps to the
 * TradePage route, or to TradeOldPage when TradeRecoverManager asks for the old container.
 * openTradePage chooses between a full page and the embedded container from the stock type, broker
 * mode, embed support and the halfscreen flag in TradeParam, and reports each open it performs.
 * Channel IDs are set on GlobalChannelManager before navigation.
 */
package com.tencent.portfolio.tradex.hs.dispatch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueMemoryManagerComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.business.GlobalChannelManager;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.account.data.AccountQsData;
import com.tencent.portfolio.tradex.hs.interfaces.OpenTradePageModeListener;
import com.tencent.portfolio.tradex.hs.interfaces.TradeWebViewStatusListener;
import com.tencent.portfolio.tradex.hs.manager.TradeEmbedScreenManager;
import com.tencent.portfolio.tradex.hs.manager.TradeWebViewModeManager;
import com.tencent.portfolio.tradex.hs.util.TradeEmbedTimeTracker;
import com.tencent.portfolio.tradex.hs.view.RequestPhoneDialog;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.middleware.hstrade.TradeUrlUtils;
import com.tencent.portfolio.tradex.model.TradeParam;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;
import com.tencent.portfolio.widget.BottomSheetDialog;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class TradeHSRouter {
    private static final String TAG = TradeHSRouter.class.getSimpleName();

    public static void openPage(Context context, String HSURL) {
        openPageWithTitle(context, HSURL, "");
    }

    /**
     * 打开HSWebView
     * @param context
     * @param url
     * @param title
     */
    public static void openPageWithTitle(Context context, String url, String title) {
        // A null context or an empty URL returns silently, so callers that build an empty URL open
        // nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (title == null) {
            title = "";
        }

        //打开交易页面
        WebPageBean pageBean = new WebPageBean();
        pageBean.p_url = url;
        pageBean.p_title = title;
        String pg = "TradePage";

        // 是否需要恢复老页面容器
        if (TradeRecoverManager.INSTANCE.getIsRecoverOldTradePageActivity()){
            pg = "TradeOldPage";
        }
        // The bean is serialized to JSON and passed as the route argument for the chosen page key.
        RouterFactory.getInstance().jumpToAction(context, pg, pageBean.toJson());
    }

    public static void openPageForBroker(Context context, String url, String broker) {
        String newUrl = WebViewTransactionUtils.buildH5Url(url, broker);
        openPage(context, newUrl);
    }

    /**
     * 打开搜索页面
     */
    public static boolean openSearchPage(@Nullable Context context, String page, @Nullable String url, @Nullable String broker) {
        // The same text is logged here and sent as the config value of the exception report below.
        String msg = "搜索打开交易页面配置：" + page + url + "_" + broker;
        PLog.log(PLogTag.TRADE_LOG, msg);
        // page may be null, but a missing context, an empty URL or a null broker aborts with a
        // monitor event and a false result.
        if (context == null || TextUtils.isEmpty(url) || broker == null) {
            HashMap<String, String> para = new HashMap<>();
            para.put("config", msg);
            TradeMonitor.reportEventWithParams("trade_search_open_config_exception", para);
            return false;
        }

        // 查看开户
        if ("开户".equals(page)) {
            // The account-opening page ignores url and does not depend on whether any broker is
            // bound.
            openBrokerH5Page(context, broker);
            return true;
        }

        // 交易界面
        ArrayList<BrokerInfoData> bindBrokers = TradeHSBrokerManager.INSTANCE.getHasBindBrokers();
        // A null list of bound brokers is treated the same as an empty one.
        boolean ishavebroker = bindBrokers != null && !bindBrokers.isEmpty();
        if (!ishavebroker) {
            // 未绑定券商
            TPToast.shortTimeShow(context.getString(R.string.trade_unregistered_search_tips));
            openBrokerH5Page(context, broker);
            return true;
        } else {
            // 检查搜索结果是否属于当前券商
            if (broker.contains(TradeHSBrokerManager.INSTANCE.getSelectBrokerId())) {
                // This is a substring test, so a broker string that lists several IDs passes when
                // the selected broker ID appears anywhere in it.
                if (RouterUtil.isValidScheme(url)) {
                    // URLs with a scheme the router accepts go through jumpToScheme; anything else
                    // is opened as a web page.
                    RouterFactory.getInstance().jumpToScheme(context, url);
                } else {
                    openPage(context, url);
                }
                return true;
            } else {
                TPToast.shortTimeShow(context.getString(R.string.trade_un_support_function_search_tips));
                // Results for another broker only show a toast and report false to the caller.
                return false;
            }
        }
    }

    private static void openBrokerH5Page(Context context, String broker) {
        // The entry page gets broker and noredirect=1 appended as query parameters.
        String rootUrl = TradeUrlUtils.getEntryH5();
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("broker", broker);
        extraParams.put("noredirect", "1");
        String url = WebViewTransactionUtils.appendQueryParams(rootUrl, extraParams);
        openPage(context, url);
    }

    /**
     * 打开券商H5页面
     * @param context
     * @param brokerInfoData
     */
    public static void openBrokerPage(@Nullable Context context, @Nullable BrokerInfoData brokerInfoData) {
        openBrokerPageWithPath(context, "", brokerInfoData);
    }

    /**
     * 打开券商H5页面，path不为空时拼接到券商链接上
     * @param context
     * @param brokerInfoData
     */
    public static void openBrokerPageWithPath(@Nullable Context context, @NonNull String path, @Nullable BrokerInfoData brokerInfoData) {
        if (brokerInfoData == null) return;

        // The broker's own web view URL is the base; path is appended only when it is non-empty.
        String broker = WebViewTransactionUtils.getWebViewUrl(brokerInfoData);
        if (!TextUtils.isEmpty(path)) {
            broker = WebViewTransactionUtils.appendPath(broker, path);
        }

        // The broker name becomes the page title.
        openPageWithTitle(context, broker, brokerInfoData.mBrokerName);
    }

    /**
     * 将新容器的TradePage链接转换为TradeOldPage
     * @param newDeeplinkUrl
     * @return
     */
    public static String toOldTradeUrl(@Nullable String newDeeplinkUrl) {
        // Empty or null input yields an empty string rather than null.
        if (TextUtils.isEmpty(newDeeplinkUrl)) {
            return "";
        }
        if (!TradeRecoverManager.INSTANCE.getIsRecoverOldTradePageActivity()) {
            return newDeeplinkUrl;
        }
        return newDeeplinkUrl.contains("TradePage") ? newDeeplinkUrl.replace("TradePage", "TradeOldPage") : newDeeplinkUrl;
    }

    public static void openBrokerEntry(@Nullable Context context, @Nullable BrokerInfoData brokerData, boolean isAutoInit) {
        if(context == null || brokerData == null) {
            return;
        }

        // isAutoInit selects the broker's bind URL; otherwise its root URL is used.
        String jumpUrl = isAutoInit ? TradeUrlUtils.getWebViewBindURL(brokerData) : TradeUrlUtils.getRootURL(brokerData);
        openPageWithTitle(context, jumpUrl, brokerData.mBrokerName);
    }

    /**
     * 打开交易入口
     * @param context
     */
    public static void showBrokerSwitchDialog(@Nullable Context context) {
        if(context == null) {
            return;
        }

        List<BottomSheetDialog.SheetItem> items = new ArrayList<>();
        // The sheet has a single item at position 0, which is the only position the click handler
        // acts on.
        items.add(new BottomSheetDialog.SheetItem("切换券商账户", 0));

        BottomSheetDialog bottomDialog = new BottomSheetDialog(context);
        bottomDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        bottomDialog.setSheetItems(items, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int position) {
                if (position == 0) {
                    // open switch broker list page
                    BottomSheetDialog.SheetItem shellItem = items.get(position);
                    // The switch list is the trade entry H5 page, titled with the item's text.
                    String jumpUrl = TradeUrlUtils.getEntryH5();
                    openPageWithTitle(context, jumpUrl, shellItem.mText);
                }
            }
        });

        bottomDialog.show();
    }

    /**
     * 打开手机号校验页
     * @param context
     * @param brokerInfoData
     */
    @Deprecated
    public static void openBrokerPhoneActivity(@Nullable Context context, @Nullable BrokerInfoData brokerInfoData) {
        if(context == null || brokerInfoData == null) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("BrokerInfo", brokerInfoData);
        // The target activity is named explicitly by package and class, so this works only if that
        // class exists in the installed app.
        intent.setComponent(new ComponentName("com.tencent.portfolio","com.tencent.portfolio.transaction.ui.TransactionCheckPhoneActivity"));
        context.startActivity(intent);
    }

    @Deprecated
    public static void openServiceAgreement(@Nullable Context context) {
        Intent intent = new Intent();
        // A null context starts nothing.
        if(context != null) {
            String mServiceAgreementName = "com.tencent.portfolio.transaction.ui.TransactionServiceAgreementActivity";
            intent.setComponent(new ComponentName("com.tencent.portfolio", mServiceAgreementName));
            context.startActivity(intent);
        }
    }

    /**
     * 打开券商登陆页
     * @param activity
     * @param data
     */
    @Deprecated
    public static void openBrokerLogin(@Nullable Context activity, Intent data) {
        if(activity == null || data == null) {
            return;
        }

        // The context is cast to Activity, so callers must pass an Activity; the result comes back
        // to its onActivityResult with request code 101.
        data.setComponent(new ComponentName("com.tencent.portfolio", "com.tencent.portfolio.transaction.page.TradeBrokerLoginActivty"));
        ((Activity)activity).startActivityForResult(data, 101);
    }

    /**
     * 打开券商注册/开户页面
     * @param context
     * @param brokerInfoData
     */
    public static void openBrokerRegister(@Nullable Context context, @Nullable BrokerInfoData brokerInfoData) {
        // The title is empty; if the bind URL comes back empty, openPageWithTitle opens nothing.
        String jumpUrl = WebViewTransactionUtils.getBindAccountUrl(brokerInfoData);
        openPageWithTitle(context, jumpUrl, "");
    }

    /**
     * 打开股票交易页
     * @param context
     * @param baseStockData
     */
    public static void openStockTrade(@Nullable Context context, @Nullable BaseStockData baseStockData) {
        // trade tab is true
        if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            // With the trade tab switch on: a selected broker with mIsJumpH5 set opens a stock or
            // debt trade page, a selected broker without it opens nothing, and no selected broker
            // opens the trade tab. With the switch off, the TransactionInit scheme is used
            // instead.
            BrokerInfoData brokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
            if (brokerInfoData != null) {
                String shellUrl;
                Bundle bundle = new Bundle();
                if (brokerInfoData.mIsJumpH5) {
                    // 特定券商直接跳转交易tab
                    boolean isSpecialBroker = "16300".equals(brokerInfoData.mBrokerID);
                    if (isSpecialBroker) {
                        openTradeTab(context, baseStockData);
                        return;
                    }

                    GlobalChannelManager.setChannel2(GlobalChannelManager.ChannelID.STOCK_DETAILS_TRADE.getChannelID());

                    // Stocks TradeUtil marks as special get the debt trade URL; all others get the
                    // regular stock trade URL.
                    if (TradeUtil.isSpecialStock(baseStockData)) {
                        shellUrl = WebViewTransactionUtils.getDebtTradeUrl(brokerInfoData, baseStockData);
                    } else {
                        shellUrl = WebViewTransactionUtils.getStockTradeUrl(brokerInfoData, baseStockData);
                    }
                    openPageWithTitle(context, shellUrl, brokerInfoData.mBrokerName);
                }
            } else {
                openTradeTab(context, baseStockData);
            }
        } else {
            Bundle bundle = new Bundle();
            // The legacy entry receives the caller type 1, a buy flag and the stock itself as a
            // Parcelable.
            bundle.putInt("invoke_from_type", 1);
            bundle.putBoolean("invoke_with_isbuy", true);
            bundle.putParcelable("invoke_with_stockcode", baseStockData);
            RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://TransactionInit", bundle);
        }
    }

    /**
     * 打开交易tab页
     * @param context
     * @param baseStockData
     */
    public static void openTradeTab(@Nullable Context context, @Nullable BaseStockData baseStockData) {
        // A null context does nothing, not even setting the channel.
        if (context == null) {
            return;
        }
        // 设置渠道为股票详情交易
        GlobalChannelManager.setChannel2(GlobalChannelManager.ChannelID.STOCK_DETAILS_TRADE.getChannelID());

        if (baseStockData != null) {
            // Stock name and code are stored as JSON under openAccountParam in the hybrid
            // key-value memory before any broadcast or navigation happens.
            HashMap<String, String> params = new HashMap<>();
            params.put("stockName", baseStockData.mStockName);
            params.put("stockID", baseStockData.getStockCodeStr());
            JSONObject kv = new JSONObject(params);
            MDMG.getComponent(HyBridKeyValueMemoryManagerComponent.class).putValue("openAccountParam", kv.toString(), null);

            // The broadcast is sent only when the trade tab switch is on; a null stock skips both
            // the stored parameters and the broadcast but still opens the tab.
            if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
                Intent sendIntent = new Intent("broad_to_jump_trade");
                // The first matching stock type picks the channel extra, checked in order debt,
                // convertible bond, ETF, JJ, HS stock; if none matches the broadcast carries no
                // channel extra.
                if (baseStockData.isDebtCode()) {
                    GlobalChannelManager.putChannelIdExtra(sendIntent, GlobalChannelManager.ChannelID.GZ_STOCK_DETAILS_TRADE);
                } else if (baseStockData.isHSConvertibleBonds()) {
                    GlobalChannelManager.putChannelIdExtra(sendIntent, GlobalChannelManager.ChannelID.KZZ_STOCK_DETAILS_TRADE);
                } else if (baseStockData.isETF()) {
                    GlobalChannelManager.putChannelIdExtra(sendIntent, GlobalChannelManager.ChannelID.ETF_TOCK_DETAILS_TRADE);
                } else if (baseStockData.isJJ()) {
                    GlobalChannelManager.putChannelIdExtra(sendIntent, GlobalChannelManager.ChannelID.JJ_STOCK_DETAILS_TRADE);
                } else if (baseStockData.isHSGP()) {
                    GlobalChannelManager.putChannelIdExtra(sendIntent, GlobalChannelManager.ChannelID.HS_STOCK_DETAILS_TRADE);
                }
                // Sent through the given context, which need not be an Activity.
                context.sendBroadcast(sendIntent);
            }
        }

        GlobalChannelManager.setChannel2(GlobalChannelManager.ChannelID.STOCK_DETAILS_TRADE.getChannelID());

        String pg = "qqstock://QQStock?launchMode=67108864";
        Bundle bundle1 = new Bundle();
        // These extras select the trade tab and its first sub-tab on the main page.
        bundle1.putString("switch_index", "trade");
        bundle1.putInt("switch_sub_index", 0);
        // The from extra is added only when the channel ID is not null.
        if (GlobalChannelManager.ChannelID.STOCK_DETAILS_TRADE.getChannelID() != null) {
            bundle1.putString("from", GlobalChannelManager.ChannelID.STOCK_DETAILS_TRADE.getChannelID());
        }
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, pg, bundle1);
    }
    
   /**
    * 打开Phone授权弹框
    * @param context
    * @param brokerInfoData
    * @param claims
    */
    public static void openRequestPhoneDialog(@Nullable Context context,@Nullable BrokerInfoData brokerInfoData, @Nullable String claims){
        // The context and claims are passed straight to the dialog without null checks.
        RequestPhoneDialog ab = new RequestPhoneDialog(context,claims);
	    ab.setBrokerInfo(brokerInfoData);
	    ab.show();
    }
    
    /**
     * 打开账户QS
     * @param context
     * @param accountQsData
     * @param claims
     */
    public static void openAccountQs(@Nullable Context context, @Nullable AccountQsData accountQsData, @Nullable String claims) {
        // A null accountQsData opens nothing.
        if (accountQsData == null) {
            return;
        }
        // When needJumpWZQ is set only a warning is logged and nothing opens.
        if (accountQsData.needJumpWZQ){
            QLog.w(TAG, "Not support account opening");
        }else {
            QLog.d(TAG, "supportAutoGetTel: " + accountQsData.supportAutoGetTel + ", status: " + accountQsData.status);
            // The phone dialog opens only when supportAutoGetTel is true and status is "1" or "5";
            // every other combination opens entryUrl as a web page.
            if (accountQsData.supportAutoGetTel && (TextUtils.equals("1", accountQsData.status) || TextUtils.equals("5", accountQsData.status))) {
                openRequestPhoneDialog(context, accountQsData.toBrokerInfo(), claims);
            } else {
                openPage(context, accountQsData.entryUrl);
            }
        }
    }

    /**
     * 打开交易页面，支持时以内嵌容器打开
     */
    public static void openTradePage(@Nullable Context context,
                                     @Nullable String channelName,
                                     @Nullable View trendView,
                                     @Nullable BaseStockData baseStockData,
                                     @Nullable TradeParam param,
                                     @Nullable IOpenTradeContainerListener containerListener) {
        // 设置渠道
        GlobalChannelManager.setChannel2(channelName);
        // 记录交易入口打开时机
        TradeEmbedTimeTracker.INSTANCE.setTime("start");

        // Both a selected broker and a stock are required; otherwise only a log line is written
        // and nothing opens.
        BrokerInfoData brokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        if (brokerInfoData == null || baseStockData == null) {
            PLog.log(PLogTag.TRADE_LOG,"当前券商信息或股票信息为空，无法打开交易页面");
            return;
        }
        // The reported event tells whether the broker list was already loaded when the button was
        // used.
        String reportId = TradeHSBrokerManager.INSTANCE.existBrokerList()? "trade_btn_getbound_ready": "trade_btn_getbound_no_ready";
        TradeMonitor.reportEvent(reportId);

        // 特殊股票直接打开对应的交易页
        if (TradeUtil.isSpecialStock(baseStockData)) {
            // Special stocks in half-screen mode open nothing; a null param means not half-screen.
            if (isHalfScreen(param)) {
                return;
            }
            // Special stocks are checked first, so they never reach the embedded container and
            // always get the debt trade URL in a full page.
            String shellUrl = buildTradeUrl(brokerInfoData, baseStockData, param);
            openPageWithTitle(context, shellUrl, brokerInfoData.mBrokerName);
            reportTradeEvent("trade.trade.jiaoyi.trade_broker",
                    GlobalChannelManager.ChannelID.HS_TRADE_BROKER.getChannelID(),
                    baseStockData.getStockCodeStr(),
                    brokerInfoData.mBrokerID,
                    brokerInfoData.mAccountMode);
            return;
        }

        // 老容器、两融模式或不支持内嵌时，直接打开交易H5
        if (TradeRecoverManager.INSTANCE.getIsRecoverOldTradePageActivity() ||
                brokerInfoData.isMarginTradeMode() ||
                !TradeRecoverManager.INSTANCE.isSupportTradeEmbed()) {
            if (isHalfScreen(param)){
                return;
            }
            // mEmbedScreen is set on the broker object before buildTradeUrl reads it, so the
            // full-page URL is built with embedding off.
            brokerInfoData.mEmbedScreen = false;
            String url = buildTradeUrl(brokerInfoData, baseStockData, param);
            openPageWithTitle(context, url, brokerInfoData.mBrokerName);
            reportTradeEvent("trade.trade.jiaoyi.trade_broker",
                    GlobalChannelManager.ChannelID.HS_TRADE_BROKER.getChannelID(),
                    baseStockData.getStockCodeStr(),
                    brokerInfoData.mBrokerID,
                    brokerInfoData.mAccountMode);
            return;
        }

        // 半屏模式直接打开内嵌容器
        if (isHalfScreen(param)) {
            openEmbeddedTrade(context, trendView, baseStockData, param, containerListener, brokerInfoData);
            return;
        }

        // Otherwise TradeWebViewModeManager decides the mode; the callbacks reuse the captured
        // context, stock, param and broker object.
        TradeWebViewModeManager.INSTANCE.selectOpenTradePageMode(context, new OpenTradePageModeListener() {
            @Override
            public void onNormalTradeModeOpened() {
                Bundle bundle = new Bundle();
                // As in the direct path, embedding is turned off on the broker object before the
                // URL is built.
                brokerInfoData.mEmbedScreen = false;
                openPageWithTitle(context, buildTradeUrl(brokerInfoData, baseStockData, param), brokerInfoData.mBrokerName);
                reportTradeEvent("trade.trade.jiaoyi.trade_broker",
                        GlobalChannelManager.ChannelID.HS_TRADE_BROKER.getChannelID(),
                        baseStockData.getStockCodeStr(),
                        brokerInfoData.mBrokerID,
                        brokerInfoData.mAccountMode);
            }

            @Override
            public void onSimulationTradeModeOpened() {
                openEmbeddedTrade(context, trendView, baseStockData, param, containerListener, brokerInfoData);
            }
        });
    }

    private static void openEmbeddedTrade(Context context,
                                          View trendView,
                                          BaseStockData baseStockData,
                                          TradeParam param,
                                          IOpenTradeContainerListener containerListener,
                                          BrokerInfoData brokerInfoData) {
        // onOpenStart fires before the container is shown, and onOpenFinish only once the web view
        // reports ready.
        if (containerListener != null) {
            containerListener.onOpenStart();
        }
        // Embedding is switched on before the URL is built, mirroring the false setting on the
        // full-page paths.
        brokerInfoData.mEmbedScreen = true;
        String url = buildTradeUrl(brokerInfoData, baseStockData, param);
        // The container is shown full screen unless the halfscreen flag is set.
        TradeEmbedScreenManager.getInstance().show(context,
                trendView,
                url,
                !isHalfScreen(param),
                new TradeWebViewStatusListener() {
                    @Override
                    public void onWebViewUrlLoaded(String url, View backMask) {
                        if(isHalfScreen(param)) {
                            // The automatic open time is reported on URL load only for half-screen
                            // opens.
                            TradeEmbedScreenManager.getInstance().reportAutoOpenTime(param);
                        }
                    }

                    @Override
                    public void onWebViewReady() {
                        if (containerListener != null) {
                            containerListener.onOpenFinish();
                        }
                    }
        });
        // The embedded event is reported right after show is called, without waiting for the web
        // view to load.
        reportTradeEvent("trade.trade.jiaoyi.trade_embedded",
                GlobalChannelManager.ChannelID.HS_TRADE_EMBEDED.getChannelID(),
                baseStockData.getStockCodeStr(),
                brokerInfoData.mBrokerID,
                brokerInfoData.mAccountMode);
    }

    private static Boolean isHalfScreen(@Nullable TradeParam param) {
        // Only the string "1" counts; a null param or object, or another value, means not
        // half-screen.
        JSONObject jsonObject = param != null ? param.getTradeBase() : null;
        // Only the string "1" counts, and the result is never null because it comes from a boolean
        // expression.
        return jsonObject != null && "1".equals(jsonObject.optString("halfscreen"));
    }

    // 报送交易入口点击
    private static void reportTradeEvent(String event,
                                         String channelId,
                                         String stockId,
                                         String dealerCode,
                                         String accountMode) {
        // Each report carries four key-value pairs: stock ID, account type, dealer code and
        // channel ID.
        BossMDUtils.reportWithFourParams(event,
                "stockid", stockId,
                "account_type", accountMode,
                "dealer_code", dealerCode,
                "fchannel_id_fm_i", channelId);
    }

    /**
     * 构造交易页
     * @param brokerInfoData
     * @param baseStockData
     * @param param
     * @return
     */
    public static String buildTradeUrl(BrokerInfoData brokerInfoData, BaseStockData baseStockData, TradeParam param) {
        // Special stocks ignore param and get the debt trade URL; all others go through
        // buildStockTradeUrl with the flag true and the given param.
        if (TradeUtil.isSpecialStock(baseStockData)) {
            return WebViewTransactionUtils.getDebtTradeUrl(brokerInfoData, baseStockData);
        }
        return WebViewTransactionUtils.buildStockTradeUrl(brokerInfoData, baseStockData, true, param);
    }

    /**
     * 打开交易页面容器
     *
     */
    public interface IOpenTradeContainerListener{

        // 交易容器页面将要展示
        void onOpenStart();

        // 交易容器页面已展示
        void onOpenFinish();
    }
}
