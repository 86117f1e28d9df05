/*
 * Builds requests for the news tabs' feeds, quotes and user column settings, and turns each JSON
 * response into a result object for a callback. Each fetcher assembles a JSONObject of request
 * fields, merges in zappid, sign and nonce from buildSignedParams, sends it through the network
 * module acquired from the page, and parses the response inside the completion lambda. When the
 * transport fails, most fetchers show a toast but still parse. In that case responseCode makes the
 * code -1 when the response carries none, so callbacks see a non-zero retCode rather than a false
 * success. YaoWen items go through formatYaoWenItems, and a refresh also goes through
 * insertReportSpliter. Calls share no state: every call creates its own parameters, module handles
 * and result.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.pages.news.course.CourseItemModel
import com.tencent.qqstock.kuikly.pages.news.course.CourseRequestUnit
import com.tencent.qqstock.kuikly.pages.news.course.CourseResult
import com.tencent.qqstock.kuikly.pages.news.kuaixun.HotLabelItem
import com.tencent.qqstock.kuikly.pages.news.kuaixun.KuaiXunItemModel
import com.tencent.qqstock.kuikly.pages.news.kuaixun.KuaiXunRequestUnit
import com.tencent.qqstock.kuikly.pages.news.kuaixun.KuaiXunResult
import com.tencent.qqstock.kuikly.pages.news.yaowen.YaoWenItemModel
import com.tencent.qqstock.kuikly.pages.news.yaowen.YaoWenRequestUnit
import com.tencent.qqstock.kuikly.pages.news.yaowen.YaoWenResult
import com.tencent.qqstock.kuikly.pages.news.zixuan.StockInfo
import com.tencent.qqstock.kuikly.pages.news.zixuan.ZiXuanItemModel
import com.tencent.qqstock.kuikly.pages.news.zixuan.ZiXuanRequestUnit
import com.tencent.qqstock.kuikly.pages.news.zixuan.ZiXuanResult
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * Holds no state of its own, and every entry point lives in the companion object, so callers use
 * NewsTabService.fetchX(...) without creating an instance.
 */
class NewsTabService {

