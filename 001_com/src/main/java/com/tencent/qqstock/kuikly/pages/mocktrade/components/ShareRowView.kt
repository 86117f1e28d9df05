/*
 * Builds the amount row by applying ShareRowAttrs and then adding the amount text and the tag
 * view, in that order, so the tag follows the amount.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ShareRowView(val `$share`: PopupShare) : Function1<DivView, Unit> {
  override fun invoke(_content: DivView) {
    val it = _content
    it.attr(ShareRowAttrs(`$share`))
    it.addText {
        // Inside addText, this refers to the new text view, which ShareAmountText styles directly.
        ShareAmountText(`$share`).invoke(this)
    }
    it.View(ShareTagView(`$share`))
  }
}
