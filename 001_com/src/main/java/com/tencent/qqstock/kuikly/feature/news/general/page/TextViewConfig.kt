/*
 * Applies TextAttrConfig to the text view created in DivViewConfig and keeps no state beyond ctx.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.TextView

internal class TextViewConfig(
    private val ctx: NormalPageView
) : Function1<TextView, Unit> {


    override fun invoke(it: TextView) {
        with(it) {
            it.attr(TextAttrConfig(ctx))
        }
    }
}
