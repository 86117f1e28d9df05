/*
 * Event type for the recommended friends view, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ComposeEvent

class RecommendFriendsViewEvent : ComposeEvent() {}
