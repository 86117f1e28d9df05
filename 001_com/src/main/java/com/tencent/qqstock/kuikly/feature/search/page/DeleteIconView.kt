/*
 * Applies DeleteIconAttr styling and DeleteIconEvent click handling to a text view for one page.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextView

internal class DeleteIconView(private val page: CSearchPage) : Function1<TextView, Unit> by ({
    it.attr(DeleteIconAttr(page))
    it.event(DeleteIconEvent(page))
})
