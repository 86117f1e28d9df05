/*
 * Shows a long article in a web view fragment and reads the article ID from a serialized Subject
 * in the launching intent. onCreate and onNewIntent run the same sequence: bindPortfolioService
 * reads the intent, showProgressDialog wires the navigation and bottom bar views, and
 * loadArticleFragment installs a fresh fragment. Font size and sharing are handed to the main
 * process through sendCommandToMain with numeric commands, and replies come back through
 * overridden callbacks such as onChangeTextSizeResult. The fragment is held twice, as
 * webViewFragment for reloads and login results and as childFragmentNotifier for logo data and
 * font size changes. When the activity is destroyed, the time on screen is reported against the
 * current article ID.
 */
package com.tencent.portfolio.social.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.ui.LongTextDetailWebViewFragment;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.newscomment.LongArticleCommentActivity;
import com.tencent.portfolio.webview.CrossProcessAcitivty;

import org.json.JSONException;
import org.json.JSONObject;

public class LongTextDetailActivity extends CrossProcessAcitivty implements WhereToShareDialog.WhereToShareListener {
    public static final String SUBJECT = "subject";
    /**
     * Shared by setShare, which fills the URL, title and summary, and onWhereToShare, which
     * completes it and sends it to the main process; one instance serves every share, so a field
     * keeps its value until it is overwritten.
     */
    ShareParams shareParams = new ShareParams();
    /**
     * Chosen in bindPortfolioService and passed to the fragment, the comment screen, the share
     * extension data and the reports; each report is skipped while it is null.
     */
    private String articleId = null;
    private Subject subject = null;
    private LongTextDetailWebViewFragment webViewFragment = null;
    private RelativeLayout containerLayout = null;
    private ImageView fontSizeButton = null;
    private View menuButton = null;
    private View collectButton = null;
    private View commentButton = null;
    private View bottomBar = null;
    private ImageView commentDotImage = null;
    private TextView titleView = null;
    private TPTips waitingTips = null;
    private ImageView loadingTipsImage = null;
    private IChildFragmentNotifyActivity childFragmentNotifier = null;
    private WhereToShareDialog shareDialog = null;
    /**
     * Request handle cancelled in onDestroy and, for launcher starts, in exitPage; -1 is its
     * initial value.
     */
    private int requestId = -1;
    /**
     * Decides in exitPage whether closing simply cancels the request or first opens
     * QQStockActivity.
     */
    private boolean startFromLauncher = true;
    private boolean bossReportEnabled = false;
    /**
     * Set only in onCreate, so after onNewIntent the reported duration still counts from the first
     * article shown by this instance.
     */
    private long startTime;

    public void closeActivity() {
        TPActivityHelper.closeActivity(this);
    }

    protected @Override void onCreate(Bundle savedInstanceState) {
        QLog.de("lx", "LongTextDetailActivity_onCreate!");
        super.startWorkerThread(savedInstanceState, "LongTextDetailActivity");
        setContentView(R.layout.news2details_activity);
        startTime = System.currentTimeMillis();
        containerLayout = findViewById(R.id.news2details_container);
        // The intent must be read before the fragment is built, because loadArticleFragment passes
        // articleId to it as its argument.
        if (bindPortfolioService()) {
            showProgressDialog();
            loadArticleFragment();
        } else {
            TPActivityHelper.delaySilentQuitActivity(this, 50);
        }
    }

