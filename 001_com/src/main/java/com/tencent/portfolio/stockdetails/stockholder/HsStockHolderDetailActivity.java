/*
 * Shows the shareholder and share-capital detail screen for one stock. It reads the stock code
 * from the launching intent, builds the views, then asks ProfilesCallCenter for the data, passing
 * itself as the callback. On success the callback fills the capital-structure pager, the
 * holder-count chart with its text, and three holder pagers (top ten circulating, top ten, fund).
 * It hides the capital and holder-count sections when they have no data, and starts a timer that
 * steps the capital pager back to page 0. On failure a retry layout appears. onDestroy cancels the
 * request and stops the timer and any posted scroll step.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.profiles.ProfilesCallCenter;
import com.tencent.portfolio.widget.overscroll.OverScrollDecoratorHelper;
import com.tencent.portfolio.widget.pager.indicator.UnderlinePageIndicator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides the data callback, it receives bar selections from StockHolderAmountView so the
 * holder-count text can follow the selected bar.
 */
public class HsStockHolderDetailActivity extends TPBaseActivity implements ProfilesCallCenter.HsStockHolderDetailDataCallback, StockHolderAmountView.OnStockBarSelectedListener {
    /**
     * Intent extra key for the stock code. If the extra is missing, stockCode stays null and
     * requestData sends no request.
     */
    public static final String STOCK_HOLDER_CODE_KEY = "stockHolderCodeKey";

    //******布局变量*********//
    private String stockCode;

    /**
     * Id returned by the latest requestStockHolderDetail call, and the one cancelRequest cancels.
     * It stays 0 until the first request is sent.
     */
    private int requestId = 0;

    private RelativeLayout stockDetailsMainView;

    private LinearLayout stockHolderChangeLayout;
    /**
     * Capital-structure pager, which the timer animates from its last page back to page 0.
     */
    private WrapContentViewPager equityChangeViewPager;
    private HsEquityChangeViewPagerAdapter equityChangeAdapter;

    private LinearLayout stockHolderNumberLayout;
    private TextView stockHolderNumberText;
    private TextView stockHolderPriceText;
    private StockHolderAmountView stockHolderAmountView;

    private WrapContentViewPager topCirculateViewPager;
    private UnderlinePageIndicator circulateHolderIndicator;
    private HsHoldersViewPagerAdapter circulateHolderAdapter;

    private WrapContentViewPager topTenHolderViewPager;
    private UnderlinePageIndicator topTenHolderIndicator;
    private HsHoldersViewPagerAdapter topTenHolderAdapter;

    private WrapContentViewPager fundHolderViewPager;
    private UnderlinePageIndicator fundHolderIndicator;
    private HsHoldersViewPagerAdapter fundHolderAdapter;

    private ImageView failedImageView;
    private TextView failedText;
    private RelativeLayout failedLayout;

    private HsStockholderData stockholderData;

    //********数据**********//

    private Handler handler = new Handler();
    /**
     * Shared by every startAutoScroll call. onDestroy cancels it, and a cancelled Timer cannot
     * schedule again.
     */
    private Timer timer = new Timer();
    /**
     * Current auto-scroll task, or null when no scroll is running. stopAutoScroll uses the null to
     * tell the two cases apart.
     */
    private TimerTask scrollTask;
    /**
     * Runs on the handler's thread, because the timer task only posts it there and never touches
     * the pager itself. Each run moves one page left with animation, and the first run that finds
     * page 0 cancels the task. Example with 5 pages starting at index 4: ticks move the pager to
     * 3, 2, 1 and 0, and the fifth tick stops the scroll.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (equityChangeViewPager.getCurrentItem() == 0) {
                //滚动停止
                stopAutoScroll();
            } else {
                equityChangeViewPager.setCurrentItem(equityChangeViewPager.getCurrentItem() - 1, true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: requestData needs stockCode from readIntent, and the data callbacks use
        // views that initViews looks up.
        setContentView(R.layout.activity_hs_stock_holder_detail);
        readIntent();
        initViews();
        requestData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        QLog.d("HsStockHolderDetailActivity", "HsStockHolderDetailActivity onStart: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        QLog.d("HsStockHolderDetailActivity", "HsStockHolderDetailActivity onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QLog.d("HsStockHolderDetailActivity", "HsStockHolderDetailActivity onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        QLog.d("HsStockHolderDetailActivity", "HsStockHolderDetailActivity onStop: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QLog.d("HsStockHolderDetailActivity", "HsStockHolderDetailActivity onDestroy: ");
        // Cancels the pending request by its stored id before the timer and handler are cleared.
        cancelRequest();
        stopAutoScroll();
        // Ends the timer thread itself. stopAutoScroll only cancelled the current task.
        timer.cancel();
        // Drops a scroll step that was already posted but has not yet run.
        handler.removeCallbacks(scrollRunnable);
    }


    //***********callback*************//

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes through closePage, so the pending request is cancelled before the page closes,
        // just as with the back image.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closePage();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }


