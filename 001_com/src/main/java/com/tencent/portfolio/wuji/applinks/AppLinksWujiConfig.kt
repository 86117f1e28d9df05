/*
 * Resolves short link ids to encoded app links, using a config that loads on first use and is
 * refreshed from the network. On first use, getLongLink parses the response cached in MMKV into
 * configHashMap, or a built-in JSON literal when nothing is cached, and later lookups read that
 * map. requestConfig fetches the config through WujiCallCenter and, when the version has changed,
 * stores the raw response and its version. It then clears the init flag so the next getLongLink
 * call parses again. The single enum constant makes INSTANCE the one shared holder of this state.
 */
package com.tencent.portfolio.wuji.applinks

import android.text.TextUtils
import com.tencent.portfolio.connect.TPGsonParser
import com.tencent.portfolio.utils.TPMmkvUtil
import com.tencent.portfolio.wuji.WujiAppId
import com.tencent.portfolio.wuji.WujiCallCenter
import com.tencent.portfolio.wuji.WujiParam
import com.tencent.portfolio.wuji.WujiSchemaId
import com.tencent.portfolio.wuji.WujiUtils
import com.tencent.portfolio.wuji.applinks.json.AppLinksResponse

enum class AppLinksWujiConfig {
    INSTANCE;

    /**
     * False means configHashMap must be rebuilt from storage on the next lookup. requestConfig's
     * success callback sets it back to false after the stored version changes.
     */
    private var init = false

    /**
     * Maps linkId to encodedLink. It holds only entries that passed the checks in parseLinks.
     */
    private val configHashMap = HashMap<String, String>()

