/*
 * The handler's body is empty, so a click here runs no code of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 点击事件处理（拦截点击）
 */
internal object PankouTouchClickHandler : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) { }
}
