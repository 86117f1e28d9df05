/*
 * Styles a divider as a strip 0.5 tall, filled with the lightDivider colour from the page's theme.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageDividerAttr(private val ctx: CSearchPage): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr){
        val ctxVar = ctx
        with(attr){
            this.height(0.5f)
            this.backgroundColor(ctxVar.theme.lightDivider)
        }
    }
}
