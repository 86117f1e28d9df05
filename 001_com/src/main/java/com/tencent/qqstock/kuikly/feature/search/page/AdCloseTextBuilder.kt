/*
 * Sets up the close text, taking its styling from IconTextAttr and its click handling from
 * IconTextEvent.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextView

internal class AdCloseTextBuilder(private val ctx: CSearchPage) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(IconTextAttr(ctx))
        textView.event(IconTextEvent(ctx))
    }
}
