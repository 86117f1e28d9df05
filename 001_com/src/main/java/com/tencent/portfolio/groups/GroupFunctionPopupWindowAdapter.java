package com.tencent.portfolio.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.messagebox.data.MessageDataManager;
import com.tencent.portfolio.messagebox.data.MessageUnreadNumData;

import java.util.ArrayList;

/**
 * Renders the window's rows. It shares the window's list rather than copying it, so changes made
 * in show() appear on the next getCount and getView.
 */
class GroupFunctionPopupWindowAdapter extends BaseAdapter {

   private ArrayList<GroupFunctionPopupWindowItem> items ;
   private LayoutInflater inflater;

   GroupFunctionPopupWindowAdapter(Context context,ArrayList<GroupFunctionPopupWindowItem> _list_){
      items = _list_;
      inflater  = LayoutInflater.from(context);
   }

    @Override
    public int getCount() {
        return  items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public GroupFunctionPopupWindowItem getItemAt(int position){
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when the profit row is added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupFunctionPopupWindowItem item = getItemAt(position);
        PopupItemHolder holder;
        if (convertView == null){
            holder = new PopupItemHolder();
            convertView = inflater.inflate(R.layout.group_function_popup_window_list_item,null);
            holder.icon = (ImageView) convertView.findViewById(R.id.group_function_center_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.group_function_center_text);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.group_function_center_arrow);
            holder.badgeDot = (ImageView) convertView.findViewById(R.id.group_function_center_red_point);
            holder.badgeView = (TextView) convertView.findViewById(R.id.group_function_center_message_num);
            convertView.setTag(holder);
        }
        else{
           holder = (PopupItemHolder)convertView.getTag();
        }
        holder.titleView.setText(item.getTitle());
        holder.icon.setImageDrawable(item.getIcon());
        // Only the message center row shows an unread badge. Type 0 shows a plain dot; any other
        // type shows the count.
        if ("messageCenter".equals(item.getKey())){
            MessageUnreadNumData unreadeNum = MessageDataManager.getInstance().getUnreadNumData();
            if(unreadeNum.unreadCount > 0) {
                if (unreadeNum.reminderType == 0) {
                    holder.badgeDot.setVisibility(View.VISIBLE);
                    holder.badgeView.setVisibility(View.GONE);
                } else {
                    setUnreadBadge(unreadeNum.unreadCount, holder.badgeView);
                    holder.badgeDot.setVisibility(View.GONE);
                }
            } else{
                holder.badgeView.setVisibility(View.GONE);
                holder.badgeDot.setVisibility(View.GONE);
            }
        }
        // Set in both branches because recycled rows keep their previous visibility. The mode row
        // has no arrow since it toggles in place.
        if ("switchUiModel".equals(item.getKey())){
            holder.arrowView.setVisibility(View.GONE);
        }
        else{
            holder.arrowView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Counts from 1 to 99 show as-is, and 100 or more shows 99+. Zero or a negative count leaves
     * the text empty with the view still visible.
     */
    private void setUnreadBadge(int count, TextView badgeView) {
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
            String content = "";
            if (count > 0 && count < 100) {
                content = "" + count;
            }else if(count >= 100){
                content = "99+";
            }
            badgeView.setText(content);
        }
    }

    private class PopupItemHolder{
       ImageView icon;
       TextView  titleView;
       ImageView arrowView;
       ImageView badgeDot;
       TextView badgeView;
   }

}
