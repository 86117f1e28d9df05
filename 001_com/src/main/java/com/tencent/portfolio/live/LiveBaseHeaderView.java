/*
 * Abstract header for the live room screen that keeps the current LiveChatRoomInfo and lets
 * subclasses render it through the abstract update hooks after setData. Its shared subscribe click
 * listener checks login, then calls subscribeRoom or unsubscribeRoom. Those methods send the
 * request through LiveCallCenter, show a reused progress dialog, update roomInfo on completion and
 * notify the subclass through onSubscriptionChanged. Pending request ids are kept in fields so
 * that a repeated call or cancelPendingRequests can cancel the earlier request. Navigation,
 * sharing and toasts are forwarded to the hosting LiveActivity.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.ui.CommunityBottomSheetDialog;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 直播header的基类
 */
public abstract class LiveBaseHeaderView extends LinearLayout {

    protected Context context = null;
    protected LayoutInflater inflater = null;
    /**
     * Fetched again from ModelService on every subscribe click rather than at construction.
     */
    protected PortfolioLogin loginModel;

    /**
     * Id of the in-flight subscribe request, or -1 when none is pending; unsubscribeRequestId
     * follows the same rule.
     */
    private int subscribeRequestId = -1;
    private int unsubscribeRequestId = -1;

    private TransactionProgressDialog progressDialog;
    protected LiveChatRoomInfo roomInfo;

    public LiveBaseHeaderView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public LiveBaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The field is set before updateView runs because subclasses read roomInfo while rendering.
     */
    public void setData(LiveChatRoomInfo roomInfo){
        this.roomInfo=roomInfo;
        updateView();
    }

    public abstract void updateView();
    public abstract void onSubscriptionChanged();
    public abstract void updateOnlineState(int onlineNum);
    public abstract void refreshHeader();
    public abstract void updateTab(int tabSelected);
    public abstract void resetView();

    /**
     * This and the other forwarding helpers cast context to LiveActivity, so the view must be
     * created with that activity as its context or a ClassCastException is thrown.
     */
    public void closeActivity() {
        ((LiveActivity) context).closeThisActivity();
    }

    public void showMoreOperationDialog2(List<CommunityBottomSheetDialog.SheetItem>mList){
        ((LiveActivity) context).showMoreOperationDialog(mList);
    }

    public List getMoreOperationList() {
        return ((LiveActivity) context).initMoreOperationList();
    }

    public void showShareDialog2(){
        ((LiveActivity) context).showShareDialog();
    }

