/*
 * Styles the scan overlay image shown while a recognition request runs. It spans the page width.
 * Its transform, animation flag and visibility are read from the page each time the block runs, so
 * they follow page.isAnimation and page.contentState.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Translate
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AnimatedScanAttr(
  private val page: ImporterResultPage,
  private val container: DivView,
) : ((ImageAttr) -> Unit) {
  override fun invoke(attr: ImageAttr) {
    attr.apply {
      positionAbsolute()
      // Full page width, 100 density-scaled units tall.
      size(
        pagerData.pageViewWidth,
        page.scaleForDensity(100f),
      )
      a(
        ImageUri.b(
          "search_import_code_scan_animated.png",
        ),
      )
      resizeStretch()
      // While animating, the scan line moves down across the container's height
      if (page.isAnimation) {
        transform(
          Translate(
            0f,
            -0.5f,
            0f,
            container.frame.height,
          ),
        )
      } else {
        transform(
          Translate(
            0f,
            -1f,
            0f,
            0f,
          ),
        )
      }

      // The repeating animation is keyed on page.isAnimation, so when that value flips, the change
      // between the two translations above is animated.
      animate(
        Animation.d(
          2f,
        ).repeatForever(
          true,
        ),
        page.isAnimation,
      )
      // Visible only in the REQUESTING state.
      visibility(
        page.contentState == ContentState.REQUESTING,
      )
    }
  }
}
