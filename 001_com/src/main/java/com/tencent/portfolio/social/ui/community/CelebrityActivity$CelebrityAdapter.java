/*
 * Binds the activity's selected category of celebrities to list rows and sends row taps back to
 * the activity. It holds no list of its own: the row count and every row come from the activity's
 * celebraryInfo.celebrities, so when the activity replaces celebraryInfo and calls
 * notifyDataSetChanged, the list shows another category. Each row loads its avatar asynchronously
 * and opens the user's profile when the avatar or name is tapped. The follow icon calls back into
 * the activity to follow, to confirm an unfollow, or to log in first.
 */
package com.tencent.portfolio.social.ui.community;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.UserCelebrity;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;
import com.tencent.portfolio.social.ui.FriendMainPageActivity;

public class CelebrityActivity$CelebrityAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * The owning activity is used both as the data source and as the target of follow, unfollow
     * and login actions.
     */
    final CelebrityActivity activity;

    public CelebrityActivity$CelebrityAdapter(CelebrityActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is read live from the activity's current category, so it changes as soon as
        // the activity swaps celebraryInfo.
        return activity.celebraryInfo.celebrities.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.celebraryInfo.celebrities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot use ids to tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CelebrityActivity$CelebrityAdapter$ViewHolder holder;
        // A new row is inflated only when there is no recycled view; its child views are looked up
        // once and kept in the holder, which is stored as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.celebrity_item, parent, false);
            holder = new CelebrityActivity$CelebrityAdapter$ViewHolder(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.celebrity_name);
            holder.descView = (TextView) convertView.findViewById(R.id.celebrity_desc);
            holder.influenceView = (TextView) convertView.findViewById(R.id.celebrity_influence);
            holder.followButton = (ImageView) convertView.findViewById(R.id.followButton);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no lookups are repeated.
            holder = (CelebrityActivity$CelebrityAdapter$ViewHolder) convertView.getTag();
        }

        if (convertView != null) {
            final UserCelebrity celebrity = (UserCelebrity) activity.celebraryInfo.celebrities.get(position);
            if (celebrity != null) {
                // The default avatar is set first so a recycled row does not keep showing the
                // previous user's picture while the new image loads.
                holder.avatarView.setImageResource(R.drawable.default_user_ava_light);
                // The URL is stored on the ImageView so that the async callback can check whether
                // the view still belongs to this user when the image arrives.
                holder.avatarView.setTag(celebrity.mUserData.mUserImageLink);
                Bitmap defaultBitmap = ImageLoader.loadImage(celebrity.mUserData.mUserImageLink, holder.avatarView, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                        // The bitmap is applied only if the view's tag still equals the requested
                        // URL; by then a recycled view may have been rebound to another user.
                        if (bitmap != null && url.equals((String) imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }, true, true, true);
                // A non-null return from loadImage is shown at once without waiting for the
                // callback.
                if (defaultBitmap != null) {
                    holder.avatarView.setImageBitmap(defaultBitmap);
                }

                holder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUserProfile(celebrity.mUserData);
                    }
                });
                holder.nameView.setText(celebrity.mUserData.mUserName);
                holder.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUserProfile(celebrity.mUserData);
                    }
                });
                // The description line is hidden for a null or empty text, so rows without one
                // take up less space.
                if (celebrity.mUserData.mUserDesc != null && celebrity.mUserData.mUserDesc.length() != 0) {
                    holder.descView.setVisibility(View.VISIBLE);
                    holder.descView.setText(celebrity.mUserData.mUserDesc);
                } else {
                    holder.descView.setVisibility(View.GONE);
                }
                holder.influenceView.setText(celebrity.mInfluence);

                // The icon reflects mIsFollowed, which updateFollowState in the activity flips
                // after a successful follow or unfollow.
                setFollowIcon(holder.followButton, celebrity.mIsFollowed);
                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user gets the unfollow confirmation if already following, or
                        // a direct follow otherwise. Either way the captured position indexes the
                        // activity's current category list.
                        if (activity.loginService.isLoggedIn()) {
                            if (celebrity.mIsFollowed) {
                                activity.showUnFollowDialog(position);
                            } else {
                                activity.followCelebrity(position);
                            }
                        } else {
                            // A user who is not logged in is sent to login instead, and the tap
                            // does nothing else.
                            activity.loginService.doLoginAction(activity, 1);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Picks the followed or not-followed drawable for the row's follow button.
     */
    private void setFollowIcon(ImageView followView, boolean following) {
        if (following) {
            followView.setImageResource(R.drawable.default_icon_follow_friend);
        } else {
            followView.setImageResource(R.drawable.default_icon_follow_nor);
        }
    }

    /**
     * Sends a copy of the user's data to the profile screen. The context passed to the constructor
     * is cast to Activity here, so it must be one.
     */
    final void openUserProfile(SocialUserData userData) {
        Bundle bundle = new Bundle();
        SocialUserData tempData = new SocialUserData();
        // clone copies the fields from the row's data into the new object, so the extra that is
        // passed on is the copy, not the row's object.
        tempData.clone(userData);
        if (tempData != null) {
            bundle.putSerializable("bundle_prama_user_friend", tempData);
            TPActivityHelper.showActivity((Activity)context, FriendMainPageActivity.class, bundle, 102, 101);
        }
    }
}
