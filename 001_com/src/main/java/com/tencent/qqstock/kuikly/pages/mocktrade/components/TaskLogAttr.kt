/*
 * Holds the message TaskLog shows. It starts empty, which keeps the modal hidden, and
 * tasklog(value) sets it in builder style.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class TaskLogAttr : QSBaseComposeAttr() {
    var tasklog: String by a(ObservableThreadSafetyMode.a(), "")

    fun tasklog(value: String) {
        this.tasklog = value
    }

}
