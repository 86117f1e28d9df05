/*
 * Runs the font and size settings screen, which holds two fragments, one for the global font size
 * and one for the news reading size. Two icon-and-text tabs switch between them. mIsGlobalSelected
 * drives both the tab icons and which fragment is shown, while mCurrentFragment tracks the visible
 * fragment so the previous one is hidden rather than removed. Leaving by the back button or the
 * back key checks both fragments for unsaved size changes. When there are changes, a dialog either
 * closes without saving, or applies each changed fragment, broadcasts the mode change, stores a
 * main-page state value and reboots the app. A theme change rebuilds both fragments and reshows
 * the selected tab.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.color.ColorStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.AppManager;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * 设置页“字体和大小”页面
 */
public class PortfolioFontSizeActivity extends TPBaseFragmentActivity {

//——————————————————————————————————————————— Views


    //根节点布局
    private LinearLayout mMainLayout;


    //顶部分隔线
    private View mTopDividerView;


    //顶部功能区
    private LinearLayout mTopShowSelectView;

    //返回按钮
    private ImageView mBackButton;

    //更换模式文本
    private DesignSpecificationTextView mChangeModeTextView;


    //全局字号
    private DesignSpecificationTextView mGlobalFontSizeTextView;

    //新闻字号
    private DesignSpecificationTextView mNewsFontSizeTextView;


    //全局字体选中区域的ICON
    private IconfontTextView mGlobalFontSizeIconView;

    //新闻字体选中区域的ICON
    private IconfontTextView mNewsFontSizeIconView;


    //字体设置相关的fragment
    private PortfolioGlobalFontSetFragment mGlobalFontSetFragment;
    private PortfolioNewsFontSetFragment mNewsFontSetFragment;
    /**
     * Holds the fragment now shown. It is null before the first switch and again right after
     * onThemeUpdate removes both fragments.
     */
    private FontSetBaseFragment mCurrentFragment;

