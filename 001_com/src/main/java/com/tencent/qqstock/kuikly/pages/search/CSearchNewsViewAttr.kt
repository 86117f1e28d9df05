/*
 * Uses the shared search result attributes unchanged for the news view.
 */
package com.tencent.qqstock.kuikly.pages.search

class CSearchNewsViewAttr: CSearchResultBaseViewAttr()
