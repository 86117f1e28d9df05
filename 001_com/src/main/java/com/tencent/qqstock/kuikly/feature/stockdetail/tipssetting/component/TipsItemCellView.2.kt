package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.view.QSImage
import com.tencent.qqstock.kuikly.base.view.QSText

/**
 * Stock row cell showing name, market badge and code, with an edit action at the far right.
 */
class TipsItemCellView : QSBaseComposeView() {
    /**
     * attrOf and eventOf cast to the types returned here, so returning any other type makes those
     * casts throw.
     */
    override fun createAttr() = newAttr()
    override fun createEvent() = newEvent()

    fun newAttr(): TipsItemCellAttr = TipsItemCellAttr()
    fun newEvent(): TipsItemCellEvent = TipsItemCellEvent()

    override fun body(): ViewBuilder = {
        View {
            attr(CellColumnAttr(this@TipsItemCellView))
            View {
                attr(CellPaddingAttr(this@TipsItemCellView))
                View {
                    attr(CellRowAttr)
                    QSText(CellNameText(this@TipsItemCellView))
                    QSImage(CellStockImage(this@TipsItemCellView))
                    QSText(CellCodeText(this@TipsItemCellView))
                    // Spacer pushing the edit button to the right edge
                    View(CellFlexView)
                    QSText(CellEditText(this@TipsItemCellView))
                }
            }
        }
    }

    companion object {
        // Typed access to the view's attr and event for the cell's builder classes
        fun attrOf(view: TipsItemCellView): TipsItemCellAttr = view.attr as TipsItemCellAttr
        fun eventOf(view: TipsItemCellView): TipsItemCellEvent = view.event as TipsItemCellEvent
    }
}
