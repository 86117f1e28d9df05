/*
 * Shows brokers and HK traders as rows with a name and a logo, plus an optional extra view in the
 * last position. getItemCount and getItemViewType together fix that layout: list items sit at
 * adapter positions 0..n-1, and the extra view, if any, sits at position n. createItemHolder
 * inflates a fresh row for list positions and reuses the single extra view for type 1.
 * bindItemHolder fills only list rows: it tags each row with its item for the click listener and
 * loads logos asynchronously.
 */
package com.tencent.portfolio.find.personalcenter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.transaction.data.BrokerInfoData;

import java.util.ArrayList;

public class PersonalCenterSecuritiesAdapter extends RecyclerView.Adapter {
    private View headerView;
    /**
     * Must be set before any row is clicked, because the click handler calls it without checking
     * for null.
     */
    PersonalCenterSecuritiesAdapter$OnItemClickListener itemClickListener;
    /**
     * Raw list whose elements may be BrokerInfoData or HKTraderInfo. Any other element gets only
     * its row tag set.
     */
    private ArrayList items = new ArrayList();
    private LayoutInflater inflater = null;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder returns only ItemHolder instances.
        bindItemHolder((PersonalCenterSecuritiesAdapter$ItemHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return createItemHolder(parent, type);
    }

    public PersonalCenterSecuritiesAdapter(Context curContext) {
        this.inflater = LayoutInflater.from(curContext);
    }

    public void setItems(ArrayList items) {
        // The reference is stored, not copied, so later changes to the caller's list show on the
        // next refresh. Setting null makes the adapter report zero items.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        // After the view is stored, getItemCount() - 1 is the extra view's slot. For example, with
        // 3 items the count becomes 4 and position 3 is announced.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setOnItemClickListener(PersonalCenterSecuritiesAdapter$OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // The last position is reserved for the extra view.
    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the header in the last position and type 2 the list items, so list index equals adapter
        // position.
        return this.headerView != null && position == getItemCount() + (-1) ? 1 : 2;
    }

    @NonNull
    public PersonalCenterSecuritiesAdapter$ItemHolder createItemHolder(@NonNull ViewGroup parent, int type) {
        PersonalCenterSecuritiesAdapter$ItemHolder holder;
        PersonalCenterSecuritiesAdapter$ItemHolder holder2;
        if (this.headerView == null || type != 1) {
            // Inflating with no parent means the layout's root layout params are not applied.
            View v = this.inflater.inflate(R.layout.view_optional_info, (ViewGroup) null);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the item set in bindItemHolder, so the listener receives the data
                    // object rather than the view.
                    PersonalCenterSecuritiesAdapter.this.itemClickListener.onItemClick(view.getTag());
                }
            });
            holder2 = new PersonalCenterSecuritiesAdapter$ItemHolder(this, v);
            holder = holder2;
        } else {
            // Detach the view from a previous parent before reusing it.
            if (this.headerView.getParent() != null) {
                ((ViewGroup) this.headerView.getParent()).removeView(this.headerView);
            }
            // The same extra view instance is wrapped each time, so at most one holder should show
            // it at a time.
            holder = new PersonalCenterSecuritiesAdapter$ItemHolder(this, this.headerView);
        }
        return holder;
    }

    public void bindItemHolder(@NonNull PersonalCenterSecuritiesAdapter$ItemHolder itemHolder, int index) {
        // The extra view's position is skipped, and its content is left as it is.
        if (getItemViewType(index) == 2) {
            // The position indexes items directly, because the extra view comes after every list
            // item.
            Object object = this.items.get(index);
            itemHolder.itemView.setTag(object);
            if (object instanceof BrokerInfoData) {
                itemHolder.titleView.setText(((BrokerInfoData) object).mBrokerName);
                // A placeholder icon shows until the logo loads.
                itemHolder.logoView.setImageResource(R.drawable.stock_setting_icon);
                // The tag records which URL this row wants, so the callback can discard a late
                // image meant for an earlier item bound to this recycled row.
                itemHolder.logoView.setTag(((BrokerInfoData) object).mTradeLogoNormal);
                Bitmap bitmap = ImageLoader.loadImage(((BrokerInfoData) object).mTradeLogoNormal, itemHolder.logoView, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap bitmap, ImageView imageView, String userIcon) {
                        String currIcon = (String) imageView.getTag();
                        // The bitmap is dropped if none arrived or if the row has since been
                        // tagged with another URL.
                        if (bitmap == null || !userIcon.equals(currIcon)) {
                            return;
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                }, true, true, true);
                // A bitmap returned directly is shown at once; the callback covers one that
                // arrives later.
                if (bitmap != null) {
                    itemHolder.logoView.setImageBitmap(bitmap);
                }
            }
            if (object instanceof HKTraderInfo) {
                // HKTraderInfo rows take the same placeholder, tag and load steps, using the
                // trader name and logo.
                itemHolder.titleView.setText(((HKTraderInfo) object).mTraderName);
                itemHolder.logoView.setImageResource(R.drawable.stock_setting_icon);
                itemHolder.logoView.setTag(((HKTraderInfo) object).mTradeLogoNormal);
                Bitmap bitmap2 = ImageLoader.loadImage(((HKTraderInfo) object).mTradeLogoNormal, itemHolder.logoView, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap bitmap, ImageView imageView, String userIcon) {
                        if (bitmap == null || !userIcon.equals((String) imageView.getTag())) {
                            return;
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                }, true, true, true);
                if (bitmap2 != null) {
                    itemHolder.logoView.setImageBitmap(bitmap2);
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not follow its item when the list changes.
        return (long) position;
    }

    @Override
    public int getItemCount() {
        // With no item list the count is 0, even if an extra view is set. Otherwise the extra view
        // adds 1: for example, 2 items plus the view give 3.
        int i = 0;
        if (this.items == null) {
            return 0;
        }
        if (this.headerView != null) {
            i = 1;
        }
        return this.items.size() + i;
    }
}
