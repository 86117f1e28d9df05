/*
 * A stateless div builder that only applies DadanRatioValueFlexAttr, giving the div flex 1 and
 * nothing else.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView

internal object DadanRatioValueView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DadanRatioValueFlexAttr)
    }
}
