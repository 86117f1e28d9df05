/*
 * Declares a tab-strip view drawn entirely by a native component. The Kotlin side only picks the
 * native view name per platform, pushes attributes through QSNewsTabsViewAttr and receives tab
 * changes through QSNewsTabsViewEvent. The QSNewsTabs extension adds it as a child of any
 * container.
 */
package com.tencent.qqstock.kuikly.widget.news

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer

class QSNewsTabsView : ComposeView<QSNewsTabsViewAttr, QSNewsTabsViewEvent>() {
    override fun viewName(): String {
        return when {
            pagerData.isAndroid -> "QSNewsTabView"
            pagerData.isIOS -> "QSNewsPageSimpleSegmentView"
            else -> super.viewName()
        }
    }

    override fun createAttr(): QSNewsTabsViewAttr {
        return QSNewsTabsViewAttr()
    }

    override fun createEvent(): QSNewsTabsViewEvent {
        return QSNewsTabsViewEvent()
    }

    /**
     * Builds no Kuikly children because the native view draws all content.
     */
    override fun body(): ViewBuilder {
        return {}
    }

    fun setCurrentIndex(index: Int) {
        attr.setCurrentIndex(index)
    }
}

fun ViewContainer<*, *>.QSNewsTabs(init: QSNewsTabsView.() -> Unit) {
    addChild(QSNewsTabsView(), init)
}
