/*
 * Builds the tag by applying ShareTagAttrs to the div and then adding a single text child that
 * ShareTagText styles with the same PopupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ShareTagView(val `$share`: PopupShare) : Function1<DivView, Unit> {
  override fun invoke(_content: DivView) {
    val it = _content
    it.attr(ShareTagAttrs(`$share`))
    it.addText {
        ShareTagText(`$share`).invoke(this)
    }
  }
}
