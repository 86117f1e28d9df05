/*
 * Applies the fixed HsjMainListCommonTitleAttr settings to a common title view and binds no
 * events.
 */
package com.tencent.qqstock.kuikly.feature.market.view

internal object HsjMainListCommonTitleBinder : (CommonTitleView) -> Unit {
    override fun invoke(view: CommonTitleView) {
        view.attr(HsjMainListCommonTitleAttr)
    }
}
