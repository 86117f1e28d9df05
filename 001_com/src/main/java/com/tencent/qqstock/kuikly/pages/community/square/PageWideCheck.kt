/*
 * Predicate that is true only when the pager's view width exceeds 500; exactly 500 counts as
 * narrow.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class PageWideCheck(private val ctx: SubjectComposeView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.pagerData.pageViewWidth > 500f
    }
}
