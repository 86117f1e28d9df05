/*
 * Screen with two tabs: macro economics on page 0 and stock movements on page 1. Both modules
 * share one calendar module and the same sort and important-event views. The last selected tab is
 * saved under FinancialTabIndex and restored on create, and a tab change hides the outgoing module
 * and shows the incoming one. The refresh button reloads the visible module unless
 * setTouchable(false) is in effect. Closing with the cancel button or back reports the time spent
 * in seconds plus a slide event from the module on screen.
 */
package com.tencent.portfolio.financialcalendar.homePage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.NoScrollViewPager;

public class FinancialCalendarActivity extends TPBaseFragmentActivity {
    private GroupPagerSlidingTabStrip tabStrip;
    private NoScrollViewPager viewPager;
    private CustomPagerAdapter pagerAdapter;

    /**
     * Created first in onCreate because both other modules take it as their calendar provider.
     */
    private FinancialCalendarModule calendarModule;
    private StocksMovementModule stocksModule;
    private FinancialEconomicsModule economicsModule;

    /**
     * Set at the end of onCreate. Closing reports the elapsed time in whole seconds through
     * integer division, so 125400 ms becomes 125.
     */
    private long startTime;

    protected RefreshButton refreshButton = null;
    private boolean touchable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.financial_calendar_view);
        ImageView cancelBtn = (ImageView) findViewById(R.id.btn_cancel);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(FinancialCalendarActivity.this);
                    CBossReporter.reportSingleProperty("invCalendar_time", "time", "" + ((System.currentTimeMillis() - startTime) / 1000));
                    if (viewPager.getCurrentItem() == 0) {
                        economicsModule.reportDateSlide();
                    } else {
                        stocksModule.reportSlide();
                    }
                }
            });
        }
        refreshButton = (RefreshButton) findViewById(R.id.refresh);
        refreshButton.setUseNewProgressStyle(true);
        refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            @Override
            public boolean onRefreshButtonClick(View v) {
                // While touchable is false, the click is swallowed and nothing reloads.
                if (!touchable) {
                    return true;
                }
                if (viewPager.getCurrentItem() == 0) {
                    economicsModule.reload();
                } else {
                    stocksModule.reload();
                }

                return true;
            }
        });

        calendarModule = new FinancialCalendarModule(this, findViewById(R.id.root));

        stocksModule = new StocksMovementModule(this);

        economicsModule = new FinancialEconomicsModule(this);
        economicsModule.setCalendarProvider(calendarModule);

        stocksModule.bindCalendarProvider(calendarModule);

        View sortLL = findViewById(R.id.sort_ll);
        View importantEventLL = findViewById(R.id.important_event_ll);
        // Both modules receive the same two filter views.
        economicsModule.bindFilterView(sortLL, importantEventLL);
        stocksModule.bindFilterViews(sortLL, importantEventLL);

        pagerAdapter = new CustomPagerAdapter();

        viewPager = (NoScrollViewPager) findViewById(R.id.pager);
        viewPager.setNoScroll(true);
        viewPager.setAdapter(pagerAdapter);

        initTabStrip();

        // Any stored value other than 0 opens the stocks tab. The module is shown here directly
        // because setCurrentItem on the page already current, page 0, does not fire
        // onPageSelected.
        int tabIndex = PConfiguration.sSharedPreferences.getInt("FinancialTabIndex", 0);
        if (tabIndex == 0) {
            viewPager.setCurrentItem(0);
            economicsModule.onShow();
        } else {
            viewPager.setCurrentItem(1);
            stocksModule.show();
        }

        CBossReporter.reportEventName("invCalendar_click");
        startTime = System.currentTimeMillis();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public void onBackPressed() {
        // Closes through the helper instead of super.onBackPressed, then reports time and the
        // slide event just as the cancel button does.
        TPActivityHelper.closeActivity(this);
        CBossReporter.reportSingleProperty("invCalendar_time", "time", "" + ((System.currentTimeMillis() - startTime) / 1000));
        if (viewPager.getCurrentItem() == 0) {
            economicsModule.reportDateSlide();
        } else {
            stocksModule.reportSlide();
        }
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        // The tab colors are read again when the theme changes, so they follow the current skin.
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.financial_calendar_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
    }

    private void initTabStrip() {
        tabStrip = (GroupPagerSlidingTabStrip) findViewById(R.id.selector_indicator);
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.financial_calendar_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // commit writes synchronously, so the chosen tab is stored before the modules
                // switch.
                PConfiguration.sSharedPreferences.edit().putInt("FinancialTabIndex", position).commit();
                if (position == 0) {
                    stocksModule.hide();
                    economicsModule.onShow();
                } else {
                    economicsModule.onHide();
                    stocksModule.show();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves the two existing module views instead of inflating pages, with a fixed count of two.
     */
    class CustomPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = position == 0 ?
                    economicsModule.getView() :
                    stocksModule.getContentView();
            // Removing the view first keeps addView from throwing when the same module view is
            // already a child of this container.
            container.removeView(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles feed the tab strip: position 0 is macro economics, and any other
            // position is stock movements.
            if (position == 0) {
                return "宏观经济";
            }
            return "股票动向";
        }
    }
}
