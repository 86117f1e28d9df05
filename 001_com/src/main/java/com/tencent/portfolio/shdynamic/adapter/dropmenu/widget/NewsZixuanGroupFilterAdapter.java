/*
 * Grid adapter that shows one section's group names as chips and highlights the chosen one.
 * setMenuItem points it at a SdDropMenuItem's name list and selected index and refreshes the grid.
 * getView reuses cells through ViewHolder tags and gives each position either the selected or the
 * normal skin background and text colour.
 */
package com.tencent.portfolio.shdynamic.adapter.dropmenu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.shdynamic.adapter.dropmenu.SdDropDownMenuModule;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class NewsZixuanGroupFilterAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * Position drawn highlighted; it is 0 until setMenuItem runs, and an index outside the list
     * highlights nothing.
     */
    private int selectedIndex;

    public NewsZixuanGroupFilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // With no list bound yet the grid shows no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = items == null ? null : items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout params from the XML are not applied;
            // the holder goes into the tag so recycled cells skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.sd_news_group_filter_item_layout, null);

            holder.contentView = convertView.findViewById(R.id.sd_news_group_content);
            holder.nameView = (TextView) convertView.findViewById(R.id.sd_news_group_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item);

        Drawable bg;
        int textColor;
        // Selected chip: selected drawable with opaque white text; every other chip uses the
        // normal drawable and the skin's light gray.
        if (position == selectedIndex) {
            bg = SkinResourcesUtils.getDrawable(R.drawable.sd_news_group_filter_item_select_bg);
            textColor = 0xffffffff;
        } else {
            bg = SkinResourcesUtils.getDrawable(R.drawable.sd_news_group_filter_item_bg);
            textColor = SkinResourcesUtils.getColor(R.color.community_color_light_gray);

        }
        holder.contentView.setBackground(bg);
        holder.nameView.setTextColor(textColor);
        return convertView;
    }

    void setMenuItem(SdDropDownMenuModule.SdDropMenuItem menuItem) {
        // Keeps the menu item's own list, not a copy, so later changes to groupNames show on the
        // next refresh.
        this.items = menuItem.groupNames;
        this.selectedIndex = menuItem.selectedIndex;
        notifyDataSetChanged();
    }

    protected static class ViewHolder {
        View contentView;
        TextView nameView;
    }
}
