/*
 * Subscribes to pushed quotes for a stock shown with an HK comparison and relays them to
 * QuoteProvider.quoteCallback. subscribeStockPush registers a detail listener for the callback's
 * current stock, added as a custom or quote listener depending on HK quote permission. When HK
 * access is valid, it also adds a tag subscription for the paired hkCode. Pushes for the stock go
 * to handleStockQuoteUpdate, which sets currentPrice and updates the provider's price items.
 * Pushes for hkCode go to handleQuoteReply, which caches hsLatestPrice and hsNoteText; because
 * both paths share these fields, every onHsQuoteUpdate carries the latest value from each feed.
 */
package com.tencent.portfolio.stockdetails.quoteprovider.push;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.utils.pb.PbMsgUtil;
import com.tencent.portfolio.websocket.data.Pgw;
import com.tencent.portfolio.websocket.data.Quote;
import com.tencent.portfolio.websocket.data.WsCustomStockTagData;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.peasy.listener.PeasyPgwRespListener;
import com.tencent.portfolio.websocket.push.QuotesPushManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HsQuotePushSubscriber implements IQuotePushSubscriber<AHComparePriceData> {

    private final QuoteProvider quoteProvider;

    public QuoteProvider getQuoteProvider() {
        return quoteProvider;
    }

    /**
     * True once subscribeStockPush passes its guard, even when only a listener was registered;
     * cleared by unSubscribePush.
     */
    private boolean isSubscribed;

    /**
     * Both fields hold the same listener class. The primary one is registered as a quote-push
     * listener and the secondary one as a custom-push listener, chosen by hasHkQuotePermission at
     * subscribe time.
     */
    private PeasyPgwRespListener primaryDetailListener;
    private PeasyPgwRespListener secondaryDetailListener;
    /**
     * Non-null once an hkCode tag subscription has been made. From then on, handleStockQuoteUpdate
     * leaves hsStatusText to the hkCode feed.
     */
    private PeasyPgwRespListener hkCustomListener;
    /**
     * Tag "3" of the current stock. notifyPriceListeners reads the price through the provider's
     * pushSubscriber rather than from this field directly.
     */
    private TNumber currentPrice;
    /**
     * Filled from the hkCode feed, or seeded from priceData.hkPrice and hkNote on the first stock
     * price if that feed has not delivered yet.
     */
    private TNumber hsLatestPrice;
    private String hsStatusText;
    private String hsNoteText;

    public HsQuotePushSubscriber(QuoteProvider quoteProvider) {
        super();
        this.quoteProvider = quoteProvider;
    }

    @Override
    public List<String> subscribePush(BaseStockData baseStockData, AHComparePriceData ahComparePriceData) {
        return subscribeStockPush(baseStockData, ahComparePriceData);
    }

    @Override
    public void unSubscribePush() {
        // Each listener is removed from the same list it was added to. The fields are kept, so a
        // later subscribe reuses the instances.
        if(primaryDetailListener != null) {
            QuotesPushManager.getInstance().removeQuotePushListener(primaryDetailListener);
        }

        if(secondaryDetailListener != null) {
            QuotesPushManager.getInstance().removeCustomPushListener(secondaryDetailListener);
        }

        if(hkCustomListener != null) {
            QuotesPushManager.getInstance().removeCustomPushListener(hkCustomListener);
        }

        isSubscribed = false;
    }

    @Override
    public TNumber currentStockPrice() {
        return currentPrice;
    }

    @Override
    public boolean subscribed() {
        return isSubscribed;
    }

    public List<String> subscribeStockPush(BaseStockData baseStockData, AHComparePriceData ahComparePriceData) {
        if(ahComparePriceData == null || getQuoteProvider() == null
                || getQuoteProvider().quoteCallback == null ||
                getQuoteProvider().quoteCallback.getStockData() == null) {
            return null;
        }

        List<String> subscribeCodeList = new ArrayList<>();
        // This code is fixed into the listener when it is first created. handleStockQuoteUpdate
        // later rejects pushes once the callback's stock no longer equals it.
        String stockCode = getQuoteProvider().quoteCallback.getStockData().getStockCodeStr();
        if(HKPayManager.getInstance().hasHkQuotePermission()) {
            QuotesPushManager.getInstance().addCustomPushListener(getSecondaryDetailListener(ahComparePriceData, stockCode));
        } else {
            QuotesPushManager.getInstance().addQuotePushListener(getPrimaryDetailListener(ahComparePriceData, stockCode));
        }

        // Tags "3", "30" and "32" are the ones handleQuoteReply reads. The returned list holds
        // only hkCode, or is empty when this block is skipped.
        if(HKPayManager.getInstance().isHkValid() && ahComparePriceData.hkCode != null) {
            ArrayList<String> hkLevel2PushTagNames = new ArrayList<>();
            hkLevel2PushTagNames.add(String.valueOf(3));
            hkLevel2PushTagNames.add(String.valueOf(30));
            hkLevel2PushTagNames.add(String.valueOf(32));
            WsCustomStockTagData tagData = new WsCustomStockTagData();
            tagData.stockCode = ahComparePriceData.hkCode;
            tagData.tagNames = hkLevel2PushTagNames;
            subscribeCodeList.add(tagData.stockCode);
            // 请求行情描述订阅
            ArrayList<WsCustomStockTagData> wsCustomStockTagDataList = new ArrayList<>();
            wsCustomStockTagDataList.add(tagData);
            QuotesPushManager.getInstance().addCustomPushListener(getHkCustomListener(ahComparePriceData, ahComparePriceData.hkCode));
            QuotesPushManager.getInstance().subscribeCustomStocks(wsCustomStockTagDataList);
        }
        isSubscribed = true;
        return subscribeCodeList;
    }

    private PeasyPgwRespListener getPrimaryDetailListener(AHComparePriceData comparePriceData, String stockCode) {
        if(primaryDetailListener == null) {
            primaryDetailListener = new HsTemplatePeasyHsStockDetailListener(this, stockCode, comparePriceData);
        }
        return primaryDetailListener;
    }

    private PeasyPgwRespListener getSecondaryDetailListener(AHComparePriceData comparePriceData, String stockCode) {
        if(secondaryDetailListener == null) {
            secondaryDetailListener = new HsTemplatePeasyHsStockDetailListener(this, stockCode, comparePriceData);
        }
        return secondaryDetailListener;
    }

    private PeasyPgwRespListener getHkCustomListener(AHComparePriceData comparePriceData, String hkCode) {
        if(hkCustomListener == null) {
            hkCustomListener = new HsTemplatePeasyHkStockCustomListener(this, comparePriceData, hkCode);
        }
        return hkCustomListener;
    }

    /**
     * For the entry matching stockCode (the hkCode), caches tag "3" as hsLatestPrice and tag "32"
     * as hsNoteText, and notifies only if one of them arrived. Tag "30" updates hsStatusText
     * without a callback, so the new status appears in the next one.
     */
    private void handleQuoteReply(Quote.qtSubReply quoteReply, String stockCode, AHComparePriceData priceData) {
        if (quoteReply == null || quoteReply.getQtList() == null || priceData == null ||
                stockCode == null || getQuoteProvider() == null ||
                getQuoteProvider().quoteCallback == null || getQuoteProvider().quoteCallback.getStockData() == null) {
            return;
        }

        for (Quote.qtData qtData : quoteReply.getQtList()) {
            if(stockCode != null && stockCode.equals(qtData.getCode())) {
                final Map<String, String> qtDataMap = qtData.getKvMap();
                if (qtDataMap == null) {
                    return;
                }

                boolean shouldNotify = false;
                // 第3行要收到
                if(qtDataMap.containsKey(String.valueOf(3))) {
                    hsLatestPrice = TNumber.stringToNumber(qtDataMap.get(String.valueOf(3)));
                    shouldNotify = true;
                }
                // 第32行要收到
                if(qtDataMap.containsKey(String.valueOf(32))) {
                    hsNoteText = qtDataMap.get(String.valueOf(32));
                    shouldNotify = true;
                }
                if(qtDataMap.containsKey(String.valueOf(30))) {
                    hsStatusText = qtDataMap.get(String.valueOf(30));
                    // 第30行不用回调，收到了也不需要给shouldNotify赋值
                }
                // 除了第30行收到数据以外都回调
                if(shouldNotify && getQuoteProvider() != null && getQuoteProvider().quoteCallback != null) {
                    getQuoteProvider().quoteCallback.onHsQuoteUpdate(priceData, currentPrice, hsLatestPrice, hsNoteText, hsStatusText);
                }
            }
        }
    }

    /**
     * Drops pushes unless stockCode still equals the callback's current stock, so a listener built
     * for a previous stock does nothing. Only a push with tag "3" reports, in this order:
     * onHsQuoteUpdate, then onComparePriceUpdate when compareInfo exists, then the price items.
     */
    private void handleStockQuoteUpdate(Quote.qtSubReply quoteReply, String stockCode, AHComparePriceData priceData) {
        if (quoteReply == null || quoteReply.getQtList() == null || priceData == null ||
                stockCode == null || getQuoteProvider() == null ||
                getQuoteProvider().quoteCallback == null || getQuoteProvider().quoteCallback.getStockData() == null ||
                !stockCode.equals(getQuoteProvider().quoteCallback.getStockData().getStockCodeStr())) {
            return;
        }

        for (Quote.qtData qtData : quoteReply.getQtList()) {
            if(stockCode != null && stockCode.equals(qtData.getCode())) {
                final Map<String, String> qtDataMap = qtData.getKvMap();
                if(qtDataMap == null || qtDataMap.size() == 0) {
                    return;
                }

                // Status from this feed is used only when no hkCode tag subscription exists;
                // otherwise handleQuoteReply owns hsStatusText.
                if(hkCustomListener == null && qtDataMap.containsKey(String.valueOf(30))) {
                    hsStatusText = qtDataMap.get(String.valueOf(30));
                }
                // 第3行必须收到了才会执行
                if(qtDataMap.containsKey(String.valueOf(3)) && (getQuoteProvider() != null && getQuoteProvider().quoteCallback != null)) {
                    currentPrice = TNumber.stringToNumber(qtDataMap.get(String.valueOf(3)));
                    // Seeds from priceData only while the cached values are null, so the first
                    // report has HK values before the hkCode feed sends. For example,
                    // priceData.hkPrice 10.5 with no hkCode push yet gives hsLatestPrice 10.5,
                    // until that feed overwrites it.
                    if(hsLatestPrice == null && priceData.hkPrice != null) {
                        hsLatestPrice = priceData.hkPrice;
                    }
                    if(hsNoteText == null && priceData.hkNote != null) {
                        hsNoteText = priceData.hkNote.toString();
                    }
                    getQuoteProvider().quoteCallback.onHsQuoteUpdate(priceData, currentPrice, hsLatestPrice, hsNoteText, hsStatusText);

                    if(priceData.compareInfo != null && getQuoteProvider() != null && getQuoteProvider().quoteCallback != null) {
                        getQuoteProvider().quoteCallback.onComparePriceUpdate(priceData, currentPrice);
                    }
                    // Runs after currentPrice is stored, so the price items receive the value
                    // pushed just now.
                    notifyPriceListeners();
                }
            }
        }
    }

    // 把最新价格同步到价格列表
    private void notifyPriceListeners() {

        // Called only from handleStockQuoteUpdate, after the callback check there. With
        // isMultiPrice every item is updated; otherwise only the first, so a list of three items
        // updates index 0 alone.
        if (getQuoteProvider() != null && getQuoteProvider().priceItemList != null && getQuoteProvider().priceItemList.size() > 0) {
            if (getQuoteProvider().isMultiPrice) {
                getQuoteProvider().quoteCallback.updatePriceItems(getQuoteProvider().priceItemList,
                        getQuoteProvider().pushSubscriber.currentStockPrice(), true);
            } else {
                getQuoteProvider().quoteCallback.updatePriceItem(getQuoteProvider().priceItemList.get(0), getQuoteProvider().pushSubscriber.currentStockPrice(), true);
            }
        }
    }

    /**
     * Serves as both the primary and the secondary listener. Only 201 frames are handled and other
     * command ids are ignored.
     */
    private static class HsTemplatePeasyHsStockDetailListener implements PeasyPgwRespListener {

        private static final String logTag = HsTemplatePeasyHsStockDetailListener.class.getSimpleName();

        private WeakReference<HsQuotePushSubscriber> quotePushSubscriberRef;
        private String stockCode;
        private AHComparePriceData priceData;

        HsTemplatePeasyHsStockDetailListener(
                HsQuotePushSubscriber quotePushSubscriber, String stockCode, AHComparePriceData priceData) {
            quotePushSubscriberRef = new WeakReference<>(quotePushSubscriber);
            this.stockCode = stockCode;
            this.priceData = priceData;
        }

        @Override
        public void onPeasyReceiveData(int type, Pgw.pgwResp data) {

            switch (data.getCmdId()) {
                case 201: {
                    Quote.qtSubReply quoteReply = null;
                    try {
                        quoteReply = data.getTopicData().unpack(Quote.qtSubReply.class);
                        HsQuotePushSubscriber quotePushSubscriber = quotePushSubscriberRef.get();
                        if(quotePushSubscriber != null) {
                            quotePushSubscriber.handleStockQuoteUpdate(quoteReply, stockCode, priceData);
                        }
                    } catch (Exception e) {
                        // An unpack or handling failure is logged, and that push is skipped.
                        QLog.e(logTag, e);
                    }
                    break;
                }
            }
        }

        @Override
        public void onPeasyError(WsErrorData errorData) {
            QLog.dd(logTag, "errormsg:" + errorData.errorMessage + ", errorCode:" + errorData.errorCode);
        }
    }

    /**
     * Feeds hkCode pushes to handleQuoteReply; 101 frames are only logged, and only when logging
     * is enabled.
     */
    private static class HsTemplatePeasyHkStockCustomListener implements PeasyPgwRespListener {

        private static final String logTag = HsTemplatePeasyHkStockCustomListener.class.getSimpleName();

        private final WeakReference<HsQuotePushSubscriber> quotePushSubscriberRef;
        private final AHComparePriceData priceData;
        private final String stockCode;

        HsTemplatePeasyHkStockCustomListener(HsQuotePushSubscriber quotePushSubscriber, AHComparePriceData priceData, String stockCode) {
            this.quotePushSubscriberRef = new WeakReference<>(quotePushSubscriber);
            this.priceData = priceData;
            this.stockCode = stockCode;

        }

        @Override
        public void onPeasyReceiveData(int type, Pgw.pgwResp data) {

            if (data == null) {
                return;
            }

            switch (data.getCmdId()) {
                case 101: {
                    if(printLogEnabled) {
                        QLog.dd(logTag,String.format(Locale.getDefault(), "Level2 客户端收到了订阅回复帧: %s", PbMsgUtil.toJson(data)));
                    }
                    break;
                }
                case 201: {
                    try {
                        Quote.qtSubReply quoteReply = data.getTopicData().unpack(Quote.qtSubReply.class);
                        HsQuotePushSubscriber quotePushSubscriber = quotePushSubscriberRef.get();
                        // A null stockCode would make handleQuoteReply return anyway, so the push
                        // is skipped here before reaching it.
                        if(quotePushSubscriber != null && quotePushSubscriber.getQuoteProvider() != null
                                && stockCode != null) {
                            quotePushSubscriber.handleQuoteReply(quoteReply, stockCode, priceData);
                        }
                    } catch (Exception e) {
                        // Any failure during unpacking or handling is logged, and the push is
                        // skipped.
                        QLog.e(logTag, e);
                    }
                    break;
                }
            }
        }

        @Override
        public void onPeasyError(WsErrorData errorData) {
            QLog.dd(logTag, "errormsg:" + errorData.errorMessage + ", errorCode:" + errorData.errorCode);
        }
    }
}
