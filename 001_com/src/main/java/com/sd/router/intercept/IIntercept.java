/*
 * The contract RouterFactory calls on each jump: prepare on every interceptor, then
 * shouldIntercept in order; the first that returns true gets onJump and handle.
 */
package com.sd.router.intercept;

import android.content.Context;

import com.rendatix.router.model.RetInfoBean;

public interface IIntercept {
    void prepare();

    void onJump(Context context);

    void handle(RetInfoBean retInfoBean, ICallBack callBack);

    // 为true时拦截本次跳转
    boolean shouldIntercept(RetInfoBean retInfoBean);
}
