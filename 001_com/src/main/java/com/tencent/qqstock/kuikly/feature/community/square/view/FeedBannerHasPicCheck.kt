/*
 * Predicate reporting whether the banner's topicPic() value is non-blank.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

class FeedBannerHasPicCheck(private var view: FeedBannerView): () -> Boolean {
  override fun invoke(): Boolean {
    return view.topicPic().isNotBlank()
  }
}
