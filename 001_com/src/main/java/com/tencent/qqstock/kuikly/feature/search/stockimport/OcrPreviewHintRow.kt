/*
 * Builder for a hint row view, applying OcrPreviewHintRowAttr with the same page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView

internal class OcrPreviewHintRow(
    private val page: ImporterResultPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(OcrPreviewHintRowAttr(page))
    }
}
