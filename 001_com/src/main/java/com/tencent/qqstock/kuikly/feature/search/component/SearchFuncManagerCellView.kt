/*
 * Renders one search-result row from the manager record held in the view's attr. The row shows a
 * round avatar, the name, a fixed tenure label with its value, an optional row of up to two
 * fund-name chips, and a thin divider along the bottom. createAttr and createEvent forward to
 * createSearchAttr and createSearchEvent. body reads the record through attrOf field by field, so
 * a null manager or a null field only leaves that attribute unset. Callers add the row with
 * searchFuncManagerCell and set manager in its init block.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchFuncManagerCellView: QSBaseComposeView<SearchFuncManagerCellViewAttr, SearchFuncManagerCellViewEvent>() {

    companion object {
        /**
         * Casts the base attr back to this view's attr type. The cast holds because createAttr
         * returns a SearchFuncManagerCellViewAttr, and body uses this wherever manager is read.
         */
        @JvmStatic
        fun attrOf(view: SearchFuncManagerCellView): SearchFuncManagerCellViewAttr = view.attr as SearchFuncManagerCellViewAttr
    }

    /**
     * The framework gets its event object here, and this just forwards to createSearchEvent, which
     * returns a new event on each call.
     */
    override fun createEvent(): SearchFuncManagerCellViewEvent {
        return createSearchEvent()
    }
    fun createSearchEvent(): SearchFuncManagerCellViewEvent {
        return SearchFuncManagerCellViewEvent()
    }

    /**
     * Same forwarding as createEvent, and this is the object that attrOf later casts.
     */
    override fun createAttr(): SearchFuncManagerCellViewAttr {
        return createSearchAttr()
    }
    fun createSearchAttr(): SearchFuncManagerCellViewAttr {
        return SearchFuncManagerCellViewAttr()
    }



    override fun body(): ViewBuilder {
        // Inside the builder lambdas this refers to the child being configured, so theme, scaling
        // and attrOf all go through ctx.
        val ctx = this
        return {
            attr {
                // The 15 horizontal padding matches the divider's left and right insets below, so
                // the line spans exactly the content width.
                paddingLeft(ctx.scaleForDensity(15f))
                paddingRight(ctx.scaleForDensity(15f))
                flexDirectionRow()
                backgroundColor(ctx.theme.contentLayer)
            }

            // 头像
            addImage {
                attr {
                    alignSelfCenter()
                    // A 40 by 40 box with a 20 radius is a circle, since the radius is half the
                    // side; with a null avatar no src is set and only the empty box remains.
                    size(ctx.scaleForDensity(40f), ctx.scaleForDensity(40f))
                    attrOf(ctx).manager?.avatar?.let { src(it)  }
                    borderRadius(ctx.scaleForDensity(20f))
                }

            }

            // 空格
            View {
                attr {
                    width(ctx.scaleForDensity(12f))
                }
            }

            // 基金经理名称
            View {
                attr {
                    // flex 1 gives this column all width left after the two 15 paddings, the 40
                    // avatar and the 12 spacer.
                    flex(1f)
                    alignSelfCenter()
                    flexDirectionColumn()
                }
                // 基金经理名称 + 累计从业时长
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }

                    // 名字
                    addText {
                        attr {
                            // Each manager field is applied only when non-null, so a null manager
                            // leaves this text unset rather than showing a placeholder.
                            attrOf(ctx).manager?.name?.let { text(it) }
                            color(ctx.theme.heavyGray)
                            fontSize(ctx.scaleForDensity(16f))
                        }
                    }

                    // 空格
                    View {
                        attr {
                            width(ctx.scaleForDensity(12f))
                        }
                    }

                    // "累计从业"
                    addText {
                        attr {
                            text("累计从业")
                            fontSize(ctx.scaleForDensity(12f))
                            color(ctx.theme.lightGray)
                        }
                    }

                    // 空格
                    View {
                        attr {
                            width(ctx.scaleForDensity(8f))
                        }
                    }

                    // 从业时长
                    addText {
                        attr {
                            attrOf(ctx).manager?.ljcysj?.let { text(it) }
                            fontSize(ctx.scaleForView(12f))
                            color(ctx.theme.heavyGray)
                        }
                    }
                }

                // The chip row and its 6 spacer are skipped entirely when fund is null or empty,
                // which makes rows without funds shorter.
                attrOf(ctx).manager?.fund?.let { fund ->
                    if (fund.isNotEmpty()) {
                        // 空格
                        View {
                            attr {
                                height(ctx.scaleForDensity(6f))
                            }
                        }

                        // 管理基金名称
                        View {
                            attr {
                                alignSelfStretch()
                                flexDirectionRow()
                            }

                            // Two chips are always built with flex 1 each, so they split the width
                            // equally whatever the list size. With one fund, chip one shows
                            // fund[0] at half width and chip two stays blank; with three funds
                            // only the first two appear.
                            attrOf(ctx).manager?.fund?.let {
                                // 基金一
                                View {
                                    attr {
                                        flex(1f)
                                        flexDirectionRow()
                                        borderRadius(ctx.scaleForDensity(4f))
                                        paddingTop(ctx.scaleForDensity(4f))
                                        paddingBottom(ctx.scaleForDensity(4f))
                                        paddingLeft(ctx.scaleForDensity(8f))
                                        paddingRight(ctx.scaleForDensity(8f))
                                        // card marks a filled chip, while contentLayer matches the
                                        // row background set at the top, so an unfilled chip
                                        // blends in.
                                        if (it.isNotEmpty()) {
                                            backgroundColor(ctx.theme.card)
                                        } else {
                                            backgroundColor(ctx.theme.contentLayer)
                                        }
                                    }
                                    if (it.isNotEmpty()) {
                                        addText {
                                            attr {
                                                // lines(1) keeps a long fund name to one line, so
                                                // both chips keep the same height.
                                                lines(1)
                                                flex(1f)
                                                fontSize(ctx.scaleForView(12f))
                                                color(ctx.theme.lightGray)
                                                textAlignCenter() // 文字居中
                                                // The inner it is the jjjc string, shadowing the
                                                // fund list; a null jjjc leaves the chip without
                                                // text.
                                                it[0].jjjc?.let { text(it) }
                                            }
                                        }
                                    }

                                }

                                // 横向空格
                                View {
                                    attr {
                                        width(ctx.scaleForDensity(4f))
                                    }
                                }

                                // 基金二
                                View {
                                    attr {
                                        flex(1f)
                                        flexDirectionRow()
                                        borderRadius(ctx.scaleForDensity(4f))
                                        paddingTop(ctx.scaleForDensity(4f))
                                        paddingBottom(ctx.scaleForDensity(4f))
                                        paddingLeft(ctx.scaleForDensity(8f))
                                        paddingRight(ctx.scaleForDensity(8f))
                                        // Chip two is filled only when a second entry exists, and
                                        // index 1 is read only under this same check, so a
                                        // one-item list is never read past its end.
                                        if (it.size >= 2) {
                                            backgroundColor(ctx.theme.card)
                                        } else {
                                            backgroundColor(ctx.theme.contentLayer)
                                        }
                                    }
                                    if (it.size >= 2) {
                                        addText {
                                            attr {
                                                lines(1)
                                                flex(1f)
                                                fontSize(ctx.scaleForView(12f))
                                                color(ctx.theme.lightGray)
                                                textAlignCenter() // 文字居中
                                                it[1].jjjc?.let { text(it) }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

            }

            // 底部分隔线
            View {
                attr {
                    // Absolute positioning takes the divider out of the row's flex flow, so it
                    // overlays the bottom edge, 0.5 up and 0.5 tall, instead of taking space
                    // beside the content.
                    positionAbsolute()
                    left(ctx.scaleForDensity(15f))
                    right(ctx.scaleForDensity(15f))
                    bottom(ctx.scaleForDensity(0.5f))
                    height(ctx.scaleForDensity(0.5f))
                    backgroundColor(ctx.theme.lightDivider)
                }
            }
        }

    }
}

/**
 * Adds a new cell as a child of this container and runs init on it; that is where a caller sets
 * attr fields such as manager.
 */
internal fun ViewContainer<*, *>.searchFuncManagerCell(init: SearchFuncManagerCellView.() -> Unit) {
    addChild(SearchFuncManagerCellView(), init)
}
