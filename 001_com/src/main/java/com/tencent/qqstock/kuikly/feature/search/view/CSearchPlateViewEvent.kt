/*
 * Event type for the plate result view, adding nothing to the base.
 */
package com.tencent.qqstock.kuikly.feature.search.view

class CSearchPlateViewEvent : CSearchResultBaseViewEvent()
