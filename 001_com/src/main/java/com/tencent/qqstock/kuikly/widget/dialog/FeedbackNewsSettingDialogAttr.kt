package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.collection.ObservableSet
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.reactive.handler.observableSet
import com.tencent.kuikly.core.views.TextAttr

/**
 * 不喜欢反馈弹窗的属性。
 *
 */
class FeedbackNewsSettingDialogAttr : ContainerAttr() {
    /**
     * Observable, so flipping it drives the dialog's show and hide through reactive updates.
     */
    internal var showAlert: Boolean by observable(false)

    /**
     * 定义弹窗中的 action buttons 的属性。
     */
    internal var actionButtonsAttrs: ObservableList<TextAttr.() -> Unit> by observableList()

    /**
     * 不喜欢反馈的选项的 index。
     */
    internal val dislikeReasonIndex: ObservableSet<Int> by observableSet()

    /**
     * 关闭反馈按钮是否选中。
     */
    internal var closeFeedBackBtnChecked: Boolean by observable(false)

    /**
     * 定义弹窗的主体内容。
     */
    internal var contentViewCreator: (ViewContainer<*, *>.() -> Unit)? = null

    /**
     * 定义弹窗背景部分的 View。
     */
    internal var backgroundViewCreator: (ViewContainer<*, *>.() -> Unit)? = null

    /**
     * 组件是否在主容器外的 window 内。
     */
    internal var inWindow: Boolean = false

    /**
     * 是否显示弹窗。默认为 false。
     * @param showAlert Boolean
     */
    fun showAlert(showAlert: Boolean) {
        this.showAlert = showAlert
    }

    /**
     * 设置弹窗的 action buttons 的 title，按顺序排列。
     * @param buttonTitles Array<out String>
     */
    fun actionButtons(vararg buttonTitles: String) {
        // Clearing first makes each call replace the whole button list rather than append, so the
        // last call wins; with no titles the dialog ends up with no action buttons.
        actionButtonsAttrs.clear()
        for (title in buttonTitles) {
            // Each title is wrapped in a lambda that only sets the text, so these buttons share
            // the same list shape as the custom-styled ones.
            actionButtonsAttrs.add { text(title) }
        }
    }

    /**
     * 设置弹窗的 action buttons 的属性，按定义顺序排列。
     * 通过这个方法设置的 action buttons 可以自定义样式。
     * @param buttonsAttr Array<out TextAttr.() -> Unit>
     */
    fun actionButtonsCustomAttr(vararg buttonsAttr: TextAttr.() -> Unit) {
        // Like actionButtons, this replaces any earlier buttons, including ones set by title; the
        // two setters do not combine.
        actionButtonsAttrs.clear()
        for (attr in buttonsAttr) {
            actionButtonsAttrs.add(attr)
        }
    }

    /**
     * 自定义弹窗的内容部分，可以通过这个处理来比较方便地添加子 View。
     * @param viewCreator ViewContainer<*, *>.() -> Unit
     */
    fun customContentView(viewCreator: ViewContainer<*, *>.() -> Unit) {
        // Stored as a plain field, not an observable, so assigning it later does not by itself
        // trigger a reactive update.
        contentViewCreator = viewCreator
    }

    /**
     * 定义弹窗背景部分的 View。
     * @param viewCreator ViewContainer<*, *>.() -> Unit
     */
    fun customBackgroundView(viewCreator: ViewContainer<*, *>.() -> Unit) {
        backgroundViewCreator = viewCreator
    }

    /**
     * 组件是否在主容器外的 window 内。
     * @param window Boolean
     */
    fun inWindow(window: Boolean) {
        this.inWindow = window
    }
}
