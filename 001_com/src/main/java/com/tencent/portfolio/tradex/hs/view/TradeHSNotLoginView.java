/*
 * Shows the trading tab's not-logged-in state: a login button, a header image sized from the
 * screen height, and up to three recommended brokers. Construction inflates the layout, wires the
 * button, sizes the image and starts a broker-list request with this view as the delegate. The
 * success and failure callbacks both feed showRecommendedBrokers, so the same filtering applies
 * whichever path runs. Visibility changes swap the header drawable according to the skin state,
 * and showLoginInvalid later replaces the button's text and click behaviour.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.LoginUiParams;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.transaction.data.BrokerData;
import com.tencent.portfolio.transaction.request.GetTradeBrokersRequest;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TradeHSNotLoginView extends TransactionBaseView implements TransactionCallCenter.GetTradeBrokersDelegate {

    private Button loginButton;
    /**
     * Kept because initView and the click handlers inflate and launch login with it; when it is
     * null, initView returns early and loginButton and mainImageView stay null.
     */
    private Context context;
    private ImageView mainImageView;

    public TradeHSNotLoginView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TradeHSNotLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TradeHSNotLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        if (context == null) {
            return;
        }
        // Inflates straight into this view, so the ids looked up below resolve among this view's
        // own children.
        LayoutInflater.from(context).inflate(R.layout.tradex_hs_not_login, this);
        loginButton = findViewById(R.id.transaction_login_btn);
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BossMDUtils.report("jichu.tab_jiaoyi.tradetab_hs_login_click");
                LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                // The first handler only launches login when no one is logged in; a tap while
                // logged in just reports the click.
                if (!loginComponent.isLoggedIn()) {
                    LoginUiParams loginUiParams = new LoginUiParams("trade_lijidenglu");
                    loginComponent.launchLoginWithParams(context, 1, loginUiParams);
                }
            }
        });
        adjustImageHeight();
        getData();
    }

    /**
     * Computes the space left on screen and gives the header image a fixed fraction of it.
     */
    private void adjustImageHeight(){
        // 高度更改
        mainImageView = findViewById(R.id.transaction_serviceselection_main_iv);
        // Subtracts the navigation bar, the activity-height dimension and the status bar from the
        // screen height, then scales by 360/650. For example, 1300 px left gives 1300*360/650 =
        // 720. Multiplying before dividing keeps integer precision.
        int targetHeight =
                ((int) JarEnv.sScreenHeight - getContext().getResources().getDimensionPixelOffset(R.dimen.common_navigationbar_height)
                        - getContext().getResources().getDimensionPixelOffset(R.dimen.common_qq_stock_activity_height)
                        - StatusBarCompat.getStatusBarHeight(getContext()))*360/650;
        ViewGroup.LayoutParams lp = mainImageView.getLayoutParams();
        // The layout params object is changed in place. The new height applies at the next layout
        // pass, which for a view still being built is its first one.
        lp.height = targetHeight;
    }

    private void getData(){
        // Cancels any broker request still pending before starting a new one, so the view is the
        // delegate of a single request.
        TransactionCallCenter.shared().cancelGetTradeBrokers();
        TransactionCallCenter.shared().executeGetTradeBrokers(this);
    }

    @Override
    public void onGetTradeBrokersComplete(List<BrokerData> list) {//请求返回后执行
        showRecommendedBrokers(list);
    }

    /**
     * Null or empty input returns early and leaves whatever brokers were already shown. Otherwise
     * the scan keeps only items whose isHS() is true and stops after the third one. For example,
     * with five items where 0, 2, 3 and 4 are HS, it keeps 0, 2 and 3 and never reads 4.
     */
    private void showRecommendedBrokers(List<BrokerData> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        List<BrokerData> recondBrokers;
        recondBrokers = new ArrayList<>(3);
        int recondBrokersSize = data.size();
        for (int i = 0; i < recondBrokersSize; i++) {
            BrokerData item = data.get(i);
            if( item.isHS()){
                recondBrokers.add(item);
            }
            if (recondBrokers.size() >= 3) {
                break;
            }
        }
        int brokersSize = recondBrokers.size();

        LinearLayout hsBrokerContainer = findViewById(R.id.broker_recommend_container);
        // Clearing first keeps repeated callbacks from stacking rows. A weight sum equal to the
        // row count, with weight 1 on each row, gives the rows equal shares. With no HS brokers
        // the container is simply left empty.
        hsBrokerContainer.removeAllViews();
        hsBrokerContainer.setWeightSum(brokersSize);
        for (int i = 0; i < brokersSize; i++) {
            // 填充布局
            View brokerView = LayoutInflater.from(context).inflate(R.layout.transaction_page_tab_fragment_hs_unlogin_broker, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0F;
            hsBrokerContainer.addView(brokerView, layoutParams);
            // 设置数据
            bindBrokerItem(brokerView, recondBrokers.get(i));
        }
    }

    /**
     * 根据data设置view的显示
     */
    private void bindBrokerItem(View view, BrokerData data) {
        // Name and description are set directly. For the logo, a bitmap returned by load is
        // applied at once, and the callback applies one delivered later, skipping a null image or
        // target.
        ImageView ivLogo = view.findViewById(R.id.iv_logo);
        TextView tvBrokerName = view.findViewById(R.id.tv_broker_name);
        TextView tvBrokerDesc = view.findViewById(R.id.tv_broker_desc);
        tvBrokerName.setText(data.name);
        tvBrokerDesc.setText(data.desc);
        ImageLoader.ImageLoaderCallback imageCallback = new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap pic, ImageView bannerIcon, String downLoadTip) {
                if (bannerIcon == null || pic == null) {
                    return;
                }
                bannerIcon.setImageBitmap(pic);
            }
        };
        Bitmap logoBitmap = ImageLoader.load(data.logo, ivLogo, imageCallback, false);
        if (logoBitmap != null) {
            ivLogo.setImageBitmap(logoBitmap);
        }
    }

    @Override
    public void onGetTradeBrokersFailed(int major, int minor, int errcode, String errmsg) {
        // The error details are ignored; the default list goes through the same HS filter and
        // three-item cap as a server response.
        List<BrokerData> localRecommendData = GetTradeBrokersRequest.getDefaultList();
        showRecommendedBrokers(localRecommendData);
    }

    @Override
    public void setVisibility(int visibility) {
        // Each time the view becomes visible it reports a show event and loads the drawable for
        // the current skin. Hiding it drops the drawable, so the image is not held while off
        // screen.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            BossMDUtils.report("jichu.tab_jiaoyi.tradetab_hs_login_show");
            mainImageView.setImageDrawable(getTargetBgDrawable());
        } else {
            mainImageView.setImageDrawable(null);
        }
    }

    /**
     * For skin changes while the view is showing; a hidden view is skipped, because setVisibility
     * loads the right drawable when it is shown again.
     */
    public void refreshBackgroundImage() {
        if (getVisibility() == View.VISIBLE) {
            mainImageView.setImageDrawable(getTargetBgDrawable());
        }
    }

    private Drawable getTargetBgDrawable() {
        // Only the exact "skin_state_black" state gets the dark image; any other state, including
        // null, gets the white variant.
        if ("skin_state_black".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext))) {
            return ContextCompat.getDrawable(context, R.drawable.transaction_unlogin_img);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.transaction_unlogin_img_white);
        }
    }


    /**
     * Does nothing if initView returned early. Otherwise the new handler always launches login,
     * first refreshing the token when a session exists, unlike the first handler, which skips
     * login for a logged-in user.
     */
    public void showLoginInvalid() {
        if (loginButton == null) {
            return;
        }
        loginButton.setText("登录异常，请重新登录");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossMDUtils.report("jichu.tab_jiaoyi.tradetab_hs_login_click");
                PopWindowsManager.getInstance().checkLoginInvalidate();
                LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                if(loginComponent.isLoggedIn()){
                    loginComponent.refreshToken();
                    loginComponent.isTokenValid();
                }
                LoginUiParams loginUiParams = new LoginUiParams("trade_lijidenglu");
                loginComponent.launchLoginWithParams(context, 1, loginUiParams);
            }
        });
    }
}
