package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.base.event.Event

/**
 * Alert dialog events: each setter keeps one handler and replaces the previous one.
 */
class QSAlertDialogEvent : Event() {
    /**
     * Called with the index of the tapped action button.
     */
    internal var didClickActionButtonHandlerFn: ((Int) -> Unit)? = null
    internal var clickBackgroundMaskHandlerFn: ((ClickParams) -> Unit)? = null
    internal var alertDidExitHandlerFn: (() -> Unit)? = null

    fun clickActionButton(handler: (Int) -> Unit) {
        this.didClickActionButtonHandlerFn = handler
    }

    fun clickBackgroundMask(handler: (ClickParams) -> Unit) {
        this.clickBackgroundMaskHandlerFn = handler
    }

    fun alertDidExit(handler: () -> Unit) {
        this.alertDidExitHandlerFn = handler
    }
}
