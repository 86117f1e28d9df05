/*
 * Adapts Market_Block_Change_Info_View_Layout to IViewCreator. Each call creates a new instance
 * and returns the view that instance creates.
 */
package com.tencent.portfolio.x2c;

public class market_block_change_info_view_layout implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Market_Block_Change_Info_View_Layout layout = new com.tencent.portfolio.x2c.layouts.Market_Block_Change_Info_View_Layout();
        return layout.createView(context);
    }
}
