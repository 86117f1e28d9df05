/*
 * Configures the select-all button by attaching its layout and label attributes and its click
 * handler, each built around the same page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonView

internal class SelectAllButton(
  private val page: ImporterResultPage,
) : ((ButtonView) -> Unit) {
  override fun invoke(button: ButtonView) {
    button.apply {
      attr(
        SelectAllButtonAttr(page),
      )
      event(
        SelectAllButtonEvent(page),
      )
    }
  }
}
