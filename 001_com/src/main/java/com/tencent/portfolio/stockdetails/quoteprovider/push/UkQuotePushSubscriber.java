/*
 * Subscribes to pushed quotes for the UK stock in an AHComparePriceData and turns each matching
 * entry into two quoteCallback calls: one with price, tag and pre-market value, and one with price
 * only. subscribePush casts its param to AHComparePriceData and delegates to subscribeStock.
 * subscribeStock chooses a custom-tag or plain quote subscription by the level-2 push switch and
 * registers one lazily built listener. The listener reaches handleSubReply through a weak
 * reference, and currentPrice and secondaryTag persist between pushes, so a push carrying only one
 * of them still reports the other's last value.
 */
package com.tencent.portfolio.stockdetails.quoteprovider.push;

import android.text.TextUtils;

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
 * 英股推送订阅
 **/
public class UkQuotePushSubscriber implements IQuotePushSubscriber{
    /**
     * Last pushed tag-3 price; it stays null until a push carries tag 3.
     */
    private TNumber currentPrice;
    private String secondaryTag;
    private final QuoteProvider quoteProvider;
    private boolean subscribed;
    private PeasyPgwRespListener listener;

    public UkQuotePushSubscriber(QuoteProvider quoteProvider) {
        this.quoteProvider = quoteProvider;
    }

    public QuoteProvider getQuoteProvider() {
        return quoteProvider;
    }

    @Override
    public boolean subscribed() {
        return subscribed;
    }

    @Override
    public List subscribePush(BaseStockData stockData, Object param) {
        // The cast throws ClassCastException if param is not an AHComparePriceData; null passes
        // through and makes subscribeStock return null.
        return subscribeStock(stockData, (AHComparePriceData) param);
    }

    public List<String> subscribeStock(BaseStockData stockData, AHComparePriceData ahComparePriceData) {
        // Null means the data lacked a UK stock; an empty list means the stock had no code, in
        // which case nothing is subscribed and subscribed stays false.
        if (ahComparePriceData == null || ahComparePriceData.ukStockInfo == null || ahComparePriceData.ukStockInfo.stock == null) {
            return null;
        }
        List<String> subscribed = new ArrayList<>(); //记录已经订阅的标的
        if (!TextUtils.isEmpty(ahComparePriceData.ukStockInfo.stock.code)) {
            // Level-2 push asks for tags 3, 30 and 32 by custom tag subscription; otherwise a
            // level-1 quote subscription uses the stock's name, code and
            // ahComparePriceData.stockType. The shared listener is registered before each
            // subscribe call.
            if (HKPayManager.getInstance().isLevel2PushEnabled()) {
                //二级
                ArrayList<String> stockTags = new ArrayList<>();
                stockTags.add(String.valueOf(3));//最新价格
                stockTags.add(String.valueOf(30));
                stockTags.add(String.valueOf(32)); //自定义标签

                WsCustomStockTagData tagStock = new WsCustomStockTagData();
                tagStock.code = ahComparePriceData.ukStockInfo.stock.code;
                tagStock.tags = stockTags;

                subscribed.add(tagStock.code);
                ArrayList<WsCustomStockTagData> list = new ArrayList<>();
                list.add(tagStock);
                QuotesPushManager.getInstance().addCustomTagListener(createListener(ahComparePriceData, ahComparePriceData.ukStockInfo.stock.code));
                QuotesPushManager.getInstance().subscribeCustomStockTags(list);
            } else {
                //一级
                ArrayList<BaseStockData> stockDatas = new ArrayList<>();
                stockDatas.add(new BaseStockData(ahComparePriceData.ukStockInfo.stock.name, ahComparePriceData.ukStockInfo.stock.code, ahComparePriceData.stockType));

                subscribed.add(ahComparePriceData.ukStockInfo.stock.code);
                QuotesPushManager.getInstance().addQuoteListener(createListener(ahComparePriceData, ahComparePriceData.ukStockInfo.stock.code));
                QuotesPushManager.getInstance().subscribeStocks(stockDatas);
            }
            this.subscribed = true;
        }
        return subscribed;
    }

    private PeasyPgwRespListener createListener(AHComparePriceData ahComparePriceData, String stockCode) {
        if (this.listener == null) {
            // Built once; later calls return it unchanged, so the price data and code from the
            // first subscribe stay bound to it. isLevel2User only picks the Level1/Level2 label in
            // the 101 log line.
            this.listener = new UkTemplatePeasyCustomStockListener(this, ahComparePriceData, stockCode, HKPayManager.getInstance().isLevel2User());
        }

        return this.listener;
    }

    @Override
    public TNumber currentStockPrice() {
        // Always returns null; the pushed price reaches callers only through the quoteCallback
        // calls in handleSubReply.
        return null;
    }

