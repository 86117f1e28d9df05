/*
 * Supplies the rows for a group-picking popup, one row per PortfolioGroupData, each showing that
 * group's name. Rows are recycled through a holder kept in the view's tag. The row at
 * selectedPosition gets the selected skin color, and every other row gets the unselected one.
 */
package com.tencent.portfolio.profitloss2.v2.ui.widget;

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

/**
 * 分组盈亏popWindow adapter
 */
class ProfitLossNotesPopAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PortfolioGroupData> groups;
    /**
     * Index of the highlighted row. It is only compared with the position in getView, so a value
     * outside the list range highlights no row.
     */
    private int selectedPosition;

    public Object getItem(int position) {
        return getGroup(position);
    }

    ProfitLossNotesPopAdapter(Context context, List<PortfolioGroupData> groups, int selectedPosition) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only stores the index. Rows already on screen keep their old color until getView runs for
     * them again.
     */
    void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getCount() {
        return groups.size();
    }

    public PortfolioGroupData getGroup(int position) {
        return groups.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final PortfolioGroupData group = getGroup(position);
        PopupItemHolder holder;
        View itemView;
        // A new row is inflated only when no recycled view is passed in. The holder caches the
        // TextView lookup so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new PopupItemHolder();
            itemView = inflater.inflate(R.layout.my_group_profit_loss_note_popup_item, null);
            holder.textView = (TextView) itemView.findViewById(R.id.my_group_profit_loss_popup_window_list_item_tv);

            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (PopupItemHolder) itemView.getTag();
        }
        // Text and color are set on every call, recycled rows included, so no name or highlight
        // from an earlier position is left behind.
        holder.textView.setText(group.mGroupName);
        if (position == selectedPosition) {
            holder.textView.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_note_item_text_select_text_color));
        } else {
            holder.textView.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_note_item_text_un_select_text_color));
        }
        return itemView;
    }

    private class PopupItemHolder {
        TextView textView;
    }
}
