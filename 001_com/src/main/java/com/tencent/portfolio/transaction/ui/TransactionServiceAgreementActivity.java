/*
 * Shows the broker service agreement before binding. Confirm opens TransactionBindBrokerActivity
 * with the current intent's extras. Close and back reset BrokerLoginHelper only when mFromType,
 * read in onCreate, marks a native source.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.page.BrokerLoginHelper;

/**
 * 券商服务协议页面
 */
public class TransactionServiceAgreementActivity extends TransactionBaseFragmentActivity {

    public static final String BUNDLE_FROM_VIEW = "come_from_view";

    /**
     * Any BUNDLE_FROM_VIEW value other than FROM_NATIVE_VIEW, this one included, makes
     * changeHelperData skip the reset.
     */
    public static final int FROM_H5_VIEW = 0x100;

    public static final int FROM_NATIVE_VIEW = 0x101;

    /**
     * 关闭按钮
     */
    private ImageView mCloseBtn;

    /**
     * 确认按钮
     */
    private Button mConfirmBtn;

    /**
     * 协议文本
     */
    private TextView mContentTv;

    /**
     * 来源页面类型
     */
    private int mFromType = FROM_NATIVE_VIEW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_serviceagreement_layout);

        // 创建界面前的数据初始化
        initData();

        //关闭按钮
        mCloseBtn = (ImageView)findViewById(R.id.transaction_serviceagreement_cancel);
        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(TransactionServiceAgreementActivity.this);
                    changeHelperData();
                }
            });
        }

        //确认按钮
        mConfirmBtn = (Button)findViewById(R.id.transaction_serviceagreement_confirm_btn);
        // getIntent() is read at click time, so after onNewIntent the bind page receives the
        // newest extras.
        if (mConfirmBtn != null) {
            mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转去进行绑定页面
                    TPActivityHelper.showActivity(TransactionServiceAgreementActivity.this,
                            TransactionBindBrokerActivity.class, getIntent().getExtras(),
                            102,
                            110);
                }
            });
        }

        mContentTv = (TextView)findViewById(R.id.transaction_serviceagreement_tv);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing bundle or missing key leaves the default FROM_NATIVE_VIEW, so a bare
            // launch still resets the helper on close or back.
            mFromType = bundle.getInt(BUNDLE_FROM_VIEW, FROM_NATIVE_VIEW);
        }
    }

    /**
     * 从原生页面进来时，重置选择券商的状态
     */
    private void changeHelperData() {
        if (mFromType == FROM_NATIVE_VIEW) {
            // 259 is the same value the select-broker page passes on close and on back.
            BrokerLoginHelper.getInstance().setData(259);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the confirm button pass on the new extras; mFromType is
        // set only in onCreate and keeps its earlier value.
        setIntent(intent);
    }

    @Override
    protected boolean checkBrokerInfoNull() {
        // Returns false for this page whatever broker data is present.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back resets the helper before the base class handles the key; other keys go straight
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            changeHelperData();
        }
        return super.onKeyUp(keyCode, event);
    }
}
