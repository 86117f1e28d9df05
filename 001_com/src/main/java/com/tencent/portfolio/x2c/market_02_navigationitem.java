/*
 * Adapts Market_02_Navigationitem to IViewCreator. Each call builds a new instance and returns
 * that instance's createView result.
 */
package com.tencent.portfolio.x2c;

public class market_02_navigationitem implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Market_02_Navigationitem layout = new com.tencent.portfolio.x2c.layouts.Market_02_Navigationitem();
        return layout.createView(context);
    }
}
