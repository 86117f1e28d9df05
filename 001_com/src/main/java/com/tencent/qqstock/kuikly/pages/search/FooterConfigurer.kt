/*
 * Sets up the search-results footer: FooterAttrSetter fills its text from ctx, and
 * FooterEventConfigurer wires its tips click to a jump action that uses the same ctx.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooterView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class FooterConfigurer(private val ctx: CSearchFundView) : (SearchContentFooterView) -> Unit {
    override fun invoke(footer: SearchContentFooterView): Unit {
        footer.attr(FooterAttrSetter(ctx))

        footer.event(FooterEventConfigurer(ctx))
    }
}
