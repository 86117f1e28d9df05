/*
 * Creates the spacer view and applies its size style; it has no children or events.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivView

/**
 * 构建与页面同宽的占位区域。
 */
internal class FullHeightDiv(private val ctx: UserCenterBgSetting) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FullHeightAttr(ctx))
    }
}
