/*
 * Binds a fresh AiTitleClickHandler to the title row's click event on each call.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/** AI名字行 */
internal class AiTitleEventBlock(private val page: CSearchPage) : Function1<DivEvent, Unit> {
    override fun invoke(it: DivEvent) {
        it.click(AiTitleClickHandler(page))
    }
}
