/*
 * Styles the AI entry box as a fixed 48-wide block stretched along its parent's cross axis, with
 * rounded corners, a faint primary-colour tint and its child centred.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiEntryAttr(private val page: CSearchPage) : (DivAttr) -> Unit {
    override fun invoke(view: DivAttr) {
        view.width(48f)
        view.alignSelfStretch()
        view.backgroundColor(withAlpha(page.theme.primary, 0.1))
        view.borderRadius(4f)
        view.allCenter()
    }
}
