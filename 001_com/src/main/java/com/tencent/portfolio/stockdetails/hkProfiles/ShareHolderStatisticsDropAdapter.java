/*
 * Feeds the filter grid of the drop-down panel with one text cell per type item. The cell at
 * selectedIndex gets the selected background and white text, and every other cell gets the plain
 * background and light gray text. The panel calls setSelectedIndex when a cell is tapped, which
 * redraws all cells so only the new choice is highlighted.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hkProfiles.data.ShareHolderStatistisTypeItem;

import java.util.List;

public class ShareHolderStatisticsDropAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; a null list shows an empty grid.
     */
    private List<ShareHolderStatistisTypeItem> items;
    /**
     * Position of the highlighted cell; a value outside the list range highlights nothing.
     */
    private int selectedIndex;

    public ShareHolderStatisticsDropAdapter(Context context, List<ShareHolderStatistisTypeItem> items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items != null && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.stockdetail_shareholder_statistics_filter_item, null);
            holder.contentView = view.findViewById(R.id.item_content);
            holder.nameView = (TextView) view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The styling below is reapplied on every call, new or recycled, because a recycled cell
        // may have been the selected one.
        ShareHolderStatistisTypeItem item = (ShareHolderStatistisTypeItem) getItem(position);
        if (item != null) {
            holder.nameView.setText(item.name);
        }
        Drawable contentDrawable;
        int textColor;
        // Selection is matched by position only, not by item.
        if (position == selectedIndex) {
            contentDrawable = SkinResourcesUtils.getDrawable(R.drawable.common_drop_filter_item_selected_bg);
            textColor = Color.WHITE;
        } else {
            contentDrawable = SkinResourcesUtils.getDrawable(R.drawable.common_drop_filter_item_bg);
            textColor = SkinResourcesUtils.getColor(R.color.tp_color_light_gray);
        }
        holder.contentView.setBackground(contentDrawable);
        holder.nameView.setTextColor(textColor);
        return view;
    }

    protected static class ViewHolder {
        View contentView;
        TextView nameView;


    }
}
