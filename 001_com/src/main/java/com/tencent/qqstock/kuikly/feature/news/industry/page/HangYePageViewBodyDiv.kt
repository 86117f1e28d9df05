/*
 * Configures a DivView with LoadedEmptyAttr, then adds an image and a text child, each styled by
 * its own builder sharing the page context.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

@Suppress("RemoveRedundantQualifierName", "unused")
internal class HangYePageViewBodyDiv(
    private val ctx: HangYePageView,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        with(it) {
            attr(LoadedEmptyAttr(ctx))
            // Children are appended in call order, image first and text second.
            addImage(HangYePageViewBodyImage(ctx))
            addText(init = HangYePageViewBodyText(ctx))
        }
    }
}
