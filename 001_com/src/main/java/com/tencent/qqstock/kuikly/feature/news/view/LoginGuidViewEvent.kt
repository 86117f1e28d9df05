/*
 * Declares no events, because the login guide handles its button tap itself.
 */
package com.tencent.qqstock.kuikly.feature.news.view

import com.tencent.kuikly.core.base.ComposeEvent

class LoginGuidViewEvent : ComposeEvent()
