/*
 * Collects an optional comment to go with a shared image, then sends it through a channel-specific
 * share agent and shows the outcome. onCreate reads the channel, ShareParams, title, hint and
 * summary from the launching intent and finishes at once when ShareParams is missing. The send
 * button runs doShare, which calls back into onSharedCompleted or onSharedFailed; both funnel into
 * shareComplete, which picks a result dialog and decides whether the page stays open. The sharing
 * flag, the wait dialog, the result dialog and one pending dismiss task are shared across these
 * callbacks.
 */
package com.tencent.portfolio.share.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.share.IShareListener;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.share.ShareAgentFactory;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareUtils;
import com.tencent.portfolio.share.agent.IShareAgent;
import com.tencent.portfolio.share.data.ShareParams;

/**
 * 图片分享输入框页面
 */
public class BitmapShareInputActivity extends TPBaseActivity implements IShareListener {

    public final static String KEY_BASE_STOCK_DATA = "BASE_STOCK_DATA";
    /**
     * Total character budget that the summary and the typed comment split between them.
     */
    public static final int MAX_NUM_WORDS = 140;

    private int shareChannel;
    private ShareParams shareParams;
    private String shareTitle;
    private String commentHint;
    private String summary;
    /**
     * Characters of the summary that count against MAX_NUM_WORDS; stays 0 when there is no
     * summary.
     */
    private int summaryLength = 0;
    private com.tencent.portfolio.common.control.CustomProgressDialog waitDialog = null;
    private Dialog resultDialog = null;
    private Runnable dismissRunnable = null;
    private Handler handler = null;
    private TextView commitButton = null;
    private ImageView demoImageView = null;
    private EditText inputText = null;
    /**
     * Set when a send starts and cleared only on failure paths, so repeated taps cannot start a
     * second share while one is in flight.
     */
    private boolean sharing = false;

