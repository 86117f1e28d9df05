/*
 * Renders a header bar above a stock-group list that lets the user filter the list by market and
 * sort it by latest price or by one configurable second column, writing each choice back into a
 * shared query parameter. bindData stores the group and the DataQueryParam, updateViews draws
 * market counts, tab highlights and sort arrows from that parameter, and restoreMarketSortState
 * reopens the market area when a market filter is already set. Every click handler mutates that
 * same DataQueryParam in place and calls notifyParamChanged, which saves it through MyGroupsLogic
 * and then informs the ISortParamChangeListener. Within this class arrows and tab colors are
 * redrawn only by updateViews, so they change on the next bindData. The market area opens and
 * closes with a short height animation guarded by isAnimating.
 */
package com.tencent.portfolio.groups;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.GroupJumpPageUtils;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;

import java.util.ArrayList;

/**
 * Builds its content by inflating a child layout in initView, so the same view tree exists whether
 * the switcher is created in code or from XML.
 */
public class MyGroupStockListSortSwitcher extends LinearLayout {
    /**
     * Skin colors and backgrounds for the six market tabs are read once at construction and read
     * again by refreshColorResources before every recolor, so a skin change is picked up.
     */
    private int selectedTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color);
    private int unselectedTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color);
    private Drawable selectedTabBackground = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_select_text_bg);
    private Drawable unselectedTabBackground = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_text_bg);

    /**
     * Both stay null until bindData; queryParam is the caller's own object and is changed in place
     * by every click handler, while groupData is handed along with it whenever the change is
     * saved.
     */
    private PortfolioGroupData groupData = null;
    private DataQueryParam queryParam = null;
    /**
     * Optional; while it is null, notifyParamChanged still saves the parameter and only skips the
     * callback.
     */
    private ISortParamChangeListener sortParamChangeListener;
    private HorizontalScrollView marketScrollView;

    private TextView marketTitle = null;
    private TextView filterIcon = null;
    private TextView priceTitle = null;
    private TextView otherTitle = null;
    private ImageView priceAscDescImage = null;
    private ImageView otherAscDescImage = null;

    private ImageView priceTriangleImage = null;
    private ImageView otherTriangleImage = null;
    private ImageView usdImage = null;

    private LinearLayout marketSortContentLayout = null;//排序布局
    private TextView allMarketText = null;//显示全部市场
    private TextView hkMarketText = null;//显示港股
    private TextView hsMarketText = null;//显示沪深
    private TextView usMarketText = null;//显示美股
    private TextView ukMarketText = null;
    private TextView jjMarketText = null;
    /**
     * Holds the last animation started by expandView or collapseView; each of those calls replaces
     * it.
     */
    private Animation animation;
    /**
     * True while the market filter area is meant to be open; flipped by toggleMarketSorting and
     * the close button, and set directly by setMarketSorting and restoreMarketSortState.
     */
    private boolean isMarketSorting = false;
    /**
     * Milliseconds, used both as the animation duration and as the delay before isAnimating is
     * cleared, so the guard lasts exactly as long as the animation.
     */
    private Integer animationDuration = 5;
    /**
     * Blocks a second expand or collapse while one is in flight; a request made during that window
     * is dropped, not queued.
     */
    private Boolean isAnimating = false;

    /**
     * All three constructors run initView, so the child views are looked up before bindData can
     * reach them.
     */
    public MyGroupStockListSortSwitcher(Context context) {
        super(context);
        initView(context);
    }

    public MyGroupStockListSortSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyGroupStockListSortSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void setSortParamChangeListener(ISortParamChangeListener sortParamChangeListener) {
        this.sortParamChangeListener = sortParamChangeListener;
    }

    /**
     * Order matters: updateViews draws from the new parameter first, then restoreMarketSortState
     * reads the new filterType to decide whether to reopen the market area. Calling this again
     * after a sort change is what refreshes the arrows and tab colors.
     */
    void bindData(PortfolioGroupData groupData, DataQueryParam queryParam) {
        this.groupData = groupData;
        this.queryParam = queryParam;
        updateViews();
        restoreMarketSortState();
    }

    private void updateViews() {
        updateMarketCounts();
        updatePriceSortView();
        updateOtherSortView();
    }

    /**
     * Changes visibility only; isMarketSorting and the title color are left untouched.
     */
    void setMarketSortLayoutVisible(boolean isVisible) {
        if (marketSortContentLayout != null) {
            if (isVisible) {
                marketSortContentLayout.setVisibility(View.VISIBLE);
            } else {
                marketSortContentLayout.setVisibility(View.GONE);
            }
        }
    }

    private void restoreMarketSortState() {
        // 恢复状态
        if (queryParam != null && queryParam.filterType != 0) {
            isMarketSorting = true;
            marketSortContentLayout.setVisibility(VISIBLE);
            setTitleSelected(true);
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added with explicit params, so the child fills
        // the width and wraps its height whatever params the layout root declares.
        View view = inflater.inflate(R.layout.my_group_stock_list_item_sort_switcher, this, false);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        marketSortContentLayout = (LinearLayout) view.findViewById(R.id.my_groups_stock_sort_market_area_content_layout);

        marketScrollView = (HorizontalScrollView) view.findViewById(R.id.market_horizontal_scroll_view);
        marketTitle = (TextView) view.findViewById(R.id.my_groups_stock_sort_market);
        filterIcon = view.findViewById(R.id.my_groups_stock_filter_icon);

        priceTitle = (TextView) view.findViewById(R.id.my_groups_stock_sort_price);
        otherTitle = (TextView) view.findViewById(R.id.my_stocks_stock_sort_other);
        priceAscDescImage = (ImageView) view.findViewById(R.id.my_groups_stock_float_price_aesc_desc);
        otherAscDescImage = (ImageView) view.findViewById(R.id.my_groups_stock_float_other_aesc_desc);
        priceTriangleImage = (ImageView) view.findViewById(R.id.my_groups_stock_float_price_triangle);
        otherTriangleImage = (ImageView) view.findViewById(R.id.my_groups_stock_float_other_triangle);

        ImageView marketSortCloseImage = (ImageView) view.findViewById(R.id.my_groups_stock_sort_market_area_close_image);
        // The flag is flipped before collapsing so setTitleSelected inside collapseMarketArea sees
        // the new value; then the filter is reset to all markets, which saves the parameter and
        // notifies the listener.
        marketSortCloseImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isMarketSorting = !isMarketSorting;
                collapseMarketArea();
                setMarketIndex(0);
            }
        });

        marketSortContentLayout = (LinearLayout) view.findViewById(R.id.my_groups_stock_sort_market_area_content_layout);
        allMarketText = (TextView) view.findViewById(R.id.my_groups_stock_sort_market_all);
        hsMarketText = (TextView) view.findViewById(R.id.my_groups_stock_sort_market_hs);
        hkMarketText = (TextView) view.findViewById(R.id.my_groups_stock_sort_market_hk);
        usMarketText = (TextView) view.findViewById(R.id.my_groups_stock_sort_market_us);
        ukMarketText = (TextView) view.findViewById(R.id.my_groups_stock_sort_market_uk);
        jjMarketText = view.findViewById(R.id.my_groups_stock_sort_market_jj);
        usdImage = (ImageView) view.findViewById(R.id.my_groups_sort_by_market_usd_image);

        View orientation = view.findViewById(R.id.btn_orientation);
        orientation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the manager reports 1, setOrientationLock(0) is called; any other value
                // opens the horizontal group page, and then getContext() must be an Activity or
                // the cast throws ClassCastException.
                int orientation = OrientationManager.getInstance().getOrientation();
                if (orientation == 1) {
                    OrientationManager.getInstance().setOrientationLock(0);
                } else {
                    GroupJumpPageUtils.openHorizontalGroup(((Activity) getContext()));
                }

                // The event is reported after either branch.
                CBossReporter.reportEventName("mystock_horizon_click");
            }
        });
    }

    public HorizontalScrollView getHorizontalScrollView() {
        return marketScrollView;
    }

    /**
     * 更新 市场的数量
     * 全部(总数)
     * 沪深(数量)
     * 港股(数量)
     * 美股(数量)
     * 伦敦(数量)
     * 基金(数量)
     */
    private void updateMarketCounts() {
        // Returns early without a query parameter, because updateMarketTabColors reads
        // queryParam.filterType directly.
        if (queryParam == null || marketTitle == null) {
            return;
        }

        // Tab colors are refreshed even when groupData is null, so a bind carrying only a query
        // parameter still highlights the selected market.
        updateMarketTabColors();

        if (groupData != null) {
            // The list is used only when it has exactly six entries, read in tab order all, hs,
            // hk, us, uk, jj; any other size or a null list leaves the previous tab texts and
            // visibility as they were.
            ArrayList<Integer> nums = MyGroupsLogic.INSTANCE.getMarketCounts(groupData);
            if (nums != null && nums.size() == 6) {
                int all = nums.get(0);
                int hs = nums.get(1);
                int hk = nums.get(2);
                int us = nums.get(3);
                int uk = nums.get(4);
                int jj = nums.get(5);

                // 混合市场标记
                if (hs != all && hk != all && us != all) {
                    marketTitle.setTag(true);
                } else {
                    marketTitle.setTag(false);
                }

                allMarketText.setText("全部(" + all + ")");

                // A market with zero stocks has its text cleared and its tab hidden, so only
                // markets present in the group can be picked; the all tab is shown in every case.
                if (hs != 0) {
                    hsMarketText.setText("沪深(" + hs + ")");
                    hsMarketText.setVisibility(View.VISIBLE);
                } else {
                    hsMarketText.setText("");
                    hsMarketText.setVisibility(View.GONE);
                }

                if (hk != 0) {
                    hkMarketText.setText("港股(" + hk + ")");
                    hkMarketText.setVisibility(View.VISIBLE);
                } else {
                    hkMarketText.setText("");
                    hkMarketText.setVisibility(View.GONE);
                }

                if (us != 0) {
                    usMarketText.setText("美股(" + us + ")");
                    usMarketText.setVisibility(View.VISIBLE);
                } else {
                    usMarketText.setText("");
                    usMarketText.setVisibility(View.GONE);
                }

                if (uk != 0) {
                    ukMarketText.setText("伦敦(" + uk + ")");
                    ukMarketText.setVisibility(View.VISIBLE);
                } else {
                    ukMarketText.setText("");
                    ukMarketText.setVisibility(View.GONE);
                }

                if (jj != 0) {
                    jjMarketText.setText("基金(" + jj + ")");
                    jjMarketText.setVisibility(View.VISIBLE);
                } else {
                    jjMarketText.setText("");
                    jjMarketText.setVisibility(View.GONE);
                }
            }
        }


        // Listeners are assigned on every bind; each call replaces the previous one, and the title
        // gets a fresh anonymous listener each time.
        allMarketText.setOnClickListener(marketClickListener);
        hsMarketText.setOnClickListener(marketClickListener);
        hkMarketText.setOnClickListener(marketClickListener);
        usMarketText.setOnClickListener(marketClickListener);
        ukMarketText.setOnClickListener(marketClickListener);
        jjMarketText.setOnClickListener(marketClickListener);

        marketTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMarketSorting();
            }
        });
    }

    /**
     * Highlights one tab by filterType: 0 all, 1 hs, 2 hk, 3 us, 4 uk, 5 jj, the same indices
     * marketClickListener sets. A value outside 0 to 5 leaves every tab with its previous style,
     * though the resources are still refreshed. Expects queryParam to be non-null.
     */
    void updateMarketTabColors() {
        refreshColorResources();

        // 按当前市场索引设置各标签的选中样式
        if (queryParam.filterType == 0) {
            // 全部市场
            allMarketText.setTextColor(selectedTextColor);
            hsMarketText.setTextColor(unselectedTextColor);
            hkMarketText.setTextColor(unselectedTextColor);
            usMarketText.setTextColor(unselectedTextColor);
            ukMarketText.setTextColor(unselectedTextColor);
            jjMarketText.setTextColor(unselectedTextColor);

            allMarketText.setBackground(selectedTabBackground);
            hsMarketText.setBackground(unselectedTabBackground);
            hkMarketText.setBackground(unselectedTabBackground);
            usMarketText.setBackground(unselectedTabBackground);
            ukMarketText.setBackground(unselectedTabBackground);
            jjMarketText.setBackground(unselectedTabBackground);
        } else if (queryParam.filterType == 1) {
            // 沪深市场
            allMarketText.setTextColor(unselectedTextColor);
            hsMarketText.setTextColor(selectedTextColor);
            hkMarketText.setTextColor(unselectedTextColor);
            usMarketText.setTextColor(unselectedTextColor);
            ukMarketText.setTextColor(unselectedTextColor);
            jjMarketText.setTextColor(unselectedTextColor);

            allMarketText.setBackground(unselectedTabBackground);
            hsMarketText.setBackground(selectedTabBackground);
            hkMarketText.setBackground(unselectedTabBackground);
            usMarketText.setBackground(unselectedTabBackground);
            ukMarketText.setBackground(unselectedTabBackground);
            jjMarketText.setBackground(unselectedTabBackground);
        } else if (queryParam.filterType == 2) {
            // 港股市场
            allMarketText.setTextColor(unselectedTextColor);
            hsMarketText.setTextColor(unselectedTextColor);
            hkMarketText.setTextColor(selectedTextColor);
            usMarketText.setTextColor(unselectedTextColor);
            ukMarketText.setTextColor(unselectedTextColor);
            jjMarketText.setTextColor(unselectedTextColor);

            allMarketText.setBackground(unselectedTabBackground);
            hsMarketText.setBackground(unselectedTabBackground);
            hkMarketText.setBackground(selectedTabBackground);
            usMarketText.setBackground(unselectedTabBackground);
            ukMarketText.setBackground(unselectedTabBackground);
            jjMarketText.setBackground(unselectedTabBackground);
        } else if (queryParam.filterType == 3) {
            // 美股市场
            allMarketText.setTextColor(unselectedTextColor);
            hsMarketText.setTextColor(unselectedTextColor);
            hkMarketText.setTextColor(unselectedTextColor);
            usMarketText.setTextColor(selectedTextColor);
            ukMarketText.setTextColor(unselectedTextColor);
            jjMarketText.setTextColor(unselectedTextColor);

            allMarketText.setBackground(unselectedTabBackground);
            hsMarketText.setBackground(unselectedTabBackground);
            hkMarketText.setBackground(unselectedTabBackground);
            usMarketText.setBackground(selectedTabBackground);
            ukMarketText.setBackground(unselectedTabBackground);
            jjMarketText.setBackground(unselectedTabBackground);
        } else if (queryParam.filterType == 4) {
            // 伦敦市场
            allMarketText.setTextColor(unselectedTextColor);
            hsMarketText.setTextColor(unselectedTextColor);
            hkMarketText.setTextColor(unselectedTextColor);
            usMarketText.setTextColor(unselectedTextColor);
            ukMarketText.setTextColor(selectedTextColor);
            jjMarketText.setTextColor(unselectedTextColor);

            allMarketText.setBackground(unselectedTabBackground);
            hsMarketText.setBackground(unselectedTabBackground);
            hkMarketText.setBackground(unselectedTabBackground);
            usMarketText.setBackground(unselectedTabBackground);
            ukMarketText.setBackground(selectedTabBackground);
            jjMarketText.setBackground(unselectedTabBackground);
        } else if (queryParam.filterType == 5) {
            // 基金市场
            allMarketText.setTextColor(unselectedTextColor);
            hsMarketText.setTextColor(unselectedTextColor);
            hkMarketText.setTextColor(unselectedTextColor);
            usMarketText.setTextColor(unselectedTextColor);
            ukMarketText.setTextColor(unselectedTextColor);
            jjMarketText.setTextColor(selectedTextColor);

            allMarketText.setBackground(unselectedTabBackground);
            hsMarketText.setBackground(unselectedTabBackground);
            hkMarketText.setBackground(unselectedTabBackground);
            usMarketText.setBackground(unselectedTabBackground);
            ukMarketText.setBackground(unselectedTabBackground);
            jjMarketText.setBackground(selectedTabBackground);
        }
    }

    /**
     * 切换市场筛选区域的展开与收起，收起时恢复为全部市场
     */
    private void toggleMarketSorting() {
        // Reported before the flip, so it counts every click, whether it opens or closes the area.
        CBossReporter.reportEventName("mystock_filter_click");
        isMarketSorting = !isMarketSorting;
        QLog.de("MyGroupStockListSortSwi", "修改当前isMarketSorting为:" + isMarketSorting);
        if (isMarketSorting) {
            expandMarketArea();
        } else {
            // Closing also drops any market filter by resetting to index 0, which saves the
            // parameter and notifies the listener.
            collapseMarketArea();
            setMarketIndex(0);
        }

    }

    private void expandMarketArea() {
        if (!isAnimating) {
            // Receives the current isMarketSorting, which toggleMarketSorting has just set to
            // true, so the title is highlighted as the area opens.
            setTitleSelected(isMarketSorting);
            expandView(marketSortContentLayout);
            //设置当前状态为正在切换
            isAnimating = true;
            // new Handler() binds to the calling thread's looper, the UI thread on these click
            // paths, so isAnimating is cleared there once animationDuration milliseconds pass.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //切换完成
                    isAnimating = false;
                }
            }, animationDuration);
        }
    }

    private void collapseMarketArea() {
        if (!isAnimating) {
            //正在进行切换的时候，首先搞个标记切换为非选中
            setTitleSelected(isMarketSorting);
            collapseView(marketSortContentLayout);
            //设置当前状态为正在切换
            isAnimating = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //切换完成
                    isAnimating = false;
                }
            }, animationDuration);
        }
    }

    /**
     * 更新价格的点击以及显示
     */
    private void updatePriceSortView() {
        // Only missing views cause an early return; queryParam is expected to be non-null below.
        if (priceTitle == null || priceAscDescImage == null || priceTriangleImage == null) {
            return;
        }

        priceTitle.setText("最新价");

        // Price sorting is drawn active when sortType is 1 and sortOrder is nonzero; sortOrder 2
        // shows the up arrow and 1 the down arrow, otherwise the neutral triangle appears and the
        // title is gray.
        if (queryParam.sortType == 1 && queryParam.sortOrder != 0) {//正在按照现价显示排序
            priceAscDescImage.setVisibility(View.VISIBLE);
            priceTriangleImage.setVisibility(View.GONE);
            if (queryParam.sortOrder == 2) {//显示箭头向上的
                priceAscDescImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else {
                //显示箭头向下的
                priceAscDescImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
            }
            priceTitle.setTextColor(SkinResourcesUtils.getColor(R.color.my_group_pager_title_line_sort_market_selected_title_color));
        } else {
            priceAscDescImage.setVisibility(View.GONE);
            priceTriangleImage.setVisibility(View.VISIBLE);
            priceTitle.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray));
        }
        priceTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPriceSortClick();
            }
        });
    }

    private void onPriceSortClick() {
        if (queryParam == null)
            return;

        //点击价格次数，第一次表是降序，第二次是升序
        if (queryParam.sortType == 1) {
            if (queryParam.sortOrder == 0) {
                queryParam.sortOrder = 1;
            } else if (queryParam.sortOrder == 1) {
                queryParam.sortOrder = 2;
            } else if (queryParam.sortOrder == 2) {
                queryParam.sortOrder = 0;
            }

        } else {
            queryParam.sortType = 1;
            queryParam.sortOrder = 1;
        }
        CBossReporter.reportEventName("mystock_order_click");
        // Saves and notifies on every click, including the step back to 0.
        notifyParamChanged();
    }

    /**
     * 更新其他点击以及显示，排序的其他点击可以为总市值，涨跌幅，涨跌额以及年初至今
     */
    private void updateOtherSortView() {
        // sortField picks the metric the second column shows: 1 change percent, 3 change amount, 2
        // total market value, 4 year to date; any other value keeps the change percent label.
        String otherTypeDesc = "涨跌幅";
        if (queryParam.sortField == 1) {//之前点击过涨跌幅
            otherTypeDesc = "涨跌幅";
        } else if (queryParam.sortField == 3) {//之前点击过涨跌额
            otherTypeDesc = "涨跌额";
        } else if (queryParam.sortField == 2) {//代表点击过总市值
            otherTypeDesc = "总市值";
        } else if (queryParam.sortField == 4) {//年初至今
            otherTypeDesc = "年初至今";
        }
        if (otherTitle == null || otherAscDescImage == null || otherTriangleImage == null) {
            return;
        }
        otherTitle.setText(otherTypeDesc);
        // The USD marker shows only while sortField is 2, an other-column sort is active,
        // groupData.isMultiMarketGroup() is true and exchange rates have loaded; every other case
        // hides it.
        if (queryParam.sortField == 2  && queryParam.sortOrder != 0 && queryParam.sortType != 1) {
            if (groupData != null && groupData.isMultiMarketGroup() && ExchangeRateDataCenter.getInstance().isLoaded()) {
                usdImage.setVisibility(View.VISIBLE);
            } else {
                usdImage.setVisibility(View.GONE);
            }
        } else {
            usdImage.setVisibility(View.GONE);
        }

        // The second column is drawn active whenever sortOrder is nonzero and sortType is not 1;
        // the arrow follows the same rule as price, 2 up and 1 down.
        if (queryParam.sortOrder != 0 && queryParam.sortType != 1) {//正在按照其他字段显示排序
            otherAscDescImage.setVisibility(View.VISIBLE);
            otherTriangleImage.setVisibility(View.GONE);
            if (queryParam.sortOrder == 2) {//显示箭头向上的
                otherAscDescImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else {
                //显示箭头向下的
                otherAscDescImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
            }
            otherTitle.setTextColor(SkinResourcesUtils.getColor(R.color.my_group_pager_title_line_sort_market_selected_title_color));
        } else {
            otherAscDescImage.setVisibility(View.GONE);
            otherTriangleImage.setVisibility(View.VISIBLE);
            otherTitle.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray));
        }
        otherTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onOtherSortClick();
            }
        });
    }

    private void onOtherSortClick() {
        if (queryParam == null)
            return;

        //sort_type 1为按照现价排序，2为按照涨跌幅排序，3按照总市值排序，4为按照涨跌额排序，5年初至今排序
        if (queryParam.sortField == 1) {//之前点击过涨跌幅
            if (queryParam.sortType != 2) {
                queryParam.sortOrder = 0;
            }
            queryParam.sortType = 2;
            CBossReporter.reportEventName("base.mystock.zdf.order");
        } else if (queryParam.sortField == 3) {//之前点击过涨跌额
            if (queryParam.sortType != 4) {
                queryParam.sortOrder = 0;
            }
            queryParam.sortType = 4;
            CBossReporter.reportEventName("base.mystock.zde.order");
        } else if (queryParam.sortField == 2) {//代表点击过总市值
            if (queryParam.sortType != 3) {
                queryParam.sortOrder = 0;
            }
            queryParam.sortType = 3;
            CBossReporter.reportEventName("base.mystock.zsz.order");
        } else if (queryParam.sortField == 4) {//年初至今
            if (queryParam.sortType != 5) {
                queryParam.sortOrder = 0;
            }

            // The year-to-date event is skipped when sortOrder is 2, which is the click that steps
            // the order back to 0.
            if (queryParam.sortOrder != 2) {
                CBossReporter.reportEventName("base.mystock.nczj.order");
            }
            queryParam.sortType = 5;
        }

        //点击涨跌幅次数，第一次表是降序，第二次是升序
        if (queryParam.sortType == 2 || queryParam.sortType == 4 || queryParam.sortType == 3 || queryParam.sortType == 5) {
            if (queryParam.sortOrder == 0) {
                queryParam.sortOrder = 1;
            } else if (queryParam.sortOrder == 1) {
                queryParam.sortOrder = 2;
            } else if (queryParam.sortOrder == 2) {
                queryParam.sortOrder = 0;
            }
            notifyParamChanged();
        }

    }

    private void notifyParamChanged() {
        // Saves through MyGroupsLogic before invoking the listener, so the stored parameter
        // already holds the new values when onSortParamChanged runs.
        MyGroupsLogic.INSTANCE.updateGroupQueryParam(groupData, queryParam);
        if (sortParamChangeListener != null) {
            sortParamChangeListener.onSortParamChanged();
        }
    }

    void setMarketSorting(boolean marketSorting) {
        // Sets the flag only; no animation, visibility or title color change happens here.
        isMarketSorting = marketSorting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches this view, so taps on empty parts of
        // the bar are not passed on to the parent's touch handling.
        return true;
    }

    /**
     * 设置市场分类索引
     */
    private void setMarketIndex(int index) {
        // Without a bound queryParam the choice is ignored and nothing is saved; the index becomes
        // the filterType that updateMarketTabColors and restoreMarketSortState read.
        if (this.queryParam != null) {
            this.queryParam.filterType = index;
            notifyParamChanged();
        }
    }

    /**
     * Maps each tab id to its filter index; a click on the tab that is already selected still
     * saves and notifies.
     */
    private OnClickListener marketClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.my_groups_stock_sort_market_all) {
                setMarketIndex(0);
            } else if (v.getId() == R.id.my_groups_stock_sort_market_hs) {
                setMarketIndex(1);
            } else if (v.getId() == R.id.my_groups_stock_sort_market_hk) {
                setMarketIndex(2);
            } else if (v.getId() == R.id.my_groups_stock_sort_market_us) {
                setMarketIndex(3);
            } else if (v.getId() == R.id.my_groups_stock_sort_market_uk) {
                setMarketIndex(4);
            } else if (v.getId() == R.id.my_groups_stock_sort_market_jj) {
                setMarketIndex(5);
            }
        }
    };

    /**
     * 展开控件的方法
     */
    private void expandView(final View view) {
        // 强制布局以获取测量尺寸
        view.measure(MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST));

        // Measured with AT_MOST and half of Integer.MAX_VALUE, a size that fits the spec's size
        // bits, to get the content's natural height; despite its name this is the height the
        // expansion grows to.
        final int startHeight = view.getMeasuredHeight();

        // 设置初始高度为0（完全折叠状态）
        view.getLayoutParams().height = 0;
        // Height is set to 0 before the view becomes visible, so the first frame shows nothing
        // rather than the full area.
        view.setVisibility(View.VISIBLE);
        // 创建动画
        animation = new Animation() {
            // Before the end the height is a fraction of the measured one, for example 0.5 of 80
            // px gives 40 px; at interpolatedTime 1 it returns to WRAP_CONTENT so later changes to
            // the tab set can resize the area.
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // 根据插值设置当前高度
                view.getLayoutParams().height = (interpolatedTime == 1)
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (startHeight * interpolatedTime);
                view.requestLayout();
            }

            // Reports that the animation alters bounds, so layout is redone as the height changes.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 设置动画持续时间（5ms）
        animation.setDuration(animationDuration);
        // startAnimation replaces any animation still running on this view.
        view.startAnimation(animation);
    }

    /**
     * 折叠控件的方法
     */
    private void collapseView(final View view) {
        // Starts from the height the view had at its last measure.
        final int startHeight = view.getMeasuredHeight();

        // 创建动画
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height shrinks linearly, for example startHeight 80 at 0.25 gives 80 - 20 = 60;
                // at the end the view becomes GONE while its height param keeps the last shrunk
                // value, which expandView resets to 0 before the next opening.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE); // 动画结束后设置为 GONE
                } else {
                    // 根据插值逐渐减少高度
                    view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 设置动画持续时间（5ms）
        animation.setDuration(animationDuration);
        view.startAnimation(animation);
    }

    LinearLayout getMarketSortContentLayout() {
        return marketSortContentLayout;
    }

    /**
     * 设置市场标题的选中状态，选中与未选中使用不同的标题颜色
     */
    void setTitleSelected(boolean isSelected) {
        // The market title and the filter icon are always recolored together, using the same
        // selected or gray color.
        if (isSelected) {
            marketTitle.setTextColor(SkinResourcesUtils.getColor(R.color.my_group_pager_title_line_sort_market_selected_title_color));
            filterIcon.setTextColor(SkinResourcesUtils.getColor(R.color.my_group_pager_title_line_sort_market_selected_title_color));
        } else {
            marketTitle.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray));
            filterIcon.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray));
        }
    }

    /**
     * Called from updateMarketTabColors so each recolor uses the current skin's resources rather
     * than those cached when the fields were initialized.
     */
    private void refreshColorResources() {
        selectedTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color);
        unselectedTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color);
        selectedTabBackground = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_select_text_bg);
        unselectedTabBackground = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_text_bg);
    }
}
