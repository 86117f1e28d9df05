/*
 * Event type for the normal page, adding nothing beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.base.ComposeEvent

class NormalPageViewEvent : ComposeEvent()
