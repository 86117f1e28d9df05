/*
 * Full-screen screen that hosts the information-collect fragment and acts on its confirm and skip
 * clicks. On first creation it adds a new fragment; on recreation it takes back the fragment the
 * system restored, so onConfirmClick can still read the answers. On confirm it reads the three
 * choice strings from the fragment, submits them through StockRecommendCallCenter, and closes at
 * once without waiting. The callbacks of that request only log.
 */
package com.tencent.portfolio.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.splash.recommend.StockRecommendCallCenter;
import com.tencent.portfolio.splash.recommend.UserQuestionCommitData;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class InformationCollectActivity extends TPBaseFragmentActivity {

    private static final String TAG = "InformationCollectTag";

    /**
     * Needed to read the user's answers; when it is null, onConfirmClick does nothing.
     */
    private InformationCollectFragment1 fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_collect);

        StatusBarCompat.fullScreenMode(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            fragment = InformationCollectFragment1.newInstance();
            // The fragment is added to the R.id.fragment container.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment, fragment);
            fragmentTransaction.commit();
        } else {
            // Without this lookup, fragment would stay null after recreation and confirm clicks
            // would be ignored.
            Fragment restored = fragmentManager.findFragmentById(R.id.fragment);
            if (restored instanceof InformationCollectFragment1) {
                fragment = (InformationCollectFragment1) restored;
            }
        }

        // 上报事件
        MDMG.getBossReportComponent().reportEvent("StartScreenPage");
    }

    /**
     * b is true for the skip button, which closes the page without submitting anything.
     */
    void onConfirmClick(boolean b) {
        QLog.d(TAG, "onConfirmBtnClickPageTwo: \u5b9e\u9645\u53d1\u9001\u7f51\u7edc\u8bf7\u6c42");
        if (fragment == null) {
            return;
        }

        if (b) { //点击了跳过
            TPActivityHelper.closeActivity(this);
            return;
        }

        // Each getter returns "" when its view was never created, so the request is still sent
        // with empty parts.
        String choiceResult1 = fragment.getChoiceResult12();
        String choiceResult2 = fragment.getChoiceResult22();
        String choiceResult3 = fragment.getChoiceResult32();

        QLog.d(TAG, "onConfirmBtnClickPageTwo: \u8bf7\u6c42\u53c2\u6570choiceResult1="+choiceResult1);

        QLog.d(TAG, "onConfirmBtnClickPageTwo: \u8bf7\u6c42\u53c2\u6570choiceResult2="+choiceResult2);
        QLog.d(TAG, "onConfirmBtnClickPageTwo: \u8bf7\u6c42\u53c2\u6570choiceResult3="+choiceResult3);

        StockRecommendCallCenter.getInstance().commitQuestion(choiceResult1, choiceResult2, choiceResult3,
                new StockRecommendCallCenter.IQuestionCommitDelegate() {
                    @Override
                    public void onQuestionCommitComplete(Object data, boolean isCache, long lastUpdateTime) {
                        if (data instanceof UserQuestionCommitData) {
                            QLog.d(TAG, "\u7f51\u7edc\u8bf7\u6c42\u8fd4\u56de\u7ed3\u679c:" + (UserQuestionCommitData) data);
                        }
                    }

                    @Override
                    public void onQuestionCommitFailed(int connectionError, int requestError, boolean isCache) {
                        QLog.d(TAG, "\u53d1\u9001\u4e0a\u62a5\u5931\u8d25\uff0cconnectionError:" + connectionError + "requestError:" + requestError);
                    }
                });

        // Closes right after queuing the request; a late result or failure is only logged.
        TPActivityHelper.closeActivity(this);
    }

    /**
     * 采集完成：第二页随后打开主页，本页结束。
     */
    void onCollectFinished() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor hook runs before the base class handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
