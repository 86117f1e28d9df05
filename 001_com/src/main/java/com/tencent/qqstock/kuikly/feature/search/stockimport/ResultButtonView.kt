/*
 * Assembles the recognize button: first its attributes from ResultButtonAttr, then its click
 * handling from ResultButtonEvent, both bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonView

internal class ResultButtonView(
    private val page: ImporterResultPage,
) : (ButtonView) -> Unit {
    override fun invoke(button: ButtonView) { button.apply {
        attr(ResultButtonAttr(page))

        event(ResultButtonEvent(page))
    }}
}
