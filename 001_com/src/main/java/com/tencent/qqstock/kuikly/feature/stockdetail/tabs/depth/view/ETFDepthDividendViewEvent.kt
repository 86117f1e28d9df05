/*
 * Event class for the dividend view, declaring no members of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ComposeEvent

class ETFDepthDividendViewEvent: ComposeEvent()
