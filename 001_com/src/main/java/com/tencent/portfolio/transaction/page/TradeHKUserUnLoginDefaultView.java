/*
 * Logged-out view for HK trading: it inflates a layout with a login button, sizes the ad image
 * from the screen height and requests the broker list so HK broker names can be shown. Broker
 * results arrive through the GetTradeBrokersDelegate methods. On failure,
 * GetTradeBrokersRequest.getDefaultList() is shown instead, so the names row is filled in both
 * cases unless that list is empty.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.data.BrokerData;
import com.tencent.portfolio.transaction.request.GetTradeBrokersRequest;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

import java.util.List;

public class TradeHKUserUnLoginDefaultView extends TransactionBaseView implements TransactionCallCenter.GetTradeBrokersDelegate {

    private Context mContext;
    private TextView mTransactionBlankView;

    private ScrollView mMainScrollView;

    public TradeHKUserUnLoginDefaultView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TradeHKUserUnLoginDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TradeHKUserUnLoginDefaultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * 初始化uI
     */
    private void initView() {
        if (mContext == null) {
            return;
        }

        LayoutInflater.from(mContext).inflate(R.layout.transaction_page_tab_fragment_hk_unlogin_view, this);

        Button loginBtn = findViewById(R.id.transaction_login_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts login only when the user is not already logged in, so repeated taps after
                // login do nothing. The cast requires the model under this key to be a
                // PortfolioLogin.
                PortfolioLogin mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (!mPortfolioLogin.isLoggedIn()) {
                    mPortfolioLogin.login(mContext, 1);
                }
            }
        });

        // Runs during construction, before the first layout pass, so the height written in
        // fitAdView takes effect without requestLayout.
        fitAdView();

        getData();
    }

    /**
     * 适配广告
     */
    private void fitAdView() {
        ImageView imageView = findViewById(R.id.transaction_serviceselection_main_iv);
        int navigationbarHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.common_navigationbar_height);
        int qqstockHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.common_qq_stock_activity_height);
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(getContext());

        int mScreenHeight = (int) JarEnv.sScreenHeight;
        // The image height is 360/650 of the screen height left after the navigation bar, activity
        // and status bar heights are subtracted. For example, a 1920 screen with heights 132, 144
        // and 72 leaves 1572. Then 1572*360/650 = 870 in integer math. Multiplying before dividing
        // keeps the precision that dividing first would lose.
        int imageViewHeight = (mScreenHeight - (navigationbarHeight + qqstockHeight + statusBarHeight)) * 360 / 650;

        imageView.getLayoutParams().height = imageViewHeight;
    }

    /**
     * 填充空白视图高度
     */
    private void fillTransactionBlankView() {
        if (mTransactionBlankView == null || mMainScrollView == null || mContext == null) {
            return;
        }

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mMainScrollView.measure(widthSpec, heightSpec);
        int mainScrollViewHeight = mMainScrollView.getMeasuredHeight();

        int QQActivityHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.common_qq_stock_activity_height);
        int slideTabHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.transaction_fragment_sliding_tab_height);

        int statusBarHeight = StatusBarCompat.getStatusBarHeight(mContext);

        int mScreenHeight = (int) JarEnv.sScreenHeight;
        int blankViewTotalHeight = mScreenHeight - QQActivityHeight - slideTabHeight - statusBarHeight;
        int blankViewHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.transaction_blank_view_height);
        int height = blankViewTotalHeight - mainScrollViewHeight + blankViewHeight;
        if (height > blankViewHeight) {
            mTransactionBlankView.getLayoutParams().height = height;
            mTransactionBlankView.requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {

        super.onSizeChanged(w, h, oldW, oldH);
        // Only logs the old and new sizes after the base handling.
        QLog.dd("unlogin_11", "onSizeChanged--w-" + w + "-h-" + h + "-oldw-" + oldW + "-oldh-" + oldH);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Cancels any earlier pending broker request before starting a new one with this view as
        // delegate.
        TransactionCallCenter.shared().cancelGetTradeBrokers2();
        TransactionCallCenter.shared().executeGetTradeBrokers2(this);
    }


    @Override
    public void onGetTradeBrokersComplete(List<BrokerData> list) {
        handleBrokerList(list);
    }

    /**
     * 处理券商数据
     */
    private void handleBrokerList(List<BrokerData> list) {
        // A null or empty list returns at once, so names already shown stay.
        if (list == null || list.isEmpty()) {
            return;
        }

        LinearLayout brokerNameContainer = findViewById(R.id.broker_name_container);
        // Clearing first makes a later result replace the names instead of appending to them.
        brokerNameContainer.removeAllViews();

        int count = list.size();
        int hkCount = 0;
        for (int index = 0; index < count; index++) {
            BrokerData brokerData = list.get(index);
            // Only HK brokers get a label. Each label has weight 1 and the weight sum is set to
            // the HK count, so with 3 HK brokers among 5 entries each label takes a third of the
            // row.
            if (brokerData.isHK()) {
                TextView textView = new TextView(getContext());
                textView.setText(brokerData.name);
                textView.setTextColor(SkinResourcesUtils.getColor(R.color.trade_unlogin_broker_hk_name_color));
                // The one-argument setTextSize takes scaled pixels, so the size follows the user's
                // font scale.
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                brokerNameContainer.addView(textView, layoutParams);
                hkCount++;
            }
        }

        brokerNameContainer.setWeightSum(hkCount);
    }

    @Override
    public void onGetTradeBrokersFailed(int i, int i1, int i2, String s) {
        // On failure the default list stands in for server data, and the failure arguments are not
        // read.
        List<BrokerData> list = GetTradeBrokersRequest.getDefaultList();
        handleBrokerList(list);
    }
}
