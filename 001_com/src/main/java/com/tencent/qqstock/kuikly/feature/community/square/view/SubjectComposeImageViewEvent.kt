/*
 * Declares an event type that adds no members of its own to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ComposeEvent

class SubjectComposeImageViewEvent : ComposeEvent()
