/*
 * Builds the same tappable row pattern as the friend entry, but its route goes to an in-app path.
 * The label has an 8-unit spacer on each side, and a hairline divider is overlaid on the right
 * edge. A tap navigates first, then tracks the click through the report module fetched from ctx.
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
class HotStocksXuanguItem(private val ctx: HotStocksView) : (DivView) -> Unit {
    override fun invoke(content: DivView) {
        content.attr {
            flexDirectionRow()
        }

        content.event {
            click {
                // The destination is given only by the path parameter passed with the
                // GotoAppLocation route.
                RouterJumpUtil.jumpTo(ctx.pager, "qqstock://GotoAppLocation", JSONObject().apply { put("path", "hangqing/xuangu") })
                (ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("base.search.xg.click")
            }
        }

        content.View {
            attr {
                width(8f)
            }
        }
        content.addText {
            attr {
                text("选股")
                fontSize(ctx.scaleLimitedGear3(14f))
                color(ctx.theme.primary)
            }
        }
        // This trailing spacer keeps the label clear of the divider drawn at the right edge.
        content.View {
            attr {
                width(8f)
            }
        }
        // Thin vertical divider along the right edge
        content.View {
            attr {
                // Absolute positioning takes the divider out of the row flow, so it does not shift
                // the spacers or the label. Setting top and bottom to 0 stretches it to the item's
                // full height.
                positionAbsolute()
                top(0f)
                right(0f)
                bottom(0f)
                width(0.5f)
                backgroundColor(ctx.theme.lightDivider)
            }
        }
    }
}
