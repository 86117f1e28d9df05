/*
 * Builds a padded card holding one text line: it applies the padding and card background first,
 * then adds the text child styled by GraphViewIntegratedText.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class GraphViewIntegratedContainer(
    private val view: Lv2PankouModuleView,
) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(GraphViewIntegratedPaddingAttr(view))
        container.addText(init = GraphViewIntegratedText(view))
    }
}
