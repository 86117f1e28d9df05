/*
 * Configures the text view for one row's plan column, showing the model's formatted plan on one
 * heavy-gray line. The cell has no fixed width and stretches instead.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefDividentModel

/**
 * 分红方案单元格 — flex 占剩余空间
 */
internal class BjFenhongPlanCell(
    private val item: BJBriefDividentModel,
    private val page: QSStockDetailBJBriefTabPage
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            text(item.getFormattedPlan())
            fontSize(page.scaleLimitedGear5(14f))
            color(page.theme.heavyGray)
            // With flex(1f) the cell takes the row width left over by its siblings. The 5 left
            // margin matches the 方案 header's settings in BjFenhongSectionContent, so the text
            // lines up with it.
            flex(1f)
            marginLeft(page.scaleForDensity(5f))
            lines(1)
        }
    }
}
