/*
 * Lays out a div so its children sit centred on both axes, with a top margin of 200 units scaled
 * by view.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class CenteredDivAttrBlock(
    private val view: NormalPageView,
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.alignItemsCenter()
        attr.justifyContentCenter()
        attr.marginTop(view.scaleForDensity(200f))
    }
}
