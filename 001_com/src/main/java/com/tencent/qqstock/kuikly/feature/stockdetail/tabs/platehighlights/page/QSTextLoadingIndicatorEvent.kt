/*
 * Event type for the loading indicator; it declares no events of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.base.ComposeEvent

class QSTextLoadingIndicatorEvent : ComposeEvent()
