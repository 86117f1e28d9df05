/*
 * Builds the block by setting its outer attributes and then adding a text container and two
 * absolutely positioned icon images, one left and one right. All of them share one PopupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class ShareBlockView(val `$share`: PopupShare) : Function1<DivView, Unit> {
  override fun invoke(_content: DivView) {
    val it = _content
    it.attr {
        shareBlockOuterAttrs()
    }
    // The text container goes in before the icons, so it comes first in child order.
    it.View(ShareBlockTextView(`$share`))
    it.addImage(ShareLeftIconImage(`$share`))
    it.addImage(ShareRightIconImage(`$share`))
  }
}
