/*
 * Lays out one horizontal row of hot stocks inside a DivView. For each stock it adds a cell with a
 * body, a spacer and a code line, and wires that cell's event with its row and column position.
 * Only certain stocks get an image before their code. Thin dividers are drawn absolutely: a
 * vertical one after every cell but the last, and a horizontal one along the row's top edge. All
 * sizes, colors and formatting come from the HotStocksView given as ctx.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import unnamed.isSupportedStockType
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView
import com.tencent.qqstock.kuikly.shared.widget.image

/**
 * Implements (DivView) -> Unit, so an instance can be passed wherever a DivView builder block is
 * expected.
 */
internal class HotStocksViewRow(
    private val list: List<SearchHotStock>,
    private val ctx: HotStocksView,
    private val row: Int,
) : (DivView) -> Unit {
    override fun invoke(rowView: DivView) {
        with(rowView) {
            attr(rowAttr(ctx = ctx))
            for ((index, item) in list.withIndex()) {
                View {
                    attr(itemAttr(ctx = ctx))
                    // Row and column index go with the item so the event can tell which cell was
                    // hit.
                    event(itemEvent(item = item, row = row, index = index))
                    View(itemBody(item, ctx))
                    View(itemSpacer)
                    View {
                        attr(itemBgAttr())
                        // Both checks must pass. A code beginning with "sz" still gets no image if
                        // isSupportedStockType rejects its stockType.
                        if (isSupportedStockType(item.stockType)
                            && (item.stockCode.startsWith("sh") || item.stockCode.startsWith("sz"))
                        ) {
                            image {
                                attr(imageAttr(ctx, item))
                            }
                            // Gap between the image and the code text, present only when the image
                            // is.
                            View {
                                attr {
                                    width(ctx.scaleLimitedGear3(2f))
                                }
                            }
                        }
                        text {
                            attr {
                                text(HotStocksView.formatStockCodeFor(ctx, item.stockCode))
                                fontSize(ctx.scaleLimitedGear3(11f))
                                color(ctx.theme.lightGray)
                                lines(1)
                            }
                        }
                    }

                    // Index and list size are fixed here, so a three-stock row gives dividers to
                    // cells 0 and 1 but not cell 2. A one-stock row gets none.
                    vif({ index < list.size - 1 }) {
                        View {
                            attr {
                                width(0.5f)
                                backgroundColor(ctx.theme.lightDivider)
                                positionAbsolute()
                                top(0f)
                                right(0.5f)
                                bottom(0f)
                            }
                        }
                    }
                }
            }

            // Drawn even when the list is empty, so an empty row still shows its top line.
            View {
                attr {
                    height(0.5f)
                    positionAbsolute()
                    backgroundColor(ctx.theme.lightDivider)
                    left(0f)
                    right(0f)
                    top(0.5f)
                }
            }
        }
    }
}
