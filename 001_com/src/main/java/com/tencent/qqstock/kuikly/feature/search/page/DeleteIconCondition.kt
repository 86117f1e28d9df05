/*
 * Adds a text child to a condition view and configures that child with DeleteIconView for the
 * given page.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DeleteIconCondition(private val page: CSearchPage) : Function1<ConditionView, Unit> by ({
    it.addText { DeleteIconView(page)(this) }
})
