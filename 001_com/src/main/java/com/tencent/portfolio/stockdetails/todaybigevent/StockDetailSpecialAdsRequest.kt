/*
 * Parses a stock detail page's JSON response into one CStockDetailPromotionBigEventBean holding
 * news promotions, big events, topics, ads, an optional ETF premium block and the last big-event
 * time. inThreadParseResponseData is the TPAsyncRequest override that turns the raw response
 * string into this bean. It first checks the code field, then walks each section under data on its
 * own. A missing array or object just leaves that part of the bean empty.
 */
package com.tencent.portfolio.stockdetails.todaybigevent

import android.text.TextUtils
import com.tencent.foundation.connection.TPAsyncRequest
import org.json.JSONException
import org.json.JSONObject

class StockDetailSpecialAdsRequest(callback: TPAsyncRequest.TPAsyncRequestCallback) : TPAsyncRequest(callback) {

    /**
     * The result is null only when a code field is present and is not "0". Otherwise a bean is
     * returned, with empty lists when data is absent or when parsing stopped on a JSONException.
     */
    override fun inThreadParseResponseData(queryType: Int, jsonString: String?): Any? {

        // The bean is created before parsing, so every exit after the code check returns this same
        // object, including the exception path, even when it is only partly filled.
        val result = CStockDetailPromotionBigEventBean()
        try {

            val jsonObject = JSONObject(jsonString)
            // A response with no code field counts as success, and getString turns a numeric 0
            // into "0", so that also passes.
            if (jsonObject.has("code") && "0" != jsonObject.getString("code"))
                return null

            // Both checks together mean data must be a JSON object. Any other type skips every
            // section and returns the empty bean.
            if (jsonObject.has("data") && jsonObject.optJSONObject("data") != null) {
                val dataObject = jsonObject.getJSONObject("data")
                // Each run block scopes its own jsonArray and i, so the sections can reuse the
                // names. Each block writes a different field, so their order does not change the
                // result.
                run {
                    val jsonArray = dataObject.optJSONArray("news")
                    if (jsonArray != null) {
                        var i = 0
                        val length = jsonArray.length()
                        while (i < length) {
                            val childObject = jsonArray.optJSONObject(i)
                            val news = CStockDetailPromotionBigEventBean.PromotionBean()
                            // optString and optInt give "" or 0 for absent keys, so every bean
                            // field gets a value even when the element lacks that key.
                            news.id = childObject.optString("id")
                            news.title = childObject.optString("title")
                            news.type = childObject.optInt("type")
                            news.url = childObject.optString("url")
                            news.subscribeStatus = childObject.optInt("subscribe_status")
                            result.promotionList.add(news)
                            i++
                        }
                    }
                }
                run {
                    val jsonArray = dataObject.optJSONArray("big_event")
                    if (jsonArray != null) {
                        var i = 0
                        val length = jsonArray.length()
                        while (i < length) {
                            val childObject = jsonArray.optJSONObject(i)
                            val bigEvent = CStockDetailPromotionBigEventBean.BigEventBean()
                            bigEvent.symbol = childObject.optString("symbol")
                            bigEvent.date = childObject.optString("date")
                            bigEvent.type = childObject.optString("type")
                            bigEvent.desc = childObject.optString("desc")
                            bigEvent.obId = childObject.optString("ob_id")
                            bigEvent.typeName = childObject.optString("type_name")
                            bigEvent.noticeId = childObject.optString("notice_id")
                            bigEvent.calendar = childObject.optString("calendar")
                            bigEvent.category = childObject.optString("category")
                            bigEvent.title = childObject.optString("title")
                            bigEvent.detail = childObject.optString("detail")
                            bigEvent.researchId = childObject.optString("research_id")
                            result.bigEventList.add(bigEvent)
                            i++
                        }
                    }
                }
                run {
                    val jsonArray = dataObject.optJSONArray("topic")
                    if (jsonArray != null) {
                        var i = 0
                        val length = jsonArray.length()
                        while (i < length) {
                            // getJSONObject throws JSONException for a non-object element. The
                            // catch below then returns the result with the sections parsed so far,
                            // and the later sections stay empty.
                            val childObject = jsonArray.getJSONObject(i)
                            val topic = CStockDetailPromotionBigEventBean.TopicBean()
                            topic.id = childObject.optString("id")
                            topic.title = childObject.optString("title")
                            topic.url = childObject.optString("url")
                            topic.desc = childObject.optString("desc")
                            result.topicList.add(topic)
                            i++
                        }
                    }
                }
                run {
                    val jsonArray = dataObject.optJSONArray("ad")
                    if (jsonArray != null) {
                        var i = 0
                        val length = jsonArray.length()
                        while (i < length) {
                            val childObject = jsonArray.getJSONObject(i)
                            val ad = CStockDetailPromotionBigEventBean.AdBean()
                            ad.id = childObject.optString("id")
                            // The ad's url and title come from the keys link and text.
                            ad.url = childObject.optString("link")
                            ad.title = childObject.optString("text")
                            ad.reportInfo = childObject.optString("report_info")
                            ad.light = childObject.optInt("light")
                            result.adList.add(ad)
                            i++
                        }
                    }
                }
                run {
                    // etf_premium is a single object, not an array. When it is absent, etfPremium
                    // keeps the bean's own initial value.
                    val jsonObj = dataObject.optJSONObject("etf_premium")
                    if (jsonObj != null) {
                        val bean = CStockDetailPromotionBigEventBean.ETFPremiumBean()
                        bean.title = jsonObj.optString("title")
                        bean.prompt = jsonObj.optString("prompt")
                        bean.entrance = jsonObj.optString("entrance")
                        result.etfPremium = bean
                    }
                }
                // optString yields an empty string for a missing key, which returns early with
                // lastBigEventTime left at its default; a value such as "12345" becomes 12345L.
                val lastBigEventTimeStr = dataObject.optString("lastbigeventtime")
                if (TextUtils.isEmpty(lastBigEventTimeStr))
                    return result
                // A non-numeric string leaves the default value and keeps all sections parsed above.
                result.lastBigEventTime = lastBigEventTimeStr.toLongOrNull() ?: return result
            }
        } catch (e: JSONException) {
            // The exception is reported, not rethrown. Control falls through to return result, so
            // the caller gets whatever sections finished before the failure.
            reportException(e)
        }

        return result
    }
}
