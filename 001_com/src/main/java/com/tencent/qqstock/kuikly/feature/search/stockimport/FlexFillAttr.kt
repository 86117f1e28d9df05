/*
 * Stateless singleton attribute block that makes a div grow to fill free space along the main axis
 * and stretch across the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr

internal object FlexFillAttr : ((DivAttr) -> Unit) {
  override fun invoke(attr: DivAttr) {
    attr.apply {
      flex(
        1f,
      )
      alignSelfStretch()
      overflow(
        true,
      )
    }
  }
}
