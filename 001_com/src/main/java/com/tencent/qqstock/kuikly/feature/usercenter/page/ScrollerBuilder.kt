/*
 * Builds the page's scroll container by setting its reference, style and scroll events, then
 * adding the backdrop, the header block and the DivBuilder body in that order.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View

internal fun UserCenterPage.ScrollerBuilder(): ScrollerView<*, *>.() -> Unit = {
    ref(ScrollerRefSetter(this@ScrollerBuilder))
    attr(ScrollerStyle(this@ScrollerBuilder))
    event(ScrollerEventBinder(this@ScrollerBuilder))

    View(BackdropView(this@ScrollerBuilder))
    View(UserCenterHeaderBlock(this@ScrollerBuilder))
    View(DivBuilder())
}
