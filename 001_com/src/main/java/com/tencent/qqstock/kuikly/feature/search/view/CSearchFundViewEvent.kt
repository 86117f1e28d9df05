/*
 * Event type for the fund result view, adding nothing to the base.
 */
package com.tencent.qqstock.kuikly.feature.search.view

class CSearchFundViewEvent : CSearchResultBaseViewEvent()
