/*
 * Event type for the detail row, adding no callbacks of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.base.ComposeEvent

class FenjiaDetailItemViewEvent : ComposeEvent()