    /**
     * Static, so every instance shares it and a newly created page overwrites it; onCreate sets it
     * to the part of the budget left after the summary.
     */
    public static int sInputWordsNumber = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shares_stockdetail_to_qzone);
        handler = new Handler();
        Bundle bundle = getIntent().getExtras();
        shareChannel = bundle.getInt("share_channel");
        shareParams = bundle.getParcelable("share_params");
        shareTitle = bundle.getString("title");
        commentHint = bundle.getString("comment_hint");
        summary = bundle.getString("summary");

        // Everything below reads shareParams, so a launch without it closes the page instead of
        // building a broken one.
        if (shareParams == null) {
            finish();
            return;
        }
        demoImageView = findViewById(R.id.share_demo_bitmap);
        Bitmap bitmap = null;

        // Preview source is chosen by precedence: first local image file, then logo URL, then raw
        // logo bytes, otherwise the preview is hidden.
        if (shareParams.mImgFilePaths != null
                && shareParams.mImgFilePaths.length > 0
                && !TextUtils.isEmpty(shareParams.mImgFilePaths[0])) {
            demoImageView.setVisibility(View.VISIBLE);
            bitmap = ShareBitmapUtils.loadBitmap(shareParams.mImgFilePaths[0]);
        } else if (!TextUtils.isEmpty(shareParams.mLogoUrl)) {
            demoImageView.setVisibility(View.VISIBLE);
            // The URL image arrives asynchronously, so it is applied in the callback rather than
            // through the bitmap variable below; the null check covers a late callback.
            Glide.with(this).asDrawable().load(shareParams.mLogoUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (demoImageView != null) {
                        demoImageView.setBackgroundColor(0x0000FFFF);
                        demoImageView.setImageDrawable(resource);
                    }
                }
            });
        } else if (shareParams.mLogoBytes != null) {
            demoImageView.setVisibility(View.VISIBLE);
            bitmap = BitmapFactory.decodeByteArray(shareParams.mLogoBytes,0,shareParams.mLogoBytes.length);
        } else {
            demoImageView.setVisibility(View.GONE);
        }
        // Only the file and byte paths fill bitmap; for the URL branch it stays null and this
        // block is skipped.
        if (demoImageView != null && bitmap != null) {
            Resources resources = getResources();
            BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
            demoImageView.setBackgroundColor(0x0000FFFF);
            demoImageView.setImageDrawable(bitmapDrawable);
        }

        // 设置标题
        TextView title = findViewById(R.id.NavigationBar_SharePage_Title);
        if (title != null && !TextUtils.isEmpty(shareTitle)) {
            title.setText(shareTitle);
        }

        // 设置summary
        TextView summaryText = findViewById(R.id.share_summary_txt);
        if (summaryText != null) {
            if (!TextUtils.isEmpty(summary)) {
            	summaryText.setVisibility(View.VISIBLE);
                summaryLength = summary.length();
                summaryText.setText(summary);
            } else {
            	summaryText.setVisibility(View.GONE);
            	summaryLength = 0;
            }
        }
        // Example: a 30-character summary leaves 140 - 30 = 110 characters for the comment.
        sInputWordsNumber = MAX_NUM_WORDS - summaryLength;

        // 设置输入框hint
        inputText = findViewById(R.id.share_input_txt);
        if (inputText != null && !TextUtils.isEmpty(commentHint)) {
            inputText.setHint(commentHint);
        }

        // 展示剩余输入字符数目
        TextView remainingWords = findViewById(R.id.share_the_remaning_words);
        if (inputText != null && remainingWords != null) {
            ShowTheNumOfRemainingWords(inputText, remainingWords, sInputWordsNumber);
        }

        // 设置取消按钮
        ImageView cancel = findViewById(R.id.NavigationBar_SharePage_Cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDiscardDialog();
                }
            });
        }

        // 设置发送按钮
        commitButton = findViewById(R.id.NavigationBar_SharePage_Commit);
        if (commitButton != null) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts the raw text, spaces included, against the budget; a comment 5 over
                    // gives countLeft -5 and the toast asks for 5 fewer characters.
                    int inputCount = inputText.getEditableText().length();
                    int countLeft = sInputWordsNumber - inputCount;
                    if (countLeft < 0) {
                        String hint = String.format("输入内容超出%d字, 请删减后发送", -countLeft);
                        showToast(hint);
                    } else {
                        // The flag is set before the wait dialog and the send so a second click
                        // during the share does nothing.
                        if (!sharing) {
                            sharing = true;
                            showWaitDialog(v);
                            doShare();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed here because a dialog still shown on a destroyed activity leaks
        // its window.
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog.cancel();
            resultDialog = null;
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog.cancel();
            waitDialog = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is routed to the discard flow only when the base class's isValidKeyUp accepts the
        // key; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            showDiscardDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void showDiscardDialog() {
        // An empty box closes without asking; whitespace still counts as text here, so it leads to
        // the confirmation dialog.
        if (inputText.getText().length() == 0) {
            finish();
            // Result 2 is reported both here and when the user confirms discarding; failures never
            // reach reportResult.
            reportResult(2);
        } else {
            TPAlertDialog.Builder tpAlertDialog = new TPAlertDialog.Builder(this);
            tpAlertDialog.setIcon(R.drawable.common_dialog_query_icon);
            tpAlertDialog.setTitle("放弃此次编辑？");
            tpAlertDialog.setPositiveButton(R.string.alert_share_discard_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    dialog.cancel();
                    reportResult(2);
                }
            });
            tpAlertDialog.setNegativeButton(R.string.alert_share_discard_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            tpAlertDialog.show().setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Every report uses the same first argument; only the result code varies: 0 after success, 2
     * after a discard.
     */
    private void reportResult(int result) {
        ShareUtils.broadcastShareResult(7, result);
    }

    /**
     * State strings are compared ignoring case; any string other than the first three is treated
     * as a generic failure.
     */
    public void shareComplete(String state) {
        if (state.equalsIgnoreCase("SUCCESS")) {
            // Success keeps sharing set, since the page is about to close, and lets the delayed
            // task dismiss the dialog and finish the activity.
            showResultDialog(1);
            scheduleDismissAndFinish();
            cancelWaitDialog();
            reportResult(0);
        } else if (state.equalsIgnoreCase("FAILED_NETWORK")) {
            sharing = false;
            showResultDialog(3);
            scheduleResultDismiss();
            cancelWaitDialog();
        } else if (state.equalsIgnoreCase("LOGIN_FAILED")) {
            // No result dialog is shown on a login failure; the page just closes.
            sharing = false;
            scheduleResultDismiss();
            cancelWaitDialog();
            finish();
        } else {
            sharing = false;
            showResultDialog(2);
            scheduleResultDismiss();
            cancelWaitDialog();
        }
    }

    /**
     * Uses the trimmed input; when it is empty and the news type is one of the listed values, a
     * fixed default comment is sent instead of an empty one.
     */
    private String getInputComment() {
        String comment = "";
        if (inputText != null) {
            comment = inputText.getText().toString().trim();
        }
        if (TextUtils.isEmpty(comment) && shareParams != null) {
            if ("8".equals(shareParams.mNewsType)
                    || "9".equals(shareParams.mNewsType)
                    || "10".equals(shareParams.mNewsType)
                    || "20".equals(shareParams.mNewsType)
                    || "13".equals(shareParams.mNewsType)
                    || "21".equals(shareParams.mNewsType)
                    || "18".equals(shareParams.mNewsType)) {
                comment = "转发新闻";
            }
        }
        return comment;
    }

    public void doShare() {
        // Checked before touching the agent so an offline device gets the network error dialog
        // straight away.
        if (!TPNetworkMonitor.isNetworkAvailable()) {
            shareComplete("FAILED_NETWORK");
            return;
        }

        if (shareParams != null) {
            // The comment is written into the shared ShareParams object so the agent receives it
            // with the rest of the payload.
            shareParams.mComment = getInputComment();
        }

        IShareAgent shareAgent = ShareAgentFactory.createShareAgent(shareChannel);
        if (shareAgent != null) {
            shareAgent.shareWithCallback(shareParams, this);
        } else {
            // No agent exists for this channel; onSharedFailed still separates network errors from
            // other failures.
            onSharedFailed();
        }
    }

    /**
     * The counter stays blank until 20 or fewer characters remain; the initial text is set here
     * and the watcher then recomputes from the full text length after each edit.
     */
    public void ShowTheNumOfRemainingWords(EditText editText, final TextView tvRemainingWordsNum, final int remainingWords) {
        if (remainingWords <= 20) {
            tvRemainingWordsNum.setText("可输入" + remainingWords + "个字");
        } else {
            tvRemainingWordsNum.setText("");
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with 110 allowed, 95 typed gives 15 and shows the remaining count; 115
                // typed gives -5 and shows the over-limit message.
                int number = remainingWords - s.length();
                if (number < 0) {
                    String hint;
                    hint = "已超过" + -number + "个字";
                    // The span covers only the digits between the two marker characters, so in the
                    // over-limit message just the number turns red.
                    int start = hint.indexOf("过") + 1;
                    int end = hint.indexOf("个");
                    SpannableString spannableString = new SpannableString(hint);
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvRemainingWordsNum.setText(spannableString);
                } else if (number <= 20) {
                    String hint;
                    hint = "可输入" + number + "个字";
                    tvRemainingWordsNum.setText(hint);
                } else {
                    tvRemainingWordsNum.setText("");
                }
            }
        });
    }

    public void showWaitDialog(View view) {
        // Created lazily and reused; cancelWaitDialog drops the reference, so the next send builds
        // a new one.
        if (waitDialog == null) {
            waitDialog = com.tencent.portfolio.common.control.CustomProgressDialog.createDialog(this, PConfigurationCore.sApplicationContext.getResources().getString(R.string.data_sending));
            waitDialog.setCancelable(true);
        }
        waitDialog.show();
    }

    public void cancelWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog.cancel();
            waitDialog = null;
        }
    }

    private void showResultDialog(final int type) {
        // Uses the parent activity when this one is embedded, so the dialog attaches to a window
        // that is actually shown.
        resultDialog = new Dialog(
                (this.getParent() != null ? this.getParent() : this),
                R.style.shareHandlingDialog);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout windowView = (LinearLayout) inflater.inflate(R.layout.shares_result_tip,
                null);
        // Defaults to the success image, so a type other than 1, 2 or 3 still shows success.
        int backgroundResid = R.drawable.shares_result_success;
        if (type == 1) {
            backgroundResid = R.drawable.shares_result_success;
        } else if (type == 3) {
            backgroundResid = R.drawable.shares_result_network_error;
        } else if (type == 2) {
            backgroundResid = R.drawable.shares_result_failed;
        }
        windowView.setBackgroundResource(backgroundResid);
        if (resultDialog != null) {
            resultDialog.setContentView(windowView);

            // Width and height come from dimension resources and are pushed to the window through
            // onWindowAttributesChanged.
            WindowManager.LayoutParams lp = resultDialog.getWindow().getAttributes();
            int dialogW = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.share_inputandsubmitview_width);
            int dialogH = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.share_inputandsubmitview_height);
            lp.width = dialogW;
            lp.height = dialogH;

            resultDialog.onWindowAttributesChanged(lp);

            resultDialog.setCanceledOnTouchOutside(true);
            resultDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Back dismisses the dialog, and for a success also closes the page; returning
                    // false leaves the key to normal dialog handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dismissResultDialog();
                        if (type == 1) {
                            BitmapShareInputActivity.this.finish();
                        }
                    }
                    return false;
                }
            });

            // A failed show is swallowed, so the result callbacks keep going and still cancel the
            // wait dialog.
            try {
                resultDialog.show();
            } catch (Exception e) {
            }
        }
    }

    private void scheduleResultDismiss() {
        // Cancels any earlier pending dismissal so at most one such task is queued through
        // dismissRunnable.
        if (dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }

        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (resultDialog != null && resultDialog.isShowing()) {
                    resultDialog.dismiss();
                    resultDialog.cancel();
                }
            }
        };

        // The result dialog closes on its own after 3 seconds.
        handler.postDelayed(dismissRunnable, 3 * 1000);
    }

    private void scheduleDismissAndFinish() {
        // This task is not kept in dismissRunnable, so scheduleResultDismiss cannot cancel it; the
        // page is finished only if the dialog is still showing after 3 seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resultDialog != null && resultDialog.isShowing()) {
                    resultDialog.dismiss();
                    resultDialog.cancel();
                    BitmapShareInputActivity.this.finish();
                }
            }
        }, 3 * 1000);
    }

    private void dismissResultDialog() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog.cancel();
        }
    }

    public void showToast(String text) {
        // The toast is anchored to the page's root layout rather than shown as a system toast.
        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.single_share_view);
        TPToast.showToast(parentLayout, text);
    }

    @Override
    public void onSharedCompleted(int errorCode) {
        // Error code 0 means success, -3 and -1 are treated as login failures, and every other
        // code as a generic share failure.
        if (errorCode == 0) {
            shareComplete("SUCCESS");
        } else if (errorCode == -3
                || errorCode == -1) {
            shareComplete("LOGIN_FAILED");
        } else {
            shareComplete("SHARE_FAILED");
        }
    }

    @Override
    public void onSharedFailed() {
        // The network is checked again here, so a failure caused by going offline shows the
        // network image instead of the generic one.
        if (!TPNetworkMonitor.isNetworkAvailable()) {
            shareComplete("FAILED_NETWORK");
        } else {
            shareComplete("SHARE_FAILED");
        }
    }
}
