/*
 * Builds the entrust tab's body: sets column attributes, adds the list and empty-tips blocks under
 * their conditions, then always appends the week rank view after both.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class EntrustTabContent(
    private val home: MockTradeHome,
) : ((DivView) -> Unit) {
    override fun invoke(content: DivView) {
        content.attr(EntrustTabColumnAttr(home))
        content.a(EntrustNotEmptyCondition(home), EntrustListCondition(home))
        content.a(EntrustListEmpty(home), EmptyTipsBlock(home))
        content.View(EntrustTabWeekRank(home))
    }
}
