/*
 * Event type for the topic compose view, declaring nothing beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ComposeEvent

class HotPostTopicComposeViewEvent : ComposeEvent() {
}
