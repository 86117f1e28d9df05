/*
 * Registers a click on the row that opens the author's user center via UserCenterClickHandler.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.DivEvent

class UserRowEvent(private val composeView: SubjectHeaderComposeView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(UserCenterClickHandler(composeView))
    }
}
