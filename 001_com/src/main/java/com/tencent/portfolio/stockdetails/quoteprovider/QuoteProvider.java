/*
 * Backs the quote zone of a stock detail page. It owns one StockQuoteZoneView and feeds it
 * real-time, plate, A/H compare-price and convertible-bond results, then keeps those current
 * through websocket push. setStockData must run first, because it creates the view that many other
 * methods check for null. A successful compare-price callback chooses HK, US or HS subscriptions
 * by market and caches one listener of each kind. Each listener holds the provider weakly and
 * writes into shared price fields that later pushes read back. Bond callbacks add a bond
 * subscription, slideOut and onGroupDetached remove push listeners, and clearGroup releases the
 * view and drops the context.
 */
package com.tencent.portfolio.stockdetails.quoteprovider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.stockdetails.HsKzzHangqingPushStateManager;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceCallCenter;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;
import com.tencent.portfolio.stockdetails.hangye.BaseSimplePlateData;
import com.tencent.portfolio.stockdetails.hangye.StockDetailHangYeCallCenter;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzDataCallCenter;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzStockBondData;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponentEx;
import com.tencent.portfolio.stockdetails.interfaces.IStockPageSlideInOut;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneView;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.websocket.WsCustomStockListener;
import com.tencent.portfolio.websocket.WsStockDetailL1Listener;
import com.tencent.portfolio.websocket.WsStockDetailL2Listener;
import com.tencent.portfolio.websocket.data.WsCustomStockTagData;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.push.QuotesPushManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 行情接口提供器
 */
