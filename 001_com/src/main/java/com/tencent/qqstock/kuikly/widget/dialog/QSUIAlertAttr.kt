/*
 * Keeps the settings of an alert dialog: visibility, title and message text, the button list and
 * its layout direction, sizes, and optional builder lambdas for custom content. Most fields use
 * observable delegates, so views that read them can follow changes; inWindow and the four creator
 * lambdas are plain fields. Each public setter assigns one field, except buttons, which replaces
 * the whole list and may also switch the direction, so a buttonsDirection call made after it wins.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList

/**
 * UIAlert属性类
 * 定义弹窗的样式和内容配置
 */
class QSUIAlertAttr : ContainerAttr() {
    internal var visible by observable(false)
    internal var title by observable("")
    internal var message by observable("")
    internal var titleMultiLine by observable(false)
    internal var hasDivider by observable(false)
    /**
     * Filled in place by buttons rather than reassigned, so the list instance stays the same
     * across calls.
     */
    internal var buttonConfigs by observableList<QSAlertButtonConfig>()
    internal var buttonsDirection by observable(QSAlertButtonsDirection.HORIZONTAL)
    internal var maxContentHeight by observable(440f)
    /**
     * Plain field with no observable delegate, so a change made after it has been read is not
     * tracked.
     */
    internal var inWindow = true
    internal var alertWidth by observable(300f)
    internal var cornerRadius by observable(4f)
    internal var contentHorizontalMargin by observable(24f)
    var scrollEnable by observable(false)
    /**
     * Null until the matching setter is called; setting a lambda again replaces the previous one.
     */
    internal var scrollableContentCreator: (ViewContainer<*, *>.() -> Unit)? = null
    internal var footerContentCreator: (ViewContainer<*, *>.() -> Unit)? = null
    internal var contentViewCreator: (ViewContainer<*, *>.() -> Unit)? = null
    internal var backgroundViewCreator: (ViewContainer<*, *>.() -> Unit)? = null

    fun visible(visible: Boolean) {
        this.visible = visible
    }

    fun title(title: String) {
        this.title = title
    }

    fun message(message: String) {
        this.message = message
    }

    fun titleMultiLine(multiLine: Boolean) {
        this.titleMultiLine = multiLine
    }

    fun hasDivider(hasDivider: Boolean) {
        this.hasDivider = hasDivider
    }

    /**
     * 设置按钮配置
     * @param configs 按钮配置列表，超过2个按钮自动切换为纵向排列
     */
    fun buttons(vararg configs: QSAlertButtonConfig) {
        // Clearing first makes each call a full replacement; with no arguments the list ends
        // empty.
        buttonConfigs.clear()
        configs.forEach { buttonConfigs.add(it) }
        // For example, three configs switch the direction to VERTICAL, while two leave the current
        // direction as it was, even if an earlier call set VERTICAL.
        if (configs.size > 2) {
            buttonsDirection(QSAlertButtonsDirection.VERTICAL)
        }
    }

    fun buttonsDirection(direction: QSAlertButtonsDirection) {
        buttonsDirection = direction
    }

    /**
     * 自定义滚动内容
     */
    fun scrollableContent(viewCreator: ViewContainer<*, *>.() -> Unit) {
        this.scrollableContentCreator = viewCreator
    }

    /**
     * 自定义底部内容
     */
    fun footerContent(viewCreator: ViewContainer<*, *>.() -> Unit) {
        this.footerContentCreator = viewCreator
    }

    /**
     * 自定义完整内容
     */
    fun customContentView(viewCreator: ViewContainer<*, *>.() -> Unit) {
        this.contentViewCreator = viewCreator
    }

    fun customBackgroundView(viewCreator: ViewContainer<*, *>.() -> Unit) {
        this.backgroundViewCreator = viewCreator
    }

    /**
     * 设置内容最大高度
     */
    fun maxContentHeight(height: Float) {
        maxContentHeight = height
    }

    fun inWindow(inWindow: Boolean) {
        this.inWindow = inWindow
    }

    fun alertWidth(width: Float) {
        this.alertWidth = width
    }

    fun cornerRadius(radius: Float) {
        this.cornerRadius = radius
    }

    fun contentHorizontalMargin(margin: Float) {
        this.contentHorizontalMargin = margin
    }
}
