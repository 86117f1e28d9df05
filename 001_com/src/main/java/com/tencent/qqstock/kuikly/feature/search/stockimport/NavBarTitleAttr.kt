/*
 * Stateless singleton that turns on the navigation bar's back icon and sets its fixed title text.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarViewAttr

internal object NavBarTitleAttr : ((NavigationBarViewAttr) -> Unit) {
  override fun invoke(attr: NavigationBarViewAttr) {
    attr.apply {
      showBackIcon = true
      title = "股票识别"
    }
  }
}
