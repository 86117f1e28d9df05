/*
 * Binds a caller-supplied LinkedList of GroupInfoMemberInfo records to grid cells, one cell per
 * member, and reuses inflated cells through a ViewHolder kept in each view's tag. getView picks
 * the portrait, check icon and flag icon for each cell from the member's type string, then sets
 * the nickname. For member portraits, bindPortrait tags the ImageView with the URL before asking
 * ImageLoader for the bitmap. The asynchronous callback compares that tag, so a cell recycled for
 * another member only receives the image it currently wants.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.request2.image.ImageLoader;

import java.util.LinkedList;

public class GroupInfoMemberAdapter2 extends BaseAdapter
{
	/**
	 * This is the caller's list itself, not a copy. getView casts each element to
	 * GroupInfoMemberInfo.
	 */
	private LinkedList members;
	private LayoutInflater inflater;

	public GroupInfoMemberAdapter2(Context context, LinkedList list) {
		super();
		inflater = LayoutInflater.from(context);
		members = list;
	}

	public int getCount() {
		return members.size();
	}

	public Object getItem(int position) {
		// Past the end this returns null instead of throwing, but a negative position still
		// reaches LinkedList.get.
		if (position < getCount()) {
			return members.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		// The instanceof check means a convert view that lacks this adapter's holder tag is
		// inflated again rather than reused.
		if(convertView !=null && convertView.getTag() instanceof ViewHolder)
		{
			holder = (ViewHolder)convertView.getTag();
		}
		else
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.group_invitation_creation_member_grid_item, null);     
			holder.portrait = (ImageView)convertView.findViewById(R.id.invitation_creation_item_person_portrait);
			holder.flagIcon = (ImageView)convertView.findViewById(R.id.invitation_creation_item_person_admin_flag);
			holder.nameText = (TextView)convertView.findViewById(R.id.invitation_creation_item_person_name);
			holder.checkIcon = (ImageView)convertView.findViewById(R.id.invitation_creation_item_checkbox);
			convertView.setTag(holder);
		}
		
		GroupInfoMemberInfo member = (GroupInfoMemberInfo)members.get(position);
		// Type "1" shows the portrait with the check icon. Type "3" shows the portrait with the
		// flag only when selected. Types "4" and "5" show fixed button drawables.
		if("1".equals(member.type))
		{
			bindPortrait(position, holder, member);
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.flagIcon.setVisibility(View.INVISIBLE);
		}
		else if("3".equals(member.type))
		{
			bindPortrait(position, holder, member);
			holder.checkIcon.setVisibility(View.INVISIBLE);
			if(member.selected)
			{
				holder.flagIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.flagIcon.setVisibility(View.INVISIBLE);
			}
		}
		else if("4".equals(member.type))
		{
			// Clearing the tag makes any pending portrait download for this recycled view fail the
			// callback's tag check, so it cannot overwrite the button drawable.
			holder.portrait.setTag(null);
			holder.portrait.setImageResource(R.drawable.invitation_creation_grid_invite_btn);
			holder.checkIcon.setVisibility(View.INVISIBLE);
			holder.flagIcon.setVisibility(View.INVISIBLE);
		}
		else if("5".equals(member.type))
		{
			holder.portrait.setTag(null);
			holder.portrait.setImageResource(R.drawable.invitation_creation_grid_kickout_btn);
			holder.checkIcon.setVisibility(View.INVISIBLE);
			holder.flagIcon.setVisibility(View.INVISIBLE);
		}
		
		// A null nickname still sets empty text, so a recycled cell never keeps the previous
		// member's name.
		String name = member.nickname;
		if (name != null) {
			holder.nameText.setText(name);
		}
		else {
			holder.nameText.setText("");
		}
		return convertView;
	}
	
	
	
	private void bindPortrait(int position, final ViewHolder holder, GroupInfoMemberInfo member)
	{
		// A null or empty URL clears the tag and falls back to the default portrait.
		if(TextUtils.isEmpty(member.portraitUrl))
		{
			holder.portrait.setTag(null);
			holder.portrait.setImageResource(R.drawable.default_portrait);
		}
		else
		{
			QLog.dd("debug", "download portrait: "+position);
			// The tag must be set before loadImage so the callback can match it. A non-null return
			// is shown at once; otherwise the default portrait stays until a matching callback
			// delivers a bitmap.
			holder.portrait.setTag(member.portraitUrl);
			Bitmap bitmap = ImageLoader.loadImage(member.portraitUrl, holder.portrait, new ImageLoader.ImageLoaderCallback() {
				
				@Override
				public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
					// the view may have been recycled for another member meanwhile
					if(imageView!=null && imageView.getTag()!=null
							&& imageView.getTag().equals(url))
					{
						if(imageView!=null && bitmap!=null)
							imageView.setImageBitmap(bitmap);
					}
				}
			}, true, true, true);
			if(bitmap!=null)
			{
				holder.portrait.setImageBitmap(bitmap);
			}
			else
			{
				holder.portrait.setImageResource(R.drawable.default_portrait);
			}
		}
	}
	
	/**
	 * Holds the four child views found once per inflate, so reused cells skip findViewById.
	 */
	public final class ViewHolder
	{
		public ImageView portrait;
		public ImageView flagIcon;
		public TextView nameText;
		public ImageView checkIcon;
	}
}
