/*
 * Binds personal-center entries to grid cells and forwards taps to the tapped entry's open(). The
 * item list is supplied from outside through setItems(), so counting, lookup and binding all read
 * that shared reference. Each cell shows the entry's cached icon, title and description, while
 * badge visibility is asked of the entry on every bind.
 */
package com.tencent.portfolio.find.personalcenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;

import java.util.List;

public class PersonalCenterGridViewAdapter extends BaseAdapter {
    private Activity activity;
    private List<ActivityItemObject> items;

    public PersonalCenterGridViewAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<ActivityItemObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setItems() is called the list is null and the grid shows zero cells.
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for a null list or a position outside 0 to size-1, for example position 5 of
     * five items.
     */
    public ActivityItemObject getItemAt(int position) {
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActivityItemObject item = getItemAt(position);
        // A missing entry means the grid asked for a cell past the end of the list. The exception
        // message carries the position and count, such as 5/5.
        if (item == null) {
            throw new NullPointerException("PersonalCenterGridViewAdapter getView() return null when: "
                    + position + "/" + getCount());
        }

        // A new cell is inflated and its subviews looked up once, then kept in a ViewHolder tag so
        // recycled cells skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.person_center_one_cell_item, null);

            ViewHolder holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.personal_cell_icon);
            holder.badge = (ImageView) convertView.findViewById(R.id.badge_dot);
            holder.title = (TextView) convertView.findViewById(R.id.personal_cell_name);
            holder.description = (TextView) convertView.findViewById(R.id.personal_cell_desc);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Each subview is null-checked, so a layout lacking one of them still binds the rest.
        if (holder != null) {
            if (holder.icon != null) {
                holder.icon.setImageResource(item.getIconResId());
            }
            if (holder.badge != null) {
                holder.badge.setImageResource(item.getBgIconResId());
                // Badge calls shouldShowBadge() live rather than the cached value; visibility is
                // set on every bind so recycled views are restored.
                if (!item.shouldShowBadge()) {
                    holder.badge.setVisibility(View.GONE);
                } else {
                    holder.badge.setVisibility(View.VISIBLE);
                }
            }
            if (holder.title != null) {
                holder.title.setText(item.getTitle());
            }
            if (holder.description != null) {
                holder.description.setText(item.getDescription());
            }
        }

        return convertView;
    }

    /**
     * Unlike getItemAt(), a position outside the list throws IndexOutOfBoundsException; a null
     * list does nothing.
     */
    public void openItem(int position) {
        if (items != null) {
            items.get(position).open(activity);
        }
    }

    private class ViewHolder {
        public ImageView    icon;
        public ImageView    badge;
        public TextView     title;
        public TextView     description;
    }
}
