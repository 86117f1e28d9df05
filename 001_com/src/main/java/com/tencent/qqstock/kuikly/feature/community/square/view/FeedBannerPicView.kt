/*
 * Applies FeedBannerPicAttr to an image, bound to the given banner view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ImageView

class FeedBannerPicView(private var view: FeedBannerView): (ImageView) -> Unit {
  override fun invoke(image: ImageView) {
    image.attr(FeedBannerPicAttr(view))
  }
}
