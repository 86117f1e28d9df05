/*
 * Adapts one section's hot stocks to grid cells showing name, code, the signed mZD and mZDF
 * values, a follow count and a follow button. Each bind asks MyGroupsLogic whether the stock is in
 * the group named by groupId. It then shows the followed or unfollowed button state and routes
 * taps to OperateStockComplete.deleteStock or addStock; the implementer makes the change and
 * rebinds. Tapping the stock block opens StockDetailsActivity for that single stock.
 */
package com.tencent.portfolio.groups.hotstock;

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
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

class HotStockGridViewItemAdapter extends BaseAdapter {
    /**
     * Items of one section, shared by reference with HotStockData.items.
     */
    private ArrayList<HotStockItem> items;
    private Context context;
    private LayoutInflater inflater;
    private OperateStockComplete operateCallback;
    /**
     * Fixed at construction; follow state is checked against this group on every bind.
     */
    private String groupId;
    private int whiteColor;
    private int blueColor;

    HotStockGridViewItemAdapter(Context context, OperateStockComplete operateCallback, String groupId) {
        this.groupId = groupId;
        this.operateCallback = operateCallback;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        whiteColor = SkinResourcesUtils.getColor(R.color.color_white_only_ffffff);
        blueColor = SkinResourcesUtils.getColor(R.color.color_blue_47a2fd);
    }

    void setItems(ArrayList<HotStockItem> items) {
        this.items = items;
        // Notifies immediately, unlike the outer adapter's setData.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items != null && items.size() != 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_group_grid_view_item, parent, false);
            holder = new ViewHolder();
            holder.stockBlock = (LinearLayout) convertView.findViewById(R.id.index_block_stock_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.index_block_stock_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.index_block_stock_code);
            holder.valueView = (TextView) convertView.findViewById(R.id.index_block_stock_value);
            holder.addContainer = (RelativeLayout) convertView.findViewById(R.id.index_block_stock_add_re);
            holder.addButton = (RelativeLayout) convertView.findViewById(R.id.index_block_stock_add);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.index_block_stock_add_img);
            holder.addTipsView = (TextView) convertView.findViewById(R.id.index_block_stock_add_tips);
            holder.attentionCountView = (TextView) convertView.findViewById(R.id.index_block_attent_cnt);
            convertView.setTag(holder);
        } else {
            // Reused cells carry their holder in the tag.
            holder = (ViewHolder) convertView.getTag();
        }
        bindItemView(holder, (HotStockItem) getItem(position));
        return convertView;
    }

    class ViewHolder {
        LinearLayout stockBlock;
        RelativeLayout addButton;

        TextView nameView;
        TextView codeView;
        TextView valueView;
        RelativeLayout addContainer;
        ImageView addIcon;
        TextView addTipsView;
        TextView attentionCountView;
    }

    private void bindItemView(ViewHolder holder, final HotStockItem item) {
        if (item == null || holder == null) {
            return;
        }
        // Listeners are set again on every bind because cells are recycled and each closure
        // captures the current item.
        holder.stockBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStockDetail(item);
            }
        });
        holder.nameView.setText(item.mStockName);
        holder.codeView.setText(item.mStockCode);
        String change = item.mZD;
        String changeRate = item.mZDF;
        // Example: mZD "0.52" and mZDF "1.30" give "+1.30%   +0.52", while "-0.40" and "-0.80"
        // give "-0.80%   -0.40"; only positive values get a plus sign, and zero or below gets just
        // the percent sign.
        Double dChange = TPDouble.parseDouble(change);
        if (dChange <= 0) {
            changeRate += "%";
        } else if (dChange > 0) {
            change = "+" + change;
            changeRate = "+" + changeRate + "%";
        }
        // The text color also follows the parsed mZD value.
        int color = TextViewUtil.getColorByValue(dChange);
        holder.valueView.setTextColor(color);
        holder.valueView.setText(changeRate + "   " + change);

        // Both branches set the button background, icon, tip text, tip color and container
        // listener, so a recycled cell never keeps the other state.
        if (isStockFollowed(item.mStockCode)) {
            holder.addButton.setBackgroundColor(SkinResourcesUtils
                                        .getColor(R.color.standard_button_followed_background_color));
            holder.addIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.hot_stock_hasadd));
            holder.addTipsView.setTextColor(SkinResourcesUtils
                                        .getColor(R.color.standard_button_followed_text_color));
            holder.addTipsView.setText("已添加");
            holder.addContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateCallback != null) {
                        // Followed cells ask the callback to delete and unfollowed cells ask it to
                        // add; the cell itself changes nothing.
                        operateCallback.deleteStock(item);
                    }
                }
            });
        } else {
            holder.addButton.setBackground(SkinResourcesUtils
                                        .getDrawable(R.drawable.standard_secondary_button_black_in_panda_bg_selector));
            holder.addContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateCallback != null) {
                        operateCallback.addStock(item);
                    }
                }
            });
            holder.addIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.hot_stock_add));
            holder.addTipsView.setText("自选");
            holder.addTipsView.setTextColor(SkinResourcesUtils
                    .getColor(R.color.standard_secondary_button_black_in_panda_text_selector));
        }

        // Visibility is set in both branches for the same recycling reason; an empty or null mCnt
        // hides the line.
        if (TextUtils.isEmpty(item.mCnt)) {
            holder.attentionCountView.setVisibility(View.GONE);
        } else {
            String content = item.mCnt + "个人已关注";
            holder.attentionCountView.setVisibility(View.VISIBLE);
            holder.attentionCountView.setText(content);
        }
    }

    private void openStockDetail(HotStockItem info) {
        final String code = info.mStockCode;

        // Builds a one-stock list with current index 0 for the detail screen.
        BaseStockData baseStockData = new BaseStockData();
        baseStockData.mStockName = info.mStockName;
        baseStockData.mStockCode = new StockCode(code);

        Bundle bundle = new Bundle();
        ArrayList<BaseStockData> datalist = new ArrayList<>();
        datalist.add(baseStockData);
        bundle.putSerializable("simpledatalist", datalist);
        bundle.putInt("current", 0);
        // Casts context to Activity, so this adapter must be built with an Activity context, which
        // the activity passes down through the outer adapter.
        TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 101);
    }

    private boolean isStockFollowed(String stockCode) {
        // Reads the group afresh on each call instead of caching it, so follow marks track edits
        // made through MyGroupsLogic.
        PortfolioGroupData groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupId);
        return MyGroupDataUtil.INSTANCE.isStockInGroup(stockCode, groupData);
    }

    /**
     * Implemented by the activity; cells only report taps, and the implementer changes the group.
     */
    interface OperateStockComplete {
        void addStock(HotStockItem item);

        void deleteStock(HotStockItem item);
    }
}
