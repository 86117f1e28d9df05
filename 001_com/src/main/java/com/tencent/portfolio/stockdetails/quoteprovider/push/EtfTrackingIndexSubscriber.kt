/*
 * Subscribes to live pushes for an ETF's tracking index and forwards its latest value to the quote
 * provider's tip callback. subscribePush picks a level-one or a custom-tag subscription from the
 * code's two-letter prefix, and registers one shared listener with QuotesPushManager. Frames reach
 * the listener, which unpacks subscription replies and hands them back to onPushedDataReceived.
 * There, tag "32" from a matching quote is parsed and passed on. unSubscribePush detaches the
 * listener and clears the subscribed flag.
 */
package com.tencent.portfolio.stockdetails.quoteprovider.push

import com.google.protobuf.InvalidProtocolBufferException
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager
import com.tencent.portfolio.stockdetails.hs.etf.data.TrackingIndex
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider
import com.tencent.portfolio.utils.pb.PbMsgUtil
import com.tencent.portfolio.websocket.data.Pgw
import com.tencent.portfolio.websocket.data.Quote
import com.tencent.portfolio.websocket.data.WsCustomStockTagData
import com.tencent.portfolio.websocket.data.WsErrorData
import com.tencent.portfolio.websocket.peasy.listener.PeasyPgwRespListener
import com.tencent.portfolio.websocket.push.QuotesPushManager
import java.lang.ref.WeakReference
import java.util.Locale

class EtfTrackingIndexSubscriber(private val mQuoteProvider: QuoteProvider) : IQuotePushSubscriber<TrackingIndex> {

    /**
     * Last parsed tag "32" value. It is kept between frames and sent with each update.
     */
    private var mLatestZdf: TNumber? = null
    private var mPushSubscribed: Boolean = false

    private var mTrackingIndexPushListener: PeasyPgwRespListener? = null

    val quoteProvider: QuoteProvider
        get() = mQuoteProvider

    /**
     * Creates the listener on first use and reuses it afterwards, so the TrackingIndex given on
     * later calls is ignored once a listener exists.
     */
    private fun getTrackingIndexPushDataListener(data: TrackingIndex): PeasyPgwRespListener {
        return if (mTrackingIndexPushListener != null) {
            mTrackingIndexPushListener!!
        } else {
            mTrackingIndexPushListener = TrackingIndexPushDataListener(this, data)
            mTrackingIndexPushListener!!
        }
    }

    override fun subscribed(): Boolean {
        return mPushSubscribed
    }

    override fun unSubscribePush() {
        // Removes the listener from both the plain and the custom listener sets, whichever one it
        // was added to, and keeps it cached for the next subscribe.
        if (mTrackingIndexPushListener != null) {
            QuotesPushManager.getInstance().removeListener(mTrackingIndexPushListener!!)
            QuotesPushManager.getInstance().removeCustomListener(mTrackingIndexPushListener!!)
        }
        mPushSubscribed = false
    }

    override fun subscribePush(bsd: BaseStockData, data: TrackingIndex?): MutableList<String> {
        val subscribedCodeList = mutableListOf<String>()
        // Returns an empty list when the code or name is missing, when there is no tip data, or
        // when the code is shorter than two characters.
        if (data?.code == null || data.name == null || mQuoteProvider.tipCallback?.tipData == null
                || data.code.length < 2) {
            return subscribedCodeList
        }

        val substring = data.code.substring(0, 2)
        // A code starting with "sz" takes level two when isSupportLevel2 is true, and level one
        // otherwise. An "hk" code without HK pay support, and any other prefix, subscribe nothing.
        when (substring) {
            "hk" -> {
                if (HKPayManager.getInstance().isHkPaySupported) {
                    subscribeLevel2(data, subscribedCodeList)
                }
            }
            "cs" -> {
                subscribeLevel1(data, subscribedCodeList)
            }
            "sh", "sz" -> {
                if (HKPayManager.getInstance().isSupportLevel2()) {
                    subscribeLevel2(data, subscribedCodeList)
                } else {
                    subscribeLevel1(data, subscribedCodeList)
                }
            }
            "us" -> {
                subscribeLevel1(data, subscribedCodeList)
            }
        }

        return subscribedCodeList
    }

