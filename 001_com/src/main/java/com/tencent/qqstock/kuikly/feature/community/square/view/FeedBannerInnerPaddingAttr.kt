/*
 * Makes a div fill its parent by pinning all four edges to zero, pads it with 16, 15, 16 and 15
 * density-scaled units, and lets it flex.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class FeedBannerInnerPaddingAttr(private var view: FeedBannerView): (DivAttr) -> Unit {
  override fun invoke(attr: DivAttr) {
    attr.absolutePosition(0f, 0f, 0f, 0f)
    attr.padding(
      view.scaleForDensity(16f),
      view.scaleForDensity(15f),
      view.scaleForDensity(16f),
      view.scaleForDensity(15f),
    )
    attr.flex(1f)
  }
}
