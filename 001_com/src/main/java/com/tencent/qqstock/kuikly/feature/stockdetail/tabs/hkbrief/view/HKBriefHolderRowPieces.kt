package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/*
 * The holder pieces' attrs and label that no file of the tree holds, written from their callers
 * and the sibling pieces: the holding section (HKBriefHoldingSection) stacks its two rows as the
 * US holder's HoldingSectionAttr; the institution-count row (HKBriefHoldingRow) is laid out as its
 * sibling share-count row (HKBriefHoldingShareRowAttr), its label names the count its value shows
 * ("--家"), as the US holder's count row does (机构数); the tooltip's institution row (HKBriefJgsRow)
 * is laid out and labelled as its sibling price row (HKBriefPriceRowAttr, HKBriefPriceLabelAttr).
 */

internal class HKBriefHoldingSectionAttr(private val ctx: HKBriefStockHolderView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.marginTop(ctx.scaleForDensity(4f))
    }
}

internal object HKBriefHoldingRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentFlexEnd()
        attr.flex(1f)
    }
}

internal class HKBriefHoldingLabelAttr(private val ctx: HKBriefStockHolderView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("机构数")
        attr.fontSize(ctx.scaleForDensity(12.0f))
        attr.color(ctx.theme.lightGray)
    }
}

internal class HKBriefJgsRowAttr(private val view: HKBriefStockHolderView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.alignSelfStretch()
        attr.marginTop(view.scaleIntForDensity(2))
    }
}

internal class HKBriefJgsLabelText(private val view: HKBriefStockHolderView) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr {
            text("机构数")
            fontSize(view.scaleLimitedGear5(10F))
            color(view.theme.lightGray)
            flex(1.0f)
        }
    }
}
