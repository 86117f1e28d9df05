/*
 * A dialog offers two actions on the letter session with one user: toggle its block state, or
 * delete the session. The status passed at construction picks both the label of the first action
 * and whether that action sends a block or an unblock request. Each action sends its request
 * through SocialRequestCallCenter and then closes the dialog at once. On success the callback
 * updates the session in LetterManager and then tells the delegate. On failure it shows a network
 * error toast using the context kept from construction.
 */
package com.tencent.portfolio.social.ui.letter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.social.LetterManager;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.listener.IBlockOrUnblockLetterUser;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;

public class SocialLetterListDialog extends Dialog implements View.OnClickListener {
    private TextView mIgnoreView;
    private TextView mDelView;
    private Context mContext;
    private SocialUserData mWithUser;
    /**
     * Zero selects the block label and a block request. Any other value selects the unblock label
     * and an unblock request.
     */
    private int mMessageStatus;
    /**
     * There is one progress dialog per direction. Both are built in onCreate, so the null checks
     * in onClick and the callbacks cover the time before the dialog is first shown.
     */
    private CustomProgressDialog mHoldingDialog, mHoldingDialog1;
    private IMyLetterListDialog iMyLetterListDialogDelegate;

    /**
     * Each method is called only after the server reports success, and only after LetterManager
     * has been updated. A failed request never reaches the delegate.
     */
    public interface IMyLetterListDialog {
        void onBlockedComplete();
        void onUnblockComplete();
        void onDelSessionComplete();
    }


    public SocialLetterListDialog(Context context, SocialUserData withUser, int status, IMyLetterListDialog dialogDelegate) {
        super(context, R.style.letter_block_dialog);
        mContext = context;
        mWithUser = withUser;
        mMessageStatus = status;
        iMyLetterListDialogDelegate = dialogDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_letter_list_dialog);

        mIgnoreView = (TextView) findViewById(R.id.socail_letter_list_dialog_ignore);
        mDelView = (TextView) findViewById(R.id.socail_letter_list_dialog_del);

        // Only exactly 0 counts as unblocked here, which keeps the label in step with the branch
        // taken in onClick.
        if(mMessageStatus == 0) {
            mIgnoreView.setText("屏蔽");
        }else {
            mIgnoreView.setText("解除屏蔽");
        }

        mIgnoreView.setOnClickListener(this);
        mDelView.setOnClickListener(this);

        // The progress dialogs are built on mContext rather than on this dialog. They have to stay
        // visible after onClick dismisses this dialog, which happens before the request returns.
        mHoldingDialog = CustomProgressDialog.createDialog(mContext, "屏蔽处理中...");
        mHoldingDialog.setResponseKey(false);
        mHoldingDialog1 = CustomProgressDialog.createDialog(mContext, "解除屏蔽处理中...");
        mHoldingDialog1.setResponseKey(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.socail_letter_list_dialog_ignore:
                if(mMessageStatus == 0) {
                    if(mHoldingDialog != null)
                        mHoldingDialog.show();
                    // Passing true requests a block, and the unblock branch below passes false
                    // with the same user.
                    SocialRequestCallCenter.Shared.reqBlockOrUnblockLetterUser(true, mWithUser, new IBlockOrUnblockLetterUser() {
                        @Override
                        public int requestBlockOrUnblockComplete(int request) {
                            if(mHoldingDialog != null)
                                mHoldingDialog.dismiss();
                            // Local session state changes only on success, so after a failed
                            // request LetterManager is left as it was.
                            LetterManager.INSTANCE.blockSession(mWithUser.mUserID);
                            if(iMyLetterListDialogDelegate != null) {
                                iMyLetterListDialogDelegate.onBlockedComplete();
                            }
                            return 0;
                        }

                        @Override
                        public int requestBlockOrUnblockFailed(int request, int error, boolean isMet) {
                            if(mHoldingDialog != null)
                                mHoldingDialog.dismiss();
                            TPToast.shortTimeShow(mContext, mContext.getResources().getString(R.string.social_error_network));
                            return 0;
                        }
                    });
                } else {
                    if(mHoldingDialog1 != null)
                        mHoldingDialog1.show();
                    SocialRequestCallCenter.Shared.reqBlockOrUnblockLetterUser(false, mWithUser, new IBlockOrUnblockLetterUser() {
                        @Override
                        public int requestBlockOrUnblockComplete(int request) {
                            // The unblock path updates LetterManager before closing its progress
                            // dialog, while the block path does the reverse. Both update before
                            // notifying the delegate.
                            LetterManager.INSTANCE.unblockSession(mWithUser.mUserID);
                            if(mHoldingDialog1 != null)
                                mHoldingDialog1.dismiss();
                            if(iMyLetterListDialogDelegate != null) {
                                iMyLetterListDialogDelegate.onUnblockComplete();
                            }
                            return 0;
                        }

                        @Override
                        public int requestBlockOrUnblockFailed(int request, int error, boolean isMet) {
                            if(mHoldingDialog1 != null)
                                mHoldingDialog1.dismiss();
                            TPToast.shortTimeShow(mContext, mContext.getResources().getString(R.string.social_error_network));
                            return 0;
                        }
                    });
                }
                // The dialog closes as soon as the request is sent, without waiting for a result.
                // The callbacks still run later and use the fields captured here.
                dismiss();
                break;
            case R.id.socail_letter_list_dialog_del:
                // The delete path shows no progress dialog and reuses the block callback type for
                // its success and failure signals.
                SocialRequestCallCenter.Shared.reqDelUserSession(mWithUser, new IBlockOrUnblockLetterUser() {
                    @Override
                    public int requestBlockOrUnblockComplete(int request) {
                        LetterManager.INSTANCE.deleteSession(mWithUser.mUserID);
                        if(iMyLetterListDialogDelegate != null)
                            iMyLetterListDialogDelegate.onDelSessionComplete();
                        return 0;
                    }

                    @Override
                    public int requestBlockOrUnblockFailed(int request, int error, boolean isMet) {
                        TPToast.shortTimeShow(mContext, mContext.getResources().getString(R.string.social_error_network));
                        return 0;
                    }
                });
                dismiss();
                break;
            default:
                break;
        }
    }
}
