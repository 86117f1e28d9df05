/*
 * Configures a TextView by applying HangYePageViewBodyTextAttr with the same page context; font
 * size, color and content all come from there.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.views.TextView

@Suppress("RemoveRedundantQualifierName", "unused")
internal class HangYePageViewBodyText(
    private val ctx: HangYePageView,
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        with(it) {
            attr(HangYePageViewBodyTextAttr(ctx))
        }
    }
}
