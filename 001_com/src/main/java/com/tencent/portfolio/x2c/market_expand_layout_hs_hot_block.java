/*
 * Adapts Market_Expand_Layout_Hs_Hot_Block to IViewCreator. Each call creates a new instance and
 * returns the view it creates.
 */
package com.tencent.portfolio.x2c;

public class market_expand_layout_hs_hot_block implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Market_Expand_Layout_Hs_Hot_Block layout = new com.tencent.portfolio.x2c.layouts.Market_Expand_Layout_Hs_Hot_Block();
        return layout.createView(context);
    }
}
