/*
 * Pins the select-all button to the bottom-right corner of its parent using absolute positioning
 * with density-scaled offsets, and hands the label styling to SelectAllTitleAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SelectAllButtonAttr(
  private val page: ImporterResultPage,
) : ((ButtonAttr) -> Unit) {
  override fun invoke(attr: ButtonAttr) {
    attr.apply {
      positionAbsolute()
      right(
        page.scaleForDensity(15f),
      )
      bottom(
        page.scaleForDensity(12.5f),
      )
      titleAttr(
        SelectAllTitleAttr(page),
      )
    }
  }
}
