/*
 * Styles the AI entry label as medium-weight text in the theme's primary colour.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiEntryTextAttr(private val page: CSearchPage) : (TextAttr) -> Unit {
    override fun invoke(view: TextAttr) {
        view.text("问AI")
        // The base size of 15 goes through the page's scaleLimitedGear3 instead of being used as
        // is.
        view.fontSize(page.scaleLimitedGear3(15f))
        view.color(page.theme.primary)
        view.fontWeightMedium()
    }
}
