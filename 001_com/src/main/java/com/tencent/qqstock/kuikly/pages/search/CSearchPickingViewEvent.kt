/*
 * Event class for the picking results view; it inherits everything from
 * CSearchResultBaseViewEvent.
 */
package com.tencent.qqstock.kuikly.pages.search

class CSearchPickingViewEvent : CSearchResultBaseViewEvent() {
}
