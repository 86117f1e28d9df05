/*
 * Horizontal strip of six period tabs, inflated through X2C, that keeps one tab highlighted and
 * reports the user's picks. A tap calls selectTab, which clears the old highlight, passes the
 * index to the registered OnHsHotListZDFSubTitleClickListener and highlights the new tab.
 * setSelectedPosition makes the same switch from code without notifying anyone. Indices 0 to 5 map
 * to today, 5-day, 20-day, 60-day, 52-week and nczjTab, and any other index falls back to today.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.widget.CommonTabItemView;
import com.tencent.portfolio.x2c.X2C;

public class MarkerHSSubTitleLayout extends LinearLayout {
    private CommonTabItemView todayTab;  // 今天
    private CommonTabItemView fiveDayTab; //5日
    private CommonTabItemView twentyDayTab; // 20日
    private CommonTabItemView sixtyDayTab; // 60日
    private CommonTabItemView nczjTab; // 年初至今
    private CommonTabItemView week52Tab; //52周
    /**
     * Tracks the highlighted tab so the next selection can clear it; initTabs starts it at
     * todayTab.
     */
    private CommonTabItemView selectedTab; //当前选中的tab

    /**
     * The last index passed to selectTab or setSelectedPosition, kept as given even when an
     * out-of-range value falls back to the today tab.
     */
    private int selectedPos = 0;  //当前选中的索引
    private int viewType = 0;
    private Context context;
    private OnHsHotListZDFSubTitleClickListener clickListener;

    /**
     * Re-applies the theme to each tab that was found, and to the selected tab as well.
     */
    public void updateTheme() {
        if (todayTab != null) {
            todayTab.doThemeUpdate();
        }
        if (fiveDayTab != null) {
            fiveDayTab.doThemeUpdate();
        }
        if (twentyDayTab != null) {
            twentyDayTab.doThemeUpdate();
        }
        if (sixtyDayTab != null) {
            sixtyDayTab.doThemeUpdate();
        }
        if (nczjTab != null) {
            nczjTab.doThemeUpdate();
        }
        if (week52Tab != null) {
            week52Tab.doThemeUpdate();
        }
        if (selectedTab != null) {
            selectedTab.doThemeUpdate();
        }
    }

    public interface OnHsHotListZDFSubTitleClickListener{
        void onSubTitleClick(MarkerHSSubTitleLayout layout, int pos);
    }

    /**
     * selectTab calls this listener for indices 0 to 5, so it has to be set before the user can
     * tap a tab.
     */
    public void setOnHsHotListZDFSubTitleClickListener(OnHsHotListZDFSubTitleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MarkerHSSubTitleLayout(Context context) {
        // Delegates to the two-argument constructor, so both constructors inflate the layout and
        // wire up the tabs.
        this(context, null);
    }

    public MarkerHSSubTitleLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    /* 界面初始化 */
    private void initLayout(){
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater x2cf = LayoutInflater.from(context);
        // attachToRoot is true, so the tabs are inflated directly into this LinearLayout, where
        // initTabs then looks them up by id.
        X2C.inflate(x2cf, R.layout.market_hs_list_zdf_chooseview, this, true);
        initTabs();
    }

    /**
     * Looks up the six tab views and binds each tap to selectTab with that tab's index.
     */
    private void initTabs(){
        todayTab = (CommonTabItemView) findViewById(R.id.market_hstab_hotlist_today);
        fiveDayTab = (CommonTabItemView) findViewById(R.id.market_hstab_hotlist_5day);
        twentyDayTab = (CommonTabItemView) findViewById(R.id.market_hstab_hotlist_20day);
        sixtyDayTab = (CommonTabItemView) findViewById(R.id.market_hstab_hotlist_60day);
        nczjTab = (CommonTabItemView) findViewById(R.id.market_hstab_hotlist_nczj);
        week52Tab = (CommonTabItemView) findViewById(R.id.market_hstab_hotlist_52week);
        selectedTab = todayTab;
        todayTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });
        fiveDayTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
        twentyDayTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(2);
            }
        });
        sixtyDayTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(3);
            }
        });
        // The nczj tab reports index 5 and the 52-week tab reports index 4, matching the case
        // order in selectTab and setSelectedPosition.
        nczjTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(5);
            }
        });
        week52Tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(4);
            }
        });
    }

    /**
     * User-driven selection. It clears the current highlight, calls the listener with the index,
     * and only then points selectedTab at the new tab. Inside the callback, selectedTab is
     * therefore still the old, already unselected tab. An index outside 0 to 5 selects today
     * without notifying.
     */
    public void selectTab(int pos){
        // Does nothing until initTabs has set a selected tab.
        if (selectedTab == null){ return; }
        selectedPos = pos;
        selectedTab.setSelected(false);
        switch (pos) {
            case 0:
                clickListener.onSubTitleClick(this, 0);
                selectedTab = todayTab;
                break;
            case 1:
                clickListener.onSubTitleClick(this, 1);
                selectedTab = fiveDayTab;
                break;
            case 2:
                clickListener.onSubTitleClick(this, 2);
                selectedTab = twentyDayTab;
                break;
            case 3:
                clickListener.onSubTitleClick(this, 3);
                selectedTab = sixtyDayTab;
                break;
            case 4:
                clickListener.onSubTitleClick(this, 4);
                selectedTab = week52Tab;
                break;
            case 5:
                clickListener.onSubTitleClick(this, 5);
                selectedTab = nczjTab;
                break;
            default:
                selectedTab = todayTab;
        }
        selectedTab.setSelected(true);
    }

    /**
     * Does the same per-tab theme refresh as updateTheme, without the extra pass over selectedTab.
     */
    public void updateBaseTabsTheme() {
        if (todayTab != null) {
            todayTab.doThemeUpdate();
        }
        if (fiveDayTab != null) {
            fiveDayTab.doThemeUpdate();
        }
        if (twentyDayTab != null) {
            twentyDayTab.doThemeUpdate();
        }
        if (sixtyDayTab != null) {
            sixtyDayTab.doThemeUpdate();
        }
        if (nczjTab != null) {
            nczjTab.doThemeUpdate();
        }
        if (week52Tab != null) {
            week52Tab.doThemeUpdate();
        }
    }

    /**
     * Uses the same index mapping as selectTab but makes no listener call.
     * IMarketBlocksMainViewHeader and MarketBlocksMainViewHeader call it to mirror a selection
     * without an event firing back.
     */
    public void setSelectedPosition(int pos) {
        if (selectedTab == null) { return; }
        selectedPos = pos;
        selectedTab.setSelected(false);
        switch (pos) {
            case 0:
                selectedTab = todayTab;
                break;
            case 1:
                selectedTab = fiveDayTab;
                break;
            case 2:
                selectedTab = twentyDayTab;
                break;
            case 3:
                selectedTab = sixtyDayTab;
                break;
            case 4:
                selectedTab = week52Tab;
                break;
            case 5:
                selectedTab = nczjTab;
                break;
            default:
                selectedTab = todayTab;
        }
        selectedTab.setSelected(true);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
