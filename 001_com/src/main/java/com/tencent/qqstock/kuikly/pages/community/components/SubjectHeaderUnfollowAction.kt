package com.tencent.qqstock.kuikly.pages.community.components

/**
 * 关注/取消关注
 */
internal fun subjectHeaderUnfollowAction(ctx: SubjectHeaderComposeView): () -> Unit = {
    ctx.unFollowUser()
}
