/*
 * Draws a blur layer stretched to all four edges of its parent, inside a vif branch.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Blur

internal val AlertBlurVif: (ConditionView) -> Unit = { vif ->
    vif.Blur {
        attr {
            absolutePositionAllZero()
        }
    }
}
