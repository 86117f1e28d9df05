/*
 * Holds, as a single enum instance, the process-wide list of adapter classes that each new
 * H5JsBridgeManage instantiates. Duplicates are kept, so a class added twice yields two adapters.
 */
package com.example.func_h5module.adapter;

import java.util.ArrayList;
import java.util.List;

public enum H5JsbridgeConfigure {

    INSTANCE;

    public static final String TAG = "H5JsbridgeConfigure" ;


    List<Class<? extends H5JsbridgeBaseAdapter>> mComponents=new ArrayList<>();
    H5JsbridgeConfigure(){
        init();
    }


    void init(){
        H5JsbridgeLog.log(TAG, "init()" );
    }


    public void addComponent(Class<? extends H5JsbridgeBaseAdapter> component) {
        mComponents.add(component);
        H5JsbridgeLog.log(TAG, "addComponent() component:"+component.toString() );
    }
    public void clear() {
        mComponents.clear();
    }

    public List<Class<? extends H5JsbridgeBaseAdapter>> getmComponents() {
        return mComponents;
    }
}
