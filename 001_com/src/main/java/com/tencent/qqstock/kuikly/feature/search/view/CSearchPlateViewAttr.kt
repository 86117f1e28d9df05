/*
 * Attributes for the plate result view, using only the shared base fields.
 */
package com.tencent.qqstock.kuikly.feature.search.view

class CSearchPlateViewAttr : CSearchResultBaseViewAttr()
