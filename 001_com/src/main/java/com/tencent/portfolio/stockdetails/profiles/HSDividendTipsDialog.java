/*
 * Shows a dividend tips dialog whose title, message and message gravity can be set before or after
 * its layout exists. Once onCreate has inflated the TextViews, setters write straight to them;
 * before that, the values wait in fields that onCreate applies. The operation button only forwards
 * clicks to an optional ICloseGuardListener.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.OrientationDetectDialog;

public class HSDividendTipsDialog extends OrientationDetectDialog {
    private Context mContext;
    private TextView mTvMsg;
    private TextView mTvTitle;
    /**
     * Pending title and message, used only while the TextViews do not exist yet; once they do,
     * setMsg bypasses these fields.
     */
    private String mStrMsg;
    private String mStrTitle;
    /**
     * NO_GRAVITY means no gravity was requested, so the layout's own gravity is left alone.
     */
    private int mMsgGravity = Gravity.NO_GRAVITY;

    private com.tencent.portfolio.stockdetails.profiles.HSDividendTipsDialog.ICloseGuardListener closeGuardListener;

    public HSDividendTipsDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public HSDividendTipsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public HSDividendTipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built here, not in the constructor, so setters called between construction
        // and show take the stored-value path.
        loadFundTipsDialogUI();
    }

    private void loadFundTipsDialogUI() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.
                inflate(R.layout.stockdetails_hs_profile_dividend_tips_dialog_layout, null);
        setContentView(view);
        TextView mOpeTv = (TextView) view.findViewById(R.id.hs_dividend_tab_tips_dialog_operation);
        mOpeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeGuardListener != null) {
                    closeGuardListener.onConfirm();
                }
            }
        });
        mTvMsg = (TextView) view.findViewById(R.id.dividend_tips_content);
        mTvTitle = (TextView) view.findViewById(R.id.dividend_tips_title);
        // Empty pending strings are skipped, so setMsg("", msg) before creation keeps the layout's
        // default title while still setting the message.
        if (!TextUtils.isEmpty(mStrMsg) && mTvMsg != null) {
            mTvMsg.setText(mStrMsg);
        }
        if (!TextUtils.isEmpty(mStrTitle) && mTvTitle != null) {
            mTvTitle.setText(mStrTitle);
        }
        if (mMsgGravity != Gravity.NO_GRAVITY) {
            mTvMsg.setGravity(mMsgGravity);
        }
    }

    public void setMsg(String title, String msg) {
        // Each value takes one path, not both: after creation the fields are not updated, so they
        // keep whatever was stored before.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        } else {
            mStrTitle = title;
        }
        if (mTvMsg != null) {
            mTvMsg.setText(msg);
        } else {
            mStrMsg = msg;
        }

    }

    public void setMsgGravity(int gravity) {
        // Example: setMsgGravity(Gravity.CENTER) before show stores the value, and onCreate
        // applies it after inflation.
        if (mTvMsg != null) {
            mTvMsg.setGravity(gravity);
        } else {
            mMsgGravity = gravity;
        }
    }

    public interface ICloseGuardListener {
        void onConfirm();
    }

    public void setCloseGuardListener(com.tencent.portfolio.stockdetails.profiles.HSDividendTipsDialog.ICloseGuardListener closeGuardListener) {
        this.closeGuardListener = closeGuardListener;
    }


}