    companion object {
        /**
         * Requests a page of ZiXuan news using the page, order, type, filter and group in
         * ziXuanRequestUnit, and hands a ZiXuanResult to callback. Only a zero code fills
         * has_next, stockInfoList and ziXuanItemList; any other code delivers just retCode and
         * retMessage.
         */
        fun fetchCustomNews(
            basePage: IPager,
            ziXuanRequestUnit: ZiXuanRequestUnit,
            callback: (ZiXuanResult) -> Unit
        ) {
            val params = JSONObject().apply {
                put("page", ziXuanRequestUnit.page)
                put("order", ziXuanRequestUnit.order)
                put("type", ziXuanRequestUnit.type)
                put("filter", ziXuanRequestUnit.filter)
                put("n", ziXuanRequestUnit.n)
                // The unit's groupId goes out under the key grpId.
                put("grpId", ziXuanRequestUnit.groupId)
                // Signed keys are added after the request fields; zappid, sign and nonce do not
                // collide with any key above, so nothing is overwritten.
                buildSignedParams(basePage).forEach {
                    put(it.key, it.value)
                }
            }
            // The network module is looked up from the page on every call rather than kept in a
            // field.
            val networkModule = basePage.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
            networkModule.httpRequest(
                "https://proxy.finance.qq.com/cgi/cgi-bin/news/info/search",
                method = false,
                requestParams = params
            ) { response, isSuccess, error ->
                if (!isSuccess) {
                    // A failed transport only shows a toast; execution continues, so callback
                    // still runs, normally with code -1 from responseCode.
                    basePage.acquireModule<BridgeModule>("HRBridgeModule").toast("网络问题，请稍后再试")
                }
                val code = responseCode(response, "code", isSuccess)
                val msg = response.optString("msg")

                val ziXuanResult = ZiXuanResult().apply {
                    retCode = code
                    retMessage = msg
                }
                if (code == 0) {
                    // A missing data object falls back to an empty one, so has_next reads as 0 and
                    // both lists stay empty instead of the parse failing.
                    val dataObj = response.optJSONObject("data") ?: JSONObject()
                    ziXuanResult.has_next = dataObj.optInt("has_next")
                    val symbolsName = dataObj.optJSONArray("symbolsName") ?: JSONArray()
                    for (i in 0 until symbolsName.length()) {
                        val priceItem = symbolsName.optJSONObject(i)
                        // Entries in symbolsName that are not objects are skipped, so
                        // stockInfoList can be shorter than the array.
                        if (priceItem != null) {
                            ziXuanResult.stockInfoList.add(StockInfo.fromJson(priceItem))
                        }
                    }

                    val data = dataObj.optJSONArray("data") ?: JSONArray()

                    for (i in 0 until data.length()) {
                        val ziXuanItem = data.optJSONObject(i)
                        if (ziXuanItem != null) {
                            ziXuanResult.ziXuanItemList.add(ZiXuanItemModel.fromJson(ziXuanItem))
                        }
                    }
                    callback(ziXuanResult)
                } else {
                    // Both branches call back; the success branch differs only by the fields
                    // filled above.
                    callback(ziXuanResult)
                }
            }
        }

        /**
         * Fetches YaoWen recommendations, either as a fresh first page (refresh == 1) or as a
         * continuation positioned by stock_pos and topNum. If rexLoginInfo or deviceInfo is null,
         * it returns before any request and callback is never called, so callers cannot rely on a
         * callback in that case.
         */
        fun fetchYaoWenList(
            basePage: IPager,
            yaoWenRequestUnit: YaoWenRequestUnit,
            rexLoginInfo: JSONObject?,
            deviceInfo: JSONObject?,
            callback: (YaoWenResult) -> Unit
        ) {
            if (rexLoginInfo == null || deviceInfo == null) {
                return
            }

            val params = JSONObject().apply {
                put("refresh", yaoWenRequestUnit.refresh)
                put("total_news_num", yaoWenRequestUnit.total_news_num)
                put("limit", yaoWenRequestUnit.limit)
                // A refresh starts from the top: tzbd_num and top_num are forced to 0 and
                // stock_pos is omitted. A continuation sends the stock_pos and topNum held in the
                // request unit.
                if (yaoWenRequestUnit.refresh == 1) {
                    put("tzbd_num", 0)
                    put("top_num", 0)
                } else {
                    put("stock_pos", yaoWenRequestUnit.stock_pos)
                    put("top_num", yaoWenRequestUnit.topNum)
                }
                buildSignedParams(basePage).forEach {
                    put(it.key, it.value)
                }
                // These reserve values are sent unchanged on every call, independent of the
                // request unit.
                put("reserve", 2856065679L)
                put("tzbd_reserve", 2102407)
                put("recom_off", rexLoginInfo.optInt("recom_off"))
                // An empty devId is replaced by the string "1", so device_id is always present.
                put("device_id", deviceInfo.optString("devId").takeIf {
                    it.isNotEmpty()
                } ?: "1")

                val type = rexLoginInfo.optString("type")
                // Credentials go under keys with a wx_ or qq_ prefix depending on the login type;
                // any other type sends no openid or token at all.
                if ("wx" == type) {
                    put("wx_openid", rexLoginInfo.optString("openid"));
                    put("wx_access_token", rexLoginInfo.optString("accessToken"));
                } else if ("qq" == type) {
                    put("qq_openid", rexLoginInfo.optString("openid"));
                    put("qq_access_token", rexLoginInfo.optString("accessToken"));
                }
            }

            val networkModule = basePage.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

            networkModule.httpRequest(
                "https://snp.tenpay.com/cgi-bin/snpgw_yaowen_recom.fcgi",
                method = false,
                requestParams = params
            ) { response, isSuccess, error ->
                if (!isSuccess) {
                    basePage.acquireModule<BridgeModule>("HRBridgeModule").toast("网络问题，请稍后再试")
                }
                val code = responseCode(response, "code", isSuccess)
                val msg = response.optString("msg")

                val result = YaoWenResult().apply {
                    retCode = code
                    retMessage = msg
                }
                // A non-zero code returns only retCode and retMessage; stockPos, the item list and
                // marketTopNum keep the defaults of YaoWenResult.
                if (code != 0) {
                    callback(result)
                    return@httpRequest
                }

                // stock_pos is read from the top level of the response, not from a data object,
                // and is the position a later continuation request sends back.
                result.stockPos = (response.optInt("stock_pos"))

                val yaoWenItemModeList = ArrayList<YaoWenItemModel>()
                val recoData = response.optJSONArray("recom_data") ?: JSONArray()
                // Counts parsed items with is_top == 1. Entries that are not objects, or whose
                // fromJson gives null, are neither listed nor counted.
                var topNum = 0

                for (i in 0 until recoData.length()) {
                    val yaoWenItem = recoData.optJSONObject(i)
                    if (yaoWenItem != null) {
                        val model = YaoWenItemModel.fromJson(yaoWenItem)
                        if (model != null) {
                            yaoWenItemModeList.add(model)
                            if (model.is_top == 1) {
                                topNum++
                            }
                        }
                    }
                }

                // formatYaoWenItems edits the items in place. On refresh, the spliter is inserted
                // afterwards, so the spliter itself is never formatted.
                result.yaoWenItemList = formatYaoWenItems(yaoWenItemModeList)
                if (yaoWenRequestUnit.refresh == 1) {
                    result.yaoWenItemList = insertReportSpliter(result.yaoWenItemList)
                    // recommendIndex is the spliter's position after insertion, equal to the
                    // reportIndex found in insertReportSpliter. When no spliter was added, the
                    // result keeps its default.
                    val recommendIndex =
                        result.yaoWenItemList.indexOfFirst { it.showSpliter }
                    if (recommendIndex != -1) {
                        result.recommendIndex = recommendIndex
                    }

                }
                // topNum was counted before the spliter went in, so it covers server items only.
                result.marketTopNum = topNum

                callback(result)
            }
        }

        /**
         * Fetches news related to orgNewsId. Like fetchYaoWenList, it returns without calling back
         * when login or device info is null. Unlike it, this call signs with its own app id and
         * key, sends no paging fields, and neither counts top items nor inserts a spliter.
         */
        fun fetchYaoWenFeedbackNews(
            basePage: IPager,
            orgNewsId: String,
            rexLoginInfo: JSONObject?,
            deviceInfo: JSONObject?,
            callback: (YaoWenResult) -> Unit
        ) {
            if (rexLoginInfo == null || deviceInfo == null) {
                return
            }

            val params = JSONObject().apply {
                val rawSignKey = "YOUR_SIGN_KEY"
                val appId = "YOUR_APP_ID"
                // Signing uses the local appId and rawSignKey instead of the defaults of
                // buildSignedParams, so zappid here differs from the other fetchers.
                buildSignedParams(basePage, appId, rawSignKey).forEach {
                    put(it.key, it.value)
                }
                put("reserve", 2102275)
                put("device_id", deviceInfo.optString("devId").takeIf {
                    it.isNotEmpty()
                } ?: "1")

                val type = rexLoginInfo.optString("type");
                if ("wx" == type) {
                    put("wx_openid", rexLoginInfo.optString("openid"));
                    put("wx_access_token", rexLoginInfo.optString("accessToken"));
                } else if ("qq" == type) {
                    put("qq_openid", rexLoginInfo.optString("openid"));
                    put("qq_access_token", rexLoginInfo.optString("accessToken"));
                }
                // news_id carries orgNewsId as given, with no check for an empty id.
                put("news_id", orgNewsId);
            }

            val networkModule = basePage.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

            networkModule.httpRequest(
                "https://snp.tenpay.com/cgi-bin/snpgw_yaowenfeedback_news.fcgi",
                method = false,
                requestParams = params
            ) { response, isSuccess, error ->
                if (!isSuccess) {
                    basePage.acquireModule<BridgeModule>("HRBridgeModule").toast("网络问题，请稍后再试")
                }

                val code = responseCode(response, "code", isSuccess)
                val msg = response.optString("msg")

                val result = YaoWenResult().apply {
                    retCode = code
                    retMessage = msg
                }
                if (code != 0) {

                    callback(result)
                    return@httpRequest
                }

                val yaoWenItemModeList = ArrayList<YaoWenItemModel>()
                // Items come from the data array here, whereas fetchYaoWenList reads recom_data.
                val recoData = response.optJSONArray("data") ?: JSONArray()

                for (i in 0 until recoData.length()) {
                    val yaoWenItem = recoData.optJSONObject(i)
                    if (yaoWenItem != null) {
                        val model = YaoWenItemModel.fromJson(yaoWenItem)
                        if (model != null) {
                            yaoWenItemModeList.add(model)
                        }
                    }
                }

                // Only formatting is applied; stockPos, recommendIndex and marketTopNum stay at
                // the result's defaults.
                result.yaoWenItemList = formatYaoWenItems(yaoWenItemModeList)
                callback(result)
            }
        }

        /**
         * Marks the boundary before the first report item, meaning the first item whose flow_id is
         * longer than five characters. Only when that index is above 0 does it set noBorder on the
         * item before it, set reportSpliter and reducePaddingTop on the report item, and insert a
         * spliter at that index, pushing the report down one place. Example: [a, b, c] where
         * c.flow_id is "123456" gives reportIndex 2, sets b.noBorder, and yields [a, b, S, c]. A
         * report at index 0, or no report at all, leaves the list untouched. The same list is
         * mutated and returned.
         */
        private fun insertReportSpliter(list: ArrayList<YaoWenItemModel>): ArrayList<YaoWenItemModel> {
            val reportIndex = list.indexOfFirst {
                it.flow_id.length > 5
            }
            if (reportIndex > 0) {
                if (reportIndex -1 >= 0 && reportIndex-1 < list.size) {
                    list[reportIndex -1].noBorder = true;
                }
                if (reportIndex >= 0 && reportIndex < list.size) {
                    list[reportIndex].reportSpliter = true;
                    list[reportIndex].reducePaddingTop = true;
                }


                // showSpliter is the flag fetchYaoWenList searches for when it sets
                // recommendIndex.
                val spliterItem = YaoWenItemModel.createSpliter().apply {
                    showSpliter = true;
                }
                list.add(reportIndex, spliterItem)
            }
            return list
        }

        /**
         * Normalises display fields in place and returns the same list object it was given. Items
         * of types other than 19, 7 and 8 pass through unchanged.
         */
        fun formatYaoWenItems(yaoWenItemModelList: ArrayList<YaoWenItemModel>): ArrayList<YaoWenItemModel> {
            yaoWenItemModelList.forEach { item ->
                if (item.type == 19) {
                    // Type 19 items take their title, thumb image and id from ganHuoReport,
                    // overwriting the values parsed from the item's own JSON.
                    val ganHuoReport: YaoWenItemModel.GanHuoReport = item.ganHuoReport
                    item.title = ganHuoReport.title
                    item.thumb_img = ganHuoReport.imgUrl
                    item.id = ganHuoReport.feedId
                }
                if (item.type == 7 || item.type == 8) {
                    // The source is videoInfo.video_time; the formatted text is written to the
                    // item's own video_time.
                    val videoTime = item.videoInfo.video_time;
                    val sec = videoTime.toDoubleOrNull()
                    // Numeric seconds are rounded and shown as mm:ss with zero padding: "125.6"
                    // rounds to 126, giving min 2 and second 6, so "02:06". Minutes are not
                    // carried into hours, so 3725 gives "62:05".
                    if (sec != null) {
                        val min = sec.roundToInt() / 60
                        val second = sec.roundToInt() % 60
                        item.video_time = (if (min < 10) "0" else "") + min + ":" + (if (second < 10) "0" else "") + second
                    } else {
                        // Non-numeric text is treated as already formatted. A leading "00:" is
                        // dropped, so "00:03:15" becomes "03:15"; anything else, including an
                        // empty string, is kept as is.
                        if (videoTime.startsWith("00:")) {
                            item.video_time = videoTime.substring(3)
                        } else {
                            item.video_time = videoTime
                        }
                    }
                }
            }
            return yaoWenItemModelList
        }

        /**
         * Fetches a page of KuaiXun items plus hot labels. Paging is driven by offset, limit and
         * req_session, and the hasNext and reqSession returned in the result are what the next
         * request should carry. Unlike the YaoWen calls, it needs no login or device info.
         */
        fun fetchKuaiXunList(
            basePage: IPager,
            kuaiXunRequestUnit: KuaiXunRequestUnit,
            callback: (KuaiXunResult) -> Unit
        ) {

            val params = JSONObject().apply {
                put("reserve", kuaiXunRequestUnit.reserve)
                put("filter", kuaiXunRequestUnit.filter);
                put("limit", kuaiXunRequestUnit.limit)
                put("offset", kuaiXunRequestUnit.offset)
                put("hot_label", kuaiXunRequestUnit.hotLabel)
                put("label_ids", kuaiXunRequestUnit.labelIds)
                put("req_session", kuaiXunRequestUnit.reqSession)
                buildSignedParams(basePage).forEach {
                    put(it.key, it.value)
                }
            }

            val networkModule = basePage.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

            networkModule.httpRequest(
                "https://snp.tenpay.com/cgi-bin/snpgw_724_newslist.fcgi",
                method = false,
                requestParams = params
            ) { response, isSuccess, error ->
                if (!isSuccess) {
                    basePage.acquireModule<BridgeModule>("HRBridgeModule").toast("网络问题，请稍后再试")
                }

                val code = responseCode(response, "code", isSuccess)
                val msg = response.optString("msg")
                val kuaiXunRet = KuaiXunResult().apply {
                    retCode = code
                    retMessage = msg
                    // return@apply leaves only the apply block, so a non-zero code still reaches
                    // callback, with hasNext, reqSession and both lists at their defaults.
                    if (code != 0) {
                        return@apply
                    }

                    hasNext = response.optInt("has_next")
                    reqSession = response.optString("req_session")

                    // hot_label and data default to empty arrays when absent, and entries that are
                    // not objects are skipped.
                    val hotLabel = response.optJSONArray("hot_label") ?: JSONArray()
                    for (i in 0 until hotLabel.length()) {
                        val hotLabelItem = hotLabel.optJSONObject(i)
                        if (hotLabelItem != null) {
                            hotLabelItemList.add(HotLabelItem.fromJson(hotLabelItem))
                        }
                    }

                    val data = response.optJSONArray("data") ?: JSONArray()
                    for (i in 0 until data.length()) {
                        val kuaiXunItem = data.optJSONObject(i)
                        if (kuaiXunItem != null) {
                            kuaiXunItemList.add(KuaiXunItemModel.fromJson(kuaiXunItem))
                        }
                    }

                }
                callback(kuaiXunRet)
            }
        }

        /**
         * Looks up quotes for symbols and returns a map keyed by the caller's original symbols,
         * not the rewritten ones.
         */
        fun fetchStocksDetail(basePage: IPager, symbols: List<String>, callback: (Map<String, StockInfo>) -> Unit) {
            // 对传入的股票代码进行格式化
            val formattedSymbols = symbols.map { symbol ->
                symbol.replace(Regex("^us\\.?"), "us")
                    .replace(Regex("^jj"), "s_jj")
                    .replace(Regex("(\\.OQ|\\.N|\\.AM|\\.PS)$", RegexOption.IGNORE_CASE), "")
                    .replace(".", "__")
            }

            // The rewritten symbols are joined with commas into q; for example, "us.AAPL.OQ"
            // becomes "usAAPL", "jj000001" becomes "s_jj000001", and "hk.00700" becomes
            // "hk__00700". r gets a new random int on every call.
            val params = JSONObject().apply {
                put("fmt", "json")
                put("q", formattedSymbols.joinToString(","))
                put("r", Random.nextInt())
            }

            val networkModule = basePage.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
            networkModule.httpRequest(
                "https://qt.gtimg.cn/utf8",
                method = false,
                requestParams = params
            ) { response, isSuccess, error ->
                val res = mutableMapOf<String, StockInfo>()

                // Each result is found under its rewritten symbol as a key in the response.
                // Symbols with no array there are left out of the map, so a response holding none
                // of them gives an empty map, and this call shows no toast.
                formattedSymbols.forEachIndexed { index, symbol ->
                    val qtResult = response.optJSONArray(symbol)
                    if (qtResult != null) {
                        // The market prefix is the first two letters after any s_ prefix,
                        // lowercased: "s_jj000001" gives "jj" and "hk__00700" gives "hk". A
                        // remainder of two characters or fewer gives an empty prefix.
                        val prefix = symbol.removePrefix("s_").let { if (it.length > 2) it.substring(0, 2).lowercase() else "" }
                        // priceValue3 is the array index read into stockType for each market; only
                        // the general branch below reads it.
                        val priceValue3 = when (prefix) {
                            "sz", "sh" -> 61
                            "us", "ft", "uk" -> 56
                            "hk" -> 63
                            "hd" -> 20
                            else -> -1
                        }

                        val stockInfo = StockInfo()
                        // jj entries take the code from index 0 and updown from index 5; hd
                        // entries read updown at 12. All others read updown at 32, state at 40 and
                        // stockType at the market's priceValue3. In every case, name and price
                        // come from indexes 1 and 3.
                        if (prefix == "jj") {
                            stockInfo.symbol = "jj" + qtResult.opt(0)
                            stockInfo.name = qtResult.opt(1).toString()
                            stockInfo.symbolPrev = "jj"
                            stockInfo.price = qtResult.opt(3).toString()
                            stockInfo.updown = qtResult.opt(5).toString()
                        } else if (prefix == "hd") {
                            stockInfo.symbol = prefix + qtResult.opt(2)
                            stockInfo.name = qtResult.opt(1).toString()
                            stockInfo.updown = qtResult.opt(12).toString()
                            stockInfo.price = qtResult.opt(3).toString()
                            stockInfo.symbolPrev = prefix
                        } else {
                            stockInfo.symbol = prefix + qtResult.opt(2)
                            stockInfo.name = qtResult.opt(1).toString()
                            stockInfo.updown = qtResult.opt(32).toString()
                            stockInfo.state = qtResult.opt(40).toString()
                            stockInfo.price = qtResult.opt(3).toString()
                            stockInfo.symbolPrev = prefix
                            stockInfo.stockType = qtResult.opt(priceValue3).toString()
                        }
                        // map keeps the order of its input, so symbols and formattedSymbols share
                        // indexes and index leads back to the caller's symbol.
                        res[symbols[index]] = stockInfo
                    }
                }

                callback(res)
            }
        }

        /**
         * Loads refresh prompt texts from a static config and calls back with the first config
         * entry's textList split on newlines. A missing or empty list_text_config, or a first
         * entry that is not an object, gives an empty list; no toast is shown.
         */
        fun fetchYaoWenRefreshList(basePage: IPager, callback: (strList: List<String>) -> Unit) {
            val networkModule = basePage.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

            networkModule.httpRequest(
                "https://wzq.tenpay.com/resources/vtools/fresh_text_config_utf8.json",
                method = false
            ) { response, isSuccess, error ->
                val listTextConfig = response.optJSONArray("list_text_config")
                if (listTextConfig != null && listTextConfig.length() > 0) {
                    val item = listTextConfig.optJSONObject(0)
                    // Only element 0 is read; any later entries are ignored.
                    val textList = item?.optString("textList")
                    if (textList != null) {
                        val list = textList.split("\n")
                        callback(list)
                    } else {
                        callback(ArrayList())
                    }
                } else {
                    callback(ArrayList())
                }
            }
        }

        /**
         * Fetches a page of course items for columnId, paged by offset, limit and req_session as
         * in fetchKuaiXunList, and calls back with a CourseResult.
         */
        fun fetchCourseList(basePage: IPager, courseRequestUnit: CourseRequestUnit, callback: (CourseResult) -> Unit) {
            val params = JSONObject().apply {
                put("reserve", courseRequestUnit.reserve)
                put("limit", courseRequestUnit.limit)
                put("offset", courseRequestUnit.offset)
                put("req_session", courseRequestUnit.reqSession)
                put("column_id", courseRequestUnit.columnId)
                buildSignedParams(basePage).forEach {
                    put(it.key, it.value)
                }
            }

            val networkModule = basePage.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
            networkModule.httpRequest(
                "https://snp.tenpay.com/cgi-bin/snpgw_columnnews_comm.fcgi",
                method = false,
                requestParams = params
            ) { response, isSuccess, error ->
                if (!isSuccess) {
                    basePage.acquireModule<BridgeModule>("HRBridgeModule").toast("网络问题，请稍后再试")
                }

                // This endpoint reports status under retcode and retmsg rather than code and msg,
                // so responseCode is given that key.
                val code = responseCode(response, "retcode", isSuccess)
                val msg = response.optString("retmsg")
                val courseResult = CourseResult().apply {
                    retCode = code
                    retMessage = msg
                }
                if (code != 0) {
                    callback(courseResult)
                    return@httpRequest
                }

                courseResult.hasNext = (response.optInt("has_next"))
                courseResult.reqSession = (response.optString("req_session"))

                val data = response.optJSONArray("data") ?: JSONArray()
                for (i in 0 until data.length()) {
                    // Each object entry is parsed and appended in order; entries that are not
                    // objects are skipped.
                    val itemObject = data.optJSONObject(i)
                    if (itemObject != null) {
                        val dataItem = CourseItemModel.fromJson(itemObject)
                        courseResult.dataItemList.add(dataItem)
                    }
                }

                callback(courseResult)
            }
        }

        /**
         * Saves the user's tab columns together with the version colVer and the userChg flag. It
         * then parses the columns returned by the server the same way fetchUserTabs does, so
         * callers receive the stored state back.
         */
        fun  updateUserTabs(
            basePage: IPager,
            colList: JSONArray,
            colVer: String,
            userChg: Int,
            callback: (NewsTabListResult) -> Unit
        ) {
            val params = JSONObject().apply {
                put("user_chg", userChg)


                val col_list = JSONArray().apply {
                    // Each element is cast to JSONObject, so colList must hold only objects. A
                    // missing version, isSelected or isConst is written as 0 before the element is
                    // appended.
                    for (i in 0 until colList.length()) {
                        (colList.opt(i) as JSONObject).apply {
                            put("version", optInt("version", 0))
                            put("isSelected", optInt("isSelected", 0))
                            put("isConst", optInt("isConst", 0))
                        }
                        put(colList.opt(i))
                    }
                }
                // Columns and version are nested under col_data, beside user_chg and the signed
                // keys at the top level.
                val col_data = JSONObject().apply {
                    put("col_list", col_list)
                    put("col_ver", colVer);
                }
                put("col_data", col_data)
                buildSignedParams(basePage).forEach {
                    put(it.key, it.value)
                }

            }

            val networkModule = basePage
                .acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

            // The only request in this class sent with method = true and with the parameters as
            // rawBody instead of requestParams.
            networkModule.httpRequest(
                "https://snp.tenpay.com/cgi/cgi-bin/snp/usercol/update",
                method = true,
                rawBody = params
            ) { response, isSuccess, error ->

                if (!isSuccess) {
                    basePage.acquireModule<BridgeModule>("HRBridgeModule").toast("网络问题，请稍后再试")
                }

                val code = responseCode(response, "retcode", isSuccess)
                val msg = response.optString("retmsg")
                val newsTabListResult = NewsTabListResult().apply {
                    retCode = code
                    retMessage = msg
                }
                if (code != 0) {
                    callback(newsTabListResult)
                } else {
                    val data = response.optJSONObject("data");
                    // If data is absent, data?.optString gives null and toString turns it into the
                    // text "null", so colVer is never a Kotlin null.
                    newsTabListResult.colVer = (data?.optString("col_ver").toString())
                    // col_list defaults to an empty array, so a success without columns gives an
                    // empty colItemList.
                    val colList = response.optJSONObject("data")?.optJSONArray("col_list") ?: JSONArray()

                    for (i in 0 until colList.length()) {
                        val colItem = colList.optJSONObject(i)
                        if (colItem != null) {
                            val model = ColItemModel.fromJson(colItem)
                            newsTabListResult.colItemList.add(model)
                        }
                    }
                    callback(newsTabListResult)
                }
            }

        }


        /**
         * Reads the user's saved tab columns. It sends only the signed keys and parses col_ver and
         * col_list exactly as updateUserTabs does.
         */
        fun fetchUserTabs(
            basePage: IPager,
            callback: (NewsTabListResult) -> Unit
        ) {
            val params = JSONObject().apply {
                buildSignedParams(basePage).forEach {
                    put(it.key, it.value)
                }
            }

            val networkModule = basePage.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

            networkModule.httpRequest(
                "https://snp.tenpay.com/cgi/cgi-bin/snp/usercol/query",
                method = false,
                requestParams = params
            ) { response, isSuccess, error ->

                if (!isSuccess) {
                    basePage.acquireModule<BridgeModule>("HRBridgeModule").toast("网络问题，请稍后再试")
                }

                val code = responseCode(response, "retcode", isSuccess)
                val msg = response.optString("retmsg")
                val newsTabListResult = NewsTabListResult().apply {
                    retCode = code
                    retMessage = msg
                }
                if (code != 0) {
                    callback(newsTabListResult)
                } else {
                    val data = response.optJSONObject("data");
                    newsTabListResult.colVer = (data?.optString("col_ver").toString())
                    val colList = response.optJSONObject("data")?.optJSONArray("col_list") ?: JSONArray()

                    for (i in 0 until colList.length()) {
                        val colItem = colList.optJSONObject(i)
                        if (colItem != null) {
                            val model = ColItemModel.fromJson(colItem)
                            newsTabListResult.colItemList.add(model)
                        }
                    }
                    callback(newsTabListResult)
                }
            }
        }

        /**
         * The response's code under key; a failed request whose response names no code gives -1,
         * so it never reads as success (0).
         */
        private fun responseCode(response: JSONObject, key: String, isSuccess: Boolean): Int =
            response.optInt(key, if (isSuccess) 0 else -1)

        /**
         * Returns the zappid, a random nonce and the MD5 sign of zappid + signkey + nonce.
         */
        fun buildSignedParams(
            basePage: IPager,
            zappid: String = "YOUR_H5_APP_ID",
            signkey: String = "YOUR_H5_SIGN_KEY"
        ): Map<String, Any> {
            // nonce falls in 0..9999 and is joined as decimal text; with nonce 42, the MD5 input
            // is zappid + signkey + "42".
            val nonce = Random.nextInt(10000)
            val signStr = zappid + signkey + nonce
            val cryptionModule =
                basePage.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            val sign = cryptionModule.contentMd5(signStr)
            // Because each call draws a fresh nonce, two calls with the same zappid and key
            // normally produce different signs.
            return mapOf("zappid" to zappid, "sign" to sign, "nonce" to nonce)
        }
    }
}
