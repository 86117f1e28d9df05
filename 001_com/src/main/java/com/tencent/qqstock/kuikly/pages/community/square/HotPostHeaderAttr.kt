/*
 * Sizes the hot-post header div: its height is 65 scaled by scaleLimitedGear3, the left and right
 * padding of 8 and 15 use density scaling, and the div stretches across its parent.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.community.square.view.HotPostComposeView

class HotPostHeaderAttr(private val view: HotPostComposeView) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            height(view.scaleLimitedGear3(65f))
            paddingLeft(view.scaleForDensity(8f))
            paddingRight(view.scaleForDensity(15f))
            alignSelf(FlexAlign.STRETCH)
        }
    }

}
