/*
 * Attribute type for the stocks search view; it uses the base search-result attributes unchanged.
 */
package com.tencent.qqstock.kuikly.pages.search

class CSearchStocksViewAttr : CSearchResultBaseViewAttr() {
}
