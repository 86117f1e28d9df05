/*
 * Holds the callback the group invokes after each tap, passing the current set of selected
 * indexes.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ComposeEvent

internal class MultipleSelectGroupViewEvent : ComposeEvent() {
    var multipleIndexChangeHandler : ((Set<Int>) -> Unit)? = null
    fun multipleIndexChange( handler: (Set<Int>) -> Unit) {
        multipleIndexChangeHandler = handler
    }
}
