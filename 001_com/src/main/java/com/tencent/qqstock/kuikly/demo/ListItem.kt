/*
 * Holds one row's title, background color and lifecycle label, each declared through observable
 * and starting empty or with Color.e().
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable

class ListItem: BaseObject() {
    var title: String by observable("")
    var bgColor: Color by observable(Color.e())
    var lifeCycleTitle: String by observable("")
}
