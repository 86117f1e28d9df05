/*
 * Styles the select-all button's label, whose text depends on whether every OCR result is
 * selected. It uses a view-scaled font size of 16 and the scheme-converted heavy gray color.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SelectAllTitleAttr(
  private val page: ImporterResultPage,
) : ((TextAttr) -> Unit) {
  override fun invoke(titleAttr: TextAttr) {
    titleAttr.apply {
      // Compares sizes only: with 3 results and 3 selected the label is the deselect-all text, and
      // with 2 selected it is the select-all text. ToggleAllSelection uses the same test, so the
      // tap does what the label says.
      text(
        if (page.ocrResultList.size == page.selectedList.size) {
          "全不选"
        } else {
          "全选"
        }
      )
      fontSize(
        page.scaleForView(16f),
      )
      color(
        page.theme.convertByScheme().heavyGray,
      )
    }
  }
}
