package com.tencent.qqstock.kuikly.pages.community.components
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

/**
 * 关注/取消关注
 */
internal fun subjectHeaderUnfollowAction(ctx: SubjectHeaderComposeView): () -> Unit = {
    ctx.unFollowUser()
}
