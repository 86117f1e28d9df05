/*
 * Declares the hot-stocks component's event type, which adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

internal class HotStocksViewEvent : ComposeEvent()
