package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel

/*
 * The revenue list pieces' attrs that no file of the tree holds, written from their callers and
 * siblings: an other-income row (OtherItemRowView) with the other-cell sizes of the list's
 * constants (left padding 30, minimum height 20, vertical padding 2), its name cell as its sibling
 * period cell (OtherItemPeriodTextAttr) without the fixed width, and the list's title as the list
 * view's header draws it.
 */

internal class OtherItemRowAttr(private val view: HKBriefRevenueListView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.minHeight(view.scaleForDensity(20f))
        attr.paddingLeft(30f)
        attr.paddingRight(15f)
        attr.paddingTop(view.scaleForDensity(2f))
        attr.paddingBottom(view.scaleForDensity(2f))
    }
}

internal class OtherItemFirstTextAttr(private val otherItem: HKBriefZYSRItemModel, private val view: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text(otherItem.itemsName ?: "")
        it.fontSize(view.scaleLimitedGear5(12f))
        it.color(view.revenueOtherDetailColor())
        it.flex(1f)
    }
}

internal class RevenueTitleTextAttr(private val view: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("主营构成 (元)")
        it.fontSize(view.scaleLimitedGear5(16f))
        it.fontWeight500()
        it.color(view.theme.heavyGray)
    }
}
