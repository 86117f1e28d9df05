/*
 * Fetches marquee notices of one ad type through the shared AdRequestManager, keeps the filtered
 * list and pushes it to a listener, here the marquee view. init must run first: it stores the
 * pager and stock code and registers the callback, and without the pager requestLatestNotification
 * and both reports only log and return. An accepted response replaces the list and calls
 * showNotifyTips; closing reports a close event plus feedback ads and then empties the list, while
 * reportExplore sends one exposure event per report info string. onDestroy unregisters the
 * callback and clears the list, listener and pager.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.horselamp

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.ad.AdReporter
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.ad.AdRequestCallBack
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.ad.AdRequestManager
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.ad.AdResponseJson
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.AdBean
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.INotifyShowListener
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * 跑马灯通知管理器
 *
 * 管理深度报价页的跑马灯通知（horse_lamp_stocklv2），
 * 处理广告请求、展示、上报和反馈。
 */
class HorseLampNotifyManager {

    /**
     * The helpers here each build and return a new list and leave their input untouched.
     */
    companion object {
        private const val TAG = "HorseLampNotifyManager"

        /** 跑马灯（horse_lamp_stocklv2）广告类型 */
        private const val NOTIFICATION_AD_TYPE = "horse_lamp_stocklv2"

        /** 埋点：展示事件 */
        private const val DADAN_HORSELAMP_SHOWN = "hq.gegu_xiangqingye.deep_quote_tips_show"

        /** 埋点：关闭事件 */
        private const val DADAN_HORSELAMP_CLOSED = "hq.gegu_xiangqingye.deep_quote_tips_close"

        /**
         * 构建反馈广告列表
         */
        fun buildFeedbackAds(commonDataList: List<AdBean>): ArrayList<AdBean> {
            val feedbackList = ArrayList<AdBean>()
            if (commonDataList.isNotEmpty()) {
                for (ad in commonDataList) {
                    // Only ads marked with feedback "1" and a non-empty adid become feedback
                    // entries, each a fresh AdBean carrying just the adid, this notice type and an
                    // empty showScene; ads flagged "1", "0", "1" where the third has no adid give
                    // one entry.
                    if ("1" == ad.feedback) {
                        if (ad.adid.isNotEmpty()) {
                            val feedbackAd = AdBean()
                            feedbackAd.showScene = ""
                            feedbackAd.adid = ad.adid
                            feedbackAd.adType = NOTIFICATION_AD_TYPE
                            feedbackList.add(feedbackAd)
                        }
                    }
                }
            }
            return feedbackList
        }

        /**
         * 收集上报信息
         */
        fun collectReportInfos(commonDataList: List<AdBean>): ArrayList<String> {
            val reportList = ArrayList<String>()
            for (ad in commonDataList) {
                // Entries of reportInfoList are added as they are, empty ones included, while the
                // single reportInfo is added only when non-empty; an ad with two list entries and
                // a reportInfo yields three strings.
                ad.reportInfoList?.let {
                    reportList.addAll(it)
                }
                ad.reportInfo?.let {
                    if (it.isNotEmpty()) {
                        reportList.add(it)
                    }
                }
            }
            return reportList
        }

        /**
         * 从响应中提取跑马灯广告列表
         */
        fun extractHorseLampAds(responseJson: AdResponseJson?): ArrayList<AdBean> {
            val notificationList = ArrayList<AdBean>()
            // A null response or empty adinfo gives an empty list.
            if (responseJson == null || responseJson.adinfo.isEmpty()) {
                return notificationList
            }
            for (ad in responseJson.adinfo) {
                // Keeps only ads of this notice type that have a name, so hasTips finds a name
                // whenever a list built here is non-empty.
                if (NOTIFICATION_AD_TYPE == ad.adType && ad.name.isNotEmpty()) {
                    notificationList.add(ad)
                }
            }
            return notificationList
        }
    }

    /** pager 上下文 */
    private var mPagerContext: IPager? = null

    /** 通知展示监听器 */
    private var mNotifyShowListener: INotifyShowListener? = null

    /** 请求的广告类型 */
    private val mRequestAdTypes = listOf(NOTIFICATION_AD_TYPE)

    /** 股票代码（用于埋点上报） */
    private var mStockCode = ""

    /** 通用消息列表 */
    private var mCommonDataList by observableList<AdBean>()

    /**
     * 广告请求回调
     */
    private val mAdRequestCallBack = object : AdRequestCallBack {
        override fun matchTypes(requestTypes: List<String>): Boolean {
            if (requestTypes.isEmpty()) return false
            // Matches any request whose type list includes this notice type, even when it also
            // asks for other types.
            return requestTypes.containsAll(mRequestAdTypes)
        }

        override fun onResponse(data: AdResponseJson?) {
            processResponseInternal(data)
        }

        override fun onFailed(connectionError: Int, requestError: Int, msgStr: String) {
            // Failures are only logged; the current list and the view stay as they were.
            KLog.e(TAG, "Ad request failed: connectionError=$connectionError, requestError=$requestError, msg=$msgStr")
        }
    }

