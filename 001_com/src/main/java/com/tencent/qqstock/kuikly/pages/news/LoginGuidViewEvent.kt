package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * Declares no events; LoginGuidView handles its button tap internally instead.
 */
class LoginGuidViewEvent : ComposeEvent() {
}
