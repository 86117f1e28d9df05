/*
 * Hides the footer view, although it is still created and can still be bound to a reference.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.FooterRefreshAttr

internal val ZiXuanPageViewHiddenFooterAttr: FooterRefreshAttr.() -> Unit = {
    visibility(false)
}
