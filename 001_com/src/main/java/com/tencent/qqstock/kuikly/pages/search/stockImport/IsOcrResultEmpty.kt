/*
 * Builds the empty-result panel inside a Block keyed on an empty ocrResultList, with a faded
 * source image behind the failure tips.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

internal fun DivView.ocrResultEmptyBlock(page: ImporterResultPage) = Block({ page.ocrResultList.isEmpty() }) {
    View {
        // The background image is added before the tips, so the tips are laid over it.
        attr(resultPanelAttr(page))
        //识别引导信息的背景图片
        resultBackgroundImageView(page)
        //识别失败引导信息
        emptyTipsContainer(this, page)
    }
}
