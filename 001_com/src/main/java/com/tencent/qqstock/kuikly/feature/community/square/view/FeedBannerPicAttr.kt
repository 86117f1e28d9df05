/*
 * Sizes the banner image to 345 by 150 page-width-scaled units, cropped to cover that box with 5
 * density-scaled rounded corners. It loads topicPic(), so dark skins get their variant.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth

class FeedBannerPicAttr(private var view: FeedBannerView): (ImageAttr) -> Unit {
  override fun invoke(attr: ImageAttr) {
    attr.size(
      view.scaleToPageWidth(345f),
      view.scaleToPageWidth(150f),
    )
    attr.resizeCover()
    attr.borderRadius(view.scaleForDensity(5f))
    attr.src(view.topicPic())
  }
}
