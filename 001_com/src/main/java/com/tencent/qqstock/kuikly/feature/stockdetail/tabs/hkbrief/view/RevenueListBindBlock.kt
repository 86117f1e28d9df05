/*
 * Builds the revenue list content on a BindDirectivesView from the state of an
 * HKBriefRevenueListView. Each invocation first calls refreshCurrentData on that view. It then
 * reads isExpanded and currentItems while adding header, section, summary, item table, footer and
 * spacer in that order, each part built by a function given ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.BindDirectivesView
import com.tencent.kuikly.core.directives.a as velse
import com.tencent.kuikly.core.directives.a as vfor
import com.tencent.kuikly.core.directives.a as vif
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel

internal class RevenueListBindBlock(
    private val ctx: HKBriefRevenueListView
) : (BindDirectivesView) -> Unit {
    override fun invoke(it: BindDirectivesView) {
        // Runs before any read of currentItems below, so the refresh comes first.
        ctx.refreshCurrentData()
            it.a {
                attr(revenueListAttr(ctx))
                a(revenueHeader(ctx))
                a(revenueSection(ctx))
                vif({ !ctx.isExpanded }, revenueSummary(ctx))
                velse(revenueSummaryExpanded(ctx))
                vif({ ctx.currentItems.isNotEmpty() }) {
                    a {
                        attr(revenueItemAttr())
                        a(revenueItemHeader(ctx))
                        // The size is read once, so for three items index runs 0, 1, 2 and every
                        // row receives size 3.
                        val size = ctx.currentItems.size
                        for (index in 0 until size) {
                            // An element that is not an HKBriefZYSRItemModel makes this cast throw
                            // ClassCastException.
                            val item = ctx.currentItems[index] as HKBriefZYSRItemModel
                            a(revenueItemRow(ctx, index, size, item))
                        }
                        vif({ ctx.isExpanded }) {
                            a {
                                attr(revenueEmptyAttr())
                                a(revenueEmptyHeader(ctx))
                                // These rows come from revenueItems(ctx), not from currentItems
                                // used in the loop above.
                                vfor({ revenueItems(ctx) }) { item, _, _ ->
                                    val m = item as HKBriefZYSRItemModel
                                    a(revenueRow(ctx, m))
                                }
                                vif({ revenueCount(ctx) > 0 }) {
                                    a(revenueBlank(ctx))
                                }
                            }
                        }
                    }
                }
                // Zero-height placeholder when the table is not shown
                velse {
                    a {
                        attr {
                            height(0f)
                        }
                    }
                }
                // Footer and spacer come after both branches, whatever currentItems holds.
                a(revenueFooter(ctx))
                a(revenueSpacer(ctx))
            }
    }
}
