/*
 * Builds one search-result cell for a strategy item. It is a padded flex row: a left text column
 * (bold plate name, a reason of up to two lines, then module name and rank) and an optional image
 * on the right, with a thin divider pinned to the bottom. Every value is read from
 * strategy.extraInfo on the view's attr when body runs. A null field leaves out only its own
 * views. The SearchPicking06Cell extension adds a new instance as a child and runs the caller's
 * init block on it.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 左侧：板块名称(粗) + 原因 + 模块名称·排名
 * 右侧：90x60 板块图片（有图片地址时显示）
 */
internal class SearchPicking06CellView : QSBaseComposeView<SearchPicking06CellViewAttr, SearchPicking06CellViewEvent>() {

    override fun createAttr(): SearchPicking06CellViewAttr {
        return newAttr()
    }

    override fun createEvent(): SearchPicking06CellViewEvent {
        return newEvent()
    }

    fun newEvent(): SearchPicking06CellViewEvent {
        return SearchPicking06CellViewEvent()
    }

    fun newAttr(): SearchPicking06CellViewAttr {
        return SearchPicking06CellViewAttr()
    }

    /**
     * The attr is read through ctx because inside the returned lambda the receiver is the
     * ViewContainer being built, not this view.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            attr {
                backgroundColor(theme.contentLayer)
                paddingLeft(scaleForDensity(15f))
                paddingRight(scaleForDensity(15f))
                paddingTop(scaleForDensity(14f))
                paddingBottom(scaleForDensity(14f))
                flexDirectionRow()
            }
            // 左侧文字区
            View {
                attr {
                    // flex(1f) gives the text column all the width left over after the optional
                    // spacer and 90-wide image, so long text is limited by its line counts instead
                    // of pushing the image off the row.
                    flex(1f)
                }
                // 板块名称（粗体）- 支持关键词高亮
                val plateName = ctx.getViewAttr().strategy?.extraInfo?.plateName
                // The spacer below is added whether or not this name exists, so a missing name
                // still leaves a 10-unit gap at the top of the column.
                if (plateName != null) {
                    SearchResultMultiHighlightText {
                        attr {
                            title = plateName
                            // matchedWord is passed through as is and may be null.
                            hitWord = ctx.getViewAttr().strategy?.matchedWord
                            lines = 1
                            fontSize = 16f
                            normalColor = theme.heavyGray
                            fontWeight = TextFontWeight.BOLD
                            accessibility("stock_pick_search_strategy_content_text")
                            debugName("stock_pick_search_strategy_content_text")
                        }
                    }
                }

                // 间距
                View {
                    attr { height(scaleForDensity(10f)) }
                }

                // 原因描述 - 支持关键词高亮
                val reason = ctx.getViewAttr().strategy?.extraInfo?.reason
                if (reason != null) {
                    SearchResultMultiHighlightText {
                        attr {
                            title = reason
                            hitWord = ctx.getViewAttr().strategy?.matchedWord
                            lines = 2
                            lineSpace = 4f
                            fontSize = 15f
                            normalColor = theme.heavyGray
                        }
                    }
                }

                // 间距
                View {
                    attr { height(scaleForDensity(10f)) }
                }

                // 模块名称 · 排名
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentFlexStart()
                        alignItemsCenter()
                    }
                    val moduleName = ctx.getViewAttr().strategy?.extraInfo?.moduleName
                    // If moduleName is null but the rank pair exists, the 16-wide spacer still
                    // comes first, so the rank text starts indented.
                    if (moduleName != null) {
                        addText {
                            attr {
                                text(moduleName)
                                fontSize(scaleLimitedGear3(14f))
                                color(theme.lightGray)
                                lines(1)
                            }
                        }
                    }
                    val rank = ctx.getViewAttr().strategy?.extraInfo?.rank
                    val rankTotal = ctx.getViewAttr().strategy?.extraInfo?.rankTotal
                    // Rank is shown only when both numbers are present; for rank 3 and rankTotal
                    // 50 the text reads "排名 3/50".
                    if (rank != null && rankTotal != null) {
                        View {
                            attr { width(scaleForDensity(16f)) }
                        }
                        addText {
                            attr {
                                text("排名 $rank/$rankTotal")
                                fontSize(scaleLimitedGear3(14f))
                                color(theme.lightGray)
                                lines(1)
                            }
                        }
                    }
                }
            }
            val plateImgUrl = ctx.getViewAttr().strategy?.extraInfo?.plateImgUrl
            // Only null hides the spacer and image. An empty URL string still adds both views.
            if (plateImgUrl != null) {
                // 间距
                View {
                    attr { width(scaleForDensity(8f)) }
                }
                // 右侧板块图片
                View {
                    attr {
                        alignSelfCenter()
                        backgroundColor(theme.card)
                        borderRadius(scaleForDensity(4f))
                        justifyContentCenter()
                    }
                    // replace substitutes every occurrence of the placeholder with the word
                    // theme.value picks. A URL without the placeholder is used unchanged.
                    addImage {
                        attr {
                            alignSelfCenter()
                            // 按主题替换图片地址中的占位符
                            src(plateImgUrl.replace("{{display_pattern}}",
                                theme.value("white", "black")))
                            // The image keeps a fixed 90x60 size scaled for density, and the
                            // card-colored container behind it is centered vertically in the row.
                            size(scaleForDensity(90f), scaleForDensity(60f))
                        }
                    }
                }
            }
            // 底部分割线
            View {
                attr {
                    // Absolute positioning keeps the divider out of the row's flex layout. Its
                    // left and right insets of 15 match the cell's horizontal padding, and it sits
                    // 0.5 above the bottom edge.
                    positionAbsolute()
                    left(scaleForDensity(15f))
                    right(scaleForDensity(15f))
                    bottom(scaleForDensity(0.5f))
                    height(scaleForDensity(0.5f))
                    backgroundColor(theme.lightDivider)
                }
            }
        }
    }

}

internal fun ViewContainer<*, *>.SearchPicking06Cell(init: SearchPicking06CellView.() -> Unit) {
    // addChild creates the view and applies init to it, which is where callers set the strategy
    // before body reads it.
    addChild(SearchPicking06CellView(), init)
}
