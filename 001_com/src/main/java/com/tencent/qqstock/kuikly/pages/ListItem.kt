/*
 * Holds a list entry's title, background color and lifecycle title as observable properties,
 * starting empty or at Color.e().
 */
package com.tencent.qqstock.kuikly.pages

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable

class ListItem : BaseObject() {
    var title by observable("")
    var bgColor by observable(Color.e())
    var lifeCycleTitle by observable("")
}
