/*
 * No-result prompt text in the theme's lightGray color at a size of 14 passed through
 * scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 无结果提示文字，文字后带一个空格。
 */
internal class NoResultTextAttrBlock(private val page: CSearchPage) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // The trailing space keeps this prompt apart from the AI assistant label that AiHintBlock
        // adds right after it.
        attr.text("没有想要结果？试试 ")
        attr.color(page.theme.lightGray)
        attr.fontSize(page.scaleWithGear3(14f))
    }
}
