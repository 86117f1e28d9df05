package com.tencent.qqstock.kuikly.feature.search.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.common.model.QSTypeToken
import com.tencent.qqstock.kuikly.common.model.isOfType
import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData
import com.tencent.qqstock.kuikly.feature.search.data.SearchNewsBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPUtilsModule
import java.util.Locale

class SearchUtils {
    companion object {

        /**
         * Does nothing, not even the report, when bean or its userId is null. The payload is a
         * one-key JSON object with personid, encoded into the info parameter of the user-center
         * page. The caller's kvMap is reported as given.
         */
        fun openUserCenter(pager: IPager, bean: SearchUserBean?, kvMap: HashMap<String, String>) {
            //跳转社区个人中心
            bean?.userId?.let {
                // Inside this run block, urlEncode is the cryption module's own method.
                pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").run {
                    JSONObject().apply {
                        put("personid", it)
                    }.toString().also {
                        (pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")).openPage("qqstock://CommunityUserCenter?info=${urlEncode(it)}")
                    }
                }
                //上报点击
                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.sousuoye.shangbao_click_detail",kvMap)
            }
        }

        //股票详情页面
        fun openStockDetail(pager: BasePager, stock: SearchBaseStock) {
            // Codes of two characters or fewer are dropped here. This also keeps the substring(2)
            // and take(2) calls below within range.
            if (stock.stockCode.length <=2){
                return
            }
            // On iOS the utils module does the whole jump, including the activity task id. The
            // JSON routes below are only used on the other platform.
            if (pager.pageData.isIOS()){
                pager.acquireModule<TPUtilsModule>("KuiklyBridgeUtilsModule").gotoStockDetailFromSearch(stock.stockCode,stock.stockType,stock.stockName,pager.activityTaskID)
            }else{
                // BK-typed codes not starting with "pt" open the market stock list instead of
                // stock detail. The code is split into a two-character market and the remainder.
                if (stock.stockType.isOfType(QSTypeToken.BK) && !stock.stockCode.startsWith("pt")) {
                    JSONObject().apply {
                        put("name", stock.stockName)
                        // For a code such as "xx1234", code is "1234" and market is "xx".
                        put("code", stock.stockCode.substring(2))
                        //取前两位为市场
                        put("market", stock.stockCode.take(2))
                    }.toString().also {
                        (pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")).openPage("qqstock://marketstocklist?info=${pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(it)}")
                    }
                }else{
                    // run returns the toString() result, so the also block below receives the
                    // serialized payload.
                    JSONObject().run {
                        put("code", stock.stockCode)
                        put("name", stock.stockName)
                        put("stockType", stock.stockType)
                        // The nested transmitInfo.taskinfo.act_tid object is added only when the
                        // pager has an activity task id. Otherwise the key is left out.
                        if(pager.activityTaskID!=null) {
                            put("transmitInfo", JSONObject().apply {
                                put("taskinfo", JSONObject().apply {
                                    put("act_tid", pager.activityTaskID)
                                })
                            })
                        }
                        toString()
                    }.also {
                        // The whole serialized JSON is encoded once before it becomes the info
                        // parameter.
                        val encodeString = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(it)
                        pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage("qqstock://StockDetail?info=${encodeString}")
                    }
                }
            }
        }

        /**
         * Turns a market-prefixed code into display form: the remainder is upper-cased and the
         * two-character prefix moves to the end after a dot. For example, "sh600000" becomes
         * "600000.SH". Codes of two characters or fewer come back unchanged.
         */
        fun formatStockCode(stockCode: String): String {
            if (stockCode.length <= 2) {
                return stockCode
            }

            val prefix = stockCode.substring(0, 2)
            val suffix = stockCode.substring(2).uppercase(Locale.ROOT)
            // These prefixes are dropped with no dot. For example, "fu000001" becomes "000001".
            val marketPrefixes = setOf("fu", "pt", "hd", "jj","ft","sp")
            return when {
                // 如果前缀在市场前缀集合中，则前缀和后缀之间不需要点号连接
                prefix in marketPrefixes -> suffix
                // 处理美股代码，移除特定的美股市场后缀
                prefix == "us" -> {
                    // US codes have their exchange suffix removed before ".us" is added. For
                    // example, "usAAPL.OQ" becomes "AAPL.US". The checks run in order and only the
                    // first matching suffix is handled. replace removes every occurrence of that
                    // text, not only the trailing one.
                    when {
                        suffix.endsWith(".OQ") -> suffix.replace(".OQ", "")
                        suffix.endsWith(".N") -> suffix.replace(".N", "")
                        suffix.endsWith(".AM") -> suffix.replace(".AM", "")
                        suffix.endsWith(".PS") -> suffix.replace(".PS", "")
                        suffix.endsWith(".OTC") -> suffix.replace(".OTC", "")
                        else -> suffix
                    }.plus(".$prefix")
                }
                // 对于非美股代码，添加点号连接后缀和前缀
                else -> "$suffix.$prefix"
            }.uppercase(Locale.ROOT)
        }

        /**
         * Opens a news item through the SHY route. The p_url holds the raw newsId, and p_key
         * selects the page bundle.
         */
        fun openNewsDetail(pager: IPager,
                           stock: SearchNewsBean.NewsItemData){
            var bizKey:String = "com.tencent.shy.news_zixuangu"
            // Type 3 items use the subject bundle key. All other types keep the default key.
            if (stock.type == 3) {
                bizKey = "com.tencent.shy.news_subject_zixuangu"
            }
            JSONObject().run {
                put("p_url", "index?id=${stock.newsId}")
                put("p_key",bizKey)
                toString().also {
                    val encodeString = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(it)
                    pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage("qqstock://SHY?info=${encodeString}")
                }
            }
            //埋点
            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("search_result_detail")
        }

        /**
         * A null data yields empty strings throughout, so the page still opens with empty queries.
         */
        fun openAiSearch(pager: IPager, data: SearchAiData?){
            val searchText = data?.query?:""
            val expandDetail = data?.expand?.expandDetail?:""
            val expandQuery = data?.expand?.expandQuery?:""
            // The content id joins query and expandQuery. For example, "abc" and "123" give
            // "abc123".
            val finalString = searchText + expandQuery

            pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").run {
                val encodeMainQuery = urlEncode(searchText)
                val defaultModelName = pager.acquireModule<TPAppModule>("KuiklyBridgeAppModule").aiDiversionGetModel("searchresult")
                val contentId = urlEncode(finalString)
                val modelName = urlEncode(defaultModelName)
                JSONObject().apply {
                    // Each query value is URL-encoded before it goes into p_url. Both mainQuery
                    // and searchText carry the encoded query alone.
                    put("p_url", "index?mainQuery=$encodeMainQuery&searchText=${encodeMainQuery}&contentId=${contentId}&defaultModelName=${modelName}")
                    put("p_key", "com.tencent.shy.search_ai")
                }.toString().also {
                    // After the per-value encoding, the whole JSON payload is encoded again for
                    // the route's info parameter.
                    val encodeString = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(it)
                    pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage("qqstock://SHY?info=${encodeString}")
                }
            }

            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").run {
                val key = "jichu.sousuoye.shangbao_click_detail"
                // contentId is reported as the literal "AI" when the entry came from the tab list.
                // Otherwise it is the joined query string.
                val params = hashMapOf(
                    "contentId" to if (data?.pos == "tabList") "AI" else finalString,
                    "scene" to "searchSceneEmpty", // 空页面
                    "module" to "searchModuleAllAi",
                    "searchText" to (data?.query?:""),
                    "input_confirmed" to "1",
                    "clickSerialNumber" to "1", // 默认索引
                    "totalSerialNumber" to "1", // 默认总数
                    "questiontype" to (data?.from?:"")
                )
                trackCustomEvent(key, params)
            }
        }

