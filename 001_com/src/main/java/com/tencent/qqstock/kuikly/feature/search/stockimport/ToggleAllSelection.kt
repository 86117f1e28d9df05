/*
 * Click handler that selects or deselects every OCR result, keeping each item's selected flag and
 * the page's selectedList in step.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.event.ClickParams

internal class ToggleAllSelection(
  private val page: ImporterResultPage,
) : ((ClickParams) -> Unit) {
  override fun invoke(it: ClickParams) {
    // "All selected" is judged by equal list sizes, not by contents.
    if (page.ocrResultList.size == page.selectedList.size) {
      for (item in page.ocrResultList) {
        item.selected = false
      }
      page.selectedList.clear()
    } else {
      // Clearing first stops addAll from duplicating items; for example, with 3 results and 1
      // selected, the list ends with exactly 3.
      page.selectedList.clear()
      for (item in page.ocrResultList) {
        item.selected = true
      }
      page.selectedList.addAll(page.ocrResultList)
    }
  }
}
