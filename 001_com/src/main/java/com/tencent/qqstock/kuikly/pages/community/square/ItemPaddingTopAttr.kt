/*
 * Sets a top padding of 12 and a bottom margin of 6 on a div, both density-scaled; it sets no
 * other sides and no background.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class ItemPaddingTopAttr(private val view: SubjectComposeView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.paddingTop(view.scaleForDensity(12F))
        attr.marginBottom(view.scaleForDensity(6F))
    }
}
