/*
 * Builds one adapter per class registered in H5JsbridgeConfigure.INSTANCE and gives each the
 * shared native-to-JS handler. It then routes each incoming web event to the first adapter whose
 * canHandle accepts its name. destroy releases every adapter and empties the list, so
 * invokeHandler afterwards reports every event as unhandled.
 */
package com.example.func_h5module.adapter;

import java.util.ArrayList;
import java.util.List;

public class H5JsBridgeManage {

    //支持jsbridge的js事件分发
    private ArrayList<H5JsbridgeBaseAdapter> adapters = new ArrayList<>();

    public H5JsBridgeManage(H5JsbridgeNative2Jshandler handler ){
        initComponents(handler);
    }

    private void initComponents(H5JsbridgeNative2Jshandler handler){

        // The registered list is read once, here, so classes added to it later never reach this
        // instance.
        List<Class<? extends H5JsbridgeBaseAdapter>> componentList=H5JsbridgeConfigure.INSTANCE.getmComponents();

        for (Class<? extends H5JsbridgeBaseAdapter> componentClazz:componentList
             ) {
            try {
                // Needs an accessible no-arg constructor; a class that fails to instantiate is
                // skipped with its cause logged, and its events go unhandled.
                H5JsbridgeBaseAdapter baseAdapter=componentClazz.newInstance();
                baseAdapter.setHandler(handler);
                adapters.add(baseAdapter);
            } catch (Exception e) {
                H5JsbridgeLog.log("H5JsBridgeManage", "init component failed:"+componentClazz.getName()+" cause:"+e);
                continue;
            }
        }

        H5JsbridgeLog.log("H5JsBridgeManage", "init componentList:"+componentList.toString());
    }


    public  void destroy(){
        H5JsbridgeLog.log("H5JsBridgeManage",  "destroy");
        //adapter对象释放
        for (H5JsbridgeBaseAdapter adapter:adapters
             ) {
            adapter.release();
        }

        adapters.clear();
    }

    /**
     * Adapters are tried in list order and the loop stops at the first match, so when two adapters
     * claim the same name only the earlier one runs; returns false on no match or after destroy.
     */
    public boolean invokeHandler(String context ,String eventName,String param,String callback){
        boolean handled=false;
        for (H5JsbridgeBaseAdapter adapter:adapters
             ) {
            if (adapter.canHandle(eventName)){
                handled=true;
                adapter.handleEvent(context,eventName,param,callback);
                break;
            }
        }
        H5JsbridgeLog.log("H5JsBridgeManage",  "h5事件invokeHandler 事件名:"+eventName+" 能否处理:"+handled);
        return handled;
    }


}
