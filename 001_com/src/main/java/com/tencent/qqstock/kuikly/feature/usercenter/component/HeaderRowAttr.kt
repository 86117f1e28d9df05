/*
 * Lays out the avatar and name row horizontally and pushes it down below the top bar, using the
 * status bar height on iOS and Android.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HeaderRowAttr(private val view: UserLoginHeaderView) : (DivAttr) -> Unit {
    override fun invoke(self: DivAttr) {
        self.flexDirectionRow()
        self.alignItemsCenter()
        // These margins are the same leading terms that UserLoginHeaderView.body adds up for the
        // header height.
        if (self.pagerData.isIOS || self.pagerData.isAndroid) {
            self.marginTop(view.pagerData.statusBarHeight + view.scaleForDensity(44f))
        } else {
            self.marginTop(view.scaleLimitedGear5(92f))
        }
    }
}
