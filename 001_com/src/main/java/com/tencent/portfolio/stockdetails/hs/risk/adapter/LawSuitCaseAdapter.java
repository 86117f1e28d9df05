package com.tencent.portfolio.stockdetails.hs.risk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOperationInfoLawSuitItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the lawsuit cases as a timeline. Each row's connector line is hidden above the first row
 * and below the last row.
 */
public class LawSuitCaseAdapter extends RecyclerView.Adapter<LawSuitCaseAdapter.ViewHolder> {
    /**
     * Owned by the adapter. setData replaces its contents, so the caller's list is never held.
     */
    private final List<HsRiskOperationInfoLawSuitItem> items = new ArrayList<>();
    private Context context;
    private BaseStockData stockData;

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for the click handler, which casts it to Activity when it opens the detail page.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.law_suit_case_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The first row has no row above it, so its top connector is hidden. Rows are recycled, so
        // every branch sets visibility explicitly.
        if (0 == position){
            holder.topDivider.setVisibility(View.GONE);
        }else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }

        // With a single item, position 0 is also the last row, so both connectors are hidden.
        if (position == items.size() - 1){
            holder.bottomDivider.setVisibility(View.GONE);
        }else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        HsRiskOperationInfoLawSuitItem item = items.get(position);
        // The listener is rebuilt on every bind, so a recycled row always opens the item currently
        // bound to it.
        holder.rootLayout.setOnClickListener(view -> {
            // A click does nothing until setData has supplied stock data and the item has a
            // non-empty id.
            if (context != null && stockData != null && !TextUtils.isEmpty(item.id)){
                Bundle bundle = new Bundle();
                bundle.putInt("origin", 9);
                bundle.putString("shyPageFrameUrl",
                        SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                bundle.putString("shyRouterUrl",
                        SHYUrlConstant.stockDetailUrl(item.id,stockData.getStockCodeStr(),
                                stockData.mStockName,"1") + SHYUrlConstant.pathnameSuffix());
                bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                bundle.putSerializable("stockCode", stockData.mStockCode);
                // This cast requires the RecyclerView's context to be an Activity.
                TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
            }
        });
        // The result always has two slots, and either slot may be null.
        String[] split = splitDate(item.time);

        // The year stays hidden when the date has no separate year part, or when the time is
        // empty.
        if (TextUtils.isEmpty(split[0])){
            holder.yearText.setVisibility(View.GONE);
        }else {
            holder.yearText.setVisibility(View.VISIBLE);
            holder.yearText.setText(split[0]);
        }
        // If splitDate produced no month part, the raw time string is shown as it is, which may be
        // null or empty.
        if (TextUtils.isEmpty(split[1])){
            holder.monthText.setText(item.time);
        }else {
            holder.monthText.setText(split[1]);
        }
        holder.titleText.setText(item.title);
        holder.contentText.setText(item.matter);
    }

    /**
     * Return the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces every row and refreshes the whole list. suitItems must not be null, because addAll
     * throws on null.
     */
    public void setData(List<HsRiskOperationInfoLawSuitItem> suitItems,BaseStockData stockData) {
        this.stockData = stockData;
        items.clear();
        items.addAll(suitItems);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's subviews once, so binding does not repeat findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView monthText;
        TextView yearText;
        TextView titleText;
        TextView contentText;
        RelativeLayout rootLayout;
        View topDivider;
        View bottomDivider;

        ViewHolder(View view) {
            super(view);
            this.monthText = view.findViewById(R.id.law_suit_case_date_month);
            this.yearText = view.findViewById(R.id.law_suit_case_date_year);
            this.titleText = view.findViewById(R.id.law_suit_case_content_title);
            this.contentText = view.findViewById(R.id.law_suit_case_content_des);
            this.rootLayout = view.findViewById(R.id.law_suit_case_root_layout);
            this.topDivider = view.findViewById(R.id.law_suit_case_dot_vertical_divider_line_top);
            this.bottomDivider = view.findViewById(R.id.law_suit_case_dot_vertical_divider_line_bottom);
        }
    }

    /**
     * Splits time on "-". "a-b-c" gives {"a", "b-c"}, and "b-c" gives {"", "b-c"}. An empty time,
     * or any other number of parts, gives {null, null}.
     */
    private String[] splitDate(String time){
        String[] split = new String[2];
        if (TextUtils.isEmpty(time)){
            return split;
        }
        String[] strings = time.split("-");
        // Only exactly three parts count as year-plus-rest. The year is the first part, and the
        // other two are joined back with "-".
        if (strings.length == 3){
            split[0] = strings[0];
            split[1] = strings[1] + "-" + strings[2];
        }else if (strings.length == 2){
            split[0] = "";
            split[1] = time;
        }

        return split;
    }
}
