/*
 * Sets flex to 1 on a div's attributes whenever it is used as an attr builder.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 仅占据剩余空间的模式时的attr
 */
internal object FlexOneAttr: (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
    }
}
