/*
 * Registers a click handler on a short-subject view, and ShortSubjectClick does the navigation
 * when the tap arrives.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 短贴事件：注册点击。
 */
class ShortSubjectEvent(
    private val ctx: SubjectComposeView,
    private val turnBean: SubjectItem
) : ((ComposeEvent) -> Unit) {
    override fun invoke(event: ComposeEvent) {
        // Only a click is registered; no other events are bound here.
        event.click(com.tencent.qqstock.kuikly.pages.community.square.ShortSubjectClick(ctx, turnBean))
    }
}
