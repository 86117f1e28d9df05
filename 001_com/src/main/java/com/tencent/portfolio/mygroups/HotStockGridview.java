/*
 * Self-contained titled grid. The constructors chain to the three-argument one, which inflates the
 * section row layout into this RelativeLayout and then wires its grid to a
 * HotStockGridViewItemAdapter. That adapter is built from operateListener's value at that moment
 * and an empty group name. No data is supplied here, so the grid starts with zero cells.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class HotStockGridview extends RelativeLayout {
    private HotStockGridViewItemAdapter adapter;
    private GridView gridView;
    HotStockGridViewItemAdapter$OperateStockComplete operateListener;
    private TextView titleView;

    public HotStockGridview(Context context) {
        this(context, null);
    }

    public HotStockGridview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotStockGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching to this view makes the layout's views its children, so findViewById in
        // initViews can find them.
        LayoutInflater.from(context).inflate(R.layout.hot_list_item, this, true);
        initViews(context);
    }

    private void initViews(Context context) {
        this.titleView = (TextView) findViewById(R.id.title);
        this.gridView = (GridView) findViewById(R.id.grid_view);
        this.adapter = new HotStockGridViewItemAdapter(context, this.operateListener, "");
        this.gridView.setAdapter(this.adapter);
    }
}
