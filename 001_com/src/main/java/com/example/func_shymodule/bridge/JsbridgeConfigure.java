/*
 * Enum singleton holding the adapter classes that JsBridgeManage.init instantiates; it starts with
 * JsbridgeReportAdapter and grows through addComponent.
 */
package com.example.func_shymodule.bridge;

import java.util.ArrayList;
import java.util.List;

public enum JsbridgeConfigure {
    INSTANCE;

    public static final String TAG = "JsbridgeConfigure";

    List<Class<? extends JsbridgeBaseAdapter>> mComponents = new ArrayList<>();

    JsbridgeConfigure() {
        init();
    }

    void init() {

        mComponents.add(JsbridgeReportAdapter.class);
        JsbridgeLog.log(TAG,"init()");
    }

    /**
     * Duplicates are kept, so adding a class twice makes init create two instances; changes affect
     * only later init calls.
     */
    public void addComponent(Class<? extends JsbridgeBaseAdapter> clazz){
        mComponents.add(clazz);
        JsbridgeLog.log(TAG,"addComponent()"+" component:"+clazz.toString());

    }

    /**
     * Also removes the built-in report adapter.
     */
    public void clear() {
        mComponents.clear();
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<Class<? extends JsbridgeBaseAdapter>> getmComponents() {
        return mComponents;
    }
}
