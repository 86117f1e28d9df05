package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.qqstock.kuikly.widget.basic.qsText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class SelectorAnchorBuilder(private val view: HKBriefRevenueListView) : (QSSelectorAnchorView) -> Unit {

    /**
     * Order matters: the date text is added before the arrow, and the row shows them left to
     * right.
     */
    override fun invoke(anchor: QSSelectorAnchorView) {
        // ref is a member extension, so the anchor has to be the implicit receiver
        with(anchor) { ref(SelectorRefBinder(this@SelectorAnchorBuilder.view)) }
        anchor.attr(SelectorAnchorAttr)
        anchor.event(SelectorEventBinder(view))

        // 日期文本
        anchor.qsText { DateTextBuilder(this@SelectorAnchorBuilder.view)(this) }

        // 下拉箭头
        anchor.qsText { ArrowIconBuilder(this@SelectorAnchorBuilder.view)(this) }
    }
}
