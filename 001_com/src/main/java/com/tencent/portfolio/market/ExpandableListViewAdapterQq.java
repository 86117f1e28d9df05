/*
 * Shows the continent index lists from the shared CMarketData.mHQSectionDatas as expandable
 * groups, one group per continent. In each group, child row 0 is a fixed column title row, and
 * rows 1..n show WorldIndexData entries in SPItemView. getRealChildType keeps the two row kinds
 * apart so that recycled views match their row. Tapping an index row whose code is in
 * QQIndexHelper.indexCodes looks the stock up in SmartDB, routes to stock detail and reports the
 * jump. Any other code shows a toast through the callback.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.WorldIndexData;
import com.tencent.portfolio.market.ui.SPItemView;
import com.tencent.portfolio.market.util.QQIndexHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;

public class ExpandableListViewAdapterQq extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Callback used to show toast text when a tapped index has no detail page.
     */
    public interface ShowHoldToast{
        void showToast(String str);
    }

    ShowHoldToast holdToastCallback;

    public ExpandableListViewAdapterQq (Context context, ShowHoldToast callback)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        holdToastCallback = callback;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        if (childPosition == 0) { // 取第一个的时候，取出的是标题，所以不要返回数据
            return null;
        } else {
            CNewStockData.CHQItemInfo tmpHQDatas = CMarketData.shared().mHQSectionDatas;
            // Offset by one for the title row: childPosition 1 maps to indexList[0].
            return tmpHQDatas.mContinentsIndexList.get(groupPosition).indexList.get(childPosition-1);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        CNewStockData.CHQItemInfo tmpHQDatas = CMarketData.shared().mHQSectionDatas;
        // Returns the continent name, not the group data object.
        return tmpHQDatas.mContinentsIndexList.get(groupPosition).continent;
    }

    @Override
    public int getGroupCount()
    {
        CNewStockData.CHQItemInfo tmpHQDatas = CMarketData.shared().mHQSectionDatas;
        
        if(tmpHQDatas != null && tmpHQDatas.mContinentsIndexList != null)
        {
            return tmpHQDatas.mContinentsIndexList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getRealChildType(int groupPosition, int childPosition)
    {
        // Type 0 is the title row and type 1 is an index row. This matches the type count of 2
        // below.
        return childPosition == 0 ? 0 : 1;
    }

    @Override
    public int getRealChildTypeCount()
    {
        return 2;
    }

    @Override
    public int getRealChildrenCount(int groupPosition)
    {
        CNewStockData.CHQItemInfo tmpHQDatas = CMarketData.shared().mHQSectionDatas;
        int count = 0;

        // A missing or empty index list gives 0 rows, so no title row appears on its own.
        if(tmpHQDatas != null && tmpHQDatas.mContinentsIndexList != null &&
            tmpHQDatas.mContinentsIndexList.get(groupPosition) != null &&
            tmpHQDatas.mContinentsIndexList.get(groupPosition).indexList != null &&
            tmpHQDatas.mContinentsIndexList.get(groupPosition).indexList.size() > 0)
        {
            // one extra row for the title
            count = tmpHQDatas.mContinentsIndexList.get(groupPosition).indexList.size() + 1;
        }
        
        return count;
    }


    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        ViewHolderGroup viewHolderH;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.market_hq_list_group_item, null);
            viewHolderH = new ViewHolderGroup();

            viewHolderH.nameView = (TextView) convertView.findViewById(R.id.expand_group_name);
            viewHolderH.moreImage = (ImageView) convertView.findViewById(R.id.hq_group_view_more);
            
            convertView.setTag(viewHolderH);
        }
        else
        {
            viewHolderH = (ViewHolderGroup) convertView.getTag();
        }

        // The arrow drawable is loaded first.
        if (viewHolderH.moreImage!=null) {
            viewHolderH.moreImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_right_arrow));
            viewHolderH.moreImage.setVisibility(View.VISIBLE);
        }
        // The arrow is then hidden again, so group headers end up with no visible arrow.
        if (viewHolderH.moreImage!=null) {
            viewHolderH.moreImage.setVisibility(View.GONE);
        }
        // Reads the continent name straight from the singleton, the same value that getGroup
        // returns.
        viewHolderH.nameView.setText(CMarketData.shared().mHQSectionDatas.mContinentsIndexList.get(groupPosition).continent);
        
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent)
    {
        // The row type decides which kind of recycled view can be reused.
        final int type = getRealChildType(groupPosition, childPosition);

        View v = null;
        
        ChildTitleViewHolderItem titleViewHolder = null;
        SPItemView itemView = null;

        if (convertView != null) {
            v = convertView;
            if (type == 0) {
                if (convertView.getTag() instanceof ChildTitleViewHolderItem) {
                    titleViewHolder = (ChildTitleViewHolderItem)convertView.getTag();
                }
            } else {
                // A recycled view that is not an SPItemView leaves itemView null, so no data is
                // bound.
                if (convertView != null && convertView instanceof SPItemView) {
                    itemView = (SPItemView)convertView;
                }
            }
        } else {
            if (type == 0) {
                titleViewHolder = new ChildTitleViewHolderItem();
                v = inflater.inflate(R.layout.market_hs_list_view_firstl_item, null);

                titleViewHolder.nameText = (TextView) v.findViewById(R.id.txt_list_item_value1);
                titleViewHolder.priceText = (TextView) v.findViewById(R.id.txt_list_item_value2);
                titleViewHolder.changeText = (TextView) v.findViewById(R.id.txt_list_item_value3);
                
                v.setTag(titleViewHolder);
            } else {
                itemView = new SPItemView(context);
                v = itemView;
                v.setTag(v);
            }
        }

        if (type == 0) {
            // The column headers are fixed strings and are set again on every bind.
            titleViewHolder.nameText.setText("名称");
            titleViewHolder.priceText.setText("最新价");
            titleViewHolder.changeText.setText("涨跌幅");
        } else if (itemView != null) {

            // Converts the list row to an index in indexList, because row 0 is the title row.
            int index = childPosition - 1;
            final ArrayList<WorldIndexData> tmpInfoList = CMarketData.shared().mHQSectionDatas.mContinentsIndexList.get(groupPosition).indexList;
            // When the list is missing or the index is out of range, the item view is returned
            // without new data.
            if (tmpInfoList == null ||index >= tmpInfoList.size()) {
                return itemView;
            }
            final WorldIndexData indexData = tmpInfoList.get(index);
            //是否可以点击
            boolean showField = Arrays.asList(QQIndexHelper.indexCodes).indexOf(indexData.qtcode) > -1;

            itemView.bindData(indexData,showField);
            //点击按钮
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Arrays.asList(QQIndexHelper.indexCodes).indexOf(indexData.qtcode) > -1) {
                        openStockDetail(indexData);
                        if (indexData != null && !TextUtils.isEmpty(indexData.qtcode)) {
                            // The report is sent only when the code is non-empty.
                            CBossReporter.reportSingleProperty("hangqing.qqtab.jump_to_stockdetail", "stockid", indexData.qtcode);
                        }
                    } else {
                        // Codes that are not in the list get a toast instead of navigation.
                        holdToastCallback.showToast("暂无详情，敬请期待");
                    }
                }
            });

        }

        return v;
    }

    /**
     * Builds a BaseStockData from the index code and name, then asks SmartDB to resolve it.
     * Navigation happens only inside the asynchronous result callback.
     */
    private void openStockDetail(WorldIndexData indexData) {

        BaseStockData baseStockData = new BaseStockData();

        baseStockData.mStockCode = new StockCode(indexData.qtcode);
        baseStockData.mStockName = indexData.name;

        SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int result, BaseStockData stockData) {
                // The detail page receives a one-element list under "simpledatalist" and the
                // starting position 0 under "current".
                Bundle bundle = new Bundle();
                ArrayList<BaseStockData> tmpDataList1 = new ArrayList<BaseStockData>();
                tmpDataList1.add(stockData);
                bundle.putSerializable("simpledatalist", tmpDataList1);
                bundle.putInt("current", 0);
                RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);
            }
        });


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

    private LayoutInflater inflater;
    private Context context;

    public final class ViewHolderGroup
    {
        public TextView nameView;
        public ImageView moreImage;
    }

    private final class ChildTitleViewHolderItem {
        private TextView nameText;
        private TextView priceText;
        private TextView changeText;
    }
    
    
}
