/*
 * Renders the step that says stocks get recognized, as a function applied to a DivView: a heading
 * and a hint line, sized through the page's scaleLimitedGear5 and colored from the page theme.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class RecognizeStockStep(
    private val page: ImporterHomePage,
) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr {
            height(page.scaleLimitedGear5(38f))
            // Space-between places the heading and the hint at opposite ends of the fixed 38-unit
            // row.
            justifyContentSpaceBetween()
        }
        root.addText {
            attr {
                fontSize(page.scaleLimitedGear5(16f))
                color(page.theme.heavyGray)
                text("二、识别股票")
            }
        }
        root.addText {
            attr {
                fontSize(page.scaleLimitedGear5(14f))
                color(page.theme.lightGray2)
                text("自选股将告诉你股票识别结果。")
            }
        }
    }
}
