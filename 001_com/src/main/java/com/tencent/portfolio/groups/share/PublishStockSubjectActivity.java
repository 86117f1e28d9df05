/*
 * A page for writing a topic post for a group. Group id, record id and stock id come from intent
 * extras, read in onCreate and again when a new intent arrives. Once the views are set up, the
 * soft keyboard opens. A TextWatcher turns the send button on or off and shows a count of
 * characters left as the limit nears. Sending checks the text, the network and the login state,
 * hands the post to GroupPublishManager, reports an event when both group and stock ids are known,
 * and closes the page. The back key and the back button close it the same way.
 */
package com.tencent.portfolio.groups.share;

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

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.common.SocialSuperEditText;

import java.util.Properties;

/**
 * 发话题页面
 */
public class PublishStockSubjectActivity extends TPBaseFragmentActivity{

    /**
     * Extras are read only when their key is present, so a missing key leaves the field as it was.
     */
    public static final String BUNDLE_PRAMA_GROUPID = "bundle_prama_groupid";
    public static final String BUNDLE_PRAMA_RECORDID = "bundle_prama_tcpid";
    public static final String BUNDLE_PRAMA_STOCKID = "bundle_prama_stockid";

    private int sendDisabledColor,sendTextColor;
    /**
     * The remaining-count tip shows once 150 or fewer characters are left, that is from 850
     * characters on.
     */
    private final int maxLength = 1000;//最大字数限制
    private final int warnThreshold = 150;//警告临界值
    private String groupId; //群组id
    private String recordId; //发话题所需的recordId
    private String stockId;

    private ViewGroup rootView;
    private TextView wordTipsView;
    private Button sendButton;
    private SocialSuperEditText contentEdit; //输入框
    private ImageView backButton;

    /**
     * Fetched in onCreate and fetched again in submitContent before the login check.
     */
    PortfolioLogin loginComponent;
    private String content;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mygroups_publish_layout);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.publish_bg));
        loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        parseIntent();
        initViews();


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because parseIntent reads getIntent(); extras missing from the new
        // intent keep their earlier values.
        setIntent(intent);
        parseIntent();
    }

    /**
     * 解析数据
     */
    private void parseIntent()
    {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey(BUNDLE_PRAMA_GROUPID)) {
                groupId = bundle.getString(BUNDLE_PRAMA_GROUPID);
            }

            if (bundle.containsKey(BUNDLE_PRAMA_RECORDID)) {
                recordId = bundle.getString(BUNDLE_PRAMA_RECORDID);
            }

            if(bundle.containsKey(BUNDLE_PRAMA_STOCKID)){
                stockId = bundle.getString(BUNDLE_PRAMA_STOCKID);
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
        // Only the back key is consumed here, and it closes the page the same way as the back
        // button; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closeActivity();
            return true;
        } else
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
     * 初始化布局
     */
    private void initViews()
    {
        Resources resources = this.getResources();
        sendDisabledColor=resources.getColor(R.color.publish_send_null_color);
        sendTextColor=resources.getColor(R.color.publish_send_txt_color);

        rootView=(ViewGroup) findViewById(R.id.publishSubject_view);
        backButton=(ImageView) findViewById(R.id.publish_navi_back);
        sendButton=(Button) findViewById(R.id.publish_navi_send_btn);
        wordTipsView=(TextView) findViewById(R.id.publish_word_tips);

        backButton.setOnClickListener(backClickListener);
        sendButton.setOnClickListener(sendClickListener);
        contentEdit = (SocialSuperEditText) findViewById(R.id.publish_content_edit);
        contentEdit.addTextChangedListener(textWatcher);
        showSoftKeyboard(); //打开软键盘


    }

    /**
     * 打开软键盘
     */
    private void showSoftKeyboard()
    {
        // Resize mode shrinks the window above the keyboard so the input area stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        contentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, 0);
    }

    ///////////////////////////////////////
    //////////Listener
    //////////////////////////////////////
    private View.OnClickListener backClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    };

    private View.OnClickListener sendClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitContent();//提交内容
        }
    };

    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the raw length, spaces included, while submitContent trims before checking.
            // remain = 1000 - len: 800 characters give 200, so the tip is hidden; 900 give 100,
            // shown in grey; 1005 give -5, shown in red.
            int len = s.length();
            if (0 == len)
            {
                updateSendButton(false);
            }
            else
            {
                updateSendButton(true);
            }

            int remain = maxLength - len;
            if (remain > warnThreshold) //大于预警值隐藏remainArea
            {
                wordTipsView.setVisibility(View.GONE);
                return;
            }

            if (remain < 0) //设置warningTextColor
            {
               wordTipsView.setTextColor(0xffdd0000);
            }
            else if (remain <= warnThreshold)
            {
                wordTipsView.setTextColor(0xff8c8c8c);
            }

            wordTipsView.setVisibility(View.VISIBLE);//设置显示remainArea
            wordTipsView.setText(String.valueOf(remain));
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 更新发送按钮
     */
    private void updateSendButton(boolean enable)
    {
        // Uses setClickable, not setEnabled. It is called only from onTextChanged, so the button
        // keeps its layout state until the text first changes.
        if (enable)
        {
            sendButton.setTextColor(SkinResourcesUtils.getColor(R.color.portfolio_titlebar_edit_color));
            sendButton.setClickable(true);
        }
        else
        {
            sendButton.setTextColor(sendDisabledColor);
            sendButton.setClickable(false);
        }
    }

    /**
     * 关闭页面
     */
    private void closeActivity()
    {
        TPActivityHelper.closeActivity(this);
    }

    /**
     * 提交发话题内容
     */
    private void submitContent(){

        if(contentEdit != null) {
            // The trimmed text is checked in order: empty, longer than maxLength, network type 0,
            // then login; each of the first three failures shows a toast when rootView exists.
            content = contentEdit.getText().toString().trim();
        }

        if(content.length() == 0){
            if (rootView != null) {
                TPToast.showToast(rootView, "输入内容不能为空");
            }
        }else if(content.length() > maxLength){
            if (rootView != null) {
               TPToast.showToast(rootView,"字数超出"+maxLength+"字限制，请修改");
            }
        }else if (TPNetworkMonitor.getNetworkType() == 0) {
            if (rootView != null) {
                TPToast.showToast(rootView,getResources().getString(R.string.social_error_network));
            }
        }else{
            // When the user is not logged in, nothing happens and the page stays open.
            loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            //判断是否登录
            if (loginComponent.isLoggedIn()) {
                // recordId and groupId are passed as parsed, even when their extras were absent.
                GroupPublishManager.getInstance().publishSubject(recordId, groupId, content);
                // The event is reported only when both ids are known.
                if(groupId != null && stockId != null) {
                    Properties pro = new Properties();
                    pro.put("groupid", groupId);
                    pro.put("stockid", stockId);
                    CBossReporter.reportProperties("tiaocang_comment_cuscess", pro);
                }
                // The page closes right after handing the post off, without waiting for a publish
                // result.
                closeActivity();
            }
        }
    }

}
