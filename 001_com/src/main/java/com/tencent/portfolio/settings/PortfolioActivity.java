/*
 * Shows the release settings screen. After ButterKnife binds the layout's views, setupViews wires
 * the close button and the patch button and fills the build label and the two Kuikly status lines.
 * refreshServerSwitchCheckBoxes then marks one of four check boxes from
 * PConfiguration.__current_server_swtich. The status lines are built from MMKV values that are
 * read once in onCreate and not refreshed later. When the screen is destroyed, the current config
 * content is written to portfolio_config.ini.
 */
package com.tencent.portfolio.settings;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.ConfigIOUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.func_kuiklymodule.dynamic.KuiklyDexMode;
import com.tencent.portfolio.func_kuiklymodule.dynamic.KuiklyHotFixBundleManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.SoulPermissionUtils;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class PortfolioActivity extends TPBaseActivity {

    /**
     * The four image views act as radio-style indicators for the server switch, and
     * refreshServerSwitchCheckBoxes draws exactly one of them as selected.
     */
    @BindView(R.id.checkBox_first)
    ImageView mCheckBoxFrist;
    @BindView(R.id.checkBox_second)
    ImageView mCheckBoxSecond;
    @BindView(R.id.checkBox_third)
    ImageView mCheckBoxThird;
    @BindView(R.id.checkBox_fourth)
    ImageView mCheckBoxFourth;
    @BindView(R.id.develop_build_time_text_view)
    TextView mBuildTimeTextView;
    /**
     * Opens RFixDevActivity, but only after the storage or media read permissions requested in its
     * click handler are all granted.
     */
    @BindView(R.id.load_tinker_patch_local_btn2)
    Button mLoadTinkerButton2;
    @BindView(R.id.kuikly_news_text_view)
    TextView mKuiklyNewsTextView;
    @BindView(R.id.kuikly_search_text_view)
    TextView mKuiklySearchTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_release_activity);
        // Binding needs the inflated layout, so it must follow setContentView, and setupViews and
        // the checkbox refresh rely on the fields it fills.
        ButterKnife.bind(this);
        setupViews();
        refreshServerSwitchCheckBoxes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, so each time the screen is destroyed the config
        // content from ConfigIOUtil is saved to portfolio_config.ini.
        ConfigIOUtil.saveConfig(ConfigIOUtil.getConfigContent(), "portfolio_config.ini");
    }

    @Override
    public void onBackPressed() {
        // Back closes through TPActivityHelper.closeActivity, the same path as the close button.
        TPActivityHelper.closeActivity(this);
    }

    private void setupViews() {
        // 关闭按钮
        View closeBtn = findViewById(R.id.developers_options__close_button);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(PortfolioActivity.this);
            }
        });

        // 构建时间和标识
        mBuildTimeTextView.setText("Build:2026-04-16 11:15:47  " + "release");

        // 加载Tinker补丁按钮
        mLoadTinkerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissionsAllGet;
                // Both conditions must hold to request the granular READ_MEDIA_* permissions: the
                // device runs API 33 or later and SoulPermission's appTargetApiGraterThan33 check
                // passes. Otherwise the legacy external storage read and write pair is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && SoulPermission.getInstance().appTargetApiGraterThan33()) {
                    permissionsAllGet = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_VIDEO
                    };
                } else {
                    permissionsAllGet = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                }
                // Only the all-granted callback opens RFixDevActivity. A refusal shows a toast
                // instead and leaves the screen as it is.
                SoulPermissionUtils.getInstance().requestPermissions(
                        Permissions.build(permissionsAllGet),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                // The null and the two integers are passed straight to
                                // TPActivityHelper.showActivity, and this class does not use them
                                // anywhere else.
                                TPActivityHelper.showActivity(
                                        PortfolioActivity.this,
                                        RFixDevActivity.class,
                                        null, 102, 110);
                            }

                            @Override
                            public void onPermissionDenied(final Permission[] refusedPermissions) {
                                // The tip text is loaded through the application context held by
                                // PConfigurationCore rather than through this activity.
                                String errorMessage = PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips);
                                TPToast.shortTimeShow(errorMessage);
                            }
                        },
                        false);
            }
        });

        // 设置Kuikly News和Search的状态文本
        mKuiklyNewsTextView.setText("资讯Tab是否使用kuikly方案：" + (isKuiklyNewsEnabled() ? "是 | " + (isNewsKuiklyDynamic() ? "动态" : "静态") : "否"));
        // Each line reads 否 when the module is disabled, otherwise 是 | followed by 动态 or 静态. The
        // search line writes its condition inverted but maps the same way as the news line. For
        // example, with search enabled and the dex mode at HOTRELOAD with a stored bundle path,
        // the line ends in 是 | 动态.
        mKuiklySearchTextView.setText("搜索是否使用kuikly方案：" + (isKuiklySearchEnabled() ? "是 | " + (!isSearchKuiklyDynamic() ? "静态" : "动态") : "否"));
    }

    /**
     * All four boxes are reset to the unselected drawable first, so only the one chosen by the
     * switch ends up selected.
     */
    private void refreshServerSwitchCheckBoxes() {
        mCheckBoxFrist.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
        mCheckBoxSecond.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
        mCheckBoxThird.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
        mCheckBoxFourth.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
        // Values 0 to 3 select the matching box, and any other value, such as -1 or 7, falls back
        // to the first box, as 0 does.
        switch (PConfiguration.__current_server_swtich) {
            case 0: {
                mCheckBoxFrist.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
            }
            break;
            case 1: {
                mCheckBoxSecond.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
            }
            break;
            case 2: {
                mCheckBoxThird.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
            }
            break;
            case 3: {
                mCheckBoxFourth.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
            }
            break;
            default: {
                mCheckBoxFrist.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
            }
            break;
        }
    }

    /**
     * News defaults to enabled when the key is absent, while isKuiklySearchEnabled defaults search
     * to disabled.
     */
    private boolean isKuiklyNewsEnabled() {
        return TPMmkvUtil.getBoolean("kuikly_newspage_enabled", true);
    }

    private boolean isNewsKuiklyDynamic() {
        // The mode is stored as an enum ordinal, so reordering the KuiklyDexMode constants would
        // change how saved values are read. When no mode is stored, it counts as HOTRELOAD, and
        // then only the bundle path decides.
        int dexMode = TPMmkvUtil.getInt("kuikly_dex_mode", KuiklyDexMode.HOTRELOAD.ordinal());
        String hotReloadPath = TPMmkvUtil.getString("kuikly_hot_reload_bundle_path", "");

        // 检查热重载模式和路径
        if (dexMode == KuiklyDexMode.HOTRELOAD.ordinal() && !TextUtils.isEmpty(hotReloadPath)) {
            return true;
        }

        // 检查热修复模式（仅新闻模块）
        return !TextUtils.isEmpty(KuiklyHotFixBundleManager.INSTANCE.tryToGetKuiklyHotFixContextCodePath("NewsPage"));
    }

    private boolean isKuiklySearchEnabled() {
        return TPMmkvUtil.getBoolean("kuikly_search_enabled", false);
    }

    /**
     * Does the same check as isNewsKuiklyDynamic, except that the hot-fix lookup uses CSearchPage.
     */
    private boolean isSearchKuiklyDynamic() {
        int dexMode = TPMmkvUtil.getInt("kuikly_dex_mode", KuiklyDexMode.HOTRELOAD.ordinal());
        String hotReloadPath = TPMmkvUtil.getString("kuikly_hot_reload_bundle_path", "");

        // 检查热重载模式和路径
        if (dexMode == KuiklyDexMode.HOTRELOAD.ordinal() && !TextUtils.isEmpty(hotReloadPath)) {
            return true;
        }

        // 检查热修复模式（仅搜索模块）
        return !TextUtils.isEmpty(KuiklyHotFixBundleManager.INSTANCE.tryToGetKuiklyHotFixContextCodePath("CSearchPage"));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // MethodMonitor is notified before the superclass handles the result, and onNewIntent
        // follows the same order.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
