/*
 * Fills the given DivView as one row by applying CenterRowAttr and then adding four children in a
 * fixed order, with the shared FenjiaSummaryHeaderView passed to the dot and both text builders.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 汇总行：色点、标签、弹性间隔与数值 */
internal class FirstSummaryRow(
    private val view: FenjiaSummaryHeaderView,
    ) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        with(row) {
            attr(CenterRowAttr)

            View(DotView(view))
            addText {
                ActiveBuyText(view)(this)
            }

            // The order of children is the on-screen order, so this spacer has to stay between the
            // two texts to keep them apart.
            View(FlexOneView)

            addText {
                BuyVolumeText(view)(this)
            }
        }
    }
}
