/*
 * Event type for the indicator view, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.base.ComposeEvent

class PagerIndicatorViewEvent : ComposeEvent()
