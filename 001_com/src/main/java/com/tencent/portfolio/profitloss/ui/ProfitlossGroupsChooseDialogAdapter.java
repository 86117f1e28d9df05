/*
 * Supplies one row per DetailsSet group, showing its name and marking the selected position with a
 * different text color and a visible check icon. The list and the selected index come in through
 * setters that do not notify the list themselves, so the caller must call notifyDataSetChanged
 * afterwards. Rows are recycled through a view holder kept in each row view's tag.
 */
package com.tencent.portfolio.profitloss.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.profitloss.DetailsSet;

import java.util.ArrayList;

public class ProfitlossGroupsChooseDialogAdapter extends BaseAdapter {
    public static String TAG = "MyGroupsProfitlossDialogAdapter";
    private Context context;
    private ArrayList groups;
    private int selectedIndex = 0;

    public ProfitlossGroupsChooseDialogAdapter(Context context) {
        this.context = context;
    }

    public void setGroups(ArrayList groups) {
        this.groups = groups;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getCount() {
        // Zero rows while no list is set.
        return this.groups == null ? 0 : this.groups.size();
    }

    public Object getItem(int position) {
        // Returns null when no list is set or the position is out of range, instead of throwing.
        return this.groups != null && position >= 0 && position < this.groups.size() ? this.groups.get(position) : null;
    }

    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DetailsSet item = (DetailsSet) this.getItem(position);
        if (item == null) {
            return null;
        } else {
            Object holder = null;
            // A new row is inflated and its child views are cached in a holder stored as its tag;
            // a recycled row reads that holder back below.
            if (convertView == null) {
                ProfitlossGroupsChooseDialogAdapter$ViewHolder newHolder = new ProfitlossGroupsChooseDialogAdapter$ViewHolder(this);
                convertView = LayoutInflater.from(this.context).inflate(2130903253, (ViewGroup) null);
                newHolder.nameText = (TextView) convertView.findViewById(2131428488);
                newHolder.checkIcon = (ImageView) convertView.findViewById(2131428489);
                convertView.setTag(newHolder);
                holder = newHolder;
            }

            if (holder == null) {
                holder = (ProfitlossGroupsChooseDialogAdapter$ViewHolder) convertView.getTag();
            }

            if (((ProfitlossGroupsChooseDialogAdapter$ViewHolder) holder).nameText != null) {
                ((ProfitlossGroupsChooseDialogAdapter$ViewHolder) holder).nameText.setText(item.mGroupName);
                // The selected row gets its own text color, and all other rows share a second
                // color.
                if (this.selectedIndex == position) {
                    ((ProfitlossGroupsChooseDialogAdapter$ViewHolder) holder).nameText.setTextColor(-178389);
                } else {
                    ((ProfitlossGroupsChooseDialogAdapter$ViewHolder) holder).nameText.setTextColor(-16745729);
                }
            }

            if (((ProfitlossGroupsChooseDialogAdapter$ViewHolder) holder).checkIcon != null) {
                // The check icon is shown only on the selected row and is removed from the layout
                // on every other row.
                if (this.selectedIndex == position) {
                    ((ProfitlossGroupsChooseDialogAdapter$ViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
                } else {
                    ((ProfitlossGroupsChooseDialogAdapter$ViewHolder) holder).checkIcon.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }
}
