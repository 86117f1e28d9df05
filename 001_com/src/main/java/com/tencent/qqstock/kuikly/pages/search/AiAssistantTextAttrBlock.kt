/*
 * Styles the AI assistant label with fixed text, the theme's primary color and a size of 14 passed
 * through scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiAssistantTextAttrBlock(private val page: CSearchPage) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text("AI助手")
        attr.color(page.theme.primary)
        // This uses the same scaled 14 size as the no-result, separator and unsupported texts.
        attr.fontSize(page.scaleWithGear3(14f))
    }
}
