/*
 * Shows the friend list from MyFriendsListActivity in one of two modes, chosen by the "isLetter"
 * flag. Letter mode loads attention users from GroupAttentionUserCacheManager and opens
 * SocialLetterDetailActivity for the tapped user. The other mode loads stock friends from
 * SocialDataCacheManager and returns the tapped user to the caller with result 515, unless
 * mReminderFlag is set; then a tap only shows a limit dialog. One callback, friendsCallback,
 * serves both sources, and onDestroy unregisters it from both.
 */
package com.tencent.portfolio.social.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.share.request.GroupAttentionUserCacheManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.listener.IGetStockFriend;
import com.tencent.portfolio.social.ui.letter.SocialLetterDetailActivity;

import java.util.ArrayList;

public class MyFriendRemindActivity extends MyFriendsListActivity {
    private final static String TAG2 = MyFriendRemindActivity.class.getSimpleName();

    /**
     * When true in the non-letter mode, a tap shows the limit dialog and returns no user.
     */
    private boolean mReminderFlag = false;
    private boolean mIsLetter = false;

    @Override
    public void getIntentData() {
        Bundle bundle = getBundleData();
        if (null != bundle) {
            listType = bundle.getInt("bundle_prama_type");
            mReminderFlag = bundle.getBoolean("bundle_prama_reminder_flag");
            mIsLetter = bundle.getBoolean("isLetter");
            // Letter mode also turns on the base class's follow-empty tips.
            showFollowEmptyTips = mIsLetter;
        }
    }

    @Override
    public void initOthers() {
        // Only the plain back button is shown; initSubmitBtn hides the submit button too, because
        // a tap on a row is the whole action here.
        if (null != naviBackButton) {
            naviBackButton.setVisibility(View.GONE);
        }

        if (null != backButton) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ArrayList<SocialUserData> getFriendsListFromType() {
        // Both sources get the same callback object, so onDestroy can remove it from both
        // whichever mode was used.
        return mIsLetter ?
                GroupAttentionUserCacheManager.getInstance().getAttentionUsers(friendsCallback) :
                SocialDataCacheManager.getInstance().getStockFriends(friendsCallback);
    }

    @Override
    protected void onDestroy() {
        // The try block lets super.onDestroy run even if removing the listener throws.
        try {
            SocialDataCacheManager.getInstance().removeStockFriendCallback(friendsCallback);
            GroupAttentionUserCacheManager.getInstance().removeListener(friendsCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    IGetStockFriend friendsCallback = new IGetStockFriend() {

        @Override
        public int requestStockFriendComplete(ArrayList<SocialUserData> userList, boolean isToken,
                                              String token, boolean isTimeoutRequest) {

            // A non-empty result replaces friends. An empty one keeps the previous friends and
            // shows the network tip first, then the follow or no-data tip depending on the mode.
            if (userList != null && userList.size() > 0) {
                friends.clear();
                friends.addAll(userList);
            } else {
                if (!showNoNetworkTips()) {
                    if (mIsLetter)
                        showNoFollowTips();
                    else
                        showNoDataTips();
                }
            }
            // The waiting tips are dismissed and the list rebinds after every callback, success or
            // failure.
            waitingTips.dismiss();
            setFriendsData(friends);
            refreshList();
            return 0;
        }

        @Override
        public int requestStockFriendFailed(int errInType, int errInCode, boolean isTimeoutRequest) {
            if (!showNoNetworkTips()) {
                if (mIsLetter)
                    showNoFollowTips();
                else
                    showNoDataTips();
            }
            waitingTips.dismiss();
            setFriendsData(friends);
            refreshList();
            return 0;
        }
    };

    @Override
    public void initTitleString(TextView titleString) {
        if (null != titleString) {
            if (mIsLetter)
                titleString.setText("联系人");
            else
                titleString.setText("提醒他看");
        }
    }

    @Override
    public void onEachItemClick(int position) {
        if (mIsLetter) {
            Bundle bundle = new Bundle();
            // The user goes under "withUser"; it is null if the position is past the end of
            // sortedFriends.
            bundle.putSerializable("withUser", onFriendItemClick(position));
            TPActivityHelper.showActivity(this, SocialLetterDetailActivity.class, bundle, 102, 110);
        } else {
            if (mReminderFlag) {
                TPAlertDialog.Builder builder = new TPAlertDialog.Builder(MyFriendRemindActivity.this);
                builder.setCancelable(false);
                builder.setMessage("最多@10位用户");
                builder.setTitle("提示");
                // The only button closes the dialog; setCancelable(false) means nothing else does.
                builder.setNegativeButton("好", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                TPShowDialogHelper.show(builder.create());
            } else {
                buildFriendBundle(onFriendItemClick(position));
            }
        }
    }

    /**
     * Returns the row's user, or null when sortedFriends is null or the position is past its end.
     */
    private SocialUserData onFriendItemClick(int position) {
        return (null != sortedFriends && sortedFriends.size() > position) ?
                sortedFriends.get(position).user : null;
    }

    @Override
    public void initSubmitBtn() {
        if (null != privacyButton)
            privacyButton.setVisibility(View.GONE);
    }

    /**
     * Puts the user under "bundle_prama_reminder_data" and closes with result code 515 so the
     * caller can read it.
     */
    private void buildFriendBundle(SocialUserData userData) {
        QLog.d(TAG2, "closeActityWithResult -SocialUserData-" + userData);
        Intent intent = new Intent();
        intent.putExtra("bundle_prama_reminder_data", userData);

        TPActivityHelper.closeActivityWithResult(MyFriendRemindActivity.this, 515, intent);

    }
}
