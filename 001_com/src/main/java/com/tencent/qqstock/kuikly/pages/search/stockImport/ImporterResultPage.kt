/*
 * Shows a captured image and turns a server-side OCR reply into reactive lists of recognized
 * securities. created() takes the image from the page params, or from a cache entry keyed by
 * imageId that it removes, and starts a self-repeating 3-second timer that advances waittingIndex.
 * ocr() posts a base64 image and moves contentState away from LOADING to a failure or success
 * state, clearing isAnimation either way. On success each returned security is either handed to
 * the smartbox module or added straight to both ocrResultList and selectedList.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.directives.b
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.module.TPCacheModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPSmartboxModule
import com.tencent.qqstock.kuikly.pages.base.showToast
import com.tencent.qqstock.kuikly.pages.navigationBar

class ImporterResultPage : BasePager() {
    /**
     * Holds a full data URI, since created() prepends the PNG data prefix before storing it.
     */
    var base64Image: String by observable("")                                           // base64 编码图片
        private set
    var contentState: ContentState by observable(ContentState.LOADING)                  // 页面的整体状态
    var ocrResultList: ObservableList<ImpoterStockItem>  by observableList()            // ocr 返回的股票列表
        private set
    var selectedList: ObservableList<ImpoterStockItem>  by observableList()             // 选中的股票列表
        private set
    var isAnimation: Boolean by observable(true)                                        // 是否获取动画
    var waittingIndex: Int by observable(0)                                             // 等待计时下标，每 3 秒递增
        private set
    override var preferSkinMode : SkinMode = SkinMode.Light

    /**
     * Re-arms itself inside its own callback, so after created() the index goes 0, 1, 2… every
     * 3000 ms; a second call would start a parallel chain and double the rate.
     */
    private fun starWaitingTimer() {
        setTimeout(this, 3000) {
            waittingIndex = waittingIndex + 1
            starWaitingTimer()
        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            attr { bodyAttr(ctx) }

            navigationBar { bodyNavigationBar(ctx) }

            a {
                attr { bodyDiv(ctx) }
            }

            a({ bodyConditionA(ctx) }) {
                bodyConditionAContent(ctx)
            }

            b({ bodyConditionB(ctx) }) {
                bodyConditionBContent(ctx)
            }
        }
    }

    override fun created() {
        super.created()
        var base64 = pagerData.params.optString("image")
        val imageId = pagerData.params.optInt("imageId")
        // The cache key is the imageId as text, e.g. 42 becomes "42"; a non-empty hit overrides
        // the "image" param and is removed, so it is used once.
        val cacheBase64 = (acquireModule("KuiklyBridgeCacheModule") as TPCacheModule)
            .objectForKey(imageId.toString())
        if (cacheBase64.length > 0) {
            (acquireModule("KuiklyBridgeCacheModule") as TPCacheModule)
            .removeObjectForKey(imageId.toString())
            base64 = cacheBase64
        }
        // If neither source yields data, base64Image keeps its initial value.
        if (base64.length > 0) {
            base64Image = "data:image/png;base64,$base64"
        }
        starWaitingTimer()
    }

    /**
     * OCR 识别
     */
    fun ocr(base64: String) {
        val body = JSONObject()
        body.put("image_base64", base64)
        val headers = JSONObject()
        headers.put("Content-Type", "application/json")
        val networkModule = (acquireModule("KuiklyBridgeNetworkModule") as TPNetworkModule)

        val url = "https://proxy.finance.qq.com/cgi/cgi-bin/api/basicCgi/extract_securities"

        networkModule.httpRequest(url,
            true,
            null,
            body,
            headers,
            30) { data, isSuccess, _ ->
            if (!isSuccess) {
                // A transport failure skips all parsing via the early return.
                showToast("网络问题，请稍后再试")
                contentState = ContentState.NETWORK_FAILED
                isAnimation = false
                return@httpRequest
            }

            // 业务错误码异常
            val code = data.optInt("code")
            // Any nonzero business code counts as a server error even though the request itself
            // succeeded.
            if (code != 0) {
                showToast("服务器异常，请稍后再试")
                contentState = ContentState.SERVER_ERROR
                isAnimation = false
                return@httpRequest
            }

            // Success is set before parsing, so a reply lacking data.securities still ends here
            // and adds nothing.
            contentState = ContentState.NETWORK_SUCCESS
            isAnimation = false

            val securities = data.optJSONObject("data")?.optJSONArray("securities") ?: return@httpRequest
            // Results are appended, not cleared, so calling ocr again adds to earlier lists.
            for (i: Int in 0 until securities.length()) {
                // Entries that are not JSON objects are skipped without aborting the loop.
                val security = securities.optJSONObject(i) ?: continue
                val stockCode = security.optString("symbol")
                val stockName = security.optString("name")
                // 鸿蒙上不经过 smartbox 查询股票类型，直接加入列表
                if (!pageData.isOhOs()) {
                    // On this branch nothing is added in the loop; each code and name go to the
                    // callback built by stockTypeCallback.
                    val smartboxModule = acquireModule("KuiklyBridgeSmartboxModule") as TPSmartboxModule
                    smartboxModule.stockTypeByStockCode(stockCode, stockTypeCallback(stockCode, stockName))
                } else {
                    // The same instance goes into both lists, so every stock recognized here
                    // starts out selected.
                    val newItem = ImpoterStockItem(stockCode, stockName)
                    ocrResultList.add(newItem)
                    selectedList.add(newItem)
                }
            }
        }
    }
}
