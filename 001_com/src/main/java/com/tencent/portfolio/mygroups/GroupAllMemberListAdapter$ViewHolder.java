/*
 * Caches the subviews of one member row so the adapter can look them up once per inflated row,
 * store them as the row's tag, and reuse them when the row is recycled.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class GroupAllMemberListAdapter$ViewHolder {
    public ImageView avatarView;
    public ImageView checkView;
    public View divider;
    final GroupAllMemberListAdapter adapter;
    public TextView nameView;

    public GroupAllMemberListAdapter$ViewHolder(GroupAllMemberListAdapter adapter) {
        this.adapter = adapter;
    }
}
