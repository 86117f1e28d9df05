/*
 * Attributes for the users result view, using only the shared base fields.
 */
package com.tencent.qqstock.kuikly.feature.search.view

class CSearchUsersViewAttr : CSearchResultBaseViewAttr()
