/*
 * Turns a container into the navigation-bar button. The page supplies its attribute block, its
 * event handler and the image added inside, applied in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

// 导航栏图标
internal class NavBarIcon(private val page: FenJiaDaDanPage) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.apply {
            attr(page.FenJiaDaDanPage_buildNavigationBar_backButtonAttr())
            event(page.FenJiaDaDanPage_buildNavigationBar_backButtonEvent())
            addImage(page.FenJiaDaDanPage_buildNavigationBar_backIcon())
        }
    }
}
