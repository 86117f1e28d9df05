/*
 * Configures one dialog button, using ButtonStyleAttr for layout and title and ButtonEventHandler
 * for clicks; the same index passes unchanged to the alert's click callback.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.compose.ButtonView

internal class ButtonViewHandler(
    private val ctx: QSUIAlertView,
    private val isVertical: Boolean,
    private val config: QSAlertButtonConfig,
    private val index: Int
) : (ButtonView) -> Unit {

    override fun invoke(button: ButtonView) {
        button.attr(ButtonStyleAttr(ctx, isVertical, config))
        button.event(ButtonEventHandler(ctx, index))
    }
}
