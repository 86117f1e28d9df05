/*
 * Gives a div 10 units of padding on every side, scaled for density, and fills it with the compose
 * view's theme card colour.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class ItemPaddingAttr(private val view: SubjectComposeView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.padding(view.scaleForDensity(10F))
        attr.backgroundColor(view.theme.card)
    }
}
