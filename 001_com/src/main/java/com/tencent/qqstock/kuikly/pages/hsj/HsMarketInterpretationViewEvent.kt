/*
 * Empty event type for the market commentary view that adds no handlers.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.ComposeEvent

class HsMarketInterpretationViewEvent : ComposeEvent()
