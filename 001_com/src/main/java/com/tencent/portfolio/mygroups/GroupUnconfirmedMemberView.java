/*
 * Renders one applicant to a group as a row with an avatar, a name, an application message, an
 * accept button and, in unconfirmed mode, a toggle that marks the applicant as kept or deleted.
 * bindApplicant fills the row from a GroupApplicant and either greys the button or restores its
 * look. Tapping accept sends a reply with code 1 through DataRequestCallCenter, and the owner
 * learns the outcome through AcceptUnconfirmedMemberCallBack. The callback must be set before the
 * row is tapped, because both click handlers call it directly. The toggle also needs an applicant
 * to have been bound first.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.GroupApplicant;
import com.tencent.portfolio.mygroups.request.DataRequestCallCenter;
import com.tencent.portfolio.mygroups.request.callback.IReqReplyApplyJoinGroupCallBack;
import com.tencent.portfolio.mygroups.util.DownloadImage;

public class GroupUnconfirmedMemberView extends LinearLayout
{
    private Context context;
    private LayoutInflater inflater;
    ImageView statusIcon;
    private RelativeLayout toggleLayout;
    private ImageView avatarView;
    private TextView nameView;
    private TextView applyMsgView;
    private Button acceptButton;
    /**
     * The accept button's look is captured once in initViews, so bindApplicant can undo
     * markAccepted when the same view is bound again to an applicant not yet accepted.
     */
    private CharSequence acceptDefaultText;
    private ColorStateList acceptDefaultTextColor;
    /**
     * Kept as a ConstantState rather than a Drawable, so that each restore gets its own new
     * Drawable from newDrawable.
     */
    private Drawable.ConstantState acceptDefaultBackground;
    /**
     * Id of the reply request in flight, or -1 when there is none; it is used to cancel an earlier
     * request before a new one is sent.
     */
    private int requestId = -1;
    /**
     * Owner hooks: onItemToggled runs after the delete mark flips, onRequestStarting and
     * onRequestSent run around each reply, and onReplyResult reports how the reply ended.
     */
    interface AcceptUnconfirmedMemberCallBack
    {
        void onItemToggled();
        void onRequestStarting();

        void onRequestSent(int requestId);

        /**
         * replyApplication passes true in the third position when the request failed, not when it
         * succeeded.
         */
        void onReplyResult(Boolean accepted,Boolean reject,Boolean modifySucceed, Boolean requestOvertime, String errorMsg);
    }
    AcceptUnconfirmedMemberCallBack acceptCallBack;
    GroupApplicant applicant;

    public GroupUnconfirmedMemberView(Context context)
    {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initViews();

    }
    public void setAcceptCallBack(AcceptUnconfirmedMemberCallBack callBack){
        acceptCallBack = callBack;
    }
    public GroupUnconfirmedMemberView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews(){
        // Attaches the inflated layout to this view, so the findViewById lookups below search
        // inside it.
        inflater.inflate(R.layout.layout_group_unconfirmed_member_view,this,true);
        statusIcon = (ImageView) findViewById(R.id.iv_status_icon);

        toggleLayout = (RelativeLayout) findViewById(R.id.layout_status);
        if(toggleLayout != null){
            toggleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the applicant's delete mark, which requires bindApplicant to have run
                    // first; a deleted applicant shows the unchecked icon.
                    applicant.mIsDeleted = !applicant.mIsDeleted;
                    if(statusIcon != null)
                        if(applicant.mIsDeleted)
                            statusIcon.setImageResource(R.drawable.group_unchecked_unconfirmed_member);
                        else
                            statusIcon.setImageResource(R.drawable.group_checked_unconfirmed_member);
                    acceptCallBack.onItemToggled();
                }
            });
        }
        avatarView = (ImageView) findViewById(R.id.iv_applicant_avatar);
        nameView = (TextView)findViewById(R.id.tv_applicant_name);
        applyMsgView = (TextView)findViewById(R.id.tv_apply_msg);
        acceptButton = (Button)findViewById(R.id.btn_accept);

        // The defaults are read before any binding changes the button, so they hold the layout's
        // own text, colours and background.
        if(acceptButton != null) {
            acceptDefaultText = acceptButton.getText();
            acceptDefaultTextColor = acceptButton.getTextColors();
            Drawable background = acceptButton.getBackground();
            acceptDefaultBackground = background != null ? background.getConstantState() : null;
            acceptButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends reply code 1. The result handler below treats type 1 as accepted and
                    // type 2 as rejected.
                    replyApplication(1);
                }
            });
        }

    }
    /**
     * Sends a reply for the applicant bound now, cancelling any earlier pending reply first, and
     * does nothing when no applicant is bound. The callback sees onRequestStarting, then
     * onRequestSent with the new id, then onReplyResult, either at once when the id is negative or
     * later from the request callback.
     */
    private void replyApplication(int reply){
        if(applicant != null){
            acceptCallBack.onRequestStarting();
            // 先取消上一次未完成的请求
            if(requestId>=0){
                DataRequestCallCenter.Shared.cancelStockDataRequest(requestId);
                requestId = -1;
            }
            // Captures the applicant at send time, because bindApplicant may rebind the row to
            // another applicant before the reply arrives.
            final GroupApplicant target = applicant;
            requestId = DataRequestCallCenter.Shared.replyApplyJoinGroup(applicant, reply, new IReqReplyApplyJoinGroupCallBack() {
                @Override
                public void onReplyApplyJoinGroupResult(int type, int status, String msg, int requestId) {
                    QLog.dd("mika","onReqReplyApplyJoinGroupComplete");
                    Boolean isAccepted = false;
                    Boolean isRejected = false;
                    Boolean isRequestFiled = false;
                    Boolean isRequestTimeOut = false;
                    String errMsg = msg;
                    // This requestId is the callback parameter, which shadows the field. Any
                    // nonzero value is reported as a failed request and leaves the applicant
                    // unchanged.
                    if(requestId != 0){
                        isRequestFiled = true;
                    }else{
                        // Any exchange that completes marks the group lists for refresh, whatever
                        // its status.
                        MyGroupsDataModel.INSTANCE.setNeedRefreshAllGroupsList(true);
                        // A status other than 1 is reported as a timeout. For example, status 1
                        // with type 1 sets mIsAccepted and reports accepted=true, while status 0
                        // reports requestOvertime=true.
                        if(status == 1){
                            if(type == 1){
                                target.mIsAccepted = true;
                                // Restyles the button only if this row still shows the same
                                // applicant; otherwise a different applicant's row would appear
                                // accepted.
                                if (target == applicant) {
                                    GroupUnconfirmedMemberView.this.markAccepted();
                                }
                                isAccepted = true;
                            }
                            else if(type == 2){
                                isRejected = true;
                            }

                        }else {
                            isRequestTimeOut = true;
                        }

                    }
                    acceptCallBack.onReplyResult(isAccepted,isRejected,isRequestFiled,isRequestTimeOut,errMsg);
                }
            });
            acceptCallBack.onRequestSent(requestId);
            // A negative id means the request was not issued, so the failure is reported at once
            // with the third flag set and no message.
            if(requestId < 0){
                acceptCallBack.onReplyResult(false, false, true, false, null);
            }
        }
    }
    /**
     * Disables the accept button and gives it a fixed label in grey on a transparent background;
     * bindApplicant reverses this from the saved defaults.
     */
    final void markAccepted(){
        acceptButton.setEnabled(false);
        acceptButton.setText("已接受");
        acceptButton.setBackgroundColor(Color.TRANSPARENT);
        acceptButton.setTextColor(0xFF8E8E93);
    }
    /**
     * Fills the row for an applicant and leaves it untouched for null. In unconfirmed mode the
     * accept button is disabled and the toggle is shown, locked with the confirmed icon once the
     * applicant is accepted. Otherwise the toggle is hidden and the button enabled.
     */
    public void bindApplicant(Boolean isUnconfirmed,GroupApplicant applicant){
        if(applicant != null){
            this.applicant = applicant;
            if(isUnconfirmed){
                acceptButton.setEnabled(false);
                toggleLayout.setVisibility(VISIBLE);
                if(applicant.mIsAccepted){
                    toggleLayout.setEnabled(false);
                    statusIcon.setImageResource(R.drawable.group_checked_confirmed_member);
                }else {
                    toggleLayout.setEnabled(true);
                    statusIcon.setImageResource(applicant.mIsDeleted ? R.drawable.group_unchecked_unconfirmed_member : R.drawable.group_checked_unconfirmed_member);
                }
            }else {
                acceptButton.setEnabled(true);
                toggleLayout.setVisibility(GONE);
            }

            if(avatarView != null)
                DownloadImage.loadImage(applicant.mApplicantImgUrl,avatarView);


            if(nameView != null){
                if(!TextUtils.isEmpty(applicant.mApplicantName)) {
                    nameView.setText(applicant.mApplicantName);
                }
                else
                    nameView.setText("");
            }
            if(applyMsgView != null){
                // The literal text "null" counts as an empty message. The fallback text is built
                // from the name set just above, so the name must be filled first.
                if(TextUtils.isEmpty(applicant.mApplyMsg) || applicant.mApplyMsg.equals("null"))
                    applyMsgView.setText("我是群聊里的" + nameView.getText().toString());
                else
                    applyMsgView.setText(applicant.mApplyMsg);

            }
            // One of the two branches runs on every bind: without the reset, a view that was
            // earlier marked accepted would keep the greyed style for the next applicant.
            if(applicant.mIsAccepted){
                markAccepted();
            }else {
                acceptButton.setText(acceptDefaultText);
                acceptButton.setTextColor(acceptDefaultTextColor);
                acceptButton.setBackgroundDrawable(acceptDefaultBackground != null ? acceptDefaultBackground.newDrawable() : null);
            }
        }
    }
}
