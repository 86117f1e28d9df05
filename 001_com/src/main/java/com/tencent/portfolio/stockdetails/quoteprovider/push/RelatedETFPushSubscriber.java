/*
 * Subscribes to pushed data for one related ETF and forwards its tag-32 value to the
 * QuoteProvider's quoteCallback. subscribeEtf makes a custom tag subscription when level-2 push is
 * enabled and a plain quote subscription otherwise, registering one shared listener first. That
 * listener unpacks replies and calls back into handleSubReply through a weak reference.
 * unSubscribePush removes the listener from both listener sets and clears the subscribed flag,
 * while etfTagValue keeps the last tag value received.
 */
package com.tencent.portfolio.stockdetails.quoteprovider.push;

import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockpage.data.RelativeETF;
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
 * 关联ETF 推送订阅
 **/
public class RelatedETFPushSubscriber{
    /**
     * Latest value of tag 32 for the ETF; it persists across pushes and is what
     * onRelatedEtfTagUpdated receives.
     */
    private String etfTagValue;
    private final QuoteProvider quoteProvider;
    private boolean subscribed;
    /**
     * Created lazily on the first subscribe and reused afterwards, so the etf and code passed
     * first stay bound to it.
     */
    private PeasyPgwRespListener listener;

    public RelatedETFPushSubscriber(QuoteProvider quoteProvider) {
        this.quoteProvider = quoteProvider;
    }

    public QuoteProvider getQuoteProvider() {
        return quoteProvider;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public List<String> subscribeEtf(RelativeETF etf) {
        // Without an ETF code there is nothing to subscribe; null signals that, and the subscribed
        // flag stays unchanged.
        if (etf == null || TextUtils.isEmpty(etf.getEtfCode())) {
            return null;
        }

        List<String> subscribed = new ArrayList<>(); //记录已经订阅的标的
        // Level-2 push asks only for tag 32 on the ETF code through a custom tag subscription;
        // otherwise a level-1 quote subscription is made with stock type "ETF". In both branches
        // the listener is registered before the subscribe request is sent.
        if (HKPayManager.getInstance().isLevel2PushEnabled()) {
            //二级
            ArrayList<String> etfTag = new ArrayList<>();
            etfTag.add(String.valueOf(32));

            WsCustomStockTagData tagStock = new WsCustomStockTagData();
            tagStock.code = etf.getEtfCode();
            tagStock.tags = etfTag;

            subscribed.add(tagStock.code);
            ArrayList<WsCustomStockTagData> list = new ArrayList<>();
            list.add(tagStock);
            QuotesPushManager.getInstance().addCustomTagListener(createListener(etf, etf.getEtfCode()));
            QuotesPushManager.getInstance().subscribeCustomStockTags(list);
        } else {
            //一级
            ArrayList<BaseStockData> stockDatas = new ArrayList<>();
            stockDatas.add(new BaseStockData(etf.getEtfName(), etf.getEtfCode(), "ETF"));

            subscribed.add(etf.getEtfCode());
            QuotesPushManager.getInstance().addQuoteListener(createListener(etf, etf.getEtfCode()));
            QuotesPushManager.getInstance().subscribeStocks(stockDatas);
        }
        this.subscribed = true;
        return subscribed;
    }

    private PeasyPgwRespListener createListener(RelativeETF etf, String stockCode) {
        if (this.listener == null) {
            // The level-2 flag here comes from isLevel2User and only changes the log label, while
            // the branch in subscribeEtf uses isLevel2PushEnabled.
            this.listener = new RelatedEFTStockListener(this, etf, stockCode, HKPayManager.getInstance().isLevel2User());
        }

        return this.listener;
    }


    /**
     * 取消订阅
     */
    public void unSubscribePush() {
        // Removing the listener from both sets covers whichever branch registered it; the listener
        // field is kept, so a later subscribe reuses the same instance.
        if (listener != null) {
            QuotesPushManager.getInstance().removeQuoteListener(listener);
            QuotesPushManager.getInstance().removeCustomTagListener(listener);
        }
        this.subscribed = false;
    }

    /**
     * 关联ETF，监听回调
     */
    private static class RelatedEFTStockListener implements PeasyPgwRespListener{
        private static final String TAG = RelatedEFTStockListener.class.getSimpleName();
        /**
         * Held weakly so a listener still registered with the push manager does not keep the
         * subscriber alive; replies that arrive after the subscriber is collected are dropped.
         */
        private WeakReference<RelatedETFPushSubscriber> subscriberRef;
        private RelativeETF etf;
        private String stockCode;
        private boolean isLevel2;

        RelatedEFTStockListener(RelatedETFPushSubscriber RelatedEFTSubscriber, RelativeETF etf, String stockCode, boolean isLevel2) {
            this.subscriberRef = new WeakReference<>(RelatedEFTSubscriber);
            this.etf = etf;
            this.stockCode = stockCode;
            this.isLevel2 = isLevel2;
        }

        @Override
        public void onPeasyReceiveData(int stockMarketType, Pgw.pgwResp pgwResp) {
            if (pgwResp == null) {
                return;
            }
            // Command 201 carries a qtSubReply that is unpacked and handed to the subscriber; 101
            // is only logged when the push log switch is on; other ids are ignored.
            switch (pgwResp.getCmdId()) {
                case 201:
                    try {
                        Quote.qtSubReply reply = pgwResp.getTopicData().unpack(Quote.qtSubReply.class);
                        RelatedETFPushSubscriber subscriber = subscriberRef.get();
                        if (subscriber != null) {
                            subscriber.handleSubReply(reply, stockCode, etf);
                        }
                    } catch (Exception e) {
                        // An unpack failure is printed and the frame is dropped; later frames are
                        // still handled.
                        e.printStackTrace();
                    }
                    break;
                case 101:
                    if (PConfigurationCore.__print_quote_push_web_socket_log) {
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
    private void handleSubReply(Quote.qtSubReply qtSubReply, String code, RelativeETF relativeETF) {
        if (qtSubReply == null) {
            return;
        }
        List<Quote.qtData> list = qtSubReply.getQtList();
        // A missing list, ETF or provider drops the whole reply.
        if (list == null || relativeETF == null || getQuoteProvider() == null) {
            return;
        }
        for (Quote.qtData data : list) {
            // 遇到空数据或其他标的时结束处理
            if (data == null) {
                return;
            }
            // The loop stops at the first entry for another code, so entries after it are not read
            // even if they match.
            if (code == null || !code.equals(data.getCode())) {
                return;
            }
            boolean newData = false;
            Map<String, String> kvMap = data.getKvMap();
            if (kvMap == null) {
                return;
            }
            //自定义标签
            if (kvMap.containsKey(String.valueOf(32))) {
                etfTagValue = kvMap.get(String.valueOf(32));
                newData = true;
            }

            if (newData) {
                if (getQuoteProvider() != null) {
                    getQuoteProvider().quoteCallback.onRelatedEtfTagUpdated(relativeETF, etfTagValue);
                }
            }
        }
    }
}
