/*
 * Routes each launch to one of four outcomes. A duplicate launcher start closes at once. A safe
 * start opens SafeModelActivity. An app that already has consent goes to CSplashActivity.
 * Otherwise the privacy guide is shown. The guide's two texts carry clickable policy titles that
 * open PrivacyGuideBrowserActivity, and two ClickableSpan fields are shared by both texts.
 * Accepting records consent and hands the process id to PrivacyFakeActivity, while refusing opens
 * a confirmation dialog. A static timestamp, shared across instances, debounces browser launches.
 */
package com.tencent.portfolio.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.apm.QQStockAPMLibrarySDK;
import com.tencent.portfolio.appinit.BuglyManager;
import com.tencent.portfolio.appinit.hook.PrivacyHookMessageManager;
import com.tencent.portfolio.safemodel.SafeModelActivity;
import com.tencent.portfolio.safemodel.TinkerPatchStatus;

import java.lang.reflect.Field;

public class PrivacyGuideActivity extends Activity {
    /**
     * Static, so the debounce holds across instances. Starting at -1 makes the first click always
     * pass, because currentClickTime minus -1 is far above 1000.
     */
    private static long lastClickTime = -1;
    /**
     * Built lazily by showRejectDialog on the first refusal and reused after that.
     */
    AlertDialog rejectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance started with MAIN plus LAUNCHER means the icon was tapped while a
        // task already exists. Finishing here leaves that task in front instead of running the
        // launch flow a second time.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Applied before any branching, so the forwarding paths also get the fullscreen window.
        setImmersiveWindow();
        if (LauncherConfig.mSafeStart) {
            // The patch state is touched only when the listener exists and reports PATCH_FAILED.
            // It is then set to PATCHING, automatic patch download is turned off, and an upgrade
            // check is triggered.
            if (BuglyManager.INSTANCE.mTinkerStatusListener != null && BuglyManager.INSTANCE.mTinkerStatusListener.status == TinkerPatchStatus.PATCH_FAILED) {
                BuglyManager.INSTANCE.mTinkerStatusListener.status = TinkerPatchStatus.PATCHING;
                Beta.canAutoDownloadPatch = false;
                Beta.checkUpgrade();
            }
            // setSafeModel is called with 0 on the safe-start path and on the consent-display
            // path, but not when consent is already granted.
            LauncherConfig.setSafeModel(PrivacyGuideActivity.this, 0);
            TPActivityHelper.showActivity(this, SafeModelActivity.class, null, 110, 110);
            // Each forward follows the same pattern: start the next activity, then quietly close
            // this one.
            TPActivityHelper.delaySilentQuitActivity(this, 50);
        } else {
            if (LauncherConfig.mGranted) {
                TPActivityHelper.showActivity(this, CSplashActivity.class, null, 110, 110);
                TPActivityHelper.delaySilentQuitActivity(this, 50);
            } else {
                LauncherConfig.setSafeModel(PrivacyGuideActivity.this, 0);
                // The density is set before setContentView so the guide layout inflates with it.
                TPApkUtil.setDensity(this.getApplication(), this.getResources());
                setContentView(R.layout.privacy_guide_layout);

                // These setup calls look up views, so they must follow setContentView.
                setupScrollListener();
                setupIntroduceText();
                setupMoreText();

                TextView rejectTV = findViewById(R.id.btn_refuse);
                TextView acceptTV = findViewById(R.id.btn_accept);
                rejectTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRejectDialog();
                    }
                });
                acceptTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setShouquan runs before the next activity starts, so the consent is
                        // recorded even if this activity is closed right after. The current pid
                        // travels under the "pid" key.
                        LauncherConfig.setShouquan(PrivacyGuideActivity.this);
                        Bundle bundle = new Bundle();
                        bundle.putInt("pid", android.os.Process.myPid());
                        TPActivityHelper.showActivity(PrivacyGuideActivity.this,
                                PrivacyFakeActivity.class,
                                bundle, 110, 110);
                        TPActivityHelper.delaySilentQuitActivity(PrivacyGuideActivity.this,
                                50);
                    }
                });

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is reapplied on every resume, not only at creation, and it also runs on the
        // forwarding paths where no layout was set.
        TPApkUtil.setDensity(this.getApplication(), this.getResources());
    }

    // 滚动区域监听
    private void setupScrollListener()
    {
        final ScrollView scrollView = findViewById(R.id.scrollview_root);
        // The listener is never removed, so the scrollbar state is recomputed after every layout
        // pass, including size changes.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int scrollViewHeight = scrollView.getMeasuredHeight();
                View firstTextView = scrollView.getChildAt(0);
                if(firstTextView !=null)
                {
                    int firstTextViewHeight = firstTextView.getHeight();
                    // Scrolling is true only when the child is taller than the viewport. For
                    // example, a 800 px view with a 1200 px child gives -400 < 0, so the scrollbar
                    // is enabled and fading is turned off. Equal heights give false.
                    boolean scrolling = ((scrollViewHeight - firstTextViewHeight) < 0);
                    scrollView.setVerticalScrollBarEnabled(scrolling);
                    scrollView.setScrollbarFadingEnabled(!scrolling);
                    if(scrolling)
                    {
                        // 300*10*60 = 180000 ms, which is a three-minute fade duration.
                        scrollView.setScrollBarFadeDuration(300*10*60);
                    }
                }
            }
        });
    }

    // 设置欢迎描述
    private void setupIntroduceText()
    {
        String content = getResources().getString(R.string.privacy_guide_introduce_2);
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // This is the same #CBAF7B that the ClickableSpans paint in updateDrawState, so the title
        // text looks the same whichever span decides the color.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#CBAF7B"));
        String clickText = "《隐私政策》";
        int privacyPolicySpanStart = content.indexOf(clickText);
        // The titles are the short ones setupMoreText links too; they must appear verbatim in
        // R.string.privacy_guide_introduce_2, or indexOf yields -1 and setSpan throws.
        style.setSpan(colorSpan, privacyPolicySpanStart, privacyPolicySpanStart+clickText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same span instance is attached here and in setupMoreText. Its onClick therefore
        // behaves identically in both TextViews.
        style.setSpan(privacyPolicySpan, privacyPolicySpanStart, privacyPolicySpanStart+clickText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // clickText is reused, so the second lookup searches for the agreement title in the same
        // content.
        clickText = "《软件许可协议》";
        int agreementSpanStart = content.indexOf(clickText);
        style.setSpan(colorSpan, agreementSpanStart, agreementSpanStart+clickText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(agreementSpan, agreementSpanStart, agreementSpanStart+clickText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final TextView privacyIntroduce = findViewById(R.id.privacy_guide_introduce_2_tv);
        privacyIntroduce.setText(style);
        // 设置 TextView 可点击
        privacyIntroduce.setMovementMethod(LinkMovementMethod.getInstance());
        // 按下时去除高亮背景
        privacyIntroduce.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The highlight is cleared on ACTION_DOWN, before LinkMovementMethod draws its
                // press selection. Returning false passes the event on, so the span click still
                // fires.
                if(event!=null && event.getAction()==MotionEvent.ACTION_DOWN)
                {
                    TextView widget = (TextView) v;
                    widget.setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
                return false;
            }
        });
    }

    // 设置其他描述
    private void setupMoreText()
    {
        // This mirrors setupIntroduceText for privacy_more_tv. R.string.privacy_guide_more must
        // contain both titles verbatim as well, or setSpan receives a start of -1.
        String content = getResources().getString(R.string.privacy_guide_more);
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#CBAF7B"));
        String clickText = "《隐私政策》";
        int privacyPolicySpanStart = content.indexOf(clickText);
        style.setSpan(colorSpan, privacyPolicySpanStart, privacyPolicySpanStart + clickText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(privacyPolicySpan, privacyPolicySpanStart, privacyPolicySpanStart + clickText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickText = "《软件许可协议》";
        int agreementSpanStart = content.indexOf(clickText);
        style.setSpan(colorSpan, agreementSpanStart, agreementSpanStart + clickText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(agreementSpan, agreementSpanStart, agreementSpanStart + clickText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final TextView privacyIntroduce = findViewById(R.id.privacy_more_tv);
        privacyIntroduce.setText(style);
        // 设置 TextView 可点击
        privacyIntroduce.setMovementMethod(LinkMovementMethod.getInstance());
        // 按下时去除高亮背景
        privacyIntroduce.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event!=null && event.getAction()==MotionEvent.ACTION_DOWN)
                {
                    TextView widget = (TextView) v;
                    widget.setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
                return false;
            }
        });
    }

    /**
     * This is a field initializer, so it exists before onCreate calls the setup methods that
     * attach it.
     */
    ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // The cast assumes the span is only attached to TextViews, which holds for both setup
            // methods.
            TextView tv = (TextView)widget;
            tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
            openBrowser("软件许可协议", "http://finance.example/products/portfolio/copyright.htm");
        }
        @Override
        public void updateDrawState(TextPaint ds)
        {
            super.updateDrawState(ds);
            // This overrides the default link look, so the text uses #CBAF7B with no underline and
            // no shadow.
            ds.setColor(Color.parseColor("#CBAF7B"));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    };

    ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            TextView tv = (TextView)widget;
            tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
            // The browser title passed here differs from the bracketed span text that setup
            // searches for.
            openBrowser("隐私政策", "http://finance.example/products/portfolio/privacy.htm");
        }
        @Override
        public void updateDrawState(TextPaint ds)
        {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#CBAF7B"));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    };

    private void openBrowser(String title, String link) {
        // A call within 1000 ms of the last accepted one is dropped, and lastClickTime stays
        // unchanged. Example: accepted at 5000, a call at 5600 gives 600 and is ignored, then a
        // call at 6100 gives 1100 and passes. If the clock moved backwards (current <= last), the
        // first test fails and the click passes.
        long currentClickTime= System.currentTimeMillis();
        if (currentClickTime > lastClickTime && (currentClickTime
                - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = currentClickTime;

        // The title and link travel under the keys "title" and "url".
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", link);

        TPActivityHelper.showActivity(PrivacyGuideActivity.this, PrivacyGuideBrowserActivity.class,
                bundle, 102, 110);
    }

    private void showRejectDialog() {
        // The dialog cannot be cancelled by back or by an outside touch, so the user has to pick
        // one of the two buttons.
        if(rejectDialog==null){
            rejectDialog= new AlertDialog.Builder(this,R.style.privacyAlertDialogStyle).create();
            rejectDialog.setCanceledOnTouchOutside(false);
            rejectDialog.setCancelable(false);
        }
        // A fresh view is inflated and its listeners are rebound on every call, while the dialog
        // object itself is reused.
        View view= LayoutInflater.from(this).inflate(R.layout.portfolio_privacy_agreement_reject_dialog,null);

        view.findViewById(R.id.portfolio_privacy_dialog_quit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting dismisses the dialog and schedules this activity's close. Only if the
                // APM SDK is enabled does it also stop the SDK and unregister the privacy hook
                // receiver.
                rejectDialog.dismiss();
                TPActivityHelper.delaySilentQuitActivity(PrivacyGuideActivity.this, 50);
                if(QQStockAPMLibrarySDK.isEnabled()){
                    QQStockAPMLibrarySDK.stop();
                    PrivacyHookMessageManager.unregisterReceiver();
                }
            }
        });
        view.findViewById(R.id.portfolio_privacy_dialog_review_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectDialog.dismiss();
            }
        });
        // The custom view is set after show() because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        rejectDialog.show();
        // With no window, the dialog stays up without the custom buttons.
        if (rejectDialog.getWindow()==null){
            return;
        }
        rejectDialog.getWindow().setContentView(view);
    }

    private void setImmersiveWindow(){
        try {//全屏布局
            // Hides the status bar and lets the layout extend under it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0及以上允许内容延伸到刘海区域
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The cutout mode is written by reflection, and any failure is caught below,
                // leaving the window attributes as they were.
                Field field = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
                field.setAccessible(true);
                int value = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                field.set(lp, value);
                getWindow().setAttributes(lp);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }
}