    /**
     * Asks for custom tag "32" on the code. The custom listener is added before the subscription
     * is sent.
     */
    private fun subscribeLevel2(data: TrackingIndex, subscribedCodeList: MutableList<String>) {
        val tagList = mutableListOf<String>()
        tagList.add("32")
        val subStockData = WsCustomStockTagData().apply {
            stockCode = data.code
            this.tagList = tagList
        }
        val subCustomStockList = mutableListOf<WsCustomStockTagData>()
        subCustomStockList.add(subStockData)
        subscribedCodeList.add(subStockData.stockCode)
        QuotesPushManager.getInstance().addCustomListener(getTrackingIndexPushDataListener(data))
        QuotesPushManager.getInstance().subscribeCustomTags(subCustomStockList)
        this.mPushSubscribed = true
    }

    /**
     * Subscribes the index as a BaseStockData of type "ZS" through the plain listener set.
     */
    private fun subscribeLevel1(data: TrackingIndex, subscribedCodeList: MutableList<String>) {
        val subscribeStockList = mutableListOf<BaseStockData>()
        subscribeStockList.add(BaseStockData(data.name, data.code, "ZS"))
        subscribedCodeList.add(data.code.toString())
        QuotesPushManager.getInstance().addListener(getTrackingIndexPushDataListener(data))
        QuotesPushManager.getInstance().subscribeLevel1Stocks(subscribeStockList)
        this.mPushSubscribed = true
    }

    private fun onPushedDataReceived(reply: Quote.qtSubReply, data: TrackingIndex) {
        if (mQuoteProvider.tipCallback == null) {
            return
        }

        // Only quotes whose code equals the tracked code are used. Because forEach is inline, the
        // return below on a null kvMap leaves the whole method and skips any later quotes.
        reply.qtList.forEach {
            if (data.code == it.code) {
                val map: Map<String, String> = it.kvMap ?: return
                var isNeedUpdate = false
                if (map.containsKey("32")) {
                    isNeedUpdate = true
                    // The parsed value replaces the stored one. Quotes without tag "32" leave it
                    // unchanged and trigger no update.
                    mLatestZdf = TNumber.stringToNumber(map["32"])
                }
                if (isNeedUpdate && mQuoteProvider.tipCallback != null) {
                    mQuoteProvider.tipCallback.updateTrackingIndex(data, mLatestZdf)
                }
            }
        }
    }

    /**
     * Always returns null.
     */
    override fun currentStockPrice(): Void? {
        return null
    }

    private class TrackingIndexPushDataListener(subscriber: EtfTrackingIndexSubscriber,
                                                private val data: TrackingIndex) : PeasyPgwRespListener {

        /**
         * Held weakly, so the push manager's hold on this listener does not keep the subscriber
         * alive. Frames arriving after the subscriber is collected are dropped.
         */
        private val outRef: WeakReference<EtfTrackingIndexSubscriber> = WeakReference(subscriber)

        override fun onPeasyReceiveData(dataType: Int, resp: Pgw.pgwResp?) {
            if (resp == null) {
                return
            }
            // Id 101 is only logged as JSON when printing is enabled. Id 201 carries a qtSubReply,
            // and all other ids are ignored.
            when (resp.cmdId) {
                101 -> {
                    if (IQuotePushSubscriber.printLogEnabled) {
                        QLog.dd(TAG, String.format(Locale.getDefault(), "客户端收到了订阅回复帧: %s",
                                PbMsgUtil.toJson(resp)))
                    }
                }
                201 -> {
                    try {
                        val reply: Quote.qtSubReply? = resp.topicData.unpack(Quote.qtSubReply::class.java)
                        outRef.get()?.let { subscriber ->
                            reply?.let { subscriber.onPushedDataReceived(reply, data) }
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        e.printStackTrace()
                        return
                    }
                }
            }
        }

        /**
         * Errors are only logged. The subscribed flag and the listener stay as they were.
         */
        override fun onPeasyError(data: WsErrorData) {
            QLog.dd(TAG, "errormsg:" + data.errorMessage + ", errorCode:" + data.errorCode)
        }

        companion object {
            private val TAG = TrackingIndexPushDataListener::class.java.simpleName
        }

    }

}
