/*
 * Builds an ETF subscription card inside a DivView. The root first gets card styling, then rows
 * are stacked top to bottom: two 32-high rows each followed by a 0.5 divider, a 32-high spacer
 * shown only when there are buy intervals, and a header row of two labels. All sizes pass through
 * the page's scaling helpers, so the numbers in these comments are pre-scaling units.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class StockDetailETFSubDetailPageBody1_2_5(
    private val page: StockDetailETFSubDetailPage,
) : (DivView) -> Unit {

    override fun invoke(rootView: DivView) {
        rootView.attr {
            backgroundColor(page.theme.card)
            borderRadius(page.scaleLimitedGear5(4F))
            marginLeft(page.scaleForDensity(15F))
            marginRight(page.scaleForDensity(15F))
        }
        // These rows set only layout attributes and add no children, so they reserve height.
        // Unscaled, the card totals 32+0.5+32+0.5+32=97 units, or 129 with the spacer.
        rootView.View {
            attr {
                height(page.scaleLimitedGear5(32F))
                flexDirectionRow()
                alignItemsCenter()
            }
        }
        rootView.View {
            attr {
                height(page.scaleLimitedGear5(0.5F))
                backgroundColor(page.theme.lightDivider2)
            }
        }
        rootView.View {
            attr {
                height(page.scaleLimitedGear5(32F))
                flexDirectionRow()
                alignItemsCenter()
            }
        }
        rootView.View {
            attr {
                height(page.scaleLimitedGear5(0.5F))
                backgroundColor(page.theme.lightDivider2)
            }
        }
        // The condition is a lambda over the ObservableList buyIntervals, so the spacer exists
        // only while the list has items.
        rootView.vif({ page.buyIntervals.isNotEmpty() }) {
            View {
                attr {
                    height(page.scaleLimitedGear5(32F))
                }
            }
        }
        rootView.View {
            attr {
                height(page.scaleLimitedGear5(32F))
                flexDirectionRow()
                alignItemsCenter()
            }
            addText {
                attr {
                    text("认购费率")
                    fontSize(page.scaleLimitedGear5(12F))
                    color(page.theme.lightGray)
                    marginLeft(page.scaleForDensity(15F))
                    // Both labels use flex 1, so they split the row width equally. The 15-unit
                    // left margin applies only to the first label.
                    flex(1F)
                }
            }
            addText {
                attr {
                    text(page.formatHeaderBuyLabel())
                    fontSize(page.scaleLimitedGear5(12F))
                    color(page.theme.lightGray)
                    flex(1F)
                }
            }
        }
    }

}
