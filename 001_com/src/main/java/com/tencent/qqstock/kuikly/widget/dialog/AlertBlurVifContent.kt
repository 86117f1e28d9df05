package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Blur

/** 模糊背景 BlurView */
object AlertBlurVifContent : (ConditionView) -> Unit {
    /**
     * Adds a Blur child to the condition branch, styled by ContentBlurBuilder.
     */
    override fun invoke(vif: ConditionView) {
        vif.Blur(ContentBlurBuilder)
    }
}
