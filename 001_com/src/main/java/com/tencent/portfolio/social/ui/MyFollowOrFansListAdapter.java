/*
 * Binds a list of SocialUserData rows to list-item views. getView fills each row with the user's
 * name, a circular avatar loaded by Glide, a type icon and a WeChat icon, and attaches a click
 * listener. selectMode decides what a click does: it either toggles the user's id in
 * selectedUserIds, capped at 10, or opens PersonalHomepageActivity for that user. updateData
 * replaces userList and then notifies, so the list redraws from the new data.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.List;
import java.util.Set;

public class MyFollowOrFansListAdapter extends BaseAdapter {
    /**
     * Host activity: Glide ties its load to it, the limit dialog is shown in it, and it launches
     * the homepage screen.
     */
    private Activity activity;
    /**
     * While null, toggleSelection returns at once and getView draws every checkbox unchecked.
     */
    private Set<String> selectedUserIds = null;

    /**
     * Held by reference, with no copy made; getCount reports 0 while it is null.
     */
    private List<SocialUserData> userList = null;

    /**
     * Read by both getView and the click listener: it picks checkbox or arrow per row and toggling
     * or navigation per click.
     */
    private boolean selectMode = false;

    public MyFollowOrFansListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setUserList(List<SocialUserData> userList) {
        this.userList = userList;
    }

    /**
     * Sets the clicked row's checkbox image directly instead of calling notifyDataSetChanged, so
     * only that row changes. Positions outside userList are ignored, and deselecting is never
     * blocked.
     */
    private void toggleSelection(int position, ImageView checkBox) {
        if (userList == null || selectedUserIds == null)
            return;
        if (position >= 0 && position < userList.size()) {
            if (selectedUserIds.contains(userList.get(position).mUserID)) {
                selectedUserIds.remove(userList.get(position).mUserID);
                checkBox.setImageResource(R.drawable.social_circle_add_friend_unchecked);
            } else {
                // The cap is checked before adding: with 9 ids selected, the click adds a tenth;
                // with 10 selected, the dialog is shown and the set is left unchanged.
                if (selectedUserIds.size() < 10) {
                    selectedUserIds.add(userList.get(position).mUserID);
                    checkBox.setImageResource(R.drawable.social_circle_add_friend_checked);
                } else {
                    CommonAlertDialog mCommonAlertDialog = new CommonAlertDialog(activity, "", "一次最多只能选择10个用户", "确定", "");
                    // The user must press the button to close the limit dialog; touching outside
                    // it does nothing.
                    mCommonAlertDialog.setCanceledOnTouchOutside(false);
                    mCommonAlertDialog.showDialog();
                }
            }
        }
    }

    public void updateData(List<SocialUserData> userIds) {
        setUserList(userIds);
        // Notifying after the swap makes the ListView query getCount and getView again against the
        // new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == userList ? 0 : userList.size();
    }

    @Override
    public Object getItem(int position) {
        // Bounds-checked, so null comes back for negative or too-large positions and for a null
        // list.
        if (userList != null && position < userList.size() && position >= 0)
            return userList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a user when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final SocialUserData user = userList.get(position);
        // Holder pattern: the layout is inflated and its child views looked up once, then recycled
        // rows reuse the holder stored in the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(R.layout.social_follow_or_fans_list_item, null);
            holder.checkbox = convertView.findViewById(R.id.social_follow_or_fans_item_checkbox_imv);
            holder.nameText = convertView.findViewById(R.id.social_follow_or_fans_item_name);
            holder.logoImage = convertView.findViewById(R.id.social_follow_or_fans_item_logo);
            holder.userTypeIcon = convertView.findViewById(R.id.social_follow_or_fans_user_icon_type);
            holder.wechatIcon = convertView.findViewById(R.id.social_follow_or_fans_wechat_icon);
            holder.nextArrow = convertView.findViewById(R.id.social_follow_or_fans_item_next);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imgLink = user.mUserImageLink;

        holder.nameText.setText(user.mUserName);
        // Resetting to the default image on every bind stops a recycled row from showing the
        // previous user's avatar while the new one loads. The tag records which link this row now
        // belongs to.
        holder.logoImage.setImageResource(R.drawable.common_personal_defaultlogo);
        holder.logoImage.setTag(imgLink);
        // The load only starts for a non-empty link and a still-valid activity; otherwise the
        // default image set above stays.
        if (!TextUtils.isEmpty(imgLink) && !TPActivityCheck.isActivityInvalid(activity)) {
            Glide.with(activity)
                    .load(imgLink)
                    .placeholder(R.drawable.common_personal_defaultlogo)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.logoImage);
        }
        // Only mUserType 2 shows the type icon; any other value hides it.
        if (user.mUserType == 2) {
            holder.userTypeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.userTypeIcon.setVisibility(View.GONE);
        }
        holder.wechatIcon.setVisibility(user.mFromWx ? View.VISIBLE : View.GONE);
        // Both branches set the visibility of both views, so a recycled row never keeps the other
        // mode's state.
        if (selectMode) {
            holder.nextArrow.setVisibility(View.GONE);
            holder.checkbox.setVisibility(View.VISIBLE);
            if (selectedUserIds != null && selectedUserIds.contains(user.mUserID)) {
                holder.checkbox.setImageResource(R.drawable.social_circle_add_friend_checked);
            } else {
                holder.checkbox.setImageResource(R.drawable.social_circle_add_friend_unchecked);
            }
        } else {
            holder.nextArrow.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so it uses this row's position and user and not the
        // values captured when the recycled view last held another row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    toggleSelection(position, holder.checkbox);
                } else {
                    Bundle bundle = new Bundle();
                    if (null != user) {
                        // The whole user object is passed under "bundle_key_user_data" for the
                        // homepage screen to read.
                        bundle.putSerializable("bundle_key_user_data", user);
                        TPActivityHelper.showActivity(activity, PersonalHomepageActivity.class, bundle, 102, 101);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    static final class ViewHolder {
        ImageView checkbox;
        TextView nameText;
        View nextArrow;
        ImageView logoImage;
        ImageView wechatIcon;
        ImageView userTypeIcon;
    }
}
