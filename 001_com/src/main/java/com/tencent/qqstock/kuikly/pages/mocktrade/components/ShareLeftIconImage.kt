/*
 * Configures an image view by applying ShareLeftIconAttrs built from the same PopupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView

internal class ShareLeftIconImage(val `$share`: PopupShare) : Function1<ImageView, Unit> {
  override fun invoke(_content: ImageView) {
    val it = _content
    it.attr(ShareLeftIconAttrs(`$share`))
  }
}
