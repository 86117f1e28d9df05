/*
 * Renders one search-result cell for a strategy entry held in attr.strategy. The cell stacks the
 * strategy name, the stock-list description and the module name, with fixed-height spacer views
 * between them and a thin divider drawn along the bottom. The name and description go through
 * SearchResultMultiHighlightText with the entry's matchedWord as hitWord, so matching text can be
 * highlighted. The module name is plain text in a lighter colour. Each text block is emitted only
 * when its field is non-null, but the spacers are emitted every time.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextFontWeight
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchPickingBean
import com.tencent.qqstock.kuikly.widget.basic.addText
class SearchPicking07CellView: QSBaseComposeView<SearchPicking07CellViewAttr, SearchPicking07CellViewEvent>() {
    override fun createAttr(): SearchPicking07CellViewAttr {
        return SearchPicking07CellViewAttr()
    }

    override fun createEvent(): SearchPicking07CellViewEvent {
        return SearchPicking07CellViewEvent()
    }

    override fun body(): ViewBuilder {
        return {
                attr {
                    backgroundColor(theme.contentLayer)
                    paddingLeft(15f)
                    paddingRight(15f)
                }

                View {
                    attr {
                        height(14f)
                    }
                }

                // When strategy, extraInfo or strategyName is null, this block is skipped but the
                // spacers around it are not, so the cell still keeps 14f + 10f of empty space
                // above the description.
                this@SearchPicking07CellView.attr.strategy?.extraInfo?.strategyName?.let { strategyName ->
                    SearchResultMultiHighlightText {
                        attr {
                            title = strategyName
                            hitWord = this@SearchPicking07CellView.attr.strategy?.matchedWord
                            // The name is held to one line, while the description below sets no
                            // line limit and can wrap with lineSpace 4f.
                            lines = 1
                            fontSize = 16f
                            this.normalColor = this@SearchPicking07CellView.theme.heavyGray
                            fontWeight = TextFontWeight.BOLD
                        }
                    }
                }

                View {
                    attr {
                        height(10f)
                    }
                }

                // A null description removes only this text, leaving both 10f spacers next to each
                // other (20f of gap).
                this@SearchPicking07CellView.attr.strategy?.extraInfo?.stockListDesc?.let { stockListDesc ->
                    SearchResultMultiHighlightText {
                        attr {
                            title = stockListDesc
                            hitWord = this@SearchPicking07CellView.attr.strategy?.matchedWord
                            fontSize = 15f
                            this.normalColor = this@SearchPicking07CellView.theme.heavyGray
                            lineSpace = 4f
                        }
                    }
                }

                View {
                    attr {
                        height(10f)
                    }
                }

                this@SearchPicking07CellView.attr.strategy?.extraInfo?.moduleName?.let { moduleName ->
                    addText {
                        attr {
                            text(moduleName)
                            // Unlike the highlighted texts, which take a raw fontSize, this size
                            // is passed through scaleLimitedGear3.
                            fontSize(this@SearchPicking07CellView.scaleLimitedGear3(14f))
                            color(this@SearchPicking07CellView.theme.lightGray)
                            lines(1)
                        }
                    }
                }

                View {
                    attr {
                        height(14f)
                    }
                }

                // bottom divider line
                View {
                    attr {
                        // Absolute positioning takes the divider out of the flow, so it adds no
                        // height to the cell; its 15f insets match the horizontal padding.
                        positionAbsolute()
                        left(15f)
                        right(15f)
                        bottom(0.5f)
                        height(0.5f)
                        backgroundColor(this@SearchPicking07CellView.theme.lightDivider)
                    }
                }
            }
    }
}
