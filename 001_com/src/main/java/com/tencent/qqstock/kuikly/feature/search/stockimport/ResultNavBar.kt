/*
 * Builds the result page's navigation bar: a fixed title with a back icon, a back handler that
 * closes the page, and a conditional select-all button. The button's condition and its content
 * both read the same page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView

internal class ResultNavBar(
  private val page: ImporterResultPage,
) : ((NavigationBarView) -> Unit) {
  override fun invoke(navBar: NavigationBarView) {
    navBar.apply {
      attr(
        NavBarTitleAttr,
      )
      event(
        NavBarBackEvent(page),
      )
      // The select-all button is only shown once there are recognition results
      vif(
        HasOcrResults(page),
        SelectAllVif(page),
      )
    }
  }
}
