/*
 * Renders a column header whose title is followed, for sortable configs only, by two stacked icon
 * glyphs tinted by the current sort type. A click advances the config's sortType through
 * unusualNext, derives selected from whether the result differs from NORMAL, and hands the mutated
 * config to sortTypeChanged. Every read goes through the attrOf and eventOf casts of the objects
 * built by newAttr and newEvent.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.widget.basic.addText

class QSSortItemView : QSBaseComposeView<CStockSortItemViewAttr, CStockSortItemViewEvent>() {

    companion object {
        /**
         * The unchecked cast succeeds because createAttr returns newAttr's result; a newAttr
         * returning another type would throw ClassCastException here.
         */
        fun QSSortItemView.attrOf(): CStockSortItemViewAttr = attr as CStockSortItemViewAttr
        fun QSSortItemView.eventOf(): CStockSortItemViewEvent = event as CStockSortItemViewEvent
    }

    override fun createAttr(): CStockSortItemViewAttr {
        return newAttr()
    }

    override fun createEvent(): CStockSortItemViewEvent {
        return newEvent()
    }

    open fun newEvent(): CStockSortItemViewEvent = CStockSortItemViewEvent()

    open fun newAttr(): CStockSortItemViewAttr = CStockSortItemViewAttr()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Keeps a reference to the view, because inside the returned lambda the receiver is the
        // container, not this view.
        val ctx = this
        return {
            attr {
                flexDirectionRow()
                justifyContentFlexEnd()
            }
            event {
                click {
                    if (ctx.attrOf().config.sortable) {
                        // The shared config object is changed in place, so the caller's reference
                        // sees the new sortType too.
                        ctx.attrOf().config.sortType = ctx.attrOf().config.sortType.unusualNext()
                        // For example, if unusualNext yields NORMAL, selected becomes false and
                        // the title color falls back to lightGray.
                        ctx.attrOf().config.selected = ctx.attrOf().config.sortType != QSSortType.NORMAL
                        // When no listener is set, the safe call skips notification but the config
                        // keeps its changes.
                        ctx.eventOf().sortTypeChanged?.invoke(ctx.attrOf().config)
                    }
                }
            }

            View{
                attr {
                    flexDirectionRow()
                    justifyContentFlexEnd()
                    alignSelfCenter()
                }

                addText {
                    attr {
                        alignSelfCenter()
                        text(ctx.attrOf().config.title)
                        // The title tint follows selected, not sortType directly.
                        color(if (ctx.attrOf().config.selected) ctx.theme.primary else ctx.theme.lightGray)
                        fontSize(ctx.scaleLimitedGear3(13f))
                    }
                }
            }

            // Sort arrows are shown only for sortable columns
            if (ctx.attrOf().config.sortable) {
                // Fixed two-unit gap between the title and the glyph column.
                View {
                    attr {
                        width(2f)
                    }
                }

                View {
                    attr {
                        width(8f)

                        flexDirectionColumn()
                        alignSelfCenter()
                    }

                    addText {
                        attr {
                            text("\uE602")
                            fontFamily("QQStockIcon")
                            fontSize(5f)
                            // At NORMAL neither glyph matches, so both show lightGray.
                            color(if (ctx.attrOf().config.sortType == QSSortType.ASC) ctx.theme.primary else ctx.theme.lightGray)
                        }
                    }

                    // One-unit vertical gap between the two glyphs.
                    View{
                        attr {
                            height(1f)
                        }
                    }

                    addText {
                        attr {
                            text("\uE601")
                            fontFamily("QQStockIcon")
                            fontSize(5f)
                            color(if (ctx.attrOf().config.sortType == QSSortType.DESC) ctx.theme.primary else ctx.theme.lightGray)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds a fresh view to this container and applies init to it.
 */
fun ViewContainer<*, *>.QSSortItem(init: QSSortItemView.() -> Unit) {
    addChild(QSSortItemView(), init)
}
