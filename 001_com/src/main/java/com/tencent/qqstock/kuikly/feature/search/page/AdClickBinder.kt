/*
 * Registers AdClickHandler, built from the page and link, as the click callback on a div's event
 * set.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivEvent

internal class AdClickBinder(
    private val page: CSearchPage,
    private val link: String,
) : (DivEvent) -> Unit {
    override fun invoke(clickEvent: DivEvent) {
        clickEvent.click(AdClickHandler(page, link))
    }
}
