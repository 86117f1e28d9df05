/*
 * Styles the trade-count title with a scaled 12f size and the owner theme's lightGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class TradeCountLabelAttr(
    private val owner: FenjiaSummaryHeaderView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // Uses the same flag test as DailyVolumeLabelAttr: either flag selects 竞价成交笔数, otherwise
        // 总成交笔数.
        attr.text(if (owner.attr.isHSGP_A_KCB || owner.attr.isHSGP_A_CYB) "竞价成交笔数" else "总成交笔数")
        attr.fontSize(owner.scaleForView(12f))
        attr.color(owner.theme.lightGray)
    }

}
