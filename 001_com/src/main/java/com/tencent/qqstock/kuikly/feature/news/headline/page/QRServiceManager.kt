package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.news.headline.service.YaoWenRequestUnit
import com.tencent.qqstock.kuikly.common.network.QSRequest
import kotlin.reflect.KClass

/**
 * Hands out the request senders of the news pages.
 */
object QRServiceManager {
    private val newsRequestWrapper = NewsRequestWrapper()

    fun getNewsRequestWrapper(): NewsRequestWrapper = newsRequestWrapper
}

/**
 * Sends a news request for the current page and answers with the parsed response: the request
 * context picks the address (a list page for YaoWenRequestUnit, the follow-up news for
 * NewsFollowRequest), reqInfo goes out as headers. ret is the answer's code (-1 when the request
 * failed), network_cost_time the round trip in ms.
 */
class NewsRequestWrapper {

    @Suppress("UNCHECKED_CAST")
    fun <R : Any, C> doReq(
        reqContext: C,
        respClass: KClass<R>,
        callback: (ret: Int, ret_msg: String?, network_cost_time: Int, rsp: R?, reqContext: C?) -> Unit,
        reqInfo: HashMap<String, String>
    ) {
        val pager = PagerManager.currentPager
        if (pager == null) {
            callback(-1, "no page", 0, null, reqContext)
            return
        }
        val query = JSONObject()
        val url = when (reqContext) {
            is YaoWenRequestUnit -> {
                query.put("refresh", reqContext.refresh)
                query.put("top_num", reqContext.topNum)
                query.put("tzbd_num", reqContext.tzbd_num)
                query.put("total_news_num", reqContext.total_news_num)
                query.put("limit", reqContext.limit)
                query.put("stock_pos", reqContext.stock_pos)
                YAOWEN_URL
            }
            is NewsFollowRequest -> {
                query.put("type", reqContext.type)
                query.put("news_id", reqContext.follow_origin_id)
                YAOWEN_FEEDBACK_URL
            }
            else -> {
                callback(-1, "unknown request", 0, null, reqContext)
                return
            }
        }
        val headers = JSONObject()
        reqInfo.forEach { (key, value) -> headers.put(key, value) }
        val calendarModule = pager.acquireModule<CalendarModule>("KRCalendarModule")
        val startTime = calendarModule.newCalendarInstance().timeInMillis()
        QSRequest(pager).requestGet(url, query, headers) { response, isSuccess, errorMsg ->
            val costTime = (calendarModule.newCalendarInstance().timeInMillis() - startTime).toInt()
            if (!isSuccess) {
                callback(-1, errorMsg, costTime, null, reqContext)
                return@requestGet
            }
            val ret = response.optInt("code")
            val rsp = when (respClass) {
                NewsMsgRespWrapper::class -> NewsMsgRespWrapper.fromJson(response) as R
                NewsFollowRespWrapper::class -> NewsFollowRespWrapper.fromJson(response) as R
                else -> null
            }
            callback(ret, response.optString("msg"), costTime, rsp, reqContext)
        }
    }

    companion object {
        // the addresses the news tab service sends the same requests to
        private const val YAOWEN_URL = "https://snp.tenpay.com/cgi-bin/snpgw_yaowen_recom.fcgi"
        private const val YAOWEN_FEEDBACK_URL = "https://snp.tenpay.com/cgi-bin/snpgw_yaowenfeedback_news.fcgi"
    }
}