        /**
         * 结果区的「问元宝」文字入口：以纯文字入口打开 AI 搜索（同 onAiItemClicked），jumpToGuess 为猜你想搜场景的入口
         */
        fun openSearch(pager: IPager, input: String, jumpToGuess: Boolean, searchSceneType: String, aiData: SearchAiData?) {
            // jumpToGuess is forwarded as onAiItemClicked's isPureTextAiEntry flag. When it is
            // true, the reported contentId is "AI".
            onAiItemClicked(pager, input, jumpToGuess, searchSceneType, aiData)
        }

        /**
         * Only opens the page after the asynchronous hasLogin callback reports success. If the
         * user is not logged in, it starts login with an empty callback, so nothing opens after
         * that login completes.
         */
        fun onAiItemClicked(pager: IPager, input: String, isPureTextAiEntry: Boolean, sceneName: String, data: SearchAiData?) {
            val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            // Everything below runs inside the callback, so the page open and the report happen
            // only after the check returns.
            loginModule.hasLogin { success ->
                if (success) {
                    val query = data?.query?:""
                    val expandDetail = data?.expand?.expandDetail?:""
                    val expandQuery = data?.expand?.expandQuery?:""
                    // The reported content id uses expandQuery. For example, query "abc" with
                    // expandQuery "x" gives "abcx".
                    val mContentId = query+expandQuery
                    // mainQuery uses expandDetail rather than expandQuery, so it can differ from
                    // the content id.
                    val mainQuery = query+expandDetail
                    pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").run {
                        val encodeMainQuery = urlEncode(mainQuery)
                        val aiModel = pager.acquireModule<TPAppModule>("KuiklyBridgeAppModule").aiDiversionGetModel("searchresult")
                        val contentId = urlEncode(mContentId)
                        val encodeSearchText = urlEncode(input)
                        val modelName = urlEncode(aiModel)
                        JSONObject().apply {
                            // searchText here is the caller's raw input, not the query from data.
                            put("p_url", "index?mainQuery=$encodeMainQuery&searchText=${encodeSearchText}&contentId=${contentId}&defaultModelName=${modelName}")
                            put("p_key", "com.tencent.shy.search_ai")
                        }.toString().also {
                            val encodeString = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(it)
                            pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage("qqstock://SHY?info=${encodeString}")
                        }
                    }
                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").run {
                        val key = "jichu.sousuoye.shangbao_click_detail"
                        // The scene comes from the caller, unlike openAiSearch, which always
                        // reports the empty-page scene.
                        val params = hashMapOf(
                            "contentId" to if (isPureTextAiEntry) "AI" else mContentId,
                            "scene" to sceneName,
                            "module" to "searchModuleAllAi",
                            "searchText" to input,
                            "input_confirmed" to "1",
                            "clickSerialNumber" to "1", // 默认索引
                            "totalSerialNumber" to "1", // 默认总数
                            "questiontype" to (data?.from?:"")
                        )
                        trackCustomEvent(key, params)
                    }
                } else {
                    //跳转登录
                    pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
                }
            }
        }

        /**
         * 构建股票点击的上报参数
         *
         * @param module 模块名称
         * @param scene 场景名称
         * @param stock 搜索股票信息
         * @param totalNumber 总数量
         * @param clickIndex 点击的索引
         * @param searchText 搜索文本
         *
         */
        fun buildStockReportParams(
            module: String,
            scene: String,
            stock: SearchStock,
            totalNumber: Int,
            clickIndex: Int,
            searchText: String
        ): HashMap<String, String> {
            // input_confirmed is always reported as "1".
            val reportInputConfirmedLength = 1
            return hashMapOf<String, String>().apply {
                put("scene", scene)
                put("module", module)
                put("contentId", stock.stockCode)
                // clickIndex is zero-based and the report is one-based. For example, index 0 is
                // reported as "1".
                put("clickSerialNumber", (clickIndex+1).toString())
                put("totalSerialNumber", totalNumber.toString())
                put("searchText", searchText)
                put("input_confirmed", reportInputConfirmedLength.toString())
                // searchSource is added only for a non-empty source. Otherwise the key is absent.
                if (stock.source.isNotEmpty()) {
                    put("searchSource", stock.source)
                }
                // 加入股票自带的上报信息
                val keys = stock.reportInfo.keys()
                // reportInfo entries are copied after the fixed keys, so an entry with the same
                // name, such as scene, overwrites the value set above.
                while (keys.hasNext()) {
                    val key = keys.next()
                    put(key, stock.reportInfo.optString(key))
                }
                // Written last, so hasadd always reflects isAdded even if reportInfo contains that
                // key.
                put("hasadd", if (stock.isAdded) "1" else "0")

            }
        }

        /**
         * 构建并返回一个包含报告参数的HashMap
         *
         * @param module 模块名称，用于指定来源模块
         * @param scene 场景名称，描述当前所处的操作场景
         * @param contentId 内容ID，可为空，表示被点击或操作的内容的标识
         * @param totalNumber 总数量，表示总共有多少项或者条目数
         * @param clickIndex 点击索引，从0开始计数，表示用户点击或操作的是第几个项目
         * @param searchText 搜索文本，表示用户输入的搜索关键词或短语
         * @return 返回一个包含所有传入参数的Map，便于统一管理和传递这些信息
         */
        fun buildReportParams(
            module: String,
            scene: String,
            contentId: String?,
            totalNumber: Int,
            clickIndex: Int,
            searchText: String
        ): HashMap<String, String> {
            // A null contentId is reported as an empty string. The serial number is clickIndex +
            // 1, so index 2 gives "3".
            return hashMapOf(
                "scene" to scene,
                "module" to module,
                "contentId" to (contentId ?: ""),
                "clickSerialNumber" to (clickIndex + 1).toString(),
                "totalSerialNumber" to totalNumber.toString(),
                "searchText" to searchText,
                "input_confirmed" to '1'.toString()
            )
        }

        /**
         * Opens the customer-service web page after a successful login check. Without login it
         * only starts login, with an empty callback.
         */
        fun jumpFeedbackPage(pager: IPager, scene: String, searchKey: String?) {
            //先判断登录
            val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            loginModule.hasLogin {hasLogin ->
                if (hasLogin) {
                    // A null or empty key adds no autoreply parameter. Otherwise the key is
                    // encoded, and each "+" in the encoded text is replaced by "%20".
                    val searchKeyWord = if (!searchKey.isNullOrEmpty()) {
                        "&autoreply=" + (pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(searchKey).replace("+","%20"))
                    } else {
                        ""
                    }
                    val url = "https://kefu.example/cloud/page.do?channel=74&entry=zxg_search&stat_data=I9m00p000r016${searchKeyWord}"
                    // Unlike the other openers, this goes through RouterJumpUtil to the web
                    // browser route, with the navigation bar enabled.
                    RouterJumpUtil.jumpTo(pager,"qqstock://WebBrowser",JSONObject().apply {
                        put("p_url", url)
                        put("p_showNav", "true")
                    })
                    // 上报
                    when (scene) {
                        "emptyPage" -> {
                            //空页面客服埋点
                            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.sousuoye.result_empty_jump_kefu", hashMapOf("searchText" to (searchKey ?: "")))
                        }
                        "guessSearchEmptyPage" -> {
                            //猜你想搜空页面
                            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.sousuoye.result_empty_guess_jump_kefu", hashMapOf("searchText" to (searchKey ?: "")))
                        }
                        "guessSearchResultPage" -> {
                            //猜你想搜 有结果页面
                            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.sousuoye.result_all_guess_jump_kefu", hashMapOf("searchText" to (searchKey ?: "")))
                        }
                    }
                } else {
                    //跳转登录
                    pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
                }
            }
        }
    }
}
