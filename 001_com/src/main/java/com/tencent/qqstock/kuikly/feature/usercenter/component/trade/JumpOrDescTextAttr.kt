/*
 * Sets the secondary line's text, font size, color and top margin. The text is a fixed jump prompt
 * when need_jump_wzq is "1" and is otherwise the model's desc.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

/** 跳转/描述文案属性 */
internal class JumpOrDescTextAttr(
    private val brokerItemModel: BrokerItemModel,
    private val view: BrokerSelectActionSheetView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.flex(1f)
        if (brokerItemModel.need_jump_wzq == "1") {
            attr.text("前往腾讯自选股微信版｜微证券使用")
        } else {
            // desc is asserted non-null here. When need_jump_wzq is not "1", ShowDescCondition
            // lets this block show only for OPEN items with a non-empty desc.
            attr.text(brokerItemModel.desc!!)
        }
        attr.fontSize(view.scaleIntLimitedGear5(12))
        attr.color(view.theme.lightGray)
        attr.marginTop(view.scaleForDensity(6f))
    }
}
