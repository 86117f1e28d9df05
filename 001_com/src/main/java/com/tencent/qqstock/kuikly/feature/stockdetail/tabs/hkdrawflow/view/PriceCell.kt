/*
 * Builds the price row of the trend overlay on the DivView it is handed: a fixed label and
 * trendView.coverPrice at opposite ends. Both texts use the same 10f size through
 * scaleLimitedGear5, and the 2f bottom margin is scaled with scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PriceCell(private val trendView: HKTrendView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            marginBottom(trendView.scaleForDensity(2f))
        }
        view.apply {
            addText {
                attr {
                    text("股价")
                    fontSize(trendView.scaleLimitedGear5(10f))
                    color(trendView.coverTitleColor)
                }
            }
            addText {
                attr {
                    text(trendView.coverPrice)
                    fontSize(trendView.scaleLimitedGear5(10f))
                    // Unlike NetInflowCell, the value shares coverTitleColor with its label and
                    // has no color of its own.
                    color(trendView.coverTitleColor)
                }
            }
        }
    }
}
