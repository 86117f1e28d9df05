/*
 * Empty event class for the pager indicator; it declares no events.
 */
package com.tencent.qqstock.kuikly.widget.container

import com.tencent.kuikly.core.base.ComposeEvent

class PagerIndicatorViewEvent : ComposeEvent() {
}
