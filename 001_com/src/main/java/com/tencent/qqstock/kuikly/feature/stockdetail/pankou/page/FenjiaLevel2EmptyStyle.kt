/*
 * No-op attribute block: a container given it keeps the framework's default layout.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * 档 2 中列内层容器的样式。
 */
internal object FenjiaLevel2EmptyStyle : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // 不设任何属性
    }
}
