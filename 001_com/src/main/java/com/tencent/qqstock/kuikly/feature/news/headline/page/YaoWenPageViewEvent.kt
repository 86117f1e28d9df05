/*
 * Declares an empty event type for the page that adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.base.ComposeEvent

class YaoWenPageViewEvent: ComposeEvent() {
}
