/*
 * Feeds a list of product beans into a RecyclerView, one row per product. setProducts swaps the
 * whole list and forces a full redraw. onCreateViewHolder inflates a row and caches its views in a
 * holder, and onBindViewHolder fills those views from the bean at that position. Tapping a row's
 * buy area sends its bean to the listener given at construction. With no list set, the adapter
 * reports zero rows.
 */
package com.tencent.portfolio.hkpay;

import com.tencent.portfolio.R;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.hkpay.data.HKPayUserValidPeriod;

import java.util.List;

public class HKPayProductAdapter extends RecyclerView.Adapter {
    /**
     * Null until setProducts runs; getItemCount and bindViewHolder treat null as no rows.
     */
    List<HKPayUserValidPeriod.DataBean.ProductBean> products;
    HKPayProductAdapter$HKPayProductItemClick itemClickListener;

    public HKPayProductAdapter(HKPayProductAdapter$HKPayProductItemClick listener) {
        itemClickListener = listener;
    }

    /**
     * Every change redraws all rows through notifyDataSetChanged; passing null clears the list.
     */
    public void setProducts(List<HKPayUserValidPeriod.DataBean.ProductBean> products) {
        this.products = products;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so every row uses the same layout; attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    public HKPayProductAdapter$ViewListHolder createListHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hk_pay_product_list_item_layout, parent, false);
        HKPayProductAdapter$ViewListHolder vh = new HKPayProductAdapter$ViewListHolder(this, view);
        vh.layout = (RelativeLayout)view.findViewById(R.id.hk_pay_product_lv2_layout);
        vh.nameText = (TextView)view.findViewById(R.id.hk_pay_item_title);
        vh.priceText = (TextView)view.findViewById(R.id.hk_pay_new_price);
        vh.originalPriceText = (TextView)view.findViewById(R.id.hk_pay_origin_price);
        vh.buyLayout = (RelativeLayout)view.findViewById(R.id.hk_pay_button_layout);
        vh.tipsLayout = (RelativeLayout)view.findViewById(R.id.hk_pay_tips_layout);
        vh.tipsText = (TextView)view.findViewById(R.id.hk_pay_tips_text);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder through createListHolder.
        this.bindViewHolder((HKPayProductAdapter$ViewListHolder)holder, position);
    }

    public void bindViewHolder(HKPayProductAdapter$ViewListHolder holder, int position) {
        if(products != null) {
            bindProduct(holder, products.get(position));
        }

    }

    private void bindProduct(HKPayProductAdapter$ViewListHolder holder, HKPayUserValidPeriod.DataBean.ProductBean bean) {
        if(bean != null && holder != null) {
            // Strips two fixed substrings from the product name before display; a name without
            // them is shown unchanged.
            String productName = bean.product_name.replace("\u6e2f\u80a1level-2", "").replace("\u4e2a\u4eba\u670d\u52a1\u7248", "");
            holder.nameText.setText(productName);
            // TextUtils.isEmpty treats null and the empty string alike, so either hides the tips
            // area; VISIBLE is set explicitly because a recycled row may still have it hidden.
            boolean hasTips = !TextUtils.isEmpty(bean.product_tips);
            if(hasTips) {
                holder.tipsText.setText(bean.product_tips);
                holder.tipsLayout.setVisibility(View.VISIBLE);
            } else {
                holder.tipsLayout.setVisibility(View.GONE);
            }

            holder.priceText.setText(bean.product_price);
            // A new listener on each bind captures this row's bean, so a recycled row reports the
            // product it currently shows.
            holder.buyLayout.setOnClickListener(new HKPayProductAdapter$1(this, bean));
            // The original price is shown with a fixed suffix literal appended.
            holder.originalPriceText.setText(bean.product_price_origin + "\u5143");
            // Strike through the original price
            holder.originalPriceText.getPaint().setFlags(holder.originalPriceText.getPaint().getFlags() | 16);
        }

    }

    @Override
    public int getItemCount() {
        return products != null?products.size():0;
    }
}