    ///////////////////////////////////////
    ////data

    /**
     * 读入参数
     */
    private void readIntent() {
        // A null intent leaves stockCode null.
        Intent intent = getIntent();
        if (intent != null) {
            stockCode = intent.getStringExtra(STOCK_HOLDER_CODE_KEY);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        // The back image closes the page the same way the back key does.
        ImageView backImage = (ImageView) findViewById(R.id.hs_stock_holder_detail_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        stockDetailsMainView = (RelativeLayout) findViewById(R.id.stock_details_main_view);

        // Adds over-scroll behaviour to the outer scroll view. The same helper is applied to each
        // pager below.
        ScrollView stockDetailMainScrollView = (ScrollView) findViewById(R.id.stock_details_scroll_view);
        OverScrollDecoratorHelper.setUpOverScroll(stockDetailMainScrollView);

        //股本结构
        stockHolderChangeLayout = (LinearLayout) findViewById(R.id.stockholder_change_layout);
        equityChangeViewPager = (WrapContentViewPager) findViewById(R.id.equity_change_viewpager);
        equityChangeViewPager.setCurrentItem(0);
        // Keeps up to four pages on each side of the current page alive, so pages are not rebuilt
        // during paging.
        equityChangeViewPager.setOffscreenPageLimit(4);
        OverScrollDecoratorHelper.setUpOverScroll(equityChangeViewPager);
        // The adapter starts with no structures; the success callback supplies them.
        equityChangeAdapter = new HsEquityChangeViewPagerAdapter(this);
        equityChangeViewPager.setAdapter(equityChangeAdapter);

        //股东人数
        stockHolderNumberLayout = (LinearLayout) findViewById(R.id.stock_holder_number_layout);
        stockHolderNumberText = (TextView) findViewById(R.id.stock_holder_number_text);
        stockHolderPriceText = (TextView) findViewById(R.id.stock_holder_price_text);
        stockHolderAmountView = (StockHolderAmountView) findViewById(R.id.stock_holder_detail_view);
        // Bar selections arrive in onStockBarSelected.
        stockHolderAmountView.setOnStockBarSelectedListener(this);

        //十大流通股东（适配器类型 1）
        topCirculateViewPager = (WrapContentViewPager) findViewById(R.id.top_ten_circulate_holder_viewpager);
        topCirculateViewPager.setCurrentItem(0);
        topCirculateViewPager.setOffscreenPageLimit(4);
        // The page id tells the shared listener class which report event to send when a page is
        // selected.
        topCirculateViewPager.addOnPageChangeListener(new HolderDetailViewPagerListener(HolderDetailViewPagerListener.TOP_TEN_CIRCULATE_HOLDER_PAGE_ID));
        OverScrollDecoratorHelper.setUpOverScroll(topCirculateViewPager);
        circulateHolderAdapter = new HsHoldersViewPagerAdapter(this, 1);
        topCirculateViewPager.setAdapter(circulateHolderAdapter);
        circulateHolderIndicator = (UnderlinePageIndicator) findViewById(R.id.top_ten_circulate_holder_indicator);
        // Binds the underline indicator to its pager, with fading turned off. The success callback
        // sets its width and visibility.
        circulateHolderIndicator.setViewPager(topCirculateViewPager);
        circulateHolderIndicator.setFades(false);

        //十大股东（适配器类型 2）
        topTenHolderViewPager = (WrapContentViewPager) findViewById(R.id.top_ten_holder_viewpager);
        topTenHolderViewPager.setCurrentItem(0);
        topTenHolderViewPager.setOffscreenPageLimit(4);
        topTenHolderViewPager.addOnPageChangeListener(new HolderDetailViewPagerListener(HolderDetailViewPagerListener.TOP_TEN_HOLDER_PAGE_ID));
        OverScrollDecoratorHelper.setUpOverScroll(topTenHolderViewPager);
        topTenHolderAdapter = new HsHoldersViewPagerAdapter(this, 2);
        topTenHolderViewPager.setAdapter(topTenHolderAdapter);
        topTenHolderIndicator = (UnderlinePageIndicator) findViewById(R.id.top_ten_stock_holder_indicator);
        topTenHolderIndicator.setViewPager(topTenHolderViewPager);
        topTenHolderIndicator.setFades(false);

        //基金持股（适配器类型 3）
        fundHolderViewPager = (WrapContentViewPager) findViewById(R.id.fund_holder_viewpager);
        fundHolderViewPager.setCurrentItem(0);
        fundHolderViewPager.setOffscreenPageLimit(4);
        fundHolderViewPager.addOnPageChangeListener(new HolderDetailViewPagerListener(HolderDetailViewPagerListener.FUND_HOLDER_PAGE_ID));
        OverScrollDecoratorHelper.setUpOverScroll(fundHolderViewPager);
        fundHolderAdapter = new HsHoldersViewPagerAdapter(this, 3);
        fundHolderViewPager.setAdapter(fundHolderAdapter);
        fundHolderIndicator = (UnderlinePageIndicator) findViewById(R.id.fund_holder_indicator);
        fundHolderIndicator.setViewPager(fundHolderViewPager);
        fundHolderIndicator.setFades(false);

        failedLayout = (RelativeLayout) this.findViewById(R.id.normal_failed_layout);
        failedImageView = (ImageView) this.findViewById(R.id.normal_failed_img);
        failedText = (TextView) this.findViewById(R.id.normal_failed_txt);
        // Retries only when the network is available; otherwise it shows a network-error toast and
        // does nothing else.
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    DesignSpecificationToast.INSTANCE.showToast(HsStockHolderDetailActivity.this, "网络错误，请检查网络设置");
                } else {
                    requestData();
                }
            }
        });
        // Stays hidden until a callback runs updateFailedView.
        failedLayout.setVisibility(View.GONE);
    }

    /**
     * Used by both the back image and the back key.
     */
    private void closePage() {
        cancelRequest();
        //关闭当前页面
        TPActivityHelper.closeActivity(this);
    }

    private void cancelRequest() {
        // Cancels by the stored requestId.
        ProfilesCallCenter.getInstance().cancelRequest(requestId);
    }

    /**
     * Shows the loading indicator first, and the callbacks dismiss it. A new request replaces
     * requestId, so only the latest request can be cancelled.
     */
    private void requestData() {
        showCommonLoading("数据请求中");
        if (stockCode != null) {
            requestId = ProfilesCallCenter.getInstance().requestStockHolderDetail(stockCode, this);
        }
    }

    /**
     * Each check guards only its own text view. For example, a stockPrice of "12.30" becomes "股价
     * 12.30元".
     */
    @Override
    public void onStockBarSelected(ShareHoldersAmount.HoldersAmountItem holdersAmountItem) {
        if (stockHolderNumberText != null) {
            SpannableString stockHolderString = buildStockHolderText(holdersAmountItem);
            stockHolderNumberText.setText(stockHolderString);
        }

        if (stockHolderPriceText != null) {
            String stockHolderPrice = "股价" + "  " + holdersAmountItem.stockPrice + "元";
            stockHolderPriceText.setText(stockHolderPrice);
        }
    }

    /**
     * Builds the "股东人数  N户" line in the title color, plus an optional change suffix in a second
     * color starting at spanEnd. For "-2.15" the result is "(-2.15%)" in the color getColorByValue
     * returns for -100.0. For "0.00" it is "(+0.00%)" in the title color. For "1.20" it is
     * "(+1.20%)" in the color for 100.0. For "--" or the text "null" no suffix is added.
     */
    private SpannableString buildStockHolderText(ShareHoldersAmount.HoldersAmountItem item) {


        int whiteColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_holder_title_text_color);
        int changeColor = whiteColor;

        StringBuffer text = new StringBuffer();
        text.append("股东人数" + "  ");
        text.append(item.holdersNumber);
        text.append("户");
        int spanEnd = text.length();

        // holdersNumberPercent is read by the parser with optString, so a key missing from the
        // JSON gives an empty string here.
        String changePercent = item.holdersNumberPercent;
        if (!"--".equals(item.holdersNumberPercent)) {
            if (changePercent.startsWith("-")) {
                //股东人数变化负
                text.append("(");
                text.append(changePercent);
                text.append("%)");
                changeColor = TextViewUtil.getColorByValue(-100.0);
            } else {
                if (changePercent.equals("0.00")) {
                    text.append("(+");
                    text.append(changePercent);
                    text.append("%)");
                    changeColor = whiteColor;
                } else if (changePercent.equals("null")) {
                    changeColor = whiteColor;
                } else {
                    text.append("(+");
                    text.append(changePercent);
                    text.append("%)");
                    changeColor = TextViewUtil.getColorByValue(100.0);
                }
            }
        }

        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(whiteColor), 0, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(changeColor), spanEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * The failed layout depends only on whether stockholderData was ever set, and only the success
     * callback sets it. So a failure after an earlier success leaves the layout hidden.
     */
    private void updateFailedView() {

        int size = (stockholderData != null) ? 1 : 0;

        if (size > 0) {
            failedLayout.setVisibility(View.GONE);
        } else {
            failedLayout.setVisibility(View.VISIBLE);
            failedImageView.setImageResource(R.drawable.news_hottopics_error);
            failedText.setText("加载失败,请检查网络后点击重试");
        }
    }

    //*********** callback **************//
    @Override
    public void onStockHolderDetailDataCompleted(Object data) {
        QLog.d("HsStockHolderDetailActivity", "onStockHolderDetailDataCompleted: 请求股东股本数据成功");
        dissmissCommonLoading();

        // The request parser builds this object. Any section absent from the JSON leaves its
        // getter returning null, hence the checks below.
        stockholderData = (HsStockholderData) data;
        /*股本结构*/
        if (stockholderData.getCapitalStructureList() != null && stockholderData.getCapitalStructureList().size() > 0) {
            stockHolderChangeLayout.setVisibility(View.VISIBLE);
            equityChangeAdapter.setStructures(stockholderData.getCapitalStructureList());
            equityChangeAdapter.notifyDataSetChanged();

            //初始化显示为最后一页
            equityChangeViewPager.setCurrentItem(equityChangeAdapter.getCount() - 1);

            // Each call schedules a new task on the shared timer.
            startAutoScroll();
        } else {
            stockHolderChangeLayout.setVisibility(View.GONE);
        }

        /*股东人数*/
        if (stockholderData.getShareHoldersAmount() != null && stockholderData.getShareHoldersAmount().mHolderAmountList.size() > 0) {
            stockHolderNumberLayout.setVisibility(View.VISIBLE);
            stockHolderAmountView.setShareHoldersAmount(stockholderData.getShareHoldersAmount());
        } else {
            stockHolderNumberLayout.setVisibility(View.GONE);
        }

        /*十大流通股东*/
        if (stockholderData.getTopCirculateHolderList() != null && stockholderData.getTopCirculateHolderList().size() > 0) {
            circulateHolderAdapter.setHolderLists(stockholderData.getTopCirculateHolderList());
            circulateHolderAdapter.notifyDataSetChanged();
            //初始化
            int count = circulateHolderAdapter.getCount();
            // With more than one page, the indicator is widened to 16 dp per page (3 pages give 48
            // dp, converted to pixels), shown, and the pager is reset to page 0. With a single
            // page the indicator keeps the visibility set by the layout.
            if (count > 1) {
                ViewGroup.LayoutParams params = circulateHolderIndicator.getLayoutParams();
                params.width = count * JarEnv.dip2pix(16.0F);
                circulateHolderIndicator.setLayoutParams(params);
                circulateHolderIndicator.setVisibility(View.VISIBLE);
                topCirculateViewPager.setCurrentItem(0);
            }
        }

        /*十大股东*/
        if (stockholderData.getTopTenHolderList() != null && stockholderData.getTopTenHolderList().size() > 0) {
            topTenHolderAdapter.setHolderLists(stockholderData.getTopTenHolderList());
            topTenHolderAdapter.notifyDataSetChanged();
            int count = topTenHolderAdapter.getCount();
            if (count > 1) {
                ViewGroup.LayoutParams params = topTenHolderIndicator.getLayoutParams();
                params.width = count * JarEnv.dip2pix(16.0F);
                topTenHolderIndicator.setLayoutParams(params);
                topTenHolderIndicator.setVisibility(View.VISIBLE);
                topTenHolderViewPager.setCurrentItem(0);
            }
        }

        /*基金持股*/
        if (stockholderData.getFundHolderList() != null && stockholderData.getFundHolderList().size() > 0) {
            fundHolderAdapter.setHolderLists(stockholderData.getFundHolderList());
            fundHolderAdapter.notifyDataSetChanged();

            int count = fundHolderAdapter.getCount();
            if (count > 1) {
                ViewGroup.LayoutParams params = fundHolderIndicator.getLayoutParams();
                params.width = count * JarEnv.dip2pix(16.0F);
                fundHolderIndicator.setLayoutParams(params);
                fundHolderIndicator.setVisibility(View.VISIBLE);
                fundHolderViewPager.setCurrentItem(0);
            }
        }

        // Runs after the sections are filled, so a non-null result hides the retry layout even
        // when every section was empty.
        updateFailedView();
    }

    @Override
    public void onStockHolderDetailDataFailed(int errCode, int errSubCode) {
        QLog.d("HsStockHolderDetailActivity", "onStockHolderDetailDataFailed: 请求股东股本数据失败");

        dissmissCommonLoading();
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");

        stockHolderNumberLayout.setVisibility(View.GONE);
        stockHolderChangeLayout.setVisibility(View.GONE);

        updateFailedView();
    }

    /**
     * The first run comes after 200 ms and then every 200 ms. Posting to the handler keeps the
     * page change off the timer's thread.
     */
    private void startAutoScroll() {
        scrollTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(scrollRunnable);
            }
        };
        timer.schedule(scrollTask, 200L, 200L);
    }

    /**
     * Called from scrollRunnable at page 0 and from onDestroy. Once scrollTask is null, calling it
     * again does nothing.
     */
    private void stopAutoScroll() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
    }

    /**
     * On every page selection, sends a report event tied to the pager's id, carrying the current
     * stockCode. Scroll callbacks are left empty.
     */
    private class HolderDetailViewPagerListener implements ViewPager.OnPageChangeListener {

        /**
         * These values only serve to tell the three pagers apart in onPageSelected.
         */
        public static final int TOP_TEN_CIRCULATE_HOLDER_PAGE_ID = 10;
        public static final int TOP_TEN_HOLDER_PAGE_ID = 11;
        public static final int FUND_HOLDER_PAGE_ID = 12;

        private int pageId;

        /**
         * 区分十大流通股东，十大股东，基金持仓
         *
         * @param pageId 十大流通股东，十大股东，基金持仓
         */
        HolderDetailViewPagerListener(int pageId) {
            this.pageId = pageId;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            switch (pageId) {
                case TOP_TEN_CIRCULATE_HOLDER_PAGE_ID:
                    CBossReporter.reportSingleProperty("sd_topcirculation_clip", "stockid", stockCode);
                    break;
                case TOP_TEN_HOLDER_PAGE_ID:
                    CBossReporter.reportSingleProperty("sd_topholder_clip", "stockid", stockCode);
                    break;
                case FUND_HOLDER_PAGE_ID:
                    CBossReporter.reportSingleProperty("sd_topjijin_clip", "stockid", stockCode);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
