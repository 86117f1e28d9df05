/*
 * Makes the list stretch along its parent's cross axis and take flex 1 via flex_2.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.ListAttr

internal fun ListAttr.styleListRef() {
    alignSelfStretch()
    flex_2(1f)
}
