/*
 * Follows two instruments behind one AHComparePriceData: the ADR through a plain quote listener,
 * and its H-share through a custom tag subscription made only for level-2 users whose ADR info has
 * an H-share. Both listeners reach the subscriber through weak references and write into shared
 * fields. The ADR price lands in currentPrice via parseReply, the H-share price lands in
 * latestPrice via handleSubReply, and each update calls onAdrHkPriceUpdated with both current
 * values. handleSubReply also keeps tags 32 and 30 and reports them with onHkStockPushed, and
 * unSubscribePush removes each listener from the set it was added to.
 */
package com.tencent.portfolio.stockdetails.quoteprovider.push;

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

/**
 * 美股推送订阅
 **/
public class UsQuotePushSubscriber implements IQuotePushSubscriber{
    /**
     * ADR price from tag 3, set only by parseReply and returned by currentStockPrice; it is null
     * until the first matching ADR push.
     */
    private TNumber currentPrice;
    private final QuoteProvider quoteProvider;
    private boolean subscribed;
    private PeasyPgwRespListener hkListener;
    private PeasyPgwRespListener adrListener;
    /**
     * H-share price from tag 3, set only by handleSubReply.
     */
    private TNumber latestPrice;
    /**
     * extraTag holds the H-share's tag 32 and secondaryTag its tag 30; both persist between
     * pushes.
     */
    private String extraTag;
    private String secondaryTag;

    public UsQuotePushSubscriber(QuoteProvider quoteProvider) {
        this.quoteProvider = quoteProvider;
    }

    public QuoteProvider getQuoteProvider() {
        return quoteProvider;
    }

    @Override
    public TNumber currentStockPrice() {
        return currentPrice;
    }

    @Override
    public boolean subscribed() {
        return subscribed;
    }

    @Override
    public List subscribePush(BaseStockData stockData, Object o) {
        // The cast throws ClassCastException for other param types; null makes subscribeStock
        // return null.
        return subscribeStock(stockData, (AHComparePriceData) o);
    }

    public List<String> subscribeStock(BaseStockData stockData, AHComparePriceData ahComparePriceData) {
        // The ADR full code is required because parseReply matches pushed entries against it.
        if (ahComparePriceData == null || ahComparePriceData.adrInfo == null
                || ahComparePriceData.adrInfo.adrStock == null || ahComparePriceData.adrInfo.adrStock.getFullCode() == null) {
            return null;
        }
        // The ADR listener is added on every call whatever the user level. The returned list only
        // ever holds the H-share code, so it is empty for level-1 users or when there is no
        // H-share, yet subscribed still becomes true.
        List<String> subscribed = new ArrayList<>(); //记录已经订阅的标的

        //订阅adr行情
        QuotesPushManager.getInstance().addQuoteListener(createAdrListener(ahComparePriceData));
        //订阅H股行情
        if (HKPayManager.getInstance().isLevel2User() && ahComparePriceData.adrInfo.hasHkStock()){
            //二级
            ArrayList<String> stockTags = new ArrayList<>();
            // Tags requested for the H-share: 3 for its price, and 30 and 32 for the tags kept in
            // secondaryTag and extraTag.
            stockTags.add(String.valueOf(3));//最新价格
            stockTags.add(String.valueOf(30));
            stockTags.add(String.valueOf(32));

            WsCustomStockTagData tagStock = new WsCustomStockTagData();
            tagStock.code = ahComparePriceData.adrInfo.hkStock.getCode();
            tagStock.tags = stockTags;

            subscribed.add(tagStock.code);
            ArrayList<WsCustomStockTagData> list = new ArrayList<>();
            list.add(tagStock);
            QuotesPushManager.getInstance().addCustomTagListener(createHkListener(ahComparePriceData));
            QuotesPushManager.getInstance().subscribeCustomStockTags(list);
        }
        this.subscribed = true;
        return subscribed;
    }

    private PeasyPgwRespListener createAdrListener(AHComparePriceData ahComparePriceData) {
        if (this.adrListener == null) {
            // Built once and reused, so the price data from the first subscribe stays bound to it;
            // createHkListener below works the same way.
            this.adrListener = new PeasyAdrHangqingListener(this, ahComparePriceData);
        }

        return this.adrListener;
    }

    private PeasyPgwRespListener createHkListener(AHComparePriceData ahComparePriceData) {
        if (this.hkListener == null) {
            this.hkListener = new UsTemplatePeasyHkStockCustomListener(this, ahComparePriceData);
        }

        return this.hkListener;
    }

