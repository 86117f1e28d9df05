/*
 * Event type for CommonTitleView, with no events of its own.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeEvent

class CommonTitleViewEvent : ComposeEvent() {

}