    /**
     * Does nothing when there is no room or no fromUser; otherwise it passes the user object to
     * PersonalHomepageActivity under the bundle_key_user_data key.
     */
    public void showPersonalHomepage() {
        if (roomInfo == null || roomInfo.fromUser == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_user_data", roomInfo.fromUser);
        TPActivityHelper.showActivity((Activity) context, PersonalHomepageActivity.class, bundle,
                102, 101);
    }

    /**
     * Counts below 10000 come back as plain digits; larger ones are divided by 10000 and shown
     * with two decimals plus the 万 unit, e.g. 9999 gives "9999" and 12345 gives 1.2345 formatted
     * as "1.23万".
     */
    protected String formatCount(int count){
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formatResult = "" + count;
        if (count >= 10000) {
            formatResult = decimalFormat.format(count / 10000.0) + "万";
        }
        return formatResult;
    }

    /**
     * Shared handler for the subscribe button: it runs the prepareClick hook, then, if the user is
     * logged in, toggles the subscription according to the current isSubcribed flag; otherwise it
     * asks LiveActivity to open login.
     */
    View.OnClickListener subscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            prepareClick();
            loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (loginModel.isLoggedIn()) {
                if (roomInfo.isSubcribed == true) {
                    unsubscribeRoom();
                } else {
                    subscribeRoom();
                }
            } else {
                ((LiveActivity)context).openLoginActivity();
            }
        }
    };

    /**
     * An earlier subscribe request is cancelled first, so only the latest one can call back into
     * this view.
     */
    public void subscribeRoom() {
        if (subscribeRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(this.subscribeRequestId);
            subscribeRequestId = -1;
        }

        showProgressDialog(1);
        // On success the room is marked subscribed with the reply's type, the room owner is
        // followed through LiveDataLogicModel, and the subclass redraws via onSubscriptionChanged.
        subscribeRequestId = LiveCallCenter.getInstance().setVipSubscription(roomInfo.roomId, new LiveCallCenter.SetVipSubscriptionDelegate() {
            @Override
            public void onComplete(String jsonData, int type, int position, boolean subscribed, long uid) {
                hideProgressDialog();
                if(roomInfo != null){
                    roomInfo.setSubcribed(true, type);
                }
                if(roomInfo!=null&&roomInfo.fromUser!=null){
                    String userID=roomInfo.fromUser.mUserID;
                    LiveDataLogicModel.getInstance().followUser(userID);
                }

                onSubscriptionChanged();
            }

            @Override
            public void onFailed(String jsonData, int type, int position, int errorCode, String errMsg) {
                hideProgressDialog();
                // A non-zero type gets the generic refresh-failed text; for type 0, error -1007
                // shows the server's errMsg and any other code shows a fixed subscribe-failed
                // message.
                if (type != 0) {
                    showToast(getResources().getString(R.string.live_refresh_failed_content));
                } else {
                    switch (errorCode) {
                        case -1007:
                            showToast(errMsg);
                            break;
                        default:
                            showToast("订阅失败");
                            break;
                    }
                }
            }
        });

        // A negative id means no request was started, so no callback will dismiss the dialog and
        // it is hidden here instead.
        if (subscribeRequestId < 0) {
            hideProgressDialog();
        }
    }

    /**
     * Mirrors subscribeRoom for deleting the subscription, but it does not unfollow the owner, and
     * for type 0 it shows one fixed message whatever the error code.
     */
    public void unsubscribeRoom() {
        if (unsubscribeRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(this.unsubscribeRequestId);
            unsubscribeRequestId = -1;
        }

        showProgressDialog(1);
        unsubscribeRequestId = LiveCallCenter.getInstance().deleteVipSubscription(roomInfo.roomId, new LiveCallCenter.SetVipSubscriptionDelegate() {
            @Override
            public void onComplete(String jsonData, int type, int position, boolean subscribed, long uid) {
                hideProgressDialog();
                if(roomInfo != null){
                    roomInfo.setSubcribed(false, type);
                }

                onSubscriptionChanged();
            }

            @Override
            public void onFailed(String jsonData, int type, int position, int errorCode, String errMsg) {
                hideProgressDialog();
                if (type != 0) {
                    showToast(getResources().getString(R.string.live_refresh_failed_content));
                } else {
                    showToast("取消订阅失败");
                }
            }
        });

        if (unsubscribeRequestId < 0) {
            hideProgressDialog();
        }
    }

    /**
     * The dialog is created once on first use and then reused; the type argument is applied each
     * time before showing.
     */
    private void showProgressDialog(int type) {
        if (null == progressDialog) {
            progressDialog = TransactionProgressDialog.createDialog(context);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                }
            });
        }
        progressDialog.setProgressDialogType(type);
        progressDialog.show();
    }

    /**
     * The onProgressHidden hook runs even when no dialog is showing, so subclasses get it after
     * every completion, failure or unstarted request.
     */
    private void hideProgressDialog() {
        onProgressHidden();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Empty hooks for subclasses: onProgressHidden runs whenever the progress dialog is hidden,
     * and prepareClick runs before each subscribe click is handled.
     */
    public void onProgressHidden() {}

    public void prepareClick() {}

    public void showToast(String msg){
        ((LiveActivity)context).showToastMsg(msg);
    }

    /**
     * Cancels both pending requests and resets their ids; the progress dialog is left as it is.
     */
    public void cancelPendingRequests() {
        if (subscribeRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(this.subscribeRequestId);
            subscribeRequestId = -1;
        }

        if (unsubscribeRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(this.unsubscribeRequestId);
            unsubscribeRequestId = -1;
        }
    }
}
