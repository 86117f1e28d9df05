/*
 * Describes one segment item by its title and tag, with an observable selected flag that starts
 * false.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.reactive.handler.observable

class QSSegmentItemConfig(val title:String ="",val tag:String="") {
    var selected by observable(false)
}
