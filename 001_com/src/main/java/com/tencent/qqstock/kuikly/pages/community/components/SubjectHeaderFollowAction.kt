package com.tencent.qqstock.kuikly.pages.community.components

/**
 * Delegates to the view's followUser.
 */
internal fun subjectHeaderFollowAction(ctx: SubjectHeaderComposeView): () -> Unit = {
    ctx.followUser()
}
