/*
 * Lays out the absolutely positioned content area that fills the page below the navigation bar. It
 * is visible while an image is shown or a request is running.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ContentDivAttr(
  private val page: ImporterResultPage,
) : ((DivAttr) -> Unit) {
  override fun invoke(attr: DivAttr) {
    attr.apply {
      // On iOS the content also starts below the status bar
      val topOffset = if (page.pagerData.isIOS) pagerData.statusBarHeight else 0f
      positionAbsolute()
      // Example: with an iOS status bar height of 20, top is 20 plus the density-scaled value of
      // 44 (52 minus 8).
      top(
        topOffset + page.scaleForDensity(52f - 8f)
      )
      left(
        0f,
      )
      right(
        0f,
      )
      bottom(
        0f,
      )
      visibility(
        page.contentState == ContentState.IMAGE
          || page.contentState == ContentState.REQUESTING,
      )
    }
  }
}
