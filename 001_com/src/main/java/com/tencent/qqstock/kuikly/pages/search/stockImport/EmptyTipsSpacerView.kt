/*
 * Adds a plain View of height 16 that spaces out the empty-tips items.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal fun DivView.emptyTipsSpacerView() {
    View {
        attr {
            height_2(16f)
        }
    }
}