public class QuoteProvider implements AHComparePriceCallCenter.AHComparePriceCallBack,
        StockDetailHangYeCallCenter.GetPlateInfoCallback,
        HsKzzDataCallCenter.HsKzzGetBondFromStockCallback,
        HsKzzDataCallCenter.HsKzzGetStockFromBondCallback,
        IGroupComponentEx,
        IStockPageSlideInOut
{

    private static final String TAG = QuoteProvider.class.getSimpleName();

    /**
     * Used to build the view, as the TPBaseFragmentActivity that registers its backgrounds, and in
     * building push-state keys. clearGroup sets it to null.
     */
    private Context context = null;
    /**
     * Created by the first setStockData and released and nulled by clearGroup. Outside that span
     * it is null, so callbacks and push handlers test it before use.
     */
    private StockQuoteZoneView quoteZoneView = null;

    public QuoteProvider(Context context, int stockType)
    {
        // Only the context is stored, and no view exists until setStockData runs.
        this.context = context;
    }

    /**
     * Same as the two-argument form followed by setStockData.
     */
    public QuoteProvider(Context context, int stockType, BaseStockData baseStockData)
    {
        this(context, stockType);
        setStockData(baseStockData);
    }

    /**
     * 设置基本数据
     */
    public void setStockData(BaseStockData baseStockData)
    {
        // The first call builds the view from the given data and registers its backgrounds once.
        // Later calls only swap the stock data into the same view.
        if (quoteZoneView == null)
        {
            quoteZoneView = new StockQuoteZoneView(context, baseStockData);

            // The cast needs the context to be a TPBaseFragmentActivity. A failed cast or
            // registration is caught and logged, and the view stays in place. If the first call
            // throws, the second registration is skipped.
            try
            {
                ((TPBaseFragmentActivity) context).dynamicAddView(quoteZoneView, "background", R.color.tp_color_content_layer);
                ((TPBaseFragmentActivity) context).dynamicAddView(quoteZoneView.getBottomGapArea(), "background", R.color.tp_color_seprator);
            }
            catch (Exception e)
            {
                QLog.de("QuoteProvider", e.toString());
            }
        }
        else
            quoteZoneView.setBaseStockData(baseStockData);
    }

    /**
     * view状态恢复
     */
    public void restoreDetailVisibility()
    {
        // Needs setStockData to have run, since quoteZoneView is used here without a null check. A
        // missing preference reads as false and hides the detail area. Both branches pass true as
        // the second argument.
        boolean detailVisible = PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false);

        if (detailVisible)
            quoteZoneView.setDetailVisible(true, true);
        else
            quoteZoneView.setDetailVisible(false, true);
    }

    /**
     * Removes the bond push state recorded for this stock, releases the view, and nulls both the
     * view and the context. Push listeners are not removed here; onGroupDetached and slideOut do
     * that.
     */
    @Override
    public void clearGroup()
    {
        if (quoteZoneView != null)
        {
            if (quoteZoneView.getBaseStockData() != null)
            {
                // The key is built from the stock code and the context, the same way onBondsLoaded
                // and onStockLoaded built it when they added the state.
                HsKzzHangqingPushStateManager.getInstance().removePushState(getPushStateKey(quoteZoneView.getBaseStockData().getStockCodeStr(),context));
            }

            quoteZoneView.release();
        }

        // Nulled after release so that callbacks arriving later find no view and return early.
        quoteZoneView = null;
        context = null;
    }

    /**
     * Removes all A/H and bond push listeners and resets the subscriptions, then stops the view's
     * detail refresh. Unlike slideOut, this leaves the bond push state recorded.
     */
    @Override
    public void onGroupDetached()
    {
        unsubscribeAHPush();
        unsubscribeBondPush();
        if (quoteZoneView != null)
        {
            quoteZoneView.stopDetailRefresh();
        }
    }

    /**
     * Only asks the existing view to redraw its detail area; no data is requested here.
     */
    @Override
    public void updateGroupState()
    {
        if (quoteZoneView != null)
        {
            quoteZoneView.refreshDetailView();
        }
    }

    /**
     * headerView is not used. The remind state is refreshed each time the view is handed out. The
     * result is null before setStockData and after clearGroup.
     */
    @Override
    public View getGroupView(View headerView)
    {
        if (quoteZoneView != null)
        {
            quoteZoneView.refreshRemind();
        }
        return quoteZoneView;
    }

    /**
     * 获取实时数据
     * 包含详细区后的实时数据刷新
     *
     * @param realTimeData：实时数据
     */
    public void updateRealtimeData(StockRealtimeData realTimeData)
    {
        if (quoteZoneView != null)
        {
            // The snapshot goes into the view first, then the remind state is reloaded and the
            // view invalidated so the new values are drawn. With no view the data is dropped.
            quoteZoneView.updateRealtimeData(realTimeData);
            quoteZoneView.loadRemind();
            quoteZoneView.invalidate();
        }
    }

    /**
     * 获取板块信息
     */
    private void updatePlateData(BaseSimplePlateData data)
    {
        // Called from onPlateInfoReceived. Plate data that arrives after clearGroup is dropped.
        if (quoteZoneView != null)
            quoteZoneView.updatePlateData(data);
    }

    /**
     * A result for another stock fails the equals check and is ignored, so a late reply after a
     * stock switch leaves the view alone. Subscriptions start only when push quotes are enabled
     * and pushRegistered is false. The market picks the path, tested in the order HK, US, HS;
     * other markets subscribe nothing. If the chosen path subscribes nothing, pushRegistered stays
     * false and the next success callback tries again.
     */
    @Override
    public void onComparePriceSuccess(BaseStockData baseStockData, AHComparePriceData data)
    {
        if (quoteZoneView != null && quoteZoneView.getBaseStockData() != null)
        {
            if (quoteZoneView.getBaseStockData().equals(baseStockData))
            {
                quoteZoneView.updateAHPriceIfSame(baseStockData, data);
                if (isPushHangqingEnabled() && !pushRegistered)
                {
                    if (baseStockData.isHKMarket())
                    {
                        subscribeHkTemplatePush(baseStockData, data);
                    }
                    else if (baseStockData.isUSMarket())
                    {
                        subscribeUsTemplatePush(data);
                    }
                    else if (baseStockData.isHSMarket())
                    {
                        subscribeHsTemplatePush(data);
                    }
                }
            }
        }
    }

    /**
     * A failed compare-price request leaves the view and the push subscriptions as they are.
     */
    @Override
    public void onComparePriceFailed(int connectionCode, int requestCode, BaseStockData request)
    {
    }

    /**
     * Plate info goes straight to the view. A failure, below, leaves whatever plate data the view
     * already shows.
     */
    @Override
    public void onPlateInfoReceived(BaseSimplePlateData plateData)
    {
        updatePlateData(plateData);
    }

    @Override
    public void onPlateInfoFailed(int code, int msg)
    {
    }

    @Override
    public void setGroupExpanded(int type)
    {

    }

    public void onScrollChanged(int first, int second)
    {

    }

    public void onStockDataChanged(int first, int second, BaseStockData stockData)
    {

    }

    public void onLayoutChanged(int first, int second)
    {

    }

    public void onVisibleRangeChanged(int first, int second)
    {

    }

    /**
     * Reports zero groups, and getGroupPositions returns null rather than an empty list. The
     * single view is supplied only through getGroupView.
     */
    @Override
    public int getGroupCount()
    {
        return 0;
    }

    @Override
    public ArrayList<Integer> getGroupPositions()
    {
        return null;
    }

    /**
     * 提示区域的高度
     */
    public int getStockTipsHeight()
    {
        // Returns 0 when there is no view, so callers can ask before setStockData or after
        // clearGroup.
        if (quoteZoneView != null)
            return quoteZoneView.getStockTipsHeight();
        return 0;
    }

    @Override
    public void refreshGroup()
    {

    }

    /**
     * Custom-stock listener on the HS path for the code subscribed as data.remark. It holds the
     * provider through a WeakReference, so a listener still registered with the push manager does
     * not keep the provider reachable. Only push frames (105) with a non-null code go on to
     * handleHsTemplateHkPush.
     */
    private static class HsTemplateHkStockCustomListener implements WsCustomStockListener
    {
        private static final String TAG = HsTemplateHkStockCustomListener.class.getSimpleName();
        private final WeakReference<QuoteProvider> providerRef;
        private final AHComparePriceData comparePriceData;
        /**
         * The remark code passed by subscribeHsTemplatePush. Each push is matched against it as
         * the JSON key.
         */
        private final String stockCode;

        HsTemplateHkStockCustomListener(QuoteProvider provider, AHComparePriceData comparePriceData, String stockCode)
        {
            this.providerRef = new WeakReference<>(provider);

            this.comparePriceData = comparePriceData;
            this.stockCode = stockCode;
        }

        @Override
        public void onCustomStockData(int responseType, JSONObject jsonObj)
        {
            switch (responseType)
            {
                case 103: //订阅回复帧
                    QLog.dd(TAG, String.format(Locale.getDefault(), "Level2 客户端收到了订阅回复帧: %s", jsonObj));
                    break;

                case 105: //push数据
                    QLog.dd(TAG, String.format(Locale.getDefault(), "push数据流: %s", jsonObj));
                    // get() returns null once the provider has been collected, and the frame is
                    // then dropped.
                    QuoteProvider quoteProvider = providerRef.get();
                    if (quoteProvider != null && stockCode != null)
                        quoteProvider.handleHsTemplateHkPush(jsonObj, stockCode, comparePriceData);
                    break;

                case 106: //心跳帧推送
                    QLog.dd(TAG, String.format(Locale.getDefault(), "Level2 客户端收到了服务器的心跳帧: %s", jsonObj));
                    break;
            }
        }

        @Override
        public void onCustomStockError(WsErrorData errorData)
        {
            // Errors are only logged. Nothing here resubscribes or removes the listener.
            QLog.dd(TAG, "errormsg:" + errorData.errorMessage + ", errorCode:" + errorData.errorCode);
        }
    }

    /**
     * Custom-stock listener on the US path for the HK line of an ADR. The HK code is looked up
     * from the compare data on each push rather than stored.
     */
    private static class UsTemplateHkStockCustomListener implements WsCustomStockListener
    {
        private static final String TAG = UsTemplateHkStockCustomListener.class.getSimpleName();
        private final WeakReference<QuoteProvider> providerRef;
        private final AHComparePriceData comparePriceData;

        UsTemplateHkStockCustomListener(QuoteProvider provider, AHComparePriceData comparePriceData)
        {
            this.providerRef = new WeakReference<>(provider);

            this.comparePriceData = comparePriceData;
        }

        @Override
        public void onCustomStockData(int responseType, JSONObject jsonObj)
        {
            switch (responseType)
            {
                case 103: //订阅回复帧
                    QLog.dd(TAG, String.format(Locale.getDefault(), "Level2 客户端收到了订阅回复帧: %s", jsonObj));
                    break;

                case 105: //push数据
                    QLog.dd(TAG, String.format(Locale.getDefault(), "push数据流: %s", jsonObj));
                    QuoteProvider quoteProvider = providerRef.get();
                    if (quoteProvider != null)
                    {
                        // adrCode stays null when the HK info is missing or invalid.
                        // handleUsTemplatePush then returns at once, so such pushes change
                        // nothing.
                        String adrCode = null;
                        if (comparePriceData != null && comparePriceData.adrInfo != null && comparePriceData.adrInfo.isHkStockInfoValid())
                            adrCode = comparePriceData.adrInfo.hkStockInfo.getStockCode();
                        quoteProvider.handleUsTemplatePush(jsonObj, adrCode, comparePriceData);
                    }
                    break;

                case 106: //心跳帧推送
                    QLog.dd(TAG, String.format(Locale.getDefault(), "Level2 客户端收到了服务器的心跳帧: %s", jsonObj));
                    break;
            }
        }

        @Override
        public void onCustomStockError(WsErrorData errorData)
        {
            QLog.dd(TAG, "errormsg:" + errorData.errorMessage + ", errorCode:" + errorData.errorCode);
        }
    }

    /**
     * Custom-stock listener on the HK path, where one frame can carry several codes as keys. In
     * the call from subscribeHkTemplatePush, the hkCode field receives the ADR code (empty when
     * there is none) and the adrCode field receives data.remark. handleHkTemplatePush keeps that
     * same order.
     */
    private static class HkTemplateCustomStockListener implements WsCustomStockListener
    {
        private static final String TAG = HkTemplateCustomStockListener.class.getSimpleName();
        private WeakReference<QuoteProvider> providerRef;
        private AHComparePriceData comparePriceData;
        private String hkCode;
        private String adrCode;
        private boolean isLevel2;

        HkTemplateCustomStockListener(QuoteProvider quoteProvider, AHComparePriceData aHComparePriceData, String hkCode, String adrCode, boolean isLevel2)
        {
            this.providerRef = new WeakReference<>(quoteProvider);

            this.comparePriceData = aHComparePriceData;
            this.hkCode = hkCode;
            this.adrCode = adrCode;
            this.isLevel2 = isLevel2;
        }

        @Override
        public void onCustomStockData(int responseType, JSONObject jsonObj)
        {
            switch (responseType)
            {
                case 103: //订阅回复帧
                    QLog.dd(TAG, String.format(Locale.getDefault(), "Level%d 客户端收到了订阅回复帧: %s", isLevel2 ? 2 : 1, jsonObj));
                    break;

                case 105: //push数据
                    QLog.dd(TAG, String.format(Locale.getDefault(), "Level%d push数据流: %s", isLevel2 ? 2 : 1, jsonObj));
                    QuoteProvider quoteProvider = providerRef.get();
                    // The stored fields are passed in declared order, hkCode as hkKey and adrCode
                    // as adrKey.
                    if (quoteProvider != null)
                        quoteProvider.handleHkTemplatePush(jsonObj, hkCode, adrCode, comparePriceData);
                    break;

                case 106: //心跳帧推送
                    QLog.dd(TAG, String.format(Locale.getDefault(), "Level%d 客户端收到了服务器的心跳帧: %s", isLevel2 ? 2 : 1, jsonObj));
                    break;
            }
        }

        @Override
        public void onCustomStockError(WsErrorData errorData)
        {
            QLog.dd(TAG, "errormsg:" + errorData.errorMessage + ", errorCode:" + errorData.errorCode);
        }
    }

    /**
     * Level-1 detail listener for the HS page stock itself. The subscription reply (103) and push
     * frames (105) both go through handlePayload, so the snapshot in the reply already updates the
     * compare area.
     */
    private static class HsTemplateHsLevel1StockDetailListener implements WsStockDetailL1Listener
    {
        private static final String TAG = HsTemplateHsLevel1StockDetailListener.class.getSimpleName();
        private WeakReference<QuoteProvider> providerRef;
        private String stockCode;
        private AHComparePriceData comparePriceData;

        HsTemplateHsLevel1StockDetailListener(QuoteProvider provider, String stockCode, AHComparePriceData comparePriceData)
        {
            providerRef = new WeakReference<>(provider);
            this.stockCode = stockCode;
            this.comparePriceData = comparePriceData;
        }

        @Override
        public void onL1Data(int responseType, JSONObject data)
        {
            switch (responseType)
            {
                case 105: //push数据
                    QLog.dd(TAG, String.format(Locale.getDefault(), "push数据流: %s", data));
                    handlePayload(data);
                    break;

                case 103: //订阅回复帧
                    QLog.dd(TAG, String.format(Locale.getDefault(), "客户端收到了订阅回复帧: %s", data));
                    handlePayload(data);
                    break;

                case 106: //心跳帧推送
                    QLog.dd(TAG, String.format(Locale.getDefault(), "客户端收到了服务器的心跳帧: %s", data));
                    break;
            }
        }

        /**
         * Drops the frame if the provider has been collected or its view released.
         * handleHsTemplatePush then also checks that the code matches the page's stock.
         */
        private void handlePayload(final JSONObject data)
        {
            QuoteProvider provider = providerRef.get();
            if (provider == null || provider.quoteZoneView == null)
                return;
            provider.handleHsTemplatePush(data, stockCode, comparePriceData);
        }
    }

    /**
     * Level-2 counterpart of the HS detail listener. HS Level-2 validity is checked on every
     * frame, and all frames are ignored while it is invalid. Unlike the Level-1 listener, the
     * reply frame is not used as data.
     */
    private static class HsTemplateHsLevel2StockDetailListener implements WsStockDetailL2Listener
    {
        private static final String TAG = HsTemplateHsLevel2StockDetailListener.class.getSimpleName();
        private WeakReference<QuoteProvider> providerRef;
        private String stockCode;
        private AHComparePriceData comparePriceData;

        HsTemplateHsLevel2StockDetailListener(QuoteProvider provider, String stockCode, AHComparePriceData comparePriceData)
        {
            providerRef = new WeakReference<>(provider);
            this.stockCode = stockCode;
            this.comparePriceData = comparePriceData;
        }

        @Override
        public void onL2Data(int responseType, JSONObject data)
        {
            if (!HKPayManager.getInstance().isHsValid())
                return;

            switch (responseType)
            {
                case 103: //订阅回复帧
                    break;

                case 105: //push数据
                    QLog.dd(TAG, "push数据流: " + data);
                    QuoteProvider provider = providerRef.get();
                    if (provider != null)
                        provider.handleHsTemplatePush(data, stockCode, comparePriceData);
                    break;

                case 106: //心跳帧推送
                    QLog.dd(TAG, "客户端收到了服务器的心跳帧: " + data);
                    break;
            }
        }
    }

    /**
     * Level-2 detail listener added on the HK path when HK Level-2 is valid. It reads the pushed
     * quote of the page's own stock and writes the provider's shared fields directly instead of
     * calling a handle method.
     */
    private static class HkStockDetailListener implements WsStockDetailL2Listener
    {
        private static final String TAG = HkStockDetailListener.class.getSimpleName();
        private final WeakReference<QuoteProvider> providerRef;
        /**
         * The stock this listener was built for. Its code is the key looked up in each push.
         */
        private final BaseStockData stockData;
        private final AHComparePriceData comparePriceData;

        HkStockDetailListener(QuoteProvider provider, BaseStockData stockData, AHComparePriceData comparePriceData)
        {
            providerRef = new WeakReference<>(provider);
            this.stockData = stockData;
            this.comparePriceData = comparePriceData;
        }

        @Override
        public void onL2Data(int responseType, JSONObject data)
        {
            // HK Level-2 validity is checked on every frame. Frames stop reaching the view as soon
            // as it is invalid, without the listener being removed.
            if (!HKPayManager.getInstance().isHkValid())
                return;

            switch (responseType)
            {
                case 103: //订阅回复帧
                    break;

                case 105: //push数据
                    QLog.dd(TAG, "push数据流: " + data);
                    QuoteProvider provider = providerRef.get();
                    if (provider != null && provider.quoteZoneView != null)
                    {
                        // Only the entry keyed by this stock's code is used. A push without that
                        // entry ends here.
                        JSONObject realtimeData = provider.findStockJson(data, stockData.getStockCodeStr());
                        if (realtimeData == null)
                            return;

                        // hasUpdate turns true when key "32" or key "3" is present. An entry
                        // holding only "30" records the time without redrawing.
                        boolean hasUpdate = false;

                        // The time is read first, so the redraws below use the time from this same
                        // frame.
                        if (realtimeData.has(String.valueOf(30)))
                            provider.updateTime = realtimeData.optString(String.valueOf(30));

                        if (realtimeData.has(String.valueOf(32)))
                        {
                            provider.changePercent = realtimeData.optString(String.valueOf(32));
                            hasUpdate = true;
                        }

                        if (realtimeData.has(String.valueOf(3)) && provider.quoteZoneView != null)
                        {
                            // quotePrice takes the page stock's pushed value. The compare row
                            // pairs it with latestPrice, and the detail row with secondPrice and
                            // adrChangeText, all kept from earlier pushes.
                            provider.quotePrice = TNumber.stringToNumber(realtimeData.optString(String.valueOf(3)));
                            provider.quoteZoneView.updateAHCompare(comparePriceData, provider.latestPrice, provider.quotePrice);
                            provider.quoteZoneView.updateAHCompareDetailAlt(
                                    comparePriceData, provider.quotePrice, provider.secondPrice,
                                    provider.adrChangeText, provider.updateTime);
                            hasUpdate = true;
                        }

                        if (hasUpdate)
                        {
                            if (provider.quoteZoneView != null)
                                provider.quoteZoneView.updateAHCompareText(
                                        comparePriceData, provider.quotePrice,
                                        provider.changePercent, provider.updateTime);
                        }
                    }
                    break;

                case 106: //心跳帧推送
                    QLog.dd(TAG, "客户端收到了服务器的心跳帧: " + data);
                    break;
            }
        }
    }


    /**
     * Level-1 detail listener for the ADR's US code. Reply and push frames both go to
     * parseAdrPrice, which stores the pushed value as latestPrice.
     */
    private static class AdrHangqingListener implements WsStockDetailL1Listener
    {
        private static final String TAG = AdrHangqingListener.class.getSimpleName();
        private WeakReference<QuoteProvider> providerRef;
        private AHComparePriceData comparePriceData;

        AdrHangqingListener(QuoteProvider provider, AHComparePriceData comparePriceData)
        {
            providerRef = new WeakReference<>(provider);
            this.comparePriceData = comparePriceData;
        }

        @Override
        public void onL1Data(int responseType, JSONObject data)
        {
            switch (responseType)
            {
                case 105: //push数据
                    QLog.dd(TAG, String.format(Locale.getDefault(), "push数据流: %s", data));
                    handlePayload(data);
                    break;

                case 103: //订阅回复帧
                    QLog.dd(TAG, String.format(Locale.getDefault(), "客户端收到了订阅回复帧: %s", data));
                    handlePayload(data);
                    break;

                case 106: //心跳帧推送
                    QLog.dd(TAG, String.format(Locale.getDefault(), "客户端收到了服务器的心跳帧: %s", data));
                    break;
            }
        }

        private void handlePayload(final JSONObject data)
        {
            QuoteProvider provider = providerRef.get();
            if (provider == null)
                return;
            // The compare row is redrawn only when the US code's entry carried key "3". quotePrice
            // can still be null at that point if no other push has set it yet.
            if (provider.parseAdrPrice(data, comparePriceData) && provider.quoteZoneView != null && comparePriceData != null)
                provider.quoteZoneView.updateAHCompare(comparePriceData, provider.latestPrice, provider.quotePrice);
        }
    }

    /**
     * Shared quote state. Each handler writes the part its push carries and reads the others back
     * for the redraw, so one redraw mixes values from different pushes. None of these is reset on
     * unsubscribe, so old values remain until a new push overwrites them.
     */
    private TNumber latestPrice;
    private TNumber quotePrice;
    private TNumber secondPrice;

    /**
     * Raw strings taken from keys "32" and "30". adrChangeText holds key "32" of the entry that
     * handleHkTemplatePush treats as adrKey.
     */
    private String changePercent;
    private String updateTime;
    private String adrChangeText;

    /**
     * Set once any A/H, ADR or template subscription has been made, and cleared in
     * unsubscribeAHPush. onComparePriceSuccess checks it so repeated compare-price callbacks do
     * not register listeners or subscriptions a second time.
     */
    private boolean pushRegistered;

    /**
     * Custom-stock listener for convertible-bond quotes. bondMap is built from the same objects as
     * bondList, so each push updates the bonds through the map and the redraw from the list shows
     * the new values.
     */
    private static class KzzBondHangqingListener implements WsCustomStockListener
    {
        private static final String TAG = KzzBondHangqingListener.class.getSimpleName();
        private WeakReference<QuoteProvider> providerRef;
        private HashMap<String, HsKzzStockBondData> bondMap;
        private ArrayList<HsKzzStockBondData> bondList;
        private boolean isLevel2;
        private boolean sendWholeList;

        KzzBondHangqingListener(QuoteProvider provider, HashMap<String, HsKzzStockBondData> bondMap, ArrayList<HsKzzStockBondData> bondList, boolean isLevel2, boolean sendWholeList)
        {
            this.providerRef = new WeakReference<>(provider);

            this.bondMap = bondMap;
            this.bondList = bondList;
            this.isLevel2 = isLevel2;
            this.sendWholeList = sendWholeList;
        }

        @Override
        public void onCustomStockData(int responseType, JSONObject jsonObj)
        {
            switch (responseType)
            {
                case 103: //订阅回复帧
                    QLog.dd(TAG, String.format(Locale.getDefault(), "Level%d 客户端收到了订阅回复帧: %s", isLevel2 ? 2 : 1, jsonObj));
                    break;

                case 105: //push数据
                    QLog.dd(TAG, String.format(Locale.getDefault(), "Level%d push数据流: %s", isLevel2 ? 2 : 1, jsonObj));
                    QuoteProvider quoteProvider = providerRef.get();
                    if (quoteProvider != null){
                        // With sendWholeList the whole list is redrawn; otherwise only the first
                        // bond is. That matches onStockLoaded, which subscribes a one-item list.
                        quoteProvider.updateBondData(jsonObj, bondMap);
                        if(quoteProvider.quoteZoneView != null){
                            if(bondList != null && bondList.size() > 0){
                                if (sendWholeList)
                                    quoteProvider.quoteZoneView.updateStockBondsWithFlag(bondList, true);
                                else
                                    quoteProvider.quoteZoneView.updateStockBondWithFlag(bondList.get(0), true);
                            }
                        }
                    }
                    break;

                case 106: //心跳帧推送
                    QLog.dd(TAG, String.format(Locale.getDefault(), "Level%d 客户端收到了服务器的心跳帧: %s", isLevel2 ? 2 : 1, jsonObj));
                    break;
            }
        }

        @Override
        public void onCustomStockError(WsErrorData errorData)
        {
            QLog.dd(TAG, "errormsg:" + errorData.errorMessage + ", errorCode:" + errorData.errorCode);
        }
    }

    /**
     * Applies a bond push to the local bond objects. Keys are bond symbols, as subscribeBondPush
     * put them into the map. The price is copied only when it is non-empty, and the change percent
     * only when its parsed value reports isNormal, so an entry with an empty price keeps the old
     * price.
     */
    private void updateBondData(JSONObject jsonObj, Map<String, HsKzzStockBondData> localMap)
    {
        if(jsonObj != null){
            Iterator<String> iterator = jsonObj.keys();

            while (iterator.hasNext()){
                String key = iterator.next();
                // Keys missing from localMap, such as other codes sharing the frame, are skipped.
                if (key != null && jsonObj.has(key) && localMap.containsKey(key)){
                    JSONObject currentJSONObj = jsonObj.optJSONObject(key);
                    if(currentJSONObj != null){
                        HsKzzStockBondData bondData = localMap.get(key);

                        if (bondData != null){
                            String currentPrice = currentJSONObj.optString(String.valueOf(3));
                            TNumber changePercent = TNumber.stringToNumber(currentJSONObj.optString(String.valueOf(32)));

                            if(!TextUtils.isEmpty(currentPrice))
                                bondData.latestPrice = currentPrice;
                            if(changePercent.isNormal)
                                bondData.changePercent = changePercent;
                        }
                    }
                }
            }
        }
    }

    private void subscribeBondPush(ArrayList<HsKzzStockBondData> bondList, boolean isLevel2)
    {
        // The map holds the same objects as bondList, so listener updates reach the list. The
        // boolean parameter reaches the listener as its whole-list flag, while the listener's
        // level flag comes from isHsValid. The listener is cached, so a later call keeps the first
        // call's map and list.
        HashMap<String, HsKzzStockBondData> bondMap = new HashMap<>();

        // With HS Level-2, each bond becomes a tag named by its symbol, with keys "3" and "32" set
        // as its stockCodes. Otherwise the bonds are subscribed as Level-1 stocks of type
        // "ZQ-KZZ".
        if(HKPayManager.getInstance().isHsValid())
        {
            ArrayList<WsCustomStockTagData> customStockList = new ArrayList<>();

            for(HsKzzStockBondData bondData : bondList){
                WsCustomStockTagData customStockData = new WsCustomStockTagData();
                ArrayList<String> subFields = new ArrayList<>();

                subFields.add(String.valueOf(3));
                subFields.add(String.valueOf(32));

                customStockData.tagName = bondData.symbol;
                customStockData.stockCodes = subFields;

                customStockList.add(customStockData);
                bondMap.put(bondData.symbol, bondData);
            }

            QuotesPushManager.getInstance().addLevel2CustomListener(getKzzBondHangqingListener(bondMap, bondList, isLevel2));
            QuotesPushManager.getInstance().subscribeLevel2Tags(customStockList);

        }
        else
        {
            ArrayList<BaseStockData> stockList = new ArrayList<>();

            for(HsKzzStockBondData bondData : bondList) {
                stockList.add(new BaseStockData(bondData.name, bondData.symbol, "ZQ-KZZ"));
                bondMap.put(bondData.symbol, bondData);
            }

            QuotesPushManager.getInstance().addLevel1CustomListener(getKzzBondHangqingListener(bondMap, bondList, isLevel2));
            QuotesPushManager.getInstance().subscribeLevel1StockList(stockList);
        }
    }


    /**
     * The bond listener is removed from the custom-stock listeners of both levels, whichever
     * path added it. The stock subscription is then reset with null, using whichever path the
     * current HS Level-2 state selects.
     */
    private void unsubscribeBondPush()
    {
        if(this.kzzBondHangqingListener != null)
            QuotesPushManager.getInstance().removeCustomListener(kzzBondHangqingListener);

        if(HKPayManager.getInstance().isHsValid()){
            QuotesPushManager.getInstance().subscribeLevel2Tags((List<WsCustomStockTagData>)null);
        }else{
            QuotesPushManager.getInstance().subscribeLevel1StockList(null);
        }
    }

    private boolean parseAdrPrice(JSONObject jsonObj, AHComparePriceData data)
    {
        // Returns true only when the entry keyed by the ADR's US code carries key "3", and stores
        // that value as latestPrice. Any other frame leaves latestPrice alone and returns false,
        // so the caller skips its redraw.
        if (jsonObj != null && data != null
                && data.adrInfo != null && data.adrInfo.adrInfo != null && data.adrInfo.adrInfo.getUsStockCode() != null)
        {
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext())
            {
                String key = iterator.next();

                //找到对应的报价后，记录最新价
                if (data.adrInfo.adrInfo.getUsStockCode().equals(key))
                {
                    JSONObject currentJSONObj = jsonObj.optJSONObject(key);
                    if (currentJSONObj != null && currentJSONObj.has(String.valueOf(3)))
                    {
                        latestPrice = TNumber.stringToNumber(currentJSONObj.optString(String.valueOf(3)));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private JSONObject findStockJson(JSONObject jsonObj, String stockCode)
    {
        // Scans the frame's keys for an exact match and returns null when stockCode is null or
        // nothing matches. jsonObj must be non-null, since keys() is called on it directly.
        Iterator<String> iterator = jsonObj.keys();
        while (iterator.hasNext())
        {
            //key即为股票代码
            String key = iterator.next();

            if (stockCode != null && stockCode.equals(key))
            {
                return jsonObj.optJSONObject(key);
            }

        }
        return null;
    }

    private void handleUsTemplatePush(JSONObject jsonObj, String stockCode, AHComparePriceData data)
    {
        // Requires the ADR's US code to be known, but reads only the entry for stockCode, the HK
        // code. Key "3" sets quotePrice and redraws the compare row against latestPrice from the
        // ADR listener. Keys "32" and "30" set changePercent and updateTime. The text row is
        // redrawn when "3" or "32" came; for example, an entry with only "30" records the time
        // without redrawing.
        if (jsonObj != null && data != null && stockCode != null
                && data.adrInfo != null && data.adrInfo.adrInfo != null && data.adrInfo.adrInfo.getUsStockCode() != null && quoteZoneView != null)
        {
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext())
            {
                //key即为股票代码
                String key = iterator.next();

                if (stockCode != null && stockCode.equals(key))
                {
                    JSONObject currentJSONObj = jsonObj.optJSONObject(key);
                    if (currentJSONObj == null)
                        return;
                    boolean updated = false;

                    //找到对应的报价后更新比价区
                    if (currentJSONObj.has(String.valueOf(3)) && quoteZoneView != null)
                    {
                        quotePrice = TNumber.stringToNumber(currentJSONObj.optString(String.valueOf(3)));
                        quoteZoneView.updateAHCompare(data, latestPrice, quotePrice);
                        updated = true;
                    }

                    if (currentJSONObj.has(String.valueOf(32)))
                    {
                        changePercent = currentJSONObj.optString(String.valueOf(32));
                        updated = true;
                    }

                    if (currentJSONObj.has(String.valueOf(30)))
                        updateTime = currentJSONObj.optString(String.valueOf(30));

                    if (updated && quoteZoneView != null)
                    {
                        quoteZoneView.updateAHCompareText(data, quotePrice, changePercent, updateTime);
                    }

                }

            }
        }
    }

    private void handleHsTemplatePush(JSONObject jsonObj, String stockCode, AHComparePriceData data)
    {
        // Accepts only frames for the page's own stock, matched against the view's stock data. Key
        // "3" becomes secondPrice and redraws the detail row. quotePrice and changePercent, if
        // still null, are first filled from the compare data, so the first redraw has values
        // before any HK-side push arrives.
        if (jsonObj != null && data != null && stockCode != null && quoteZoneView != null
                && stockCode.equals(quoteZoneView.getBaseStockData().getStockCodeStr()))
        {
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext())
            {
                //key即为股票代码
                String key = iterator.next();

                if (stockCode != null && stockCode.equals(key))
                {
                    JSONObject currentJSONObj = jsonObj.optJSONObject(key);
                    if (currentJSONObj == null)
                        return;

                    // The time is read before the price, so the detail redraw below carries this
                    // frame's time.
                    if (currentJSONObj.has(String.valueOf(30)))
                        updateTime = currentJSONObj.optString(String.valueOf(30));

                    //找到对应的报价后更新比价区
                    if (currentJSONObj.has(String.valueOf(3)) && quoteZoneView != null)
                    {
                        secondPrice = TNumber.stringToNumber(currentJSONObj.optString(String.valueOf(3)));
                        if (quotePrice == null && data.aSharePrice != null)
                            quotePrice = data.aSharePrice;
                        if (changePercent == null && data.hSharePrice != null)
                            changePercent = data.hSharePrice.toString();
                        quoteZoneView.updateAHCompareDetail(data, secondPrice, quotePrice, changePercent, updateTime);
                    }

                }

            }
        }
    }

    private void handleHsTemplateHkPush(JSONObject jsonObj, String stockCode, AHComparePriceData data)
    {
        // HS path, remark side: the entry for stockCode supplies quotePrice from key "3",
        // changePercent from "32" and updateTime from "30". Key "3" also redraws the compare row
        // with the current latestPrice. The detail row is redrawn with secondPrice from the HS
        // push whenever "3" or "32" was present.
        if (jsonObj != null && data != null && stockCode != null
                && quoteZoneView != null && quoteZoneView.getBaseStockData() != null)
        {
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext())
            {
                //key即为股票代码
                String key = iterator.next();

                if (stockCode != null && stockCode.equals(key))
                {
                    JSONObject currentJSONObj = jsonObj.optJSONObject(key);
                    if (currentJSONObj == null)
                        return;
                    boolean updated = false;

                    //找到对应的报价后更新比价区
                    if (currentJSONObj.has(String.valueOf(3)) && quoteZoneView != null)
                    {
                        quotePrice = TNumber.stringToNumber(currentJSONObj.optString(String.valueOf(3)));
                        quoteZoneView.updateAHCompare(data, latestPrice, quotePrice);
                        updated = true;
                    }

                    if (currentJSONObj.has(String.valueOf(32)))
                    {
                        changePercent = currentJSONObj.optString(String.valueOf(32));
                        updated = true;
                    }

                    if (currentJSONObj.has(String.valueOf(30)))
                        updateTime = currentJSONObj.optString(String.valueOf(30));

                    if (updated && quoteZoneView != null)
                    {
                        quoteZoneView.updateAHCompareDetail(data, secondPrice, quotePrice, changePercent, updateTime);
                    }

                }

            }
        }
    }

    private void handleHkTemplatePush(JSONObject jsonObj, String hkKey, String adrKey, AHComparePriceData data)
    {
        // Each key is tested against adrKey first, then hkKey. Given the call chain from
        // subscribeHkTemplatePush, adrKey holds data.remark and hkKey the ADR's US code, or an
        // empty string when there is none.
        if (jsonObj != null && data != null && quoteZoneView != null)
        {
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext())
            {
                //key即为股票代码
                String key = iterator.next();

                //找到对应的报价后更新比价区
                if (adrKey != null && adrKey.equals(key))
                {
                    JSONObject currentJSONObj = jsonObj.optJSONObject(key);

                    if (currentJSONObj == null)
                        return;
                    boolean updated = false;
                    // The time stays local, unlike in the other handlers, so this entry's time
                    // reaches the detail row without overwriting updateTime.
                    String time = null;

                    if (currentJSONObj.has(String.valueOf(30)))
                        time = currentJSONObj.optString(String.valueOf(30));

                    // Here key "3" becomes secondPrice and key "32" becomes adrChangeText. The
                    // detail row is redrawn with the current quotePrice, which
                    // HkStockDetailListener writes on this path.
                    if (currentJSONObj.has(String.valueOf(3)))
                    {
                        secondPrice = TNumber.stringToNumber(currentJSONObj.optString(String.valueOf(3)));
                        updated = true;
                    }

                    if (currentJSONObj.has(String.valueOf(32)))
                    {
                        adrChangeText = currentJSONObj.optString(String.valueOf(32));
                        updated = true;
                    }

                    if (updated && quoteZoneView != null)
                    {
                        quoteZoneView.updateAHCompareDetailAlt(data, quotePrice, secondPrice, adrChangeText, time);
                    }

                }
                else if (hkKey != null && hkKey.equals(key))
                {
                    // This entry only contributes a price: key "3" becomes latestPrice and redraws
                    // the compare row. Its other keys are ignored.
                    JSONObject currentJSONObj = jsonObj.optJSONObject(key);
                    if (currentJSONObj != null && currentJSONObj.has(String.valueOf(3)) && quoteZoneView != null)
                    {
                        latestPrice = TNumber.stringToNumber(currentJSONObj.optString(String.valueOf(3)));
                        quoteZoneView.updateAHCompare(data, latestPrice, quotePrice);
                    }
                }
            }
        }
    }

    private void subscribeHkTemplatePush(BaseStockData stockData, AHComparePriceData data)
    {
        // A null compare result subscribes nothing and leaves pushRegistered false.
        if (data == null)
            return;

        BaseStockData adrStockData = null;
        String adrCode = "";

        // When the ADR's US code is known (and stockData is non-null), that code is subscribed on
        // Level-1 as type "GP" with an empty name, and AdrHangqingListener receives its frames.
        if (data.adrInfo != null && data.adrInfo.adrInfo != null && data.adrInfo.adrInfo.getUsStockCode() != null && stockData != null)
        {
            adrStockData = new BaseStockData("", data.adrInfo.adrInfo.getUsStockCode(), "GP");
            QuotesPushManager.getInstance().addLevel1Listener(getAdrHangqingListener(data));
            QuotesPushManager.getInstance().subscribeLevel1Stock(adrStockData);
            pushRegistered = true;
        }

        // A non-empty remark is also subscribed. With HS Level-2 valid it goes as a Level-2 tag
        // asking for keys "3", "30" and "32". Otherwise it goes as a Level-1 stock in one list
        // with the ADR stock. Both routes use the same custom listener, with the ADR code, or ""
        // when there is none, as its second argument.
        if (!TextUtils.isEmpty(data.remark))
        {
            if(HKPayManager.getInstance().isHsValid())
            {
                ArrayList<WsCustomStockTagData> customStockList = new ArrayList<>();
                WsCustomStockTagData customStockData = new WsCustomStockTagData();
                ArrayList<String> subFields = new ArrayList<>();

                subFields.add(String.valueOf(3));
                subFields.add(String.valueOf(30));
                subFields.add(String.valueOf(32));

                customStockData.tagName = data.remark;
                customStockData.stockCodes = subFields;

                customStockList.add(customStockData);

                if(adrStockData != null)
                    adrCode = adrStockData.getStockCodeStr();

                QuotesPushManager.getInstance().addLevel2CustomListener(getHkTemplateCustomStockListener(data, adrCode, data.remark));
                QuotesPushManager.getInstance().subscribeLevel2Tags(customStockList);
            }
            else
            {
                ArrayList<BaseStockData> stockList = new ArrayList<>();
                // The remark stock takes its name and security type from the compare data.
                stockList.add(new BaseStockData(data.stockName, data.remark, data.securityType));

                if(adrStockData != null)
                    stockList.add(adrStockData);

                if(adrStockData != null)
                    adrCode = adrStockData.getStockCodeStr();

                QuotesPushManager.getInstance().addLevel1CustomListener(getHkTemplateCustomStockListener(data, adrCode, data.remark));
                QuotesPushManager.getInstance().subscribeLevel1StockList(stockList);
            }
            pushRegistered = true;
        }

        // The page stock's Level-2 detail listener is added only with HK Level-2 valid and
        // something subscribed above. No subscribe call is made for it here.
        if(HKPayManager.getInstance().isHkValid() && (adrStockData != null || !TextUtils.isEmpty(data.remark)))
        {
            QuotesPushManager.getInstance().addLevel2Listener(getHkStockDetailListener(stockData, data));
        }
    }

    private void subscribeUsTemplatePush(AHComparePriceData data)
    {
        // Needs the ADR's US code; without it nothing is added and pushRegistered stays false. The
        // ADR listener is added without a subscribe call here. The HK line is subscribed as a
        // Level-2 tag only when HK Level-2 is valid and the HK info checks out.
        if (data != null && data.adrInfo != null && data.adrInfo.adrInfo != null && data.adrInfo.adrInfo.getUsStockCode() != null)
        {
            QuotesPushManager.getInstance().addLevel1Listener(getAdrHangqingListener(data));

            if(HKPayManager.getInstance().isHkValid() && data.adrInfo.isHkStockInfoValid())
            {
                WsCustomStockTagData customStockData = new WsCustomStockTagData();
                ArrayList<String> subFields = new ArrayList<>();

                subFields.add(String.valueOf(3));
                subFields.add(String.valueOf(30));
                subFields.add(String.valueOf(32));

                customStockData.tagName = data.adrInfo.hkStockInfo.getStockCode();
                customStockData.stockCodes = subFields;

                ArrayList<WsCustomStockTagData> customStockList = new ArrayList<>();
                customStockList.add(customStockData);

                QuotesPushManager.getInstance().addLevel2CustomListener(getUsTemplateHkStockCustomListener(data));
                QuotesPushManager.getInstance().subscribeLevel2Tags(customStockList);
            }

            // Set even when only the ADR listener was added. Later compare-price callbacks
            // therefore do not add the HK tag, even if HK Level-2 becomes valid afterwards.
            pushRegistered = true;
        }
    }

    private void subscribeHsTemplatePush(AHComparePriceData data)
    {

        if (data != null && quoteZoneView != null && (quoteZoneView.getBaseStockData()!=null || TextUtils.isEmpty(data.remark)))
        {
            // The detail listener is chosen by HS Level-2 state at this moment: Level-2 when
            // valid, Level-1 otherwise.
            String stockCode = quoteZoneView.getBaseStockData().getStockCodeStr();

            if(HKPayManager.getInstance().isHsValid())
                QuotesPushManager.getInstance().addLevel2Listener(getLevel2DetailListener(data, stockCode));
            else
                QuotesPushManager.getInstance().addLevel1Listener(getLevel1DetailListener(data, stockCode));

            // The remark is subscribed as a Level-2 tag only with HK Level-2 valid and a non-null
            // remark.
            if(HKPayManager.getInstance().isHkValid() && data.remark != null)
            {
                WsCustomStockTagData customStockData = new WsCustomStockTagData();
                ArrayList<String> subFields = new ArrayList<>();

                subFields.add(String.valueOf(3));
                subFields.add(String.valueOf(30));
                subFields.add(String.valueOf(32));

                customStockData.tagName = data.remark;
                customStockData.stockCodes = subFields;

                ArrayList<WsCustomStockTagData> customStockList = new ArrayList<>();
                customStockList.add(customStockData);

                QuotesPushManager.getInstance().addLevel2CustomListener(getHsTemplateHkStockCustomListener(data, data.remark));
                QuotesPushManager.getInstance().subscribeLevel2Tags(customStockList);
            }
            pushRegistered = true;
        }
    }

    private void unsubscribeAHPush()
    {
        // Every cached listener is removed, but the fields keep their instances. A later subscribe
        // therefore reuses each listener with the compare data and codes it was first built with.
        if (adrHangqingListener != null)
        {
            QuotesPushManager.getInstance().removeListener(adrHangqingListener);
        }

        if (hkStockDetailListener != null)
        {
            QuotesPushManager.getInstance().removeListener(hkStockDetailListener);
        }

        if(usTemplateHkStockCustomListener != null){
            QuotesPushManager.getInstance().removeCustomListener(usTemplateHkStockCustomListener);
        }

        if(hsTemplateHkStockCustomListener != null){
            QuotesPushManager.getInstance().removeCustomListener(hsTemplateHkStockCustomListener);
        }

        if(hkTemplateCustomStockListener != null){
            QuotesPushManager.getInstance().removeCustomListener(hkTemplateCustomStockListener);
        }

        if (level1DetailListener != null)
        {
            QuotesPushManager.getInstance().removeListener(level1DetailListener);
        }

        if (level2DetailListener != null)
        {
            QuotesPushManager.getInstance().removeListener(level2DetailListener);
        }

        // Custom tag subscriptions are reset with null whenever HS or HK Level-2 is valid.
        if(HKPayManager.getInstance().isHsValid()){
            QuotesPushManager.getInstance().subscribeLevel2Tags((List<WsCustomStockTagData>)null);
        }

        if(HKPayManager.getInstance().isHkValid()){
            QuotesPushManager.getInstance().subscribeLevel2Tags((List<WsCustomStockTagData>)null);
        }

        // Cleared last, so the next compare-price success subscribes again.
        pushRegistered = false;
    }

    /**
     * Each getter below builds its listener once and returns the cached instance afterwards,
     * ignoring the new arguments. The first compare data and codes stay in use for the provider's
     * lifetime.
     */
    private AdrHangqingListener adrHangqingListener;
    private AdrHangqingListener getAdrHangqingListener(AHComparePriceData data)
    {
        if (adrHangqingListener == null)
            adrHangqingListener = new AdrHangqingListener(QuoteProvider.this, data);
        return adrHangqingListener;
    }

    private HkStockDetailListener hkStockDetailListener;
    private HkStockDetailListener getHkStockDetailListener(BaseStockData stockData, AHComparePriceData data)
    {
        if (hkStockDetailListener == null)
            hkStockDetailListener = new HkStockDetailListener(QuoteProvider.this, stockData, data);
        return hkStockDetailListener;
    }

    private UsTemplateHkStockCustomListener usTemplateHkStockCustomListener;
    private UsTemplateHkStockCustomListener getUsTemplateHkStockCustomListener(AHComparePriceData data)
    {
        if (usTemplateHkStockCustomListener == null)
            usTemplateHkStockCustomListener = new UsTemplateHkStockCustomListener(QuoteProvider.this, data);
        return usTemplateHkStockCustomListener;
    }

    /**
     * On the one call path, the stockCode argument is data.remark from subscribeHsTemplatePush.
     */
    private HsTemplateHkStockCustomListener hsTemplateHkStockCustomListener;
    private HsTemplateHkStockCustomListener getHsTemplateHkStockCustomListener(AHComparePriceData data, String stockCode)
    {
        if (hsTemplateHkStockCustomListener == null)
            hsTemplateHkStockCustomListener = new HsTemplateHkStockCustomListener(QuoteProvider.this, data, stockCode);
        return hsTemplateHkStockCustomListener;
    }

    private HkTemplateCustomStockListener hkTemplateCustomStockListener;
    /**
     * The isHkValid flag is captured once when the listener is built. It only changes how the
     * frames are logged, not how the push is handled.
     */
    private HkTemplateCustomStockListener getHkTemplateCustomStockListener(AHComparePriceData data, String hkCode, String adrCode)
    {
        if (hkTemplateCustomStockListener == null)
            hkTemplateCustomStockListener = new HkTemplateCustomStockListener(QuoteProvider.this, data, hkCode, adrCode, HKPayManager.getInstance().isHkValid());
        return hkTemplateCustomStockListener;
    }

    /**
     * For an HS stock, the pushed bond list is subscribed with sendWholeList set. The push state
     * is recorded under a key built from the stock code and the context, and it is removed again
     * in slideOut and clearGroup. An empty or null list only updates the view.
     */
    @Override
    public void onBondsLoaded(ArrayList<HsKzzStockBondData> bondDataArray)
    {
        if (quoteZoneView != null && quoteZoneView.getBaseStockData() != null)
        {
            quoteZoneView.updateStockBonds(bondDataArray);
            // The push path needs an HS stock and a non-empty list. Pushes then update the bond
            // objects inside this same list.
            if (isPushHangqingEnabled() && quoteZoneView.getBaseStockData().isHSGP() && bondDataArray != null && bondDataArray.size() > 0)
            {
                HsKzzHangqingPushStateManager.getInstance().addPushState(getPushStateKey(quoteZoneView.getBaseStockData().getStockCodeStr(),context));
                subscribeBondPush(bondDataArray, true);
            }
        }
    }

    /**
     * A failed bond request leaves the view's bond area as it was and subscribes nothing.
     */
    @Override
    public void onBondsFailed(int connectionCode, int requestCode)
    {
    }

    /**
     * Counterpart of onBondsLoaded for a page whose stock reports isHSConvertibleBonds. Its one
     * bond is wrapped in a list and subscribed with the whole-list flag false, so pushes redraw
     * only that item.
     */
    @Override
    public void onStockLoaded(HsKzzStockBondData bondData)
    {
        if (quoteZoneView != null && quoteZoneView.getBaseStockData() != null)
        {
            quoteZoneView.updateStockBond(bondData);
            if (isPushHangqingEnabled() && quoteZoneView.getBaseStockData().isHSConvertibleBonds())
            {
                HsKzzHangqingPushStateManager.getInstance().addPushState(getPushStateKey(quoteZoneView.getBaseStockData().getStockCodeStr(),context));
                ArrayList<HsKzzStockBondData> bondDataArray = new ArrayList<HsKzzStockBondData>();
                bondDataArray.add(bondData);
                subscribeBondPush(bondDataArray, false);
            }
        }
    }

    @Override
    public void onFailed(int connectionCode, int requestCode)
    {
    }

    /**
     * Nothing is resubscribed here. Subscriptions come back only through the next compare-price or
     * bond callback.
     */
    @Override
    public void slideIn()
    {

    }

    /**
     * Runs the same unsubscribe steps as onGroupDetached, then removes the bond push state. The
     * view's detail refresh is not stopped here.
     */
    @Override
    public void slideOut()
    {
        unsubscribeAHPush();
        unsubscribeBondPush();
        if (quoteZoneView != null && quoteZoneView.getBaseStockData() != null)
        {
            HsKzzHangqingPushStateManager.getInstance().removePushState(getPushStateKey(quoteZoneView.getBaseStockData().getStockCodeStr(),context));
        }
    }

    /**
     * True only when the app's auto-refresh interval equals 5 and the remote-control dynamic data
     * exists with mPushHangqingDetail set. It is checked at each callback, so a change takes
     * effect on the next compare-price or bond result.
     */
    private boolean isPushHangqingEnabled()
    {
        //是否使用长连接推实时行情
        if (AppRunningStatus.shared().autoRefreshInterval() != 5 ||
                RemoteControlAgentCenter.getInstance().dynamicData == null ||
                !RemoteControlAgentCenter.getInstance().dynamicData.mPushHangqingDetail)
        {
            return false;
        }

        return true;
    }

    /**
     * Delegates to HsKzzHangqingPushStateManager.buildKey, so adding and removing build the same
     * key for the same stock and context.
     */
    private String getPushStateKey(String key, Context context)
    {
        return HsKzzHangqingPushStateManager.buildKey(key, context);
    }

    /**
     * Built once, with the level flag captured from HS Level-2 state at that moment. Later calls
     * return it with the first map and list, even when new ones are passed.
     */
    private KzzBondHangqingListener getKzzBondHangqingListener(HashMap<String, HsKzzStockBondData> localMap, ArrayList<HsKzzStockBondData> bondList, boolean sendWholeList)
    {
        if (kzzBondHangqingListener == null)
            kzzBondHangqingListener = new KzzBondHangqingListener(QuoteProvider.this, localMap, bondList, HKPayManager.getInstance().isHsValid(), sendWholeList);

        return kzzBondHangqingListener;
    }

    private KzzBondHangqingListener kzzBondHangqingListener;

    private WsStockDetailL1Listener level1DetailListener;
    private WsStockDetailL1Listener getLevel1DetailListener(AHComparePriceData data, String stockCode)
    {
        if (level1DetailListener == null)
            level1DetailListener = new HsTemplateHsLevel1StockDetailListener(QuoteProvider.this, stockCode, data);
        return level1DetailListener;
    }

    private WsStockDetailL2Listener level2DetailListener;
    /**
     * Only one of level1DetailListener or level2DetailListener is created per subscribe, as chosen
     * in subscribeHsTemplatePush. unsubscribeAHPush removes whichever exists.
     */
    private WsStockDetailL2Listener getLevel2DetailListener(AHComparePriceData data, String stockCode)
    {
        if (level2DetailListener == null)
            level2DetailListener = new HsTemplateHsLevel2StockDetailListener(QuoteProvider.this, stockCode, data);
        return level2DetailListener;
    }
}
