/*
 * Event type for the plate search view; it adds nothing to the base search-result events.
 */
package com.tencent.qqstock.kuikly.pages.search

class CSearchPlateViewEvent : CSearchResultBaseViewEvent() {

}
