/*
 * Adapts Market_01_Main_Fragment to IViewCreator. Each call builds a new instance and returns that
 * instance's createView result.
 */
package com.tencent.portfolio.x2c;

public class market_01_main_fragment implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Market_01_Main_Fragment layout = new com.tencent.portfolio.x2c.layouts.Market_01_Main_Fragment();
        return layout.createView(context);
    }
}
