package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.EmptyTips
import kotlin.jvm.functions.Function1

/**
 * 无持仓提示框 init
 */
internal object EmptyTipsInit : Function1<EmptyTips, Unit> {
    /**
     * Only applies EmptyTipsTextAttr; a stateless object, so one instance serves every render.
     */
    override fun invoke(attr: EmptyTips) {
        attr.attr(EmptyTipsTextAttr)
    }
}
