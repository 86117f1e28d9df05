/*
 * Uses the base search result events unchanged for the news view.
 */
package com.tencent.qqstock.kuikly.pages.search

class CSearchNewsViewEvent : CSearchResultBaseViewEvent()
