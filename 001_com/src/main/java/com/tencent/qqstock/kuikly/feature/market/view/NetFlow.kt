/*
 * Text builder for the net-flow figure just before the arrow; it applies NetFlowAttr.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.TextView

internal val NetFlow: TextView.() -> Unit = {
    attr(NetFlowAttr)
}
