/*
 * Returns a ref callback that stores the footer view reference it receives on the page, where the
 * load-more handlers look it up later.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshView

internal fun ZiXuanPageViewFooterRefBinding(ctx: ZiXuanPageView): (ViewRef<FooterRefreshView>) -> Unit {
    return {
        ctx.footerRefreshRef = it
    }
}
