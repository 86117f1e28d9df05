/*
 * Styles the tracking-index value and builds its text from name and peTTM.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class TradeIndexValueAttr(
    private val ctx: ETFDepthBaseInfoView,
    private val trackingIndex: EtfDepthTabModel.TradeIndex,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(ctx.scaleWithGear3(14f))
        attr.color(ctx.theme.heavyGray)
        // name 非空 + peTTM 非空串时显示 "name(市盈率peTTM)"，否则显示 name / "--"
        if (trackingIndex.name != null && trackingIndex.peTTM != null && trackingIndex.peTTM!!.isNotEmpty()) {
            // For example, name "X" and peTTM "15.2" give "X(市盈率15.2)". peTTM is concatenated
            // without formatting.
            attr.text(trackingIndex.name + "(市盈率" + trackingIndex.peTTM + ")")
        } else {
            // Reached when name is null or peTTM is null or empty. A null name gives "--" even
            // when peTTM is set, and an empty name is shown as is.
            attr.text(trackingIndex.name ?: "--")
        }
    }
}
