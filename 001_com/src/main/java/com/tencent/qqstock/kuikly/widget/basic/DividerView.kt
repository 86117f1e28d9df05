/*
 * A container view with DividerAttr and a plain Event; viewName reports KRView as its native view
 * type.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event

class DividerView: ViewContainer<DividerAttr, Event>() {
    override fun createAttr() = DividerAttr()
    override fun createEvent() = Event()
    override fun viewName(): String {
        return "KRView"
    }
}
