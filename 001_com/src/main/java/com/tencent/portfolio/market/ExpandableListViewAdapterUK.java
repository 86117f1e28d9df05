/*
 * Shows CMarketData.mViewVirtualUKListItems in an expandable list. Each group header has a fixed
 * title and opens a market list page when tapped. Each group's children are one column title row
 * followed by one stock row per sub-item. Stock rows unwrap a CVirtualListItem into
 * CHangqingStockData, and the item's showField chooses which metric fills the second value column.
 * initResources runs once from the constructor and fills routeSegments, which the header click
 * handler indexes by group position.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.utils.TextBoldWeightUtil;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import me.grantland.widget.AutofitTextView;

public class ExpandableListViewAdapterUK extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    
    private Context context;
    private LayoutInflater inflater;
    private int nameColWidth;
    private int textSize;
    private int spacing;
    private IOnMarketListTypeChange listTypeChangeListener;
    /**
     * Holds one route path per group, indexed by groupPosition. Each path is split on "/" into
     * three parts when the header is clicked.
     */
    private String[] routeSegments = new String[1];
    private int[] pairValues = new int[2];

    private Resources resources;



    public ExpandableListViewAdapterUK(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initResources();
    }

    private void initResources() {
        // Dimensions come from the application context in PConfigurationCore, not from the context
        // passed in.
        resources = PConfigurationCore.sApplicationContext.getResources();
        nameColWidth = (int)resources.getDimension(R.dimen.marketPriceStockInfoNameColWidth);
        textSize = 16;
        spacing = 10;
        //配置对应listView的索引 以及跳转页面的链接后缀
        routeSegments[0] = "star/priceRatio/down";
    }


    /**
     * Stores the listener as given.
     */
    public void setListTypeChangeListener(IOnMarketListTypeChange listTypeChangeListener) {
        this.listTypeChangeListener = listTypeChangeListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Indexes subListItems directly, so callers pass childPosition - 1 to skip the title row.
        return CMarketData.shared().mViewVirtualUKListItems.get(groupPosition).subListItems.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Adds one for the title row: 5 sub-items give 6 rows.
        return CMarketData.shared().mViewVirtualUKListItems.get(groupPosition).subListItems.size()+1;
    }

    @Override
    public int getGroupCount()
    {
        return CMarketData.shared().mViewVirtualUKListItems.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return CMarketData.shared().mViewVirtualUKListItems.get(groupPosition);
    }



    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent)
    {

        final CMarketData.CMarketGroupListItem groupItem = (CMarketData.CMarketGroupListItem) getGroup(groupPosition);

        ViewHolderHeader holder = null;
        if (convertView == null)
        {
            holder = new ViewHolderHeader();
            // Inflated against the parent without attaching it. The holder in the tag saves
            // repeated lookups when the view is recycled.
            convertView = inflater.inflate(R.layout.market_hk_listview_header, parent, false);

            holder.titleView = (TextView) convertView.findViewById(R.id.txt_expand_head_list_item);
            holder.moreImage = (ImageView) convertView.findViewById(R.id.image_expand_head_more_image);
            holder.tipsImage = (ImageView) convertView.findViewById(R.id.fragment_tips_image);
            holder.titleLayout = (HsListTitleLayout) convertView.findViewById(R.id.title_horizontal_titlelayout);
            holder.divider = convertView.findViewById(R.id.divider_line);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolderHeader) convertView.getTag();
        }
        // The tips image, title layout and divider are hidden on every bind, so every header looks
        // the same whatever its previous state.
        holder.tipsImage.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
        holder.titleView.setText("明星股");

        // A new listener is set on every bind and captures this call's groupPosition.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CMarketData.shared().mViewVirtualUKListItems != null) {
                    Bundle bundle = new Bundle();

                    // With "star/priceRatio/down", paths[1] is "priceRatio" and paths[2] is
                    // "down". That fails the "up" test, so the list is opened with the down dna.
                    String[] paths = routeSegments[groupPosition].split("/");

                    if ("priceRatio".equalsIgnoreCase(paths[1]) && "up".equalsIgnoreCase(paths[2])) {
                        bundle.putString("dna", "uk_star_priceRatio_list_up");
                    } else {
                        bundle.putString("dna", "uk_star_priceRatio_list_down");
                    }

                    bundle.putString("name", "明星股");
                    bundle.putInt("market", 7);
                    // The list page is opened through the router, and the click is reported only
                    // after that call.
                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://CMarketList?", bundle);

                    CBossReporter.reportEventName("hq.UKStock.uk_market_Starstock_more_click");

                }

            }
        });
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent)
    {
        if (childPosition == 0) { //处理标题行
            ChildTitleViewHolderItem childTitleViewHolderItemViewHolder;
            // A recycled view is reused only when its tag holds a title holder. Otherwise a fresh
            // title row is inflated.
            if (convertView != null && convertView.getTag() instanceof ChildTitleViewHolderItem) {
                childTitleViewHolderItemViewHolder = (ChildTitleViewHolderItem) convertView.getTag();
            } else {
                childTitleViewHolderItemViewHolder = new ChildTitleViewHolderItem();
                convertView = inflater.inflate(R.layout.market_hs_list_view_firstl_item, null);

                childTitleViewHolderItemViewHolder.nameText = (TextView) convertView.findViewById(R.id.txt_list_item_value1);
                childTitleViewHolderItemViewHolder.priceText = (TextView) convertView.findViewById(R.id.txt_list_item_value2);
                childTitleViewHolderItemViewHolder.changeText = (TextView) convertView.findViewById(R.id.txt_list_item_value3);
                convertView.setTag(childTitleViewHolderItemViewHolder);
            }

            childTitleViewHolderItemViewHolder.nameText.setText("股票名称");
            childTitleViewHolderItemViewHolder.priceText.setText("最新价");
            childTitleViewHolderItemViewHolder.changeText.setText("涨跌幅");
            return convertView;
        }

        // Row 1 maps to subListItems[0], because row 0 is the title row.
        CMarketData.CVirtualListItem tmpListItem = (CMarketData.CVirtualListItem) getChild(groupPosition, childPosition - 1);
        ViewHolderItem holder;
        // The tag type decides reuse, so a recycled title row is never treated as a stock row.
        if (convertView != null && convertView.getTag() instanceof ViewHolderItem) {
            holder = (ViewHolderItem) convertView.getTag();
        } else {
            holder = new ViewHolderItem();
            convertView = inflater.inflate(R.layout.market_08_listview_cell_item, parent, false);

            holder.iconView = (ImageView) convertView.findViewById(R.id.imageV_listitem_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_listitem_stockname);
            holder.codeView = (TextView) convertView.findViewById(R.id.txt_listitem_stockcode);
            holder.value1View = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value1);
            holder.value2View = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value2);

            // The bold weight is applied once, when the view is created, because recycled views
            // keep it.
            TextBoldWeightUtil.setTextBoldWeight(holder.value1View, 1.2f);
            TextBoldWeightUtil.setTextBoldWeight(holder.value2View, 1.2f);
            convertView.setTag(holder);
        }

        final CNewStockData.CHangqingStockData tmpHangqingItem = (CNewStockData.CHangqingStockData) tmpListItem.virtualItem;
        if (holder.iconView != null) {
            holder.iconView.setVisibility(View.VISIBLE);
            // Every stock row shows the same market icon from the skin resources.
            holder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_uk));
        }

        if (holder.nameView != null) {
            holder.nameView.setText(tmpHangqingItem.mStockName);
        }

        if (holder.codeView != null) {
            holder.codeView.setText(tmpHangqingItem.mStockCode.toString(11));
        }

        if (holder.value1View != null) {
            holder.value1View.setText(tmpHangqingItem.lastPrice.toString());
            // The first value column is always drawn heavy gray.
            holder.value1View.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));

        }

        if (holder.value2View != null) {
            // The color is reset to heavy gray before the branches. Only showField 0 recolors by
            // trend, so a recycled view does not carry a trend color into other fields.
            holder.value2View.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            // Only showField values 0, 1, 6, 2 and 7 set text. Any other value leaves the second
            // column's earlier text on a recycled view.
            if (tmpListItem.showField == 0) {//zdf
                // Compares the percent and price moves to get a trend state, which TextViewUtil
                // turns into the text color.
                int compareState = PriceUtil.compareTrend(tmpHangqingItem.movePercent, tmpHangqingItem.movePrice);
                TextViewUtil.updateColorByValue(holder.value2View, compareState);
                holder.value2View.setText(tmpHangqingItem.movePercent.toPStringP());
            } else if (tmpListItem.showField == 1) {//zhl
                holder.value2View.setText(tmpHangqingItem.exchangeRate.toPStringP());
            } else if (tmpListItem.showField == 6) {//sylperdu
                holder.value2View.setText(tmpHangqingItem.syl.toString());
            } else if (tmpListItem.showField == 2) {//zhenfu
                holder.value2View.setText(tmpHangqingItem.vibrateRate.toPStringP());
            } else if (tmpListItem.showField == 7) {//sz
                // Appends a unit suffix to the sz value.
                holder.value2View.setText(tmpHangqingItem.sz.toString()+"亿");
            }

        }

        return convertView;
        
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }


    public final class ViewHolderHeader
    {
        public TextView titleView;
        public HsListTitleLayout titleLayout;
        public ImageView moreImage;
        public View divider;
        public ImageView tipsImage;
    }


    public final class ViewHolderItem
    {

        public ImageView iconView;
        public TextView nameView;
        public AutofitTextView value1View;
        public TextView codeView;
        public AutofitTextView value2View;
    }

    private final class ChildTitleViewHolderItem {
        private TextView nameText;
        private TextView priceText;
        private TextView changeText;

    }
}
