/*
 * Demo pager that reads a stock code and an ETF depth tab model from its launch parameters, then
 * swaps in a freshly parsed model whenever a "DATA_EVENT" pager event arrives. Its body paints the
 * theme's content-layer background and lays out a column whose event handler forwards each payload
 * to the bridge frame-change module.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.module.TPFrameDidChangedModule

internal class StockDetailTabDemoPage : BasePager() {
    private var stockCode by a(ObservableThreadSafetyMode.a(), "")
    private var data by a<EtfDepthTabModel?>(ObservableThreadSafetyMode.a(), null)

    override fun created() {
        super.created()
        // A launch without a "stockCode" parameter leaves the code as the empty string.
        stockCode = pagerData.params.optString("stockCode", "")
        data = EtfDepthTabModel.parseEtfDepthTab(pagerData.params)
    }

    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        super.onPagerEvent(pagerEvent, eventData)
        // Other events only reach the base pager, and the current model stays in place.
        if (pagerEvent == "DATA_EVENT") {
            data = EtfDepthTabModel.parseEtfDepthTab(eventData)
        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            // 初始化面板的背景色
            attr {
                backgroundColor(theme.contentLayer)
            }

            View {
                attr {
                    flexDirectionColumn()
                }
                event {
                    a {
                        // The module is looked up by its registered name on every event, and the
                        // handler's argument is passed on unchanged.
                        acquireModule<TPFrameDidChangedModule>("KuiklyBridgeFrameDidChangeModule").frameDidChanged(it)
                    }
                }

                View { }
            }
        }
    }
}
