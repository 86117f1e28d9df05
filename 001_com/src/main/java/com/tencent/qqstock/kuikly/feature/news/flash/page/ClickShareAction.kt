/*
 * Passes the share type from a share-view click straight to the page's onShare method.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.widget.share.ShareType

internal class ClickShareAction(private val ctx: KuaiXunPageView) : (ShareType) -> Unit {
    override fun invoke(it: ShareType): Unit = ctx.onShare(it)
}
