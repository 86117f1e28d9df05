/*
 * Builds a tappable row that shows a themed text label after an 8-unit leading gap. Tapping it
 * routes to a page through RouterJumpUtil with a JSON parameter object, then records a custom
 * report event. The HotStocksView passed in supplies the pager, module lookup, theme and scaling
 * helpers, while the DivView handed to invoke is the container being filled.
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

internal class HotStocksFansItem(private val view: HotStocksView) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
        }
        view.event {
            click {
                RouterJumpUtil.jumpTo(
                    ctx = this@HotStocksFansItem.view.pager,
                    url = "qqstock://SHY",
                    params = JSONObject().apply {
                        put("p_key", "com.tencent.shy.message")
                        put("p_url", "/index?componment=FansList")
                    }
                )
                (this@HotStocksFansItem.view.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                    .trackCustomEvent("jichu.sousuoye.user.click")
            }
        }
        view.View {
            attr { width(this@HotStocksFansItem.view.scaleForDensity(8f)) }
        }
        view.addText {
            attr {
                text("股友")
                fontSize(this@HotStocksFansItem.view.scaleLimitedGear3(14f))
                color(this@HotStocksFansItem.view.theme.primary)
            }
        }
    }
}
