/*
 * Builds a Div attribute block that centers its children on both axes and adds a top margin of
 * 200, scaled for screen density.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class DivTopMarginBuilder(private val page : NormalPageView) : Function1<DivAttr, Unit>{

    override fun invoke(it: DivAttr) {
        it.alignItemsCenter()
        it.justifyContentCenter()
        it.marginTop(page.scaleForDensity(200f))
    }

}
