/*
 * Lists portfolio groups by name for a popup and colours the row at mSelectedIndex with the
 * selected tab colour. The group list is used as given and must be non-null, because getCount
 * reads its size. setSelectedIndex only stores the index, and the highlight moves only when rows
 * are next bound, so the caller has to trigger a redraw.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

class ProfitLossNotesPopAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    private List<PortfolioGroupData> mGroups;
    private int mSelectedIndex;


    ProfitLossNotesPopAdapter(Context context, List<PortfolioGroupData> groups, int selectedIndex)
    {
        mInflater = LayoutInflater.from(context);
        mGroups = groups;
        mSelectedIndex = selectedIndex;
    }


    /**
     * An index outside the list, such as -1, highlights no row.
     */
    void setSelectedIndex(int index)
    {
        mSelectedIndex = index;
    }


    @Override
    public int getCount()
    {
        return mGroups.size();
    }


    @Override
    public Object getItem(int position)
    {
        return getGroup(position);
    }


    public PortfolioGroupData getGroup(int groupPos)
    {
        return mGroups.get(groupPos);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PortfolioGroupData group = getGroup(position);

        PopupItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.class_popup_list_item, null);
            holder = new PopupItemHolder();
            holder.mNameText = (TextView)convertView.findViewById(R.id.popup_list_element_name);
            convertView.setTag(holder);
        }
        else {
            holder = (PopupItemHolder)convertView.getTag();
        }

        holder.mNameText.setText(group.mGroupName);

        // Both branches set a colour because a recycled row may still carry the other one.
        if (position == mSelectedIndex) {
            holder.mNameText.setTextColor(SkinResourcesUtils.a(R.color.profitloss_notes_tab_txt_color_sel));
        }
        else {
            holder.mNameText.setTextColor(SkinResourcesUtils.a(R.color.profitloss_notes_tab_txt_color));
        }

        return convertView;
    }


    /**
     * 用于缓存子项View
     *
     */
    private static final class PopupItemHolder
    {
        TextView mNameText;
    }


}
