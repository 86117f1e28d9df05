/*
 * The event type for the subject section view, which declares no events of its own.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ComposeEvent

class SubjectSectionViewEvent: ComposeEvent() {

}
