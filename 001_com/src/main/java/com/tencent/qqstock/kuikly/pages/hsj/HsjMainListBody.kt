/*
 * Builds the list view's body from the view's own state. It holds the list itself and a row
 * beneath it. That row shows ctx.firstStockIndex over ctx.totalCount.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.market.view.HsjMainListView
internal class HsjMainListBody(val ctx: HsjMainListView) : (DivView) -> Unit {
    override fun invoke(divContext: DivView) {
        divContext.attr(listAttr)
        divContext.List(listContent(ctx))
        divContext.View {
            attr(stockRowAttr(ctx))
            View(stockRowSpacer)
            View {
                attr(stockIndexRowAttr)
                // There are two text spans, so the index and the "/total" part get different
                // colours; with firstStockIndex 5 and totalCount 120 the row reads "5/120".
                addText {
                    attr {
                        text(ctx.firstStockIndex.toString())
                        fontSize(12f)
                        color(Color(0xFF3077EC))
                    }
                }
                addText {
                    attr {
                        text("/${ctx.totalCount}")
                        fontSize(12f)
                        color(Color(0xFF7A8499))
                    }
                }
            }
            // A flex(1f) spacer takes the remaining space after the index texts.
            View {
                attr {
                    flex(1f)
                }
            }
        }
    }

}
