/*
 * A stateless singleton that lays the title row out horizontally, with its children centered
 * vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr

// 标题行:左侧标题 + 右侧 info icon，横排居中
internal object StakeTitleRowAlign : (DivAttr) -> Unit {
    override fun invoke(a: DivAttr) {
        a.flexDirectionRow()
        a.alignItemsCenter()
    }
}
