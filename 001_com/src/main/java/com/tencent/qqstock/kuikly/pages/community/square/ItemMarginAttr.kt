/*
 * Applies vertical margins to a div, 5 above and 6 below, each scaled for screen density through
 * the owning compose view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * Holds the compose view only so its density scaling can be used.
 */
internal class ItemMarginAttr(private val view: SubjectComposeView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(view.scaleForDensity(5F))
        attr.marginBottom(view.scaleForDensity(6F))
    }
}
