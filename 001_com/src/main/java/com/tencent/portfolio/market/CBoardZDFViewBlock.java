/*
 * Shows six rise/fall rows, each pairing a block name with one change percentage chosen by
 * zdfType. setBlockData pairs list entries with rows by position. Rows past the end of the list,
 * or whose entry is null, are reset to placeholder text. Set zdfType before calling setBlockData,
 * since changing the type does not redraw rows that are already filled.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票涨跌幅block
 */
public class CBoardZDFViewBlock extends LinearLayout {
    private List<CBoardZFBlock> blocks = null;
    /**
     * Selects which percentage field is shown: 0 zdf5, 1 zdf20, 2 zdf60, 3 zdfW52, any other value
     * zdfY.
     */
    private int zdfType = 0;

    public CBoardZDFViewBlock(Context context) {
        this(context, null);
    }

    public CBoardZDFViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        X2C.inflate(context, R.layout.market_expand_layout_zdf_list, this, true);

        this.initBlocks();
    }

    /**
     * List order follows ids zdf_block_0 to zdf_block_5, which is the index setBlockData pairs
     * with each data entry.
     */
    private void initBlocks() {
        blocks = new ArrayList<CBoardZFBlock>(6);
        CBoardZFBlock item_1 = (CBoardZFBlock) findViewById(R.id.zdf_block_0);
        blocks.add(item_1);
        CBoardZFBlock item_2 = (CBoardZFBlock) findViewById(R.id.zdf_block_1);
        blocks.add(item_2);
        CBoardZFBlock item_3 = (CBoardZFBlock) findViewById(R.id.zdf_block_2);
        blocks.add(item_3);
        CBoardZFBlock item_4 = (CBoardZFBlock) findViewById(R.id.zdf_block_3);
        blocks.add(item_4);
        CBoardZFBlock item_5 = (CBoardZFBlock) findViewById(R.id.zdf_block_4);
        blocks.add(item_5);
        CBoardZFBlock item_6 = (CBoardZFBlock) findViewById(R.id.zdf_block_5);
        blocks.add(item_6);
    }

    /**
     * Example: with zdfType 1 and three entries, rows 0 to 2 show each entry's zdf20 and rows 3 to
     * 5 are reset; a null list resets all six.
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
                blocks.get(j).resetData();
            }
        }
        for (int j = 0; j < size && j < count; j++) {
            CNewStockData.CBlockStockData data = blockStockDatas.get(j);
            if (data == null) {
                blocks.get(j).resetData();
                continue;
            } else {
                if (zdfType == 0)
                {
                    blocks.get(j).setData(data.blockName, data.zdf5.doubleValue);
                } else if (zdfType == 1)
                {
                    blocks.get(j).setData(data.blockName, data.zdf20.doubleValue);
                } else if (zdfType == 2)
                {
                    blocks.get(j).setData(data.blockName, data.zdf60.doubleValue);
                } else if (zdfType == 3)
                {
                    blocks.get(j).setData(data.blockName, data.zdfW52.doubleValue);
                } else
                {
                    blocks.get(j).setData(data.blockName, data.zdfY.doubleValue);
                }
            }
        }

    }

    public List<CBoardZFBlock> getBlocksView() {
        return blocks;
    }

    /**
     * Only stores the type; rows keep their current values until setBlockData runs again.
     */
    public void setZdfType(int type) {
        if (zdfType != type) {
            zdfType = type;
        }
    }
}
