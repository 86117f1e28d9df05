/*
 * Configures a text view with DeleteAllTextAttr styling and DeleteAllEvent click handling, both
 * bound to one page.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextView

internal class DeleteAllText(private val page: CSearchPage) : Function1<TextView, Unit> by ({
    it.attr(DeleteAllTextAttr(page))
    it.event(DeleteAllEvent(page))
})
