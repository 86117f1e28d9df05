/*
 * Binds a div click to a TurnBeanClickHandler, which opens the forwarded subject of the view's
 * current item.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class TurnBeanClickBinder(private val view: SubjectComposeView) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(TurnBeanClickHandler(view)
        )
    }
}
