package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Stock row cell showing name, market badge and code, with an edit action at the far right.
 */
class TipsItemCellView : QSBaseComposeView<TipsItemCellAttr, TipsItemCellEvent>() {
    /**
     * attrOf and eventOf cast to the types returned here, so returning any other type makes those
     * casts throw.
     */
    override fun createAttr() = newAttr()
    override fun createEvent() = newEvent()

    fun newAttr(): TipsItemCellAttr = TipsItemCellAttr()
    fun newEvent(): TipsItemCellEvent = TipsItemCellEvent()

    override fun body(): ViewBuilder {
        // Inside the builder lambdas, this refers to the view being built, so the cell is captured
        // here to reach theme and its attr.
        val ctx = this
        return {
            View {
                attr(CellColumnAttr(ctx))
                // Header: the name, badge, code, edit and delete row over the price and change row
                View(ItemContentView(ctx))
                // The hairline under the header, when alerts follow (VifBlock's div takes the cell's DividerAttr)
                vif(HasItemsCondition(ctx), VifBlock(ctx))

                // Content
                vif(HasItemsCondition(ctx)) {
                    View {
                        attr {
                            flexDirectionColumn()
                        }
                        // Collapsed lists show only the first three items
                        (if (ctx.attr.enableExpand && !ctx.attr.expand) {
                            ctx.attr.itemList.take(3)
                        } else {
                            ctx.attr.itemList
                        }).forEachIndexed { index, item ->
                            View(ItemRow(ctx, index, item))
                        }

                        // Expand
                        vif(EnableExpandCondition(ctx)) {
                            View {
                                attr(ExpandRowAttr(ctx))
                                event(ExpandEvent(ctx))
                                addText(init = ExpandIconText(ctx))
                            }
                        }

                        View {
                            attr {
                                height(ctx.scaleForDensity(6f))
                                backgroundColor(ctx.theme.contentLayer)
                            }
                        }
                    }
                }

                // Padding
                View {
                    // This uses the page background colour, unlike the content-coloured spacer
                    // above, so it shows as a gap between cells.
                    attr {
                        height(ctx.scaleForDensity(6f))
                        backgroundColor(ctx.theme.background)
                    }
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

/** The cell under the DSL name the tips list's loop calls. */
internal fun com.tencent.kuikly.core.base.ViewContainer<*, *>.TipsItemCellView(init: TipsItemCellView.() -> Unit) {
    addChild(TipsItemCellView(), init)
}
