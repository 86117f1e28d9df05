/*
 * Event type for the friends info view, adding no members to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ComposeEvent

class FriendsInfoComposeViewEvent : ComposeEvent()
