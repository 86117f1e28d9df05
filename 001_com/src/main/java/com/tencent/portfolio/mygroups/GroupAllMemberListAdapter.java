/*
 * Draws group members as list rows for GroupAllMemberListActivity, which passes in its display
 * type at construction and its member list through setFollowers. Each row shows an avatar, a name
 * and a divider. In display type "1" each row from the second one on also shows a check mark that
 * follows the member's mIsClicked flag. The adapter holds the activity's list by reference, so the
 * activity calls setFollowers again after it changes selections or removes entries, and that
 * redraws the rows.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.mygroups.data.FollowerInfo;
import com.tencent.portfolio.mygroups.util.DownloadImage;

import java.util.ArrayList;
import java.util.List;

public class GroupAllMemberListAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before the first load; setFollowers may replace it with null,
     * which getCount also treats as empty.
     */
    private List<FollowerInfo> followers = new ArrayList<>();
    private String displayType;
    private Context context;

    public GroupAllMemberListAdapter(String displayType, Context context) {
        this.displayType = displayType;
        this.context = context;
    }

    /**
     * Stores the caller's list as it is, without copying it, and triggers a redraw.
     */
    public void setFollowers(List<FollowerInfo> followers) {
        this.followers = followers;
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.followers != null ? this.followers.size() : 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Returns null instead of throwing for positions at or past the count.
        return position < getCount() ? this.followers.get(position) : null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupAllMemberListAdapter$ViewHolder holder;
        // Reuses a recycled row only when its tag is this holder type; otherwise it inflates a new
        // row and caches its subviews in a new holder set as the tag.
        if (convertView != null && convertView.getTag() instanceof GroupAllMemberListAdapter$ViewHolder) {
            holder = (GroupAllMemberListAdapter$ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(2130968783, null);
            holder = new GroupAllMemberListAdapter$ViewHolder(this);
            holder.avatarView = (ImageView) convertView.findViewById(2131690676);
            holder.nameView = (TextView) convertView.findViewById(2131690677);
            holder.checkView = (ImageView) convertView.findViewById(2131690675);
            holder.divider = convertView.findViewById(2131690678);
            convertView.setTag(holder);
        }
        FollowerInfo follower = this.followers.get(position);
        DownloadImage.loadImage(follower.mFollowerHImg, holder.avatarView);
        if (holder.nameView != null) {
            // A null name sets empty text, so a recycled row does not keep the previous member's
            // name.
            if (follower.mFollowerName != null) {
                holder.nameView.setText(follower.mFollowerName);
            } else {
                holder.nameView.setText("");
            }
        }
        if (holder.divider != null) {
            // no divider below the last row
            if (position == this.followers.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        if (holder.checkView != null) {
            // In delete mode row 0's check is INVISIBLE, keeping its space but never showing a
            // selection; this matches the activity ignoring taps at position 0. In other modes the
            // check is GONE.
            if ("1".equals(this.displayType)) {
                if (position == 0) {
                    holder.checkView.setVisibility(View.INVISIBLE);
                } else {
                    holder.checkView.setVisibility(View.VISIBLE);
                    // The image follows the selection flag; for a null entry the image is not
                    // updated and keeps whatever the recycled row last showed.
                    if (this.followers.get(position) != null) {
                        if (this.followers.get(position).mIsClicked) {
                            holder.checkView.setImageResource(2130838506);
                        } else {
                            holder.checkView.setImageResource(2130838504);
                        }
                    }
                }
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
