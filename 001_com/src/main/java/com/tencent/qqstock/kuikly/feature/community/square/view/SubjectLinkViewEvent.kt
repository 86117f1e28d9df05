/*
 * Event holder for SubjectLinkView, declaring nothing beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ComposeEvent

internal class SubjectLinkViewEvent : ComposeEvent() {
}
