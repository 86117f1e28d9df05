/*
 * Returns the search view's hasData flag, read fresh on every call.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class SearchAllHasDataGetter(private val ctx: CSearchAllView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.hasData
    }
}
