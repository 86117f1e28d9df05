package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.EmptyTips

/**
 * 无持仓提示框 init
 */
internal object PositionEmptyTipsInit : Function1<EmptyTips, Unit> {
    /**
     * Only applies PositionEmptyTipsTextAttr; a stateless object, so one instance serves every render.
     */
    override fun invoke(attr: EmptyTips) {
        attr.attr(PositionEmptyTipsTextAttr)
    }
}
