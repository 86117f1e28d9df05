/*
 * Event holder for the guide entry view; it adds no members.
 */
package com.tencent.qqstock.kuikly.feature.guide.view

import com.tencent.kuikly.core.base.ComposeEvent

class GuidanceEntryViewEvent : ComposeEvent()
