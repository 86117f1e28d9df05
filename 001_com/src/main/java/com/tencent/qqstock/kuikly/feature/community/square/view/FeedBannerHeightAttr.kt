/*
 * Sets a div's height to 150 page-width-scaled units, which is the banner picture height, plus 32
 * density-scaled units.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth

class FeedBannerHeightAttr(private var view: FeedBannerView): (DivAttr) -> Unit {
  override fun invoke(attr: DivAttr) {
    attr.height(
      view.scaleToPageWidth(150f) +
      view.scaleForDensity(32f)
    )
  }
}
