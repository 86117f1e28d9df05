/*
 * Event holder for the recommended-friends compose view; it adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ComposeEvent

class RecommendFriendsViewEvent : ComposeEvent() {
    
}
