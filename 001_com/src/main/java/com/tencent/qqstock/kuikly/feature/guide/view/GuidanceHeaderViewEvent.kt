/*
 * Event holder for the guide header view; it adds no members.
 */
package com.tencent.qqstock.kuikly.feature.guide.view

import com.tencent.kuikly.core.base.ComposeEvent

class GuidanceHeaderViewEvent : ComposeEvent()
