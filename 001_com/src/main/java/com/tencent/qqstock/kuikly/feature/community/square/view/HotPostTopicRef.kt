/*
 * Saves the topic compose view's ViewRef into composeView.hotPostTopicRef and replaces any earlier
 * ref, so composeView can reach it later.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewRef

internal class HotPostTopicRef(private val composeView: HotPostComposeView) : (ViewRef<HotPostTopicComposeView>) -> Unit {
    override fun invoke(ref: ViewRef<HotPostTopicComposeView>) {
        composeView.hotPostTopicRef = ref
    }
}
