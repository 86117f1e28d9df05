/*
 * Fills one section's grid with stock cells. setStockLists supplies the cells' stocks and triggers
 * a redraw. getView inflates or recycles a cell, and bindItemView writes the name, code, signed
 * change line and follower count. It then asks the shared MyGroupsDataModel whether the stock is
 * in the group named at construction, to choose between a remove and an add button. Clicks on the
 * cell body open the details screen through openStockDetails, while button clicks go to the
 * OperateStockComplete listener. A cell's button reflects a membership change only when that cell
 * is bound again.
 */
package com.tencent.portfolio.mygroups;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.mygroups.data.HotStockData;
import com.tencent.portfolio.mygroups.data.HotStockItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

public class HotStockGridViewItemAdapter extends BaseAdapter {
    private ArrayList<HotStockData> stockDataList;
    private ArrayList<HotStockItem> stockItems;
    HotStockGridViewItemAdapter$OperateStockComplete operateListener;
    /**
     * Label colours for the add and added states are read once from the skin resources in the
     * constructor rather than on each bind.
     */
    private int addTextColor;
    private int addedTextColor;
    private Context context;
    private String groupName;
    private LayoutInflater inflater;

    public HotStockGridViewItemAdapter(Context context, HotStockGridViewItemAdapter$OperateStockComplete listener, String groupName) {
        this.groupName = groupName;
        this.operateListener = listener;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.addedTextColor = SkinResourcesUtils.getColor(R.color.ca2);
        this.addTextColor = SkinResourcesUtils.getColor(R.color.cd8);
    }

    /**
     * Replaces both lists and notifies observers so the grid redraws; the cells shown come from
     * items, and getCount reports 0 when it is null or empty.
     */
    public void setStockLists(ArrayList<HotStockData> list, ArrayList<HotStockItem> items) {
        QLog.dd("addStockComplete--", "updateStockList--updateView");
        this.stockDataList = list;
        this.stockItems = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return (this.stockItems == null || this.stockItems.size() == 0) ? 0 : this.stockItems.size();
    }

    /**
     * Returns null for a null or empty list, which getView passes on and bindItemView then
     * ignores.
     */
    public Object getItem(int position) {
        return (this.stockItems == null || this.stockItems.size() == 0) ? null : this.stockItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HotStockGridViewItemAdapter$ViewHolder holder;
        HotStockItem item = (HotStockItem) getItem(position);
        if (convertView == null) {
            // Inflating against the parent without attaching lets the grid apply the cell's layout
            // params while the adapter returns the view itself.
            convertView = this.inflater.inflate(R.layout.hot_list_item_cell, parent, false);
            holder = new HotStockGridViewItemAdapter$ViewHolder(this);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.stock_code);
            holder.changeView = (TextView) convertView.findViewById(R.id.stock_change);
            holder.actionButton = (RelativeLayout) convertView.findViewById(R.id.action_btn_layout);
            holder.actionBackground = (RelativeLayout) convertView.findViewById(R.id.action_btn_background_layout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_img);
            holder.actionText = (TextView) convertView.findViewById(R.id.action_txt);
            holder.followersView = (TextView) convertView.findViewById(R.id.followers_count);
            // The tag carries the holder, so a recycled convertView reaches its cached views in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (HotStockGridViewItemAdapter$ViewHolder) convertView.getTag();
        }
        bindItemView(holder, item);
        return convertView;
    }

    private void bindItemView(HotStockGridViewItemAdapter$ViewHolder holder, HotStockItem item) {
        QLog.dd("addStockComplete--", "updateView--updateView");
        if (item != null && holder != null) {
            // Listeners are replaced on every bind so a recycled cell never acts on the stock it
            // showed before.
            holder.rootLayout.setOnClickListener(new HotStockGridViewItemAdapter$1(this, item));
            holder.nameView.setText(item.mStockName);
            holder.codeView.setText(item.mStockCode);
            String stockChange = item.mZD;
            String precent = item.mZDF;
            // The sign comes from the change value mZD. With mZD "1.25" and mZDF "0.85" the line
            // reads "+0.85%   +1.25", while "-0.40" and "-0.30" give "-0.30%   -0.40". Zero takes
            // the first branch, so "0.00" gets no plus sign.
            Double doubleV = Double.valueOf(TPDouble.parseDouble(stockChange));
            if (doubleV.doubleValue() <= 0.0d) {
                precent = precent + "%";
            } else if (doubleV.doubleValue() > 0.0d) {
                stockChange = "+" + stockChange;
                precent = "+" + precent + "%";
            }
            // The colour is chosen from the same parsed value as the sign, so the two agree.
            holder.changeView.setTextColor(TextViewUtil.getColorByValue(doubleV.doubleValue()));
            holder.changeView.setText(precent + "   " + stockChange);
            // Stocks already in the group offer removal, the others offer adding
            boolean isAdded = isInGroup(item.mStockCode);
            QLog.dd("addStockComplete--", "updateView--isInGroup-" + isAdded);
            if (isAdded) {
                holder.actionBackground.setBackgroundResource(R.drawable.myself_choice_already_ben);
                holder.statusIcon.setImageResource(R.drawable.myself_choice_already_ico);
                holder.actionText.setTextColor(this.addedTextColor);
                holder.actionText.setText("已添加");
                holder.actionButton.setOnClickListener(new HotStockGridViewItemAdapter$2(this, item));
            } else {
                holder.actionBackground.setBackgroundResource(R.drawable.myself_choice_add_ben);
                holder.actionButton.setOnClickListener(new HotStockGridViewItemAdapter$3(this, item));
                holder.statusIcon.setImageResource(R.drawable.myself_choice_add_ico);
                holder.actionText.setText("自选");
                holder.actionText.setTextColor(this.addTextColor);
            }
            // The follower line collapses when mCnt is null
            // or empty.
            if (TextUtils.isEmpty(item.mCnt)) {
                // Returning here skips only the visibility and text steps below; everything else
                // was already bound above.
                holder.followersView.setVisibility(View.GONE);
                return;
            }
            // Visibility is restored explicitly because a recycled cell may have been hidden for
            // an earlier stock.
            holder.followersView.setVisibility(View.VISIBLE);
            holder.followersView.setText(item.mCnt + "个人已关注");
        }
    }

    /**
     * Wraps the stock in a one-element list under "simpledatalist" with "current" 0, so the
     * details screen opens on that single stock. The context must be an Activity, or the cast
     * throws ClassCastException.
     */
    void openStockDetails(HotStockItem item) {
        String mStockCode = item.mStockCode;
        BaseStockData stockData = new BaseStockData();
        stockData.mStockName = item.mStockName;
        // Only the name and code are carried over from the item into the BaseStockData.
        stockData.mStockCode = new StockCode(mStockCode);

        Bundle bundle = new Bundle();
        ArrayList list = new ArrayList();
        list.add(stockData);
        bundle.putSerializable("simpledatalist", list);
        bundle.putInt("current", 0);
        TPActivityHelper.showActivity((Activity) this.context, StockDetailsActivity.class, bundle, 102, 101);
    }

    /**
     * Queries the MyGroupsDataModel singleton on every call with the group name given at
     * construction, so each bind sees current membership.
     */
    private boolean isInGroup(String code) {
        return MyGroupsDataModel.INSTANCE.isStockInGroup(code, this.groupName);
    }
}
