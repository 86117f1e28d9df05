/*
 * Applies AnimatedScanAttr to an image view, passing the page and the container whose frame height
 * sets how far the scan line travels.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ImageView

internal class AnimatedScanImage(
  private val page: ImporterResultPage,
  private val container: DivView,
) : ((ImageView) -> Unit){
  override fun invoke(image: ImageView) {
    image.apply {
      attr(
        AnimatedScanAttr(
          page = page,
          container = container,
        ),
      )
    }
  }
}
