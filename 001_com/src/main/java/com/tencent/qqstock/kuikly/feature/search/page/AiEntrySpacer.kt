package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 8-unit horizontal spacer between the question card and the AI badge.
 */
internal class AiEntrySpacer(
    private val page: CSearchPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            // The width is density-scaled and not font-limited, so the gap stays fixed while the
            // text and badge grow with font size.
            width(page.scaleForDensity(8f))
        }
    }
}
