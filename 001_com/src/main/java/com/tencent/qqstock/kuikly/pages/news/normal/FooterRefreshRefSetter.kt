/*
 * Stores the footer view reference on the page as footerRefreshRef, the handle
 * FooterRefreshBeginClick and FooterRefreshEndCallback use to begin and end footer refreshes.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

private class FooterRefreshRefSetter(val ctx: NormalPageView): ((ViewRef<FooterRefreshView>) -> Unit) {
    override fun invoke(ref: ViewRef<FooterRefreshView>) {
        ctx.footerRefreshRef = ref
    }
}
