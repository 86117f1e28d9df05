/*
 * Empty event class for the fenjia summary header; it declares no callbacks of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.base.ComposeEvent

class FenjiaSummaryHeaderViewEvent : ComposeEvent()
