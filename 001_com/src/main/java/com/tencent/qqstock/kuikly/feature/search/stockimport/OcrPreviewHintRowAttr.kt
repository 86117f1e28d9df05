/*
 * Gives a hint row a fixed height of 16, scaled by screen density through the page; the rest of
 * its layout is left to the parent.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class OcrPreviewHintRowAttr(
    private val page: ImporterResultPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            height(page.scaleForDensity(16f))
        }
    }
}
