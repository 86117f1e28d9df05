/*
 * Binds a fresh AiInputClickHandler to the click event of the AI input view on each call.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiInputEventBlock(private val page: CSearchPage) : Function1<DivEvent, Unit> {
    override fun invoke(it: DivEvent) {
        it.click(AiInputClickHandler(page))
    }
}
