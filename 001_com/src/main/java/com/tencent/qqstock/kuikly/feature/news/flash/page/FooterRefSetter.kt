/*
 * Stores the footer refresh view reference on the page, where FooterEndRefreshAction later reads
 * it to end a load-more.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshView

internal class FooterRefSetter(private val ctx: KuaiXunPageView) :
    (ViewRef<FooterRefreshView>) -> Unit {
    override fun invoke(it: ViewRef<FooterRefreshView>): Unit {
        ctx.footerRefreshRef = it
    }
}