    /**
     * Looks up the navigation and bottom bar views, sets their click listeners and labels, and
     * dismisses the waiting tip; it runs again on every new intent, which replaces the listeners
     * but keeps an existing share dialog.
     */
    private void showProgressDialog() {
        titleView = findViewById(R.id.NavigationBar_News2Page_Title);
        commentDotImage = findViewById(R.id.word_page_comment_dot_new_img);
        collectButton = findViewById(R.id.word_page_collect_button);
        commentButton = findViewById(R.id.word_page_comment_button);
        View cancelView = findViewById(R.id.NavigationBar_News2Page_Cancel);
        if (titleView != null) {
            titleView.setText("文章");
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitPage();
                }
            });
        }
        if (commentButton != null) {
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentDotImage.getVisibility() == View.VISIBLE) {
                        commentDotImage.setVisibility(View.GONE);
                    }
                    // The comment screen gets the current article ID; onActivityResult reloads the
                    // page when that screen returns request code 1 with result 101 and
                    // info_updated set.
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_param_long_article_id", articleId);
                    TPActivityHelper.showActivityForResult(LongTextDetailActivity.this, LongArticleCommentActivity.class, null, bundle,
                            102, 110, 1);
                }
            });
        }
        if (collectButton != null) {
            collectButton.setVisibility(View.GONE);
        }
        menuButton = findViewById(R.id.word_page_menu_button);
        if (menuButton != null) {
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is created lazily and reused; since this activity is its
                    // listener, a chosen channel arrives in onWhereToShare, and onStop dismisses
                    // it.
                    if (shareDialog == null) {
                        shareDialog = new WhereToShareDialog(LongTextDetailActivity.this, 2);
                        shareDialog.setWhereToShareListener(LongTextDetailActivity.this);
                        shareDialog.setCanceledOnTouchOutside(true);
                    }
                    shareDialog.show();
                }
            });
        }
        TextView menuTextView = findViewById(R.id.word_page_menu_txt);
        if(menuTextView != null){
            menuTextView.setText("分享文章");
        }
        fontSizeButton = findViewById(R.id.NavigationBar_News2Page_FontSize);
        if (fontSizeButton != null) {
            fontSizeButton.setEnabled(false);
            fontSizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("checkstate", false);
                    // Command 7 with checkstate false asks the main process to toggle the font
                    // size; the answer arrives in onChangeTextSizeResult.
                    sendCommandToMain(7, bundle);
                }
            });
        }
        bottomBar = findViewById(R.id.word_page_bottom_bar);

        waitingTips = new TPTips(LongTextDetailActivity.this, R.layout.common_simple_waiting_tips);
        loadingTipsImage = findViewById(R.id.common_loading_tips);

        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        if (loadingTipsImage != null) {
            loadingTipsImage.setVisibility(View.GONE);
        }
        setWaitingTipsGone();
    }

    @Override protected void onNewIntent(Intent intent) {
        QLog.de("lx", "LongTextDetailActivity_onNewIntent!");
        super.onNewIntent(intent);
        // The old fragment is removed only when it is attached; a new one is always created in
        // loadArticleFragment afterwards.
        if (webViewFragment != null && webViewFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(webViewFragment);
            transaction.commit();
        }
        // Without setIntent, getIntent in bindPortfolioService would still return the old intent
        // and the previous article would be loaded again.
        setIntent(intent);
        if (bindPortfolioService()) {
            showProgressDialog();
            loadArticleFragment();
        } else {
            TPActivityHelper.delaySilentQuitActivity(this, 50);
        }
    }

    private boolean bindPortfolioService() {
        try {
            if (getIntent() != null) {
                Bundle intentBundle = getIntent().getExtras();
                // If the intent has no extras, intentBundle is null and this throws; the catch
                // below only prints it, so subject and articleId keep their earlier values.
                subject = (Subject) intentBundle.getSerializable(SUBJECT);
                if (subject != null) {
                    // 类型为 "12" 的主题使用新闻 ID 作为文章 ID
                    if ("12".equals(subject.mSubjectType)) {
                        articleId = subject.mSubjectNewsID;
                    } else {
                        articleId = subject.mSubjectID;
                    }
                }
                // A missing extra counts as a launcher start.
                startFromLauncher = intentBundle.getBoolean("isStartFromLauncher", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Login results from the main process are forwarded so the web page can react to them.
     */
    @Override protected void onLoginResult(String result) {
        super.onLoginResult(result);
        if (webViewFragment != null) {
            webViewFragment.handleLoginResult(result);
        }
    }

    protected @Override void onStop() {
        super.onStop();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    protected @Override void onDestroy() {
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
        super.onDestroy();
        // Milliseconds on screen, for example a start time of 1000 and a destroy time of 61000
        // report "60000" for the current article.
        long useTime = System.currentTimeMillis() - startTime;
        if (articleId != null) {
            CBossReporter.reportTwoProperties("article_duration", "articleid", articleId, "duration", Long.toString(useTime));
        }
        if (bossReportEnabled) {
            CBossReporter.reserved(0);
        }
        if (containerLayout != null) {
            containerLayout = null;
        }
        if (menuButton != null) {
            menuButton = null;
        }
        if (fontSizeButton != null) {
            fontSizeButton = null;
        }
        if (waitingTips != null) {
            waitingTips = null;
        }
        if (loadingTipsImage != null) {
            loadingTipsImage = null;
        }
        if (commentDotImage != null) {
            commentDotImage = null;
        }
    }

    /**
     * Sends the same command 7 as the font button, but with checkstate true instead of false.
     */
    private void dismissProgressDialog() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("checkstate", true);
        sendCommandToMain(7, bundle);
    }

    /**
     * Builds a new fragment with subject_id set to articleId, registers it as
     * childFragmentNotifier and swaps it in with replace, so only one article fragment stays in
     * the container.
     */
    private void loadArticleFragment() {
        QLog.de("lx", "setDataToLongTextWebView!");
        if (fontSizeButton != null) {
            fontSizeButton.setEnabled(false);
        }
        Bundle bundle = new Bundle();
        webViewFragment = new LongTextDetailWebViewFragment();
        bundle.putString("subject_id", articleId);
        webViewFragment.setArguments(bundle);
        childFragmentNotifier = webViewFragment;
        dismissProgressDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.news2_fragment_container, webViewFragment);
        transaction.commit();
    }

    public void setWaitingTipsGone() {
        if (waitingTips != null) {
            waitingTips.dismiss();
        }
    }

    public void hideShareBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        if (fontSizeButton != null) {
            fontSizeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Splits on an ASCII or full-width colon: "author：title" sets the user name to "author" and
     * the title to "title", and with "a:b:c" only "a" and "b" are used. With fewer than two parts,
     * or no subject, only the URL changes.
     */
    public void setShare(String url, String titleAndName, String abstractContent) {
        shareParams.mUrl = url;
        String[] mutiStr = titleAndName.split("[:：]");
        if (mutiStr.length >= 2 && null != subject) {
            subject.mUserData.mUserName = mutiStr[0];
            subject.mSubjectTitle = mutiStr[1];
            subject.mSubjectNewsAbstract = abstractContent;
            shareParams.mTitle = subject.mUserData.mUserName + ":" + subject.mSubjectTitle;
            shareParams.mSummary = subject.mSubjectNewsAbstract;
        }
    }

    /**
     * Implemented by the article fragment, which loadArticleFragment stores here so the activity
     * can pass font size changes down and ask for the share logo.
     */
    public interface IChildFragmentNotifyActivity {
        void onTextsizeChanged(boolean isBigFont);

        String getLogoPath();

        String getLogoUrl();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page is reloaded only when all three hold and the comment screen reports
        // info_updated as true.
        if (requestCode == 1 && resultCode == 101 && data != null) {
            boolean isCommentInfoUpdata = data.getBooleanExtra("info_updated", false);
            if (isCommentInfoUpdata && (webViewFragment != null)) {
                webViewFragment.reloadPage();
            }
        }
    }

    public @Override boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bProcessed = false;
        // isValidKeyUp must also accept the event, otherwise the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            exitPage();
            bProcessed = true;
        } else {
            bProcessed = super.onKeyUp(keyCode, event);
        }
        return bProcessed;
    }

    /**
     * A launcher start just cancels the pending request; otherwise the main QQStockActivity is
     * opened first, so the user does not leave the app when this page closes.
     */
    private void exitPage() {
        if (startFromLauncher) {
            SocialRequestCallCenter.Shared.cancleRequest(requestId);
        } else {
            TPActivityHelper.showActivity(LongTextDetailActivity.this, QQStockActivity.class, null,
                    102, 101);
        }
        closeActivity();
    }

    @Override public void onWhereToShare(int channelID) {
        Bundle paramBundle = new Bundle();
        shareParams.mShareUiType = 2;
        if (subject != null) {
            shareParams.mTitle = subject.mUserData.mUserName + ":" + subject.mSubjectTitle;
            shareParams.mSummary = subject.mSubjectNewsAbstract;
        }
        if (childFragmentNotifier != null) {
            String logoPath = childFragmentNotifier.getLogoPath();
            if (!TextUtils.isEmpty(logoPath)) {
                shareParams.mLogoBytes = ShareBitmapUtils.readFileBytes(logoPath);
            }
            shareParams.mLogoUrl = childFragmentNotifier.getLogoUrl();
        }
        // When the logo URL is empty, the launcher icon replaces the logo bytes, even if bytes
        // were read from the fragment's file path just before.
        if (TextUtils.isEmpty(shareParams.mLogoUrl)) {
            shareParams.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(this, R.drawable.ic_launcher);
        }
        try {
            // Produces {"extendType":"LongTextToStockCircle","extendData":{"subjectId":id}}; with
            // a null articleId, org.json drops the key and extendData stays empty.
            JSONObject extendParams = new JSONObject();
            extendParams.put("extendType", "LongTextToStockCircle");
            JSONObject extendData = new JSONObject();
            extendData.put("subjectId", articleId);
            extendParams.put("extendData", extendData);
            shareParams.mExtendParams = extendParams.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramBundle.putParcelable("share_params", shareParams);
        paramBundle.putInt("share_channel", channelID);
        // Command 3 hands the bundle to the main process, and the share report below is sent right
        // after this call.
        sendCommandToMain(3, paramBundle);
        if (articleId != null) {
            CBossReporter.reportSingleProperty("article_share_success", "articleid", articleId);
        }
    }

    /**
     * The font size toggle result: true selects the big-font icon, false the small one, and the
     * fragment is told in both cases. Malformed JSON is only logged.
     */
    @Override protected void onChangeTextSizeResult(String result) {
        super.onChangeTextSizeResult(result);
        try {
            JSONObject jsonObj = new JSONObject(result);
            boolean checkState = jsonObj.getBoolean("result");
            if (checkState) {
                if (fontSizeButton != null) {
                    fontSizeButton.setImageResource(R.drawable.navigationbar_textsize_button_big);
                }
            } else {
                if (fontSizeButton != null) {
                    fontSizeButton.setImageResource(R.drawable.navigationbar_textsize_button_small);
                }
            }
            if (childFragmentNotifier != null) {
                childFragmentNotifier.onTextsizeChanged(checkState);
            }
        } catch (Exception e) {
            Log.e("QQStockException", "onChangeTextsizeResponse cause exception:" + e.toString());
        }
    }
}
