/*
 * Fills the titles container with one text per non-empty string in the popup's cardTitleArr,
 * keeping array order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ShareTitlesView(private val ctx: PopupShare): Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(shareTitlesColumnAttr)
        val cardTitleArr = ctx.attr.cardTitleArr
        val length = cardTitleArr.length()
        for (i in 0 until length) {
            // Entries for which optString gives null are skipped, and empty strings are dropped
            // below, so ["a", "", "b"] yields two texts.
            val item = cardTitleArr.optString(i) ?: continue
            if (item.isNotEmpty()) {
                view.addText {
                    attr(ShareTitleTextAttr(item, ctx))
                }
            }
        }
    }
}
