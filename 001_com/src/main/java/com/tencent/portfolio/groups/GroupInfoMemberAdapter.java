/*
 * Adapts a list of group followers to grid cells, each showing an avatar, a name and a creator
 * badge. The list passed to the constructor is kept by reference, and getView picks the image and
 * badge for each cell from the member's mFollowerType code. Cells are recycled through a
 * ViewHolder stored in the view tag.
 */
package com.tencent.portfolio.groups;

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

import java.util.LinkedList;

public class GroupInfoMemberAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private LinkedList<FollowerInfo> members;

    public GroupInfoMemberAdapter(Context context, LinkedList<FollowerInfo> groupMembers){

        inflater = LayoutInflater.from(context);
        members = groupMembers;
    }

    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells instead of failing.
        return members!=null? members.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end, or a null list, give null instead of throwing.
        return position < getCount() && members!=null? members.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        // A recycled view without a ViewHolder tag is not reused; a fresh cell is inflated
        // instead.
        if (convertView==null||!(convertView.getTag() instanceof ViewHolder)){
        	holder = new ViewHolder();
        	convertView = inflater.inflate(R.layout.groupinfo_member_gridview_item, null);
        	holder.portrait = (ImageView)convertView.findViewById(R.id.member_portrait);
        	holder.name = (TextView) convertView.findViewById(R.id.member_name);
            holder.creatorIcon = (ImageView) convertView.findViewById(R.id.group_creator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        FollowerInfo info = (FollowerInfo)getItem(position);
        // "1" loads the avatar and shows the creator badge, and "3" loads the avatar without the
        // badge. "4" and "5" show fixed add and delete icons. Any other code leaves the image and
        // badge from the recycled cell unchanged.
        if ("1".equals(info.mFollowerType)) {
            DownloadImage.loadCircleAvatar(info.mFollowerHImg, holder.portrait);
            holder.creatorIcon.setVisibility(View.VISIBLE);
        } else if ("3".equals(info.mFollowerType)) {
            DownloadImage.loadCircleAvatar(info.mFollowerHImg, holder.portrait);
            holder.creatorIcon.setVisibility(View.INVISIBLE);
        } else if ("4".equals(info.mFollowerType)) {
            holder.portrait.setTag(null);
            holder.portrait.setImageResource(R.drawable.groupinfo_follower_add);
            holder.creatorIcon.setVisibility(View.INVISIBLE);
        } else if ("5".equals(info.mFollowerType)) {
            holder.portrait.setTag(null);
            holder.portrait.setImageResource(R.drawable.groupinfo_follower_delete);
            holder.creatorIcon.setVisibility(View.INVISIBLE);
        }

        // A null name is written as empty text, so a recycled cell does not keep the previous
        // member's name.
        if (info.mFollowerName!=null){
            holder.name.setText(info.mFollowerName);
        } else {
            holder.name.setText("");
        }
        return convertView;
    }

    public final class ViewHolder{  
        public ImageView portrait;  
        public TextView name;
        public ImageView creatorIcon;
    }
}
