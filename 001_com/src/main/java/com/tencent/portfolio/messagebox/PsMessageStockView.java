/*
 * Shows up to six stocks, in two rows of three slots, plus an optional description inside a
 * pick-stock message row. initViews inflates the layout and records each slot's container, name
 * and code views in three parallel lists in reading order, row 1 then row 2. bindData hides every
 * slot and then fills them from index 0, so a reused view never keeps stocks from an earlier
 * binding.
 */
package com.tencent.portfolio.messagebox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.messagebox.data.PsMessageStockData;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能选股消息的股票列表
 */

public class PsMessageStockView extends LinearLayout {

    private Context context;

    private RelativeLayout row1Layout;
    private LinearLayout stock11Layout;
    private TextView stock11Name;
    private TextView stock11Code;
    private LinearLayout stock12Layout;
    private TextView stock12Name;
    private TextView stock12Code;
    private LinearLayout stock13Layout;
    private TextView stock13Name;
    private TextView stock13Code;

    private RelativeLayout row2Layout;
    private LinearLayout stock21Layout;
    private TextView stock21Name;
    private TextView stock21Code;
    private LinearLayout stock22Layout;
    private TextView stock22Name;
    private TextView stock22Code;
    private LinearLayout stock23Layout;
    private TextView stock23Name;
    private TextView stock23Code;

    private TextView descView;

    /**
     * Parallel lists: indexes 0 to 2 are row 1 and indexes 3 to 5 are row 2, and bindData relies
     * on this order.
     */
    private List<LinearLayout> stockLayouts;
    private List<TextView> stockNameViews;
    private List<TextView> stockCodeViews;

    public PsMessageStockView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PsMessageStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PsMessageStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Every constructor calls this, so the lists exist before any bindData call.
     */
    private void initViews() {
        stockLayouts = new ArrayList<LinearLayout>();
        stockNameViews = new ArrayList<TextView>();
        stockCodeViews = new ArrayList<TextView>();

        LayoutInflater.from(context).inflate(R.layout.pickstock_message_stock_layout, this);

        row1Layout = (RelativeLayout) findViewById(R.id.ps_stock_row1);

        stock11Layout = (LinearLayout) findViewById(R.id.ps_stock_view11);
        stock11Name = (TextView) findViewById(R.id.ps_stock_name11);
        stock11Code = (TextView) findViewById(R.id.ps_stock_code11);
        stockLayouts.add(stock11Layout);
        stockNameViews.add(stock11Name);
        stockCodeViews.add(stock11Code);
        stock12Layout = (LinearLayout) findViewById(R.id.ps_stock_view12);
        stock12Name = (TextView) findViewById(R.id.ps_stock_name12);
        stock12Code = (TextView) findViewById(R.id.ps_stock_code12);
        stockLayouts.add(stock12Layout);
        stockNameViews.add(stock12Name);
        stockCodeViews.add(stock12Code);
        stock13Layout = (LinearLayout) findViewById(R.id.ps_stock_view13);
        stock13Name = (TextView) findViewById(R.id.ps_stock_name13);
        stock13Code = (TextView) findViewById(R.id.ps_stock_code13);
        stockLayouts.add(stock13Layout);
        stockNameViews.add(stock13Name);
        stockCodeViews.add(stock13Code);

        row2Layout = (RelativeLayout) findViewById(R.id.ps_stock_row2);

        stock21Layout = (LinearLayout) findViewById(R.id.ps_stock_view21);
        stock21Name = (TextView) findViewById(R.id.ps_stock_name21);
        stock21Code = (TextView) findViewById(R.id.ps_stock_code21);
        stockLayouts.add(stock21Layout);
        stockNameViews.add(stock21Name);
        stockCodeViews.add(stock21Code);
        stock22Layout = (LinearLayout) findViewById(R.id.ps_stock_view22);
        stock22Name = (TextView) findViewById(R.id.ps_stock_name22);
        stock22Code = (TextView) findViewById(R.id.ps_stock_code22);
        stockLayouts.add(stock22Layout);
        stockNameViews.add(stock22Name);
        stockCodeViews.add(stock22Code);
        stock23Layout = (LinearLayout) findViewById(R.id.ps_stock_view23);
        stock23Name = (TextView) findViewById(R.id.ps_stock_name23);
        stock23Code = (TextView) findViewById(R.id.ps_stock_code23);
        stockLayouts.add(stock23Layout);
        stockNameViews.add(stock23Name);
        stockCodeViews.add(stock23Code);

        descView = (TextView) findViewById(R.id.ps_stock_desc);
    }

    public void bindData(PsMessageStockData data) {
        // Empty data hides the whole view, and nothing here makes it visible again. Callers must
        // set VISIBLE before binding, as PickStockMessageAdapter does.
        if (data == null || data.stocks == null || data.stocks.size() == 0) {
            this.setVisibility(View.GONE);
            return;
        }

        // Row 2 appears only beyond three stocks; with 4 stocks, row 2 shows with only its first
        // slot visible.
        if (data.stocks.size() <= 3) {
            row2Layout.setVisibility(View.GONE);
        } else {
            row2Layout.setVisibility(View.VISIBLE);
        }

        for (LinearLayout stockLayout : stockLayouts) {
            stockLayout.setVisibility(View.GONE);
        }

        // min() caps the loop at the six slots. With 8 stocks, the last two are dropped; with 2
        // stocks, slots 0 and 1 show and the rest stay hidden.
        for (int i=0; i<Math.min(data.stocks.size(), stockLayouts.size()); i++) {
            stockLayouts.get(i).setVisibility(View.VISIBLE);
            stockNameViews.get(i).setText(data.stocks.get(i).name);
            stockCodeViews.get(i).setText(data.stocks.get(i).code);
        }

        // The description line is shown only when it has text.
        if (TextUtils.isEmpty(data.description)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(data.description);
        }
    }

}
