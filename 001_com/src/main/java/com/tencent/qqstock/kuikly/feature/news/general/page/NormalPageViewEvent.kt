/*
 * An empty event class for the normal page, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.base.ComposeEvent

class NormalPageViewEvent: ComposeEvent()
