/*
 * Adapts a list of social users for display in one of two row layouts chosen by layoutType. Layout
 * 0 is a selection list: tapping a row toggles the user in selectedUsers, which is keyed by
 * mUserID and capped at 10 by taps. Any other layout shows a follow button and hands taps to
 * IFollowListener. While hasMore is true, one extra footer row follows the users, and binding that
 * row asks ILoadMore for the next page. Callers fill the list with addUser and removeUsers, then
 * read the picks with getSelectedUserIds or getSelectedUsers.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.listener.ILoadMore;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class UnFollowedWeChatFriendsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SocialUserData> userList;
    /**
     * Holds the selection apart from userList and keyed by user id, so a repeated id is counted
     * once and clearUsers leaves earlier picks in place.
     */
    private HashMap<String, SocialUserData> selectedUsers;
    /**
     * Starts true, so an empty adapter still reports one footer row, and binding that row makes
     * the first load request.
     */
    private boolean hasMore;
    private ILoadMore loadMoreListener;
    private IFollowListener followListener;
    /**
     * Must be set before rows are inflated: 0 picks the checkbox row, and any other value picks
     * the follow-button row, whose holder has no checkBox.
     */
    private int layoutType = 0;

    public UnFollowedWeChatFriendsAdapter(Context context) {
        this.context = context;
        this.userList = new ArrayList<SocialUserData>();
        this.hasMore = true;
        this.selectedUsers = new HashMap<String, SocialUserData>();
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * 添加用户数据
     *
     * @param userData   用户数据
     * @param defaultSel 是否默认选中
     */
    public void addUser(SocialUserData userData, boolean defaultSel) {
        userList.add(userData);
        if (defaultSel) {
            // Pre-selection bypasses the 10-user cap that toggleSelection enforces, so addUser can
            // select more than 10 users.
            selectedUsers.put(userData.mUserID, userData);
        }
    }

    /**
     * 清空好友列表
     */
    public void clearUsers() {
        if (null != userList) {
            userList.clear();
        }
    }

    /**
     * 设置是否有更多
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 是否有更多
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 设置加载回调
     */
    public void setLoadMoreListener(ILoadMore listener) {
        this.loadMoreListener = listener;
    }

    /**
     * 更新关注状态
     */
    public void updateFollowState(SocialUserData userData) {
        // Copies mFollowed onto every entry whose id matches, duplicates included. It does not
        // call notifyDataSetChanged, so the rows redraw only when the caller refreshes the list.
        if (userList != null && userData != null) {
            for (SocialUserData userData1 : userList) {
                if (TextUtils.equals(userData1.mUserID, userData.mUserID)) {
                    userData1.mFollowed = userData.mFollowed;
                }
            }
        }
    }

    /**
     * 设置关注回调监听
     */
    public void setFollowListener(IFollowListener listener) {
        this.followListener = listener;
    }

    /**
     * 获取选中的好友ID数组
     */
    public String[] getSelectedUserIds() {
        // Ids come out in HashMap iteration order, not in list or pick order.
        String[] selectedUserIds = selectedUsers.keySet().toArray(new String[selectedUsers.size()]);
        return selectedUserIds;
    }

    /**
     * 获取被选中的用户
     */
    public ArrayList<SocialUserData> getSelectedUsers() {
        // Returns a new list, so changing it does not change the selection.
        return new ArrayList<SocialUserData>(selectedUsers.values());
    }

    /**
     * 移除选中的用户
     */
    public void removeUsers(String[] uids) {
        // For each uid, drops it from the selection and removes only the first list entry with
        // that id. An id with no match leaves the list unchanged.
        for (int i = 0; i < uids.length; i++) {
            selectedUsers.remove(uids[i]);
            for (int j = 0; j < userList.size(); j++) {
                if (userList.get(j).mUserID.equals(uids[i])) {
                    userList.remove(j);
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        // The footer counts as one extra row, for example 20 users with hasMore true gives 21
        // rows.
        int userSize = userList.size();
        if (hasMore) {
            return userSize + 1;
        } else {
            return userSize;
        }
    }

    @Override
    public Object getItem(int position) {
        final int userSize = userList.size();
        // The footer position, and anything past the users, maps to null.
        if (position < userSize) {
            return userList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int userSize = userList.size();
        // The footer is a fresh TextView with no tag. The tag check at convertView.getTag()
        // therefore keeps it from being reused as a user row.
        if (hasMore && position >= userSize) {
            //加载更多
            TextView loadTextView = new TextView(context);
            loadTextView.setGravity(Gravity.CENTER);
            loadTextView.setTextColor(Color.parseColor("#363e48"));
            loadTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            loadTextView.setText("加载中...");

            // Fires each time the footer row is bound, so it can be called again for the same page
            // while the list scrolls.
            if (null != loadMoreListener) {
                loadMoreListener.loadMoreData();
            }
            // Converts dp to pixels, for example density 2.0 gives ceil(48*2)=96 px for layout 0
            // and 140 px otherwise.
            float screenDensity = context.getResources().getDisplayMetrics().density;
            if (layoutType == 0) {
                loadTextView.setHeight((int) Math.ceil(48 * screenDensity));
            } else {
                loadTextView.setHeight((int) Math.ceil(70 * screenDensity));
            }
            return loadTextView;
        }

        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            if (layoutType == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.social_circle_wechat_friend_list_item, parent, false);
                holder.checkBox = (ImageView) convertView.findViewById(R.id.social_circle_wechat_friend_checkbox_imv);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.social_circle_activity_wechat_friend_list_item, parent, false);
                holder.followButton = (TextView) convertView.findViewById(R.id.social_circle_wechat_friend_follow_btn);
                holder.container = convertView.findViewById(R.id.social_circle_wechat_friend_list_item);
            }
            holder.avatar = (ImageView) convertView.findViewById(R.id.social_circle_wechat_friend_avatar_imv);
            holder.nickname = (TextView) convertView.findViewById(R.id.social_circle_wechat_friend_nickname_tv);
            convertView.setTag(holder);
        }
        // Final copy of the holder so the image callback and click listeners can reach it.
        final ViewHolder itemHolder = holder;
        SocialUserData userData = (SocialUserData) getItem(position);
        if (userData != null) {
            // Only layout 0 inflates a checkbox, so this is skipped for the follow layout.
            if(holder.checkBox != null) {
                holder.checkBox.setImageResource(selectedUsers.containsKey(userData.mUserID) ? R.drawable.social_circle_add_friend_checked : R.drawable.social_circle_add_friend_unchecked);
            }
            holder.nickname.setText(userData.mUserName);

            //头像加载
            Bitmap bitmap = ImageLoader.loadWithFlags(userData.mUserImageLink, holder.avatar, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView iv, String s) {
                    if (bitmap != null) {
                        itemHolder.avatar.setImageBitmap(bitmap);
                    } else {
                        itemHolder.avatar.setImageResource(R.drawable.common_personal_defaultlogo);
                    }
                }
            }, true, true, true);
            if (bitmap != null) {
                holder.avatar.setImageBitmap(bitmap);
            } else {
                holder.avatar.setImageResource(R.drawable.common_personal_defaultlogo);
            }
        }
        if (layoutType == 0) {
            // The position is captured at bind time, and toggleSelection resolves the user again
            // through getItem.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UnFollowedWeChatFriendsAdapter.this.toggleSelection(position, itemHolder.checkBox);
                }
            });
        } else {
            // mFollowed drives the button's text, background and text colour together. A null user
            // shows the not-followed style.
            holder.followButton.setText((userData != null && userData.mFollowed) ? "已关注" : "+关注");
            holder.followButton.setBackgroundResource((userData != null && userData.mFollowed) ? R.drawable.social_rectange_grey_light_btn_bg : R.drawable.social_rectangle_grey_btn_bg);
            holder.followButton.setTextColor(Color.parseColor((userData != null && userData.mFollowed) ? "#B8BECC" : "#475166"));
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != followListener) {
                        // Passes the user captured at bind time, which may be null for a non-user
                        // row.
                        followListener.onFollowClick(userData);
                    }
                }
            });
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != followListener) {
                        followListener.onEnterPersonalPage(userData);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Updates the row's icon directly rather than rebinding the list. With 10 users already
     * selected, an 11th tap shows an alert and leaves the selection unchanged.
     */
    private void toggleSelection(int pos, ImageView iv) {
        SocialUserData userData = (SocialUserData) getItem(pos);
        if (userData == null) {
            return;
        }
        if (selectedUsers.containsKey(userData.mUserID)) {
            //取消已选中
            selectedUsers.remove(userData.mUserID);
            iv.setImageResource(R.drawable.social_circle_add_friend_unchecked);
        } else {
            if (selectedUsers.size() < 10) {
                selectedUsers.put(userData.mUserID, userData);
                iv.setImageResource(R.drawable.social_circle_add_friend_checked);
            } else {

                CommonAlertDialog tmpAlertView = new CommonAlertDialog(context, "", "一次最多只能选择10个用户", "确定", "");
                tmpAlertView.setCanceledOnTouchOutside(false);
                tmpAlertView.showDialog();
            }
        }
    }

    /**
     * Which fields are filled depends on layoutType: checkBox only for layout 0, and followButton
     * and container only for the other layout.
     */
    class ViewHolder {
        ImageView avatar;
        TextView nickname;
        ImageView checkBox;
        TextView followButton;
        View container;
    }

    /**
     * Receives the taps from the follow layout: one for the button and one for the rest of the
     * row.
     */
    public interface IFollowListener {
        void onFollowClick(SocialUserData userData);

        void onEnterPersonalPage(SocialUserData userData);
    }
}
