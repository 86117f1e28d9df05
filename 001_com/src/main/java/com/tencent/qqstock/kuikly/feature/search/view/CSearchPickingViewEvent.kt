/*
 * Event type for the picking result view, adding nothing to the base.
 */
package com.tencent.qqstock.kuikly.feature.search.view

class CSearchPickingViewEvent : CSearchResultBaseViewEvent()
