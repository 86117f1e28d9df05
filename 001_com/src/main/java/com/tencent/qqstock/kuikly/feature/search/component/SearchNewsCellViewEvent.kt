/*
 * Event class for the news cell; it declares no handlers of its own.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent

class SearchNewsCellViewEvent: ComposeEvent() {

}
