/*
 * Opens a message target through the router only when the router reports that it can handle that
 * scheme; otherwise the call does nothing.
 */
package com.tencent.portfolio.messagebox;

import android.content.Context;

import com.sd.router.RouterFactory;

/**
 * 消息跳转的工具类，用于处理TargetType类型跳转的情形
 */
public class TargetTypeCommonJumpHelper {

    public static void openTarget(Context context, String target){
        if(RouterFactory.getInstance().canHandleScheme(target)){
            RouterFactory.getInstance().jumpToScheme(context,target);
        }

    }
}
