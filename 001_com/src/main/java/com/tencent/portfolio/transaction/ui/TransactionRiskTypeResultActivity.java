/*
 * Shows the risk-tolerance level name passed in the "transaction_risk_type" extra. Both the
 * title-bar back button and the next-step button just close the page.
 */
package com.tencent.portfolio.transaction.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;

/**
 * 风险信息提示框页面.
 */
public class TransactionRiskTypeResultActivity extends TransactionBaseFragmentActivity {
    private String mRiskTypeName;
    /**
     * 风险等级结果文本
     */
    private TextView mRiskResultTv;
    /**
     * 下一步按钮
     */
    private Button mNextStepBtn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_risktype_result_activity);

        getIntentExtras(); // 获取Intent里面的extra信息
        initView();
    }

    /**
     * If there are no extras, mRiskTypeName stays null and string concatenation shows it as
     * "null".
     */
    private void getIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mRiskTypeName = bundle.getString("transaction_risk_type");
        }
    }

    private void initView() {
        // 文字内容
        mRiskResultTv = (TextView) findViewById(R.id.transaction_risk_result_tv);
        if (null != mRiskResultTv) {
            mRiskResultTv.setText("您的投资风险承受等级为" + mRiskTypeName);
        }

        findViewById(R.id.transaction_question_survey_result_titlebar_back).
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(TransactionRiskTypeResultActivity.this);
            }
        });

        // 下一步按钮
        mNextStepBtn = (Button) findViewById(R.id.transaction_risktype_result_btn);
        // The next step does the same as the back button: it closes this page and returns no
        // result.
        mNextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭该页面
                TPActivityHelper.closeActivity(TransactionRiskTypeResultActivity.this);
            }
        });
    }
}
