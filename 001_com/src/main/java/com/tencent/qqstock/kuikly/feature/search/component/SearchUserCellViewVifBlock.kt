/*
 * When invoked with a ConditionView, it hands that view a new SearchUserCellViewVifContent built
 * around the same cell view.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a

internal class SearchUserCellViewVifBlock(val view: SearchUserCellView) : Function1<ConditionView, Unit> {
  override fun invoke(it: ConditionView) {
    it.a(SearchUserCellViewVifContent(view))
  }
}
