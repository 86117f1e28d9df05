/*
 * Callback the product adapter invokes with the product whose buy area was tapped.
 */
package com.tencent.portfolio.hkpay;

import com.tencent.portfolio.hkpay.data.HKPayUserValidPeriod;

interface HKPayProductAdapter$HKPayProductItemClick {
    void onProductClick(HKPayUserValidPeriod.DataBean.ProductBean product);
}
