/*
 * Attaches ResetCardModalUseButtonClick as the click handler of the use button's div.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivEvent

/** 使用按钮事件 */
internal class ResetCardModalUseButtonEvent(private val modal: ResetCardModal) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(ResetCardModalUseButtonClick(modal))
    }
}
