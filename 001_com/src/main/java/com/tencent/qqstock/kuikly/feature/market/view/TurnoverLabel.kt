/*
 * Text builder for the turnover label that opens the value row; it applies TurnoverLabelAttr.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.TextView

internal val TurnoverLabel: TextView.() -> Unit = {
    attr(TurnoverLabelAttr)
}
