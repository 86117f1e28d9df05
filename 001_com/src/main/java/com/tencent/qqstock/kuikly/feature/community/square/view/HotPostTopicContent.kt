/*
 * Builds the topic compose view by applying the HotPostTopicAttr layout and then registering
 * HotPostTopicRef, so composeView keeps its ViewRef.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal class HotPostTopicContent(private val composeView: HotPostComposeView) : (HotPostTopicComposeView) -> Unit {
    override fun invoke(topic: HotPostTopicComposeView) {
        topic.attr(HotPostTopicAttr)
        with(topic) { ref(HotPostTopicRef(composeView)) }
    }
}
