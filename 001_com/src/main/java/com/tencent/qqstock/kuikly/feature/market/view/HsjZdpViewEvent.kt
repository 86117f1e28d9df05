/*
 * Event class for the bar view, adding no members of its own.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeEvent

class HsjZdpViewEvent : ComposeEvent()
