/*
 * Applies the failure-message attributes from LoadingFailedTextAttrSetup to a text view and
 * registers no event handlers of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.TextView

internal class LoadingFailedTextSetup(
    private val ctx: Lv2PankouModuleView
) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        val setupAttr: (TextAttr) -> Unit = LoadingFailedTextAttrSetup(ctx)
        textView.attr(setupAttr)
    }
}
