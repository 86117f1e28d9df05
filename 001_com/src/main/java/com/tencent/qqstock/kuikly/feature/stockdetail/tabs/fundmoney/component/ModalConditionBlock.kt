/*
 * Adds a Modal under a condition view and fills it from three blocks, each built from the same
 * FeneSizeView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.a

/**
 * Implementing the function type lets an instance be passed wherever a (ConditionView) -> Unit
 * block is expected.
 */
internal class ModalConditionBlock(private val ctx: FeneSizeView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.Modal(true) {
            attr(modalAttrBlock(ctx))
            event(modalEventBlock(ctx))
            a(modalChildBlock(ctx))
        }
    }
}
