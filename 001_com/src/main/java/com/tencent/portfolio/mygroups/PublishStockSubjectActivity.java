/*
 * Lets the user write a text post for a group and send it. onCreate reads the group, tcp and stock
 * ids from the intent extras, then wires the close button, the send button and a text watcher. The
 * watcher greys out the send button while the box is empty and shows the characters left once 150
 * or fewer of the 1000 remain. submitContent trims the text and rejects empty, too long or offline
 * posts with a toast. If the user is logged in, it hands the text to GroupPublishManager, reports
 * an event when the group and stock ids are both set, and closes. The ids live in fields and are
 * read again from each new intent by onNewIntent.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.common.SocialSuperEditText;

import java.util.Properties;

public class PublishStockSubjectActivity extends TPBaseFragmentActivity {

    /**
     * 自定义EditText
     */
    private SocialSuperEditText contentEditText;
    private Button sendButton;
    private ImageView closeButton;//关闭当前的Activity
    TextView wordCountView;
    private ViewGroup toastAnchor; // 用于挂载Toast
    private int disabledTextColor; // 发送按钮不可点击时候的文字颜色
    private int themeColor; // 主题色
    /**
     * Each id is filled from the intent extras by loadIntentParams and stays null if its extra
     * never arrives; stockId is only used for the report after publishing.
     */
    private String stockId;
    private String groupId;
    private String tcpId;

    PortfolioLogin loginModel;// 登陆model

    /*内容文本*/
    private String content;
    /**
     * The limit is checked only in submitContent, so typing past it is allowed and the counter
     * simply goes negative.
     */
    int maxLength = 1000;
    int warnThreshold = 150; // 发表长度达到多少开始提醒

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_steam_subject);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.default_tab_bg));
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loadIntentParams();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that loadIntentParams reads the extras of this new intent
        // rather than those of the intent that first started the activity.
        setIntent(intent);
        loadIntentParams();
    }

    /**
     * A field is overwritten only when its key is present, so a later intent that lacks a key
     * keeps the value from an earlier one.
     */
    private void loadIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("bundle_prama_groupid")) {
                groupId = bundle.getString("bundle_prama_groupid");
            }
            if (bundle.containsKey("bundle_prama_tcpid")) {
                tcpId = bundle.getString("bundle_prama_tcpid");
            }
            if (bundle.containsKey("bundle_prama_stockid")) {
                stockId = bundle.getString("bundle_prama_stockid");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and closes through the same path as the close button; other
        // keys return false, so they are not consumed here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            closeSelf();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must run after setContentView because it looks up the views; the listeners and textWatcher
     * are field initialisers, so they already exist when they are attached here.
     */
    private void initViews() {
        Resources resources = getResources();
        disabledTextColor = resources.getColor(R.color.c1);
        themeColor = resources.getColor(R.color.c6);

        toastAnchor = (ViewGroup) findViewById(R.id.send_steam_toast_group);
        closeButton = (ImageView) findViewById(R.id.talk_close);
        sendButton = (Button) findViewById(R.id.send);
        wordCountView = (TextView) findViewById(R.id.textcount);

        closeButton.setOnClickListener(closeClickListener);
        sendButton.setOnClickListener(sendClickListener);

        /*EditText*/
        contentEditText = (SocialSuperEditText) findViewById(R.id.edittext_input_box);
        contentEditText.addTextChangedListener(textWatcher);

        /*自动弹出键盘，光标跳转到Edit*/
        showSoftKeyboard();
    }

    /**
     * 自动弹出键盘，光标跳转到Edit
     */
    private void showSoftKeyboard() {
        // 键盘弹出时调整窗口大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focus is requested before showSoftInput so that the keyboard opens for the edit box.
        contentEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) contentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEditText, 0);
    }

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PublishStockSubjectActivity.this.closeSelf();
        }

    };

    /**
     * 点击发表按钮
     */
    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PublishStockSubjectActivity.this.submitContent();
        }

    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The length includes whitespace, so blank input enables the send button even though
            // submitContent trims it and rejects it as empty.
            int contentLength = s.length();
            // 当没有输入内容，提交按钮置灰
            if (contentLength == 0) {
                updateSendButton(false);
            } else {
                updateSendButton(true);
            }
            // For example, 800 characters leave 200 and hide the counter; 900 leave 100, shown in
            // grey; 1020 leave -20, shown in red.
            int canWrite = maxLength - contentLength;
            if (canWrite > warnThreshold) {
                wordCountView.setVisibility(View.GONE);
            } else {
                if (canWrite < 0) {
                    wordCountView.setTextColor(0xffdd0000);
                } else if (canWrite <= 150) {
                    wordCountView.setTextColor(0xff8c8c8c);
                }
                wordCountView.setVisibility(View.VISIBLE);
                wordCountView.setText(String.valueOf(canWrite));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * 修改发送按钮的点击状态
     *
     * @param clickable 是否可点击
     */
    final void updateSendButton(boolean clickable) {
        // The enabled colour comes from the current skin, while the disabled colour is the fixed
        // c1 colour read in initViews.
        if (clickable) {
            sendButton.setTextColor(SkinResourcesUtils.getColor(R.color.skin_color_social_stream_color));
            sendButton.setClickable(true);
        } else {
            sendButton.setTextColor(disabledTextColor);
            sendButton.setClickable(false);
        }
    }

    final void closeSelf() {
        TPActivityHelper.closeActivity(PublishStockSubjectActivity.this);
    }

    /**
     * 点击发表按钮
     */
    final void submitContent() {
        if (contentEditText != null) {
            // The text is trimmed, so input made only of whitespace counts as empty below.
            content = contentEditText.getText().toString().trim();
        }
        // The checks run in order: empty, too long, no network, not logged in. Each of the first
        // three shows a toast, only if the anchor was found, and leaves the activity open with the
        // text in place.
        if (content.length() == 0) {
            if (toastAnchor != null) {
                TPToast.showToast(toastAnchor, "输入内容不能为空");
            }
        } else if (content.length() > maxLength) {
            // 发表内容太长
            if (toastAnchor != null) {
                TPToast.showToast(toastAnchor, "字数超出" + maxLength + "字限制，请修改");
            }
        } else if (TPNetworkMonitor.getNetworkType() == 0) {
            // 没有网络的情况下点击发送按钮
            if (toastAnchor != null) {
                TPToast.showToast(toastAnchor, getResources().getString(R.string.send_steam_content_not_correct_internet));
            }
        } else {
            // The login model is fetched again so the current login state is used; when the user
            // is not logged in nothing happens and the activity stays open.
            loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (loginModel.isLoggedIn()) {
                //调接口
                GroupPublishManager.getInstance().publishSubject(tcpId, groupId, content);
                // The event is reported only when both the group and stock ids are present; tcpId
                // is not needed for it.
                if (groupId != null && stockId != null) {
                    Properties properties = new Properties();
                    properties.put("groupid", groupId);
                    properties.put("stockID", stockId);
                    CBossReporter.reportInfo("tiaocang_comment_cuscess", properties);
                }
                // The activity closes straight after handing the text off, without waiting for the
                // publish to finish.
                closeSelf();
            }
        }
    }
}
