/*
 * Builds the button layer: it applies its padding and row layout, then adds one recognize button
 * configured by ResultButtonView.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.compose.Button

internal class ResultPanelButtonLayer(
    private val page: ImporterResultPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) { view.apply {
        attr(ResultPanelButtonLayerAttr(page))

        Button(ResultButtonView(page))
    }}
}
