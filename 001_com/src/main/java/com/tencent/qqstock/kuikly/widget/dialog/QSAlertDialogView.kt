/*
 * Alert dialog that picks its mask and content builders at init and then builds its tree once,
 * kept mounted while showAlert or showAlerting is true. showAlerting starts equal to showAlert and
 * is later set when the card's transition finishes. So turning showAlert off keeps the dialog
 * until the exit animation ends. The action-button and line helpers hand builders to the content
 * code.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.VirtualView
import com.tencent.kuikly.core.directives.a as vif
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a as observable
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.a as View
import com.tencent.kuikly.core.views.compose.a as Button
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.theme.Theme

/**
 * Alert dialog: title, message and a row (one or two) or column (three or more) of action buttons
 * over a dimmed mask; both layers can be replaced through customContentView/customBackgroundView.
 */
class QSAlertDialogView : VirtualView<QSAlertDialogAttr, QSAlertDialogEvent>() {

    /**
     * Stays true until the exit transition has finished, so the dialog can animate out.
     */
    var showAlerting by observable(ObservableThreadSafetyMode.a(), false)

    val theme: Theme get() = (pager as BasePager).theme

    override fun createAttr(): QSAlertDialogAttr {
        return QSAlertDialogAttr()
    }

    override fun createEvent(): QSAlertDialogEvent {
        return QSAlertDialogEvent()
    }

    override fun didInit() {
        super.didInit()
        // Seeding from showAlert lets a dialog created already shown appear at once, before any
        // transition has finished.
        showAlerting = attr.showAlert
        // Only a missing creator is filled in; one the caller already set is kept.
        if (attr.backgroundViewCreator == null) {
            attr.backgroundViewCreator = { BackgroundCreator(this) }
        }
        if (attr.contentViewCreator == null) {
            attr.contentViewCreator = { View(defaultContent()) }
        }
        body().invoke(this)
    }

    fun isActionButtonExist(): Boolean {
        return attr.actionButtonsAttrs.isNotEmpty()
    }

    fun createActionButton(buttonTitleAttr: (TextAttr.() -> Unit), index: Int): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            Button(ActionButtonBuilder(ctx, index, buttonTitleAttr))
        }
    }

    fun createLineView(isVertical: Boolean): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            LineViewContainerBuilder(isVertical, ctx).invoke(this)
        }
    }

    private fun defaultContent(): com.tencent.kuikly.core.views.DivView.() -> Unit {
        val ctx = this
        return {
            AlertDialogContent(ctx).invoke(this)
        }
    }

    private fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            // The OR keeps the dialog mounted through both the enter animation (showAlert true)
            // and the exit animation (showAlerting still true).
            vif({ ctx.showAlerting || ctx.attr.showAlert }, DialogVifBuilder(ctx))
        }
    }
}

fun ViewContainer<*, *>.QSAlertDialog(init: QSAlertDialogView.() -> Unit) {
    addChild(QSAlertDialogView(), init)
}
