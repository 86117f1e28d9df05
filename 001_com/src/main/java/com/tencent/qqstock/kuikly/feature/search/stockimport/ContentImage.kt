/*
 * Configures an image view with ContentImageAttr, creating a new attribute block for the page each
 * time it runs.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.ImageView

internal class ContentImage(private val page: ImporterResultPage) : ((ImageView) -> Unit) {
  override fun invoke(image: ImageView) {
    image.apply {
      attr(
        ContentImageAttr(page),
      )
    }
  }
}
