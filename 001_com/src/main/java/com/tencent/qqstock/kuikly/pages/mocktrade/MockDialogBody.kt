/*
 * Builds the dialog body div by applying its attributes and the shared MockDialogBodyEvent. It
 * then adds the title, content and footer children.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

// Dialog主体内容
internal class MockDialogBody(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr(MockDialogBodyAttr(home))
            event(MockDialogBodyEvent)
            // The order of these three View calls sets the child order, so the title, content and
            // footer appear in that sequence.
            View(MockDialogBodyTitle(home))
            View(MockDialogBodyContent(home))
            View(MockDialogBodyFooter(home))
        }
    }
}
