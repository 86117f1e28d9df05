/*
 * Singleton registry of adapter classes, read by each H5JsBridgeManage when it is constructed.
 * Classes are kept in the order they are added. Duplicates are not filtered, so a class added
 * twice yields two adapter instances.
 */
package com.example.funch5module.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置类:用于增添组件
 */
public enum H5JsbridgeConfigure {

    INSTANCE;

    public static final String TAG = "H5JsbridgeConfigure";

    List<Class<? extends H5JsbridgeBaseAdapter>> mComponents = new ArrayList<>();

    H5JsbridgeConfigure() {
        init();
    }

    void init() {
        H5JsbridgeLog.debug(TAG, "init()");
    }

    /**
     * 增加adapter处理组件
     */
    public void addComponent(Class<? extends H5JsbridgeBaseAdapter> component){
        mComponents.add(component);
        H5JsbridgeLog.debug(TAG, "addComponent() component:" + component.toString());
    }

    /**
     * 清空
     */
    public void clear(){
        mComponents.clear();
    }

    /**
     * 获得所有组件
     */
    public List<Class<? extends H5JsbridgeBaseAdapter>> getmComponents() {
        // Returns the live list itself, which the manager iterates directly. Adding or clearing
        // classes later does not change managers that are already built.
        return mComponents;
    }
}
