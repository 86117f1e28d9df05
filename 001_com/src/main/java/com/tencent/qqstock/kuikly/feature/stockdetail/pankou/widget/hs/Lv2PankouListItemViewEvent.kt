/*
 * Carries the row click callback, which takes a nullable string and is unset by default.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 盘口列表项事件。
 */
class Lv2PankouListItemViewEvent : ComposeEvent() {
    var onItemClick: ((String?) -> Unit)? = null
}
