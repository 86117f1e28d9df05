/*
 * Clears all padding on the div it is applied to, as a stateless object shared by every use.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

/** 规则列表容器去掉 padding，行间距由规则行的 margin 控制 */
internal object ResetCardModalZeroPaddingAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.padding(0f)
    }
}
