/*
 * Builds the delete label by applying its style and then its click wiring, both reading the same
 * cell context.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView

internal class DeleteTextView(
    private val ctx: TipsItemCellView,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(DeleteTextAttr(ctx))
        textView.event(DeleteTextEvent(ctx))
    }
}
