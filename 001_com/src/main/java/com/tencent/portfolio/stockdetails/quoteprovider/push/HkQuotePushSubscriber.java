/*
 * Subscribes to pushed quotes for an AH comparison view and relays the pushed values to
 * QuoteProvider.quoteCallback. It covers three feeds: a US ADR line, a paired HK code, and the
 * tags of the base or local HK stock. subscribeAhPush registers one lazily created listener per
 * feed with QuotesPushManager, then requests the stock or tag subscriptions; unSubscribePush
 * removes those same listeners. The three nested listeners hold this subscriber only weakly and
 * write into its shared fields currentPrice, adrPrice, hkPrice, hkNoteText and hkStatusText. Each
 * callback therefore pairs the newly pushed value with the last values cached from the other
 * feeds.
 */
package com.tencent.portfolio.stockdetails.quoteprovider.push;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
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

public class HkQuotePushSubscriber implements IQuotePushSubscriber<AHComparePriceData> {

    private static final String logTag = HkQuotePushSubscriber.class.getSimpleName();

    private final QuoteProvider quoteProvider;
    /**
     * Set once a stock or tag subscription request is sent, and cleared by unSubscribePush.
     * Registering a listener without sending a request leaves it unchanged.
     */
    private boolean isSubscribed;

    /**
     * Created on the first subscribe and reused afterwards. It is registered as a custom-push
     * listener when the user has HK quote permission and as a quote-push listener otherwise.
     */
    private PeasyPgwRespListener customStockListener;
    private PeasyPgwRespListener adrListener;
    private PeasyPgwRespListener stockDetailListener;
    /**
     * Tag "3" of the base or local HK stock, written only by PeasyHkStockDetailListener; it stays
     * null until that listener's first matching push, and the ADR and HK callbacks pass it along
     * as is.
     */
    private TNumber currentPrice;
    /**
     * Tag "3" of the ADR entry, written by both the ADR listener and the custom-stock listener, so
     * either feed can refresh it.
     */
    private TNumber adrPrice;
    /**
     * Cached from the hkCode entry, so a later push carrying only one of tags "3" and "32" still
     * reports the other's last value.
     */
    private TNumber hkPrice;
    /**
     * Tag "30" of the detail stock. Only PeasyHkStockDetailListener sets it, while
     * handleQuoteReply passes its own tag "30" value straight through as the title.
     */
    private String hkStatusText;
    private String hkNoteText;

    public HkQuotePushSubscriber(QuoteProvider quoteProvider) {
        super();
        this.quoteProvider = quoteProvider;
    }

    public QuoteProvider getQuoteProvider() {
        return quoteProvider;
    }

    @Override
    public List<String> subscribePush(BaseStockData baseStockData, AHComparePriceData ahComparePriceData) {
        return subscribeAhPush(baseStockData, ahComparePriceData);
    }

