/*
 * Text builder for the turnover amount that follows its label; it applies TurnoverValueAttr.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.TextView

internal val TurnoverValue: TextView.() -> Unit = {
    attr(TurnoverValueAttr)
}
