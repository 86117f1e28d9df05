/*
 * Looks up the device's advertising ids by delegating to the OpenIdClient singleton and reports
 * them through an OaidCallback. init stores the context and callback, and fetchOaid needs both, so
 * init must run first. fetchOaid hands the support flag, AAID and OAID to the callback in a single
 * call and does nothing if no callback is set.
 */
package com.tencent.qimei.oaid;

import android.content.Context;
import android.util.Log;

import com.tencent.qimei.openid.OaidCallback;
import com.tencent.qimei.openid.OaidProvider;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.Method;

public class ReflectOaidHelper implements OaidProvider {
  public OaidCallback callback;
  public Context context;

  @Override // com.tencent.qimei.openid.OaidProvider
  public void init(Context context2, OaidCallback oaidCallback) {
    this.context = context2;
    this.callback = oaidCallback;
  }

  @Override // com.tencent.qimei.openid.OaidProvider
  public boolean isSupported() {
    // Always true; the real device check runs later in isAppSupported, during fetchOaid.
    return true;
  }

  @Override // com.tencent.qimei.openid.OaidProvider
  public void fetchOaid() {
    if (this.callback != null) {
      boolean isAppSupported = isAppSupported();
      Context context2 = this.context;
      // The aaidKey lookup fills the second callback slot and the oaidKey lookup the third; a null
      // context throws NullPointerException here.
      this.callback.callbackOaid(isAppSupported, OpenIdClient.getInstance().queryId(context2.getApplicationContext(), OpenIdClient.getInstance().aaidKey), OpenIdClient.getInstance().queryId(context2.getApplicationContext(), OpenIdClient.getInstance().oaidKey), false);
    }
  }

  @Override // com.tencent.qimei.openid.OaidProvider
  public void stop() {
  }

  @Override // com.tencent.qimei.openid.OaidProvider
  public void release() {
  }

  /* Resolves the current Application through ActivityThread reflection. */
  public boolean isAppSupported() {
    Context context2;
    boolean z = false;
    // Any failure to find or invoke currentApplication is logged and leaves context2 null, so the
    // method returns false.
    try {
      Method declaredMethod = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
      declaredMethod.setAccessible(true);
      context2 = (Context) ReflectMonitor.invoke(declaredMethod, null);
    } catch (Exception e) {
      Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
      context2 = null;
    }
    if (context2 != null) {
      z = OpenIdClient.getInstance().isSupported(context2, false);
    }
    return z;
  }
}
