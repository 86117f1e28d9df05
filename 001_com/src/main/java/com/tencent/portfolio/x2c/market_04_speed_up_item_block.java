/*
 * Adapts Market_04_Speed_Up_Item_Block to IViewCreator. Each call creates a new instance and
 * returns the view it creates.
 */
package com.tencent.portfolio.x2c;

public class market_04_speed_up_item_block implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Market_04_Speed_Up_Item_Block layout = new com.tencent.portfolio.x2c.layouts.Market_04_Speed_Up_Item_Block();
        return layout.createView(context);
    }
}
