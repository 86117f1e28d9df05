/*
 * A list row for one applicant who asked to join a group, showing avatar, name and apply message,
 * with a box that marks the applicant for deletion and a button that accepts them. bindApplicant
 * must run before any click, because both click handlers read the bound applicant. The accept
 * button sends a reply through DataRequestCallCenter, first cancelling this row's earlier request
 * if one is pending. The reply is sorted into accept, retry, fail or wait and passed on through
 * AcceptUnconfirmedMemberCallBack. The accept button's default look is saved at inflation so a
 * reused row can undo the accepted style.
 */
package com.tencent.portfolio.groups.share;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.share.data.GroupApplicant;
import com.tencent.portfolio.groups.share.request.callback.IReqReplyApplyJoinGroupCallBack;
import com.tencent.portfolio.groups.share.util.DownloadImage;

public class GroupUnconfirmedMemberView extends LinearLayout
{
    //data
    private Context context;
    private GroupApplicant applicant;
    private LayoutInflater inflater;
    /**
     * -1 means no request is pending; otherwise it holds the id returned by replyApplyJoinGroup,
     * so a later click can cancel that request.
     */
    private int requestId = -1;

    //views
    private RelativeLayout deleteView;
    private ImageView deleteImage;
    private ImageView portraitView;
    private TextView nameView;
    private TextView remarkView;
    private Button acceptButton;
    /**
     * These three defaults are captured once in initViews so bindApplicant can restore the button
     * after showAccepted restyled it for another applicant.
     */
    private CharSequence acceptDefaultText;
    private ColorStateList acceptDefaultTextColor;
    /**
     * The background is kept as a ConstantState so each restore builds a fresh Drawable with
     * newDrawable instead of sharing one instance between rows.
     */
    private Drawable.ConstantState acceptDefaultBackground;

    //callback
    private AcceptUnconfirmedMemberCallBack callBack;


