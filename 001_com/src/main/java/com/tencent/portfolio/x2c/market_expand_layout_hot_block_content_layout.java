/*
 * Adapts Market_Expand_Layout_Hot_Block_Content_Layout to IViewCreator. Each call creates a new
 * instance and returns the view that instance creates.
 */
package com.tencent.portfolio.x2c;

public class market_expand_layout_hot_block_content_layout implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Market_Expand_Layout_Hot_Block_Content_Layout layout = new com.tencent.portfolio.x2c.layouts.Market_Expand_Layout_Hot_Block_Content_Layout();
        return layout.createView(context);
    }
}
