/*
 * Gives the topic compose view cross-axis stretch and a flex share of 1.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal object HotPostTopicAttr : (HotPostTopicComposeViewAttr) -> Unit {
    override fun invoke(topic: HotPostTopicComposeViewAttr) {
        topic.alignSelfStretch()
        topic.flex(1f)
    }
}
