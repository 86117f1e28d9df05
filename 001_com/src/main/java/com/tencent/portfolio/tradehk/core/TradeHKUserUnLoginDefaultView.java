/*
 * Shows the Hong Kong trading page to a user who is not logged in: a login button, a header image
 * scaled to the screen and a row of Hong Kong broker names. Construction inflates the layout,
 * wires the button, sizes the image and then requests the broker list with this view as the
 * delegate. The request's success and failure callbacks both end in showBrokers, which rebuilds
 * the name row. On failure the row is built from the built-in default list instead.
 */
package com.tencent.portfolio.tradehk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.transaction.data.BrokerData;
import com.tencent.portfolio.transaction.request.GetTradeBrokersRequest;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.tradex.hs.view.TransactionBaseView;

import java.util.List;

public class TradeHKUserUnLoginDefaultView extends TransactionBaseView implements TransactionCallCenter.GetTradeBrokersDelegate{
    private Context context;

    public TradeHKUserUnLoginDefaultView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TradeHKUserUnLoginDefaultView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    public TradeHKUserUnLoginDefaultView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Only runs the setup when a context was given; with a null context nothing is inflated, no
     * listener is set and no broker request is made.
     */
    private void initView() {
        if (this.context == null) {
            return;
        } else {
            LayoutInflater.from(this.context).inflate(R.layout.transaction_page_tab_fragment_hk_unlogin_view,this);
        }
        Button loginButton = (Button)this.findViewById(R.id.transaction_login_btn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is launched only when the login component reports no logged-in
                // user, so a tap while logged in does nothing; the second argument is passed
                // through unchanged.
                LoginComponent loginInterface = MDMG.getComponent(LoginComponent.class);
                if(!loginInterface.isLoggedIn()) {
                    loginInterface.launchLogin(context, 1);
                }
            }
        });
        adjustImageHeight();
        getData();
    }

    /**
     * The image height is 360/650 of the screen height left after subtracting the navigation bar,
     * the activity-height dimension and the status bar. For example, 1300 px remaining gives 360 *
     * 1300 / 650 = 720 px. The multiplication happens before the integer division, so rounding
     * only happens once.
     */
    private void adjustImageHeight() {
        ImageView backView = (ImageView)findViewById(R.id.transaction_serviceselection_main_iv);
        int imageH = 360 * ((int)JarEnv.sScreenHeight - (getContext().getResources().getDimensionPixelOffset(R.dimen.common_navigationbar_height) +
                getContext().getResources().getDimensionPixelOffset(R.dimen.common_qq_stock_activity_height) +
                StatusBarCompat.getStatusBarHeight(getContext())))/650;
        // The height is written into the image's existing layout params; this runs during
        // construction, before the first layout pass.
        backView.getLayoutParams().height = imageH;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        QLog.dd("diana_11","onSizeChanged--w-"+w+"-h-"+h+"-oldw-"+oldw+"-oldh-"+oldh);
    }

    private void getData() {
        // Any earlier broker request is cancelled before a new one is started, so only the latest
        // request should call back into this view.
        TransactionCallCenter.shared().cancelGetTradeBrokers2();
        TransactionCallCenter.shared().executeGetTradeBrokers2(this);
    }

    @Override
    public void onGetTradeBrokersComplete(List<BrokerData> list) {
        showBrokers(list);
    }

    private void showBrokers(List<BrokerData> dataList) {
        // A null or empty list leaves whatever names are already shown.
        if (dataList == null || dataList.isEmpty()) {
            return ;
        }

        LinearLayout brokerNameContainer = (LinearLayout)this.findViewById(R.id.broker_name_container);
        // Old labels are cleared first, so repeated callbacks replace the row instead of appending
        // to it.
        brokerNameContainer.removeAllViews();

        int brokerCount = dataList.size();
        int HKBrokerCount = 0;
        for (int i=0; i<brokerCount; i++) {
            BrokerData data = dataList.get(i);
            // Only brokers marked as Hong Kong get a label; other brokers are skipped.
            if (data.isHK()) {
                TextView textView = new TextView(getContext());
                textView.setText(data.name);
                textView.setTextColor(SkinResourcesUtils.getColor(R.color.trade_unlogin_broker_hk_name_color));
                textView.setTextSize(12f);
                textView.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                brokerNameContainer.addView(textView, params);
                HKBrokerCount ++;
            }
        }

        // The weight sum equals the number of labels, and each label has weight 1, so the labels
        // share the width equally. For example, 3 Hong Kong brokers out of 5 gives a weight sum of
        // 3 and one third of the width for each.
        brokerNameContainer.setWeightSum(HKBrokerCount);
    }

    @Override
    public void onGetTradeBrokersFailed(int i, int i1, int i2, String s) {
        // On failure the built-in default broker list is shown instead. If that list is empty,
        // nothing changes.
        this.showBrokers(GetTradeBrokersRequest.getDefaultList());
    }
}
