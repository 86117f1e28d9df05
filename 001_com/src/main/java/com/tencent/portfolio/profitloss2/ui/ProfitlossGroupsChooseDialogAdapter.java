/*
 * Adapter behind the group-choice list. Each row shows a group's name, and the row at
 * selectedPosition gets a distinct text color and a visible selection icon. Rows reuse inflated
 * views through a ViewHolder stored in the view's tag.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.profitloss2.data.DetailsSet;

import java.util.ArrayList;

public class ProfitlossGroupsChooseDialogAdapter
extends BaseAdapter {
    public static String TAG = "MyGroupsProfitlossDialogAdapter";
    private ArrayList<DetailsSet> groups;
    private Context context;
    private int selectedPosition = 0;

    public ProfitlossGroupsChooseDialogAdapter(Context context) {
        this.context = context;
    }

    public void setGroups(ArrayList<DetailsSet> groups) {
        this.groups = groups;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a null list return null instead of throwing, and getView
        // relies on that.
        if (this.groups == null || position < 0 || position >= this.groups.size()) {
            return null;
        }
        return this.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DetailsSet group = (DetailsSet)this.getItem(position);
        // When there is no group for the position, no row view is returned.
        if (group == null) {
            return null;
        }
        // A new view is inflated only when none is recycled, and its holder caches the two child
        // lookups.
        if (view == null) {
            ViewHolder holder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(2130903746, null);
            holder.nameView = (TextView)view.findViewById(2131693313);
            holder.selectedIcon = (ImageView)view.findViewById(2131693314);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder)view.getTag();
        if (holder.nameView != null) {
            holder.nameView.setText(group.mGroupName);
            // Selection state is applied on every bind because recycled views keep the previous
            // row's color and icon state.
            if (this.selectedPosition == position) {
                holder.nameView.setTextColor(-178389);
            } else {
                holder.nameView.setTextColor(-16745729);
            }
        }
        if (holder.selectedIcon != null) {
            if (this.selectedPosition == position) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the icon from the layout entirely.
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }
        return view;
    }

    class ViewHolder {
        TextView nameView;
        ImageView selectedIcon;

        ViewHolder() {
        }
    }

}
