/*
 * Event type for the user header, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserHeaderComposeViewEvent : ComposeEvent()
