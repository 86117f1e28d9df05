/*
 * Forwards a use-button tap to the modal's onUse callback.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.event.ClickParams

/** 使用按钮点击事件 */
internal class ResetCardModalUseButtonClick(private val modal: ResetCardModal) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // This is checked again at tap time, and a null onUse does nothing.
        if (modal.attr.canReset) {
            modal.event.onUse?.invoke()
        }
    }
}
