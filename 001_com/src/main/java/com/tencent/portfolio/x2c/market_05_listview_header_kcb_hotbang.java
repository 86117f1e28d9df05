/*
 * Adapts Market_05_Listview_Header_Kcb_Hotbang to IViewCreator. Each call creates a new instance
 * and returns the view that instance creates.
 */
package com.tencent.portfolio.x2c;

public class market_05_listview_header_kcb_hotbang implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Market_05_Listview_Header_Kcb_Hotbang layout = new com.tencent.portfolio.x2c.layouts.Market_05_Listview_Header_Kcb_Hotbang();
        return layout.createView(context);
    }
}
