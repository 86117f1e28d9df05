/*
 * Adds nothing to the base search result events for funds.
 */
package com.tencent.qqstock.kuikly.pages.search

class CSearchFundViewEvent: CSearchResultBaseViewEvent()
