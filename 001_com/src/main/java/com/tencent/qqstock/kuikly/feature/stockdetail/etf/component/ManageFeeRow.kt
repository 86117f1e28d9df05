/*
 * Fills a div as the management-fee row, with the same label, divider and value layout as the
 * custody row. Here the row attributes come from a TitleRowAttr block and the label from a
 * FeeTitleView block. The value is read from page.subDetailData.runningInterval.manage.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ManageFeeRow(private val page: StockDetailETFSubDetailPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(TitleRowAttr(page))
        val container: ViewContainer<DivAttr, DivEvent> = view
        container.addText(false, FeeTitleView(page))
        // A divider half a scaled unit wide separates the label from the value, and its scaled
        // height of 32 spans the row.
        container.View {
            attr {
                width(page.scaleLimitedGear5(0.5f))         // 分割线
                height(page.scaleLimitedGear5(32f))
                backgroundColor(page.theme.lightDivider2)
            }
        }
        container.addText(false) {
            attr {
                // 从 runningInterval.manage 获取管理费数据
                val manage = page.subDetailData?.runningInterval?.manage?.takeIf { it.isNotEmpty() }
                if (manage != null) {
                    text("${page.trimTailZero(manage)}%(每年)")
                } else {
                    text("--")
                }
                fontSize(page.scaleWithGear5(12f))
                color(page.theme.lightGray)
                marginLeft(page.scaleForDensity(15f))
                flex(1f)
            }
        }
    }
}
