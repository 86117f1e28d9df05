/*
 * Gives each hot-post tab a width of 44 scaled by scaleLimitedGear3 and centres its content on
 * both axes.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TabItemAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.community.square.view.HotPostComposeView

class HotPostTabItemAttr(private val view: HotPostComposeView): ((TabItemAttr) -> Unit) {
    override fun invoke(attr: TabItemAttr) {
        attr.apply {
            width(view.scaleLimitedGear3(44f))
            allCenter()
        }
    }
}
