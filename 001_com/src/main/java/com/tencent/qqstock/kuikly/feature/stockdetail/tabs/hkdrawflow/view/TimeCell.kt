/*
 * Builds the time row of the trend overlay: a fixed label and trendView.coverTime at opposite ends
 * of the DivView passed to invoke. Its layout, font size and colors match PriceCell, so only the
 * label and the value read from trendView differ.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TimeCell(private val trendView: HKTrendView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            // A 2f bottom margin, scaled by density, spaces this row from whatever follows it.
            marginBottom(trendView.scaleForDensity(2f))
        }
        view.apply {
            addText {
                attr {
                    text("时间")
                    fontSize(trendView.scaleLimitedGear5(10f))
                    color(trendView.coverTitleColor)
                }
            }
            addText {
                attr {
                    text(trendView.coverTime)
                    fontSize(trendView.scaleLimitedGear5(10f))
                    color(trendView.coverTitleColor)
                }
            }
        }
    }
}
