/*
 * Enum singleton holding the adapter classes that JsBridgeManage instantiates. The constructor
 * registers JsbridgeReportAdapter, and addComponent appends further classes in call order.
 */
package com.example.funcshymodule.bridge;

import java.util.ArrayList;
import java.util.List;

public enum JsbridgeConfigure {
    /**
     * javascript  调用native的入口处理中心
     */
    INSTANCE;

    public static final String TAG = "JsbridgeConfigure";

    List<Class<? extends JsbridgeBaseAdapter>> mComponents = new ArrayList<>();

    JsbridgeConfigure() {
        init();
    }

    void init(){
        mComponents.add(JsbridgeReportAdapter.class);
        JsbridgeLog.log(TAG, "init()");
    }

    public void addComponent(Class<? extends JsbridgeBaseAdapter> componentCls) {
        mComponents.add(componentCls);

        JsbridgeLog.log(TAG, "addComponent() component:" + componentCls.toString());
    }

    public void clear() {
        // This also removes the default report adapter, so later initAdapters calls create none
        // until classes are added again.
        mComponents.clear();
    }

    public List<Class<? extends JsbridgeBaseAdapter>> getmComponents() {
        return mComponents;
    }

}
