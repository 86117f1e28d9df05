/*
 * Declares no events; taps are handled inside SubjectLinkView itself.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ComposeEvent

class SubjectLinkViewEvent : ComposeEvent() {
}
