package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * The US holder view's body and the joining pieces its body piece USBriefStockHolderViewBody calls
 * that no file of the tree holds, written from the pieces beside them. holderBody is that body
 * piece; the card is a column on the content layer (StockHolderAttr); the holdings section
 * (StockHolderGudongCondition, StockHolderGudongBody) shows the institutions' row
 * (InstitutionHoldingRowView) above the holding chart (HoldingSectionSizeAttr, the canvas of
 * UsBriefHoldingCanvasAttrSetup and UsBriefHoldingChartDraw) where institution holdings exist; the
 * holder table (StockHolderGdtjBody) shows the two tabs where both exist
 * (USBriefStockHolderViewVifBlock), the header row and a row per holder of the current tab.
 */
internal fun holderBody(view: USBriefStockHolderView): (DivView) -> Unit = USBriefStockHolderViewBody(view)

internal class StockHolderAttr(private val holder: USBriefStockHolderView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(holder.theme.contentLayer)
    }
}

internal class StockHolderGudongCondition(private val holder: USBriefStockHolderView) : () -> Boolean {
    override fun invoke(): Boolean = holder.hasJgcc()
}

internal class StockHolderGudongBody(private val holder: USBriefStockHolderView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr(HoldingSectionAttr)
            View(InstitutionHoldingRowView(holder))
            View {
                attr(HoldingSectionSizeAttr(holder))
                Canvas(UsBriefHoldingCanvasAttrSetup, UsBriefHoldingChartDraw(holder))
            }
        }
    }
}

internal class StockHolderGdtjBody(private val holder: USBriefStockHolderView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr(HoldingSectionAttr)
            vif({ holder.hasCggd() && holder.hasGdfb() }, USBriefStockHolderViewVifBlock(holder))
            View(USBriefStockHolderViewHeaderRow(holder))
            vfor(USBriefStockHolderViewTabList(holder)) { item ->
                View(USBriefStockHolderView_body_1_1_8_1_7_1(holder, item))
            }
        }
    }
}

/** The tabs' container in USBriefStockHolderViewVifBlock: centred in a row, as the HK holder's tabs. */
internal object USBriefStockHolderViewVifAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignSelfCenter()
        attr.marginTop(15f)
    }
}
