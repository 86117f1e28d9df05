/*
 * Debug screen for trying trade features by hand. onCreate loads the layout and binds views, then
 * setupListeners wires the buttons. These are close, two video-verification launches, a
 * phone-number dialog, a bank-card OCR route with fixed test parameters, and a URL box. Each video
 * launch asks for camera and then microphone permission before starting. The URL box opens the
 * trade web page and remembers the last accepted address.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.TradePageActivity;
import com.tencent.portfolio.tradex.hs.openaccount.TPTradeVideoV2Activity;
import com.tencent.portfolio.tradex.hs.view.RequestPhoneDialog;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.portfolio.utils.TPMmkvUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugTradeActivity extends TPBaseActivity {

    //========================================生命周期=========================================//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载UI
        this.setContentView(R.layout.activity_debug_trade_activity);
        // Binding must follow setContentView so the layout's views exist when ButterKnife looks
        // them up.
        ButterKnife.bind(this);

        // 绑定监听器
        setupListeners();
    }


    //=========================================View操作===========================================//

    @Override
    public void onBackPressed() {
        // Back press uses the same TPActivityHelper.closeActivity call as the close button.
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Must run after setContentView, because findViewById would return null and setOnClickListener
     * would throw.
     */
    private void setupListeners() {
        findViewById(R.id.developers_options__close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(DebugTradeActivity.this);
            }
        });
        findViewById(R.id.item_video_v1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideoVerification();
            }
        });
        findViewById(R.id.item_video_v2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideoVerificationWithConfig();
            }
        });
        findViewById(R.id.item_phone_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneDialog();
            }
        });
        findViewById(R.id.cell_bank_card_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject params = new JSONObject();
                try {
                    params.put("host", "broker.example");
                    params.put("callback", "testCallbackId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RouterFactory.getInstance().jumpToScheme(DebugTradeActivity.this, "qqstock://BankCardOcr?info="
                        + RouterUtil.encode(params.toString()));
            }
        });

        // GoTrade
        setupTradeUrlInput();
    }


    //=========================================视频见证操作===========================================//

    private void openVideoVerification() {
        // Permissions are chained: the microphone is requested only after the camera is granted.
        // Denying either one ends the flow with no message.
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                SoulPermission.getInstance().checkAndRequestPermission("android.permission.RECORD_AUDIO", new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        // 权限已获取，启动视频验证

                        Bundle bundle = new Bundle();
                        bundle.putString(TradeUI.fromWhereKey, "camera");
                        // The read duration is the literal string "8".
                        bundle.putString(TradeUI.videoCodeKey, "这是一个测试文本");
                        bundle.putString(TradeUI.videoDurationKey, "8");
                        // Version "2" goes with the separate code, duration and source fields
                        // above, unlike the version "3" launch below.
                        bundle.putString(TradeUI.videoVersionKey, "2");

                        // The trailing 102 and 110 are passed unchanged to showActivity, the same
                        // pair the other launches use.
                        TPActivityHelper.showActivity(
                                DebugTradeActivity.this,
                                TPTradeVideoV2Activity.class, bundle, 102, 110);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {

                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission permission) {

            }
        });
    }

    /**
     * Same permission chain as openVideoVerification. The difference is that all video settings
     * travel as one JSON string under videoOptionsKey, with version "3".
     */
    private void openVideoVerificationWithConfig() {
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                SoulPermission.getInstance().checkAndRequestPermission("android.permission.RECORD_AUDIO", new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        // 权限已获取，启动视频验证
                        Bundle bundle = new Bundle();
                        // Holds two prompts, each with "text" and "length", plus "voiceCountdown"
                        // 3. The escaped "\/" in the URL is valid JSON and decodes to "/".
                        String configString = "{\"from\":\"camera\",\"useLevel\":\"1\",\"level\":\"1\",\"faceVerifyAAA\":\"0\",\"version\":\"3\",\"voiceUrl\":\"https:\\/\\/cdn.example\\/resources\\/broker\\/open-account\\/voice\\/broker.mp3\",\"voice1\":{\"text\":\"请问您是否已阅读并理解开户协议，知晓证券市场风险，自愿在XX证券开户\",\"length\":9},\"voice2\":{\"text\":\"请您在“嘀”声后大声回答“是”或“不是”\",\"length\":5},\"voiceCountdown\":3}";
                        bundle.putString(TradeUI.videoOptionsKey, configString);
                        bundle.putString(TradeUI.videoVersionKey, "3");

                        // This launch passes an extra 1080 before the 102, 110 pair.
                        TPActivityHelper.showActivity(
                                DebugTradeActivity.this,
                                TPTradeVideoV2Activity.class, bundle,
                                1080,
                                102, 110);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {

                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission permission) {

            }
        });
    }

    private void showPhoneDialog() {
        new RequestPhoneDialog(this, "").show();
    }


    //=========================================GoTrade 功能调试===========================================//

    private void setupTradeUrlInput() {
        // Pre-fills the box with the last saved URL, or with "" on first use.
        final String oldTestUrl = TPMmkvUtil.getString("test_trade_url", "");

        final EditText tradeUrlEdit = findViewById(R.id.et_trade_url);

        // Selecting all on focus lets typing replace the previous URL in one step.
        tradeUrlEdit.setSelectAllOnFocus(true);
        tradeUrlEdit.setText(oldTestUrl);

        findViewById(R.id.tv_trade_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tradeUrlEdit.getText() == null) {
                    return;
                }

                String url = tradeUrlEdit.getText().toString();
                if (!url.startsWith("https://") && !url.startsWith("http://")) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("trade_url", url);
                bundle.putString("trade_title", "沪深安全容器");
                // The URL is saved only after the page launch, so rejected input never overwrites
                // the stored value.
                TPActivityHelper.showActivity(DebugTradeActivity.this,
                        TradePageActivity.class,
                        bundle,
                        102,
                        110);

                // 只保存有效的地址
                TPMmkvUtil.putString("test_trade_url", url);
            }
        });
    }
}
