/*
 * Declares an event holder with no handlers of its own beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.base.ComposeEvent

class KuaiXunShareImgViewEvent : ComposeEvent() {
}
