/*
 * Shows the trade tab's default screen for users who are not logged in: a login button, an
 * advertisement image sized to the screen, and a row of up to three recommended brokers.
 * Construction inflates the layout, wires the button, sizes the image and starts a broker request
 * with this view as the delegate. The result arrives through the two delegate callbacks. Success
 * passes the fetched list and failure passes a default list into the same rendering path, which
 * rebuilds the broker row from scratch each time.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerData;
import com.tencent.portfolio.transaction.request.GetTradeBrokersRequest;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TradeHSUnLoginDefaultView extends TransactionBaseView implements TransactionCallCenter.GetTradeBrokersDelegate {

    private TextView mTransactionBlankView;
    private ScrollView mMainScrollView;
    /**
     * Set by every constructor before initView runs, and used for inflation, login and the broker
     * rows. A null context makes initView do nothing.
     */
    private Context mContext;

    public TradeHSUnLoginDefaultView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TradeHSUnLoginDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TradeHSUnLoginDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * All three constructors end here, so the layout is inflated once per instance. The order
     * matters: fitAdView and the broker row look up views that exist only after inflation.
     */
    private void initView(){
        if (mContext == null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.transaction_page_tab_fragment_hs_unlogin_view, this);

        Button loginBtn = (Button) findViewById(R.id.transaction_login_btn);
        loginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login component is looked up at click time, and login starts only when no
                // user is signed in, so a tap while already logged in has no effect.
                PortfolioLogin model = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (!model.isLoggedIn()) {
                    model.login(mContext, 1);
                }
            }
        });

        fitAdView();

        getData();
    }

    /**
     * 根据屏幕高度和比例调整广告图的高度
     */
    private void fitAdView() {
        ImageView transactionAdIv = (ImageView) findViewById(R.id.transaction_serviceselection_main_iv);
        int topBannerHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.common_navigationbar_height);
        int tabBarHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.common_qq_stock_activity_height);
        int bannerHeight = (int) JarEnv.sScreenHeight - (tabBarHeight + topBannerHeight + StatusBarCompat.getStatusBarHeight(getContext()));
        // The image height is 360/650 of the space left after the tab bar, the navigation bar and
        // the status bar; multiplying before dividing keeps integer precision. Example: a 1920
        // screen with a 150 tab bar, 144 navigation bar and 75 status bar leaves 1551, and
        // 360*1551/650 = 859.
        int adViewHeight = 360 * bannerHeight / 650;
        ViewGroup.LayoutParams adParams = transactionAdIv.getLayoutParams();
        // Only the existing params object is changed. This runs during construction, before the
        // first layout, so the new height is used when the view is first laid out.
        adParams.height = adViewHeight;
    }

    private void fillTransactionBlankView(){
        if (mTransactionBlankView == null || mMainScrollView == null || mContext == null){
            return;
        }
        mMainScrollView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        ,View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int mainScrollHeight = mMainScrollView.getMeasuredHeight();
        int tabBarHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.common_qq_stock_activity_height);
        int slidingHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.transaction_fragment_sliding_tab_height);
        int contentViewH = (int) JarEnv.sScreenHeight - tabBarHeight - slidingHeight - StatusBarCompat.getStatusBarHeight(mContext);
        int blankViewH = mContext.getResources().getDimensionPixelOffset(R.dimen.transaction_blank_view_height);
        int tempH = contentViewH - mainScrollHeight + blankViewH;
        if (tempH > blankViewH) {
            mTransactionBlankView.getLayoutParams().height = tempH;
            mTransactionBlankView.requestLayout();
        }
    }

    /* 请求券商信息数据 */
    private void getData() {
        // Any outstanding broker request is cancelled before a new one is issued, with this view
        // as the delegate that receives the result.
        TransactionCallCenter.shared().cancelGetTradeBrokers();
        TransactionCallCenter.shared().executeGetTradeBrokers(this);
    }

    @Override
    public void onGetTradeBrokersComplete(List<BrokerData> brokerDatas) {
       handleBrokerList(brokerDatas);
    }

    /* 处理券商信息数据 */
    private void handleBrokerList(List<BrokerData> brokerDatas) {
        // Null or empty input returns early and leaves any broker views already shown untouched.
        if (brokerDatas == null || brokerDatas.isEmpty()) {
            return;
        }
        List<BrokerData> needShowBrokers = new ArrayList<>(3);
        int size = brokerDatas.size();

        // 从brokerDatas转换到需要展示的列表, 并且最多只展示3个; 并且暂不展示港股推荐
        for (int i = 0; i < size; i++) {
            BrokerData data = brokerDatas.get(i);
            if (data.isHS()) {
                needShowBrokers.add(data);
            }
            if (needShowBrokers.size() >= 3) {
                break;
            }
        }

        int showBrokerSize = needShowBrokers.size();

        LinearLayout brokerContainerLayout = (LinearLayout) findViewById(R.id.broker_recommend_container);
        brokerContainerLayout.removeAllViews();// 先移除已有的View

        // The weight sum equals the item count and each item gets weight 1, so the row is split
        // evenly; three brokers get a third each. If filtering kept none, the container is left
        // empty.
        brokerContainerLayout.setWeightSum(showBrokerSize);
        for (int i = 0; i < showBrokerSize; i++) {
            // Each item is inflated with a null parent, so the MATCH_PARENT/WRAP_CONTENT params
            // with weight 1 passed to addView are the ones that apply.
            LinearLayout brokerLayout = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.transaction_page_tab_fragment_hs_unlogin_broker, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            brokerContainerLayout.addView(brokerLayout, params);
            handleBrokerItem(brokerLayout, needShowBrokers.get(i));
        }

    }

    /* 处理券商信息数据并展示 */
    private void handleBrokerItem(View layout, BrokerData data) {
        ImageView logoIv = (ImageView) layout.findViewById(R.id.iv_logo);
        TextView brokerNameTv = (TextView) layout.findViewById(R.id.tv_broker_name);
        TextView brokerDescTv = (TextView) layout.findViewById(R.id.tv_broker_desc);

        brokerNameTv.setText(data.name);
        brokerDescTv.setText(data.desc);

        // If load returns a bitmap, it is shown at once below. The callback also sets any bitmap
        // it delivers, and skips a null bitmap or view.
        Bitmap logoBitmap = ImageLoader.load(data.logo, logoIv, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                if (imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }, false);

        if (logoBitmap != null) {
            logoIv.setImageBitmap(logoBitmap);
        }
    }

    /**
     * A failed request still renders brokers, taking the request class's default list through the
     * same path as a successful response.
     */
    @Override
    public void onGetTradeBrokersFailed(int errCode, int reqId, int ioRes, String jsonString) {
        //  定义的默认数据:
        handleBrokerList(GetTradeBrokersRequest.getDefaultList());
    }
}
