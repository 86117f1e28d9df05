/*
 * Adds one view inside a ConditionView that serves as a thin horizontal rule drawn in the theme's
 * separator color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a

internal class USBriefSeparatorVifBlock(
    private val holder: USBriefStockHolderView
) : Function1<ConditionView, Unit> {
    override operator fun invoke(it: ConditionView) {
        it.a {
            attr {
                // The height of 0.5 makes a hairline, and the 15 margins on each side keep the
                // rule off the edges.
                height(0.5f)
                backgroundColor(holder.theme.separator)
                marginLeft(15f)
                marginRight(15f)
            }
        }
    }
}
