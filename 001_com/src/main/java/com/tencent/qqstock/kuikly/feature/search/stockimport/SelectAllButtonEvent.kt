/*
 * Registers ToggleAllSelection as the button's click handler, so each tap switches between
 * selecting and clearing every OCR result.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonEvent

internal class SelectAllButtonEvent(
  private val page: ImporterResultPage,
) : ((ButtonEvent) -> Unit) {
  override fun invoke(event: ButtonEvent) {
    event.apply {
      click(
        ToggleAllSelection(page),
      )
    }
  }
}
