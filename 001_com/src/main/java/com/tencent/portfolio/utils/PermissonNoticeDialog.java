/*
 * Shows a notice dialog with a title and body text in a full-screen, top-gravity window. The
 * constructor inflates the layout, binds the two strings to their text views, then resizes the
 * window. The container's background is removed before first layout and restored in a posted
 * runnable, after which the container's measured size is pinned into its layout params.
 */
package com.tencent.portfolio.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.tpfoundation.R;

public class PermissonNoticeDialog extends TPDialog {

    private Context mContext;
    private String mTitleStr;
    private String mContentStr;
    private DesignSpecificationTextView mTitleView;
    private DesignSpecificationTextView mConcentView;
    private RelativeLayout mContainerView;


    public PermissonNoticeDialog(Context context, String title, String content) {
        super(context, R.style.permissonNoticeDialogTheme);
        mContext = context;
        setContentView(R.layout.permisson_notice_dialog);
        mTitleStr = title;
        mContentStr = content;
        initView();
        // The window is sized only after setContentView and the view binding; if the attributes
        // are null, the theme's size and gravity stand.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Hands the edited params back to the dialog so the window picks up the new gravity
            // and size.
            onWindowAttributesChanged(layoutParams);
        }
    }

    private void initView() {
        mTitleView = findViewById(R.id.notice_title);
        mConcentView = findViewById(R.id.notice_content);
        mContainerView = findViewById(R.id.content_container);
        updateViewContent();
    }

    private void updateViewContent() {
        mTitleView.setText(mTitleStr);
        mConcentView.setText(mContentStr);
        // The container is first laid out without its background, so its size comes from its
        // children alone; the drawable is kept for the runnable.
        final Drawable drawable = mContainerView.getBackground();
        mContainerView.setBackground(null);
        // post runs after the pending layout pass, so getHeight and getWidth return the
        // background-free size. For example, a container measured at 600x200 stays 600x200 even if
        // the restored background has a larger minimum size.
        mContainerView.post(new Runnable() {
            @Override
            public void run() {
                final int height = mContainerView.getHeight();
                final int width = mContainerView.getWidth();
                mContainerView.setBackground(drawable);
                //在高度或者宽度wrap_content的时候，设置背景会影响布局。这里设置一下原本的高度和宽度
                ViewGroup.LayoutParams lp = mContainerView.getLayoutParams();
                lp.height = height;
                lp.width = width;
                mContainerView.setLayoutParams(lp);
            }
        });
    }

}
