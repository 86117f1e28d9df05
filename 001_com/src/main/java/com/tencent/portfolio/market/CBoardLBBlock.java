/*
 * Hosts six speed-up sub-blocks inflated from a fixed layout and passes data and a view type down
 * to them. The view type is read from the LBLayout styleable at inflation, defaulting to 0. The
 * constructor only stores it; children receive it only when setViewType is called. setBlockData
 * pairs list entries with children by position and shows placeholders on children that have no
 * entry.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票超短涨速block
 */
public class CBoardLBBlock extends LinearLayout {

    private List<CBoardSpeedUpBlock> blocks = null; //短涨速板块列表
    private int viewType = 0;

    public CBoardLBBlock(Context context) {
        this(context, null);
    }

    public CBoardLBBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come before initBlocks, because findViewById there looks up the children
        // this layout creates.
        X2C.inflate(context, R.layout.market_expand_layout_hsl_list, this, true);

        TypedArray mdr = context.obtainStyledAttributes(attrs, R.styleable.LBLayout);
        viewType = mdr.getInt(R.styleable.LBLayout_viewType, 0);
        mdr.recycle();

        this.initBlocks();
    }

    private void initBlocks() {
        // List order follows ids _0 to _5, and setBlockData uses that position to pair each child
        // with a data entry.
        blocks = new ArrayList<CBoardSpeedUpBlock>(6);
        CBoardSpeedUpBlock item_0 = (CBoardSpeedUpBlock) findViewById(R.id.speed_up_header_hot_block_0);
        blocks.add(item_0);
        CBoardSpeedUpBlock item_1 = (CBoardSpeedUpBlock) findViewById(R.id.speed_up_header_hot_block_1);
        blocks.add(item_1);
        CBoardSpeedUpBlock item_2 = (CBoardSpeedUpBlock) findViewById(R.id.speed_up_header_hot_block_2);
        blocks.add(item_2);
        CBoardSpeedUpBlock item_3 = (CBoardSpeedUpBlock) findViewById(R.id.speed_up_header_hot_block_3);
        blocks.add(item_3);
        CBoardSpeedUpBlock item_4 = (CBoardSpeedUpBlock) findViewById(R.id.speed_up_header_hot_block_4);
        blocks.add(item_4);
        CBoardSpeedUpBlock item_5 = (CBoardSpeedUpBlock) findViewById(R.id.speed_up_header_hot_block_5);
        blocks.add(item_5);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        int size = blocks.size();
        for (int j = 0; j < size; j++) {
            blocks.get(j).setViewType(viewType);
        }
    }

    /**
     * A null list counts as empty, so all six children show placeholders. Example: 4 entries fill
     * children 0 to 3 and leave 4 and 5 as placeholders; with 8 entries, only the first six are
     * used.
     */
    public void setBlockData(ArrayList<CNewStockData.CBlockStockData> blockStockDatas) {
        int size = blocks.size();
        int count = 0;
        if (blockStockDatas != null) {
            count = blockStockDatas.size();
        }

        //当count小于size时，之后的项全部设置为“0”
        if (size > count) {
            for (int j = count; j < size; j++) {
                blocks.get(j).showPlaceholder();
            }
        }
        //其它按正常处理
        for (int j = 0; j < size && j < count; j++) {
            CBoardSpeedUpBlock blockView = blocks.get(j);
            CNewStockData.CBlockStockData data = blockStockDatas.get(j);
            blockView.setBlockData(data);
        }
    }

    /**
     * Returns the internal list itself, so changes made by callers affect this view.
     */
    public List<CBoardSpeedUpBlock> getLBBlocksView() {
        return blocks;
    }
}
