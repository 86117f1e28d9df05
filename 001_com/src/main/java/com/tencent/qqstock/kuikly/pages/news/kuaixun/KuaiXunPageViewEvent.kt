/*
 * Empty event type for the flash news page view, with no members.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.base.ComposeEvent

internal class KuaiXunPageViewEvent : ComposeEvent() {

}
