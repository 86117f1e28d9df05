/*
 * Styles a divider view as a half-unit-high strip in the page theme's light divider color.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView

class DividerBuilder(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            height(0.5f)
            backgroundColor(page.theme.lightDivider)
        }
    }
}
