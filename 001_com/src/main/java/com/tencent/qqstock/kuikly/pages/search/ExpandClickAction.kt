package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ExpandClickAction(private val ctx: CSearchFundView) : Lambda<Unit>(1), Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams): Unit {
        // Clearing the fold flag expands the list; nothing here sets it back to folded.
        ctx.stocksFoldState = false
    }
}
