/*
 * Row holder for the product list; the constructor leaves its view fields null, and the adapter's
 * createListHolder fills them before returning the holder.
 */
package com.tencent.portfolio.hkpay;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HKPayProductAdapter$ViewListHolder extends RecyclerView.ViewHolder {
    RelativeLayout layout;
    TextView nameText;
    TextView priceText;
    TextView originalPriceText;
    RelativeLayout buyLayout;
    TextView tipsText;
    RelativeLayout tipsLayout;
    final HKPayProductAdapter adapter;

    public HKPayProductAdapter$ViewListHolder(HKPayProductAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

    }
}