    fun getLongLink(shortLink: String?): String? {
        // Null or empty input returns null before the first load is triggered, so such calls never
        // cause parsing.
        shortLink ?: return null
        if (TextUtils.isEmpty(shortLink)) return null

        // The flag is set before parsing. A parse that throws or yields no entries is therefore
        // not retried until requestConfig clears the flag again.
        if (!init) {
            init = true
            // 读取MMKV缓存是否有数据
            val response = TPMmkvUtil.getString(
                "app_links_response",
                ""
            )
            // A blank or missing cache falls back to the built-in literal, which parseLinks reads
            // the same way as a downloaded AppLinksResponse.
            parseLinks(
                if (response.isNullOrBlank()) "{\"data\":[{\"_id\":\"6447755a6cac6407cce5e595\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:18.000Z\",\"_mtime\":\"2023-04-28T10:20:02.000Z\",\"page\":\"\u65b0\u95fbtab\",\"linkId\":\"2\",\"link\":\"finapp://GotoAppLocation?info={\\\"path\\\":\\\"newstab/stock_yaowen_v2\\\"}\",\"encodedLink\":\"finapp://GotoAppLocation?info=%7B%22path%22%3A%22newstab%2Fstock_yaowen_v2%22%7D\"},{\"_id\":\"6447755a9957bf07c55f0d47\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:18.000Z\",\"_mtime\":\"2023-04-28T04:40:11.000Z\",\"page\":\"\u81ea\u9009\u9996\u9875\",\"linkId\":\"1\",\"link\":\"finapp://GotoAppLocation?info={\\\"path\\\":\\\"zixuan\\\"}\",\"encodedLink\":\"finapp://GotoAppLocation?info=%7B%22path%22%3A%22zixuan%22%7D\"},{\"_id\":\"6447755af69faa07be09fe47\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:19.000Z\",\"_mtime\":\"2023-04-28T04:40:11.000Z\",\"page\":\"\u884c\u60c5tab\",\"linkId\":\"3\",\"link\":\"finapp://GotoAppLocation?info={\\\"path\\\":\\\"hangqing/hs\\\"}\",\"encodedLink\":\"finapp://GotoAppLocation?info=%7B%22path%22%3A%22hangqing%2Fhs%22%7D\"},{\"_id\":\"6447755b11443d07d3103e9a\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:19.000Z\",\"_mtime\":\"2023-04-28T04:40:11.000Z\",\"page\":\"\u4ea4\u6613tab\",\"linkId\":\"4\",\"link\":\"finapp://GotoTradeTab?info={\\\"report_channel\\\":\\\"Oxf67p00p4006\\\",\\\"index\\\":\\\"0\\\"}\",\"encodedLink\":\"finapp://GotoTradeTab?info=%7B%22report_channel%22%3A%22Oxf67p00p4006%22%2C%22index%22%3A%220%22%7D\"},{\"_id\":\"6447755b9957bf07c55f0d49\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:19.000Z\",\"_mtime\":\"2023-04-28T04:40:11.000Z\",\"page\":\"\u57fa\u91d1tab\",\"linkId\":\"5\",\"link\":\"finapp://GotoAppLocation?info={\\\"path\\\":\\\"hangqing/xuanji\\\"}\",\"encodedLink\":\"finapp://GotoAppLocation?info=%7B%22path%22%3A%22hangqing%2Fxuanji%22%7D\"},{\"_id\":\"6447755b11443d07d3103e9c\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:20.000Z\",\"_mtime\":\"2023-04-28T04:40:11.000Z\",\"page\":\"\u9009\u80a1\u9875\",\"linkId\":\"6\",\"link\":\"finapp://GotoAppLocation?info={\\\"path\\\":\\\"hangqing/xuangu\\\"}\",\"encodedLink\":\"finapp://GotoAppLocation?info=%7B%22path%22%3A%22hangqing%2Fxuangu%22%7D\"},{\"_id\":\"6447755c6cac6407cce5e597\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:20.000Z\",\"_mtime\":\"2023-04-28T04:40:11.000Z\",\"page\":\"\u6253\u65b0\",\"linkId\":\"7\",\"link\":\"finapp://GotoAppLocation?info={\\\"path\\\":\\\"tradefunc/ipopage\\\"}\",\"encodedLink\":\"finapp://GotoAppLocation?info=%7B%22path%22%3A%22tradefunc%2Fipopage%22%7D\"},{\"_id\":\"6447755c6cac6407cce5e599\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:20.000Z\",\"_mtime\":\"2023-04-28T04:40:11.000Z\",\"page\":\"\u641c\u7d22\u9875\",\"linkId\":\"8\",\"link\":\"finapp://GotoStockSearch?info={\\\"type\\\" : \\\"lhb\\\"}\",\"encodedLink\":\"finapp://GotoStockSearch?info=%7B%22type%22%20%3A%20%22lhb%22%7D\"},{\"_id\":\"6447755c9957bf07c55f0d4b\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:21.000Z\",\"_mtime\":\"2023-04-28T06:01:11.000Z\",\"page\":\"\u793a\u4f8b\u516c\u53f8\u9875\",\"linkId\":\"9\",\"link\":\"finapp://StockDetail?info={\\\"code\\\":\\\"hk00700\\\",\\\"name\\\":\\\"\u793a\u4f8b\u516c\u53f8\\\"}\",\"encodedLink\":\"finapp://StockDetail?info=%7B%22code%22%3A%22hk00700%22%2C%22name%22%3A%22%E7%A4%BA%E4%BE%8B%E5%85%AC%E5%8F%B8%22%7D\"},{\"_id\":\"6447755d11443d07d3103e9e\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:21.000Z\",\"_mtime\":\"2023-04-28T06:01:11.000Z\",\"page\":\"\u798f\u5229\u4e2d\u5fc3\",\"linkId\":\"10\",\"link\":\"finapp://WebBrowser?info={\\\"p_url\\\":\\\"https://act.example/activity/page/activityForward/#/?key=appfuliCenter\\\",\\\"StockWebviewJSBridgeEnabled\\\":true}\",\"encodedLink\":\"finapp://WebBrowser?info=%7B%22p_url%22%3A%22https%3A%2F%2Fact.example%2Factivity%2Fpage%2FactivityForward%2F%23%2F%3Fkey%3DappfuliCenter%22%2C%22StockWebviewJSBridgeEnabled%22%3Atrue%7D\"},{\"_id\":\"6447755d6cac6407cce5e59b\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:21.000Z\",\"_mtime\":\"2023-04-28T06:09:03.000Z\",\"page\":\"\u731c\u6da8\u8dcc\",\"linkId\":\"11\",\"link\":\"finapp://WebBrowser?info={\\\"p_url\\\":\\\"https://act.example/activity/page/guessRiseFall/\\\",\\\"StockWebviewJSBridgeEnabled\\\":true}\",\"encodedLink\":\"finapp://WebBrowser?info=%7B%22p_url%22%3A%22https%3A%2F%2Fact.example%2Factivity%2Fpage%2FguessRiseFall%2F%22%2C%22StockWebviewJSBridgeEnabled%22%3Atrue%7D\"},{\"_id\":\"6447755d9957bf07c55f0d4d\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:22.000Z\",\"_mtime\":\"2023-04-28T06:09:03.000Z\",\"page\":\"\u6253\u65b0\u6e20\u9053\u53f7\u6d4b\u8bd5\",\"linkId\":\"12\",\"link\":\"finapp://GotoAppLocation?info={\\\"path\\\":\\\"tradefunc/ipopage\\\",\\\"report_channel\\\":\\\"Oxf67p00p4006\\\"}\",\"encodedLink\":\"finapp://GotoAppLocation?info=%7B%22path%22%3A%22tradefunc%2Fipopage%22%2C%22report_channel%22%3A%22Oxf67p00p4006%22%7D\"},{\"_id\":\"6447755e11443d07d3103ea0\",\"version\":\"110000\",\"platform\":\"android_ios\",\"tail\":\"\",\"_ctime\":\"2023-04-25T06:38:22.000Z\",\"_mtime\":\"2023-04-28T06:09:03.000Z\",\"page\":\"\u4e0a\u8bc1\u6307\u6570\u9875\",\"linkId\":\"13\",\"link\":\"finapp://StockDetail?info={\\\"code\\\":\\\"sh000001\\\",\\\"name\\\":\\\"\u4e0a\u8bc1\u6307\u6570\\\"}\",\"encodedLink\":\"finapp://StockDetail?info=%7B%22code%22%3A%22sh000001%22%2C%22name%22%3A%22%E4%B8%8A%E8%AF%81%E6%8C%87%E6%95%B0%22%7D\"}],\"code\":200,\"version\":1431}"
                else response
            )
        }

        // Returns the encoded form of the link, not the raw link field. An id with no accepted
        // entry gives null.
        return configHashMap[shortLink]
    }

