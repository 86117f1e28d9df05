/*
 * Given to checkState as the doAction for follow_add, and calls view.followUser() when run.
 */
package com.tencent.qqstock.kuikly.feature.community.component

/**
 * 关注用户操作
 */
internal class FollowUserAction(private val view: SubjectHeaderComposeView) : () -> Unit {
    override fun invoke() {
        view.followUser()
    }
}
