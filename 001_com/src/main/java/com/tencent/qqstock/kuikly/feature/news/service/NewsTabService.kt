/*
 * Sends the news tab's server requests and turns each answer into a result object or map. It
 * covers the user column query and update, courses, headline and feedback news, flash news,
 * watchlist news, refresh texts and stock quotes. Each request goes through QSRequest on the given
 * pager and answers through its callback. The result-object methods set retCode -1 with the
 * transport error on failure; otherwise they set the server's code and message, and fill lists
 * only when that code is 0. Both quote mappings share requestQuotes. Headline items pass through
 * parseYaoWenItems and normalizeYaoWenItems.
 */
package com.tencent.qqstock.kuikly.feature.news.service

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseResult
import com.tencent.qqstock.kuikly.feature.news.course.service.CourseRequestUnit
import com.tencent.qqstock.kuikly.feature.news.flash.model.HotLabelItem
import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunItemModel
import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunResult
import com.tencent.qqstock.kuikly.feature.news.flash.model.RelateStocks
import com.tencent.qqstock.kuikly.feature.news.flash.service.KuaiXunRequestUnit
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenResult
import com.tencent.qqstock.kuikly.feature.news.headline.service.YaoWenRequestUnit
import com.tencent.qqstock.kuikly.feature.news.model.ColItemModel
import com.tencent.qqstock.kuikly.feature.news.model.NewsTabListResult
import com.tencent.qqstock.kuikly.feature.news.optional.model.StockInfo
import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanItemModel
import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanResult
import com.tencent.qqstock.kuikly.feature.news.optional.service.ZiXuanRequestUnit
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * 资讯栏目配置接口：查询用户栏目(usercol/query)与上传用户栏目(usercol/update)
 */
internal class NewsTabService {

