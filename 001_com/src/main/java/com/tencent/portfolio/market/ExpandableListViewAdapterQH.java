/*
 * Shows the commodity groups held in the shared CMarketData singleton (mSPSectionDatum) in an
 * AnimatedExpandableListView and packs each group's commodities three per child row. The count
 * methods read the singleton on every call, so the list shows whatever data is present when the
 * view asks. getRealChildrenCount gives ceil(n / 3) rows, and getChild cuts out the matching
 * triple. getRealChildView reuses or creates a QHChildItemView, gives it the toast callback and
 * binds the group together with its triple.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CommodityData;
import com.tencent.portfolio.market.data.WorldCommodityData;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import java.util.ArrayList;

public class ExpandableListViewAdapterQH extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Callback that the child item views call to show toast text. The adapter passes it to every
     * QHChildItemView it binds.
     */
    public interface ShowHoldToast{
        void showToast(String str);
    }

    ShowHoldToast holdToastCallback;

    /**
     * The context is kept so that child item views can be built later. The callback is stored as
     * given.
     */
    public ExpandableListViewAdapterQH(Context context, ShowHoldToast callback)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        holdToastCallback = callback;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Builds a new list of up to three commodities for row childPosition, taken from indices
        // 3c, 3c+1 and 3c+2, and skips any index at or past the group size. Example: a group with
        // 7 commodities gives only index 6 for row 2.
        CNewStockData.WorldCommodityInfo tmpHQDatas = CMarketData.shared().mSPSectionDatum;
        ArrayList<CommodityData> tmpList = new ArrayList<CommodityData>();

        int count = tmpHQDatas.mCommodityList.get(groupPosition).commodityList.size();
        int tmpPosition = childPosition * 3;
        if (tmpPosition < count) {
            tmpList.add(tmpHQDatas.mCommodityList.get(groupPosition).commodityList.get(tmpPosition));
        }

        tmpPosition += 1;
        if (tmpPosition < count) {
            tmpList.add(tmpHQDatas.mCommodityList.get(groupPosition).commodityList.get(tmpPosition));
        }

        tmpPosition += 1;
        if (tmpPosition < count) {
            tmpList.add(tmpHQDatas.mCommodityList.get(groupPosition).commodityList.get(tmpPosition));
        }
        return tmpList;
    }

    /**
     * The id is the row's position within its group, and hasStableIds reports true.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        // Returns the WorldCommodityData that getGroupView casts to. Returns null when the section
        // or its list is absent.
        CNewStockData.WorldCommodityInfo tmpHQDatas = CMarketData.shared().mSPSectionDatum;
        if(tmpHQDatas != null && tmpHQDatas.mCommodityList != null)
        {
            return tmpHQDatas.mCommodityList.get(groupPosition);
        } else {
            return null;
        }
    }

    @Override
    public int getGroupCount()
    {
        CNewStockData.WorldCommodityInfo tmpHQDatas = CMarketData.shared().mSPSectionDatum;

        if(tmpHQDatas != null && tmpHQDatas.mCommodityList != null)
        {
            return tmpHQDatas.mCommodityList.size();
        } else {
           return 0;
        }
    }

    /**
     * Every row is a QHChildItemView, so there is a single view type, 0, and the type count is 1.
     */
    @Override
    public int getRealChildType(int groupPosition, int childPosition)
    {
        return 0;
    }

    @Override
    public int getRealChildTypeCount()
    {
        return 1;
    }

    @Override
    public int getRealChildrenCount(int groupPosition)
    {
        // Starts at 0 rows when the section, the group or its commodity list is missing or empty.
        CNewStockData.WorldCommodityInfo tmpHQDatas = CMarketData.shared().mSPSectionDatum;
        int count = 0;

        if(tmpHQDatas != null && tmpHQDatas.mCommodityList != null &&
            tmpHQDatas.mCommodityList.get(groupPosition) != null &&
            tmpHQDatas.mCommodityList.get(groupPosition).commodityList != null &&
            tmpHQDatas.mCommodityList.get(groupPosition).commodityList.size() > 0)
        {
            count = tmpHQDatas.mCommodityList.get(groupPosition).commodityList.size();
        }

        // Divides by 3.0 so a partial last row is kept: 7 commodities give ceil(2.33) = 3 rows,
        // and 0 commodities give 0 rows.
        int ret = (int) Math.ceil(count / 3.0);

        return ret;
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
            // Inflated with no parent. The holder in the tag saves repeated findViewById calls
            // when the view is recycled.
            convertView = inflater.inflate(R.layout.market_qh_list_group_item, null);
            viewHolderH = new ViewHolderGroup();

            viewHolderH.container = (RelativeLayout) convertView.findViewById(R.id.qh_group_item);
            viewHolderH.nameView = (TextView) convertView.findViewById(R.id.expand_group_name);
            
            convertView.setTag(viewHolderH);
        }
        else
        {
            viewHolderH = (ViewHolderGroup) convertView.getTag();
        }

        WorldCommodityData data = (WorldCommodityData) getGroup(groupPosition);

        // When the group is null, a recycled header keeps the name it showed before.
        if (data != null) {
            viewHolderH.nameView.setText(data.type);
        }
        
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent)
    {
        View v = null;

        QHChildItemView itemView = null;

        // A recycled view that is not a QHChildItemView is returned without binding any data.
        if (convertView != null) {
            v = convertView;
            if (convertView instanceof QHChildItemView)
            {
                itemView = (QHChildItemView)convertView;
            }
        } else {
            itemView = new QHChildItemView(context);
            v = itemView;
            v.setTag(v);
        }

        if (itemView != null) {
            // The callback and the data are set again on every bind, because the view may have
            // been recycled from another group or row.
            itemView.setClickItemCallback(holdToastCallback);
            itemView.bindData((WorldCommodityData) getGroup(groupPosition), (ArrayList<CommodityData>) getChild(groupPosition, childPosition));
        }

        return v;
        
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
        public RelativeLayout container;
        public TextView nameView;
    }
}
