/*
 * Holds three RecommendStockItemView rows and a change control, bound to recommendations taken
 * from StockRecommendDataCenter. refresh runs once at construction and again from either change
 * control: it takes up to three items, binds them, then sets row and control visibility from the
 * data center's recommendation count. addAllToGroup asks each row to add itself, which a row does
 * only when ticked and bound.
 */
package com.tencent.portfolio.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.R;
import com.tencent.portfolio.splash.recommend.StockRecommendDataCenter;
import com.tencent.portfolio.splash.recommend.StockRecommendInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendStockView extends LinearLayout {
    /**
     * The initial capacity of 3 matches the three rows; refresh replaces this list outright.
     */
    private List<StockRecommendInfo> recommendList = new ArrayList<>(3);

    private RecommendStockItemView itemView1;
    private RecommendStockItemView itemView2;
    private View divider2;
    private RecommendStockItemView itemView3;
    private View divider3;
    private RelativeLayout changeLayout;


    public RecommendStockView(Context context) {
        super(context);
        initViews(context);
    }

    public RecommendStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecommendStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void refresh() {
        // Replaces the list; the result may be null.
        recommendList = StockRecommendDataCenter.getInstance().takeRecommendations(3);
        // Rows are rebound only when at least three items come back; with fewer or none, every row
        // keeps its previous data.
        if (recommendList != null && recommendList.size() >= 3) {
            if (itemView1 != null) {
                itemView1.bind(recommendList.get(0));
            }
            if (itemView2 != null) {
                itemView2.bind(recommendList.get(1));
            }
            if (itemView3 != null) {
                itemView3.bind(recommendList.get(2));
            }
        }
        // Runs even when nothing was bound, since visibility follows the data center's count
        // rather than this list.
        updateDividerVisibility();
    }

    public void addAllToGroup() {
        // Each row decides for itself whether it is ticked and bound before adding.
        if (itemView1 != null) {
            itemView1.addToGroup();
        }
        if (itemView2 != null) {
            itemView2.addToGroup();
        }
        if (itemView3 != null) {
            itemView3.addToGroup();
        }
    }

    private void initViews(Context context) {
        View rootView =
                LayoutInflater.from(context).inflate(R.layout.recommend_stock_main_layout, this, false);
        addView(rootView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ImageView changeIcon = rootView.findViewById(R.id.recommend_stock_change_icon);
        TextView changeBtn = rootView.findViewById(R.id.recommend_stock_change_btn);
        changeIcon.setOnClickListener(this::onChangeIconClick);
        changeBtn.setOnClickListener(this::onChangeButtonClick);

        itemView1 = rootView.findViewById(R.id.recommend_stock_item_1);
        itemView2 = rootView.findViewById(R.id.recommend_stock_item_2);
        divider2 = rootView.findViewById(R.id.recommend_stock_divider_2);
        itemView3 = rootView.findViewById(R.id.recommend_stock_item_3);
        divider3 = rootView.findViewById(R.id.recommend_stock_divider_3);
        changeLayout = rootView.findViewById(R.id.recommend_stock_change_layout);

        // Binding here means the rows show data as soon as the view is built.
        refresh();
    }

    private void onChangeIconClick(View view) {
        // Both change controls take a fresh batch and then report the same click event.
        refresh();
        MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.exchange_click");
    }

    private void onChangeButtonClick(View view) {
        refresh();
        MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.exchange_click");
    }

    private void updateDividerVisibility() {
        int count = StockRecommendDataCenter.getInstance().getRecommendCount();
        // Three or fewer recommendations hide the change control. E.g. a count of 2 also hides row
        // 3 and divider 3, leaving rows 1 and 2; a count of 1 hides row 2 and divider 2 as well.
        if (count <= 3) {
            changeLayout.setVisibility(View.GONE);
            if (count <= 2) {
                itemView3.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
            }
            if (count <= 1) {
                itemView2.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            }
        }
    }

}
