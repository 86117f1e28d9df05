/*
 * Mirrors the first row's attrs; changing flex here alone would make the two rows unequal in
 * height.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr

internal object PlateNorthboundFlowRowTwoAttr : (DivAttr) -> Unit {
        override fun invoke(attr: DivAttr) {
            attr.flexDirectionRow()
            attr.flex(1f)
        }
    }
