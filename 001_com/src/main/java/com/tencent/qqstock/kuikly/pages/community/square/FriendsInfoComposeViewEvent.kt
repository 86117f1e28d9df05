/*
 * Event type for the friends info compose view, with no members of its own.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ComposeEvent

class FriendsInfoComposeViewEvent : ComposeEvent() {}
