/*
 * Selector item with a fixed title and tag and an observable selected flag.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.reactive.handler.observable

class QSSelectorItemConfig(val title : String = "", val tag : String = "") {
    var selected by observable(false)
}
