/*
 * Sets the empty tips label to a fixed Chinese message; it keeps no state, so one shared object
 * serves every use.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.EmptyTipsAttr

internal object EmptyTipsTextAttr : (EmptyTipsAttr) -> Unit {

    override fun invoke(attr: EmptyTipsAttr) {
        attr.text("当前暂无记录")
    }
}
