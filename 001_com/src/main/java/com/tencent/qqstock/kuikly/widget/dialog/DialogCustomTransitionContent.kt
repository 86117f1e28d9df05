package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

/**
 * The dialog card inside its transition: holds the content view and keeps taps on it from the mask.
 */
internal class DialogCustomTransitionContent(private val ctx: QSAlertDialogView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.event {
            click {
                // 点击弹层阻止事件传递底层
            }
        }
        ctx.attr.contentViewCreator?.invoke(view)
    }
}
