/*
 * Keeps one shared instance that fetches notification ads of type NOTIFICATION_AD_TYPE, stores the
 * usable entries and tells registered listeners to show them. A request goes out through
 * requestLatestNotification to AdRequestManager, and the callback registered at construction
 * receives the reply in onAdLoaded. From there processResponse appends matching entries to
 * mHgtHorseLampList and calls showNotifyTips on every listener. That list is shared state: hasTips
 * and reportExplore read it, onClose reports feedback entries and then empties it, and clearData
 * empties it without reporting. mLastRequestTime limits requests to one per REQUEST_INTERVAL
 * seconds.
 */
package com.tencent.portfolio.market.hgt

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.ad.AdReporter
import com.tencent.portfolio.ad.AdRequestCallBack
import com.tencent.portfolio.ad.AdRequestManager
import com.tencent.portfolio.bannerbubble.data.AdBean
import com.tencent.portfolio.bannerbubble.data.AdResponseJson

/**
 *  描述: 北向资金跑马灯管理类
 */
class HGTLampNotifyManager private constructor() {

    /**
     * Runs only when SingleInstance.holder builds the instance, so the ad callback is registered
     * once per process.
     */
    init {
        init()
    }

    /**
     * Listeners are notified in the order they were added; adding the same listener twice makes it
     * fire twice.
     */
    private val mHorseLampListeners: MutableList<INotifyShowListener> = mutableListOf()

    /**
     * Seconds since the epoch, with 0 meaning no request has been made yet; it is set by the first
     * request and by every loaded response.
     */
    private var mLastRequestTime: Long = 0

    /**
     * Appended to on each successful response and never deduplicated; only onClose and clearData
     * empty it.
     */
    private val mHgtHorseLampList: ArrayList<AdBean> = ArrayList()
    /**
     * Returns the same list object, so changes made through it also change what hasTips, onClose
     * and reportExplore see.
     */
    val hgtHorseLampData: ArrayList<AdBean>
        get() = mHgtHorseLampList

    interface INotifyShowListener {

        /**
         * 显示提示，开始滚动
         */
        fun showNotifyTips()

        /**
         * 关闭提示，停止滚动
         */
        fun closeNotifyTips()
    }

    /**
     * Sent with every request and used by accepts to claim responses, so only responses covering
     * this one type reach this manager.
     */
    private val mRequestAdTypes: ArrayList<String> = arrayListOf(NOTIFICATION_AD_TYPE)


    private object SingleInstance {
        val holder = HGTLampNotifyManager()
    }

    private fun init() {
        AdRequestManager.getInstance().registerCallBack(object : AdRequestCallBack {
            // Accepts only a non-empty type list that contains NOTIFICATION_AD_TYPE: ["a",
            // "horse_lamp_hqetf"] is accepted, while an empty list or null is not.
            override fun accepts(types: ArrayList<String>?): Boolean {
                return if (types != null && types.isNotEmpty()) {
                    types.containsAll(mRequestAdTypes)
                } else false
            }

            // A failure changes no state, so the throttle time set when the request went out still
            // holds.
            override fun onRequestFail(connectionError: Int, requestError: Int, msgStr: String, result: TPAsyncRequest.AsyncRequestStruct) {

            }

            override fun onAdLoaded(data: AdResponseJson?) {
                QLog.d(TAG, "HGTLampNotifyManager processData")
                mLastRequestTime = System.currentTimeMillis() / 1000
                processResponse(data)
            }

        })
    }

    /**
     * Needs an existing instance to call it and always returns the companion's INSTANCE.
     */
    fun instance(): HGTLampNotifyManager {
        return INSTANCE
    }

    fun addHorseLampListener(horseLampListener: INotifyShowListener) {
        mHorseLampListeners.add(horseLampListener)
    }

    fun removeHorseLampListener(horseLampListener: INotifyShowListener) {
        mHorseLampListeners.remove(horseLampListener)
    }

    /**
     * Called after every successful response, even when it added no new entries.
     */
    fun notifyAllHorseLampListeners() {
        for (listener in mHorseLampListeners) {
            listener.showNotifyTips()
        }
    }