    private fun parseLinks(applinks: String?) {
        // Clearing first means a refresh replaces every earlier mapping. A response that fails to
        // parse leaves the map empty instead of keeping old links.
        configHashMap.clear()

        if (!TextUtils.isEmpty(applinks)) {
            try {
                // Parse errors are caught below, so a malformed cached string gives an empty map
                // instead of a crash.
                val configBean = TPGsonParser.fromJson(applinks, AppLinksResponse::class.java)
                val dataList = configBean?.data
                if (dataList?.isNotEmpty() == true) {
                    // An entry is kept only when its version is not above this app's. For example,
                    // version "113900" is dropped on this build, while a blank or non-numeric
                    // version is kept. A later entry with the same linkId overwrites an earlier
                    // one.
                    dataList.forEach {
                        // 只添加存在encodedLink和linkId的配置，只加载可用的配置
                        if (!TextUtils.isEmpty(it.encodedLink)
                            && !TextUtils.isEmpty(it.linkId)
                            && WujiUtils.isValidateVersion(it.version)
                        ) {
                            // 添加当前可用的动态配置
                            configHashMap[it.linkId!!] = it.encodedLink!!
                        }
                    }
                }
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    /**
     * 请求wuji配置，version变化时更新缓存
     */
    fun requestConfig() {
        // The request targets the universal-link schema under the ACT app id, with cache key
        // "app_links_config".
        val param = WujiParam.Builder(WujiAppId.ACT, WujiSchemaId.UNIVERSAL_LINK_CONFIG)
            .setCacheKey("app_links_config")
            .build()
        // Success only updates stored data and the flag. The in-memory map is rebuilt later, on
        // the next getLongLink call, not inside this callback.
        WujiCallCenter.requestConfig(param, object : WujiCallCenter.WujiCallback<AppLinksResponse> {
            override fun onSuccess(original: String?, applinks: AppLinksResponse?) {
                // 无效数据不做缓存
                val dataList = applinks?.data
                // A null body or an empty data list returns early, so an empty reply never
                // replaces a good cached response or changes the stored version.
                if (applinks == null || dataList.isNullOrEmpty()) {
                    return
                }

                // 如果version不存在，或者与缓存的version不同，那么就更新缓存
                // 版本version不一样，更新本地数据、刷新全局数据
                if (TextUtils.isEmpty(applinks.version)
                    || applinks.version != TPMmkvUtil.getString("app_links_version")
                ) {
                    // 重置加载状态，触发更新，内部做过版本检验
                    init = false

                    // 更新用户MMKV缓存
                    TPMmkvUtil.putString(
                        "app_links_version",
                        applinks.version
                    )
                    // The version is stored before the response. A null or empty raw response is
                    // stored as "", which getLongLink treats as blank, so the next load falls back
                    // to the built-in literal.
                    TPMmkvUtil.putString(
                        "app_links_response",
                        if (original.isNullOrEmpty()) "" else original
                    )
                }
            }

            // Failure changes nothing: lookups keep using whatever getLongLink last parsed, and
            // the stored version stays as it was.
            override fun onFailed() {
                // 没有wuji配置的情况下，使用MMKV缓存的版本，如果没有本地缓存就使用本地配置init块
            }
        })
    }
}
