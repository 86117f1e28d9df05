/*
 * Adapts Market_05_Listview_Header_Hgt_Header_Zjlx to IViewCreator. Each call creates a new
 * instance and returns the view that instance creates.
 */
package com.tencent.portfolio.x2c;

public class market_05_listview_header_hgt_header_zjlx implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Market_05_Listview_Header_Hgt_Header_Zjlx layout = new com.tencent.portfolio.x2c.layouts.Market_05_Listview_Header_Hgt_Header_Zjlx();
        return layout.createView(context);
    }
}
