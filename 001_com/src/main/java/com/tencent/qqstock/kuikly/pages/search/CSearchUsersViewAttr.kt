/*
 * Attribute type for the users search view; it uses the base search-result attributes unchanged.
 */
package com.tencent.qqstock.kuikly.pages.search

class CSearchUsersViewAttr : CSearchResultBaseViewAttr() {
}
