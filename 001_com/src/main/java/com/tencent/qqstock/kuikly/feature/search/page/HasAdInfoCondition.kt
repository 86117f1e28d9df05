/*
 * True whenever the page's adInfo is non-null, checked each time it is invoked.
 */
package com.tencent.qqstock.kuikly.feature.search.page

internal class HasAdInfoCondition(
    private val page: CSearchPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.adInfo != null
    }
}
