/*
 * Styles a full-page overlay that takes the pager's page view width and height and a translucent
 * fill.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ContainerAttr

internal class MockPopupContainerAttr(private val home: MockTradeHome) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        with(attr) {
            width(home.pagerData.pageViewWidth)
            height(home.pagerData.pageViewHeight)
            backgroundColor(Color(0x33000000L)) // 半透明遮罩
            // justifyContentCenter and alignItemsCenter together centre the child along both axes
            // of the overlay.
            justifyContentCenter()
            alignItemsCenter()
        }
    }
}
