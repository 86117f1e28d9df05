/*
 * Event type for the news result view, adding nothing to the base.
 */
package com.tencent.qqstock.kuikly.feature.search.view

class CSearchNewsViewEvent : CSearchResultBaseViewEvent()
