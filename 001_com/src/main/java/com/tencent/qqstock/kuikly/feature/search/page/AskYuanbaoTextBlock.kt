/*
 * Builds the ask-Yuanbao text view by applying its text attributes and then binding its click
 * event.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextView

class AskYuanbaoTextBlock(val page: CSearchPage) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(AskYuanbaoTextAttr(page))
        it.event(AskYuanbaoEventBinder(page))
    }
}
