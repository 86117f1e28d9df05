/*
 * Drives the stock-import result page for a photographed list. On creation it takes a base64 image
 * from the cache entry keyed by imageId, or else from the page params, and starts a repeating
 * 3-second timer that raises waittingIndex. ocr posts the image to a server endpoint. It then sets
 * contentState to a failure or server-error state, or fills both result lists and sets
 * NETWORK_SUCCESS. body reacts to isAnimation and contentState to pick what appears under the
 * navigation bar.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Div
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.common.ext.showToast
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.module.TPCacheModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPSmartboxModule

class ImporterResultPage : BasePager() {
    override var preferSkinMode: SkinMode = SkinMode.Light

    /**
     * Holds a PNG data URI built from the raw base64 text, and stays empty when no image was
     * found.
     */
    var base64Image by observable("")
        private set
    var contentState by observable(ContentState.IMAGE)

    /**
     * 识别结果列表
     */
    var ocrResultList by observableList<ImpoterStockItem>()
        private set

    /**
     * 选中的结果列表
     */
    var selectedList by observableList<ImpoterStockItem>()
        private set

    var isAnimation by observable(false)

    /**
     * 等待的时间
     */
    var waittingIndex by observable(0)
        private set

    /**
     * Each callback schedules the next one, and no stop condition appears in this code, so the
     * count keeps rising for the page's life.
     */
    private fun starWaitingTimer() {
        setTimeout(3000) {
            this.waittingIndex++
            starWaitingTimer()
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(Color.WHITE)
            }
            NavigationBarView {
                ResultNavBar(ctx)(this)
            }
            Div {
                attr {
                    flex(1f)
                }
            }
            // The branch is empty, so nothing renders here while isAnimation is true.
            vif({ ctx.isAnimation }) {
            }
            // When the state is NETWORK_SUCCESS and no animation runs, neither branch matches, so
            // this area stays empty.
            velseif({ ctx.contentState != ContentState.NETWORK_SUCCESS }) {
                vif(ImporterResultPageErrorCheck(ctx), ImporterResultPageBody7(ctx))
            }
        }
    }

    override fun created() {
        super.created()
        var image = pagerData.params.optString("image")
        var imageId = pagerData.params.optInt("imageId")
        var imageObj = (acquireModule<TPCacheModule>("KuiklyBridgeCacheModule"))
            .objectForKey(imageId.toString())
        // A cached image takes priority over the params string, and its entry is removed so it is
        // read only once.
        if (imageObj.isEmpty() == false) {
            image = (imageObj)
            (acquireModule<TPCacheModule>("KuiklyBridgeCacheModule")).removeObjectForKey(imageId.toString())
        }
        if (image.isEmpty() == false) {
            base64Image = "data:image/png;base64,${image}"
        }
        starWaitingTimer()
    }

    fun ocr(base64: String) {
        val body = JSONObject().apply {
            put("image_base64", base64)
        }
        val header = JSONObject().apply {
            put("Content-Type", "application/json")
        }
        (acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")).httpRequest(
            "https://proxy.stocks.example/cgi/cgi-bin/api/basicCgi/extract_securities",
            true,
            null,
            body,
            header,
            30
        ) { response, isoSuccess, _ ->
            if (isoSuccess.not()) {
                this.showToast("网络问题，请稍后再试")
                contentState = ContentState.NETWORK_FAILED
                isAnimation = false
                return@httpRequest
            }
            // A reply that arrives but carries a nonzero code is handled as a server error,
            // separate from a transport failure.
            if (response.optInt("code") != 0) {
                this.showToast("服务器异常，请稍后再试")
                contentState = ContentState.SERVER_ERROR
                isAnimation = false
                return@httpRequest
            }
            // When data or securities is missing, the apply block is skipped, so contentState and
            // isAnimation stay unchanged.
            val listArray = response.optJSONObject("data")?.optJSONArray("securities")
            listArray?.apply {
                0.until(listArray.length()).forEach {
                    (listArray.optJSONObject(it))?.apply {
                        val code = optString("symbol")
                        val name = optString("name")
                        when {
                            // On this platform items are added at once. Elsewhere they are added
                            // inside the lookup callback, whose result is ignored.
                            pageData.isOhOs() -> {
                                val item = ImpoterStockItem(code, name)
                                ocrResultList.add(item)
                                selectedList.add(item)
                            }
                            else -> {
                                (acquireModule<TPSmartboxModule>("KuiklyBridgeSmartboxModule")).stockTypeByStockCode(
                                    code
                                ) { _ ->
                                    val item = ImpoterStockItem(code, name)
                                    ocrResultList.add(item)
                                    selectedList.add(item)
                                }
                            }
                        }
                    }
                }
                // This runs right after the loop, so items added by later callbacks may appear
                // after the state is already NETWORK_SUCCESS. An empty array still counts as
                // success.
                contentState = ContentState.NETWORK_SUCCESS
                isAnimation = false
            }
        }
    }
}
