/*
 * Adapts commodity quotes for an animated expandable list, reading
 * CMarketData.shared().mSPSectionDatum at each call instead of keeping its own copy. Each
 * mCommodityList entry is a group labelled by its type. A group's children are a header row at
 * position 0 followed by its commodities, shifted by one. Child views come in two types: an
 * inflated header with three column titles, and an SPItemView per commodity. Tapping a commodity
 * row passes a fixed message to the ShowHoldToast callback given to the constructor.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CommodityData;
import com.tencent.portfolio.market.ui.SPItemView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import java.util.ArrayList;

public class ExpandableListViewAdapterSp extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    private Resources resources;
    /**
     * Receives the message shown when a commodity row is tapped; it is called with no null check.
     */
    ShowHoldToast holdToastCallback;

    public interface ShowHoldToast {
        void showMessage(String message);
    }

    public final class ViewHolderGroup {
        public TextView nameText;
        public ImageView moreImage;
    }

    public ExpandableListViewAdapterSp(Context context, ShowHoldToast showHoldToastCallback) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.holdToastCallback = showHoldToastCallback;
        this.resources = context.getResources();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which hasStableIds declares stable.
        return (long) childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        CNewStockData.WorldCommodityInfo section = CMarketData.shared().mSPSectionDatum;
        // Position 0 is the header row and carries no data, so it gives null; child 3 maps to
        // commodity index 2.
        return childPosition == 0 ? null : section.mCommodityList.get(groupPosition).commodityList.get(childPosition - 1);
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Unlike getGroupCount, this has no null checks, so it relies on positions from a count
        // taken on the same section data.
        return CMarketData.shared().mSPSectionDatum.mCommodityList.get(groupPosition).type;
    }

    @Override
    public int getGroupCount() {
        CNewStockData.WorldCommodityInfo section = CMarketData.shared().mSPSectionDatum;
        // With no section loaded or no list, the list is empty.
        if (section == null || section.mCommodityList == null) {
            return 0;
        }
        return section.mCommodityList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        CNewStockData.WorldCommodityInfo section = CMarketData.shared().mSPSectionDatum;
        // Adds one for the header row: a group of 3 commodities reports 4 children, while a
        // missing or empty list reports 0, so no lone header appears.
        return (section == null || section.mCommodityList == null || section.mCommodityList.get(groupPosition) == null || section.mCommodityList.get(groupPosition).commodityList == null || section.mCommodityList.get(groupPosition).commodityList.size() <= 0) ? 0 : section.mCommodityList.get(groupPosition).commodityList.size() + 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holder;
        // Inflates only when nothing is recycled and keeps the holder in the tag for reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.market_hq_list_group_item, null);
            holder = new ViewHolderGroup();
            holder.nameText = (TextView) convertView.findViewById(R.id.expand_group_name);
            holder.moreImage = (ImageView) convertView.findViewById(R.id.hq_group_view_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }
        if (holder.moreImage != null) {
            holder.moreImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_right_arrow));
            holder.moreImage.setVisibility(View.VISIBLE);
        }
        if (holder.moreImage != null) {
            holder.moreImage.setVisibility(View.GONE);
        }
        holder.nameText.setText(CMarketData.shared().mSPSectionDatum.mCommodityList.get(groupPosition).type);
        return convertView;
    }

    @Override
    public int getRealChildType(int groupPosition, int childPosition) {
        // Type 0 is the header row and type 1 a commodity row, matching the count of 2 from
        // getRealChildTypeCount.
        return childPosition == 0 ? 0 : 1;
    }

    @Override
    public int getRealChildTypeCount() {
        return 2;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildTitleViewHolderItem viewHolderItem = null;
        SPItemView itemView = null;
        int type = getRealChildType(groupPosition, childPosition);
        // A recycled view is reused only if it fits the needed type: a header view tagged with its
        // holder, or an SPItemView.
        if (convertView != null) {
            if (type == 0) {
                if (convertView.getTag() instanceof ChildTitleViewHolderItem) {
                    viewHolderItem = (ChildTitleViewHolderItem) convertView.getTag();
                }
            } else if (convertView != null && (convertView instanceof SPItemView)) {
                itemView = (SPItemView) convertView;
            }
        } else if (type == 0) {
            viewHolderItem = new ChildTitleViewHolderItem();
            convertView = this.inflater.inflate(R.layout.market_hs_list_view_firstl_item, null);
            viewHolderItem.nameView = (TextView) convertView.findViewById(R.id.txt_list_item_value1);
            viewHolderItem.priceView = (TextView) convertView.findViewById(R.id.txt_list_item_value2);
            viewHolderItem.changeView = (TextView) convertView.findViewById(R.id.txt_list_item_value3);
            convertView.setTag(viewHolderItem);
        } else {
            itemView = new SPItemView(this.context);
            // The commodity view is its own tag.
            itemView.setTag(itemView);
            convertView = itemView;
        }
        if (type == 0) {
            viewHolderItem.nameView.setText("名称");
            viewHolderItem.priceView.setText("最新价");
            viewHolderItem.changeView.setText("涨跌幅");
        } else if (itemView != null) {
            // Shifts by one to skip the header; the size check stops a position past the list end
            // from being read.
            int position = childPosition - 1;
            ArrayList<CommodityData> commodityList = CMarketData.shared().mSPSectionDatum.mCommodityList.get(groupPosition).commodityList;
            if (commodityList != null && position < commodityList.size()) {
                itemView.setData(commodityList.get(position));
                // A new listener is set on each bind and replaces the one on a recycled row.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExpandableListViewAdapterSp.this.holdToastCallback.showMessage("暂无详情，敬请期待");
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Holds the three title TextViews of the header row.
     */
    private final class ChildTitleViewHolderItem {
        private TextView nameView;
        private TextView priceView;
        private TextView changeView;
    }
}
