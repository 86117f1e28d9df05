/*
 * Declares no events; the click is handled inside SearchResultAiView itself.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent

class SearchResultAiViewEvent : ComposeEvent() {

}
