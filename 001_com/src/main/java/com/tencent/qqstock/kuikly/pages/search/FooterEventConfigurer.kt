package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.components.SearchContentFooterViewEvent
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class FooterEventConfigurer(private val ctx: CSearchFundView) : Lambda<Unit>(1), Function1<SearchContentFooterViewEvent, Unit> {
    override fun invoke(event: SearchContentFooterViewEvent): Unit {
        // A new jump action is built each time the event block runs, bound to this view.
        event.tipsClicked(FooterTipsJumpAction(ctx))
    }
}
