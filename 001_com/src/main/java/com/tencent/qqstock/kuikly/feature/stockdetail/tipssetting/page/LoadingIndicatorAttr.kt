/*
 * Attribute block for the loading indicator whose body sets nothing, so the indicator's attributes
 * stay as they are.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.ActivityIndicatorAttr

internal object LoadingIndicatorAttr : (ActivityIndicatorAttr) -> Unit {

    override fun invoke(attr: ActivityIndicatorAttr) {

    }
}
