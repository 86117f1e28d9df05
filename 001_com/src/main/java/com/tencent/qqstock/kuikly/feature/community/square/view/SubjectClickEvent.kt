/*
 * Registers a click handler that opens the square subject page through SubjectJumpUtils.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

/**
 * 模块跳转
 */
internal class SubjectClickEvent(private val ctx: SubjectComposeView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click {
            // The item is read when the tap happens, so it must be non-null then, not at binding.
            SubjectJumpUtils.jumpToSquareSubject(ctx.pager, ctx.attr.squareSubjectItem!!)
        }
    }
}
