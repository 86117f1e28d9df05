/*
 * Feeds group names to the filter grid, one text cell per name. The cell at selectedIndex gets the
 * selected background and blue text, and every other cell gets the normal background and gray
 * text. setData swaps the list and the selection together and refreshes the grid.
 */
package com.tencent.portfolio.shdynamic.widget.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class NewsZixuanGroupFilterAdapter extends BaseAdapter {
    private Context context;
    private List<String> groups;
    /**
     * Position of the highlighted cell; a value outside the list, such as -1, highlights nothing.
     */
    private int selectedIndex;

    public NewsZixuanGroupFilterAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        // With no data getCount returns 0, so the grid does not ask for items.
        return groups == null ? null : groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String groupName = getItem(position) == null ? null : (String) getItem(position);
        ViewHolder holder;
        // A recycled cell keeps its ViewHolder in the tag, so the view lookups happen only when a
        // cell is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sd_news_group_filter_item_layout, null);
            holder.content = convertView.findViewById(R.id.sd_news_group_content);
            holder.name = (TextView) convertView.findViewById(R.id.sd_news_group_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text, background and colour are all set on every bind, so a recycled cell never keeps
        // the selection state of a previous row.
        holder.name.setText(groupName);
        Drawable drawable;
        int color;
        if (position == selectedIndex) {
            drawable = SkinResourcesUtils.getDrawable(R.drawable.sd_news_group_filter_item_select_bg);
            color = DesignSpecificationColorUtil.getColor(TPColor.Blue);
        } else {
            drawable = SkinResourcesUtils.getDrawable(R.drawable.sd_news_group_filter_item_bg);
            color = SkinResourcesUtils.getColor(R.color.community_color_heavy_gray);
        }
        holder.content.setBackground(drawable);
        holder.name.setTextColor(color);
        return convertView;
    }

    /**
     * Keeps a reference to the caller's list and redraws the grid through notifyDataSetChanged.
     */
    void setData(List<String> groups, int index) {
        this.groups = groups;
        selectedIndex = index;
        notifyDataSetChanged();
    }

    protected static class ViewHolder {
        View content;
        TextView name;
    }
}
