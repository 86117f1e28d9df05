/*
 * Unsupported-product message in the theme's lightGray color at a size of 14 passed through
 * scaleWithGear3, the same style as the other hint texts.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class UnsupportedTextAttrBlock(private val page: CSearchPage) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // The embedded newline splits the message into two lines.
        attr.text("暂不支持该交易品种，\n详询请联系您的服务券商")
        attr.color(page.theme.lightGray)
        attr.fontSize(page.scaleWithGear3(14f))
    }
}
