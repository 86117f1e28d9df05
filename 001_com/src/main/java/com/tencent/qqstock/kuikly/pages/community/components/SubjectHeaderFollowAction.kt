/*
 * Builds a parameterless callback that calls followUser on the given header view.
 */
package com.tencent.qqstock.kuikly.pages.community.components
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal fun subjectHeaderFollowAction(ctx: SubjectHeaderComposeView): () -> Unit = {
    ctx.followUser()
}
