/*
 * Holds the alert dialog's settings, mostly as observable properties so that changing visibility,
 * title, message or the button list is seen by the reactive layer. The two view creators and the
 * window flag are plain fields. Callers set everything through the public methods below.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.theme.SkinMode

class QSAlertDialogAttr : ContainerAttr() {
    internal var preferSkinMode by observable(SkinMode.Dark)
    internal var showAlert by observable(false)
    internal var title by observable("")
    internal var message by observable("")
    /**
     * Each entry is one button's TextAttr init, kept in the order it was added.
     */
    internal var actionButtonsAttrs by observableList<(TextAttr.() -> Unit)>()
    /**
     * Plain field, not observed, unlike the properties above.
     */
    internal var contentViewCreator: ((ViewContainer<*, *>.() -> Unit)?) = null

    /**
     * 传递 backgroundView 的 creator
     */
    internal var backgroundViewCreator: ((ViewContainer<*, *>.() -> Unit)?) = null
    internal var inWindow: Boolean = false


    fun showAlert(showAlert: Boolean) {
        this.showAlert = showAlert
    }

    fun title(title: String) {
        this.title = title
    }

    fun message(message: String) {
        this.message = message
    }

    fun actionButtons(
        vararg buttonTitles: String,
    ) {
        // Clearing first makes each call replace the buttons rather than append; blank titles are
        // skipped, so actionButtons("Cancel", " ", "OK") yields two buttons.
        this.actionButtonsAttrs.clear()
        buttonTitles.forEach {
            if (it.isNotBlank()) {
                this.actionButtonsAttrs.add { text(it) }
            }
        }
    }

    fun actionButtonsCustomAttr(
        vararg buttonsAttr: (TextAttr.() -> Unit),
    ) {
        // Also a full replacement, but with no blank filtering: every lambda passed in is kept.
        this.actionButtonsAttrs.clear()
        buttonsAttr.forEach {
            this.actionButtonsAttrs.add(it)
        }
    }

    fun customContentView(viewCreator: (ViewContainer<*, *>.() -> Unit)) {
        this.contentViewCreator = viewCreator
    }

    fun customBackgroundView(viewCreator: (ViewContainer<*, *>.() -> Unit)) {
        this.backgroundViewCreator = viewCreator
    }

    fun inWindow(window: Boolean) {
        this.inWindow = window
    }
}
