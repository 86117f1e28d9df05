package com.tencent.portfolio.stockdetails.block;

import com.tencent.portfolio.market.ui.HsIndicatorTitleItemHeader;

/**
 * Click callback for items of the block title bar
 */
public interface IBlockTitleItemClicked {

    /**
     * Title item click callback
     * @param view clicked header
     * @param position item index
     */
    void onTitleItemClicked(HsIndicatorTitleItemHeader view, int position, boolean isDown, String type);
}
