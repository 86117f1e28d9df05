/*
 * Event type for the footer view; adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.base.ComposeEvent

class TPFooterContentViewEvent : ComposeEvent()
