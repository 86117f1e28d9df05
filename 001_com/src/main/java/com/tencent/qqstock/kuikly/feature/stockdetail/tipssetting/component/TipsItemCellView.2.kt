package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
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
                    addText(CellNameText(this@TipsItemCellView))
                    addImage(CellStockImage(this@TipsItemCellView))
                    addText(CellCodeText(this@TipsItemCellView))
                    // Spacer pushing the edit button to the right edge
                    View(CellFlexView)
                    addText(CellEditText(this@TipsItemCellView))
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
