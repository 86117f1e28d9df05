/*
 * Binds a div click to a TurnBeanItemClickHandler for an explicitly passed subject item, instead
 * of reading the forwarded one from the view's attributes as TurnBeanClickBinder does.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class TurnBeanItemClickBinder(
    private val view: SubjectComposeView,
    private val turnBean: SubjectItem,
) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(TurnBeanItemClickHandler(view, turnBean)
        )
    }
}