    /**
     * 初始化
     */
    fun init(ctx: IPager, stockCode: String = "") {
        mPagerContext = ctx
        mStockCode = stockCode
        // From here on every matching response from the shared manager reaches this instance until
        // onDestroy removes the callback.
        AdRequestManager.getInstance().addCallBack(mAdRequestCallBack)
    }

    /**
     * 销毁
     */
    fun onDestroy() {
        AdRequestManager.getInstance().removeCallBack(mAdRequestCallBack)
        mCommonDataList.clear()
        mNotifyShowListener = null
        mPagerContext = null
    }

    /**
     * 请求最新的通知广告
     */
    fun requestLatestNotification() {
        val pagerCtx = mPagerContext ?: run {
            KLog.e(TAG, "requestLatestNotification: pager context is null")
            return
        }
        KLog.i(TAG, "requestLatestNotification: requesting ad types ${mRequestAdTypes.joinToString()}")
        // The result comes back through mAdRequestCallBack.onResponse rather than from this call.
        AdRequestManager.getInstance().request(mRequestAdTypes, pagerCtx)
    }

    /**
     * 内部处理响应
     */
    private fun processResponseInternal(responseJson: AdResponseJson?) {
        processResponse(responseJson)
    }

    /**
     * 处理广告响应（外部可调用）
     *
     * @param responseJson 广告响应 JSON
     */
    fun processResponse(responseJson: AdResponseJson?) {
        // Responses without retcode "0" are ignored and keep the previous list.
        if (responseJson == null || "0" != responseJson.retcode) {
            return
        }
        val extractedAds = extractHorseLampAds(responseJson)
        // The list is replaced rather than merged, and the listener is called even when nothing
        // matched, which lets the view hide the bar.
        mCommonDataList.clear()
        mCommonDataList.addAll(extractedAds)
        mNotifyShowListener?.showNotifyTips()
    }

    /**
     * 是否有提示内容
     */
    fun hasTips(): Boolean {
        if (mCommonDataList.isNotEmpty()) {
            for (ad in mCommonDataList) {
                if (ad.name.isNotEmpty()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 关闭跑马灯通知
     */
    fun onClose() {
        // A copy is taken before clearing so the reports see the notices that were on screen.
        reportInternal(mCommonDataList.toList())
        mCommonDataList.clear()
    }

    /**
     * 上报关闭埋点及反馈广告（内部）
     */
    private fun reportInternal(commonDataList: List<AdBean>) {
        val pagerCtx = mPagerContext ?: run {
            KLog.e(TAG, "reportInternal: pager context is null")
            return
        }

        // The close event is sent whenever a pager exists, even for an empty list; feedback ads go
        // out only when some qualify.
        reportClosed(pagerCtx)

        val feedbackAds = buildFeedbackAds(commonDataList)
        if (feedbackAds.isNotEmpty()) {
            AdReporter.batchReport(feedbackAds, pagerCtx)
            KLog.i(TAG, "reportInternal: ${feedbackAds.size} ads reported")
        }
    }

    /**
     * 上报展示埋点
     */
    fun reportExplore() {
        val pagerCtx = mPagerContext ?: run {
            KLog.e(TAG, "reportExplore: pager context is null")
            return
        }

        // Reads the current list, so calling this right after a response reports the newly shown
        // notices.
        val reportInfoList = collectReportInfos(mCommonDataList.toList())
        if (reportInfoList.isNotEmpty()) {
            reportMtaExposure(reportInfoList, pagerCtx)
        }
    }

    /**
     * 上报 MTA 曝光事件
     */
    private fun reportMtaExposure(reportList: List<String>, ctx: IPager) {
        if (reportList.isEmpty()) return
        // The report module is looked up by its registered name on each call.
        val reportModule = ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        for (reportInfo in reportList) {
            // One custom event per info string, each tagged with the stock code passed to init.
            reportModule.trackCustomEvent(
                DADAN_HORSELAMP_SHOWN,
                hashMapOf<String, Any>(
                    "report_info" to reportInfo,
                    "stockid" to mStockCode
                )
            )
            KLog.d(TAG, "reportMtaExposure: $reportInfo")
        }
    }

    /**
     * 上报关闭埋点
     */
    private fun reportClosed(ctx: IPager) {
        val reportModule = ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reportModule.trackCustomEvent(
            DADAN_HORSELAMP_CLOSED,
            hashMapOf<String, Any>("stockid" to mStockCode)
        )
        KLog.d(TAG, "reportClosed")
    }

    /**
     * 设置通知展示监听器
     */
    fun setNotifyShowListener(listener: INotifyShowListener?) {
        // Setting null means processResponse updates the list without notifying anyone.
        mNotifyShowListener = listener
    }

    /**
     * 清除数据
     */
    fun clearData() {
        // Unlike onClose, this clears the list without sending any report.
        mCommonDataList.clear()
    }

    /**
     * 获取通用消息数据列表
     */
    fun getCommonData(): ArrayList<AdBean> {
        // Returns a fresh ArrayList, so the caller's edits never touch the observable list kept
        // here.
        return ArrayList(mCommonDataList.toList())
    }
}