    //标记位，全局为true
    private boolean mIsGlobalSelected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_font_size);

        //根节点div
        mMainLayout = findViewById(R.id.main_layout);

        //最顶部分隔线
        mTopDividerView = findViewById(R.id.top_divider_view);

        //顶部功能按钮
        mBackButton = findViewById(R.id.qqsotck_common_back_btn);
        mBackButton.setOnClickListener(this::onBackClick);

        //更换模式文本
        mChangeModeTextView = findViewById(R.id.change_mode_text);

        //整个选择区域背景
        mTopShowSelectView = findViewById(R.id.top_show_select_view);

        //全局字号文字
        mGlobalFontSizeTextView = findViewById(R.id.global_font_size_set_text);

        //新闻页字号文字
        mNewsFontSizeTextView = findViewById(R.id.news_font_size_set_text);

        //全局字号图片ICON
        mGlobalFontSizeIconView = findViewById(R.id.global_font_size_set_iamge);

        //新闻页字号图片ICON
        mNewsFontSizeIconView = findViewById(R.id.news_font_size_set_imageview);

        // Colors and tab icons are applied before the fragments exist. updateTabIcons reads
        // mIsGlobalSelected, which starts as true, so the global tab opens selected and matches
        // the first switchFragment call.
        applyThemeColors();

        // 初始化ICON显示状态（默认全局选中）
        updateTabIcons();

        //fragment
        mGlobalFontSetFragment = new PortfolioGlobalFontSetFragment();
        // The news fragment is registered as the global fragment's font change listener. This link
        // has to be set again whenever the pair is recreated, as onThemeUpdate does.
        mNewsFontSetFragment = new PortfolioNewsFontSetFragment();
        // 给全局字体Fragment设置新闻Fragment引用
        mGlobalFontSetFragment.setFontChangeListener(mNewsFontSetFragment);
        // 默认显示全局字体设置Fragment
        switchFragment(mGlobalFontSetFragment);


        //全局字号点击监听
        mGlobalFontSizeIconView.setOnClickListener(this::onGlobalFontIconClick);
        // The icon and the text of each tab share one action, so tapping either selects the tab.
        mGlobalFontSizeTextView.setOnClickListener(this::onGlobalFontTextClick);

        //新闻页字号点击监听
        mNewsFontSizeIconView.setOnClickListener(this::onNewsFontIconClick);
        mNewsFontSizeTextView.setOnClickListener(this::onNewsFontTextClick);


    }

    private void onBackClick(View v) {
        handleBack();
    }

    private void onGlobalFontIconClick(View v) {
        showGlobalFontSet();
    }

    private void onGlobalFontTextClick(View v) {
        showGlobalFontSet();
    }

    private void onNewsFontIconClick(View v) {
        showNewsFontSet();
    }

    private void onNewsFontTextClick(View v) {
        showNewsFontSet();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        // A back key-up is consumed and routed to handleBack only when the inherited isValidKeyUp
        // check accepts it. Every other key, and a rejected back key, goes to the superclass, and
        // its return value is passed on.
        if (KeyEvent.KEYCODE_BACK == keyCode && isValidKeyUp(keyCode)) {
            handleBack();
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }


    /**
     * Every color comes from the design specification with ColorStyle.WHITE, and onThemeUpdate
     * calls this again after a theme switch.
     */
    private void applyThemeColors() {
        //根节点背景色
        mMainLayout.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.Background, ColorStyle.WHITE));

        //顶部分割线
        mTopDividerView.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.Background, ColorStyle.WHITE));


        //顶部功能区背景色
        mTopShowSelectView.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.ContentLayer, ColorStyle.WHITE));


        //中轻度灰色
        //全局字体文字
        mGlobalFontSizeTextView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray, ColorStyle.WHITE));
        //新闻页字体文字
        mNewsFontSizeTextView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray, ColorStyle.WHITE));

        //重度灰色
        mChangeModeTextView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray, ColorStyle.WHITE));
    }

    /**
     * 显示全局字体设置
     */
    private void showGlobalFontSet() {
        String countEventName = "jichu.quanju.click_global_font_set";
        // A click event is reported under a fixed name before the switch, and showNewsFontSet
        // reports its own event name. Because onThemeUpdate reuses both methods, a theme change
        // also reports one of these events.
        MDMG.getBossReportComponent().reportEvent(countEventName);

        // The flag must be set before updateTabIcons, because that method reads it to decide which
        // tab gets the filled circle.
        mIsGlobalSelected = true;
        updateTabIcons();

        // A fragment is created here when none is set yet.
        if (mGlobalFontSetFragment == null) {
            // A fragment created here is new and not yet added, so switchFragment adds it to the
            // container on its first show.
            mGlobalFontSetFragment = new PortfolioGlobalFontSetFragment();
        }

        switchFragment(mGlobalFontSetFragment);
    }

    /**
     * 显示新闻阅读字体设置
     */
    private void showNewsFontSet() {
        String countEventName = "jichu.quanju.click_reading_font_set";
        MDMG.getBossReportComponent().reportEvent(countEventName);

        mIsGlobalSelected = false;
        updateTabIcons();

        if (mNewsFontSetFragment == null) {
            mNewsFontSetFragment = new PortfolioNewsFontSetFragment();
        }

        switchFragment(mNewsFontSetFragment);
    }

    /**
     * 更新Tab的ICON显示
     */
    private void updateTabIcons() {
        // One tab always gets the filled circle in the selected color, and the other gets the
        // empty circle in the unselected color.
        if (mIsGlobalSelected) {
            //全局字体选中
            mGlobalFontSizeIconView.setText(R.string.circle_selected_fill);
            mGlobalFontSizeIconView.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_selected));

            //新闻字体非选中
            mNewsFontSizeIconView.setText(R.string.circle);
            mNewsFontSizeIconView.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_unselected));
        } else {
            //当前情况新闻字体选中
            mNewsFontSizeIconView.setText(R.string.circle_selected_fill);
            mNewsFontSizeIconView.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_selected));

            //全局字体非选中
            mGlobalFontSizeIconView.setText(R.string.circle);
            mGlobalFontSizeIconView.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_unselected));
        }
    }


    /**
     * 切换Fragment
     *
     * @param fragment 目标Fragment
     */
    private void switchFragment(FontSetBaseFragment fragment) {
        // Within one transaction, the target is added to main_font_set_layout only on its first
        // show, the previous fragment is hidden and the target is shown. Both fragments therefore
        // stay attached and keep their state across tab switches. Choosing the tab already shown
        // hides and shows the same fragment, which leaves it visible.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (!fragment.isAdded()) {
            ft.add(R.id.main_font_set_layout, fragment);
        }

        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }

        ft.show(fragment);
        mCurrentFragment = fragment;
        // commit runs the transaction later on the main thread, while mCurrentFragment has already
        // been updated above.
        ft.commit();
    }

    /**
     * 显示是否保存字体设置的dialog
     */
    private void showSaveDialog() {

        // The left button (取消) closes the screen without applying anything, so pending size
        // changes are dropped.
        IDialogMenuClickListener dialogMenuClickListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("TPBaseFragmentActivity", "dialogLeftListener: 点击了左边的按钮");
                TPActivityHelper.closeActivity(PortfolioFontSizeActivity.this);
            }

            @Override
            public void onRightClick() {
                QLog.d("TPBaseFragmentActivity", "dialogRightListener: 点击了右边的按钮");

                // 第一步：检查并保存全局字体设置
                if (mGlobalFontSetFragment != null && mGlobalFontSetFragment.isFontSizeChanged()) {
                    mGlobalFontSetFragment.applyFontChange();
                }

                // 第二步：检查并保存资讯字体设置
                if (mNewsFontSetFragment != null && mNewsFontSetFragment.isFontSizeChanged()) {
                    mNewsFontSetFragment.applyFontChange();
                }

                // 第三步：发送字体模式变化广播
                sendFontModeChangeBroadcast();

                // The value 1 is stored under qq_stock_main_page_state before the app is rebooted.
                TPMmkvUtil.putInt("qq_stock_main_page_state", 1);
                AppManager.INSTANCE.reBootApp(PortfolioFontSizeActivity.this);
            }
        };

        // The builder receives null, so no dialog lifecycle callbacks are attached.
        IDialogLifeCycleListener dialogLifeCycleListener = null;

        PureTextDialogBuilder.Builder dialogBuilder = new PureTextDialogBuilder.Builder(this, false, ContentStyle.SingleLine, BottomMenuStyle.Double);
        PureTextDialogBuilder dialogBuilder1 = dialogBuilder.setContentStr("是否保存当前字体大小设置")
                .setLeftTextStr("取消").setRightTextStr("确定").setCancelable(true).setMenuClickListener(dialogMenuClickListener).setLifeCycleListener(dialogLifeCycleListener).build();
        // The Builder's build returns a PureTextDialogBuilder, whose own build call creates the
        // dialog that is then shown.
        dialogBuilder1.build().show();
    }

    /**
     * 判断是否已经设置了字体
     */
    private boolean hasFontChanged() {
        // A null fragment counts as unchanged, and the result is true when either fragment reports
        // a change.
        boolean hasGlobalChanged = mGlobalFontSetFragment != null && mGlobalFontSetFragment.isFontSizeChanged();
        boolean hasNewsChanged = mNewsFontSetFragment != null && mNewsFontSetFragment.isFontSizeChanged();
        return hasGlobalChanged || hasNewsChanged;
    }

    private void handleBack() {
        // With no pending change, back closes the screen at once, and otherwise the save dialog
        // decides.
        if (hasFontChanged()) {
            showSaveDialog();
        } else {
            TPActivityHelper.closeActivity(this);
        }
    }

    /**
     * 发送字体模式变化广播
     */
    private void sendFontModeChangeBroadcast() {
        // The broadcast stays inside the app process, and it is skipped when no application
        // context has been set.
        if (PConfigurationCore.sApplicationContext != null) {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                    .sendBroadcast(new Intent("broadcast_global_font_mode_change"));
        }
    }

    @Override
    protected boolean enablePersonalCenterGesture() {
        return false;
    }


    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        applyThemeColors();
        //切换主题的时候，字体设置模块整体刷新一遍
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mGlobalFontSetFragment != null) {
            ft.remove(mGlobalFontSetFragment);
        }
        if (mNewsFontSetFragment != null) {
            ft.remove(mNewsFontSetFragment);
        }
        ft.commit();
        mCurrentFragment = null;
        mGlobalFontSetFragment = new PortfolioGlobalFontSetFragment();
        mNewsFontSetFragment = new PortfolioNewsFontSetFragment();
        mGlobalFontSetFragment.setFontChangeListener(mNewsFontSetFragment);
        if (mIsGlobalSelected) {
            showGlobalFontSet();
        } else {
            showNewsFontSet();
        }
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
