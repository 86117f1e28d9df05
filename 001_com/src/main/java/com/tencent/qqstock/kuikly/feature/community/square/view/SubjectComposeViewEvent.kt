/*
 * Event class for the subject view; it declares no members.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ComposeEvent

class SubjectComposeViewEvent : ComposeEvent() {

}
