/*
 * Action lambda that calls unFollowUser on the header view when invoked.
 */
package com.tencent.qqstock.kuikly.feature.community.component

class UnfollowAction(private val composeView: SubjectHeaderComposeView) : () -> Unit {
    override fun invoke() {
        composeView.unFollowUser()
    }
}
