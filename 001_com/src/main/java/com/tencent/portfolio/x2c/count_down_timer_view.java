/*
 * Adapts Count_Down_Timer_View to IViewCreator. Each call builds a new instance and returns that
 * instance's createView result.
 */
package com.tencent.portfolio.x2c;

public class count_down_timer_view implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Count_Down_Timer_View layout = new com.tencent.portfolio.x2c.layouts.Count_Down_Timer_View();
        return layout.createView(context);
    }
}
