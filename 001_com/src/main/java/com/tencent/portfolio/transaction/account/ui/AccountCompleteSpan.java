/*
 * A clickable link span for the completion screen's status tip. A tap opens
 * AccountStateListActivity and then closes the hosting activity. The link is drawn in a fixed blue
 * on the skin background colour, with no underline.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class AccountCompleteSpan extends ClickableSpan {
    private final String mAppealText;

    public AccountCompleteSpan(String appealText) {
        super();
        this.mAppealText = appealText;
    }
    @Override
    public void onClick(View arg0) {
        AppMethodBeat.i(6312);

        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException.
        Activity activity = ((Activity)arg0.getContext());
        // The state list screen is shown before the current activity is closed.
        TPActivityHelper.showActivity(activity, AccountStateListActivity.class, null, 102, 110);
        TPActivityHelper.closeActivity(activity, 0, 0);
        AppMethodBeat.o(6312);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        AppMethodBeat.i(6313);
        // super applies the default link colour and underline, and the lines below then override
        // both.
        super.updateDrawState(ds);
        // 去掉下划线
        ds.setUnderlineText(false);
        ds.bgColor = SkinResourcesUtils.a(R.color.account_main_background_color);
        // 0xFF306EB5 is ARGB with alpha FF, so the text colour is fully opaque.
        ds.setColor(0xFF306EB5);
        AppMethodBeat.o(6313);
    }
}
