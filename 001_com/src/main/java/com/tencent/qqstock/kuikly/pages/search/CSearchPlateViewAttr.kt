/*
 * Attribute class for the plate results view, with no members beyond CSearchResultBaseViewAttr.
 */
package com.tencent.qqstock.kuikly.pages.search

class CSearchPlateViewAttr : CSearchResultBaseViewAttr() {
}
