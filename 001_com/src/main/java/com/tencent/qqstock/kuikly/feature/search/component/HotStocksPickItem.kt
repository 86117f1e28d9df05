/*
 * Builds the same kind of clickable row as the fans entry, with its own route, path parameter,
 * report event and label. It pads the label with 8-unit gaps on both sides and draws a divider on
 * the right edge. The HotStocksView supplies the pager, module lookup, theme and density scaling,
 * and the DivView passed to invoke is the row being filled.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HotStocksPickItem(private val view: HotStocksView) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
        }
        view.event {
            click {
                RouterJumpUtil.jumpTo(
                    ctx = this@HotStocksPickItem.view.pager,
                    url = "qqstock://GotoAppLocation",
                    params = JSONObject().apply {
                        put("path", "hangqing/xuangu")
                    }
                )
                (this@HotStocksPickItem.view.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                    .trackCustomEvent("base.search.xg.click")
            }
        }
        view.View {
            attr { width(this@HotStocksPickItem.view.scaleForDensity(8f)) }
        }
        view.addText {
            attr {
                text("选股")
                fontSize(this@HotStocksPickItem.view.scaleLimitedGear3(14f))
                color(this@HotStocksPickItem.view.theme.primary)
            }
        }
        // The trailing gap mirrors the leading one, so the label sits clear of the divider.
        view.View {
            attr { width(this@HotStocksPickItem.view.scaleForDensity(8f)) }
        }
        // Thin vertical divider along the right edge
        view.View {
            attr {
                // Absolute positioning keeps the divider out of the row's flex flow, so it adds no
                // width. Pinning top and bottom to 0 stretches it to the full row height, and its
                // 0.5 width is not density-scaled.
                positionAbsolute()
                top(0f)
                right(0f)
                bottom(0f)
                width(0.5f)
                backgroundColor(this@HotStocksPickItem.view.theme.lightDivider)
            }
        }
    }
}
