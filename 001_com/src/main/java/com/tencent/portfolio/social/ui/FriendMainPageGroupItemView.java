/*
 * Renders one portfolio group as a row showing its name and item count, plus either the owner's
 * "others may apply" switch or a visitor's join control. init picks the mode and the failure
 * listener, and setGroupData fills the row and draws the status. init must therefore run before
 * setGroupData, because switchMode starts as true and the status views are only redrawn by
 * refreshApplyStatus. Tapping the join icon shows a two-second progress dialog and sends a join
 * request through DataRequestCallCenter.Shared. Its callback writes groupData.mApplyStatus and
 * redraws the row, or reports failure through IReqFailed.
 */
package com.tencent.portfolio.social.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.share.request.callback.IReqApplyJoinGroupCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqSetGroupLoadAuthCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.widget.SliderSwitchView;

import java.util.Timer;
import java.util.TimerTask;

public class FriendMainPageGroupItemView extends LinearLayout {

    private Context context;
    private Dialog dialog;

    /**
     * Set on tap and cleared by the request callback, or by the 2-second dialog timer when no
     * request was sent; while true, further taps are ignored so only one join request is in flight.
     */
    volatile boolean applyingJoin = false;

    /**
     * The two colors are read once in the constructor: titleColor is used for the
     * pending-application text and blackColor for the already-added text.
     */
    private int titleColor = 0;
    private int blackColor = 0;
    private TextView groupNameTv = null;
    private TextView groupNumTv = null;
    private TextView statusTv = null;
    private ImageView statusIv = null;
    private SliderSwitchView applyableSwitch = null;
    /**
     * True on the user's own page (init): refreshApplyStatus then only updates the switch; on
     * someone else's page it shows the apply button or the apply state.
     */
    private boolean switchMode = true;

    /**
     * Set by init. Every use checks it for null, so a row without a listener drops failures
     * silently.
     */
    private IReqFailed failListener;

    /**
     * This is the same object that was passed to setGroupData, and the callbacks change its
     * mApplyStatus and mIsApply fields in place.
     */
    private PortfolioGroupData groupData = null;


