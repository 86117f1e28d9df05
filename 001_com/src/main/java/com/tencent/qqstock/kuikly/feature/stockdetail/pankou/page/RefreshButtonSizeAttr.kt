/*
 * Sizes the refresh button at 44 units with a 25-unit icon. Both go through scaleForDensity, so
 * they follow the screen density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.refresh.RefreshButtonAttr

internal class RefreshButtonSizeAttr(private val page: FenJiaDaDanPage) :
    (RefreshButtonAttr) -> Unit {
    override fun invoke(p1: RefreshButtonAttr) {
        p1.apply {
            buttonSize = page.scaleForDensity(44.0f)
            iconSize = page.scaleForDensity(25.0f)
        }
    }
}
