/*
 * Returns true only when managers has more entries than MAX_MANAGER_COUNT; a count equal to the
 * limit gives false.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal fun CSearchFundView.hasTooManyManagers(): Boolean = managers.size > CSearchFundView.MAX_MANAGER_COUNT