    public FriendMainPageGroupItemView(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
        this.context = context;
        // The layout is inflated with attachToRoot true into this LinearLayout, so the
        // findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.social_friend_main_page_group_share_item, this, true);

        Resources resources = PConfiguration.sApplicationContext.getResources();
        titleColor = resources.getColor(R.color.friend_mainpage_stock_title);
        blackColor = resources.getColor(R.color.friend_mainpage_stock_black);
        groupNameTv = (TextView)findViewById(R.id.friend_mainpage_group_name);
        groupNumTv = (TextView)findViewById(R.id.friend_mainpage_group_num);
        statusTv = (TextView)findViewById(R.id.friend_mainpage_group_status_tv);
        statusIv = (ImageView)findViewById(R.id.friend_mainpage_group_status_iv);

        statusIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a request is pending is ignored, and no second dialog or request is
                // started.
                if (applyingJoin) {
                    return;
                }
                applyingJoin = true;
                showApplyDialog();
                // Without group data no request is sent, and the dialog timer in showApplyDialog
                // clears applyingJoin instead.
                if (groupData != null) {
                    int ret = DataRequestCallCenter.Shared.applyJoinGroup(groupData.mGroupID, new IReqApplyJoinGroupCallBack() {
                        @Override
                        public void onApplyJoinGroup(int result, String errorMsg, int errorcode) {
                            // A non-zero errcode closes the dialog at once and reports a plain
                            // failure, whatever the result value is.
                            if (errorcode != 0) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                    dialog.cancel();
                                }
                                if (failListener != null) {
                                    failListener.onFailed();
                                }
                            } else if(result == 1) {
                                groupData.mApplyStatus = PortfolioGroupData.APPLY_STATUS_WAIT_APPLY;
                                refreshApplyStatus();
                            } else {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                    dialog.cancel();
                                }
                                // Only results -117 and -119 are forwarded together with their
                                // message; any other result just closes the dialog.
                                if(result == -117 || result == -119){
                                    if(failListener != null){
                                        failListener.onFailedWithCode(result,errorMsg);
                                    }
                                }
                            }
                            // This line is reached on every callback path, so each answered
                            // request re-enables the join tap.
                            applyingJoin = false;
                        }
                    });
                    // A non-zero return means no request was sent, so no callback will clear it.
                    if (ret != 0) {
                        applyingJoin = false;
                    }
                }

            }
        });

        applyableSwitch = (SliderSwitchView)findViewById(R.id.friend_mainpage_group_applyable);
        applyableSwitch.setListener(new SliderSwitchView.SliderSwitcherCallback() {
            @Override
            public void onSliderSwitcherChanged(String id, final boolean isApply) {
                // setGroupData must have run before the switch is moved, because the new value is
                // written into groupData before the request sends that object.
                groupData.mIsApply = isApply;
                DataRequestCallCenter.Shared.setGroupLordAuthReq(groupData, new IReqSetGroupLoadAuthCallBack() {
                    @Override
                    public void onSetGroupLoadAuthComplete(int errcode) {
                        // 修改失败，恢复之前状态
                        if (errcode == 0) {
                            groupData.mIsApply = !isApply;
                            applyableSwitch.setSwitcherStatus(groupData.mIsApply);
                            if (failListener != null) {
                                failListener.onFailed();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The code-only constructor passes a null AttributeSet to the constructor above.
     */
    public FriendMainPageGroupItemView(Context context) {
        this(context, null);
    }

    /**
     * The owner of a group sets with the switch whether others may apply to join it; a visitor
     * gets the apply button instead.
     */
    public void init(boolean isMyself, IReqFailed listener) {
        failListener = listener;
        switchMode = isMyself;
        // For a visitor this only hides the switch; whether the text or the icon shows is left to
        // refreshApplyStatus.
        applyableSwitch.setVisibility(isMyself ? View.VISIBLE : View.GONE);
        if (isMyself) {
            statusTv.setVisibility(View.GONE);
            statusIv.setVisibility(View.GONE);
        }
    }

    public void setGroupData(PortfolioGroupData data) {
        groupData = data;
        groupNameTv.setText(data.mGroupName);
        // A null mGroupItems list is shown as 0, not as an error.
        groupNumTv.setText(String.valueOf(data.mGroupItems != null ? data.mGroupItems.size() : 0));
        refreshApplyStatus();
    }

    public interface IReqFailed {
        public void onFailed();
        public void onFailedWithCode(int resultCode,String msg);
    }

    /**
     * Chooses the view from the mode and the status. For example, a visitor's row with
     * APPLY_STATUS_WAIT_APPLY hides the icon and shows the pending text in titleColor, and
     * APPLY_STATUS_CAN_APPLY shows only the tappable icon.
     */
    private void refreshApplyStatus() {
        if (switchMode) {
            applyableSwitch.setSwitcherStatus(groupData.mIsApply);
        } else {
            if (groupData.mApplyStatus == PortfolioGroupData.APPLY_STATUS_CAN_APPLY) {
                statusTv.setVisibility(View.GONE);
                statusIv.setVisibility(View.VISIBLE);
            } else {
                statusTv.setVisibility(View.VISIBLE);
                statusIv.setVisibility(View.GONE);
                if (groupData.mApplyStatus == PortfolioGroupData.APPLY_STATUS_WAIT_APPLY) {
                    statusTv.setText("申请中");
                    statusTv.setTextColor(titleColor);
                } else if (groupData.mApplyStatus == PortfolioGroupData.APPLY_STATUS_HAD_APPLY) {
                    statusTv.setText("已添加");
                    statusTv.setTextColor(blackColor);
                }
            }
        }
    }


    /**
     * The dialog is created on first use and then reused for the life of the row.
     */
    private void showApplyDialog() {
        if (dialog == null) {
            dialog = ShowDialog.createDialog(context);

            Window win = dialog.getWindow();
            win.setGravity(Gravity.CENTER);
            win.setWindowAnimations(R.style.FadeAnimation);
        }
        // The early return means a second timer is never scheduled while the dialog is still up.
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        // A new Timer is made for each showing, and its task cancels it after one run so its
        // thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, not the UI thread; it clears applyingJoin only when no
                // request was sent, otherwise the request callback clears it.
                dialog.dismiss();
                timer.cancel();
                if (groupData == null) {
                    applyingJoin = false;
                }
            }
        }, 2000);
    }

    /**
     * A TPDialog with the progress-dialog theme and the apply layout, used as the waiting
     * indicator.
     */
    private static class ShowDialog extends TPDialog {

        public ShowDialog(Context context) {
            super(context);
        }

        public ShowDialog(Context context, int theme) {
            super(context, theme);
        }

        public static FriendMainPageGroupItemView.ShowDialog createDialog(Context context) {
            FriendMainPageGroupItemView.ShowDialog dialog = new FriendMainPageGroupItemView.ShowDialog(context, R.style.commonProgressDialog);
            dialog.setContentView(R.layout.social_friend_main_page_group_apply_dialog);
            // Gravity is set here on the window attributes, and showApplyDialog sets it again
            // through Window.setGravity.
            WindowManager.LayoutParams winParams = dialog.getWindow().getAttributes();
            winParams.gravity = Gravity.CENTER;
            return dialog;
        }
    }

}
