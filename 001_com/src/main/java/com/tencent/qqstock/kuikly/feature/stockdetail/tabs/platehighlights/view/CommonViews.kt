/*
 * Draws a thin horizontal divider: a view half a unit high, filled with a fixed light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

fun ViewContainer<*, *>.PlateSectionDivider() {
    View {
        attr {
            height(0.5f)
            backgroundColor(Color(0xFFE5E5E5L))
        }
    }
}
