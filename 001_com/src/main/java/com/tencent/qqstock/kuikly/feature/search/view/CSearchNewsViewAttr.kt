/*
 * Attributes for the news result view, using only the shared base fields.
 */
package com.tencent.qqstock.kuikly.feature.search.view

class CSearchNewsViewAttr : CSearchResultBaseViewAttr()
