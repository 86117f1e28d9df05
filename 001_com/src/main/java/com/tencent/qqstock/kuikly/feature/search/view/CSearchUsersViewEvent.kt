/*
 * Declares an event class inheriting everything unchanged from CSearchResultBaseViewEvent, adding
 * no members.
 */
package com.tencent.qqstock.kuikly.feature.search.view

class CSearchUsersViewEvent : CSearchResultBaseViewEvent() {

}
