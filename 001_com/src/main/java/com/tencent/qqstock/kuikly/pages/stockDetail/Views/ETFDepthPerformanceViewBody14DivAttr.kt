/*
 * Fixed 28-unit width, not density-scaled, separating the two legends.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal val ETFDepthPerformanceViewBody14DivAttr: DivAttr.() -> Unit = { width(28f) }
