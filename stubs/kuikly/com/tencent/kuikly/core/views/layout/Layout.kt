// Stand-in for the Kuikly framework's row and column containers (com.tencent.kuikly.core.views.layout).
package com.tencent.kuikly.core.views.layout

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event

open class RowAttr : ContainerAttr()
open class RowEvent : Event()
open class ColumnAttr : ContainerAttr()
open class ColumnEvent : Event()

open class RowView : ViewContainer<RowAttr, RowEvent>() {
    override fun createAttr(): RowAttr = RowAttr().apply { flexDirectionRow() }
    override fun createEvent(): RowEvent = RowEvent()
    override fun viewName(): String = "KRView"
}

open class ColumnView : ViewContainer<ColumnAttr, ColumnEvent>() {
    override fun createAttr(): ColumnAttr = ColumnAttr().apply { flexDirectionColumn() }
    override fun createEvent(): ColumnEvent = ColumnEvent()
    override fun viewName(): String = "KRView"
}

fun ViewContainer<*, *>.Row(init: RowView.() -> Unit) {
    addChild(RowView(), init)
}

fun ViewContainer<*, *>.Column(init: ColumnView.() -> Unit) {
    addChild(ColumnView(), init)
}
