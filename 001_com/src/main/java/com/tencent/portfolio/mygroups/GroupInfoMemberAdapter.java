/*
 * Supplies item views for a LinkedList of FollowerInfo entries, inflating one item layout per new
 * view and reusing recycled views through a ViewHolder stored as the view's tag. A null list is
 * treated as empty by getCount and getItem. getView picks the avatar source and badge visibility
 * from each entry's type string, then sets the name text.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.FollowerInfo;
import com.tencent.portfolio.mygroups.util.DownloadImage;

import java.util.LinkedList;

public class GroupInfoMemberAdapter extends BaseAdapter
{
	private LayoutInflater inflater; 
	private LinkedList<FollowerInfo> followers;
	
	public GroupInfoMemberAdapter(Context c, LinkedList<FollowerInfo> fs)
	{
		inflater = LayoutInflater.from(c);
		followers = fs;
	}
	
	@Override
	public int getCount() 
	{
		return followers != null ? followers.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns null for any position at or past getCount, and for a null list.
		if(position < getCount() && followers != null)
			return followers.get(position);
		
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is just the position, so it follows an entry only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		GroupInfoMemberAdapter$ViewHolder holder = null;
		// A recycled view is reused only when its tag is this holder type; any other view is
		// replaced by a fresh inflation.
		if(convertView == null || !(convertView.getTag() instanceof GroupInfoMemberAdapter$ViewHolder))
		{
			holder = new GroupInfoMemberAdapter$ViewHolder(this);
			convertView = inflater.inflate(R.layout.mygroups_member_grid_item, null);
			holder.avatar = (ImageView)convertView.findViewById(R.id.mygroups_member_grid_item_avatar);
			holder.name   = (TextView)convertView.findViewById(R.id.mygroups_member_grid_item_name);
			holder.badge = (ImageView)convertView.findViewById(R.id.mygroups_member_grid_item_badge);
			convertView.setTag(holder);
		}
		else
			holder = (GroupInfoMemberAdapter$ViewHolder)convertView.getTag();
		
		// follower is dereferenced without a null check, so position must be below getCount.
		FollowerInfo follower = (FollowerInfo)getItem(position);
		// Types "1" and "3" both load a remote avatar and differ only in the badge; "4" and "5"
		// show fixed icons; any other type leaves the recycled avatar and badge unchanged.
		if("1".equals(follower.mFollowerType))
		{
			DownloadImage.loadImage(follower.mFollowerHImg, holder.avatar);
			holder.badge.setVisibility(View.VISIBLE);
		}
		else if("3".equals(follower.mFollowerType))
		{
			DownloadImage.loadImage(follower.mFollowerHImg, holder.avatar);
			holder.badge.setVisibility(View.INVISIBLE);
		}
		else if("4".equals(follower.mFollowerType))
		{
			holder.avatar.setTag(null);
			holder.avatar.setImageResource(R.drawable.mygroups_icon_more_members);
			holder.badge.setVisibility(View.INVISIBLE);
		}
		else if("5".equals(follower.mFollowerType))
		{
			holder.avatar.setTag(null);
			holder.avatar.setImageResource(R.drawable.mygroups_icon_add_members);
			holder.badge.setVisibility(View.INVISIBLE);
		}
		
		// A null name becomes empty text so a recycled view never keeps the previous entry's name.
		if(follower.mFollowerName != null)
			holder.name.setText(follower.mFollowerName);
		else
			holder.name.setText("");
		
		return convertView;
	}
}
