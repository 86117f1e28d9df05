/*
 * Renders one search-result cell: a padded row with one flexible column that stacks a highlighted
 * plate title, a highlighted description of up to two lines, and a footer row with module name and
 * rank, all read from attr's strategy.extraInfo. A divider is drawn along the bottom. Each text
 * block appears only when its field is non-null, but both 10f spacers are always added, so a
 * missing field still leaves its gap. createAttr and createEvent supply the attr and event objects
 * that body reads.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addText
class SearchPicking05CellView : QSBaseComposeView<SearchPicking05CellViewAttr, SearchPicking05CellViewEvent>() {

    // 类型安全的属性访问器扩展
    companion object {
        /**
         * Because this is an extension on the cell type, attrOf() called inside nested view
         * builders still resolves to this cell's attr rather than to the nested view's.
         */
        fun SearchPicking05CellView.attrOf() = this.attr
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                backgroundColor(theme.contentLayer)
                paddingLeft(15f)
                paddingRight(15f)
                paddingTop(14f)
                paddingBottom(14f)
                flexDirectionRow()
            }

            // 左侧文字区
            View {
                attr {
                    flex(1f)  // 占据剩余空间
                }

                // 第一行：抬头（plateName）
                attrOf().strategy?.extraInfo?.plateName?.let { plateName ->
                    SearchResultMultiHighlightText {
                        attr {
                            title = plateName
                            // Title and highlight word come from the same strategy, and the title
                            // block is added only when plateName is non-null.
                            hitWord = attrOf().strategy?.matchedWord
                            lines = 1
                            fontSize = 16f
                            normalColor = theme.heavyGray
                            fontWeight = TextFontWeight.BOLD
                        }
                    }
                }

                // 间距
                View {
                    // This spacer is added even when plateName is null, leaving a 10f gap above
                    // the description.
                    attr { height(10f) }
                }

                // 第二行：内容（stockListDesc）
                attrOf().strategy?.extraInfo?.stockListDesc?.let { stockListDesc ->
                    SearchResultMultiHighlightText {
                        attr {
                            title = stockListDesc
                            hitWord = attrOf().strategy?.matchedWord
                            // The description is limited to two lines with 4f line spacing, while
                            // the title above is limited to one line.
                            lines = 2
                            lineSpace = 4f
                            fontSize = 15f
                            normalColor = theme.heavyGray
                        }
                    }
                }

                // 间距
                View {
                    attr { height(10f) }
                }

                // 第三行：模块名 + 排名
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentFlexStart()
                        alignItemsCenter()
                    }

                    // 模块名
                    attrOf().strategy?.extraInfo?.moduleName?.let { moduleName ->
                        addText {
                            attr {
                                text(moduleName)
                                // Footer font sizes go through scaleLimitedGear3 on this cell,
                                // while the title and description use fixed sizes.
                                fontSize(this@SearchPicking05CellView.scaleLimitedGear3(14f))
                                color(theme.lightGray)
                                lines(1)
                            }
                        }
                    }

                    // 排名（带间距）
                    attrOf().strategy?.extraInfo?.rank?.let { rank ->
                        View {
                            // The 16f gap is added only together with rank, so if moduleName is
                            // null the row starts with this gap.
                            attr { width(16f) }
                        }
                        addText {
                            attr {
                                // For example, rank 3 shows "排名 3".
                                text("排名 $rank")
                                fontSize(this@SearchPicking05CellView.scaleLimitedGear3(14f))
                                color(theme.lightGray)
                                lines(1)
                            }
                        }
                    }
                }
            }

            // 底部分割线
            View {
                attr {
                    // Absolute positioning keeps the divider out of the flex row; left and right
                    // 15f match the padding, and bottom 0.5f lifts it 0.5 from the edge.
                    positionAbsolute()
                    left(15f)
                    right(15f)
                    bottom(0.5f)
                    height(0.5f)
                    backgroundColor(theme.lightDivider)
                }
            }
        }
    }

    override fun createAttr(): SearchPicking05CellViewAttr = SearchPicking05CellViewAttr()

    override fun createEvent(): SearchPicking05CellViewEvent = SearchPicking05CellViewEvent()
}
