package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivEvent
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ExpandEventConfigurer(private val ctx: CSearchFundView) : Lambda<Unit>(1), Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent): Unit {
        // Tapping anywhere on the panel expands the list.
        event.click(ExpandClickAction(ctx))
    }
}
