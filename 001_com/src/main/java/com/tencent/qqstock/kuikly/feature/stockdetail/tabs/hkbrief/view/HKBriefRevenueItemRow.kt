/*
 * Builds one revenue item row inside a DivView. It applies the grouped row attributes, then adds a
 * leading spacer sized from the row index and item count. Next comes either an arrow text box or a
 * plain two-line name. Two right-aligned columns, each 85 density-scaled units wide, follow for
 * the period income and the ratio.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HKBriefRevenueItemRow(
    private val ctx: HKBriefRevenueListView,
    private val index: Int,
    private val itemCount: Int,
    private val item: HKBriefZYSRItemModel
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(HKBriefRevenueGroupedRowAttr(ctx))
        view.View(HKBriefRevenueItemLeadingSpacer(ctx, this.index, this.itemCount))

        // The vif check uses the row index to choose the arrow text box; the velse below shows the
        // plain name otherwise, so only one of the two is drawn.
        view.vif(
            HKBriefRevenueItemHasDetailArrowInline(this.index, ctx),
            HKBriefRevenueItemArrowTextBox(ctx, this.item)
        )
        view.velse {

            addText {
                attr {
                    // A null name shows as empty text. Flex 1 lets the name take the width left by
                    // the two fixed columns, and it wraps to at most two lines.
                    text(item.itemsName ?: "")
                    fontSize(ctx.scaleLimitedGear5(13f))
                    color(ctx.revenueValueTextColor())
                    flex(1f)
                    lines(2)
                }
            }
        }

        view.addText {
            attr {
                text(item.subsectionIncomeTPeriod ?: "")
                fontSize(ctx.scaleLimitedGear5(13f))
                color(ctx.revenueValueTextColor())
                textAlignRight()

                width(ctx.scaleForDensity(85f))
            }
        }

        view.addText {
            attr {
                // A percent sign is added only when the ratio is not empty, so "12.5" becomes
                // "12.5%" while a null or empty ratio stays blank.
                text(
                    (item.subsectionIncomeRatio ?: "").let { ratio ->
                        if (ratio.isNotEmpty()) "$ratio%" else ""
                    }
                )
                fontSize(ctx.scaleLimitedGear5(13f))
                color(ctx.revenueValueTextColor())
                textAlignRight()
                width(ctx.scaleForDensity(85f))
            }
        }
    }
}
