/*
 * Feeds the chooser's group list by reading the activity's groups field live, so any change to
 * that list shows after notifyDataSetChanged. Rows are recycled through a holder stored as the
 * view tag. Each row shows the shrunk group name and a count view that is visible only in mode
 * 258, and only when the stock is already in that group.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

class MyGroupChooseActivity$MyGroupChooseAdapter extends BaseAdapter
{
  final MyGroupChooseActivity activity;
  private LayoutInflater inflater = null;

  public MyGroupChooseActivity$MyGroupChooseAdapter(MyGroupChooseActivity activity, Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    // Zero while groups is null, so an empty list draws instead of failing.
    int i = 0;
    if (this.activity.groups != null)
      i = this.activity.groups.size();
    return i;
  }

  @Override
  public Object getItem(int paramInt)
  {
    Object item = null;
    if (this.activity.groups != null)
      item = this.activity.groups.get(paramInt);
    return item;
  }

  @Override
  public long getItemId(int paramInt)
  {
    // Row IDs are simply the positions.
    return paramInt;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    MyGroupChooseActivity$MyGroupChooseAdapter$ViewHolder holder;

    // A fresh row is inflated and its two text views are cached in a new holder; a recycled row
    // takes its holder back from the tag.
    if (convertView == null)
    {
      convertView = inflater.inflate(2130969003, parent, false);
      holder = new MyGroupChooseActivity$MyGroupChooseAdapter$ViewHolder(this);
      holder.nameView = ((TextView)convertView.findViewById(2131691971));
      holder.countView = ((TextView)convertView.findViewById(2131691972));
      convertView.setTag(holder);
    }
    else
    {
        holder = (MyGroupChooseActivity$MyGroupChooseAdapter$ViewHolder) convertView.getTag();
    }
    if ((convertView == null)) {
        return convertView;
    }
    // The name is set only when the row's group entry is not null, and it passes through
    // setShrinkGroupName first.
    if ((holder.nameView != null) && (this.activity.groups != null))
    {
      PortfolioGroupData groupData = this.activity.groups.get(position);
      if (groupData != null)
        holder.nameView.setText(TextViewUtil.setShrinkGroupName(groupData.mGroupName));
    }
    if (holder.countView != null)
    {
        // Outside mode 258 the count view is always hidden; in mode 258 it shows exactly when
        // isStockInGroup is true for this row.
        if (this.activity.sourceFrom == 258)
        {
            if (this.activity.isStockInGroup(position)) {
                holder.countView.setVisibility(View.VISIBLE);
            }
            else {
                holder.countView.setVisibility(View.GONE);
            }
        }
        else {
            holder.countView.setVisibility(View.GONE);
        }
    }
    return convertView;
  }
}
