/*
 * Reads the AAID and OAID from a content provider at NubiaProviderContract.CONTENT_URI through
 * three provider calls, isSupport, getAAID and getOAID. Each call uses an unstable
 * ContentProviderClient from API 17 on, freed in a finally block; older devices go through
 * ContactsMonitor.call on the resolver instead. A reply counts only when its "code" int is 0, and
 * then "id" or "issupport" is read; any other code logs the "message" string. fetchOaid runs the
 * three queries in sequence and passes the results to the callback stored by init, so init must
 * run first.
 */
package com.tencent.qimei.provider;

import android.content.ContentProviderClient;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.tencent.qimei.log.Logger;
import com.tencent.qimei.openid.AppUtils;
import com.tencent.qimei.openid.OaidCallback;
import com.tencent.qimei.openid.OaidProvider;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

public class ProviderOaidHelper implements OaidProvider {
  public OaidCallback callback;
  public Context context;

  @Override // com.tencent.qimei.openid.OaidProvider
  public void init(Context context2, OaidCallback oaidCallback) {
    this.context = context2;
    this.callback = oaidCallback;
  }

  @Override // com.tencent.qimei.openid.OaidProvider
  public boolean isSupported() {
    return true;
  }

  @Override // com.tencent.qimei.openid.OaidProvider
  public void fetchOaid() {
    // Declared outside the try so that an exception in the AAID query leaves it null instead of
    // aborting the method.
    String aaid = null;
    if (this.callback != null) {
      boolean isProviderSupported = isProviderSupported();
      Context context2 = this.context;
      String packageName = AppUtils.getPackageName(context2);
      String oaid = null;
      try {
        Bundle bundle;
        // ContentProviderClient.call is available only from API 17 (JELLY_BEAN_MR1), so older
        // versions fall back to calling through the resolver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          // If no provider matches the URI this client is null, and the resulting
          // NullPointerException is caught below with aaid left null.
          ContentProviderClient acquireUnstableContentProviderClient = context2.getContentResolver().acquireUnstableContentProviderClient(NubiaProviderContract.CONTENT_URI);
          try {
            // The package name goes in the arg slot, so the AAID is requested for this app
            // specifically.
            bundle = acquireUnstableContentProviderClient.call("getAAID", packageName, null);
          } finally {
            // close() exists only from API 24 (N); earlier versions must use release() to free the
            // client.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              acquireUnstableContentProviderClient.close();
            } else {
              acquireUnstableContentProviderClient.release();
            }
          }
        } else {
          bundle = ContactsMonitor.call(context2.getContentResolver(), NubiaProviderContract.CONTENT_URI, "getAAID", packageName, null);
        }
        // A code of 0 means success; a missing code defaults to -1 and takes the failure branch,
        // which leaves the id null.
        if (bundle.getInt("code", -1) == 0) {
          aaid = bundle.getString("id");
          StringBuilder sb = new StringBuilder();
          sb.append("NubiaLog succeed:");
          sb.append(aaid);
          Logger.debug(sb.toString());
        } else {
          String string = bundle.getString("message");
          aaid = null;
          StringBuilder sb2 = new StringBuilder();
          sb2.append("NubiaLog failed:");
          sb2.append(string);
          Logger.debug(sb2.toString());
        }
      } catch (Exception e) {
        // Catches a missing provider, a null bundle or a failing call; the OAID query below still
        // runs.
        e.printStackTrace();
      }
      // This query is independent of the AAID one, so either id can succeed while the other stays
      // null.
      Context context3 = this.context;
      try {
        Bundle bundle2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          ContentProviderClient acquireUnstableContentProviderClient2 = context3.getContentResolver().acquireUnstableContentProviderClient(NubiaProviderContract.CONTENT_URI);
          try {
            // Unlike getAAID, no package name is passed here.
            bundle2 = acquireUnstableContentProviderClient2.call("getOAID", null, null);
          } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              acquireUnstableContentProviderClient2.close();
            } else {
              acquireUnstableContentProviderClient2.release();
            }
          }
        } else {
          bundle2 = ContactsMonitor.call(context3.getContentResolver(), NubiaProviderContract.CONTENT_URI, "getOAID", null, null);
        }
        // Same rule as for the AAID: code 0 reads "id"; any other code, or no code, gives a null
        // oaid.
        if (bundle2.getInt("code", -1) == 0) {
          oaid = bundle2.getString("id");
          StringBuilder sb3 = new StringBuilder();
          sb3.append("NubiaLog succeed:");
          sb3.append(oaid);
          Logger.debug(sb3.toString());
        } else {
          String string2 = bundle2.getString("message");
          oaid = null;
          StringBuilder sb4 = new StringBuilder();
          sb4.append("NubiaLog failed:");
          sb4.append(string2);
          Logger.debug(sb4.toString());
        }
      } catch (Exception e2) {
        e2.printStackTrace();
      }
      // Fires even when both queries failed, with null values in the id slots.
      this.callback.callbackOaid(isProviderSupported, aaid, oaid, false);
    }
  }

  @Override // com.tencent.qimei.openid.OaidProvider
  public void stop() {
  }

  @Override // com.tencent.qimei.openid.OaidProvider
  public void release() {
  }

  /**
   * Returns the provider's "issupport" flag only when the reply code is 0, defaulting to true if
   * that key is absent. For example, a reply of {code: 0} with no "issupport" key gives true,
   * {code: 0, issupport: false} gives false, and {code: 1} gives false. A null bundle or any
   * exception also gives false.
   */
  public boolean isProviderSupported() {
    Context context2 = this.context;
    Bundle bundle = null;
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        ContentProviderClient acquireUnstableContentProviderClient = context2.getContentResolver().acquireUnstableContentProviderClient(NubiaProviderContract.CONTENT_URI);
        try {
          bundle = acquireUnstableContentProviderClient.call("isSupport", null, null);
        } finally {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            acquireUnstableContentProviderClient.close();
          } else {
            acquireUnstableContentProviderClient.release();
          }
        }
      } else {
        // On pre-17 devices the query goes through ContactsMonitor.call with the same method name
        // and null arguments.
        bundle = ContactsMonitor.call(context2.getContentResolver(), NubiaProviderContract.CONTENT_URI, "isSupport", null, null);
      }
      if (bundle.getInt("code", -1) == 0) {
        Logger.debug("NubiaLog succeed");
        return bundle.getBoolean("issupport", true);
      }
      String string = bundle.getString("message");
      StringBuilder sb = new StringBuilder();
      sb.append("NubiaLog failed:");
      sb.append(string);
      Logger.debug(sb.toString());
      return false;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
