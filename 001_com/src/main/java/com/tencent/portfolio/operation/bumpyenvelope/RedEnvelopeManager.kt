/*
 * Polls the activity CGI for red envelope data, keeps the parsed envelopes in a list and in a map
 * keyed by lower-cased code, and answers lookups from them. requestPacketInfo sends the request.
 * Its callbacks call processData, start IconLoader.downLoadIcon, reschedule through postDelay and
 * notify listeners. Polling repeats through handler messages, which refetch only while the group
 * or market tab is current. Lookups return null while the feature is closed or the icon config has
 * not resolved.
 */
package com.tencent.portfolio.operation.bumpyenvelope

import android.os.Handler
import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.operation.bumpyenvelope.data.RedPocketBean
import com.tencent.portfolio.operation.bumpyenvelope.data.RedPocketJson
import java.util.Locale

/**
 * 缓存红包数据信息
 */
object RedEnvelopeManager {
    /**
     * A later envelope for the same code replaces the earlier one in this map, while envelops
     * keeps both.
     */
    var envelopeMap: HashMap<String, RedPocketBean> = HashMap()

    var envelops: ArrayList<RedPocketBean> = ArrayList()
    var request: TPAsyncCommonRequest? = null

    fun isClosed(): Boolean {
        return BumpyRedEnvelopeSetup.redEnvelopeClosed || !IconLoader.isConfigLoaded
    }

    var reportInfo: String? = null

    fun clearData() {
        envelopeMap.clear()
        envelops.clear()
        RedEnvelopeNotifier.notifyCallBacks()
    }

    fun getEnvelopeBeanByType(type: String?): RedPocketBean? {
        if (TextUtils.isEmpty(type) || isClosed()) {
            return null
        }
        var redPocketBean: RedPocketBean? = null
        // Scans the whole list, so the last envelope with a matching noticeType is returned.
        for (envelopeBean in envelops) {
            if (type == envelopeBean.noticeType) {
                redPocketBean = envelopeBean
            }
        }
        return redPocketBean
    }

    fun getEnvelopeBean(code: String?): RedPocketBean? {
        return if (!TextUtils.isEmpty(code) && !isClosed()) {
            // Lower-cased with the default locale to match how processData keys the map, so
            // "SH600000" finds the entry stored as "sh600000".
            val lowerCaseCode = code!!.lowercase(Locale.getDefault())
            envelopeMap.get(lowerCaseCode)
        } else null
    }

    /**
     * Each message refetches only on the group or market tab; otherwise nothing reschedules, and
     * polling stops until requestPacketInfo is called again.
     */
    var handler: Handler = Handler {
        if (GroupUtils.isCurrentGroupOrMarketTab) {
            requestPacketInfo()
        }
        true
    }

    fun cancelRequest() {
        if (request != null) {
            request!!.cancelRequest()
        }
    }

    fun requestPacketInfo() {
        if (!RedEnvelopeReqUtils.isOpen()) {
            return
        }
        // Too soon after the last request: skip this one and retry after the polling delay.
        if (!RedEnvelopeReqUtils.canRequest()) {
            handler.removeCallbacksAndMessages(null)
            postDelay()
            return
        }
        // Only one request is kept in flight; the previous one is cancelled before it is replaced.
        if (request != null) {
            request!!.cancelRequest()
        }
        // Records the time that canRequest checks on the next call.
        RedEnvelopeReqUtils.setRequestTime()
        handler.removeCallbacksAndMessages(null)
        var struct: TPReqBaseStruct
        // Anonymous users query the anonymous activity; logged-in users add the action, also
        // repeated as POST parameters.
        if (!MDMG.getComponent(LoginComponent::class.java).isLoggedIn) {
            struct = TPReqBaseStruct(
                DomainManager.INSTANCE.getTaskDomain() + "/cgi-bin/activity.fcgi?channel=1&activity=quote_change_anonymous"
            )
        } else {
            struct = TPReqBaseStruct(
                DomainManager.INSTANCE.getTaskDomain() +
                        "/cgi-bin/activity.fcgi?channel=1&activity=quote_change&action=query_view_redpocket"
            )
            struct.addPostParam("activity", "quote_change")
            struct.addPostParam("action", "query_view_redpocket")
        }
        request = BumpyEnvelopReq()
        request!!.sendRequest(struct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<RedPocketJson> {
            override fun commonRequestSuccess(
                infoJson: RedPocketJson?,
                result: TPAsyncRequest.AsyncRequestStruct?
            ) {
                processData(infoJson)
                // Icons are fetched only when there is at least one envelope to show.
                if (!envelops.isEmpty()) {
                    IconLoader.downLoadIcon()
                }
                postDelay()
                RedEnvelopeNotifier.notifyCallBacks()
            }

            override fun commonRequestFail(
                retCode: Int,
                bizRetCode: Int,
                msgStr: String?,
                result: TPAsyncRequest.AsyncRequestStruct?
            ) {
                // A failure keeps the previous data and just schedules the next poll.
                postDelay()
            }
        })
    }

    fun processData(result: RedPocketJson?) {
        if (result == null) {
            return
        }
        // Any other retcode leaves the cached envelopes unchanged.
        if ("0" == result.retcode) {
            reportInfo = result.reportInfo
            if (!TextUtils.isEmpty(reportInfo)) {
                MDMG.getBossReportComponent().reportEvent("act.redPocket.report_abt_result", "report_info", result.reportInfo)
            }
            // A successful reply replaces all cached data, and a null redpockets list leaves it
            // empty.
            envelopeMap.clear()
            envelops.clear()
            if (result.redpockets == null) {
                return
            }
            for (envelopeBean in result.redpockets!!) {
                val stockCode: String?
                if (TextUtils.isEmpty(envelopeBean.stockCode) || TextUtils.isEmpty(envelopeBean.timepoint)) {
                    continue
                }
                val time = envelopeBean.timepoint
                // Only timepoints of exactly 12 characters are kept; other envelopes are dropped
                // from both the list and the map.
                if (time!!.length == 12) {
                    envelops.add(envelopeBean)
                    stockCode = envelopeBean!!.stockCode
                    val lowerCaseCode = stockCode!!.lowercase(Locale.getDefault())
                    envelopeMap.put(lowerCaseCode, envelopeBean)
                }
            }
            val zsStockCode = result.zsstockCode

            // zsStockCode is looked up lower-cased, matching how envelopes are keyed.
            val zsLowerCaseCode = zsStockCode?.lowercase(Locale.getDefault())
            // The tab index is set only when the zs stock has an envelope whose hasAwarded is not
            // "1".
            if (!zsStockCode.isNullOrBlank() && envelopeMap.get(zsLowerCaseCode) != null) {
                if (envelopeMap.get(
                        zsLowerCaseCode
                    )!!.hasAwarded != "1"
                ) {
                    RedEnvelopeTabUtils.index = zsStockCode
                }
            }
        }
    }

    fun postDelay() {
        if (RedEnvelopeReqUtils.isOpen()) {
            // The threshold is in seconds, so 10 gives a 10000 ms delay; a value of 3 or less
            // schedules nothing, which ends the polling.
            val delay = RedEnvelopeConfigManager.getTriggerThreshold("stockinfo_detail")
            if (delay > 3) {
                handler.removeCallbacksAndMessages(null)
                handler.sendEmptyMessageDelayed(0, delay * 1000L)
            }
        }
    }
}
