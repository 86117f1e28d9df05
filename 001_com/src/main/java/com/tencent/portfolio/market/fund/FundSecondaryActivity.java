/*
 * Shows a fund list screen that pages through fund subtypes for one of three fund types, chosen in
 * onCreate from a JSON page-info extra or from plain int extras. The type fixes the tab titles,
 * the subtype ids and the page descriptions. These three lists are indexed by the same pager
 * position. Pages are built lazily by the adapter and cached by title, and refreshCurrentView
 * reaches them through that cache. A self-rescheduling Handler refreshes the visible page every 15
 * seconds until onDestroy clears it, and the tab listener, refresh button and trade-filter toggle
 * refresh it on demand.
 */
package com.tencent.portfolio.market.fund;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FundSecondaryActivity extends TPBaseActivity implements RefreshButton.CRefreshButtonOnClickListener {
    private static final String TAG = FundSecondaryActivity.class.getSimpleName();

    public static final String INTENT_FUND_TYPE = "intent_fund_type";
    public static final String INTENT_FUND_SUBTYPE = "intent_fund_sub_type";

    /**
     * Fund type values carried in INTENT_FUND_TYPE; mFundType holds one of them and selects the
     * titles, lists and page view classes used below.
     */
    public static final int INTENT_FUND_ONSITE = 0;
    public static final int INTENT_FUND_OFFSITE = 1;
    public static final int INTENT_FUND_KSH = 2;
    public int mFundType;

    private GroupPagerSlidingTabStrip tabStrip;
    private RefreshButton refreshButton;
    private NoScrollViewPager viewPager;
    /**
     * Cache of built pages keyed by tab title, so titles within one list must be unique; a page is
     * built once and reused when the pager instantiates its position again.
     */
    private HashMap<String, AbstractFundSecondaryView> pageViews = new HashMap<>();
    private ArrayList<String> pageTitles = new ArrayList<>();

    /**
     * 场内和场外各子页面的说明
     */
    private List<String> onSiteDescriptions = Arrays.asList(
            "可以像股票一样买卖的基金",
            "指数涨了就赚钱的基金",
            "可在交易所买卖，也可场外申赎的基金",
            "投资境外市场，不出国门实现全球资产配置"
    );
    /**
     * Position i here describes offSiteSubtypes[i] and the i-th off-site tab title, so all three
     * lists hold 9 entries in the same order.
     */
    private List<String> offSiteDescriptions = Arrays.asList(
            "不能用券商账户买卖，只能场外申赎的基金",
            "以股票为主要投资对象的基金",
            "以股票、债券等为投资对象，平衡收益与风险",
            "以债券为主要投资对象的基金",
            "以指数成份股为投资对象的基金",
            "投资境外市场，不出国门实现全球资产配置",
            "类似“准储蓄”的基金，稳收益低风险",
            "有一定封闭期的创新债券基金，低门槛稳收益",
            "专门投资于其他基金的基金，可分散投资风险"
    );

    /**
     * 这些是HQ的代表子页面类型的id，每个字符串的顺序都必须和pageTitles及对应的说明列表一致
     */
    private List<String> onSiteSubtypes = Arrays.asList("All", "ETF", "LOF", "QDII");
    private List<String> offSiteSubtypes = Arrays.asList("All", "Stock", "Mix", "Bond", "Index", "QDII", "Currency", "Finance", "FOF");
    /**
     * Points at onSiteSubtypes or offSiteSubtypes; it stays null for the KSH type, which also
     * keeps the trade filter off, because the reference check below fails.
     */
    private List<String> currentSubtypes;

    /**
     * tradeFilterOn is the user's toggle state; supportsTradeFilter is fixed in onCreate, and when
     * it is false no page ever receives a "_trade" subtype.
     */
    private boolean tradeFilterOn = false;
    private boolean supportsTradeFilter = false;

    /**
     * Only one message is ever queued. Each handling refreshes the current page without a loading
     * indicator and queues the next run 15000 ms later, giving a fixed 15 s cycle.
     */
    private Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            refreshCurrentView(false);
            refreshHandler.sendEmptyMessageDelayed(0, 15000);
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QLog.d(TAG, " onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_fund_secondary);

        int initialIndex = 0;
        // A non-empty page-info string takes precedence over the int extras; its "subtype" id is
        // turned into a tab index by looking it up in the subtype list.
        String pageInfo = getIntent().getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
        if (TextUtils.isEmpty(pageInfo)) {
            mFundType = getIntent().getIntExtra(INTENT_FUND_TYPE, INTENT_FUND_ONSITE);
            initialIndex = getIntent().getIntExtra(INTENT_FUND_SUBTYPE, 0);
        } else {
            try {
                JSONObject pageJson = new JSONObject(pageInfo);
                String type = pageJson.optString("type");
                // optString returns "" for a missing key, so a missing or unknown "type" lands on
                // the off-site branch.
                if ("in".equals(type)) {
                    mFundType = INTENT_FUND_ONSITE;
                } else if ("ksh".equals(type)) {
                    mFundType = INTENT_FUND_KSH;
                } else {
                    mFundType = INTENT_FUND_OFFSITE;
                }

                // indexOf gives -1 for an unknown subtype; ViewPager.setCurrentItem clamps a
                // negative index to 0, so the "All" tab shows. Example:
                // {"type":"in","subtype":"LOF"} gives index 2. For the KSH type the index stays 0.
                String subtype = pageJson.optString("subtype");
                if (mFundType == INTENT_FUND_ONSITE) {
                    initialIndex = onSiteSubtypes.indexOf(subtype);
                } else if (mFundType == INTENT_FUND_OFFSITE) {
                    initialIndex = offSiteSubtypes.indexOf(subtype);
                }
            } catch (Exception e) {
                initialIndex = 0;//如果参数解析出现了问题，默认显示0（全部）
            }
        }

        tabStrip = (GroupPagerSlidingTabStrip) findViewById(R.id.indicator);

        refreshButton = findViewById(R.id.refresh_btn);
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }

        ImageView cancel = findViewById(R.id.cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(FundSecondaryActivity.this);
                }
            });
        }

        TextView title = findViewById(R.id.navigation_title_text);

        if (mFundType == INTENT_FUND_ONSITE) {
            //场内基金
            pageTitles.addAll(Arrays.asList("全部", "ETF", "LOF", "QDII"));
            currentSubtypes = onSiteSubtypes;
            // On-site titles are few enough to share the strip width; the nine off-site titles are
            // laid out unexpanded instead.
            tabStrip.setShouldExpand(true);

            title.setText("场内基金");
        } else if (mFundType == INTENT_FUND_KSH) {
            //科创板基金
            tabStrip.setVisibility(View.GONE);
            pageTitles.addAll(Arrays.asList("科创板"));
            title.setText("科创板基金");
        } else {
            pageTitles.addAll(Arrays.asList("全部", "股票型", "混合型", "债券型", "指数型", "QDII型", "货币型", "理财型", "FOF"));
            currentSubtypes = offSiteSubtypes;
            tabStrip.setShouldExpand(false);

            title.setText("场外基金");
        }

        View filterView = this.findViewById(R.id.filter_view);
        // The filter appears only for the off-site list, and only when both remote checks pass. It
        // starts switched on, which is why the icon is set to the selected glyph right away.
        if (RemoteControlAgentCenter.getInstance().hasTradeEntry() && RemoteControlAgentCenter.getInstance().isFeatureEnabled() && currentSubtypes == offSiteSubtypes) {
            tradeFilterOn = true;
            supportsTradeFilter = true;
            filterView.setVisibility(View.VISIBLE);
            IconfontTextView icon = findViewById(R.id.filter_icon);
            icon.setText(R.string.circle_selected);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the state and re-pushes the current page's subtype with
                    // loading shown. The report event fires only when the filter is switched off.
                    tradeFilterOn = !tradeFilterOn;
                    if (tradeFilterOn) {
                        icon.setText(R.string.circle_selected);
                    } else {
                        icon.setText(R.string.circle);
                        CBossReporter.reportEventName("hangqing.jijinliebiaoye.quxiaojiaoyishaixuan_click");
                    }
                    refreshCurrentView(true);
                }
            });
        }

        viewPager = (NoScrollViewPager) findViewById(R.id.pager);
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageTitles.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                String title = pageTitles.get(position);

                AbstractFundSecondaryView pageView = pageViews.get(title);
                if (pageView == null) {
                    if (mFundType == INTENT_FUND_ONSITE) {
                        pageView = new FundSecondaryOnSiteView(FundSecondaryActivity.this, onSiteDescriptions.get(position), currentSubtypes.get(position), false, false);
                    } else if (mFundType == INTENT_FUND_KSH) {
                        pageView = new FundSecondaryKCBView(FundSecondaryActivity.this);
                    } else {
                        // Currency (6) and Finance (7) use their own off-site view class but the
                        // same subtype rule. Example: with the filter supported and on, position 6
                        // gets "Currency_trade"; with it unsupported, isAll is true and "Currency"
                        // is passed unchanged.
                        if (position == 6 || position == 7) { //货币型（6），理财型（7）
                            boolean isAll = !supportsTradeFilter;
                            String originalSubtype = currentSubtypes.get(position);
                            String subtype = isAll || !tradeFilterOn ? originalSubtype : originalSubtype + "_trade";
                            pageView = new FundSecondaryOffSiteCurrencyAndFinanceView(FundSecondaryActivity.this, offSiteDescriptions.get(position), subtype, isAll);
                        } else if (mFundType == INTENT_FUND_OFFSITE) {
                            boolean isAll = !supportsTradeFilter;
                            String originalSubtype = currentSubtypes.get(position);
                            String subtype = isAll || !tradeFilterOn ? originalSubtype : originalSubtype + "_trade";
                            pageView = new FundSecondaryOffSiteView(FundSecondaryActivity.this, offSiteDescriptions.get(position), subtype, isAll, false, false);
                        } else {
                            pageView = new FundSecondaryOffSiteView(FundSecondaryActivity.this, offSiteDescriptions.get(position), currentSubtypes.get(position), true, false, false);
                        }
                    }
                    pageViews.put(title, pageView);
                } else {
                    container.removeView(pageView.getContentView());
                }

                container.addView(pageView.getContentView());
                return pageView.getContentView();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });

        // Runs after the adapter is set and before the initial page is chosen, so the strip's
        // page-change listener is already registered.
        setupTabs();

        viewPager.setCurrentItem(initialIndex);

        // Starts the periodic refresh cycle; onDestroy removes the pending message so the cycle
        // ends with the activity.
        refreshHandler.sendEmptyMessageDelayed(0, 15000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending message and callback on this handler, which stops the
        // self-rescheduling loop in handleMessage.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    private void setupTabs() {
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.toolBar_title_textcolor));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the newly shown page with loading visible. Position 0 maps to an empty
                // report name, so the "All" tab is never reported.
                refreshCurrentView(true);
                String pageName = FundSecondaryActivity.getReportInfoByTypeAndPosition(mFundType, position);
                if (!TextUtils.isEmpty(pageName)) {
                    CBossReporter.reportEventName(pageName);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void refreshCurrentView(boolean showLoading) {
        // The visible page may not be cached yet, in which case nothing happens. The subtype is
        // re-sent only when the filter is supported, so currentSubtypes is non-null whenever it is
        // read.
        AbstractFundSecondaryView expectView = pageViews.get(pageTitles.get(viewPager.getCurrentItem()));
        if (null != expectView) {
            if (supportsTradeFilter) {
                String originalSubtype = currentSubtypes.get(viewPager.getCurrentItem());
                // Example: off-site tab 3 with the filter on sends "Bond_trade", and with it off
                // sends "Bond".
                String subtype = tradeFilterOn ? originalSubtype + "_trade" : originalSubtype;
                expectView.setStatusText(subtype);
            }
            expectView.showLoading(showLoading);
        }
    }

    //刷新按钮点击
    @Override
    public boolean onRefreshButtonClick(View v) {
        refreshCurrentView(true);
        refreshButton.startAnimation();
        // The spin is only cosmetic: the refresh has been requested already, and the animation is
        // stopped 200 ms later regardless of the load.
        refreshButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshButton.stopRefreshAnimation();
            }
        }, 200);
        return true;
    }

    //按基金类型和页面位置返回打点名称，没有对应打点时返回空串
    public static String getReportInfoByTypeAndPosition(int type, int position) {
        String result = "";
        if (type == INTENT_FUND_ONSITE) {
            if (position == 1) {
                result = "hq.fund.market_hs_ETF";
            } else if (position == 2) {
                result = "hq.fund.market_hs_LOF";
            } else if (position == 3) {
                result = "hq.fund.market_hs_QDII";
            }
        } else {
            if (position == 1) {
                result = "hq.fund.market_otc_gp";
            } else if (position == 2) {
                result = "hq.fund.market_otc_hunhe";
            } else if (position == 3) {
                result = "hq.fund.market_otc_zq";
            } else if (position == 4) {
                result = "hq.fund.market_otc_index";
            } else if (position == 5) {
                result = "hq.fund.market_otc_qdii";
            } else if (position == 6) {
                result = "hq.fund.market_otc_hb";
            } else if (position == 7) {
                result = "hq.fund.market_otc_dqlc";
            } else if (position == 8) {
                result = "hq.fund.market_otc_fof";
            }
        }
        return result;
    }

    /**
     * 根据主题切换更新标签颜色
     */
    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        // Reapplies the same colors set in setupTabs so the tabs follow the new theme.
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.toolBar_title_textcolor));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
    }
}
