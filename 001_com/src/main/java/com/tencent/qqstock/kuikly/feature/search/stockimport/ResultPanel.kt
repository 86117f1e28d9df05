/*
 * Builds the result panel view: it applies ResultPanelAttr, then adds the image layer before the
 * button layer, so the image layer comes first in the panel's child order.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

//结果面板：图片层和按钮层
internal class ResultPanel(
    private val page: ImporterResultPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) { view.apply {
        attr(ResultPanelAttr(page))

        //图片层
        View(ResultPanelImageLayer(page))

        //按钮层
        View(ResultPanelButtonLayer(page))
    }}
}
