/*
 * Condition that holds while the page's feedsList has at least one entry; an empty list makes it
 * false.
 */
package com.tencent.qqstock.kuikly.pages.news.normal
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

private class NormalPageFeedsNonEmpty(val ctx: NormalPageView) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return ctx.feedsList.isNotEmpty()
    }
}