    /**
     * Copies only the entries that qualify for feedback and skips the reporter call when none do.
     */
    private fun reportInternal(commonDataList: ArrayList<AdBean>) {
        val needReport = ArrayList<AdBean>()
        needReport.addAll(getReportList(commonDataList))
        if (!needReport.isNullOrEmpty()) {
            AdReporter.reportAdBeans(needReport)
        }
    }

    /**
     * Builds new beans that carry only adid, the fixed ad type and an empty show_scene, taken from
     * entries whose feedback equals "1" and whose adid is non-empty; a null input gives an empty
     * list.
     */
    fun getReportList(commonDataList: ArrayList<AdBean>?): ArrayList<AdBean> {
        val result = arrayListOf<AdBean>()
        commonDataList?.forEach {
            if ("1" == it.feedback && !TextUtils.isEmpty(it.adid)) {
                val adBean = AdBean()
                adBean.show_scene = ""
                adBean.adid = it.adid
                adBean.ad_type = NOTIFICATION_AD_TYPE
                result.add(adBean)
            }
        }
        return result
    }

    /**
     * For each bean, collects every reportinfo_list string and then report_info, keeping order and
     * duplicates.
     */
    fun getReportMtaList(commonDataList: ArrayList<AdBean>?): ArrayList<String> {
        val result = arrayListOf<String>()
        commonDataList?.forEach {
            if (it.reportinfo_list != null)
                result.addAll(it.reportinfo_list)
            if (it.report_info != null)
                result.add(it.report_info)
        }
        return result
    }

    fun processResponse(data: AdResponseJson?) {
        // Any retcode other than "0", or a null response, is ignored, and listeners are not
        // notified.
        if (data != null && "0" == data.retcode) {
            parseHorseLampDatas(data)
            notifyAllHorseLampListeners()
        }
    }

    fun parseHorseLampDatas(adResponseJson: AdResponseJson) {
        // Skips parsing when adinfo is null or empty or its first element is null; otherwise it
        // keeps only entries of NOTIFICATION_AD_TYPE that have a non-empty name.
        if (adResponseJson.adinfo != null && adResponseJson.adinfo!!.isNotEmpty() && adResponseJson.adinfo!![0] != null) {
            adResponseJson.adinfo!!.forEach {
                if (NOTIFICATION_AD_TYPE == it.ad_type && !TextUtils.isEmpty(it.name)) {
                    mHgtHorseLampList.add(it)
                }
            }
        }
    }

    fun requestLatestNotification() {
        // Example: if the last request was at 1000 s, a call at 1030 s returns early (30 < 60),
        // while a call at 1060 s sends a request.
        if (mLastRequestTime != 0L && (System.currentTimeMillis() / 1000) - mLastRequestTime < REQUEST_INTERVAL) {
            return
        }
        // The time is stamped when the first request goes out, so repeated calls before any reply
        // are throttled too.
        if (mLastRequestTime == 0L) {
            mLastRequestTime = System.currentTimeMillis() / 1000
        }
        AdRequestManager.getInstance().requestAds(mRequestAdTypes)
    }

    /**
     * True when at least one stored entry has a non-empty name.
     */
    fun hasTips(): Boolean {
        if (mHgtHorseLampList != null && mHgtHorseLampList.isNotEmpty()) {
            val horseLampSize = mHgtHorseLampList.size
            for (i in 0 until horseLampSize) {
                if (!TextUtils.isEmpty(mHgtHorseLampList[i].name)) {
                    return true
                }
            }
        }
        return false
    }

    fun onClose() {
        // Reporting must come before clear(); after the clear there would be nothing left to
        // report.
        reportInternal(mHgtHorseLampList)
        mHgtHorseLampList.clear()
    }

    fun reportExplore() {
        // Sends one event for each collected report string.
        val mtaData = getReportMtaList(mHgtHorseLampList)
        if (!mtaData.isNullOrEmpty()) {
            mtaData.forEach {
                MDMG.getBossReportComponent().reportEvent("hq.horse_lamp.show", "report_info", it)
            }
        }
    }

    fun clearData() {
        mHgtHorseLampList.clear()
    }

    companion object {
        private const val TAG = "HGTLampNotifyManager"

        /**
         * Measured in seconds, the same unit as mLastRequestTime.
         */
        private const val REQUEST_INTERVAL = 60
        private const val NOTIFICATION_AD_TYPE = "horse_lamp_hqetf"

        val INSTANCE: HGTLampNotifyManager = SingleInstance.holder
    }


}
