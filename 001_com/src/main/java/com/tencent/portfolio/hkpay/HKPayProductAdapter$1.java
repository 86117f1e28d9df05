/*
 * Click handler for one product row's buy area; it passes that row's product bean to the adapter's
 * item-click callback.
 */
package com.tencent.portfolio.hkpay;

import android.view.View;

import com.tencent.portfolio.hkpay.data.HKPayUserValidPeriod;

class HKPayProductAdapter$1 implements View.OnClickListener {
    final HKPayProductAdapter adapter;
    final HKPayUserValidPeriod.DataBean.ProductBean bean;

    HKPayProductAdapter$1(HKPayProductAdapter adapter, HKPayUserValidPeriod.DataBean.ProductBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Called without a null check, so the adapter must be built with a non-null listener.
        adapter.itemClickListener.onProductClick(bean);
    }
}
