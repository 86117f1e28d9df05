/*
 * Builder for the placeholder div, which only applies PagerHeightAttr with the shared page object.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivView

internal class PagerHeightView(private val ctx: UserCenterBgSetting): (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            this.attr(PagerHeightAttr(ctx))
        }
    }
}
