/*
 * Makes a container that covers the whole page, taking its width and height from home.pagerData,
 * and centres its content on both the main and cross axes.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ContainerAttr

class ContainerAttrBinder(private val home: MockTradeHome) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.width(home.pagerData.pageViewWidth)
        attr.height(home.pagerData.pageViewHeight)
        // Full-page translucent black mask behind the centered popup
        attr.backgroundColor(Color(0x33000000L))
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
