/*
 * Decides whether a broker row shows its secondary line. For example, need_jump_wzq "1" gives true
 * whatever desc holds; otherwise only an OPEN bizType with a non-null, non-empty desc gives true.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

/** 描述/跳转区块条件：需要跳转或 OPEN 模式且 desc 非空 */
internal class ShowDescCondition(
    private val brokerItemModel: BrokerItemModel,
    private val view: BrokerSelectActionSheetView,
) : () -> Boolean {
    override fun invoke(): Boolean =
        brokerItemModel.need_jump_wzq == "1" ||
            (view.attr.bizType == BrokerSelectActionSheetBizType.OPEN && !brokerItemModel.desc.isNullOrEmpty())
}
