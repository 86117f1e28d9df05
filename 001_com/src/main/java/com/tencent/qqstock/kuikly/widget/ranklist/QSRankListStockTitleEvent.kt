/*
 * Subclasses ComposeEvent without adding any members or handlers of its own.
 */
package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.base.ComposeEvent

class QSRankListStockTitleEvent : ComposeEvent() {
}
