package com.tencent.portfolio.social.ui.community;

import android.view.View;
import android.widget.PopupWindow;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;

/**
 * The community publish screen that PublishCommunitySubjectView is the root of, with what the view
 * uses of it: the expression panel, the toolbar above the keyboard and the back key.
 */
public class PublishCommunitySubjectActivity extends TPBaseFragmentActivity {

    /** The expression panel; while it shows, the toolbar stays above it. */
    PopupWindow expressionPanel;

    /** The toolbar shown above the keyboard or the expression panel. */
    View toolbarLayout;

    /**
     * Back, taken by the view before the input method: closes the open expression panel, else the
     * screen.
     */
    void onBackKeyUp() {
        if (expressionPanel != null && expressionPanel.isShowing()) {
            expressionPanel.dismiss();
        } else {
            TPActivityHelper.closeActivity(this);
        }
    }
}
