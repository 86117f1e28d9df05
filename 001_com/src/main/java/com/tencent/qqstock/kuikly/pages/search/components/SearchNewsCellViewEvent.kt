/*
 * Event type for the search news cell, adding no members to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

class SearchNewsCellViewEvent : ComposeEvent()
