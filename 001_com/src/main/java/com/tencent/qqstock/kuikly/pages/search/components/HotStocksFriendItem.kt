/*
 * Fills a container as a tappable row: an 8-unit spacer, then a themed text label. A tap opens
 * another page through the router, then records a custom report event.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView
/**
 * Implements (DivView) -> Unit, so an instance can be passed wherever a DivView builder lambda is
 * expected. ctx supplies the pager, theme, scaling and modules.
 */
class HotStocksFriendItem(private val ctx: HotStocksView) : (DivView) -> Unit {
    override fun invoke(content: DivView) {
        content.attr {
            flexDirectionRow()
        }

        content.event {
            click {
                // The target page is chosen by the scheme URL together with the p_key and p_url
                // parameters. The jump is issued before the click is tracked.
                RouterJumpUtil.jumpTo(ctx.pager, "qqstock://SHY", JSONObject().apply {
                    put("p_key", "com.tencent.shy.message")
                    put("p_url", "/index?componment=FansList")
                })
                (ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("jichu.sousuoye.user.click")
            }
        }

        content.View {
            attr {
                width(8f)
            }
        }
        content.addText {
            attr {
                text("股友")
                // 14f is a base value: ctx.scaleLimitedGear3 derives the final font size from it.
                fontSize(ctx.scaleLimitedGear3(14f))
                color(ctx.theme.primary)
            }
        }
    }
}
