/*
 * Builds the block's text container by applying shareBlockTextAttrs to the div and then adding one
 * text child that shareBlockTextSetup configures with the PopupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ShareBlockTextView(val `$share`: PopupShare) : Function1<DivView, Unit> {
  override fun invoke(_content: DivView) {
    val it = _content
    it.attr {
        shareBlockTextAttrs()
    }
    it.addText {
        shareBlockTextSetup(`$share`)
    }
  }
}