    companion object {
        private const val USER_TABS_QUERY_URL = "https://snp.tenpay.com/cgi/cgi-bin/snp/usercol/query"
        private const val USER_TABS_UPDATE_URL = "https://snp.tenpay.com/cgi/cgi-bin/snp/usercol/update"
        private const val COLUMN_NEWS_URL = "https://snp.tenpay.com/cgi-bin/snpgw_columnnews_comm.fcgi"
        private const val YAOWEN_URL = "https://snp.tenpay.com/cgi-bin/snpgw_yaowen_recom.fcgi"
        private const val YAOWEN_FEEDBACK_URL = "https://snp.tenpay.com/cgi-bin/snpgw_yaowenfeedback_news.fcgi"
        private const val LOADING_TEXT_URL = "https://wzq.tenpay.com/resources/vtools/fresh_text_config_utf8.json"
        private const val KUAIXUN_URL = "https://snp.tenpay.com/cgi-bin/snpgw_724_newslist.fcgi"
        private const val ZIXUAN_NEWS_URL = "https://proxy.finance.qq.com/cgi/cgi-bin/news/info/search"
        private const val QUOTE_URL = "https://qt.gtimg.cn/utf8"

        /**
         * 拉取用户的栏目配置；请求失败时retCode为-1，列表为空
         */
        fun requestUserTabs(pager: IPager, callback: (NewsTabListResult) -> Unit) {
            // No query or headers are sent; the answer and the success flag both go to
            // parseTabListResult.
            QSRequest(pager).requestGet(USER_TABS_QUERY_URL, null, null) { response, isSuccess, errorMsg ->
                callback(parseTabListResult(response, isSuccess, errorMsg))
            }
        }

        /**
         * 上传用户的栏目配置(col_data: col_list + col_ver)；应答带回服务端最新的栏目配置
         */
        fun updateUserTabs(
            pager: IPager,
            colList: JSONArray,
            colVer: String,
            userChg: Int,
            callback: (NewsTabListResult) -> Unit
        ) {
            // col_list and col_ver are nested under col_data, next to user_chg at the top level,
            // and the whole object is posted as the body.
            val colData = JSONObject().apply {
                put("col_list", colList)
                put("col_ver", colVer)
            }
            val params = JSONObject().apply {
                put("user_chg", userChg)
                put("col_data", colData)
            }
            QSRequest(pager).requestPost(USER_TABS_UPDATE_URL, params) { response, isSuccess, errorMsg ->
                callback(parseTabListResult(response, isSuccess, errorMsg))
            }
        }

        /**
         * 拉取栏目(课程)列表的一页；请求失败时retCode为-1
         */
        fun sendCourseRequest(pager: IPager, courseRequestUnit: CourseRequestUnit, callback: (CourseResult) -> Unit) {
            // The query copies the request unit's fields one to one; paging is by offset and limit
            // within column_id.
            val query = JSONObject().apply {
                put("reserve", courseRequestUnit.reserve)
                put("limit", courseRequestUnit.limit)
                put("offset", courseRequestUnit.offset)
                put("req_session", courseRequestUnit.reqSession)
                put("column_id", courseRequestUnit.columnId)
            }
            QSRequest(pager).requestGet(COLUMN_NEWS_URL, query, null) { response, isSuccess, errorMsg ->
                val result = CourseResult()
                if (!isSuccess) {
                    result.retCode = -1
                    result.retMessage = errorMsg
                    callback(result)
                    return@requestGet
                }
                // This endpoint answers with retcode and retmsg, unlike the headline, feedback,
                // flash and watchlist ones, which use code and msg.
                result.retCode = response.optInt("retcode")
                result.retMessage = response.optString("retmsg")
                if (result.retCode == 0) {
                    result.hasNext = response.optInt("has_next")
                    result.reqSession = response.optString("req_session")
                    // A missing data array leaves dataItemList empty while retCode stays 0;
                    // non-object entries are skipped.
                    val data = response.optJSONArray("data") ?: JSONArray()
                    for (i in 0 until data.length()) {
                        data.optJSONObject(i)?.let {
                            result.dataItemList.add(CourseItemModel.fromJson(it))
                        }
                    }
                }
                callback(result)
            }
        }

        /**
         * 要闻列表的一页；userInfo(登录信息)或deviceInfo为空时不发请求
         */
        fun requestYaoWen(
            pager: IPager,
            yaoWenRequestUnit: YaoWenRequestUnit,
            userInfo: JSONObject?,
            deviceInfo: JSONObject?,
            callback: (YaoWenResult, Boolean) -> Unit
        ) {
            // Without user or device info nothing is sent and the callback is never called.
            if (userInfo == null || deviceInfo == null) {
                return
            }
            val query = JSONObject().apply {
                put("refresh", yaoWenRequestUnit.refresh)
                put("total_news_num", yaoWenRequestUnit.total_news_num)
                put("limit", yaoWenRequestUnit.limit)
                // A refresh (refresh == 1) sends tzbd_num and top_num as 0 and no stock_pos. A
                // later page sends the unit's stock_pos and topNum and no tzbd_num.
                if (yaoWenRequestUnit.refresh == 1) {
                    put("tzbd_num", 0)
                    put("top_num", 0)
                } else {
                    put("stock_pos", yaoWenRequestUnit.stock_pos)
                    put("top_num", yaoWenRequestUnit.topNum)
                }
                // reserve and tzbd_reserve are fixed values sent with every headline request.
                put("reserve", 2856065679L)
                put("tzbd_reserve", 2102407)
                put("recom_off", userInfo.optInt("recom_off"))
                putUserParams(this, userInfo, deviceInfo)
            }
            QSRequest(pager).requestGet(YAOWEN_URL, query, null) { response, isSuccess, errorMsg ->
                val result = YaoWenResult()
                // A failed request maps to -1; otherwise the answer's code decides, and any
                // nonzero code returns the result with false and no items.
                result.retCode = if (isSuccess) response.optInt("code") else -1
                result.retMessage = if (isSuccess) response.optString("msg") else errorMsg
                if (result.retCode != 0) {
                    callback(result, false)
                    return@requestGet
                }
                result.stockPos = response.optInt("stock_pos")
                // topNum counts items flagged is_top == 1 among the server's items, before a
                // spliter is inserted, so the inserted item never adds to marketTopNum.
                var topNum = 0
                val items = parseYaoWenItems(response.optJSONArray("recom_data"))
                items.forEach { if (it.is_top == 1) topNum++ }
                result.yaoWenItemList = normalizeYaoWenItems(items)
                // Only a refresh gets the spliter row. recommendIndex is the inserted spliter's
                // position and keeps YaoWenResult's default when none was inserted. Example:
                // flow_ids "12", "34", "abcdef1" give a report index of 2, so the spliter is
                // inserted at 2 and recommendIndex is 2.
                if (yaoWenRequestUnit.refresh == 1) {
                    result.yaoWenItemList = insertReportSpliter(result.yaoWenItemList)
                    val recommendIndex = result.yaoWenItemList.indexOfFirst { it.showSpliter }
                    if (recommendIndex != -1) {
                        result.recommendIndex = recommendIndex
                    }
                }
                result.marketTopNum = topNum
                // The second callback argument is true only on this path, after the list is built.
                callback(result, true)
            }
        }

        /**
         * 取某条要闻的反馈推荐新闻；userInfo或deviceInfo为空时不发请求
         */
        fun getYaoWenFeedbackNews(
            pager: IPager,
            orgNewsId: String,
            userInfo: JSONObject?,
            deviceInfo: JSONObject?,
            callback: (YaoWenResult) -> Unit
        ) {
            // As with the headline list, missing user or device info means no request and no
            // callback.
            if (userInfo == null || deviceInfo == null) {
                return
            }
            val query = JSONObject().apply {
                put("reserve", 2102275)
                putUserParams(this, userInfo, deviceInfo)
                put("news_id", orgNewsId)
            }
            QSRequest(pager).requestGet(YAOWEN_FEEDBACK_URL, query, null) { response, isSuccess, errorMsg ->
                val result = YaoWenResult()
                result.retCode = if (isSuccess) response.optInt("code") else -1
                result.retMessage = if (isSuccess) response.optString("msg") else errorMsg
                // On a nonzero code the item list keeps YaoWenResult's default.
                if (result.retCode == 0) {
                    result.yaoWenItemList = normalizeYaoWenItems(parseYaoWenItems(response.optJSONArray("data")))
                }
                callback(result)
            }
        }

        /**
         * 下拉刷新时的提示文案列表（按行拆分）；取不到时回调空列表
         */
        fun fetchLoadingTextList(pager: IPager, callback: (List<String>) -> Unit) {
            // The success flag is ignored. The text is read from the first entry of
            // list_text_config and split on newlines, so "a\nb" gives ["a", "b"]. An absent or
            // empty text gives an empty list.
            QSRequest(pager).requestGet(LOADING_TEXT_URL, null, null) { response, _, _ ->
                val textList = response.optJSONArray("list_text_config")?.optJSONObject(0)?.optString("textList")
                callback(if (textList.isNullOrEmpty()) ArrayList() else textList.split("\n"))
            }
        }

        /**
         * 干货报告取报告的标题、图片和id；视频时长写成 mm:ss
         */
        fun normalizeYaoWenItems(yaoWenItemList: ArrayList<YaoWenItemModel>): ArrayList<YaoWenItemModel> {
            // Mutates the items in place and returns the same list, so callers may use either
            // reference.
            yaoWenItemList.forEach { item ->
                if (item.type == 19) {
                    item.title = item.ganHuoReport.title
                    item.thumb_img = item.ganHuoReport.imgUrl
                    item.id = item.ganHuoReport.feedId
                }
                // For types 7 and 8, video_time is rebuilt from videoInfo.video_time. A number of
                // seconds is rounded and split: "125.4" becomes 125 s, then 2 min 5 s, then
                // "02:05". Minutes are not capped, so 3725 gives "62:05".
                if (item.type == 7 || item.type == 8) {
                    val videoTime = item.videoInfo.video_time
                    val sec = videoTime.toDoubleOrNull()
                    if (sec != null) {
                        val min = sec.roundToInt() / 60
                        val second = sec.roundToInt() % 60
                        item.video_time = (if (min < 10) "0" else "") + min + ":" + (if (second < 10) "0" else "") + second
                    } else if (videoTime.startsWith("00:")) {
                        item.video_time = videoTime.substring(3)
                    } else {
                        item.video_time = videoTime
                    }
                }
            }
            return yaoWenItemList
        }

        /**
         * 自选股新闻的一页，带回新闻列表和其中股票的名称
         */
        fun requestZiXuanNews(pager: IPager, requestUnit: ZiXuanRequestUnit, callback: (ZiXuanResult) -> Unit) {
            // The query copies the unit's paging, order, type and filter fields; groupId is sent
            // as grpId.
            val query = JSONObject().apply {
                put("page", requestUnit.page)
                put("order", requestUnit.order)
                put("type", requestUnit.type)
                put("filter", requestUnit.filter)
                put("n", requestUnit.n)
                put("grpId", requestUnit.groupId)
            }
            QSRequest(pager).requestGet(ZIXUAN_NEWS_URL, query, null) { response, isSuccess, errorMsg ->
                val result = ZiXuanResult()
                result.retCode = if (isSuccess) response.optInt("code") else -1
                result.retMessage = if (isSuccess) response.optString("msg") else errorMsg
                if (result.retCode == 0) {
                    // A missing data object is read as an empty one, so both lists stay empty
                    // while retCode is 0.
                    val dataObj = response.optJSONObject("data") ?: JSONObject()
                    result.has_next = dataObj.optInt("has_next")
                    val symbolsName = dataObj.optJSONArray("symbolsName") ?: JSONArray()
                    for (i in 0 until symbolsName.length()) {
                        // symbolsName entries and news entries fill two separate lists; entries
                        // that are not objects are skipped in both.
                        symbolsName.optJSONObject(i)?.let { result.stockInfoList.add(StockInfo.fromJson(it)) }
                    }
                    val data = dataObj.optJSONArray("data") ?: JSONArray()
                    for (i in 0 until data.length()) {
                        data.optJSONObject(i)?.let { result.ziXuanItemList.add(ZiXuanItemModel.fromJson(it)) }
                    }
                }
                callback(result)
            }
        }

        /**
         * 自选股新闻里股票的行情，按传入的代码为键
         */
        fun requestStockDetails(pager: IPager, symbols: List<String>, callback: (Map<String, StockInfo>) -> Unit) {
            // Keys are the caller's symbols, not the reformatted ones sent to the quote server.
            // Symbols the answer has no array for are absent from the map.
            requestQuotes(pager, symbols) { quotes ->
                callback(quotes.mapValues { (_, quote) ->
                    StockInfo().apply {
                        symbol = quote.symbol
                        name = quote.name
                        updown = quote.updown
                        state = quote.state
                        price = quote.price
                        symbolPrev = quote.symbolPrev
                        stockType = quote.stockType
                    }
                })
            }
        }

        /**
         * 股票的行情（涨跌幅等），按传入的代码为键：同自选股新闻的行情请求（基金持仓页按它刷新涨跌幅）
         */
        fun fetchQuotes(pager: IPager, symbols: List<String>, callback: (Map<String, StockInfo>) -> Unit) {
            // Same request and mapping as requestStockDetails.
            requestStockDetails(pager, symbols, callback)
        }

        /**
         * 快讯的一页：热门标签和快讯列表
         */
        fun requestUrlForKuaiXunData(pager: IPager, requestUnit: KuaiXunRequestUnit, callback: (KuaiXunResult) -> Unit) {
            // The flash query copies every unit field, including hot_label, label_ids and
            // req_session.
            val query = JSONObject().apply {
                put("reserve", requestUnit.reserve)
                put("filter", requestUnit.filter)
                put("limit", requestUnit.limit)
                put("offset", requestUnit.offset)
                put("hot_label", requestUnit.hotLabel)
                put("label_ids", requestUnit.labelIds)
                put("req_session", requestUnit.reqSession)
            }
            QSRequest(pager).requestGet(KUAIXUN_URL, query, null) { response, isSuccess, errorMsg ->
                val result = KuaiXunResult()
                result.retCode = if (isSuccess) response.optInt("code") else -1
                result.retMessage = if (isSuccess) response.optString("msg") else errorMsg
                if (result.retCode == 0) {
                    result.hasNext = response.optInt("has_next")
                    result.reqSession = response.optString("req_session")
                    // Hot labels and flash items fill separate lists; a missing array leaves its
                    // list empty.
                    val hotLabel = response.optJSONArray("hot_label") ?: JSONArray()
                    for (i in 0 until hotLabel.length()) {
                        hotLabel.optJSONObject(i)?.let { result.hotLabelItemList.add(HotLabelItem.fromJson(it)) }
                    }
                    val data = response.optJSONArray("data") ?: JSONArray()
                    for (i in 0 until data.length()) {
                        data.optJSONObject(i)?.let { result.kuaiXunItemList.add(KuaiXunItemModel.fromJson(it)) }
                    }
                }
                callback(result)
            }
        }

        /**
         * 快讯里相关股票的行情，按传入的代码为键
         */
        fun requestStockInfoList(pager: IPager, symbols: List<String>, callback: (Map<String, RelateStocks>) -> Unit) {
            // Same quote request as requestStockDetails, copied into RelateStocks instead of
            // StockInfo.
            requestQuotes(pager, symbols) { quotes ->
                callback(quotes.mapValues { (_, quote) ->
                    RelateStocks().apply {
                        symbol = quote.symbol
                        name = quote.name
                        updown = quote.updown
                        state = quote.state
                        price = quote.price
                        symbolPrev = quote.symbolPrev
                        stockType = quote.stockType
                    }
                })
            }
        }

        /**
         * Fields default to "", so a market branch that sets fewer fields leaves the rest empty.
         * jj and hd quotes never get state or stockType.
         */
        private class Quote {
            var symbol = ""
            var name = ""
            var updown = ""
            var state = ""
            var price = ""
            var symbolPrev = ""
            var stockType = ""
        }

        /**
         * 行情接口按格式化后的代码返回字段数组；各市场的涨跌幅、状态、类型在不同的下标
         */
        private fun requestQuotes(pager: IPager, symbols: List<String>, callback: (Map<String, Quote>) -> Unit) {
            // Symbols are rewritten to the quote server's keys. "us.AAPL" becomes "usAAPL".
            // "jj000001" becomes "s_jj000001". "usAAPL.OQ" loses its exchange suffix in any case.
            // Any remaining "." becomes "__", so "usBRK.B" becomes "usBRK__B".
            val formattedSymbols = symbols.map { symbol ->
                symbol.replace(Regex("^us\\.?"), "us")
                    .replace(Regex("^jj"), "s_jj")
                    .replace(Regex("(\\.OQ|\\.N|\\.AM|\\.PS)$", RegexOption.IGNORE_CASE), "")
                    .replace(".", "__")
            }
            val query = JSONObject().apply {
                put("fmt", "json")
                put("q", formattedSymbols.joinToString(","))
                // A random r makes each query string differ from the last.
                put("r", Random.nextInt())
            }
            QSRequest(pager).requestGet(QUOTE_URL, query, null) { response, _, _ ->
                val res = mutableMapOf<String, Quote>()
                // Each formatted symbol is looked up as a key of the answer; a symbol without an
                // array there is left out of the result.
                formattedSymbols.forEachIndexed { index, symbol ->
                    val qtResult = response.optJSONArray(symbol) ?: return@forEachIndexed
                    // The market prefix is the first two letters after any "s_": "s_jj000001"
                    // gives "jj" and "sh600000" gives "sh". A symbol of two letters or fewer gives
                    // "".
                    val prefix = symbol.removePrefix("s_").let { if (it.length > 2) it.substring(0, 2).lowercase() else "" }
                    val quote = Quote()
                    // Name and price sit at positions 1 and 3 for every market. Code, change,
                    // state and type sit at market-specific positions, as the branches below list.
                    quote.name = qtResult.opt(1).toString()
                    quote.price = qtResult.opt(3).toString()
                    quote.symbolPrev = prefix
                    when (prefix) {
                        "jj" -> {
                            quote.symbol = "jj" + qtResult.opt(0)
                            quote.updown = qtResult.opt(5).toString()
                        }
                        "hd" -> {
                            quote.symbol = prefix + qtResult.opt(2)
                            quote.updown = qtResult.opt(12).toString()
                        }
                        else -> {
                            val typeIndex = when (prefix) {
                                "sz", "sh" -> 61
                                "us", "ft", "uk" -> 56
                                "hk" -> 63
                                else -> -1
                            }
                            quote.symbol = prefix + qtResult.opt(2)
                            quote.updown = qtResult.opt(32).toString()
                            quote.state = qtResult.opt(40).toString()
                            quote.stockType = qtResult.opt(typeIndex).toString()
                        }
                    }
                    // The quote is stored under the caller's symbol at the same index, so repeated
                    // input symbols end up as one key.
                    res[symbols[index]] = quote
                }
                callback(res)
            }
        }

        private fun putUserParams(params: JSONObject, userInfo: JSONObject, deviceInfo: JSONObject) {
            // device_id falls back to "1" when devId is absent or empty.
            params.put("device_id", deviceInfo.optString("devId").ifEmpty { "1" })
            // openid and accessToken go out under prefixed keys for the two login types listed;
            // any other type sends only device_id.
            when (userInfo.optString("type")) {
                "wx" -> {
                    params.put("wx_openid", userInfo.optString("openid"))
                    params.put("wx_access_token", userInfo.optString("accessToken"))
                }
                "qq" -> {
                    params.put("qq_openid", userInfo.optString("openid"))
                    params.put("qq_access_token", userInfo.optString("accessToken"))
                }
            }
        }

        /**
         * A null array gives an empty list; entries that are not objects are skipped.
         */
        private fun parseYaoWenItems(list: JSONArray?): ArrayList<YaoWenItemModel> {
            val items = ArrayList<YaoWenItemModel>()
            if (list == null) {
                return items
            }
            for (i in 0 until list.length()) {
                list.optJSONObject(i)?.let { items.add(YaoWenItemModel.fromJson(it)) }
            }
            return items
        }

        /**
         * 第一条推荐新闻(flow_id较长)前插入分隔条，前一条去掉底边
         */
        private fun insertReportSpliter(list: ArrayList<YaoWenItemModel>): ArrayList<YaoWenItemModel> {
            // The first item whose flow_id is longer than 5 characters counts as the first
            // recommended one. It needs a predecessor, so a match at index 0, or no match, returns
            // the list unchanged. After the insert, the report item sits one place down, behind
            // the spliter.
            val reportIndex = list.indexOfFirst { it.flow_id.length > 5 }
            if (reportIndex > 0) {
                list[reportIndex - 1].noBorder = true
                list[reportIndex].reportSpliter = true
                list[reportIndex].isReducePaddingTop = true
                list.add(reportIndex, YaoWenItemModel.createDefault().apply { showSpliter = true })
            }
            return list
        }

        /**
         * On failure, retCode is -1 with the transport error. A nonzero retcode returns only the
         * code and message. Otherwise the version and columns are read from data.
         */
        private fun parseTabListResult(response: JSONObject, isSuccess: Boolean, errorMsg: String): NewsTabListResult {
            val result = NewsTabListResult()
            if (!isSuccess) {
                result.retCode = -1
                result.retMessage = errorMsg
                return result
            }
            result.retCode = response.optInt("retcode")
            result.retMessage = response.optString("retmsg")
            if (result.retCode != 0) {
                return result
            }
            // Without a data object the result keeps retCode 0, no colVer and an empty column
            // list.
            val data = response.optJSONObject("data") ?: return result
            result.colVer = data.optString("col_ver")
            // A missing col_list gives an empty list; entries that are not objects are skipped.
            val colList = data.optJSONArray("col_list") ?: JSONArray()
            for (i in 0 until colList.length()) {
                colList.optJSONObject(i)?.let {
                    result.colItemList.add(ColItemModel.fromJson(it))
                }
            }
            return result
        }
    }
}
