/*
 * Binds NewStockNoticeItem rows to the us_ipo_list_item layout for the fragment's ListView. The
 * list reference is held, not copied, and is replaced through setItems, which asks the ListView to
 * rebind. getCount, getItem and getView all read that list, so it must never be null. Rows are
 * recycled through a ViewHolder stored as the view tag, so every bind rewrites each text field and
 * the visibility of all three price views.
 */
package com.tencent.portfolio.market.us;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

import me.grantland.widget.AutofitTextView;

class UsNewStockCalendarFragment$UsNewStockListAdapter extends BaseAdapter {
    private List<NewStockNoticeItem> items;
    final UsNewStockCalendarFragment this$0;

    UsNewStockCalendarFragment$UsNewStockListAdapter(UsNewStockCalendarFragment fragment, List items) {
        this.this$0 = fragment;
        this.items = items;
    }

    /**
     * Swaps in the new list and triggers a redraw; an empty list yields zero rows.
     */
    void setItems(List<NewStockNoticeItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Ids equal positions, so an id does not follow its item when the list changes.
     */
    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        UsNewStockCalendarFragment$ViewHolder holder;
        NewStockNoticeItem item = (NewStockNoticeItem)this.getItem(position);
        // A fresh row inflates the layout once and caches its child views in a holder tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.this$0.getContext()).inflate(R.layout.us_ipo_list_item, parent, false);
            holder = new UsNewStockCalendarFragment$ViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.us_ipo_list_item_start_tag);
            holder.nameView = (AutofitTextView)convertView.findViewById(R.id.us_ipo_list_item_name);
            holder.codeView = (AutofitTextView)convertView.findViewById(R.id.us_ipo_list_item_code);
            holder.sharesView = (AutofitTextView)convertView.findViewById(R.id.us_ipo_list_item_shares);
            holder.listingDateView = (AutofitTextView)convertView.findViewById(R.id.us_ipo_list_item_date);
            holder.priceView = (AutofitTextView)convertView.findViewById(R.id.us_ipo_list_item_price);
            holder.priceLowView = (AutofitTextView)convertView.findViewById(R.id.us_ipo_list_item_price_low);
            holder.priceHighView = (AutofitTextView)convertView.findViewById(R.id.us_ipo_list_item_price_high);
            convertView.setTag(holder);
        } else {
            holder = (UsNewStockCalendarFragment$ViewHolder)convertView.getTag();
        }

        // The icon drawable is fetched through SkinResourcesUtils on every bind rather than once
        // at inflation.
        holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ic_us_new_stock_start));
        holder.nameView.setText(item.getName());
        holder.codeView.setText(item.getIdentifier());
        holder.sharesView.setText(item.getSizeSharesOffer());
        holder.listingDateView.setText(item.getListingDate());
        String price = item.getOfferPrice();
        // A null price is shown as an empty priceView, which also hides the range views of the
        // recycled row.
        if (price == null) {
            price = "";
        }
        // A price range is written with a tilde: "12.00~14.00" splits into two parts, shown as
        // "12.00" in priceLowView and "~14.00" in priceHighView. A plain value such as "15.00" has
        // one part and shows whole in priceView.
        String[] prices = price.split("~");
        // split drops trailing empty parts, so "12~" has one part and shows as-is in priceView.
        // "~14" has two parts, giving an empty low and a high of "~14". Three or more parts also
        // fall back to priceView.
        if (prices.length == 2) {
            holder.priceView.setVisibility(View.GONE);
            holder.priceLowView.setVisibility(View.VISIBLE);
            holder.priceHighView.setVisibility(View.VISIBLE);
            String low = prices[0] != null ? prices[0].trim() : "";
            // The tilde is put back on the high part so the two views read together as a range.
            String high = prices[1] != null ? "~" + prices[1].trim() : "";
            holder.priceLowView.setText(low);
            holder.priceHighView.setText(high);
        } else {
            // Visibility is reset in both branches because a recycled row may have shown the other
            // layout.
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceLowView.setVisibility(View.GONE);
            holder.priceHighView.setVisibility(View.GONE);
            holder.priceView.setText(price);
        }

        return convertView;
    }
}
