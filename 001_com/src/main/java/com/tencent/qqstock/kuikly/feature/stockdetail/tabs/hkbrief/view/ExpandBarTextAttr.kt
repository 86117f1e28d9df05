package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.g

internal class ExpandBarTextAttr(private val view: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // The label is always collapse-all, since this bar only sets expanded to false.
        it.text("全部收起")
        it.fontSize(g(view, 12f))
        it.color(view.revenueOtherTextColor())
    }
}