    @Override
    public void unSubscribePush() {
        // customStockListener may sit in either list, depending on which permission branch of
        // subscribeAhPush added it, so it is removed from both.
        if(customStockListener != null) {
            QuotesPushManager.getInstance().removeQuotePushListener(customStockListener);
            QuotesPushManager.getInstance().removeCustomPushListener(customStockListener);
        }

        if(stockDetailListener != null) {
            QuotesPushManager.getInstance().removeCustomPushListener(stockDetailListener);
        }

        if(adrListener != null) {
            QuotesPushManager.getInstance().removeQuotePushListener(adrListener);
        }
        // The listener fields are not cleared, so a later subscribe reuses the same instances with
        // the arguments they were first built with.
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

    /**
     * Returns true and stores adrPrice only when an entry for the model's ADR code carries tag
     * "3"; the first such entry wins. Missing inputs return false at once. No match or an unpack
     * failure also return false, and those are the paths that reach the debug log.
     */
    private boolean parseAdrPrice(Pgw.pgwResp data, AHComparePriceData model) {
        if(data == null || model == null || model.adrInfo == null || model.adrInfo.adrStock == null || model.adrInfo.adrStock.getStockCode() == null) {
            return false;
        }
        Quote.qtSubReply quoteReply = null;
        try {
            quoteReply = data.getTopicData().unpack(Quote.qtSubReply.class);
            if (quoteReply == null) {
                return false;
            }
            List<Quote.qtData> qtList = quoteReply.getQtList();
            for(Quote.qtData qtData : qtList) {
                // The ADR stock code must equal the pushed code or extend it only by a dotted
                // suffix.
                if (qtData != null && (model.adrInfo.adrStock.getStockCode().equals(qtData.getCode()) || model.adrInfo.adrStock.getStockCode().startsWith(qtData.getCode() + "."))) {
                    // An entry that matches but lacks tag "3" does not stop the loop, so a later
                    // entry for the same code can still supply the price.
                    if (qtData.getKvMap() != null && qtData.getKvMap().containsKey(String.valueOf(3))) {
                        adrPrice = TNumber.stringToNumber(qtData.getKvMap().get(String.valueOf(3)));
                        return true;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if(printLogEnabled) {
            QLog.d(logTag, "Peasy push数据流:" + PbMsgUtil.toJson(quoteReply));
        }
        return false;
    }

    /**
     * Returns the map of the first entry whose code matches, or null if none does. Codes starting
     * with "us" match by prefix, so "usXYZ.N" matches a pushed "usXYZ"; all other codes need an
     * exact match. A null stockCode never matches.
     */
    private Map<String, String> findKvMapForCode(Quote.qtSubReply quoteReply, String stockCode) {
        for (Quote.qtData qtData : quoteReply.getQtList()) {
            if (qtData != null) {
                if (stockCode != null && ((stockCode.startsWith("us") && stockCode.startsWith(qtData.getCode())) || (!stockCode.startsWith("us")
                        && stockCode.equals(qtData.getCode()) ) )) {
                    return qtData.getKvMap();
                }
            }
        }
        return null;
    }


    /**
     * Returns the codes requested, or null when ahComparePriceData is null; the list may be empty
     * when no ADR, HK or local HK code applies. The steps run in this order: the ADR quote
     * subscription, then the HK code through tag or quote subscription, then the detail listener
     * and local HK tags, and finally one subscribeCustomStocks call carrying every tag entry
     * collected. For example, with HK permission, ADR "usXYZ.N", HK "00001" and no local HK, the
     * result is [usXYZ.N, 00001].
     */
    public List<String> subscribeAhPush(BaseStockData baseStockData, AHComparePriceData ahComparePriceData) {
        if(ahComparePriceData == null) {
            return null;
        }
        List<String> subscribeCodeList = new ArrayList<>();
        BaseStockData adrStock = null;
        // ADR subscription also requires baseStockData. Otherwise adrStock stays null, and the
        // custom listener then receives an empty usCode.
        if(ahComparePriceData.adrInfo != null && ahComparePriceData.adrInfo.adrStock != null && ahComparePriceData.adrInfo.adrStock.getStockCode() != null && baseStockData != null){
            // A synthetic entry with an empty name and type "GP", built only to carry the ADR code
            // into subscribeStocks.
            adrStock = new BaseStockData("", ahComparePriceData.adrInfo.adrStock.getStockCode(), "GP");
            ArrayList<BaseStockData> adrStockCodeList = new ArrayList<>();
            adrStockCodeList.add(adrStock);
            subscribeCodeList.add(ahComparePriceData.adrInfo.adrStock.getStockCode());
            QuotesPushManager.getInstance().addQuotePushListener(getAdrListener(ahComparePriceData));
            QuotesPushManager.getInstance().subscribeStocks(adrStockCodeList);
            isSubscribed = true;
        }
        ArrayList<WsCustomStockTagData> wsCustomStockTagDataList = new ArrayList<>();
        if(!TextUtils.isEmpty(ahComparePriceData.hkCode)) {
            WsCustomStockTagData tagData = null;
            if (HKPayManager.getInstance().hasHkQuotePermission()) {
                //有港股行情权限，订阅描述信息走筛选订阅机制
                ArrayList<String> hkLevel2PushTagNames = new ArrayList<>();
                hkLevel2PushTagNames.add(String.valueOf(3));
                hkLevel2PushTagNames.add(String.valueOf(30));
                hkLevel2PushTagNames.add(String.valueOf(32));
                tagData = new WsCustomStockTagData();
                tagData.stockCode = ahComparePriceData.hkCode;
                tagData.tagNames = hkLevel2PushTagNames;

                // Replaces the list created above, which is still empty at this point, so no entry
                // is lost.
                wsCustomStockTagDataList = new ArrayList<>();
                wsCustomStockTagDataList.add(tagData);
                subscribeCodeList.add(tagData.stockCode);
                // The ADR code is passed as usCode, so ADR entries arriving on this feed also
                // update adrPrice.
                QuotesPushManager.getInstance().addCustomPushListener(
                        getCustomStockListener(ahComparePriceData, adrStock != null ? adrStock.getStockCodeStr() : "", ahComparePriceData.hkCode));
            } else {
                //港股行情走自选订阅机制
                ArrayList<BaseStockData> hkStockCodeList = new ArrayList<>();
                // Without permission, the HK stock and the ADR stock (if present) are subscribed
                // as plain quotes. The ADR may already have been subscribed in the first block,
                // but its code appears only once in the returned list.
                hkStockCodeList.add(new BaseStockData(ahComparePriceData.hkName, ahComparePriceData.hkCode, ahComparePriceData.hkType));
                subscribeCodeList.add(ahComparePriceData.hkCode);
                if(adrStock != null) {
                    hkStockCodeList.add(adrStock);
                }
                QuotesPushManager.getInstance().addQuotePushListener(
                        getCustomStockListener(ahComparePriceData, adrStock != null ? adrStock.getStockCodeStr() : "", ahComparePriceData.hkCode));
                QuotesPushManager.getInstance().subscribeStocks(hkStockCodeList);
                isSubscribed = true;
            }
        }

        // This block depends on isHkValid, which is a separate check from the hasHkQuotePermission
        // test that chose the HK branch above.
        if(HKPayManager.getInstance().isHkValid() && baseStockData != null) {
            //订阅行情描述，有本地港股时改用本地港股代码
            String hkcode = baseStockData.getStockCodeStr();
            // Local HK tags are added only when both supportLocalHk and the ADR info's hasLocalHk
            // hold. In that case the detail listener watches the local code instead of
            // baseStockData's code.
            if(ahComparePriceData.supportLocalHk && ahComparePriceData.adrInfo != null && ahComparePriceData.adrInfo.hasLocalHk()) {
                ArrayList<String> hkLevel2PushTagNames = new ArrayList<>();
                hkLevel2PushTagNames.add(String.valueOf(3));
                hkLevel2PushTagNames.add(String.valueOf(30));
                hkLevel2PushTagNames.add(String.valueOf(32));
                WsCustomStockTagData tagData = new WsCustomStockTagData();
                tagData.stockCode = ahComparePriceData.adrInfo.localHkStock.getCode();
                tagData.tagNames = hkLevel2PushTagNames;
                wsCustomStockTagDataList.add(tagData);
                subscribeCodeList.add(tagData.stockCode);
                hkcode = ahComparePriceData.adrInfo.localHkStock.getCode();
            }
            // The detail listener's callbacks fire only for ADR or HK data, so it is registered
            // only when one of those exists. Its watched code is fixed by the first call that
            // creates it.
            if(adrStock != null || !TextUtils.isEmpty(ahComparePriceData.hkCode)) {
                QuotesPushManager.getInstance().addCustomPushListener(getStockDetailListener(hkcode, ahComparePriceData));
            }
        }

        // 请求行情描述订阅
        if (wsCustomStockTagDataList.size() > 0) {
            // One request carries both the hkCode entry and the local HK entry when both apply.
            QuotesPushManager.getInstance().subscribeCustomStocks(wsCustomStockTagDataList);
            isSubscribed = true;
        }

        return subscribeCodeList;
    }

    /**
     * Each getter uses only the first call's arguments; later calls return the same instance. This
     * keeps the add and remove calls on QuotesPushManager paired with one object.
     */
    private PeasyPgwRespListener getAdrListener(AHComparePriceData ahComparePriceData) {
        if (adrListener == null) {
            adrListener = new PeasyAdrHangqingListener(this, ahComparePriceData);
        }
        return adrListener;
    }

    private PeasyPgwRespListener getStockDetailListener(String hkCode, AHComparePriceData ahComparePriceData) {
        if(stockDetailListener == null) {
            stockDetailListener = new PeasyHkStockDetailListener(this, hkCode, ahComparePriceData);
        }
        return stockDetailListener;
    }

    private PeasyPgwRespListener getCustomStockListener(AHComparePriceData ahComparePriceData, String usCode, String hkCode) {
        if(customStockListener == null) {
            // isHkValid is captured at creation and only changes the level shown in the log.
            customStockListener =
                    new HkTemplatePeasyCustomStockListener(HkQuotePushSubscriber.this, ahComparePriceData, usCode, hkCode, HKPayManager.getInstance().isHkValid());
        }
        return customStockListener;
    }


    /**
     * Pushes for hkCode update hkPrice and hkNoteText. Pushes whose code equals usCode or is it
     * without its dotted suffix update adrPrice. Tag "30" is passed straight through as the title
     * and is not cached.
     */
    private void handleQuoteReply(Quote.qtSubReply quoteReply, String usCode, String hkCode, AHComparePriceData ahComparePriceData) {
        // Nothing is parsed without a callback, so the cached prices are not updated in that case
        // either.
        if (quoteReply == null || ahComparePriceData == null || getQuoteProvider() == null || getQuoteProvider().quoteCallback == null) {
           return;
        }
       for (Quote.qtData qtData : quoteReply.getQtList()) {
           // The HK test runs before the ADR test, so an entry whose code equals hkCode never
           // updates adrPrice.
           if( hkCode != null && hkCode.equals(qtData.getCode()) ) {
               final Map<String, String> qtDataMap = qtData.getKvMap();
                if (qtDataMap == null) {
                    return;
                }
                // Stays null when the push lacks tag "30", and that null is then passed as the
                // title.
                String hkTextTitle = null;
                if (qtDataMap.containsKey(String.valueOf(30))) {
                    hkTextTitle = qtDataMap.get(String.valueOf(30));
                }

                // Only tags "3" and "32" trigger a callback. The currentPrice sent alongside is
                // whatever the detail listener last stored.
                boolean shouldNotify = false;
                if(qtDataMap.containsKey(String.valueOf(3))) {
                    hkPrice = TNumber.stringToNumber(qtDataMap.get(String.valueOf(3)));
                    shouldNotify = true;
                }

                if(qtDataMap.containsKey(String.valueOf(32))) {
                    hkNoteText = qtDataMap.get(String.valueOf(32));
                    shouldNotify =  true;
                }

                if(shouldNotify && getQuoteProvider() != null && getQuoteProvider().quoteCallback != null) {
                    getQuoteProvider().quoteCallback.onHkQuoteUpdate(ahComparePriceData, currentPrice, hkPrice, hkNoteText, hkTextTitle);
                }
           } else if(usCode != null && (usCode.equals(qtData.getCode()) || usCode.startsWith(qtData.getCode() + "."))) {
                //ADR 行情
                final Map<String, String> qtDataMap = qtData.getKvMap();
                if(qtDataMap != null) {
                    // Each ADR entry carrying tag "3" fires onAdrPriceUpdate immediately, pairing
                    // the new adrPrice with the cached currentPrice.
                    if(qtDataMap.containsKey(String.valueOf(3)) && getQuoteProvider() != null && getQuoteProvider().quoteCallback != null) {
                        adrPrice = TNumber.stringToNumber(qtDataMap.get(String.valueOf(3)));
                        getQuoteProvider().quoteCallback.onAdrPriceUpdate(ahComparePriceData, adrPrice, currentPrice);
                    }
                }
           }
        }
    }

    /**
     * Feeds ADR quote pushes through parseAdrPrice and reports onAdrPriceUpdate with the cached
     * currentPrice. The subscriber is held weakly, so pushes that arrive after it is collected are
     * dropped.
     */
    private static class PeasyAdrHangqingListener implements PeasyPgwRespListener {

        private static final String logTag = PeasyAdrHangqingListener.class.getSimpleName();

        private WeakReference<HkQuotePushSubscriber> quotePushSubscriberRef;
        private AHComparePriceData ahComparePriceData;

        PeasyAdrHangqingListener(HkQuotePushSubscriber quotePushSubscriber, AHComparePriceData priceData) {
            quotePushSubscriberRef = new WeakReference<>(quotePushSubscriber);
            this.ahComparePriceData = priceData;
        }

        private void handleResp(Pgw.pgwResp data) {
            HkQuotePushSubscriber quotePushSubscriber = quotePushSubscriberRef.get();
            if (quotePushSubscriber != null
                    && quotePushSubscriber.parseAdrPrice(data, ahComparePriceData)
                    && quotePushSubscriber.getQuoteProvider() != null
                    && quotePushSubscriber.getQuoteProvider().quoteCallback != null) {
                if (ahComparePriceData != null) {
                    quotePushSubscriber.getQuoteProvider().quoteCallback.onAdrPriceUpdate(ahComparePriceData, quotePushSubscriber.adrPrice, quotePushSubscriber.currentPrice);
                }
            }
        }

        @Override
        public void onPeasyReceiveData(int type, Pgw.pgwResp data) {
            if (data == null) {
                return;
            }

            // Command ids other than 101 and 201 are ignored. A 101 frame is logged when logging
            // is enabled and then parsed the same way as a 201 frame.
            switch (data.getCmdId()) {
                case 101: {
                    if(printLogEnabled) {
                        QLog.dd(logTag, String.format(Locale.getDefault(), "客户端收到了订阅回复帧: %s", PbMsgUtil.toJson(data)));
                    }
                    handleResp(data);
                    break;
                }
                case 201: {
                    handleResp(data);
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
     * Handles pushes for the HK code and, through stockCode used as usCode, for the ADR. 101
     * frames are only logged; 201 frames are unpacked and passed to handleQuoteReply.
     */
    private static class HkTemplatePeasyCustomStockListener implements PeasyPgwRespListener {

        private static final String logTag = HkTemplatePeasyCustomStockListener.class.getSimpleName();

        private WeakReference<HkQuotePushSubscriber> quotePushSubscriberRef;
        private AHComparePriceData ahComparePriceData;
        private String stockCode;
        private String hkCode;
        private boolean isLevel2;

        HkTemplatePeasyCustomStockListener(HkQuotePushSubscriber quotePushSubscriber, AHComparePriceData ahComparePriceData, String stockCode, String hkCode, boolean isLevel2) {
            quotePushSubscriberRef = new WeakReference<>(quotePushSubscriber);
            this.ahComparePriceData = ahComparePriceData;
            this.stockCode = stockCode;
            this.hkCode = hkCode;
            this.isLevel2 = isLevel2;
        }

        @Override
        public void onPeasyReceiveData(int type, Pgw.pgwResp data) {

            if (data == null) {
                return;
            }

            switch (data.getCmdId()) {
                case 101: {
                    if(printLogEnabled) {
                        QLog.dd(logTag,String.format(Locale.getDefault(), "Level%d 客户端收到了订阅回复帧: %s", isLevel2 ? 2 : 1, PbMsgUtil.toJson(data)));
                    }
                    break;
                }
                case 201: {
                    Quote.qtSubReply quoteReply = null;
                    try {
                        // An unpack failure is printed and the push is skipped, leaving every
                        // cached field as it was.
                        quoteReply = data.getTopicData().unpack(Quote.qtSubReply.class);
                        HkQuotePushSubscriber quotePushSubscriber = quotePushSubscriberRef.get();
                        if (quotePushSubscriber != null && quoteReply != null) {
                            quotePushSubscriber.handleQuoteReply(quoteReply, stockCode, hkCode, ahComparePriceData);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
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
     * Watches the base or local HK stock's tags and ignores pushes unless isHkValid holds when
     * they arrive. Tag "30" goes to hkStatusText. Tag "3" sets currentPrice and then re-sends the
     * ADR and HK callbacks using the values cached by the other listeners.
     */
    private static class PeasyHkStockDetailListener implements  PeasyPgwRespListener {

        private static final String logTag = PeasyHkStockDetailListener.class.getSimpleName();

        private final WeakReference<HkQuotePushSubscriber> quotePushSubscriberRef;
        private final String stockCode;
        private final AHComparePriceData priceData;

        PeasyHkStockDetailListener(HkQuotePushSubscriber quotePushSubscriber, String stockCode, AHComparePriceData priceData) {
            this.quotePushSubscriberRef = new WeakReference<>(quotePushSubscriber);
            this.stockCode = stockCode;
            this.priceData = priceData;
        }

        @Override
        public void onPeasyReceiveData(int type, Pgw.pgwResp data) {
            if (data == null) {
                return;
            }

            if(HKPayManager.getInstance().isHkValid()) {
                if(data.getCmdId() == 201) {
                    Quote.qtSubReply quoteReply = null;
                    try {
                        quoteReply = data.getTopicData().unpack(Quote.qtSubReply.class);
                        HkQuotePushSubscriber quotePushSubscriber = quotePushSubscriberRef.get();
                        if (quotePushSubscriber != null) {
                            // Null when no entry matches stockCode, and the push is then dropped
                            // without touching any field.
                            Map<String, String> qtDataValueMap = quotePushSubscriber.findKvMapForCode(quoteReply, stockCode);
                            if (qtDataValueMap == null) {
                                return;
                            }

                            // The status is stored even when the same push has no price, so it
                            // appears in the next HK callback.
                            if(qtDataValueMap.containsKey(String.valueOf(30))) {
                                quotePushSubscriber.hkStatusText = qtDataValueMap.get(String.valueOf(30));
                            }

                            if (qtDataValueMap.containsKey(String.valueOf(3))) {
                                quotePushSubscriber.currentPrice = TNumber.stringToNumber(qtDataValueMap.get(String.valueOf(3)));
                                // The ADR callback fires only when the ADR info reports hasAdr. It
                                // pairs the new currentPrice with the last adrPrice, which may
                                // still be null.
                                if (priceData != null && priceData.adrInfo != null && priceData.adrInfo.hasAdr()) {
                                    if (quotePushSubscriber != null
                                            && quotePushSubscriber.getQuoteProvider() != null
                                            && quotePushSubscriber.getQuoteProvider().quoteCallback != null) {
                                        quotePushSubscriber.getQuoteProvider().quoteCallback.onAdrPriceUpdate(priceData, quotePushSubscriber.adrPrice, quotePushSubscriber.currentPrice);
                                    }
                                }
                                if(priceData != null && !TextUtils.isEmpty(priceData.hkCode)) {
                                    if (quotePushSubscriber != null
                                            && quotePushSubscriber.getQuoteProvider() != null
                                            && quotePushSubscriber.getQuoteProvider().quoteCallback != null) {
                                        quotePushSubscriber.getQuoteProvider().quoteCallback.onHkQuoteUpdate(priceData, quotePushSubscriber.currentPrice, quotePushSubscriber.hkPrice, quotePushSubscriber.hkNoteText, quotePushSubscriber.hkStatusText);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including an unpack error, is logged and the push is
                        // skipped.
                        QLog.e(logTag, e);
                    }
                }
            }
        }

        @Override
        public void onPeasyError(WsErrorData errorData) {
            QLog.dd(logTag, "errormsg:" + errorData.errorMessage + ", errorCode:" + errorData.errorCode);
        }
    }

}
