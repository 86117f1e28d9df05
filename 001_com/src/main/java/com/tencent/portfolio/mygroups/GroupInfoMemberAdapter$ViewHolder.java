/*
 * Holds the three child views of one member item plus its owning adapter, so recycled item views
 * skip repeated view lookups.
 */
package com.tencent.portfolio.mygroups;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupInfoMemberAdapter$ViewHolder 
{
    public ImageView avatar;
    public TextView  name;
    public ImageView badge;
    
    final GroupInfoMemberAdapter adapter;
    
	public GroupInfoMemberAdapter$ViewHolder(GroupInfoMemberAdapter mAdapter)
	{
		adapter = mAdapter;
	}

}
