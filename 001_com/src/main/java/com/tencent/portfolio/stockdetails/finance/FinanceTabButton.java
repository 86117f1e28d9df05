/*
 * Two-tab switch: it inflates a layout holding a basic tab and a main tab and reports switches to
 * an optional listener as 0 for basic and 1 for main. A click on the tab already current does
 * nothing. Otherwise the listener hears the new index first, and the colours and currentTab change
 * afterwards. currentTab is the only shared state and starts at the basic tab.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class FinanceTabButton extends LinearLayout {

    private TextView mainTab;

    private OnFinanceTabChangeListener tabChangeListener;
    private TextView basicTab;
    private TextView currentTab;

    public interface OnFinanceTabChangeListener {
        void onTabChanged(int i);
    }

    public FinanceTabButton(Context context) {
        super(context);
        init(context);
    }

    public FinanceTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FinanceTabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.stock_detail_finance_tab_button, this);
        this.mainTab = (TextView) findViewById(R.id.finance_tab_main);
        this.basicTab = (TextView) findViewById(R.id.finance_tab_basic);
        // The basic tab starts as current without going through selectTab, so its first look comes
        // from the inflated layout.
        this.currentTab = this.basicTab;
        // currentTab still points at basicTab here, so this listener is attached to the basic tab
        // itself, not to whichever tab is current later.
        this.currentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FinanceTabButton.this.currentTab == FinanceTabButton.this.basicTab) {
                    return;
                }
                if (FinanceTabButton.this.tabChangeListener != null) {
                    FinanceTabButton.this.tabChangeListener.onTabChanged(0);
                }
                FinanceTabButton.this.selectTab(FinanceTabButton.this.basicTab);
            }
        });
        this.mainTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FinanceTabButton.this.currentTab == FinanceTabButton.this.mainTab) {
                    return;
                }
                // The listener runs before selectTab, so during onTabChanged currentTab still
                // names the old tab.
                if (FinanceTabButton.this.tabChangeListener != null) {
                    FinanceTabButton.this.tabChangeListener.onTabChanged(1);
                }
                FinanceTabButton.this.selectTab(FinanceTabButton.this.mainTab);
            }
        });
    }

    /**
     * Paints the old tab unselected and the new one selected, then records it. A null argument
     * leaves both tabs painted unselected and lets a click on either tab pass the guard.
     */
    private void selectTab(TextView selectedTab) {
        if (this.currentTab != null) {
            this.currentTab.setTextColor(SkinResourcesUtils.getColor(R.color.finance_chart_tab_text_unselect));
            this.currentTab.setBackgroundColor(SkinResourcesUtils.getColor(R.color.finance_chart_tab_bg_unselect));
        }
        if (selectedTab != null) {
            selectedTab.setTextColor(SkinResourcesUtils.getColor(R.color.finance_chart_tab_text_select));
            selectedTab.setBackgroundColor(SkinResourcesUtils.getColor(R.color.finance_chart_tab_bg_select));
        }
        this.currentTab = selectedTab;
    }

    /**
     * Passing null removes the listener; clicks then still switch the tab colours but tell no one.
     */
    public void setOnFinanceTabChangeListener(OnFinanceTabChangeListener l) {
        this.tabChangeListener = l;
    }
}
