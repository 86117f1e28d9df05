/*
 * Adds an icon-font delete glyph to a conditional view, drawn in light gray at a size scaled from
 * 15f. A tap sets the page's historyDeletingState to true and reports a custom tracking event
 * through the report module.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchHistoryDeleteButton(private val ctx: CSearchPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText {
            attr {
                // icon glyph from the app's icon font
                text("\ue61f")
                fontFamily("QQStockIcon")
                fontSize(ctx.scaleLimitedGear3(15f))
                color(ctx.theme.lightGray)
            }
            event {
                click {
                    // SearchHistoryDeleteVisible returns the negation of this flag, so it becomes
                    // false once this click runs.
                    ctx.historyDeletingState = true
                    ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        .trackCustomEvent("base.search.history.delete.click")
                }
            }
        }
    }
}
