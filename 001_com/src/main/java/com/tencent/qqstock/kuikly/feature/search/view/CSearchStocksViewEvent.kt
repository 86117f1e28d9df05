/*
 * Event type for the stocks result view, adding nothing to the base.
 */
package com.tencent.qqstock.kuikly.feature.search.view

class CSearchStocksViewEvent : CSearchResultBaseViewEvent()
