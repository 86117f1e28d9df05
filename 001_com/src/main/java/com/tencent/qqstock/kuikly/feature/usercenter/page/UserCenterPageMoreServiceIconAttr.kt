/*
 * Rounds the more-service icon container's corners with an 8f radius passed through the page's
 * scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class UserCenterPageMoreServiceIconAttr(
    private val page: UserCenterPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.borderRadius(page.scaleLimitedGear5(8f))
    }
}
