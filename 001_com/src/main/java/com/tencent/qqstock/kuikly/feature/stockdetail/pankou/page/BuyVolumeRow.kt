/*
 * Builds one summary row for active buying: a small square in the theme's price-up color, the
 * label "主动买入", a flexible spacer, and the buy volume at the far right. The class is used as a
 * DivView builder. Through with(page) it reads theme colors, the scaling helpers and
 * summaryBuyVolume from the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 主动买入行：色块、标签和成交量（手）
 */
internal class BuyVolumeRow(private val page: FenJiaDaDanPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        with(page) {
            view.attr {
                flexDirectionRow()
                alignItemsCenter()
                alignSelfStretch()
            }
             view.View {
                attr {
                    width(scaleForDensity(6f))
                    height(scaleForDensity(6f))
                    backgroundColor(theme.priceUp)
                }
             }
            view.addText {
                attr {
                    marginLeft(scaleForDensity(6f))
                    text("主动买入")
                    fontSize(page.scaleForView(12f))
                    color(theme.lightGray)
                }
            }
            // With flex 1, this spacer takes all leftover width, so the volume text sits at the
            // right edge.
            view.View { attr { flex(1f) } }
            view.addText {
                attr {
                    // The text is formatVolumeHeader's result for summaryBuyVolume with 手 (lots)
                    // appended.
                    text(formatVolumeHeader(summaryBuyVolume) + "手")
                    fontSize(page.scaleForView(12f))
                    color(theme.heavyGray)
                }
            }
        }
    }
}