    @Override
    public void unSubscribePush() {
        // Each listener is removed only from the set it was added to; the instances are kept, so a
        // new subscribe reuses them.
        if (hkListener != null) {
            QuotesPushManager.getInstance().removeCustomTagListener(hkListener);
        }

        if (adrListener != null) {
            QuotesPushManager.getInstance().removeQuoteListener(adrListener);
        }
        this.subscribed = false;
    }

    private static class UsTemplatePeasyHkStockCustomListener implements PeasyPgwRespListener{
        private static final String TAG = UsTemplatePeasyHkStockCustomListener.class.getSimpleName();
        private final WeakReference<UsQuotePushSubscriber> subscriberRef;
        private final AHComparePriceData priceData;

        UsTemplatePeasyHkStockCustomListener(UsQuotePushSubscriber UsSubscriber, AHComparePriceData ahComparePriceData) {
            this.subscriberRef = new WeakReference<>(UsSubscriber);
            this.priceData = ahComparePriceData;
        }

        @Override
        public void onPeasyReceiveData(int i, Pgw.pgwResp pgwResp) {
            if (pgwResp == null) {
                return;
            }
            // 201 frames are unpacked and passed on with the H-share code, or with null when the
            // price data has no H-share, which handleSubReply treats as nothing to do; 101 frames
            // are only logged.
            switch (pgwResp.getCmdId()) {
                case 201:
                    try {
                        Quote.qtSubReply reply = pgwResp.getTopicData().unpack(Quote.qtSubReply.class);
                        UsQuotePushSubscriber UsListener = subscriberRef.get();
                        if (UsListener != null) {
                            UsListener.handleSubReply(reply, priceData != null && priceData.adrInfo!=null&& priceData.adrInfo.hasHkStock() ? priceData.adrInfo.hkStock.getCode() : null, priceData);
                        }
                    } catch (Exception e) {
                        QLog.e(TAG, e);
                    }
                    break;
                case 101:
                    if (IQuotePushSubscriber.printLogEnabled) {
                        QLog.dd(TAG, String.format(Locale.getDefault(), "Level2 客户端收到了订阅回复帧: %s",
                                PbMsgUtil.toLogString(pgwResp)));
                    }
                    break;
            }
        }

        @Override
        public void onPeasyError(WsErrorData wsErrorData) {
            QLog.dd(TAG, "errormsg:" + wsErrorData.errorMessage + ", errorCode:" + wsErrorData.errorCode);
        }
    }


    /**
     * 用于订阅adr行情
     **/
    private static class PeasyAdrHangqingListener implements PeasyPgwRespListener{
        private static final String TAG = PeasyAdrHangqingListener.class.getSimpleName();
        private WeakReference<UsQuotePushSubscriber> subscriberRef;
        private AHComparePriceData priceData;

        PeasyAdrHangqingListener(UsQuotePushSubscriber UsQuotePushSubscriber, AHComparePriceData ahComparePriceData) {
            this.subscriberRef = new WeakReference<>(UsQuotePushSubscriber);
            this.priceData = ahComparePriceData;
        }

        @Override
        public void onPeasyReceiveData(int stockMarketType, Pgw.pgwResp pgwResp) {
            if (pgwResp == null) {
                return;
            }
            // Both 201 and 101 frames go through handleResponse, so a price carried by either
            // frame type is applied.
            switch (pgwResp.getCmdId()) {
                case 201:
                    handleResponse(pgwResp);
                    break;
                case 101:
                    if (IQuotePushSubscriber.printLogEnabled) {
                        QLog.dd(TAG, String.format(Locale.getDefault(),"客户端收到了订阅回复帧: %s",PbMsgUtil.toLogString(pgwResp)));
                    }
                    handleResponse(pgwResp);
                    break;
            }
        }

        @Override
        public void onPeasyError(WsErrorData wsErrorData) {
            QLog.dd(TAG,"errormsg:"+wsErrorData.errorMessage+", errorCode:"+wsErrorData.errorCode);
        }

        /**
         * 处理 返回数据
         */
        private void handleResponse(Pgw.pgwResp pgwResp) {
            UsQuotePushSubscriber subscriber = subscriberRef.get();
            // The callback runs only when parseReply found a price. It passes the new ADR price
            // and whatever H-share price is stored, which is null before the first H-share push.
            if (priceData != null && subscriber != null && subscriber.parseReply(pgwResp, this.priceData)) {
                if (subscriber.getQuoteProvider() != null && subscriber.getQuoteProvider().quoteCallback != null) {
                    subscriber.getQuoteProvider().quoteCallback.onAdrHkPriceUpdated(priceData, subscriber.currentPrice, subscriber.latestPrice);
                }
            }
        }
    }


