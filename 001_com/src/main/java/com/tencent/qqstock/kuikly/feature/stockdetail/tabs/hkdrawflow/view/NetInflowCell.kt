/*
 * Fills a given DivView as one overlay row of HKTrendView: a fixed label on the left and
 * trendView.coverAllMoney on the right, pushed apart by space-between. Being a (DivView) -> Unit,
 * an instance can go wherever a view-building lambda is expected, and it reads trendView's values
 * each time invoke runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class NetInflowCell(private val trendView: HKTrendView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            marginBottom(trendView.scaleForDensity(2f))
        }
        view.apply {
            addText {
                attr {
                    text("净流入")
                    fontSize(trendView.scaleLimitedGear5(10f))
                    color(trendView.coverTitleColor)
                }
            }
            addText {
                attr {
                    text(trendView.coverAllMoney)
                    fontSize(trendView.scaleLimitedGear5(10f))
                    // The value gets its own color, coverAllMoneyColor, while the label keeps
                    // coverTitleColor.
                    color(trendView.coverAllMoneyColor)
                }
            }
        }
    }
}
