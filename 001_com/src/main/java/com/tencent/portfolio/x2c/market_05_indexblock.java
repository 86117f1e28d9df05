/*
 * Adapts Market_05_Indexblock to IViewCreator. Each call builds a new instance and returns that
 * instance's createView result.
 */
package com.tencent.portfolio.x2c;

public class market_05_indexblock implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Market_05_Indexblock layout = new com.tencent.portfolio.x2c.layouts.Market_05_Indexblock();
        return layout.createView(context);
    }
}
