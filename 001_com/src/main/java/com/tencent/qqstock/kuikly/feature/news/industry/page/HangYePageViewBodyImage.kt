/*
 * Configures an ImageView by applying HangYePageViewBodyImageAttr with the page context; nothing
 * else is set here.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.views.ImageView

@Suppress("RemoveRedundantQualifierName")
internal class HangYePageViewBodyImage(
    private val ctx: HangYePageView,
) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        with(it) {
            attr(HangYePageViewBodyImageAttr(ctx))
        }
    }
}
