/*
 * Adapts Market_Expand_Layout_Content_Etf to IViewCreator. Each call creates a new instance and
 * returns the view it creates.
 */
package com.tencent.portfolio.x2c;

public class market_expand_layout_content_etf implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Market_Expand_Layout_Content_Etf layout = new com.tencent.portfolio.x2c.layouts.Market_Expand_Layout_Content_Etf();
        return layout.createView(context);
    }
}
