/*
 * Empty event type for the share image view, with no members.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.base.ComposeEvent

internal class KuaiXunShareImgViewEvent : ComposeEvent() {

}
