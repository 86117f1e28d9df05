/*
 * Shows the uploaded base64Image as a faint backdrop behind the result panel, fit with contain at
 * 0.05 opacity.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

internal fun DivView.resultBackgroundImageView(page: ImporterResultPage) {
    addImage {
        attr {
            positionAbsolute()
            // Absolute position with zero offsets on all sides makes the image fill its parent
            // outside normal flow.
            absolutePositionAllZero()
            src(page.base64Image)
            resizeContain_2()
            a(0)
            opacity_2(0.05f)
            backgroundColor_2(page.theme.contentLayer)
        }
    }
}
