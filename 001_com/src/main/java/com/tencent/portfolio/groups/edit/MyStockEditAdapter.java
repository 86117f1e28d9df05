/*
 * Binds a group's stock list to editable list rows, one row per entry in the current
 * MyGroupsStockEditData. Each row shows a selection glyph, the stock name and code, a pin-to-top
 * toggle, an alert bell and a profit icon. Taps on the pin toggle and the alert area go to the
 * MyStockEditInterface listener given at construction, passing the row's stock. The width
 * available for the name is computed once, in the constructor, from the screen width. getView may
 * write a name looked up from the local database back into the stock data.
 */
package com.tencent.portfolio.groups.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.alertsetting.AlertSettingUtils;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.common.utils.GetStringCountUtil;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.data.MyGroupsStockEditData;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class MyStockEditAdapter extends BaseAdapter {
    /**
     * Pixel width left for the stock name: the screen width minus four alert-icon widths. It is
     * set only in the constructor, so later changes to the screen width are not picked up.
     */
    private float availableTextWidth;
    private LayoutInflater inflater = null;
    /**
     * Starts as an empty object and setEditData skips null, so this field is never null and only
     * stockList needs null checks.
     */
    private MyGroupsStockEditData editData = new MyGroupsStockEditData();
    private MyStockEditInterface listener;

    public MyStockEditAdapter(Context context, MyStockEditInterface aListener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = aListener;
        computeTextWidth(context);
    }

    /**
     * Example: with a screen width of 1080 and a dimension of 60, the icons take 240, which leaves
     * 840 for the name.
     */
    private void computeTextWidth(Context context) {
        float editFourImagesWidth = context.getResources().getDimension(R.dimen.portfolio_edit_list_alert_width) * 4.0f;
        this.availableTextWidth = JarEnv.sScreenWidth - editFourImagesWidth;
    }

    /**
     * A null argument keeps the previous data. This method does not call notifyDataSetChanged, so
     * the caller must refresh the list.
     */
    public void setEditData(MyGroupsStockEditData data) {
        if (data != null) {
            this.editData = data;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (this.editData.stockList != null) {
            return this.editData.stockList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list. A position outside the list throws from List.get.
        if (this.editData.stockList != null) {
            return this.editData.stockList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever rows are reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and looks up its child views only for a new row. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.mygroups_portfolioedit_listitem, parent, false);
            holder = new ViewHolder();
            holder.checkbox = (TextView) convertView.findViewById(R.id.mystocks_edit_listitem_checkbox);
            holder.stockNameLabel = (TextView) convertView.findViewById(R.id.mystocks_edit_listitem_stockname_label);
            holder.stockCodeLabel = (TextView) convertView.findViewById(R.id.mystocks_edit_listitem_stockcode_label);
            holder.profitIcon = (ImageView) convertView.findViewById(R.id.mystocks_edit_listitem_stockprofit_label);
            holder.alertIcon = (TextView) convertView.findViewById(R.id.mystocks_edit_listitem_alert_icon);
            holder.alertLayout = (LinearLayout) convertView.findViewById(R.id.mystocks_edit_listitem_alert_layout);
            holder.moveTopIcon = (TextView) convertView.findViewById(R.id.mystocks_edit_listitem_movetop_icon);
            holder.moveStockLayout = (LinearLayout) convertView.findViewById(R.id.mystocks_edit_move_stock_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the list is null, the row is returned without being bound to any data.
        if (this.editData.stockList == null) {
            return convertView;
        }
        // Selection is drawn as an icon-font glyph through the text and its colour, not with a
        // checkbox widget.
        if (this.editData.isSelected(position)) {
            holder.checkbox.setText(R.string.circle_selected_fill);
            holder.checkbox.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_selected));
        } else {
            holder.checkbox.setText(R.string.circle);
            holder.checkbox.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_unselected));
        }
        // Assumes each entry has a non-null groupItem; a null one would throw here.
        final PortfolioGroupItem groupItem = this.editData.stockList.get(position).groupItem;
        final PortfolioStockData stockData = groupItem.mStock;
        // A row without stock data has the text, icons and listeners left by a recycled view
        // cleared before returning.
        if (stockData == null) {
            holder.stockNameLabel.setText("");
            holder.stockCodeLabel.setText("");
            holder.moveTopIcon.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_unselected));
            holder.moveTopIcon.setOnClickListener(null);
            convertView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.mystocks_listview_item_color));
            holder.alertIcon.setVisibility(View.GONE);
            holder.alertLayout.setOnClickListener(null);
            holder.profitIcon.setVisibility(View.GONE);
            return convertView;
        }
        // "--" counts as a missing name, the same as null or empty.
        if (!TextUtils.isEmpty(stockData.mStockName) && !stockData.mStockName.equals("--")) {
            setNameText(holder.stockNameLabel, stockData.mStockName);
        } else {
            // Name missing: look it up in the local stock database
            BaseStockData stockData2 = new BaseStockData(null, stockData.getStockCodeStr(), null);
            SmartDBDataModel.shared().queryStockInfoInDB(stockData2);
            // Storing the looked-up name in the item means later binds of this row skip the
            // database query.
            stockData.mStockName = stockData2.mStockName;
            setNameText(holder.stockNameLabel, stockData.mStockName);
        }
        String stockCodeString = stockData.mStockCode.toString(11);
        holder.stockCodeLabel.setText(stockCodeString);
        // A starred row gets the highlight background and its toggle unpins it. Any other row gets
        // the normal background and its toggle pins it. The listeners are created again on each
        // bind and capture this row's item, so a recycled view never acts on a stale stock.
        if (groupItem.mIsStar) {
            holder.moveTopIcon.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_selected));
            convertView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.portfolio_edit_listview_item_top));
            holder.moveTopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyStockEditAdapter.this.listener.cancelStickTop(groupItem.mStock);
                }
            });
            // INVISIBLE: a starred row keeps the space of its move handle
            // and stays aligned with the other rows while it can't be dragged.
            holder.moveStockLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.moveTopIcon.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_unselected));
            convertView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.mystocks_listview_item_color));
            holder.moveTopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyStockEditAdapter.this.listener.stickToTop(groupItem.mStock);
                }
            });
            holder.moveStockLayout.setVisibility(View.VISIBLE);
        }
        // When alerts are not supported, the bell is hidden and its click listener cleared, so a
        // recycled row cannot open alert settings.
        if (!AlertSettingUtils.isAlertSupported(stockData)) {
            holder.alertIcon.setVisibility(View.GONE);
            holder.alertLayout.setOnClickListener(null);
        } else {
            holder.alertIcon.setVisibility(View.VISIBLE);
            // The bell glyph and its colour show whether an alert already exists for this stock
            // code.
            boolean isHaveAlert = StockAlertManager.Shared.isHaveALert(stockData.getStockCodeStr());
            if (isHaveAlert) {
                holder.alertIcon.setText(R.string.notice_added);
                holder.alertIcon.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_selected));
            } else {
                holder.alertIcon.setText(R.string.notice);
                holder.alertIcon.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_unselected));
            }
            holder.alertLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyStockEditAdapter.this.listener.showAlertSetting(stockData);
                }
            });
        }
        // GONE means the profit icon takes no space for
        // rows without a profit/loss record.
        boolean isPublisher = this.editData.stockList.get(position).hasProfitLoss;
        if (isPublisher) {
            holder.profitIcon.setVisibility(View.VISIBLE);
        } else {
            holder.profitIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so a recycled row needs no new findViewById calls.
     */
    class ViewHolder {
        ImageView profitIcon;
        LinearLayout alertLayout;
        TextView checkbox;
        LinearLayout moveStockLayout;
        TextView stockNameLabel;
        TextView stockCodeLabel;
        TextView alertIcon;
        TextView moveTopIcon;

        ViewHolder() {
        }
    }

    /**
     * Cuts the name down to at most 8 units as counted by GetStringCountUtil, then sets it at a
     * size shrunk from 16 towards 10 to fit availableTextWidth. If the name or the view is null,
     * nothing is set and a recycled label keeps its old text.
     */
    private void setNameText(TextView nameTextView, String stockName) {
        if (stockName != null && nameTextView != null) {
            int wordCount = GetStringCountUtil.getWordCount(stockName);
            int pos = stockName.length();
            // Cut characters off the end until the name is at most 8 word units long
            while (wordCount > 8) {
                // Each pass removes one trailing character and counts again. Example: a name
                // counted as 10 units loses characters one by one until the count is 8 or less.
                pos--;
                stockName = stockName.substring(0, pos);
                wordCount = GetStringCountUtil.getWordCount(stockName);
                pos = stockName.length();
            }
            // The width is cast to int, which drops any fraction of a pixel.
            TextViewUtil.setAndShrinkTextSize(nameTextView, (int) this.availableTextWidth, stockName, 16, 10);
        }
    }
}
