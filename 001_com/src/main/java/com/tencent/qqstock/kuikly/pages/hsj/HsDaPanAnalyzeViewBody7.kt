/*
 * Turns the receiving DivView into a divider: a solid background six units tall.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView

internal fun DivView.hsDaPanAnalyzeDivider() {
    // 分隔线
    attr {
        backgroundColor(Color(0xFFF5F6FA))
        height(6f)
    }
}
