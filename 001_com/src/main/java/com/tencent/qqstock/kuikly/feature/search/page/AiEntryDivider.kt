package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 6-unit tall divider strip of the AI entry block, drawn in the page background colour.
 */
internal class AiEntryDivider(
    private val page: CSearchPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            // Scaled by density so the strip keeps the same physical thickness on every screen.
            height(page.scaleForDensity(6f))
            alignSelfStretch()
            backgroundColor(page.theme.background)
        }
    }
}
