/*
 * Builds one search-page block: it styles the given div, appends a header view, then a tappable
 * cancel view. The cancel view shows a centered "取消" (Cancel) label sized from a 15f base in the
 * theme's primary color, and a tap calls closePage2 with the page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.pages.base.closePage2
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchBlock5(private val ctx: CSearchPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(searchBlockAttr(ctx))

        // The cast exposes the container-level View builder, so children can be appended to this
        // div.
        val container = view as ViewContainer<DivAttr, DivEvent>
        container.View(searchBlockHeader(ctx))
        // Added after the header, so it is the block's second child.
        container.View {
            attr(searchCancelAttr(ctx))
            event {
                click { closePage2(ctx) }
            }
            addText {
                attr {
                    text("取消")
                    fontSize(ctx.scaleWithGear3(15f))
                    color(ctx.theme.primary)

                    textAlignCenter()
                }
            }
        }
    }
}
