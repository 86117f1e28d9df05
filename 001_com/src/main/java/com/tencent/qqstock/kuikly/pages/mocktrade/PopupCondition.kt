/*
 * Adds a Modal, built by PopupModal for the same page, as the child of the given ConditionView.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal

internal class PopupCondition(private val home: MockTradeHome) : Function1<ConditionView, Unit> {
    override fun invoke(view: ConditionView) {
        view.Modal { PopupModal(home).invoke(this) }
    }
}
