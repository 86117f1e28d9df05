/*
 * Sets a div's corner radius to 8 points, passed through the page's scaleLimitedGear5 before
 * applying it.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class MyServiceCardAttrBlock(private val page: UserCenterPage) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.borderRadius(page.scaleLimitedGear5(8f))
    }
}
