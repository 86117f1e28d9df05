/*
 * Event type for HsEtfView that declares no events of its own.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeEvent

class HsEtfViewEvent : ComposeEvent() {
}
