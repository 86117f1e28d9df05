/*
 * Configures the text view by applying GraphViewIntegratedTextAttr, which sets its content, color
 * and font size.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

internal class GraphViewIntegratedText(
    private val view: Lv2PankouModuleView,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(GraphViewIntegratedTextAttr(view))
    }
}
