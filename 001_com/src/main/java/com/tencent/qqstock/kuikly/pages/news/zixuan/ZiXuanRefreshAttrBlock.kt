/*
 * Sets the refresh view attributes so that its content is centered on both axes.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.RefreshAttr

internal val ZiXuanRefreshAttrBlock: RefreshAttr.() -> Unit = {
    this.allCenter() };
