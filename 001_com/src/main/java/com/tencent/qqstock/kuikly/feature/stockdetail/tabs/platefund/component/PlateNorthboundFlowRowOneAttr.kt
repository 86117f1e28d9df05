/*
 * Stateless singleton holding the first row's layout; it needs no ctx because flex values are not
 * scaled.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr

internal object PlateNorthboundFlowRowOneAttr : (DivAttr) -> Unit {
        override fun invoke(attr: DivAttr) {
            // 横向排列；flex=1 使两行均分容器高度
            attr.flexDirectionRow()
            attr.flex(1f)
        }
    }
