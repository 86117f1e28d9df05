/*
 * Declares an event class that adds no members to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeEvent

class HsjMainListViewEvent : ComposeEvent()
