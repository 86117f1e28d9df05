/*
 * A confirmation dialog for unfollowing that slides in at the bottom of the screen, full width,
 * with OK and cancel buttons. The caller sets the title text and a DeleteCheckListener. OK
 * dismisses the dialog and then notifies that listener, while cancel only dismisses.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.R;

public class FriendMainPageUnFollowDialog extends TPDialog {

    private DeleteCheckListener mDeleteCheckListener;
    private Button mDelOK;
    private Button mDelCancel;
    private TextView mTv;

    public FriendMainPageUnFollowDialog(Context context) {
        super(context, R.style.popDelCommentDialogTheme);
        setContentView(R.layout.social_mainpage_unfollow_dialog);
        mTv = (TextView) findViewById(R.id.title_tv);

        this.getWindow().setWindowAnimations(R.style.shareMenuShow);
        // The attributes are adjusted in place and then pushed back through
        // onWindowAttributesChanged so the bottom, full-width layout takes effect.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        if (params != null) {
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(params);
        }

        mDelOK = (Button) findViewById(R.id.delete_OK);
        if(mDelOK != null){
            mDelOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until setDeleteCheckListener has been called, OK does nothing, not even
                    // dismiss the dialog.
                    if(mDeleteCheckListener != null){
                        dismiss();
                        mDeleteCheckListener.onDeleteConfirmed();
                    }
                }
            });
        }
        mDelCancel = (Button) findViewById(R.id.delete_cancel);
        if(mDelCancel != null){
            mDelCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setDeleteCheckListener(DeleteCheckListener listener){
        mDeleteCheckListener = listener;
    }

    /**
     * Sets the text of the title_tv view found in the constructor.
     */
    public void setTitleTv(String str) {
        mTv.setText(str);
    }

    public interface DeleteCheckListener{
        void onDeleteConfirmed();
    }

}