    /**
     * 处理 返回结果
     * @param pgwResp	返回结果
     */
    private boolean parseReply(Pgw.pgwResp pgwResp, AHComparePriceData ahComparePriceData) {
        // Returns true only after storing a tag-3 price from the first entry that matches the ADR
        // code. Any failed check, unpack error or lack of a match gives false and leaves
        // currentPrice unchanged.
        if (pgwResp != null && ahComparePriceData != null && ahComparePriceData.adrInfo != null
                && ahComparePriceData.adrInfo.adrStock != null && ahComparePriceData.adrInfo.adrStock.getFullCode() != null) {
            try {
                Quote.qtSubReply qtSubReply = pgwResp.getTopicData().unpack(Quote.qtSubReply.class);
                if (qtSubReply == null) {
                    return false;
                }
                List<Quote.qtData> list = qtSubReply.getQtList();
                for (Quote.qtData data : list) {
                    if (data == null) {
                        continue;
                    }
                    // The ADR full code must equal the pushed code or extend it only by a dotted
                    // suffix; the first matching entry with a price wins and ends the loop.
                    String adrFullCode = ahComparePriceData.adrInfo.adrStock.getFullCode();
                    // Example: a pushed code AAA with full code AAA.N matches through the dotted
                    // suffix; a pushed AA does not, since AAA.N does not start with "AA.".
                    if (adrFullCode.equals(data.getCode()) || adrFullCode.startsWith(data.getCode() + ".")) {

                        Map<String, String> kvMap = data.getKvMap();
                        if (kvMap != null && kvMap.containsKey(String.valueOf(3))){
                            this.currentPrice = TNumber.stringToNumber(kvMap.get(String.valueOf(3)));
                            return true;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     *处理推送返回的结果数据
     */
    private void handleSubReply(Quote.qtSubReply qtSubReply, String code, AHComparePriceData ahComparePriceData) {
        if (qtSubReply == null) {
            return;
        }
        List<Quote.qtData> list = qtSubReply.getQtList();
        // Returns early on a missing list, ADR data, provider, callback or code; the code is null
        // when the price data has no H-share.
        if (list == null || ahComparePriceData == null || ahComparePriceData.adrInfo == null
                || ahComparePriceData.adrInfo.adrStock == null || ahComparePriceData.adrInfo.adrStock.getFullCode() == null
                || getQuoteProvider() == null || getQuoteProvider().quoteCallback == null
                || code == null) {
            return;
        }
        for (Quote.qtData data : list) {
            // Entries for other codes are skipped, but an entry without a kv map stops the whole
            // loop.
            if (!code.equals(data.getCode())) {
                continue;
            }
            boolean newData = false;
            Map<String, String> kvMap = data.getKvMap();
            if (kvMap == null) {
                return;
            }
            //H股现价
            if (kvMap.containsKey(String.valueOf(3)) && getQuoteProvider() != null && getQuoteProvider().quoteCallback != null) {
                this.latestPrice = TNumber.stringToNumber(kvMap.get(String.valueOf(3)));
                getQuoteProvider().quoteCallback.onAdrHkPriceUpdated(ahComparePriceData, currentPrice, latestPrice);
                newData = true;
            }

            //自定义标签
            if (kvMap.containsKey(String.valueOf(32))) {
                this.extraTag = kvMap.get(String.valueOf(32));
                newData = true;
            }

            // Tag 30 is stored but does not mark new data, so a push with only tag 30 fires no
            // callback and the value waits for the next tag 3 or 32.
            if (kvMap.containsKey(String.valueOf(30))) {
                this.secondaryTag = kvMap.get(String.valueOf(30));
            }

            // Example: entry {"3": p, "32": t} sets latestPrice to p and extraTag to t, calls
            // onAdrHkPriceUpdated(data, currentPrice, p), then onHkStockPushed(data, p, t,
            // secondaryTag).
            if (newData) {
                if (getQuoteProvider() != null && getQuoteProvider().quoteCallback != null) {
                    getQuoteProvider().quoteCallback.onHkStockPushed(ahComparePriceData, latestPrice, extraTag, secondaryTag);
                }
            }
        }
    }
}
