/*
 * Event type for the holder view; it adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.ComposeEvent

class ETFDepthHolderViewEvent : ComposeEvent()
