package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View

/**
 * The scroller's children are two views followed by the DivBuilder content, which holds the guide
 * and logo.
 */
internal fun UserCenterPage.ScrollerBuilder(): ScrollerView<*, *>.() -> Unit = {
    ref(ScrollerRefBlock())
    attr(ScrollerAttrBlock())
    event(ScrollerEventBlock())

    View(ScrollerChildBlock4())
    View(ScrollerChildBlock5())
    View(DivBuilder())
}
