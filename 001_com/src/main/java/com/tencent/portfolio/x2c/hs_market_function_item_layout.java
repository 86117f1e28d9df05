/*
 * Adapts Hs_Market_Function_Item_Layout to IViewCreator. Each call creates a new instance and
 * returns the view it creates.
 */
package com.tencent.portfolio.x2c;

public class hs_market_function_item_layout implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Hs_Market_Function_Item_Layout layout = new com.tencent.portfolio.x2c.layouts.Hs_Market_Function_Item_Layout();
        return layout.createView(context);
    }
}
