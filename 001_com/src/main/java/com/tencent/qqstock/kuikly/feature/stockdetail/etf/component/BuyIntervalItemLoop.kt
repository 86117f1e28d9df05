/*
 * Builds the views for one buy-interval entry in a loop: a row with the range text, a thin
 * vertical line and the rate-or-fee text, then an inset horizontal divider. Sizes are scaled
 * through the page, colors come from its theme, and the row's attributes come from
 * StockDetailETFSubDetailPageBody1_2_6_5_1_1_1 built on the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.etf.data.ETFSubDetailData
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Used as a function value: each call renders one item, so the loop calls it once per list entry.
 */
internal class BuyIntervalItemLoop(private val page: StockDetailETFSubDetailPage) :
    (LoopDirectivesView<ETFSubDetailData.Subscribe.BuyIntervalItem>, ETFSubDetailData.Subscribe.BuyIntervalItem, Int, Int) -> Unit {

    override fun invoke(
        vforIndex: LoopDirectivesView<ETFSubDetailData.Subscribe.BuyIntervalItem>,
        item: ETFSubDetailData.Subscribe.BuyIntervalItem,
        index: Int,
        vforIndex1: Int
    ) {
        vforIndex.View {
            // Item row
            View {
                attr(StockDetailETFSubDetailPageBody1_2_6_5_1_1_1(page))

                // 区间 (left column)
                addText {
                    attr {
                        // A null range shows as empty text.
                        text(item.rangeDesc ?: "")
                        fontSize(page.scaleWithGear5(12f))
                        color(page.theme.lightGray)
                        marginLeft(page.scaleForDensity(15f))
                        // Both text columns use flex 1, so they split the row width equally on
                        // either side of the 0.5-wide line.
                        flex(1f)
                    }
                }

                // vertical line
                View {
                    attr {
                        width(page.scaleLimitedGear5(0.5f))
                        height(page.scaleLimitedGear5(32f))
                        backgroundColor(page.theme.lightDivider2)
                    }
                }

                // 费率/费用 (right column)
                addText {
                    attr {
                        val rate = item.rate
                        val fee = item.fee
                        // Rate wins over fee. If both are set, only the rate appears, followed by
                        // a percent sign. A null or empty rate falls back to the fee, shown as a
                        // per-transaction yuan amount. With neither set, the cell shows "--".
                        when {
                            !rate.isNullOrEmpty() -> text(page.trimTailZero(rate) + "%")
                            !fee.isNullOrEmpty() -> text("每笔${page.trimTailZero(fee)}元")
                            else -> text("--")
                        }
                        fontSize(page.scaleWithGear5(12f))
                        color(page.theme.lightGray)
                        marginLeft(page.scaleForDensity(15f))
                        flex(1f)
                    }
                }
            }
            // divider
            View {
                attr {
                    // Inset 15 on both sides, matching the text columns' left margin.
                    height(page.scaleLimitedGear5(0.5f))
                    marginLeft(page.scaleForDensity(15f))
                    marginRight(page.scaleForDensity(15f))
                    backgroundColor(page.theme.lightDivider2)
                }
            }
        }
    }
}
