/*
 * Layout for the div holding the bar chart in a row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 买卖占比条区域。
 */
internal class FenjiaLevel2BarRowAttr(val page: FenJiaDaDanPage):
    ((DivAttr) -> Unit) by fun DivAttr.() {
        /**
         * Grows with flex weight 1; the left margin is density-scaled.
         */
        flex(1f)
        marginLeft(page.scaleForDensity(10f))
    }
