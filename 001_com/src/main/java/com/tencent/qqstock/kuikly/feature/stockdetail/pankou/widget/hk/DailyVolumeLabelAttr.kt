/*
 * Styles the volume title with a scaled 12f size and lightGray. The wording depends on two
 * owner.attr flags.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 成交总量标题样式
 */
internal class DailyVolumeLabelAttr(
    private val owner: FenjiaSummaryHeaderView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // Either isHSGP_A_KCB or isHSGP_A_CYB selects 竞价成交总量; otherwise 今日成交总量 is shown.
        attr.text(if (owner.attr.isHSGP_A_KCB || owner.attr.isHSGP_A_CYB) "竞价成交总量" else "今日成交总量")
        attr.fontSize(owner.scaleForView(12f))
        attr.color(owner.theme.lightGray)
    }

}