    public GroupUnconfirmedMemberView(Context context)
    {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    public GroupUnconfirmedMemberView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    public void setAcceptUnconfirmedMemberCallBack(AcceptUnconfirmedMemberCallBack callBack)
    {
        this.callBack = callBack;
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this
     * LinearLayout and are looked up with this.findViewById.
     */
    private void initViews()
    {
        this.inflater.inflate(R.layout.group_unconfirmed_member_view_layout, this, true);
        this.deleteImage = (ImageView) this.findViewById(R.id.unconfirmed_member_delete);
        this.deleteView = (RelativeLayout) this.findViewById(R.id.unconfirmed_member_delete_view);
        if (this.deleteView != null)
        {
            this.deleteView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The delete mark is kept on the applicant object itself, so it survives
                    // rebinding; the box image follows the new value and the listener is told so
                    // it can recount.
                    applicant.mIsDeleted = !applicant.mIsDeleted;

                    if (deleteImage != null)
                    {
                        if (applicant.mIsDeleted)
                        {
                            deleteImage.setImageResource(R.drawable.rect_select_list_selected);
                        }
                        else
                        {
                            deleteImage.setImageResource(R.drawable.rect_select_list_blank);
                        }
                    }

                    callBack.onSelectionChanged();
                }
            });
        }
        this.portraitView = (ImageView) this.findViewById(R.id.unconfirmed_member_portrait);
        this.nameView = (TextView) this.findViewById(R.id.unconfirmed_member_name);
        this.remarkView = (TextView) this.findViewById(R.id.unconfirmed_member_remark);
        this.acceptButton = (Button) this.findViewById(R.id.unconfirmed_member_accept);
        if (this.acceptButton != null)
        {
            this.acceptDefaultText = this.acceptButton.getText();
            this.acceptDefaultTextColor = this.acceptButton.getTextColors();
            Drawable background = this.acceptButton.getBackground();
            this.acceptDefaultBackground = background != null ? background.getConstantState() : null;
            this.acceptButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Action 1 is the one the reply handler treats as accept.
                    replyJoinGroup(1);
                }
            });
        }
    }

    /**
     * Calls the listener in this order: onRequestStart, then onRequestSubmitted, then
     * onReplyResult, either at once when the id is negative or later from the reply. Nothing is
     * sent when no applicant is bound.
     */
    private void replyJoinGroup(int replyAction)
    {
        if (this.applicant != null)
        {
            this.callBack.onRequestStart();

            if (this.requestId >= 0)
            {
                DataRequestCallCenter.Shared.cancelStockDataRequest(requestId);
                this.requestId = -1;
            }

            // The row may be rebound before the reply arrives, so the sent applicant is captured:
            // it is marked accepted either way, but the button changes only if it is still the
            // bound one.
            final GroupApplicant target = this.applicant;
            this.requestId = DataRequestCallCenter.Shared.replyApplyJoinGroup(this.applicant, replyAction, new IReqReplyApplyJoinGroupCallBack()
            {
                @Override
                public void onReplyApplyJoinGroup(int action, int status, String desc, int error)
                {
                    QLog.dd("kelly", "onReqReplyApplyJoinGroupComplete");

                    boolean accept = false;
                    boolean retry = false;
                    boolean fail = false;
                    boolean wait = false;

                    // Outcome mapping: an error other than 0 gives fail; otherwise groups are
                    // refreshed and a status other than 1 gives wait. Status 1 gives accept for
                    // action 1 and retry for action 2, and all four flags stay false for any other
                    // action. Example: error 0, status 1, action 1 reports (true, false, false,
                    // false, desc).
                    if (error != 0)
                    {
                        fail = true;
                    }
                    else
                    {
                        MyGroupsLogic.INSTANCE.refreshGroupAll();

                        if (status != 1)
                        {
                            wait = true;
                        }
                        else
                        {
                           if (action == 1)
                           {
                               target.mIsAccepted = true;
                               if (target == applicant)
                               {
                                   showAccepted();
                               }

                               accept = true;
                           }
                           else if (action == 2)
                           {
                               retry = true;
                           }
                        }
                    }

                    callBack.onReplyResult(accept, retry, fail, wait, desc);
                }
            });

            // The id is passed on even when negative; a negative id means the request was not
            // issued, and it is reported as a failure with no description.
            this.callBack.onRequestSubmitted(this.requestId);

            if (this.requestId < 0)
            {
                this.callBack.onReplyResult(false, false, true, false, null);
            }
        }
    }

    /**
     * Accepted style: disabled, transparent background and grey text. bindApplicant undoes it for
     * applicants not yet accepted.
     */
    private void showAccepted()
    {
        this.acceptButton.setEnabled(false);
        this.acceptButton.setText("已接受");
        this.acceptButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        this.acceptButton.setTextColor(0xff8e8e93);
    }

    /**
     * A null applicant is ignored and the row keeps its earlier content. showDel switches to edit
     * mode: the accept button is disabled and the delete box is shown, disabled for applicants
     * already accepted and blank for the others.
     */
    public void bindApplicant(Boolean showDel, GroupApplicant applicant)
    {
        if (applicant == null)
        {
            return;
        }

        this.applicant = applicant;

        if (showDel)
        {
            this.acceptButton.setEnabled(false);

            deleteView.setVisibility(View.VISIBLE);
            if (applicant.mIsAccepted)
            {
                deleteView.setEnabled(false);
                deleteImage.setImageResource(R.drawable.rect_select_list_disable);
            }
            else
            {
                deleteView.setEnabled(true);
                deleteImage.setImageResource(R.drawable.rect_select_list_blank);
            }
        }
        else
        {
            this.acceptButton.setEnabled(true);

            deleteView.setVisibility(View.GONE);
        }

        if (this.portraitView != null)
        {
            DownloadImage.loadCircleAvatar(applicant.mApplicantImgUrl, this.portraitView);
        }

        if (this.nameView != null)
        {
            if (!TextUtils.isEmpty(applicant.mApplicantName))
            {
                this.nameView.setText(applicant.mApplicantName);
            }
            else
            {
                this.nameView.setText("");
            }
        }

        if (this.remarkView != null)
        {
            // The literal text "null" is treated as a missing message. The fallback is built from
            // the name view's text, so the name must be set first; an empty name leaves only the
            // fixed prefix.
            if (TextUtils.isEmpty(applicant.mApplyMsg) || applicant.mApplyMsg.equals("null"))
            {
                this.remarkView.setText("我是群聊里的"+this.nameView.getText().toString());
            }
            else
            {
                this.remarkView.setText(applicant.mApplyMsg);
            }
        }

        // This runs after the showDel branch, so an accepted applicant always ends with a disabled
        // button. Restoring the defaults changes only the look and keeps the enabled state chosen
        // above.
        if (applicant.mIsAccepted)
        {
            showAccepted();
        }
        else
        {
            this.acceptButton.setText(this.acceptDefaultText);
            this.acceptButton.setTextColor(this.acceptDefaultTextColor);
            this.acceptButton.setBackgroundDrawable(this.acceptDefaultBackground != null ? this.acceptDefaultBackground.newDrawable() : null);
        }
    }

    /**
     * onSelectionChanged follows each delete toggle; the other three methods follow the request
     * order described for replyJoinGroup.
     */
    public interface AcceptUnconfirmedMemberCallBack
    {
        public void onSelectionChanged();
        public void onRequestStart();
        public void onRequestSubmitted(int requestId);
        public void onReplyResult(Boolean accept, Boolean retry, Boolean fail, Boolean wait, String s);
    }
}
