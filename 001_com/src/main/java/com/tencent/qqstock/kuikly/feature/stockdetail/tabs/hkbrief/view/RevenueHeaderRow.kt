/*
 * Builds the revenue table's header row. The row style and the first two text cells come from
 * style functions on the list view. The third cell is a fixed share label, right-aligned in a
 * column of fixed width.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 表头行
 */
private class RevenueHeaderRow(private val ctx: HKBriefRevenueListView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        // The value returned by headerRowStyle for this attr is itself invoked with no arguments.
        // The same pattern is used for the two header text cells below.
        view.attr { ctx.headerRowStyle(this)() }
        
        view.addText {
            attr { ctx.headerTextA(this)() }
        }
        
        view.addText {
            attr { ctx.headerTextB(this)() }
        }
        
        view.addText {
            attr {
                text("占比")
                fontSize(ctx.scaleLimitedGear5(12f))
                color(ctx.subheaderTextColor())
                textAlignRight()
                // The fixed density-scaled width keeps the share column at 85 scaled points
                // whatever the label length.
                width(ctx.scaleForDensity(85f))
            }
        }
    }
}
