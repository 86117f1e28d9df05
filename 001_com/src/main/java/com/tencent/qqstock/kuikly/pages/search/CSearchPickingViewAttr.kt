/*
 * Attribute class for the picking results view; it adds nothing beyond CSearchResultBaseViewAttr.
 */
package com.tencent.qqstock.kuikly.pages.search

class CSearchPickingViewAttr : CSearchResultBaseViewAttr() {
}
