/*
 * Styles the detail container so it stretches across its parent, stacks its children vertically,
 * and has 4 units of left and right padding scaled by the card view's density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * @className: Lv2DetailAttrLambda
 */
internal class Lv2DetailAttrLambda(
    private val view: Lv2DelegateQueueCardView
) : Function1<DivAttr, Unit> {

    override fun invoke(divAttr: DivAttr) {
        divAttr.alignSelfStretch()
        divAttr.flexDirectionColumn()
        divAttr.paddingLeft(view.scaleForDensity(4f))
        divAttr.paddingRight(view.scaleForDensity(4f))
    }
}
