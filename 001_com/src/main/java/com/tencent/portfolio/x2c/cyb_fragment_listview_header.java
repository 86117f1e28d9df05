/*
 * Adapts Cyb_Fragment_Listview_Header to IViewCreator. Each call creates a new instance and
 * returns the view it creates.
 */
package com.tencent.portfolio.x2c;

public class cyb_fragment_listview_header implements IViewCreator {

    @Override
    public android.view.View createView(android.content.Context context){
        com.tencent.portfolio.x2c.layouts.Cyb_Fragment_Listview_Header layout = new com.tencent.portfolio.x2c.layouts.Cyb_Fragment_Listview_Header();
        return layout.createView(context);
    }
}
