package com.tencent.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;


import com.tencent.portfolio.appinit.DelegateApplicationLike;
import com.tencent.portfolio.appinit.ProcessLaunchModel;
import com.tencent.portfolio.appinit.QQStockTinkerApplication;
import com.tencent.portfolio.splash.PrivacyFakeActivity;
import com.tencent.portfolio.splash.PrivacyGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start with its real application chain (QQStockTinkerApplication, the Tinker stand-in,
 * DelegateApplicationLike): the privacy consent gate on a fresh install, its accept and its refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QQStockTinkerApplication.class)
public class AppStartTest {

    /** The preferences file and key in which LauncherConfig keeps the user's consent. */
    private static final String CONSENT = "user_has_approve_user_agreement";

    @Test
    public void freshInstallShowsTheConsentGate() {
        assertEquals(ProcessLaunchModel.GRANT, DelegateApplicationLike.getProcessLaunchModel());
        PrivacyGuideActivity guide = Robolectric.buildActivity(PrivacyGuideActivity.class, launcherIntent()).setup().get();

        assertFalse(guide.isFinishing());
        assertNotNull(guide.findViewById(R.id.btn_accept));
        assertNotNull(guide.findViewById(R.id.btn_refuse));
        TextView introduce = guide.findViewById(R.id.privacy_guide_introduce_2_tv);
        assertEquals(guide.getString(R.string.privacy_guide_introduce_2), introduce.getText().toString());
        // the privacy policy and the licence agreement titles are links
        assertEquals(2, links(introduce).length);
        TextView more = guide.findViewById(R.id.privacy_more_tv);
        assertEquals(2, links(more).length);
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void acceptingStoresConsentAndHandsOverToTheFreshProcess() {
        PrivacyGuideActivity guide = Robolectric.buildActivity(PrivacyGuideActivity.class, launcherIntent()).setup().get();

        guide.findViewById(R.id.btn_accept).performClick();

        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(CONSENT, Context.MODE_PRIVATE).getBoolean(CONSENT, false));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(PrivacyFakeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(android.os.Process.myPid(), next.getIntExtra("pid", -1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void refusingAndQuittingLeavesConsentUnset() {
        PrivacyGuideActivity guide = Robolectric.buildActivity(PrivacyGuideActivity.class, launcherIntent()).setup().get();

        guide.findViewById(R.id.btn_refuse).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        assertTrue(reject.isShowing());
        reject.findViewById(R.id.portfolio_privacy_dialog_quit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(CONSENT, Context.MODE_PRIVATE).getBoolean(CONSENT, false));
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static ClickableSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }
}
