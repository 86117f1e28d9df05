/*
 * Makes the wrapper span the page view width and take the remaining flex space, centring its
 * content on both axes.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal class ShareWrapperAttr(private val ctx: PopupShare): Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.pagerData.pageViewWidth)
        attr.flex(1f)
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
