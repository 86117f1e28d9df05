/*
 * Clears the page's showShare flag and ignores the argument of the close event.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

internal class CloseShareAction(private val ctx: KuaiXunPageView) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        ctx.showShare = false
    }
}
