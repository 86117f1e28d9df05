/*
 * Hosts a full-screen landscape page for one fund, with a stock name title, prev/next/close
 * buttons, a header that shows either money-fund yields or net value data, and, for some fund
 * kinds, an H5 fragment. onCreate reads the current stock and the browsing list from the intent,
 * then builds the views and fragment. The prev/next buttons pass the list to the next page through
 * the global cache under a key, and that page's onCreate takes the list back out. The layout
 * listener is registered only between onResume and onPause. It resizes the title bar whenever the
 * ScaleProxy scale changes.
 */
package com.tencent.portfolio.graphics.view;

import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.stockdetails.H5FundTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsH5Fragment;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.util.ArrayList;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class HorizontalFundH5Activity extends HorizontalBaseGraphActivity {

    private StockDetailsH5Fragment h5Fragment;
    private ViewGroup rootContainer;
    private ViewGroup titleContainer;
    private AutofitTextView stockNameView;
    private ImageView closeButton;
    // 货币基金
    private ViewGroup hbjjContainer;
    private TextView annualReturnView;
    private TextView yearReturnView;
    // 非货币基金
    private ViewGroup klineContainer;
    private TextView dateView;
    private TextView netValueView;
    private TextView changeRateView;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.horizontal_fund_h5_activity);

        Bundle extras = getIntent().getExtras();
        // With no extras or no stock code, onCreate returns before setupViews, so rootContainer
        // stays null and the resume/pause guards skip the layout listener.
        if (extras == null)
            return;

        currentStockData = (BaseStockData) extras.get("BaseStockData");
        if (currentStockData == null || currentStockData.mStockCode == null)
            return;

        SmartDBDataModel.shared().addStockInfoType(currentStockData);

        // A cache key arrives when openPrevious/openNext started this page. The list is removed
        // from the cache, so each key is read only once and the cached copy is released.
        if (extras.get("simpledatalist") == null && extras.get("simpledatalist_cache_key") != null) {
            String key = (String) extras.get("simpledatalist_cache_key");
            Object object = GlobalCacheServiceImpl.getInstance().remove(key);
            if (object instanceof ArrayList) {
                ArrayList list = (ArrayList) object;
                // The cached list is only adopted when it is non-empty and its first element is a
                // BaseStockData. Otherwise stockDataList keeps its prior value.
                if (!list.isEmpty() && list.get(0) instanceof BaseStockData) {
                    stockDataList = (ArrayList) object;
                }
            }
        } else {
            stockDataList = (ArrayList) extras.get("stockList");
        }
        // When there is no usable list, stockDataList falls back to a single-element list holding
        // currentStockData, so the prev/next lookups always have a list to work on.
        if (stockDataList == null) {
            stockDataList = new ArrayList<>();
            stockDataList.add(currentStockData);
        }
        if (null != currentStockData && null != currentStockData.mStockCode) {
            setCrashReportString(currentStockData.mStockCode.toString(12));
        }
        setupViews();

        // Only these fund kinds get the H5 fragment and the resized title bar. For other kinds
        // h5Fragment stays null, which the close handler checks.
        if (currentStockData.isHBLC() || currentStockData.isOffSiteFundWithoutHBLC()) {
            // 调整标题栏的高度
            titleContainer = (ViewGroup) findViewById(R.id.title_container);
            // Posting defers the resize until the view is attached and ScaleProxy holds the scale
            // set in setupViews.
            titleContainer.post(new Runnable() {
                @Override
                public void run() {
                    RectF stockTitleRect = ScaleProxy.getRectForMode(21);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
                    if (lp == null) {
                        lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, (int) stockTitleRect.bottom);
                    } else {
                        lp.height = (int) stockTitleRect.bottom;
                    }
                    titleContainer.setLayoutParams(lp);
                }
            });

            h5Fragment = new StockDetailsH5Fragment();
            Bundle bundle = new Bundle();
            // Lazy loading is turned off because the fragment is the page's main content and must
            // load at once. Theme and pre-page event are forwarded only when present.
            bundle.putBoolean("intent_boolean_lazyLoad", false);
            bundle.putBoolean("horizontal", true);
            String theme = extras.getString("theme");
            String prePageEvent = extras.getString("pre_page_event");
            if (!TextUtils.isEmpty(theme)) bundle.putString("theme", theme);
            if (!TextUtils.isEmpty(prePageEvent)) bundle.putString("pre_page_event", prePageEvent);
            h5Fragment.setArguments(bundle);
            h5Fragment.setStockData(currentStockData);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.h5_fragment_container, h5Fragment);
            ft.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rootContainer != null) {
            // Pairs with the removal in onPause, so scale changes are tracked only while the page
            // is in the foreground.
            rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rootContainer != null) {
            rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected BaseStockData openPrevious() {
        BaseStockData item = getPreviousStockData();
        if (item == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("BaseStockData", item);
        bundle.putInt("type", H5FundTabMemory.getInstance().getSelectedTab());
        bundle.putInt("span", H5FundTabMemory.getInstance().getSelectedSubTab());

        // The list is copied and cached under the copy's hashCode string rather than put in the
        // bundle. The next page's onCreate removes it from the cache by that key.
        ArrayList list = new ArrayList(stockDataList);
        GlobalCacheServiceImpl.getInstance().put(list.hashCode() + "", list);
        bundle.putString("simpledatalist_cache_key", list.hashCode() + "");

        openStockPage(item, bundle);
        return item;
    }

    /**
     * Mirror of openPrevious for the next stock. Returns null at the end of the list.
     */
    @Override
    protected BaseStockData openNext() {
        BaseStockData item = getNextStockData();
        if (item == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("BaseStockData", item);
        bundle.putInt("type", H5FundTabMemory.getInstance().getSelectedTab());
        bundle.putInt("span", H5FundTabMemory.getInstance().getSelectedSubTab());

        ArrayList list = new ArrayList(stockDataList);
        GlobalCacheServiceImpl.getInstance().put(list.hashCode() + "", list);
        bundle.putString("simpledatalist_cache_key", list.hashCode() + "");

        openStockPage(item, bundle);
        return item;
    }

    /**
     * Binds the view fields. Money funds show the yield header and K-line funds show the net value
     * header. For any other kind, both keep their layout visibility.
     */
    private void initViews() {
        rootContainer = (ViewGroup) findViewById(R.id.root_container);
        stockNameView = (AutofitTextView) findViewById(R.id.stockname_tv);
        prevButton = (ImageView) findViewById(R.id.left_btn);
        nextButton = (ImageView) findViewById(R.id.right_btn);
        closeButton = (ImageView) findViewById(R.id.close_btn);

        hbjjContainer = (ViewGroup) findViewById(R.id.hangqing_hbjj);
        annualReturnView = (TextView) findViewById(R.id.wanfenshouyi_value);
        yearReturnView = (TextView) findViewById(R.id.qirinianhua_value);

        klineContainer = (ViewGroup) findViewById(R.id.hangqing_kj);
        netValueView = (TextView) findViewById(R.id.jingzhi);
        changeRateView = (TextView) findViewById(R.id.zdf_value);
        dateView = (TextView) findViewById(R.id.date_value);

        if (currentStockData != null) {
            if (currentStockData.isHBJJ()) {
                klineContainer.setVisibility(View.GONE);
                hbjjContainer.setVisibility(View.VISIBLE);
            } else if (currentStockData.isKJ()) {
                klineContainer.setVisibility(View.VISIBLE);
                hbjjContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * initViews must run first because the listeners and name text set here use its fields. The
     * scale mode is chosen by fund type and sized to the current display.
     */
    private void setupViews() {
        initViews();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        ScaleProxy.setModeScale(currentStockData.isHBJJ() ? 10 : 5, width, height);
        if (currentStockData != null) {
            stockNameView.setText(currentStockData.mStockName);
        }

        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            // Both start at 0, so the first layout pass with a nonzero scale always applies the
            // title height.
            private float lastScaleX = 0;
            private float lastScaleY = 0;

            @Override
            public void onGlobalLayout() {
                //获取手机屏幕获取宽
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                //获取scale
                float scaleX = ScaleProxy.getScaleX();
                float scaleY = ScaleProxy.getScaleY();
                // Global layout fires on every layout pass, so work is skipped unless the scale
                // has changed since the last pass.
                if (scaleX == lastScaleX && scaleY == lastScaleY) {
                    return;
                }
                lastScaleX = scaleX;
                lastScaleY = scaleY;

                ScaleProxy.setModeScale(currentStockData.isHBJJ() ? 10 : 5, scaleX, scaleY);
                try {
                    RectF stockTitleRect = ScaleProxy.getRectForMode(21);
                    //刷新标题区高度
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
                    if (null == lp) {
                        lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, (int) stockTitleRect.bottom);
                    } else {
                        lp.height = (int) stockTitleRect.bottom;
                    }
                    titleContainer.setLayoutParams(lp);
                    // Wrapped in try so a failure while resizing the title only logs and does not
                    // break the layout pass.
                    Util.dp2px(HorizontalFundH5Activity.this, 15);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openPrevious();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openNext();
            }
        });

        // Closing first tells the fragment to broadcast its tab switch. When the page came from the
        // stock details it returns to portrait; otherwise it finishes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5Fragment != null) {
                    h5Fragment.broadcastSwitchTab();
                }
                if (pageFrom == PAGE_FROM_STOCK_DETAILS) {
                    backPortrait();
                } else {
                    finish();
                }
            }
        });

        // Runs after both buttons are bound, so their state matches the position of
        // currentStockData in stockDataList.
        updateNavButtons();
    }

    /**
     * Fills the money-fund header and ignores calls for other fund kinds. The percent sign is
     * appended to todayYields, so "2.35" shows as "2.35%". Both values share one try, so if annual
     * fails to parse, neither view is recoloured, but the text is already set.
     */
    public void onInfoSyncedHForHBJJ(String mins, String todayYields, String annual) {
        if (currentStockData != null && currentStockData.isHBJJ()) {
            annualReturnView.setText(annual);
            yearReturnView.setText(String.format(Locale.getDefault(), "%s%%", todayYields));
            try {
                double adouble = TPDouble.parseDouble(annual);
                TextViewUtil.updateColorByValue(annualReturnView, adouble);

                double ddouble = TPDouble.parseDouble(todayYields);
                TextViewUtil.updateColorByValue(yearReturnView, ddouble);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fills the K-line header for K-line funds only. The net value and the change rate are both
     * coloured by the sign of dailyGrowth, so "-0.42" shows "-0.42%" and both take the colour for
     * a negative value. If parsing fails, the text stays with its previous colour.
     */
    public void onInfoSyncedHForKJ(String mins, String date, String netWorth, String dailyGrowth) {
        // 设置数据
        if (currentStockData != null && currentStockData.isKJ()) {
            dateView.setText(date);
            netValueView.setText(netWorth);
            changeRateView.setText(String.format(Locale.getDefault(), "%s%%", dailyGrowth));
            try {
                double dailyReturnDouble = TPDouble.parseDouble(dailyGrowth);
                int color = TextViewUtil.getColorByValue(dailyReturnDouble);
                changeRateView.setTextColor(color);
                netValueView.setTextColor(color);
            } catch (Exception ignored) {
            }
        }

    }
}
