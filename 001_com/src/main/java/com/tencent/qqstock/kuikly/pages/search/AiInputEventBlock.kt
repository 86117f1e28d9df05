package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivEvent

/**
 * A tap anywhere on the input row opens the AI detail.
 */
internal class AiInputEventBlock(private val page: CSearchPage) : Function1<DivEvent, Unit> {
    override fun invoke(it: DivEvent) {
        it.click(AiInputClickHandler(page))
    }
}
