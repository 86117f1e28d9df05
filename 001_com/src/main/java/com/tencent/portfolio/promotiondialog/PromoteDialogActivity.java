/*
 * Full-screen promotional dialog. It reads a PromoteData from the launching intent, loads its
 * image with Glide, and on an image tap opens a destination chosen by mType before finishing. The
 * data comes either as a Serializable extra or, failing that, as a string passed under the
 * router's page-info parameter and parsed by PromoteData.toObject. A tap with data sends a click
 * report. The cancel button and the back key both close the activity and send a close report.
 */
package com.tencent.portfolio.promotiondialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.remotecontrol.data.PromoteData;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.io.Serializable;

public class PromoteDialogActivity extends TPBaseActivity {
    private static final String TAG = "PromoteDialogActivity";
    /**
     * Extras key for passing a ready PromoteData object; it is public and not final.
     */
    public static String PROMOTE_BUNDLE_KEY = "promote_data_bundle_key";

    private ImageView promoteImageView;

    private ImageView cancelButton;

    private PromoteData promoteData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promote_dialog_activity);

        // Must run before initViews, because the click listener and the image load both read
        // promoteData. It can leave promoteData null.
        readPromoteData();
        if(promoteData != null) {
            QLog.d(TAG, "窗帘广告数据：" + promoteData.toString());
        }else {
            QLog.d(TAG, "窗帘广告数据：空数据");
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void readPromoteData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // With no intent or no extras, promoteData stays null. The string fallback is only
            // tried when an extras bundle exists.
            if (bundle != null) {
                Serializable serializable = bundle.getSerializable(PROMOTE_BUNDLE_KEY);
                if (serializable != null && serializable instanceof PromoteData) {
                    promoteData = (PromoteData) serializable;
                }else {
                    // Fallback when the extra is absent or of another type: whatever toObject
                    // returns for the router string is stored, even if it is null.
                    String stringExtra = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
                    promoteData = PromoteData.toObject(stringExtra);
                }
            }
        }
    }

    private void initViews() {
        promoteImageView = (ImageView) findViewById(R.id.promote_dialog_iv);
        promoteImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String pageName = "";
                String displayName = "";
                // With no data a tap only closes the dialog; no click report is sent.
                if (promoteData == null) {
                    finish();
                    return;
                }
                // Type codes: "1" opens a live room using mTarget as RoomId, "2" a news subject
                // page, "3" mTarget as a web URL, "4" a page parsed from mTarget, and "5" the
                // transaction page with mId. "6" and any other type except "99" jump to the
                // mTargetpath scheme when it is non-empty. Otherwise nothing opens, but the click
                // is still reported and the activity finishes.
                if ("1".equals(promoteData.mType)) {
                    // 打开直播间
                    Bundle bundle = new Bundle();
                    bundle.putString("RoomId", promoteData.mTarget);
                    TPActivityHelper.showActivity(PromoteDialogActivity.this, LiveActivity.class, bundle, 102, 101);

                } else if ("2".equals(promoteData.mType)) {
                    // 打开新闻页
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("specialId", promoteData.mTarget);
                    bundle.putInt("origin", 132);
                    bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_subject_zixuangu"));
                    bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(promoteData.mTarget));
                    bundle.putString("shyAppID", "com.tencent.shy.news_subject_zixuangu");
                    TPActivityHelper.showActivity(PromoteDialogActivity.this, SHYActivity.class, bundle, 102, 110);
                } else if ("3".equals(promoteData.mType)) {
                    // 打开h5
                    Bundle bundle = new Bundle();
                    bundle.putString("url", promoteData.mTarget);
                    bundle.putBoolean("refresh_shown", false);
                    TPActivityHelper.showActivity(PromoteDialogActivity.this, CustomBrowserActivity.class, bundle, 102, 101);
                } else if ("4".equals(promoteData.mType)) {
                    // 打开SHY页面
                    final String target = promoteData.mTarget;
                    try {
                        // The text after the last '/' becomes displayName, and the text from index
                        // 22 up to that slash becomes pageName. For a slash at index 30, pageName
                        // is chars 22–29. If the slash sits before index 22, the second substring
                        // throws after displayName is set, and pageName stays empty. A null target
                        // throws at lastIndexOf and leaves both names empty.
                        int index = target.lastIndexOf("/");
                        if (index < 0){
                            pageName = "";
                            displayName = "";
                        }else{
                            displayName = target.substring(index + 1, target.length());
                            pageName = target.substring(22, index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both parts must be non-empty to launch; otherwise the tap falls through to
                    // the report and finish.
                    if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(pageName)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(pageName));
                        bundle.putString("shyRouterUrl", displayName);
                        bundle.putString("shyAppID", pageName);
                        TPActivityHelper.showActivity(PromoteDialogActivity.this, SHYActivity.class, bundle, 102, 110);
                    }

                } else if ("5".equals(promoteData.mType)){   //打开交易页
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("invoke_from_type", 7);
                    mBundle.putString("bundle_qs_id", promoteData.mId);
                    TPActivityHelper.showActivity(PromoteDialogActivity.this, TransactionInitActivity.class,
                            mBundle);

                } else if ("6".equals(promoteData.mType)) {
                    if(!TextUtils.isEmpty(promoteData.mTargetpath)){
                        RouterFactory.getInstance().jumpToScheme(PromoteDialogActivity.this, promoteData.mTargetpath);
                    }
                } else if (!"99".equals(promoteData.mType)
                        && !TextUtils.isEmpty(promoteData.mTargetpath)) {
                    //不是99类型 并且有跳转链接
                    RouterFactory.getInstance().jumpToScheme(PromoteDialogActivity.this, promoteData.mTargetpath);
                }
                // Reached by every branch once promoteData is non-null, so each tap with data
                // sends one click event carrying getmReportData.
                CBossReporter.reportSingleProperty("act.zx.clgg_click", "report_info", promoteData.getmReportData());
                finish();
            }
        });

        cancelButton = (ImageView) findViewById(R.id.promote_dialog_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes first, then reports; promoteData is only read, so the order does not
                // affect the report.
                TPActivityHelper.closeActivity(PromoteDialogActivity.this);
                reportClose();
            }
        });

        // The image only loads when data and mImgUrl exist, through the application context, with
        // the URL kept as the view's tag.
        if (promoteData != null && !TextUtils.isEmpty(promoteData.mImgUrl)) {
            promoteImageView.setTag(promoteData.mImgUrl);
            Glide.with(getApplicationContext()).load(promoteData.mImgUrl).into(promoteImageView);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed here and behaves like the cancel button. Other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TPActivityHelper.closeActivity(this);
            reportClose();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private void reportClose(){
        // No close report is sent when there is no data.
        if (promoteData != null) {
            CBossReporter.reportSingleProperty("act.zx.clgg_close", "report_info", promoteData.getmReportData());
        }
    }
}
