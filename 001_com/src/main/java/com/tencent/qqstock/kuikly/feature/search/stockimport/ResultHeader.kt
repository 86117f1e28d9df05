/*
 * Builds the banner above the recognition results: a styled div that holds one clickable text
 * line. Its look comes from ResultHeaderAttr and its content and behavior come from
 * ResultHeaderText.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

class ResultHeader(private val page: ImporterResultPage) : ((DivView) -> Unit) {
    override fun invoke(p1: DivView) {
        p1.attr(ResultHeaderAttr(page))
        p1.addText(init = ResultHeaderText(page))
    }
}
