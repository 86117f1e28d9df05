package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.components.SearchContentFooterView
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class FooterConfigurer(private val ctx: CSearchFundView) : Lambda<Unit>(1), Function1<SearchContentFooterView, Unit> {
    override fun invoke(footer: SearchContentFooterView): Unit {
        // Attributes go first, then events; both read the same view context.
        footer.attr(FooterAttrSetter(ctx))

        footer.event(FooterEventConfigurer(ctx))
    }
}
