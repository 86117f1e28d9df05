/*
 * Styles the collapse label at scaled size 12, in the same color the icon uses, so both read as
 * one control.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ExpandBarTextAttr(private val view: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("全部收起")
        it.fontSize(view.scaleLimitedGear5(12f))
        it.color(view.revenueOtherTextColor())
    }
}
