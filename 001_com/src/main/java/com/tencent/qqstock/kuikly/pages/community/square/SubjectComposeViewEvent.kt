/*
 * Declares an event type for the subject compose view with no members.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ComposeEvent

class SubjectComposeViewEvent : ComposeEvent()
