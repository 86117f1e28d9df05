/*
 * Tab base view with an observable isTabShow flag that reactive bindings can follow. Subclasses
 * that override viewDidAppear or viewDidDisappear must call super, or the flag goes stale.
 */
package com.tencent.qqstock.kuikly.base

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.reactive.handler.observable

abstract class QSBaseTabView<A: QSBaseComposeAttr, E: ComposeEvent> : QSBaseComposeView<A, E>() {

    // 当前tab是否处于显示状态，由viewDidAppear、viewDidDisappear维护
    var isTabShow: Boolean by observable(false)

    open fun viewDidAppear() {
        isTabShow = true
    }

    open fun viewDidDisappear() {
        isTabShow = false
    }

}
