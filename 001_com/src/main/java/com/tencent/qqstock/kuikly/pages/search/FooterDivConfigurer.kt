/*
 * Stateless singleton that gives a Div the height attributes of FooterDivHeightAttr.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView

object FooterDivConfigurer : (DivView) -> Unit {
    override fun invoke(view: DivView): Unit {
        view.attr(FooterDivHeightAttr)
    }
}
