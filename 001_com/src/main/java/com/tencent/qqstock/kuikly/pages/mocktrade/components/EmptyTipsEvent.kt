/*
 * Declares an event class that adds no members to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

class EmptyTipsEvent : ComposeEvent()
