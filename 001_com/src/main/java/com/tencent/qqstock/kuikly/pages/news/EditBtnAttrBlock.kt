/*
 * Styles the edit button image: it is scaled for density to the page's edit-button width and
 * tab-bar height, and pinned absolutely to the right edge.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class EditBtnAttrBlock(private val page: NewsPage) : Function1<ImageAttr, Unit> {
    override fun invoke(btn: ImageAttr) {
        btn.width(page.scaleForDensity(page.editBtnWidth))
        btn.height(page.scaleForDensity(page.tabsBarHeight))
        btn.positionAbsolute()
        btn.right(0f)
        btn.top(0f)
        btn.bottom(0f)

        // The page theme chooses between the two image addresses, so the icon changes with the
        // active theme.
        btn.src(page.theme.value("https://images.example/design/5b5fad9483f8c48f96119f8fdc800210.png", "https://images.example/design/38c93bca424965935dc34ad9918e40e1.png"))
    }
}
