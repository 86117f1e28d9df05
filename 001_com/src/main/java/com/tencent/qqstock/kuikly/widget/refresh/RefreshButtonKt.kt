package com.tencent.qqstock.kuikly.widget.refresh

import com.tencent.kuikly.core.base.ViewContainer

/**
 * The refresh button under the DSL name its callers use (the per-price page's navigation bar).
 */
internal fun ViewContainer<*, *>.addRefreshButton(
    init: RefreshButton.() -> Unit
) {
    addChild(RefreshButton(), init)
}
