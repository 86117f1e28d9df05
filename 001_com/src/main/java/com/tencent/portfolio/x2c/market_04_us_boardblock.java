/*
 * Adapts Market_04_Us_Boardblock to IViewCreator. Each call builds a new instance and returns that
 * instance's createView result.
 */
package com.tencent.portfolio.x2c;

public class market_04_us_boardblock implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Market_04_Us_Boardblock layout = new com.tencent.portfolio.x2c.layouts.Market_04_Us_Boardblock();
        return layout.createView(context);
    }
}
