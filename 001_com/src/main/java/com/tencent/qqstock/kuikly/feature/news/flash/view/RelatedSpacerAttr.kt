/*
 * Gives the spacer div a width of 12 scaled for density, the same 12 that RelatedHqAttr subtracts
 * when it sizes the cards.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RelatedSpacerAttr(
    private val view: KuaiXunItemView,
) : (DivAttr) -> Unit {
    override operator fun invoke(attr: DivAttr) {
        attr.width(view.scaleForDensity(12f))
    }
}
