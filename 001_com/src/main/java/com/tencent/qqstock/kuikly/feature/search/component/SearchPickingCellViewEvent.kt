/*
 * Holds one click handler for a nullable SearchPickingBean; registering through clickCallBackEvent
 * overwrites any previous handler, and clickCallback stays null until then.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingBean

class SearchPickingCellViewEvent : ComposeEvent() {

    var clickCallback: ((SearchPickingBean?) -> Unit)? = null

    fun clickCallBackEvent(handler: (SearchPickingBean?) -> Unit) {
        clickCallback = handler
    }
}