    @Override
    public void unSubscribePush() {
        // Removes the listener from both the quote and custom tag sets, since either branch may
        // have added it; the instance is kept for reuse.
        if (listener != null) {
            QuotesPushManager.getInstance().removeQuoteListener(listener);
            QuotesPushManager.getInstance().removeCustomTagListener(listener);
        }
        this.subscribed = false;
    }

    private static class UkTemplatePeasyCustomStockListener implements PeasyPgwRespListener{
        private static final String TAG = UkTemplatePeasyCustomStockListener.class.getSimpleName();
        /**
         * The weak reference lets the subscriber be collected while the listener is still
         * registered; replies then go nowhere.
         */
        private WeakReference<UkQuotePushSubscriber> subscriberRef;
        private AHComparePriceData priceData;
        private String stockCode;
        private boolean isLevel2;

        UkTemplatePeasyCustomStockListener(UkQuotePushSubscriber UkCompareSubscriber, AHComparePriceData ahComparePriceData, String stockCode, boolean isLevel2) {
            this.subscriberRef = new WeakReference<>(UkCompareSubscriber);
            this.priceData = ahComparePriceData;
            this.stockCode = stockCode;
            this.isLevel2 = isLevel2;
        }

        @Override
        public void onPeasyReceiveData(int stockMarketType, Pgw.pgwResp pgwResp) {
            if (pgwResp == null) {
                return;
            }
            // Only 201 frames are unpacked and processed; 101 frames are logged when
            // IQuotePushSubscriber.printLogEnabled is set, and unpack errors are logged and the
            // frame dropped.
            switch (pgwResp.getCmdId()) {
                case 201:
                    try {
                        Quote.qtSubReply reply = pgwResp.getTopicData().unpack(Quote.qtSubReply.class);
                        UkQuotePushSubscriber UkListener = subscriberRef.get();
                        if (UkListener != null) {
                            UkListener.handleSubReply(reply, stockCode, priceData);
                        }
                    } catch (Exception e) {
                        QLog.e(TAG, e);
                    }
                    break;
                case 101:
                    if (IQuotePushSubscriber.printLogEnabled) {
                        QLog.dd(TAG, String.format(Locale.getDefault(), "Level%d 客户端收到了订阅回复帧: %s",isLevel2?2:1,
                                PbMsgUtil.toLogString(pgwResp)));
                    }
                    break;
            }
        }

        @Override
        public void onPeasyError(WsErrorData wsErrorData) {
            QLog.dd(TAG,"errormsg:"+wsErrorData.errorMessage+", errorCode:"+wsErrorData.errorCode);
        }
    }

    /**
     *处理推送返回的结果数据
     */
    private void handleSubReply(Quote.qtSubReply qtSubReply, String code, AHComparePriceData ahComparePriceData) {
        if (qtSubReply == null) {
            return;
        }
        List<Quote.qtData> list = qtSubReply.getQtList();
        // A missing list, price data, provider or callback drops the whole reply.
        if (list == null || ahComparePriceData == null || getQuoteProvider() == null || getQuoteProvider().quoteCallback == null) {
            return;
        }
        for (Quote.qtData data : list) {
            // Null or foreign-code entries are skipped and the loop goes on, but an entry without
            // a kv map ends processing of the whole reply.
            if (data == null) {
                continue;
            }
            if (code == null || !code.equals(data.getCode())) {
                continue;
            }
            boolean newData = false;
            Map<String, String> kvMap = data.getKvMap();
            if (kvMap == null) {
                return;
            }
            // Tag 30 is read per entry and not kept, so it is null in the callbacks for entries
            // that lack it, and on its own it does not trigger a callback.
            String preMarketCHG = null;
            //盘前标签
            if (kvMap.containsKey(String.valueOf(30))) {
                preMarketCHG = kvMap.get(String.valueOf(30));
            }

            //现价
            if (kvMap.containsKey(String.valueOf(3))) {
                currentPrice = TNumber.stringToNumber(kvMap.get(String.valueOf(3)));
                newData = true;
            }
            //自定义标签
            if (kvMap.containsKey(String.valueOf(32))) {
                secondaryTag = kvMap.get(String.valueOf(32));
                newData = true;
            }
            // Fires when tag 3 or tag 32 arrived. Example: with stored price 10.0 and tag X, an
            // entry holding only {"32": Y} calls onUkStockPushed(data, 10.0, Y, null) and then
            // onUkPriceUpdated(data, 10.0).
            if (newData) {
                if (getQuoteProvider() != null && getQuoteProvider().quoteCallback != null) {
                    getQuoteProvider().quoteCallback.onUkStockPushed(ahComparePriceData, currentPrice, secondaryTag, preMarketCHG);
                    getQuoteProvider().quoteCallback.onUkPriceUpdated(ahComparePriceData, currentPrice);
                }
            }
        }
    }
}
