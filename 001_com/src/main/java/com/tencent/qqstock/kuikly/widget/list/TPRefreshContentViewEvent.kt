/*
 * Event type with no members of its own, created by the header view's createEvent.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.base.ComposeEvent

class TPRefreshContentViewEvent : ComposeEvent()
