/*
 * Builds the square page's compose column by styling the outer div and adding a header column and
 * a list column. It also adds a round button column that toggles ctx.editorStatus. Each click
 * reports a tracking event, with one name when editing starts and another when it is cancelled.
 * The button's background and icon glyph are chosen from editorStatus.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.qqStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
class SquareComposeColumnBuilder(private val ctx: SquareComposeView): (DivView) -> Unit {
    override fun invoke(column: DivView) {
        column.attr(SquareComposeColumnStyle(ctx))
        Column(column as ViewContainer<DivAttr, DivEvent>, SquareComposeColumnHeader(ctx))

        Column(column) {
            attr(SquareComposeColumnList(ctx))
        }
        Column(column) {
            attr(SquareComposeButtonStyle(ctx))
            event {
                click {
                    // The flag is flipped before the report, so the event name matches the new
                    // state: true means editing has just started.
                    ctx.editorStatus = !ctx.editorStatus
                    if (ctx.editorStatus) { //开始编辑
                        getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ.shouye_guangchang.fatie_dianji")
                    } else { //取消编辑
                        getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ.shouye_guangchang.fatie_dianji_quxiao")
                    }
                }
            }
            View {
                attr {
                    // The button is 50 units scaled for density, and its radius of 25 is half
                    // that, so it is drawn as a circle.
                    width(ctx.scaleForDensity(50f))
                    height(ctx.scaleForDensity(50f))
                    borderRadius(ctx.scaleForDensity(25f))
                    backgroundColor(if (ctx.editorStatus) ctx.theme.value(Color(4293980661),Color(0xFF262E40)) else ctx.theme.primary)
                    allCenter()
                }
                addText {
                    attr {
                        fontFamily(qqStockNewsFamily)
                        // The glyph codes come from the qqStockNewsFamily icon font, and the icon
                        // swaps whenever editorStatus changes.
                        text(if (ctx.editorStatus) "\ue604" else "\ue60f")
                        fontSize(ctx.scaleForDensity(16f))
                        color(Color.e())
                    }
                }
            }
        }
    }

}
