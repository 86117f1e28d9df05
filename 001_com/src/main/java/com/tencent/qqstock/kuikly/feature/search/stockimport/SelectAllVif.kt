/*
 * Content of the select-all condition view: it creates a Button configured by SelectAllButton and
 * runs only when the condition given to vif holds.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.compose.Button

internal class SelectAllVif(
  private val page: ImporterResultPage,
) : ((ConditionView) -> Unit) {
  override fun invoke(vif: ConditionView) {
    vif.apply {
      Button(
        SelectAllButton(
          page = page,
        ),
      )
    }
  }
}
