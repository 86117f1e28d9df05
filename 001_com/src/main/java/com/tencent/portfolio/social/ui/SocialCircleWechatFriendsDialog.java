/*
 * Shows a dialog listing WeChat friends the user does not yet follow, loading them page by page
 * and following the checked ones in a single request. initData fetches the first page and the
 * adapter calls loadMoreData for later ones; both go through reqWeChatFriendsData, whose callback
 * appends users and sets the adapter's has-more flag. The Follow button sends the selected ids as
 * one comma-joined string and shows a progress dialog until the reply, then removes the followed
 * users and closes the dialog once the list is empty. The offset mBegin and the two request
 * handles are state shared across these paths, and each new request cancels the one held in its
 * handle first.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.StringSupport;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.UnfollowedWeChatRespData;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.listener.ILoadMore;
import com.tencent.portfolio.social.listener.IUnfollowedWeChatFriendsCallback;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;

import java.util.ArrayList;
import java.util.Iterator;

public class SocialCircleWechatFriendsDialog extends TPDialog implements View.OnClickListener, ILoadMore {
    /**
     * Page size by which each successful fetch advances mBegin; reqWeChatFriendsData passes the
     * literal 20 as the count, matching it.
     */
    public static final int UNFOLLOWED_USER_LIMIT = 20;
    private UnFollowedWeChatFriendsAdapter mAdapter;
    /**
     * Offset of the next page to request, starting at 0; e.g. after two successful fetches it is
     * 40.
     */
    private int mBegin = 0;
    private Context mContext;
    private CustomProgressDialog mHoldingDialog;
    private RelativeLayout mMainView;
    /**
     * Handles returned by SocialRequestCallCenter for the follow and friends requests, kept so the
     * previous request of each kind can be cancelled before a new one starts.
     */
    private int mReqFollowUserFlag = 0;
    private int mReqWeChatFriendsHandle = 0;

    /**
     * Builds the views in the constructor but loads nothing; callers start the first fetch with
     * initData.
     */
    protected SocialCircleWechatFriendsDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Wires both buttons to onClick and registers this dialog as the adapter's load-more listener,
     * so the adapter can call loadMoreData.
     */
    private void initView(Context context) {
        this.mContext = context;
        setContentView(R.layout.social_circle_wechat_friend_dialog);
        this.mMainView = (RelativeLayout) findViewById(R.id.social_circle_wechat_friend_dlg_root);
        TextView btnCancel = (TextView) findViewById(R.id.social_circle_add_friend_dlg_cancel);
        TextView btnFollow = (TextView) findViewById(R.id.social_circle_add_friend_dlg_follow);
        btnCancel.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        ListView mListView = (ListView) findViewById(R.id.social_circle_wechat_friend_list);
        this.mAdapter = new UnFollowedWeChatFriendsAdapter(context);
        this.mAdapter.setLoadMoreListener(this);
        mListView.setAdapter(this.mAdapter);
        // Created once here and reused for every follow request.
        this.mHoldingDialog = CustomProgressDialog.createDialog(this.mContext, "数据处理中...");
        this.mHoldingDialog.setResponseKey(false);
    }

    public void initData() {
        reqWeChatFriendsData(this.mBegin);
    }

    /**
     * Appends users supplied by the caller rather than fetched here and moves mBegin forward by
     * count, e.g. from 20 to 25 for count 5, so the next loadMoreData continues after them; a null
     * list still updates the has-more flag and refreshes.
     */
    public void addFriends(ArrayList<SocialUserData> friends, boolean hasMore, int count) {
        this.mBegin += count;
        if (!(this.mAdapter == null || friends == null)) {
            Iterator it = friends.iterator();
            while (it.hasNext()) {
                this.mAdapter.addUser((SocialUserData) it.next(), false);
            }
        }
        if (this.mAdapter != null) {
            this.mAdapter.setHasMore(hasMore);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    private void reqWeChatFriendsData(int begin) {
        // Cancels the previous friends request before starting one from begin with a page size of
        // 20.
        SocialRequestCallCenter.Shared.cancleRequest(this.mReqWeChatFriendsHandle);
        this.mReqWeChatFriendsHandle = SocialRequestCallCenter.Shared.reqUnfollowedWeChatFriends(begin, 20, new IUnfollowedWeChatFriendsCallback() {
            @Override
            public void onUnfollowedWeChatFriendsComplete(UnfollowedWeChatRespData resp) {
                // A null response changes nothing; on success mBegin grows by the fixed page size
                // whatever the list length, e.g. 0 to 20 even if 7 users came back, and users are
                // appended without clearing the existing rows.
                if (resp != null) {
                    SocialCircleWechatFriendsDialog.this.mBegin = SocialCircleWechatFriendsDialog.this.mBegin + SocialCircleWechatFriendsDialog.UNFOLLOWED_USER_LIMIT;
                    Iterator it = resp.userList.iterator();
                    while (it.hasNext()) {
                        SocialCircleWechatFriendsDialog.this.mAdapter.addUser((SocialUserData) it.next(), false);
                    }
                    SocialCircleWechatFriendsDialog.this.mAdapter.setHasMore(resp.hasMore);
                    SocialCircleWechatFriendsDialog.this.mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onUnfollowedWeChatFriendsFailed(int command, int error, int status, String responseKey) {
                // Status -401 sends the user to the login component
                if (status == -401) {
                    ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).doLoginAction(PConfiguration.sApplicationContext, 6);
                }
                // The network error toast is shown for every failure, including after the login
                // redirect.
                Toast.makeText(SocialCircleWechatFriendsDialog.this.mContext, R.string.social_error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onFollowBtnClicked() {
        if (this.mAdapter != null) {
            // Ids of the checked rows, final so the completion callback can remove exactly these
            // rows.
            final String[] selectedUserIds = this.mAdapter.getSelectedUserIds();
            if (selectedUserIds.length == 0) {
                new TPAlertDialog.Builder(this.mContext).setTitle("提示").setMessage("没有选择任何用户").setPositiveButton("确定", null).show();
                return;
            }
            if (this.mHoldingDialog != null) {
                this.mHoldingDialog.show();
            }
            SocialRequestCallCenter.Shared.cancleRequest(this.mReqFollowUserFlag);
            // All selected ids are joined with commas into one follow request.
            this.mReqFollowUserFlag = SocialRequestCallCenter.Shared.reqFollowUser(StringSupport.buildStringBySeperator(selectedUserIds, ","), new IFollowUser() {
                @Override
                public int requestFollowFailed(String familyId, int retCode, int httpStatus, int followLimit) {
                    if (SocialCircleWechatFriendsDialog.this.mHoldingDialog != null) {
                        SocialCircleWechatFriendsDialog.this.mHoldingDialog.dismiss();
                    }
                    // A non-zero retCode is shown as a network error; with retCode 0, httpStatus
                    // -256 shows the follow-limit message, including the limit when followLimit is
                    // positive, and any other status shows a plain failure.
                    if (retCode != 0) {
                        TPToast.showToast(SocialCircleWechatFriendsDialog.this.mMainView, PConfiguration.sApplicationContext.getString(R.string.social_error_network));
                    } else if (httpStatus == -256) {
                        if (followLimit > 0) {
                            TPToast.showToast(SocialCircleWechatFriendsDialog.this.mMainView, String.format("您已达到关注上限%d人", new Object[]{Integer.valueOf(followLimit)}));
                        } else {
                            TPToast.showToast(SocialCircleWechatFriendsDialog.this.mMainView, "您已达到关注上限");
                        }
                    } else {
                        TPToast.showToast(SocialCircleWechatFriendsDialog.this.mMainView, "关注失败");
                    }
                    return 0;
                }

                @Override
                public int requestFollowComplete(String familyId, String responseKey) {
                    if (SocialCircleWechatFriendsDialog.this.mHoldingDialog != null) {
                        SocialCircleWechatFriendsDialog.this.mHoldingDialog.dismiss();
                    }
                    // The cache is updated from getSelectedUsers before removeUsers, so the
                    // selected users are still in the adapter when read.
                    SocialDataCacheManager.getInstance().followSocialUsers(SocialCircleWechatFriendsDialog.this.mAdapter.getSelectedUsers());
                    SocialCircleWechatFriendsDialog.this.mAdapter.removeUsers(selectedUserIds);
                    SocialCircleWechatFriendsDialog.this.mAdapter.notifyDataSetChanged();
                    // Closes the dialog once no unfollowed friends remain in the list.
                    if (SocialCircleWechatFriendsDialog.this.mAdapter.getCount() == 0) {
                        SocialCircleWechatFriendsDialog.this.dismiss();
                    }
                    return 0;
                }
            }, true);
            // A negative handle means the request was not sent
            if (this.mReqFollowUserFlag < 0 && this.mHoldingDialog != null) {
                this.mHoldingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.social_circle_add_friend_dlg_cancel:
                // Cancel stops the pending friends request before closing; a pending follow
                // request is not cancelled here.
                SocialRequestCallCenter.Shared.cancleRequest(this.mReqWeChatFriendsHandle);
                dismiss();
                return;
            case R.id.social_circle_add_friend_dlg_follow:
                onFollowBtnClicked();
                return;
            default:
                return;
        }
    }

    @Override
    public void loadMoreData() {
        reqWeChatFriendsData(this.mBegin);
    }
}
