/*
 * Reads device identifiers on Meizu devices through the singleton MeizuHelper. isSupported does
 * not use the stored context: it gets the running application through reflection on
 * ActivityThread.currentApplication and reports whether the helper initialises with it. getOaid
 * and getAaid read through the helper with the context saved by init, so init must run before
 * them.
 */
package com.tencent.startrail.report.vendor.meizu;

import android.content.Context;
import android.util.Log;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.startrail.report.base.IVendorCallback;
import com.tencent.startrail.report.base.VendorProvider;

import java.lang.reflect.Method;

public class MeizuProvider implements VendorProvider {

    public Context context;

    @Override
    public void init(Context context, IVendorCallback callback) {
        this.context = context;
    }


    @Override
    public boolean isSupported() {
        Context appContext=null;
        try{
            Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
            Method method = ActivityThread.getMethod("currentApplication");
            method.setAccessible(true);
            // The static method is invoked with a null receiver. Any lookup or invoke failure is
            // logged and leaves appContext null, so isSupported returns false.
            appContext = (Context) ReflectMonitor.invoke(method, null);
        }catch(Exception e){
            Log.e("OpenIdHelper", "ActivityThread:currentApplication --> "+e.toString());
        }
        if(appContext!=null) {
            return MeizuHelper.getInstance().init(appContext,false);
        }
        return false;
    }

    @Override
    public String getOaid() {
        MeizuHelper helper = MeizuHelper.getInstance();
        // A null context here, meaning init was never called, throws a NullPointerException.
        return helper.readId(context.getApplicationContext(),helper.OAID);
    }

    @Override
    public String getAaid() {
        MeizuHelper helper = MeizuHelper.getInstance();
        return helper.readId(context.getApplicationContext(),helper.AAID);

    }

    @Override
    public void shutdown() {

    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void release() {

    }

}
