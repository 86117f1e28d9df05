package com.tencent.portfolio.router.handle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The "关闭前，请留步" guide that the push settings screens show when news push is switched off
 * (showRecom true): the user picks core-only news and taps agree, and the screen is told of the
 * agreement, not of a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class PushOpenGuideSubCoreDialogTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    @Test
    public void agreeOnTheSettingsGuideReportsAgreeNotCancel() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PushOpenGuideSubCoreDialog dialog = new PushOpenGuideSubCoreDialog(screen, "关闭前，请留步", "Hi，关闭该推送可能会错过重要投资消息。若感觉打扰，您可只看核心消息哦！", true);
        final List<String> told = new ArrayList<>();
        dialog.setAuthorListener(new PushOpenGuideSubCoreDialog.AuthorListener() {
            @Override
            public void onCancel() {
                told.add("cancel");
            }

            @Override
            public void onAgree() {
                told.add("agree");
            }
        });
        dialog.show();

        dialog.findViewById(R.id.news_push_guide_subcore_layout).performClick();
        dialog.findViewById(R.id.author_dialog_agree_btn).performClick();

        assertEquals("[agree]", told.toString());
    }
}
