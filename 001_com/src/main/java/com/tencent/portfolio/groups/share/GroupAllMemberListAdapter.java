/*
 * Renders the group members for GroupAllMemberListActivity: a round avatar, a name, a divider
 * between rows, and a checkbox in delete mode. The activity passes in its own followers list, and
 * the tick flags on its entries decide each checkbox image. Rows are recycled through a ViewHolder
 * stored in the view tag.
 */
package com.tencent.portfolio.groups.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.share.data.FollowerInfo;
import com.tencent.portfolio.groups.share.util.DownloadImage;

import java.util.ArrayList;
import java.util.List;

public class GroupAllMemberListAdapter extends BaseAdapter {

    private String displayType;

    private Context context;
    /**
     * Starts as an empty list so the list can draw before any data arrives. setFollowers may later
     * set it to null, which getCount treats as zero rows.
     */
    private List<FollowerInfo> followers = new ArrayList<FollowerInfo>();

    public GroupAllMemberListAdapter(String displayType, Context context) {
        this.displayType = displayType;
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later in-place edits by the activity are seen
     * on the next redraw.
     */
    public void setFollowers(List<FollowerInfo> followers) {
        this.followers = followers;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (followers != null) {
            return followers.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int index) {
        // An index past the end returns null instead of throwing.
        if (index < getCount()) {
            return followers.get(index);
        }
        return null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Reuses a recycled row only if its tag is a ViewHolder. Otherwise it inflates a new row
        // and caches its child views.
        if ((convertView != null) && (convertView.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_all_member_listview_item, null);
            holder = new ViewHolder();
            holder.portraitView = (ImageView) convertView.findViewById(R.id.member_portrait);
            holder.nameView = (TextView) convertView.findViewById(R.id.member_name);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.member_delete);
            holder.divider = convertView.findViewById(R.id.item_divider);
            convertView.setTag(holder);
        }

        FollowerInfo item = followers.get(position);
        DownloadImage.loadCircleAvatar(item.mFollowerHImg, holder.portraitView);

        if (holder.nameView != null) {
            if (item.mFollowerName != null) {
                holder.nameView.setText(item.mFollowerName);
            } else {
                holder.nameView.setText("");
            }
        }

        //除最后一项外其他项均需要分割线
        if (holder.divider != null) {
            // Hides the divider on the last row only; with 3 members, rows 0 and 1 show it.
            if (position == (followers.size() - 1)) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        if (holder.deleteView != null) {
            if (GroupAllMemberListActivity.DISPLAY_DELETE.equals(displayType)) {
                if (position == 0) { //第一项不显示选择框
                    // INVISIBLE rather than GONE keeps the first row aligned with the others while
                    // showing no checkbox.
                    holder.deleteView.setVisibility(View.INVISIBLE);
                } else {
                    holder.deleteView.setVisibility(View.VISIBLE);
                    if (followers.get(position) != null) {
                        if (followers.get(position).mIsClicked) {
                            holder.deleteView.setImageResource(R.drawable.rect_select_list_selected);
                        } else {
                            holder.deleteView.setImageResource(R.drawable.rect_select_list_blank);
                        }
                    }
                }
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public final class ViewHolder {
        public ImageView portraitView;
        public TextView nameView;
        public ImageView deleteView;
        public View divider;
    }

}
