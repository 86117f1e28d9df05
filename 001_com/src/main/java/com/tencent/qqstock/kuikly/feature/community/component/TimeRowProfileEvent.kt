/*
 * Binds TimeRowProfileClick to the click event, so tapping the time text opens the author's user
 * center.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.DivEvent

/**
 * 时间文字点击事件：跳转用户中心
 */
internal class TimeRowProfileEvent(private val view: SubjectHeaderComposeView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(TimeRowProfileClick(view))
    }
}
