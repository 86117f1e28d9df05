/*
 * Wires the navigation bar's back icon to a new ClosePageAction for the page, so tapping back
 * closes it.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarViewEvent

internal class NavBarBackEvent(
  private val page: ImporterResultPage,
) : ((NavigationBarViewEvent) -> Unit) {
  override fun invoke(event: NavigationBarViewEvent) {
    event.apply {
      backIconClick(ClosePageAction(page))
    }
  }
}
